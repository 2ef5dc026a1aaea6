/*
 * Binds the topbar and list views of the layout to PiliangResultActivity's fields; each lookup
 * requires the view to exist with the given class, and unbind does nothing.
 */
package com.obnolin.qrcde.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

public class PiliangResultActivity_ViewBinding implements Unbinder {
  public PiliangResultActivity_ViewBinding(PiliangResultActivity target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
