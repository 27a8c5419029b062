// The start (beside the device stand-in): mvn -q test -Dtest=Start -Dvideos=<folder> scans the
// folder's .mp4 files, launches MainActivity and prints each album tile, in grid order.
package device;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talravel.hdvideoplayer.MainActivity;
import com.talravel.hdvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Runs under Robolectric, so the Android classes used here work on the plain JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Phone.install();
		Phone.scan(new File(System.getProperty("videos", "")));
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.gridview1);
		ListAdapter adapter = grid.getAdapter();
		// A grid with no adapter counts as zero albums: "Albums: 0" is printed and the loop is
		// skipped.
		int count = adapter == null ? 0 : adapter.getCount();
		System.out.println("Albums: " + count);
		for (int i = 0; i < count; i++) {
			// Passes no view to reuse, so the adapter builds each tile anew and earlier tiles stay
			// unchanged.
			android.view.View tile = adapter.getView(i, null, grid);
			String name = ((TextView) tile.findViewById(R.id.text)).getText().toString();
			// A null drawable passes the cast and is reported as "no thumbnail"; a drawable of
			// another type would throw here.
			BitmapDrawable picture = (BitmapDrawable) ((ImageView) tile.findViewById(R.id.picture))
					.getDrawable();
			Bitmap bitmap = picture == null ? null : picture.getBitmap();
			// Each line holds the name, a tab, then the bitmap size, such as "Holiday\t320x240".
			System.out.println(name + "\t" + (bitmap == null ? "no thumbnail"
					: bitmap.getWidth() + "x" + bitmap.getHeight()));
		}
	}
}
