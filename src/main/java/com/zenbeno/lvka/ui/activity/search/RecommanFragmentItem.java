/*
 * Shows one recommended user as a card with avatar, nickname, mutual-friend count and a follow
 * button. initView inflates the layout, binds the views and reads the user from the arguments, and
 * initData then fills the views from it, so initView must run first. Tapping the follow area sends
 * saveUserFans with the shown user's id and Constants.userId, and on code "100" the local follow
 * flag is flipped and the button redrawn. onDestroyView clears the bound fields, so a late network
 * reply has to check them before touching views.
 */
package com.zenbeno.lvka.ui.activity.search;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.users.UserKnowVO;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.PromptManager;

import org.kymjs.kjframe.http.HttpCallBack;

public class RecommanFragmentItem extends MyFragment {

    @InjectView(R.id.user_head)
    ImageView userHead;
    @InjectView(R.id.user_nickname)
    TextView userNickname;
    @InjectView(R.id.friend_count)
    TextView friendCount;
    @InjectView(R.id.add_atten_icon)
    ImageView addAttenIcon;
    @InjectView(R.id.add_atten_text)
    TextView addAttenText;
    @InjectView(R.id.add_attention)
    RelativeLayout addAttention;
    private UserKnowVO userKnowVO;
    private CardView mCardView;
    /**
     * Stays null until initView has run.
     */
    public CardView getCardView() {
        return mCardView;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_search_user_recommand_item, null);
        mCardView = (CardView) view.findViewById(R.id.cardVeiw);
        ButterKnife.inject(this, view);
        // The fragment must be created with arguments holding a UserKnowVO under "user"; with no
        // arguments at all this line throws.
        userKnowVO = (UserKnowVO) this.getArguments().getSerializable("user");
        return view;
    }

    /**
     * Derives both icon and label from the isGz flag alone, so calling it after toggling the flag
     * is enough to bring the button in line.
     */
    public void changeAttenState(){
        if (userKnowVO.isGz()) {
            addAttenIcon.setImageResource(R.drawable.icon_follow_on_found);
            addAttenText.setText("已关注");
        } else {
            addAttenIcon.setImageResource(R.drawable.icon_follow_found);
            addAttenText.setText("加关注");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImageLoaderUtils.display(HttpAPI.IMAGE + userKnowVO.getHrefPath(), userHead, null);
        userNickname.setText(userKnowVO.getNickname());
        // The count is joined to a fixed suffix, so a friendNum of 3 shows as "3个共同好友".
        friendCount.setText(userKnowVO.getFriendNum() + "个共同好友");
        changeAttenState();
        addAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdLog.show();

                // The same request is sent whether or not the user is already followed; the client
                // never sets a state, it only toggles its flag when the server answers "100".
                HttpAPI.saveUserFans(userKnowVO.getUserid(), Constants.userId, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        pdLog.dismiss();
                        ResultBean resultBean=JSON.parseObject(t,ResultBean.class);
                        if(resultBean.getCode().equals("100")){
                            userKnowVO.setGz(!userKnowVO.isGz());
                            // After onDestroyView the icon is gone; initData shows the flag on
                            // the next view.
                            if (addAttenIcon != null)
                                changeAttenState();
                        }else{
                            // On any other code the flag stays as it was and only the server's
                            // message is shown.
                            PromptManager.showToast(context, resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        // A network failure closes the dialog and leaves the flag and button
                        // unchanged.
                        pdLog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
