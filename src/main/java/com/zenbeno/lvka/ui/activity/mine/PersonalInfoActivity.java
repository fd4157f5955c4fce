/*
 * Shows a user's profile by hosting UserInfoFragment with the "userid" extra, and adds a chat
 * button. The button is hidden when the id matches the signed-in user. Otherwise a tap fetches
 * that user's summary and, on code "100" with at least one entry, opens chat with the first
 * entry's nickname and its image path prefixed by HttpAPI.IMAGE.
 */
package com.zenbeno.lvka.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.UserSimple;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.fragment.home3.UserInfoFragment;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;

import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class PersonalInfoActivity extends BaseActivity {
    /**
     * Intent extra key for the profile's user id; AttentionActivity and FansActivity put the same
     * literal "userid".
     */
    public static final String USER_KEY = "userid";

    private String userinfoid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalInfoActivity.this.finish();
            }
        });
        // equals is called on this value below, so the launching intent must carry the extra.
        userinfoid = getIntent().getStringExtra(USER_KEY);
        UserInfoFragment userInfoFragment = new UserInfoFragment();
        Bundle bundle = new Bundle();
        // The fragment reads the same id from its arguments under "userid".
        bundle.putString("userid", userinfoid);
        userInfoFragment.setArguments(bundle);
        // replace leaves only this fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.user_info_layout,
                userInfoFragment).commit();
        ImageView user_chat = (ImageView) findViewById(R.id.user_chat);
        // No chat with oneself: the button is hidden on the signed-in user's own profile.
        if(userinfoid.equals(Constants.userId)){
            user_chat.setVisibility(View.GONE);
        }else{
            user_chat.setVisibility(View.VISIBLE);
        }
        user_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, a net_failed toast is shown and no request is sent.
                if(Utility.isNetworkAvailable(PersonalInfoActivity.this)){
                    HttpAPI.getUserSimple(userinfoid,new HttpCallBack(){
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            ResultBean bean = JSON.parseObject(t,ResultBean.class);
                            if("100".equals(bean.getCode())){
                                List<UserSimple> users = JSON.parseArray(bean.getData(),
                                        UserSimple.class);
                                // A null or empty data list does nothing; only the first entry is
                                // used when there are several.
                                if(users!=null && !users.isEmpty()){
                                    UserSimple userSimple = users.get(0);
                                    JumpService.getInstance().jumpToChat
                                            (PersonalInfoActivity.this,userinfoid,userSimple.getNickname(),
                                            HttpAPI.IMAGE + userSimple.getHeadimgPath());
                                }
                            }
                        }
                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                        }
                    });
                }else{
                    Toasts.makeText(PersonalInfoActivity.this,getResources().getString
                            (R.string.net_failed).toString());
                }
            }
        });
    }
}
