package com.zenbeno.lvka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** What every area's tests do on the screens: start them, tap, pull up, read popups, hand back results. */
public final class Ui {

	private Ui() {
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * A tap, with the main looper run before and after. ButterKnife's DebouncingOnClickListener takes one tap
	 * until a message it posts has run, and a test that ends first leaves that message unrun (Robolectric drops
	 * the looper's queue), so its flag, shared by every screen, is set again here as the message would.
	 */
	public static void click(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	/** What a pull-up does on a pull-to-refresh view ({@code PullToRefreshBase}), with either listener kind. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void pullUp(View view) {
		PullToRefreshBase pull = (PullToRefreshBase) view;
		PullToRefreshBase.OnRefreshListener2 two = ReflectionHelpers.getField(pull, "mOnRefreshListener2");
		if (two != null) {
			two.onPullUpToRefresh(pull);
		} else {
			((PullToRefreshBase.OnRefreshListener) ReflectionHelpers.getField(pull, "mOnRefreshListener")).onRefresh(pull);
		}
	}

	/** What a pull-down does on a pull-to-refresh view with a listener for each direction. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void pullDown(View view) {
		PullToRefreshBase pull = (PullToRefreshBase) view;
		((PullToRefreshBase.OnRefreshListener2) ReflectionHelpers.getField(pull, "mOnRefreshListener2")).onPullDownToRefresh(pull);
	}

	/** The popup window shown last. */
	public static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Waits for the next screen {@code activity} starts and gives its intent. */
	public static Intent next(Activity activity) {
		StubBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The next screen {@code from} starts, which must be a {@code cls}, opened as the app would. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = next(from);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(cls, intent);
	}

	/** Hands {@code from} the answer to its last startActivityForResult; gives the intent it had started. */
	public static Intent answer(Activity from, int resultCode, Intent data) {
		ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).receiveResult(asked.intent, resultCode, data);
		return asked.intent;
	}

	/** Opens the screen's floating action menu (its buttons sit in the window's content) and gives its items. */
	public static List<SubActionButton> floatingMenu(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof FloatingActionButton) {
				content.getChildAt(i).performClick();
			}
		}
		StubBackend.await(() -> true);
		List<SubActionButton> items = new ArrayList<SubActionButton>();
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof SubActionButton) {
				items.add((SubActionButton) content.getChildAt(i));
			}
		}
		return items;
	}
}
