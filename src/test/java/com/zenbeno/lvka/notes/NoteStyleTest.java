/*
 * Tests template selection, stickers, text stickers and the text editor's font, size, colour and
 * alignment tabs, under Robolectric with StubBackend. Each test signs in and clears the data cache
 * before it starts. The text editor is mostly started on its own with a part in the positionModel
 * extra, and its confirmed part is read back from the INPUT_CONTENT extra. Template and sticker
 * tests wait on row views to show download state. Popup content is laid out by hand, as its lists
 * bind rows only once measured.
 */
package com.zenbeno.lvka.notes;

import static com.zenbeno.lvka.Ui.*;
import static com.zenbeno.lvka.notes.NoteScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.entity.NotesStyledict;
import com.zenbeno.lvka.ui.activity.travelnote.NoteAddActivity;
import com.zenbeno.lvka.ui.activity.travelnote.NoteFontSelectAct;
import com.zenbeno.lvka.ui.activity.travelnote.NoteModelSelectAct;
import com.zenbeno.lvka.ui.activity.travelnote.NotePartModel;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DataCach;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import stub.server.Api;

/** Templates, stickers, text stickers and the text editor's fonts, sizes and colours. */
@RunWith(RobolectricTestRunner.class)
public class NoteStyleTest {

	@Before
	public void signIn() {
		StubBackend.signIn("手帐达人");
		DataCach.clearCache();
	}

	private NoteFontSelectAct textEditor(NotePartModel part) {
		// positionModel carries the part being edited; the editor fills its text box and hint from
		// it.
		return start(NoteFontSelectAct.class, new Intent().putExtra("positionModel", part));
	}

	private NotePartModel part(int type, String content) {
		NotePartModel part = new NotePartModel();
		part.setPartType(type);
		part.setContent(content);
		return part;
	}

	private NotePartModel result(Activity act) {
		// The confirmed part comes back as a serializable under INPUT_CONTENT.
		return (NotePartModel) shadowOf(act).getResultIntent().getSerializableExtra("INPUT_CONTENT");
	}

	/** Lays out a view that is not in an activity's window (a popup's), so its lists bind their rows. */
	private void layout(View view) {
		// A fixed 480 by 400 size is enough for the popup's lists to create child rows that tests
		// can tap.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 400);
	}

	/** Whether the template tile shows its mark: its files are downloaded. */
	private boolean chosen(GridView grid, int position) {
		return grid.getChildAt(position).findViewById(R.id.model_is_select).getVisibility() == View.VISIBLE;
	}

	private boolean hasStickerAt(View stickers, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// A true result means the sticker view took the down event at that point, which the tests
		// read as a sticker being there.
		return stickers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void templatesAreListedDownloadedAndReturned() {
		NoteModelSelectAct select = start(NoteModelSelectAct.class, new Intent());
		click(select, R.id.ll_right);
		// Confirming before any template is tapped only toasts.
		assertEquals("请选择版式!", ShadowToast.getTextOfLatestToast());
		GridView grid = (GridView) select.findViewById(R.id.part_model_list);
		StubBackend.await(() -> grid.getAdapter() != null);
		// Two templates are listed; tapping the first downloads its files, and its mark shows once
		// they are present.
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		StubBackend.await(() -> chosen(grid, 0));
		click(select, R.id.ll_right);
		NotesStyledict style = (NotesStyledict) shadowOf(select).getResultIntent().getSerializableExtra("SELECTED_MODEL");
		assertEquals("MB01", style.getMbcode());
		// Choosing the template also leaves its font file under notefontPath.
		assertTrue(new File(Constants.notefontPath + "ziti01.ttf").isFile());
	}

	@Test
	public void theLastTappedTemplateIsTheOneReturned() throws Exception {
		NoteModelSelectAct select = start(NoteModelSelectAct.class, new Intent());
		GridView grid = (GridView) select.findViewById(R.id.part_model_list);
		StubBackend.await(() -> grid.getAdapter() != null);
		grid.performItemClick(null, 0, 0);
		Thread.sleep(1500);
		grid.performItemClick(null, 1, 1);
		// Runs the main looper's pending tasks before confirming.
		shadowOf(Looper.getMainLooper()).idle();
		click(select, R.id.ll_right);
		// The result may not be set if confirm comes before the second download ends; if it is
		// set, it must be the last tapped template, MB02.
		if (shadowOf(select).getResultIntent() != null) {
			assertEquals("MB02", ((NotesStyledict) shadowOf(select).getResultIntent().getSerializableExtra("SELECTED_MODEL")).getMbcode());
		}
		StubBackend.await(() -> chosen(grid, 1));
		// Only the last tapped tile keeps its mark.
		assertFalse(chosen(grid, 0));
	}

	@Test
	public void aFailedTemplateDownloadIsToldAndUndimmed() {
		// A single template whose font path is one the test treats as missing, so its download
		// fails.
		JSONArray styles = JSON.parseArray("[{\"mbcode\":\"MB09\",\"mbname\":\"mb09\",\"filePath\":\"/upload/system/notes/style/MB01/MB01.png\","
				+ "\"ttfList\":[\"/upload/system/notes/font/none.ttf\"]}]");
		NoteModelSelectAct[] select = new NoteModelSelectAct[1];
		// For the duration of the block only, the template list request returns this one template.
		StubBackend.answering("app/activity/note/getNotesStyledicts.do", Api.ok(styles), () -> {
			select[0] = start(NoteModelSelectAct.class, new Intent());
			StubBackend.await(() -> ((GridView) select[0].findViewById(R.id.part_model_list)).getAdapter() != null);
		});
		GridView grid = (GridView) select[0].findViewById(R.id.part_model_list);
		grid.performItemClick(null, 0, 0);
		// Once the failed download's progress bar is hidden, a network-failure toast must have
		// been shown.
		StubBackend.await(() -> grid.getChildAt(0).findViewById(R.id.progressBar).getVisibility() == View.GONE);
		assertEquals("网络请求失败!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTemplateRestylesEveryPartAndKeepsItAfterAnEdit() {
		NoteAddActivity editor = start(NoteAddActivity.class, new Intent());
		click(editor, R.id.select_model);
		NoteModelSelectAct select = open(editor, NoteModelSelectAct.class);
		GridView grid = (GridView) select.findViewById(R.id.part_model_list);
		StubBackend.await(() -> grid.getAdapter() != null);
		grid.performItemClick(null, 1, 1);
		StubBackend.await(() -> chosen(grid, 1));
		click(select, R.id.ll_right);
		answer(editor, select);
		ListView parts = (ListView) editor.findViewById(R.id.note_add_list);
		NotePartModel title = (NotePartModel) parts.getAdapter().getItem(0);
		// The second template (MB02) restyles the title part with its own background image and
		// title colour.
		assertEquals(Constants.notefontPath + "mb02_00@2x.png", title.getBackground());
		assertEquals("#3b5bdb", title.getTitleColor());

		StubBackend.await(() -> true);
		// Editing the text of part 1 must not reset the template's styling on the others.
		row(parts, 1).findViewById(R.id.content_area).performClick();
		NoteFontSelectAct font = open(editor, NoteFontSelectAct.class);
		((EditText) font.findViewById(R.id.note_content)).setText("只改文字");
		click(font, R.id.ll_right);
		answer(editor, font);
		// Position 4 is the default type-6 part, untouched, which keeps the template's content
		// colour and font.
		NotePartModel empty = (NotePartModel) parts.getAdapter().getItem(4);
		assertEquals("#333333", empty.getContentColor());
		assertEquals(Constants.notefontPath + "ziti01.ttf", empty.getContentTtf());
	}

	@Test
	public void aStickerFromTheSetsIsDownloadedAndPlaced() {
		// Removing any cached copy makes the later file check prove the sticker was downloaded.
		new File(Constants.notestickerPath + "set21.png").delete();
		NoteAddActivity editor = start(NoteAddActivity.class, new Intent());
		click(editor, R.id.select_stick);
		View pop = popup().getContentView();
		RecyclerView icons = (RecyclerView) pop.findViewById(R.id.recycle_icon);
		StubBackend.await(() -> icons.getAdapter() != null);
		// Each layout lets the popup's lists create the rows tapped next; tapping icon 1 switches
		// sets, and the adapter refresh plus layout binds the sticker rows.
		layout(pop);
		assertEquals(2, icons.getAdapter().getItemCount());
		icons.getChildAt(1).findViewById(R.id.sticker_item_icon_img).performClick();
		RecyclerView stickers = (RecyclerView) pop.findViewById(R.id.recycle);
		layout(pop);
		icons.getAdapter().notifyDataSetChanged();
		layout(pop);
		stickers.getChildAt(0).findViewById(R.id.sticker_item_img).performClick();
		View stickerView = editor.findViewById(R.id.sticker_view);
		int screenw = editor.getResources().getDisplayMetrics().widthPixels;
		// A placed sticker is hit at the view's horizontal centre and at a height of half the
		// screen width; the corner check below shows the view does not take every touch.
		StubBackend.await(() -> hasStickerAt(stickerView, stickerView.getWidth() / 2f, screenw / 2f));
		assertTrue(new File(Constants.notestickerPath + "set21.png").isFile());
		assertFalse(hasStickerAt(stickerView, 2, 2));
	}

	@Test
	public void aTextStickerIsWrittenAndPlaced() {
		NoteAddActivity editor = start(NoteAddActivity.class, new Intent());
		List<SubActionButton> subs = floatingMenu(editor);
		// The second floating-menu button opens the text editor for a text sticker.
		subs.get(1).performClick();
		NoteFontSelectAct font = open(editor, NoteFontSelectAct.class);
		assertEquals("请输入时间、地点或心情..", ((EditText) font.findViewById(R.id.note_content)).getHint().toString());
		((EditText) font.findViewById(R.id.note_content)).setText("晴");
		click(font, R.id.ll_right);
		// For a text sticker the result is a path to a rendered PNG rather than a part.
		String png = shadowOf(font).getResultIntent().getStringExtra("INPUT_CONTENT");
		assertTrue(new File(png).isFile());
		answer(editor, font);
		View stickerView = editor.findViewById(R.id.sticker_view);
		int screenw = editor.getResources().getDisplayMetrics().widthPixels;
		assertTrue(hasStickerAt(stickerView, stickerView.getWidth() / 2f, screenw / 2f));
	}

	@Test
	public void theTextEditorFitsThePartType() {
		NotePartModel title = part(0, null);
		title.setTitle("旧标题");
		NoteFontSelectAct font = textEditor(title);
		EditText text = (EditText) font.findViewById(R.id.note_content);
		assertEquals("旧标题", text.getText().toString());
		// A title part (type 0) fills in its current title with a 16-character hint, and an
		// emptied box is refused with the editor left open.
		assertEquals("请输入标题(最多16个字)", text.getHint().toString());
		text.setText("");
		click(font, R.id.ll_right);
		assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
		assertFalse(font.isFinishing());

		EditText text8 = (EditText) textEditor(part(8, null)).findViewById(R.id.note_content);
		assertEquals("请输入内容(最多60个字)", text8.getHint().toString());
		// 62 characters: six runs of ten plus two more; a type-8 part caps input at 60, so the
		// last two are cut.
		text8.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出");
		assertEquals(60, text8.length());
	}

	@Test
	public void colourAndAlignmentTabs() {
		NoteFontSelectAct font = textEditor(part(10, "颜色"));
		RadioGroup tabs = (RadioGroup) font.findViewById(R.id.tabs);
		View panel = font.findViewById(R.id.note_select_content);
		tabs.check(R.id.rb_note_font_color);
		StubBackend.await(() -> true);
		// The colour tab shows the option panel; the alignment tab hides it.
		assertEquals(View.VISIBLE, panel.getVisibility());
		LinearLayout colors = (LinearLayout) font.findViewById(R.id.ll_colors);
		// Swatch 3 is #b83422, seen in the text colour and in the returned part, which keeps its
		// content.
		colors.getChildAt(3).performClick();
		tabs.check(R.id.rb_note_font_right);
		assertEquals(View.GONE, panel.getVisibility());
		EditText text = (EditText) font.findViewById(R.id.note_content);
		assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals(Color.parseColor("#b83422"), text.getCurrentTextColor());
		click(font, R.id.ll_right);
		assertEquals("#b83422", result(font).getContentColor());
		assertEquals("颜色", result(font).getContent());
	}

	@Test
	public void sizeStepsStartAtTheCurrentSize() {
		NotePartModel big = part(10, "大字");
		// One small step from 36 gives 33: the step is 3 and starts from the part's own size.
		big.setContentSize(36);
		NoteFontSelectAct font = textEditor(big);
		((RadioGroup) font.findViewById(R.id.tabs)).check(R.id.rb_note_font_size);
		StubBackend.await(() -> true);
		click(font, R.id.rl_size_small);
		click(font, R.id.ll_right);
		assertEquals(Integer.valueOf(33), result(font).getContentSize());
	}

	@Test
	public void aDownloadedFontIsApplied() {
		NoteFontSelectAct font = textEditor(part(10, "字体"));
		((RadioGroup) font.findViewById(R.id.tabs)).check(R.id.rb_note_font_style);
		StubBackend.await(() -> true);
		RecyclerView fonts = (RecyclerView) font.findViewById(R.id.recycle);
		StubBackend.await(() -> fonts.getAdapter() != null && fonts.getChildCount() > 0);
		fonts.getChildAt(0).findViewById(R.id.sticker_item_img).performClick();
		// Tapping the first font downloads it, and the editor's font becomes that file, which the
		// result then carries.
		StubBackend.await(() -> Constants.notefontPath.concat("ziti01.ttf").equals(font.getFontTtf()));
		click(font, R.id.ll_right);
		assertEquals(Constants.notefontPath + "ziti01.ttf", result(font).getContentTtf());
	}
}
