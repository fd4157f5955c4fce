/*
 * Fills one home-list row per place: a cover picture from the place's first sign entry, a play
 * button for video entries that opens VideoActivity, a signed marker, the title and sign count,
 * and a row click that opens the place's detail page. showView overrides the base adapter's
 * binding step and reads each place by position from the same list that the constructor hands to
 * the base class.
 */
package com.zenbeno.lvka.ui.adapter.home;

import com.zenbeno.lvka.util.HttpAPI;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.entity.poi.PoiSignVO;
import com.zenbeno.lvka.ui.activity.VideoActivity;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.JumpService;

import java.util.List;

public class HomeAdapter extends MyBaseAdapter {
    private List<PoiSignAddress> addresses;

    public HomeAdapter(Context context, List list) {
        super(context, list, R.layout.fragment_index_item_3);
        this.addresses = list;
    }


    @Override
    public void showView(MyBaseAdapter.ViewHolder h, List data, final int pos) {
        RelativeLayout rl_home_item = (RelativeLayout) h.getView(R.id.rl_home_item);
        ImageView home_item_img = (ImageView) h.getView(R.id.home_item_img);
        ImageView play = (ImageView) h.getView(R.id.play);
        TextView poi_title = (TextView) h.getView(R.id.poi_title);
        TextView poi_sign_count = (TextView) h.getView(R.id.poi_sign_count);
        ImageView is_sign = (ImageView) h.getView(R.id.is_sign);
        // Only the first sign entry is used; a place with a null or empty sign list keeps this
        // empty entry and still goes through the branches below.
        PoiSignVO clickPoiSignVO = new PoiSignVO();
        if (addresses.get(pos).getPoiSignList() != null && addresses.get(pos).getPoiSignList().size() > 0) {
            clickPoiSignVO = addresses.get(pos).getPoiSignList().get(0);
        }
        // Each type test checks for null first; any other type loads the path as a plain picture
        // with no play button.
        if (clickPoiSignVO.getType() != null && clickPoiSignVO.getType() == Constants.POI_FILE_TYPE_IMG) {
            play.setVisibility(View.GONE);
            Glide.with(context).load(HttpAPI.IMAGE + clickPoiSignVO.getHrefpath()).placeholder(R.drawable.ic_home_min).into(home_item_img);
        } else if (clickPoiSignVO.getType() != null && clickPoiSignVO.getType() == Constants.POI_FILE_TYPE_VIDEO) {
            play.setVisibility(View.VISIBLE);
            Glide.with(context).load( CommonUtil.video2img(HttpAPI.IMAGE + clickPoiSignVO.getHrefpath())).placeholder(R.drawable.ic_home_min).into(home_item_img);
            // A separate final variable, because clickPoiSignVO is reassigned above and the
            // anonymous listener can only capture a final or effectively final variable.
            final PoiSignVO videoPoiSignVO = clickPoiSignVO;
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("videoUri", HttpAPI.IMAGE + videoPoiSignVO.getHrefpath());
                    intent.putExtra("videoTitle", videoPoiSignVO.getNickname());
                    context.startActivity(intent);
                }
            });
        } else {
            play.setVisibility(View.GONE);
            Glide.with(context).load(HttpAPI.IMAGE + clickPoiSignVO.getHrefpath()).placeholder(R.drawable.ic_home_min).into(home_item_img);
        }
        // Only the exact text true shows the marker.
        if (addresses.get(pos).getIsSignFlag().equals("true")) {
            is_sign.setVisibility(View.VISIBLE);
        } else {
            is_sign.setVisibility(View.GONE);
        }
        rl_home_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read when the row is clicked, from whatever the list holds at pos
                // then.
                JumpService.getInstance().jumpToPoiDetail(context, addresses.get(pos).getId());
            }
        });
        // String concatenation turns a null address into the text null.
        poi_title.setText("" + addresses.get(pos).getAddress());
        poi_sign_count.setText(addresses.get(pos).getSignSumNum()+"人");
    }
}
