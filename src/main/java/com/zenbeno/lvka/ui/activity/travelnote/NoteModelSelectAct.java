/*
 * Lets the user pick a note layout style: loadData fetches the style list from the server and
 * shows one preview per style in a grid. Tapping a cell marks it as downloading and starts
 * download, which fetches that style's font files and twelve images. When the download for the
 * last tapped cell finishes, that style is marked selected and stored in selectNote. The right
 * title button returns selectNote as the "SELECTED_MODEL" result, so nothing can be returned
 * before a download has succeeded. modelLists and models are parallel lists in the same order,
 * which lets callbacks map a style back to its grid cell by index.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.NotesStyledict;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.adapter.home.MyBaseAdapter;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.Logs;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.download.DownLoadTask;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class NoteModelSelectAct extends BaseActivity {


	@InjectView(R.id.part_model_list)
	GridView partModelList;
	@InjectView(R.id.progressBar)
	ProgressBar progressBar;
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
	private MyModelAdapter adapter;

	private List<NoteModel> models;

	private List<NotesStyledict> modelLists;
	/**
	 * Index of the most recently tapped cell; download callbacks compare against it, so an
	 * earlier, slower download cannot take over the selection.
	 */
	private int selectPosition;

	/**
	 * Set only by a successful download of the last tapped style; the right title button refuses
	 * to finish while it is null.
	 */
	private NotesStyledict selectNote;
	
	private String notefontPath = Environment.getExternalStorageDirectory().getAbsoluteFile()+"/lvka/notestyle/font/";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_model_select);
		ButterKnife.inject(this);
		titleTv.setText("选择版式");
		tvRight.setText("完成");
		tvRight.setTextColor(Color.parseColor("#ffd600"));
		loadData();
	}

	private void loadData(){
		progressDialog.show();
		HttpAPI.getNotesStyledicts(new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				progressDialog.dismiss();
				ResultBean resultBean = JSON.parseObject(t,ResultBean.class);
				if ("100".equals(resultBean.getCode())) {
					List<NotesStyledict> notestyles = JSON.parseArray(resultBean.getData(), NotesStyledict.class);
					// A failed request, a code other than "100" or an empty list leaves the grid
					// empty.
					if (notestyles != null && notestyles.size() > 0){
						modelLists = notestyles;
						models = new ArrayList<>();
						NoteModel model;
						for (NotesStyledict style : notestyles){
							model = new NoteModel();
							// Each preview URL is the style's file path appended to HttpAPI.IMAGE.
							model.setImg(HttpAPI.IMAGE + style.getFilePath() );
							models.add(model);
						}
						adapter = new MyModelAdapter(NoteModelSelectAct.this,models);
						partModelList.setAdapter(adapter);

					}
				}
			}
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				progressDialog.dismiss();
			}
		});
	}

	public void download(final NotesStyledict notesStyledict){
		List<String> urls = new ArrayList<>();
		// Collects every file to fetch: each font path from getTtfList, then twelve preview
		// images, all prefixed with HttpAPI.IMAGE.
		for (String ttfUrl : notesStyledict.getTtfList()){
			urls.add(HttpAPI.IMAGE + ttfUrl);
		}
		String imgUrl ;
		for (int i=0;i<12;i++){
			// Image paths are built from the style's mbcode and mbname, with
			// CommonUtil.switchNuumber(i) as the suffix for i from 0 to 11.
			imgUrl = HttpAPI.IMAGE + "/upload/system/notes/style/"+notesStyledict.getMbcode()+"/"
					+notesStyledict.getMbname()+ "_"+ CommonUtil.switchNuumber(i)+"@2x.png";
			urls.add(imgUrl);
		}

		DownLoadTask task = new DownLoadTask();
		task.download(urls, new DownLoadTask.DownLoadCallBack() {
			@Override
			public void onSuccess() {
				// On success the item hides its progress bar; if it is still the last one tapped it
				// shows the selected marker and the style becomes the one returned by "完成".
				int position = modelLists.indexOf(notesStyledict);
				models.get(position).setSelect(position == selectPosition);
				models.get(position).setDownload(false);
				adapter.notifyDataSetChanged();
				if (position == selectPosition) selectNote = notesStyledict;
			}
			@Override
			public void onProgress(float progress) {
				Logs.i(NoteModelSelectAct.this.getClass(),progress+"");
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				// A failed download only stops the spinner; the selection flags and selectNote
				// keep their previous values.
				models.get(modelLists.indexOf(notesStyledict)).setDownload(false);
				adapter.notifyDataSetChanged();
				PromptManager.showToast(NoteModelSelectAct.this, "网络请求失败!");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is set on every resume, and each set replaces the previous one.
		partModelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clearing every flag hides the old marker at once, while selectNote still holds
				// the previously downloaded style until the new download succeeds.
				for (NoteModel model : models){
					model.setSelect(false);
				}
				selectPosition = position;
				models.get(position).setDownload(true);
				adapter.notifyDataSetChanged();
				NotesStyledict  styledict = modelLists.get(position);
				download(styledict);
			}
		});
	}

	@Override
	@OnClick({R.id.back_layout, R.id.ll_right})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.ll_right:
				if (selectNote !=  null){
					Intent intent = new Intent();
					intent.putExtra("SELECTED_MODEL",selectNote);
					setResult(Activity.RESULT_OK,intent);
					finish();
				}else {
					PromptManager.showToast(this,"请选择版式!");
				}
				break;
		}
	}

	class MyModelAdapter extends MyBaseAdapter{

		private int screenW;

		public MyModelAdapter(Context context, List list) {
			super(context, list, R.layout.activity_note_model_select_item);
			screenW = CommonUtil.getScreenWidth(context);
		}

		@Override
		public void showView(ViewHolder viewHolder, List datas, int position) {
			RelativeLayout rl_parent = viewHolder.getView(R.id.rl_parent);
			ImageView model_img = viewHolder.getView(R.id.model_img);
			ImageView model_is_select = viewHolder.getView(R.id.model_is_select);
			ProgressBar progressBar = viewHolder.getView(R.id.progressBar);
			// The preview is two fifths of the screen wide and half of it tall, using integer
			// division: a 1080-pixel screen gives 432 by 540.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenW/5*2, screenW/2);
			model_img.setLayoutParams(params);
			NoteModel model = (NoteModel) datas.get(position);

			Glide.with(context).load(model.getImg())
					.placeholder(R.drawable.ic_home_min)
					.into(model_img);
			if (model.isSelect()){
				model_is_select.setVisibility(View.VISIBLE);
			}else {
				model_is_select.setVisibility(View.GONE);
			}
			// A downloading cell is dimmed to 0.8 alpha and shows its own progress bar until a
			// download callback clears the flag.
			if (model.isDownload()){
				rl_parent.setAlpha(0.8f);
				progressBar.setVisibility(View.VISIBLE);
			}else {
				rl_parent.setAlpha(1f);
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	class NoteModel{
		private boolean isSelect;
		private String img;

		private boolean isDownload = false;

		public boolean isSelect() {
			return isSelect;
		}

		public void setSelect(boolean select) {
			isSelect = select;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public boolean isDownload() {
			return isDownload;
		}

		public void setDownload(boolean download) {
			isDownload = download;
		}
	}
}
