/*
 * Checks TerritoryActivity for a user with signs at two places, one of them signed twice. page()
 * finds a pager page by fragment class among the support fragments. The first page lists tribes
 * and opens TribeActivity1 with the tribe's name. The sign radio button turns the pager to page 1,
 * whose grid lists the places and opens their detail.
 */
package com.zenbeno.lvka.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.ui.activity.TerritoryActivity;
import com.zenbeno.lvka.ui.activity.poi.PoiDetailActivity;
import com.zenbeno.lvka.ui.activity.tribe.TribeActivity1;
import com.zenbeno.lvka.ui.fragment.TerritoryFragment;
import com.zenbeno.lvka.ui.fragment.TerritoryFragment1;
import com.zenbeno.lvka.wigdet.MyJazzyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TerritoryActivity: the tribes of the cities one signed in, and the places one signed at. */
@RunWith(RobolectricTestRunner.class)
public class TerritoryTest {

	/**
	 * Returns the view of the first fragment of that class; it returns null when none is attached,
	 * so a caller's findViewById would then throw.
	 */
	private static View page(TerritoryActivity act, Class<? extends Fragment> cls) {
		for (Fragment f : act.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f)) {
				return f.getView();
			}
		}
		return null;
	}

	@Test
	public void twoPagesShowTheTribesAndThePlacesSigned() {
		StubBackend.signIn("看领地的人");
		JSONObject owner = StubBackend.user("领主");
		JSONObject a = People.place("天坛" + System.nanoTime());
		JSONObject b = People.place("景山" + System.nanoTime());
		People.sign(owner, a);
		People.sign(owner, b);
		// b is signed twice, so its cell shows a count of 2 and comes first in the grid.
		People.sign(owner, b);
		TerritoryActivity act = Ui.start(TerritoryActivity.class, new Intent().putExtra("userid", owner.getString("id")));
		assertEquals("领地", ((TextView) act.findViewById(R.id.title_tv)).getText().toString());

		ListView tribes = (ListView) page(act, TerritoryFragment.class).findViewById(R.id.territory_list);
		StubBackend.await(() -> tribes.getAdapter().getCount() == 1);
		// Two places give one tribe entry, and the adapter's item is the tribe name string itself.
		assertEquals("北京市部落", tribes.getAdapter().getItem(0));
		tribes.performItemClick(null, 0, 0);
		Intent tribe = shadowOf(act).getNextStartedActivity();
		assertEquals(TribeActivity1.class.getName(), tribe.getComponent().getClassName());
		assertEquals("北京市部落", tribe.getStringExtra("groupname"));

		Ui.click(act, R.id.rb_sign);
		assertEquals(1, ((MyJazzyViewPager) act.findViewById(R.id.territory_pager)).getCurrentItem());
		GridView places = (GridView) page(act, TerritoryFragment1.class).findViewById(R.id.territory_grid);
		StubBackend.await(() -> places.getAdapter().getCount() == 2);
		View cell = places.getAdapter().getView(0, null, places);
		// Cell 0 is b, with its two signs, and its click opens b's detail.
		assertEquals("2人", ((TextView) cell.findViewById(R.id.index_item_count)).getText().toString());
		Ui.click(cell.findViewById(R.id.index_item_parent));
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(PoiDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(b.getString("id"), detail.getStringExtra("addressid"));
	}
}
