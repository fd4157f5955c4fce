/*
 * Subclasses BroadcastReceiver so it can be registered for the message action; onReceive runs on
 * the main thread.
 */
package com.zenbeno.lvka.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 消息广播接收器，每个BaseActivity注册一个（action "com.zenbeno.lvka.ui.MsgReceiver"）
 */
public class MsgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
