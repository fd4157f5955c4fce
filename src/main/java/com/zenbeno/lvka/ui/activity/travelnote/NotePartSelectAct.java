/*
 * Shows a fixed grid of note part layouts and returns the tapped one to the caller. onCreate
 * builds eleven NoteType entries, each pairing a type number with its icon, in the order the grid
 * shows them. A tap puts that entry in the result intent under "part_item" and closes the screen,
 * and the back area closes it without setting a result.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class NotePartSelectAct extends BaseActivity {


	@InjectView(R.id.part_select_list)
	GridView partSelectList;
	@InjectView(R.id.left_img)
	ImageView leftImg;
	@InjectView(R.id.back_layout)
	LinearLayout backLayout;
	@InjectView(R.id.title_tv)
	TextView titleTv;
	@InjectView(R.id.tv_right)
	TextView tvRight;
	@InjectView(R.id.ll_right)
	LinearLayout llRight;
	@InjectView(R.id.titl_rl)
	LinearLayout titlRl;

	/**
	 * Grid order of the part types; the tapped position indexes this list directly, so reordering
	 * the additions below changes what each cell returns.
	 */
	private List<NoteType> noteTypes ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_part_select);
		ButterKnife.inject(this);
		titleTv.setText("选择添加模块");
		tvRight.setText("完成");
		tvRight.setTextColor(Color.parseColor("#ffd600"));
		noteTypes = new ArrayList<>();
		NoteType noteType = new NoteType();
		// Types are added in the order 10, 3, 11, 6, 8, 4, 5, 7, 9, 2, 1, which is the cell order,
		// not numeric order.
		noteType.setType(10);
		noteType.setImg(R.drawable.icon_layout_ten_g);
		noteTypes.add(noteType);

		noteType = new NoteType();
		noteType.setType(3);
		noteType.setImg(R.drawable.icon_layout_three_g);
		noteTypes.add(noteType);

		noteType = new NoteType();
		noteType.setType(11);
		noteType.setImg(R.drawable.icon_layout_eleven);
		noteTypes.add(noteType);

		noteType = new NoteType();
		noteType.setType(6);
		noteType.setImg(R.drawable.icon_layout_six_g);
		noteTypes.add(noteType);

		noteType = new NoteType();
		noteType.setType(8);
		noteType.setImg(R.drawable.icon_layout_eight_g);
		noteTypes.add(noteType);

		noteType = new NoteType();
		noteType.setType(4);
		noteType.setImg(R.drawable.icon_layout_four_g);
		noteTypes.add(noteType);

		noteType = new NoteType();
		noteType.setType(5);
		noteType.setImg(R.drawable.icon_layout_five_g);
		noteTypes.add(noteType);

		noteType = new NoteType();
		noteType.setType(7);
		noteType.setImg(R.drawable.icon_layout_seven_g);
		noteTypes.add(noteType);

		noteType = new NoteType();
		noteType.setType(9);
		noteType.setImg(R.drawable.icon_layout_nine_g);
		noteTypes.add(noteType);

		noteType = new NoteType();
		noteType.setType(2);
		noteType.setImg(R.drawable.icon_layout_two_g);
		noteTypes.add(noteType);

		noteType = new NoteType();
		noteType.setType(1);
		noteType.setImg(R.drawable.icon_layout_one_g);
		noteTypes.add(noteType);
		MyPartAdapter adapter = new MyPartAdapter(NotePartSelectAct.this,noteTypes);
		partSelectList.setAdapter(adapter);
		partSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The NoteType itself is the extra, so it must be Serializable or Parcelable for
				// Intent.putExtra to accept it.
				intent.putExtra("part_item",noteTypes.get(position));
				// One tap both selects and confirms: the result is set and the screen finishes in
				// the same handler.
				setResult(Activity.RESULT_OK,intent);
				finish();
			}
		});
	}

	/**
	 * Only the back area is bound here; leaving this way sets no result, so the caller receives
	 * RESULT_CANCELED.
	 */
	@OnClick(R.id.back_layout)
	public void onClick() {
		finish();
	}

	class MyPartAdapter extends MyBaseAdapter{
		private int screenW;

		public MyPartAdapter(Context context, List list) {
			super(context, list, R.layout.activity_note_part_select_item);
			screenW = CommonUtil.getScreenWidth(context);
		}

		@Override
		public void showView(ViewHolder viewHolder, List datas, int position) {
			NoteType noteType = (NoteType) datas.get(position);
			ImageView img = viewHolder.getView(R.id.part_img);
			// Each icon is a square two fifths of the screen width, using integer division: a
			// 1080-pixel screen gives 432 by 432.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenW/5*2, screenW/5*2);
			img.setLayoutParams(params);
			img.setImageResource(noteType.getImg());
		}
	}
}
