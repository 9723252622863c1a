/*
 * Starts the app from its launcher intent and follows up to five screens, saving a PNG of each as
 * it first appears. Each pass builds the activity named by the previous intent and draws it. It
 * then runs the main looper for two seconds of clock time so delayed starts fire, and takes the
 * next started intent. The loop ends when no activity was started.
 */
package com.ei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (mvn -B test -Dtest=AppStart): the device's part only. Mounts external storage,
 * starts the manifest's launcher activity, lets the 2 s splash pass, follows each started activity
 * and writes a PNG of every screen it reaches to target/screens/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, qualifiers = "w1280dp-h800dp-land")
public class AppStart {

	@Test
	public void start() throws Exception {
		// Log lines recorded before the test began are printed first; later lines go straight to
		// standard output.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
		ShadowLog.stream = System.out;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent next = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ei");
		File dir = new File("target/screens");
		dir.mkdirs();
		for (int n = 1; next != null && n <= 5; n++) {
			// The activity class comes from the intent's component name, so any activity the app
			// starts can be built without being named here.
			Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			File png = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
			shoot(activity.getWindow().getDecorView(), png);
			System.out.println("screen " + png);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			next = shadowOf(activity).getNextStartedActivity();
		}
	}

	/**
	 * Draws the window on white into a bitmap of its size and writes it as a PNG at full quality.
	 */
	private static void shoot(View decor, File png) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		decor.draw(canvas);
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
