/*
 * Binds one note entry with one picture, a full year/month/day date and a styled content text, and
 * forwards taps on the text area and on the picture to the hosting NoteAddActivity. Because
 * initData reads the view fields that initView fills, initView has to run first. Each initData
 * call looks up the NotePartModel at the given position and writes every displayed value, using a
 * fixed default whenever the model has nothing for content, size, font or color.
 */
package com.zenbeno.lvka.ui.activity.travelnote.cell;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.travelnote.NoteAddActivity;
import com.zenbeno.lvka.ui.activity.travelnote.NotePartModel;
import com.zenbeno.lvka.ui.activity.travelnote.utils.FontUtils;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.StringUtils;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

public class NoteItem7 extends BaseCommenCell {
    private PercentLinearLayout ll_parent;
    private TextView note_date;
    private LinearLayout content_area;
    private ImageView note_img1;
    private TextView note_content;

    @Override
    public void initView(View view) {
        ll_parent = (PercentLinearLayout)view.findViewById(R.id.ll_parent);
        note_img1 = (ImageView)view.findViewById(R.id.note_img1);
        note_date = (TextView)view.findViewById(R.id.note_date);
        content_area = (LinearLayout)view.findViewById(R.id.content_area);
        note_content = (TextView)view.findViewById(R.id.note_content);

    }

    @Override
    public void initData(BaseAdapter adapter, List<NotePartModel> notePartModels, final int position) {

        // A view keeps one click listener, so this assignment replaces the one from any earlier
        // bind and carries the current position.
        content_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(content_area.getContext() instanceof NoteAddActivity){
                    ((NoteAddActivity)content_area.getContext()).inputContent(position);
                }
            }
        });

        NotePartModel model = notePartModels.get(position);
        if(!StringUtils.isEmpty(model.getContent())){
            note_content.setText(""+model.getContent());

        }else{
            // An empty content string is replaced by a fixed prompt asking for input.
            note_content.setText("请输入内容!");
        }
        // The date is one slash-joined label, so Y, M and D show as "Y/M/D".
        note_date.setText(model.getYear()+"/"+model.getMonth()+"/"+model.getDay());

        // Just the first image-list entry feeds note_img1; the view_list drawable covers a null or
        // empty list or an empty first entry.
        if(model.getImgLists()!=null&&model.getImgLists().size()>0){
            if(!StringUtils.isEmpty(model.getImgLists().get(0))){
                ImageLoaderUtils.displayLocalImage(model.getImgLists().get(0),
                        note_img1);
            }else{
                ImageLoaderUtils.displayFromDrawable(R.drawable.view_list
                        ,note_img1
                );
            }
        }else{
            ImageLoaderUtils.displayFromDrawable(R.drawable.view_list
                    ,note_img1
            );
        }
        // There is one picture, so the slot number sent to selectImgs is fixed at 0.
        note_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(note_img1.getContext() instanceof NoteAddActivity){
                    ((NoteAddActivity)note_img1.getContext()).selectImgs(position, 0);
                }
            }
        });

        // The stored size is applied in sp; without one the text uses 15 sp.
        if(model.getContentSize()!=null){
            note_content.setTextSize(model.getContentSize());
        }else{
            note_content.setTextSize(15);
        }
        // FontUtils supplies the typeface for a stored font name, or its default face when none is
        // stored.
        if (!StringUtils.isEmpty(model.getContentTtf())) {
            Typeface typeface = FontUtils.getInstance().getFont(model.getContentTtf());
            note_content.setTypeface(typeface);
        } else {
            Typeface typeface = FontUtils.getInstance().getDefaultygy();
            note_content.setTypeface(typeface);
        }

        // A stored color must be a string Color.parseColor can read, or it throws
        // IllegalArgumentException; with none, a fixed default color applies.
        if(!StringUtils.isEmpty(model.getContentColor())){
            note_content.setTextColor(Color.parseColor(model.getContentColor()));
        }else{
            note_content.setTextColor(Color.parseColor("#797474"));
        }

    }
}
