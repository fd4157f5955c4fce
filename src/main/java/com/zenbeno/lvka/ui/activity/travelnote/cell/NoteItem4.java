/*
 * Binds one note entry showing a year, a month/day label, two picture slots and a styled text
 * block, and sends taps to the hosting NoteAddActivity: the text area asks for content input and
 * each picture asks to pick an image for its slot. initView caches the child views and must run
 * first, because initData reads those fields. initData then sets the date, images, text, size,
 * typeface and color from the NotePartModel at the given position, with a fallback for each
 * missing value.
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
 * p1 p2
 * 内容显示
 */
public class NoteItem4 extends BaseCommenCell {
    private PercentLinearLayout ll_parent;
    private ImageView note_img1;
    private ImageView note_img2;
    private TextView note_year;
    private TextView note_month_day;
    /**
     * Picture slots in order; the slot index doubles as the index into the model's image list and
     * the second argument to selectImgs.
     */
    private List<ImageView> imgViews;

    private LinearLayout content_area;
    private TextView note_content;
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

        // A view holds one click listener, so setting it on every bind replaces the old one and
        // the captured position is the one from the latest bind.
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
        note_month_day.setText(model.getMonth()+"/"+model.getDay());

        // Slot i shows list entry i when that entry is non-empty and the view_list drawable
        // otherwise; a null or empty list gives both slots the drawable. A non-empty list needs at
        // least two entries, one per slot.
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
                        , imgViews.get(i)
                );
            }
        }

        // Empty content shows a fixed prompt asking for input instead of leaving the area blank.
        if(!StringUtils.isEmpty(model.getContent())){
            note_content.setText(""+model.getContent());

        }else{
            note_content.setText("请输入内容!");
        }
        // TextView.setTextSize(float) reads the value in sp; with no stored size the text falls
        // back to 15 sp.
        if(model.getContentSize()!=null){
            note_content.setTextSize(model.getContentSize());
        }else{
            note_content.setTextSize(15);
        }

        for(int i=0;i<imgViews.size();i++){
            // Needed because the anonymous listener can only capture an effectively final
            // variable, not the changing counter.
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

        // A stored font name is resolved through FontUtils; without one the FontUtils default face
        // is used.
        if (!StringUtils.isEmpty(model.getContentTtf())) {
            Typeface typeface = FontUtils.getInstance().getFont(model.getContentTtf());
            note_content.setTypeface(typeface);
        } else {
            Typeface typeface = FontUtils.getInstance().getDefaultygy();
            note_content.setTypeface(typeface);
        }

        // The stored color must be a string Color.parseColor accepts, such as "#RRGGBB", or
        // parsing throws IllegalArgumentException; an empty value uses a fixed default color.
        if(!StringUtils.isEmpty(model.getContentColor())){
            note_content.setTextColor(Color.parseColor(model.getContentColor()));
        }else{
            note_content.setTextColor(Color.parseColor("#797474"));
        }

    }
}
