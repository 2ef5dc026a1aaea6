/*
 * Shows batch-generated code records from the LitePal table of PiliangShengchengModel in a
 * vertical list, and lets later screens restyle, export or share them. initView reads the "type"
 * extra, and loadModels picks rows whose codetype is "3" when type is 3, or "4" for any other
 * value, newest id first. Color events, picked media and result codes from request 100 each update
 * every row of the table, then reload and hand the fresh list to the adapter. The list is captured
 * as one bitmap for image, PDF or share export, and all rows are deleted when the activity is
 * destroyed.
 */
package com.obnolin.qrcde.activty;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obnolin.qrcde.c.BaseAdActivity;
import com.obnolin.qrcde.adapter.ResultAdapter;
import com.obnolin.qrcde.entity.ColorSetModel;
import com.obnolin.qrcde.entity.PiliangShengchengModel;
import com.obnolin.qrcde.util.BitmapHelper;
import com.obnolin.qrcde.util.ExportUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaPickEvent;

import erwei.edit.qrcde.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class PiliangResultActivity extends BaseAdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    private ResultAdapter adapter;
    private List<PiliangShengchengModel> models;
    /**
     * Intent "type" extra, -1 when absent; only the value 3 is singled out by loadModels.
     */
    private int type;
    private String savedPath;
    /**
     * Holds the latest capture made for result codes 7 and 8.
     */
    private Bitmap resultBitmap;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piliang_result_activity;
    }

    @Override
    protected void initView() {
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        topbar.setTitle("生成结果");
        // Save captures the whole RecyclerView as one bitmap and hands it to
        // ExportUtils.saveImage, the same path as result code 5.
        topbar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = ExportUtils.captureRecyclerView(list);
                ExportUtils.saveImage(activity, bitmap);
            }
        });

        // loadModels must run before the adapter is created, since the adapter is built from
        // models.
        loadModels();
        adapter = new ResultAdapter(models);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

    }


    /**
     * Writes b as a JPEG into an "erweima" folder at the external storage root, named from the
     * current time: a call at 14:05:09 gives "ews" + yyyyMMdd + "_14_05_09.jpg". Two calls within
     * the same second produce the same name, so the second overwrites the first.
     */
    public void saveBitmap(Bitmap b) {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        File dirFile = new File(path, "erweima");
        if (!dirFile.exists()) {
            // The mkdirs result is not checked; if the folder is still missing, opening the stream
            // throws FileNotFoundException and savedPath is reset to null.
            dirFile.mkdirs();
        }
        FileOutputStream fos = null;
        long timeMillis = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
        String jpegName = "ews" + dateFormat.format(new Date(timeMillis)) + ".jpg";
        // savedPath names the file, or is null when it could not be written. The share in
        // onActivityResult reads it.
        savedPath = dirFile + "/" + jpegName;
        File file = new File(dirFile, jpegName);

        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();

            // Asks the media scanner to index the new file so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            savedPath = null;
        } catch (IOException e) {
            e.printStackTrace();
            savedPath = null;
        } finally {
            // Closed in finally so the stream is released on both success and failure; a failure
            // to close is only logged.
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
     * Compares codetype as a string and orders by id descending, so the newest generated rows come
     * first; each call replaces models with a new list.
     */
    public void loadModels() {
        if (3 == type) {
            models = LitePal.order("id desc").where("codetype=?", "3").find(PiliangShengchengModel.class);
        } else {
            models = LitePal.order("id desc").where("codetype=?", "4").find(PiliangShengchengModel.class);
        }
    }

    //获取选择的前景色或背景色
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorSet(ColorSetModel colorSet) {
        // A null event is ignored. Type 7 writes the chosen foreground color (colorbefore) to
        // every row; any other type writes the background color (colorback). Neither update is
        // filtered by codetype.
        if (colorSet != null) {


            if (colorSet.getType() == 7) {

                Integer colorbefore = colorSet.getColorbefore();
                ContentValues contentValues = new ContentValues();
                contentValues.put("colorbefore", colorbefore);
                LitePal.updateAll(PiliangShengchengModel.class, contentValues);

            } else {
                Integer colorback = colorSet.getColorback();
                ContentValues contentValues = new ContentValues();
                contentValues.put("colorback", colorback);
                LitePal.updateAll(PiliangShengchengModel.class, contentValues);

            }
            // Reload after the update so the adapter shows the stored values.
            loadModels();

            adapter.setList(models);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaPicked(MediaPickEvent event) {
        if (event != null) {
            String path = event.getPath();
            Log.d("TAG", "path: " + path);
            ContentValues contentValues = new ContentValues();
            // Stores the picked path as the logo of every row.
            contentValues.put("logo", path);
            LitePal.updateAll(PiliangShengchengModel.class, contentValues);

        }
        // This reloads and refreshes even when event is null.
        loadModels();

        adapter.setList(models);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires request code 100. RESULT_FIRST_USER clears the logo to an empty
        // string on every row.
        if (resultCode == RESULT_FIRST_USER && requestCode == 100) {

            ContentValues contentValues = new ContentValues();
            contentValues.put("logo", "");
            LitePal.updateAll(PiliangShengchengModel.class, contentValues);

            loadModels();

            adapter.setList(models);

        } else if (resultCode == 5 && requestCode == 100) {
            Bitmap b = ExportUtils.captureRecyclerView(list);
            ExportUtils.saveImage(activity, b);
        }
        else if (resultCode == 8 && requestCode == 100) {
            Bitmap b = ExportUtils.captureRecyclerView(list);
            resultBitmap = b;
            List<Bitmap> bitmaps = new ArrayList<>();
            bitmaps.add(b);
            ExportUtils.createPdf(bitmaps);

        } else if (resultCode == 60 && requestCode == 100) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("isshowtext", 0);
            LitePal.updateAll(PiliangShengchengModel.class, contentValues);
            loadModels();

            adapter.setList(models);
        }
        else if (resultCode == 61 && requestCode == 100) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("isshowtext", 1);
            LitePal.updateAll(PiliangShengchengModel.class, contentValues);
            loadModels();

            adapter.setList(models);
        }
        else if (resultCode == 7 && requestCode == 100) {
            //保存图片
            Bitmap b = ExportUtils.captureRecyclerView(list);

            resultBitmap = b;

            // saveBitmap sets savedPath, so the check below runs after it and skips sharing when
            // writing failed.
            saveBitmap(resultBitmap);

            if (savedPath != null)
                BitmapHelper.shareImage(activity, savedPath);



        }


        // Runs for every result, including codes that match no branch.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes every stored PiliangShengchengModel row, not only those of this type, so a batch
        // lasts only as long as this screen.
        LitePal.deleteAll(PiliangShengchengModel.class);
    }
}
