/*
 * Fills a list with picked stops in route order. Each row shows its position counted from 1, the
 * address, the sign count, a read-only star rating, the first sign's image and the leg length from
 * the stop before. getDate swaps in the stops and a parallel array of legs and refreshes the list,
 * and the two are matched by index. Tapping a row opens that place's detail page.
 */
package com.zenbeno.lvka.ui.activity.Routeplanning;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.index.PoiSignAddress;
import com.zenbeno.lvka.entity.poi.PoiSignVO;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 行程站点: the picked stops in order, each with its leg from the stop before.
 */
public class TripsDetailsAadapter extends BaseAdapter {
    private Activity context;
    private List<PoiSignAddress> addresses = new ArrayList<>();
    /**
     * Leg lengths in metres, indexed like addresses. The array starts empty so getView can run
     * before getDate.
     */
    private float[] distances = new float[0];

    public TripsDetailsAadapter(Activity context) {
        this.context = context;
    }

    /**
     * Keeps the given list and array themselves, not copies, so later changes to them show on the
     * next refresh.
     */
    public void getDate(List<PoiSignAddress> addresses, float[] distances) {
        this.addresses = addresses;
        this.distances = distances;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the fields below are set again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trips_details, parent, false);
        }
        final PoiSignAddress address = addresses.get(position);
        ((TextView) convertView.findViewById(R.id.tv_index)).setText(position + 1 + "");
        ((TextView) convertView.findViewById(R.id.tv_adrress)).setText(address.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_number)).setText(address.getSignSumNum() + "");
        SimpleRatingBar simbar = (SimpleRatingBar) convertView.findViewById(R.id.simbar);
        simbar.setIndicator(true);
        simbar.setRating(address.getPfStar());
        // A position past the array's end counts as 0. For example, legs of 0 and 2345 m show as
        // 起点 and then 2.3km.
        float distance = position < distances.length ? distances[position] : 0;
        ((TextView) convertView.findViewById(R.id.tv_details)).setText(position == 0 ? "起点"
                : new DecimalFormat("######0.0").format(distance / 1000.0) + "km");
        List<PoiSignVO> signs = address.getPoiSignList();
        if (signs != null && signs.size() > 0) {
            ImageLoaderUtils.display(HttpAPI.IMAGE + signs.get(0).getHrefpath(),
                    (ImageView) convertView.findViewById(R.id.index_img));
        }
        // The separator is hidden under the last row only.
        convertView.findViewById(R.id.view).setVisibility(position == addresses.size() - 1 ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.ll_route_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail page by the place's id.
                JumpService.getInstance().jumpToPoiDetail(context, address.getId());
            }
        });
        return convertView;
    }
}
