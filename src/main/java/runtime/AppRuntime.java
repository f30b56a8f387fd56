package runtime;

import app.component.AppComponent;

/**
 * The app's own AppComponent: the application attaches it first, so it receives the application's
 * create, memory and configuration events.
 */
public class AppRuntime extends AppComponent {

    private static final AppRuntime INSTANCE = new AppRuntime();

    public static AppRuntime getInstance() {
        return INSTANCE;
    }
}
