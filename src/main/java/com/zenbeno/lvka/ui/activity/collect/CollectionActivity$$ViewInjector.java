/*
 * Binds CollectionActivity's views for ButterKnife. inject looks up each of the eleven view ids,
 * casts the view to its field's type and assigns it straight to the activity's package-visible
 * field. reset sets the same eleven fields back to null. The three tab containers also get a click
 * listener that forwards to the activity's single onClick, which tells the tabs apart by view id.
 * ButterKnife.inject(this) in onCreate runs inject, so the fields are usable only after that call.
 */
package com.zenbeno.lvka.ui.activity.collect;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenbeno.lvka.R;

public class CollectionActivity$$ViewInjector<T extends CollectionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id; the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.collect_foot, "field 'collectFoot'");
    target.collectFoot = finder.castView(view, R.id.collect_foot, "field 'collectFoot'");
    view = finder.findRequiredView(source, R.id.select_foot, "field 'selectFoot'");
    // The select_* indicators are plain View fields, so they are assigned without a cast.
    target.selectFoot = view;
    view = finder.findRequiredView(source, R.id.rl_collect_foot, "field 'rlCollectFoot' and method 'onClick'");
    target.rlCollectFoot = finder.castView(view, R.id.rl_collect_foot, "field 'rlCollectFoot'");
    // The debouncing listener ignores clicks that follow too closely on one already handled, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_line, "field 'collectLine'");
    target.collectLine = finder.castView(view, R.id.collect_line, "field 'collectLine'");
    view = finder.findRequiredView(source, R.id.select_line, "field 'selectLine'");
    target.selectLine = view;
    view = finder.findRequiredView(source, R.id.rl_collect_line, "field 'rlCollectLine' and method 'onClick'");
    target.rlCollectLine = finder.castView(view, R.id.rl_collect_line, "field 'rlCollectLine'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.collect_content, "field 'collectContent'");
    target.collectContent = finder.castView(view, R.id.collect_content, "field 'collectContent'");
    view = finder.findRequiredView(source, R.id.activity_collection, "field 'activityCollection'");
    target.activityCollection = finder.castView(view, R.id.activity_collection, "field 'activityCollection'");
    view = finder.findRequiredView(source, R.id.collect_note, "field 'collectNote'");
    target.collectNote = finder.castView(view, R.id.collect_note, "field 'collectNote'");
    view = finder.findRequiredView(source, R.id.select_note, "field 'selectNote'");
    target.selectNote = view;
    view = finder.findRequiredView(source, R.id.rl_collect_note, "field 'rlCollectNote' and method 'onClick'");
    target.rlCollectNote = finder.castView(view, R.id.rl_collect_note, "field 'rlCollectNote'");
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
   * Only the fields are nulled; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.collectFoot = null;
    target.selectFoot = null;
    target.rlCollectFoot = null;
    target.collectLine = null;
    target.selectLine = null;
    target.rlCollectLine = null;
    target.collectContent = null;
    target.activityCollection = null;
    target.collectNote = null;
    target.selectNote = null;
    target.rlCollectNote = null;
  }
}
