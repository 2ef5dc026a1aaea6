/*
 * Asks for camera access and the manage-all-files permission in one XXPermissions request, and
 * shows a short toast when onGranted reports that not every permission was granted.
 */
package com.obnolin.qrcde.util;

import android.content.Context;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class CameraStoragePermission {
    public static void requestCameraAndStorage(Context context) {
        XXPermissions request = XXPermissions.with(context);
        request.permission("android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE");
        request.request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only part of the requested list was granted.
                        if (!all) {
                            Toast.makeText(context, "权限获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
