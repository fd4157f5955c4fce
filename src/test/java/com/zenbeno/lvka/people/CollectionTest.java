/*
 * Exercises CollectionActivity under Robolectric against StubBackend. Each test signs a user in,
 * seeds rows, starts the screen with that user's id as the "userid" extra, taps the tab buttons
 * and inspects the fragments in the support FragmentManager. grid and count read the GridView of
 * the visible fragment of one tab class, and tabs filters fragments by the content container id.
 * Lists fill only after backend replies, so every check after a start or a click first goes
 * through StubBackend.await or settle.
 */
package com.zenbeno.lvka.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** CollectionActivity: the collected signs, routes and notes, one tab each. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

	/**
	 * Returns the GridView with the given id from the first fragment of class tab that is not
	 * hidden, so a tab that was switched away from is never read; null when no such fragment
	 * exists.
	 */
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
		// Gives -1 rather than 0 when the grid or its adapter is missing, which keeps a grid that
		// is not built yet apart from a loaded empty list in the awaits below.
		return grid == null || grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
	}

	@Test
	public void threeTabsListWhatTheUserCollected() {
		String me = StubBackend.signIn("收藏家");
		JSONObject author = StubBackend.user("作者");
		// The nanoTime suffix makes the address unique, so the title check on the first cell can
		// only match this place.
		JSONObject place = People.place("颐和园" + System.nanoTime());
		JSONObject sign = People.sign(author, place);
		JSONObject route = People.route(author, "环湖");
		JSONObject note = People.note(author, "游园记");
		// The type field ties each collect row to its tab as seeded here: 2 for the sign (foot
		// tab), 3 for the route and 4 for the note.
		StubBackend.addFirst("collects", "userid", me, "articleid", sign.getString("id"), "type", "2");
		StubBackend.addFirst("collects", "userid", me, "articleid", route.getString("id"), "type", "3");
		StubBackend.addFirst("collects", "userid", me, "articleid", note.getString("id"), "type", 4);
		CollectionActivity act = Ui.start(CollectionActivity.class, new Intent().putExtra("userid", me));

		// The foot tab's CollectPoiFragment is read without any tap, since it is the tab shown
		// when the screen opens.
		StubBackend.await(() -> count(act, CollectPoiFragment.class, R.id.territory_grid) == 1);
		GridView signs = grid(act, CollectPoiFragment.class, R.id.territory_grid);
		// Builds the cell straight from the adapter, so the test does not rely on the grid having
		// laid out its children.
		View cell = signs.getAdapter().getView(0, null, signs);
		assertEquals(place.getString("address"), ((TextView) cell.findViewById(R.id.index_item_title)).getText().toString());
		Ui.click(cell.findViewById(R.id.index_item_parent));
		// getNextStartedActivity returns the recorded start intent and removes it from the
		// shadow's queue.
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(SignDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(sign.getString("id"), detail.getStringExtra("signid"));

		// The line tab uses its own grid id, collect_line_grid, while the note tab reuses
		// territory_grid.
		Ui.click(act, R.id.rl_collect_line);
		StubBackend.await(() -> count(act, CollectLineFragment.class, R.id.collect_line_grid) == 1);

		Ui.click(act, R.id.rl_collect_note);
		StubBackend.await(() -> count(act, CollectNoteFragment.class, R.id.territory_grid) == 1);
	}

	/** The tab fragments in the screen's content, shown ones only if {@code shown}. */
	private static List<Fragment> tabs(CollectionActivity act, boolean shown) {
		List<Fragment> tabs = new ArrayList<Fragment>();
		for (Fragment f : act.getSupportFragmentManager().getFragments()) {
			// Only fragments placed in collect_content count; with shown false, hidden ones are
			// kept too, so the size tells how many tab fragments exist at all.
			if (f.getId() == R.id.collect_content && !(shown && f.isHidden())) {
				tabs.add(f);
			}
		}
		return tabs;
	}

	@Test
	public void tappingTabsKeepsOneFragmentPerTabShown() {
		String me = StubBackend.signIn("来回点的人");
		CollectionActivity act = Ui.start(CollectionActivity.class, new Intent().putExtra("userid", me));
		// Six taps alternate between the line and note tabs; if every tap added a fragment there
		// would be six, so the expected count of two shows the fragments are reused.
		for (int i = 0; i < 3; i++) {
			Ui.click(act, R.id.rl_collect_line);
			Ui.click(act, R.id.rl_collect_note);
		}
		StubBackend.settle();
		assertEquals(2, tabs(act, false).size());
		// Going back to the foot tab is expected to leave a single tab fragment, the
		// CollectPoiFragment.
		Ui.click(act, R.id.rl_collect_foot);
		StubBackend.settle();
		assertEquals(1, tabs(act, false).size());
		assertTrue(tabs(act, true).get(0) instanceof CollectPoiFragment);
	}

	@Test
	public void recreatedScreenShowsTheFootTabAlone() {
		String me = StubBackend.signIn("转屏的人");
		// setup() takes the activity through create, start and resume, so recreate() has a running
		// screen to rebuild.
		ActivityController<CollectionActivity> screen = Robolectric.buildActivity(CollectionActivity.class,
				new Intent().putExtra("userid", me)).setup();
		Ui.click(screen.get(), R.id.rl_collect_line);
		StubBackend.settle();
		// recreate() replaces the activity instance, which is why screen.get() is called again
		// below instead of keeping the old reference.
		screen.recreate();
		StubBackend.settle();
		// The line tab was shown before the rebuild, yet the foot tab is expected to be the only
		// visible one afterwards.
		List<Fragment> shown = tabs(screen.get(), true);
		assertEquals(1, shown.size());
		assertTrue(shown.get(0) instanceof CollectPoiFragment);
	}

	@Test
	public void leavingTheLineTabRightAfterAPullUpAtItsEndKeepsTheScreenUp() {
		// This user has no collected routes, so a pull-up on the line tab reaches the end of the
		// data.
		String me = StubBackend.signIn("没收藏路线的人");
		CollectionActivity act = Ui.start(CollectionActivity.class, new Intent().putExtra("userid", me));
		Ui.click(act, R.id.rl_collect_line);
		StubBackend.settle();
		Ui.pullUp(tabs(act, true).get(0).getView().findViewById(R.id.index_scorll));
		// The tab is switched right after the pull, before its reply is handled; the test checks
		// that the screen stays up and still shows the end-of-data toast.
		Ui.click(act, R.id.rl_collect_note);
		StubBackend.settle();
		// Runs the main-looper tasks due within the next second, so delayed work queued by the
		// pull runs after the tab switch.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("没有更多数据了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPageOfRoutesThatFailsIsAskedAgain() {
		String me = StubBackend.signIn("收藏了很多路线的人");
		JSONObject author = StubBackend.user("路线作者");
		// Eleven routes: the first page is awaited at 10 rows, which leaves exactly 1 for the next
		// page.
		for (int i = 0; i < 11; i++) {
			StubBackend.addFirst("collects", "userid", me, "articleid", People.route(author, "收藏路线" + i).getString("id"),
					"type", "3");
		}
		CollectionActivity act = Ui.start(CollectionActivity.class, new Intent().putExtra("userid", me));
		Ui.click(act, R.id.rl_collect_line);
		StubBackend.await(() -> count(act, CollectLineFragment.class, R.id.collect_line_grid) == 10);
		View scroll = tabs(act, true).get(0).getView().findViewById(R.id.index_scorll);
		// A null answer on the route page request makes that pull fail; afterwards the normal
		// answer is back, so the second pull must bring the 11th row.
		StubBackend.answering("app/ucenter/ucenterV3/listPageRouteCollectsV33.do", null, () -> {
			Ui.pullUp(scroll);
			StubBackend.settle();
		});
		Ui.pullUp(scroll);
		StubBackend.await(() -> count(act, CollectLineFragment.class, R.id.collect_line_grid) == 11);
	}
}
