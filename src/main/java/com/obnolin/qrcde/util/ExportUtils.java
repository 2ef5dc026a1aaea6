/*
 * Writes images out of the app. createPdf puts a list of bitmaps on equal-size PDF pages in an
 * erweima folder at the external storage root. saveImage writes one JPEG under the app's save path
 * and asks the media scanner to index it. captureRecyclerView renders every adapter item off
 * screen and stacks the items into one tall bitmap. Both file names come from the current time to
 * the second, and the static folder fields are rewritten on each call.
 */
package com.obnolin.qrcde.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.print.PrintAttributes;
import android.util.LruCache;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obnolin.qrcde.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExportUtils {

    private static String folderName;
    private static File pdfDirectory;

    public static File createPdf(List<Bitmap> bitmapList) {
        PdfDocument pdfDocument = new PdfDocument();
        // Gives the A4 width in points: 8270 mils times 72 over 1000 is 595 after integer
        // division.
        int width = PrintAttributes.MediaSize.ISO_A4.getWidthMils() * 72 / 1000;
        // Scale and page height come from the first bitmap only, so an empty list throws here and
        // every page has the first image's aspect. A 1190 by 1684 first bitmap gives scale 0.5 and
        // height 842.
        float scaleFactor = width / (float) bitmapList.get(0).getWidth();
        int height = (int) (bitmapList.get(0).getHeight() * scaleFactor);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        for (int i = 0; i < bitmapList.size(); i++) {
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(width, height, i).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            canvas.drawBitmap(bitmapList.get(i), matrix, paint);
            pdfDocument.finishPage(page);
        }

        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        pdfDirectory = new File(rootPath, "erweima");
        if (!pdfDirectory.exists()) {
            pdfDirectory.mkdirs();
        }
        long timeMillis = System.currentTimeMillis();
        String dataTime = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date(timeMillis));

        // Names follow yyyyMMdd_HH_mm_ss, so two exports in the same second target the same file.
        File file = new File(pdfDirectory,  dataTime + ".pdf");
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            pdfDocument.writeTo(outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file = null;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {
            // The document is closed in every case, including after a failed write.
            pdfDocument.close();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Null when the write failed; I/O errors are printed.
        return file;
    }

    /**
     * Errors are only printed, so the caller gets no sign of failure. The scan broadcast is sent
     * only after the JPEG has been written and flushed.
     */
    public static void saveImage(Activity context, Bitmap bitmap) {
        String path = App.getInstance().getSavePath();
        folderName = "erweima";
        File appDir = new File(path, folderName);
        if (!appDir.exists())
            appDir.mkdirs();
        String filename;
        long timeMillis = System.currentTimeMillis();
        String dataTime = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date(timeMillis));
        filename = dataTime + ".jpg";
        File currentFile = new File(appDir, filename);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(currentFile);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the RecyclerView has no adapter.
     */
    public static Bitmap captureRecyclerView(RecyclerView view) {
        Bitmap bigBitmap = null;
        RecyclerView.Adapter adapter = view.getAdapter();
        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            int iHeight = 0;
            // The limit is the max heap in KB over 8, but sizeOf is left at its default of one per
            // entry, so the cache caps the item count. A 256 MB heap gives 262144 / 8 = 32768
            // items, after which the oldest are evicted and then skipped when drawing.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            final int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmapCache = new LruCache<>(cacheSize);
            for (int i = 0; i < size; i++) {
                // Each item gets a fresh holder that is bound and measured at the RecyclerView's
                // exact width with unbounded height, so off-screen items are rendered too.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                holder.itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                );
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                if (drawingCache != null) {
                    bitmapCache.put(String.valueOf(i), drawingCache);
                }
                // The total counts every measured item, whether or not its cache was stored.
                height += holder.itemView.getMeasuredHeight();
            }

            // With no items the height is 0, and createBitmap throws IllegalArgumentException.
            bigBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            Drawable background = view.getBackground();
            // Only a plain colour background is painted; any other drawable leaves the canvas
            // transparent.
            if (background instanceof ColorDrawable) {
                bigCanvas.drawColor(((ColorDrawable) background).getColor());
            }
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmapCache.get(String.valueOf(i));
                // An item with no drawing cache (zero height, or too large for one) is skipped.
                if (bitmap == null)
                    continue;
                bigCanvas.drawBitmap(bitmap, 0f, iHeight, paint);
                iHeight += bitmap.getHeight();
                // Each cached bitmap is recycled as soon as it has been drawn.
                bitmap.recycle();
            }
        }

        return bigBitmap;
    }
}
