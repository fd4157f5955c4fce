package com.zenbeno.lvka.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ItemMessage;
import com.zenbeno.lvka.entity.UserFans;
import com.zenbeno.lvka.ui.CallBack;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.ReleaseBitmap;
import com.zenbeno.lvka.util.Utility;

import java.util.List;

/**
 * 关注人列表：行里是被关注的人（userid），自己的列表上可取消关注
 */
public class AttentionAdapter extends MyBaseAdapter {
	private CallBack callBack;
	private String userId;

	public AttentionAdapter(Context context, List<UserFans> list, CallBack callBack, String userId, ReleaseBitmap releaseBitmap) {
		super(context, list, R.layout.attention_item);
		this.callBack = callBack;
		this.userId = userId;
	}

	@Override
	public void showView(ViewHolder holder, List datas, final int position) {
		final UserFans fans = (UserFans) datas.get(position);
		ImageView head = (ImageView) holder.getView(R.id.attention_head);
		TextView name = (TextView) holder.getView(R.id.attention_name);
		View relation = holder.getView(R.id.relat_relationship);
		ImageLoaderUtils.displayHead(Utility.getHeadThImage(HttpAPI.IMAGE + fans.getHeadimgPath()), head);
		name.setText(fans.getNickname());
		relation.setVisibility(Constants.userId.equals(userId) ? View.VISIBLE : View.GONE);
		relation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItemMessage im = new ItemMessage();
				im.userFans = fans;
				im.position = position;
				callBack.click(v, im);
			}
		});
	}
}
