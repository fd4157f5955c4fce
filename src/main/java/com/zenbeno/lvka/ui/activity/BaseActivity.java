/*
 * Base for activities such as AddressCreateAct: on create it hides the title bar, prepares a
 * loading dialog and bitmap helpers, adds itself to LKApp's activity list and registers a
 * MsgReceiver for one broadcast action. onDestroy removes the list entry and unregisters the
 * receiver, and resume and pause are forwarded to the analytics and Bugtags SDKs.
 */
package com.zenbeno.lvka.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.bugtags.library.Bugtags;
import com.zenbeno.lvka.ui.MsgReceiver;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.LKApp;
import com.zenbeno.lvka.util.ReleaseBitmap;
import com.zenbeno.lvka.util.SharedPreferenceUtil;
import com.zenbeno.lvka.wigdet.loading.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalBitmap;

public class BaseActivity extends RootActivity implements View.OnClickListener {
	
	/**
	 * Simple name of the runtime class, which subclasses use as their log tag.
	 */
	protected  String tag = getClass().getSimpleName();
	protected ReleaseBitmap releaseBitmap;
	protected FinalBitmap finalBitmap;
	protected LoadingDialog progressDialog;// 加载提示框
	protected MsgReceiver msgReceiver;// 消息广播
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage("请稍后...");
		releaseBitmap = new ReleaseBitmap();
		finalBitmap = FinalBitmap.create(this);
		LKApp.getInstance().getActivityList().add(this);
		//消息广播接收器
		msgReceiver = new MsgReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zenbeno.lvka.ui.MsgReceiver");
		registerReceiver(msgReceiver, intentFilter);
	}

	public void jump(Class<?> cls){
		jump(cls, "", false);
	}
	
	public void jump(Class<?> cls, Bundle bundle){
		jump(cls, bundle, false);
	}
	
	/**
	 * All jump overloads end here; FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the
	 * target in the task and closes the activities above it.
	 */
	public void jump(Class<?> cls, Bundle bundle, boolean isFinish){
		Intent intent = new Intent(this, cls);
		if(bundle!=null){
			intent.putExtras(bundle);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		if(isFinish){
			finish();
		}
	}
	
	public void jump(Class<?> cls,String objKey){
		jump(cls, objKey, false);
	}

	public void jump(Class<?> cls,String objKey,boolean isFinish){
		Bundle b = null;
		// A null or empty key adds no extras; otherwise the key travels under objkey.
		if(objKey!=null&&!objKey.equals("")){
			b = new Bundle();
			b.putString("objkey", objKey);
		}
		jump(cls, b, isFinish);
	}

	public void jump(Class<?> cls,boolean isFinish){
		jump(cls, "", isFinish);
	}
	
	public void startTheActivity(Intent intent) {
		
	}
	
	@Override
	public void onClick(View v) {

	}
	
	@Override
	protected void onResume() {
		// The user id is reloaded before super.onResume, so a subclass that calls super first
		// already sees the current value.
		Constants.userId = (String) SharedPreferenceUtil.getParam(BaseActivity.this,//用户id
				"userid", "");
		super.onResume();
		MobclickAgent.onResume(this);
		Bugtags.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Bugtags.onPause(this);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event){
		Bugtags.onDispatchTouchEvent(this, event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		// Undoes each registration from onCreate, so a subclass has to call super.onDestroy to
		// keep its LKApp entry and its receiver from outliving it.
		LKApp.getInstance().getActivityList().remove(this);
		releaseBitmap.cleanBitmapList();
		unregisterReceiver(msgReceiver);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
