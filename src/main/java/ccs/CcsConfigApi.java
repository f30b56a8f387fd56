/*
 * A single shared instance that gives the config centre the application, taken from
 * ExApplication.getInstance() on each call, as its Context.
 */
package ccs;

import android.content.Context;

import com.quarinex.basic.app.ExApplication;

/**
 * The config centre's access to the application.
 */
public class CcsConfigApi {

    private static final CcsConfigApi INSTANCE = new CcsConfigApi();

    public static CcsConfigApi getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ExApplication.getInstance();
    }
}
