/*
 * Exercises the Informationen screen and the settings screen through their UI: the detail pages
 * and their tracking hits, the tracking switch, the feedback form's mail, and the CMS type
 * switches together with location changes. Helpers open screens from the menu and collect the
 * feedback form's EditTexts from its ListView rows. They also walk the settings list, where a
 * section's title row is followed by a TableLayout whose first row is that type's toggle. Results
 * are checked against what Backend recorded (tracking hits, mails and JSON requests) and against
 * the stored UserSettings and cache data items.
 */
package de.alnotec.android.audi_zentrum_trier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import backend.Backend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import de.alnotec.android.audi_zentrum_trier.activitys.InformationActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.SettingsActivity;
import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class InformationTest extends AppTest {

	/** The Informationen screen as the menu opens it. */
	private InformationActivity information() throws Exception {
		MenuActivity menu = startApp();
		findText(menu, "Informationen").performClick();
		return (InformationActivity) next(menu);
	}

	/** Taps a row of the Informationen screen and starts the screen it opens. */
	private Activity open(InformationActivity information, int row) throws ClassNotFoundException {
		information.findViewById(row).performClick();
		return next(information);
	}

	private static String loadedUrl(Activity details) {
		return shadowOf((WebView) details.findViewById(R.id.webView_information_details)).getLastLoadedUrl();
	}

	/**
	 * Counts the recorded hits whose action_name is this URL-encoded page. The trailing "&" keeps
	 * a page name from also matching a longer name that starts with it.
	 */
	private static int hitsFor(String page) {
		int count = 0;
		for (String hit : Backend.trackingHits()) {
			if (hit.contains("action_name=Seitenaufruf+-+" + page + "&")) {
				count++;
			}
		}
		return count;
	}

	/** The feedback form's text fields, in list order (e-mail address, feedback). */
	private List<EditText> fields(Activity form) {
		// settle comes first so the ListView has laid out its rows; before layout, getChildCount
		// is zero and the result would be empty.
		settle();
		ListView list = (ListView) form.findViewById(R.id.listView_contactManagerForm);
		List<EditText> out = new ArrayList<EditText>();
		// Only the rows the list has created are read, and rows without an editTextFormManager are
		// skipped, so non-text rows do not count.
		for (int i = 0; i < list.getChildCount(); i++) {
			EditText field = (EditText) list.getChildAt(i).findViewById(R.id.editTextFormManager);
			if (field != null) {
				out.add(field);
			}
		}
		return out;
	}

	private void send(Activity form) {
		form.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		settle();
	}

	@Test
	public void informationShowsTheVersionAndOpensEachPage() throws Exception {
		InformationActivity information = information();
		assertEquals("Version: 1.0", ((TextView) information.findViewById(R.id.tvInformation_version)).getText().toString());

		// Each entry holds the row id, the title shown in upper case, the page key inside the
		// loaded URL, and the URL-encoded page name used in the tracking hit.
		Object[][] rows = {
				{ R.id.information_tableRow_impressum, "Impressum", "imprint", "Informationen%2FImpressum" },
				{ R.id.information_tableRow_datenschutz, "Datenschutz", "dataprivacy", "Informationen%2FDatenschutz" },
				{ R.id.information_tableRow_tracking, "Tracking", "tracking", "Informationen%2FInfo+zum+Tracking" },
				{ R.id.information_tableRow_version, "Versionsinformationen", "version", "Informationen%2FVersion" } };
		for (Object[] row : rows) {
			Activity details = open(information, (Integer) row[0]);
			assertEquals(((String) row[1]).toUpperCase(), ((TextView) details.findViewById(R.id.textViewTitel_Subheadline)).getText().toString());
			assertEquals("http://info.example/app/" + row[2] + "_android.html", loadedUrl(details));
			// Exactly one hit per opening, so opening a page neither skips nor doubles its
			// tracking.
			assertEquals(1, hitsFor((String) row[3]));
		}
	}

	@Test
	public void theTrackingSwitchStopsAndRestartsTheHits() throws Exception {
		InformationActivity information = information();
		Activity tracking = open(information, R.id.information_tableRow_tracking);
		// The tracking page shows the bottom bar that holds the switch.
		assertTrue(tracking.findViewById(R.id.linearLayoutBottomBarTracking).isShown());

		tracking.findViewById(R.id.buttonTracking).performClick();
		assertFalse(UserSettingsManager.getUserSettingsItem(tracking).isTrackingActive());
		// One tap turns tracking off in the stored settings and swaps the switch to the off image.
		assertEquals(R.drawable.off, shadowOf(((ImageView) tracking.findViewById(R.id.buttonTracking)).getDrawable()).getCreatedFromResId());
		// The hit count is taken after switching off; opening two more pages must not change it.
		int hits = Backend.trackingHits().size();
		open(information, R.id.information_tableRow_version);
		open(information, R.id.information_tableRow_feedback);
		assertEquals(hits, Backend.trackingHits().size());

		tracking.findViewById(R.id.buttonTracking).performClick();
		assertTrue(UserSettingsManager.getUserSettingsItem(tracking).isTrackingActive());
		open(information, R.id.information_tableRow_version);
		// Once tracking is back on, the version page has exactly one hit, which also shows that
		// none was recorded while tracking was off.
		assertEquals(1, hitsFor("Informationen%2FVersion"));
	}

	@Test
	public void feedbackNeedsBothFieldsThenSendsTheMail() throws Exception {
		Activity form = open(information(), R.id.information_tableRow_feedback);
		assertEquals("FEEDBACK", ((TextView) form.findViewById(R.id.textViewTitel_Subheadline)).getText().toString());
		List<EditText> fields = fields(form);
		// Two text fields: the e-mail address first, then the feedback.
		assertEquals(2, fields.size());

		fields.get(0).setText("kunde@example.org");
		send(form);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Bitte alle Pflichtfelder ausfüllen", shadowOf(dialog).getMessage().toString());
		// With only the e-mail filled, the dialog appears and nothing is recorded.
		assertTrue(Backend.mails().isEmpty());

		fields.get(1).setText("Gute App <3");
		send(form);
		assertEquals("Die Anfrage wurde erfolgreich verschickt.", ShadowToast.getTextOfLatestToast());
		JsonObject mail = Backend.mails().get(0);
		assertEquals("Android App Feedback: Autohaus Beispielstadt", mail.get("Subject").getAsString());
		assertEquals("AZTrierFeedback", mail.get("EmailType").getAsString());
		// Unlike the callback mail, the feedback mail has no EmailTo key at all.
		assertFalse(mail.has("EmailTo"));
		String message = mail.get("Message").getAsString();
		assertTrue(message.contains("<td width='30%'>E-Mail Adresse *</td><td width='70%'>kunde@example.org</td>"));
		// The "<" in the feedback arrives HTML-escaped as "&lt;".
		assertTrue(message.contains("<td width='70%'>Gute App &lt;3</td>"));
		assertTrue(message.contains("Appversion: </td><td width='70%'>1.0</td>"));
	}

	@Test
	public void resetEmptiesTheFormAndAFailedMailShowsTheErrorDialog() throws Exception {
		Activity form = open(information(), R.id.information_tableRow_feedback);
		List<EditText> fields = fields(form);
		fields.get(0).setText("kunde@example.org");
		fields.get(1).setText("Text");

		form.findViewById(R.id.bottomBar_Button_Form_reset).performClick();
		// The fields are fetched again after reset so the checks read the rows the list shows now.
		fields = fields(form);
		assertEquals("", fields.get(0).getText().toString());
		assertEquals("", fields.get(1).getText().toString());
		send(form);
		assertEquals("Bitte alle Pflichtfelder ausfüllen", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		Backend.failMails(true);
		fields.get(0).setText("kunde@example.org");
		fields.get(1).setText("Text");
		send(form);
		// A failing send is still recorded as one mail, and the error dialog takes the place of
		// the success toast.
		assertEquals(1, Backend.mails().size());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Ihre Anfrage konnte nicht versandt werden."));
	}

	/** The settings screen as it reads its extra, its list laid out. */
	private SettingsActivity settings(Activity from) {
		// The settings screen is given its title through the lower-case "viewTitle" extra; settle
		// lets its list lay out.
		SettingsActivity settings = start(SettingsActivity.class, new Intent(from, SettingsActivity.class).putExtra("viewTitle", "Einstellungen"));
		settle();
		return settings;
	}

	/** The toggle row of the CMS type whose section has the given title. */
	private static TableRow typeRow(SettingsActivity settings, String title) {
		ListView list = (ListView) settings.findViewById(R.id.listView_listSettings);
		// The loop stops one child short because the toggle sits in the child after the title. A
		// title found in the last child, or not found at all, yields null.
		for (int i = 0; i < list.getChildCount() - 1; i++) {
			if (findText(list.getChildAt(i), title) != null) {
				return (TableRow) ((TableLayout) list.getChildAt(i + 1)).getChildAt(0);
			}
		}
		return null;
	}

	private static boolean checked(TableRow row) {
		Drawable mark = ((ImageView) row.getChildAt(1)).getDrawable();
		// A checked row shows a bitmap in its second child; a missing drawable, another drawable
		// type, or an empty BitmapDrawable counts as unchecked.
		return mark instanceof BitmapDrawable && ((BitmapDrawable) mark).getBitmap() != null;
	}

	private void toggle(SettingsActivity settings, String title) {
		typeRow(settings, title).performClick();
		settle();
	}

	/** The types of the last getActiveDocumentIds request. */
	private static List<String> activeDocumentTypes() {
		List<JsonObject> requests = Backend.requests();
		// Searches backwards so the latest getActiveDocumentIds request wins; returns null if none
		// was made.
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (requests.get(i).get("method").getAsString().equals("getActiveDocumentIds")) {
				List<String> typs = new ArrayList<String>();
				for (JsonElement typ : requests.get(i).getAsJsonObject("body").getAsJsonArray("Typs")) {
					typs.add(typ.getAsJsonObject().get("Typ").getAsString());
				}
				return typs;
			}
		}
		return null;
	}

	@Test
	public void settingsSwitchesATypeOffAndAChosenLocationStartsAfresh() throws Exception {
		SettingsActivity settings = settings(startApp());
		assertEquals("EINSTELLUNGEN", ((TextView) settings.findViewById(R.id.textViewTitel_Subheadline)).getText().toString());
		// Each type row is labelled with the name of its entry in Settings.cmsTypeList.
		assertEquals("Autohaus Beispielstadt", ((TextView) typeRow(settings, "News").getChildAt(0)).getText().toString());
		// News starts switched on.
		assertTrue(checked(typeRow(settings, "News")));

		toggle(settings, "News");
		assertFalse(checked(typeRow(settings, "News")));
		UserSettings stored = UserSettingsManager.getUserSettingsItem(settings);
		// After one toggle, no active CMS types are stored for CONST_HOME_MENU_NEWS.
		assertTrue(stored.getActiveCmsTypesByCmsType("CONST_HOME_MENU_NEWS").isEmpty());

		// Tracking is switched off in the stored settings and Backend is cleared, so the checks
		// below see only what the location change does.
		stored.setTrackingActive(false);
		UserSettingsManager.setUserSettingsItem(stored, settings);
		Backend.reset();
		((View) findText(settings, "Niederlassung").getParent()).performClick();
		// Item 0 of the location dialog is chosen; the change then starts MenuActivity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle();
		assertEquals(MenuActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// The new location's settings have tracking on and every type active, and the data is loaded again.
		assertTrue(UserSettingsManager.getUserSettingsItem(settings).isTrackingActive());
		// All five types are requested again, News included, although it was switched off for the
		// previous location.
		assertEquals(Arrays.asList("News", "Events", "PdfDownloads", "Serviceangebote", "Zubehoerangebote"), activeDocumentTypes());
		assertEquals("CONST_HOME_MENU_NEWS", CacheDataManager.getCacheDataItem(settings).getActiveDocumentIdList().get(0).get("cmsType"));

		// Back on this screen, a second location change groups the ids afresh, and a switch
		// changes the new location's settings.
		int groups = CacheDataManager.getCacheDataItem(settings).getActiveDocumentIdList().size();
		((View) findText(settings, "Niederlassung").getParent()).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle();
		// A second change keeps the group count, so the groups are rebuilt rather than appended.
		assertEquals(groups, CacheDataManager.getCacheDataItem(settings).getActiveDocumentIdList().size());
		toggle(settings, "Events");
		// Toggling Events now changes the new location's settings, whose News types stay active.
		assertFalse(UserSettingsManager.getUserSettingsItem(settings).getActiveCmsTypesByCmsType("CONST_HOME_MENU_NEWS").isEmpty());
	}

	@Test
	public void onlyTheActiveTypesAreAskedForTheirDocumentsAtTheNextStart() throws Exception {
		SettingsActivity settings = settings(startApp());
		toggle(settings, "News");
		toggle(settings, "Events");
		// News off, Events off, then News on again, so only Events ends up off.
		toggle(settings, "News");
		assertTrue(checked(typeRow(settings, "News")));
		assertFalse(checked(typeRow(settings, "Events")));

		Backend.reset();
		MenuActivity menu = startApp();
		// At the next start, the request leaves out only Events.
		assertEquals(Arrays.asList("News", "PdfDownloads", "Serviceangebote", "Zubehoerangebote"), activeDocumentTypes());
		List<Object> groups = new ArrayList<Object>();
		for (HashMap<String, Object> group : CacheDataManager.getCacheDataItem(menu).getActiveDocumentIdList()) {
			groups.add(group.get("cmsType"));
		}
		// The cached groups are keyed by their CONST_HOME_MENU names; three groups come back for
		// the four types requested.
		assertEquals(Arrays.asList("CONST_HOME_MENU_NEWS", "CONST_HOME_MENU_PDFDOWNLOADS", "CONST_HOME_MENU_SERVICEOFFERS"), groups);
	}
}
