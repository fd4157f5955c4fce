/*
 * Binds a CollectLineFragment's two views for ButterKnife. inject looks up the grid and the
 * collection view by id in the source and assigns them to the fragment's fields, and it fails if
 * either view is missing. reset sets both fields back to null.
 */
package com.zenbeno.lvka.ui.activity.collect;

import android.view.View;

import butterknife.ButterKnife;

import com.zenbeno.lvka.R;

public class CollectLineFragment$$ViewInjector<T extends com.zenbeno.lvka.ui.activity.collect.CollectLineFragment> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.collect_line_grid, "field 'collectLineGrid'");
		target.collectLineGrid = finder.castView(view, R.id.collect_line_grid, "field 'collectLineGrid'");
		view = finder.findRequiredView(source, R.id.activity_collection, "field 'activityCollection'");
		target.activityCollection = finder.castView(view, R.id.activity_collection, "field 'activityCollection'");
	}

	@Override
	public void reset(T target) {
		target.collectLineGrid = null;
		target.activityCollection = null;
	}
}
