/*
 * Feeds a list view from the caller's list of voice messages without copying it. The order is
 * reversed when items are read. Each row is aligned by sender and shows the message's herfsize
 * followed by a double-quote mark.
 */
package com.zenbeno.lvka.ui.activity.cpWorkShop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.cpWorkShop.CpVoice;
import com.zenbeno.lvka.util.Constants;

import java.util.List;

/**
 * 房间语音留言列表: 列表里最新的在前, 显示时倒过来, 最新的在最下面
 */
public class VoiceChatAdapter extends BaseAdapter {
    private Context context;
    private List<CpVoice> voices;

    public VoiceChatAdapter(Context context, List<CpVoice> voices) {
        this.context = context;
        this.voices = voices;
    }

    @Override
    public int getCount() {
        return voices.size();
    }

    @Override
    public Object getItem(int position) {
        // The index is mirrored: with 5 voices, position 0 reads index 4 and position 4 reads
        // index 0.
        return voices.get(voices.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are display positions, so they change whenever an item is added to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no view to reuse, and both branches then fill
        // it in the same way.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_voice_chat, null);
        }
        LinearLayout ll_voice = (LinearLayout) convertView.findViewById(R.id.ll_voice);
        TextView tv_voice = (TextView) convertView.findViewById(R.id.tv_voice);
        CpVoice voice = (CpVoice) getItem(position);
        // 自己发的在右边, 对方发的在左边
        if (Constants.userId.equals(voice.getYyUserid())) {
            ll_voice.setGravity(Gravity.RIGHT);
        } else {
            ll_voice.setGravity(Gravity.LEFT);
        }
        tv_voice.setText(voice.getHerfsize() + "\"");
        return convertView;
    }
}
