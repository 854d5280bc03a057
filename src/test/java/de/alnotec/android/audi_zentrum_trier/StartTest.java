/*
 * Robolectric tests that drive the app from its start through the main menu, using the base
 * class's helpers to start activities, find views by text and let pending work finish. Several
 * tests read the cache filled at start-up. The others tap tiles and check the class, title and
 * request extras of the next started Intent. Further tests cover the empty tile, a rotated menu
 * and a menu rebuilt from saved state. The last test runs with no active network and checks that
 * the start screen stays put.
 */
package de.alnotec.android.audi_zentrum_trier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.TextView;

import backend.Backend;
import de.alnotec.android.audi_zentrum_trier.activitys.CarSearchActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.CmsContentListActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.InformationActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.LocationSelectionForContactActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.LocationSelectionForTeamActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.ReparaturStatus;
import de.alnotec.android.audi_zentrum_trier.activitys.StartScreenActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.VehicleListActivity;
import de.alnotec.android.audi_zentrum_trier.bussgeldrechner.Bussgeldrechner;
import de.alnotec.android.audi_zentrum_trier.callback.Callback;
import de.alnotec.android.audi_zentrum_trier.clever_repair.CleverRepair;
import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.model.CacheDataItem;
import de.alnotec.android.audi_zentrum_trier.parkassistent.Parkplatzassistent;
import de.alnotec.android.audi_zentrum_trier.unfallratgeber.Unfallratgeber;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsCmsListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsVehicleSearchListRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartTest extends AppTest {

	@Test
	public void startUpLoadCachesTheStandInDataAndOpensTheMenu() throws Exception {
		// Each test begins from a menu reached through the normal start-up path.
		MenuActivity menu = startApp();

		CacheDataItem cache = CacheDataManager.getCacheDataItem(menu);
		// Checks that the team, contact and car-search locations and the manufacturers were all
		// written to the cache.
		assertEquals("Autohaus Musterstadt", cache.getLocationTeam().get(0).getLocationName());
		assertEquals("MST", cache.getLocationContact().get(0).getLocationId());
		assertEquals(2, cache.getLocationCarSearch().size());
		assertEquals("Audi", cache.getManufacturerItemsAvailable().get(0).getName());
		// isShown also requires every ancestor to be visible, so this tile must be on the page
		// being displayed.
		assertTrue(findText(menu, "Fahrzeugsuche").isShown());
	}

	@Test
	public void activeDocumentIdsAreGroupedByMenuType() throws Exception {
		MenuActivity menu = startApp();

		// Each group is a map that holds its menu key under "cmsType" and its ids under
		// "activeDocumentIds".
		ArrayList<HashMap<String, Object>> groups = CacheDataManager.getCacheDataItem(menu).getActiveDocumentIdList();
		List<Object> types = new ArrayList<Object>();
		for (HashMap<String, Object> group : groups) {
			types.add(group.get("cmsType"));
		}
		// The stand-in has no accessory offers, so that type has no group.
		assertEquals(Arrays.asList("CONST_HOME_MENU_NEWS", "CONST_HOME_MENU_EVENTS", "CONST_HOME_MENU_PDFDOWNLOADS",
				"CONST_HOME_MENU_SERVICEOFFERS"), types);
		// The first group is the news group, which must hold 12 ids.
		assertEquals(12, ((List<?>) groups.get(0).get("activeDocumentIds")).size());
	}

	@Test
	public void eachTileOpensItsScreen() throws Exception {
		MenuActivity menu = startApp();
		// Pairs of tile text and the activity class that tile must open; the texts must match the
		// menu items' names exactly, since findText looks tiles up by them.
		Object[][] tiles = {
				{ "Fahrzeugsuche", CarSearchActivity.class }, { "Favoriten", VehicleListActivity.class },
				{ "Notruf", Unfallratgeber.class }, { "Clever Repair", CleverRepair.class },
				{ "Callback", Callback.class }, { "Bußgeldrechner", Bussgeldrechner.class },
				{ "Parkassistent", Parkplatzassistent.class }, { "Team", LocationSelectionForTeamActivity.class },
				{ "News", CmsContentListActivity.class }, { "Events", CmsContentListActivity.class },
				{ "Reperaturstatus", ReparaturStatus.class }, { "Serviceangebote", CmsContentListActivity.class },
				{ "Zubehörangebote", CmsContentListActivity.class }, { "PDF-Downloads", CmsContentListActivity.class },
				{ "Unfallratgeber", Unfallratgeber.class }, { "Kontakt", LocationSelectionForContactActivity.class },
				{ "Informationen", InformationActivity.class } };
		for (Object[] tile : tiles) {
			// Both pages of the grid are laid out, so every tile can be found and tapped.
			findText(menu, (String) tile[0]).performClick();
			// getNextStartedActivity removes the Intent it returns, so each pass sees only the
			// Intent from its own tap.
			Intent opened = shadowOf(menu).getNextStartedActivity();
			assertEquals(((Class<?>) tile[1]).getName(), opened.getComponent().getClassName());
			// The title extra must equal the tile's text, as PageFragment.onClick sets it.
			assertEquals(tile[0], opened.getStringExtra("ViewTitle"));
		}
	}

	@Test
	public void cmsTilesAndFavouritesHandOnTheirRequests() throws Exception {
		MenuActivity menu = startApp();

		findText(menu, "PDF-Downloads").performClick();
		Intent pdf = shadowOf(menu).getNextStartedActivity();
		WsCmsListRequest request = pdf.getParcelableExtra("WsCmsListRequest");
		assertEquals("CONST_HOME_MENU_PDFDOWNLOADS", pdf.getStringExtra("ViewType"));
		// Only the active types of the PDF menu key reach the request's type list.
		assertEquals(Arrays.asList((Object) "PdfDownloads"), request.getArrayCmsTypes());
		assertTrue(request.getStringWebserviceUrl().endsWith("/GetTyp"));

		findText(menu, "Favoriten").performClick();
		WsVehicleSearchListRequest favourites = shadowOf(menu).getNextStartedActivity().getParcelableExtra("WsVehicleSearchListRequest");
		// The favourites tile must send the favourite flag, which VehicleListActivity depends on.
		assertTrue(favourites.getIsFavoriteRequest());
	}

	@Test
	public void theEmptyTileDoesNothing() throws Exception {
		MenuActivity menu = startApp();
		// The tile with empty text is a menu item whose action key opens nothing.
		TextView filler = (TextView) findText(menu, "");
		filler.performClick();
		// A null here means the tap started no activity.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void theMenuKeepsItsTilesWhenTurnedOrRestoredAfterItsProcessEnded() throws Exception {
		// The Intent the start screen launches is reused to build the menu under a controller that
		// the test can turn and save.
		Intent opened = shadowOf(start(StartScreenActivity.class, new Intent(Intent.ACTION_MAIN))).getNextStartedActivity();
		// setup runs create, start and resume, so the menu's pages exist before settle lets
		// pending work finish.
		ActivityController<MenuActivity> shown = Robolectric.buildActivity(MenuActivity.class, opened).setup();
		settle();

		// Turned, the kept pages open their screens from the new menu.
		Configuration turned = new Configuration(shown.get().getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// After the change, shown.get() returns the menu's current activity, whose tiles must
		// still start screens.
		shown.configurationChange(turned);
		settle();
		findText(shown.get(), "Callback").performClick();
		assertEquals(Callback.class.getName(), shadowOf(shown.get()).getNextStartedActivity().getComponent().getClassName());

		// Left, the menu saves its state; a new process builds the pages from it.
		Bundle state = new Bundle();
		// Captures the state the menu and its pages write on leaving, including each page's
		// position.
		shown.saveInstanceState(state);
		// setup(state) hands the bundle to onCreate, so the pages rebuild from their saved
		// positions instead of starting over.
		MenuActivity restored = Robolectric.buildActivity(MenuActivity.class, opened).setup(state).get();
		settle();
		findText(restored, "Informationen").performClick();
		assertEquals(InformationActivity.class.getName(), shadowOf(restored).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutAConnectionTheStartScreenShowsItsDialogAndStays() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the start screen must stop before loading anything.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		StartScreenActivity screen = start(StartScreenActivity.class, new Intent(Intent.ACTION_MAIN));

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Sie haben keine aktive Datenverbindung"));
		assertNull(shadowOf(screen).getNextStartedActivity());
		// An empty request record shows the start screen sent no web service call.
		assertTrue(Backend.requests().isEmpty());
	}
}
