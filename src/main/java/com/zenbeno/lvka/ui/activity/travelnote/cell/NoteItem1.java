/*
 * Binds a note part that shows year, month and day, one photo and a block of text. initView looks
 * up the views; initData fills them from the NotePartModel at the given position and wires taps to
 * NoteAddActivity: the text area opens content input, and the photo opens the picker for image
 * slot 0. The text style falls back to a default font, a fixed colour and size 15 whenever the
 * model leaves a value empty.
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

import java.util.List;

public class NoteItem1 extends BaseCommenCell {


    private ImageView note_img1;
    private TextView note_year;
    private TextView note_month;
    private TextView note_date;
    private TextView note_content;
    private LinearLayout content_area;

    @Override
    public void initView(View view) {
        note_img1 = (ImageView) view.findViewById(R.id.note_img1);
        note_year = (TextView) view.findViewById(R.id.note_year);
        note_month = (TextView) view.findViewById(R.id.note_month);
        note_date = (TextView) view.findViewById(R.id.note_date);
        content_area = (LinearLayout) view.findViewById(R.id.content_area);
        note_content = (TextView) view.findViewById(R.id.note_content);

    }

    @Override
    public void initData(BaseAdapter adapter, List<NotePartModel> notePartModels, final int position) {
        // A tap reaches the host screen only when this view's context is a NoteAddActivity; in any
        // other context it does nothing.
        content_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(content_area.getContext() instanceof  NoteAddActivity){
                    ((NoteAddActivity)content_area.getContext()).inputContent(position);
                }
            }
        });
        NotePartModel model = notePartModels.get(position);
        // Prefixing with "" turns each value into a string, so setText shows it as text.
        note_year.setText(""+model.getYear());
        note_month.setText(""+model.getMonth());
        note_date.setText(""+model.getDay());
        // An empty or null content shows a placeholder prompt asking the user to enter text.
        if(!StringUtils.isEmpty(model.getContent())){
            note_content.setText(""+model.getContent());
        }else {
            note_content.setText("请输入内容!");
        }

        // Only the first image path is used. A null or empty list, or an empty first entry, shows
        // the view_list drawable instead.
        if(model.getImgLists() != null && model.getImgLists().size() > 0){
            if(!StringUtils.isEmpty(model.getImgLists().get(0))){
                ImageLoaderUtils.displayLocalImage(model.getImgLists().get(0),note_img1);
            }else {
                ImageLoaderUtils.displayFromDrawable(R.drawable.view_list,note_img1);
            }
        }else{
            ImageLoaderUtils.displayFromDrawable(R.drawable.view_list,note_img1);
        }
        // Always passes slot 0, matching the single photo drawn above.
        note_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(note_img1.getContext() instanceof  NoteAddActivity){
                    ((NoteAddActivity)note_img1.getContext()).selectImgs(position,0);
                }
            }
        });

        // A non-empty font name goes to FontUtils.getFont; otherwise the shared default typeface
        // is used.
        if(!StringUtils.isEmpty(model.getContentTtf())){
            Typeface face = FontUtils.getInstance().getFont(model.getContentTtf());
            note_content.setTypeface(face);
        }else {
            Typeface typeface = FontUtils.getInstance().getDefaultygy();
            note_content.setTypeface(typeface);
        }
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as a
        // colour without its leading '#'.
        if(!StringUtils.isEmpty(model.getContentColor())){
            note_content.setTextColor(Color.parseColor(model.getContentColor()));
        }else{
            note_content.setTextColor(Color.parseColor("#797474"));
        }
        // setTextSize with one argument treats the value as scaled pixels, so the fallback of 15
        // is 15sp.
        if(model.getContentSize() != null){
            note_content.setTextSize(model.getContentSize());
        }else{
            note_content.setTextSize(15);
        }
    }
}
