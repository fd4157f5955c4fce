/*
 * Connects NoteModelSelectAct to its layout: eight required views are cast into its fields, and
 * back_layout and ll_right get debounced listeners that call its onClick(View). reset nulls those
 * eight fields.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenbeno.lvka.R;

/**
 * Binds the style grid screen's fields; back and "完成" go to onClick(View).
 */
public class NoteModelSelectAct$$ViewInjector<T extends com.zenbeno.lvka.ui.activity.travelnote.NoteModelSelectAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.part_model_list, "field 'partModelList'");
    target.partModelList = finder.castView(view, R.id.part_model_list, "field 'partModelList'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // left_img is kept as a field only; back taps are taken by its container back_layout.
    view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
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
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    // tv_right is bound as a field only. Taps on the right side reach onClick through ll_right, so
    // the handler receives ll_right and must check R.id.ll_right, not R.id.tv_right.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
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
    view = finder.findRequiredView(source, R.id.titl_rl, "field 'titlRl'");
    target.titlRl = finder.castView(view, R.id.titl_rl, "field 'titlRl'");
  }

  /**
   * Nulls all eight fields; the two listeners stay on back_layout and ll_right.
   */
  @Override public void reset(T target) {
    target.partModelList = null;
    target.progressBar = null;
    target.leftImg = null;
    target.backLayout = null;
    target.titleTv = null;
    target.tvRight = null;
    target.llRight = null;
    target.titlRl = null;
  }
}
