package com.zenbeno.lvka.people;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.ui.activity.SignDetailActivity;
import com.zenbeno.lvka.ui.activity.collect.CollectLineFragment;
import com.zenbeno.lvka.ui.activity.collect.CollectNoteFragment;
import com.zenbeno.lvka.ui.activity.collect.CollectPoiFragment;
import com.zenbeno.lvka.ui.activity.collect.CollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CollectionActivity: the collected signs, routes and notes, one tab each. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

	private static GridView grid(CollectionActivity act, Class<? extends Fragment> tab, int id) {
		for (Fragment f : act.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(f) && !f.isHidden()) {
				return (GridView) f.getView().findViewById(id);
			}
		}
		return null;
	}

	private static int count(CollectionActivity act, Class<? extends Fragment> tab, int id) {
		GridView grid = grid(act, tab, id);
		return grid == null || grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
	}

	@Test
	public void threeTabsListWhatTheUserCollected() {
		String me = StubBackend.signIn("收藏家");
		JSONObject author = StubBackend.user("作者");
		JSONObject place = People.place("颐和园" + System.nanoTime());
		JSONObject sign = People.sign(author, place);
		JSONObject route = People.route(author, "环湖");
		JSONObject note = People.note(author, "游园记");
		StubBackend.addFirst("collects", "userid", me, "articleid", sign.getString("id"), "type", "2");
		StubBackend.addFirst("collects", "userid", me, "articleid", route.getString("id"), "type", "3");
		StubBackend.addFirst("collects", "userid", me, "articleid", note.getString("id"), "type", 4);
		CollectionActivity act = Ui.start(CollectionActivity.class, new Intent().putExtra("userid", me));

		StubBackend.await(() -> count(act, CollectPoiFragment.class, R.id.territory_grid) == 1);
		GridView signs = grid(act, CollectPoiFragment.class, R.id.territory_grid);
		View cell = signs.getAdapter().getView(0, null, signs);
		assertEquals(place.getString("address"), ((TextView) cell.findViewById(R.id.index_item_title)).getText().toString());
		Ui.click(cell.findViewById(R.id.index_item_parent));
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(SignDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(sign.getString("id"), detail.getStringExtra("signid"));

		Ui.click(act, R.id.rl_collect_line);
		StubBackend.await(() -> count(act, CollectLineFragment.class, R.id.collect_line_grid) == 1);

		Ui.click(act, R.id.rl_collect_note);
		StubBackend.await(() -> count(act, CollectNoteFragment.class, R.id.territory_grid) == 1);
	}
}
