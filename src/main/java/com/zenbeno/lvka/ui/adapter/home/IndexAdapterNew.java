/*
 * Renders the home feed's check-in rows: the author's head image and nickname, the sign's picture
 * or video cover with a play mark, the place, the note and the like count. It holds the list it is
 * given and offers no way to replace it, so new data needs a new adapter or changes to that same
 * list. Each row is inflated once and its views are cached in a ViewHolder tag, so later calls to
 * getView only rebind data.
 */
package com.zenbeno.lvka.ui.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.poi.PoiSignVO;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.Utility;

import java.util.List;

/**
 * 首页签到动态（精选、好友）的行：作者、签到图片或视频封面、地点、说明和赞数
 */
public class IndexAdapterNew extends BaseAdapter {
	private Context context;
	/**
	 * Shared with the caller; getCount reads its size directly.
	 */
	private List<PoiSignVO> signs;

	public IndexAdapterNew(Context context, List<PoiSignVO> signs) {
		this.context = context;
		this.signs = signs;
	}

	@Override
	public int getCount() {
		return signs.size();
	}

	@Override
	public Object getItem(int position) {
		return signs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the row's views, so reused rows skip findViewById.
	 */
	class ViewHolder {
		ImageView sign_user_img;
		TextView sign_nickname;
		ImageView sign_img;
		ImageView sign_play;
		TextView sign_address;
		TextView sign_beizhu;
		TextView sign_zan;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fragment_index_item_new, null);
			holder = new ViewHolder();
			holder.sign_user_img = (ImageView) convertView.findViewById(R.id.sign_user_img);
			holder.sign_nickname = (TextView) convertView.findViewById(R.id.sign_nickname);
			holder.sign_img = (ImageView) convertView.findViewById(R.id.sign_img);
			holder.sign_play = (ImageView) convertView.findViewById(R.id.sign_play);
			holder.sign_address = (TextView) convertView.findViewById(R.id.sign_address);
			holder.sign_beizhu = (TextView) convertView.findViewById(R.id.sign_beizhu);
			holder.sign_zan = (TextView) convertView.findViewById(R.id.sign_zan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PoiSignVO sign = signs.get(position);
		// The head URL is built from the image host and passed through getHeadThImage before
		// loading.
		ImageLoaderUtils.displayHead(Utility.getHeadThImage(HttpAPI.IMAGE + sign.getHeadimgPath()), holder.sign_user_img);
		holder.sign_nickname.setText(sign.getNickname());
		// 视频显示封面和播放标志
		if (sign.getType() != null && sign.getType() == Constants.POI_FILE_TYPE_VIDEO) {
			// The play mark is set to visible or gone on every bind, since a reused row may have
			// shown the other type.
			holder.sign_play.setVisibility(View.VISIBLE);
			ImageLoaderUtils.display(CommonUtil.video2img(HttpAPI.IMAGE + sign.getHrefpath()), holder.sign_img);
		} else {
			holder.sign_play.setVisibility(View.GONE);
			ImageLoaderUtils.display(HttpAPI.IMAGE + sign.getHrefpath(), holder.sign_img);
		}
		holder.sign_address.setText(sign.getAddress());
		holder.sign_beizhu.setText(sign.getBeizhu());
		// Appending "" turns the number into text, so setText does not treat it as a resource id.
		holder.sign_zan.setText(sign.getZanSumNum() + "");
		return convertView;
	}
}
