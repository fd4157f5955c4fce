/*
 * Displays a finished note image as a static preview and publishes it in two steps. The publish
 * button first opens the city selector for a result, and onActivityResult then uploads the image
 * file, the part files, the model list and the chosen place through HttpAPI.saveNodesModel. Values
 * read from the launching intent in onCreate are kept in fields, so that step has to run before
 * any upload. A server code of "100" ends the screen with RESULT_OK for the caller.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.cities.CityModel;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.activity.journey.CitySelectorActivity;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.PromptManager;

import java.io.File;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * @description:手帐入口预览图片和对入口进行提交发布
 */
public class NotePreviewActivity extends BaseActivity {

    @InjectView(R.id.back_layout)
    LinearLayout backLayout;
    @InjectView(R.id.left_img)
    ImageView leftImg;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.titl_rl)
    LinearLayout titlRl;
    @InjectView(R.id.imageView)
    SubsamplingScaleImageView imageView;
    @InjectView(R.id.title_tv)
    TextView titleTv;

    /**
     * Path from the "big_img" extra, used both as the preview source and, wrapped in a File, as
     * the uploaded image.
     */
    private String img;

    private CityModel cityModel;
    private String country;
    /**
     * Raw string from the "modelList" extra, sent as is, since toString on a String returns the
     * same text.
     */
    String modelList;
    /**
     * Names from the "partFiles" extra, forwarded to the upload together with the main image.
     */
    List<String> partFiles;
    /**
     * mbCode and title come from extras and become the first two arguments of the upload.
     */
    String mbCode;
    String title;
    String cityCode;
    String city;

    String publishCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_preview);
        ButterKnife.inject(this);
        titleTv.setText("手帐预览");
        tvRight.setText("发布");

        img = getIntent().getStringExtra("big_img");
        modelList = getIntent().getStringExtra("modelList");
        partFiles = getIntent().getStringArrayListExtra("partFiles");

        publishCountry=getIntent().getStringExtra("country");
        mbCode=getIntent().getStringExtra("mbCode");
        title=getIntent().getStringExtra("title");
        cityCode=getIntent().getStringExtra("cityCode");
        city=getIntent().getStringExtra("city");

        SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) findViewById(R.id.imageView);
        imageView.setImage(ImageSource.uri(img));
        // With touch, panning and zoom all turned off, the preview stays at its initial scale and
        // cannot be moved.
        imageView.setEnabled(false);
        imageView.setPanEnabled(false);
        imageView.setZoomEnabled(false);
    }

    @OnClick({R.id.back_layout, R.id.ll_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.ll_right:
                // Publishing does not upload here; it first asks for a city, and the upload starts
                // only once a result comes back.
                Intent cityselect = new Intent(this, CitySelectorActivity.class);
                cityselect.putExtra("title", "选择发布城市");
                // Request code CODE_CITY_SELECT must match the check in onActivityResult, or the
                // upload never starts.
                startActivityForResult(cityselect, Constants.CODE_CITY_SELECT);
                break;
        }
    }

    /**
     * Uploads only for request CODE_CITY_SELECT with RESULT_OK and non-null data. If the selector
     * is cancelled, nothing happens and the preview stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == Constants.CODE_CITY_SELECT && data != null) {
            data.getStringExtra("area");
            String chiorfor = data.getStringExtra("chiorfor");
            // The chosen place arrives as a serialized CityModel whose id and name are sent in the
            // upload; chiorfor is sent between them and kept in country.
            this.cityModel = (CityModel) data.getSerializableExtra("cityOrcountry");
            this.country = chiorfor;

            // The dialog is shown before the asynchronous request and closed in both callbacks.
            progressDialog.show();

            File file = new File(img);

            HttpAPI.saveNodesModel(mbCode, title, cityModel.getId(), chiorfor, cityModel.getName(),
                    modelList.toString(), file, partFiles, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    progressDialog.dismiss();
                    ResultBean rb = JSON.parseObject(t, ResultBean.class);
                    // Only code "100" counts as published; any other code closes the dialog but
                    // leaves the preview open without a message.
                    if ("100".equals(rb.getCode())) {
                        PromptManager.showToast(NotePreviewActivity.this, "发布成功!");

                        Intent intent = new Intent();
                        // The empty intent carries no data, so the caller only learns that
                        // publishing succeeded.
                        NotePreviewActivity.this.setResult(RESULT_OK, intent);
                        NotePreviewActivity.this.finish();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    // On failure the dialog closes and the screen stays, so the user can press
                    // publish and pick a city again.
                    progressDialog.dismiss();
                }
            });
        }
    }
}
