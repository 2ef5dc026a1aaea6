package com.obnolin.qrcde.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.obnolin.qrcde.entity.PiliangShengchengModel;
import com.obnolin.qrcde.util.QrCodeGenerator;

import erwei.edit.qrcde.R;

import java.util.List;

/**
 * One row per batch record: the QR code of codeMsg in the record's colours, with its logo file in
 * the middle when one is set, and codeMsg under it while isshowtext is 1.
 */
public class ResultAdapter extends BaseQuickAdapter<PiliangShengchengModel, QuickViewHolder> {

    public ResultAdapter(List<PiliangShengchengModel> list) {
        super(list);
    }

    /**
     * Replaces the rows with the given records.
     */
    public void setList(List<PiliangShengchengModel> list) {
        submitList(list);
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_result, parent);
    }

    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, PiliangShengchengModel item) {
        // An empty logo path means no logo; a file that cannot be decoded gives none either.
        Bitmap logo = TextUtils.isEmpty(item.getLogo()) ? null : BitmapFactory.decodeFile(item.getLogo());
        Bitmap code = QrCodeGenerator.encode(item.getCodeMsg(), 650, 650, "UTF-8", "H", "1",
                item.getColorbefore(), item.getColorback(), logo, 0.2f, null);
        holder.setImageBitmap(R.id.iv_code, code);
        holder.setText(R.id.tv_code_msg, item.getCodeMsg());
        holder.setGone(R.id.tv_code_msg, item.getIsshowtext() != 1);
    }
}
