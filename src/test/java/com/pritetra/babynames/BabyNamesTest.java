/*
 * Drives the app through Robolectric as a user would: taps on MainActivity's buttons start
 * NamesActivity, taps on a row start DetailsActivity, and touches on the top image switch lists or
 * close screens. Each hop reads the intent the last screen started and builds the next activity
 * from it, so screens are checked through the extras they pass. Favourites are checked through the
 * space-separated index strings in the default shared preferences, and counts through
 * MainActivity's static fields. Most tests call launch() first, because list() and faved() use the
 * main field that it sets.
 */
package com.pritetra.babynames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritetra.babynames.activity.DetailsActivity;
import com.pritetra.babynames.activity.MainActivity;
import com.pritetra.babynames.activity.NamesActivity;
import com.pritetra.babynames_da3.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's jobs, driven through its own activities as a user would. */
@RunWith(RobolectricTestRunner.class)
public class BabyNamesTest
{
	/**
	 * Set by launch() or by the splash test. list() clicks its buttons and faved() reads
	 * preferences through it, so a test that skips launch() gets a null here.
	 */
	private MainActivity main;

	/**
	 * setup() takes the activity through create, start and resume. waitForTasks then runs the
	 * queued AsyncTasks and their posted results, so the splash is hidden and the name arrays are
	 * filled before any click.
	 */
	private void launch() throws InterruptedException
	{
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		StartApp.waitForTasks();
	}

	/**
	 * Idling the main looper runs work the activity posted during setup, so the caller's
	 * assertions see the settled screen.
	 */
	private static <T extends Activity> T open(Class<T> activity, Intent intent)
	{
		T opened = Robolectric.buildActivity(activity, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return opened;
	}

	/**
	 * Returns null when nothing was started, which tests use to prove a tap opened no screen.
	 * Robolectric removes the intent it returns, so every click is read at most once.
	 */
	private static Intent next(Activity activity)
	{
		return shadowOf(activity).getNextStartedActivity();
	}

	private NamesActivity list(int button)
	{
		main.findViewById(button).performClick();
		return open(NamesActivity.class, next(main));
	}

	/**
	 * getChildAt counts laid-out children, not adapter positions. The two match here only because
	 * the list is never scrolled.
	 */
	private static CustomView row(NamesActivity names, int position)
	{
		return (CustomView) ((ListView) names.findViewById(R.id.listView)).getChildAt(position);
	}

	/**
	 * By the tests' use, child 1 holds the name, child 2 the description and child 0 the favourite
	 * icon.
	 */
	private static String text(CustomView row, int child)
	{
		return ((TextView) row.getChildAt(child)).getText().toString();
	}

	/**
	 * Throws ClassCastException if the row's background is anything but a plain colour.
	 */
	private static int background(View row)
	{
		return ((ColorDrawable) row.getBackground()).getColor();
	}

	private static DetailsActivity details(NamesActivity names, int position)
	{
		row(names, position).performClick();
		return open(DetailsActivity.class, next(names));
	}

	/**
	 * The y coordinate is fixed at 5. Only x decides which third of the top image was hit.
	 */
	private static void touch(View view, int action, float x)
	{
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
	}

	/**
	 * Robolectric records the resource id the drawable was built from, so tests can compare it
	 * with R.drawable ids.
	 */
	private static int drawable(Activity activity, int id)
	{
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * An unset key reads as "", so a gender with no favourites compares equal to the empty string.
	 */
	private String faved(String key)
	{
		return PreferenceManager.getDefaultSharedPreferences(main).getString(key, "");
	}

	/** Clicks the star, then waits for the names to reload. */
	private static void star(DetailsActivity details) throws InterruptedException
	{
		details.findViewById(R.id.ivFave).performClick();
		StartApp.waitForTasks();
	}

	/**
	 * The timeout bounds the test if the held executor never drains.
	 */
	@Test(timeout = 30000)
	public void startShowsFadesAndHidesSplashAndLoadsNames() throws Exception
	{
		// Holds the background tasks back until released, so the splash and load are still running.
		CountDownLatch gate = new CountDownLatch(1);
		// Queued before the activity exists, so every task the activity queues waits behind this
		// one on the serial executor. An interrupt is swallowed, and the task then ends.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { gate.await(); } catch (InterruptedException e) { } });
		ImageView splash;
		try
		{
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
			main = controller.get();
			splash = main.findViewById(R.id.ivSplash);
			assertEquals(View.VISIBLE, splash.getVisibility());
			main.findViewById(R.id.btnBoy).performClick();
			assertNull(next(main));
			long resumed = System.nanoTime();
			controller.pause().resume();
			// Resuming must not wait for the held tasks. If it did, it would block until the
			// timeout.
			assertTrue(System.nanoTime() - resumed < TimeUnit.SECONDS.toNanos(10));
		}
		finally
		{
			// Released even on a failure, so the other tests' tasks aren't left blocked behind it.
			gate.countDown();
		}

		StartApp.waitForTasks();
		assertEquals(View.GONE, splash.getVisibility());
		main.findViewById(R.id.btnBoy).performClick();
		assertEquals(Constants.BOY, next(main).getIntExtra(Constants.TYPE, -1));
		assertEquals(5, splash.getImageAlpha());
		// The resource arrays alternate name and description, so the count is half the length. The
		// first pair, for example, is "Adam" and "Man, earth".
		assertEquals(main.getResources().getStringArray(R.array.array_of_boy_names).length / 2, MainActivity.boysArrayK);
		assertEquals(main.getResources().getStringArray(R.array.array_of_girl_names).length / 2, MainActivity.girlArrayK);
		assertEquals("Adam", MainActivity.babynameBoysArray[0].name);
		assertEquals("Man, earth", MainActivity.babynameBoysArray[0].desc);
		assertEquals("Abigail", MainActivity.babynameGirlArray[0].name);
		assertEquals("Father's joy", MainActivity.babynameGirlArray[0].desc);
	}

	@Test
	public void buttonsOpenTheirLists() throws Exception
	{
		launch();
		int[] buttons = {R.id.btnBoy, R.id.btnGirl, R.id.btnFavorite};
		// The loop index is compared with the TYPE extra, so the buttons array must stay in type
		// order.
		for (int type = 0; type < 3; type++)
		{
			main.findViewById(buttons[type]).performClick();
			Intent intent = next(main);
			assertEquals(NamesActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(type, intent.getIntExtra(Constants.TYPE, -1));
		}
	}

	@Test
	public void listShowsRowsWithAlternatingColoursAndNoIcon() throws Exception
	{
		launch();
		NamesActivity girls = list(R.id.btnGirl);
		assertEquals(MainActivity.girlArrayK, ((ListView) girls.findViewById(R.id.listView)).getCount());
		CustomView first = row(girls, 0);
		assertEquals("Abigail", text(first, 1));
		assertEquals("Father's joy", text(first, 2));
		assertTrue(first.getChildAt(1).getWidth() > first.getChildAt(2).getWidth());
		assertTrue(first.getChildAt(2).getWidth() > 0);
		// Rows alternate: even positions are white and odd positions are 0xFFEDECEA.
		assertEquals(0xFFFFFFFF, background(first));
		assertEquals(0xFFEDECEA, background(row(girls, 1)));
		assertEquals(View.INVISIBLE, first.getChildAt(0).getVisibility());
	}

	@Test
	public void topImageSwitchesToAnotherThirdsList() throws Exception
	{
		launch();
		NamesActivity boys = list(R.id.btnBoy);
		View top = boys.findViewById(R.id.ivTop);
		// With third equal to width / 3, a touch at third / 2 or exactly at third stays on the
		// boys list. A touch at 2.5 thirds opens favourites and finishes this screen.
		float third = top.getWidth() / 3f;
		touch(top, MotionEvent.ACTION_UP, third / 2);
		touch(top, MotionEvent.ACTION_UP, third);
		assertNull(next(boys));
		assertFalse(boys.isFinishing());

		touch(top, MotionEvent.ACTION_UP, third * 2.5f);
		assertEquals(Constants.FAVOURITE, next(boys).getIntExtra(Constants.TYPE, -1));
		assertTrue(boys.isFinishing());
		NamesActivity girls = list(R.id.btnGirl);
		// This reuses the boys image's width, assuming both lists lay out the top image alike.
		touch(girls.findViewById(R.id.ivTop), MotionEvent.ACTION_UP, third / 2);
		assertEquals(Constants.BOY, next(girls).getIntExtra(Constants.TYPE, -1));
	}

	@Test
	public void rowHighlightsWhilePressedAndOpensDetails() throws Exception
	{
		launch();
		NamesActivity girls = list(R.id.btnGirl);
		CustomView row = row(girls, 1);
		// ACTION_DOWN paints the press colour, and ACTION_UP restores the odd-row colour of
		// position 1.
		touch(row, MotionEvent.ACTION_DOWN, 10);
		assertEquals(0xFF36CBD1, background(row));
		touch(row, MotionEvent.ACTION_UP, 10);
		assertEquals(0xFFEDECEA, background(row));

		row.performClick();
		Intent intent = next(girls);
		assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Alice", intent.getStringExtra(Constants.NAME));
		assertEquals("Noble", intent.getStringExtra(Constants.DESC));
		assertEquals(Constants.GIRL, intent.getIntExtra(Constants.TYPE, -1));
		// INDEX is the row's position in the girls list, the same number that is later stored as a
		// favourite.
		assertEquals(1, intent.getIntExtra(Constants.INDEX, -1));
	}

	@Test
	public void starTogglesFavouriteUnderItsGender() throws Exception
	{
		launch();
		DetailsActivity alice = details(list(R.id.btnGirl), 1);
		assertEquals("Alice", ((TextView) alice.findViewById(R.id.tvName)).getText().toString());
		assertEquals("Noble", ((TextView) alice.findViewById(R.id.tvDescription)).getText().toString());
		assertEquals(R.drawable.fave_off, drawable(alice, R.id.ivFave));
		star(alice);
		assertEquals(R.drawable.fave_on, drawable(alice, R.id.ivFave));
		assertEquals("1", faved(Constants.FAVED_GIRL_INDEXES));
		assertEquals("", faved(Constants.FAVED_BOY_INDEXES));
		star(alice);
		assertEquals(R.drawable.fave_off, drawable(alice, R.id.ivFave));
		// trim() lets leftover spacing pass once the only index is removed.
		assertEquals("", faved(Constants.FAVED_GIRL_INDEXES).trim());
	}

	@Test
	public void favouritesListBoysFirstAndKeepsGenders() throws Exception
	{
		launch();
		// Starring girl 2, then boys 3 and 1, stores the boy key in click order, "3 1". The
		// favourites list still shows Alexander before Benjamin, and boys before girls.
		star(details(list(R.id.btnGirl), 2));
		NamesActivity boys = list(R.id.btnBoy);
		star(details(boys, 3));
		star(details(boys, 1));
		assertEquals("3 1", faved(Constants.FAVED_BOY_INDEXES));

		NamesActivity favourites = list(R.id.btnFavorite);
		assertEquals(3, MainActivity.faveArrayK);
		assertEquals("Alexander", text(row(favourites, 0), 1));
		assertEquals(View.VISIBLE, row(favourites, 0).getChildAt(0).getVisibility());
		assertEquals("Benjamin", text(row(favourites, 1), 1));
		assertEquals("Amelia", text(row(favourites, 2), 1));

		DetailsActivity benjamin = details(favourites, 1);
		assertEquals(R.drawable.fave_on, drawable(benjamin, R.id.ivFave));
		// Unstarring Benjamin from the favourites screen removes 3 from the boy key and leaves the
		// girl key alone. Because star() waits for the reload, faveArrayK drops from 3 to 2.
		star(benjamin);
		assertEquals("1", faved(Constants.FAVED_BOY_INDEXES).trim());
		assertEquals("2", faved(Constants.FAVED_GIRL_INDEXES));
		assertEquals(2, MainActivity.faveArrayK);
	}

	@Test
	public void detailsCloseByBackOrTopImage() throws Exception
	{
		launch();
		NamesActivity boys = list(R.id.btnBoy);
		DetailsActivity details = details(boys, 0);
		details.findViewById(R.id.llBack).performClick();
		assertTrue(details.isFinishing());

		details = details(boys, 0);
		View top = details.findViewById(R.id.ivTop);
		// A touch at x = 5 closes the details screen and leaves the boys list as it was.
		touch(top, MotionEvent.ACTION_UP, 5);
		assertTrue(details.isFinishing());
		assertEquals(R.drawable.top_boys, drawable(boys, R.id.ivTop));

		details = details(boys, 0);
		// A touch in the middle third closes details and turns the underlying list into the girls
		// list, with its image and row count. The width comes from the earlier details screen.
		touch(details.findViewById(R.id.ivTop), MotionEvent.ACTION_UP, top.getWidth() / 2f);
		assertTrue(details.isFinishing());
		assertEquals(R.drawable.top_girls, drawable(boys, R.id.ivTop));
		assertEquals(MainActivity.girlArrayK, ((ListView) boys.findViewById(R.id.listView)).getCount());
	}
}
