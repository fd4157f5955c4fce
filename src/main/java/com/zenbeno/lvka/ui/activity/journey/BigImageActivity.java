/*
 * Shows one image at full size, loaded from the uri extra, and closes when the image is tapped.
 */
package com.zenbeno.lvka.ui.activity.journey;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.ImageLoaderUtils;

/**
 * 查看大图（extra "uri"），点击关闭
 */
public class BigImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        ImageView bigImage = (ImageView) findViewById(R.id.big_image);
        // The uri extra goes to the image loader as given, so the caller must pass a complete
        // loadable address.
        ImageLoaderUtils.display(getIntent().getStringExtra("uri"), bigImage);
        bigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
