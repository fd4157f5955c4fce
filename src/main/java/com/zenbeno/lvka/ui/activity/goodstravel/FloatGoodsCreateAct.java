/*
 * Screen where the user creates a drift item: they type a reason for creating it, pick a photo
 * from the camera or the gallery, crop it, and then confirm an upload. A tap on float_goods_img
 * calls selectImgs, which starts the camera or the picker. onActivityResult passes that image to
 * corpUploadImg, and when the crop returns it stores and shows the result. A tap on ll_right opens
 * a confirm popup whose callback runs checkData, which sends the text, the image path and the
 * addressid from the starting Intent to HttpAPI.saveGtGoods. The camera and crop file Uris are
 * fields shared between these steps and saved with the instance state.
 */
package com.zenbeno.lvka.ui.activity.goodstravel;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.StringUtils;
import com.zenbeno.lvka.wigdet.popupwindow.PopCommonConfirm;
import com.zenbeno.lvka.wigdet.popupwindow.PopSelectImage;

import java.io.File;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 创建漂流物品的Activity
 */
public class FloatGoodsCreateAct extends BaseActivity {

    @InjectView(R.id.left_img)
    ImageView leftImg;
    @InjectView(R.id.back_layout)
    LinearLayout backLayout;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.titl_rl)
    LinearLayout titlRl;
    @InjectView(R.id.float_goods_img)
    ImageView floatGoodsImg;
    @InjectView(R.id.et_intent)
    EditText etIntent;
    @InjectView(R.id.rl_intent)
    RelativeLayout rlIntent;
    //从相册选择图片的请求码
    private int MEET_UPLOAD_IMG_PHOTO = 301;
    //拍照的请求码
    private int MEET_UPLOAD_IMG_CAMERA = 302;
    //裁剪图片的请求码
    private int MEET_UPLOAD_IMG_CROP = 303;
    //裁剪后的图片地址
    private Uri upload_img_uri;
    //拍照的图片地址
    private Uri upload_camera_uri;
    /**
     * Local path of the cropped image. It stays null until a crop comes back with RESULT_OK, and
     * checkData will not submit while it is empty.
     */
    private String floatGoodsImgPath;
    /**
     * Read once from the "addressid" extra and passed to saveGtGoods unchanged; it is null when
     * the starting Intent has no such extra.
     */
    private String addressid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_goods_create);
        ButterKnife.inject(this);
        // The camera and the cropper may outlive this screen; their files come back from the
        // saved state.
        if (savedInstanceState != null) {
            upload_camera_uri = savedInstanceState.getParcelable("upload_camera_uri");
            upload_img_uri = savedInstanceState.getParcelable("upload_img_uri");
        }
        addressid = getIntent().getStringExtra("addressid");
        tvRight.setText("完成");
        tvRight.setTextColor(Color.parseColor("#ffd600"));
        titleTv.setText("发布漂流物品");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("upload_camera_uri", upload_camera_uri);
        outState.putParcelable("upload_img_uri", upload_img_uri);
    }

    /**
     * Single handler for the three views the injector wires. Submitting is not done right away:
     * checkData runs only from the popup's confirm callback.
     */
    @Override
    @OnClick({R.id.back_layout, R.id.ll_right, R.id.float_goods_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.ll_right:
                //确认后创建漂流物品
                PopCommonConfirm commonConfirm = new PopCommonConfirm(this, new PopCommonConfirm.CommonClick() {
                    @Override
                    public void onConfirmClick() {
                        checkData();
                    }
                });
                commonConfirm.show();
                break;
            case R.id.float_goods_img:
                selectImgs();
                break;
        }
    }

    /**
     * Checks the inputs in a fixed order, text first and image second, and shows one toast for the
     * first one that is missing. Only when both are present does it show progressDialog and send
     * the request. The text is trimmed first, so leading and trailing spaces are not sent.
     */
    private void checkData() {
        String createIntent = etIntent.getText().toString().trim();
        if (StringUtils.isEmpty(createIntent)) {
            PromptManager.showToast(this, "请输入创建初衷!");
        } else {
            if (StringUtils.isEmpty(floatGoodsImgPath)) {
                PromptManager.showToast(this, "请选择图片!");
            } else {
                //创建漂流物品
                progressDialog.show();
                HttpAPI.saveGtGoods(addressid, createIntent, floatGoodsImgPath, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        // Both callbacks dismiss the dialog before doing anything else, so it
                        // closes whether the request succeeds or fails.
                        progressDialog.dismiss();
                        ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                        // Only the code "100" counts as success and closes the screen. Any other
                        // code keeps the screen open and shows the server's msg; a null msg
                        // appears as the text "null" because of the string concatenation.
                        if ("100".equals(resultBean.getCode())) {
                            PromptManager.showToast(FloatGoodsCreateAct.this, "创建成功!");
                            finish();
                        } else {
                            PromptManager.showToast(FloatGoodsCreateAct.this, "" + resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        progressDialog.dismiss();
                        PromptManager.showToast(FloatGoodsCreateAct.this, "网络请求失败,请重试!");
                    }
                });
            }
        }
    }

    /**
     * Shows the camera/gallery chooser. Each choice starts another activity with its own request
     * code, which onActivityResult uses to tell the results apart.
     */
    public void selectImgs() {
        PopSelectImage selectImage = new PopSelectImage(this, new PopSelectImage.SelectImg() {
            @Override
            public void selectCamera() {
                // If external storage is not mounted, nothing happens: no camera is started and no
                // message is shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    //按时间生成文件名
                    String name = CommonUtil.formatDate("yyyyMMddHHmmss");
                    upload_camera_uri = Uri.fromFile(new File(Constants.path, name + ".jpeg"));
                    //创建隐式Intent，传入动作
                    Intent imgIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT set, the camera writes the photo to this file. That is why
                    // the camera branch of onActivityResult reads upload_camera_uri instead of the
                    // returned Intent.
                    imgIntent.putExtra(MediaStore.EXTRA_OUTPUT, upload_camera_uri);
                    startActivityForResult(imgIntent, MEET_UPLOAD_IMG_CAMERA);
                }
            }

            @Override
            public void selectPhotos() {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, MEET_UPLOAD_IMG_PHOTO);
            }

        });
        selectImage.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result carries its image Uri in data, so it needs data to be non-null. A
        // camera result goes to the file chosen beforehand. Both are sent on to cropping.
        if (resultCode == RESULT_OK && requestCode == MEET_UPLOAD_IMG_PHOTO && data != null) {
            corpUploadImg(data.getData());
        } else if (resultCode == RESULT_OK && requestCode == MEET_UPLOAD_IMG_CAMERA) {
            corpUploadImg(upload_camera_uri);
        }
        // This is a separate check, not part of the chain above. Request codes differ, so at most
        // one branch runs per call, and a cancelled crop leaves the earlier image in place.
        if (requestCode == MEET_UPLOAD_IMG_CROP && resultCode == RESULT_OK) {
            //裁剪后的图片路径
            String imgpath = upload_img_uri.getPath();
            floatGoodsImgPath = imgpath;
            ImageLoaderUtils.displayLocalImage(imgpath, floatGoodsImg);
        }
    }

    /**
     * Starts the system crop action on the given image with a roughly square frame and a 400 by
     * 400 output. The result is written to a new file under Constants.path and arrives in
     * onActivityResult under MEET_UPLOAD_IMG_CROP.
     */
    private void corpUploadImg(Uri imgUri) {
        //按时间生成文件名
        String name = CommonUtil.formatDate("yyyyMMddHHmmss");
        //创建隐式Intent，传入动作
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");
        //可裁剪
        intent.putExtra("crop", "true");
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            //华为机型使用近似1:1的比例
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            //X方向上的比例
            intent.putExtra("aspectX", 1);
            //Y方面上的比例
            intent.putExtra("aspectY", 1);
        }
        //裁剪框的宽度与高度
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        //是否保留比例-->覆盖区域截取
        intent.putExtra("scale", true);
        //不通过data返回bitmap
        intent.putExtra("return-data", false);
        //裁剪结果的保存地址
        upload_img_uri = Uri.fromFile(new File(Constants.path, name + ".jpeg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, upload_img_uri);
        startActivityForResult(intent, MEET_UPLOAD_IMG_CROP);
    }

}
