/*
 * Binds one note entry that has a single picture, a one-line year/month/day date and a styled
 * content text, and passes taps on the content area and the picture to the hosting
 * NoteAddActivity. initView stores the child views and must run before initData, which uses them.
 * initData takes the NotePartModel at the given position and sets text, date, size, picture,
 * typeface and color on every call, falling back to fixed defaults where the model leaves a value
 * empty.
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

public class NoteItem6 extends BaseCommenCell {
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

        // Reset on each bind so the captured position matches the row now shown; the call only
        // happens when the context is a NoteAddActivity.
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
            // Shown when the content is empty, so the area still reads as a place to tap and type.
            note_content.setText("请输入内容!");
        }
        // Year, month and day go into one label joined by slashes, so Y, M and D read "Y/M/D".
        note_date.setText(model.getYear()+"/"+model.getMonth()+"/"+model.getDay());

        // setTextSize(float) works in sp; a null stored size means 15 sp.
        if(model.getContentSize()!=null){
            note_content.setTextSize(model.getContentSize());
        }else{
            note_content.setTextSize(15);
        }

        // Only entry 0 of the image list is read; further entries are ignored. A null or empty
        // list, or an empty first entry, shows the view_list drawable.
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

        // The single picture reports slot 0 to selectImgs.
        note_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(note_img1.getContext() instanceof NoteAddActivity){
                    ((NoteAddActivity)note_img1.getContext()).selectImgs(position, 0);
                }
            }
        });

        // A named font is looked up through FontUtils; an empty name takes its default face.
        if (!StringUtils.isEmpty(model.getContentTtf())) {
            Typeface typeface = FontUtils.getInstance().getFont(model.getContentTtf());
            note_content.setTypeface(typeface);
        } else {
            Typeface typeface = FontUtils.getInstance().getDefaultygy();
            note_content.setTypeface(typeface);
        }
        // The stored color has to parse with Color.parseColor, which throws
        // IllegalArgumentException otherwise; an empty one uses a fixed default color.
        if(!StringUtils.isEmpty(model.getContentColor())){
            note_content.setTextColor(Color.parseColor(model.getContentColor()));
        }else{
            note_content.setTextColor(Color.parseColor("#797474"));
        }
    }
}
