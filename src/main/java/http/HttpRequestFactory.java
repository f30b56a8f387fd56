package http;

import service.ServiceFactory;

/**
 * The retrofit services of the IM and report modules: the app's ServiceFactory, which sends every
 * request to the backend the settings name.
 */
public class HttpRequestFactory {

    public static <T> T create(Class<T> service) {
        return ServiceFactory.create(service);
    }
}
