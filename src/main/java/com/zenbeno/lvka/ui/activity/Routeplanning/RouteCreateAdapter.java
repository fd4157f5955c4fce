/*
 * Binds a list of PoiSignAddress entries to ListView rows, caching each row's child views in an
 * ImgHolder kept in the row's tag so recycled rows skip the lookups. getView fills each row from
 * the address and its first PoiSignVO: the image, name, optional summary, rating and a numbered or
 * "add" badge. Taps on the right-hand area go to the optional OnAddClick callback with the holder
 * and position. Taps on the row open the POI detail screen through JumpService.
 */
package com.zenbeno.lvka.ui.activity.Routeplanning;

import com.zenbeno.lvka.util.HttpAPI;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.entity.poi.PoiSignVO;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.StringUtils;

import java.util.List;

public class RouteCreateAdapter extends BaseAdapter {
    private List<PoiSignAddress> signAddresses;
    private Context context;
    private int screenW;

    /**
     * Stays null when the two-argument constructor is used, so taps on the right-hand area then do
     * nothing.
     */
    private OnAddClick onAddClickListener;

    public RouteCreateAdapter(Context context, List<PoiSignAddress> signAddresses, OnAddClick onAddClickListener) {
        this.context = context;
        this.signAddresses = signAddresses;
        this.onAddClickListener = onAddClickListener;
    }

    public RouteCreateAdapter(Context context, List<PoiSignAddress> signAddresses) {
        this.context = context;
        this.signAddresses = signAddresses;
    }


    @Override
    public int getCount() {
        // Reads the caller's list live, so edits to it appear after notifyDataSetChanged; the list
        // must not be null.
        return signAddresses.size();
    }

    @Override
    public Object getItem(int position) {
        return signAddresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener below can hand this same holder to OnAddClick.
        final ImgHolder imgHolder;
        if (convertView == null) {
            imgHolder = new ImgHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.act_route_create_item, parent, false);
            imgHolder.addressImg = convertView.findViewById(R.id.img_address);
            imgHolder.addressName = convertView.findViewById(R.id.address_name);
            imgHolder.addressStar = convertView.findViewById(R.id.address_star);
            imgHolder.addressIntroduction = convertView.findViewById(R.id.address_introduction);
            imgHolder.tv_index = convertView.findViewById(R.id.tv_index);
            imgHolder.rl_right = convertView.findViewById(R.id.rl_right);
            imgHolder.rl_item_parent = convertView.findViewById(R.id.rl_item_parent);
            // Set once at inflation; recycled rows keep this setting.
            imgHolder.addressStar.setIndicator(true);
            convertView.setTag(imgHolder);
        } else {
            imgHolder = (ImgHolder) convertView.getTag();
        }

        if (signAddresses.size() >= 1) {
            // Only the first sign of an address is shown; with no signs a fresh PoiSignVO stands
            // in so the getters below still have an object.
            PoiSignVO poiSignVO = new PoiSignVO();
            if (signAddresses.get(position).getPoiSignList() != null && signAddresses.get(position).getPoiSignList().size() > 0) {
                poiSignVO = signAddresses.get(position).getPoiSignList().get(0);
            }
            // type 3 is a video: show its preview image instead
            if (poiSignVO.getType() != null && poiSignVO.getType() == 3) {
                ImageLoaderUtils.display(CommonUtil.video2img(HttpAPI.IMAGE + poiSignVO.getHrefpath()), imgHolder.addressImg);
            } else {
                ImageLoaderUtils.display(HttpAPI.IMAGE + poiSignVO.getHrefpath(), imgHolder.addressImg);
            }
            imgHolder.addressName.setText(signAddresses.get(position).getAddress());

            // The summary view is hidden with GONE rather than only cleared, so a recycled row
            // neither shows an older summary nor keeps its space.
            if (poiSignVO != null && !StringUtils.isEmpty(poiSignVO.getSummary())) {
                imgHolder.addressIntroduction.setVisibility(View.VISIBLE);
                imgHolder.addressIntroduction.setText(poiSignVO.getSummary());
            } else {
                imgHolder.addressIntroduction.setVisibility(View.GONE);
            }
            // Shown entries get a yellow badge numbered from 1, except row 0, which reads "起点";
            // e.g. position 2 gives 2 + 1 = 3, then "3", because the int sum is done before the
            // string join.
            if (signAddresses.get(position).isShow()) {
                imgHolder.tv_index.setBackgroundResource(R.drawable.but_zero_shape_yellow);
                if (position == 0) {
                    imgHolder.tv_index.setText("起点");
                } else {
                    imgHolder.tv_index.setText(position + 1 + "");
                }
            } else {
                imgHolder.tv_index.setBackgroundResource(R.drawable.icon_create_path_add);
                // Text is cleared so a recycled row does not keep an old number on the add icon.
                imgHolder.tv_index.setText("");
            }
            imgHolder.addressStar.setRating(signAddresses.get(position).getPfStar());
            // Listeners are replaced on every bind so they capture this call's position and holder
            // rather than those of the row the view was first made for.
            imgHolder.rl_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddClickListener != null) {
                        onAddClickListener.onAddClick(imgHolder, position);
                    }
                }
            });
            imgHolder.rl_item_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read from the list when the tap happens, not when the row was
                    // bound.
                    JumpService.getInstance().jumpToPoiDetail(context, signAddresses.get(position).getId());
                }
            });
        }
        return convertView;
    }

    /**
     * Passed out through OnAddClick so the caller can change the tapped row's views directly.
     */
    public class ImgHolder {
        ImageView addressImg;
        TextView addressName;
        SimpleRatingBar addressStar;
        TextView addressIntroduction;
        TextView tv_index;
        RelativeLayout rl_right;
        RelativeLayout rl_item_parent;
    }

    /**
     * Converts dp to pixels with the screen density and rounds by adding 0.5 before the int cast;
     * e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Called from the right-hand area's click with that row's holder and adapter position.
     */
    public interface OnAddClick {
        void onAddClick(ImgHolder imgHolder, int position);
    }
}
