/*
 * Binds PoiDetailActivity's views by id and routes taps on title_back, sign_detail_collect and
 * sign_detail_share to its onClick(View). inject looks up each required view in source, casts it
 * into the matching target field and attaches a DebouncingOnClickListener to the three tappable
 * ones. reset later nulls the same nine fields. The target's fields must be at least
 * package-visible, since they are assigned from this class, and the layout must hold every id,
 * because findRequiredView fails on a missing one.
 */
package com.zenbeno.lvka.ui.activity.poi;

import android.view.View;

import butterknife.ButterKnife;

import com.zenbeno.lvka.R;

public class PoiDetailActivity$$ViewInjector<T extends com.zenbeno.lvka.ui.activity.poi.PoiDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    // The description text only appears in the error raised when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onClick'");
    target.title_back = finder.castView(view, R.id.title_back, "field 'title_back'");
    // DebouncingOnClickListener ignores a further click that arrives before the next frame, so a
    // fast double tap runs onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.poi_imgs, "field 'poi_imgs'");
    target.poi_imgs = finder.castView(view, R.id.poi_imgs, "field 'poi_imgs'");
    view = finder.findRequiredView(source, R.id.poi_comments, "field 'poi_comments'");
    target.poi_comments = finder.castView(view, R.id.poi_comments, "field 'poi_comments'");
    view = finder.findRequiredView(source, R.id.poi_frame, "field 'poi_frame'");
    target.poi_frame = finder.castView(view, R.id.poi_frame, "field 'poi_frame'");
    view = finder.findRequiredView(source, R.id.sign_detail_collect, "field 'sign_detail_collect' and method 'onClick'");
    target.sign_detail_collect = finder.castView(view, R.id.sign_detail_collect, "field 'sign_detail_collect'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sign_detail_share, "field 'sign_detail_share' and method 'onClick'");
    target.sign_detail_share = finder.castView(view, R.id.sign_detail_share, "field 'sign_detail_share'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears each field that inject set, so the activity no longer holds those views; the listeners
   * stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.title_tv = null;
    target.img_back = null;
    target.title_back = null;
    target.tabs = null;
    target.poi_imgs = null;
    target.poi_comments = null;
    target.poi_frame = null;
    target.sign_detail_collect = null;
    target.sign_detail_share = null;
  }
}
