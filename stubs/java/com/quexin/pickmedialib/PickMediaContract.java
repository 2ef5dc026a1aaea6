// Stand-in for the maker's media library (not to be had): picks a file through ACTION_PICK and
// hands back its path.
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickMediaContract extends ActivityResultContract<PickMediaParams, PickMediaContract.Result> {
    private Context context;
    private int requestCode;

    public static class Result {
        private final int requestCode;
        private final List<MediaPickEvent> mediaList;

        Result(int requestCode, List<MediaPickEvent> mediaList) {
            this.requestCode = requestCode;
            this.mediaList = mediaList;
        }

        public boolean isSuccess() {
            return !mediaList.isEmpty();
        }

        public int getRequestCode() {
            return requestCode;
        }

        public List<MediaPickEvent> getMediaList() {
            return mediaList;
        }
    }

    @Override
    public Intent createIntent(Context context, PickMediaParams input) {
        this.context = context.getApplicationContext();
        this.requestCode = input.requestCode;
        Uri collection = "image/*".equals(input.mimeType) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : null;
        return new Intent(Intent.ACTION_PICK).setDataAndType(collection, input.mimeType);
    }

    /** A file uri gives its path; a content uri its DATA column or, without one, a copy in the cache folder. */
    @Override
    public Result parseResult(int resultCode, Intent intent) {
        List<MediaPickEvent> list = new ArrayList<>();
        Uri uri = intent == null ? null : intent.getData();
        if (resultCode == Activity.RESULT_OK && uri != null) {
            String path = pathOf(uri);
            if (path != null) {
                list.add(new MediaPickEvent(path));
            }
        }
        return new Result(requestCode, list);
    }

    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) {
                return c.getString(0);
            }
        } catch (RuntimeException ignored) {
            // no DATA column: copy the content below
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
