/*
 * Binds the twelve views of a CpRoomInput screen to its fields and wires its three click targets.
 * inject finds each required view by id inside source and casts it to the field type. For
 * title_back, rl_btn_left and rl_btn_right it also sets a DebouncingOnClickListener that forwards
 * the click to target.onClick, so all three share one handler that switches on the view id. reset
 * nulls the fields but leaves the click listeners on the views.
 */
package com.zenbeno.lvka.ui.activity.cpWorkShop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenbeno.lvka.R;

/**
 * T lets one binder serve CpRoomInput and any subclass, since it only touches fields and the
 * onClick method declared there.
 */
public class CpRoomInput$$ViewInjector<T extends CpRoomInput> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_1, "field 'input1'");
    target.input1 = finder.castView(view, R.id.input_1, "field 'input1'");
    view = finder.findRequiredView(source, R.id.input_2, "field 'input2'");
    target.input2 = finder.castView(view, R.id.input_2, "field 'input2'");
    view = finder.findRequiredView(source, R.id.input_3, "field 'input3'");
    target.input3 = finder.castView(view, R.id.input_3, "field 'input3'");
    view = finder.findRequiredView(source, R.id.input_4, "field 'input4'");
    target.input4 = finder.castView(view, R.id.input_4, "field 'input4'");
    view = finder.findRequiredView(source, R.id.ll_input, "field 'llInput'");
    target.llInput = finder.castView(view, R.id.ll_input, "field 'llInput'");
    // The message names both the field and the onClick method, since a missing title_back view
    // breaks both bindings.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches onClick once.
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
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
    target.btnLeft = finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view = finder.findRequiredView(source, R.id.rl_btn_left, "field 'rlBtnLeft' and method 'onClick'");
    target.rlBtnLeft = finder.castView(view, R.id.rl_btn_left, "field 'rlBtnLeft'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.rl_btn_right, "field 'rlBtnRight' and method 'onClick'");
    target.rlBtnRight = finder.castView(view, R.id.rl_btn_right, "field 'rlBtnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
  }

  /**
   * Only fields are cleared; the views keep the click listeners set in inject, and those listeners
   * still refer to target.
   */
  @Override public void reset(T target) {
    target.input1 = null;
    target.input2 = null;
    target.input3 = null;
    target.input4 = null;
    target.llInput = null;
    target.titleBack = null;
    target.titleTv = null;
    target.btnLeft = null;
    target.rlBtnLeft = null;
    target.btnRight = null;
    target.rlBtnRight = null;
    target.llParent = null;
  }
}
