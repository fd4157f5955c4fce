/*
 * Plays audio from a URL with one MediaPlayer on the music stream. start sets the source and
 * prepares asynchronously, onPrepared begins playback, and stop halts and releases the player,
 * after which this instance cannot play again.
 */
package com.zenbeno.lvka.util.Audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放一段网络语音: start() 准备好后开始播放, stop() 停止并释放
 */
public class UPlayer implements MediaPlayer.OnPreparedListener {
    private String url;
    private MediaPlayer mediaPlayer;

    public UPlayer(String url) {
        this.url = url;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
    }

    public void start() {
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    public void stop() {
        // stop is called only while playing; release runs in every case.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
