// Stand-in for XXPermissions' callback interface (the library is not served); gb.PermissionRequester
// does the asking with the platform's own permission API.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
