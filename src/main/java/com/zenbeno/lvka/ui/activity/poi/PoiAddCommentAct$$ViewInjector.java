/*
 * Binds the comment screen's views to its fields and routes taps to its click handlers. inject
 * looks up each view by id in source, casts it to the field's type and stores it on the target.
 * The title, the submit button and the back area also get listeners that forward to the target's
 * onClick methods. reset clears every field that inject set, so the target holds no views
 * afterwards; the listeners stay on the views themselves.
 */
package com.zenbeno.lvka.ui.activity.poi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenbeno.lvka.R;

public class PoiAddCommentAct$$ViewInjector<T extends PoiAddCommentAct> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description in its message when the id is absent, so
    // every id here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onClick'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    // The debouncing listener ignores a second tap that arrives before the first has been handed
    // off and re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.poi_comment, "field 'poiComment'");
    target.poiComment = finder.castView(view, R.id.poi_comment, "field 'poiComment'");
    view = finder.findRequiredView(source, R.id.comment_sumbit, "field 'commentSumbit' and method 'onClick'");
    target.commentSumbit = finder.castView(view, R.id.comment_sumbit, "field 'commentSumbit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_star, "field 'commentStar'");
    target.commentStar = finder.castView(view, R.id.comment_star, "field 'commentStar'");
    view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout', method 'onClick', and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The back area runs both handlers, the view-taking one first. That one finishes the
        // screen, so the no-argument one runs on a screen that is already finishing.
        target.onClick(p0);
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view = finder.findRequiredView(source, R.id.titl_rl, "field 'titlRl'");
    target.titlRl = finder.castView(view, R.id.titl_rl, "field 'titlRl'");
  }

  @Override public void reset(T target) {
    target.titleTv = null;
    target.poiComment = null;
    target.commentSumbit = null;
    target.commentStar = null;
    target.leftImg = null;
    target.backLayout = null;
    target.tvRight = null;
    target.llRight = null;
    target.titlRl = null;
  }
}
