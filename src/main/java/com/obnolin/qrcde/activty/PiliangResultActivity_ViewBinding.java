package com.obnolin.qrcde.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

public class PiliangResultActivity_ViewBinding implements Unbinder {
  /**
   * Looks up topbar and list by id in source and assigns them to the target's package-visible
   * fields.
   */
  public PiliangResultActivity_ViewBinding(PiliangResultActivity target, View source) {
    target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = c.c(source, R.id.list, "field 'list'", RecyclerView.class);
  }
}
