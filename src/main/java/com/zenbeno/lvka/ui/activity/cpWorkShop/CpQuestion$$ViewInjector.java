/*
 * Binds the seven child views of a CpQuestion to its package-visible fields, and unbinds them
 * again. inject looks up each view by id inside source through the Finder and casts it to the
 * field's type. findRequiredView fails, naming the quoted field, when the layout has no view with
 * that id. reset nulls the same seven fields so the target no longer refers to those views.
 */
package com.zenbeno.lvka.ui.activity.cpWorkShop;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenbeno.lvka.R;

public class CpQuestion$$ViewInjector<T extends CpQuestion> implements ButterKnife.Injector<T> {
  /**
   * The quoted string passed with each lookup only names the field in the error raised when the
   * view is missing or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_cursor, "field 'questionCursor'");
    target.questionCursor = finder.castView(view, R.id.question_cursor, "field 'questionCursor'");
    view = finder.findRequiredView(source, R.id.question_title, "field 'questionTitle'");
    target.questionTitle = finder.castView(view, R.id.question_title, "field 'questionTitle'");
    view = finder.findRequiredView(source, R.id.question_top, "field 'questionTop'");
    target.questionTop = finder.castView(view, R.id.question_top, "field 'questionTop'");
    view = finder.findRequiredView(source, R.id.question_bottom, "field 'questionBottom'");
    target.questionBottom = finder.castView(view, R.id.question_bottom, "field 'questionBottom'");
    view = finder.findRequiredView(source, R.id.question_tabs, "field 'questionTabs'");
    target.questionTabs = finder.castView(view, R.id.question_tabs, "field 'questionTabs'");
    view = finder.findRequiredView(source, R.id.question_two, "field 'questionTwo'");
    target.questionTwo = finder.castView(view, R.id.question_two, "field 'questionTwo'");
    view = finder.findRequiredView(source, R.id.question_three, "field 'questionThree'");
    target.questionThree = finder.castView(view, R.id.question_three, "field 'questionThree'");
  }

  /**
   * Clears exactly the fields that inject set, so they stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.questionCursor = null;
    target.questionTitle = null;
    target.questionTop = null;
    target.questionBottom = null;
    target.questionTabs = null;
    target.questionTwo = null;
    target.questionThree = null;
  }
}
