/*
 * Binds one check-in per row of a user's track list through MyBaseAdapter's holder. Each row shows
 * a picture or video frame from the image host, plus the address, the note and a formatted
 * creation time. A tap on the row's parent view opens that check-in's detail.
 */
package com.zenbeno.lvka.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.SignAndFootmarkVO;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.Utility;

import java.util.List;

/**
 * 个人主页的轨迹列表：每行一次签到（图片或视频缩略图、地点、内容、时间），点开签到详情
 */
public class MeAdapterNew extends MyBaseAdapter {
	public MeAdapterNew(Context context, List<SignAndFootmarkVO> list, boolean isMe) {
		super(context, list, R.layout.me_adapter_item);
	}

	@Override
	public void showView(ViewHolder holder, List datas, int position) {
		final SignAndFootmarkVO vo = (SignAndFootmarkVO) datas.get(position);
		ImageView img = (ImageView) holder.getView(R.id.me_item_img);
		TextView address = (TextView) holder.getView(R.id.me_item_address);
		TextView content = (TextView) holder.getView(R.id.me_item_content);
		TextView time = (TextView) holder.getView(R.id.me_item_time);
		// The null check comes first, so a sign with no type is treated as a picture instead of
		// being unboxed.
		if (vo.getType() != null && vo.getType() == Constants.POI_FILE_TYPE_VIDEO) {
			ImageLoaderUtils.display(CommonUtil.video2img(HttpAPI.IMAGE + vo.getHrefpath()), img);
		} else {
			ImageLoaderUtils.display(HttpAPI.IMAGE + vo.getHrefpath(), img);
		}
		address.setText(vo.getAddress());
		content.setText(vo.getBeizhu());
		// The creation time is turned into a string first, then passed through getCommentTime for
		// display.
		time.setText(Utility.getCommentTime(Utility.ConverToString(vo.getCreatetime())));
		holder.getView(R.id.me_item_parent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpService.getInstance().jumpToSignDetail(context, vo.getId());
			}
		});
	}
}
