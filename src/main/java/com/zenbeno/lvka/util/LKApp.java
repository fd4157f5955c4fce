package com.zenbeno.lvka.util;

import android.app.Activity;
import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.bugtags.library.Bugtags;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the open activities so that exit() can close them all.
 */
public class LKApp extends Application {

	private static LKApp instance;
	private final List<Activity> activityList = new ArrayList<Activity>();

	public static LKApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 融云、极光推送和Bugtags在使用前初始化
		RongIM.init(this);
		JPushInterface.init(this);
		Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, Bugtags.BTGInvocationEventNone);
	}

	public List<Activity> getActivityList() {
		return activityList;
	}

	/**
	 * Finishes every open activity; the process stays, so a screen started just before still comes up.
	 */
	public void exit() {
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
