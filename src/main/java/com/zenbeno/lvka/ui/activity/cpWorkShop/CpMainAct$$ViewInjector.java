/*
 * Binds the CpMainAct layout to the activity's fields. inject looks up twenty-three required views
 * by id in source and casts each into the matching field of target. It also wires six of those
 * views to target.onClick through debouncing listeners. reset nulls the same fields. The fields
 * are usable only after ButterKnife.inject(this) in CpMainAct runs inject.
 */
package com.zenbeno.lvka.ui.activity.cpWorkShop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenbeno.lvka.R;

public class CpMainAct$$ViewInjector<T extends CpMainAct> implements ButterKnife.Injector<T> {
  /**
   * The finder resolves every id against source. findRequiredView fails, quoting the description
   * string, when an id is absent, so each id here must exist in activity_cp_main. castView
   * converts the found view to the declared type of the target field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every lookup. Each listener must therefore be attached
    // right after its own lookup, before view is reassigned to the next id.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The debouncing listener drops a click that arrives before it re-enables itself on a later
    // main-thread post, so a double tap does not run onClick twice. target.onClick then switches
    // on the view id to pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.rl_stairs, "field 'rlStairs'");
    target.rlStairs = finder.castView(view, R.id.rl_stairs, "field 'rlStairs'");
    view = finder.findRequiredView(source, R.id.cp_voice, "field 'cpVoice' and method 'onClick'");
    target.cpVoice = finder.castView(view, R.id.cp_voice, "field 'cpVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cp_share, "field 'cpShare' and method 'onClick'");
    target.cpShare = finder.castView(view, R.id.cp_share, "field 'cpShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // cpQuestions is cast to the custom CpQuestion type and gets no listener here. It is shown or
    // hidden by CpMainAct.onClick and saveAnswer.
    view = finder.findRequiredView(source, R.id.cp_questions, "field 'cpQuestions'");
    target.cpQuestions = finder.castView(view, R.id.cp_questions, "field 'cpQuestions'");
    view = finder.findRequiredView(source, R.id.progress_in, "field 'progressIn'");
    target.progressIn = finder.castView(view, R.id.progress_in, "field 'progressIn'");
    view = finder.findRequiredView(source, R.id.progress_out, "field 'progressOut'");
    target.progressOut = finder.castView(view, R.id.progress_out, "field 'progressOut'");
    view = finder.findRequiredView(source, R.id.bottom_left, "field 'bottomLeft'");
    target.bottomLeft = finder.castView(view, R.id.bottom_left, "field 'bottomLeft'");
    view = finder.findRequiredView(source, R.id.tv_start_answer, "field 'tvStartAnswer'");
    target.tvStartAnswer = finder.castView(view, R.id.tv_start_answer, "field 'tvStartAnswer'");
    // This listener is the only way into the question panel. CpMainAct.onClick decides whether to
    // open it, based on power and CurrentType.
    view = finder.findRequiredView(source, R.id.rl_quseyion_area, "field 'rlQuseyionArea' and method 'onClick'");
    target.rlQuseyionArea = finder.castView(view, R.id.rl_quseyion_area, "field 'rlQuseyionArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_right, "field 'bottomRight'");
    target.bottomRight = finder.castView(view, R.id.bottom_right, "field 'bottomRight'");
    // cpChat is bound without a listener. CpMainAct attaches its own click handler only when the
    // room reports a successful pairing.
    view = finder.findRequiredView(source, R.id.cp_chat, "field 'cpChat'");
    target.cpChat = finder.castView(view, R.id.cp_chat, "field 'cpChat'");
    view = finder.findRequiredView(source, R.id.pll_view, "field 'pllView'");
    target.pllView = finder.castView(view, R.id.pll_view, "field 'pllView'");
    view = finder.findRequiredView(source, R.id.user_head_other, "field 'userHeadOther'");
    target.userHeadOther = finder.castView(view, R.id.user_head_other, "field 'userHeadOther'");
    view = finder.findRequiredView(source, R.id.user_head_me, "field 'userHeadMe'");
    target.userHeadMe = finder.castView(view, R.id.user_head_me, "field 'userHeadMe'");
    view = finder.findRequiredView(source, R.id.progress_tip, "field 'progressTip'");
    target.progressTip = finder.castView(view, R.id.progress_tip, "field 'progressTip'");
  }

  /**
   * reset clears every field assigned in inject. The click listeners stay on the views themselves;
   * only the activity's references are dropped.
   */
  @Override public void reset(T target) {
    target.imgBack = null;
    target.titleBack = null;
    target.titleTv = null;
    target.btnLeft = null;
    target.rlBtnLeft = null;
    target.btnRight = null;
    target.rlBtnRight = null;
    target.llParent = null;
    target.rlStairs = null;
    target.cpVoice = null;
    target.cpShare = null;
    target.cpQuestions = null;
    target.progressIn = null;
    target.progressOut = null;
    target.bottomLeft = null;
    target.tvStartAnswer = null;
    target.rlQuseyionArea = null;
    target.bottomRight = null;
    target.cpChat = null;
    target.pllView = null;
    target.userHeadOther = null;
    target.userHeadMe = null;
    target.progressTip = null;
  }
}
