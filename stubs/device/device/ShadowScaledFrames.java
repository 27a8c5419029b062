// Stand-in for the phone's video decoder (stubs/device): Robolectric's retriever gives no scaled
// frame for a video larger than the thumbnail, so this scales the frame Phone registered to fit,
// keeping its aspect. Registered in robolectric.properties.
package device;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@Implements(MediaMetadataRetriever.class)
public class ShadowScaledFrames extends ShadowMediaMetadataRetriever {
	@Implementation
	protected Bitmap getScaledFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight,
			MediaMetadataRetriever.BitmapParams params) {
		// The frame is one registered with Robolectric's shadow, not decoded from the video as on
		// a device.
		Bitmap frame = getFrameAtTime(timeUs, option, params);
		if (frame == null)
			return null;
		float scale = Math.min(dstWidth / (float) frame.getWidth(),
				dstHeight / (float) frame.getHeight());
		return Bitmap.createScaledBitmap(frame, Math.round(frame.getWidth() * scale),
				Math.round(frame.getHeight() * scale), true);
	}
}
