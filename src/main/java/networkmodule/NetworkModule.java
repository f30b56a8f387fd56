package networkmodule;

import android.app.Application;

import app.component.AppInitializer;

/**
 * The network module of the main process. Screens find it on the application with
 * ExApplication.findComponent; the mine page keeps its CMS page data here.
 */
public class NetworkModule implements AppInitializer {

    @Override
    public void initialize(Application application) {
    }
}
