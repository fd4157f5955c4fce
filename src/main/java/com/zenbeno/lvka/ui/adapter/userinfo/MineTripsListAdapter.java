/*
 * Adapter for a list of trips: each row shows the author's avatar, nickname and comment time,
 * several counts, the distance in kilometres, the title, and a nested grid of the trip's stops
 * built with MineRouteItem. Tapping the row or any grid cell opens ActRoutedetails with the trip's
 * id. When built with isDelete true, each row also shows a delete icon. That icon asks for
 * confirmation, asks the server to delete the trip, and on success removes the trip from the list
 * and redraws it.
 */
package com.zenbeno.lvka.ui.adapter.userinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.TripRouteVO;
import com.zenbeno.lvka.ui.activity.Routeplanning.ActRoutedetails;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.Toasts;
import com.zenbeno.lvka.util.Utility;
import com.zenbeno.lvka.wigdet.MyGridView;
import com.zenbeno.lvka.wigdet.RoundImageView;

import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class MineTripsListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept as given, not copied, so removals after a delete also change the caller's list; it must
     * not be null, since getCount reads its size.
     */
    private List<TripRouteVO> signAddresses;
    /**
     * Fixed at construction; decides whether the delete icon is visible on every row.
     */
    private boolean isDelete;


    public MineTripsListAdapter(Context context, List<TripRouteVO> list,boolean isDelete) {
        signAddresses = list;
        this.context = context;
        this.isDelete = isDelete;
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
    public View getView(int i, View v, ViewGroup parent) {
        // Final so the listeners below can capture it; each bind sets new listeners, so a recycled
        // row acts on the trip it currently shows.
        final TripRouteVO bean;
        ImgHolder holder = null;
        if (v == null) {
            holder = new ImgHolder();
            v = LayoutInflater.from(context).inflate(R.layout.userinfo_item_trip_list, parent,
                    false);
            holder.ll_trip_parent = (LinearLayout) v.findViewById(R.id.ll_trip_parent);
            holder.gv_recommend = (MyGridView) v.findViewById(R.id.gv_recommend);
            holder.item_grida_image = (RoundImageView) v.findViewById(R.id.item_grida_image);
            holder.tv_Name = (TextView) v.findViewById(R.id.tv_Name);
            holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
            holder.tvNumber = (TextView) v.findViewById(R.id.tvNumber);
            holder.tvZan = (TextView) v.findViewById(R.id.tvZan);
            holder.tvComment = (TextView) v.findViewById(R.id.tvComment);
            holder.tvShou = (TextView) v.findViewById(R.id.tvShou);
            holder.tvBean = (TextView) v.findViewById(R.id.tvBean);
            holder.me_item_delete = (ImageView) v.findViewById(R.id.me_item_delete);
            holder.tv_adrressName = (TextView) v.findViewById(R.id.tv_adrressName);
            v.setTag(holder);
        } else {
            holder = (ImgHolder) v.getTag();
        }
        bean = signAddresses.get(i);
        // A new stop adapter is created on every bind over this trip's stop list; a null stop list
        // gives an empty grid.
        MineRouteItem item = new MineRouteItem(context, bean.getTripRouteAddressVOList());
        holder.gv_recommend.setAdapter(item);
        item.notifyDataSetChanged();
        // The avatar address goes through Utility.getHeadThImage before loading.
        Glide.with(context).load( Utility.getHeadThImage(HttpAPI.IMAGE + bean.getHeadimgPath())).into((holder.item_grida_image));

        holder.tv_Name.setText(bean.getNickname());
        holder.tv_time.setText(Utility.getCommentTime(Utility.ConverToString(bean.getCreatetime())));
        holder.tvBean.setText(Utility.getKDSum(bean.getKdSumNum().intValue()));
        holder.tvZan.setText(bean.getZanSumNum() + "");
        holder.tvComment.setText(bean.getPlSumNum() + "");
        holder.tvShou.setText(bean.getScSumNum() + "");
        // The distance is divided by 1000 and labelled km; 2500 shows 2.5km and 3000 shows 3.0km,
        // since a double prints with at least one decimal.
        holder.tvNumber.setText((bean.getDistance().doubleValue()/1000d)+"km");
        holder.tv_adrressName.setText(bean.getTitle());

        holder.gv_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                JumpService.getInstance().jumpToTarget(context,
                        ActRoutedetails.class, bundle);
            }
        });

        holder.ll_trip_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                JumpService.getInstance().jumpToTarget(context,
                        ActRoutedetails.class, bundle);
            }
        });
        if (isDelete){
            holder.me_item_delete.setVisibility(View.VISIBLE);
        }else{
            holder.me_item_delete.setVisibility(View.GONE);
        }
        // The listener is set on every bind, but the icon only takes clicks while isDelete keeps
        // it visible.
        holder.me_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确认删除该条记录?");
                builder.setTitle("温馨提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The cast requires the adapter's context to be an Activity; without a
                        // network the dialog just closes and no request is sent.
                        if (!Utility.isNetworkAvailable((Activity)context)) {
                            return;
                        }
                        HttpAPI.deleteTripRoute(bean.getId(),new HttpCallBack() {
                            @Override
                            public void onSuccess(String t) {
                                super.onSuccess(t);
                                ResultBean resultBean= JSON.parseObject(t,ResultBean.class);
                                // Only code 100 counts as success; remove(bean) drops the first
                                // entry equal to this trip and notifyDataSetChanged redraws the
                                // list, while any other code shows the server's message.
                                if ("100".equals(resultBean.getCode())){
                                    signAddresses.remove(bean);
                                    notifyDataSetChanged();
                                }else {
                                    Toasts.makeText(context,resultBean.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(int errorNo, String strMsg) {
                                super.onFailure(errorNo, strMsg);
                                // A failed request shows the error text passed to onFailure.
                                Toasts.makeText(context, strMsg);
                            }
                        });
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        return v;
    }

    public class ImgHolder {
        LinearLayout ll_trip_parent;
        MyGridView gv_recommend;
        RoundImageView item_grida_image;
        TextView tv_Name;
        TextView tv_time;
        TextView tvNumber, tvZan, tvComment, tvShou, tvBean, tv_adrressName;
        ImageView me_item_delete;
    }
}
