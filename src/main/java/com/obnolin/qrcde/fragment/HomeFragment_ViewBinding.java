/*
 * Binds HomeFragment to its inflated layout: looks up the top bar and the list and stores them in
 * the fragment's fields, then gives each of six menu views a click listener that forwards the
 * clicked view to onMenuClick. All binding happens in the constructor, so it must run after the
 * layout exists and before the fragment touches those fields. unbind is empty, so fields and
 * listeners stay in place afterwards.
 */
package com.obnolin.qrcde.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

public class HomeFragment_ViewBinding implements Unbinder {


    /**
     * Each Utils.findRequired call throws IllegalStateException naming the field or method when
     * source lacks that id.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);

        View view;

        view = Utils.findRequiredView(source, R.id.menu1, "method 'onMenuClick'");
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs the re-enable it posts after the first one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.menu2, "method 'onMenuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.menu3, "method 'onMenuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.menu4, "method 'onMenuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.menu6, "method 'onMenuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.menu5, "method 'onMenuClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
