/*
 * Binds a single-image note part: a background taken from the part's own path or a type default,
 * one photo slot that opens the image picker for slot 0, and a delete button that removes the part
 * from the shared list. Unlike the BaseCommenCell subclasses, loadView finds only these three
 * views and hides nothing, so the layout decides what else is visible.
 */
package com.zenbeno.lvka.ui.activity.travelnote.cell;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.travelnote.NoteAddActivity;
import com.zenbeno.lvka.ui.activity.travelnote.NoteCommonAdapter;
import com.zenbeno.lvka.ui.activity.travelnote.NotePartModel;
import com.zenbeno.lvka.ui.activity.travelnote.utils.MyTextUtils;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.StringUtils;

import java.util.List;

/**
 * Image-only cell that extends BaseCell directly. It binds the background and image whatever the
 * adapter's mode; the delete button shows only in edit mode.
 */
public class NoteItem11 extends BaseCell {

    ImageView img_bg;

    ImageView type_delete;
    private ImageView note_img1;

    @Override
    public void loadView(View view) {
        note_img1 = (ImageView) view.findViewById(R.id.note_img1);
        img_bg = (ImageView) view.findViewById(R.id.img_bg);
        type_delete = (ImageView) view.findViewById(R.id.type_delete);
    }

    /**
     * The adapter must be a NoteCommonAdapter for the visibility cast below.
     */
    @Override
    public void loadData(final BaseAdapter adapter, final List<NotePartModel> notePartModels, final int position) {
        NotePartModel model = notePartModels.get(position);
        // Visibility is set on every bind, so a recycled view picks up the current mode instead of
        // keeping the last one.
        type_delete.setVisibility(((NoteCommonAdapter) adapter).getShowOtherView() ? View.VISIBLE : View.GONE);
        type_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the part shifts every later part down by one, and notifyDataSetChanged
                // rebinds them with their new positions.
                notePartModels.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        // A non-empty path is drawn as a local image; otherwise getDefaultImg maps the part type
        // to a drawable resource.
        if(!StringUtils.isEmpty(model.getBackground())){
            ImageLoaderUtils.displayLocalImage(model.getBackground(),img_bg);
        }else {
            int imgid = MyTextUtils.getDefaultImg(model.getPartType());
            img_bg.setImageResource(imgid);
        }
        // A null or empty list, or an empty first path, shows the view_list drawable instead.
        if(model.getImgLists() != null && model.getImgLists().size() > 0){
            if(!StringUtils.isEmpty(model.getImgLists().get(0))){
                ImageLoaderUtils.displayLocalImage(model.getImgLists().get(0),note_img1);
            }else {
                ImageLoaderUtils.displayFromDrawable(R.drawable.view_list,note_img1);
            }
        }else{
            ImageLoaderUtils.displayFromDrawable(R.drawable.view_list,note_img1);
        }

        // Always slot 0, because this cell shows only the first image.
        note_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(note_img1.getContext() instanceof  NoteAddActivity){
                    ((NoteAddActivity)note_img1.getContext()).selectImgs(position,0);
                }
            }
        });
    }
}
