/*
 * Binds the preview, viewfinder, flashlight icon, top bar and banner container into
 * SaoErweimaActivity's fields, each required to exist with the given class. The ivFlashlight set
 * here is replaced later by initScanner's own findViewById on the id that getFlashlightViewId
 * returns. unbind leaves the fields as they are.
 */
package com.obnolin.qrcde.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.king.zxing.ViewfinderView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

public class SaoErweimaActivity_ViewBinding implements Unbinder {
  public SaoErweimaActivity_ViewBinding(SaoErweimaActivity target, View source) {
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
    target.ivFlashlight = Utils.findRequiredViewAsType(source, R.id.ivFlashlight, "field 'ivFlashlight'", ImageView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
