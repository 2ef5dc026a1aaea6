/*
 * Connects SmTiaomaResultActivity's annotated fields to views found in the given root view. It
 * also attaches click listeners to the start button and ib_copy, and both forward to the
 * activity's onClick. The listeners are set once in the constructor, and unbind leaves every field
 * and listener as it is.
 */
package com.obnolin.qrcde.activty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

public class SmTiaomaResultActivity_ViewBinding implements Unbinder {
    /**
     * Each Utils.findRequiredView call throws with the quoted description if the id is absent from
     * source, so the layout must contain all five views.
     */
    public SmTiaomaResultActivity_ViewBinding(final SmTiaomaResultActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.iv_tmResult = Utils.findRequiredViewAsType(source, R.id.iv_tmResult, "field 'iv_tmResult'", ImageView.class);

        // The same View instance is both cast into the field and given the listener, so the field
        // and the clickable view are always the same object.
        View view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onClick'");
        target.start = Utils.castView(view, R.id.start, "field 'start'", QMUIAlphaImageButton.class);
        // DebouncingOnClickListener ignores a click that arrives straight after another one, so a
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                 target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ib_copy, "field 'ib_copy' and method 'onClick'");
        target.ib_copy = Utils.castView(view, R.id.ib_copy, "field 'ib_copy'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    }

    /**
     * Does nothing, so the activity's fields keep pointing at their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
