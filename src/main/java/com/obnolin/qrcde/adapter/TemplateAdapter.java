package com.obnolin.qrcde.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.obnolin.qrcde.entity.ErmTypeModel;

import erwei.edit.qrcde.R;

/**
 * The six code types of ErmTypeModel.getlist(), in that order, each as a card of its images with
 * its label in its colour. Position i is EwmActivity's page i.
 */
public class TemplateAdapter extends BaseQuickAdapter<ErmTypeModel, QuickViewHolder> {

    public TemplateAdapter() {
        super(ErmTypeModel.getlist());
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_template, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, ErmTypeModel item) {
        holder.setImageResource(R.id.iv_bg, item.getBg());
        holder.setImageResource(R.id.iv_cen, item.getCen());
        holder.setImageResource(R.id.iv_bt, item.getBt());
        holder.setText(R.id.tv_type, item.getType());
        holder.setTextColor(R.id.tv_type, item.getColor());
    }
}
