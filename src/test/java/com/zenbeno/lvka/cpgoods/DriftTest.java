/*
 * Robolectric tests cover the drift feature: the city map (FloatPointList), the point form
 * (FloatPointCreateAct), the address search (FloatAddressSearchAct), a point's goods list
 * (FloatDetailListAct) and the goods form (FloatGoodsCreateAct). city() runs before each test,
 * signing a user in and setting a fresh current city, which point() stamps into each seeded
 * gtAddresses row. Sub-activities are played out by hand: a gallery pick followed by a crop, or
 * ModifyInfoActivity, with results fed back through receiveResult. Uploaded images are checked by
 * downloading them and comparing bytes, and asynchronous screens are awaited with
 * StubBackend.await.
 */
package com.zenbeno.lvka.cpgoods;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.entity.poi.PoiAddress;
import com.zenbeno.lvka.ui.activity.facescore.ModifyInfoActivity;
import com.zenbeno.lvka.ui.activity.goodstravel.FloatAddressSearchAct;
import com.zenbeno.lvka.ui.activity.goodstravel.FloatDetailListAct;
import com.zenbeno.lvka.ui.activity.goodstravel.FloatGoodsCreateAct;
import com.zenbeno.lvka.ui.activity.goodstravel.FloatPointCreateAct;
import com.zenbeno.lvka.ui.activity.goodstravel.FloatPointList;
import com.zenbeno.lvka.ui.activity.mine.PersonalInfoActivity;
import com.zenbeno.lvka.util.Constants;
import com.zenbeno.lvka.util.HttpAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import stub.server.Api;
import stub.server.Store;

/** The drift points ("漂流"): the map, creating a point, its goods, posting and deleting goods. */
@RunWith(RobolectricTestRunner.class)
public class DriftTest {

	/**
	 * The id of the user city() signs in; seeded points carry it as userid, and posted goods are
	 * checked against it.
	 */
	private String me;

	@Before
	public void city() {
		me = StubBackend.signIn("阿青");
		// A new city id per test keeps points seeded by earlier tests in the shared store off this
		// test's map, search and form checks.
		Constants.CurrentCity.setId("city" + Cp.nextId());
		Constants.COUNTRY = Constants.CHINA;
		Constants.CITY = "北京市";
	}

	/**
	 * Adds a point in the current city at the given coordinates, with a fixed image path, owned by
	 * the signed-in user, and returns the stored row.
	 */
	private JSONObject point(String address, double lat, double lng) {
		return Cp.add("gtAddresses", Store.row("id", Cp.nextId(), "address", address, "hrefpath", "/upload/system/cp/point.png",
				"lat", lat, "lng", lng, "mapdictId", Constants.CurrentCity.getId(), "country", "中国", "city", "北京市",
				"userid", me, "createtime", System.currentTimeMillis()));
	}

	/**
	 * Adds goods under the point, with the given user as both createUserid and userid, and returns
	 * the stored row.
	 */
	private JSONObject goods(JSONObject point, String userid, String beizhu) {
		return Cp.add("gtGoods", Store.row("id", Cp.nextId(), "addressid", point.getString("id"),
				"createUserid", userid, "userid", userid, "beizhu", beizhu, "hrefpath", "/upload/system/cp/goods.png",
				"createtime", System.currentTimeMillis()));
	}

	/**
	 * Reads the file at HttpAPI.IMAGE plus path in 1 KB chunks until read gives no more bytes, so
	 * tests can compare an upload byte for byte.
	 */
	private static byte[] fetch(String path) throws IOException {
		InputStream in = new URL(HttpAPI.IMAGE + path).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** Picks an image from the gallery through PopSelectImage and the cropper, which writes {@code content}. */
	private static void pickImage(Activity act, int viewId, byte[] content) throws IOException {
		Ui.click(act, viewId);
		Ui.popup().getContentView().findViewById(R.id.select_photos).performClick();
		// Taking the pick intent off the started-for-result queue leaves the crop intent as the
		// next one read.
		Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The URI returned stands for the gallery's chosen image; the form is then expected to
		// start the cropper on it.
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The file the form names as the crop's EXTRA_OUTPUT is written here with the given bytes,
		// as a cropper would, creating its folder first.
		File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		out.getParentFile().mkdirs();
		FileOutputStream stream = new FileOutputStream(out);
		stream.write(content);
		stream.close();
		// The crop result carries no data, so the form must take the image from the output file it
		// named.
		shadowOf(act).receiveResult(crop, Activity.RESULT_OK, null);
	}

	/**
	 * Picks an image from the gallery as {@link #pickImage} does, but the form is recreated while the cropper is
	 * open; the crop's result lands on the new form, which it gives.
	 */
	private static <T extends Activity> T pickImageAcrossRecreate(ActivityController<T> controller, int viewId,
			byte[] content) throws IOException {
		Activity act = controller.get();
		Ui.click(act, viewId);
		Ui.popup().getContentView().findViewById(R.id.select_photos).performClick();
		Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(act).getNextStartedActivityForResult().intent;
		File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		out.getParentFile().mkdirs();
		FileOutputStream stream = new FileOutputStream(out);
		stream.write(content);
		stream.close();
		// The form is recreated between starting the cropper and getting its result, so the result
		// must be handled by an instance that never started the crop.
		controller.recreate();
		shadowOf(controller.get()).receiveResult(crop, Activity.RESULT_OK, null);
		// Callers must use this returned instance; the one passed in through the controller before
		// recreate is gone.
		return controller.get();
	}

	/** Fills one line through ModifyInfoActivity, as started by the form. */
	private static void modify(Activity act, int rowId, String title, String text) {
		Ui.click(act, rowId);
		// The form starts ModifyInfoActivity for a result, and the title extra tells which row is
		// being edited.
		Intent toModify = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(title, toModify.getStringExtra("modify_title"));
		ModifyInfoActivity modify = Robolectric.buildActivity(ModifyInfoActivity.class, toModify).setup().get();
		assertEquals(title, ((TextView) modify.findViewById(R.id.title_tv)).getText().toString());
		((EditText) modify.findViewById(R.id.et_content)).setText(text);
		// ll_right saves the text, so the editor must finish with a result.
		Ui.click(modify, R.id.ll_right);
		assertTrue(modify.isFinishing());
		// The editor's result code and intent are handed to the form by hand.
		shadowOf(act).receiveResult(toModify, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
	}

	/**
	 * Searches only direct children of parent by content description, returning the first match or
	 * null.
	 */
	private static View find(ViewGroup parent, String description) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (description.equals(parent.getChildAt(i).getContentDescription())) {
				return parent.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void theMapShowsTheCitysPointsAndOpensOne() {
		point("鼓楼", 39.94, 116.39);
		JSONObject second = point("后海", 39.93, 116.38);
		FloatPointList act = Robolectric.buildActivity(FloatPointList.class).setup().get();
		ViewGroup map = (ViewGroup) act.findViewById(R.id.mapView);
		// Two points are seeded; the test then expects a child described "1", none described "2",
		// and "1" to show the second point.
		StubBackend.await(() -> find(map, "1") != null);
		assertNull(find(map, "2"));
		find(map, "1").performClick();
		assertEquals("后海", ((TextView) map.findViewById(R.id.tvadrress)).getText().toString());
		map.findViewById(R.id.index_img).performClick();
		Intent next = Ui.next(act);
		assertEquals(FloatDetailListAct.class.getName(), next.getComponent().getClassName());
		assertEquals(second.getString("id"), next.getStringExtra("addressid"));
		assertEquals("后海", next.getStringExtra("addressname"));
		// The 1e-9 tolerance only absorbs floating-point noise in the extra's round trip.
		assertEquals(39.93, next.getDoubleExtra("addressLat", 0), 1e-9);
	}

	@Test
	public void theMapOpensTheCreateForm() {
		FloatPointList act = Robolectric.buildActivity(FloatPointList.class).setup().get();
		Ui.click(act, R.id.float_point_create);
		assertEquals(FloatPointCreateAct.class.getName(), Ui.next(act).getComponent().getClassName());
	}

	/** HttpAPI.saveGtAddress sent both images as "file1", so the point's own image never arrived. */
	@Test
	public void creatingAPointSendsItsFormAndBothImages() throws IOException {
		FloatPointCreateAct act = Robolectric.buildActivity(FloatPointCreateAct.class).setup().get();
		modify(act, R.id.rl_real_name, "真实姓名", "李青");
		modify(act, R.id.rl_phone, "手机号", "13800000000");
		Ui.click(act, R.id.rl_location);
		Intent toSearch = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(FloatAddressSearchAct.class.getName(), toSearch.getComponent().getClassName());
		PoiAddress place = new PoiAddress();
		place.setCountry("中国");
		place.setCity("北京市");
		place.setAddress("景山公园");
		place.setLat(39.925);
		place.setLng(116.397);
		// The search screen's reply is a PoiAddress under poi_address, and the form shows its
		// address in tv_location.
		shadowOf(act).receiveResult(toSearch, Activity.RESULT_OK, new Intent().putExtra("poi_address", place));
		assertEquals("景山公园", ((TextView) act.findViewById(R.id.tv_location)).getText().toString());
		pickImage(act, R.id.float_point_img, "point".getBytes());
		pickImage(act, R.id.float_goods_img, "goods".getBytes());
		((EditText) act.findViewById(R.id.et_introduction)).setText("附近的学生");
		((EditText) act.findViewById(R.id.et_intent)).setText("交换明信片");
		Ui.click(act, R.id.ll_right);
		// Submitting asks for confirmation first; nothing is sent until Cp.confirm answers it.
		Cp.confirm();
		StubBackend.await(() -> "创建成功,等待审核!".equals(Cp.toast()));
		assertTrue(act.isFinishing());

		JSONObject point = StubBackend.find("gtAddresses", "address", "景山公园");
		assertEquals(Constants.CurrentCity.getId(), point.getString("mapdictId"));
		assertEquals("李青", point.getString("realname"));
		assertEquals("13800000000", point.getString("phone"));
		// The point's image and its first goods image are told apart by their distinct bytes, so
		// each must be stored under its own path.
		assertArrayEquals("point".getBytes(), fetch(point.getString("hrefpath")));
		JSONObject first = StubBackend.find("gtGoods", "addressid", point.getString("id"));
		assertEquals("交换明信片", first.getString("beizhu"));
		assertArrayEquals("goods".getBytes(), fetch(first.getString("hrefpath")));
	}

	/** The form recreated while the cropper was open had lost the crop's file and which image it was for. */
	@Test
	public void aPointImageCroppedWhileTheFormWasRecreatedIsKept() throws IOException {
		FloatPointCreateAct act = pickImageAcrossRecreate(Robolectric.buildActivity(FloatPointCreateAct.class).setup(),
				R.id.float_point_img, "point".getBytes());
		// floatPointImgPath is private, so it is read by reflection to prove the cropped file
		// survived the recreate.
		String path = ReflectionHelpers.getField(act, "floatPointImgPath");
		assertArrayEquals("point".getBytes(), Files.readAllBytes(new File(path).toPath()));
	}

	@Test
	public void aPointWithMissingPartsIsRefused() throws IOException {
		FloatPointCreateAct act = Robolectric.buildActivity(FloatPointCreateAct.class).setup().get();
		Ui.click(act, R.id.ll_right);
		Cp.confirm();
		assertEquals("请输入真实姓名!", Cp.toast());
		modify(act, R.id.rl_real_name, "真实姓名", "李青");
		modify(act, R.id.rl_phone, "手机号", "13800000000");
		((EditText) act.findViewById(R.id.et_introduction)).setText("附近的学生");
		((EditText) act.findViewById(R.id.et_intent)).setText("交换明信片");
		pickImage(act, R.id.float_point_img, "point".getBytes());
		Ui.click(act, R.id.ll_right);
		Cp.confirm();
		assertEquals("请选择漂流物品照片!", Cp.toast());
		pickImage(act, R.id.float_goods_img, "goods".getBytes());
		Ui.click(act, R.id.ll_right);
		Cp.confirm();
		assertEquals("请选择漂流地点!", Cp.toast());
		assertTrue(StubBackend.where("gtAddresses", "mapdictId", Constants.CurrentCity.getId()).isEmpty());
	}

	@Test
	public void searchingAnAddressPicksAPlaceOrOpensAnExistingPoint() {
		JSONObject existing = point("天安门广场东侧", 39.90, 116.40);
		FloatAddressSearchAct act = Robolectric.buildActivity(FloatAddressSearchAct.class).setup().get();
		EditText input = (EditText) act.findViewById(R.id.address_input);
		input.setText("天安门");
		// Pressing Enter in the input starts both searches: map places and existing drift points.
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ListView places = (ListView) act.findViewById(R.id.address_select_list_gaode);
		ListView points = (ListView) act.findViewById(R.id.address_select_list_plat);
		// Both lists fill from separate replies, so the wait covers both, with exactly one point
		// matching the seeded address.
		StubBackend.await(() -> places.getAdapter().getCount() > 0 && points.getAdapter() != null
				&& points.getAdapter().getCount() == 1);

		// A tap on an existing point opens its goods list rather than returning a place.
		points.performItemClick(points.getAdapter().getView(0, null, points), 0, 0);
		Intent detail = Ui.next(act);
		assertEquals(FloatDetailListAct.class.getName(), detail.getComponent().getClassName());
		assertEquals(existing.getString("id"), detail.getStringExtra("addressid"));

		PoiAddress first = (PoiAddress) places.getAdapter().getItem(0);
		places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
		// A tap on a map place finishes the search with RESULT_OK and that place as poi_address.
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		PoiAddress picked = (PoiAddress) shadowOf(act).getResultIntent().getSerializableExtra("poi_address");
		assertEquals(first.getAddress(), picked.getAddress());
		assertTrue(picked.getAddress().contains("天安门"));
	}

	/** A pull that searched nothing (input empty, or the last page already shown) left its spinner turning. */
	@Test
	public void aPullThatSearchesNothingStillEnds() {
		FloatAddressSearchAct act = Robolectric.buildActivity(FloatAddressSearchAct.class).setup().get();
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) act.findViewById(R.id.index_scorll);
		// Refreshing is cleared before each pull so isRefreshing afterwards reflects only that
		// pull.
		scroll.setRefreshing(false);
		Ui.pullDown(scroll);
		assertEquals("输入内容不能为空!", Cp.toast());
		assertFalse(scroll.isRefreshing());

		EditText input = (EditText) act.findViewById(R.id.address_input);
		input.setText("天安门");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ListView places = (ListView) act.findViewById(R.id.address_select_list_gaode);
		StubBackend.await(() -> places.getAdapter().getCount() > 0);
		scroll.setRefreshing(false);
		Ui.pullUp(scroll);
		// The main looper is run two seconds ahead so any delayed completion of the pull has
		// happened before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(scroll.isRefreshing());
	}

	/** A second platform search answered 101 kept the old rows, whose taps then read the new reply's missing data. */
	@Test
	public void aRefusedSecondSearchEmptiesThePointRows() {
		point("天安门广场东侧", 39.90, 116.40);
		FloatAddressSearchAct act = Robolectric.buildActivity(FloatAddressSearchAct.class).setup().get();
		EditText input = (EditText) act.findViewById(R.id.address_input);
		input.setText("天安门");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ListView points = (ListView) act.findViewById(R.id.address_select_list_plat);
		StubBackend.await(() -> points.getAdapter() != null && points.getAdapter().getCount() == 1);
		// During the block, the point search is answered with code 101; settle waits for that
		// reply before the rows are checked.
		StubBackend.answering("app/activity/gt/getGtAddressList.do", Api.fail("101", "没有找到漂流点"), () -> {
			input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			StubBackend.settle();
		});
		// A null adapter or an empty one both count as the rows being cleared.
		assertTrue(points.getAdapter() == null || points.getAdapter().getCount() == 0);
	}

	private FloatDetailListAct detail(JSONObject point) {
		// FloatDetailListAct reads the point's id, name and coordinates from these four extras.
		Intent intent = new Intent().putExtra("addressid", point.getString("id"))
				.putExtra("addressname", point.getString("address"))
				.putExtra("addressLat", point.getDoubleValue("lat")).putExtra("addressLng", point.getDoubleValue("lng"));
		return Robolectric.buildActivity(FloatDetailListAct.class, intent).setup().get();
	}

	private static ListView goodsList(Activity act) {
		return ((PullToRefreshListView) act.findViewById(R.id.float_list)).getRefreshableView();
	}

	/** The row of goods {@code index} (0 the newest), as the adapter makes it. */
	private static View row(ListView list, int index) {
		// Goods rows come after any header views, so the header count is added; index 0 is the
		// newest goods.
		int position = list.getHeaderViewsCount() + index;
		return list.getAdapter().getView(position, null, list);
	}

	private static void awaitRows(ListView list, int goods) {
		// The adapter's count is the goods, one more cell for adding, and the headers and footers;
		// e.g. 2 goods, one header and no footer give 4.
		StubBackend.await(() -> list.getAdapter().getCount()
				== goods + 1 + list.getHeaderViewsCount() + list.getFooterViewsCount());
	}

	@Test
	public void aPointListsItsGoods() {
		JSONObject point = point("鼓楼", 39.94, 116.39);
		goods(point, StubBackend.userId("阿山"), "旧书一本");
		goods(point, me, "一张明信片");
		FloatDetailListAct act = detail(point);
		assertEquals("鼓楼漂流点", ((TextView) act.findViewById(R.id.title_tv)).getText().toString());
		ListView list = goodsList(act);
		awaitRows(list, 2);
		// The goods posted second is listed first, with its poster's nickname.
		assertEquals("一张明信片", ((TextView) row(list, 0).findViewById(R.id.introduction)).getText().toString());
		assertEquals("阿青", ((TextView) row(list, 0).findViewById(R.id.nickname)).getText().toString());
		assertEquals("旧书一本", ((TextView) row(list, 1).findViewById(R.id.introduction)).getText().toString());
	}

	@Test
	public void navigationOpensARouteToThePoint() {
		FloatDetailListAct act = detail(point("鼓楼", 39.94, 116.39));
		// The navigation button starts an ACTION_VIEW whose data holds the point's latitude.
		Ui.click(act, R.id.sign_detail_collect);
		Intent route = Ui.next(act);
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		assertTrue(route.getDataString(), route.getDataString().contains("39.94"));
	}

	@Test
	public void theRulesShowInAPopup() {
		FloatDetailListAct act = detail(point("鼓楼", 39.94, 116.39));
		Ui.click(act, R.id.sign_detail_share);
		assertEquals("漂流玩法详情", Cp.popupText(R.id.poi_title));
	}

	@Test
	public void theGroupIsForThoseWhoPostedThere() {
		JSONObject point = point("鼓楼", 39.94, 116.39);
		FloatDetailListAct act = detail(point);
		Ui.click(act, R.id.goods_group);
		// Before the user has posted at this point, entering the group only shows a refusal toast.
		StubBackend.await(() -> "您还没有在该漂流点发布漂流,不能进入群聊".equals(Cp.toast()));

		// Goods are seeded straight into the store without reloading the screen, so the second
		// click must check posting afresh.
		goods(point, me, "一张明信片");
		Ui.click(act, R.id.goods_group);
		StubBackend.await(() -> shadowOf(act).peekNextStartedActivity() != null);
		Uri chat = Ui.next(act).getData();
		assertEquals("/conversation/group", chat.getPath());
		// The group chat id is "gt" followed by the point id, and its title is the point's name
		// plus a suffix.
		assertEquals("gt" + point.getString("id"), chat.getQueryParameter("targetId"));
		assertEquals("鼓楼漂流群", chat.getQueryParameter("title"));
	}

	@Test
	public void theAddCellPostsGoods() throws IOException {
		JSONObject point = point("鼓楼", 39.94, 116.39);
		FloatDetailListAct act = detail(point);
		ListView list = goodsList(act);
		awaitRows(list, 0);
		// With no goods, row 0 is the add cell, and its image opens the goods form for this point.
		row(list, 0).findViewById(R.id.float_img).performClick();
		Intent toCreate = Ui.next(act);
		assertEquals(FloatGoodsCreateAct.class.getName(), toCreate.getComponent().getClassName());
		assertEquals(point.getString("id"), toCreate.getStringExtra("addressid"));

		FloatGoodsCreateAct create = Robolectric.buildActivity(FloatGoodsCreateAct.class, toCreate).setup().get();
		pickImage(create, R.id.float_goods_img, "book".getBytes());
		((EditText) create.findViewById(R.id.et_intent)).setText("旧书一本");
		Ui.click(create, R.id.ll_right);
		// The goods form also asks for confirmation before posting.
		Cp.confirm();
		StubBackend.await(() -> "创建成功!".equals(Cp.toast()));
		assertTrue(create.isFinishing());
		JSONObject posted = StubBackend.find("gtGoods", "addressid", point.getString("id"));
		assertEquals(me, posted.getString("createUserid"));
		assertEquals("旧书一本", posted.getString("beizhu"));
		assertArrayEquals("book".getBytes(), fetch(posted.getString("hrefpath")));
	}

	/** The form recreated while the cropper was open had lost the crop's file and crashed on its result. */
	@Test
	public void goodsCroppedWhileTheFormWasRecreatedArePosted() throws IOException {
		JSONObject point = point("鼓楼", 39.94, 116.39);
		Intent intent = new Intent().putExtra("addressid", point.getString("id"));
		FloatGoodsCreateAct create = pickImageAcrossRecreate(Robolectric.buildActivity(FloatGoodsCreateAct.class, intent)
				.setup(), R.id.float_goods_img, "book".getBytes());
		((EditText) create.findViewById(R.id.et_intent)).setText("旧书一本");
		Ui.click(create, R.id.ll_right);
		Cp.confirm();
		StubBackend.await(() -> "创建成功!".equals(Cp.toast()));
		JSONObject posted = StubBackend.find("gtGoods", "addressid", point.getString("id"));
		assertArrayEquals("book".getBytes(), fetch(posted.getString("hrefpath")));
	}

	@Test
	public void goodsWithoutTextOrImageAreRefused() throws IOException {
		Intent intent = new Intent().putExtra("addressid", point("鼓楼", 39.94, 116.39).getString("id"));
		// The text is checked before the image, and neither failed submit may store goods.
		FloatGoodsCreateAct create = Robolectric.buildActivity(FloatGoodsCreateAct.class, intent).setup().get();
		Ui.click(create, R.id.ll_right);
		Cp.confirm();
		assertEquals("请输入创建初衷!", Cp.toast());
		((EditText) create.findViewById(R.id.et_intent)).setText("旧书一本");
		Ui.click(create, R.id.ll_right);
		Cp.confirm();
		assertEquals("请选择图片!", Cp.toast());
		assertTrue(StubBackend.where("gtGoods", "userid", me).isEmpty());
	}

	@Test
	public void onlyOnesOwnGoodsCanBeDeleted() {
		JSONObject point = point("鼓楼", 39.94, 116.39);
		JSONObject theirs = goods(point, StubBackend.userId("阿山"), "旧书一本");
		JSONObject mine = goods(point, me, "一张明信片");
		FloatDetailListAct act = detail(point);
		ListView list = goodsList(act);
		awaitRows(list, 2);
		// Row 1 is the other user's older goods, whose delete icon must be hidden.
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.icon_delete).getVisibility());
		View own = row(list, 0).findViewById(R.id.icon_delete);
		assertEquals(View.VISIBLE, own.getVisibility());
		own.performClick();
		// The own row is deleted straight from the icon, with no confirmation, and the store is
		// polled until the row is gone.
		StubBackend.await(() -> StubBackend.find("gtGoods", "id", mine.getString("id")) == null);
		StubBackend.await(() -> Ui.popup() != null && "您的删除请求已发送\n请您耐心等待!".equals(Cp.popupText(R.id.toast_content)));

		// the stand-in refuses another's goods as well
		String[] answer = new String[1];
		// The delete request is sent directly, without the screen, to check that the backend
		// itself refuses someone else's goods with code 101.
		HttpAPI.deleteGtGoods(theirs.getString("id"), new org.kymjs.kjframe.http.HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				// A one-slot array lets the callback hand its reply back to the polling lambda.
				answer[0] = t;
			}
		});
		StubBackend.await(() -> answer[0] != null);
		assertEquals("101", JSONObject.parseObject(answer[0]).getString("code"));
		assertTrue(StubBackend.find("gtGoods", "id", theirs.getString("id")) != null);
	}

	@Test
	public void deletingThePointsLastGoodsEmptiesTheList() {
		JSONObject point = point("鼓楼", 39.94, 116.39);
		JSONObject mine = goods(point, me, "一张明信片");
		FloatDetailListAct act = detail(point);
		ListView list = goodsList(act);
		awaitRows(list, 1);
		row(list, 0).findViewById(R.id.icon_delete).performClick();
		StubBackend.await(() -> StubBackend.find("gtGoods", "id", mine.getString("id")) == null);
		// Pulling down reloads the list, which should drop to the add cell alone.
		Ui.pullDown(act.findViewById(R.id.float_list));
		awaitRows(list, 0);
	}

	@Test
	public void theAvatarOpensThePostersPage() {
		JSONObject point = point("鼓楼", 39.94, 116.39);
		String poster = StubBackend.userId("阿山");
		goods(point, poster, "旧书一本");
		FloatDetailListAct act = detail(point);
		ListView list = goodsList(act);
		awaitRows(list, 1);
		// The avatar opens the poster's page, keyed by PersonalInfoActivity.USER_KEY.
		row(list, 0).findViewById(R.id.user_head_img).performClick();
		Intent next = Ui.next(act);
		assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(poster, next.getStringExtra(PersonalInfoActivity.USER_KEY));
	}

	@Test
	public void theBigImageCanBeSaved() throws IOException {
		JSONObject point = point("鼓楼", 39.94, 116.39);
		goods(point, me, "一张明信片");
		FloatDetailListAct act = detail(point);
		ListView list = goodsList(act);
		awaitRows(list, 1);
		// On a goods row, unlike the add cell, the image opens a dialog with the large image.
		row(list, 0).findViewById(R.id.float_img).performClick();
		Dialog big = ShadowDialog.getLatestDialog();
		assertTrue(big.isShowing());
		// A long press on the large image asks whether to save it; the positive button saves it
		// under Constants.LKFile with a name starting "lvka".
		big.findViewById(R.id.img).performLongClick();
		AlertDialog save = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("保存图片", shadowOf(save).getMessage().toString());
		save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StubBackend.await(() -> "保存成功".equals(Cp.toast()));
		File[] saved = new File(Constants.LKFile).listFiles((dir, name) -> name.startsWith("lvka"));
		assertTrue(saved != null && saved.length > 0);
	}

	@Test
	public void theRemarkShowsInAPopup() {
		JSONObject point = point("鼓楼", 39.94, 116.39);
		goods(point, StubBackend.userId("阿山"), "旧书一本, 谁想要就来拿");
		FloatDetailListAct act = detail(point);
		ListView list = goodsList(act);
		awaitRows(list, 1);
		// Tapping the remark shows the full text in a popup titled with the poster's nickname.
		row(list, 0).findViewById(R.id.introduction).performClick();
		assertEquals("旧书一本, 谁想要就来拿", Cp.popupText(R.id.poi_detail_text));
		assertEquals("阿山", Cp.popupText(R.id.poi_title));
	}
}
