package com.obnolin.qrcde.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.king.zxing.ViewfinderView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import erwei.edit.qrcde.R;

public class SaoErweimaActivity_ViewBinding implements Unbinder {
  /**
   * Binds all five fields by id. ivFlashlight is looked up again in initScanner through
   * getFlashlightViewId, which returns the same id.
   */
  public SaoErweimaActivity_ViewBinding(SaoErweimaActivity target, View source) {
    target.previewView = c.c(source, R.id.previewView, "field 'previewView'", PreviewView.class);
    target.viewfinderView = c.c(source, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
    target.ivFlashlight = c.c(source, R.id.ivFlashlight, "field 'ivFlashlight'", ImageView.class);
    target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.bannerView = c.c(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }
}
