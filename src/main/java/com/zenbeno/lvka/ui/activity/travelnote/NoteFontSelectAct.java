/*
 * Lets the user edit and style the text of one note part, then returns the result to the calling
 * activity. onCreate reads a NotePartModel from the positionModel extra and prefills the
 * EditText's text, typeface, color and size from the title fields or the content fields, depending
 * on the part type. onResume sets a hint and a length limit per type. A RadioGroup switches
 * between the soft keyboard, three styling fragments shown in a FrameLayout panel, and three
 * alignments. The public setters record a choice in a field and apply it to the EditText, and only
 * those recorded fields reach the result. Done returns either a new NotePartModel or, in add-text
 * mode, the path of a saved snapshot of the text, both under the INPUT_CONTENT extra.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import com.zenbeno.lvka.util.HttpAPI;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.activity.travelnote.fontselect.FontColorFragment;
import com.zenbeno.lvka.ui.activity.travelnote.fontselect.FontSizeFragment;
import com.zenbeno.lvka.ui.activity.travelnote.fontselect.FontStyleFragment;
import com.zenbeno.lvka.ui.activity.travelnote.utils.FontUtils;
import com.zenbeno.lvka.ui.activity.travelnote.utils.MyTextUtils;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.StringUtils;
import com.zenbeno.lvka.wigdet.ResizeLayout;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;

public class NoteFontSelectAct extends BaseActivity {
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
	@InjectView(R.id.note_content)
	EditText noteContent;

	/**
	 * Fetched in onCreate before the first showKeyBoard call; both keyboard helpers dereference
	 * it.
	 */
	private InputMethodManager imm;

	@InjectView(R.id.tabs)
	RadioGroup tabs;

	@InjectView(R.id.note_select_content)
	FrameLayout noteSelectContent;
	/**
	 * Stays 0 until setFontSize is called, and onClick treats 0 as no size chosen.
	 */
	private int fontSize;
	/**
	 * Null until setFontTtf runs; onClick copies it, like fontColor, only when non-empty.
	 */
	private String fontTtf;
	private String fontColor;
	/**
	 * Computed once when the activity object is constructed; loadFont downloads into it and reads
	 * the font file back from it.
	 */
	private String fontPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/lvka/font";
	private NotePartModel selectModel;
	private int type;
	@InjectView(R.id.ll_parent)
	ResizeLayout llParent;
	@InjectView(R.id.content_area)
	RelativeLayout contentArea;
	@InjectView(R.id.rb_note_font_size)
	RadioButton rbNoteFontSize;
	@InjectView(R.id.rb_note_key_bord)
	RadioButton rbNoteKeyBord;
	@InjectView(R.id.rb_note_font_style)
	RadioButton rbNoteFontStyle;
	@InjectView(R.id.rb_note_font_color)
	RadioButton rbNoteFontColor;
	@InjectView(R.id.rb_note_font_center)
	RadioButton rbNoteFontCenter;
	@InjectView(R.id.rb_note_font_left)
	RadioButton rbNoteFontLeft;
	@InjectView(R.id.rb_note_font_right)
	RadioButton rbNoteFontRight;
	/**
	 * Read from the intent at the end of onCreate; it makes checkSize apply a fixed style and
	 * makes onClick return an image path.
	 */
	private boolean is_add_text=false;//是否是添加局部文字


	/**
	 * 获取字体大小
	 */
	public int getFontSize() {
		// getTextSize reports pixels, so this is the scaled size truncated to int, not the sp
		// value given to setTextSize; e.g. 36 sp at a scaled density of 2.0 returns 72.
		return (int) noteContent.getTextSize();
	}

	/**
	 * 设置字体大小
	 */
	public void setFontSize(int fontSize) {
		// Recorded so onClick can return it; setTextSize(int) treats the value as sp.
		this.fontSize = fontSize;
		noteContent.setTextSize(fontSize);
	}

	/**
	 * 获取字体样式
	 */
	public String getFontTtf() {
		return fontTtf;
	}

	/**
	 * 设置字体样式
	 */
	public void setFontTtf(String fontTtf) {
		this.fontTtf = fontTtf;
		// Typeface.createFromFile throws a RuntimeException if the path does not yield a readable
		// font.
		Typeface face = Typeface.createFromFile(fontTtf);
		noteContent.setTypeface(face);
	}

	/**
	 * 获取字体颜色
	 */
	public String getFontColor() {
		return fontColor;
	}

	/**
	 * 设置字体颜色
	 */
	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
		// Color.parseColor throws IllegalArgumentException unless the string is #RRGGBB, #AARRGGBB
		// or a known color name; the hint takes the same color as the text.
		noteContent.setTextColor(Color.parseColor(fontColor));
		noteContent.setHintTextColor(Color.parseColor(fontColor));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_font_select);
		ButterKnife.inject(this);
		titleTv.setText("编辑文字");
		tvRight.setText("完成");
		tvRight.setTextColor(Color.parseColor("#ffd600"));
		// The caller must pass a NotePartModel under positionModel, or the next line throws
		// NullPointerException.
		selectModel = (NotePartModel) getIntent().getSerializableExtra("positionModel");
		type = selectModel.getPartType();
		// Type 0 prefills from the title text, typeface and color, and every other type uses the
		// content fields. The size comes from getContentSize in both branches, with 36 as a
		// fallback only for type 0.
		if (type == 0) {
			if (!StringUtils.isEmpty(selectModel.getTitle())) {
				noteContent.setText(selectModel.getTitle());
			}
			if (!StringUtils.isEmpty(selectModel.getTitleTtf())) {
				noteContent.setTypeface(FontUtils.getInstance().getFont(selectModel.getTitleTtf()));

			}else {
				Typeface typeface = FontUtils.getInstance().getDefaultfyh();
				noteContent.setTypeface(typeface);
			}
			if (!StringUtils.isEmpty(selectModel.getTitleColor())) {
				noteContent.setTextColor(Color.parseColor(selectModel.getTitleColor()));

			}
			
			// The null check must come first because the Integer is unboxed for the > 0
			// comparison.
			if(selectModel.getContentSize() != null && selectModel.getContentSize() > 0){
				noteContent.setTextSize(selectModel.getContentSize());
			}else {
				noteContent.setTextSize(36);
			}

		}else {

			if(!StringUtils.isEmpty(selectModel.getContent())){
				noteContent.setText(selectModel.getContent());
			}
			if (!StringUtils.isEmpty(selectModel.getContentTtf())) {
				noteContent.setTypeface(FontUtils.getInstance().getFont(selectModel.getContentTtf()));

			}else {
				Typeface typeface = FontUtils.getInstance().getDefaultygy();
				noteContent.setTypeface(typeface);
			}
			if (!StringUtils.isEmpty(selectModel.getContentColor())) {
				noteContent.setTextColor(Color.parseColor(selectModel.getContentColor()));

			}
			if(selectModel.getContentSize() != null && selectModel.getContentSize() > 0){
				noteContent.setTextSize(selectModel.getContentSize());
			}
		}
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		noteContent.setFocusable(true);
		noteSelectContent.setVisibility(View.GONE);

		showKeyBoard();
		// The keyboard tab hides the panel and shows the keyboard, and every other tab hides the
		// keyboard. Only the style, size and color tabs open the panel, each replacing whatever
		// fragment it held.
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_note_key_bord:
						noteSelectContent.setVisibility(View.GONE);
						showKeyBoard();
						break;
					case R.id.rb_note_font_style:
						noteSelectContent.setVisibility(View.VISIBLE);
						hideKeyBoard();
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.note_select_content, new FontStyleFragment()).commitAllowingStateLoss();
						break;
					case R.id.rb_note_font_size:
						noteSelectContent.setVisibility(View.VISIBLE);
						hideKeyBoard();
						FontSizeFragment fontSizeFragment = new FontSizeFragment();
						Bundle bundle = new Bundle();
						// Passes the current size in pixels from getFontSize, not the sp value
						// held in fontSize.
						bundle.putInt("fontsize", getFontSize());
						fontSizeFragment.setArguments(bundle);
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.note_select_content,fontSizeFragment)
								.commitAllowingStateLoss();
						break;
					case R.id.rb_note_font_color:
						noteSelectContent.setVisibility(View.VISIBLE);
						hideKeyBoard();
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.note_select_content, new FontColorFragment()).commitAllowingStateLoss();
						break;
					case R.id.rb_note_font_center:
						noteSelectContent.setVisibility(View.GONE);
						hideKeyBoard();
						// Alignment changes only the EditText; onClick does not copy gravity into
						// the result.
						noteContent.setGravity(Gravity.CENTER);
						break;
					case R.id.rb_note_font_left:
						noteSelectContent.setVisibility(View.GONE);
						hideKeyBoard();
						noteContent.setGravity(Gravity.LEFT);
						break;
					case R.id.rb_note_font_right:
						noteSelectContent.setVisibility(View.GONE);
						hideKeyBoard();
						noteContent.setGravity(Gravity.RIGHT);
						break;
				}
			}
		});

		// Tapping the text closes the panel and reselects the keyboard tab, whose case in the
		// listener shows the keyboard again.
		noteContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noteSelectContent.setVisibility(View.GONE);
				tabs.check(R.id.rb_note_key_bord);
			}
		});
		// Read here because onCreate completes before onResume, where checkSize depends on this
		// flag.
		is_add_text = getIntent().getBooleanExtra("is_add_text",false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		noteSelectContent.setVisibility(View.GONE);
		// check fires the listener only when the checked button changes, so the keyboard is shown
		// again here only if another tab was selected.
		tabs.check(R.id.rb_note_key_bord);
		// Runs on every resume, so the hint and the length limit are reapplied each time the
		// activity returns.
		checkSize();
	}

	private void checkSize(){
		// setFilters replaces all existing filters with one LengthFilter; a type not listed here,
		// such as 2 or 3, keeps the current hint and filters.
		switch (type){
			case 0:
				noteContent.setHint("请输入标题(最多16个字)");
				noteContent.setFilters(new InputFilter[] {
						new InputFilter.LengthFilter(16) });
				break;
			case 1:
			case 10:
			case 6:
			case 7:
				noteContent.setHint("请输入内容(最多200个字)");
				noteContent.setFilters(new InputFilter[] {
						new InputFilter.LengthFilter(200) });
				break;
			case 4:
			case 5:
				noteContent.setHint("请输入内容(最多120个字)");
				noteContent.setFilters(new InputFilter[] {
						new InputFilter.LengthFilter(120) });
				break;

			case 8:
			case 9:
				noteContent.setHint("请输入内容(最多60个字)");
				noteContent.setFilters(new InputFilter[] {
						new InputFilter.LengthFilter(60) });
				break;
		}
		// Add-text mode overrides the type branch, so its hint, typeface, size 15 and
		// 100-character limit win. Because this runs on each resume, it replaces any font or size
		// picked before a pause.
		if(is_add_text){
			noteContent.setHint("请输入时间、地点或心情..");
			Typeface typeface = FontUtils.getInstance().getDefaultygy();
			noteContent.setTypeface(typeface);
			noteContent.setTextSize(15);
			noteContent.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(100) });
		}
	}
	/**
	 * 下载并加载字体
	 */
	public void loadFont() {
		// progressDialog is provided by BaseActivity.
		progressDialog.show();
		KJHttp kjHttp = new KJHttp();

		// On success the font file is read from the fontPath directory. Both outcomes dismiss the
		// dialog, and a failure leaves the typeface unchanged.
		kjHttp.download(fontPath, HttpAPI.IMAGE + "/upload/system/notes/font/yegenyouweiyingti.ttf",
				new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						progressDialog.dismiss();
						Typeface face = Typeface.createFromFile(fontPath + "/yegenyouweiyingti.ttf");
						noteContent.setTypeface(face);

					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
						progressDialog.dismiss();

					}
				});
	}

	/**
	 * 显示键盘
	 */
	public void showKeyBoard() {
		// SHOW_FORCED asks the input method to show the keyboard even without an explicit user
		// request.
		imm.showSoftInput(noteContent, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyBoard() {
		// Flag 0 hides the keyboard however it was shown. The call uses the EditText's window
		// token, so the view must be attached.
		imm.hideSoftInputFromWindow(noteContent.getWindowToken(), 0);
	}

	@Override
	@OnClick({ R.id.back_layout, R.id.ll_right })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout:
			// Finishing without setResult leaves the caller with RESULT_CANCELED.
			finish();
			break;
		case R.id.ll_right:
			Intent intent = new Intent();
			NotePartModel model = new NotePartModel();
			// Empty text shows a toast and keeps the activity open.
			if (!StringUtils.isEmpty(noteContent.getText().toString())) {
				//添加行内文字
				if(is_add_text){
					// In this mode INPUT_CONTENT holds a String path instead of a NotePartModel,
					// so the caller must read the extra according to the mode it started.
					setResultImg();
					return;
				}
				// The fresh model carries only the text and the choices made through the setters;
				// fields loaded into selectModel are not copied.
				model.setContent(noteContent.getText().toString());
				if (!StringUtils.isEmpty(getFontColor())) {
					model.setContentColor(getFontColor());
				}
				if (!StringUtils.isEmpty(getFontTtf())) {
					model.setContentTtf(getFontTtf());
				}
				if(fontSize != 0){
					model.setContentSize(fontSize);
				}
				intent.putExtra("INPUT_CONTENT", model);
				setResult(RESULT_OK, intent);
				hideKeyBoard();
				finish();
			} else {
				PromptManager.showToast(this, "内容不能为空!");
			}
			break;
		}
	}
	public void setResultImg(){
		// Focus and cursor are dropped first so the caret is not drawn into the snapshot.
		noteContent.clearFocus();
		noteContent.setCursorVisible(false);
		noteContent.setDrawingCacheEnabled(true);
		noteContent.buildDrawingCache();
		// The bitmap belongs to the view's drawing cache. It is saved before the cache is
		// disabled, because disabling discards the cache.
		Bitmap bitmap = noteContent.getDrawingCache();
		String path = MyTextUtils.savePicNormal(bitmap);
		noteContent.setDrawingCacheEnabled(false);
		Intent intent = new Intent();
		intent.putExtra("INPUT_CONTENT", path);
		setResult(RESULT_OK, intent);
		hideKeyBoard();
		finish();
	}
	public void switchContent(Fragment target) {
		// Unlike the tab switches, this uses commit(), which throws IllegalStateException if
		// called after the activity has saved its state.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.note_select_content, target).commit();
	}
}
