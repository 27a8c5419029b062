/*
 * Holds one file name, which is null until setFilename is first called.
 */
package com.talravel.hdvideoplayer;

/** The file the player is on. */
public class VideoPlayerState {
	private String filename;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
