/*
 * Exercises CpMainAct, a room of two seats where both users answer the same question set, against
 * the stub server's cpRooms and cpPowers tables. Each test signs in a fresh user and seeds a room
 * with Cp.room. It opens the screen with the room's id and waits until the start button has text,
 * which is the sign these tests use for a loaded room. Taps go through Ui.click, which runs the
 * main looper. The power numbers checked agree with each other: a new user's bar shows 50, the
 * store holds 40 after one submitted round, and 80 after one share.
 */
package com.zenbeno.lvka.cpgoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.entity.cpWorkShop.CpDict;
import com.zenbeno.lvka.ui.activity.cpWorkShop.ChatVoiceListAct;
import com.zenbeno.lvka.ui.activity.cpWorkShop.CpMainAct;
import com.zenbeno.lvka.ui.activity.cpWorkShop.CpQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The room screen (CpMainAct) with its question panel (CpQuestion). */
@RunWith(RobolectricTestRunner.class)
public class CpMainTest {

	/** The number of questions in stubs/server/data/cpQuestions.json. */
	private static final int QUESTIONS = 30;

	/** Opens the room as the signed-in user and waits until it has loaded. */
	private CpMainAct open(JSONObject room) {
		// "roomid" carries the room row's id.
		Intent intent = new Intent().putExtra("roomid", room.getString("id"));
		CpMainAct act = Robolectric.buildActivity(CpMainAct.class, intent).setup().get();
		StubBackend.await(() -> text(act, R.id.tv_start_answer).length() > 0);
		return act;
	}

	private static String text(CpMainAct act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** The width of the bar a progress view draws when it is 200 wide. */
	private static float drawnWidth(View bar) {
		// The bar is laid out 200 pixels wide, so its drawn width reads directly against 200. For
		// example, power 50 draws a 100-pixel bar.
		bar.layout(0, 0, 200, 10);
		float[] width = new float[1];
		// This Canvas records the width of the last rounded rectangle drawn. If the view draws
		// more than one, the last one wins.
		bar.draw(new Canvas() {
			@Override
			public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
				width[0] = rect.width();
			}
		});
		return width[0];
	}

	/** Answers every question with the option at {@code option} (0 top .. 3 bottom). */
	private static void answerAll(CpMainAct act, int option) {
		int[] ids = {R.id.question_top, R.id.question_two, R.id.question_three, R.id.question_bottom};
		Ui.click(act, R.id.rl_quseyion_area);
		// Asserting that the panel opened makes a refused open fail here instead of after thirty
		// silent taps.
		assertEquals(View.VISIBLE, act.findViewById(R.id.cp_questions).getVisibility());
		for (int i = 0; i < QUESTIONS; i++) {
			// Each tap answers the current question and moves on, so QUESTIONS taps answer them
			// all.
			Ui.click(act, ids[option]);
		}
	}

	@Test
	public void loadsTheRoomState() {
		String me = StubBackend.signIn("阿青");
		// The empty string leaves seat b empty.
		JSONObject room = Cp.room(me, "", 0);
		CpMainAct act = open(room);
		assertEquals("默契", text(act, R.id.title_tv));
		assertEquals("开始答题", text(act, R.id.tv_start_answer));
		// The other seat's avatar stays hidden while seat b is empty.
		assertEquals(View.GONE, act.findViewById(R.id.user_head_other).getVisibility());
		// the bar draws half its width for a power of 50
		assertEquals(100f, drawnWidth(act.findViewById(R.id.progress_out)), 0.01f);
		// one seat empty: the speed-match toggle shows
		assertEquals(View.VISIBLE, act.findViewById(R.id.rl_btn_left).getVisibility());
	}

	@Test
	public void theQuestionAreaOpensTheFirstQuestion() {
		String me = StubBackend.signIn("阿青");
		// Both seats are taken and no power row is seeded, so the panel opens on question 1 of 30.
		CpMainAct act = open(Cp.room(me, StubBackend.userId("阿山"), 0));
		Ui.click(act, R.id.rl_quseyion_area);
		assertEquals(View.VISIBLE, act.findViewById(R.id.cp_questions).getVisibility());
		assertEquals("周末你更想怎么过?", text(act, R.id.question_title));
		assertEquals("1/30", text(act, R.id.question_cursor));
		assertEquals("在家看剧睡觉", text(act, R.id.question_top));
	}

	@Test
	public void withoutPowerTheQuestionsStayClosed() {
		String me = StubBackend.signIn("阿青");
		JSONObject room = Cp.room(me, StubBackend.userId("阿山"), 0);
		// Seeds a power row of 5 for me, timed now. With it the panel stays closed and a notice
		// popup shows instead.
		Cp.add("cpPowers", JSONObject.parseObject("{\"userid\":\"" + me + "\",\"power\":5,\"time\":"
				+ System.currentTimeMillis() + "}"));
		CpMainAct act = open(room);
		Ui.click(act, R.id.rl_quseyion_area);
		assertEquals(View.GONE, act.findViewById(R.id.cp_questions).getVisibility());
		assertEquals("当前体力值不足,请耐心等待,或去分享获取体力值!", Cp.popupText(R.id.toast_content));
	}

	@Test
	public void bothAnsweringAlikeMakesAPair() {
		String me = StubBackend.signIn("阿青");
		JSONObject room = Cp.room(me, "", 0);
		CpMainAct first = open(room);
		// Seat a, alone, answers every question with the top option. The screen finishes after
		// submitting.
		answerAll(first, 0);
		StubBackend.await(() -> "您的答案已提交成功!".equals(Cp.toast()));
		assertTrue(first.isFinishing());
		// The store holds 40 after the round; a fresh room showed 50.
		assertEquals(40, StubBackend.find("cpPowers", "userid", me).getIntValue("power"));

		// signIn switches Constants.userId to the partner, so the second screen opens as seat b.
		String partner = StubBackend.signIn("阿水");
		// room is the same object the store holds, because Cp.room adds it and returns it. Putting
		// bUserid changes the row the server reads, and the lock keeps the server thread from
		// reading it mid-change.
		synchronized (StubBackend.server().store) {
			room.put("bUserid", partner);
		}
		CpMainAct second = open(room);
		answerAll(second, 0);
		// The same choice on all 30 questions makes a pair. The chat button shows, the popup
		// counts 30 matches and isPair becomes 1.
		StubBackend.await(() -> "配对成功".equals(text(second, R.id.tv_start_answer)));
		assertEquals(View.VISIBLE, second.findViewById(R.id.cp_chat).getVisibility());
		assertTrue(Cp.popupText(R.id.toast_content).startsWith("你和对方本次共有30道题选择是相同的"));
		assertEquals(1, StubBackend.find("cpRooms", "id", room.getString("id")).getIntValue("isPair"));
	}

	/** CpQuestion kept the first round's answers, so a second round sent 60 answers and was refused. */
	@Test
	public void aSecondRoundSendsOnlyItsOwnAnswers() {
		String other = StubBackend.userId("阿山");
		String me = StubBackend.signIn("阿青");
		JSONObject room = Cp.room(other, me, 0);
		synchronized (StubBackend.server().store) {
			// Builds "0,0,...,0" with 30 entries, meaning seat a chose the top option on every
			// question.
			StringBuilder answer = new StringBuilder("0");
			for (int i = 1; i < QUESTIONS; i++) {
				answer.append(",0");
			}
			room.put("aAnswer", answer.toString());
		}
		CpMainAct act = open(room);
		// Choosing the bottom option everywhere matches nothing. The wait covers every effect of
		// the refusal: the start text returns, isPair stays 0, the panel closes and the retry
		// popup shows.
		answerAll(act, 3);
		StubBackend.await(() -> "开始答题".equals(text(act, R.id.tv_start_answer))
				&& StubBackend.find("cpRooms", "id", room.getString("id")).getIntValue("isPair") == 0
				&& act.findViewById(R.id.cp_questions).getVisibility() == View.GONE
				&& Ui.popup() != null && Cp.popupText(R.id.toast_content).contains("再试一次吧"));
		// A second round with option 1. bAnswer must then hold exactly 30 entries, this round's
		// alone.
		answerAll(act, 1);
		StubBackend.await(() -> "您的答案已提交成功!".equals(Cp.toast()));
		assertEquals(QUESTIONS, StubBackend.find("cpRooms", "id", room.getString("id")).getString("bAnswer").split(",").length);
	}

	/** A question without options kept being shown, and every tap on it added another answer. */
	@Test
	public void aQuestionWithoutOptionsStillMovesOn() {
		// The panel is built on a bare Activity, with no room or server involved.
		CpQuestion panel = new CpQuestion(Robolectric.buildActivity(Activity.class).setup().get());
		List<CpDict> questions = new ArrayList<>();
		// The middle question has an empty option list. Titles are numbered by list size when
		// added, so they are 题0, 题1 and 题2.
		for (String options : new String[]{"[{\"question\":\"是\"}]", "[]", "[{\"question\":\"否\"}]"}) {
			CpDict question = new CpDict();
			question.setTitle("题" + questions.size());
			question.setQuesttion(options);
			questions.add(question);
		}
		panel.setCpQuestions(questions);
		panel.findViewById(R.id.question_top).performClick();
		assertEquals("2/3", ((TextView) panel.findViewById(R.id.question_cursor)).getText().toString());
		// Tapping the top button on the question with no options still moves on to 3/3.
		panel.findViewById(R.id.question_top).performClick();
		assertEquals("3/3", ((TextView) panel.findViewById(R.id.question_cursor)).getText().toString());
		assertEquals("题2", ((TextView) panel.findViewById(R.id.question_title)).getText().toString());
	}

	@Test
	public void theSpeedMatchToggleChangesTheRoom() {
		String me = StubBackend.signIn("阿青");
		JSONObject room = Cp.room(me, "", 0);
		CpMainAct act = open(room);
		// The toggle is visible only because seat b is empty, as loadsTheRoomState shows.
		Ui.click(act, R.id.rl_btn_left);
		assertEquals("是否更改随机速配进入房间状态？", Cp.popupText(R.id.toast_content));
		Cp.confirm();
		// There are two waits: first for the store's isSfpp to become 1, then for the toggle icon
		// to switch to icon_on_couple.
		StubBackend.await(() -> StubBackend.find("cpRooms", "id", room.getString("id")).getIntValue("isSfpp") == 1);
		StubBackend.await(() -> shadowOf(((android.widget.ImageView) act.findViewById(R.id.btn_left)).getDrawable())
				.getCreatedFromResId() == R.drawable.icon_on_couple);
	}

	@Test
	public void sharingAddsPowerOnceADay() {
		String me = StubBackend.signIn("阿青");
		CpMainAct act = open(Cp.room(me, "", 0));
		Ui.click(act, R.id.cp_share);
		StubBackend.await(() -> "分享成功!".equals(Cp.toast()));
		// One share adds 30 to the starting 50, giving 80. A second share the same day is refused
		// and leaves 80.
		assertEquals(80, StubBackend.find("cpPowers", "userid", me).getIntValue("power"));
		Ui.click(act, R.id.cp_share);
		StubBackend.await(() -> "今日分享次数已用完!".equals(Cp.toast()));
		assertEquals(80, StubBackend.find("cpPowers", "userid", me).getIntValue("power"));
	}

	@Test
	public void aPairChatsWithTheOtherSeat() {
		String other = StubBackend.userId("阿山");
		String me = StubBackend.signIn("阿青");
		JSONObject room = Cp.room(me, other, 0);
		synchronized (StubBackend.server().store) {
			// The pair is made before opening, with isPair 1 and cpAnswerNum 20, so the screen
			// loads already paired.
			room.put("isPair", 1);
			room.put("cpAnswerNum", 20);
		}
		CpMainAct act = open(room);
		assertEquals("配对成功", text(act, R.id.tv_start_answer));
		Ui.click(act, R.id.cp_chat);
		// The chat is started with a URI: a private conversation whose targetId is the other
		// seat's user and whose title is that user's nickname.
		Uri chat = Ui.next(act).getData();
		assertEquals("/conversation/private", chat.getPath());
		assertEquals(other, chat.getQueryParameter("targetId"));
		assertEquals("阿山", chat.getQueryParameter("title"));
	}

	@Test
	public void voiceOpensTheRoomsMessagesOnceBothSeatsAreTaken() {
		String me = StubBackend.signIn("阿青");
		// With one seat empty, voice shows a toast and starts nothing.
		CpMainAct alone = open(Cp.room(me, "", 0));
		Ui.click(alone, R.id.cp_voice);
		assertEquals("该房间尚无人加入!", Cp.toast());

		String other = StubBackend.userId("阿山");
		// Here me holds seat b, while in aPairChatsWithTheOtherSeat me holds seat a. The screen
		// finds the other user from either seat.
		JSONObject room = Cp.room(other, me, 0);
		CpMainAct act = open(room);
		Ui.click(act, R.id.cp_voice);
		Intent next = Ui.next(act);
		assertEquals(ChatVoiceListAct.class.getName(), next.getComponent().getClassName());
		// These extras are the ones ChatVoiceTest.open passes: the other user, and the room row's
		// id under "roomNum".
		assertEquals(other, next.getStringExtra("viewed_userid"));
		assertEquals(room.getString("id"), next.getStringExtra("roomNum"));
	}
}
