/*
 * Copies four required views into NoteHomeFragment's fields in inject and clears the same four in
 * reset. Since a fragment's views are rebuilt with its layout, reset is where the old references
 * are let go, and inject must run again before they are used.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.view.View;

import butterknife.ButterKnife;

import com.zenbeno.lvka.R;

/**
 * Binds the note list tab's radio group, its two tabs and add_part; no clicks are wired.
 */
public class NoteHomeFragment$$ViewInjector<T extends com.zenbeno.lvka.ui.activity.travelnote.NoteHomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_radio, "field 'mainRadio'");
    target.mainRadio = finder.castView(view, R.id.main_radio, "field 'mainRadio'");
    view = finder.findRequiredView(source, R.id.rb_note_rot, "field 'rbNoteRot'");
    target.rbNoteRot = finder.castView(view, R.id.rb_note_rot, "field 'rbNoteRot'");
    view = finder.findRequiredView(source, R.id.add_part, "field 'addPart'");
    target.addPart = finder.castView(view, R.id.add_part, "field 'addPart'");
    view = finder.findRequiredView(source, R.id.rb_note_new, "field 'rbNoteNew'");
    target.rbNoteNew = finder.castView(view, R.id.rb_note_new, "field 'rbNoteNew'");
  }

  @Override public void reset(T target) {
    target.mainRadio = null;
    target.rbNoteRot = null;
    target.addPart = null;
    target.rbNoteNew = null;
  }
}
