/*
 * Binds a note part with a date line and four photo slots. initView collects the four ImageViews
 * into imgViews in order, and initData walks that list: slot j shows image j of the model or the
 * view_list drawable, and a tap on slot j asks NoteAddActivity to pick an image for that slot. The
 * date is written as year/month/day.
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

public class NoteItem2 extends BaseCommenCell {


    private ImageView note_img1;
    private ImageView note_img2;
    private ImageView note_img3;
    private ImageView note_img4;
    private PercentLinearLayout ll_parent;
    private TextView note_date;
    /**
     * Slot order is fixed in initView, so list index j always matches the slot index passed to
     * selectImgs.
     */
    private List<ImageView> imgViews;

    @Override
    public void initView(View view) {
        ll_parent = (PercentLinearLayout) view.findViewById(R.id.ll_parent);
        note_img1 = (ImageView) view.findViewById(R.id.note_img1);
        note_img2 = (ImageView) view.findViewById(R.id.note_img2);
        note_img3 = (ImageView) view.findViewById(R.id.note_img3);
        note_img4 = (ImageView) view.findViewById(R.id.note_img4);
        note_date = (TextView) view.findViewById(R.id.note_date);
        imgViews = new ArrayList<>();
        imgViews.add(note_img1);
        imgViews.add(note_img2);
        imgViews.add(note_img3);
        imgViews.add(note_img4);
    }

    @Override
    public void initData(BaseAdapter adapter, List<NotePartModel> notePartModels, final int position) {
        NotePartModel model = notePartModels.get(position);
        // Joined with "/" and no padding, so single-digit months and days stay one digit.
        note_date.setText(model.getYear()+"/"+model.getMonth()+"/"+model.getDay());

        // With a non-empty list, one entry is read per slot at indices 0 to 3, and an empty entry
        // shows the placeholder for that slot only.
        if(model.getImgLists() != null && model.getImgLists().size() > 0){
            for (int j = 0; j < imgViews.size(); j++) {
                if(!StringUtils.isEmpty(model.getImgLists().get(j))){
                    ImageLoaderUtils.displayLocalImage(model.getImgLists().get(j),imgViews.get(j));
                }else {
                    ImageLoaderUtils.displayFromDrawable(R.drawable.view_list,imgViews.get(j));
                }
            }
        }else{
            // A null or empty list puts the placeholder in all four slots.
            for (int j = 0; j < imgViews.size(); j++) {
                ImageLoaderUtils.displayFromDrawable(R.drawable.view_list,imgViews.get(j));
            }
        }
        for (int j = 0; j < imgViews.size(); j++) {
            // finalI holds the value of j for this pass, since the listener cannot capture j,
            // which the loop keeps changing. For example, tapping the third image calls
            // selectImgs(position, 2).
            final int finalI = j;
            imgViews.get(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(note_img1.getContext() instanceof  NoteAddActivity){
                        ((NoteAddActivity)note_img1.getContext()).selectImgs(position, finalI);
                    }
                }
            });
        }
    }
}
