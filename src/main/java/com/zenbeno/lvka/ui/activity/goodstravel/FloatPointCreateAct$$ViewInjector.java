/*
 * Binds the floating-point creation screen's views into the activity's fields by resource id, and
 * routes clicks on seven of them to the activity's single onClick handler. inject runs once after
 * the layout is set and fills all 22 fields in one pass. reset sets the same 22 fields back to
 * null, so the activity stops holding the views. Each lookup goes through the ButterKnife Finder,
 * which resolves ids against the given source object.
 */
package com.zenbeno.lvka.ui.activity.goodstravel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenbeno.lvka.R;

/**
 * The injector is parameterised on the activity type, so it writes straight into that activity's
 * package-private view fields.
 */
public class FloatPointCreateAct$$ViewInjector<T extends com.zenbeno.lvka.ui.activity.goodstravel.FloatPointCreateAct> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails here with the quoted
   * description rather than leaving a field null. The fields are assigned in layout-id order, not
   * in field-declaration order.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup and before the next one reassigns the local.
    View view;
    view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
    // The description mentions both the field and the method because this view is stored and also
    // given a click listener.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // DebouncingOnClickListener drops a second tap that arrives before the first one's handling
    // has finished, so a double tap does not fire onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every listener forwards the tapped view, and onClick tells the cases apart by the
          // view's id.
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
    view = finder.findRequiredView(source, R.id.float_point_img, "field 'floatPointImg' and method 'onClick'");
    target.floatPointImg = finder.castView(view, R.id.float_point_img, "field 'floatPointImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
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
    view = finder.findRequiredView(source, R.id.tv_real_name, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tv_real_name, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.right_img1, "field 'rightImg1'");
    target.rightImg1 = finder.castView(view, R.id.right_img1, "field 'rightImg1'");
    view = finder.findRequiredView(source, R.id.rl_real_name, "field 'rlRealName' and method 'onClick'");
    target.rlRealName = finder.castView(view, R.id.rl_real_name, "field 'rlRealName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.right_img2, "field 'rightImg2'");
    target.rightImg2 = finder.castView(view, R.id.right_img2, "field 'rightImg2'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.right_img3, "field 'rightImg3'");
    target.rightImg3 = finder.castView(view, R.id.right_img3, "field 'rightImg3'");
    view = finder.findRequiredView(source, R.id.rl_location, "field 'rlLocation' and method 'onClick'");
    target.rlLocation = finder.castView(view, R.id.rl_location, "field 'rlLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The two edit fields and their containers are bound without listeners, because checkData
    // reads their text directly.
    view = finder.findRequiredView(source, R.id.et_introduction, "field 'etIntroduction'");
    target.etIntroduction = finder.castView(view, R.id.et_introduction, "field 'etIntroduction'");
    view = finder.findRequiredView(source, R.id.rl_introduction, "field 'rlIntroduction'");
    target.rlIntroduction = finder.castView(view, R.id.rl_introduction, "field 'rlIntroduction'");
    view = finder.findRequiredView(source, R.id.et_intent, "field 'etIntent'");
    target.etIntent = finder.castView(view, R.id.et_intent, "field 'etIntent'");
    view = finder.findRequiredView(source, R.id.rl_intent, "field 'rlIntent'");
    target.rlIntent = finder.castView(view, R.id.rl_intent, "field 'rlIntent'");
    // This view is only bound; nothing in the activity reads it or attaches a listener to it.
    view = finder.findRequiredView(source, R.id.care, "field 'care'");
    target.care = finder.castView(view, R.id.care, "field 'care'");
  }

  /**
   * The fields are cleared in the same order that inject fills them. Any new binding needs a
   * matching line here.
   */
  @Override public void reset(T target) {
    target.leftImg = null;
    target.backLayout = null;
    target.titleTv = null;
    target.tvRight = null;
    target.llRight = null;
    target.titlRl = null;
    target.floatPointImg = null;
    target.floatGoodsImg = null;
    target.tvRealName = null;
    target.rightImg1 = null;
    target.rlRealName = null;
    target.tvPhone = null;
    target.rightImg2 = null;
    target.rlPhone = null;
    target.tvLocation = null;
    target.rightImg3 = null;
    target.rlLocation = null;
    target.etIntroduction = null;
    target.rlIntroduction = null;
    target.etIntent = null;
    target.rlIntent = null;
    target.care = null;
  }
}
