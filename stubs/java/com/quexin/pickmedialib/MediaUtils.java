// Stand-in for the maker's media library (not to be had): saves a bitmap as an image file.
package com.quexin.pickmedialib;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaUtils {

    /**
     * Writes the bitmap as a PNG into dir (made if missing), tells the media scanner and returns
     * the file's path, or null when it cannot be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String dir) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, "IMG_" + System.currentTimeMillis() + "_" + i + ".png");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/png"}, null);
        return file.getPath();
    }
}
