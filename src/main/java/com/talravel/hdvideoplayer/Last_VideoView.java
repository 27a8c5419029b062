/*
 * Plays the videos of one MediaStore folder, the one whose bucket name equals Utils.albumname,
 * newest first, starting at the row index passed in the "songpostion" extra. A single cursor and
 * the currentpostion index drive next and previous, wrapping at both ends. Each switch stores the
 * path in videoPlayerState, installs a prepared listener and then calls setVideoPath. A runnable
 * posted on the seek bar once a second refreshes progress and elapsed time, and replays the video
 * from the start when it stops unless Utils.stopsongstop is 1. Volume, brightness, zoom, audio
 * mute, properties and screen lock work through dialogs or by toggling the top and bottom bars,
 * and most handlers count a click toward the interstitial ad that loadAds requests on every fourth
 * click.
 */
package com.talravel.hdvideoplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The anonymous listeners built in onCreate share their state through the fields below, so a value
 * set by one handler, such as currentpostion or videowidth, is what the others read next.
 */
public class Last_VideoView extends AppCompatActivity {

	/**
	 * Custom view whose setFixedVideoSize is used by call() and by the zoom handlers to size the
	 * picture.
	 */
	CustomVideoView videoView;

	ImageButton btnbackword, btnforword, btnpuaseplay, btnnext, btnprevise,
			btnaudiotrack, btnshare, btnplaervolume, btnplayerbrithness,
			btnback, btnzoominout, addfuncality, screenlock, unscreenlock;
	TextView bettery;
	private BroadcastReceiver mBatInfoReceiver;
	Cursor videocursor;
	/**
	 * Kept as fields so the seek bar listeners inside each dialog can dismiss their own dialog
	 * when the drag ends.
	 */
	AlertDialog alertDialogvolume, alertDialogbrithness;
	TextView songname;

	/**
	 * Holds the path of the video to play; every setVideoPath call in this class reads it from
	 * here.
	 */
	private VideoPlayerState videoPlayerState;
	private AudioManager audio;
	LayoutInflater inflater;
	View view;
	String mFilename;
	SeekBar seekbarvideo;

	/**
	 * postion is the item last picked in the audio track dialog (0 for the track, 1 for Disable)
	 * and is used to pre-check that item when the dialog reopens.
	 */
	public int postion, lockpostion, toolspostion;
	int zoominoutpostion;
	/**
	 * currentpostion is the cursor row of the playing video and stays within 0 to videosongcount -
	 * 1; brightness holds the last brightness seek bar value until it is written on release.
	 */
	int videosongcount, brightness, currentpostion;
	TextView time, titlename;
	/**
	 * Both are set to 5000 ms in onCreate.
	 */
	private int seekForwardTime, seekBackwardTime;
	LinearLayout rotationlayout, bottumlaout, linearlayouttop, unlock;
	View volumelayout;
	TextView textViewLeft, textViewRight;
	/**
	 * Filled in by each prepared listener from the MediaPlayer and shown in the properties dialog.
	 */
	int videowidth, videoheight;

	/**
	 * Posted on seekbarvideo with a one-second delay; it reposts itself while the video plays.
	 */
	private Runnable onEverySecond;

	ImageButton rotationscreen;

	/** Interstitial ad shown on the player. */
	private InterstitialAd mInterstitialAd;

	int loopsong;

	/**
	 * Formats milliseconds as minutes and seconds without wrapping into hours. With 125000 ms, min
	 * is 2 and sec is 5, giving "02:05" when the flag is true and "2:05" when it is false; 3725000
	 * ms gives "62:05".
	 */
	public static String getTimeForTrackFormat(int timeInMills,
			boolean display2DigitsInMinsSection) {
		String time = "";
		int min = timeInMills / 1000 / 60;
		int sec = timeInMills / 1000 % 60;

		if (display2DigitsInMinsSection && min < 10)
			time = "0";
		time += min + ":";
		if (sec < 10)
			time += "0" + sec;
		else
			time += sec;
		return time;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.last_video_activity);

		// set all the intial value of the videoplayer activity
		toolspostion = -1;
		lockpostion = -1;
		zoominoutpostion = 0;
		loopsong = -1;

		// call the Battery info
		mBatInfoReceiver = new BatteryInfoReceiver();
		videoPlayerState = new VideoPlayerState();
		seekForwardTime = 5000; // 5000 milliseconds
		seekBackwardTime = 5000; // 5000 milliseconds
		onEverySecond = new EverySecondRunnable();
		setContentView(R.layout.last_video_activity);
		bottumlaout = (LinearLayout) findViewById(R.id.linearlayoutbottm);
		linearlayouttop = (LinearLayout) findViewById(R.id.linearlayouttop);
		screenlock = (ImageButton) findViewById(R.id.screenlock);
		// The launching intent must carry extras; getInt returns 0 when the "songpostion" key is
		// absent, which selects the first video.
		currentpostion = getIntent().getExtras().getInt("songpostion");

		// get the viodelist by using mediastore

		String[] videocolum = { MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,
				MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED };
		// Matches the videos whose folder is named Utils.albumname.
		String[] selectinwhere = { Utils.albumname };
		// Selects videos whose bucket display name equals Utils.albumname, sorted by DATE_TAKEN
		// descending, so row 0 is the most recently taken. managedQuery ties the cursor's life to
		// this activity.
		videocursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				videocolum, MediaStore.Video.Media.BUCKET_DISPLAY_NAME
						+ " = ?", selectinwhere, MediaStore.Video.Media.DATE_TAKEN + " DESC");
		// Used as the upper bound for next and previous, and for wrapping between the last and
		// first row.
		videosongcount = videocursor.getCount();
		int datacolumn = videocursor.getColumnIndex(MediaStore.Video.Media.DATA);
		// currentpostion must be a valid row; moveToPosition returns false for an out-of-range
		// index and the cursor is then not on a row for getString.
		videocursor.moveToPosition(currentpostion);
		mFilename = videocursor.getString(datacolumn);
		videoPlayerState.setFilename(mFilename);
		seekbarvideo = (SeekBar) findViewById(R.id.seekBar1);
		songname = (TextView) findViewById(R.id.songname);
		btnzoominout = (ImageButton) findViewById(R.id.zoominout);
		// The title shown is the last part of the file path, not the DISPLAY_NAME column.
		songname.setText(new File(mFilename).getName());
		unscreenlock = (ImageButton) findViewById(R.id.unsreecnlock);
		videoView = (CustomVideoView) findViewById(R.id.video_view);
		// Sizes the video view from the display and Utils.rotationscreen; videoView must already
		// be looked up here.
		call();

		btnpuaseplay = (ImageButton) findViewById(R.id.puaseplay);
		btnnext = (ImageButton) findViewById(R.id.btnnext);
		btnprevise = (ImageButton) findViewById(R.id.btnprevise);
		// Looked up before the receiver is registered, because the battery broadcast is sticky, so
		// it is delivered soon after registration and onReceive writes into this view.
		bettery = (TextView) findViewById(R.id.bettrycharger);
		// register Battery receiver
		registerReceiver(this.mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		btnshare = (ImageButton) findViewById(R.id.btnshare);
		btnplaervolume = (ImageButton) findViewById(R.id.btnplaervolume);
		btnplayerbrithness = (ImageButton) findViewById(R.id.btnplayerbrithness);

		// create and load add on videoplayer activity
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.ad_unit_id));
		// The ad is shown as soon as a load completes, so any load started by loadAds ends in an
		// interstitial on screen.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e("", "Ad Load");
				displayInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Code to be executed when an ad request fails.
				Log.e("", "Ad fail");
			}
		});

		// Bottom layout visiblity
		bottumlaout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bottumlaout.setVisibility(View.VISIBLE);
			}
		});

		// Top layout Visiblity
		linearlayouttop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				linearlayouttop.setVisibility(View.VISIBLE);
			}
		});

		// here is the Video Play And puase option
		btnpuaseplay.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Counts toward the ad threshold before toggling playback.
				++Utils.total_click;
				loadAds();
				// check for already playing
				if (videoView.isPlaying()) {
					if (videoView != null) {
						// Setting 1 stops EverySecondRunnable from restarting the video while it
						// is paused by the user.
						Utils.stopsongstop = 1;
						videoView.pause();
						// Changing button image to play button
						seekbarvideo.postDelayed(onEverySecond, 1000);
						btnpuaseplay.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.play));
					}
				} else {
					// Resume song
					if (videoView != null) {
						// Setting 0 lets EverySecondRunnable replay the video from the start once
						// it stops.
						Utils.stopsongstop = 0;
						videoView.start();
						// Changing button image to pause button
						seekbarvideo.postDelayed(onEverySecond, 1000);
						btnpuaseplay.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.pause));
					}
				}
			}
		});


		btnnext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				++Utils.total_click;
				loadAds();

				// check if next song is there or not
				if (currentpostion < videosongcount - 1) {
					int datacolumn = videocursor
							.getColumnIndex(MediaStore.Video.Media.DATA);
					videocursor.moveToPosition(currentpostion + 1);
					String mfilename = videocursor.getString(datacolumn);
					videoPlayerState.setFilename(mfilename);
					songname.setText(new File(mfilename).getName());

					// Replaces the prepared listener installed at the end of onCreate; it must be
					// set before setVideoPath so the prepare callback is not missed.
					videoView
							.setOnPreparedListener(new OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									videowidth = mp.getVideoWidth();
									videoheight = mp.getVideoHeight();
									// check for already playing
									if (videoView.isPlaying()) {
										videoView.pause();
									} else {
										// when song is paused
										videoView.start();
									}
									// Reapplies the base size from call(), so a zoom picked for
									// the previous video is not kept.
									call();
									// The seek bar range is the duration in milliseconds, so its
									// progress can be passed straight to seekTo.
									seekbarvideo.setMax(videoView.getDuration());
									textViewRight.setText(getTimeForTrackFormat(
											videoView.getDuration(), true));
									seekbarvideo.postDelayed(onEverySecond, 1000);
								}
							});
					// Preparation runs asynchronously; currentpostion is updated right after,
					// before onPrepared fires.
					videoView.setVideoPath(videoPlayerState.getFilename());
					++currentpostion;
				} else {
					int datacolumn = videocursor
							.getColumnIndex(MediaStore.Video.Media.DATA);
					videocursor.moveToPosition(0);
					String mfilename = videocursor.getString(datacolumn);
					videoPlayerState.setFilename(mfilename);
					songname.setText(new File(mfilename).getName());

					videoView
							.setOnPreparedListener(new OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									videowidth = mp.getVideoWidth();
									videoheight = mp.getVideoHeight();
									// check for already playing
									if (videoView.isPlaying()) {
										videoView.pause();
									} else {
										// when song is paused
										videoView.start();
									}
									call();
									seekbarvideo.setMax(videoView.getDuration());
									textViewRight.setText(getTimeForTrackFormat(
											videoView.getDuration(), true));
									seekbarvideo.postDelayed(onEverySecond, 1000);
								}
							});
					videoView.setVideoPath(videoPlayerState.getFilename());
					currentpostion = 0;
				}
			}
		});

		btnprevise.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				++Utils.total_click;
				loadAds();
				// check if previous song is there
				if (currentpostion > 0) {
					int datacolumn = videocursor
							.getColumnIndex(MediaStore.Video.Media.DATA);
					videocursor.moveToPosition(currentpostion - 1);
					String mfilename = videocursor.getString(datacolumn);
					videoPlayerState.setFilename(mfilename);
					videoView
							.setOnPreparedListener(new OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									videowidth = mp.getVideoWidth();
									videoheight = mp.getVideoHeight();

									if (videoView.isPlaying()) {
										videoView.pause();
									} else {
										videoView.start();
									}
									call();
									seekbarvideo.setMax(videoView.getDuration());
									textViewRight.setText(getTimeForTrackFormat(
											videoView.getDuration(), true));
									seekbarvideo.postDelayed(onEverySecond, 1000);
								}
							});
					songname.setText(new File(mfilename).getName());
					videoView.setVideoPath(videoPlayerState.getFilename());
					--currentpostion;
				} else {
					int datacolumn = videocursor
							.getColumnIndex(MediaStore.Video.Media.DATA);
					videocursor.moveToPosition(videosongcount - 1);
					String mfilename = videocursor.getString(datacolumn);
					videoPlayerState.setFilename(mfilename);
					songname.setText(new File(mfilename).getName());
					videoView
							.setOnPreparedListener(new OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									videowidth = mp.getVideoWidth();
									videoheight = mp.getVideoHeight();

									if (videoView.isPlaying()) {
										videoView.pause();
									} else {
										videoView.start();
									}
									call();
									seekbarvideo.setMax(videoView.getDuration());
									textViewRight.setText(getTimeForTrackFormat(
											videoView.getDuration(), true));
									seekbarvideo.postDelayed(onEverySecond, 1000);
								}
							});

					videoView.setVideoPath(videoPlayerState.getFilename());

					currentpostion = videosongcount - 1;
				}
			}
		});


		// this is the Share opton the player
		btnshare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Builds a plain-text message holding a store listing address for this app's
				// package name and opens the system chooser with an empty title.
				String shareBody = " https://play.google.com/store/apps/details?id="
						+ getPackageName();
				Intent sharingIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"HD Video Player");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						shareBody);
				startActivity(Intent.createChooser(sharingIntent, ""));
			}
		});

		// this is the volue options
		btnplaervolume.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				++Utils.total_click;
				loadAds();
				// Inflates a new dialog each time; its seek bar ranges from 0 to the maximum of
				// STREAM_MUSIC and starts at the current volume.
				inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.volume_xml, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Last_VideoView.this);
				builder.setView(view);
				SeekBar sb = (SeekBar) view.findViewById(R.id.seekBar12);
				audio = (AudioManager) getSystemService(AUDIO_SERVICE);
				sb.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
				sb.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
				sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Applies each change at once with flags 0, so no system volume panel
						// appears.
						audio.setStreamVolume(AudioManager.STREAM_MUSIC,
								progress, 0);

					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {
						// alertDialogvolume is assigned below before the dialog is shown, so it is
						// set by the time a drag can end.
						alertDialogvolume.dismiss();
					}
				});
				alertDialogvolume = builder.create();
				alertDialogvolume.show();
			}
		});

		// this is the brightness function
		btnplayerbrithness.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				++Utils.total_click;
				loadAds();
				inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				view = inflater.inflate(R.layout.brithness_xml, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Last_VideoView.this);
				builder.setView(view);
				SeekBar sb = (SeekBar) view.findViewById(R.id.seekBar12);

				// Stays 0 if the system brightness setting cannot be read.
				int curBrightnessValue = 0;
				try {
					curBrightnessValue = android.provider.Settings.System
							.getInt(getContentResolver(),
									android.provider.Settings.System.SCREEN_BRIGHTNESS);
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
				}

				sb.setProgress(curBrightnessValue);
				alertDialogbrithness = builder.create();
				alertDialogbrithness.show();

				sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Only recorded here; the system setting is written once, when the drag
						// ends.
						brightness = progress;
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onStopTrackingTouch(SeekBar seekBar) {

						// Writes the system-wide SCREEN_BRIGHTNESS setting, which needs the app to
						// hold permission to change system settings.
						android.provider.Settings.System.putInt(
								getContentResolver(),
								android.provider.Settings.System.SCREEN_BRIGHTNESS,
								brightness);
						alertDialogbrithness.dismiss();
					}
				});

			}
		});

		// this is the back button on player
		btnback = (ImageButton) findViewById(R.id.btnback);
		btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				++Utils.total_click;
				loadAds();
				finish();
			}
		});

		// this is the zoominzoom info
		btnzoominout = (ImageButton) findViewById(R.id.zoominout);
		btnzoominout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				++Utils.total_click;
				loadAds();
				// The labels are matched by text in ZoomSizeClickListener, so a change here must
				// be matched there.
				CharSequence[] zoomsizes = new CharSequence[] { "Orignal", "25%",
						"50%", "75%", "100%" };
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Last_VideoView.this);
				builder.setTitle("Select Screen Size");
				builder.setSingleChoiceItems(zoomsizes, -1,
						new ZoomSizeClickListener(zoomsizes));
				AlertDialog alert = builder.create();
				alert.show();
				// zoominoutpostion (0 to 4) is the index into zoomsizes, so the current size shows as
				// checked when the dialog reopens.
				alert.getListView().setItemChecked(zoominoutpostion, true);
			}

			class ZoomSizeClickListener implements
					DialogInterface.OnClickListener {
				private final CharSequence[] items;

				ZoomSizeClickListener(CharSequence[] items) {
					this.items = items;
				}

				public void onClick(DialogInterface dialog, int item) {
					++Utils.total_click;
					loadAds();
					// check for the diffrent serssn size
					if (items[item].equals("Orignal")) {
						if (Utils.screenrotationobject == 1) {
							Utils.rotationscreen = 1;
							call();
							dialog.dismiss();
							zoominoutpostion = 0;
						} else {
							Utils.rotationscreen = 0;
							call();
							dialog.dismiss();
							zoominoutpostion = 0;
						}
					} else if (items[item].equals("25%")) {
						// A fixed 350 by 350 pixel size, independent of the display.
						videoView.setFixedVideoSize(350, 350);
						dialog.dismiss();
						zoominoutpostion = 1;
					} else if (items[item].equals("50%")) {
						fiftinecall();
						dialog.dismiss();
						zoominoutpostion = 2;
					} else if (items[item].equals("75%")) {
						seventiyfivecall();
						dialog.dismiss();
						zoominoutpostion = 3;
					} else if (items[item].equals("100%")) {
						hadredcall();
						dialog.dismiss();
						zoominoutpostion = 4;
					}
				}
			}
		});

		// this is the addtation functionacility on the player
		addfuncality = (ImageButton) findViewById(R.id.additionfuncanality);
		// Pauses playback and opens a small dialog with audio and properties buttons.
		addfuncality.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				++Utils.total_click;
				loadAds();
				// Keeps the video paused while the dialog is open; it stays paused afterwards
				// until the play button is pressed.
				Utils.stopsongstop = 1;
				videoView.pause();
				// Changing button image to play button
				seekbarvideo.postDelayed(onEverySecond, 1000);
				btnpuaseplay.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.play));
				final Dialog dia = new Dialog(Last_VideoView.this);
				dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dia.setCancelable(true);
				dia.setContentView(R.layout.more_tab_dialog);
				ImageButton btnaudio = (ImageButton) dia
						.findViewById(R.id.btnaudio);

				btnaudio.setOnClickListener(new AudioButtonListener(dia));

				ImageButton btnproperties = (ImageButton) dia
						.findViewById(R.id.btnpro);

				btnproperties.setOnClickListener(new PropertiesButtonListener(dia));
				dia.show();
			}

			class PropertiesButtonListener implements View.OnClickListener {
				private final Dialog dialog;

				PropertiesButtonListener(Dialog dialog) {
					this.dialog = dialog;
				}

				// this is the Properties on the player
				public void onClick(View v) {
					dialog.dismiss();
					++Utils.total_click;
					loadAds();
					int datacolumn = videocursor
							.getColumnIndex(MediaStore.Video.Media.DATA);
					// Reads the path at currentpostion again, so the properties match the video
					// selected now.
					videocursor.moveToPosition(currentpostion);
					File file = new File(videocursor.getString(datacolumn));

					String medianame = file.getName();
					String location = file.getParent();

					// Size in megabytes is bytes / 1024 / 1024, rounded to two places below;
					// 3,500,000 bytes gives 3.3379, times 100 rounds to 334, shown as 3.34 MB.
					double bytes = file.length();
					double kilobytes = (bytes / 1024);
					double megabytes = (kilobytes / 1024);

					// lastModified is in milliseconds since the epoch and is formatted with the
					// default locale and time zone.
					SimpleDateFormat formatter = new SimpleDateFormat(
							"MM/dd/yyyy HH:mm:ss");
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							Last_VideoView.this);
					alertDialogBuilder.setTitle("Properties");
					LinearLayout linearLayout = new LinearLayout(
							Last_VideoView.this);
					linearLayout.setOrientation(LinearLayout.VERTICAL);

					// Each label uses the same teal color and a size of 20 for headings or 15 for
					// details.
					TextView fileView = new TextView(getApplicationContext());
					fileView.setText("File");
					fileView.setTextSize(20);
					fileView.setTextColor(Color.parseColor("#009688"));

					linearLayout.addView(fileView);

					TextView filedelites = new TextView(
							getApplicationContext());
					filedelites
							.setText("\t\tFile\t\t\t\t\t"
									+ medianame
									+ "\n\t\tLocation\t\t\t"
									+ location
									+ "\n\t\tSize\t\t\t\t\t"
									+ Math.round(megabytes * 100.0) / 100.0
									+ " MB" + "\n\t\tDate\t\t\t\t\t"
									+ formatter.format(file
											.lastModified()));
					filedelites.setTextSize(15);
					filedelites.setTextColor(Color.parseColor("#009688"));

					linearLayout.addView(filedelites);

					TextView tx = new TextView(getApplicationContext());
					tx.setText("Media");
					tx.setTextSize(20);
					tx.setTextColor(Color.parseColor("#009688"));
					linearLayout.addView(tx);

					TextView txProperties = new TextView(
							getApplicationContext());

					// videowidth and videoheight hold the size of the file prepared last.
					txProperties.setText("\t\tResolution\t\t" + videowidth + "*"
							+ videoheight + "\n\t\tLength\t\t\t\t"
							+ Utils.videoduration);
					txProperties.setTextSize(15);
					txProperties.setTextColor(Color.parseColor("#009688"));

					linearLayout.addView(txProperties);

					alertDialogBuilder.setView(linearLayout)
							.setCancelable(false)
							.setNegativeButton("Ok", new CancelListener());
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}

				class CancelListener implements
						DialogInterface.OnClickListener {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}
			}

			class AudioButtonListener implements View.OnClickListener {
				private final Dialog dialog;

				AudioButtonListener(Dialog dialog) {
					this.dialog = dialog;
				}

				// this is the Audio tab on video player
				public void onClick(View v) {
					dialog.dismiss();
					++Utils.total_click;
					loadAds();
					// The item text is compared in AudioTrackSelectListener, so both places must
					// change together.
					CharSequence[] audiotracks = new CharSequence[] {
							"Audio track #1 -English", "Disable" };
					AlertDialog.Builder builder = new AlertDialog.Builder(
							Last_VideoView.this);
					builder.setTitle("Select audio track");
					builder.setSingleChoiceItems(audiotracks, -1,
							new AudioTrackSelectListener(audiotracks));
					AlertDialog alert = builder.create();
					alert.show();
					// postion defaults to 0, so the first item is pre-checked before any choice is
					// made.
					alert.getListView().setItemChecked(postion, true);
				}

				class AudioTrackSelectListener implements
						DialogInterface.OnClickListener {
					private final CharSequence[] items;

					AudioTrackSelectListener(CharSequence[] items) {
						this.items = items;
					}

					public void onClick(DialogInterface dialog, int item) {
						++Utils.total_click;
						loadAds();
						// Mute state applies to the whole STREAM_MUSIC stream, not only to this
						// video.
						if (items[item].equals("Audio track #1 -English")) {
							postion = item;
							AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							amanager.setStreamMute(AudioManager.STREAM_MUSIC,
									false);
							dialog.dismiss();
						} else {
							postion = item;
							AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
							amanager.setStreamMute(AudioManager.STREAM_MUSIC,
									true);
							dialog.dismiss();
						}
					}
				}
			}
		});

		// screenlock function on the player
		screenlock.setOnClickListener(new OnClickListener() {

			// Toggles both bars with the hide animations and shows the unlock button.
			public void onClick(View v) {
				++Utils.total_click;
				loadAds();
				bottumlaout.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.slide_down));
				if (bottumlaout.getVisibility() == View.VISIBLE) {
					bottumlaout.setVisibility(View.GONE);
				} else {
					bottumlaout.setVisibility(View.VISIBLE);
				}

				linearlayouttop.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_slide_up));
				if (linearlayouttop.getVisibility() == View.VISIBLE) {
					linearlayouttop.setVisibility(View.GONE);
				} else {
					linearlayouttop.setVisibility(View.VISIBLE);
				}
				unscreenlock.setVisibility(View.VISIBLE);
				// The value 55 makes the video touch listener skip its bar toggling until the
				// unlock button resets it.
				Utils.unhidealllayout = 55;
			}
		});

		// this is the unlock the player
		unscreenlock = (ImageButton) findViewById(R.id.unsreecnlock);
		unscreenlock.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				++Utils.total_click;
				loadAds();
				unscreenlock.setVisibility(View.GONE);
				bottumlaout.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.slide_up));
				if (bottumlaout.getVisibility() == View.VISIBLE) {
					bottumlaout.setVisibility(View.GONE);
				} else {
					bottumlaout.setVisibility(View.VISIBLE);
				}
				linearlayouttop.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_slide_down));
				if (linearlayouttop.getVisibility() == View.VISIBLE) {
					linearlayouttop.setVisibility(View.GONE);
				} else {
					linearlayouttop.setVisibility(View.VISIBLE);
				}
				// Resets the lock flag, and slideshow 1 makes the next touch take the branch with
				// slide_down and top_slide_up.
				Utils.unhidealllayout = 0;
				Utils.slideshow = 1;
			}
		});

		time = (TextView) findViewById(R.id.time);
		textViewLeft = (TextView) findViewById(R.id.start);
		textViewRight = (TextView) findViewById(R.id.end);
		// Initial prepared listener for the video chosen in the extra; the next and previous
		// handlers replace it.
		videoView
				.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
					public void onPrepared(MediaPlayer mp) {
						if (videoView.isPlaying()) {
							videoView.pause();
						} else {
							videowidth = mp.getVideoWidth();
							videoheight = mp.getVideoHeight();
							Utils.slideshow = 1;
							long currentTimeMillis = System.currentTimeMillis();
							Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(currentTimeMillis);
							// "hh:mm a" gives a 12-hour clock with an AM or PM marker.
							SimpleDateFormat sdf = new SimpleDateFormat(
									"hh:mm a");
							time.setText(sdf.format(cal.getTime()));
							videoView.start();
						}
						seekbarvideo.setMax(videoView.getDuration());
						textViewRight.setText(getTimeForTrackFormat(
								videoView.getDuration(), true));
						seekbarvideo.postDelayed(onEverySecond, 1000);

					}
				});
		// Called after the listener is set so the first onPrepared reaches it.
		videoView.setVideoPath(videoPlayerState.getFilename());


		videoView.setOnTouchListener(new OnTouchListener() {

			// Runs for every motion event of a gesture, such as down, moves and up, and each call
			// counts a click and toggles the bars.
			public boolean onTouch(View v, MotionEvent event) {
				++Utils.total_click;
				loadAds();
				// While locked (unhidealllayout is 55) touches change nothing; otherwise slideshow
				// chooses the animation pair, and each bar's visibility is flipped on its own.
				if(!(Utils.unhidealllayout==55)){
				if (Utils.slideshow == 0) {
					bottumlaout.startAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.slide_up));
					if (bottumlaout.getVisibility() == View.VISIBLE) {
						bottumlaout.setVisibility(View.GONE);
					} else {
						bottumlaout.setVisibility(View.VISIBLE);
					}

					linearlayouttop.startAnimation(AnimationUtils
							.loadAnimation(getApplicationContext(),
									R.anim.top_slide_down));
					if (linearlayouttop.getVisibility() == View.VISIBLE) {
						linearlayouttop.setVisibility(View.GONE);
					} else {
						linearlayouttop.setVisibility(View.VISIBLE);
					}
					long currentTimeMillis = System.currentTimeMillis();
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(currentTimeMillis);
					SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
					time.setText(sdf.format(cal.getTime()));
					Utils.slideshow = 1;
				} else {
					bottumlaout.startAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.slide_down));
					if (bottumlaout.getVisibility() == View.VISIBLE) {
						bottumlaout.setVisibility(View.GONE);
					} else {
						bottumlaout.setVisibility(View.VISIBLE);
					}

					linearlayouttop.startAnimation(AnimationUtils
							.loadAnimation(getApplicationContext(),
									R.anim.top_slide_up));
					if (linearlayouttop.getVisibility() == View.VISIBLE) {
						linearlayouttop.setVisibility(View.GONE);
					} else {
						linearlayouttop.setVisibility(View.VISIBLE);
					}
					long currentTimeMillis = System.currentTimeMillis();
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(currentTimeMillis);
					SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
					time.setText(sdf.format(cal.getTime()));
					Utils.slideshow = 0;
				}
				}
				// Returning false leaves the event unconsumed.
				return false;
			}
		});

		seekbarvideo.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// Only user drags seek; the runnable's own setProgress calls arrive with fromUser
				// false, so they do not seek.
				if (fromUser)
					videoView.seekTo(progress);
			}
		});
	}

	// this is the fiftinecall in following option of the player
	public void fiftinecall() {
		// Uses the display width with a fixed height of 500 pixels, so the share of the screen
		// covered depends on the display.
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

		videoView.setFixedVideoSize(mDisplayMetrics.widthPixels, 500);
	}

	// this is the seventiyfive call in following option of the player
	public void seventiyfivecall() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

		// Same as fiftinecall but 800 pixels tall.
		videoView.setFixedVideoSize(mDisplayMetrics.widthPixels, 800);
	}

	// this is the hadred call in following option of the player
	public void hadredcall() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		// Same as fiftinecall but 1500 pixels tall.
		videoView.setFixedVideoSize(mDisplayMetrics.widthPixels, 1500);
	}

	/**
	 * Fits the view to the display width; when Utils.rotationscreen is 1 the height is reduced by
	 * 500 pixels. On a 1080 by 1920 display that gives 1080 by 1420, otherwise 1080 by 1920.
	 */
	public void call() {
		if (Utils.rotationscreen == 1) {
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

			int bottom = mDisplayMetrics.heightPixels;
			videoView.setFixedVideoSize(mDisplayMetrics.widthPixels,
					bottom - 500);

		} else {
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

			int bottom = mDisplayMetrics.heightPixels;
			videoView.setFixedVideoSize(mDisplayMetrics.widthPixels, bottom);
		}
	}

	/**
	 * Each tick copies the playback position into the seek bar and left label, then reposts while
	 * playing. When playback has stopped and Utils.stopsongstop is not 1, it seeks to 0 and starts
	 * again, which loops the current video; when it is 1 the chain ends until a handler posts it
	 * again.
	 */
	class EverySecondRunnable implements Runnable {
		public void run() {

			if (seekbarvideo != null) {
				seekbarvideo.setProgress(videoView.getCurrentPosition());
				textViewLeft.setText(getTimeForTrackFormat(
						videoView.getCurrentPosition(), true));
			}
			if (videoView.isPlaying())
				seekbarvideo.postDelayed(onEverySecond, 1000);
			else if (Utils.stopsongstop != 1) {
				videoView.seekTo(0);
				videoView.start();
				seekbarvideo.postDelayed(onEverySecond, 1000);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The super call finishes the activity; the click still counts toward the ad threshold.
		super.onBackPressed();
		++Utils.total_click;
		loadAds();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(mBatInfoReceiver);
	}

	class BatteryInfoReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Shows the raw "level" extra with a percent sign, 0 when absent, without dividing by
			// the "scale" extra.
			bettery.setText(String.valueOf(intent.getIntExtra("level", 0)) + "%");
		}
	}

	public void displayInterstitial() {
		// Does nothing when no ad is loaded yet; the ad listener calls this again once loading
		// completes.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	protected void loadAds() {
		// Handlers increment Utils.total_click before calling this, so clicks 1 to 3 do nothing,
		// and the 4th resets the counter to 0 and requests an ad. The counter is static in Utils,
		// so clicks in other screens count too.
		if (Utils.total_click >= 4) {
			Utils.total_click = 0;
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
}
