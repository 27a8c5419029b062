/*
 * Sets up what each Robolectric screen test needs: a fresh media library and temporary storage,
 * and reset Utils counters. It also gives helpers that create videos and walk from the grid to the
 * list and player by taps, plus shared checks on text, thumbnails, ad logs and the share intent.
 */
package com.talravel.hdvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import device.Phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Videos on the device stand-in, and the checks the screens' tests share. */
public abstract class VideoFixture {
	/**
	 * JUnit makes a new folder for each test and deletes it afterwards, so video paths never clash
	 * between tests.
	 */
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Before
	public void setUpPhone() {
		// Registers a new, empty provider, so rows from an earlier test never show.
		Phone.install();
		// These statics outlive a test in the same JVM, so the counters and flags are set back to
		// their starting values.
		Utils.total_click = 0;
		Utils.stopsongstop = 0;
		Utils.unhidealllayout = 0;
		Utils.slideshow = 0;
	}

	/** A video file of width x (width * 3 / 4) pixels in folder, added to the media library. */
	File video(String folder, String name, long dateTaken, int duration, int width) throws Exception {
		File dir = new File(storage.getRoot(), folder);
		dir.mkdirs();
		File file = new File(dir, name);
		// The file is created empty, so its library row records a size of 0.
		file.createNewFile();
		// The height is width * 3 / 4 in integer division; for example, 320 gives 240.
		Phone.addVideo(file, dateTaken, duration, width, width * 3 / 4);
		return file;
	}

	/** The list screen of the first album, reached as a user reaches it. */
	static ListView openFirstAlbum() {
		// Tile 0 is the album that holds the newest video.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((GridView) main.findViewById(R.id.gridview1)).performItemClick(null, 0, 0);
		return (ListView) follow(main, Second_List_Video_Activity.class).findViewById(R.id.videolist);
	}

	/** Taps the row at position of list and returns the player it starts. */
	static Last_VideoView playRow(ListView list, int position) {
		// Passing the row view the adapter builds gives the click listener a real row.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// The list's context is the activity hosting it, and that activity's started intent leads
		// to the player.
		return follow((Activity) list.getContext(), Last_VideoView.class);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static int thumbnailWidth(View view) {
		return ((BitmapDrawable) ((ImageView) view.findViewById(R.id.picture)).getDrawable())
				.getBitmap().getWidth();
	}

	/** The ad stand-ins' logged actions that start with prefix. */
	static List<String> adLogs(String prefix) {
		List<String> logs = new ArrayList<String>();
		// Only the "Ads" tag is read, because that is where the stub ad classes log; messages are
		// then filtered by a prefix such as "banner" or "interstitial".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
			if (item.msg.startsWith(prefix))
				logs.add(item.msg);
		return logs;
	}

	/** The activity that from started last, created from its intent. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next start,
		// and a second follow needs a second start.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// setup runs the new activity from create through to visible, using the captured intent.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static void assertShareChooser(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("HD Video Player", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(" https://play.google.com/store/apps/details?id=com.talravel.hdvideoplayer",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
