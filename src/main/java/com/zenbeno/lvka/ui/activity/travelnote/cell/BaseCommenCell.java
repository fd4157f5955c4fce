/*
 * Shared base for note-part cells that have a background image, a delete button and hideable
 * address, date and time areas. loadView looks up these common views, hides the three areas, then
 * calls the subclass's initView. loadData wires the delete button. When the adapter's
 * getShowOtherView() is true, it shows the delete button, draws the background and calls the
 * subclass's initData; otherwise it only hides the delete button. Subclasses therefore bind their
 * own content only in that mode.
 */
package com.zenbeno.lvka.ui.activity.travelnote.cell;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.travelnote.NoteCommonAdapter;
import com.zenbeno.lvka.ui.activity.travelnote.NotePartModel;
import com.zenbeno.lvka.ui.activity.travelnote.utils.MyTextUtils;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.StringUtils;

import java.util.List;

public abstract class BaseCommenCell extends BaseCell {

    ImageView img_bg;
    TextView note_address;
    ImageView type_delete;
    TextView note_time;
    LinearLayout date_area;
    RelativeLayout time_area;

    @Override
    public void loadView(View view) {
        img_bg = (ImageView) view.findViewById(R.id.img_bg);
        note_address = (TextView) view.findViewById(R.id.note_address);
        type_delete = (ImageView) view.findViewById(R.id.type_delete);
        date_area = (LinearLayout) view.findViewById(R.id.date_area);
        time_area = (RelativeLayout) view.findViewById(R.id.time_area);
        note_time = (TextView) view.findViewById(R.id.note_time);
        // These three areas start hidden for every subclass; a subclass must show them itself if
        // it needs them.
        note_address.setVisibility(View.GONE);
        date_area.setVisibility(View.GONE);
        time_area.setVisibility(View.GONE);
        // Called last, so subclasses may rely on the shared fields already being set.
        initView(view);
    }

    public abstract void initView(View view);

    /**
     * The adapter must be a NoteCommonAdapter, because it is cast to one below.
     */
    @Override
    public void loadData(final BaseAdapter adapter, final List<NotePartModel> notePartModels, final int position) {
        // The listener is set on every bind, so the button always removes the position of the
        // latest bind.
        type_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the part from the shared list and asks the adapter to rebind everything.
                // For example, deleting position 1 of three parts leaves two, and the former
                // position 2 is rebound as position 1.
                notePartModels.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        NotePartModel model = notePartModels.get(position);

        // When this is false, neither the background nor initData runs, so the cell keeps whatever
        // this view showed from an earlier bind.
        if(((NoteCommonAdapter)adapter).getShowOtherView()){
            type_delete.setVisibility(View.VISIBLE);
            // A non-empty background path is loaded as a local image; otherwise getDefaultImg
            // picks a drawable resource from the part type.
            if(!StringUtils.isEmpty(model.getBackground())){
                ImageLoaderUtils.displayLocalImage(model.getBackground(),img_bg);
            }else {
                int imgid = MyTextUtils.getDefaultImg(model.getPartType());
                img_bg.setImageResource(imgid);
            }
            // Runs after the background is set, so a subclass binds over a cell that is already
            // drawn.
            initData(adapter,notePartModels,position);
        }else{
            type_delete.setVisibility(View.GONE);
        }
    }
    /**
     * Subclasses bind their own views here, and only in the mode checked in loadData.
     */
    public abstract void initData(final BaseAdapter adapter, final List<NotePartModel> notePartModels, final int position);
}
