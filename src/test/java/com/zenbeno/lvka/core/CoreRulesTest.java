package com.zenbeno.lvka.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenbeno.lvka.ui.activity.SignDetailActivity;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The shared rules the list, feed and sign jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	@Test
	public void feedRowOpensTheSignDetailWithItsId() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		JumpService.getInstance().jumpToSignDetail(activity, "s7");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SignDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("s7", started.getStringExtra("signid"));
	}

	@Test
	public void pagingStopsAfterAShortPageAndRestartsAtOne() {
		DividerPage page = new DividerPage();
		page.setPerpagercount(5);
		assertTrue(page.indexIsInit());
		page.setCurrentPageCount(5);
		assertFalse(page.isEnd());
		page.indexPlus();
		assertEquals(2, page.getIndex());
		assertFalse(page.indexIsInit());
		page.setCurrentPageCount(3);
		assertTrue(page.isEnd());
		page.initIndex();
		assertEquals(1, page.getIndex());
	}

	@Test
	public void commentTimeCountsBackFromNow() {
		long now = System.currentTimeMillis();
		assertEquals("刚刚", Utility.getCommentTime(Utility.ConverToString(new Date(now))));
		assertEquals("5分钟前", Utility.getCommentTime(Utility.ConverToString(new Date(now - 5 * 60000L - 1000))));
		assertEquals("3天前", Utility.getCommentTime(Utility.ConverToString(new Date(now - 3 * 86400000L - 1000))));
		assertEquals("2016-05-01", Utility.getCommentTime("2016-05-01 10:00:00"));
	}

	@Test
	public void aVideoImageSitsBesideTheVideo() {
		assertEquals("http://h/upload/3/v.jpg", CommonUtil.video2img("http://h/upload/3/v.mp4"));
		assertEquals("/sdcard/pictures/20170101.jpg", CommonUtil.video2img("/sdcard/pictures/20170101.mp4"));
	}
}
