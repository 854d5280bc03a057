/*
 * Drives the app from the menu's vehicle search into a vehicle's detail screen, then checks the
 * phone and e-mail enquiries and the favourites list. The helpers openDetail, contact and type are
 * shared by the tests. openDetail(int) stores the menu and the result list in fields, so a test
 * can open more details from the same list or reach the menu's tiles later. Assertions check both
 * what the screens show and what the backend recorded: inquiry bodies, tracking hits and request
 * bodies read through lastRequest.
 */
package de.alnotec.android.audi_zentrum_trier;

import static de.alnotec.android.audi_zentrum_trier.VehicleSearchTest.dialog;
import static de.alnotec.android.audi_zentrum_trier.VehicleSearchTest.headlines;
import static de.alnotec.android.audi_zentrum_trier.VehicleSearchTest.lastRequest;
import static de.alnotec.android.audi_zentrum_trier.VehicleSearchTest.message;
import static de.alnotec.android.audi_zentrum_trier.VehicleSearchTest.resultList;
import static de.alnotec.android.audi_zentrum_trier.VehicleSearchTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import de.alnotec.android.audi_zentrum_trier.activitys.CarReqeustActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.CarSearchActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.VehicleDetailActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.VehicleListActivity;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the detail screen leads to: the enquiry by phone or e-mail ("Kontakt") and the favourites,
 * which the menu's "Favoriten" tile lists.
 */
public class VehicleEnquiryTest extends AppTest {

	/**
	 * Set by openDetail(int) and by the last test. Later steps use it for the "Favoriten" tile and
	 * as the context for UserSettingsManager. JUnit 4 builds a fresh test instance per test
	 * method, so neither field carries over between tests.
	 */
	MenuActivity menu;
	/**
	 * The result list behind the last openDetail(int). It lets a test open a second detail without
	 * running the search again.
	 */
	VehicleListActivity results;

	/**
	 * The detail of a vehicle of the menu search's result list: 30006 at 1, 30002 at 6 (the
	 * list is sorted by price from the top).
	 */
	VehicleDetailActivity openDetail(int position) throws Exception {
		menu = startApp();
		findText(menu, "Fahrzeugsuche").performClick();
		CarSearchActivity search = (CarSearchActivity) next(menu);
		// The form is sent unchanged, so the list holds whatever the form's starting profile
		// selects.
		search.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		results = (VehicleListActivity) next(search);
		return openDetail(results, position);
	}

	/**
	 * Clicks a row the way a user would, on a view built by the adapter. If the started activity
	 * is not a detail screen, the cast fails with a ClassCastException. The detail is handed back
	 * only after settle() has run.
	 */
	VehicleDetailActivity openDetail(VehicleListActivity list, int position) throws Exception {
		ListView rows = resultList(list);
		// The position is passed as the id argument too, so a listener that reads the id gets the
		// position.
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
		VehicleDetailActivity detail = (VehicleDetailActivity) next(list);
		settle();
		return detail;
	}

	/**
	 * Checks the choice list before clicking, so a missing or reordered entry fails here rather
	 * than leading down the wrong route. With that order confirmed, way 0 is the phone and way 1
	 * the e-mail enquiry.
	 */
	static void contact(VehicleDetailActivity detail, int way) {
		detail.findViewById(R.id.bottomBarButton_Settings_Cms).performClick();
		assertEquals(Arrays.asList("per Telefon", "per E-Mail"), VehicleSearchTest.items(dialog()));
		shadowOf(dialog()).clickOnItem(way);
	}

	/**
	 * Sets the text directly on the view, with no key events. field is a view id of the enquiry
	 * form.
	 */
	static void type(CarReqeustActivity form, int field, String text) {
		((TextView) form.findViewById(field)).setText(text);
	}

	@Test
	public void phoneEnquiryConfirmsAndCallsTheVehiclesContact() throws Exception {
		VehicleDetailActivity detail = openDetail(6);
		contact(detail, 0);
		AlertDialog call = dialog();
		// The confirmation holds the question and, on its second line, the contact number that
		// belongs to this vehicle.
		assertEquals("Wollen Sie Kontakt mit einem Verkäufer aufnehmen?\n0000 000-110", message(call));
		call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// Taken from the detail's started activities, because confirming the dialog starts the
		// call from the detail screen.
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		// The dialled URI carries the number with its space and hyphen removed.
		assertEquals("tel:0000000110", dial.getDataString());
		// The list's toString joins every recorded query string. Decoding as UTF-8 turns encoded
		// spaces back into plain text, so the phrase matches in any hit.
		assertTrue(URLDecoder.decode(Backend.trackingHits().toString(), "UTF-8").contains("Fahrzeuganfrage per Telefon"));
	}

	@Test
	public void mailEnquiryNeedsItsRequiredFieldsAndSendsTheChoicesAndConsents() throws Exception {
		VehicleDetailActivity detail = openDetail(6);
		contact(detail, 1);
		CarReqeustActivity form = (CarReqeustActivity) next(detail);
		assertEquals("FAHRZEUG ANFRAGEN", title(form));

		// Name and e-mail alone do not pass. With the phone number still empty, sending is
		// refused.
		type(form, R.id.textView_fahrzeuganfrage_pers_angaben_name_text, "Max Muster");
		type(form, R.id.textView_fahrzeuganfrage_pers_angaben_email_text, "max@example.org");
		form.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		assertEquals("Pflichtfelder", shadowOf(dialog()).getTitle());
		assertEquals("Bitte füllen Sie alle Pflichtfelder aus.", message(dialog()));
		// No SendInquiryMail body has reached the backend, because the refusal happens before any
		// request.
		assertTrue(Backend.inquiries().isEmpty());

		type(form, R.id.textView_fahrzeuganfrage_pers_angaben_telefon_text, "0123 456");
		form.findViewById(R.id.tableRow3_probefahrt).performClick();
		form.findViewById(R.id.tableRow2_kaufangebot).performClick();
		form.findViewById(R.id.tableRow1_pers_angaben_anrede).performClick();
		// Entry 1 of the salutation picker, which the HTML below reports as "Herr".
		shadowOf(dialog()).clickOnItem(1);
		// The two contact consents can be given only after the first one.
		form.findViewById(R.id.tableRow3_datenschutz).performClick();
		form.findViewById(R.id.tableRow1_datenschutz).performClick();
		form.findViewById(R.id.tableRow3_datenschutz).performClick();
		// After the three consent taps, the backend receives address and e-mail consent as given
		// and phone consent as not given.
		form.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		settle();

		assertEquals("Die Anfrage wurde erfolgreich verschickt.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Backend.inquiries().size());
		JsonObject mail = Backend.inquiries().get(0);
		assertEquals("verkauf.mst@autohaus.example", mail.get("EmailTo").getAsString());
		assertEquals("(Android) Fahrzeuganfrage", mail.get("Subject").getAsString());
		// The id of the vehicle whose detail the enquiry came from.
		assertEquals(30002, mail.get("VehicleId").getAsInt());
		assertEquals("max@example.org", mail.get("ContactEmail").getAsString());
		assertEquals("0123 456", mail.get("ContactPhone").getAsString());
		assertTrue(mail.get("PrivacyprotectionUseAddress").getAsBoolean());
		assertTrue(mail.get("PrivacyprotectionUseEmail").getAsBoolean());
		assertFalse(mail.get("PrivacyprotectionUsePhone").getAsBoolean());
		// Message is HTML with <br /> and <li> markup. MessageLead, read below, is plain text with
		// one wish per line.
		String html = mail.get("Message").getAsString();
		assertTrue(html.contains("Fzg-Nr.30002<br />Audi A3 Sportback 35 TFSI S tronic"));
		assertTrue(html.contains("<li>Kunde wünscht Probefahrt</li>"));
		assertTrue(html.contains("<p>Anrede: Herr</p>"));
		String lead = mail.get("MessageLead").getAsString();
		assertTrue(lead.contains("Kunde wünscht ein Kaufangebot\nKunde wünscht Probefahrt\n"));
		// Each consent is written into the mail with a ticked or empty box marker.
		assertTrue(html.contains("[X] Ich bin damit einverstanden, per E-Mail"));
		assertTrue(html.contains("[ ] Ich bin damit einverstanden, per Telefon"));
		assertTrue(URLDecoder.decode(Backend.trackingHits().toString(), "UTF-8").contains("Fahrzeuganfrage per E-Mail"));

		// From here the backend answers every mail call with HasError true. It still records the
		// body first, so this send adds a second entry to Backend.inquiries().
		Backend.failMails(true);
		// The same filled form is sent again, so only the backend's answer differs from the
		// successful send above.
		form.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		settle();
		assertEquals("Ihre Anfrage konnte nicht versandt werden. Bitte prüfen Sie Ihre Internetverbindung oder probieren Sie es zu einem "
				+ "späteren Zeitpunkt noch einmal.", message(dialog()));
	}

	@Test
	public void markedVehiclesAreTheFavouritesAndCanBeRemovedAgain() throws Exception {
		VehicleDetailTest.tapIcon(openDetail(6), R.id.vehicleDetailMenu_favorite);
		assertEquals("Fahrzeug zu Favoritenliste hinzugefügt.", ShadowToast.getTextOfLatestToast());
		// A second vehicle, opened from the same result list without searching again.
		VehicleDetailTest.tapIcon(openDetail(results, 1), R.id.vehicleDetailMenu_favorite);

		findText(menu, "Favoriten").performClick();
		VehicleListActivity favourites = (VehicleListActivity) next(menu);
		assertEquals("FAVORITEN", title(favourites));
		JsonObject request = lastRequest("GetKfzList");
		// Both marked vehicles reach the favourites request as ids only.
		assertEquals("[30002,30006]", request.get("VehicleIds").toString());
		// With VehicleIds present, the backend selects by id alone. Sold vehicles are included,
		// and no filter such as the manufacturer applies.
		assertFalse(request.has("ManufacturerId"));
		assertEquals(Arrays.asList("Audi A6 Avant 45 TDI quattro tiptronic", "Audi A3 Sportback 35 TFSI S tronic"), headlines(favourites));

		ListView rows = resultList(favourites);
		// The note rows below the vehicles are no favourites, and a long press offers no deletion.
		assertFalse(rows.getOnItemLongClickListener().onItemLongClick(rows, null, rows.getCount() - 1, 0));
		// Row 0 is the first headline. After deletion, the stored favourite left is the one not at
		// row 0.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		assertEquals("Wollen Sie das Fahrzeug aus der Favoritenliste löschen?", message(dialog()));
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(Arrays.asList("Audi A3 Sportback 35 TFSI S tronic"), headlines(favourites));
		// The favourites stored in the user settings agree with the list on screen.
		assertEquals(30002, UserSettingsManager.getUserSettingsItem(menu).getFavoriteItemList().get(0).getVehicleId().intValue());
		assertEquals(1, UserSettingsManager.getUserSettingsItem(menu).getFavoriteItemList().size());

		// Unmarked on its detail, the last favourite is gone when the list comes back.
		VehicleDetailTest.tapIcon(openDetail(favourites, 0), R.id.vehicleDetailMenu_favorite);
		assertEquals("Fahrzeug aus Favoritenliste gelöscht.", ShadowToast.getTextOfLatestToast());
		// Activity.onResume is protected, so it is called by reflection to make the list reload as
		// if the user came back.
		ReflectionHelpers.callInstanceMethod(favourites, "onResume");
		assertEquals("Sie haben keine Favoriten gespeichert", message(dialog()));
	}

	@Test
	public void withoutFavouritesTheTileSaysSoAndGoesBackToTheMenu() throws Exception {
		menu = startApp();
		findText(menu, "Favoriten").performClick();
		VehicleListActivity favourites = (VehicleListActivity) next(menu);
		assertEquals("Sie haben keine Favoriten gespeichert", message(dialog()));
		// The neutral button is the dialog's only way out asserted here.
		dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		settle();
		Intent back = shadowOf(favourites).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), back.getComponent().getClassName());
		// Checked as a bit in the flags, since other flags may be set as well.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
