/*
 * Binds the detail screen's layout views to the activity's fields and routes their clicks to the
 * activity's onClick. inject runs once per screen: for each id it calls findRequiredView, casts
 * the view with castView, stores it in the matching field, and for the clickable ids attaches a
 * listener that forwards the click. reset clears the same fields afterwards so the activity no
 * longer holds its views. The activity must have fields with these names and types and a public
 * onClick(View) for this code to compile.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zenbeno.lvka.R;

public class NoteDetailActivity$$ViewInjector<T extends com.zenbeno.lvka.ui.activity.travelnote.NoteDetailActivity > implements ButterKnife.Injector<T> {
  /**
   * The description strings passed to findRequiredView and castView only name the field and method
   * in the exception thrown when an id is missing from the layout or its view has an unexpected
   * type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
    // title_back is both stored and clickable, so one lookup serves the field assignment and the
    // listener setup that follows.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = (RelativeLayout) finder.castView(view, R.id.title_back, "field 'titleBack'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap cannot start the same action twice; doClick hands the view to the
    // activity so its switch can pick the action by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // sign_detail_share gets no listener here because the activity sets its click handler itself
    // in onCreate.
    view = finder.findRequiredView(source, R.id.sign_detail_share, "field 'signDetailShare'");
    target.signDetailShare = (ImageView) finder.castView(view, R.id.sign_detail_share, "field 'signDetailShare'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = (SubsamplingScaleImageView) finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.btn_shang, "field 'btnShang' and method 'onClick'");
    target.btnShang = (ImageView) finder.castView(view, R.id.btn_shang, "field 'btnShang'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_collect, "field 'btnCollect' and method 'onClick'");
    target.btnCollect = (ImageView) finder.castView(view, R.id.btn_collect, "field 'btnCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_zan, "field 'btnZan' and method 'onClick'");
    target.btnZan = (ImageView) finder.castView(view, R.id.btn_zan, "field 'btnZan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onClick'");
    target.btnComment = (ImageView) finder.castView(view, R.id.btn_comment, "field 'btnComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvZan, "field 'tvZan' and method 'onClick'");
    target.tvZan = (TextView) finder.castView(view, R.id.tvZan, "field 'tvZan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment' and method 'onClick'");
    target.tvComment = (TextView) finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvCollect, "field 'tvCollect' and method 'onClick'");
    target.tvCollect = (TextView) finder.castView(view, R.id.tvCollect, "field 'tvCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvShang, "field 'tvShang' and method 'onClick'");
    target.tvShang = (TextView) finder.castView(view, R.id.tvShang, "field 'tvShang'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // operate_count is bound as a field only and takes no click handler.
    view = finder.findRequiredView(source, R.id.operate_count, "field 'operateCount'");
    target.operateCount = (LinearLayout) finder.castView(view, R.id.operate_count, "field 'operateCount'");
  }

  /**
   * Only the view fields are nulled; the listeners attached in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.imgBack = null;
    target.titleBack = null;
    target.signDetailShare = null;
    target.imageView = null;
    target.btnShang = null;
    target.btnCollect = null;
    target.btnZan = null;
    target.btnComment = null;
    target.tvZan = null;
    target.tvComment = null;
    target.tvCollect = null;
    target.tvShang = null;
    target.operateCount = null;
  }
}
