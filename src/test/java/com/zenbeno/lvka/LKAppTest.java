/*
 * Checks under Robolectric that LKApp.getInstance() is the running Application. It also checks
 * that exit() finishes only the activities added to its activity list, and then empties that list.
 */
package com.zenbeno.lvka;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenbeno.lvka.util.LKApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LKAppTest {

	@Test
	public void exitFinishesTheListedActivitiesOnly() {
		LKApp app = LKApp.getInstance();
		assertSame(RuntimeEnvironment.getApplication(), app);
		Activity listed = Robolectric.buildActivity(Activity.class).create().get();
		// This activity is created but never added to the list, which shows that exit() leaves
		// unlisted activities running.
		Activity other = Robolectric.buildActivity(Activity.class).create().get();
		app.getActivityList().add(listed);
		app.exit();
		assertTrue(listed.isFinishing());
		assertFalse(other.isFinishing());
		assertTrue(app.getActivityList().isEmpty());
	}
}
