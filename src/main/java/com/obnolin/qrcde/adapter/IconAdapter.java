/*
 * Binds a list of drawable resource ids to cells inflated from item_icon, putting each id's image
 * into that cell's iv_icon view.
 */
package com.obnolin.qrcde.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import erwei.edit.qrcde.R;

import java.util.List;

/**
 * A grid of images, one per resource id in the list; getItem gives the id.
 */
public class IconAdapter extends BaseQuickAdapter<Integer, QuickViewHolder> {

    public IconAdapter(List<Integer> icons) {
        super(icons);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Every cell uses item_icon, whatever the view type.
        return new QuickViewHolder(R.layout.item_icon, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, Integer item) {
        // item is the resource id itself.
        holder.setImageResource(R.id.iv_icon, item);
    }
}
