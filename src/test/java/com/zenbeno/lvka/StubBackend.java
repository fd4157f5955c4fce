package com.zenbeno.lvka;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.SharedPreferenceUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.util.function.BooleanSupplier;

import stub.server.AccountApi;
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
 * <li>{@link #signIn(String)}: a new user, signed in as the login screen leaves it.</li>
 * </ul>
 */
public class StubBackend implements TestEnvironmentLifecyclePlugin {

	private static StubServer server;

	@Override
	public void onSetupApplicationState() {
		start();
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

	/** Idles the main looper until {@code condition} holds; an AssertionError after 10 s. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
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

	/**
	 * Adds a user {@code nickname} (password "123456") to the stand-in and signs it in as a login does: the
	 * preference "userid" and {@code Constants.userId}. Gives its id.
	 */
	public static String signIn(String nickname) {
		StubServer s = start();
		String id;
		synchronized (s.store) {
			id = AccountApi.addUser(s, "139" + s.store.nextId(), "123456", nickname).getString("id");
		}
		SharedPreferenceUtil.setParam(RuntimeEnvironment.getApplication(), "userid", id);
		Constants.userId = id;
		return id;
	}
}
