/*
 * Fills the iv_image view of each item_model cell with the picture decoded from the file path of
 * the matching MediaPickEvent.
 */
package com.obnolin.qrcde.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.quexin.pickmedialib.MediaPickEvent;

import erwei.edit.qrcde.R;

import java.util.List;

/**
 * The saved works: one image per file, decoded from the file's path.
 */
public class ModelListAdapter extends BaseQuickAdapter<MediaPickEvent, QuickViewHolder> {

    public ModelListAdapter(List<MediaPickEvent> list) {
        super(list);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_model, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, MediaPickEvent item) {
        // The file is decoded at full size on every bind. decodeFile gives null for a missing or
        // undecodable file, which leaves the image empty.
        holder.setImageBitmap(R.id.iv_image, BitmapFactory.decodeFile(item.getPath()));
    }
}
