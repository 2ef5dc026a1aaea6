package com.obnolin.qrcde.util;

import android.app.Activity;

import java.util.List;

public class PermissionHelper {


    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * callback may be null. It runs only when the all flag passed to a is true.
     */
    public static void requestPermissions(final Activity activity, final PermissionCallback callback, String... permissions) {
        f.b.a.k_2 request = f.b.a.k_2.l(activity);
        request.g(permissions);
        request.h(new f.b.a.e_2() {
            // One flag per request, shared by a and b, so at most one dialog appears even when
            // both report missing permissions.
            boolean showedDialog = false; // 是否已经展示过dialog，防止dialog展示多次

            @Override
            public void a(List<String> permissions, boolean all) {
                if (all) {
                    if (callback != null) {
                        callback.onGranted();
                    }
                } else {
                    if (!showedDialog) {
                        showPermissionDialog(activity, permissions);
                        showedDialog = true;
                    }
                }
            }

            @Override
            public void b(List<String> permissions, boolean never) {
                if (!showedDialog) {
                    showPermissionDialog(activity, permissions);
                    showedDialog = true;
                }
            }

        });
    }

    private static void showPermissionDialog(final Activity activity, final List<String> permissions) {
        final com.qmuiteam.qmui.widget.dialog.b.a builder = new com.qmuiteam.qmui.widget.dialog.b.a(activity);
        builder.z("未授予相关权限，功能无法正常使用，是否去授权？");
        builder.c("否", (dialog, index) -> dialog.dismiss());
        // The dialog is dismissed first, then the permissions list received by the callback is
        // passed to k_2.j.
        builder.c("是", (dialog, index) -> {
            dialog.dismiss();
            f.b.a.k_2.j(activity, permissions);

        });
        builder.t();

    }
}
