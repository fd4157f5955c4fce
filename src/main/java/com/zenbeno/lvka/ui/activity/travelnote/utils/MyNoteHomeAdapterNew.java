/*
 * Binds each Notes entry to one list row, showing the author avatar, name, place, title,
 * background and up to three document thumbnails. Tapping the avatar opens the user's profile, and
 * tapping the row opens NoteDetailActivity with the note. When the adapter is built with isDelete
 * true, each row also shows a delete icon. That icon asks for confirmation, calls
 * HttpAPI.deleteNotes and, on result code "100", drops the note from the list and refreshes.
 */
package com.zenbeno.lvka.ui.activity.travelnote.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.Notes;
import com.zenbeno.lvka.entity.NotesModelDocument;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.travelnote.NoteDetailActivity;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.JumpService;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.Utility;
import com.zenbeno.lvka.wigdet.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class MyNoteHomeAdapterNew extends MyBaseAdapter {

    /**
     * This is set only through the three-argument constructor and controls the delete icon on
     * every row.
     */
    private boolean isDelete = false;

    public MyNoteHomeAdapterNew(Context context, List datas) {
        super(context, datas,R.layout.fragment_note_home_item_new);
    }


    public MyNoteHomeAdapterNew(Context context, List datas ,boolean isDelete) {
        super(context, datas,R.layout.fragment_note_home_item_new);
        this.isDelete = isDelete;
    }

    /**
     * Both branches below set visibility explicitly, so a row's look depends only on the current
     * note and isDelete, not on earlier bindings of the same views.
     */
    @Override
    public void showView(ViewHolder holder, List datas, int position) {
        FrameLayout ll_parent = (FrameLayout) holder.getView(R.id.ll_parent);
        ImageView note_item_bg = (ImageView) holder.getView(R.id.note_item_bg);
        RoundImageView note_user_head = (RoundImageView) holder.getView(R.id.note_user_head);
        TextView note_user_nickname = (TextView) holder.getView(R.id.note_user_nickname);
        TextView note_user_address = (TextView) holder.getView(R.id.note_user_address);
        TextView note_title = (TextView) holder.getView(R.id.note_title);
        ImageView me_item_delete = (ImageView) holder.getView(R.id.me_item_delete);

        ImageView note_img1 = (ImageView) holder.getView(R.id.note_img1);
        ImageView note_img2 = (ImageView) holder.getView(R.id.note_img2);
        ImageView note_img3 = (ImageView) holder.getView(R.id.note_img3);
        // List order maps document index i to thumbnail slot i.
        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(note_img1);
        imageViews.add(note_img2);
        imageViews.add(note_img3);

        // All three text views share the single asset typeface from FontUtils.
        note_user_nickname.setTypeface(FontUtils.getInstance().getHuakangwawati());
        note_user_address.setTypeface(FontUtils.getInstance().getHuakangwawati());
        note_title.setTypeface(FontUtils.getInstance().getHuakangwawati());


        if(isDelete){
            me_item_delete.setVisibility(View.VISIBLE);
        }else{
            me_item_delete.setVisibility(View.GONE);
        }
        // The datas list must hold Notes objects. The variable is final because the click
        // listeners below capture it.
        final Notes notes = (Notes) datas.get(position);
        // The head path is prefixed with HttpAPI.IMAGE and then passed through
        // Utility.getHeadThImage before loading into the round view.
        ImageLoaderUtils.displayHead(Utility.getHeadThImage(HttpAPI.IMAGE + notes.getHeadImgPath()), note_user_head);
        note_user_nickname.setText(notes.getNickname());
        // Country and city are joined with no separator, e.g. "France" + "Paris" shows
        // "FranceParis".
        note_user_address.setText(notes.getCountry() + notes.getCity());
        note_title.setText(notes.getTitle());
        final List<NotesModelDocument> documents = notes.getModelDocuments();
        ImageLoaderUtils.display(HttpAPI.IMAGE + notes.getMbBackImg(), note_item_bg, null);

        // With two documents, slots 0 and 1 show the first two hrefpaths and slot 2 is hidden.
        // With five documents, only the first three are shown.
        if (documents != null && documents.size() > 0) {
            for(int i = 0; i < imageViews.size(); i++){
                if(i < documents.size()){
                    imageViews.get(i).setVisibility(View.VISIBLE);
                    NotesModelDocument d = documents.get(i);
                    ImageLoaderUtils.display(HttpAPI.IMAGE + d.getHrefpath(), imageViews.get(i));
                }else{
                    // INVISIBLE rather than GONE keeps the slot's space, so the row's layout stays
                    // the same whatever the document count.
                    imageViews.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }else {
            // A null or empty document list hides all three slots.
            for(int i = 0; i < imageViews.size(); i++){
                imageViews.get(i).setVisibility(View.INVISIBLE);
            }
        }


        note_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpService.getInstance().jumpToUserInfo(context, notes.getUserid());
            }
        });

        // The whole row opens the detail screen with the Notes object stored under the key
        // "notes".
        ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("notes", notes);
                JumpService.getInstance().jumpToTarget(context,NoteDetailActivity.class,bundle);
            }
        });

        me_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the adapter's context. Confirming dismisses it before the
                // request starts.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确认删除该条记录?");
                builder.setTitle("温馨提示");
                builder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                // The context is cast to Activity, so this adapter must be created
                                // with an Activity. With no network, nothing further happens and
                                // no message is shown.
                                if(Utility.isNetworkAvailable((Activity)context)){
                                    HttpAPI.deleteNotes(notes.getId(), new HttpCallBack() {
                                        @Override
                                        public void onSuccess(String t) {
                                            super.onSuccess(t);
                                            ResultBean rb = JSON.parseObject(t, ResultBean.class);
                                            // Only code "100" removes the note. Other codes leave
                                            // the list as it is, with no message.
                                            if ("100".equals(rb.getCode())) {
                                                // The note is removed from the same list given to
                                                // showView before notifyDataSetChanged runs, so the
                                                // redraw no longer includes it.
                                                datas.remove(notes);
                                                PromptManager.showToast(context, "删除成功!");
                                                notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int errorNo, String strMsg) {
                                            super.onFailure(errorNo, strMsg);
                                        }
                                    });
                                }
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Cancelling only closes the dialog, and no request is sent.
                                arg0.dismiss();
                            }
                        });
                builder.create().show();
            }
        });

    }
}
