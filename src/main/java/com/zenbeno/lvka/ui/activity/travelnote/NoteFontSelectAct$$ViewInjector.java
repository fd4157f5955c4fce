/*
 * Binds the views of NoteFontSelectAct's layout to that activity's fields and wires two click
 * handlers, in the form ButterKnife.inject(this) uses at runtime. inject looks up each id in the
 * given source, casts it to the field's type and stores it. It also attaches click listeners to
 * the back and done containers that forward to the activity's onClick, which tells the two apart
 * by view id. reset clears the same fields so the activity stops holding the views.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.wigdet.ResizeLayout;

/**
 * The bound on T lets one injector serve the activity and any subclass of it.
 */
public class NoteFontSelectAct$$ViewInjector<T extends NoteFontSelectAct> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {

		// view is reused for every lookup. findRequiredView fails with an error quoting its
		// description string when the id is missing from the source, so every id below must exist
		// in the layout.
		View view;
		view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
		// castView converts to the field's declared type and reports the description if the view's
		// class does not match.
		target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
		view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
		target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
		// DebouncingOnClickListener ignores further clicks that arrive before it re-enables
		// itself, so a rapid double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				// target is final so the anonymous listener can capture it; back_layout and
				// ll_right share this one handler.
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
		target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
		view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
		target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
		view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onClick'");
		target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(android.view.View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.titl_rl, "field 'titlRl'");
		target.titlRl = finder.castView(view, R.id.titl_rl, "field 'titlRl'");
		view = finder.findRequiredView(source, R.id.note_content, "field 'noteContent'");
		target.noteContent = finder.castView(view, R.id.note_content, "field 'noteContent'");
		view = finder.findRequiredView(source, R.id.rb_note_key_bord, "field 'rbNoteKeyBord'");
		target.rbNoteKeyBord = finder.castView(view, R.id.rb_note_key_bord, "field 'rbNoteKeyBord'");
		view = finder.findRequiredView(source, R.id.rb_note_font_style, "field 'rbNoteFontStyle'");
		target.rbNoteFontStyle = finder.castView(view, R.id.rb_note_font_style, "field 'rbNoteFontStyle'");
		view = finder.findRequiredView(source, R.id.rb_note_font_color, "field 'rbNoteFontColor'");
		target.rbNoteFontColor = finder.castView(view, R.id.rb_note_font_color, "field 'rbNoteFontColor'");
		view = finder.findRequiredView(source, R.id.rb_note_font_center, "field 'rbNoteFontCenter'");
		target.rbNoteFontCenter = finder.castView(view, R.id.rb_note_font_center, "field 'rbNoteFontCenter'");
		view = finder.findRequiredView(source, R.id.rb_note_font_left, "field 'rbNoteFontLeft'");
		target.rbNoteFontLeft = finder.castView(view, R.id.rb_note_font_left, "field 'rbNoteFontLeft'");
		view = finder.findRequiredView(source, R.id.rb_note_font_right, "field 'rbNoteFontRight'");
		target.rbNoteFontRight = finder.castView(view, R.id.rb_note_font_right, "field 'rbNoteFontRight'");
		view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
		target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
		view = finder.findRequiredView(source, R.id.note_select_content, "field 'noteSelectContent'");
		target.noteSelectContent = finder.castView(view, R.id.note_select_content, "field 'noteSelectContent'");
		view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
		target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
		view = finder.findRequiredView(source, R.id.content_area, "field 'contentArea'");
		target.contentArea = finder.castView(view, R.id.content_area, "field 'contentArea'");
		view = finder.findRequiredView(source, R.id.rb_note_font_size, "field 'rbNoteFontSize'");
		target.rbNoteFontSize = finder.castView(view, R.id.rb_note_font_size, "field 'rbNoteFontSize'");
	}

	@Override
	public void reset(T target) {
		// Nulls exactly the fields set in inject, so touching them after reset throws
		// NullPointerException; the click listeners stay attached to the views themselves.
		target.leftImg = null;
		target.backLayout = null;
		target.titleTv = null;
		target.tvRight = null;
		target.llRight = null;
		target.titlRl = null;
		target.noteContent = null;
		target.rbNoteKeyBord = null;
		target.rbNoteFontStyle = null;
		target.rbNoteFontColor = null;
		target.rbNoteFontCenter = null;
		target.rbNoteFontLeft = null;
		target.rbNoteFontRight = null;
		target.tabs = null;
		target.noteSelectContent = null;
		target.llParent = null;
		target.contentArea = null;
		target.rbNoteFontSize = null;
	}
}
