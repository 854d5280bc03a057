/*
 * Drives the three mail-sending forms through their UI under Robolectric, checks the JSON mail
 * each one records in Backend, and checks what each form fills in again on its next start. Small
 * static helpers type into fields, read texts and bitmaps, and answer the camera and gallery
 * intents with real JPEG files through the activity-result path. attachments decodes the Base64
 * attachments back into image sizes, and consents reads the tick marks out of the form's generated
 * HTML by reflection. Each test first sends an incomplete form to get the required-fields dialog
 * and an empty mail list. It then completes the form and inspects the recorded mail at index 0, or
 * at index 1 after a failed attempt.
 */
package de.alnotec.android.audi_zentrum_trier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.callback.Callback;
import de.alnotec.android.audi_zentrum_trier.clever_repair.CleverRepair;
import de.alnotec.android.audi_zentrum_trier.fahrzeugankauf.VehiclePurchase;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The forms that send a SendCustomMail: Callback and Clever Repair from the menu, and the vehicle
 * purchase form, which nothing opens, started with the extra it reads. Photos are real JPEG files,
 * handed back the way the camera (into EXTRA_OUTPUT) and the gallery (a picked Uri) do.
 */
public class FormsTest extends AppTest {

	/**
	 * Toast text that each successful send must leave; it is compared with ShadowToast's latest
	 * toast.
	 */
	private static final String SENT = "Die Anfrage wurde erfolgreich verschickt.";
	/**
	 * Seven Clever Repair fields that are all filled with the same value at once. The damage
	 * description is not among them, so filling these alone leaves the form incomplete.
	 */
	private static final int[] REPAIR_FIELDS = { R.id.editText_vorname, R.id.editText_nachname, R.id.editText_email,
			R.id.editText_telefon, R.id.editText_hersteller, R.id.editText_modell, R.id.editText_fahrgestellNr };

	/**
	 * Puts the same text into each given view; an id whose view is not an EditText fails with
	 * ClassCastException.
	 */
	private static void type(Activity screen, String text, int... ids) {
		for (int id : ids) {
			((EditText) screen.findViewById(id)).setText(text);
		}
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Casting the drawable to BitmapDrawable also asserts that the photo was set as a bitmap; any
	 * other drawable fails here.
	 */
	private static Bitmap bitmap(Activity screen, int id) {
		return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
	}

	/**
	 * Writes a blank RGB JPEG of the given size. ImageIO.write returns false when no writer
	 * handles the format, and the assert turns that into a failure rather than an empty file.
	 */
	private static void jpeg(File file, int width, int height) throws Exception {
		assertTrue(ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file));
	}

	/** Taps the big photo, picks "Foto aufnehmen" and lets the camera write a photo into EXTRA_OUTPUT. */
	private static void camera(Activity screen, int big, int width, int height) throws Exception {
		screen.findViewById(big).performClick();
		// In the photo dialog, item 0 is the camera, item 1 the gallery, and item 2 the delete
		// entry once the slot holds a photo.
		shadowOf(dialog()).clickOnItem(0);
		Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The path is passed as the assert message, so a wrong target directory shows up in the
		// failure.
		assertTrue(output.getPath(), output.getPath().contains("/.temp/"));
		// The file must exist before the result arrives, because the app reads it from
		// EXTRA_OUTPUT while handling a result whose data intent is null, as a camera's is.
		jpeg(new File(output.getPath()), width, height);
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
	}

	/** Taps the big photo, picks "Foto auswählen" and returns a picture's Uri as the gallery does. */
	private static void gallery(Activity screen, int big, int width, int height) throws Exception {
		screen.findViewById(big).performClick();
		shadowOf(dialog()).clickOnItem(1);
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		// A real file on disk lets the app decode the picture from a file Uri; deleteOnExit keeps
		// these temp files from piling up across runs.
		File picture = File.createTempFile("gallery", ".jpg");
		picture.deleteOnExit();
		jpeg(picture, width, height);
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	/** Width x height of each attachment, decoded as JPEG. */
	private static String attachments(JsonObject mail) throws Exception {
		StringBuilder sizes = new StringBuilder();
		JsonArray list = mail.getAsJsonArray("Attachments");
		for (int i = 0; i < list.size(); i++) {
			JsonObject attachment = list.get(i).getAsJsonObject();
			// Names must run bild0.jpg, bild1.jpg, and so on in array order, so the numbering has
			// no gap even after one slot's photo was deleted.
			assertEquals("bild" + i + ".jpg", attachment.get("Name").getAsString());
			assertEquals("image/jpeg", attachment.get("MimeType").getAsString());
			// The MIME decoder accepts line breaks inside the Base64 text. ImageIO.read returns
			// null for bytes it cannot decode, which then fails on getWidth.
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(attachment.get("Data").getAsString())));
			// Sizes are joined by single spaces; for example, two 240 by 300 images give "240x300
			// 240x300".
			sizes.append(sizes.length() > 0 ? " " : "").append(image.getWidth()).append('x').append(image.getHeight());
		}
		return sizes.toString();
	}

	/** The three consents as the mail states them, e.g. "X X" for rows 1 and 3. */
	private static String consents(Activity form) throws Exception {
		// getMethod finds only public methods, so each form class passed in must expose
		// createHtmlMessage publicly.
		Method html = form.getClass().getMethod("createHtmlMessage");
		// Each checkbox appears in the HTML as "[X] " or "[ ] ", and the group captures just the
		// mark, so three boxes give a three-character string.
		Matcher box = Pattern.compile("\\[([X ])\\] ").matcher((String) html.invoke(form));
		StringBuilder ticks = new StringBuilder();
		while (box.find()) {
			ticks.append(box.group(1));
		}
		return ticks.toString();
	}

	@Test
	public void callbackSendsItsMailAndKeepsTheContactData() throws Exception {
		MenuActivity menu = startApp();
		findText(menu, "Callback").performClick();
		Callback callback = (Callback) next(menu);
		type(callback, "Erika", R.id.editText_callback_pers_angaben_vorname);
		type(callback, "Muster", R.id.editText_callback_pers_angaben_nachname);
		type(callback, "erika@example.org", R.id.editText_callback_pers_angaben_email_text);
		type(callback, "0651 123", R.id.editText_callback_pers_angaben_telefon_text);
		type(callback, "Bitte vormittags", R.id.textView_callback_nachricht_text);

		// Without a Bereich the form is incomplete.
		callback.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		// The dialog appears before anything is sent. settle lets pending work finish, so the
		// empty mail list proves that no mail went out.
		assertEquals("Bitte alle Pflichtfelder ausfüllen", message(dialog()));
		settle();
		assertTrue(Backend.mails().isEmpty());

		callback.findViewById(R.id.tableRowcallbackBereich).performClick();
		// Bereich choices in dialog order; clickOnItem(1) below therefore selects Verkaufsleitung,
		// which the HTML check expects.
		assertEquals(Arrays.asList("Geschäftsführung", "Verkaufsleitung", "Serviceleitung", "Assistenz"),
				Arrays.asList(shadowOf(dialog()).getItems()));
		shadowOf(dialog()).clickOnItem(1);
		// Ticks the first consent row, which the HTML must then show as [X] followed by its label.
		callback.findViewById(R.id.tableRow1_datenschutz_fahrzeugankauf).performClick();
		callback.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		settle();

		JsonObject mail = Backend.mails().get(0);
		assertEquals("AZTrierCallback", mail.get("EmailType").getAsString());
		// For the callback, EmailTo is present but holds an empty string.
		assertEquals("", mail.get("EmailTo").getAsString());
		assertEquals("Android App Anfrage: Callback", mail.get("Subject").getAsString());
		// A form without photos sends no Attachments key at all, not an empty array.
		assertFalse(mail.has("Attachments"));
		String html = mail.get("Message").getAsString();
		for (String part : new String[] { "<title>Android App Anfrage: Callback</title>", "Vorname: Erika", "Telefon: 0651 123",
				"Bereich: Verkaufsleitung", "Nachricht: Bitte vormittags", "[X] " + callback.getString(R.string.fahrzeuganfrage_dateschutz_clickRow1) }) {
			assertTrue(part, html.contains(part));
		}
		assertEquals(SENT, ShadowToast.getTextOfLatestToast());

		// The next callback form starts with the contact data, but not the Bereich or the message.
		Callback again = start(Callback.class, new Intent().putExtra("ViewTitle", "Callback"));
		// Started directly with only the ViewTitle extra, the new form must take the e-mail and
		// phone from the contact data stored by the successful send.
		assertEquals("erika@example.org", text(again, R.id.editText_callback_pers_angaben_email_text));
		assertEquals("0651 123", text(again, R.id.editText_callback_pers_angaben_telefon_text));
		assertEquals("", text(again, R.id.textView_callbackBereich));
		assertEquals("", text(again, R.id.textView_callback_nachricht_text));
	}

	@Test
	public void cleverRepairSendsItsPhotosAsAttachments() throws Exception {
		MenuActivity menu = startApp();
		findText(menu, "Clever Repair").performClick();
		CleverRepair repair = (CleverRepair) next(menu);
		// Tapping a thumbnail selects its slot, and tapping the big image then opens the photo
		// dialog for that slot.
		int big = R.id.imageButton_foto_hinzufuegen_big;
		int[] thumbnails = { R.id.imageButton2, R.id.imageButton3, R.id.imageButton4, R.id.imageButton5, R.id.imageButton6 };

		// Slot 1 from the camera, slots 2 to 5 from the gallery; the 320 px display scales them to 240 x 300.
		camera(repair, big, 640, 480);
		// A 640x480 camera photo is shown at 240x300, so the displayed size does not follow the
		// source's shape.
		assertEquals("240x300", bitmap(repair, big).getWidth() + "x" + bitmap(repair, big).getHeight());
		assertEquals("55x55", bitmap(repair, thumbnails[0]).getWidth() + "x" + bitmap(repair, thumbnails[0]).getHeight());
		// Thumbnails at indices 1 to 4 (slots 2 to 5) are each selected, then filled from a
		// 300x400 gallery picture; only the thumbnail width is checked.
		for (int slot = 1; slot < 5; slot++) {
			repair.findViewById(thumbnails[slot]).performClick();
			gallery(repair, big, 300, 400);
			assertEquals(55, bitmap(repair, thumbnails[slot]).getWidth());
		}
		// Slot 3 again: the dialog now offers to delete its photo.
		repair.findViewById(thumbnails[2]).performClick();
		// Slot 3 already holds a photo, so the dialog for it has a third item, and choosing that
		// item removes the photo.
		repair.findViewById(big).performClick();
		assertEquals("Foto löschen", shadowOf(dialog()).getItems()[2]);
		shadowOf(dialog()).clickOnItem(2);

		// The description is required too, although its hint has no "*".
		type(repair, "Max", REPAIR_FIELDS);
		// All REPAIR_FIELDS are filled, but the empty description still triggers the
		// required-fields dialog.
		repair.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		assertEquals("Es müssen alle Plichtfelder ausgefüllt sein.", message(dialog()));
		settle();
		assertTrue(Backend.mails().isEmpty());

		type(repair, "Delle in der Tür", R.id.editText_schadensbeschreibung);
		repair.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		settle();

		JsonObject mail = Backend.mails().get(0);
		assertEquals("AZTrierCleverRepair", mail.get("EmailType").getAsString());
		assertEquals("Android App Anfrage: Clever Repair", mail.get("Subject").getAsString());
		assertTrue(mail.get("Message").getAsString().contains("Delle in der Tür"));
		// Five slots were filled and one emptied, so four attachments remain, each at 240x300
		// whether it came from 640x480 or 300x400.
		assertEquals("240x300 240x300 240x300 240x300", attachments(mail));
		assertEquals(SENT, ShadowToast.getTextOfLatestToast());

		// Contact and vehicle data are offered again next time, the description is not.
		CleverRepair again = start(CleverRepair.class, new Intent().putExtra("ViewTitle", "Clever Repair"));
		// Every REPAIR_FIELD got "Max", so the chassis number shows it again while the description
		// starts empty.
		assertEquals("Max", text(again, R.id.editText_fahrgestellNr));
		assertEquals("", text(again, R.id.editText_schadensbeschreibung));
	}

	@Test
	public void vehiclePurchaseWorksWhenStartedWithItsTitle() throws Exception {
		MenuActivity menu = startApp();
		Intent intent = new Intent(menu, VehiclePurchase.class).putExtra("ViewTitle", "Fahrzeugankauf");
		// resolveActivity returns null for an activity missing from the manifest, so this shows
		// that the intent can be launched as built.
		assertNotNull("declared in the manifest", menu.getPackageManager().resolveActivity(intent, 0));
		VehiclePurchase purchase = start(VehiclePurchase.class, intent);
		// The subheadline shows the ViewTitle extra.
		assertEquals("Fahrzeugankauf", text(purchase, R.id.textViewTitel_Subheadline));

		// A portrait 480x640 photo; the mail later carries it at 240x300, like the landscape ones.
		camera(purchase, R.id.imageButton_foto_hinzufuegen_big_fahrzeugankauf, 480, 640);
		type(purchase, "Max", R.id.editText_fahrzeugankauf_pers_angaben_vorname, R.id.editText_fahrzeugankauf_pers_angaben_nachname,
				R.id.editText_fahrzeugankauf_pers_angaben_email_text, R.id.editText_fahrzeuganfrage_pers_angaben_telefon_text,
				R.id.editText_fahrzeugankauf_fahrzeug_hersteller);
		// Name, contact, manufacturer and mileage are set, but Modell/Typ is still empty, so this
		// send must be refused.
		type(purchase, "80000", R.id.editText_fahrzeuganfrage_fahrzeug_kilometer);
		purchase.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		assertEquals("Es müssen alle Plichtfelder ausgefüllt sein.", message(dialog()));

		// Modell/Typ completes it; the other vehicle data are optional.
		type(purchase, "A4", R.id.editText_fahrzeugankauf_fahrzeug_modell);
		// While mails fail, the send shows the error dialog. The failed attempt still occupies
		// index 0 of Backend.mails(), which is why the good mail is read at index 1.
		Backend.failMails(true);
		purchase.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		settle();
		assertTrue(message(dialog()).startsWith("Ihre Anfrage konnte nicht versandt werden."));

		// Sent again, the mail carries the one photo once.
		Backend.failMails(false);
		purchase.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		settle();
		JsonObject mail = Backend.mails().get(1);
		assertEquals("AutohausWolfsburgVehiclePurchase", mail.get("EmailType").getAsString());
		assertEquals("Android App Anfrage: Fahrzeugankauf", mail.get("Subject").getAsString());
		String html = mail.get("Message").getAsString();
		assertTrue(html.contains("Modellbezeichnung: A4") && html.contains("Kilometerstand: 80000"));
		// Lackfarbe was never filled and must not appear at all, so an empty optional field leaves
		// no line in the HTML.
		assertFalse(html.contains("Lackfarbe"));
		// The retry after the failure does not duplicate the photo: exactly one attachment.
		assertEquals("240x300", attachments(mail));
		assertEquals(SENT, ShadowToast.getTextOfLatestToast());

		VehiclePurchase again = start(VehiclePurchase.class, intent);
		// The telephone field was also typed with "Max" and is restored, while the model starts
		// empty.
		assertEquals("Max", text(again, R.id.editText_fahrzeuganfrage_pers_angaben_telefon_text));
		assertEquals("", text(again, R.id.editText_fahrzeugankauf_fahrzeug_modell));
	}

	@Test
	public void consentsTwoAndThreeCountOnlyWhileTheFirstIsTicked() throws Exception {
		// Each entry holds a form class and its three consent row ids; Callback and
		// VehiclePurchase both use the fahrzeugankauf ids.
		Object[][] forms = {
				{ Callback.class, R.id.tableRow1_datenschutz_fahrzeugankauf, R.id.tableRow2_datenschutz_fahrzeugankauf, R.id.tableRow3_datenschutz_fahrzeugankauf },
				{ CleverRepair.class, R.id.tableRow1_datenschutz_cleverRepair, R.id.tableRow2_datenschutz_cleverRepair, R.id.tableRow3_datenschutz_cleverRepair },
				{ VehiclePurchase.class, R.id.tableRow1_datenschutz_fahrzeugankauf, R.id.tableRow2_datenschutz_fahrzeugankauf, R.id.tableRow3_datenschutz_fahrzeugankauf } };
		for (Object[] f : forms) {
			// Each form is started with an empty Intent, without any ViewTitle extra.
			Activity form = start(((Class<?>) f[0]).asSubclass(Activity.class), new Intent());
			String name = ((Class<?>) f[0]).getSimpleName();
			View row1 = form.findViewById((Integer) f[1]);
			View row2 = form.findViewById((Integer) f[2]);
			View row3 = form.findViewById((Integer) f[3]);

			// Rows 2 and 3 ignore taps while row 1 is unticked, so all three marks stay blank.
			row2.performClick();
			row3.performClick();
			assertEquals(name, "   ", consents(form));
			row1.performClick();
			row2.performClick();
			row3.performClick();
			assertEquals(name, "XXX", consents(form));
			// Unticking the first clears the others and locks them again.
			row1.performClick();
			// The row 2 tap after unticking row 1 is ignored, so all three stay blank.
			row2.performClick();
			assertEquals(name, "   ", consents(form));
			// Ticking it again starts the others afresh.
			row1.performClick();
			// Ticking row 1 again leaves rows 2 and 3 unticked; ticking only row 3 then gives "X
			// X".
			assertEquals(name, "X  ", consents(form));
			row3.performClick();
			assertEquals(name, "X X", consents(form));
		}
	}
}
