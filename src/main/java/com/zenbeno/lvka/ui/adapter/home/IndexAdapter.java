/*
 * Fills a grid of check-in places through MyBaseAdapter. Each cell shows the first sign's picture
 * (or its video frame), the place name and the sign count, and a tap opens that place's detail by
 * id. A place without signs shows a built-in drawable instead.
 */
package com.zenbeno.lvka.ui.adapter.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.entity.poi.PoiSignVO;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;

import java.util.List;

/**
 * 签到地点的宫格：第一条签到的图片（视频取缩略图）、地点名和签到人数，点开地点详情
 */
public class IndexAdapter extends MyBaseAdapter {

	public IndexAdapter(Context context, List<PoiSignAddress> list) {
		super(context, list, R.layout.index_adapter_item);
	}

	@Override
	public void showView(ViewHolder holder, List datas, int position) {
		final PoiSignAddress address = (PoiSignAddress) datas.get(position);
		ImageView img = (ImageView) holder.getView(R.id.index_item_img);
		TextView title = (TextView) holder.getView(R.id.index_item_title);
		TextView count = (TextView) holder.getView(R.id.index_item_count);
		// A null sign list and an empty one both fall back to the built-in image.
		if (address.getPoiSignList() != null && address.getPoiSignList().size() > 0) {
			PoiSignVO sign = address.getPoiSignList().get(0);
			if (sign.getType() != null && sign.getType() == Constants.POI_FILE_TYPE_VIDEO) {
				ImageLoaderUtils.display(CommonUtil.video2img(HttpAPI.IMAGE + sign.getHrefpath()), img);
			} else {
				ImageLoaderUtils.display(HttpAPI.IMAGE + sign.getHrefpath(), img);
			}
		} else {
			img.setImageResource(R.drawable.ic_home_min);
		}
		title.setText(address.getAddress() + "");
		// The count is the server's signSumNum followed by 人; for example, 8 shows as 8人.
		count.setText(address.getSignSumNum() + "人");
		holder.getView(R.id.index_item_parent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpService.getInstance().jumpToPoiDetail(context, address.getId());
			}
		});
	}
}
