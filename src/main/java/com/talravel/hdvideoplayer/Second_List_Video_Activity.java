/*
 * Lists the videos of the album named in Utils.albumname. A tap starts Last_VideoView and passes
 * only the tapped row's index, in the extra "songpostion". The player runs its own query to find
 * the file at that index, so both queries must keep the same filter and order.
 */
package com.talravel.hdvideoplayer;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class Second_List_Video_Activity extends AppCompatActivity {
	ListView videolist;
	Cursor videocursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_list_video_activity);

		// The same filter and DATE_TAKEN DESC order as the player, which indexes this list by
		// position.
		String[] projection = { MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.SIZE,
				MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.DATE_ADDED };
		// Set by the album screen before it starts this one. The selection compares whole folder
		// names for equality.
		String[] selectinwhere = { Utils.albumname };
		// managedQuery ties the cursor to this activity's lifecycle, so nothing here closes it.
		videocursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				projection, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?",
				selectinwhere, MediaStore.Video.Media.DATE_TAKEN + " DESC");

		videolist = (ListView) findViewById(R.id.videolist);
		videolist.setAdapter(new VideoCursorAdapter(this, this,
				R.layout.video_list_item, videocursor));
		videolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
									long id) {
				Intent i = new Intent(getApplicationContext(), Last_VideoView.class);
				i.putExtra("songpostion", position);
				startActivity(i);
			}
		});
	}
}
