/*
 * Drives the note editor screen under Robolectric against StubBackend, covering its default parts,
 * the draft offered on opening and saved on leaving, text and image editing, preview and
 * publishing. Each test signs in and clears the data cache before it starts. Child screens are
 * started from the intent the editor last asked for (open). Their results are fed back with
 * answer, so each flow runs editor, then child, then editor, in that order. filledEditor cuts the
 * default parts to three and fills the title and text, giving the preview and publish tests a note
 * that passes the editor's checks.
 */
package com.zenbeno.lvka.notes;

import static com.zenbeno.lvka.Ui.*;
import static com.zenbeno.lvka.notes.NoteScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.entity.cities.CityModel;
import com.zenbeno.lvka.ui.activity.travelnote.NoteAddActivity;
import com.zenbeno.lvka.ui.activity.travelnote.NoteDraftModel;
import com.zenbeno.lvka.ui.activity.travelnote.NoteFontSelectAct;
import com.zenbeno.lvka.ui.activity.travelnote.NotePartModel;
import com.zenbeno.lvka.ui.activity.travelnote.NotePartSelectAct;
import com.zenbeno.lvka.ui.activity.travelnote.NotePreviewActivity;
import com.zenbeno.lvka.util.DataCach;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stub.server.Api;

/** The note editor (NoteAddActivity): parts, drafts, texts, preview and publish. */
@RunWith(RobolectricTestRunner.class)
public class NoteEditorTest {

	/**
	 * Id of the signed-in user; the publish test compares the stored note's userid with it.
	 */
	private String me;

	@Before
	public void signIn() {
		me = StubBackend.signIn("写手");
		// Tests that don't write a draft first expect the six default parts, so the cache is
		// cleared of anything an earlier test stored.
		DataCach.clearCache();
	}

	private NoteAddActivity editor() {
		return start(NoteAddActivity.class, new Intent());
	}

	private ListView parts(Activity act) {
		return (ListView) act.findViewById(R.id.note_add_list);
	}

	private NotePartModel part(Activity act, int position) {
		// Reads the model straight from the adapter, so it works whether or not the row has been
		// laid out as a child view.
		return (NotePartModel) parts(act).getAdapter().getItem(position);
	}

	/** Taps a part's text and writes {@code text} in the text editor it opens. */
	private void write(NoteAddActivity editor, int position, int textId, String text) {
		// row() only finds rows that are laid-out children of the list, so position must be on
		// screen; the tap makes the editor ask for the text editor screen, which open() then
		// starts.
		row(parts(editor), position).findViewById(textId).performClick();
		NoteFontSelectAct font = open(editor, NoteFontSelectAct.class);
		((EditText) font.findViewById(R.id.note_content)).setText(text);
		// ll_right confirms in the text editor, which sets its result; answer then passes that
		// result back to the editor.
		click(font, R.id.ll_right);
		answer(editor, font);
	}

	@Test
	public void opensWithDefaultPartsInBeijing() {
		NoteAddActivity editor = editor();
		assertEquals("编辑手帐", ((TextView) editor.findViewById(R.id.title_tv)).getText().toString());
		assertEquals("北京市", ((TextView) editor.findViewById(R.id.home_address)).getText().toString());
		// The editor's default part types in order; filledEditor and the add/delete test rely on
		// these positions.
		int[] types = { 0, 10, 3, 11, 6, 8 };
		assertEquals(types.length, parts(editor).getAdapter().getCount());
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], part(editor, i).getPartType());
		}
	}

	@Test
	public void partsShowTheirTextWhenFirstShown() {
		ListView list = parts(editor());
		// getView with a null convert view checks that a freshly created row binds its text, not
		// only a recycled one.
		View title = list.getAdapter().getView(0, null, list);
		assertEquals("请输入标题!", ((TextView) title.findViewById(R.id.note_title)).getText().toString());
	}

	@Test
	public void draftIsOfferedAndRestored() {
		NoteDraftModel draft = new NoteDraftModel();
		List<NotePartModel> list = new ArrayList<NotePartModel>();
		NotePartModel title = new NotePartModel();
		title.setTitle("旧草稿");
		list.add(title);
		NotePartModel text = new NotePartModel();
		text.setPartType(10);
		list.add(text);
		draft.setNoteLists(list);
		// The draft is written under the tag the editor reads before it starts, so opening it
		// shows the draft dialog.
		DataCach.writeCache(draft, "手帐草稿");

		NoteAddActivity editor = editor();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// The restored two parts replace the six defaults rather than being added to them.
		assertEquals(2, parts(editor).getAdapter().getCount());
		assertEquals("旧草稿", part(editor, 0).getTitle());
	}

	@Test
	public void leavingSavesTheDraftOrDiscardsIt() {
		// The controller is kept so that pause can be driven by hand after the editor finishes.
		ActivityController<NoteAddActivity> controller = Robolectric.buildActivity(NoteAddActivity.class).setup();
		NoteAddActivity editor = controller.get();
		write(editor, 0, R.id.note_title, "我的旅行");
		click(editor, R.id.title_back);
		popup().getContentView().findViewById(R.id.confirm).performClick();
		assertTrue(editor.isFinishing());
		// The draft is read only after this pause, the step the test expects to have written it.
		controller.pause();
		NoteDraftModel saved = (NoteDraftModel) DataCach.readTagList("手帐草稿");
		assertEquals("我的旅行", saved.getNoteLists().get(0).getTitle());

		NoteAddActivity again = editor();
		// This second editor finds the saved draft and offers it; cancel must remove it from the
		// cache.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertNull(DataCach.readTagList("手帐草稿"));
	}

	@Test
	public void backKeyAsksAboutTheDraft() {
		NoteAddActivity editor = editor();
		// A full back press (down, then up) is sent; the editor must stay open until the dialog is
		// confirmed.
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(editor.isFinishing());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void leavingByHomeKeepsTheDraft() {
		ActivityController<NoteAddActivity> controller = Robolectric.buildActivity(NoteAddActivity.class).setup();
		write(controller.get(), 0, R.id.note_title, "半路离开");
		// userLeaving before pause and stop is how Robolectric shows the home key, as opposed to
		// finishing by back.
		controller.userLeaving().pause().stop();
		NoteDraftModel saved = (NoteDraftModel) DataCach.readTagList("手帐草稿");
		assertEquals("半路离开", saved.getNoteLists().get(0).getTitle());

		// Leaving while the stored draft is still on offer keeps that draft.
		Robolectric.buildActivity(NoteAddActivity.class).setup().userLeaving().pause().stop();
		// The second editor's draft dialog was never answered, so its leaving must not overwrite
		// the stored draft with its default parts.
		saved = (NoteDraftModel) DataCach.readTagList("手帐草稿");
		assertEquals("半路离开", saved.getNoteLists().get(0).getTitle());
	}

	/** Leaves the title and the text part (type 10) and the image-only part (type 11), both filled in. */
	private NoteAddActivity filledEditor(String title) {
		NoteAddActivity editor = editor();
		// Deleting from the highest position down keeps the lower positions in place: removing 5
		// (type 8), then 4 (type 6), then 2 (type 3) leaves types 0, 10 and 11 at positions 0 to
		// 2.
		for (int position : new int[] { 5, 4, 2 }) {
			row(parts(editor), position).findViewById(R.id.type_delete).performClick();
			// An await whose condition already holds, placed between deletions so each row lookup
			// comes after the previous delete has been handled.
			StubBackend.await(() -> true);
		}
		// Positions 0 and 1 are now the title (type 0) and the text part (type 10).
		write(editor, 0, R.id.note_title, title);
		write(editor, 1, R.id.content_area, "一路向南");
		return editor;
	}

	private Intent city(String id, String name) {
		CityModel city = new CityModel();
		city.setId(id);
		city.setName(name);
		// Builds the result a city picker returns; the publish tests later find the CityModel's id
		// stored as the note's mapdictId.
		return new Intent().putExtra("area", name).putExtra("chiorfor", "中国").putExtra("cityOrcountry", city);
	}

	@Test
	public void addsAChosenPartAndDeletesOne() {
		NoteAddActivity editor = editor();
		click(editor, R.id.add_model);
		NotePartSelectAct select = open(editor, NotePartSelectAct.class);
		GridView grid = (GridView) select.findViewById(R.id.part_select_list);
		// The part picker offers 11 part kinds.
		assertEquals(11, grid.getAdapter().getCount());
		grid.performItemClick(null, 9, 9);
		answer(editor, select);
		// The chosen part is added after the six defaults, at position 6; grid position 9 gives
		// part type 2.
		assertEquals(7, parts(editor).getAdapter().getCount());
		assertEquals(2, part(editor, 6).getPartType());

		StubBackend.await(() -> true);
		row(parts(editor), 2).findViewById(R.id.type_delete).performClick();
		assertEquals(6, parts(editor).getAdapter().getCount());
		// Deleting position 2 (type 3) moves type 11 up from 3 to 2 and leaves six parts.
		assertEquals(11, part(editor, 2).getPartType());
	}

	@Test
	public void writesTheTitleAndATextPart() {
		NoteAddActivity editor = editor();
		write(editor, 0, R.id.note_title, "我的旅行");
		write(editor, 1, R.id.content_area, "一路向南");
		assertEquals("我的旅行", part(editor, 0).getTitle());
		assertEquals("一路向南", part(editor, 1).getContent());
		StubBackend.await(() -> true);
		// The row view is read only after the await, and must show the written title.
		assertEquals("我的旅行", ((TextView) row(parts(editor), 0).findViewById(R.id.note_title)).getText().toString());
	}

	@Test
	public void picksAndCropsAnImageIntoAPart() throws Exception {
		NoteAddActivity editor = editor();
		// Position 3 holds the default type-11 part, whose image slot opens the photo source
		// popup.
		row(parts(editor), 3).findViewById(R.id.note_img1).performClick();
		popup().getContentView().findViewById(R.id.select_photos).performClick();
		assertEquals(Intent.ACTION_PICK, shadowOf(editor).peekNextStartedActivityForResult().intent.getAction());
		// Returning a picked image makes the editor ask next for a crop of it.
		answer(editor, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = shadowOf(editor).peekNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// No crop screen runs under Robolectric, so the test creates the output file the crop
		// would write; the part must then hold that path.
		new File(out.getPath()).getParentFile().mkdirs();
		new File(out.getPath()).createNewFile();
		answer(editor, Activity.RESULT_OK, new Intent());
		assertEquals(out.getPath(), part(editor, 3).getImgLists().get(0));
	}

	@Test
	public void previewShowsTheSnapshotWithTheParts() {
		NoteAddActivity editor = filledEditor("南行记");
		// right_1 opens the preview, which the editor starts only after the await sees it ask for
		// a screen.
		click(editor, R.id.right_1);
		StubBackend.await(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
		NotePreviewActivity preview = open(editor, NotePreviewActivity.class);
		assertEquals("手帐预览", ((TextView) preview.findViewById(R.id.title_tv)).getText().toString());
		// big_img names a snapshot file that must already exist on disk.
		assertTrue(new File(preview.getIntent().getStringExtra("big_img")).isFile());
		JSONArray modelList = JSON.parseArray(preview.getIntent().getStringExtra("modelList"));
		// Two entries from the three parts filled in by filledEditor, the first being the text
		// part (num 10) with its content.
		assertEquals(2, modelList.size());
		assertTrue(modelList.get(0) instanceof JSONObject);
		assertEquals(10, modelList.getJSONObject(0).getIntValue("num"));
		assertEquals("一路向南", modelList.getJSONObject(0).getString("contentText"));
	}

	@Test
	public void publishesFromTheEditorInTheChosenCity() {
		NoteAddActivity editor = filledEditor("长沙游");
		click(editor, R.id.right_2);
		// right_2 asks for a city picker first; publishing waits on its result.
		assertEquals("选择发布城市", shadowOf(editor).peekNextStartedActivityForResult().intent.getStringExtra("title"));
		answer(editor, Activity.RESULT_OK, city("12", "长沙市"));
		// After the city comes back, the editor publishes and finishes itself.
		StubBackend.await(() -> editor.isFinishing());
		assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		JSONObject note = StubBackend.find("notes", "title", "长沙游");
		assertEquals(me, note.getString("userid"));
		assertEquals("12", note.getString("mapdictId"));
		assertEquals("长沙市", note.getString("city"));
		// modelList is stored as a JSON string, so it is parsed again to reach the text part.
		assertEquals("一路向南", JSON.parseArray(note.getString("modelList")).getJSONObject(0).getString("contentText"));
	}

	@Test
	public void publishesFromThePreview() {
		NoteAddActivity editor = filledEditor("预览后发布");
		click(editor, R.id.right_1);
		StubBackend.await(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
		NotePreviewActivity preview = open(editor, NotePreviewActivity.class);
		click(preview, R.id.ll_right);
		// Publishing from the preview also goes through a city pick; here city 7 must be stored as
		// mapdictId.
		answer(preview, Activity.RESULT_OK, city("7", "成都市"));
		StubBackend.await(() -> preview.isFinishing());
		assertEquals("7", StubBackend.find("notes", "title", "预览后发布").getString("mapdictId"));
		// The preview's result, passed back, must finish the editor with RESULT_OK as well.
		answer(editor, preview);
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
	}

	@Test
	public void aRefusedPublishIsNotShownAsDone() {
		NoteAddActivity editor = filledEditor("被拒");
		// For the duration of the block the publish endpoint answers with code 101; both the
		// editor route and the preview route must stay open once the progress dialog closes.
		StubBackend.answering("app/activity/note/saveNodesModel.do", Api.fail("101", "发布失败"), () -> {
			click(editor, R.id.right_2);
			answer(editor, Activity.RESULT_OK, city("12", "长沙市"));
			StubBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertFalse(editor.isFinishing());

			click(editor, R.id.right_1);
			StubBackend.await(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
			NotePreviewActivity preview = open(editor, NotePreviewActivity.class);
			click(preview, R.id.ll_right);
			answer(preview, Activity.RESULT_OK, city("7", "成都市"));
			StubBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertFalse(preview.isFinishing());
		});
		// No success toast may have appeared from either refused attempt.
		assertFalse("发布成功!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void stickersUnlockWhenThePublishCityIsNotPicked() {
		NoteAddActivity editor = filledEditor("先不发");
		click(editor, R.id.right_2);
		// A cancelled city pick returns no data.
		answer(editor, Activity.RESULT_CANCELED, null);
		View stickers = editor.findViewById(R.id.sticker_view);
		long t = SystemClock.uptimeMillis();
		// A move event handled by the sticker view (true) shows it takes touches again after the
		// cancelled publish.
		assertTrue(stickers.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, 2, 0)));
	}

	@Test
	public void headerCityOnlyChangesTheCity() {
		NoteAddActivity editor = filledEditor("不该发布");
		// The header's city control uses the same picker result as publishing but must only change
		// the shown city: nothing is stored and the editor stays open.
		click(editor, R.id.home_address);
		answer(editor, Activity.RESULT_OK, city("12", "长沙市"));
		StubBackend.await(() -> true);
		assertEquals("长沙市", ((TextView) editor.findViewById(R.id.home_address)).getText().toString());
		assertFalse(editor.isFinishing());
		assertNull(StubBackend.find("notes", "title", "不该发布"));
	}

	@Test
	public void incompleteNotesAreNotPublished() {
		NoteAddActivity editor = editor();
		click(editor, R.id.right_2);
		// With nothing filled in, the title check fires first; once a title is written, the
		// content check fires, and neither starts a city picker.
		assertEquals("标题不能为空!", ShadowToast.getTextOfLatestToast());
		write(editor, 0, R.id.note_title, "缺内容");
		click(editor, R.id.right_2);
		assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).peekNextStartedActivityForResult());
	}

	@Test
	public void aNoteHoldsAtMostTwentyParts() {
		NoteDraftModel draft = new NoteDraftModel();
		List<NotePartModel> list = new ArrayList<NotePartModel>();
		// 21 parts, one more than the limit of 20.
		for (int i = 0; i < 21; i++) {
			list.add(new NotePartModel());
		}
		draft.setNoteLists(list);
		DataCach.writeCache(draft, "手帐草稿");
		NoteAddActivity editor = editor();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// The first floating-menu button adds a page; with more than 20 parts it only toasts and
		// starts nothing.
		floatingMenu(editor).get(0).performClick();
		assertEquals("做多添加20张纸!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).peekNextStartedActivityForResult());
	}
}
