/*
 * Walks the park assistant through its screens under Robolectric: saving a place with position,
 * photo and note, and finding it again as a route intent and on the map. It also covers the
 * parking clock with its countdown service, alarms and notifications, and how ending the clock or
 * the assistant clears them. State lives in the "parkplatz" SharedPreferences and in
 * ApplicationClass, which the tests read directly. The default time zone is set to Europe/Berlin
 * before each test and restored after it, because expected texts are formatted from Calendar in
 * that zone. Most tests run the same way: open a screen, pick a time, start MyCountDown from the
 * intent the app sent, then check alarms, texts and preferences.
 */
package de.alnotec.android.audi_zentrum_trier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.helper.ApplicationClass;
import de.alnotec.android.audi_zentrum_trier.parkassistent.MyCountDown;
import de.alnotec.android.audi_zentrum_trier.parkassistent.ParkUhr;
import de.alnotec.android.audi_zentrum_trier.parkassistent.ParkplatzInfos;
import de.alnotec.android.audi_zentrum_trier.parkassistent.ParkplatzMapView;
import de.alnotec.android.audi_zentrum_trier.parkassistent.ParkplatzWiederfinden;
import de.alnotec.android.audi_zentrum_trier.parkassistent.Parkplatzassistent;
import de.alnotec.android.audi_zentrum_trier.parkassistent.PinOverlay;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The park assistant: saving a place and finding it again, the parking clock with its alarms and
 * notifications, and ending it all. The tests run in its German users' zone.
 */
public class ParkAssistantTest extends AppTest {

	/**
	 * The default zone from before the test, put back in restoreTime so other test classes keep
	 * their own zone.
	 */
	private TimeZone zone;
	private ApplicationClass app;

	@Before
	public void germanTime() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		// The application object holds the countdown's end time and time left, which the tests
		// read.
		app = (ApplicationClass) RuntimeEnvironment.getApplication();
	}

	@After
	public void restoreTime() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void aSavedPlaceIsFoundAgainOnTheMapAndAsRoute() throws Exception {
		Parkplatzassistent hub = hub();
		// Before any place is saved, the row for finding it and the clock row are both hidden.
		assertFalse(row(hub, "Parkplatz wiederfinden").isShown());
		assertFalse(hub.findViewById(R.id.tableRow_parkasisstent_parkuhr).isShown());

		row(hub, "Park-Assistent starten").performClick();
		ParkplatzInfos infos = (ParkplatzInfos) next(hub);
		locate(infos, 49.75, 6.625);
		findText(infos, "Foto hinzufügen").performClick();
		// The camera answers with a 300x200 picture.
		takePhoto(infos, 300, 200);
		((EditText) infos.findViewById(R.id.editText_parkplatzinfos)).setText("Ebene 2, Platz 14");
		findText(infos, "Speichern").performClick();

		SharedPreferences saved = prefs();
		assertTrue(saved.getBoolean("save_parkplatz", false));
		// Coordinates are stored as millionths of a degree: 49.75 becomes 49750000 and 6.625
		// becomes 6625000.
		assertEquals(49750000, saved.getInt("myPositionLatitude", 0));
		assertEquals(6625000, saved.getInt("myPositionLongitude", 0));
		// Saving returns to the hub, which now offers to end the assistant and shows the clock
		// row.
		hub = (Parkplatzassistent) next(infos);
		assertTrue(findText(hub, "Parkassistent beenden").isShown());
		assertTrue(hub.findViewById(R.id.tableRow_parkasisstent_parkuhr).isShown());

		row(hub, "Parkplatz wiederfinden").performClick();
		ParkplatzWiederfinden found = (ParkplatzWiederfinden) next(hub);
		Bitmap photo = ((BitmapDrawable) ((ImageView) found.findViewById(R.id.imageView_parkplatzfoto)).getDrawable()).getBitmap();
		// The 300x200 photo is displayed at 480x440, so the app sets the displayed size itself.
		assertEquals(Arrays.asList(480, 440), Arrays.asList(photo.getWidth(), photo.getHeight()));
		assertEquals("Ebene 2, Platz 14", text(found, R.id.textView_parkplatz_beschreibung_text));

		row(found, "Route anzeigen").performClick();
		Intent route = shadowOf(found).getNextStartedActivity();
		// The route is a maps URL with the saved position in plain degrees as destination,
		// addressed to the maps app's activity.
		assertEquals(Uri.parse("http://maps.google.com/maps/?daddr=49.75,6.625"), route.getData());
		assertEquals(new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity"), route.getComponent());

		row(found, "Parkplatz auf Karte").performClick();
		ParkplatzMapView map = (ParkplatzMapView) next(found);
		MapView mapView = (MapView) map.findViewById(R.id.mapview_parkplatz);
		GeoPoint pin = pinOf(mapView.getOverlays());
		// The pin holds the same millionths of a degree as the saved preferences.
		assertEquals(Arrays.asList(49750000, 6625000), Arrays.asList(pin.getLatitudeE6(), pin.getLongitudeE6()));
		// The map follows the own position once there is a fix.
		locate(map, 49.5, 6.5);
		// A fix at 49.5 moves the center to 49500000.
		assertEquals(49500000, mapView.getMapCenter().getLatitudeE6());
	}

	@Test
	public void theParkingClockWarnsBeforeTheEndAndEachNotificationOpensItsWarning() throws Exception {
		Parkplatzassistent hub = savedHub();
		hub.findViewById(R.id.tableRow_parkasisstent_parkuhr).performClick();
		// With no clock running, the clock row opens the time picker.
		assertEquals("Bitte Zeit einstellen.", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		Calendar end = pick(30);

		ParkUhr clock = (ParkUhr) next(hub);
		assertEquals("Die Parkzeit wurde auf 0 Std und 30 Min gestellt.", text(clock, R.id.textView1_parkzeit));
		// %1$td, %1$tm, %1$tH and %1$tM all format fields of the same Calendar: day, month, hour
		// and minute.
		assertEquals(String.format("Ihre Parkzeit endet am %1$td.%1$tm. um %1$tH:%1$tM Uhr", end), text(clock, R.id.textView2_parkzeit));
		runService();
		// One second of main-looper time lets the countdown tick once, so the hub shows the time
		// left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(left(), text(hub, R.id.textView_parkassistent_parkuhr));
		// With the clock running, the row opens the clock instead of the picker.
		hub.findViewById(R.id.tableRow_parkasisstent_parkuhr).performClick();
		assertEquals(ParkUhr.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

		List<ScheduledAlarm> alarms = alarms();
		// Three alarms sorted by trigger time: 10 minutes before the end, 5 minutes before, and
		// the end itself.
		assertEquals(3, alarms.size());
		long endAt = alarms.get(2).getTriggerAtMs();
		// The end alarm may be up to a second away from the picked Calendar, because the app uses
		// the seconds of its own "now".
		assertEquals(end.getTimeInMillis(), endAt, 1000);
		// 600000 ms is 10 minutes and 300000 ms is 5 minutes, each allowed 100 ms of slack.
		assertEquals(600000, endAt - alarms.get(0).getTriggerAtMs(), 100);
		assertEquals(300000, endAt - alarms.get(1).getTriggerAtMs(), 100);
		for (ScheduledAlarm alarm : alarms) {
			// Each alarm is fired in turn, and settle lets its handling post the notification.
			alarm.operation.send();
			settle();
		}

		String[][] expected = { { "Parkzeit in 10 Minuten abgelaufen", "Ihre Parkzeit endet in 10 Minuten" },
				{ "Parkzeit in 5 Minuten abgelaufen", "Ihre Parkzeit endet in 5 Minuten" },
				{ "Parkzeit ist abgelaufen", "Ihre Parkzeit ist abgelaufen." } };
		// Notification ids 1 to 3 follow the alarms in order. Each content intent is sent, and the
		// activity intent it starts is replayed into a fresh ParkUhr to read its warning.
		for (int id = 1; id <= 3; id++) {
			Notification notification = shadowOf(notifications()).getNotification(id);
			assertEquals(expected[id - 1][0], notification.tickerText.toString());
			notification.contentIntent.send();
			Intent opened = shadowOf(app).getNextStartedActivity();
			assertEquals(expected[id - 1][1], text(start(ParkUhr.class, opened), R.id.textView2_parkzeit));
		}
	}

	@Test
	public void endingTheClockOrTheAssistantClearsItAll() throws Exception {
		Parkplatzassistent hub = savedHub();
		hub.findViewById(R.id.tableRow_parkasisstent_parkuhr).performClick();
		pick(20);
		ParkUhr clock = (ParkUhr) next(hub);
		ServiceController<MyCountDown> service = runService();

		findText(clock, "Parkuhr beenden").performClick();
		assertStopped(service);
		// Ending only the clock removes THE_DATE but keeps the saved place.
		assertFalse(prefs().contains("THE_DATE"));
		assertTrue(prefs().getBoolean("save_parkplatz", false));
		hub = (Parkplatzassistent) next(clock);
		// A stopped clock lets the row pick a new time.
		hub.findViewById(R.id.tableRow_parkasisstent_parkuhr).performClick();
		pick(20);
		service = runService();

		row(hub, "Parkassistent beenden").performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(hub.getString(R.string.parkplatz_assistent_beenden), shadowOf(confirm).getMessage().toString());
		click(DialogInterface.BUTTON_POSITIVE);
		assertStopped(service);
		// Ending the assistant empties the preferences completely, and the hub returns to its
		// starting state.
		assertTrue(prefs().getAll().isEmpty());
		assertEquals("Park-Assistent starten", text(hub, R.id.textView_parkassistent_starten));
		assertFalse(hub.findViewById(R.id.tableRow_parkasisstent_parkuhr).isShown());
	}

	@Test
	public void alarmsTooCloseToTheEndAreSkippedAndTheTimeLeftRunsOut() throws Exception {
		ParkplatzInfos infos = infos();
		findText(infos, "Parkuhr starten").performClick();
		pick(7);
		// Seven minutes reads as "00 Std 07 Min" on the start button.
		assertEquals("00 Std 07 Min", ((TextView) infos.findViewById(R.id.imageButton_parkuhrstarten_parkplatzinfos)).getText());
		ServiceController<MyCountDown> service = runService();
		// With 7 minutes left, the 10-minute warning is dropped; only the 5-minute alarm, marked
		// by the "5minutes" extra, and the end alarm remain.
		assertEquals(2, alarms().size());
		assertTrue(shadowOf(alarms().get(0).operation).getSavedIntent().getBooleanExtra("5minutes", false));
		// The service is destroyed here, which cancels its alarms before the next pick.
		service.destroy();

		findText(infos, "00 Std 07 Min").performClick();
		pick(2);
		findText(infos, "Speichern").performClick();
		Parkplatzassistent hub = (Parkplatzassistent) next(infos);
		runService();
		// With two minutes, even the 5-minute warning is dropped, leaving just the end alarm.
		assertEquals(1, alarms().size());
		assertEquals(left(), text(hub, R.id.textView_parkassistent_parkuhr));
		// After the first tick, 119 more seconds reach the two-minute end, so the hub switches to
		// the expired text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
		assertEquals("Parkzeit abgelaufen", text(hub, R.id.textView_parkassistent_parkuhr));
	}

	@Test
	public void inSummerTimeTheDurationsReadTheSame() throws Exception {
		// Etc/GMT-2 is a fixed UTC+2 zone (the sign is reversed in these ids), like German summer
		// time; durations must not gain or lose an hour.
		TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-2"));
		ParkplatzInfos infos = infos();
		findText(infos, "Parkuhr starten").performClick();
		pick(90);
		// Ninety minutes reads as "01 Std 30 Min".
		assertEquals("01 Std 30 Min", ((TextView) infos.findViewById(R.id.imageButton_parkuhrstarten_parkplatzinfos)).getText());
		findText(infos, "Speichern").performClick();
		Parkplatzassistent hub = (Parkplatzassistent) next(infos);
		runService();
		assertEquals(left(), text(hub, R.id.textView_parkassistent_parkuhr));

		hub.findViewById(R.id.tableRow_parkasisstent_parkuhr).performClick();
		ParkUhr clock = (ParkUhr) next(hub);
		assertEquals("Die Parkzeit wurde auf 1 Std und 30 Min gestellt.", text(clock, R.id.textView1_parkzeit));
	}

	@Test
	public void aPastTimeMeansTomorrow() throws Exception {
		Parkplatzassistent hub = savedHub();
		hub.findViewById(R.id.tableRow_parkasisstent_parkuhr).performClick();
		// Going 59 minutes back gives a clock time that has already passed today; adding a day
		// gives the end that the app must store.
		Calendar picked = pick(-59);
		picked.add(Calendar.DATE, 1);

		assertEquals(picked.getTimeInMillis(), prefs().getLong("THE_DATE", 0), 1000);
		// The duration is 24 h minus 59 min, i.e. 23 h 1 min = (23*60+1)*60000 ms.
		assertEquals((23 * 60 + 1) * 60000L, app.getEndZeit(), 1000);
		ParkUhr clock = (ParkUhr) next(hub);
		// The expected text keeps two spaces before the hours, exactly as the app produces it.
		assertEquals("Die Parkzeit wurde auf  23 Std und 1 Min gestellt.", text(clock, R.id.textView1_parkzeit));
		assertEquals(String.format("Ihre Parkzeit endet am %1$td.%1$tm. um %1$tH:%1$tM Uhr", picked), text(clock, R.id.textView2_parkzeit));
		runService();
		assertEquals(left(), text(hub, R.id.textView_parkassistent_parkuhr));
		// Integer division by 3600000 ms gives whole hours left: 23.
		assertEquals(23, app.getMilliesUntelFinished() / 3600000);
	}

	@Test
	public void withLocationOffThePlaceIsSavedWithoutPositionAndGivesNoRoute() throws Exception {
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// With location switched off, opening the screen brings up a dialog that leads to the
		// location settings.
		shadowOf(location).setLocationEnabled(false);
		ParkplatzInfos infos = infos();

		AlertDialog off = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Ortungsdienste deaktiviert", shadowOf(off).getTitle());
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(infos).getNextStartedActivity().getAction());

		findText(infos, "Speichern").performClick();
		// Without a fix, the latitude is stored as -1 and no photo key is written.
		assertEquals(-1, prefs().getInt("myPositionLatitude", 0));
		assertFalse(prefs().contains("photo"));
		Parkplatzassistent hub = (Parkplatzassistent) next(infos);
		row(hub, "Parkplatz wiederfinden").performClick();
		ParkplatzWiederfinden found = (ParkplatzWiederfinden) next(hub);
		assertEquals("Es wurde keine Beschreibung angegeben.", text(found, R.id.textView_parkplatz_beschreibung_text));
		row(found, "Route anzeigen").performClick();
		// With no stored position, the route row only shows a toast and starts no activity.
		assertEquals("Keine Routenberechnung möglich", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(found).getNextStartedActivity());
	}

	@Test
	public void aRunningClockIsReplacedOnlyAfterAsking() throws Exception {
		ParkplatzInfos infos = infos();
		findText(infos, "Parkuhr starten").performClick();
		pick(45);
		runService();
		// Registers MyCountDown as a running service, so the app sees an active clock when it
		// checks.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(infos, MyCountDown.class);
		shadowOf((ActivityManager) infos.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));

		findText(infos, "00 Std 45 Min").performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Soll die schon eingestellte Parkuhr gelöscht werden?", shadowOf(ask).getMessage().toString());
		// The negative button keeps the clock, so no stop request is recorded.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(app).getNextStoppedService());

		findText(infos, "00 Std 45 Min").performClick();
		click(DialogInterface.BUTTON_POSITIVE);
		// The positive button stops the service and then opens a new time picker.
		assertEquals(MyCountDown.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
	}

	/** The app's start, then the park assistant's tile. */
	private Parkplatzassistent hub() throws Exception {
		MenuActivity menu = startApp();
		findText(menu, "Parkassistent").performClick();
		return (Parkplatzassistent) next(menu);
	}

	/** The hub with a saved place, as left after "Speichern". */
	private Parkplatzassistent savedHub() throws Exception {
		// Setting the saved flag is enough for the hub to behave as it does after "Speichern".
		prefs().edit().putBoolean("save_parkplatz", true).commit();
		return hub();
	}

	/** The park assistant's first row, its screen for a new place. */
	private ParkplatzInfos infos() throws Exception {
		Parkplatzassistent hub = hub();
		row(hub, "Park-Assistent starten").performClick();
		return (ParkplatzInfos) next(hub);
	}

	private void click(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		settle();
	}

	/**
	 * Sets the latest time picker to the given minutes from now and confirms it. The app keeps the
	 * seconds of its own "now", so the test stays clear of a minute's turn.
	 */
	private Calendar pick(int minutes) throws InterruptedException {
		// Waits while the seconds are 58 or 59, so the picked minute and the app's "now" do not
		// fall on either side of a minute's turn.
		while (Calendar.getInstance().get(Calendar.SECOND) >= 58) {
			Thread.sleep(200);
		}
		Calendar at = Calendar.getInstance();
		at.add(Calendar.MINUTE, minutes);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The picker takes only hour and minute, so a negative offset sets a time earlier today.
		picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
		click(DialogInterface.BUTTON_POSITIVE);
		return at;
	}

	/** Creates and starts the countdown service the app asked for last, as the system would. */
	private ServiceController<MyCountDown> runService() {
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MyCountDown.class.getName(), started.getComponent().getClassName());
		// startCommand(0, 1) means no flags and start id 1; settle lets the first work of the
		// service run.
		ServiceController<MyCountDown> service = Robolectric.buildService(MyCountDown.class, started).create().startCommand(0, 1);
		settle();
		return service;
	}

	/**
	 * The app cancelled the countdown and asked to stop the service; the system's destroy then
	 * cancels the alarms.
	 */
	private void assertStopped(ServiceController<MyCountDown> service) {
		long left = app.getMilliesUntelFinished();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The time left must not change over three seconds, showing that the countdown was
		// cancelled.
		assertEquals(left, app.getMilliesUntelFinished());
		assertEquals(MyCountDown.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Destroying the service here does what the system would do after the stop request;
		// afterwards, no alarms may remain.
		service.destroy();
		assertTrue(alarms().isEmpty());
	}

	private void locate(Activity screen, double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// settle lets the screen's location listener handle the fix before the caller checks
		// anything.
		settle();
	}

	/** Answers the camera intent with a picture of the given size where the app asked for it. */
	private void takePhoto(Activity screen, int width, int height) throws Exception {
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// ShadowBitmapFactory reports these dimensions whenever the app decodes the target Uri, so
		// no file is needed.
		ShadowBitmapFactory.provideWidthAndHeightHints(target, width, height);
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		settle();
	}

	private static GeoPoint pinOf(List<Overlay> overlays) throws Exception {
		for (Overlay overlay : overlays) {
			if (overlay instanceof PinOverlay) {
				// Reads the private overlays list and the OverlayItem's point by reflection and
				// returns the first item's point; returns null when there is no PinOverlay.
				Field items = PinOverlay.class.getDeclaredField("overlays");
				items.setAccessible(true);
				Field point = OverlayItem.class.getDeclaredField("point");
				point.setAccessible(true);
				return (GeoPoint) point.get(((List<?>) items.get(overlay)).get(0));
			}
		}
		return null;
	}

	private List<ScheduledAlarm> alarms() {
		List<ScheduledAlarm> alarms = new ArrayList<ScheduledAlarm>(
				shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());
		// Sorted by ascending trigger time, so index 0 is the earliest warning and the last index
		// is the end.
		alarms.sort((a, b) -> Long.compare(a.getTriggerAtMs(), b.getTriggerAtMs()));
		return alarms;
	}

	/** The time left of the countdown's last tick, as hours, minutes and seconds. */
	private String left() {
		long seconds = app.getMilliesUntelFinished() / 1000;
		// For example, 1799000 ms gives 1799 s, formatted as "verbl. Parkzeit: 00:29:59".
		return String.format("verbl. Parkzeit: %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences("parkplatz", Context.MODE_PRIVATE);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The table row a text sits in; the rows, not their texts, take the taps. */
	private static View row(Activity screen, String text) {
		// The parent of the found text, because the row is what handles the click.
		return (View) findText(screen, text).getParent();
	}
}
