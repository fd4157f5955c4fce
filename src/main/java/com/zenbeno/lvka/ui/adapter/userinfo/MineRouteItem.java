/*
 * Adapter for the stops of one route shown in a grid: each cell has a square picture taken from
 * the stop's first sign entry, its one-based index, its address and a tv_number view whose
 * visibility depends on where the cell falls. The first four positions use one cell layout and the
 * rest use another. getItemViewType and getViewTypeCount keep recycled cells within their own
 * layout, so the holder in each tag matches. MineTripsListAdapter creates one of these for each
 * trip row it binds.
 */
package com.zenbeno.lvka.ui.adapter.userinfo;

import com.zenbeno.lvka.util.HttpAPI;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.TripRouteAddressVO;
import com.zenbeno.lvka.entity.poi.PoiSignVO;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.Utility;
import com.makeramen.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MineRouteItem extends BaseAdapter {
    /**
     * View-type ids, which must stay within 0 to getViewTypeCount() minus 1, as the adapter
     * framework requires.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    private Context context;
    private List<TripRouteAddressVO> signAddresses;
    private int screenW;

    public MineRouteItem(Context context, List<TripRouteAddressVO> list) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing; a given list
        // is kept rather than copied.
        signAddresses = list == null?new ArrayList<TripRouteAddressVO>():list;
        MineRouteItem.this.screenW = CommonUtil.getScreenWidth(context) / 3;
    }

    @Override
    public int getCount() {
        return signAddresses.size();
    }

    @Override
    public Object getItem(int i) {
        return signAddresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 give TYPE_1 and 4 onward give TYPE_2; with six stops, cells 0 to 3 use
        // the top layout and cells 4 and 5 use the bottom one.
        if (position < 4) {
            return TYPE_1;
        }
        return TYPE_2;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, matching the two ids returned above.
        return 2;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        ImgHolder imgHolder = null;
        // Only the holder matching type is filled, tagged or read on each call; the switch
        // statements below pick it by the same type.
        ImgHolder imgHolder2 = null;
        int type = getItemViewType(i);
        if (v == null) {
            imgHolder = new ImgHolder();
            imgHolder2 = new ImgHolder();
            switch (type) {
                case TYPE_1:
                    v = LayoutInflater.from(context).inflate(R.layout.userinfo_item_routeltem,
                            parent, false);
                    imgHolder.img = (RoundedImageView) v.findViewById(R.id.index_img);
                    imgHolder.address = (TextView) v.findViewById(R.id.tv_adrress);
                    imgHolder.tv_number = (TextView) v.findViewById(R.id.tv_number);
                    imgHolder.tv_index = (TextView) v.findViewById(R.id.tv_index);
                    // The picture is forced to a 60 by 60 dp square, converted to pixels for the
                    // device density by dip2px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MineRouteItem.dip2px(context, 60), MineRouteItem.dip2px(context, 60));
                    imgHolder.img.setLayoutParams(params);
                    v.setTag(imgHolder);
                    break;
                case TYPE_2:
                    v = LayoutInflater.from(context).inflate(R.layout.userinfo_item_routeltem_bottom,
                            parent, false);
                    imgHolder2.img = (RoundedImageView) v.findViewById(R.id.index_img);
                    imgHolder2.address = (TextView) v.findViewById(R.id.tv_adrress);
                    imgHolder2.tv_number = (TextView) v.findViewById(R.id.tv_number);
                    imgHolder2.tv_index = (TextView) v.findViewById(R.id.tv_index);
                    LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(MineRouteItem.dip2px(context, 60), MineRouteItem.dip2px(context, 60));
                    imgHolder2.img.setLayoutParams(bottomParams);
                    v.setTag(imgHolder2);
                    break;
            }
        } else {
            // The recycled view's tag holds a holder of the same type, because views are only
            // reused within their own view type.
            switch (type) {
                case TYPE_1:
                    imgHolder = (ImgHolder) v.getTag();
                    break;
                case TYPE_2:
                    imgHolder2 = (ImgHolder) v.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_1:
                final TripRouteAddressVO vo = signAddresses.get(i);
                // The + operator works left to right, so i + 1 is added before the text is joined;
                // position 0 shows 1.
                imgHolder.tv_index.setText(i + 1 + "");
                if (signAddresses.get(i).getPoiSignList() != null && signAddresses.get(i).getPoiSignList().size() > 0) {
                    PoiSignVO clickPoiSignVO = signAddresses.get(i).getPoiSignList().get(0);
                    if (clickPoiSignVO.getType() != null && clickPoiSignVO.getType() == Constants.POI_FILE_TYPE_VIDEO) {
                        // Top cells pass the address through Utility.getBigThImage, while bottom
                        // cells load it unchanged; video entries use the still from
                        // CommonUtil.video2img.
                        Glide.with(context).load(Utility.getBigThImage(CommonUtil.video2img(HttpAPI.IMAGE + clickPoiSignVO.getHrefpath()))).placeholder(R.drawable.ic_home_min).into(imgHolder.img);
                    } else {
                        Glide.with(context).load(Utility.getBigThImage(HttpAPI.IMAGE + clickPoiSignVO.getHrefpath())).placeholder(R.drawable.ic_home_min).into(imgHolder.img);
                    }
                } else {
                    // A reused row drops the picture of the stop it showed before.
                    Glide.clear(imgHolder.img);
                }
                imgHolder.address.setText(signAddresses.get(i).getAddress());
                // tv_number is hidden on the fourth cell when there are more than three stops, and
                // on the last cell; with six stops cells 0 to 2 show it and cell 3 hides it, and
                // with one stop cell 0 hides it.
                if (signAddresses.size() > 3 && i == 3) {
                    imgHolder.tv_number.setVisibility(View.GONE);
                } else if (i == signAddresses.size() - 1) {
                    imgHolder.tv_number.setVisibility(View.GONE);
                } else {
                    imgHolder.tv_number.setVisibility(View.VISIBLE);
                }
                if (i < signAddresses.size() - 1) {
                    int d = signAddresses.get(i + 1).getDistance().intValue();
                    if (d > 1000) {
                        int a = d / 1000;
                    }
                }
                break;
            case TYPE_2:
                imgHolder2.tv_index.setText(i + 1 + "");
                if (signAddresses.get(i).getPoiSignList() != null && signAddresses.get(i).getPoiSignList().size() > 0) {
                    PoiSignVO clickPoiSignVO = signAddresses.get(i).getPoiSignList().get(0);
                    if (clickPoiSignVO.getType() != null && clickPoiSignVO.getType() == Constants.POI_FILE_TYPE_VIDEO) {
                        Glide.with(context).load(CommonUtil.video2img(HttpAPI.IMAGE + clickPoiSignVO.getHrefpath())).placeholder(R.drawable.ic_home_min).into(imgHolder2.img);
                    } else {
                        Glide.with(context).load(HttpAPI.IMAGE + clickPoiSignVO.getHrefpath()).placeholder(R.drawable.ic_home_min).into(imgHolder2.img);
                    }
                } else {
                    // A reused row drops the picture of the stop it showed before.
                    Glide.clear(imgHolder2.img);
                }
                imgHolder2.address.setText(signAddresses.get(i).getAddress());
                // Bottom cells exist only with five or more stops, so this hides tv_number only on
                // the final stop; with six stops cell 4 shows it and cell 5 hides it.
                if(signAddresses.size()>1 && i == signAddresses.size() - 1){
                    imgHolder2.tv_number.setVisibility(View.GONE);
                }else {
                    imgHolder2.tv_number.setVisibility(View.VISIBLE);
                }
                if (i < signAddresses.size() - 1) {
                    int d = signAddresses.get(i + 1).getDistance().intValue();
                    if (d > 1000) {
                        int a = d / 1000;
                    }
                }
                break;
        }

        return v;
    }

    /**
     * Multiplies by the display density and rounds to nearest by adding 0.5 before truncating; 60
     * dp at density 3.0 gives 180.5, so 180, and at density 1.5 gives 90.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Views of one grid cell, looked up once when the cell is inflated and kept in its tag.
     */
    public class ImgHolder {
        RoundedImageView img;
        TextView address;
        TextView tv_number;
        TextView tv_index;
    }

}
