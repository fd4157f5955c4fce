/*
 * Checks two rules. DividerPage paging starts at page 1, stops after a page shorter than the page
 * size, and resets to 1. Utility.getCommentTime turns a formatted time into a relative label, or
 * into a plain date once the time is far enough back.
 */
package com.zenbeno.lvka.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbeno.lvka.util.DividerPage;
import com.zenbeno.lvka.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The shared rules the paged lists and the comment times rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	@Test
	public void pagingStopsAfterAShortPageAndRestartsAtOne() {
		DividerPage page = new DividerPage();
		// With a page size of 5, a page of 5 rows means more may follow. A page of 3 is short, so
		// it marks the end.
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
		// The extra second keeps each gap clear of the exact five-minute and three-day boundaries,
		// even as the clock moves during the test.
		assertEquals("5分钟前", Utility.getCommentTime(Utility.ConverToString(new Date(now - 5 * 60000L - 1000))));
		assertEquals("3天前", Utility.getCommentTime(Utility.ConverToString(new Date(now - 3 * 86400000L - 1000))));
		// A time long past shows only its day, not a relative label.
		assertEquals("2016-05-01", Utility.getCommentTime("2016-05-01 10:00:00"));
	}
}
