/*
 * Drives PoiCreateAndSignAct under Robolectric: a place is picked through an AddressCreateAct
 * result, and media is chosen through CameraPop's radio buttons and SignActivity. Publishing is
 * then checked against the "places" and "signs" rows that StubBackend stores. Addresses get a
 * System.nanoTime() suffix, so where() lookups find only the current test's rows. Other tests
 * cover the refusals: no place, no photo, or an addressid the server does not know.
 */
package com.zenbeno.lvka.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.util.CommonUtil;
import com.zenbeno.lvka.util.HttpAPI;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.ui.activity.AddressCreateAct;
import com.zenbeno.lvka.ui.activity.SignActivity;
import com.zenbeno.lvka.ui.activity.VideoActivity;
import com.zenbeno.lvka.ui.activity.poi.PoiCreateAndSignAct;
import com.zenbeno.lvka.ui.activity.poi.PoiDetailActivity;
import com.zenbeno.lvka.wigdet.popupwindow.CameraPop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** PoiCreateAndSignAct: create a place and check in there, a video pick, and what is refused. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

	private PoiCreateAndSignAct open() throws Exception {
		// No extras are passed, so unlike the activity opened from a place's detail, this one
		// starts without an addressid.
		return Robolectric.buildActivity(PoiCreateAndSignAct.class).setup().get();
	}

	/** Picks a place in AddressCreateAct. */
	private void pickPlace(PoiCreateAndSignAct act, String address) throws Exception {
		// Clicking rl_address starts AddressCreateAct for a result. Ui.answer delivers RESULT_OK
		// with is_create false and a PoiAddress at 39.93/116.41, then hands back the started
		// intent. That intent must name AddressCreateAct and carry GET_TYPE 1.
		Ui.click(act, R.id.rl_address);
		PoiAddress place = new PoiAddress();
		place.setCountry("中国");
		place.setCity("北京市");
		place.setAddress(address);
		place.setLat(39.93);
		place.setLng(116.41);
		Intent started = Ui.answer(act, Activity.RESULT_OK, new Intent().putExtra("is_create", false).putExtra("address", place));
		assertEquals(AddressCreateAct.class.getName(), started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("GET_TYPE", 0));
	}

	/** Picks a file through CameraPop (0 album, 1 camera, 2 video) and SignActivity. */
	private Intent pickMedia(PoiCreateAndSignAct act, int radio, String path) throws Exception {
		// Checking a radio button in the shown popup is what starts the pick. The started intent
		// is returned so callers can check its signType.
		Ui.click(act, R.id.select_poi_img);
		((RadioButton) Ui.popup().getContentView().findViewById(radio)).setChecked(true);
		return Ui.answer(act, Activity.RESULT_OK, new Intent().putExtra(SignActivity.KEY_SELECT_FILE_PATH, path));
	}

	/** A picture of one colour, as the album holds it. */
	private static String picture(int color) throws Exception {
		// A 40×30 bitmap of one colour is saved as a JPEG at quality 100, so decoded pixels stay
		// close to the colour. Places.file makes a fresh directory holding a four-byte
		// placeholder; opening it here truncates that placeholder and replaces it with the JPEG.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		String path = Places.file("album.jpg");
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		return path;
	}

	@Test
	public void aReopenedPickerTakesTheSameOptionAgain() throws Exception {
		List<Integer> picked = new ArrayList<Integer>();
		// The callback collects each option number the popup reports.
		CameraPop pop = new CameraPop(open(), picked::add);
		// The same CameraPop is shown twice with the album button checked each time. Both rounds
		// must close the popup and report 0, so the list must end as [0, 0]; a single entry would
		// mean checking the already checked button reported nothing.
		for (int i = 0; i < 2; i++) {
			pop.show();
			((RadioButton) pop.getContentView().findViewById(R.id.photo_album)).setChecked(true);
			assertFalse(pop.isShowing());
		}
		assertEquals(Arrays.asList(0, 0), picked);
	}

	/**
	 * Native graphics mode gives bitmaps real pixels through create, compress and decode, which
	 * the corner colour check at the end needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void createsThePlaceAndChecksInThere() throws Exception {
		String me = StubBackend.signIn("签到者");
		PoiCreateAndSignAct act = open();
		String address = "小咖啡馆" + System.nanoTime();
		pickPlace(act, address);
		GridView grid = (GridView) act.findViewById(R.id.index_hot_address);
		// Grid item 0 sets the new place's type; the stored place must later carry typeitemid
		// 001003.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0); // 咖啡
		Ui.click(act, R.id.select_poi_img);
		((RadioButton) Ui.popup().getContentView().findViewById(R.id.photo_album)).setChecked(true);
		// The album choice starts SignActivity with signType 0. The test builds that activity
		// itself from the started intent.
		Intent started = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(0, started.getIntExtra("signType", -1));
		SignActivity crop = Robolectric.buildActivity(SignActivity.class, started).setup().get();
		// The crop screen receives the URI of a near-white picture of (240, 240, 230), and it
		// shows that picture asynchronously.
		Ui.answer(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture(Color.rgb(240, 240, 230))))));
		ImageView shown = (ImageView) crop.findViewById(R.id.sign_photo);
		StubBackend.await(() -> shown.getDrawable() != null);
		// btn_right sets the crop screen's result, which the test relays to the check-in screen as
		// the answer to the started intent.
		Ui.click(crop, R.id.btn_right);
		shadowOf(act).receiveResult(started, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		((EditText) act.findViewById(R.id.sign_introduction)).setText("拿铁不错");
		Ui.click(act, R.id.rl_publish);

		// Waits for both the stored place and the screen finishing, so the sign and the follow-up
		// navigation are already in place.
		StubBackend.await(() -> !StubBackend.where("places", "address", address).isEmpty() && act.isFinishing());
		JSONObject place = StubBackend.where("places", "address", address).get(0);
		assertEquals("001003", place.getString("typeitemid"));
		JSONObject row = StubBackend.where("signs", "addressid", place.getString("id")).get(0);
		assertEquals(me, row.getString("userid"));
		assertEquals("拿铁不错", row.getString("beizhu"));
		// Type 2 marks a photo sign, the same code Places.sign uses.
		assertEquals(2, row.getIntValue("type"));
		Bitmap stored = BitmapFactory.decodeStream(new URL(HttpAPI.IMAGE + row.getString("hrefpath")).openStream());
		// The uploaded image is fetched from HttpAPI.IMAGE plus hrefpath. The thresholds 224, 224
		// and 214 let each channel fall up to 16 below 240, 240 and 230 to absorb JPEG drift.
		int corner = stored.getPixel(0, 0); // the crop keeps the picture at the square's top left
		assertTrue(Integer.toHexString(corner), Color.red(corner) > 224 && Color.green(corner) > 224 && Color.blue(corner) > 214);
		// After publishing, the detail of the new place is opened with its id as addressid.
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(PoiDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(place.getString("id"), next.getStringExtra("addressid"));
		assertEquals("签到成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPickedVideoPreviewsAndGoesUpAsAVideo() throws Exception {
		StubBackend.signIn("拍客");
		PoiCreateAndSignAct act = open();
		String address = "河边" + System.nanoTime();
		pickPlace(act, address);
		String video = Places.file("v.mp4");
		new File(video.replace(".mp4", ".jpg")).createNewFile(); // its image, as the recorder leaves it
		// The video option gives signType 2 on the pick intent, while the stored sign's type below
		// is 3; these are two separate codes.
		assertEquals(2, pickMedia(act, R.id.video, video).getIntExtra("signType", -1));
		View play = act.findViewById(R.id.select_video_play);
		assertEquals(View.VISIBLE, play.getVisibility());
		// The play button appears once a video is picked. It opens VideoActivity with the local
		// file path as videoUri, and the preview's title is checked as well.
		play.performClick();
		Intent preview = shadowOf(act).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(video, preview.getStringExtra("videoUri"));
		VideoActivity player = Robolectric.buildActivity(VideoActivity.class, preview).setup().get();
		assertEquals("视频预览", ((android.widget.TextView) player.findViewById(R.id.title_tv)).getText().toString());

		Ui.click(act, R.id.rl_publish);
		StubBackend.await(() -> !StubBackend.where("places", "address", address).isEmpty());
		JSONObject place = StubBackend.where("places", "address", address).get(0);
		// The sign row is awaited on its own after the place row, because it can appear later than
		// the place.
		StubBackend.await(() -> !StubBackend.where("signs", "addressid", place.getString("id")).isEmpty());
		JSONObject row = StubBackend.where("signs", "addressid", place.getString("id")).get(0);
		assertEquals(3, row.getIntValue("type"));
		assertTrue(row.getString("hrefpath").endsWith("v.mp4"));
		// CommonUtil.video2img turns the video's hrefpath into its image path. A 200 shows that
		// the image made beside the video reached the server too.
		java.net.HttpURLConnection image = (java.net.HttpURLConnection) new URL(
				HttpAPI.IMAGE + CommonUtil.video2img(row.getString("hrefpath"))).openConnection();
		assertEquals(200, image.getResponseCode());
	}

	@Test
	public void withoutAPlaceOrAPhotoNothingIsSent() throws Exception {
		StubBackend.signIn("急性子");
		PoiCreateAndSignAct act = open();
		// The place is checked first: with neither a place nor a photo, the place toast is shown,
		// and only after a place is picked does the photo toast follow.
		Ui.click(act, R.id.rl_publish);
		assertEquals("请选择创建地点!", ShadowToast.getTextOfLatestToast());
		String address = "空地" + System.nanoTime();
		pickPlace(act, address);
		Ui.click(act, R.id.rl_publish);
		assertEquals("请选择图片!", ShadowToast.getTextOfLatestToast());
		// Awaiting a predicate that is already true polls once, so anything already queued can
		// reach the store before it is checked for absence.
		StubBackend.await(() -> true);
		assertTrue(StubBackend.where("places", "address", address).isEmpty());
	}

	@Test
	public void aPlaceTheServerDoesNotKnowIsRefused() throws Exception {
		StubBackend.signIn("迷路者");
		// The addressid names no stored place; the server refuses the publish with a toast, stores
		// no sign, and the screen stays open.
		Intent intent = new Intent().putExtra("addressid", "no-such-place");
		PoiCreateAndSignAct act = Robolectric.buildActivity(PoiCreateAndSignAct.class, intent).setup().get();
		pickMedia(act, R.id.photo_album, Places.file("x.jpg"));
		Ui.click(act, R.id.rl_publish);
		StubBackend.await(() -> "地点不存在".equals(ShadowToast.getTextOfLatestToast()));
		List<JSONObject> signs = StubBackend.where("signs", "addressid", "no-such-place");
		assertTrue(signs.isEmpty());
		assertFalse(act.isFinishing());
	}
}
