/*
 * Binds SearchUserAct's views after its layout is set: inject looks up left_img and back_layout in
 * the source, casts them into the target's fields, and gives back_layout a debouncing click
 * listener that calls target.onClick(). reset nulls both fields again.
 */
package com.zenbeno.lvka.ui.activity.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenbeno.lvka.R;

public class SearchUserAct$$ViewInjector<T extends SearchUserAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
    // back_layout is both stored as a field and wired to the no-argument onClick, so it needs a
    // required lookup like left_img.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.leftImg = null;
    target.backLayout = null;
  }
}
