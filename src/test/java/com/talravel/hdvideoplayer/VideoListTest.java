/*
 * Checks the album's video list: the rows it shows, that a row tap opens the player on that row's
 * file, and the TimeUtils duration format.
 */
package com.talravel.hdvideoplayer;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest extends VideoFixture {
	@Test
	public void rowsShowTheAlbumsVideosNewestFirst() throws Exception {
		// Camera's newest video is dated 3000, later than Movies' 2000, so Camera is the first
		// album, and its rows run newer, then older.
		video("Camera", "older.mp4", 1000, 3725000, 320);
		video("Camera", "newer.mp4", 3000, 65000, 160);
		video("Movies", "other.mp4", 2000, 65000, 200);
		ListView list = openFirstAlbum();

		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("newer.mp4", text(row, R.id.filename));
		// The filesize view holds the formatted duration, 65000 ms as "01:05". The resolution is
		// 160 by 160 * 3 / 4 = 120.
		assertEquals("01:05", text(row, R.id.filesize));
		assertEquals("160*120", text(row, R.id.btnresolution));
		assertEquals(160, thumbnailWidth(row));
		assertEquals("older.mp4", text(list.getAdapter().getView(1, null, list), R.id.filename));
	}

	@Test
	public void rowTapPlaysThatVideo() throws Exception {
		File older = video("Camera", "older.mp4", 1000, 65000, 320);
		video("Camera", "newer.mp4", 3000, 65000, 160);
		// Row 1 is older.mp4, and its position reaches the player as the "songpostion" extra.
		Last_VideoView player = playRow(openFirstAlbum(), 1);
		assertEquals(1, player.getIntent().getIntExtra("songpostion", -1));
		assertEquals("older.mp4", text(player.getWindow().getDecorView(), R.id.songname));
		assertEquals(older.getAbsolutePath(), shadowOf(player.videoView).getVideoPath());
	}

	@Test
	public void durationsFormatAsMinutesThenHours() {
		// Seconds are cut, not rounded, so 59999 ms is "00:59". Hours appear only from 3600000 ms.
		assertEquals("00:59", TimeUtils.toFormattedTime(59999));
		assertEquals("01:05", TimeUtils.toFormattedTime(65000));
		assertEquals("59:59", TimeUtils.toFormattedTime(3599000));
		assertEquals("1:00:00", TimeUtils.toFormattedTime(3600000));
		assertEquals("1:02:05", TimeUtils.toFormattedTime(3725000));
	}
}
