/*
 * Shows a bottom popup for choosing stickers: a horizontal strip of sticker-set icons loaded from
 * the server, and a two-row horizontal grid holding the chosen set's images. initView binds the
 * views and starts loadData, whose success callback fills the icon strip; binding the icon adapter
 * then fills the grid with the first set, and tapping an icon swaps the grid to that set. Tapping
 * a grid image sends its path, prefixed with HttpAPI.IMAGE, to NoteAddActivity.addSticker and
 * closes the popup. The radio tabs switch the grid to one of the lists held in stickerModel, and
 * do nothing while stickerModel is null. One ProgressDialog covers the network calls: it is shown
 * when a call starts and dismissed in both its success and failure callbacks.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.cpWorkShop.NotesPagerVO;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.download.DownLoadTask2;
import com.zenbeno.lvka.wigdet.popupwindow.BasePopUpWindow;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

/**
 * The inner adapters are non-static inner classes, so they reach this popup's recyclerView, w and
 * dismiss() directly.
 */
public class PopStickerUtils extends BasePopUpWindow {

    private RecyclerView recyclerView;
    private RadioGroup tabs;
    /**
     * Icon strip: one entry per sticker set, and its taps decide what recyclerView shows.
     */
    private RecyclerView recycle_icon;
    private RelativeLayout rl_close;
    private StickerModel stickerModel;
    private ImageView pop_close;
    /**
     * Shared by loadData and downloadSticker and created in initView, so neither may run before
     * initView.
     */
    private ProgressDialog progressDialog;
    public PopStickerUtils(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.pop_layout_sticker_utils;
    }

    @Override
    public void initView(View view) {
        rl_close = (RelativeLayout) view.findViewById(R.id.rl_close);
        pop_close = (ImageView) view.findViewById(R.id.pop_close);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        tabs = (RadioGroup) view.findViewById(R.id.tabs);
        // With HORIZONTAL orientation the span count of 2 sets the rows, and the grid scrolls
        // sideways, filling columns top to bottom: item 0 goes to row 0 column 0, item 1 to row 1
        // column 0, and item 2 to row 0 column 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context,2,GridLayoutManager.HORIZONTAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recycle_icon = (RecyclerView) view.findViewById(R.id.recycle_icon);
        recycle_icon.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        recycle_icon.setItemAnimator(new DefaultItemAnimator());

        // rl_close dismisses the popup; pop_close is only looked up here and gets no listener.
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Built before loadData() runs, because loadData shows it straight away.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("请稍等!");
        progressDialog.setCanceledOnTouchOutside(false);
        loadData();
        // The default tab is checked before the listener is attached, so this first check triggers
        // no callback and leaves the grid for the icon adapter to fill.
        tabs.check(R.id.rb_camera);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab builds a fresh MyStickerAdapter over one of stickerModel's three lists;
                // an id not listed here, or a null stickerModel, leaves the grid's current adapter
                // in place.
                switch (checkedId){
                    case R.id.rb_camera:
                        if(stickerModel != null){
                            recyclerView.setAdapter(new MyStickerAdapter(context,stickerModel.getData().getPaper01()));
                        }
                        break;
                    case R.id.rb_t:
                        if(stickerModel != null){
                            recyclerView.setAdapter(new MyStickerAdapter(context,stickerModel.getData().getPaper02()));
                        }
                        break;
                    case R.id.rb_4:
                        if(stickerModel != null){
                            recyclerView.setAdapter(new MyStickerAdapter(context,stickerModel.getData().getPaper03()));
                        }
                        break;
                }
            }
        });
    }

    private void loadData() {
        // The dialog stays up until one of the two callbacks below closes it.
        progressDialog.show();
        HttpAPI.getPaperInfosV2(new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Dismissed before parsing starts, so the dialog is gone even if parsing the body
                // throws.
                progressDialog.dismiss();
                ResultBean resultBean = JSON.parseObject(t,ResultBean.class);
                // The code is compared as a string with "100".equals, so a null code is simply
                // false; any other code leaves the icon strip empty and shows no message.
                if("100".equals(resultBean.getCode())){
                    ArrayList<NotesPagerVO> pairInfos = (ArrayList<NotesPagerVO>) JSON.parseArray(resultBean.getData(),NotesPagerVO.class);
                    // A null or empty list leaves the icon strip without an adapter. The grid then
                    // stays empty as well, because only the icon adapter's binding fills it.
                    if(pairInfos != null && pairInfos.size() > 0){
                        recycle_icon.setAdapter(new MyStickerIconAdapter(context,pairInfos));
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                progressDialog.dismiss();
            }
        });
    }

    private void downloadSticker(List<String> urls) {
        progressDialog.show();
        DownLoadTask2 loadTask2 = new DownLoadTask2();
        loadTask2.download(urls, new DownLoadTask2.DownLoadCallBack() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess() {
                progressDialog.dismiss();
                recyclerView.setAdapter(new MyStickerAdapter(context,stickerModel.getData().getPaper01()));
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public int setW() {
        // Hands w back unchanged as the popup width.
        return w;
    }

    @Override
    public int setH() {
        // Integer third of h, for example h = 1800 gives 600 and h = 1000 gives 333.
        return h/3;
    }

    @Override
    public void show() {
        // Acts as a toggle: a second call while the popup is up closes it. The cast requires
        // context to be an Activity, whose decor view serves as the anchor for a bottom-aligned
        // popup with no offset.
        if(!isShowing()){
            showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.BOTTOM,0,0);
        }else {
            dismiss();
        }
    }

    /**
     * Grid adapter over relative image paths; each path is prefixed with HttpAPI.IMAGE both for
     * loading and when it is handed on as a sticker.
     */
    class MyStickerAdapter extends RecyclerView.Adapter<MyStickerAdapter.MyViewHolder>{
        private Context context;
        private List<String> datas;

        public MyStickerAdapter(Context context, List<String> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(this.context).inflate(R.layout.pop_layout_sticker_utils_item,parent,false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Glide fades the image in once it loads, into the recycled holder's ImageView.
            Glide.with(context).load(HttpAPI.IMAGE + datas.get(position)).crossFade().into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored unless this adapter's context is a NoteAddActivity;
                    // position is the one captured when the holder was bound.
                    if(MyStickerAdapter.this.context instanceof NoteAddActivity){
                        ((NoteAddActivity)MyStickerAdapter.this.context).addSticker(HttpAPI.IMAGE + datas.get(position));
                        dismiss();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            ImageView imageView;
            public MyViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.sticker_item_img);
                // Square cell with a side of w/4 in integer division, for example w = 1080 gives
                // 270.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w/4,w/4);
                imageView.setLayoutParams(params);
            }

        }

    }

    /**
     * Icon-strip adapter; each NotesPagerVO supplies an icon path and the image list for its set.
     */
    class MyStickerIconAdapter extends RecyclerView.Adapter<MyStickerIconAdapter.MyViewHolder>{
        private Context context;
        private List<NotesPagerVO> datas;

        public MyStickerIconAdapter(Context context, List<NotesPagerVO> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(this.context).inflate(R.layout.pop_layout_sticker_utils_icon_item,parent,false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            Glide.with(context).load(HttpAPI.IMAGE + datas.get(position).getPaperIcon()).crossFade().into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap always builds a new grid adapter for that set, replacing whatever the
                    // grid showed before.
                    recyclerView.setAdapter(new MyStickerAdapter(MyStickerIconAdapter.this.context,datas.get(position).getPaperImgList()));
                }
            });
            // Runs on every bind, but fills the grid with the first set's images only while it
            // shows no set yet, so a later bind keeps the set the user chose.
            if(datas.size() > 0 && recyclerView.getAdapter() == null){
                recyclerView.setAdapter(new MyStickerAdapter(MyStickerIconAdapter.this.context,datas.get(0).getPaperImgList()));
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder{
            ImageView imageView;
            public MyViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.sticker_item_icon_img);
                // Square icon with a side of w/7 in integer division, for example w = 1080 gives
                // 154.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w/7,w/7);
                imageView.setLayoutParams(params);
            }

        }

    }
}
