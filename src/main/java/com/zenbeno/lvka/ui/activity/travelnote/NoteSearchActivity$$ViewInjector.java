/*
 * Binds the search screen's fields to views looked up by id in the given source and wires the back
 * button, while reset clears those references again.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;

public class NoteSearchActivity$$ViewInjector<T extends com.zenbeno.lvka.ui.activity.travelnote.NoteSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
    // findRequiredView fails with the quoted description when the id is missing, so each of these
    // ids has to exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap on back reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.search_content, "field 'searchContent'");
    target.searchContent = finder.castView(view, R.id.search_content, "field 'searchContent'");
    view = finder.findRequiredView(source, R.id.note_list, "field 'noteList'");
    target.noteList = finder.castView(view, R.id.note_list, "field 'noteList'");
  }

  /**
   * Nulling the fields lets the activity release its views after unbinding.
   */
  @Override public void reset(T target) {
    target.leftImg = null;
    target.backLayout = null;
    target.searchContent = null;
    target.noteList = null;
  }
}
