/*
 * Binds the back icon, back layout and search box of SearchPoiAddress and routes clicks on the
 * back layout to target.onClick. The DebouncingOnClickListener drops extra clicks that arrive
 * before the current one is handled. reset nulls the three fields but leaves the listener on the
 * view.
 */
package com.zenbeno.lvka.ui.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenbeno.lvka.R;

public class SearchPoiAddress$$ViewInjector<T extends com.zenbeno.lvka.ui.activity.search.SearchPoiAddress> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
		target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
		// The label names both the field and the method, so a missing id reports both bindings.
		view = finder.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
		target.backLayout = finder.castView(view, R.id.back_layout, "field 'backLayout'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.onClick();
			}
		});
		view = finder.findRequiredView(source, R.id.search_content, "field 'search_content'");
		target.search_content = finder.castView(view, R.id.search_content, "field 'search_content'");
	}

	@Override
	public void reset(T target) {
		target.leftImg = null;
		target.backLayout = null;
		target.search_content = null;
	}
}
