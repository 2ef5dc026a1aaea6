package com.obnolin.qrcde.util;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

public class CameraStoragePermission {
    /**
     * Only failure is reported: a toast appears when all is false. Nothing runs on success, so the
     * caller gets no signal either way.
     */
    public static void requestCameraAndStorage(Context context) {
        com.hjq.permissions.XXPermissions request = com.hjq.permissions.XXPermissions.with(context);
        request.permission("android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE");
        request.request(new com.hjq.permissions.OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            Toast.makeText(context, "权限获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
