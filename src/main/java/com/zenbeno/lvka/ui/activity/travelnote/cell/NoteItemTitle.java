/*
 * Binds the title part of a note to a cell with a title text over a background image. loadView
 * caches the two views. loadData then applies the part's title, background, font, colour and size,
 * each with a fixed fallback when the part leaves it empty. Taps on the title go to
 * NoteAddActivity.inputContent with the part's position.
 */
package com.zenbeno.lvka.ui.activity.travelnote.cell;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.travelnote.NoteAddActivity;
import com.zenbeno.lvka.ui.activity.travelnote.NotePartModel;
import com.zenbeno.lvka.ui.activity.travelnote.utils.FontUtils;
import com.zenbeno.lvka.ui.activity.travelnote.utils.MyTextUtils;
import com.zenbeno.lvka.util.ImageLoaderUtils;
import com.zenbeno.lvka.util.StringUtils;

import java.util.List;

public class NoteItemTitle extends BaseCell{
	private TextView note_title;
	ImageView img_bg;


	@Override
	public void loadView(View view) {
		note_title = (TextView) view.findViewById(R.id.note_title);
		img_bg = (ImageView) view.findViewById(R.id.img_bg);
	}

	@Override
	public void loadData(BaseAdapter adp, final List<NotePartModel> list, final int position) {
		NotePartModel model = list.get(position);		
		note_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(note_title.getContext() instanceof NoteAddActivity)
				{
					((NoteAddActivity)(note_title.getContext())).inputContent(position);
				}
			}
		});
		
		if(!StringUtils.isEmpty(model.getTitle()))
		{
			note_title.setText(""+model.getTitle());
			
		}else {
			note_title.setText("请输入标题!");
		}
		
		if(!StringUtils.isEmpty(model.getBackground()))
		{
			ImageLoaderUtils.displayLocalImage(model.getBackground(), img_bg);
		}else {
			// When there is no background path, the drawable resource is chosen by the part's type
			// through MyTextUtils.
			int imgid  = MyTextUtils.getDefaultImg(model.getPartType());
			img_bg.setImageResource(imgid);
		}
		if(!StringUtils.isEmpty(model.getTitleTtf()))
		{
			Typeface face =FontUtils.getInstance().getFont(model.getTitleTtf());
			note_title.setTypeface(face);
		}else {
			Typeface typeface = FontUtils.getInstance().getDefaultfyh();
			note_title.setTypeface(typeface);
		}
		
		if(!StringUtils.isEmpty(model.getTitleColor()))
		{
			// parseColor throws on a malformed colour string, so stored colours must be in a form
			// Color accepts.
			note_title.setTextColor(Color.parseColor(model.getTitleColor()));
		}else {
			note_title.setTextColor(Color.parseColor("#B83422"));
		}
		
		// The title size is taken from the part's content size when that is set, otherwise it is
		// 36sp.
		if(model.getContentSize()!=null)
		{
			note_title.setTextSize(model.getContentSize());
		}else {
			note_title.setTextSize(36);
		}
	}

}
