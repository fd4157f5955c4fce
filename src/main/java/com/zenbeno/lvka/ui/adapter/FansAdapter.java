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
 * 粉丝列表：行里是关注我的人（gzz），自己的列表上可回关
 */
public class FansAdapter extends MyBaseAdapter {
	private CallBack callBack;
	private String userId;

	public FansAdapter(Context context, List<UserFans> list, CallBack callBack, String userId, ReleaseBitmap releaseBitmap) {
		super(context, list, R.layout.fans_item);
		this.callBack = callBack;
		this.userId = userId;
	}

	@Override
	public void showView(ViewHolder holder, List datas, final int position) {
		final UserFans fans = (UserFans) datas.get(position);
		ImageView head = (ImageView) holder.getView(R.id.fans_head);
		TextView name = (TextView) holder.getView(R.id.fans_name);
		View relation = holder.getView(R.id.relat_relation);
		TextView relationText = (TextView) holder.getView(R.id.tv_relation);
		ImageLoaderUtils.displayHead(Utility.getHeadThImage(HttpAPI.IMAGE + fans.getGzzHeadImgPath()), head);
		name.setText(fans.getGzzNickname());
		// 只有自己的粉丝列表才能回关；gzstate 3 为未关注
		relation.setVisibility(Constants.userId.equals(userId) ? View.VISIBLE : View.GONE);
		relationText.setText(fans.getGzstate() != null && fans.getGzstate() == 3 ? "加关注" : "互相关注");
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
