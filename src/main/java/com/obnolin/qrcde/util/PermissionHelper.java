package com.obnolin.qrcde.util;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

public class PermissionHelper {


    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * callback may be null. It runs only when the all flag passed to onGranted is true.
     */
    public static void requestPermissions(final Activity activity, final PermissionCallback callback, String... permissions) {
        XXPermissions request = XXPermissions.with(activity);
        request.permission(permissions);
        request.request(new OnPermissionCallback() {
            // One flag per request, shared by onGranted and onDenied, so at most one dialog appears even when
            // both report missing permissions.
            boolean showedDialog = false; // 是否已经展示过dialog，防止dialog展示多次

            @Override
            public void onGranted(List<String> permissions, boolean all) {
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
            public void onDenied(List<String> permissions, boolean never) {
                if (!showedDialog) {
                    showPermissionDialog(activity, permissions);
                    showedDialog = true;
                }
            }

        });
    }

    private static void showPermissionDialog(final Activity activity, final List<String> permissions) {
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage("未授予相关权限，功能无法正常使用，是否去授权？");
        builder.addAction("否", (dialog, index) -> dialog.dismiss());
        // The dialog is dismissed first, then the permissions list received by the callback is
        // passed to XXPermissions.startPermissionActivity.
        builder.addAction("是", (dialog, index) -> {
            dialog.dismiss();
            XXPermissions.startPermissionActivity(activity, permissions);

        });
        builder.show();

    }
}
