/*
 * Provides the helpers for reading screens and backend records, and tests the search flow from
 * form to result list. Most helpers are static, and VehicleEnquiryTest imports several of them.
 * Each form change is checked twice: in the hit count of the form's title ("N TREFFER") and in the
 * body of the last GetKfzListCount request. Together these prove both what was sent and what came
 * back. Rows are found by title through the form's adapter, and pickers are driven through the
 * Robolectric shadows of their dialogs.
 */
package de.alnotec.android.audi_zentrum_trier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.Backend;
import de.alnotec.android.audi_zentrum_trier.activitys.CarSearchActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.VehicleListActivity;
import de.alnotec.android.audi_zentrum_trier.helper.RangeSeekBar;
import de.alnotec.android.audi_zentrum_trier.model.CarSearchRowItem;
import de.alnotec.android.audi_zentrum_trier.model.VehicleListItem;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The vehicle search from the menu: the search form with its live hit count, the result list
 * with sorting and paging, and the key visual's search link.
 */
public class VehicleSearchTest extends AppTest {

	/**
	 * The subheadline that the form, the result list and the enquiry form each use for their
	 * title: "N TREFFER", "N Fahrzeuge" or a fixed heading.
	 */
	static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.textViewTitel_Subheadline)).getText().toString();
	}

	/** The body of the last call of that method the backend received. */
	static JsonObject lastRequest(String method) {
		// Every matching record overwrites the last, so the latest call wins. Without any call of
		// that method the result is null, and a caller's get() throws a NullPointerException.
		JsonObject last = null;
		for (JsonObject r : Backend.requests()) {
			// The name is compared case-sensitively with the method as spelled in the URL, such as
			// "GetKfzListCount".
			if (r.get("method").getAsString().equals(method)) {
				last = r.getAsJsonObject("body");
			}
		}
		return last;
	}

	/** The search form's row with that title, as its adapter draws it. */
	static View row(CarSearchActivity search, String title) {
		ListView list = (ListView) search.findViewById(R.id.listView_carSearch);
		ListAdapter adapter = list.getAdapter();
		// Walks the adapter rather than the visible children, so a row scrolled out of view is
		// still found. Only CarSearchRowItem entries are checked, and the first with that title
		// wins.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof CarSearchRowItem && title.equals(((CarSearchRowItem) adapter.getItem(i)).getTitle())) {
				// A fresh view from getView(i, null, list). Its listeners run on performClick even
				// though it is not attached to the list.
				return adapter.getView(i, null, list);
			}
		}
		// An unknown or renamed title fails with this message instead of a NullPointerException
		// later.
		throw new AssertionError("no row " + title);
	}

	static void tapRow(CarSearchActivity search, String title) {
		row(search, title).performClick();
	}

	/** The value a key-value row of the search form shows. */
	static String value(CarSearchActivity search, String title) {
		// Reads the value view of a freshly drawn row, so it shows the state at the moment of the
		// call.
		return ((TextView) row(search, title).findViewById(R.id.tvCarSearchDispplayTypeKeyValue_Value)).getText().toString();
	}

	/** Picks the entry of a single-choice row's picker. */
	void pick(CarSearchActivity search, String row, int entry) {
		tapRow(search, row);
		// Clicking an entry of a single-choice picker chooses it. settle() then lets the new count
		// arrive before the next assertion.
		shadowOf(dialog()).clickOnItem(entry);
		settle();
	}

	/** The visible items of a picker dialog. */
	static List<Object> items(AlertDialog dialog) {
		List<Object> items = new ArrayList<Object>();
		// Reads every adapter entry through toString, so callers compare against plain strings.
		for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
			items.add(dialog.getListView().getAdapter().getItem(i).toString());
		}
		return items;
	}

	/** Drags the range slider of the open dialog from one x position to another. */
	static void drag(RangeSeekBar<?> bar, float fromX, float toX) {
		// All three events share one timestamp and y = 10. The move to the midpoint makes the bar
		// see a drag rather than a tap before the thumb is released at toX.
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 10, 0));
	}

	static ListView resultList(VehicleListActivity list) {
		return (ListView) list.findViewById(R.id.listView_listNews);
	}

	/** The headlines of the vehicles in the result list. */
	static List<String> headlines(VehicleListActivity list) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = resultList(list).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Only vehicle items count. The load row (a Map) and other rows of the list are
			// skipped, so the size can be below the adapter's count.
			if (adapter.getItem(i) instanceof VehicleListItem) {
				out.add(((VehicleListItem) adapter.getItem(i)).getHeadline());
			}
		}
		return out;
	}

	/** The search form as the menu's "Fahrzeugsuche" tile opens it. */
	CarSearchActivity openSearch() throws Exception {
		MenuActivity menu = startApp();
		findText(menu, "Fahrzeugsuche").performClick();
		return (CarSearchActivity) next(menu);
	}

	VehicleListActivity showResults(CarSearchActivity search) throws Exception {
		// On the form, the send button opens the result list.
		search.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		return (VehicleListActivity) next(search);
	}

	@Test
	public void searchCountFollowsEachChangeAndTheResultListShowsTheHits() throws Exception {
		CarSearchActivity search = openSearch();
		// The profile starts with the customer's manufacturer, Audi: 7 of them are for sale.
		assertEquals("7 TREFFER", title(search));
		assertEquals(220, lastRequest("GetKfzListCount").get("ManufacturerId").getAsInt());

		// Entry 2 of the fuel picker is shown as "Diesel" and sent as FuelId 4. It cuts the count
		// from 7 to 4.
		pick(search, "Kraftstoff", 2);
		assertEquals("4 TREFFER", title(search));
		assertEquals(4, lastRequest("GetKfzListCount").get("FuelId").getAsInt());
		assertEquals("Diesel", value(search, "Kraftstoff"));

		VehicleListActivity list = showResults(search);
		// The list's title matches the count the form showed.
		assertEquals("4 Fahrzeuge", title(list));
		JsonObject request = lastRequest("GetKfzList");
		assertEquals(4, request.get("FuelId").getAsInt());
		// The first list request sorts by price descending. The backend sorts by price, then id,
		// and reverses the order, so the most expensive vehicle heads the list.
		assertEquals("preis", request.get("SortField").getAsString());
		assertEquals("Desc", request.get("SortDirection").getAsString());
		assertEquals(Arrays.asList("Audi A6 Avant 45 TDI quattro tiptronic", "Audi Q5 40 TDI quattro S tronic",
				"Audi A4 Avant 40 TDI quattro S tronic", "Audi A3 Limousine 30 TDI"), headlines(list));
	}

	@Test
	public void modelPickersFollowTheManufacturerAndResetGoesBackToIt() throws Exception {
		CarSearchActivity search = openSearch();
		tapRow(search, "Hersteller");
		// Manufacturers without stock come first, each manufacturer once.
		assertEquals(Arrays.asList("bitte auswählen", "SEAT", "Audi", "Volkswagen", "Škoda"), items(dialog()));
		// Entry 0, the placeholder, clears the manufacturer, so every manufacturer's vehicles
		// count.
		shadowOf(dialog()).clickOnItem(0);
		settle();
		assertEquals("11 TREFFER", title(search));
		tapRow(search, "Modell");
		// Without a manufacturer, the model picker is refused with a message instead of opening.
		assertEquals("Sie müssen zuerst einen Hersteller auswählen", message(dialog()));

		// Volkswagen has model groups: its model needs a group first, and then lists that group only.
		pick(search, "Hersteller", 3);
		tapRow(search, "Modell");
		assertEquals("Bitte zuerst eine Modellreihe auswählen.", message(dialog()));
		// Choosing the group alone already narrows the count to 2.
		pick(search, "Modellreihe", 1);
		assertEquals("2 TREFFER", title(search));
		tapRow(search, "Modell");
		assertEquals(Arrays.asList("bitte auswählen", "Golf", "Golf Variant"), items(dialog()));
		// Entry 2 is a model of that group. Both the group list and the model id go into the count
		// request.
		shadowOf(dialog()).clickOnItem(2);
		settle();
		JsonObject count = lastRequest("GetKfzListCount");
		// The group is sent as an array even when only one is chosen.
		assertEquals("[21]", count.get("ModellGroupIds").toString());
		assertEquals(2102, count.get("ModelId").getAsInt());
		assertEquals("1 TREFFER", title(search));

		search.findViewById(R.id.bottomBar_Button_Form_reset).performClick();
		assertEquals("Wollen Sie die aktuelle Suchparameter zurücksetzen?", message(dialog()));
		// Confirming the reset restores the starting profile. The manufacturer comes back and the
		// model is dropped, as the request below shows.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		count = lastRequest("GetKfzListCount");
		assertEquals(220, count.get("ManufacturerId").getAsInt());
		assertFalse(count.has("ModelId"));
		assertEquals("7 TREFFER", title(search));
		// Audi has no model groups, so its models are offered at once.
		tapRow(search, "Modell");
		// Eleven entries open at once, with no group step in between.
		assertEquals(11, items(dialog()).size());
	}

	@Test
	public void checkboxesChoicesAndRangesReachTheCountAndTheList() throws Exception {
		CarSearchActivity search = openSearch();
		// A tap toggles this checkbox row. No dialog opens, so only settle() follows.
		tapRow(search, "MwSt. ausweisbar");
		settle();
		tapRow(search, "Ausstattungen");
		shadowOf(dialog()).clickOnItem(10);
		shadowOf(dialog()).clickOnItem(2);
		// The multi-choice picker takes effect only through its positive button. Both ticked
		// entries then reach the count as EquipmentList.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// One body entry is sent as five TypIds.
		pick(search, "Karosserie", 8);
		pick(search, "Fahrzeugart", 2);
		JsonObject count = lastRequest("GetKfzListCount");
		assertTrue(count.get("VatDeductible").getAsBoolean());
		assertEquals("[74,5]", count.get("EquipmentList").toString());
		assertEquals("[3,70,11,224,220]", count.get("TypIds").toString());
		assertEquals(2, count.get("UsageTypeId").getAsInt());
		// A multi-choice row shows how many entries are picked, not their names.
		assertEquals("2 ausgewählt", value(search, "Ausstattungen"));
		assertEquals("2 TREFFER", title(search));
		assertEquals(Arrays.asList("Audi A6 Avant 45 TDI quattro tiptronic", "Audi A4 Avant 40 TDI quattro S tronic"),
				headlines(showResults(search)));
		assertEquals("[2]", lastRequest("GetKfzList").get("UsageTypeIds").toString());

		tapRow(search, "Preis");
		AlertDialog range = dialog();
		settle();
		// Child 0 of the range dialog is the label with the current range, and child 1 is the
		// slider.
		ViewGroup content = (ViewGroup) shadowOf(range).getView();
		RangeSeekBar<?> bar = (RangeSeekBar<?>) content.getChildAt(1);
		// The thumb inset on each side, 12 dp converted to pixels with the screen density. Between
		// the insets lies the track of width pixels. At x = thumb + width the upper thumb is at
		// the maximum, and at x = thumb + width / 5 it is at a fifth of it. The width is read
		// after settle().
		float thumb = 12 * bar.getResources().getDisplayMetrics().density;
		float width = bar.getWidth() - 2 * thumb;
		// The upper thumb goes from 150.000 to a fifth of it; the finished drag is what counts.
		drag(bar, thumb + width, thumb + width / 5);
		assertEquals("bis 30.000€", ((TextView) content.getChildAt(0)).getText().toString());
		range.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(30000, lastRequest("GetKfzListCount").get("PriceMax").getAsInt());
		// With the earlier filters still set, no vehicle is at or under the 30.000 cap.
		assertEquals("0 TREFFER", title(search));
		// With no hits, the send button's text changes from showing results to saving the search.
		assertEquals("Suche speichern", ((TextView) search.findViewById(R.id.bottomBar_Button_Form_send)).getText().toString());

		// "Abbrechen" drops a drag, and the count is asked for the profile as it was.
		tapRow(search, "Preis");
		range = dialog();
		settle();
		// The lower thumb is moved from the start to half the track, then the dialog is cancelled.
		drag((RangeSeekBar<?>) ((ViewGroup) shadowOf(range).getView()).getChildAt(1), thumb, thumb + width / 2);
		range.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		count = lastRequest("GetKfzListCount");
		// The cancelled drag sent no PriceMin, and the earlier PriceMax of 30000 stays.
		assertFalse(count.has("PriceMin"));
		assertEquals(30000, count.get("PriceMax").getAsInt());
		assertEquals("bis 30.000€", value(search, "Preis"));
	}

	@Test
	public void resultListPagesSortsAndOffersTheCo2Guide() throws Exception {
		CarSearchActivity search = openSearch();
		// Entry 0 clears the manufacturer, giving 11 hits and more than one page.
		pick(search, "Hersteller", 0);
		VehicleListActivity list = showResults(search);
		ListView rows = resultList(list);
		assertEquals("11 Fahrzeuge", title(list));
		// The first page holds 10 vehicles, and the row right after them is the load row, a Map
		// with a title.
		assertEquals(10, headlines(list).size());
		assertEquals("Weitere Fahrzeuge laden", ((Map<?, ?>) rows.getAdapter().getItem(10)).get("title"));

		// Scrolling down until the load row comes next asks for the rest.
		shadowOf(rows).getOnScrollListener().onScroll(rows, 6, 4, rows.getAdapter().getCount());
		settle();
		// The next request starts at index 10, and the eleventh vehicle is appended after the
		// first ten.
		assertEquals(10, lastRequest("GetKfzList").get("StartIndex").getAsInt());
		assertEquals(11, headlines(list).size());
		assertEquals("Volkswagen Golf 1.5 TSI Life", headlines(list).get(10));
		// 13 rows are the 11 vehicles and two more rows, the last of them used below for the CO2
		// guide.
		assertEquals(13, rows.getAdapter().getCount());

		// On the list screen the same bottom button opens the sort dialog, a DialogFragment found
		// by its tag.
		list.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		settle();
		DialogFragment sort = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("fragment_name");
		RadioGroup fields = (RadioGroup) sort.getView().findViewById(R.id.radioGroup1);
		assertEquals("Preis", ((RadioButton) fields.findViewById(fields.getCheckedRadioButtonId())).getText());
		// The dialog opens on the list's current sort, price descending.
		assertTrue(((CheckBox) sort.getView().findViewById(R.id.sortDown)).isChecked());
		((RadioButton) fields.getChildAt(2)).setChecked(true);
		sort.getView().findViewById(R.id.sortUp).performClick();
		// Ticking ascending unticks descending, so only one direction is ever set.
		assertFalse(((CheckBox) sort.getView().findViewById(R.id.sortDown)).isChecked());
		sort.getView().findViewById(R.id.sortConfirm).performClick();
		settle();
		JsonObject request = lastRequest("GetKfzList");
		assertEquals("kw", request.get("SortField").getAsString());
		assertEquals("Asc", request.get("SortDirection").getAsString());
		// A new sort reloads from index 0 and replaces the list, so it holds 10 vehicles again
		// rather than 11.
		assertEquals(0, request.get("StartIndex").getAsInt());
		assertEquals(10, headlines(list).size());
		// In ascending power the weakest vehicle comes first.
		assertEquals("Audi A3 Limousine 30 TDI", headlines(list).get(0));
		assertEquals("Volkswagen Golf 1.5 TSI Life", headlines(list).get(1));

		// Opened again, the dialog shows the chosen field and direction.
		list.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		settle();
		sort = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("fragment_name");
		fields = (RadioGroup) sort.getView().findViewById(R.id.radioGroup1);
		assertEquals("Leistung", ((RadioButton) fields.findViewById(fields.getCheckedRadioButtonId())).getText());
		assertTrue(((CheckBox) sort.getView().findViewById(R.id.sortUp)).isChecked());
		sort.getView().findViewById(R.id.sortCancel).performClick();
		settle();

		// The last row of the list is the CO2 guide.
		int co2 = rows.getAdapter().getCount() - 1;
		rows.performItemClick(rows.getAdapter().getView(co2, null, rows), co2, co2);
		assertEquals("Wollen Sie die Internetseite www.dat.de öffnen?", message(dialog()));
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// Confirming starts an ACTION_VIEW intent for the web page, from the list screen.
		Intent browser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.dat.de", browser.getDataString());
	}

	@Test
	public void keyVisualSearchLinksOpenTheListForTheirOwnFiltersOnly() throws Exception {
		MenuActivity menu = startApp();
		WebView keyVisual = (WebView) menu.findViewById(R.id.webView_keyVisual);
		// Takes the search links from the key visual page that the WebView was last given.
		List<String> links = CmsContentTest.keyVisualLinks(shadowOf(keyVisual).getLastLoadedUrl()).get("vehicleSearch");
		// The WebView loads nothing here, so the page it would reach on a tap is reported to its client.
		shadowOf(keyVisual).getWebViewClient().onPageFinished(keyVisual, links.get(1));
		// The second link opens a list at once. It is finished here, and its request had a price
		// cap of 25000.
		next(menu).finish();
		assertEquals(25000, lastRequest("GetKfzList").get("PriceMax").getAsInt());
		settle();
		// settle() runs first, so the first link's list is started on its own.
		shadowOf(keyVisual).getWebViewClient().onPageFinished(keyVisual, links.get(0));

		VehicleListActivity list = (VehicleListActivity) next(menu);
		JsonObject request = lastRequest("GetKfzList");
		assertEquals(220, request.get("ManufacturerId").getAsInt());
		assertEquals(4, request.get("FuelId").getAsInt());
		// No price cap is sent, so a link's list does not keep the filters of a link opened before
		// it.
		assertFalse(request.has("PriceMax"));
		assertEquals("4 Fahrzeuge", title(list));
		assertEquals(4, headlines(list).size());
	}
}
