package com.zenbeno.lvka;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.SharedPreferenceUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.AccountApi;
import stub.server.Store;
import stub.server.StubServer;

/**
 * The backend stand-in ({@link StubServer}) for the tests.
 *
 * <p>Robolectric calls this class (a plugin named in
 * {@code src/test/resources/META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin}) before
 * every test's application starts, so the server runs and {@code lvka.http} / {@code lvka.image} point at it
 * before anything loads {@code HttpAPI}, whatever test runs first. Robolectric loads classes once per sandbox,
 * so each sandbox gets its own server, the one its {@code HttpAPI} talks to.
 *
 * <ul>
 * <li>{@link #start()} / {@link #server()}: the server; read or seed what it stores with
 * {@code server().store.table("notes")}. The store lives as long as the JVM: create your own users and rows,
 * never assume empty tables.</li>
 * <li>{@link #await(BooleanSupplier)}: runs the main looper (where every HttpCallBack lands) until the
 * condition holds; fails after 10 s.</li>
 * <li>{@link #signIn(String)}: a new user, signed in as the login screen leaves it; {@link #user(String)}: one
 * not signed in.</li>
 * <li>{@link #find}, {@link #where}, {@link #add}, {@link #addFirst}: the store's rows, under its lock.</li>
 * </ul>
 * What the tests do on the screens is in {@link Ui}.
 */
public class StubBackend implements TestEnvironmentLifecyclePlugin {

	private static StubServer server;

	@Override
	public void onSetupApplicationState() {
		start();
		// Answers to the previous test's requests land now, before this test sets up its own state.
		if (Looper.getMainLooper() != null) {
			settle();
		}
	}

	/** Starts the server once per sandbox and points the app at it. */
	public static synchronized StubServer start() {
		if (server == null) {
			server = StubServer.start(0);
			System.setProperty("lvka.http", server.base() + "/lkapp/");
			System.setProperty("lvka.image", server.base());
		}
		return server;
	}

	public static StubServer server() {
		return start();
	}

	/**
	 * Runs the main looper until {@code condition} holds with no request under way, so that no answer is still to
	 * land (an answer that came late would change the screen after the check, or land in the next test); an
	 * AssertionError after 10 s.
	 */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		for (int quiet = 0; ; ) {
			boolean busy = busy();
			shadowOf(Looper.getMainLooper()).idle();
			quiet = busy ? 0 : quiet + 1;
			if (quiet >= 2 && condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no answer from the backend stand-in within 10 s");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper until every request under way has been answered and its answer has landed. */
	public static void settle() {
		await(() -> true);
	}

	/** Whether a request of the KJFrame stand-in is under way (its threads wait idle otherwise). */
	private static boolean busy() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("KJHttp") && t.getState() == Thread.State.RUNNABLE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds a user {@code nickname} (password "123456") to the stand-in and signs it in as a login does: the
	 * preference "userid" and {@code Constants.userId}. Gives its id.
	 */
	public static String signIn(String nickname) {
		String id = userId(nickname);
		SharedPreferenceUtil.setParam(RuntimeEnvironment.getApplication(), "userid", id);
		Constants.userId = id;
		return id;
	}

	/** Adds a user {@code nickname} (password "123456"), not signed in. */
	public static JSONObject user(String nickname) {
		StubServer s = start();
		synchronized (s.store) {
			return AccountApi.addUser(s, "138" + s.store.nextId(), "123456", nickname);
		}
	}

	/** The id of a new user, as {@link #user(String)}. */
	public static String userId(String nickname) {
		return user(nickname).getString("id");
	}

	/**
	 * Runs {@code step} while the stand-in answers {@code path} ("app/x/y.do") with {@code reply} (a JSON object,
	 * or {@code null} for HTTP 500, as a request that fails), then puts the route back.
	 */
	public static void answering(String path, final Object reply, Runnable step) {
		StubServer.Route old = start().replace(path, req -> {
			if (reply == null) {
				throw new IllegalStateException("failing on purpose");
			}
			return reply;
		});
		try {
			step.run();
		} finally {
			start().replace(path, old);
		}
	}

	public static JSONObject find(String table, String field, Object value) {
		StubServer s = start();
		synchronized (s.store) {
			return s.store.find(table, field, value);
		}
	}

	public static List<JSONObject> where(String table, String field, Object value) {
		StubServer s = start();
		synchronized (s.store) {
			return s.store.where(table, field, value);
		}
	}

	/** A row of {@code table} with a new id and the current time, added last, as its area adds them. */
	public static JSONObject add(String table, Object... namesAndValues) {
		return add(table, false, namesAndValues);
	}

	/** As {@link #add} for the tables kept newest first (signs, routes, rewards, collects). */
	public static JSONObject addFirst(String table, Object... namesAndValues) {
		return add(table, true, namesAndValues);
	}

	private static JSONObject add(String table, boolean first, Object... namesAndValues) {
		StubServer s = start();
		synchronized (s.store) {
			JSONObject row = Store.row(namesAndValues);
			row.put("id", s.store.nextId());
			row.put("createtime", System.currentTimeMillis());
			s.store.table(table).add(first ? 0 : s.store.table(table).size(), row);
			return row;
		}
	}
}
