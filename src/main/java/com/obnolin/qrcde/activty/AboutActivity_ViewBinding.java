/*
 * Binds AboutActivity's four view fields by looking up each id in the source view and casting the
 * view to the field's type; unbind is empty, so the fields keep their views after it is called.
 */
package com.obnolin.qrcde.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * findRequiredViewAsType throws when an id is absent or of another type, so the layout and these
   * fields must stay in step.
   */
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tvKefu, "field 'tvKefu'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
