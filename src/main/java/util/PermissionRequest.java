/*
 * Wraps permission.PermissionRequest in a small builder: with creates the wrapped request for the
 * activity, permission adds to it and returns this for chaining, and callback ends the chain by
 * handing the request a listener that forwards each answer to the given callback.
 */
package util;

import android.app.Activity;

/**
 * The poster editor's permission request: with(activity).permission(...).callback(...) asks
 * through {@link permission.PermissionRequest} and reports granted, denied or "explain first".
 */
public class PermissionRequest {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        void onRationale();
    }

    public final permission.PermissionRequest.ActivityRequest request;

    public PermissionRequest(Activity activity) {
        request = permission.PermissionRequest.with(activity);
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permission(String permission) {
        request.permission(permission);
        return this;
    }

    public void callback(final PermissionCallback callback) {
        request.callback(new permission.PermissionRequest.PermissionCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onShowRationale() {
                // The wrapped request's onShowRationale is passed on under the name onRationale.
                callback.onRationale();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        });
    }
}
