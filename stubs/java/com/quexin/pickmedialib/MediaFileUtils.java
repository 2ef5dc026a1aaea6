// Stand-in for the maker's media library (not to be had): file operations on media files.
package com.quexin.pickmedialib;

import java.io.File;

public class MediaFileUtils {

    /** Deletes the file at path; true when it is gone. */
    public static boolean delete(String path) {
        File file = new File(path);
        return file.delete() || !file.exists();
    }
}
