/*
 * Receives a permission request's result, split into all-granted and denied cases.
 */
package app.permission;

public interface PermissionCallback {
    void onPermissionsGranted(String[] permissions, int[] grantResults);

    void onPermissionsDenied(String[] permissions, int[] grantResults);
}
