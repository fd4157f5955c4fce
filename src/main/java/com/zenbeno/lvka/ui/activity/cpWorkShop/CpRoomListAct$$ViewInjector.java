/*
 * Binds the ten view fields of a CpRoomListAct to views found by id and wires four of those views
 * to its onClick handler. inject runs when the activity calls ButterKnife.inject, and reset clears
 * what inject set. Each view is looked up with findRequiredView, so a layout that lacks any of
 * these ids fails during injection with a message naming the field. Without that check, a null
 * field would be left in place and would crash later, somewhere less obvious.
 */
package com.zenbeno.lvka.ui.activity.cpWorkShop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zenbeno.lvka.R;

public class CpRoomListAct$$ViewInjector<T extends CpRoomListAct> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each cast reads the view just found, and a click
    // listener must be attached before the next lookup overwrites the local.
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = (View) finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = (RelativeLayout) finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Title back, right button, search and add all share target.onClick, which tells them apart by
    // view id. The debouncing wrapper drops further clicks on any bound view until the main thread
    // runs its queued re-enable, so one quick double tap is handled once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = (View) finder.findRequiredView(source, R.id.btn_left, "field 'btnLeft'");
    target.btnLeft = (ImageView) finder.castView(view, R.id.btn_left, "field 'btnLeft'");
    view = (View) finder.findRequiredView(source, R.id.rl_btn_left, "field 'rlBtnLeft'");
    target.rlBtnLeft = (RelativeLayout) finder.castView(view, R.id.rl_btn_left, "field 'rlBtnLeft'");
    view = (View) finder.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = (ImageView) finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.rl_btn_right, "field 'rlBtnRight'");
    target.rlBtnRight = (RelativeLayout) finder.castView(view, R.id.rl_btn_right, "field 'rlBtnRight'");
    view = (View) finder.findRequiredView(source, R.id.room_list, "field 'roomList'");
    target.roomList = (PullToRefreshGridView) finder.castView(view, R.id.room_list, "field 'roomList'");
    view = (View) finder.findRequiredView(source, R.id.room_search, "field 'roomSearch' and method 'onClick'");
    target.roomSearch = (TextView) finder.castView(view, R.id.room_search, "field 'roomSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.room_add, "field 'roomAdd' and method 'onClick'");
    target.roomAdd = (TextView) finder.castView(view, R.id.room_add, "field 'roomAdd'");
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
   * Sets every field that inject assigned back to null, so the activity no longer holds references
   * to the views. Listeners already attached to the views are left in place.
   */
  @Override public void reset(T target) {
    target.imgBack = null;
    target.titleBack = null;
    target.titleTv = null;
    target.btnLeft = null;
    target.rlBtnLeft = null;
    target.btnRight = null;
    target.rlBtnRight = null;
    target.roomList = null;
    target.roomSearch = null;
    target.roomAdd = null;
  }
}
