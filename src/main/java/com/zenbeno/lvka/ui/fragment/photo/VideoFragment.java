/*
 * Records camera video with microphone audio to an MP4 in a video folder under Constants.LKFile
 * and previews it on video_surface. One button toggles the recorder: a null recorder means idle,
 * so a click starts recording, and any other state means the click stops it. Stopping releases the
 * recorder, writes a JPEG thumbnail next to the file through Grabber, and finishes the host
 * activity with RESULT_OK and the file's Uri. The error path and onDestroy also call release().
 */
package com.zenbeno.lvka.ui.fragment.photo;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.Grabber;
import com.zenbeno.lvka.util.PromptManager;

import java.io.File;
import java.io.IOException;

/**
 * 录制视频：点按钮开始录制，再点停止；停止后生成视频关键帧，并把视频文件的 Uri 作为宿主页面的结果返回。
 */
public class VideoFragment extends MyFragment {
    private SurfaceView video_surface;
    private Button video_record;
    private MediaRecorder recorder;
    private String videoPath;

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_video, null);
        video_surface = (SurfaceView) view.findViewById(R.id.video_surface);
        video_record = (Button) view.findViewById(R.id.video_record);
        video_record.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_record) {
            // recorder doubles as the recording state: it is non-null only between a successful
            // start and the following release.
            if (recorder == null) {
                startRecord();
            } else {
                stopRecord();
            }
        }
    }

    private void startRecord() {
        File dir = new File(Constants.LKFile + "/video");
        dir.mkdirs();
        // The name is the current time as yyyyMMddHHmmss, giving one file name per second.
        videoPath = dir.getAbsolutePath() + "/" + CommonUtil.formatDate("yyyyMMddHHmmss") + ".mp4";
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: sources first, then the output format, then the
        // encoders, output file and preview, and only then prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setOutputFile(videoPath);
        recorder.setPreviewDisplay(video_surface.getHolder().getSurface());
        try {
            recorder.prepare();
            recorder.start();
            video_record.setText("停止");
        } catch (IOException | RuntimeException e) {
            release();
            PromptManager.showToast(context, "录制失败!");
        }
    }

    private void stopRecord() {
        // stop must come before release; release then sets recorder to null, so the fragment is
        // back to idle.
        recorder.stop();
        release();
        Activity activity = getActivity();
        // Screen width is passed as both width and height, so the thumbnail is cropped to a
        // square; for example, a 1080 px wide screen gives 1080x1080.
        Grabber.createVideoThumbnail(videoPath, CommonUtil.getScreenWidth(activity), CommonUtil.getScreenWidth(activity));
        Intent data = new Intent();
        data.setData(Uri.fromFile(new File(videoPath)));
        // The result Intent carries the recording as a file Uri in its data.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Does nothing when idle, which lets the error path and onDestroy call it without checks.
     */
    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Frees the recorder if the fragment goes away while recording; the file is not deleted.
        release();
        super.onDestroy();
    }
}
