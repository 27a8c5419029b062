/*
 * Shows a grid of the device's video folders, one cell per folder, and opens that folder's list
 * when a cell is tapped. onCreate wires the share and more-apps buttons, a banner ad and an
 * interstitial ad, then runs one MediaStore query whose cursor backs AlbumAdapter. The adapter and
 * the click listener both move that same cursor to a grid position to read the folder name, so it
 * stays open until onDestroy. Taps are counted in Utils.total_click, and once the count reaches
 * four an interstitial is requested, which shows itself as soon as it loads.
 */
package com.talravel.hdvideoplayer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity {
	Context c;
	int album_column_index;
	/**
	 * Number of folder rows in albumcursor, taken once after the query; it stays 0 if the query
	 * fails.
	 */
	int count;
	GridView albumlist;
	Cursor albumcursor;
	/**
	 * Replaced on every getView call by that cell's folder query, so it holds the cursor of the
	 * cell drawn last.
	 */
	Cursor videocursor;
	int countvideo;
	ImageView iv_moreapp,iv_shareapp;

	static ArrayList<HashMap<String, String>> Festival_List;
	private InterstitialAd mInterstitialAd;

	AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		c = this;

		iv_shareapp = (ImageView) findViewById(R.id.bshareapp);
		iv_moreapp = (ImageView) findViewById(R.id.btnalbumemoreapp);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id));
		// A loaded interstitial is shown at once, so requesting one in loadAds is what puts it on
		// screen.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e("","Ad Load");
				displayInterstitial();
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.e("","Ad fail");
			}
		});
		// The banner is made visible and requested only when a network is available; otherwise the
		// view keeps the visibility set in the layout.
		if (Utils.isNetworkAvailable(c)) {
			mAdView = (AdView) findViewById(R.id.adView);
			mAdView.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.build();
			mAdView.loadAd(adRequest);
		}

		iv_shareapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The shared text is this app's store page, built from the package name and sent
				// as plain text through a chooser.
				String shareBody = " https://play.google.com/store/apps/details?id="+ getPackageName();

				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "HD Video Player");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, ""));

			}

		});
		iv_moreapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
			}
		});

		Festival_List = new ArrayList<HashMap<String, String>>();
		init_phone_video_grid();
	}

	/**
	 * Must run after setContentView because it looks up the grid. If the query throws, including a
	 * null cursor failing on getCount, the error is logged and the grid gets no adapter or click
	 * listener.
	 */
	private void init_phone_video_grid() {
		System.gc();
		try {
			String[] proj = { MediaStore.Images.Media.BUCKET_ID,
					MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
					MediaStore.Images.Media.DATE_TAKEN,
					MediaStore.Video.Media.DATA };
			Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			// The selection smuggles a GROUP BY into the query so each bucket appears once
			albumcursor = getContentResolver().query(uri, proj,
					"1) GROUP BY 1,(2", null, "MAX(datetaken) DESC");
			count = albumcursor.getCount();
			albumlist = (GridView) findViewById(R.id.gridview1);
			albumlist.setAdapter(new AlbumAdapter(getApplicationContext()));

			albumlist.setOnItemClickListener(albumgridlistener);

		} catch (Exception e) {
			Log.e("MainActivity", "Album query failed", e);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The grid reads albumcursor until the screen goes away.
		if (albumcursor != null) {
			albumcursor.close();
		}
	}

	public class AlbumAdapter extends BaseAdapter {
		private Context mContext;

		public AlbumAdapter(Context context) {
			mContext = context;
		}

		/**
		 * The grid shows exactly as many cells as the folder query returned rows.
		 */
		public int getCount() {
			return count;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * For each cell, moves the folder cursor to the position to get the folder name, queries
		 * that folder's videos newest first, and shows a thumbnail of the first one beside the
		 * name.
		 */
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			System.gc();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A recycled cell keeps its views; only its text and image are set again below.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.icon_album_for_video, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			SquareImageView imageView = (SquareImageView) convertView
					.findViewById(R.id.picture);
			album_column_index = albumcursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			albumcursor.moveToPosition(position);
			String albumname = albumcursor.getString(album_column_index);
			String[] projection = { MediaStore.Video.Media._ID,
					MediaStore.Video.Media.DATA,
					MediaStore.Video.Media.DISPLAY_NAME,
					MediaStore.Video.Media.SIZE,
					MediaStore.Video.Media.DURATION,
					MediaStore.Video.Media.DATE_ADDED, };
			// Only videos whose folder has exactly this name match; ".../Camera2/x.mp4" is not
			// in "Camera".
			String[] buckets = { albumname };

			// managedQuery ties this cursor's lifecycle to the activity.
			videocursor = managedQuery(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					projection, MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?",
					buckets, MediaStore.Video.Media.DATE_TAKEN + " DESC");

			countvideo = videocursor.getCount();

			// Row 0 is the newest video by date taken, so each cell shows its folder's most recent
			// clip.
			videocursor.moveToPosition(0);
			imageView.setImageBitmap(ThumbnailUtils
					.createVideoThumbnail(
							videocursor.getString(videocursor
									.getColumnIndex(MediaStore.Video.Media.DATA)),
							MediaStore.Images.Thumbnails.FULL_SCREEN_KIND));
			textView.setText(albumname);

			return convertView;
		}

	}

	private AdapterView.OnItemClickListener albumgridlistener = new AdapterView.OnItemClickListener() {

		// The folder name is handed over in the static Utils.albumname rather than as an intent
		// extra, so it must be set before startActivity.
		public void onItemClick(AdapterView<?> parent, View v, int position,
								long id) {

			// The count goes up before loadAds runs, so the tap that brings it to four is the one
			// that triggers a request.
			Utils.total_click++;
			loadAds();
			album_column_index = albumcursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			albumcursor.moveToPosition(position);
			String albumname = albumcursor.getString(album_column_index);
			Intent i = new Intent(getApplicationContext(),
					Second_List_Video_Activity.class);

			Utils.albumname=albumname;
			startActivity(i);
		}
	};
	/**
	 * Nothing is shown when no ad has finished loading.
	 */
	public void displayInterstitial() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	/**
	 * Example: with the counter at 3, a tap makes it 4, and this resets it to 0 and requests an
	 * interstitial; a tap that leaves it below 4 does nothing here.
	 */
	protected void loadAds()
	{
		if(Utils.total_click >= 4)
		{
			Utils.total_click=0;
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
}
