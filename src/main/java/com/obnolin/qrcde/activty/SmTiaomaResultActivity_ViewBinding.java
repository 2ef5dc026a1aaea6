package com.obnolin.qrcde.activty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

/**
 * Binds SmTiaomaResultActivity's views by id. Each field string names the target field it fills.
 */
public class SmTiaomaResultActivity_ViewBinding implements Unbinder {
    public SmTiaomaResultActivity_ViewBinding(final SmTiaomaResultActivity target, View source) {
        target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.iv_tmResult = c.c(source, R.id.iv_tmResult, "field 'iv_tmResult'", ImageView.class);

        // start and ib_copy each get a listener that forwards to target.onClick, which tells them
        // apart by view id.
        View view = c.b(source, R.id.start, "field 'start' and method 'onClick'");
        target.start = c.a(view, R.id.start, "field 'start'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                 target.onClick(v);
            }
        });

        view = c.b(source, R.id.ib_copy, "field 'ib_copy' and method 'onClick'");
        target.ib_copy = c.a(view, R.id.ib_copy, "field 'ib_copy'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        target.tv_result = c.c(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    }

    /**
     * Nothing is cleared here, so the target keeps its view fields and listeners after unbind.
     */
    @Override
    public void unbind() {
    }
}
