/*
 * Injects NotePreviewActivity's seven views by id and hooks back_layout and ll_right to its
 * onClick(View) through debounced listeners; reset releases the fields. Both listeners call the
 * same method with the tapped container, so onClick has to compare the view's id with
 * R.id.back_layout and R.id.ll_right.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenbeno.lvka.R;

/**
 * Binds the preview screen's fields; back and "发布" go to onClick(View).
 */
public class NotePreviewActivity$$ViewInjector<T extends com.zenbeno.lvka.ui.activity.travelnote.NotePreviewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onClick'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // tv_right, titl_rl, imageView and title_tv are fields only, with no listener.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.titl_rl, "field 'titlRl'");
    target.titlRl = finder.castView(view, R.id.titl_rl, "field 'titlRl'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
  }

  @Override public void reset(T target) {
    target.backLayout = null;
    target.leftImg = null;
    target.llRight = null;
    target.tvRight = null;
    target.titlRl = null;
    target.imageView = null;
    target.titleTv = null;
  }
}
