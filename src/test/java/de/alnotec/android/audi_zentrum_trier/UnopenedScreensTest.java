/*
 * Robolectric tests for screens that no menu tile opens: they are started directly, with the
 * extras their code reads. The tests cover the first-start location choice, saving and listing car
 * searches, deleting a search by long press, and the equipment pick list. Several helpers build on
 * one another. carSearch stores a current search profile, save and equipmentList work from that
 * profile, and savedRow and rows read the resulting views. Backend.reset is called just before the
 * screen under test starts, so the first recorded request belongs to that screen.
 */
package de.alnotec.android.audi_zentrum_trier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import de.alnotec.android.audi_zentrum_trier.activitys.CarSearchActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.ListSavedCarSearch;
import de.alnotec.android.audi_zentrum_trier.activitys.LocationSelectionFirstStartActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.SaveCarSearch;
import de.alnotec.android.audi_zentrum_trier.activitys.VehicleListActivity;
import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.CacheDataItem;
import de.alnotec.android.audi_zentrum_trier.model.CarSearchRowItem;
import de.alnotec.android.audi_zentrum_trier.model.CarSearchSectionItem;
import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;
import de.alnotec.android.audi_zentrum_trier.newcarsearch.CarSearchSettings_new;
import de.alnotec.android.audi_zentrum_trier.newcarsearch.ShowListToSelectValues;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens nothing in the app opens, started with the extras their code reads. */
public class UnopenedScreensTest extends AppTest {

	/** The car search from its menu tile; it stores the current search profile. */
	private CarSearchActivity carSearch() throws Exception {
		// Starts from the menu so the car search sees the same settings a user would.
		MenuActivity menu = startApp();
		findText(menu, "Fahrzeugsuche").performClick();
		// The cast holds only if the tapped tile started CarSearchActivity.
		return (CarSearchActivity) next(menu);
	}

	/** Saves the current search profile under the name, as SaveCarSearch's button does. */
	private SaveCarSearch save(String name) {
		// An empty Intent is enough here, since the screen works from the current profile in the
		// stored settings.
		SaveCarSearch save = start(SaveCarSearch.class, new Intent());
		((TextView) save.findViewById(R.id.et_carSearchName)).setText(name);
		save.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		// Lets the save finish before the caller reads the toast or the stored profiles.
		settle();
		return save;
	}

	private static View savedRow(ListSavedCarSearch list, String name) {
		View key = findText(list, name);
		// The row is the grandparent of the name's text view; null means the name is not listed,
		// which lets callers assert a deletion.
		return key == null ? null : (View) key.getParent().getParent();
	}

	@Test
	public void firstStartChoiceCreatesTheSettingsLoadsTheDataAndOpensTheMenu() throws Exception {
		LocationSelectionFirstStartActivity screen = start(LocationSelectionFirstStartActivity.class, new Intent());
		// No settings exist before the first-start choice is made.
		assertNull(UserSettingsManager.getUserSettingsItem(screen));

		((View) findText(screen.findViewById(android.R.id.content), "Autohaus Beispielstadt").getParent()).performClick();
		settle();

		UserSettings settings = UserSettingsManager.getUserSettingsItem(screen);
		// The chosen location creates settings that carry a customer guid and enable tracking.
		assertEquals("CUSTOMER_ID_PLACEHOLDER", settings.getCustomerItem().getGuid());
		assertTrue(settings.isTrackingActive());
		CacheDataItem cache = CacheDataManager.getCacheDataItem(screen);
		assertEquals(2, cache.getLocationCarSearch().size());
		// Choosing a location also loads the cache, with the news group first.
		assertEquals("CONST_HOME_MENU_NEWS", cache.getActiveDocumentIdList().get(0).get("cmsType"));
		MenuActivity menu = (MenuActivity) next(screen);
		assertTrue(findText(menu, "Fahrzeugsuche").isShown());
	}

	@Test
	public void aSavedSearchIsListedAndOpensItsResults() throws Exception {
		// Called only to store a current search profile; the returned screen is not used.
		carSearch();
		SaveCarSearch save = start(SaveCarSearch.class, new Intent());
		View manufacturer = (View) findText(save, "Hersteller").getParent();
		assertEquals("Audi", ((TextView) manufacturer.findViewById(R.id.tvSaveCarSearch_Value)).getText().toString());
		// The suggested name is built from the chosen location and manufacturer.
		assertEquals("Autohaus Beispielstadt - Audi", ((TextView) save.findViewById(R.id.et_carSearchName)).getText().toString());
		SaveCarSearch saved = save("Mein Audi");
		assertEquals("Die Suche wurde erfolgreich gespeichert.", ShadowToast.getTextOfLatestToast());
		// A successful save closes the save screen.
		assertTrue(saved.isFinishing());

		ListSavedCarSearch list = start(ListSavedCarSearch.class, new Intent());
		assertEquals("Niederlassung: Autohaus Beispielstadt\nHersteller: Audi",
				((TextView) savedRow(list, "Mein Audi").findViewById(R.id.tvListSaveCarSearch_Value)).getText().toString());
		savedRow(list, "Mein Audi").performClick();
		Intent opened = shadowOf(list).getNextStartedActivity();
		// Opening a saved search marks the list request as a search job.
		assertTrue(opened.getBooleanExtra("isSearchJob", false));
		// Clears earlier requests, so index 0 below is the result screen's list request.
		Backend.reset();
		VehicleListActivity result = (VehicleListActivity) start(VehicleListActivity.class, opened);

		JsonObject query = Backend.requests().get(0).getAsJsonObject("body");
		assertEquals("GetKfzList", Backend.requests().get(0).get("method").getAsString());
		// The saved profile's manufacturer id is sent in the request body.
		assertEquals(220, query.get("ManufacturerId").getAsInt());
		assertEquals("7 Fahrzeuge", ((TextView) result.findViewById(R.id.textViewTitel_Subheadline)).getText().toString());
		// The reset button is hidden when results come from a saved search.
		assertEquals(View.INVISIBLE, result.findViewById(R.id.bottomBar_Button_Form_reset).getVisibility());
	}

	@Test
	public void aLongPressDeletesOnlyThatSearchAndOpensNothing() throws Exception {
		carSearch();
		// Two saved searches, so the test can show that deleting one leaves the other.
		save("Erste");
		save("Zweite");
		ListSavedCarSearch list = start(ListSavedCarSearch.class, new Intent());

		// A real long press: down, held past the long-press timeout, up.
		View row = savedRow(list, "Erste");
		// Both events share the same down time, as one gesture must.
		long down = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Idling the main looper for twice the long-press timeout lets the pending long-press
		// callback run before the up event.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
		row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		settle();
		// A long press must not also count as a click that opens the search.
		assertNull(shadowOf(list).getNextStartedActivity());

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Wollen Sie die ausgewählte Suche löschen?", shadowOf(dialog).getMessage().toString());
		// The negative button cancels, so both saved searches remain.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals(2, UserSettingsManager.getUserSettingsItem(list).getSearchProfileNames().size());

		// performLongClick takes the same path without timing the touch events.
		savedRow(list, "Erste").performLongClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertNull(savedRow(list, "Erste"));
		assertNotNull(savedRow(list, "Zweite"));
		UserSettings settings = UserSettingsManager.getUserSettingsItem(list);
		assertEquals(Arrays.asList("Zweite"), settings.getSearchProfileNames());
		// Names and profiles are kept in step, so both lists shrink to one.
		assertEquals(1, settings.getListSearchprofiles().size());
	}

	/**
	 * ShowListToSelectValues as CarSearchActivity.createPickerDialog starts it for the "Equipment"
	 * row, with the row's values loaded by the named CarSearchSettings_new method.
	 */
	private ShowListToSelectValues equipmentList(String contentFunction) throws Exception {
		// Uses the profile stored by carSearch, so the list request carries its manufacturer.
		CarSearchActivity search = carSearch();
		SearchProfile profile = UserSettingsManager.getUserSettingsItem(search).getSearchProfile();
		CarSearchRowItem row = null;
		for (CarSearchSectionItem section : new CarSearchSettings_new().carSearchSectionItemList(profile, search)) {
			for (CarSearchRowItem item : section.getListCarSearchRowItem()) {
				// If several rows have this click type, the last one wins; if none do, row stays
				// null.
				if (item.getClickType().equals("Equipment")) {
					row = item;
					// The method name set here decides which CarSearchSettings_new method loads
					// the list's values.
					row.setContentFuctionName(contentFunction);
				}
			}
		}
		Intent intent = new Intent(search, ShowListToSelectValues.class);
		intent.putExtra("rowItem", row);
		intent.putExtra("searchProfile", (Parcelable) profile);
		intent.putExtra("equipment", true);
		// Reset just before the start, so the first recorded request belongs to this screen.
		Backend.reset();
		ShowListToSelectValues screen = start(ShowListToSelectValues.class, intent);
		return screen;
	}

	/** The titles of the list's equipment rows, or of those that show the checkmark. */
	private static List<String> rows(ShowListToSelectValues screen, boolean checkedOnly) {
		ListView list = screen.findViewById(R.id.listViewMultiSelect);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each position.
			View row = list.getAdapter().getView(i, null, list);
			TextView title = row.findViewById(R.id.tvCarSearchDispplayTypeCheckbox_Title);
			// Rows without this title, such as section headers, are skipped; a row counts as
			// checked when its checkmark is visible.
			if (title != null && (!checkedOnly || row.findViewById(R.id.ivEquipmentTypeCheckbox_Value).getVisibility() == View.VISIBLE)) {
				titles.add(title.getText().toString());
			}
		}
		return titles;
	}

	@Test
	public void aChosenEquipmentValueIsKeptOnBack() throws Exception {
		ShowListToSelectValues screen = equipmentList("searchParameterEquipmentList");
		JsonObject asked = Backend.requests().get(0);
		assertEquals("ListSearchableEquipment", asked.get("method").getAsString());
		assertEquals(220, asked.getAsJsonObject("body").get("ManufacturerId").getAsInt());
		assertTrue(findText(screen, "Sicherheit").isShown());
		assertTrue(rows(screen, false).contains("ABS"));
		// No value starts out checked.
		assertTrue(rows(screen, true).isEmpty());

		((View) findText(screen, "ABS").getParent()).performClick();
		settle();
		assertEquals(Arrays.asList("ABS"), rows(screen, true));

		screen.onBackPressed();
		SearchProfile kept = UserSettingsManager.getUserSettingsItem(screen).getSearchProfile();
		// Going back stores the chosen value in the profile both as its id and as its name.
		assertEquals(Arrays.asList(61), kept.getEquipmentList());
		assertEquals(Arrays.asList("ABS"), kept.getEquipmentListNames());
	}

	@Test
	public void selectAllChoosesEveryListedValueAndDeselectAllClearsThem() throws Exception {
		ShowListToSelectValues screen = equipmentList("searchParameterEquipmentList");
		List<String> listed = rows(screen, false);
		Button all = screen.findViewById(R.id.btnAuswaehlen);
		assertEquals("Alle auswählen", all.getText().toString());

		// The button text changes between selecting and clearing every listed value.
		all.performClick();
		assertEquals("Alle abwählen", all.getText().toString());
		assertEquals(listed, rows(screen, true));
		all.performClick();
		assertEquals("Alle auswählen", all.getText().toString());
		assertTrue(rows(screen, true).isEmpty());

		all.performClick();
		screen.onBackPressed();
		// After selecting all and going back, the stored names follow the list's order.
		assertEquals(listed, UserSettingsManager.getUserSettingsItem(screen).getSearchProfile().getEquipmentListNames());
	}

	@Test
	public void aListWhoseValuesCannotBeLoadedStaysEmpty() throws Exception {
		// This content function name loads no values.
		ShowListToSelectValues screen = equipmentList("searchParameterOfNoList");
		assertTrue(rows(screen, false).isEmpty());
		screen.onBackPressed();
		// Back still closes the screen even when the list is empty.
		assertTrue(screen.isFinishing());
	}
}
