package setup;

import android.app.Application;

/**
 * Runs in every process of the app (the main process after its modules): it keeps the
 * application for the code that runs outside the main process's modules.
 */
public class AppSetup {

    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
