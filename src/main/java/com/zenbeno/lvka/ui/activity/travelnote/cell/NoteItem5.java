/*
 * Binds one note entry with a year, a month/day label, two picture slots and a styled content
 * text, and routes taps to the hosting NoteAddActivity: the content area opens content input for
 * this position and each picture opens image selection for its slot. initView looks up and stores
 * the child views, so it has to be called before initData, which dereferences them. initData reads
 * the NotePartModel at the given position and writes every displayed value on each call, using a
 * fallback wherever the model has none.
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

import java.util.ArrayList;
import java.util.List;

/**
 * p1 p2 内容显示
 */
public class NoteItem5 extends BaseCommenCell {
    private PercentLinearLayout ll_parent;
    private ImageView note_img1;
    private ImageView note_img2;
    private TextView note_year;
    private TextView note_month_day;

    private LinearLayout content_area;
    private TextView note_content;
    /**
     * Holds note_img1 then note_img2, so list index, image-list index and selectImgs slot number
     * all line up.
     */
    private List<ImageView> imgViews;

    @Override
    public void initView(View view) {
        ll_parent = (PercentLinearLayout)view.findViewById(R.id.ll_parent);
        note_img1 = (ImageView)view.findViewById(R.id.note_img1);
        note_img2 = (ImageView)view.findViewById(R.id.note_img2);
        note_year = (TextView)view.findViewById(R.id.note_year);
        note_month_day = (TextView)view.findViewById(R.id.note_month_day);

        content_area = (LinearLayout)view.findViewById(R.id.content_area);
        note_content = (TextView)view.findViewById(R.id.note_content);

        imgViews = new ArrayList<>();
        imgViews.add(note_img1);
        imgViews.add(note_img2);
    }

    @Override
    public void initData(BaseAdapter adapter, List<NotePartModel> notePartModels, final int position) {

        // Replacing the listener on each bind keeps the tap tied to the position this view
        // currently shows.
        content_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(content_area.getContext() instanceof NoteAddActivity){
                    ((NoteAddActivity)content_area.getContext()).inputContent(position);
                }
            }
        });

        NotePartModel model = notePartModels.get(position);
        note_year.setText(model.getYear());
        // Month and day are joined with a slash, so month M and day D read "M/D"; the year sits in
        // its own label.
        note_month_day.setText(model.getMonth()+"/"+model.getDay());

        // Each slot gets the image-list entry with the same index, or the view_list drawable when
        // that entry is empty or the list is null or empty. With a non-empty list, indexes 0 and 1
        // are both read, so it must have two entries.
        if(model.getImgLists()!=null&&model.getImgLists().size()>0){
            for(int i=0;i<imgViews.size();i++){
                if(!StringUtils.isEmpty(model.getImgLists().get(i))){
                    ImageLoaderUtils.displayLocalImage(model.getImgLists().get(i),
                            imgViews.get(i));
                }else{
                    ImageLoaderUtils.displayFromDrawable(R.drawable.view_list
                            ,imgViews.get(i)
                    );
                }
            }
        }else{
            for(int i=0;i<imgViews.size();i++){
                ImageLoaderUtils.displayFromDrawable(R.drawable.view_list
                        ,imgViews.get(i)
                );
            }
        }

        // A non-empty content string is shown as is; otherwise a fixed prompt invites the user to
        // enter text.
        if(!StringUtils.isEmpty(model.getContent())){
            note_content.setText(""+model.getContent());

        }else{
            note_content.setText("请输入内容!");
        }
        // A stored size is unboxed and applied in sp; a null size gives 15 sp.
        if(model.getContentSize()!=null){
            note_content.setTextSize(model.getContentSize());
        }else{
            note_content.setTextSize(15);
        }

        for(int i=0;i<imgViews.size();i++){
            // A final copy of the counter per iteration, so a tap on note_img1 reports slot 0 and
            // on note_img2 slot 1.
            final int finalI = i;
            imgViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(note_img1.getContext() instanceof NoteAddActivity){
                        ((NoteAddActivity)note_img1.getContext()).selectImgs(position, finalI);
                    }
                }
            });
        }

        // Typeface comes from FontUtils by the stored name, or from its default face when the name
        // is empty.
        if (!StringUtils.isEmpty(model.getContentTtf())) {
            Typeface typeface = FontUtils.getInstance().getFont(model.getContentTtf());
            note_content.setTypeface(typeface);
        } else {
            Typeface typeface = FontUtils.getInstance().getDefaultygy();
            note_content.setTypeface(typeface);
        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // stored color must be in a form it accepts; empty means a fixed default color.
        if(!StringUtils.isEmpty(model.getContentColor())){
            note_content.setTextColor(Color.parseColor(model.getContentColor()));
        }else{
            note_content.setTextColor(Color.parseColor("#797474"));
        }

    }
}
