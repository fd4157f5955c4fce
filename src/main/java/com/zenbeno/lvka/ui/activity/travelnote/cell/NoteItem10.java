/*
 * Binds a text-only note part with a single date line. initView looks up the views; initData sets
 * the date as year/month/day, fills the content or a placeholder prompt, and applies the model's
 * font, colour and size, falling back to defaults. A tap on the text area calls
 * NoteAddActivity.inputContent for this position when the cell runs inside that activity.
 */
package com.zenbeno.lvka.ui.activity.travelnote.cell;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.travelnote.NoteAddActivity;
import com.zenbeno.lvka.ui.activity.travelnote.NotePartModel;
import com.zenbeno.lvka.ui.activity.travelnote.utils.FontUtils;
import com.zenbeno.lvka.util.StringUtils;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

public class NoteItem10 extends BaseCommenCell {


    private PercentLinearLayout ll_parent;
    private TextView note_date;
    private TextView note_content;
    private LinearLayout content_area;

    @Override
    public void initView(View view) {
        ll_parent = (PercentLinearLayout) view.findViewById(R.id.ll_parent);
        note_date = (TextView) view.findViewById(R.id.note_date);
        content_area = (LinearLayout) view.findViewById(R.id.content_area);
        note_content = (TextView) view.findViewById(R.id.note_content);

    }

    @Override
    public void initData(BaseAdapter adapter, List<NotePartModel> notePartModels, final int position) {
        // The position is the one captured at this bind, so the activity edits the part this view
        // currently shows.
        content_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(content_area.getContext() instanceof  NoteAddActivity){
                    ((NoteAddActivity)content_area.getContext()).inputContent(position);
                }
            }
        });
        NotePartModel model = notePartModels.get(position);
        // An empty or null content shows a placeholder prompt asking for text instead.
        if(!StringUtils.isEmpty(model.getContent())){
            note_content.setText(""+model.getContent());
        }else {
            note_content.setText("请输入内容!");
        }
        // The parts are joined with "/" and no zero padding, so a month of 5 appears as "5", not
        // "05".
        note_date.setText(model.getYear()+"/"+model.getMonth()+"/"+model.getDay());

        // A named font comes from FontUtils; an empty name falls back to the shared default
        // typeface.
        if(!StringUtils.isEmpty(model.getContentTtf())){
            Typeface face = FontUtils.getInstance().getFont(model.getContentTtf());
            note_content.setTypeface(face);
        }else {
            Typeface typeface = FontUtils.getInstance().getDefaultygy();
            note_content.setTypeface(typeface);
        }
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
        // other text.
        if(!StringUtils.isEmpty(model.getContentColor())){
            note_content.setTextColor(Color.parseColor(model.getContentColor()));
        }else{
            note_content.setTextColor(Color.parseColor("#797474"));
        }
        // A null size falls back to 15, which setTextSize reads as scaled pixels.
        if(model.getContentSize() != null){
            note_content.setTextSize(model.getContentSize());
        }else{
            note_content.setTextSize(15);
        }
    }
}
