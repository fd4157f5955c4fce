/*
 * Drives SignActivity under Robolectric for each of its three sign types and checks the path it
 * hands back when confirmed. open signs a user into StubBackend and builds the activity with the
 * type extra. Ui.answer answers the request the activity started, and its return value is checked
 * as that request's intent. confirm presses the right-hand button and reads the path from the
 * RESULT_OK intent. The video test runs PoiRecordVideoAct itself and hands its result back by
 * hand. NoFilePaths serves a content URI whose rows carry no path.
 */
package com.zenbeno.lvka.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zenbeno.lvka.R;
import com.zenbeno.lvka.StubBackend;
import com.zenbeno.lvka.Ui;
import com.zenbeno.lvka.ui.activity.SignActivity;
import com.zenbeno.lvka.ui.activity.poi.PoiRecordVideoAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** SignActivity: a photo from the album or the camera, or a recorded video; confirm returns the file. */
@RunWith(RobolectricTestRunner.class)
public class SignPickerTest {

	private SignActivity open(int type) throws Exception {
		// Sign-in comes before setup(), so the whole lifecycle that setup() runs sees a signed-in
		// user.
		StubBackend.signIn("相册主人");
		return Robolectric.buildActivity(SignActivity.class, new Intent().putExtra(SignActivity.KEY_SIGN_TYPE, type))
				.setup().get();
	}

	private String confirm(SignActivity act) throws Exception {
		Ui.click(act, R.id.btn_right);
		ShadowActivity shadow = shadowOf(act);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// Null when the extra is missing; the callers then fail on new File(null) with a
		// NullPointerException rather than on an assertion.
		return shadow.getResultIntent().getStringExtra(SignActivity.KEY_SELECT_FILE_PATH);
	}

	@Test
	public void anAlbumPhotoComesBackAsAFile() throws Exception {
		SignActivity act = open(SignActivity.PHOTO_ALBUM);
		Intent pick = Ui.answer(act, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(Places.file("a.jpg")))));
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertTrue(new File(confirm(act)).isFile());
	}

	@Test
	public void anAlbumPickWithoutAFilePathStaysOnTheScreen() throws Exception {
		Robolectric.buildContentProvider(NoFilePaths.class).create("lvka.test.album");
		SignActivity act = open(SignActivity.PHOTO_ALBUM);
		Ui.answer(act, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://lvka.test.album/images/1")));
		// The activity neither finishes nor sets a result when no path can be found.
		assertFalse(act.isFinishing());
	}

	/** A picture provider, as a documents provider may be, whose rows have no file path column. */
	public static class NoFilePaths extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only an _id column, and the projection is ignored, so a lookup of any path column
			// finds none: getColumnIndex gives -1 and getColumnIndexOrThrow throws.
			MatrixCursor rows = new MatrixCursor(new String[]{"_id"});
			rows.addRow(new Object[]{1});
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aCameraPhotoComesBackAsAFile() throws Exception {
		// Must precede open(): the type is acted on during setup(), which already starts the
		// camera request.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SignActivity act = open(SignActivity.TAKE_PHOTO);
		Intent chooser = Ui.answer(act, Activity.RESULT_OK, new Intent());
		// The capture request comes wrapped in a chooser, so it is read from EXTRA_INTENT.
		Intent capture = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		assertTrue(new File(confirm(act)).isFile());
	}

	@Test
	public void aRecordedVideoComesBackAsItsPath() throws Exception {
		SignActivity act = open(SignActivity.RECORD_VIDEO);
		// For RECORD_VIDEO, setup() itself starts the recorder, so no answer is fed before this.
		ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(PoiRecordVideoAct.class.getName(), started.intent.getComponent().getClassName());

		PoiRecordVideoAct recorder = Robolectric.buildActivity(PoiRecordVideoAct.class, started.intent).setup().get();
		// The same button toggles: the first click starts recording, the second stops it and
		// finishes with RESULT_OK and a data URI.
		recorder.findViewById(R.id.video_record).performClick(); // start
		recorder.findViewById(R.id.video_record).performClick(); // stop
		assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
		Intent video = shadowOf(recorder).getResultIntent();
		assertNotNull(video.getData());
		assertTrue(recorder.isFinishing());

		// Robolectric does not pass the recorder's result to act by itself; receiveResult delivers
		// it for the request that started the recorder.
		shadowOf(act).receiveResult(started.intent, Activity.RESULT_OK, video);
		// Only the path part of the URI is returned, not the URI string.
		assertEquals(video.getData().getPath(), confirm(act));
	}
}
