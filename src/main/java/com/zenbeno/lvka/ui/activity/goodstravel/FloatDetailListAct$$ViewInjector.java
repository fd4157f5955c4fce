/*
 * Binds FloatDetailListAct's view fields and its click handling to the inflated layout. inject
 * looks up each of eight ids through the ButterKnife Finder and casts the result into the matching
 * field of target. On four of those views it also installs a DebouncingOnClickListener that
 * forwards to target.onClick, which switches on the view id to pick the action. reset clears the
 * same eight fields, so inject must run once the layout exists, and reset undoes only the field
 * assignments.
 */
package com.zenbeno.lvka.ui.activity.goodstravel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;

public class FloatDetailListAct$$ViewInjector<T extends com.zenbeno.lvka.ui.activity.goodstravel.FloatDetailListAct> implements ButterKnife.Injector<T> {

  /**
   * source is what the Finder searches, here the activity passed to ButterKnife.inject. The single
   * local view is reused for every lookup, so each listener goes on the view found just before it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id here
    // must exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The debouncing wrapper ignores further clicks until it re-enables itself, so a quick double
    // tap cannot run onClick twice; the other three clickable views use the same wrapper.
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
    view = finder.findRequiredView(source, R.id.sign_detail_collect, "field 'signDetailCollect' and method 'onClick'");
    target.signDetailCollect = finder.castView(view, R.id.sign_detail_collect, "field 'signDetailCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sign_detail_share, "field 'signDetailShare' and method 'onClick'");
    target.signDetailShare = finder.castView(view, R.id.sign_detail_share, "field 'signDetailShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.float_list, "field 'floatList'");
    target.floatList = finder.castView(view, R.id.float_list, "field 'floatList'");
    view = finder.findRequiredView(source, R.id.goods_group, "field 'goodsGroup' and method 'onClick'");
    target.goodsGroup = finder.castView(view, R.id.goods_group, "field 'goodsGroup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields inject assigned; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.imgBack = null;
    target.titleBack = null;
    target.titleTv = null;
    target.signDetailCollect = null;
    target.signDetailShare = null;
    target.title = null;
    target.floatList = null;
    target.goodsGroup = null;
  }
}
