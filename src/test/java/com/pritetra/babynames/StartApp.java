package com.pritetra.babynames;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.pritetra.babynames.activity.MainActivity;
import com.pritetra.babynames_da3.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on Robolectric, its device here (not a test: the README's start command runs
 * it). Launches MainActivity, waits for the splash and the names, saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	/** Waits until every AsyncTask queued so far has run and posted its results. */
	public static void waitForTasks() throws InterruptedException
	{
		// The serial executor runs tasks in order, so this latch opens only after every task
		// queued before the call.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// The wait result is ignored, so after 30 seconds the method returns whether the tasks
		// finished or not.
		done.await(30, TimeUnit.SECONDS);
		// Idling runs the results the tasks posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void start() throws Exception
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForTasks();
		View window = activity.getWindow().getDecorView();
		// createBitmap throws if the window has zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// folder is missing.
		File file = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
		for (int id : new int[] {R.id.btnBoy, R.id.btnGirl, R.id.btnFavorite})
			System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
		System.out.println("Boy names: " + MainActivity.boysArrayK + ", girl names: " + MainActivity.girlArrayK);
	}
}
