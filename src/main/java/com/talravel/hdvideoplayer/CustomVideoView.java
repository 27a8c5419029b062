/*
 * Lets code fix a video view's size in pixels: setFixedVideoSize stores the pair and asks for
 * layout, and onMeasure then reports it whatever the parent allows.
 */
package com.talravel.hdvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** A VideoView that measures the size last given to setFixedVideoSize, in pixels. */
public class CustomVideoView extends VideoView {
	private int mForceWidth, mForceHeight;

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFixedVideoSize(int width, int height) {
		mForceWidth = width;
		mForceHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both fields start at 0, so until the first setFixedVideoSize call the view measures 0 by
		// 0.
		setMeasuredDimension(mForceWidth, mForceHeight);
	}
}
