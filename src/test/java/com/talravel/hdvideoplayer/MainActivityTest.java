/*
 * Checks the album grid screen under Robolectric. The grid shows one tile per media folder,
 * ordered by each folder's newest video. A tap stores the album name and opens the list. The tests
 * also cover the log written when the query fails, the share and more-apps intents, the banner's
 * network check, and the interstitial shown on every fourth tap. Each test seeds the media library
 * through VideoFixture.video before the activity is set up.
 */
package com.talravel.hdvideoplayer;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends VideoFixture {
	GridView grid(MainActivity activity) {
		return (GridView) activity.findViewById(R.id.gridview1);
	}

	@Test
	public void albumGridShowsOneTilePerFolderNewestFirst() throws Exception {
		// Camera's newest video is c.mp4 (dated 5000, 240 wide) and Movies' newest is e.mp4 (4000,
		// 200 wide). So Camera comes first, and each tile shows the frame of its album's newest
		// video.
		video("Camera", "a.mp4", 1000, 65000, 320);
		video("Camera", "c.mp4", 5000, 65000, 240);
		video("Camera", "b.mp4", 2000, 65000, 400);
		video("Movies", "d.mp4", 3000, 65000, 160);
		video("Movies", "e.mp4", 4000, 65000, 200);
		GridView grid = grid(Robolectric.setupActivity(MainActivity.class));

		assertEquals(2, grid.getAdapter().getCount());
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("Camera", text(first, R.id.text));
		assertEquals(240, thumbnailWidth(first));
		View second = grid.getAdapter().getView(1, null, grid);
		assertEquals("Movies", text(second, R.id.text));
		assertEquals(200, thumbnailWidth(second));
	}

	@Test
	public void failedAlbumQueryIsLogged() {
		// A null provider for the "media" authority makes the album query fail, and the activity
		// must log that once under its own tag.
		ShadowContentResolver.registerProviderInternal("media", null);
		Robolectric.setupActivity(MainActivity.class);
		assertEquals(1, ShadowLog.getLogsForTag("MainActivity").size());
	}

	@Test
	public void albumTapOpensItsList() throws Exception {
		video("Camera", "old.mp4", 1000, 65000, 320);
		video("Movies", "new.mp4", 2000, 65000, 160);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Movies holds the newest video (2000), so it is tile 0 and position 1 is Camera.
		grid(activity).performItemClick(null, 1, 1);

		assertEquals("Camera", Utils.albumname);
		follow(activity, Second_List_Video_Activity.class);
	}

	@Test
	public void shareAppSendsTheStoreAddress() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.bshareapp).performClick();
		assertShareChooser(activity);
	}

	@Test
	public void moreAppsOpensTheDeveloperPage() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.btnalbumemoreapp).performClick();

		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper",
				view.getDataString());
	}

	@Test
	public void bannerLoadsOnlyWithANetwork() {
		// With no active network the banner stays hidden, and loadAd is never called, because the
		// AdView stub would log each load.
		Phone.setNetwork(false);
		MainActivity offline = Robolectric.setupActivity(MainActivity.class);
		assertEquals(View.GONE, offline.findViewById(R.id.adView).getVisibility());
		assertTrue(adLogs("banner").isEmpty());

		Phone.setNetwork(true);
		MainActivity online = Robolectric.setupActivity(MainActivity.class);
		assertEquals(View.VISIBLE, online.findViewById(R.id.adView).getVisibility());
		assertEquals(1, adLogs("banner").size());
	}

	@Test
	public void everyFourthAlbumTapShowsAnInterstitial() throws Exception {
		video("Camera", "a.mp4", 1000, 65000, 320);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The counter rises 1, 2, 3 with no interstitial. The fourth tap resets it to 0 and logs a
		// load and then a show.
		for (int click = 1; click <= 3; click++) {
			grid(activity).performItemClick(null, 0, 0);
			assertEquals(click, Utils.total_click);
		}
		assertTrue(adLogs("interstitial").isEmpty());

		grid(activity).performItemClick(null, 0, 0);
		assertEquals(0, Utils.total_click);
		assertEquals(Arrays.asList("interstitial load", "interstitial show"), adLogs("interstitial"));
	}
}
