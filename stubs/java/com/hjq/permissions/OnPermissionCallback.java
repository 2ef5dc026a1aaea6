// Stand-in for the XXPermissions library (not served by the registry): the request's result.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions: those granted; all: every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: the system will not ask for them again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
