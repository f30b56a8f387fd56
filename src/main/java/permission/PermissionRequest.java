/*
 * Asks for runtime permissions in two ways. The activity path finds the permissions not yet
 * granted. If there are none it calls onGranted at once; otherwise it stores the callback under a
 * fresh request code in a static table and prompts the activity. The activity must pass its result
 * to onRequestPermissionsResult, which takes the callback out of the table and reports the
 * outcome. The grouped path only checks grants against the application context and reports
 * straight away.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.quarinex.basic.app.UVBaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. with(activity).permission(...).request(callback) asks the activity for the
 * permissions not yet granted; the activity hands its result to onRequestPermissionsResult (or
 * handleResult). permission(group).callback(callback).request() only checks the grant, as it has
 * no activity to ask from: missing permissions count as denied for good.
 */
public class PermissionRequest {

    /**
     * Requests waiting for their result, by request code.
     */
    private static final SparseArray<PermissionCallback> pending = new SparseArray<>();
    /**
     * Request codes start at 0x4000 and rise by one for each prompt, and they are only handed out
     * while holding the lock on pending.
     */
    private static int nextCode = 0x4000;

    public final List<String> permissions = new ArrayList<>();
    public RationaleListener rationaleListener;
    public Callback callback;

    public static ActivityRequest with(Activity activity) {
        return new ActivityRequest(activity);
    }

    /**
     * A group name ("STORAGE") stands for its permissions.
     */
    public static PermissionRequest permission(String... groups) {
        // Any other name is added as a permission name as it stands, and a name given twice is
        // added twice.
        PermissionRequest request = new PermissionRequest();
        for (String group : groups) {
            if ("STORAGE".equals(group)) {
                request.permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                request.permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                request.permissions.add(group);
            }
        }
        return request;
    }

    public PermissionRequest onRationale(RationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public PermissionRequest callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        // The grant check runs even when no callback is set, but then nothing is reported.
        List<String> denied = denied(UVBaseApplication.instance, permissions);
        if (callback == null) {
            return;
        }
        // This path can't prompt, so each missing permission is reported twice: once as denied and
        // once, in a separate list, as denied forever.
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions));
        } else {
            callback.onDenied(denied, new ArrayList<>(denied));
        }
    }

    private static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Asks one activity for permissions.
     */
    public static class ActivityRequest {

        public final Activity activity;
        public final List<String> permissions = new ArrayList<>();

        public ActivityRequest(Activity activity) {
            this.activity = activity;
        }

        public ActivityRequest permission(String permission) {
            permissions.add(permission);
            return this;
        }

        /**
         * This works the same as request(callback), so the prompt starts as soon as the callback
         * is given.
         */
        public void callback(PermissionCallback callback) {
            request(callback);
        }

        public void request(PermissionCallback callback) {
            List<String> denied = denied(activity, permissions);
            // When every permission is already granted, no prompt is shown and no table entry is
            // made, so onGranted is called synchronously.
            if (denied.isEmpty()) {
                callback.onGranted();
                return;
            }
            // onShowRationale fires at most once per request, even when several denied permissions
            // want a rationale, and the prompt still follows it.
            for (String permission : denied) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    callback.onShowRationale();
                    break;
                }
            }
            int code;
            // The code and its table entry are made under one lock, so two requests never share a
            // code; the callback stays stored until a result with that code arrives.
            synchronized (pending) {
                code = nextCode++;
                pending.put(code, callback);
            }
            // Only the denied permissions are asked for, so the result arrays cover those and not
            // the ones already granted.
            activity.requestPermissions(denied.toArray(new String[0]), code);
        }
    }

    /**
     * Hands an activity's permission result to the request that asked; results of other
     * requests are ignored.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback;
        synchronized (pending) {
            // Removing the entry makes each callback answer only once; a repeated or unknown code
            // finds null.
            callback = pending.get(requestCode);
            pending.remove(requestCode);
        }
        if (callback == null) {
            return;
        }
        // An empty grantResults is an interrupted prompt, not a grant.
        if (grantResults.length == 0) {
            callback.onDenied();
            return;
        }
        // One refusal denies the whole request, and the permissions array itself is never read.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        callback.onGranted();
    }

    /**
     * A second name for onRequestPermissionsResult, with the same arguments.
     */
    public static void handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public interface PermissionCallback {

        void onGranted();

        void onShowRationale();

        void onDenied();
    }

    public interface Callback {

        void onGranted(List<String> permissions);

        void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever);
    }

    public interface RationaleListener {

        void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest);

        interface ShouldRequest {

            void again(boolean again);
        }
    }
}
