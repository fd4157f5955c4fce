/*
 * Binds one note entry made of a year label, a month/day label and two picture slots, and forwards
 * picture taps to the hosting NoteAddActivity. initView caches the child views and must run before
 * initData, which reads those fields and fills them from the NotePartModel at the given position.
 */
package com.zenbeno.lvka.ui.activity.travelnote.cell;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.travelnote.NoteAddActivity;
import com.zenbeno.lvka.ui.activity.travelnote.NotePartModel;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.StringUtils;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * p1 p2
 */
public class NoteItem3 extends BaseCommenCell {
    private PercentLinearLayout ll_parent;
    private ImageView note_img1;
    private ImageView note_img2;
    private TextView note_year;
    private TextView note_month_day;
    /**
     * Picture slots in display order; a slot's index is also its index into the model's image list
     * and the slot number passed to selectImgs.
     */
    private List<ImageView> imgViews;
    @Override
    public void initView(View view) {
        ll_parent = (PercentLinearLayout)view.findViewById(R.id.ll_parent);
        note_img1 = (ImageView)view.findViewById(R.id.note_img1);
        note_img2 = (ImageView)view.findViewById(R.id.note_img2);
        note_year = (TextView)view.findViewById(R.id.note_year);
        note_month_day = (TextView)view.findViewById(R.id.note_month_day);
        imgViews = new ArrayList<>();
        imgViews.add(note_img1);
        imgViews.add(note_img2);
    }

    @Override
    public void initData(BaseAdapter adapter, List<NotePartModel> notePartModels, final int position) {
        NotePartModel model = notePartModels.get(position);
        note_year.setText(model.getYear());
        note_month_day.setText(model.getMonth()+"/"+model.getDay());

        // Every slot is set on each call, to its stored picture or to the view_list drawable, so a
        // rebound view shows no stale image. A non-empty list needs an entry per slot, since
        // get(i) runs for i = 0 and 1.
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

        for(int i=0;i<imgViews.size();i++){
            // The loop counter keeps changing, so each listener captures its own final copy;
            // tapping note_img2 calls selectImgs(position, 1). Nothing happens unless the view's
            // context is a NoteAddActivity.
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
    }
}
