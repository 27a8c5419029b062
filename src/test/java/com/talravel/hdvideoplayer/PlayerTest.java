/*
 * Drives the player screen end to end under Robolectric. Each test seeds three Camera videos and
 * opens one through the grid and the list, as a user would. It then calls Phone.prepare to fire
 * the view's prepared listener. The tests cover the starting file, play and pause, next and
 * previous with wrap-around, the seek bar and its one-second ticks, volume, brightness, the zoom
 * sizes, the more dialog's audio and properties, the lock, the bar toggle on tap, battery, back,
 * the track time format and the shared ad counter.
 */
package com.talravel.hdvideoplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import device.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends VideoFixture {
	File newest, middle, oldest;

	/** The player on the row at position of the Camera album, opened from the list and prepared. */
	Last_VideoView play(int position) throws Exception {
		// The list sorts newest taken first, so dates 3000, 2000 and 1000 put c, b and a at rows
		// 0, 1 and 2. Widths 320, 240 and 160 give heights 240, 180 and 120.
		newest = video("Camera", "c.mp4", 3000, 65000, 320);
		middle = video("Camera", "b.mp4", 2000, 65000, 240);
		oldest = video("Camera", "a.mp4", 1000, 65000, 160);
		return open(position);
	}

	static Last_VideoView open(int position) {
		Last_VideoView player = playRow(openFirstAlbum(), position);
		// Phone.prepare stops playback before calling the prepared listener. So when isPlaying is
		// true afterwards, it shows that the player starts the video from that listener.
		Phone.prepare(player.videoView);
		return player;
	}

	static String text(Last_VideoView player, int id) {
		return text(player.getWindow().getDecorView(), id);
	}

	static void click(Last_VideoView player, int id) {
		player.findViewById(id).performClick();
	}

	static void tap(View view) {
		// Only a down event is sent, with no up, so the player must react to touch down rather
		// than to a full click.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	static SeekBar.OnSeekBarChangeListener dragging(SeekBar seekBar) {
		return shadowOf(seekBar).getOnSeekBarChangeListener();
	}

	static int background(Last_VideoView player) {
		// The button's state is read from the drawable resource its background was created from.
		return shadowOf(player.findViewById(R.id.puaseplay).getBackground()).getCreatedFromResId();
	}

	@Test
	public void opensAndPlaysTheListedFile() throws Exception {
		Last_VideoView player = play(1);

		// Row 1 is b.mp4. Its 65000 ms duration sets the seek bar's max and shows as "01:05", and
		// the clock uses 12-hour time.
		assertEquals("b.mp4", text(player, R.id.songname));
		assertEquals(middle.getAbsolutePath(), shadowOf(player.videoView).getVideoPath());
		assertTrue(player.videoView.isPlaying());
		assertEquals(65000, ((SeekBar) player.findViewById(R.id.seekBar1)).getMax());
		assertEquals("01:05", text(player, R.id.end));
		assertTrue(text(player, R.id.time).matches("\\d\\d:\\d\\d [AP]M"));
	}

	@Test
	public void playPauseToggles() throws Exception {
		Last_VideoView player = play(0);
		// Each click flips three things together: playback, the shared pause flag and the button's
		// drawable.
		click(player, R.id.puaseplay);
		assertFalse(player.videoView.isPlaying());
		assertEquals(1, Utils.stopsongstop);
		assertEquals(R.drawable.play, background(player));

		click(player, R.id.puaseplay);
		assertTrue(player.videoView.isPlaying());
		assertEquals(0, Utils.stopsongstop);
		assertEquals(R.drawable.pause, background(player));
	}

	@Test
	public void nextAndPreviousMoveAndWrapAround() throws Exception {
		Last_VideoView player = play(1);
		// From row 1, next goes to row 2, next wraps to row 0, previous wraps back to row 2, and
		// previous goes to row 1. Each switch sets a new path, which must be prepared again before
		// it plays.
		int[] buttons = { R.id.btnnext, R.id.btnnext, R.id.btnprevise, R.id.btnprevise };
		File[] files = { oldest, newest, oldest, middle };
		for (int i = 0; i < buttons.length; i++) {
			click(player, buttons[i]);
			assertEquals(files[i].getName(), text(player, R.id.songname));
			assertEquals(files[i].getAbsolutePath(), shadowOf(player.videoView).getVideoPath());
			Phone.prepare(player.videoView);
			assertTrue(player.videoView.isPlaying());
		}
	}

	@Test
	public void seekBarSeeksTicksAndRestartsAtTheEnd() throws Exception {
		Last_VideoView player = play(0);
		SeekBar seekBar = (SeekBar) player.findViewById(R.id.seekBar1);
		// The third argument, true, marks the change as a user drag, which is what makes the
		// player seek.
		dragging(seekBar).onProgressChanged(seekBar, 30000, true);
		assertEquals(30000, player.videoView.getCurrentPosition());

		// Running the main looper for one second fires the player's periodic update, which copies
		// the position into the bar and the start label.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(30000, seekBar.getProgress());
		assertEquals("00:30", text(player, R.id.start));

		// stopPlayback leaves the video at position 0 and not playing. After the next tick the
		// player must be playing again from 0.
		player.videoView.stopPlayback();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(0, player.videoView.getCurrentPosition());
		assertTrue(player.videoView.isPlaying());
	}

	@Test
	public void shareSendsTheStoreAddress() throws Exception {
		Last_VideoView player = play(0);
		click(player, R.id.btnshare);
		assertShareChooser(player);
	}

	@Test
	public void volumeDialogSetsTheMusicVolume() throws Exception {
		Last_VideoView player = play(0);
		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		// Volume 5 must show as the dialog's starting progress, and the bar's max must be the
		// stream's max.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		click(player, R.id.btnplaervolume);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekBar12);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), seekBar.getMax());
		assertEquals(5, seekBar.getProgress());

		// The volume follows the bar while it is dragged, and releasing the bar closes the dialog.
		dragging(seekBar).onProgressChanged(seekBar, 2, true);
		assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		dragging(seekBar).onStopTrackingTouch(seekBar);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void brightnessDialogWritesTheSettingOnRelease() throws Exception {
		Last_VideoView player = play(0);
		// The setting starts at 100 so the dialog's opening progress can be checked against it.
		Settings.System.putInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
		click(player, R.id.btnplayerbrithness);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekBar12);
		assertEquals(100, seekBar.getProgress());

		// Unlike volume, dragging leaves the system setting unchanged. Only the release writes
		// 200.
		dragging(seekBar).onProgressChanged(seekBar, 200, true);
		assertEquals(100, Settings.System.getInt(player.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS));
		dragging(seekBar).onStopTrackingTouch(seekBar);
		assertEquals(200, Settings.System.getInt(player.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void zoomSizesTheVideoAndRemembersTheChoice() throws Exception {
		Last_VideoView player = play(0);
		DisplayMetrics display = player.getResources().getDisplayMetrics();
		// Choice 0 is the full display and choice 1 a fixed 350 square. Choices 2 to 4 use the
		// display width with heights of 500, 800 and 1500.
		int[][] sizes = { { display.widthPixels, display.heightPixels }, { 350, 350 },
				{ display.widthPixels, 500 }, { display.widthPixels, 800 },
				{ display.widthPixels, 1500 } };
		int checked = 0;
		// The choices run 1, 2, 3, 4 and then 0, so each dialog should have the previous pick
		// checked, starting with 0.
		for (int choice : new int[] { 1, 2, 3, 4, 0 }) {
			click(player, R.id.zoominout);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Select Screen Size", shadowOf(dialog).getTitle().toString());
			assertEquals(checked, dialog.getListView().getCheckedItemPosition());
			shadowOf(dialog).clickOnItem(choice);
			// Running the looper lets the pending layout pass run, so the measured size reflects
			// the choice.
			ShadowLooper.idleMainLooper();
			assertEquals(sizes[choice][0], player.videoView.getMeasuredWidth());
			assertEquals(sizes[choice][1], player.videoView.getMeasuredHeight());
			checked = choice;
		}
	}

	@Test
	public void moreDialogPausesAndSwitchesAudio() throws Exception {
		Last_VideoView player = play(0);
		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		// Picking 1 mutes the music stream and picking 0 unmutes it. Each dialog has the previous
		// pick checked, 0 the first time.
		for (int choice : new int[] { 1, 0 }) {
			click(player, R.id.additionfuncanality);
			// Opening the more dialog pauses the video and sets the shared pause flag.
			assertFalse(player.videoView.isPlaying());
			assertEquals(1, Utils.stopsongstop);
			ShadowDialog.getLatestDialog().findViewById(R.id.btnaudio).performClick();
			AlertDialog tracks = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(1 - choice, tracks.getListView().getCheckedItemPosition());
			shadowOf(tracks).clickOnItem(choice);
			assertEquals(choice == 1, audio.isStreamMute(AudioManager.STREAM_MUSIC));
		}
	}

	@Test
	public void propertiesShowTheFile() throws Exception {
		Last_VideoView player = play(1);
		// The library row was written while the file was empty. So when the dialog shows 1500000
		// bytes as 1.43 MB (1500000 / 1048576 ≈ 1.43), it proves the dialog reads the file itself,
		// as it also does for the modified date.
		try (RandomAccessFile file = new RandomAccessFile(middle, "rw")) {
			file.setLength(1500000);
		}
		middle.setLastModified(new GregorianCalendar(2026, 0, 2, 3, 4, 5).getTimeInMillis());
		click(player, R.id.additionfuncanality);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnpro).performClick();

		LinearLayout details = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("\t\tFile\t\t\t\t\tb.mp4\n\t\tLocation\t\t\t" + middle.getParent()
				+ "\n\t\tSize\t\t\t\t\t1.43 MB\n\t\tDate\t\t\t\t\t01/02/2026 03:04:05",
				((TextView) details.getChildAt(1)).getText().toString());
		// A 240-wide video is 240 * 3 / 4 = 180 high, and 65000 ms gives "01:05".
		assertEquals("\t\tResolution\t\t240*180\n\t\tLength\t\t\t\t01:05",
				((TextView) details.getChildAt(3)).getText().toString());
	}

	@Test
	public void lockKeepsTheBarsHiddenUntilUnlocked() throws Exception {
		Last_VideoView player = play(0);
		View top = player.findViewById(R.id.linearlayouttop);
		View bottom = player.findViewById(R.id.linearlayoutbottm);
		View unlock = player.findViewById(R.id.unsreecnlock);
		// Locking hides both bars and shows only the unlock button. A tap on the video must not
		// bring the bars back.
		click(player, R.id.screenlock);
		assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE),
				Arrays.asList(top.getVisibility(), bottom.getVisibility(), unlock.getVisibility()));
		tap(player.videoView);
		assertEquals(View.GONE, top.getVisibility());

		unlock.performClick();
		assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE),
				Arrays.asList(top.getVisibility(), bottom.getVisibility(), unlock.getVisibility()));
	}

	@Test
	public void tapOnTheVideoTogglesTheBarsAndRefreshesTheClock() throws Exception {
		Last_VideoView player = play(0);
		View top = player.findViewById(R.id.linearlayouttop);
		View bottom = player.findViewById(R.id.linearlayoutbottm);
		((TextView) player.findViewById(R.id.time)).setText("");
		// The bars start shown, so the first tap hides them and the second shows them again.
		tap(player.videoView);
		assertEquals(View.GONE, top.getVisibility());
		assertEquals(View.GONE, bottom.getVisibility());
		assertTrue(text(player, R.id.time).matches("\\d\\d:\\d\\d [AP]M"));

		tap(player.videoView);
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(View.VISIBLE, bottom.getVisibility());
	}

	@Test
	public void batteryLevelShows() throws Exception {
		// A sticky broadcast is kept and delivered to receivers registered later, so it can be
		// sent before the player opens.
		Phone.setBattery(42);
		assertEquals("42%", text(play(0), R.id.bettrycharger));
	}

	@Test
	public void backClosesThePlayer() throws Exception {
		Last_VideoView player = play(0);
		click(player, R.id.btnback);
		assertTrue(player.isFinishing());

		// A second player, reached again through the grid and the list, checks the system back
		// key.
		Last_VideoView other = open(0);
		other.onBackPressed();
		assertTrue(other.isFinishing());
	}

	@Test
	public void trackTimeKeepsMinutesPastAnHour() {
		// Unlike TimeUtils, minutes never roll over into hours: 3725000 ms is 62 min 5 s, which
		// gives "62:05". 600999 ms drops its 999 ms to give "10:00", and false leaves the minutes
		// unpadded.
		assertEquals("01:05", Last_VideoView.getTimeForTrackFormat(65000, true));
		assertEquals("1:05", Last_VideoView.getTimeForTrackFormat(65000, false));
		assertEquals("10:00", Last_VideoView.getTimeForTrackFormat(600999, true));
		assertEquals("62:05", Last_VideoView.getTimeForTrackFormat(3725000, true));
	}

	@Test
	public void adCounterRunsAcrossScreensToEveryFourthClick() throws Exception {
		Last_VideoView player = play(0);
		// Reaching the player has counted one tap.
		assertEquals(1, Utils.total_click);
		click(player, R.id.puaseplay);
		click(player, R.id.puaseplay);
		// The two play/pause clicks make three taps, still short of an interstitial.
		assertTrue(adLogs("interstitial").isEmpty());

		// Next is the fourth tap across the grid and the player, so the counter resets and the
		// interstitial loads and shows.
		click(player, R.id.btnnext);
		assertEquals(0, Utils.total_click);
		assertEquals(Arrays.asList("interstitial load", "interstitial show"), adLogs("interstitial"));
	}
}
