/*
 * Lets the user write a comment with a star rating on an address and posts it to the server.
 * onCreate binds the views and reads the address id from the launching intent. A submit tap checks
 * the text, rounds the rating up and calls saveComment, whose callback closes the screen on
 * success or shows a message otherwise.
 */
package com.zenbeno.lvka.ui.activity.poi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.StringUtils;

import org.kymjs.kjframe.http.HttpCallBack;

public class PoiAddCommentAct extends BaseActivity {

    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.poi_comment)
    EditText poiComment;
    @InjectView(R.id.comment_sumbit)
    Button commentSumbit;
    @InjectView(R.id.comment_star)
    SimpleRatingBar commentStar;
    private String addressid;
    @InjectView(R.id.left_img)
    ImageView leftImg;
    @InjectView(R.id.back_layout)
    LinearLayout backLayout;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.titl_rl)
    LinearLayout titlRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        // Binding has to follow setContentView, since it looks the views up in the layout just
        // set.
        ButterKnife.inject(this);
        // Stays null when the intent carries no such extra; saveComment passes it on as is.
        addressid = getIntent().getStringExtra("addressid");

        titleTv.setText("评论");
        commentStar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {

            }
        });

    }


    @OnClick(R.id.back_layout)
    public void onClick() {
    }

    @Override
    @OnClick({R.id.back_layout, R.id.comment_sumbit, R.id.title_tv})
    public void onClick(View view) {
        // A tap on the title reaches this switch but matches no case, so it does nothing.
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.comment_sumbit:
                String commentDesc = poiComment.getText().toString().trim();
                // Rounds any part star up: 3.5 becomes 4 and 0 stays 0, so the server receives a
                // whole number.
                int star = (int) Math.ceil(commentStar.getRating());

                // The check runs on the trimmed text, so input made only of whitespace is treated
                // like empty input.
                if (!StringUtils.isEmpty(commentDesc)) {
                    saveComment(commentDesc, star);
                } else {
                    PromptManager.showToast(this, "评论内容不能为空!");
                }

                break;
        }
    }

    public void saveComment(String content, int star) {

        // The star count is sent as its decimal string, for example 4 as "4"; the user id comes
        // from the shared Constants field.
        HttpAPI.savePoiSignAddressComment("1", addressid, "", Constants.userId, "", "", "", content, star + "", new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                // "100" is the only code treated as success. Any other code shows the server's
                // message and keeps the screen open, so the text can be edited and sent again.
                if ("100".equals(resultBean.getCode())) {
                    PromptManager.showToast(PoiAddCommentAct.this, "评论成功!");
                    finish();
                } else {
                    PromptManager.showToast(PoiAddCommentAct.this, resultBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A failure says so, and the screen stays open with the text intact.
                super.onFailure(errorNo, strMsg);
                PromptManager.showToast(PoiAddCommentAct.this, "网络连接失败");
            }
        });
    }


}
