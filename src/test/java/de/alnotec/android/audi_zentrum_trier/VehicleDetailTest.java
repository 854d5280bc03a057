/*
 * Walks from the start menu through the vehicle search to a result's detail screen. It checks the
 * detail's rows, pictures, equipment buttons, menu icons and pull gestures. openList sends the
 * search form as it opens, and openDetail clicks a result by position and settles so the picture
 * pager is bound. The detail list's items are maps carrying a type and, for some, a key. indexOf,
 * entry and rowView find rows by these values instead of by fixed positions. lastRequest shows
 * which vehicle each screen loaded, and positions rely on the result order given in the class
 * comment.
 */
package de.alnotec.android.audi_zentrum_trier;

import static de.alnotec.android.audi_zentrum_trier.VehicleSearchTest.lastRequest;
import static de.alnotec.android.audi_zentrum_trier.VehicleSearchTest.resultList;
import static de.alnotec.android.audi_zentrum_trier.VehicleSearchTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.alnotec.android.audi_zentrum_trier.activitys.CarSearchActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.Financial_BestOffer_Activity;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.VehicleDetailActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.VehicleDetail_Landscape_Activity;
import de.alnotec.android.audi_zentrum_trier.activitys.VehicleListActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.WarrantyInfo_Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A vehicle's detail screen, reached from the result list, with its pictures, rows and buttons.
 * The search for the customer's manufacturer, sorted by price from the top, lists 30005, 30006,
 * 30008, 30004, 30007, 30003 and 30002.
 */
public class VehicleDetailTest extends AppTest {

	/** The result list of the menu's search as it starts. */
	VehicleListActivity openList() throws Exception {
		MenuActivity menu = startApp();
		findText(menu, "Fahrzeugsuche").performClick();
		CarSearchActivity search = (CarSearchActivity) next(menu);
		// The form is sent without any change, so the list holds the default search's results.
		search.findViewById(R.id.bottomBar_Button_Form_send).performClick();
		return (VehicleListActivity) next(search);
	}

	VehicleDetailActivity openDetail(VehicleListActivity list, int position) throws Exception {
		ListView rows = resultList(list);
		// The row's view is built from the adapter so the click carries a real view; position and
		// id are both the index.
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
		VehicleDetailActivity detail = (VehicleDetailActivity) next(list);
		settle(); // draws the list, which binds the picture pager
		return detail;
	}

	static ListView rows(VehicleDetailActivity detail) {
		// The pull-to-refresh wrapper holds the actual ListView, whose adapter the row lookups
		// read.
		return ((PullToRefreshListView) detail.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** The detail list's entry of that type (and key). */
	@SuppressWarnings("unchecked")
	static int indexOf(VehicleDetailActivity detail, String type, String key) {
		// Returns the first row whose type matches and whose key also matches when key is
		// non-null; a null key accepts any key. Returns -1 if no row fits.
		ListAdapter adapter = rows(detail).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Map<String, Object> entry = (Map<String, Object>) adapter.getItem(i);
			if (type.equals(entry.get("type")) && (key == null || key.equals(entry.get("key")))) {
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	static Object entry(VehicleDetailActivity detail, String type, String key, String field) {
		// The row must exist, because indexOf's -1 goes straight to getItem.
		return ((Map<String, Object>) rows(detail).getAdapter().getItem(indexOf(detail, type, key))).get(field);
	}

	static View rowView(VehicleDetailActivity detail, String type) {
		ListView rows = rows(detail);
		// Builds a fresh view, not a recycled one, for the first row of the type, whatever its
		// key; the taps on its children are what tapIcon and the warranty check rely on.
		return rows.getAdapter().getView(indexOf(detail, type, null), null, rows);
	}

	/** Taps one of the icons below the pictures. */
	static void tapIcon(VehicleDetailActivity detail, int id) {
		// The icons under the pictures live in the row of type menuImages.
		rowView(detail, "menuImages").findViewById(id).performClick();
	}

	/** Pulls the detail list down (toward the previous vehicle) or up (toward the next). */
	void pull(VehicleDetailActivity detail, boolean down) {
		ListView rows = rows(detail);
		// Selecting the first row places the list at its top for a downward pull, and the last row
		// places it at its bottom for an upward one, since the library starts a pull only from an
		// end.
		rows.setSelection(down ? 0 : rows.getCount() - 1);
		// Settles twice so the new scroll position is laid out before the touch arrives.
		settle();
		settle();
		View pullable = detail.findViewById(R.id.pull_refresh_list);
		// A downward pull drags from y 100 to 300 and an upward one from 300 to 100, passing a
		// move at the midpoint 200; the x coordinate stays at 100.
		float from = down ? 100 : 300;
		float to = down ? 300 : 100;
		// All three events share one time stamp; only their actions and y values differ.
		long t = SystemClock.uptimeMillis();
		pullable.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		pullable.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
		pullable.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, to, 0));
		settle();
	}

	@Test
	public void detailShowsTheVehicleWithItsPicturesRowsAndEquipment() throws Exception {
		// Position 6 is the last of the seven results, vehicle 30002.
		VehicleDetailActivity detail = openDetail(openList(), 6);
		assertEquals(30002, lastRequest("GetKfz").get("KfzId").getAsInt());
		assertEquals("AUDI A3 SPORTBACK 35 TFSI S TRONIC", title(detail));
		assertEquals("35.000 km", entry(detail, "keyValueItems", "Laufleistung", "value"));
		assertEquals("Benzin", entry(detail, "keyValueItems", "Kraftstoff", "value"));
		assertEquals("neu", entry(detail, "keyValueItems", "HU", "value"));

		// The pager shows the four pictures by URL, sized for the display, with its page dots.
		List<?> urls = (List<?>) entry(detail, "pictures", null, "pictureurls");
		assertEquals(4, urls.size());
		// The picture URLs carry the requested size, 320 by 240, and the file name of the
		// vehicle's first picture.
		assertTrue(urls.get(0).toString().contains("/img?w=320&h=240&f=kfz30002_1.png"));
		assertEquals(4, detail.adapter_2.pager.getAdapter().getCount());
		// The page-dot indicator is its own row, found after row 0.
		assertTrue(indexOf(detail, "viewPageIndicator", null) > 0);

		// The equipment buttons swap the list below them.
		View buttons = rowView(detail, "buttonsAusstattung");
		assertEquals("Serien-\nausstattung", ((TextView) buttons.findViewById(R.id.ausstattung_button2)).getText());
		// At the start the Ausstattung section is shown. Button 3 replaces it with the technical
		// data, and button 2 replaces that with the standard equipment.
		assertTrue(indexOf(detail, "technicalData", "Ausstattung") > 0);
		buttons.findViewById(R.id.ausstattung_button3).performClick();
		assertEquals(-1, indexOf(detail, "technicalData", "Ausstattung"));
		List<?> technical = (List<?>) entry(detail, "technicalData", "Technische Daten", "value");
		assertTrue(((Map<?, ?>) technical.get(0)).get("items").toString().contains("Leistung: 110 kW (150 PS)"));
		buttons.findViewById(R.id.ausstattung_button2).performClick();
		List<?> standard = (List<?>) entry(detail, "technicalData", "Serienausstattung", "value");
		assertEquals("Sicherheit", ((Map<?, ?>) standard.get(0)).get("title"));

		// Turned to landscape the pictures show full screen; turned back, the detail keeps the page.
		Configuration turned = new Configuration(detail.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		detail.onConfigurationChanged(turned);
		// peek leaves the intent in place, so next below can still take it.
		Intent landscape = shadowOf(detail).peekNextStartedActivity();
		assertEquals(4, landscape.getStringArrayExtra("picture").length);
		VehicleDetail_Landscape_Activity pictures = (VehicleDetail_Landscape_Activity) next(detail);
		ViewPager pager = (ViewPager) pictures.findViewById(R.id.viewpagerVehiclePicturesFullscreen);
		assertEquals(4, pager.getAdapter().getCount());
		// Page 2 is chosen in landscape; turning back to portrait finishes that screen.
		pager.setCurrentItem(2);
		turned.orientation = Configuration.ORIENTATION_PORTRAIT;
		pictures.onConfigurationChanged(turned);
		assertTrue(pictures.isFinishing());
		// onResume is reached through reflection; only after it does the detail's pager show page
		// 2.
		ReflectionHelpers.callInstanceMethod(detail, "onResume");
		assertEquals(2, detail.adapter_2.pager.getCurrentItem());
	}

	@Test
	public void videoFinancingAndWarrantyOpenTheirScreensOrSayThereIsNone() throws Exception {
		VehicleListActivity list = openList();
		VehicleDetailActivity detail = openDetail(list, 6);
		// The video icon starts ACTION_VIEW on a URI built from the vehicle's video id.
		tapIcon(detail, R.id.vehicleDetailMenu_video);
		Intent video = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("vnd.youtube:Xy12Ab34Cd5", video.getDataString());

		// A financing offer without financial products opens the best offer screen.
		assertEquals(30002, lastRequest("GetFinancialProducts").get("KfzId").getAsInt());
		// The products request for this vehicle went out when the detail opened, before the icon
		// is tapped.
		tapIcon(detail, R.id.vehicleDetailMenu_finanzierung);
		Financial_BestOffer_Activity offer = (Financial_BestOffer_Activity) next(detail);
		assertEquals("FINANZIERUNGSANGEBOT", title(offer));
		ListAdapter offerRows = ((ListView) offer.findViewById(R.id.listView_listNews)).getAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < offerRows.getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) offerRows.getItem(i);
			// Joins key and value with a space and turns any non-breaking space into a plain one,
			// so rows compare with ordinary strings.
			shown.add((row.get("key") + " " + row.get("value")).replace('\u00a0', ' '));
		}
		assertEquals(Arrays.asList("Bank Musterbank", "Produkt FIN-48", "Monatliche Rate 249,00 €", "Effektiver Jahreszins 4,99 %",
				"Anzahlung 5.000,00 €", "Laufzeit 48 Monate", "Laufleistung 15.000 km/Jahr", "Schlussrate 12.000,00 €",
				"Nettodarlehensbetrag 22.900,00 €", "Sollzinssatz p.a.* 4,88 %", "Darlehensbetrag 25.870,00 €"), shown);

		// Vehicle 30006 has neither video nor offer, but the Porsche Approved warranty.
		detail = openDetail(list, 1);
		// Position 1 is vehicle 30006; tapping its video and financing icons only shows a toast
		// each.
		tapIcon(detail, R.id.vehicleDetailMenu_video);
		assertEquals("Für dieses Fahrzeug existiert kein Video.", ShadowToast.getTextOfLatestToast());
		tapIcon(detail, R.id.vehicleDetailMenu_finanzierung);
		assertEquals("Für dieses Fahrzeug existiert kein Finanzierung-/Leassingangebot.", ShadowToast.getTextOfLatestToast());
		// Neither tap started a screen.
		assertNull(shadowOf(detail).getNextStartedActivity());
		// A click on the warranty row's view opens the warranty screen.
		rowView(detail, "warranty").performClick();
		WarrantyInfo_Activity warranty = (WarrantyInfo_Activity) next(detail);
		assertEquals("PORSCHE APPROVED", title(warranty));

		// Vehicle 30004 has financial products besides its leasing offer: then the button does nothing.
		detail = openDetail(list, 3);
		// Position 3 is vehicle 30004, whose products request is checked before the tap.
		assertEquals(30004, lastRequest("GetFinancialProducts").get("KfzId").getAsInt());
		tapIcon(detail, R.id.vehicleDetailMenu_finanzierung);
		// With financial products present, the tap starts no screen.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void pullingStepsThroughTheResultListUpToItsEnds() throws Exception {
		VehicleDetailActivity detail = openDetail(openList(), 6);
		// From the last result, an upward pull finds no next vehicle and only shows a toast.
		pull(detail, false);
		assertEquals("kein nächstes Fahrzeug vorhanden", ShadowToast.getTextOfLatestToast());
		// A downward pull loads the previous result, 30003, into the same detail screen with a new
		// request and title.
		pull(detail, true);
		assertEquals(30003, lastRequest("GetKfz").get("KfzId").getAsInt());
		assertEquals("AUDI A3 LIMOUSINE 30 TDI", title(detail));
		// An upward pull from there returns to 30002.
		pull(detail, false);
		assertEquals(30002, lastRequest("GetKfz").get("KfzId").getAsInt());

		// From the first result, 30005, a downward pull finds no previous vehicle, so no other
		// vehicle is requested.
		detail = openDetail(openList(), 0);
		pull(detail, true);
		assertEquals("kein vorheriges Fahrzeug vorhanden", ShadowToast.getTextOfLatestToast());
		assertEquals(30005, lastRequest("GetKfz").get("KfzId").getAsInt());
	}
}
