/*
 * Finds the app's launcher activity through the package manager instead of naming a class, brings
 * it through Robolectric's full start-up, and draws its window into a bitmap that is written out
 * as a PNG.
 */
package com.rennero.drums;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android's launcher would, on a 1280x800 landscape screen, and saves what the
 * screen shows as target/drum-screen.png. Run with: mvn test -Dtest=DrumLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrumLauncher {

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.rennero.drums");
		// getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
		// which makes this line throw a NullPointerException; the unchecked cast holds only if the
		// named class extends Activity.
		Class<? extends Activity> main = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		// setup() runs create, start, post-create, resume and makes the activity visible, so the
		// decor view is attached and measured before it is drawn.
		Activity activity = Robolectric.buildActivity(main, intent).setup().get();
		// Runs tasks still posted to the main looper, so that work queued during start-up shows in
		// the frame.
		ShadowLooper.idleMainLooper();

		View screen = activity.getWindow().getDecorView();
		// The size comes from the laid-out decor view; a width or height of zero would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/drum-screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// The quality argument has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved: " + png);
	}
}
