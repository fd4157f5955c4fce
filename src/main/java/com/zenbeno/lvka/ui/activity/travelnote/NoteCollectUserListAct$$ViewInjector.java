/*
 * Binds the views of NoteCollectUserListAct's layout to its fields, wires the back button and
 * undoes the binding on reset. inject looks up each id in source, casts the view to the field's
 * type and stores it on target. reset clears the same seven fields so the activity keeps no view
 * references afterwards.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;

public class NoteCollectUserListAct$$ViewInjector<T extends com.zenbeno.lvka.ui.activity.travelnote.NoteCollectUserListAct> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call fails when its id is absent from source and quotes the given
   * description in its error, so all seven ids must exist in the inflated layout before inject
   * runs.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // The back layout's click passes through DebouncingOnClickListener and ends in
    // target.onClick(), which takes no view argument, so p0 is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick();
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
    view = finder.findRequiredView(source, R.id.user_head_list, "field 'userHeadList'");
    target.userHeadList = finder.castView(view, R.id.user_head_list, "field 'userHeadList'");
  }

  @Override public void reset(T target) {
    target.leftImg = null;
    target.backLayout = null;
    target.titleTv = null;
    target.tvRight = null;
    target.llRight = null;
    target.titlRl = null;
    target.userHeadList = null;
  }
}
