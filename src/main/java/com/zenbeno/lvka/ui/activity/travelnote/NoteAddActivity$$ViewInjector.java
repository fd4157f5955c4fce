/*
 * Fills NoteAddActivity's view fields from the layout and wires its tappable views, through
 * debounced listeners, to the activity's single onClick(View). inject performs one find, cast and
 * assign step per field, and reset clears the ten fields again. select_model and select_stick get
 * a listener but no field, so reset has nothing to clear for them. All clickable ids share one
 * handler, so onClick has to tell them apart by the view's id.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenbeno.lvka.R;

/**
 * Binds the editor's fields and sends every bound click, including select_model and select_stick, to
 * onClick(View).
 */
public class NoteAddActivity$$ViewInjector<T extends com.zenbeno.lvka.ui.activity.travelnote.NoteAddActivity> implements ButterKnife.Injector<T> {
  /**
   * finder decides where views are looked up for the given source, such as an activity or a view.
   * Every lookup uses findRequiredView, so a layout without any of these ids fails here instead of
   * leaving a field null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The anonymous listener captures target, which is why target is final. The view then holds a
    // reference to the activity for as long as the listener stays on it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.right_1, "field 'right1' and method 'onClick'");
    target.right1 = finder.castView(view, R.id.right_1, "field 'right1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right_2, "field 'right2' and method 'onClick'");
    target.right2 = finder.castView(view, R.id.right_2, "field 'right2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.home_address, "field 'homeAddress' and method 'onClick'");
    target.homeAddress = finder.castView(view, R.id.home_address, "field 'homeAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.note_add_list, "field 'noteAddList'");
    target.noteAddList = finder.castView(view, R.id.note_add_list, "field 'noteAddList'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.fl_parent, "field 'flParent'");
    target.flParent = finder.castView(view, R.id.fl_parent, "field 'flParent'");
    view = finder.findRequiredView(source, R.id.add_model, "field 'addModel' and method 'onClick'");
    target.addModel = finder.castView(view, R.id.add_model, "field 'addModel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The view is found only to attach its listener; it isn't kept, so the activity can reach it
    // only through the View passed to onClick.
    view = finder.findRequiredView(source, R.id.select_model, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_stick, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the ten fields are nulled; the listeners set in inject remain on their views.
   */
  @Override public void reset(T target) {
    target.titleBack = null;
    target.titleTv = null;
    target.right1 = null;
    target.right2 = null;
    target.imgBack = null;
    target.homeAddress = null;
    target.noteAddList = null;
    target.scrollView = null;
    target.flParent = null;
    target.addModel = null;
  }
}
