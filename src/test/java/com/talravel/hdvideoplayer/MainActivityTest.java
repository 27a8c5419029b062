package com.talravel.hdvideoplayer;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import device.Phone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Before
	public void setUp() {
		Phone.install();
		Utils.total_click = 0;
	}

	File video(String folder, String name, long dateTaken, int width) throws Exception {
		File dir = new File(storage.getRoot(), folder);
		dir.mkdirs();
		File file = new File(dir, name);
		file.createNewFile();
		Phone.addVideo(file, dateTaken, 65000, width, width * 3 / 4);
		return file;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static int thumbnailWidth(View view) {
		return ((BitmapDrawable) ((ImageView) view.findViewById(R.id.picture)).getDrawable())
				.getBitmap().getWidth();
	}

	@Test
	public void albumGridShowsOneTilePerFolderNewestFirst() throws Exception {
		video("Camera", "old.mp4", 1000, 320);
		video("Movies", "new.mp4", 2000, 160);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		GridView grid = (GridView) activity.findViewById(R.id.gridview1);

		assertEquals(2, grid.getAdapter().getCount());
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals("Movies", text(first, R.id.text));
		assertEquals(160, thumbnailWidth(first));
		assertEquals("Camera", text(grid.getAdapter().getView(1, null, grid), R.id.text));
	}
}
