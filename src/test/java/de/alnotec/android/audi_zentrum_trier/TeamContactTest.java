/*
 * Drives the team and contact screens from the start menu under Robolectric. It checks what those
 * screens show, what they send to the backend, and which intent a confirmed contact choice starts.
 * The helpers chain row taps: each tap settles the layout, clicks a row found by its text and
 * returns the screen that opened, so nesting taps walks tile, location and group in turn. Each
 * test ends at a confirmation dialog, reached either from a bottom-bar button or from the chooser
 * the menu key opens. Pressing that dialog's positive button starts an intent, which the test
 * reads back from the activity's shadow.
 */
package de.alnotec.android.audi_zentrum_trier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import com.google.gson.JsonObject;
import de.alnotec.android.audi_zentrum_trier.activitys.ContactActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.TeamMemberDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TeamContactTest extends AppTest {

	/** Taps a row by its text, once the screen's loaded list has been laid out. */
	private Activity tap(Activity screen, String text) throws ClassNotFoundException {
		// The row searched for comes from a loaded list, so the list must be laid out before
		// findText can see it.
		settle();
		findText(screen, text).performClick();
		// Returns the screen the click opened, so calls nest: the inner tap's result is the screen
		// searched by the outer one.
		return next(screen);
	}

	/** The team path of the menu: Team tile, location, group, then the member at the given row. */
	private TeamMemberDetailsActivity member(String location, String group, int row) throws Exception {
		MenuActivity menu = startApp();
		// The order matters: the Team tile on the menu, then the location row, then the group row,
		// each found on the screen the previous tap opened.
		Activity teamList = tap(tap(tap(menu, "Team"), location), group);
		ListView list = (ListView) teamList.findViewById(R.id.listView_listNews);
		// The clicked view is passed as null, and both position and id are the row index; row 0 is
		// the first member.
		list.performItemClick(null, row, row);
		return (TeamMemberDetailsActivity) next(teamList);
	}

	private static String text(Activity screen, int id) {
		View view = screen.findViewById(id);
		// Returns null for any view that is not VISIBLE, so assertNull checks that a screen hid a
		// field for a missing value. Visible views are read as TextView.
		return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
	}

	/** The width of the picture an image view shows; the stand-in's picture is 64 pixels wide. */
	private static int pictureWidth(Activity screen, int id) {
		// The width tells which picture is shown: the tests expect 64 for a loaded picture and 40
		// for the layout's placeholder. The cast fails unless the view holds a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap().getWidth();
	}

	/**
	 * Converts the chooser's items to strings in their shown order, so they compare against a
	 * plain list.
	 */
	private static List<String> items(AlertDialog dialog) {
		List<String> out = new ArrayList<String>();
		for (CharSequence item : shadowOf(dialog).getItems()) {
			out.add(item.toString());
		}
		return out;
	}

	@Test
	public void teamPathShowsAMemberWhoseMissingMobileIsGreyedOut() throws Exception {
		MenuActivity menu = startApp();
		Activity groups = tap(tap(menu, "Team"), "Autohaus Musterstadt");
		// Settles again so this screen's group list is laid out before the Service row is looked
		// up.
		settle();
		assertNotNull(findText(groups, "Service"));
		Activity teamList = tap(groups, "Verkauf");
		settle();
		ListView list = (ListView) teamList.findViewById(R.id.listView_listNews);
		// This group holds three members; row 1, clicked below, is the second of them.
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(findText(teamList, "Verkaufsberater Neuwagen").isShown());

		list.performItemClick(null, 1, 1);
		Activity member = next(teamList);

		assertEquals("Bernd Muster", text(member, R.id.textViewTeamMemberName));
		assertEquals("Verkaufsberater Neuwagen", text(member, R.id.textViewTeamMemberJobPosition));
		assertEquals("Telefon: 0000 000-102", text(member, R.id.textViewTeamMemberTelefon));
		assertEquals("E-Mail: bernd.muster@autohaus.example", text(member, R.id.textViewTeamMemberEmail));
		// The member has no mobile number, so its text field is hidden rather than shown empty.
		assertNull(text(member, R.id.textViewTeamMemberMobilTelefon));
		assertEquals(64, pictureWidth(member, R.id.imageViewteamMember));
		TextView mobile = (TextView) member.findViewById(R.id.bottomBarButton_TeamMember_Mobile);
		// A missing channel both disables its bottom-bar button and draws it light grey, while an
		// available one such as the phone keeps black text.
		assertFalse(mobile.isEnabled());
		assertEquals(Color.LTGRAY, mobile.getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) member.findViewById(R.id.bottomBarButtonTeamMember_Telefon)).getCurrentTextColor());

		// The latest recorded request's body holds the content and template ids that the member
		// screen asked the backend for.
		JsonObject request = Backend.requests().get(Backend.requests().size() - 1).getAsJsonObject("body");
		assertEquals(502, request.get("ContentId").getAsInt());
		assertEquals(80, request.get("TemplateId").getAsInt());
		// The member screen tracks the location and group it was reached through.
		assertTrue(Backend.trackingHits().get(Backend.trackingHits().size() - 1)
				.contains("url=http:%2F%2Fwebservice.app-backend.example%2FTeam%2FAutohaus+Beispielstadt%2FAutohaus+Musterstadt%2FVerkauf"));

		// Tapping the phone button only opens a confirmation naming the member and number; the
		// call starts after the positive button.
		member.findViewById(R.id.bottomBarButtonTeamMember_Telefon).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Wollen Sie Kontakt mit Bernd Muster aufnehmen?\n0000 000-102", message(dialog));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// The tel URI keeps only the digits, so the shown 0000 000-102 is dialed as
		// tel:0000000102.
		Intent call = shadowOf(member).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0000000102", call.getDataString());
	}

	@Test
	public void aLocationsContactShowsItsAddressAndMailsThroughTheButton() throws Exception {
		MenuActivity menu = startApp();
		// Under Kontakt a location row opens that location's contact screen directly, with no
		// group level.
		Activity contact = tap(tap(menu, "Kontakt"), "Autohaus Beispieldorf");

		assertEquals("Autohaus Beispieldorf", text(contact, R.id.textViewTitel_Subheadline));
		assertEquals("Autohaus Muster GmbH, Filiale Beispieldorf", text(contact, R.id.textViewContactDetailsCompany));
		assertEquals("Am Beispielweg 7", text(contact, R.id.textViewContactDetailsStreet));
		assertEquals("00002 Beispieldorf", text(contact, R.id.textViewContactDetailsZipCode_City));
		assertEquals("Telefon: 0000 000-200", text(contact, R.id.textViewContactDetailsTelefon));
		assertEquals("Fax: 0000 000-299", text(contact, R.id.textViewContactDetailsFax));
		assertEquals("Web: www.autohaus.example/beispieldorf", text(contact, R.id.textViewContactWebSite));
		assertEquals(64, pictureWidth(contact, R.id.imageViewContactDetails));
		// The contact request names the location by the body's Kuerzel field rather than by its
		// full name.
		assertEquals("BSD", Backend.requests().get(Backend.requests().size() - 1).getAsJsonObject("body").get("Kuerzel").getAsString());

		// The e-mail button also confirms first; then ACTION_SEND carries the location's single
		// address in the EXTRA_EMAIL array.
		contact.findViewById(R.id.bottomBar_Button_Email_contact).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Wollen Sie Kontakt mit Autohaus Beispieldorf aufnehmen?\ninfo.bsd@autohaus.example", message(dialog));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		Intent mail = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(Arrays.asList("info.bsd@autohaus.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
	}

	@Test
	public void aMemberWithOnlyAPhoneGetsOnlyThePhoneButtonAndMenuChoice() throws Exception {
		// Jan Vorbild has neither e-mail, mobile, fax nor picture.
		TeamMemberDetailsActivity member = member("Autohaus Beispieldorf", "Teiledienst", 2);

		// Row 2 is the group's third member, the one the comment above describes.
		assertEquals("Jan Vorbild", text(member, R.id.textViewTeamMemberName));
		assertNull(text(member, R.id.textViewTeamMemberEmail));
		assertNull(text(member, R.id.textViewTeamMemberFax));
		assertEquals(40, pictureWidth(member, R.id.imageViewteamMember)); // the layout's placeholder
		// Of the three bottom-bar buttons, only the phone button stays enabled.
		assertFalse(member.findViewById(R.id.bottomBarButtonTeamMember_Email).isEnabled());
		assertFalse(member.findViewById(R.id.bottomBarButton_TeamMember_Mobile).isEnabled());
		assertTrue(member.findViewById(R.id.bottomBarButtonTeamMember_Telefon).isEnabled());

		// Sends the menu key straight to onKeyDown; the chooser it opens lists only the channels
		// the member has, here one.
		member.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Arrays.asList("per Telefon"), items(chooser));
		// Choosing item 0 leads to the same confirmation that the phone button opens.
		shadowOf(chooser).clickOnItem(0);
		assertEquals("Wollen Sie Kontakt mit Jan Vorbild aufnehmen?\n0000 000-233", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void theMenuChooserOffersEachChannelAMemberHasAndOpensIt() throws Exception {
		// Anna Beispiel has phone, mobile and e-mail.
		TeamMemberDetailsActivity member = member("Autohaus Musterstadt", "Verkauf", 0);

		// With phone, mobile and e-mail all present, the chooser lists them in that order, so
		// index 1 below is the mobile choice.
		member.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Arrays.asList("per Telefon", "per Mobiltelefon", "per E-Mail"), items(chooser));
		shadowOf(chooser).clickOnItem(1);
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Wollen Sie Kontakt mit Anna Beispiel aufnehmen?\n0000 000-901", message(call));
		// Confirming dials the mobile number, not the office one.
		call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("tel:0000000901", shadowOf(member).getNextStartedActivity().getDataString());
	}

	@Test
	public void theContactMenuChooserOffersPhoneAndMail() throws Exception {
		MenuActivity menu = startApp();
		// The cast holds because a location row under Kontakt opens the contact screen.
		ContactActivity contact = (ContactActivity) tap(tap(menu, "Kontakt"), "Autohaus Musterstadt");

		contact.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// The contact screen's chooser has no mobile entry, only phone and e-mail.
		assertEquals(Arrays.asList("per Telefon", "per E-Mail"), items(chooser));
		shadowOf(chooser).clickOnItem(0);
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Wollen Sie Kontakt mit Autohaus Musterstadt aufnehmen?\n0000 000-100", message(call));
		call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("tel:0000000100", shadowOf(contact).getNextStartedActivity().getDataString());
	}
}
