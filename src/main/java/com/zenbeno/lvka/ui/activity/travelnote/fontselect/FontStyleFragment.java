/*
 * Shows the downloadable fonts as a two-row horizontal grid of preview images and downloads the
 * chosen font file. initView sets up the grid and starts loadData, which fetches the font entries
 * from the server and fills the adapter. Tapping a preview makes it the only selected entry,
 * reloads the previews and calls downloadTtf. On success, downloadTtf passes the local path of the
 * saved file to NoteFontSelectAct. The pdLog dialog is shown for each request and dismissed on
 * success or failure.
 */
package com.zenbeno.lvka.ui.activity.travelnote.fontselect;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.ui.activity.travelnote.NoteFontSelectAct;
import com.zenbeno.lvka.ui.fragment.MyFragment;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.download.DownLoadTask;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpCallBack;

public class FontStyleFragment extends MyFragment {

	private RecyclerView recycle;
	private List<FontStyleModel> dataList;

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.fragemnt_font_style, null);
		recycle = (RecyclerView) findViewById(R.id.recycle);
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
				2, StaggeredGridLayoutManager.HORIZONTAL);
		recycle.setLayoutManager(layoutManager);
		recycle.setItemAnimator(new DefaultItemAnimator());
		loadData();
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	private void loadData() {
		pdLog.show();
		// The response is parsed as a ResultBean whose data holds a JSON array of strings. The
		// dialog is dismissed before parsing, and when the code is not "100" the grid is left
		// without an adapter.
		HttpAPI.getFontInfos(1, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				pdLog.dismiss();
				ResultBean resultBean = JSON.parseObject(t, ResultBean.class);
				if ("100".equals(resultBean.getCode())) {
					ArrayList<String> notes = (ArrayList<String>) JSON
							.parseArray(resultBean.getData(), String.class);
					// Each string becomes an unselected model. Its url is later joined to
					// HttpAPI.IMAGE to build the preview and font URLs.
					dataList = new ArrayList<>();
					for (String note : notes) {
						FontStyleModel styleModel = new FontStyleModel();
						styleModel.setUrl(note);
						dataList.add(styleModel);
					}
					MyStickerAdapter mAdapter = new MyStickerAdapter(context,
							dataList);
					recycle.setAdapter(mAdapter);
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				pdLog.dismiss();
			}
		});

	}
	
	public void downloadTtf(final String path )
	{
		pdLog.show();
		pdLog.setMessage("正在下载中,请稍等!");
		List<String> urls = new ArrayList<String>();
		urls.add(path);
		DownLoadTask task = new DownLoadTask();
		task.download(urls, new DownLoadTask.DownLoadCallBack() {
			
			@Override
			public void onSuccess() {
				pdLog.dismiss();
				// The local file name is the part after the last slash, which is appended to
				// Constants.notefontPath. For example, a path ending in /abc.ttf gives abc.ttf.
				String[] split = path.split("/");
				int length = split.length;
				String filaname = split[(length-1)];
				if(context!=null&&context instanceof NoteFontSelectAct)
				{
					((NoteFontSelectAct)context).setFontTtf(Constants.notefontPath+ filaname);
				}
			}
			
			@Override
			public void onProgress(float progress) {
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				pdLog.dismiss();
			}
		});
	}

	/**
	 * Holds one font entry: its server name and whether it is selected, which picks the preview
	 * image variant.
	 */
	class FontStyleModel {
		String url;
		boolean ischeck = false;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public boolean ischeck() {
			return ischeck;
		}

		public void setIscheck(boolean ischeck) {
			this.ischeck = ischeck;
		}

	}

	class MyStickerAdapter extends
			RecyclerView.Adapter<MyStickerAdapter.MyViewHolder> {
		private Context context;
		private List<FontStyleModel> datas;

		public MyStickerAdapter(Context context, List<FontStyleModel> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context)
					.inflate(R.layout.pop_layout_sticker_utils_item, parent,
							false));
			return holder;
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, final int position) {
			FontStyleModel styleModel = datas.get(position);
			if (styleModel.ischeck()) {
				Glide.with(context)
						.load(HttpAPI.IMAGE + datas.get(position).getUrl() + "_h@2x.png")
						.crossFade().into(holder.imageView);
			} else {
				Glide.with(context)
						.load(HttpAPI.IMAGE + datas.get(position).getUrl()+ "_n@2x.png")
						.crossFade().into(holder.imageView);
			}
			holder.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clears every selection before marking this one, so at most one entry is
					// checked, then redraws all previews.
					for (FontStyleModel model : datas) {
						model.setIscheck(false);
					}
					datas.get(position).setIscheck(true);
					notifyDataSetChanged();
					downloadTtf(HttpAPI.IMAGE + datas.get(position).getUrl()+".ttf");
				}
			});
		}

		@Override
		public int getItemCount() {
			return datas.size();
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			ImageView imageView;
			/**
			 * Each preview is a square whose side is a quarter of the screen width.
			 */
			private int screenW = CommonUtil.getScreenWidth(context);

			public MyViewHolder(View view) {
				super(view);
				imageView = (ImageView) view
						.findViewById(R.id.sticker_item_img);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						screenW / 4, screenW / 4);
				imageView.setLayoutParams(params);
			}
		}

	}

}
