/*
 * Gathers the details of a new drift point and submits them in one request. Real name and phone
 * come back from ModifyInfoActivity as the "modify_content" extra, and the location comes back
 * from FloatAddressSearchAct as a serialized PoiAddress. Each of the two photos goes from the
 * camera or gallery through a crop step, and its local path lands in one of two fields.
 * UPLOAD_IMG_TYPE is set when the user taps an image, and it decides both the crop file name and
 * which field receives the result. It is saved with the two URIs in onSaveInstanceState, so the
 * chain can resume after the screen is recreated. Completing behind a confirm dialog runs
 * checkData, which validates the form and posts it through HttpAPI.saveGtAddress.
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
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.activity.facescore.ModifyInfoActivity;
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
 * @ Description：创建漂流点
 */
public class FloatPointCreateAct extends BaseActivity {

    /**
     * These fields are filled by the generated view injector, so they must stay non-private and
     * keep the same ids as the layout.
     */
    @InjectView(R.id.back_layout)
    LinearLayout backLayout;
    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.left_img)
    ImageView leftImg;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.titl_rl)
    LinearLayout titlRl;

    @InjectView(R.id.float_point_img)
    ImageView floatPointImg;
    @InjectView(R.id.float_goods_img)
    ImageView floatGoodsImg;
    /**
     * 漂流点图片
     */
    private String floatPointImgPath;
    /**
     * 漂流物品图片
     */
    private String floatGoodsImgPath;

    @InjectView(R.id.tv_real_name)
    TextView tvRealName;
    @InjectView(R.id.right_img1)
    ImageView rightImg1;
    @InjectView(R.id.rl_real_name)
    RelativeLayout rlRealName;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.right_img2)
    ImageView rightImg2;
    @InjectView(R.id.rl_phone)
    RelativeLayout rlPhone;

    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.right_img3)
    ImageView rightImg3;
    @InjectView(R.id.rl_location)
    RelativeLayout rlLocation;
    @InjectView(R.id.et_introduction)
    EditText etIntroduction;
    @InjectView(R.id.rl_introduction)
    RelativeLayout rlIntroduction;
    @InjectView(R.id.et_intent)
    EditText etIntent;
    @InjectView(R.id.rl_intent)
    RelativeLayout rlIntent;
    @InjectView(R.id.care)
    TextView care;

    /**
     * These are request codes for startActivityForResult. onActivityResult matches each result
     * against them, so each code must stay distinct from the others and from the 301–303 image
     * codes.
     */
    private int MOFIDY_REAL_NAME = 0;

    private int MOFIDY_NUMBER = 1;

    private int MOFIDY_ADDRESS = 5;

    /**
     * 修改漂流点图片
     */
    private int MODIFY_FLOAT_POINT_IMG = 6;
    /**
     * 修改漂流物品图片
     */
    private int MODIFY_FLOAT_GOODS_IMG = 7;

    /**
     * It holds MODIFY_FLOAT_POINT_IMG or MODIFY_FLOAT_GOODS_IMG, and onClick sets it before
     * selectImgs. Any other value, including the default 0, is treated as the goods image by both
     * corpUploadImg and the crop branch of onActivityResult.
     */
    private int UPLOAD_IMG_TYPE;

    /**
     * 选择的地址
     */
    private PoiAddress selectPoiaddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_float_create);

        // The injection has to follow setContentView, because it looks the ids up in the inflated
        // layout.
        ButterKnife.inject(this);
        // The camera and the cropper may outlive this screen; their files and the image being
        // chosen come back from the saved state.
        if (savedInstanceState != null) {
            upload_camera_uri = savedInstanceState.getParcelable("upload_camera_uri");
            upload_img_uri = savedInstanceState.getParcelable("upload_img_uri");
            // A missing key reads as 0 here, which later routes a crop result to the goods image.
            UPLOAD_IMG_TYPE = savedInstanceState.getInt("upload_img_type");
        }

        titleTv.setText("创建漂流点");
        tvRight.setText("完成");

        tvRight.setTextColor(Color.parseColor("#ffd600"));

    }

    /**
     * These three values span separate activity launches: camera, then crop, then the crop result.
     * Without them, a recreated screen would not know the camera file, the crop output or the
     * target image.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("upload_camera_uri", upload_camera_uri);
        outState.putParcelable("upload_img_uri", upload_img_uri);
        outState.putInt("upload_img_type", UPLOAD_IMG_TYPE);
    }

    /**
     * Every case reaches here through the injector's debounced listeners and is chosen by view id.
     */
    @Override
    @OnClick({R.id.back_layout, R.id.ll_right, R.id.rl_real_name, R.id.float_point_img, R.id.float_goods_img, R.id
            .rl_phone, R.id.rl_location})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.ll_right:
                // Submission only starts after the user confirms in the dialog.
                PopCommonConfirm commonConfirm = new PopCommonConfirm(FloatPointCreateAct.this, new PopCommonConfirm
                        .CommonClick() {
                    @Override
                    public void onConfirmClick() {
                        checkData();
                    }
                });
                commonConfirm.show();
                break;

            // ModifyInfoActivity receives the title to show under the "modify_title" key. Its
            // result returns under request code 0 and is written into tvRealName.
            case R.id.rl_real_name:
                Bundle bundle = new Bundle();
                bundle.putString("modify_title", "真实姓名");
                Intent intent = new Intent(FloatPointCreateAct.this, ModifyInfoActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, MOFIDY_REAL_NAME);

                break;
            case R.id.float_point_img:
                // The image type is recorded before the picker opens, because the results come
                // back through onActivityResult, which has no other way to know which image was
                // tapped.
                UPLOAD_IMG_TYPE = MODIFY_FLOAT_POINT_IMG;
                selectImgs();
                break;
            case R.id.float_goods_img:
                UPLOAD_IMG_TYPE = MODIFY_FLOAT_GOODS_IMG;
                selectImgs();
                break;
            case R.id.rl_phone:
                Bundle phoneBundle = new Bundle();
                phoneBundle.putString("modify_title", "手机号");
                Intent phoneIntent = new Intent(FloatPointCreateAct.this, ModifyInfoActivity.class);
                phoneIntent.putExtras(phoneBundle);
                startActivityForResult(phoneIntent, MOFIDY_NUMBER);
                break;
            // The search screen replies with a PoiAddress, which becomes selectPoiaddress and the
            // text of tvLocation.
            case R.id.rl_location:
                Intent addressIntent = new Intent(FloatPointCreateAct.this, FloatAddressSearchAct.class);
                startActivityForResult(addressIntent, MOFIDY_ADDRESS);
                break;

            default:
                break;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one toast shows at a
     * time. The order is name, phone, introduction, intent, point photo, goods photo, and finally
     * location. The request is sent only when all seven are present.
     */
    private void checkData() {

        String realName = tvRealName.getText().toString().trim();
        String phone = tvPhone.getText().toString().trim();
        String introduction = etIntroduction.getText().toString().trim();
        String createIntent = etIntent.getText().toString().trim();

        if (StringUtils.isEmpty(realName)) {
            PromptManager.showToast(FloatPointCreateAct.this, "请输入真实姓名!");
        } else if (StringUtils.isEmpty(phone)) {
            PromptManager.showToast(FloatPointCreateAct.this, "请输入手机号!");
        } else if (StringUtils.isEmpty(introduction)) {
            PromptManager.showToast(FloatPointCreateAct.this, "请输入身份介绍!");
        } else if (StringUtils.isEmpty(createIntent)) {
            PromptManager.showToast(FloatPointCreateAct.this, "请输入创建初衷!");
        } else if (StringUtils.isEmpty(floatPointImgPath)) {
            PromptManager.showToast(FloatPointCreateAct.this, "请选择漂流点照片!");
        } else if (StringUtils.isEmpty(floatGoodsImgPath)) {
            PromptManager.showToast(FloatPointCreateAct.this, "请选择漂流物品照片!");
        } else if (selectPoiaddress != null) {
            progressDialog.show();

            // The current city's id is sent as a string, alongside the two local image paths
            // produced by the crop step.
            HttpAPI.saveGtAddress(Constants.CurrentCity.getId() + "", selectPoiaddress, realName, phone,
                    introduction, createIntent, floatPointImgPath, floatGoodsImgPath, new HttpCallBack() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            progressDialog.dismiss();
                            ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                            // Code "100" closes the screen after a success toast. Code "102" means
                            // the location already exists, and the screen stays open so a new
                            // place can be picked. Any other code shows the server's message.
                            if ("100".equals(resultBean.getCode())) {
                                PromptManager.showToast(FloatPointCreateAct.this, "创建成功,等待审核!");
                                finish();
                            } else if ("102".equals(resultBean.getCode())) {
                                PromptManager.showToast(FloatPointCreateAct.this, "该地点已经创建,不能重复创建,请更换地点!");
                            } else {
                                PromptManager.showToast(FloatPointCreateAct.this, resultBean.getMsg() + "");
                            }
                        }

                        // The progress dialog is dismissed on both paths, so a failed request does
                        // not leave the screen blocked.
                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                            progressDialog.dismiss();
                            PromptManager.showToast(FloatPointCreateAct.this, "网络请求失败,请重试!");
                        }
                    });

        } else {
            PromptManager.showToast(FloatPointCreateAct.this, "请选择漂流地点!");
        }

    }

    /**
     * ==========================================start=================================================选择图片
     */

    /**
     * 底部抽屉弹出
     */
    public void selectImgs() {

        // The bottom chooser offers camera or gallery. Both paths end in corpUploadImg through
        // onActivityResult.
        PopSelectImage selectImage = new PopSelectImage(FloatPointCreateAct.this, new PopSelectImage.SelectImg() {

            @Override
            public void selectCamera() {

                // Without mounted external storage, the camera option does nothing at all.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String name = CommonUtil.formatDate("yyyyMMddHHmmss");
                    // The capture target is kept in a field because the camera result carries no
                    // data. The crop step then reads the photo from this URI.
                    upload_camera_uri = Uri.fromFile(new File(Constants.path, name + ".jpeg"));
                    Intent imgIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    imgIntent.putExtra(MediaStore.EXTRA_OUTPUT, upload_camera_uri);
                    startActivityForResult(imgIntent, MEET_UPLOAD_IMG_CAMERA);
                }
            }

            @Override
            public void selectPhotos() {
                // A gallery pick returns the chosen image's URI in the result's data, which is
                // handed to the crop step.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setType("image/*");
                startActivityForResult(intent, MEET_UPLOAD_IMG_PHOTO);

            }
        });
        selectImage.show();
    }

    private Uri upload_camera_uri;

    private Uri upload_img_uri;

    /**
     * These request codes run the image flow in order: 301 for the gallery, 302 for the camera,
     * then 303 for the crop of either one.
     */
    private int MEET_UPLOAD_IMG_PHOTO = 301;
    private int MEET_UPLOAD_IMG_CAMERA = 302;
    private int MEET_UPLOAD_IMG_CROP = 303;


    /**
     * Each independent if handles one kind of result. Only a successful result with the expected
     * request code updates anything, so cancelled screens leave the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, when the name screen returns RESULT_OK with "modify_content" set, that text
        // replaces tvRealName. checkData later trims it and rejects it if it is empty.
        if (requestCode == MOFIDY_REAL_NAME && resultCode == RESULT_OK && data != null) {
            String content = data.getStringExtra("modify_content");
            tvRealName.setText(content);
        }

        if (requestCode == MOFIDY_NUMBER && resultCode == RESULT_OK && data != null) {
            String content = data.getStringExtra("modify_content");
            tvPhone.setText(content);
        }

        /**
         * 选择地址的返回结果
         */
        if (requestCode == MOFIDY_ADDRESS && resultCode == RESULT_OK && data != null) {
            // The address text is shown, and the whole PoiAddress is kept for the request. The
            // appended empty string makes a null address display as "null" instead of throwing.
            PoiAddress poiAddress = (PoiAddress) data.getSerializableExtra("poi_address");
            selectPoiaddress = poiAddress;
            tvLocation.setText(poiAddress.getAddress() + "");
        }

        if (resultCode == RESULT_OK && requestCode == MEET_UPLOAD_IMG_PHOTO && data != null) {
            Uri photoUri = data.getData();

            corpUploadImg(photoUri);
        } else if (resultCode == RESULT_OK && requestCode == MEET_UPLOAD_IMG_CAMERA) {

            // The camera result has no data to read, so the crop starts from the file URI stored
            // when the camera was launched.
            corpUploadImg(upload_camera_uri);
        }

        // The crop writes to upload_img_uri, so the saved path is that URI's file path rather than
        // anything read from the result intent.
        if (requestCode == MEET_UPLOAD_IMG_CROP && resultCode == RESULT_OK) {
            String imgpath = upload_img_uri.getPath();

            // The point photo is routed only when the type matches exactly; every other value goes
            // to the goods photo.
            if (UPLOAD_IMG_TYPE == MODIFY_FLOAT_POINT_IMG) {
                floatPointImgPath = imgpath;
                ImageLoaderUtils.displayLocalImage(imgpath, floatPointImg);
            } else {
                floatGoodsImgPath = imgpath;
                ImageLoaderUtils.displayLocalImage(imgpath, floatGoodsImg);
            }
        }
    }


    /**
     * Sends the chosen image to the system crop action. The cropped result is written to a new
     * timestamped file instead of being returned in the intent, and it comes back under request
     * code 303.
     */
    private void corpUploadImg(Uri imgUri) {

        String name = CommonUtil.formatDate("yyyyMMddHHmmss");

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");
        intent.putExtra("crop", "true");

        // When the manufacturer string matches, a different aspect pair is sent; every other
        // device gets a 1:1 crop box.
        if (Build.MANUFACTURER.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // The output is scaled to 400 by 400 pixels. With "return-data" false, the crop returns no
        // bitmap and the file at EXTRA_OUTPUT becomes the only result.
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);

        // The point photo gets a "_gtAddressImg" suffix on the timestamp. The goods photo uses the
        // bare timestamp, for example "<yyyyMMddHHmmss>.jpeg" under Constants.path.
        if (UPLOAD_IMG_TYPE == MODIFY_FLOAT_POINT_IMG) {
            upload_img_uri = Uri.fromFile(new File(Constants.path, name + "_gtAddressImg.jpeg"));
        } else {
            upload_img_uri = Uri.fromFile(new File(Constants.path, name + ".jpeg"));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, upload_img_uri);
        startActivityForResult(intent, MEET_UPLOAD_IMG_CROP);

    }

/**
 * ==========================================end========================================================选择图片
 */
}
