/*
 * Shows the app's saved media files in a three-column grid and lets the user delete them. initView
 * builds the adapter and asks for the storage permission; once it is granted, loadImages reads the
 * save folder and replaces the list. onResume reloads whenever the permission is already held, so
 * files saved while away appear on return. The empty placeholder is shown or hidden after each
 * load and after each deletion.
 */
package com.obnolin.qrcde.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.obnolin.qrcde.App;
import com.obnolin.qrcde.c.BaseAdFragment;
import com.obnolin.qrcde.adapter.ModelListAdapter;
import com.obnolin.qrcde.util.PermissionHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quexin.pickmedialib.MediaFileUtils;
import com.quexin.pickmedialib.MediaLoader;
import com.quexin.pickmedialib.MediaPickEvent;

import erwei.edit.qrcde.R;

import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class Tab3Frament extends BaseAdFragment {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    /**
     * Initial backing list handed to the adapter; loadImages later replaces its contents through
     * submitList.
     */
    private List<MediaPickEvent> items = new ArrayList<>();

    private ModelListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initView() {
        adapter = new ModelListAdapter(items);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        list.setAdapter(adapter);
        // Tapping a tile does not open it; it asks for confirmation to delete it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onClick(BaseQuickAdapter baseAdapter, View view, int position) {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
                builder.setMessage("确定要删除吗？");
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builder.addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The item is looked up by the position captured when the tile was tapped,
                        // at the moment the user confirms.
                        MediaPickEvent event = adapter.getItem(position);
                        // The file on disk is deleted first, then the row is removed and the grid
                        // refreshed.
                        MediaFileUtils.delete(event.getPath());
                        adapter.removeAt(position);
                        adapter.notifyDataSetChanged();
                        // Once the last item is gone, the placeholder is shown without waiting for
                        // a reload.
                        if (adapter.getItems().isEmpty()) {
                            iv_empty.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        // Loading waits for this permission; onGranted starts the first load.
        PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                loadImages();
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE");

    }

    private void loadImages() {
        // Reads the folder returned by App's getSavePath; the callback replaces the whole list and
        // sets the placeholder from the count, so it shows for 0 items and hides for 1 or more.
        MediaLoader.load(context, App.getInstance().getSavePath(), true, new MediaLoader.Callback() {
            @Override
            public void onLoaded(ArrayList<MediaPickEvent> list) {
                adapter.submitList(list);
                if (list.size() > 0) {
                    iv_empty.setVisibility(View.GONE);
                } else {
                    iv_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, but only if the permission is already held, so no
        // request dialog appears here.
        if (XXPermissions.isGranted(context, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            loadImages();
        }
    }
}
