/*
 * Binds the six views of a recommended-user card to the fragment's fields and clears them again.
 * inject looks up each id in the source with findRequiredView, which throws when the id is absent
 * from the layout, then casts the view to the field's declared type. The description strings only
 * label the field in those error messages. reset nulls the same six fields, which the fragment
 * triggers from onDestroyView.
 */
package com.zenbeno.lvka.ui.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenbeno.lvka.R;

public class RecommanFragmentItem$$ViewInjector<T extends com.zenbeno.lvka.ui.activity.search.RecommanFragmentItem> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
		target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
		view = finder.findRequiredView(source, R.id.user_nickname, "field 'userNickname'");
		target.userNickname = finder.castView(view, R.id.user_nickname, "field 'userNickname'");
		view = finder.findRequiredView(source, R.id.friend_count, "field 'friendCount'");
		target.friendCount = finder.castView(view, R.id.friend_count, "field 'friendCount'");
		view = finder.findRequiredView(source, R.id.add_atten_icon, "field 'addAttenIcon'");
		target.addAttenIcon = finder.castView(view, R.id.add_atten_icon, "field 'addAttenIcon'");
		view = finder.findRequiredView(source, R.id.add_atten_text, "field 'addAttenText'");
		target.addAttenText = finder.castView(view, R.id.add_atten_text, "field 'addAttenText'");
		view = finder.findRequiredView(source, R.id.add_attention, "field 'addAttention'");
		target.addAttention = finder.castView(view, R.id.add_attention, "field 'addAttention'");
	}

	@Override
	public void reset(T target) {
		target.userHead = null;
		target.userNickname = null;
		target.friendCount = null;
		target.addAttenIcon = null;
		target.addAttenText = null;
		target.addAttention = null;
	}
}
