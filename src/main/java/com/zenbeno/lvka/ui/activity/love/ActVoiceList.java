/*
 * Lists voice messages left for a viewed user, twenty per page. Rows use the sender's avatar and
 * nickname keys, and tapping a row plays its message.
 */
package com.zenbeno.lvka.ui.activity.love;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.ui.activity.TopListTemplate;
import com.zenbeno.lvka.util.Audio.UPlayer;
import com.zenbeno.lvka.util.HttpAPI;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 语音留言（extra "viewed_userid"），点一条播放
 */
public class ActVoiceList extends TopListTemplate {
    private UPlayer uPlayer;

    @Override
    protected void initList() {
        title.setText("语音留言");
        headKey = "yyUserHeadImgPath";
        nameKey = "yyUserNickname";
    }

    @Override
    protected void load(int currentPage, HttpCallBack callBack) {
        HttpAPI.listPageUserSiVoice(getIntent().getStringExtra("viewed_userid"), currentPage, 20, callBack);
    }

    @Override
    protected String rowText(JSONObject row) {
        return row.getInteger("herfsize") + "\"";
    }

    @Override
    protected void onRowClick(JSONObject row) {
        // Any message still playing is stopped first. Each tap then creates a new player for the
        // row's audio path, so only the latest one plays.
        if (uPlayer != null) {
            uPlayer.stop();
        }
        uPlayer = new UPlayer(HttpAPI.IMAGE + row.getString("herfpath"));
        uPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops playback.
        if (uPlayer != null) {
            uPlayer.stop();
        }
    }
}
