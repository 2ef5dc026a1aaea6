// Stand-in for the maker's media library (not to be had): lists the media files of a folder.
package com.quexin.pickmedialib;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MediaLoader {

    public interface Callback {
        void onLoaded(ArrayList<MediaPickEvent> list);
    }

    /**
     * Hands the files of dir, newest first, to the callback before returning; with imagesOnly
     * just the image files (by extension). A missing folder gives an empty list.
     */
    public static void load(Context context, String dir, boolean imagesOnly, Callback callback) {
        File[] files = new File(dir).listFiles();
        ArrayList<MediaPickEvent> list = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
            for (File f : files) {
                String name = f.getName().toLowerCase();
                boolean image = name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")
                        || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp");
                if (f.isFile() && (image || !imagesOnly)) {
                    list.add(new MediaPickEvent(f.getPath()));
                }
            }
        }
        callback.onLoaded(list);
    }
}
