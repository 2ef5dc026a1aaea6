/*
 * Fills Tab2Frament's view fields from the inflated layout, including the ad button qibljsy; it
 * attaches no listeners, because the fragment wires its arrows, list and ad button itself once
 * layout is measured.
 */
package com.obnolin.qrcde.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import erwei.edit.qrcde.R;

public class Tab2Frament_ViewBinding implements Unbinder{

  /**
   * Each lookup throws if its id is missing, so layout errors show up when the fragment binds.
   */
  public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.qibsm = Utils.findRequiredViewAsType(source, R.id.qibsm, "field 'qibsm'", ImageView.class);
    target.iv = Utils.findRequiredViewAsType(source,R.id.iv,"field 'iv'",ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);

    target.qibleft = Utils.findRequiredViewAsType(source, R.id.qibleft, "field 'qibleft'", QMUIAlphaImageButton.class);
    target.qibright = Utils.findRequiredViewAsType(source, R.id.qibright, "field 'qibright'", QMUIAlphaImageButton.class);
    target.qibljsy= Utils.findRequiredViewAsType(source,R.id.qibljsy,"field 'qibljsy'",QMUIAlphaImageButton.class);
  }

  @Override
  public void unbind() {
  }
}
