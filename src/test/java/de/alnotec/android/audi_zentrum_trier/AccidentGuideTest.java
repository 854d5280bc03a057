/*
 * Drives the accident-guide tile, the fine calculator and the repair-status tile through
 * Robolectric. Most tests start at the menu with startApp, click a view and open the screen that
 * click requested with next, draining queued work with settle. They then check the intent, dialog
 * text, toast or view state that results. The date test instead starts the calculator itself after
 * setting the clock. Dialog answers go through press, and started calls are checked with
 * assertCall.
 */
package de.alnotec.android.audi_zentrum_trier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.Backend;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.ReparaturStatus;
import de.alnotec.android.audi_zentrum_trier.bussgeldrechner.Bussgeldrechner;
import de.alnotec.android.audi_zentrum_trier.clever_repair.CleverRepair;
import de.alnotec.android.audi_zentrum_trier.unfallratgeber.FlashlightActivity;
import de.alnotec.android.audi_zentrum_trier.unfallratgeber.Ratgeber;
import de.alnotec.android.audi_zentrum_trier.unfallratgeber.Unfallratgeber;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The accident guide (emergency call, checklist, Clever Repair, torch) and the menu's other
 * offline helpers: the fine calculator and the repair status page.
 */
public class AccidentGuideTest extends AppTest {

	/** Presses a dialog button; its click arrives as a message on the main thread. */
	private void press(int button) {
		// dialog() returns the last dialog shown, so press must be called while the dialog to
		// answer is still the latest one; a newer dialog would receive the click instead.
		dialog().getButton(button).performClick();
		settle();
	}

	/**
	 * Goes through the menu's "Unfallratgeber" tile, so every test using it pays for the full
	 * start-up load first.
	 */
	private Unfallratgeber guide() throws Exception {
		MenuActivity menu = startApp();
		findText(menu, "Unfallratgeber").performClick();
		return (Unfallratgeber) next(menu);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so two calls in a row check two
	 * different starts, in the order they were made.
	 */
	private static void assertCall(String number, Activity from) {
		Intent call = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(number, call.getDataString());
	}

	/**
	 * Reads the result as plain text; with no speed chosen it is the empty string, as the last
	 * step of fineIsLookedUpInTodaysTables shows.
	 */
	private static String result(Bussgeldrechner fine) {
		return ((TextView) fine.findViewById(R.id.textView_Ergebnis2)).getText().toString();
	}

	private void speed(Bussgeldrechner fine, int entry) {
		((Spinner) fine.findViewById(R.id.spinner1)).setSelection(entry);
		// Without settle the selection callback would not yet have run, and result would still
		// show the previous line.
		settle();
	}

	@Test
	public void notrufTileCallsTheChosenNumberAfterConfirmation() throws Exception {
		MenuActivity menu = startApp();
		findText(menu, "Notruf").performClick();
		Unfallratgeber guide = (Unfallratgeber) next(menu);

		// The tile opens the guide straight into the emergency choice.
		assertEquals(Arrays.asList("Abbrechen", "Polizei-Notruf (110)", "Rettungsdienst (112)"), Arrays.asList(shadowOf(dialog()).getItems()));
		// Item 0 is "Abbrechen", so index 1 picks the police number and index 2 the ambulance
		// number.
		shadowOf(dialog()).clickOnItem(1);
		assertEquals("Wollen Sie den Polizei-Notruf anrufen?\n+110", shadowOf(dialog()).getMessage().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertCall("tel:110", guide);

		guide.findViewById(R.id.imageButton_notruf).performClick();
		shadowOf(dialog()).clickOnItem(2);
		// The negative button cancels, so the following check expects no started activity at all.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(guide).getNextStartedActivity());
		// Each choice needs the tile button again, because the previous dialog was already
		// answered.
		guide.findViewById(R.id.imageButton_notruf).performClick();
		shadowOf(dialog()).clickOnItem(2);
		assertEquals("Wollen Sie den Rettungsdienst anrufen?\n+112", shadowOf(dialog()).getMessage().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertCall("tel:112", guide);

		// Tracking hits are URL-encoded, so they are decoded before the page name is searched;
		// joining them with newlines lets a failure message list every hit.
		String hits = URLDecoder.decode(String.join("\n", Backend.trackingHits()), StandardCharsets.UTF_8);
		assertTrue(hits, hits.contains("Unfallratgeber/Notruf"));
	}

	@Test
	public void checklistShowsItsFourPagesAndReportsTheDamageByPhone() throws Exception {
		Unfallratgeber guide = guide();
		guide.findViewById(R.id.imageButton_ratgeber).performClick();
		Ratgeber checklist = (Ratgeber) next(guide);
		assertEquals("Checkliste", ((TextView) checklist.findViewById(R.id.textViewTitel_Subheadline)).getText().toString());

		int[] rows = { R.id.tableRow1_ratgeber, R.id.tableRow2_ratgeber, R.id.tableRow3_ratgeber, R.id.tableRow4_ratgeber };
		String[] pages = { "Unfallstelle absichern", "Verletzte versorgen", "Polizei rufen", "Unfalldaten aufnehmen" };
		// Row i opens a page whose "id" extra is i + 1 as a string; for example, the third row (i
		// = 2) gives "3" and a page showing "Polizei rufen".
		for (int i = 0; i < rows.length; i++) {
			checklist.findViewById(rows[i]).performClick();
			// Each loop starts only the page its own click requested, because next consumes that
			// intent from the checklist's queue.
			Activity page = next(checklist);
			assertEquals(String.valueOf(i + 1), page.getIntent().getStringExtra("id"));
			assertTrue(pages[i], findText(page, pages[i]) != null);
		}

		// The fifth row opens a contact choice instead of a page; the confirmation shows the
		// number with a space, but the started tel: URI has it removed.
		checklist.findViewById(R.id.tableRow5_ratgeber).performClick();
		assertEquals("per Telefon", shadowOf(dialog()).getItems()[0]);
		shadowOf(dialog()).clickOnItem(0);
		assertEquals("Schaden melden. Telefon: +49000/1234 567", shadowOf(dialog()).getMessage().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertCall("tel:+49000/1234567", checklist);
	}

	@Test
	public void theGuideOpensCleverRepair() throws Exception {
		Unfallratgeber guide = guide();
		guide.findViewById(R.id.imageButton_cleverRepair).performClick();
		CleverRepair repair = (CleverRepair) next(guide);
		assertEquals("Clever Repair", ((TextView) repair.findViewById(R.id.textViewTitel_Subheadline)).getText().toString());
	}

	@Test
	public void torchLightsTheFlashWhereTheDeviceHasOne() throws Exception {
		Unfallratgeber guide = guide();
		guide.findViewById(R.id.imageButton_taschenlampe).performClick();
		// By default the package manager reports no camera flash, so the click only shows the
		// toast and starts nothing.
		assertEquals("diese Funktion unterstützt Ihr Handy nicht", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(guide).getNextStartedActivity());

		shadowOf(guide.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		guide.findViewById(R.id.imageButton_taschenlampe).performClick();
		FlashlightActivity torch = (FlashlightActivity) next(guide);
		// The stand-in device creates the preview surface now.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) torch.findViewById(R.id.cpPrieview)).getFakeSurfaceHolder();
		// Every callback registered on the preview holder gets surfaceCreated, which lets the
		// activity's camera setup run.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// The camera is read from the activity's private field "camera" by reflection, because no
		// accessor exposes it.
		Camera camera = ReflectionHelpers.getField(torch, "camera");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());

		// Leaving must both finish the screen and release the camera; the two following asserts
		// check each part.
		torch.onBackPressed();
		assertTrue(torch.isFinishing());
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void fineIsLookedUpInTodaysTables() throws Exception {
		MenuActivity menu = startApp();
		findText(menu, "Bußgeldrechner").performClick();
		Bussgeldrechner fine = (Bussgeldrechner) next(menu);

		// Außerorts is preset; entry n of the speed list shows line n - 1 of the table.
		speed(fine, 5);
		assertEquals(fine.getResources().getStringArray(R.array.BussgeldErgebnis_ausserorts_neu)[4], result(fine));
		fine.findViewById(R.id.radioButtonInnerorts).performClick();
		settle();
		// Switching to Innerorts keeps spinner position 5, so only the table changes: index 4 is
		// now read from the innerorts table.
		assertEquals(5, ((Spinner) fine.findViewById(R.id.spinner1)).getSelectedItemPosition());
		assertEquals(fine.getResources().getStringArray(R.array.BussgeldErgebnis_innerorts_neu)[4], result(fine));
		speed(fine, 10);
		assertEquals(fine.getResources().getStringArray(R.array.BussgeldErgebnis_innerorts_neu)[9], result(fine));
		// Entry 0 has no table line and leaves the result empty.
		speed(fine, 0);
		assertEquals("", result(fine));
	}

	/** The calculator's classes read Robolectric's clock when instrumented, so the test can set the day. */
	@Test
	@Config(instrumentedPackages = "de.alnotec.android.audi_zentrum_trier.bussgeldrechner")
	public void fineTablesChangeOnTheFirstOfMay2014() throws Exception {
		// The calendar uses the default time zone, so cutOver is local midnight of that day.
		long cutOver = new GregorianCalendar(2014, Calendar.MAY, 1).getTimeInMillis();
		// A minute before midnight; the clock moves on a little as the screen settles.
		SystemClock.setCurrentTimeMillis(cutOver - 60000);
		// Started directly, with only the title extra, so the clock set above is already in effect
		// when the screen first computes a result.
		Bussgeldrechner fine = start(Bussgeldrechner.class, new Intent().putExtra("ViewTitle", "Bußgeldrechner"));
		speed(fine, 6);
		assertEquals(fine.getResources().getStringArray(R.array.BussgeldErgebnis_ausserorts_alt)[5], result(fine));
		fine.findViewById(R.id.radioButtonInnerorts).performClick();
		// No settle is needed here; the radio click updates the result before it returns.
		assertEquals(fine.getResources().getStringArray(R.array.BussgeldErgebnis_innerorts_alt)[5], result(fine));

		// Setting the clock exactly to midnight checks that the new tables apply from that instant
		// on, inclusive.
		SystemClock.setCurrentTimeMillis(cutOver);
		fine.findViewById(R.id.radioButtonAusserorts).performClick();
		assertEquals(fine.getResources().getStringArray(R.array.BussgeldErgebnis_ausserorts_neu)[5], result(fine));
		fine.findViewById(R.id.radioButtonInnerorts).performClick();
		assertEquals(fine.getResources().getStringArray(R.array.BussgeldErgebnis_innerorts_neu)[5], result(fine));
	}

	@Test
	public void repairStatusLoadsItsPage() throws Exception {
		MenuActivity menu = startApp();
		findText(menu, "Reperaturstatus").performClick();
		ReparaturStatus status = (ReparaturStatus) next(menu);
		WebView page = (WebView) status.findViewById(R.id.webViewRepararturStatus);
		// Besides the loaded address, the page needs JavaScript enabled, and the title bar shows
		// the upper-case heading.
		assertEquals("http://wps.kaasa.com/check100147", shadowOf(page).getLastLoadedUrl());
		assertTrue(page.getSettings().getJavaScriptEnabled());
		assertEquals("REPERATURSTATUS", ((TextView) status.findViewById(R.id.textViewTitel_Subheadline)).getText().toString());
	}
}
