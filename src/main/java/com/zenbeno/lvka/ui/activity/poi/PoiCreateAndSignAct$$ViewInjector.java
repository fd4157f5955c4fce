/*
 * Binds the sign-in screen's views to the activity's fields and routes six of them to its click
 * handler. inject looks up each id in the given source, casts the view it finds to the field's
 * declared type and stores it on the target. reset clears the same fields afterwards. inject must
 * run after the layout has been set, because every lookup is required and fails when the id is
 * absent.
 */
package com.zenbeno.lvka.ui.activity.poi;

import android.view.View;

import butterknife.ButterKnife;

import com.zenbeno.lvka.R;

public class PoiCreateAndSignAct$$ViewInjector<T extends com.zenbeno.lvka.ui.activity.poi.PoiCreateAndSignAct> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call throws when the id is not present in source. The quoted text names
   * the field, and any bound method, in that error message. A missing or renamed id in the layout
   * therefore stops injection at the first such field instead of leaving it null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // The same pattern repeats for the six clickable views: back, media picker, address row,
    // publish, description row and video play button. Each gets its own debouncing listener, which
    // passes the clicked view to target.onClick, where the view id picks the action. The
    // debouncing drops a second click that arrives before the first one has been handled.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view = finder.findRequiredView(source, R.id.titl_rl, "field 'titlRl'");
    target.titlRl = finder.castView(view, R.id.titl_rl, "field 'titlRl'");
    view = finder.findRequiredView(source, R.id.select_poi_img, "field 'selectPoiImg' and method 'onClick'");
    target.selectPoiImg = finder.castView(view, R.id.select_poi_img, "field 'selectPoiImg'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.addressName, "field 'addressName'");
    target.addressName = finder.castView(view, R.id.addressName, "field 'addressName'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sign_introduction, "field 'signIntroduction'");
    target.signIntroduction = finder.castView(view, R.id.sign_introduction, "field 'signIntroduction'");
    view = finder.findRequiredView(source, R.id.index_hot_address, "field 'indexHotAddress'");
    target.indexHotAddress = finder.castView(view, R.id.index_hot_address, "field 'indexHotAddress'");
    view = finder.findRequiredView(source, R.id.rl_publish, "field 'rlPublish' and method 'onClick'");
    target.rlPublish = finder.castView(view, R.id.rl_publish, "field 'rlPublish'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_introduction, "field 'rlIntroduction' and method 'onClick'");
    target.rlIntroduction = finder.castView(view, R.id.rl_introduction, "field 'rlIntroduction'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // After a video is picked, the activity replaces this listener with its own. From then on,
    // this binding no longer reaches onClick.
    view = finder.findRequiredView(source, R.id.select_video_play, "field 'selectVideoPlay' and method 'onClick'");
    target.selectVideoPlay = finder.castView(view, R.id.select_video_play, "field 'selectVideoPlay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_cate_info, "field 'llCateInfo'");
    target.llCateInfo = finder.castView(view, R.id.ll_cate_info, "field 'llCateInfo'");
  }

  /**
   * Sets every field assigned in inject back to null. The click listeners stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.leftImg = null;
    target.backLayout = null;
    target.titleTv = null;
    target.tvRight = null;
    target.llRight = null;
    target.titlRl = null;
    target.selectPoiImg = null;
    target.addressName = null;
    target.rlAddress = null;
    target.signIntroduction = null;
    target.indexHotAddress = null;
    target.rlPublish = null;
    target.rlIntroduction = null;
    target.selectVideoPlay = null;
    target.llCateInfo = null;
  }
}
