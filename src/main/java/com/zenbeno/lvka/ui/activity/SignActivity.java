/*
 * Lets the user pick one piece of media, from the photo album, the camera or a separate video
 * recorder, chosen by the KEY_SIGN_TYPE extra, and then preview it. onCreate launches the chosen
 * source right away. onActivityResult turns the returned data into filePath and shows the image,
 * or a thumbnail of the video, in a square zoomable view. The confirm button sends back a path
 * under KEY_SELECT_FILE_PATH: the video file as it is, or for images a new file cut from the
 * visible part of the zoomed view. filePath is the state that links the launch, result and confirm
 * steps, and savePoiSign uploads a file together with addressid.
 */
package com.zenbeno.lvka.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.engine.PoiEngine;
import com.zenbeno.lvka.entity.poi.BaseEntity;
import com.zenbeno.lvka.ui.activity.poi.PoiRecordVideoAct;
import com.zenbeno.lvka.util.BeanFactory;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.Grabber;
import com.zenbeno.lvka.util.GsonUtils;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.StringUtils;
import com.zenbeno.lvka.util.getImg.FileUtils;
import com.zenbeno.lvka.util.photo.ImageCompress;
import com.zenbeno.lvka.wigdet.popupwindow.PopShowCheckTip;

import java.io.File;
import java.util.ArrayList;

import org.kymjs.kjframe.http.HttpCallBack;

import uk.co.senab.photoview.PhotoViewAttacher;

public class SignActivity extends BaseActivity {
    private Button btn_left;
    private Button btn_right;
    private TextView tv_title;
    private ImageView sign_photo;
    private ImageView sign_play;

    /**
     * Result extra key for the chosen path; the caller reads it from the Intent returned with
     * RESULT_OK.
     */
    public static final String KEY_SELECT_FILE_PATH = "key_select_img";
    /**
     * Values are PHOTO_ALBUM, TAKE_PHOTO or RECORD_VIDEO, which also serve as the request codes
     * that onActivityResult branches on.
     */
    public static final String KEY_SIGN_TYPE = "signType";

    public static final int PHOTO_ALBUM = 0; // 相册
    public static final int TAKE_PHOTO = 1; // 拍照
    public static final int RECORD_VIDEO = 2; // 录视频

    private int type;
    private String addressid;
    private Uri imageUri;

    /**
     * Path of the current media: set before the camera starts, or from the album or recorder
     * result; while it is empty the confirm button only shows a toast.
     */
    private String filePath;
    private PhotoViewAttacher mAttacher;
    private int screenH;
    private int screenW;
    private Bitmap bitmap = null;
    protected ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        sign_photo = (ImageView) findViewById(R.id.sign_photo);
        sign_play = (ImageView) findViewById(R.id.sign_play);


        // If the extra is missing, the album picker is used.
        type = getIntent().getIntExtra(KEY_SIGN_TYPE, PHOTO_ALBUM);
        addressid = getIntent().getStringExtra("addressid");
        screenW = CommonUtil.getScreenWidth(this);
        screenH = CommonUtil.getScreenHeight(this);


        initData();
        // Square preview as wide as the screen, so the bitmap taken on confirm comes from this
        // square area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenW, screenW);
        sign_photo.setLayoutParams(params);

        mAttacher = new PhotoViewAttacher(sign_photo);

        mAttacher.setZoomable(true);
        // The image starts centred at its own size; the zoom and pan the user sets decide what
        // part lies inside the view and becomes the cropped result.
        mAttacher.setScaleType(ImageView.ScaleType.CENTER);
        mAttacher.setZoomTransitionDuration(500);

        loading = new ProgressDialog(this);
        loading.setMessage("请稍后...");

        tv_title.setText("剪切");

        // Each known type opens its source at once; zoom is off for video, whose preview is only a
        // thumbnail under a play button; any other type opens nothing.
        switch (type) {
            case PHOTO_ALBUM:
                mAttacher.setZoomable(true);
                sign_play.setVisibility(View.GONE);
                selectPictures();
                break;
            case TAKE_PHOTO:
                mAttacher.setZoomable(true);
                sign_play.setVisibility(View.GONE);
                takePhoto();
                break;
            case RECORD_VIDEO:
                mAttacher.setZoomable(false);
                sign_play.setVisibility(View.VISIBLE);
                recordVideo();
                break;
            default:
                sign_play.setVisibility(View.GONE);
                break;
        }
    }

    private void initData() {

        sign_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback starts only if a file exists at filePath.
                if (FileUtils.fileIsExists(filePath)) {
                    Intent video = new Intent(SignActivity.this, VideoActivity.class);
                    video.putExtra("videoUri", filePath);
                    video.putExtra("videoTitle", "视频预览");
                    startActivity(video);
                }
            }
        });

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!StringUtils.isEmpty(filePath)) {
                    progressDialog.show();
                    // For video the recorded path goes back unchanged; for images the visible
                    // rectangle is written to a new file and that file's path is returned, so the
                    // user's zoom and pan act as the crop.
                    if (type == RECORD_VIDEO) {
                        Intent intent = new Intent();
                        intent.putExtra(KEY_SELECT_FILE_PATH, filePath);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Bitmap bitmap = mAttacher.getVisibleRectangleBitmap();
                        File file = ImageCompress.bitmapTofile(bitmap);
                        String currentPath = file.getAbsolutePath();
                        Intent intent = new Intent();
                        intent.putExtra(KEY_SELECT_FILE_PATH, currentPath);
                        setResult(RESULT_OK, intent);
                        finish();

                    }

                } else {
                    PromptManager.showToast(SignActivity.this, "请先选择照片或视频!");
                }
            }
        });

    }

    // 选择图片
    private void selectPictures() {
        // Request code PHOTO_ALBUM routes the picker result to the album branch of
        // onActivityResult.
        Intent getPictures = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getPictures.setType("image/*");
        startActivityForResult(getPictures, PHOTO_ALBUM);
    }

    // 拍照
    private void takePhoto() {
        Intent imgIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera starts only when external storage is mounted; otherwise nothing launches and
        // filePath stays unchanged.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String date = CommonUtil.formatDate("yyyyMMddHHmmss");
            // filePath and imageUri name the same timestamped file, because the TAKE_PHOTO branch
            // of onActivityResult reads the photo back through filePath rather than from the
            // returned Intent.
            filePath = Constants.path + "/" + date + ".jpeg";
            imageUri = Uri.fromFile(new File(Constants.path, date + ".jpeg"));
            imgIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(Intent.createChooser(imgIntent, "选择图片"), TAKE_PHOTO);
        }
    }

    // 录视频
    private void recordVideo() {
        Intent intent = new Intent(this, PoiRecordVideoAct.class);
        startActivityForResult(intent, RECORD_VIDEO);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri selectedImage = null;
        // In every branch a cancelled or empty result closes this screen, since it exists only to
        // handle the chosen media.
        if (requestCode == PHOTO_ALBUM) {
            if (resultCode == RESULT_OK && data != null) {
                selectedImage = data.getData();
                // MediaStore DATA holds the file system path of the picked image.
                String[] filePathColumns = { MediaStore.Images.Media.DATA };
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                // The file path is read from the DATA column. If the query returns no cursor, no
                // row or no such column, the path of the Uri itself is used.
                int columnIndex = c != null && c.moveToFirst() ? c.getColumnIndex(filePathColumns[0]) : -1;
                if (columnIndex != -1) {
                    filePath = c.getString(columnIndex);
                } else {
                    filePath = selectedImage.getPath();
                }
                if (c != null) {
                    c.close();
                }
                ImageLoaderUtils.displayLocalImage(filePath, sign_photo, null);
            } else {
                finish();
            }
        } else if (requestCode == TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                // The camera wrote to imageUri, which is the same file as filePath set in
                // takePhoto.
                ImageLoaderUtils.displayLocalImage(filePath, sign_photo, null);
            } else {
                finish();
            }
        } else if (requestCode == RECORD_VIDEO) {
            if (resultCode == RESULT_OK && data != null) {
                selectedImage = data.getData();
                // The recorder's Uri path becomes the video file; the preview shows the image path
                // that CommonUtil.video2img derives from it.
                filePath = selectedImage.getPath();
                ImageLoaderUtils.displayLocalImage(CommonUtil.video2img(filePath), sign_photo, null);
            } else {
                finish();
            }
        }
    }

    /**
     * Looks up a content Uri's row through the content resolver, reads its _data path and stores a
     * micro thumbnail of that video id in bitmap, then deletes the file at that path if it exists.
     */
    private void deleteDefaultFile(Uri uri) {
        String filename = null;// 默认录制视频的存储地址
        if (uri != null) {
            Log.d("Scheme", uri.getScheme().toString());
            if (uri.getScheme().toString().equals("content")) {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor.moveToNext()) {
                    int column_index = cursor.getColumnIndexOrThrow("_data");
                    filename = cursor.getString(column_index);
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), id,
                            MediaStore.Images.Thumbnails.MICRO_KIND, null);
                    // A path that does not start with /mnt gets "/mnt/" put in front, so for
                    // example "sdcard/v.mp4" becomes "/mnt/sdcard/v.mp4".
                    if (!filename.startsWith("/mnt")) {
                        filename = "/mnt/" + filename;
                    }
                    Log.d("fileName", filename);
                }
            }
        }
        File file = new File(filename);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Uploads the file as a sign-in for addressid; the confirm button stays disabled until a
     * success or failure callback, so further taps start no second upload while one is pending.
     */
    public void savePoiSign(String imgUri) {
        btn_right.setEnabled(false);
        ArrayList<File> datas = new ArrayList<File>();
        datas.add(new File(imgUri));
        int fileType = Constants.POI_FILE_TYPE_IMG;
        // For video the upload list holds the video first and then its thumbnail image, and the
        // file type switches to the video constant.
        if (type == RECORD_VIDEO) {
            fileType = Constants.POI_FILE_TYPE_VIDEO;
            String img = CommonUtil.video2img(imgUri);
            datas.add(new File(img));
        }

        BeanFactory.getImpl(PoiEngine.class).savePoiSignIn(this, addressid, "", fileType, "", datas,
                new HttpCallBack() {

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        BaseEntity base = GsonUtils.jsonToBean(t, BaseEntity.class);
                        btn_right.setEnabled(true);
                        // Response code 100 means success; any other code shows the server
                        // message, dismisses the progress dialog and leaves the screen open.
                        if (base.getCode() == 100) {
                            // In create-address mode a full-window overlay and a tip popup are
                            // shown for 3000 ms before the activity finishes; in any other mode it
                            // finishes at once.
                            if(Constants.POI_TYPE_CREATE_OR_SIGN==Constants.POI_CREATE_ADDRESS){
                                View mengCeng = new View(SignActivity.this);
                                mengCeng.setBackgroundColor(0xE31D1C1C);
                                getWindow().addContentView(mengCeng, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                               showCheckTip = new PopShowCheckTip(SignActivity.this);
                                showCheckTip.show();
                                // The three-second wait runs on its own thread, so the UI thread
                                // is not blocked while the tip is shown.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(3000);
                                            SignActivity.this.finish();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }else{
                                SignActivity.this.finish();
                            }

                            progressDialog.dismiss();

                        } else {
                            progressDialog.dismiss();
                            PromptManager.showToast(SignActivity.this, base.getMsg() + "");
                        }

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        progressDialog.dismiss();
                        btn_right.setEnabled(true);
                        PromptManager.showToast(SignActivity.this, "网络连接失败!");
                    }
                });
    }
    PopShowCheckTip showCheckTip;
    /**
     * Handles message code 1: it dismisses the progress dialog, builds a thumbnail of the video at
     * filePath at screen size and shows it in the preview.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                progressDialog.dismiss();
                Grabber.createVideoThumbnail(filePath, screenW, screenH);
                ImageLoaderUtils.displayLocalImage(CommonUtil.video2img(filePath), sign_photo, null);
            }
        }

    };

}
