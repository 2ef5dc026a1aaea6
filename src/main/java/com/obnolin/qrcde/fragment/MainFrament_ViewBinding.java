/*
 * ButterKnife-style view binding for MainFrament: the constructor looks up each view by id in the
 * inflated layout, casts it to the declared widget type and stores it in the matching field on the
 * fragment. The six buttons qib1 to qib6 also get click listeners that all forward to the
 * fragment's single onClick(View), so that method must tell them apart by view id. The other views
 * are only assigned, so any behaviour they have is wired elsewhere.
 */
package com.obnolin.qrcde.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import erwei.edit.qrcde.R;

public class MainFrament_ViewBinding implements Unbinder {
  /**
   * Runs once per inflated view tree; each findRequired lookup throws if the id is absent, with
   * the quoted description in the message, so a layout missing any of these ids fails here rather
   * than later with a null field.
   */
  public MainFrament_ViewBinding(final MainFrament target, View source) {
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.qibsm = Utils.findRequiredViewAsType(source, R.id.qibsm, "field 'qibsm'", QMUIAlphaImageButton.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    // The view is fetched once and reused so that the same instance both fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.qib1, "field 'qib1' and method 'onClick'");
    target.qib1 = Utils.castView(view, R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib2, "field 'qib2' and method 'onClick'");
    target.qib2 = Utils.castView(view, R.id.qib2, "field 'qib2'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib3, "field 'qib3' and method 'onClick'");
    target.qib3 = Utils.castView(view, R.id.qib3, "field 'qib3'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib4, "field 'qib4' and method 'onClick'");
    target.qib4 = Utils.castView(view, R.id.qib4, "field 'qib4'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib5, "field 'qib5' and method 'onClick'");
    target.qib5 = Utils.castView(view, R.id.qib5, "field 'qib5'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib6, "field 'qib6' and method 'onClick'");
    target.qib6 = Utils.castView(view, R.id.qib6, "field 'qib6'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // qibtype, rv, qibleft and qibright are only assigned here; no listener is attached to them in
    // this binding.
    target.qibtype = Utils.findRequiredViewAsType(source, R.id.qibtype, "field 'qibtype'", QMUIAlphaImageButton.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);


    target.qibleft = Utils.findRequiredViewAsType(source, R.id.qibleft, "field 'qibleft'", QMUIAlphaImageButton.class);
    target.qibright = Utils.findRequiredViewAsType(source, R.id.qibright, "field 'qibright'", QMUIAlphaImageButton.class);
  }

  /**
   * Does nothing, so the fragment keeps its view references after unbind is called.
   */
  @Override
  public void unbind() {
  }
}
