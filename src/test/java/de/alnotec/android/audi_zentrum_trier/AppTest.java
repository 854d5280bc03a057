package de.alnotec.android.audi_zentrum_trier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.StartScreenActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app's screens under Robolectric against the backend stand-in. AsyncTask work is
 * queued and run by settle(), together with the main thread's messages. Frames are drawn only
 * as settle() moves the clock on, so the start screen's endless spinner cannot stall a test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected PausedExecutorService background;

	@Before
	public void startBackend() {
		Backend.start();
		// reset comes after start so each test begins without the requests and hits recorded by
		// earlier tests.
		Backend.reset();
		background = new PausedExecutorService();
		// From here on, every AsyncTask waits in this executor until settle() runs it.
		ShadowPausedAsyncTask.overrideExecutor(background);
		ShadowChoreographer.setPaused(true);
	}

	/**
	 * Runs queued background tasks and main-thread messages until neither has any left, and then
	 * one more frame, so that what the last messages changed is laid out.
	 */
	protected void settle() {
		boolean quiet = false;
		// Capped at 100 rounds, so a screen that keeps posting work ends the loop instead of
		// hanging; it then returns without failing.
		for (int i = 0; i < 100; i++) {
			// Moves the clock by one frame delay, which also lets one paused frame draw.
			shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
			// Background work runs first because its results post back to the main looper.
			boolean nothingRan = background.runAll() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
			// Two quiet rounds in a row are needed, because the first may only be the frame after
			// the last message.
			if (nothingRan && quiet) {
				return;
			}
			quiet = nothingRan;
		}
	}

	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the screen through create, start and resume and makes it visible.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** Starts the screen that the given one opened last. */
	protected Activity next(Activity from) throws ClassNotFoundException {
		// Removes the intent it returns; if nothing was started it is null and the next line
		// throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class is taken from the intent's component, so only explicit intents can be
		// followed.
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** The app's start: the launcher's start-up load, then the menu it opens. */
	protected MenuActivity startApp() throws ClassNotFoundException {
		return (MenuActivity) next(start(StartScreenActivity.class, new Intent(Intent.ACTION_MAIN)));
	}

	/** The dialog shown last. */
	protected static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	protected static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** The first visible view showing the text, searched from the screen's root. */
	protected static View findText(Activity activity, String text) {
		return findText(activity.getWindow().getDecorView(), text);
	}

	protected static View findText(View view, String text) {
		// contentEquals compares the CharSequence, so spanned text matches as well as plain
		// Strings.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		// Depth-first, with children in order, so the first match found wins.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
