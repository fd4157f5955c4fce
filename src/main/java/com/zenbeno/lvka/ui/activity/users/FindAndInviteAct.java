/*
 * Reads the phone's contacts, sends their 11-digit numbers to the server in one JSON array, and
 * lists the users it returns, each with a follow button. onCreate binds the views, calls
 * getContacts and posts the array; the success callback fills the ListView through
 * UserListAdapter. If contacts permission is missing, getContacts requests it and returns an empty
 * list, and onRequestPermissionsResult recreates the activity once it is granted so the whole flow
 * runs again. Each row's button calls saveUserFans and, on success, flips that row's isGz flag and
 * redraws.
 */
package com.zenbeno.lvka.ui.activity.users;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.Utility;
import com.zenbeno.lvka.wigdet.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 寻找并邀请好友，通过通讯录
 */

public class FindAndInviteAct extends BaseActivity {

    /**
     * 返回按钮图片
     */
    @InjectView(R.id.left_img)
    ImageView leftImg;
    /**
     * 返回按钮
     */
    @InjectView(R.id.back_layout)
    LinearLayout backLayout;
    /**
     * 标题
     */
    @InjectView(R.id.title_tv)
    TextView titleTv;
    /**
     * 右边按钮文字
     */
    @InjectView(R.id.tv_right)
    TextView tvRight;
    /**
     * 右边按钮
     */
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    /**
     * title头布局
     */
    @InjectView(R.id.titl_rl)
    LinearLayout titlRl;
    /**
     * Holds the matched users; it gets an adapter only when the server returns at least one match.
     */
    @InjectView(R.id.contantList)
    ListView contantList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_and_invite);

        // Must come after setContentView, because injection looks the views up in the layout just
        // set; titleTv would still be null otherwise.
        ButterKnife.inject(this);
        titleTv.setText("寻找并邀请好友");
        // While permission is pending this list is empty, and the request below is still sent with
        // an empty array "[]".
        List<JSONObject> phones = getContacts(this);
        final JSONArray array = new JSONArray();
        if (phones != null && phones.size() > 0) {
            for (JSONObject phoneVO : phones) {
                array.put(phoneVO);
            }
        }

        // The request body is the contacts array as text, each element holding a phoneNum and a
        // Beizhu display name.
        HttpAPI.searchAndInviteUser(array.toString(), new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                // Only code "100" fills the list; any other code, and onFailure, leave the list as
                // it was.
                if ("100".equals(resultBean.getCode())) {
                    ArrayList<UserKnowVO> pairInfos = (ArrayList<UserKnowVO>) com.alibaba.fastjson
                            .JSON
                            .parseArray(resultBean.getData(), UserKnowVO.class);
                    // An empty or missing data array sets no adapter, so the list keeps showing
                    // nothing.
                    if (pairInfos != null && pairInfos.size() > 0) {
                        UserListAdapter userListAdapter = new UserListAdapter(FindAndInviteAct.this, pairInfos);
                        contantList.setAdapter(userListAdapter);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });


    }

    /**
     * 读取通讯录中的11位手机号
     */
    public List<JSONObject> getContacts(Context context) {
        // Both return paths hand back this list, so the result is never null; on the permission
        // path it is empty.
        List<JSONObject> list = new ArrayList<>();
        //判断 android 6.0 动态权限问题
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // The context is cast to Activity because requestPermissions needs one; this activity
            // passes itself.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            return list;
        }
        ContentResolver cr = context.getContentResolver();
        // A null projection and selection return every phone row of every contact, so a contact
        // with two numbers can yield two entries.
        Cursor cursors = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cursors.moveToNext()) {
            String name = cursors.getString(cursors.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String number = cursors.getString(cursors.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            // Strips the country prefix, so e.g. "+8613912345678" becomes "13912345678" and passes
            // the 11-character check below.
            if (number.startsWith("+86")) {
                number = number.substring(3);
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phoneNum", number);
                jsonObject.put("Beizhu", name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only numbers exactly 11 characters long are kept; a number written with spaces, e.g.
            // "139 1234 5678" (13 characters), is dropped.
            if (number.length() == 11)
                list.add(jsonObject);

        }
        return list;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 授权后重新读取通讯录
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // recreate runs onCreate again, which now finds the permission granted and reads the
            // contacts.
            recreate();
        }
    }

    /**
     * 返回按钮
     */
    @OnClick(R.id.back_layout)
    public void onClick() {
        // Closes the screen; the injector binds this to clicks on back_layout.
        finish();
    }


    /**
     * Turns the server's user list into rows of activity_find_and_invite_item; showView fills one
     * row from the item at the given position.
     */
    class UserListAdapter extends MyBaseAdapter {


        public UserListAdapter(Context context, List datas) {
            super(context, datas, R.layout.activity_find_and_invite_item);
        }

        @Override
        public void showView(ViewHolder viewHolder, List datas, int position) {
            final UserKnowVO userKnowVO = (UserKnowVO) datas.get(position);
            RoundImageView img = (RoundImageView) viewHolder.getView(R.id.search_item_user_img);
            TextView nickname = (TextView) viewHolder.getView(R.id.search_item_user_nickname);
            TextView realname = (TextView) viewHolder.getView(R.id.search_item_user_realName);
            final ImageView attention = (ImageView) viewHolder.getView(R.id.search_item_user_attention);
            ImageView is_Auth = (ImageView) viewHolder.getView(R.id.is_Auth);
            // The avatar URL is HttpAPI.IMAGE plus the user's hrefPath, passed through
            // Utility.getHeadThImage before loading.
            String headThImage = Utility.getHeadThImage(HttpAPI.IMAGE + userKnowVO.getHrefPath());
            ImageLoaderUtils.display(headThImage, img);
            nickname.setText(userKnowVO.getNickname());
            realname.setText(userKnowVO.getBeizhu());
            // An isAuth of exactly 1 shows the verified icon; any other value shows the plain one.
            if (userKnowVO == null || userKnowVO.getIsAuth() != 1)//根据用户的认证状态来设置图标显示
                is_Auth.setImageResource(R.drawable.icon_novip_meet_home);
            else {
                is_Auth.setImageResource(R.drawable.icon_vip_meet_home);
            }
            // isGz marks whether the current user already follows this person and picks the
            // button's background and icon.
            if (userKnowVO.isGz()) {
                attention.setBackgroundResource(R.drawable.search_retangle_btn_bg);
                attention.setImageResource(R.drawable.ic_added_friend);
            } else {
                //根据当前用户的好友状态来设置图标显示
                attention.setBackgroundResource(R.drawable.search_retangle_btn_bg2);
                attention.setImageResource(R.drawable.ic_add_a);
            }


            // A fresh listener is set each time the row is drawn, so a reused row acts on the user
            // it currently shows.
            attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog.show();
                    // Sends the row user's id with Constants.userId; the same call is made whether
                    // the row shows followed or not.
                    HttpAPI.saveUserFans(userKnowVO.getUserid(), Constants.userId, new HttpCallBack() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            progressDialog.dismiss();
                            ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
                            if (resultBean.getCode().equals("100")) {
                                // Toggles the local flag rather than reading state back from the
                                // server, and notifyDataSetChanged then redraws the button.
                                userKnowVO.setGz(!userKnowVO.isGz());
                                notifyDataSetChanged();
                            } else {
                                PromptManager.showToast(context, resultBean.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                            // The dialog is dismissed on failure too, and isGz stays unchanged.
                            progressDialog.dismiss();
                        }
                    });
                }
            });

        }
    }

}
