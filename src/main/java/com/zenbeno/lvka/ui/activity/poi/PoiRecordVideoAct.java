/*
 * Shows a VideoFragment in the video_area container of its layout.
 */
package com.zenbeno.lvka.ui.activity.poi;

import android.os.Bundle;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.fragment.photo.VideoFragment;

/**
 * POI 录制视频
 * */
public class PoiRecordVideoAct extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poi_record_video);

		// Runs the transaction at once; replace puts a new fragment in place of any restored one.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.video_area, new VideoFragment())
				.commitNowAllowingStateLoss();
	}
}
