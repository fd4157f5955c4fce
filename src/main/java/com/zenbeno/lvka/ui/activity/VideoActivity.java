/*
 * Plays a video whose path or address and title come from the intent, in a VideoView with the
 * standard media controls. Playback starts through the shared VideoPlayController and is stopped
 * when the screen is destroyed. The back area closes the screen.
 */
package com.zenbeno.lvka.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.wigdet.video.VideoPlayController;

/**
 * 视频播放：播放 "videoUri"（本地路径或网络地址），标题为 "videoTitle"
 */
public class VideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("videoTitle"));
        findViewById(R.id.back_layout).setOnClickListener(this);
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        VideoPlayController.getInstance().play(videoView, getIntent().getStringExtra("videoUri"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_layout) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The controller is shared, so playback is stopped here before the screen goes away.
        VideoPlayController.getInstance().stop();
        super.onDestroy();
    }
}
