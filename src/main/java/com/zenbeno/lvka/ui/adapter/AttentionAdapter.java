/*
 * Binds the rows of a followed-users list on top of MyBaseAdapter. showView takes the head path
 * and nickname of the followed user and hands them to showRow, which FansAdapter reuses with its
 * own layout and fields. The relation button appears only when the list owner's id equals the
 * logged-in user's id. A click on it goes to the caller's CallBack with the row's data and
 * position.
 */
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
	/**
	 * Receives relation-button clicks, wrapped in an ItemMessage.
	 */
	private CallBack callBack;
	/**
	 * Id of the user whose list this is; it is compared with Constants.userId to decide whether
	 * the relation button shows.
	 */
	private String userId;

	public AttentionAdapter(Context context, List<UserFans> list, CallBack callBack, String userId, ReleaseBitmap releaseBitmap) {
		this(context, list, callBack, userId, R.layout.attention_item);
	}

	/**
	 * Package-private so that a subclass can supply its own row layout.
	 */
	AttentionAdapter(Context context, List<UserFans> list, CallBack callBack, String userId, int layoutRes) {
		super(context, list, layoutRes);
		this.callBack = callBack;
		this.userId = userId;
	}

	@Override
	public void showView(ViewHolder holder, List datas, int position) {
		UserFans fans = (UserFans) datas.get(position);
		showRow(holder.getView(R.id.attention_head), holder.getView(R.id.attention_name),
				holder.getView(R.id.relat_relationship), fans.getHeadimgPath(), fans.getNickname(), fans, position);
	}

	/** 头像、昵称；关系按钮只在自己的列表上显示，点它交给 callBack */
	void showRow(ImageView head, TextView name, View relation, String headimgPath, String nickname, final UserFans fans, final int position) {
		ImageLoaderUtils.displayHead(Utility.getHeadThImage(HttpAPI.IMAGE + headimgPath), head);
		name.setText(nickname);
		relation.setVisibility(Constants.userId.equals(userId) ? View.VISIBLE : View.GONE);
		// The listener is replaced on every bind, so a reused row reports the current fans object
		// and position.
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
