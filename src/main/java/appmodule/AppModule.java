package appmodule;

import android.app.Application;

import app.component.AppInitializer;

/**
 * The app module of the main process; the app's own parts (the IM service start among them)
 * initialize here as they join.
 */
public class AppModule implements AppInitializer {

    @Override
    public void initialize(Application application) {
    }
}
