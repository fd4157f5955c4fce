/*
 * Fills list rows from saved trip stops (TripRouteAddressVO). Each row shows a position number,
 * thumbnail, address, rating, a count, the leg distance in km and a category label. Rows are
 * reused through ImgHolder tags. Tapping the row or its image opens the detail screen for the
 * stop's first PoiSignVO via JumpService, and getDate swaps in a new list and refreshes.
 */
package com.zenbeno.lvka.ui.activity.Routeplanning;

import com.zenbeno.lvka.util.HttpAPI;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.HotAddress;
import com.zenbeno.lvka.entity.TripRouteAddressVO;
import com.zenbeno.lvka.entity.poi.PoiSignVO;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行程详情
 */
public class RoutedetailsAdapter extends BaseAdapter{
    /**
     * Starts empty, so getCount returns 0 before getDate is called; getDate replaces the reference
     * with the caller's list.
     */
    private List<TripRouteAddressVO> signAddresses=new ArrayList<>();
    private Context context;
    public RoutedetailsAdapter(Context context){
         this.context=context;
    }
    public void getDate(List<TripRouteAddressVO> signAddresses){
        this.signAddresses=signAddresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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

    /**
     * Views are inflated and cached only when convertView is null; every row then sets all its
     * values again, because a recycled row still shows the previous stop.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         ImgHolder imgHolder;
        if (null == convertView) {
            imgHolder = new ImgHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_trips_details,parent,false);
            imgHolder.ll_route_item = (LinearLayout) convertView.findViewById(R.id.ll_route_item);
            imgHolder.img = (ImageView) convertView.findViewById(R.id.index_img);
            imgHolder.address=(TextView) convertView.findViewById(R.id.tv_adrress);
            imgHolder.tv_number=(TextView) convertView.findViewById(R.id.tv_number);
            imgHolder.tv_details = (TextView) convertView.findViewById(R.id.tv_details);
            imgHolder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
            imgHolder.tvTitl = (TextView) convertView.findViewById(R.id.tvTitl);
            imgHolder.simbar = (SimpleRatingBar) convertView.findViewById(R.id.simbar);
            // Indicator mode makes the rating bar display-only.
            imgHolder.simbar.setIndicator(true);
            // The thumbnail is fixed at 90 by 90 dp, converted to pixels with dip2px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(context,90),dip2px(context,90));
            imgHolder.img.setLayoutParams(params);
            convertView.setTag(imgHolder);
        }else {
            imgHolder = (ImgHolder) convertView.getTag();
        }
        imgHolder.tv_index.setText(position+1+"");
        final TripRouteAddressVO routeAddress = signAddresses.get(position);
        // The divider is hidden only under the last row and made visible again otherwise, since a
        // recycled last-row view may be reused at another position.
        if (position == signAddresses.size()-1){
            convertView.findViewById(R.id.view).setVisibility(View.GONE);
        }else {
            convertView.findViewById(R.id.view).setVisibility(View.VISIBLE);
        }
        imgHolder.tv_number.setText(routeAddress.getSignSumNum() + "");
        imgHolder.simbar.setRating(Float.valueOf(routeAddress.getPfStar()+""));
        // Only the first PoiSignVO of the stop is used for the image and the click target, so
        // poiSignList must not be empty. For type 3 (video) the path goes through
        // CommonUtil.video2img before the big-thumbnail conversion; any other or null type loads
        // the path as an image.
        final PoiSignVO poiSign=routeAddress.getPoiSignList().get(0);
        if (poiSign.getType()!=null &&poiSign.getType() == 3){
            //视频
            Glide.with(context).load(Utility.getBigThImage(CommonUtil.video2img(HttpAPI.IMAGE + 
                    poiSign.getHrefpath()))).placeholder(R.drawable.ic_home_min).into(imgHolder.img);
        }else{
            Glide.with(context).load(Utility.getBigThImage(HttpAPI.IMAGE + 
                    poiSign.getHrefpath())).placeholder(R.drawable.ic_home_min).into(imgHolder.img);
        }
        imgHolder.address.setText(signAddresses.get(position).getAddress());
        DecimalFormat df = new DecimalFormat("######0.0");
        // The distance is divided by 1000.0 and shown with one decimal, so 1500 shows as "1.5km".
        double Distances = routeAddress.getDistance()/1000.0;
        imgHolder.tv_details.setText(df.format(Distances)+"km");
        // The label is looked up by typeitemid in the eight-entry map from getHotDatas, which is
        // rebuilt on every call; typeitemid must be one of its item codes.
        imgHolder.tvTitl.setText(getHotDatas().get(signAddresses.get(position).getTypeitemid()).getDesc());
        imgHolder.ll_route_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpService.getInstance().jumpToPoiDetail(context,poiSign.getAddressid());
            }
        });
        imgHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpService.getInstance().jumpToPoiDetail(context,poiSign.getAddressid());
            }
        });
        return convertView;
    }
    /**
     * Rounds dp to pixels by adding 0.5 before truncating: 90 dp at density 1.5 gives 135.5, hence
     * 135; at density 2 it gives 180.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    //列表项控件缓存
    public class ImgHolder{
        ImageView img;
        TextView  address;
        TextView  tv_number,tvTitl;
        TextView tv_details,tv_index;
        SimpleRatingBar simbar;
        LinearLayout ll_route_item;
    }
    /**
     * Builds a new map from item code to category entry on each call, with eight codes from 001001
     * to 001008, each holding a description and an icon resource.
     */
    public Map<String, HotAddress> getHotDatas() {
        Map<String,HotAddress>maps = new HashMap<>();
        HotAddress addressFood = new HotAddress();
        addressFood.setDesc("美食");
        addressFood.setItemCode("001001");
        addressFood.setImg(R.drawable.ic_food_list_c);
        maps.put(addressFood.getItemCode(),addressFood);
        HotAddress addressShop = new HotAddress();
        addressShop.setDesc("购物");
        addressShop.setItemCode("001002");
        addressShop.setImg(R.drawable.ic_shopping_list_c);
        maps.put(addressShop.getItemCode(),addressShop);
        HotAddress addresswenyi = new HotAddress();
        addresswenyi.setDesc("文艺");
        addresswenyi.setItemCode("001005");
        addresswenyi.setImg(R.drawable.ic_art_list_c);
        maps.put(addresswenyi.getItemCode(),addresswenyi);
        HotAddress addressFame = new HotAddress();
        addressFame.setDesc("名胜古迹");
        addressFame.setItemCode("001008");
        addressFame.setImg(R.drawable.ic_fame_list_c);
        maps.put(addressFame.getItemCode(),addressFame);
        HotAddress addressBeer = new HotAddress();
        addressBeer.setDesc("酒吧");
        addressBeer.setItemCode("001004");
        addressBeer.setImg(R.drawable.ic_bar_list_c);
        maps.put(addressBeer.getItemCode(),addressBeer);
        HotAddress addressOutdoor = new HotAddress();
        addressOutdoor.setDesc("户外");
        addressOutdoor.setItemCode("001006");
        addressOutdoor.setImg(R.drawable.ic_outdoor_list_c);
        maps.put(addressOutdoor.getItemCode(),addressOutdoor);
        HotAddress addressHotel = new HotAddress();
        addressHotel.setDesc("住宿");
        addressHotel.setItemCode("001007");
        addressHotel.setImg(R.drawable.ic_hotel_list_c);
        maps.put(addressHotel.getItemCode(),addressHotel);
        HotAddress addressCoffee = new HotAddress();
        addressCoffee.setDesc("咖啡");
        addressCoffee.setItemCode("001003");
        addressCoffee.setImg(R.drawable.ic_coffee_list_c);
        maps.put(addressCoffee.getItemCode(),addressCoffee);
        return maps;
    }
}
