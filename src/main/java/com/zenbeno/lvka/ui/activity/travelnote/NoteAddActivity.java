/*
 * Runs the travel-note editor: an ordered list of NotePartModel parts, shown by NoteCommonAdapter,
 * with a StickerView overlay and a floating menu for adding parts and text stickers. Most edits go
 * out through startActivityForResult to picker screens. onActivityResult writes each answer back
 * into the part whose index was remembered beforehand (contentPosition, addressPosition,
 * imgPosition/imgPartPosition) and then refreshes the adapter. Preview and publish both validate
 * with checkData and serialise the parts to a JSON array. They then wait on a worker thread and
 * let the main-thread handler snapshot the scroll view into an image before opening the preview or
 * uploading. The part list, plus the chosen template style, is kept as a draft in DataCach,
 * offered again at start-up and written from onPause.
 */
package com.zenbeno.lvka.ui.activity.travelnote;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.entity.NotesStyledict;
import com.zenbeno.lvka.entity.ResultBean;
import com.zenbeno.lvka.entity.cities.CityModel;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.ui.activity.AddressCreateAct;
import com.zenbeno.lvka.ui.activity.BaseActivity;
import com.zenbeno.lvka.ui.activity.journey.CitySelectorActivity;
import com.zenbeno.lvka.ui.activity.travelnote.utils.MyTextUtils;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.DataCach;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.util.PromptManager;
import com.zenbeno.lvka.util.StringUtils;
import com.zenbeno.lvka.util.download.DownLoadTask2;
import com.zenbeno.lvka.util.download.DownLoadTask2.DownLoadCallBack;
import com.zenbeno.lvka.util.photo.ImageCompress;
import com.zenbeno.lvka.wigdet.ListViewForScrollView;
import com.zenbeno.lvka.wigdet.loading.DialogCommonConfirm;
import com.zenbeno.lvka.wigdet.popupwindow.PopCommonConfirm;
import com.zenbeno.lvka.wigdet.popupwindow.PopCommonConfirm.CommonCancelClick;
import com.zenbeno.lvka.wigdet.popupwindow.PopCommonConfirm.CommonClick;
import com.zenbeno.lvka.wigdet.popupwindow.PopSelectImage;
import com.zenbeno.lvka.wigdet.popupwindow.PopSelectImage.SelectImg;
import com.zenbeno.lvka.wigdet.sticker.StickerView;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.http.HttpCallBack;

public class NoteAddActivity extends BaseActivity {

	@InjectView(R.id.title_back)
	RelativeLayout titleBack;
	@InjectView(R.id.title_tv)
	TextView titleTv;
	@InjectView(R.id.right_1)
	TextView right1;
	@InjectView(R.id.right_2)
	TextView right2;
	@InjectView(R.id.img_back)
	ImageView imgBack;

	@InjectView(R.id.home_address)
	TextView homeAddress;
	@InjectView(R.id.note_add_list)
	ListViewForScrollView noteAddList;
	@InjectView(R.id.scrollView)
	ScrollView scrollView;
	@InjectView(R.id.fl_parent)
	FrameLayout flParent;
	@InjectView(R.id.add_model)
	ImageView addModel;

	/**
	 * Request codes for the part picker and the template picker; the other request codes are
	 * instance fields below.
	 */
	public static final int ADD_PART = 1;
	public static final int CHANGE_MODEL = 2;

	/**
	 * Index 0 is treated as the title part: inputContent with position 0 edits the title, both
	 * handlers send lists.get(0).getTitle(), and serialisation skips part type 0.
	 */
	private List<NotePartModel> lists;
	private NoteCommonAdapter adapter;
	/**
	 * Request codes for the sub-screens; onActivityResult tells answers apart only by these, so
	 * each must differ from the others, from ADD_PART, CHANGE_MODEL, the three image codes and
	 * Constants.CODE_CITY_SELECT.
	 */
	public int SELECT_ADDRESS = 10;
	public int INPUT_CONTENT = 11;
	public int INPUT_TITLE = 12;
	public int CHANGE_CITY = 13;
	public int PERVIEW_NOTE = 17;
	public int ADD_TEXT = 18;

	/**
	 * imgPosition is the list index of the part whose picture is being chosen, and imgPartPosition
	 * is the slot inside that part's image list; both are set in selectImgs and read when the crop
	 * returns.
	 */
	private int imgPosition;
	private int imgPartPosition;
	/**
	 * Index of the part awaiting an AddressCreateAct or NoteFontSelectAct answer, set just before
	 * that screen is started.
	 */
	private int addressPosition;
	private int contentPosition;

	private PopSelectImage selectImage;
	/**
	 * Style of the selected template; it can still be null while mbCode is the default, which is
	 * why new parts read it only when mbCode differs from defaultMbCode.
	 */
	private NotesStyledict modelStyle;
	/**
	 * Code of the default template; while mbCode equals it, new parts get no template styling and
	 * saveDraft stores no style.
	 */
	private String defaultMbCode = "MB06";
	private String mbCode = defaultMbCode;

	private boolean isEdit = false;
	private int screenw;
	/**
	 * City sent with preview and publish; it starts as a fixed default and is replaced by each
	 * city-picker answer.
	 */
	private CityModel cityModel;
	/**
	 * Country from the last city-picker answer; when it is empty, preview, publish and the address
	 * screen use 中国 instead.
	 */
	private String country;
	/**
	 * Set when the user chose to keep a draft; onPause then writes the draft even though the
	 * activity is finishing.
	 */
	private boolean isSaveDraft = false;
	/**
	 * The start-up offer of a stored draft; while it shows, leaving does not write over that draft.
	 */
	private DialogCommonConfirm draftOffer;
	/**
	 * DataCach key under which the draft is read and written.
	 */
	private String KEY_SAVE_NOTE_DRAFT = "手帐草稿";
	private StickerView mStickerView;
	private FloatingActionButton actionButton;

	private FloatingActionMenu actionMenu;
	/**
	 * Part whose text was edited last; its content font and colour are copied onto parts added
	 * later.
	 */
	private NotePartModel lastPartModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_add);
		ButterKnife.inject(this);
		titleTv.setText("编辑手帐");
		// The screen width sets the crop output size, the sticker drop height and the scroll
		// target for new parts.
		screenw = CommonUtil.getScreenWidth(this);
		// 显示贴纸的自定义view
		mStickerView = (StickerView) findViewById(R.id.sticker_view);
		// Stickers start in the setLooked(false) state used while editing; preview and publish
		// switch to setLooked(true) for the capture.
		mStickerView.setLooked(false);
		// Default city until the user picks one; only its id and name are sent with a note.
		cityModel = new CityModel();
		cityModel.setId("25");
		cityModel.setName("北京市");
		cityModel.setPy("beijing");
		cityModel.setCode("beijing");
		homeAddress.setText(cityModel.getName());

		// Starter layout is the title part (type 0) followed by parts of types 10, 3, 11, 6 and 8,
		// so the six entries already pass checkData's size check once they are filled in.
		lists = new ArrayList<NotePartModel>();
		NotePartModel noteTitle = new NotePartModel();
		noteTitle.setPartType(0);
		lists.add(noteTitle);

		NotePartModel noteType10 = new NotePartModel();
		noteType10.setPartType(10);
		lists.add(noteType10);

		NotePartModel noteType3 = new NotePartModel();
		noteType3.setPartType(3);
		lists.add(noteType3);

		NotePartModel noteType11 = new NotePartModel();
		noteType11.setPartType(11);
		lists.add(noteType11);

		NotePartModel noteType6 = new NotePartModel();
		noteType6.setPartType(6);
		lists.add(noteType6);

		NotePartModel noteType8 = new NotePartModel();
		noteType8.setPartType(8);
		lists.add(noteType8);

		adapter = new NoteCommonAdapter(this, lists);
		noteAddList.setAdapter(adapter);
		// Taps outside cannot dismiss the progress dialog while a snapshot or upload is running.
		progressDialog.setCanceledOnTouchOutside(false);
		// When a draft exists the user is asked to resume it: confirming replaces the starter
		// parts with the stored ones, with getDraftData restoring the template style, while
		// cancelling deletes the draft.
		if (isExistDraft()) {
			DialogCommonConfirm commonConfirm = new DialogCommonConfirm(this, new CommonClick() {

				@Override
				public void onConfirmClick() {
					List<NotePartModel> noteDatas = getDraftData();
					lists.clear();
					lists.addAll(noteDatas);
					adapter.notifyDataSetChanged();
				}
			}, new CommonCancelClick() {

				@Override
				public void onConfirmCancelClick() {
					clearDraft();
				}
			});
			commonConfirm.setText("有未编辑完的手帐\n是否继续编辑?");
			commonConfirm.show();
			draftOffer = commonConfirm;
		}

		initFloat();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	@OnClick({ R.id.home_address, R.id.title_back, R.id.select_model, R.id.select_stick, R.id.add_model, R.id.right_1,
			R.id.right_2 })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_address:

			Intent cityselect = new Intent(NoteAddActivity.this, CitySelectorActivity.class);
			startActivityForResult(cityselect, CHANGE_CITY);

			break;

		case R.id.title_back:

			// Same save-or-discard choice as the Back key: saving sets isSaveDraft so onPause
			// writes the draft while finishing, and discarding clears it so nothing is written.
			PopCommonConfirm commonConfirm = new PopCommonConfirm(this, new CommonClick() {

				@Override
				public void onConfirmClick() {
					isSaveDraft = true;
					finish();
				}
			}, new CommonCancelClick() {

				@Override
				public void onConfirmCancelClick() {
					clearDraft();
					finish();
				}
			});
			commonConfirm.setText("是否保存草稿?");
			commonConfirm.show();
			break;
		case R.id.select_stick:
			PopStickerUtils stickerUtils = new PopStickerUtils(this);
			stickerUtils.show();
			break;
		case R.id.select_model:
			Intent intent = new Intent(NoteAddActivity.this, NoteModelSelectAct.class);
			startActivityForResult(intent, CHANGE_MODEL);
			break;
		case R.id.add_model:
			addPart();
			break;
		case R.id.right_1:
			// After validation the sticker view loses focus and is set to setLooked(true), and the
			// adapter hides its editing-only views so the snapshot shows the finished page;
			// handler message 1 restores both.
			if (checkData()) {
				mStickerView.clearFocus();
				mStickerView.setLooked(true);
				progressDialog.show();
				adapter.setShowOtherView(false);
				adapter.notifyDataSetChanged();
				previewNote();
			}

			break;
		case R.id.right_2:
			if (checkData()) {
				// Publishing first asks for a city; the publish itself starts from the
				// CODE_CITY_SELECT result.
				mStickerView.setLooked(true);
				// 城市选择返回country或city
				Intent cityselect2 = new Intent(NoteAddActivity.this, CitySelectorActivity.class);
				cityselect2.putExtra("title", "选择发布城市");
				startActivityForResult(cityselect2, Constants.CODE_CITY_SELECT);
			}

			break;
		}
	}

	/**
	 * Serialises every part except types 0 and 12 into a JSON array and collects the non-empty
	 * image paths in list order. It then hands both to the handler as message 1 after a one-second
	 * wait on a worker thread.
	 */
	public void previewNote() {
		progressDialog.show();
		adapter.setShowOtherView(false);
		final JSONArray modelList = new JSONArray();
		final List<String> partFiles = new ArrayList<String>();

		for (int i = 0; i < lists.size(); i++) {
			JSONObject object = new JSONObject();
			NotePartModel model = lists.get(i);
			// Type 0 is the title, which is sent separately as the title extra; type 12 is left
			// out of the array as well.
			if (model.getPartType() == 0 || model.getPartType() == 12) {
				continue;
			}
			// The date text is year.month.day, a space and the time; parts Y, M, D and T give
			// "Y.M.D T".
			String dateTime = model.getYear() + "." + model.getMonth() + "." + model.getDay() + " " + model.getTime();
			PoiAddress address = model.getAddressInfo();
			object.put("num", model.getPartType());
			object.put("modelcode", CommonUtil.switchNuumber(model.getPartType()));
			object.put("dateTime", dateTime);
			// The part's address object is used without a null check, so every serialised part
			// needs one; an empty address text is sent as "".
			if (StringUtils.isEmpty(address.getAddress())) {
				object.put("address", "");
			} else {
				object.put("address", address.getAddress());
			}
			// Coordinates are sent as strings by joining them to "".
			object.put("lng", "" + address.getLng());
			object.put("lat", "" + address.getLat());
			object.put("contentText", model.getContent());
			object.put("typeAddress", model.getTypeAddress());
			// The fastjson object is a Map, so the org.json.JSONObject constructor copies its
			// entries into the org.json array.
			modelList.put(new org.json.JSONObject(object));
			List<String> imgs = model.getImgLists();
			// Blank image slots are skipped, so partFiles holds only chosen pictures, in part
			// order and then slot order; slots [a, "", b] add a and b.
			for (String img : imgs) {

				if (!StringUtils.isEmpty(img)) {
					CommonUtil.formatDate("yyyyMMddHHmmss");
					partFiles.add(img);
				}
			}

		}

		// The snapshot is taken later on the main thread; the one-second wait gives the list time
		// to redraw with the editing views hidden before the handler captures it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("modelList", modelList.toString());
				// The cast holds because partFiles was created as an ArrayList above.
				bundle.putStringArrayList("partFiles", (ArrayList<String>) partFiles);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Uses the same serialisation as previewNote, but message 2 makes the handler upload the note
	 * instead of opening the preview.
	 */
	public void publishNote() {
		progressDialog.show();
		adapter.setShowOtherView(false);
		final JSONArray modelList = new JSONArray();
		final List<String> partFiles = new ArrayList<String>();
		for (int i = 0; i < lists.size(); i++) {
			JSONObject object = new JSONObject();
			NotePartModel model = lists.get(i);
			if (model.getPartType() == 0 || model.getPartType() == 12) {
				continue;
			}
			String dateTime = model.getYear() + "." + model.getMonth() + "." + model.getDay() + " " + model.getTime();
			PoiAddress address = model.getAddressInfo();
			object.put("num", model.getPartType());
			object.put("modelcode", CommonUtil.switchNuumber(model.getPartType()));
			object.put("dateTime", dateTime);
			if (StringUtils.isEmpty(address.getAddress())) {
				object.put("address", "");
			} else {
				object.put("address", address.getAddress());
			}
			object.put("lng", "" + address.getLng());
			object.put("lat", "" + address.getLat());
			object.put("contentText", model.getContent());
			object.put("typeAddress", model.getTypeAddress());
			modelList.put(new org.json.JSONObject(object));
			List<String> imgs = model.getImgLists();
			for (String img : imgs) {

				if (!StringUtils.isEmpty(img)) {
					CommonUtil.formatDate("yyyyMMddHHmmss");
					partFiles.add(img);
				}
			}

		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("modelList", modelList.toString());
				bundle.putStringArrayList("partFiles", (ArrayList<String>) partFiles);
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created with the activity on the main thread, so the snapshots and view changes here run
	 * there. Message 1 opens the preview, 2 publishes, and 5 scrolls to the end after a part is
	 * added.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// Captures the whole scroll content as one bitmap and saves it to a file; the
				// preview receives that path as big_img.
				Bitmap bitmap = MyTextUtils.getBitmapByView(scrollView);
				String path = MyTextUtils.savePic(bitmap);
				Bundle bundle = msg.getData();
				String modelList = bundle.getString("modelList");
				List<String> partFiles = bundle.getStringArrayList("partFiles");
				String publishCountry;
				// An empty country from the city picker falls back to 中国.
				if (!StringUtils.isEmpty(country)) {
					publishCountry = country;
				} else {
					publishCountry = "中国";
				}
				Intent intent = new Intent(NoteAddActivity.this, NotePreviewActivity.class);
				intent.putExtra("big_img", path);
				intent.putExtra("modelList", modelList);
				intent.putExtra("partFiles", (Serializable) partFiles);
				intent.putExtra("country", publishCountry);
				intent.putExtra("mbCode", mbCode);
				intent.putExtra("title", lists.get(0).getTitle());
				intent.putExtra("cityCode", cityModel.getId());
				intent.putExtra("city", cityModel.getName());
				// Editing views and sticker state are restored before the preview starts, so the
				// editor is usable again if the preview returns without RESULT_OK.
				adapter.setShowOtherView(true);
				mStickerView.setLooked(false);
				progressDialog.dismiss();
				startActivityForResult(intent, PERVIEW_NOTE);
			}
			if (msg.what == 2) {

				Bundle bundle = msg.getData();
				String modelList = bundle.getString("modelList");
				List<String> partFiles = bundle.getStringArrayList("partFiles");

				// The saved snapshot file is uploaded as the note's main image, together with the
				// part pictures and the JSON list.
				Bitmap bitmap = MyTextUtils.getBitmapByView(scrollView);
				String path = MyTextUtils.savePic(bitmap);
				CommonUtil.formatDate("yyyyMMddHHmmss");

				File mainImg = new File(path);
				adapter.setShowOtherView(true);
				mStickerView.setLooked(false);
				String publishCountry;
				if (!StringUtils.isEmpty(country)) {
					publishCountry = country;
				} else {
					publishCountry = "中国";
				}

				// On a "100" answer the draft is cleared and the activity finishes with RESULT_OK.
				// Otherwise the editor stays open with the dialog dismissed.
				HttpAPI.saveNodesModel(mbCode, lists.get(0).getTitle(), cityModel.getId(), publishCountry,
						cityModel.getName(), modelList.toString(), mainImg, partFiles, new HttpCallBack() {
							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								progressDialog.dismiss();
								ResultBean rb = JSON.parseObject(t, ResultBean.class);
								if ("100".equals(rb.getCode())) {
									PromptManager.showToast(NoteAddActivity.this, "发布成功!");
									clearDraft();
									Intent intent = new Intent();
									setResult(RESULT_OK, intent);
									finish();
								}
							}

							@Override
							public void onFailure(int errorNo, String strMsg) {
								super.onFailure(errorNo, strMsg);
								progressDialog.dismiss();
								PromptManager.showToast(NoteAddActivity.this, "网络请求失败!");
							}
						});
			}
			if (msg.what == 5) {
				// Targets two screen widths below the last child's bottom, so the view moves to
				// the end where the new part was appended.
				scrollView.scrollTo(0, scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() + screenw * 2);
			}

		}
	};

	/**
	 * Downloads the sticker image, then adds it to the sticker view half a screen width below the
	 * current scroll top; the progress dialog closes on both outcomes.
	 */
	public void addSticker(final String str) {
		progressDialog.show();
		List<String> urls = new ArrayList<String>();
		urls.add(str);

		DownLoadTask2 loadTask2 = new DownLoadTask2();
		loadTask2.download(urls, new DownLoadCallBack() {
			@Override
			public void onProgress(float progress) {

			}

			@Override
			public void onSuccess() {
				progressDialog.dismiss();
				// The local file name joins the URL's last two path segments, so .../pack/star.png
				// is read as notestickerPath + "packstar.png"; the URL needs at least two
				// "/"-separated segments.
				String[] strs = str.split("/");
				int size = strs.length;
				String filaname = strs[size - 2] + strs[size - 1];
				Bitmap bitmap = ImageCompress.getSmallBitmap(Constants.notestickerPath + filaname);
				// The Y position is the current scroll offset plus half the screen width, which
				// places the sticker near the visible area.
				mStickerView.addSticker(bitmap, scrollView.getScrollY() + screenw / 2);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				progressDialog.dismiss();

			}
		});
	}

	/**
	 * The chosen part type comes back as part_item under ADD_PART.
	 */
	public void addPart() {
		Intent intent = new Intent(NoteAddActivity.this, NotePartSelectAct.class);
		startActivityForResult(intent, ADD_PART);
	}

	/**
	 * With a country set, the address screen searches that country with no city; otherwise it
	 * searches 中国 and the city shown in the header.
	 */
	public void selectAddress(int position) {
		Intent intent = new Intent(NoteAddActivity.this, AddressCreateAct.class);
		intent.putExtra("GET_TYPE", 1);
		if (!StringUtils.isEmpty(country)) {
			intent.putExtra("country", country);
			intent.putExtra("city", "");
		} else {
			intent.putExtra("country", "中国");
			intent.putExtra("city", homeAddress.getText().toString());
		}
		// Remembered so that the SELECT_ADDRESS answer is written to this part.
		addressPosition = position;
		startActivityForResult(intent, SELECT_ADDRESS);
	}

	public void inputContent(int position) {
		contentPosition = position;
		Intent intent = new Intent(NoteAddActivity.this, NoteFontSelectAct.class);
		// The current part is passed so the font screen can start from its text and style; the
		// answer comes back under INPUT_CONTENT.
		intent.putExtra("positionModel", lists.get(position));
		startActivityForResult(intent, INPUT_CONTENT);
	}

	/**
	 * position is the part's list index and lastPartPosition the image slot within it; a picked or
	 * shot picture goes through the cropper before it is stored.
	 */
	public void selectImgs(int position, int lastPartPosition) {
		imgPosition = position;
		imgPartPosition = lastPartPosition;
		selectImage = new PopSelectImage(this, new SelectImg() {

			@Override
			public void selectCamera() {
				// Camera capture runs only with external storage mounted, because the photo goes
				// to a file under Constants.path named by timestamp and part index; otherwise the
				// tap does nothing.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					String name = CommonUtil.formatDate("yyyyMMddHHmmss");
					upload_camera_uri = Uri
							.fromFile(new File(Constants.path, name + "_" + imgPosition + ".jpeg"));
					Intent imgIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					imgIntent.putExtra(MediaStore.EXTRA_OUTPUT, upload_camera_uri);
					startActivityForResult(imgIntent, MEET_UPLOAD_IMG_CAMERA);
				}
			}

			@Override
			public void selectPhotos() {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, MEET_UPLOAD_IMG_PHOTO);
			}
		});
		selectImage.show();
	}

	/**
	 * Each block checks its own request code and result. The image steps chain: a gallery or
	 * camera answer starts the cropper, and the crop answer stores the file.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ADD_PART && resultCode == RESULT_OK && data != null) {

			NoteType type = (NoteType) data.getSerializableExtra("part_item");

			NotePartModel partModel = new NotePartModel();
			partModel.setPartType(type.getType());
			lists.add(partModel);
			// Template styling is skipped while mbCode is the default, since modelStyle may still
			// be null then; the background path is notefontPath + mbname + "_" +
			// switchNuumber(type) + "@2x.png".
			if (!mbCode.equals(defaultMbCode)) {
				String background = Constants.notefontPath + modelStyle.getMbname() + "_"
						+ CommonUtil.switchNuumber(type.getType()) + "@2x.png";
				partModel.setBackground(background);
				partModel.setTitleTtf(Constants.notefontPath + modelStyle.getTitlefont());
				partModel.setTitleColor("#" + modelStyle.getTitlefontcolor());
				partModel.setTitleSize(modelStyle.getTitlefontsize());
				partModel.setContentTtf(Constants.notefontPath + modelStyle.getContentfont());
				partModel.setContentColor("#" + modelStyle.getContentfontcolor());
				partModel.setDateTtf(Constants.notefontPath + modelStyle.getDatefont());
				partModel.setDateColor("#" + modelStyle.getDatefontcolor());
				partModel.setDateSize(modelStyle.getDatefontsize());
			}

			// The last edited part's content font and colour override the template's, so a new
			// part matches the text already written.
			if (lastPartModel != null) {
				partModel.setContentTtf(lastPartModel.getContentTtf());
				partModel.setContentColor(lastPartModel.getContentColor());
			}

			adapter.notifyDataSetChanged();
			// The scroll is posted through the handler so it runs after the adapter has been told
			// about the new part.
			handler.sendEmptyMessage(5);
		}
		if (requestCode == CHANGE_MODEL && resultCode == RESULT_OK && data != null) {
			NotesStyledict modelStyle = (NotesStyledict) data.getSerializableExtra("SELECTED_MODEL");
			// Parts are restyled only when a different template is picked; choosing the current
			// one just refreshes the list. Every part, the title included, gets the template's
			// background and fonts.
			if (!modelStyle.getMbcode().equals(mbCode)) {
				for (NotePartModel partModel : lists) {
					String background = Constants.notefontPath + modelStyle.getMbname() + "_"
							+ CommonUtil.switchNuumber(partModel.getPartType()) + "@2x.png";
					partModel.setBackground(background);
					partModel.setTitleTtf(Constants.notefontPath + modelStyle.getTitlefont());
					partModel.setTitleColor("#" + modelStyle.getTitlefontcolor());
					partModel.setTitleSize(modelStyle.getTitlefontsize());
					partModel.setContentTtf(Constants.notefontPath + modelStyle.getContentfont());
					partModel.setContentColor("#" + modelStyle.getContentfontcolor());
					partModel.setDateTtf(Constants.notefontPath + modelStyle.getDatefont());
					partModel.setDateColor("#" + modelStyle.getDatefontcolor());
					partModel.setDateSize(modelStyle.getDatefontsize());
				}
			}
			adapter.notifyDataSetChanged();
			// mbCode and modelStyle are updated after the loop, so parts added later and saveDraft
			// use the new template.
			mbCode = modelStyle.getMbcode();
			this.modelStyle = modelStyle;
		}
		if (requestCode == SELECT_ADDRESS && resultCode == RESULT_OK && data != null) {
			// is_create marks an address the user created rather than picked; it is stored as
			// typeAddress 1 versus 0 and sent with the note.
			boolean is_create = data.getBooleanExtra("is_create", false);
			PoiAddress address = (PoiAddress) data.getSerializableExtra("address");
			lists.get(addressPosition).setAddressName(address.getAddress());
			lists.get(addressPosition).setAddressInfo(address);
			if (is_create) {
				lists.get(addressPosition).setTypeAddress(1);
			} else {
				lists.get(addressPosition).setTypeAddress(0);
			}
			adapter.notifyDataSetChanged();

		}
		if (requestCode == INPUT_CONTENT && resultCode == RESULT_OK && data != null) {
			NotePartModel model = (NotePartModel) data.getSerializableExtra("INPUT_CONTENT");
			// Position 0 is the title part: the returned text becomes its title and the returned
			// colour and font become its title colour and font, while a returned size is stored as
			// its content size.
			if (contentPosition == 0) {
				StringBuffer title = new StringBuffer(model.getContent());
				if (title.length() > 8) {
					title.insert(8, "\n");
				}
				lists.get(contentPosition).setTitle(model.getContent());

				if (!StringUtils.isEmpty(model.getContentColor())) {
					lists.get(contentPosition).setTitleColor(model.getContentColor());
				}
				if (!StringUtils.isEmpty(model.getContentTtf())) {
					lists.get(contentPosition).setTitleTtf(model.getContentTtf());
				}
				if (model.getContentSize() != null) {
					lists.get(contentPosition).setContentSize(model.getContentSize());
				}
			} else {
				// For other parts, colour, font and size are copied only when the answer carries
				// them, so an answer without style keeps the part's current one.
				lists.get(contentPosition).setContent(model.getContent());

				if (!StringUtils.isEmpty(model.getContentColor())) {
					lists.get(contentPosition).setContentColor(model.getContentColor());
				}
				if (!StringUtils.isEmpty(model.getContentTtf())) {
					lists.get(contentPosition).setContentTtf(model.getContentTtf());
				}
				if (model.getContentSize() != null) {
					lists.get(contentPosition).setContentSize(model.getContentSize());
				}

				// The edited part becomes the style source for parts added later and for parts
				// that still have no text.
				lastPartModel = lists.get(contentPosition);
				changeUnEditPartTtf(lastPartModel);
			}
			adapter.notifyDataSetChanged();
		}
		// A picked photo's URI and the camera file both go to the cropper; the camera branch does
		// not require data and uses the stored upload_camera_uri instead.
		if (resultCode == RESULT_OK && requestCode == MEET_UPLOAD_IMG_PHOTO && data != null) {
			corpUploadImg(data.getData());
		} else if (resultCode == RESULT_OK && requestCode == MEET_UPLOAD_IMG_CAMERA) {
			corpUploadImg(upload_camera_uri);
		}
		// The crop output file replaces the selected slot in the part's image list; a part whose
		// image list is null is left unchanged.
		if (requestCode == MEET_UPLOAD_IMG_CROP && resultCode == RESULT_OK) {
			List<String> imgs = lists.get(imgPosition).getImgLists();

			if (imgs != null) {
				imgs.set(imgPartPosition, upload_img_uri.getPath());
				adapter.notifyDataSetChanged();
			}
		}
		// A RESULT_OK from the preview clears the draft and closes this editor, passing RESULT_OK
		// on to its caller.
		if (resultCode == RESULT_OK && requestCode == PERVIEW_NOTE) {
			clearDraft();
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
		// Request code CODE_CITY_SELECT is the publish button's city picker and ends in
		// publishNote(); CHANGE_CITY is the header's and only changes the city.
		if (resultCode == RESULT_OK && (requestCode == Constants.CODE_CITY_SELECT || requestCode == CHANGE_CITY) && data != null) {
			// The header shows the city name when one came back and the country only when the city
			// is empty; cityModel and country are replaced by the answer either way, country even
			// when it is null.
			String city = data.getStringExtra("area");
			String country = data.getStringExtra("chiorfor");
			cityModel = (CityModel) data.getSerializableExtra("cityOrcountry");
			if (city != null && !city.equals("")) {
				homeAddress.setText(city);
			}
			if (country != null && !country.equals("")) {
				if (org.kymjs.kjframe.utils.StringUtils.isEmpty(city)) {
					homeAddress.setText(country);
				}
			}
			this.country = country;

			if (requestCode == Constants.CODE_CITY_SELECT) publishNote();
		}
		// With no publish city picked, the stickers locked for the publish snapshot are unlocked.
		if (resultCode != RESULT_OK && requestCode == Constants.CODE_CITY_SELECT) {
			mStickerView.setLooked(false);
		}
		// The text screen returns an image file path under INPUT_CONTENT; it is loaded and dropped
		// onto the page as a sticker, like downloaded stickers.
		if (resultCode == RESULT_OK && requestCode == ADD_TEXT && data != null) {
			Bitmap bitmap = ImageCompress.getSmallBitmap(data.getStringExtra("INPUT_CONTENT"));
			mStickerView.addSticker(bitmap, scrollView.getScrollY() + screenw / 2);
		}

	}

	/**
	 * 把最后编辑的内容字体和颜色应用到还没有填写内容的模块
	 * 
	 * @param lastPartModel
	 */
	private void changeUnEditPartTtf(NotePartModel lastPartModel) {
		// A part counts as unedited when its content is empty; the title part keeps its text in
		// title, so it is also treated as unedited here.
		for (NotePartModel model : lists) {
			if (StringUtils.isEmpty(model.getContent())) {
				model.setContentTtf(lastPartModel.getContentTtf());
				model.setContentColor(lastPartModel.getContentColor());
			}
		}
	}

	/**
	 * Request codes for the gallery pick, camera capture and crop steps started from selectImgs.
	 */
	private int MEET_UPLOAD_IMG_PHOTO = 301;
	private int MEET_UPLOAD_IMG_CAMERA = 302;
	private int MEET_UPLOAD_IMG_CROP = 303;
	/**
	 * upload_img_uri is where the cropper writes, and upload_camera_uri is where the camera
	 * writes; each is read back when its answer returns.
	 */
	private Uri upload_img_uri;
	private Uri upload_camera_uri;

	/**
	 * Starts the system crop action on the given image with a square output of screenw by screenw,
	 * written to a new file named timestamp_imgPosition.jpeg under Constants.path; the result
	 * returns as MEET_UPLOAD_IMG_CROP.
	 */
	private void corpUploadImg(Uri android_img_uri) {
		String name = CommonUtil.formatDate("yyyyMMddHHmmss");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(android_img_uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1
		if (Build.MANUFACTURER.contains("HUAWEI")) {
			intent.putExtra("aspectX", 9998);
			intent.putExtra("aspectY", 9999);
		} else {
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
		}
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", screenw);
		intent.putExtra("outputY", screenw);
		intent.putExtra("circleCrop", false);
		intent.putExtra("scale", true);
		// With return-data false the bitmap is not put in the result Intent; the picture is read
		// from upload_img_uri instead.
		intent.putExtra("return-data", false);
		upload_img_uri = Uri.fromFile(new File(Constants.path, name + "_" + imgPosition + ".jpeg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, upload_img_uri);
		startActivityForResult(intent, MEET_UPLOAD_IMG_CROP);
	}

	/**
	 * 检测模块数据是否填写完整
	 * 
	 * @return boolean
	 */
	public boolean checkData() {

		// Returns false at the first problem, after showing one toast for it.
		int type;

		// Fewer than three entries means fewer than two parts besides the title; the title plus
		// one part gives size 2 and fails.
		if (lists.size() < 3) {
			PromptManager.showToast(this, "至少选择两个模块!");
			return false;
		}
		for (int i = 0; i < lists.size(); i++) {
			NotePartModel model = lists.get(i);
			type = model.getPartType();

			// Required data by type: 0 needs a title; 1 needs text and image 0; 2 needs images
			// 0-3; 3 needs images 0-1; 4 and 5 need text and images 0-1; 6 to 9 need text and
			// image 0; 10 needs text only. Other types, such as 11 and 12, are not checked.
			switch (type) {
			case 0:
				if (StringUtils.isEmpty(model.getTitle())) {
					PromptManager.showToast(this, "标题不能为空!");
					return false;
				}
				break;
			case 1:
				if (StringUtils.isEmpty(model.getContent())) {
					PromptManager.showToast(this, "内容不能为空!");
					return false;
				}

				// Image lists are indexed directly, so each checked part's list must hold at least
				// as many slots as are tested.
				if (StringUtils.isEmpty(model.getImgLists().get(0))) {
					PromptManager.showToast(this, "请选择图片!");
					return false;
				}

				break;
			case 2:

				List<String> imgs = model.getImgLists();
				for (int j = 0; j < 4; j++) {
					String img = imgs.get(j);
					if (StringUtils.isEmpty(img)) {
						PromptManager.showToast(this, "请选择图片!");
						return false;
					}
				}
				break;
			case 3:
				List<String> imgs3 = model.getImgLists();
				for (int j = 0; j < 2; j++) {
					String img = imgs3.get(j);
					if (StringUtils.isEmpty(img)) {
						PromptManager.showToast(this, "请选择图片!");
						return false;
					}
				}
				break;
			case 4:
				if (StringUtils.isEmpty(model.getContent())) {
					PromptManager.showToast(this, "内容不能为空!");
					return false;
				}

				List<String> imgs4 = model.getImgLists();
				for (int j = 0; j < 2; j++) {
					String img = imgs4.get(j);
					if (StringUtils.isEmpty(img)) {
						PromptManager.showToast(this, "请选择图片!");
						return false;
					}
				}
				break;
			case 5:
				if (StringUtils.isEmpty(model.getContent())) {
					PromptManager.showToast(this, "内容不能为空!");
					return false;
				}

				List<String> imgs5 = model.getImgLists();
				for (int j = 0; j < 2; j++) {
					String img = imgs5.get(j);
					if (StringUtils.isEmpty(img)) {
						PromptManager.showToast(this, "请选择图片!");
						return false;
					}
				}
				break;
			case 6:
				if (StringUtils.isEmpty(model.getContent())) {
					PromptManager.showToast(this, "内容不能为空!");
					return false;
				}

				List<String> imgs6 = model.getImgLists();
				for (int j = 0; j < 1; j++) {
					String img = imgs6.get(j);
					if (StringUtils.isEmpty(img)) {
						PromptManager.showToast(this, "请选择图片!");
						return false;
					}
				}
				break;
			case 7:
				if (StringUtils.isEmpty(model.getContent())) {
					PromptManager.showToast(this, "内容不能为空!");
					return false;
				}

				List<String> imgs7 = model.getImgLists();
				for (int j = 0; j < 1; j++) {
					String img = imgs7.get(j);
					if (StringUtils.isEmpty(img)) {
						PromptManager.showToast(this, "请选择图片!");
						return false;
					}
				}
				break;
			case 8:
				if (StringUtils.isEmpty(model.getContent())) {
					PromptManager.showToast(this, "内容不能为空!");
					return false;
				}

				List<String> imgs8 = model.getImgLists();
				for (int j = 0; j < 1; j++) {
					String img = imgs8.get(j);
					if (StringUtils.isEmpty(img)) {
						PromptManager.showToast(this, "请选择图片!");
						return false;
					}
				}
				break;
			case 9:
				if (StringUtils.isEmpty(model.getContent())) {
					PromptManager.showToast(this, "内容不能为空!");
					return false;
				}

				List<String> imgs9 = model.getImgLists();
				for (int j = 0; j < 1; j++) {
					String img = imgs9.get(j);
					if (StringUtils.isEmpty(img)) {
						PromptManager.showToast(this, "请选择图片!");
						return false;
					}
				}
				break;
			case 10:
				if (StringUtils.isEmpty(model.getContent())) {
					PromptManager.showToast(this, "内容不能为空!");
					return false;
				}
				break;
			}
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The draft is written when a save was chosen or when the editor is left without finishing
		// (Home, app switch) while no stored draft is still on offer.
		if (isSaveDraft || !isFinishing() && (draftOffer == null || !draftOffer.isShowing())) {
			// Back followed by discard clears the draft and finishes with isSaveDraft false, so
			// nothing is written. Home leaves the activity unfinished and writes the draft unless
			// the start-up offer is still open.
			saveDraft();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			DialogCommonConfirm commonConfirm = new DialogCommonConfirm(this, new CommonClick() {

				@Override
				public void onConfirmClick() {
					isSaveDraft = true;
					finish();
				}
			}, new CommonCancelClick() {

				@Override
				public void onConfirmCancelClick() {
					clearDraft();
					finish();
				}
			});
			// The dialog cannot be dismissed with Back, so the user must pick save or discard;
			// returning true keeps the key from closing the activity directly.
			commonConfirm.setCancelable(false);
			commonConfirm.setText("是否保存草稿?");
			commonConfirm.show();
			return true;
		// Home and app switch keys do not reach an activity; onPause saves the draft for them.
		case KeyEvent.KEYCODE_APP_SWITCH:
			isSaveDraft = true;
			break;
		case KeyEvent.KEYCODE_HOME:
			isSaveDraft = true;
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Offers the stored draft through a pop-up: confirming loads it into the editor and cancelling
	 * deletes it; without a draft nothing happens.
	 */
	public void continueEditDraft() {
		if (isExistDraft()) {
			PopCommonConfirm commonConfirm = new PopCommonConfirm(this, new CommonClick() {

				@Override
				public void onConfirmClick() {

					List<NotePartModel> noteDatas = getDraftData();
					lists.clear();
					lists.addAll(noteDatas);
					adapter.notifyDataSetChanged();
				}
			}, new CommonCancelClick() {

				@Override
				public void onConfirmCancelClick() {
					clearDraft();

				}
			});
			commonConfirm.setText("是否保存草稿?");
			commonConfirm.show();
		}
	}

	/**
	 * 读取草稿，恢复草稿中的模板样式并返回模块数据
	 * 
	 * @return List<NotePartModel>
	 */
	private List<NotePartModel> getDraftData() {
		// Call only after isExistDraft is true, since the cached value is cast and used without a
		// check. The template is restored only when the draft carries one; otherwise mbCode and
		// modelStyle keep their current values.
		NoteDraftModel DraftModel = (NoteDraftModel) DataCach.readTagList(KEY_SAVE_NOTE_DRAFT);
		if (DraftModel.getModelStyle() != null) {
			mbCode = DraftModel.getModelStyle().getMbcode();
			modelStyle = DraftModel.getModelStyle();
		}
		return DraftModel.getNoteLists();
	}

	/**
	 * 判断草稿是否存在
	 * 
	 * @return boolean
	 */
	private boolean isExistDraft() {
		// Any non-null value cached under the draft key counts as a draft.
		if (DataCach.readTagList(KEY_SAVE_NOTE_DRAFT) != null) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 把当前编辑的数据保存为草稿
	 */
	public void saveDraft() {

		NoteDraftModel DraftModel = new NoteDraftModel();
		// A style is stored only for a non-default template, which matches the restore in
		// getDraftData.
		if (!mbCode.equals(defaultMbCode)) {
			DraftModel.setModelStyle(modelStyle);
		}
		DraftModel.setNoteLists(lists);
		DataCach.writeCache(DraftModel, KEY_SAVE_NOTE_DRAFT);
	}

	/**
	 * 清除缓存中的草稿数据
	 */
	public void clearDraft() {
		// Called on discard, after a publish or preview ends with RESULT_OK, and when the start-up
		// offer is declined.
		DataCach.clearCache();
	}

	/**
	 * Builds a 52dp floating add button at the bottom centre, raised 100dp. Its menu fans out two
	 * 35dp buttons on a 55dp radius between -30 and 30 degrees: the first adds a part, the second
	 * a text sticker.
	 */
	@SuppressWarnings("deprecation")
	private void initFloat() {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(CommonUtil.dip2px(this, 52),
				CommonUtil.dip2px(this, 52));

		FloatingActionButton.LayoutParams params1;
		params1 = new FloatingActionButton.LayoutParams(CommonUtil.dip2px(this, 52), CommonUtil.dip2px(this, 52));
		FloatingActionButton.LayoutParams params2 = new FloatingActionButton.LayoutParams(-1, -1);

		params1.setMargins(0, 0, 0, CommonUtil.dip2px(this, 100));

		actionButton = new FloatingActionButton.Builder(this)
				.setBackgroundDrawable(R.drawable.icon_add_user_home)
				.setLayoutParams(params1).setPosition(FloatingActionButton.POSITION_BOTTOM_CENTER).build();
		SubActionButton.Builder itemBuilder = new SubActionButton.Builder(this);
		SubActionButton button1 = itemBuilder
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_add_module_account_home)).build();
		SubActionButton button2 = itemBuilder
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_add_text_account_home)).build();

		actionMenu = new FloatingActionMenu.Builder(this)
				.addSubActionView(button1, CommonUtil.dip2px(this, 35), CommonUtil.dip2px(this, 35))
				.addSubActionView(button2, CommonUtil.dip2px(this, 35), CommonUtil.dip2px(this, 35))
				.setRadius(CommonUtil.dip2px(this, 55)).setStartAngle(-30).setEndAngle(30).attachTo(actionButton).build();

		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addTextDrawable();
			}
		});
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Caps the list at 21 entries, the title plus 20 parts; at 21 entries the toast
				// shows instead.
				if (lists.size() < 21) {
					addPart();
				} else {
					PromptManager.showToast(NoteAddActivity.this, "做多添加20张纸!");
				}
			}
		});

	}

	/**
	 * Opens the font screen with a blank part and is_add_text set; its ADD_TEXT answer is an image
	 * path that becomes a sticker.
	 */
	public void addTextDrawable() {
		Intent intent = new Intent(NoteAddActivity.this, NoteFontSelectAct.class);
		intent.putExtra("positionModel", new NotePartModel());
		intent.putExtra("is_add_text", true);
		startActivityForResult(intent, ADD_TEXT);
	}
}
