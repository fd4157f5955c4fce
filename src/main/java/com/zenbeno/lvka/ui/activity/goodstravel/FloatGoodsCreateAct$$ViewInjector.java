/*
 * Binds the views of the FloatGoodsCreateAct layout to its fields and routes clicks on three of
 * them to its onClick. inject looks up each view by id in the source, casts it into the matching
 * field of the target, and for back_layout, ll_right and float_goods_img also attaches a listener
 * that passes the clicked view to target.onClick. reset sets all nine fields back to null so the
 * target stops holding the views. inject has to run before the target reads any of these fields,
 * which FloatGoodsCreateAct does by calling ButterKnife.inject in onCreate.
 */
package com.zenbeno.lvka.ui.activity.goodstravel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenbeno.lvka.R;

public class FloatGoodsCreateAct$$ViewInjector<T extends com.zenbeno.lvka.ui.activity.goodstravel.FloatGoodsCreateAct>
        implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required, so a layout without this id makes ButterKnife fail here instead of
    // leaving a null field; the quoted text only names the field in that error.
    view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onClick'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.titl_rl, "field 'titlRl'");
    target.titlRl = finder.castView(view, R.id.titl_rl, "field 'titlRl'");
    view = finder.findRequiredView(source, R.id.float_goods_img, "field 'floatGoodsImg' and method 'onClick'");
    target.floatGoodsImg = finder.castView(view, R.id.float_goods_img, "field 'floatGoodsImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_intent, "field 'etIntent'");
    target.etIntent = finder.castView(view, R.id.et_intent, "field 'etIntent'");
    view = finder.findRequiredView(source, R.id.rl_intent, "field 'rlIntent'");
    target.rlIntent = finder.castView(view, R.id.rl_intent, "field 'rlIntent'");
  }

  /**
   * Clears every field that inject set, so the target keeps no references to views from a layout
   * it no longer uses.
   */
  @Override public void reset(T target) {
    target.leftImg = null;
    target.backLayout = null;
    target.titleTv = null;
    target.tvRight = null;
    target.llRight = null;
    target.titlRl = null;
    target.floatGoodsImg = null;
    target.etIntent = null;
    target.rlIntent = null;
  }
}
