/*
 * Checks the note lists against notes seeded straight into StubBackend's store: the home
 * fragment's hot and new tabs with paging, the search screen, what taps on a card start, and
 * deleting through the my-notes adapter. Each test signs in a reader, registers an author and
 * points the static Constants.CurrentCity at a fresh city id, so only notes seeded in that test
 * match the city. @After puts the earlier city back because that field is shared with other tests.
 */
package com.zenbeno.lvka.notes;

import static com.zenbeno.lvka.Ui.*;
import static com.zenbeno.lvka.notes.NoteScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.entity.Notes;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.cities.CityModel;
import com.zenbeno.lvka.ui.activity.mine.PersonalInfoActivity;
import com.zenbeno.lvka.ui.activity.travelnote.NoteDetailActivity;
import com.zenbeno.lvka.ui.activity.travelnote.NoteHomeFragment;
import com.zenbeno.lvka.ui.activity.travelnote.NoteSearchActivity;
import com.zenbeno.lvka.ui.activity.travelnote.utils.MyNoteHomeAdapterNew;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.http.HttpCallBack;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.Api;

/** The note lists: hot and new tabs, search, and what a card does. */
@RunWith(RobolectricTestRunner.class)
public class NoteListTest {

	private String me;
	/**
	 * Id of a second user who owns the seeded notes, so cards can be checked against someone other
	 * than the signed-in reader.
	 */
	private String author;
	private String city;
	private CityModel before;

	@Before
	public void notesInACity() {
		me = StubBackend.signIn("读者");
		author = StubBackend.userId("作者");
		// A fresh id per test; seeded notes carry it as mapdictId, which keeps earlier tests'
		// notes out of this city.
		city = "c" + StubBackend.server().store.nextId();
		before = Constants.CurrentCity;
		Constants.CurrentCity = new CityModel();
		Constants.CurrentCity.setId(city);
	}

	@After
	public void backToTheCity() {
		Constants.CurrentCity = before;
	}

	private Notes liked(String title, int zans) {
		Notes note = note(author, title, city);
		// Sets the like count on the stored row after seeding, since note() always stores zero.
		StubBackend.find("notes", "id", note.getId()).put("zanSumNum", zans);
		return note;
	}

	private void search(NoteSearchActivity act, String text) {
		EditText box = (EditText) act.findViewById(R.id.search_content);
		box.setText(text);
		// Only a key-down enter is sent; the test relies on that starting the search.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		StubBackend.await(() -> true);
	}

	@Test
	public void hotAndNewTabsPageThroughTheCitysNotes() {
		for (int i = 0; i < 11; i++) {
			// Eleven notes, of which only 手帐3 has likes (9), so it should rank first on the hot
			// tab.
			liked("手帐" + i, i == 3 ? 9 : 0);
		}
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout box = new FrameLayout(host);
		// The fragment needs a container with id fl_parent, so a bare FragmentActivity is given
		// one.
		box.setId(R.id.fl_parent);
		host.setContentView(box);
		Bundle args = new Bundle();
		// With isShowNew at 0 the fragment opens on the tab where the most-liked note comes first.
		args.putInt("isShowNew", 0);
		NoteHomeFragment fragment = new NoteHomeFragment();
		fragment.setArguments(args);
		host.getSupportFragmentManager().beginTransaction().add(R.id.fl_parent, fragment).commitNow();
		PullToRefreshListView list = (PullToRefreshListView) host.findViewById(R.id.note_list);
		// A first page shows 10 of the 11 notes; pulling up loads the 11th.
		StubBackend.await(() -> rows(list).getCount() == 10);
		assertEquals("手帐3", ((Notes) rows(list).getItem(0)).getTitle());
		pullUp(list);
		StubBackend.await(() -> rows(list).getCount() == 11);

		host.findViewById(R.id.rb_note_new).performClick();
		// Switching to the new tab reloads from the first page: 10 rows again, headed by the last
		// seeded note, 手帐10.
		StubBackend.await(() -> rows(list).getCount() == 10 && "手帐10".equals(((Notes) rows(list).getItem(0)).getTitle()));
	}

	@Test
	public void searchFindsTitlesAndForgetsTheLastSearch() {
		liked("西湖游", 0);
		liked("西湖夜", 0);
		liked("黄山", 0);
		NoteSearchActivity act = start(NoteSearchActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) act.findViewById(R.id.note_list);
		search(act, "");
		// An empty search only toasts.
		assertEquals("请输入内容!", ShadowToast.getTextOfLatestToast());
		search(act, "西湖");
		// Two of the three titles contain 西湖; a later search with no match must empty the list
		// rather than keep these rows.
		StubBackend.await(() -> rows(list).getCount() == 2);
		search(act, "没有的");
		StubBackend.await(() -> rows(list).getCount() == 0);
	}

	@Test
	public void aCardOpensTheNoteOrItsAuthor() {
		liked("卡片", 0);
		NoteSearchActivity act = start(NoteSearchActivity.class, new Intent());
		PullToRefreshListView list = (PullToRefreshListView) act.findViewById(R.id.note_list);
		search(act, "卡片");
		StubBackend.await(() -> rows(list).getCount() == 1);
		// The card is built through the adapter with the list's inner view as parent, so its click
		// handlers can be tapped directly.
		View card = rows(list).getView(0, null, list.getRefreshableView());
		card.findViewById(R.id.ll_parent).performClick();
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(NoteDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the whole note as a serializable extra; the head tap opens the
		// author's profile with their id.
		assertEquals("卡片", ((Notes) detail.getSerializableExtra("notes")).getTitle());
		card.findViewById(R.id.note_user_head).performClick();
		Intent person = shadowOf(act).getNextStartedActivity();
		assertEquals(PersonalInfoActivity.class.getName(), person.getComponent().getClassName());
		assertEquals(author, person.getStringExtra(PersonalInfoActivity.USER_KEY));
	}

	@Test
	public void oneDeletesOnesOwnNote() {
		Notes mine = note(me, "我的", city);
		List<Notes> notes = new ArrayList<Notes>();
		notes.add(mine);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The true flag gives cards their delete button; the list passed in is the one the adapter
		// removes from.
		MyNoteHomeAdapterNew adapter = new MyNoteHomeAdapterNew(host, notes, true);
		View card = adapter.getView(0, null, new FrameLayout(host));
		// For the duration of the block the delete endpoint answers with code 101: the note must
		// stay in the list and no toast may appear.
		StubBackend.answering("app/activity/note/deleteNotes.do", Api.fail("101", "删除失败"), () -> {
			card.findViewById(R.id.me_item_delete).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			StubBackend.settle();
		});
		assertEquals(1, notes.size());
		assertNull(ShadowToast.getTextOfLatestToast());
		card.findViewById(R.id.me_item_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The second, unrefused delete removes the note from the list, then toasts, and the store
		// no longer has it.
		StubBackend.await(() -> notes.isEmpty());
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
		assertNull(StubBackend.find("notes", "id", mine.getId()));
	}

	@Test
	public void anothersNoteCannotBeDeleted() {
		Notes theirs = note(author, "别人的", city);
		// Built without the flag, the card hides the delete button.
		View card = new MyNoteHomeAdapterNew(start(NoteSearchActivity.class, new Intent()), java.util.Arrays.asList(theirs))
				.getView(0, null, null);
		assertEquals(View.GONE, card.findViewById(R.id.me_item_delete).getVisibility());
		ResultBean[] answer = new ResultBean[1];
		// The endpoint is called directly to show that the backend itself refuses (code 101) and
		// keeps another user's note.
		HttpAPI.deleteNotes(theirs.getId(), new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				answer[0] = JSON.parseObject(t, ResultBean.class);
			}
		});
		StubBackend.await(() -> answer[0] != null);
		assertEquals("101", answer[0].getCode());
		assertEquals("别人的", StubBackend.find("notes", "id", theirs.getId()).getString("title"));
	}
}
