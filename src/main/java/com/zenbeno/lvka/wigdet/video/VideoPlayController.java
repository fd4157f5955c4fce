/*
 * Keeps a single shared instance that remembers the VideoView last passed to play. play stops that
 * view before starting another, so at most one video plays through this controller at a time.
 */
package com.zenbeno.lvka.wigdet.video;

import android.widget.VideoView;

/**
 * 全局视频播放控制：同一时间只播放一个视频，stop() 停止正在播放的视频。
 */
public class VideoPlayController {
    private static VideoPlayController instance;
    private VideoView videoView;

    public static VideoPlayController getInstance() {
        if (instance == null) {
            instance = new VideoPlayController();
        }
        return instance;
    }

    /**
     * 在 videoView 中播放 path（本地路径或网络地址），先停止上一个
     */
    public void play(VideoView videoView, String path) {
        // The stop comes before the new view is stored, so passing the same VideoView again stops
        // it and restarts it with the new path.
        stop();
        this.videoView = videoView;
        videoView.setVideoPath(path);
        videoView.start();
    }

    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
            // Clearing the field makes a second stop() do nothing.
            videoView = null;
        }
    }
}
