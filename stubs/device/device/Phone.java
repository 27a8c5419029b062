// Stand-in for the phone under Robolectric (stubs/device): its media library and scanner, what
// its decoder tells about a video, the decoder's prepare for a VideoView, battery and network.
package device;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.widget.VideoView;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.mp4parser.boxes.iso14496.part12.TrackHeaderBox;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

public final class Phone {
	private Phone() {
	}

	/** Registers an empty media library; each test starts with one. */
	public static void install() {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
	}

	/** Adds a video: its media library row, and its size, duration and frame for the decoder. */
	public static void addVideo(File file, long dateTaken, int duration, int width, int height) {
		String path = file.getAbsolutePath();
		File folder = file.getAbsoluteFile().getParentFile();
		ContentValues values = new ContentValues();
		values.put("_data", path);
		values.put("_display_name", file.getName());
		values.put("_size", file.length());
		values.put("duration", duration);
		values.put("date_added", dateTaken / 1000);
		values.put("datetaken", dateTaken);
		values.put("bucket_id", folder.getPath().toLowerCase().hashCode());
		values.put("bucket_display_name", folder.getName());
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		ShadowMediaMetadataRetriever.addMetadata(path,
				MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
		ShadowMediaMetadataRetriever.addMetadata(path,
				MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
		ShadowMediaMetadataRetriever.addMetadata(path,
				MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
		ShadowMediaMetadataRetriever.addFrame(path, duration * 1000L / 2,
				Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	/** The media scanner: adds each .mp4 below folder, read from its header. */
	public static void scan(File folder) throws IOException {
		File[] files = folder.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			if (file.isDirectory()) {
				scan(file);
			} else if (file.getName().toLowerCase().endsWith(".mp4")) {
				try (IsoFile isoFile = new IsoFile(file)) {
					MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
					int width = 0, height = 0;
					for (TrackBox track : isoFile.getMovieBox().getBoxes(TrackBox.class)) {
						TrackHeaderBox trackHeader = track.getTrackHeaderBox();
						if (trackHeader.getWidth() > 0) {
							width = (int) trackHeader.getWidth();
							height = (int) trackHeader.getHeight();
						}
					}
					addVideo(file, file.lastModified(),
							(int) (header.getDuration() * 1000 / header.getTimescale()), width, height);
				}
			}
		}
	}

	/**
	 * The decoder's prepare of the view's path: the newly opened file is not playing and at its
	 * start; sets its duration, then calls the view's listener with a player of its size.
	 */
	public static void prepare(VideoView view) {
		ShadowVideoView shadow = shadowOf(view);
		view.stopPlayback();
		view.seekTo(0);
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(shadow.getVideoPath());
		shadow.setDuration(Integer.parseInt(
				retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
		final int width = Integer.parseInt(
				retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
		final int height = Integer.parseInt(
				retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
		// The listener runs at once here, while a real VideoView prepares asynchronously and calls
		// it later.
		shadow.getOnPreparedListener().onPrepared(new MediaPlayer() {
			@Override
			public int getVideoWidth() {
				return width;
			}

			@Override
			public int getVideoHeight() {
				return height;
			}
		});
	}

	public static void setBattery(int level) {
		// The intent carries only the level, while the system's battery broadcast also has scale,
		// status and more.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
	}

	public static void setNetwork(boolean connected) {
		Application application = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) application
				.getSystemService(Application.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}
}
