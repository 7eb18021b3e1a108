package org.torteren.guide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs GuideActivity for the manufacturer given as -Dmanufacturer and saves a
 * screenshot of the first page as target/guide-MANUFACTURER.png. Not a test: run it by name (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GuideLauncher {

	@Test
	public void start() throws Exception {
		String manufacturer = System.getProperty("manufacturer", "le");
		GuideTestSupport.fourNetworks();
		GuideActivity activity = GuideTestSupport.start(manufacturer);
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", "guide-" + manufacturer + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot of " + GuideTestSupport.page(activity).getClass().getSimpleName()
				+ ": " + file.getAbsolutePath());
	}
}
