package com.obnolin.qrcde.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.a.a.a;
import com.obnolin.qrcde.App;
import com.obnolin.qrcde.c.BaseAdFragment;
import com.obnolin.qrcde.adapter.ModelListAdapter;
import com.obnolin.qrcde.entity.ShengchengModel;
import com.obnolin.qrcde.util.PermissionHelper;
import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c;
import com.quexin.pickmedialib.MediaFileUtils;
import com.quexin.pickmedialib.MediaLoader;
import com.quexin.pickmedialib.MediaPickEvent;

import erwei.edit.qrcde.R;

import lib.permissions.core.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * A three-column grid of the files loaded from the app's save path, where each entry can be
 * deleted after a confirmation.
 */
public class Tab3Frament extends BaseAdFragment {

    @BindView
    RecyclerView list;
    @BindView
    ImageView iv_empty;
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
        adapter.P(new com.chad.library.a.a.c.d_2() {
            @Override
            public void c(a<?, ?> baseAdapter, View view, int position) {
                // The dialog asks for confirmation first; only the 删除 action removes the file and
                // the adapter entry.
                b.a builder = new b.a(context);
                builder.z("确定要删除吗？");
                builder.c("取消", new c.b() {
                    @Override
                    public void a(b dialog, int index) {
                        dialog.dismiss();
                    }
                });
                ((b.a) builder).b(0, "删除", 2, new c.b() {
                    @Override
                    public void a(b dialog, int index) {
                        // position is captured when the dialog opens, so the item is read and
                        // removed at that same index.
                        MediaPickEvent event = adapter.x(position);
                        MediaFileUtils.delete(event.getPath());
                        // The file is deleted before the adapter entry is removed, while the item
                        // at position still supplies its path.
                        adapter.J(position);
                        adapter.notifyDataSetChanged();
                        List<ShengchengModel> mmm = LitePal.order("id desc").find(ShengchengModel.class);
                        if (mmm == null || mmm.size() < 1) {
                            iv_empty.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                ((b.a) builder).t();
            }
        });

        // Images load only after the storage permission is granted, so nothing is listed before
        // that.
        PermissionHelper.request(context, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                loadImages();
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE");

    }

    private void loadImages() {
        MediaLoader.load(context, App.getInstance().getSavePath(), true, new MediaLoader.Callback() {
            @Override
            public void onLoaded(ArrayList<MediaPickEvent> list) {
                adapter.L(list);
                // iv_empty is shown exactly when the loaded list is empty.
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
        // Reloads on every resume once the permission is held, so the list matches the save
        // folder's current contents.
        if (PermissionChecker.isGranted(context, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            loadImages();
        }
    }
}
