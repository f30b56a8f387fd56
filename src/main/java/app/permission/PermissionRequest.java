/*
 * Requests Android runtime permissions for an Activity or Fragment and routes the result to a
 * callback. Callers chain forActivity or forFragment, setPermissions, setCallback and start. start
 * asks only for permissions not yet granted and parks the callback under a fresh request code. The
 * host must then forward onRequestPermissionsResult, which looks the code up in a static map
 * shared by all requests. When nothing needs asking, or the device runs below API 23, the callback
 * fires at once with null grantResults.
 */
package app.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {

    /**
     * Shared across all requests and only incremented, so codes run 1, 2, 3 within a process.
     */
    public static int requestCounter = 0;

    // callbacks waiting for onRequestPermissionsResult, keyed by request code
    public static SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<>();


    /**
     * An Activity or Fragment; any other type makes start throw on API 23 and above.
     */
    public Object target;

    public String[] permissions;

    public PermissionCallback callback;


    public static PermissionRequest forActivity(@NonNull Activity activity) {
        return new PermissionRequest(activity);
    }

    public static PermissionRequest forFragment(@NonNull Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    public PermissionRequest(Object target) {
        this.target = target;
    }

    public PermissionRequest setPermissions(@NonNull String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest setCallback(@Nullable PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        if (Build.VERSION.SDK_INT < 23) {
            // if sdk version < M, Always callback onPermissionsGranted.
            if (this.callback != null) {
                // grantResults is null on this path and on the already-granted one, so callbacks
                // must handle null.
                this.callback.onPermissionsGranted(permissions, null);
            }
            return;
        }

        Activity activity = toActivity(target);
        // A Fragment not attached to an Activity also lands here.
        if (activity == null) {
            throw new IllegalArgumentException(target.getClass().getName() + " is not supported");
        }

        // permissions must be set before start, since findDeniedPermissions iterates over it.
        List<String> deniedPers = findDeniedPermissions(activity, this.permissions);
        if (deniedPers.isEmpty()) {
            if (this.callback != null) {
                this.callback.onPermissionsGranted(permissions, null);
            }
            return;
        }

        int requestCode = nextRequestCode();
        String[] deniedPermissions = new String[deniedPers.size()];
        deniedPers.toArray(deniedPermissions);
        // Only the missing permissions are requested, so the result arrays cover that subset, not
        // everything passed to setPermissions.
        requestPermissions2(target, deniedPermissions, requestCode);
        // The result arrives later through onRequestPermissionsResult, which removes this entry
        // before calling back.
        pendingCallbacks.put(requestCode, this.callback);
    }

    public static int nextRequestCode() {
        return ++requestCounter;
    }

    public static Activity toActivity(Object target) {
        if (target != null) {
            if (target instanceof Activity) {
                return (Activity) target;
            } else if (target instanceof Fragment) {
                return ((Fragment) target).getActivity();
            }
        }
        return null;
    }

    public static List<String> findDeniedPermissions(Context context, String[] permissions) {
        List<String> deniedPermissions = new ArrayList<String>();
        for (String per : permissions) {
            if (ContextCompat.checkSelfPermission(context, per)
                    != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(per);
            }
        }
        return deniedPermissions;
    }

    /**
     * Must be forwarded from the host Activity or Fragment. The entry is removed before dispatch,
     * so each code fires at most once. One non-granted result means denied; an empty grantResults
     * (an interrupted prompt) counts as denied.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        PermissionCallback callback = pendingCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        pendingCallbacks.remove(requestCode);
        boolean isAllGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        if (isAllGranted) {
            callback.onPermissionsGranted(permissions, grantResults);
        } else {
            callback.onPermissionsDenied(permissions, grantResults);
        }
    }

    @TargetApi(23)
    public static void requestPermissions2(Object target, String[] deniedPermissions,
            int requestCode) {
        // A Fragment requests through its own requestPermissions, so the result reaches that
        // Fragment's onRequestPermissionsResult, which must forward it here.
        if (target instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) target, deniedPermissions, requestCode);
        } else if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(deniedPermissions, requestCode);
        }
    }


}
