/*
 * Wires the four layout fields of FontSizeFragment to views found in the given source. It also
 * routes clicks on the small and big size buttons to the fragment's onClick. inject must run after
 * the layout exists. reset clears the same fields and is reached through ButterKnife.reset in
 * onDestroyView.
 */
package com.zenbeno.lvka.ui.activity.travelnote.fontselect;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenbeno.lvka.R;

public class FontSizeFragment$$ViewInjector<T extends com.zenbeno.lvka.ui.activity.travelnote.fontselect.FontSizeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_select_size, "field 'rlSelectSize'");
    target.rlSelectSize = finder.castView(view, R.id.rl_select_size, "field 'rlSelectSize'");
    view = finder.findRequiredView(source, R.id.rl_sizes, "field 'rlSizes'");
    target.rlSizes = finder.castView(view, R.id.rl_sizes, "field 'rlSizes'");
    // findRequiredView throws if the id is absent, and its message names the field and method from
    // this description.
    view = finder.findRequiredView(source, R.id.rl_size_small, "field 'sizeSmall' and method 'onClick'");
    target.sizeSmall = finder.castView(view, R.id.rl_size_small, "field 'sizeSmall'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_size_big, "field 'sizeBig' and method 'onClick'");
    target.sizeBig = finder.castView(view, R.id.rl_size_big, "field 'sizeBig'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.rlSelectSize = null;
    target.rlSizes = null;
    target.sizeSmall = null;
    target.sizeBig = null;
  }
}
