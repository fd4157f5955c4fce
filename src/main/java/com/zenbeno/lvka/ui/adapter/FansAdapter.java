/*
 * Reuses AttentionAdapter's row logic with the fans layout and the follower's (gzz) head image and
 * nickname, then labels the relation button from gzstate.
 */
package com.zenbeno.lvka.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.UserFans;
import com.zenbeno.lvka.ui.CallBack;
import com.zenbeno.lvka.util.ReleaseBitmap;

import java.util.List;

/**
 * 粉丝列表：行里是关注我的人（gzz），自己的列表上可回关
 */
public class FansAdapter extends AttentionAdapter {

	public FansAdapter(Context context, List<UserFans> list, CallBack callBack, String userId, ReleaseBitmap releaseBitmap) {
		super(context, list, callBack, userId, R.layout.fans_item);
	}

	@Override
	public void showView(ViewHolder holder, List datas, int position) {
		UserFans fans = (UserFans) datas.get(position);
		// Only gzstate 3 gives "加关注"; null or any other value gives "互相关注".
		showRow(holder.getView(R.id.fans_head), holder.getView(R.id.fans_name), holder.getView(R.id.relat_relation),
				fans.getGzzHeadImgPath(), fans.getGzzNickname(), fans, position);
		// gzstate 3 为未关注
		((TextView) holder.getView(R.id.tv_relation)).setText(fans.getGzstate() != null && fans.getGzstate() == 3 ? "加关注" : "互相关注");
	}
}
