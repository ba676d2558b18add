/*
 * Follows the app's startup as a launcher would. It builds StartActivity and lets the main looper
 * run for the splash time. It then builds whatever activity the current one started, from that
 * activity's own intent, and stops at the first screen that starts nothing. Each screen's name is
 * printed along the way. The last screen's decor view is drawn into a bitmap and saved as a PNG.
 */
package com.lordalio.android.kidsletterslite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mobyport.framework.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its launcher does: StartActivity, the splash, then the screen it hands
 * over to. Prints each screen and saves a screenshot of the last one to target/screen.png.
 * Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		while (true) {
			System.out.println("Showing: " + activity.getClass().getSimpleName()
					+ (activity.isFinishing() ? " (finished)" : ""));
			// Gives delayed hand-overs, such as the splash's, time to fire before the next start
			// is read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreen.SPLASH_TIME));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null)
				break;
			// The class comes from the intent's component name, so the new activity receives the
			// exact intent that was started.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
			activity = controller.setup().get();
		}
		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// The path is relative to the working directory.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screen.png");
	}
}
