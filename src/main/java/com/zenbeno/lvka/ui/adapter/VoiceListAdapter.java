/*
 * Lists voice messages with the sender's head image, nickname, length and like count. The list
 * starts empty, and setDate replaces it and refreshes. getView inflates a row once, caches its
 * four views in a ViewHolder stored as the row's tag, and refills them on every bind.
 */
package com.zenbeno.lvka.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.UserSiVoice;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户语音列表: 留言人头像, 呢称, 时长, 赞数
 */
public class VoiceListAdapter extends BaseAdapter {
    private Context context;
    private List<UserSiVoice> voices = new ArrayList<>();

    public VoiceListAdapter(Context context) {
        this.context = context;
    }

    public void setDate(List<UserSiVoice> voices) {
        // Keeps the caller's list itself, not a copy.
        this.voices = voices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return voices.size();
    }

    @Override
    public Object getItem(int position) {
        return voices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_voice_list, null);
            holder = new ViewHolder();
            holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
            // The tag carries the holder, so reused rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserSiVoice voice = voices.get(position);
        ImageLoaderUtils.displayHead(HttpAPI.IMAGE + voice.getYyUserHeadImgPath(), holder.img_head);
        holder.tv_name.setText(voice.getYyUserNickname());
        // Appends a double-quote mark to the length; for example, 12 shows as 12".
        holder.tv_time.setText(voice.getHerfsize() + "\"");
        // Concatenating with "" turns the number into text; a number passed straight to setText
        // would be read as a string resource id.
        holder.tv_zan.setText(voice.getYyUserZanNum() + "");
        return convertView;
    }

    class ViewHolder {
        ImageView img_head;
        TextView tv_name;
        TextView tv_time;
        TextView tv_zan;
    }
}
