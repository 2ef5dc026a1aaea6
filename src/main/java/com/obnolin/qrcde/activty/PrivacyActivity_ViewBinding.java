package com.obnolin.qrcde.activty;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  /**
   * Binds webView and topBar by id. Note that the topBar field is bound from R.id.topbar.
   */
  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    target.webView = c.c(source, R.id.webView, "field 'webView'", WebView.class);
    target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
  }
}
