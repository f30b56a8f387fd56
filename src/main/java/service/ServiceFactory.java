package service;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import appconfig.AppConfig;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import com.quarinex.component.function.net.KWKeepRespModel;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the retrofit services. The interfaces mostly take full URLs (@Url) built from the host
 * settings; every request, whatever host its URL names, is sent to the settings' BASE_HOST over
 * http, so all calls reach the one backend the settings point at.
 */
public class ServiceFactory {

    private static Retrofit retrofit;

    public static <T> T create(Class<T> service) {
        return retrofit().create(service);
    }

    public static <T> T get(Class<T> service) {
        return create(service);
    }

    public static <T> T getService(Class<T> service) {
        return create(service);
    }

    public static <T> T createService(Class<T> service) {
        return create(service);
    }

    private static synchronized Retrofit retrofit() {
        HttpUrl base = HttpUrl.get("http://" + AppConfig.getString("BASE_HOST") + "/");
        if (retrofit == null || !retrofit.baseUrl().equals(base)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        HttpUrl url = request.url().newBuilder()
                                .scheme("http").host(base.host()).port(base.port()).build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(new TextConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .build();
        }
        return retrofit;
    }

    /**
     * A String body goes out as the text itself (the interfaces send ready JSON text), and a
     * String result is the response text.
     */
    static class TextConverterFactory extends Converter.Factory {
        private static final MediaType TEXT = MediaType.get("text/plain; charset=UTF-8");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == KWKeepRespModel.class) {
                return (Converter<ResponseBody, KWKeepRespModel>) KWKeepRespModel::of;
            }
            return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return type == String.class ? (Converter<String, RequestBody>) value -> RequestBody.create(TEXT, value) : null;
        }
    }
}
