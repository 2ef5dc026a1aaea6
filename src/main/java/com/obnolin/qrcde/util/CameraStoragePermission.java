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
        f.b.a.k_2 request = f.b.a.k_2.l(context);
        request.g("android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE");
        request.h(new f.b.a.e_2() {
                    @Override
                    public void a(List<String> permissions, boolean all) {
                        if (!all) {
                            Toast.makeText(context, "权限获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
