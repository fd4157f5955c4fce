/*
 * Edits a single text value. The caller passes the field name, which becomes both the title and
 * the input hint, and gets the trimmed input back in the result. Back finishes without calling
 * setResult, so the caller receives a cancelled result.
 */
package com.zenbeno.lvka.ui.activity.facescore;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.BaseActivity;

/**
 * 修改一项信息: 标题为 modify_title, 完成后把输入内容作为 modify_content 返回
 */
public class ModifyInfoActivity extends BaseActivity {

    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        et_content = (EditText) findViewById(R.id.et_content);
        String title = getIntent().getStringExtra("modify_title");
        title_tv.setText(title);
        et_content.setHint("请输入" + title);
        tv_right.setText("完成");
        tv_right.setTextColor(Color.parseColor("#ffd600"));
        // Back and done both go to this activity's onClick, which tells them apart by view id.
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.ll_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.ll_right:
                Intent intent = new Intent();
                // The input is trimmed and not checked, so empty or whitespace-only input comes
                // back as an empty string with RESULT_OK.
                intent.putExtra("modify_content", et_content.getText().toString().trim());
                // The result is set before finish, so it reaches the caller's onActivityResult.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
