/*
 * Covers SearchUserAct and the contacts screen it leads to, against the stub backend. enter()
 * types into search_content and sends Enter, which starts a nickname search whose pages of 10 grow
 * by pull-up. count() reads 0 while a list has no adapter, so awaits can begin before the first
 * answer. Other tests follow users from the suggestion list and from recommended cards in the top
 * ViewPager. Contacts is registered as the contacts provider so FindAndInviteAct reads one chosen
 * contact.
 */
package com.zenbeno.lvka.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.ui.activity.mine.PersonalInfoActivity;
import com.zenbeno.lvka.ui.activity.search.RecommanFragmentItem;
import com.zenbeno.lvka.ui.activity.search.SearchUserAct;
import com.zenbeno.lvka.ui.activity.users.FindAndInviteAct;
import com.zenbeno.lvka.wigdet.myviewpagercard.search.MySearchPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.AccountApi;

/** SearchUserAct: users by nickname, suggestions, recommended cards, and the contacts search it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {

	/**
	 * Sends only ACTION_DOWN for Enter, with no key up, so the screen must act on the key down.
	 */
	private static void enter(SearchUserAct act, String text) {
		EditText search = (EditText) act.findViewById(R.id.search_content);
		search.setText(text);
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	/**
	 * Null-safe, because before the first answer the list may have no adapter yet.
	 */
	private static int count(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	@Test
	public void searchByNicknameByPagesAndOpenAUser() throws Exception {
		StubBackend.signIn("找人的人");
		String name = "寻人" + System.nanoTime();
		JSONObject first = null;
		for (int i = 0; i < 12; i++) {
			JSONObject u = StubBackend.user(name + i);
			// Keeps the first user created; the first result row must open this user.
			first = first == null ? u : first;
		}
		SearchUserAct act = Ui.start(SearchUserAct.class, new Intent());
		// A box of spaces only counts as empty input and shows the same toast as an empty one.
		enter(act, "  ");
		assertEquals("输入内容不能为空!", ShadowToast.getTextOfLatestToast());

		ListView list = (ListView) act.findViewById(R.id.search_user_list);
		enter(act, name);
		StubBackend.await(() -> count(list) == 10);
		// Results show in the scroll view while the suggestions block is hidden.
		assertEquals(View.VISIBLE, act.findViewById(R.id.index_scorll).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.attention_rl).getVisibility());
		Ui.pullUp((PullToRefreshScrollView) act.findViewById(R.id.index_scorll));
		StubBackend.await(() -> count(list) == 12);

		// A null view at position 0 is enough for the list's item listener to open the user.
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(first.getString("id"), next.getStringExtra("userid"));

		// A nickname that no one has ends in the not-found toast.
		enter(act, "没有这个人" + System.nanoTime());
		StubBackend.await(() -> "没有找到您搜索的数据!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void suggestionsFollowAndTurnToTheNextBatch() {
		String me = StubBackend.signIn("被推荐的人");
		// Seven other users, one more than the six rows a batch shows, so the next batch can begin
		// with someone else.
		for (int i = 0; i < 7; i++) {
			StubBackend.user("可能认识" + i);
		}
		SearchUserAct act = Ui.start(SearchUserAct.class, new Intent());
		ListView list = (ListView) act.findViewById(R.id.user_attention);
		StubBackend.await(() -> count(list) == 6);
		View row = list.getAdapter().getView(0, null, list);
		String firstName = ((TextView) row.findViewById(R.id.search_item_user_nickname)).getText().toString();

		// Following row 0 adds one follow by me. The avatar click then opens whoever was followed,
		// which ties both of row 0's buttons to the same user.
		Ui.click(row.findViewById(R.id.search_item_user_attention));
		StubBackend.await(() -> StubBackend.where("follows", "gzzUserid", me).size() == 1);
		Ui.click(row.findViewById(R.id.search_item_user_img));
		Intent next = shadowOf(act).getNextStartedActivity();
		String followed = StubBackend.where("follows", "gzzUserid", me).get(0).getString("userid");
		assertEquals(followed, next.getStringExtra("userid"));

		// The next batch is checked by its count of 6 and by a first nickname that differs from
		// before.
		Ui.click(act, R.id.btn_next_attention);
		StubBackend.await(() -> count(list) == 6 && !firstName.equals(((TextView) list.getAdapter()
				.getView(0, null, list).findViewById(R.id.search_item_user_nickname)).getText().toString()));
	}

	@Test
	public void recommendedCardsFollowFromACard() {
		String me = StubBackend.signIn("看推荐卡片的人");
		StubBackend.user("卡片上的人");
		SearchUserAct act = Ui.start(SearchUserAct.class, new Intent());
		ViewPager pager = (ViewPager) act.findViewById(R.id.viewpager_top);
		// The pager holds 10 cards and starts on item 1, which is the card used below.
		StubBackend.await(() -> pager.getAdapter().getCount() == 10 && pager.getCurrentItem() == 1);
		RecommanFragmentItem card = (RecommanFragmentItem) ((MySearchPagerAdapter) pager.getAdapter()).getItem(1);
		StubBackend.await(() -> card.getView() != null);
		Ui.click(card.getView().findViewById(R.id.add_attention));
		// The card's label turns to the followed text once the follow is stored.
		StubBackend.await(() -> "已关注".equals(((TextView) card.getView().findViewById(R.id.add_atten_text)).getText().toString()));
		assertEquals(1, StubBackend.where("follows", "gzzUserid", me).size());

		Ui.click(act, R.id.recommand_next);
		// The next button puts a different fragment instance at the adapter's item 1.
		StubBackend.await(() -> ((MySearchPagerAdapter) pager.getAdapter()).getItem(1) != card);
	}

	@Test
	public void aSecondSearchTellsTheListItsRowsWentAway() {
		StubBackend.signIn("再找一次的人");
		String name = "重找" + System.nanoTime();
		for (int i = 0; i < 3; i++) {
			StubBackend.user(name + i);
		}
		SearchUserAct act = Ui.start(SearchUserAct.class, new Intent());
		ListView list = (ListView) act.findViewById(R.id.search_user_list);
		enter(act, name);
		StubBackend.await(() -> count(list) == 3);
		enter(act, "没有这个人" + System.nanoTime());
		StubBackend.await(() -> "没有找到您搜索的数据!".equals(ShadowToast.getTextOfLatestToast()));
		// touching the screen after the Enter key puts it back in touch mode, which lays the list out again
		list.onTouchModeChanged(true);
		// ListView.getCount reads the list's own count, which is set at layout, so this checks
		// that the list itself was told its rows went away, not just the adapter.
		assertEquals(0, list.getCount());
	}

	@Test
	public void aPageOfResultsThatFailsIsAskedAgain() {
		StubBackend.signIn("翻页找人的人");
		String name = "翻页" + System.nanoTime();
		for (int i = 0; i < 11; i++) {
			StubBackend.user(name + i);
		}
		SearchUserAct act = Ui.start(SearchUserAct.class, new Intent());
		ListView list = (ListView) act.findViewById(R.id.search_user_list);
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) act.findViewById(R.id.index_scorll);
		enter(act, name);
		StubBackend.await(() -> count(list) == 10);
		// The second page is answered with null and fails; the next pull-up must ask for it again,
		// taking the count from 10 to 11.
		StubBackend.answering("app/ucenter/ucenter/listUserVOPageByNickname.do", null, () -> {
			Ui.pullUp(scroll);
			StubBackend.settle();
		});
		Ui.pullUp(scroll);
		StubBackend.await(() -> count(list) == 11);
	}

	@Test
	public void aCardFollowedAndClosedBeforeTheAnswerKeepsTheScreenUp() {
		String me = StubBackend.signIn("点了就走的人");
		StubBackend.user("卡片上的人");
		StubBackend.user("另一张卡片上的人");
		ActivityController<SearchUserAct> screen = Robolectric.buildActivity(SearchUserAct.class, new Intent()).setup();
		ViewPager pager = (ViewPager) screen.get().findViewById(R.id.viewpager_top);
		StubBackend.await(() -> pager.getCurrentItem() == 1);
		RecommanFragmentItem card = (RecommanFragmentItem) ((MySearchPagerAdapter) pager.getAdapter()).getItem(1);
		StubBackend.await(() -> card.getView() != null);
		// The click and the destroy run under the store monitor, so the follow reply arrives with
		// the screen gone, and the follow must still be stored once.
		synchronized (StubBackend.server().store) {
			Ui.click(card.getView().findViewById(R.id.add_attention));
			screen.pause().stop().destroy();
		}
		StubBackend.settle();
		assertEquals(1, StubBackend.where("follows", "gzzUserid", me).size());
	}

	/** The phone book: one contact. */
	public static class Contacts extends ContentProvider {
		/**
		 * Static, so a test sets them before Robolectric creates the provider; every query returns
		 * these two values.
		 */
		static String name;
		static String number;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER});
			cursor.addRow(new Object[]{name, number});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void contactsEntryFindsRegisteredFriendsToFollow() {
		String me = StubBackend.signIn("翻通讯录的人");
		// 139 plus the first 8 digits of nanoTime gives an 11-digit number that differs per run.
		String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
		JSONObject friend;
		synchronized (StubBackend.server().store) {
			// The friend account is added directly to the stub server while this test holds its
			// store monitor.
			friend = AccountApi.addUser(StubBackend.server(), phone, "123456", "老同学");
		}
		Contacts.name = "张三";
		// The contact's number carries a +86 prefix while the account holds the bare number, so
		// the match below requires the screen to look past the prefix.
		Contacts.number = "+86" + phone;
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// Grants the permission up front so FindAndInviteAct reads contacts at once; the last test
		// covers the case without it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

		SearchUserAct search = Ui.start(SearchUserAct.class, new Intent());
		Ui.click(search, R.id.ll_right);
		FindAndInviteAct act = Ui.next(search, FindAndInviteAct.class);
		ListView list = (ListView) act.findViewById(R.id.contantList);
		StubBackend.await(() -> count(list) == 1);
		View row = list.getAdapter().getView(0, null, list);
		// The row shows the account's nickname together with the contact's name from the phone
		// book.
		assertEquals("老同学", ((TextView) row.findViewById(R.id.search_item_user_nickname)).getText().toString());
		assertEquals("张三", ((TextView) row.findViewById(R.id.search_item_user_realName)).getText().toString());

		Ui.click(row.findViewById(R.id.search_item_user_attention));
		StubBackend.await(() -> StubBackend.where("follows", "gzzUserid", me).size() == 1);
		assertTrue(AccountApi.follows(StubBackend.server(), me, friend.getString("id")));

		// found again, the contact shows as followed
		FindAndInviteAct again = Ui.start(FindAndInviteAct.class, new Intent());
		ListView found = (ListView) again.findViewById(R.id.contantList);
		StubBackend.await(() -> count(found) == 1);
		ImageView followed = (ImageView) found.getAdapter().getView(0, null, found).findViewById(R.id.search_item_user_attention);
		// The followed state is recognised by the drawable resource the icon was created from.
		assertEquals(R.drawable.ic_added_friend, shadowOf(followed.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void contactsAreAskedForFirstWhenNotYetAllowed() {
		StubBackend.signIn("没授权的人");
		FindAndInviteAct act = Ui.start(FindAndInviteAct.class, new Intent());
		// Without the permission, the screen requests READ_CONTACTS and its list stays empty.
		assertEquals(Manifest.permission.READ_CONTACTS,
				shadowOf(act).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(0, count((ListView) act.findViewById(R.id.contantList)));
	}
}
