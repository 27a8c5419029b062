/*
 * Fills one list row per video from a cursor: file name, formatted duration, the pixel resolution
 * read from the file itself, and a thumbnail. ResourceCursorAdapter inflates the layout and moves
 * the cursor, so bindView only reads the current row. The constructor ignores its activity
 * argument.
 */
package com.talravel.hdvideoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.provider.MediaStore.Video;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import java.io.IOException;

@SuppressLint("NewApi")
public final class VideoCursorAdapter extends ResourceCursorAdapter {
	VideoCursorAdapter(Second_List_Video_Activity videoActivity, Context context, int layout, Cursor c) {
		super(context, layout, c);
	}

	/**
	 * Column lookups use getColumnIndexOrThrow, so binding throws if the cursor lacks
	 * DISPLAY_NAME, DATA or DURATION.
	 */
	public void bindView(final View view, Context context, Cursor cursor) {

		String fileName = getString(cursor, MediaColumns.DISPLAY_NAME);
		String filedata = getString(cursor, MediaColumns.DATA);

		((TextView) view.findViewById(R.id.filename)).setText(fileName);
		((TextView) view.findViewById(R.id.filesize)).setText(getTime(cursor, Video.VideoColumns.DURATION));

		// The resolution comes from the file's own metadata, not the cursor, and shows as
		// width*height, for example 1920*1080.
		MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
		metaRetriever.setDataSource(filedata);

		((TextView) view.findViewById(R.id.btnresolution)).setText(
				metaRetriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
						+ "*"
						+ metaRetriever
								.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
		try {
			metaRetriever.release();
		} catch (IOException e) {
			// The row's text is already set; nothing more is read from this retriever.
		}

		// Holds the duration of whichever row was bound last, not that of any particular video.
		Utils.videoduration=getTime(cursor, Video.VideoColumns.DURATION);
		SquareImageView iconView = (SquareImageView) view.findViewById(R.id.picture);
		iconView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(filedata,MediaStore.Images.Thumbnails.FULL_SCREEN_KIND));
	}

	private int getInt(final Cursor cursor, final String columnName) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
	}

	private String getString(final Cursor cursor, final String columnName) {
		return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
	}

	/**
	 * DURATION is read as an int and formatted by TimeUtils.toFormattedTime.
	 */
	private String getTime(final Cursor cursor, final String columnName) {
		return TimeUtils.toFormattedTime(getInt(cursor, columnName));
	}
}
