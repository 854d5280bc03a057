/*
 * Builds one page of the main menu's tile grid and starts the screen behind a tapped tile.
 * onCreateView lays out menuRowCount rows of menuColumCount cells and fills each cell with the
 * menu item at that page's offset, or with an empty view once the list runs out. Each tile keeps
 * its item's function name as its view tag, and onClick maps that key to an Intent. Some keys also
 * attach a prepared web service request, and every Intent started carries the tile's text as its
 * title. The page index survives re-creation through the saved state, and the context is refreshed
 * on every attach.
 */
package de.alnotec.android.audi_zentrum_trier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.activitys.CarSearchActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.CmsContentListActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.InformationActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.LocationSelectionForContactActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.LocationSelectionForTeamActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.ReparaturStatus;
import de.alnotec.android.audi_zentrum_trier.activitys.VehicleListActivity;
import de.alnotec.android.audi_zentrum_trier.bussgeldrechner.Bussgeldrechner;
import de.alnotec.android.audi_zentrum_trier.callback.Callback;
import de.alnotec.android.audi_zentrum_trier.clever_repair.CleverRepair;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.MainMenuItem;
import de.alnotec.android.audi_zentrum_trier.parkassistent.Parkplatzassistent;
import de.alnotec.android.audi_zentrum_trier.settings.DataSettings;
import de.alnotec.android.audi_zentrum_trier.settings.Settings;
import de.alnotec.android.audi_zentrum_trier.unfallratgeber.Unfallratgeber;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsCmsListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsVehicleSearchListRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of the main menu grid. It shows the tiles of DataSettings.menuItemList that fall on
 * its page (MenuActivity.menuColumCount x menuRowCount tiles a page) and opens the screen of a
 * tapped tile by its action key.
 */
public class PageFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set by the two-argument constructor and replaced in onAttach, so views, resources and
	 * startActivity always use the activity the page is attached to at that moment.
	 */
	public Context context;
	/**
	 * Zero-based page index, multiplied by the page size to find the first item shown on this
	 * page.
	 */
	private int pos;

	/**
	 * The fragment manager recreates a page with this constructor after the app's process was
	 * ended; the page then takes its position from its saved state and its context on attach.
	 */
	public PageFragment() {
	}

	/**
	 * Used to create a page directly; the context passed here holds only until onAttach overwrites
	 * it.
	 */
	public PageFragment(int pos, Context context) {
		this.pos = pos;
		this.context = context;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreate and onCreateView, so tiles built after a rotation or
		// restore use the new activity rather than the one passed to the constructor.
		context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The bundle is non-null only when the page is re-created; a page built by the no-argument
		// constructor without saved state keeps pos at 0.
		if (savedInstanceState != null) {
			pos = savedInstanceState.getInt("pos");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read back in onCreate.
		outState.putInt("pos", pos);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The list is rebuilt from the display size on every view creation, so the index
		// arithmetic below assumes the same order on each call.
		ArrayList<MainMenuItem> items = DataSettings.menuItemList(MenuActivity.displayWidth(), MenuActivity.displayHeight());
		int pageSize = MenuActivity.menuColumCount * MenuActivity.menuRowCount;

		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		for (int row = 0; row < MenuActivity.menuRowCount; row++) {
			LinearLayout tableRow = new LinearLayout(context);
			// Height 0 with weight 1 gives every row an equal share of the page height.
			page.addView(tableRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			for (int column = 0; column < MenuActivity.menuColumCount; column++) {
				// Row-major position in the whole list: with 3 columns and 4 rows the page size is
				// 12, so page 1, row 2, column 1 reads index 12 + 6 + 1 = 19.
				int index = pos * pageSize + row * MenuActivity.menuColumCount + column;
				// Tiles past the end of the list leave their cell empty.
				View tile = index < items.size() ? createTile(items.get(index)) : new View(context);
				// Width 0 with weight 1 splits each row evenly between its cells, including empty
				// ones.
				tableRow.addView(tile, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
		}
		return page;
	}

	/**
	 * A tile shows its name over its image, and its "over" image while it is pressed.
	 */
	private View createTile(MainMenuItem item) {
		StateListDrawable background = new StateListDrawable();
		// A StateListDrawable uses the first state set that matches, and the empty set matches
		// every state, so the pressed image must be added before the default one.
		background.addState(new int[] { android.R.attr.state_pressed }, getDrawable(item.getMenuItemImageOverName()));
		background.addState(new int[] {}, getDrawable(item.getMenuItemImageName()));

		TextView tile = new TextView(context);
		tile.setText(item.getMenuItemName());
		tile.setTextColor(Color.WHITE);
		tile.setGravity(Gravity.CENTER);
		tile.setBackgroundDrawable(background);
		// onClick reads the action key back from this tag.
		tile.setTag(item.getFunctionName());
		tile.setOnClickListener(this);
		return tile;
	}

	private Drawable getDrawable(int id) {
		// Resolves the id through the current context, so this only works once the page has a
		// context.
		return context.getResources().getDrawable(id);
	}

	@Override
	public void onClick(View v) {
		// The tag is the item's function name set in createTile; the text becomes the title of the
		// opened screen.
		String action = (String) v.getTag();
		String title = ((TextView) v).getText().toString();
		Intent intent = null;

		// Each key is compared in turn; the keys are distinct, so at most one branch sets the
		// intent, and an unknown key leaves it null.
		if (action.equals("carSearch")) {
			intent = new Intent(context, CarSearchActivity.class);
		}
		if (action.equals("parkingPlace")) {
			// The favourites list: VehicleListActivity replaces the profile with the stored ids.
			WsVehicleSearchListRequest request = new WsVehicleSearchListRequest();
			request.setStringWebServiceUrl("http://webservice.example/1.11/iPhoneService.asmx/GetKfzList");
			request.setStringGuid(UserSettingsManager.getUserSettingsItem(context).getCustomerItem().getGuid());
			request.setNumberLanguageId(1);
			request.setNumberStartIndex(0);
			// Start index 0 with this page size asks for the whole list in one request.
			request.setNumberPageSize(9999);
			request.setLoadPreviewImageBase64(true);
			// This flag marks the request as the favourites list for VehicleListActivity.
			request.setIsFavoriteRequest(true);
			request.setStringSortField("preis");
			request.setSortDirection("Desc");
			intent = new Intent(context, VehicleListActivity.class);
			intent.putExtra("WsVehicleSearchListRequest", request);
		}
		if (action.equals("notruf")) {
			intent = new Intent(context, Unfallratgeber.class);
			// Only this key adds the boolean extra; "accidentHelper" opens the same screen without
			// it.
			intent.putExtra("notruf", true);
		}
		if (action.equals("cleverRepair")) {
			intent = new Intent(context, CleverRepair.class);
		}
		if (action.equals("callback")) {
			intent = new Intent(context, Callback.class);
		}
		if (action.equals("bussgeldrechner")) {
			intent = new Intent(context, Bussgeldrechner.class);
		}
		if (action.equals("parkassistent")) {
			intent = new Intent(context, Parkplatzassistent.class);
		}
		if (action.equals("team")) {
			intent = new Intent(context, LocationSelectionForTeamActivity.class);
		}
		if (action.equals("news")) {
			// News and events ask for grouped lists; the three offer and download lists below pass
			// false.
			intent = cmsListIntent("CONST_HOME_MENU_NEWS", Settings.PAGESIZE_NEWS, true);
		}
		if (action.equals("events")) {
			intent = cmsListIntent("CONST_HOME_MENU_EVENTS", Settings.PAGESIZE_EVENTS, true);
		}
		if (action.equals("pdfDownloads")) {
			intent = cmsListIntent("CONST_HOME_MENU_PDFDOWNLOADS", Settings.PAGESIZE_PDFDOWNLOADS, false);
		}
		if (action.equals("serviceOffers")) {
			intent = cmsListIntent("CONST_HOME_MENU_SERVICEOFFERS", Settings.PAGESIZE_SERVICEOFFERS, false);
		}
		if (action.equals("accessoryOffers")) {
			intent = cmsListIntent("CONST_HOME_MENU_ACCESSORYOFFERS", Settings.PAGESIZE_ACCESSORYOFFERS, false);
		}
		if (action.equals("reparaturStatus")) {
			intent = new Intent(context, ReparaturStatus.class);
		}
		if (action.equals("accidentHelper")) {
			intent = new Intent(context, Unfallratgeber.class);
		}
		if (action.equals("contact")) {
			intent = new Intent(context, LocationSelectionForContactActivity.class);
		}
		if (action.equals("information")) {
			intent = new Intent(context, InformationActivity.class);
		}

		// The empty filler tile has no action.
		if (intent != null) {
			// Every started screen gets the tapped tile's text under the same key.
			intent.putExtra("ViewTitle", title);
			context.startActivity(intent);
		}
	}

	/**
	 * The CMS list of one menu type: the web service types are the active ones of that type;
	 * news and events are grouped in month sections.
	 */
	private Intent cmsListIntent(String viewType, int pageSize, boolean grouped) {
		// Builds a CMS list request for one menu type and wraps it in an Intent for
		// CmsContentListActivity.
		WsCmsListRequest request = new WsCmsListRequest();
		request.setStringWebserviceUrl(Settings.WEBSERVICEURL_GETTYPLIST);
		request.setStringGuid(UserSettingsManager.getUserSettingsItem(context).getCustomerItem().getGuid());
		request.setStringCmsCategoryType(viewType);
		request.setNumberLanguageId(1);
		request.setNumberStartIndex(0);
		request.setNumberPageSize(pageSize);
		request.setLoadPreviewImageBase64(true);
		request.setGrouped(grouped);
		// The active types are looked up with the same menu key that the request and the ViewType
		// extra carry.
		ArrayList<HashMap<String, Object>> activeTypes = UserSettingsManager.getUserSettingsItem(context).getActiveCmsTypesByCmsType(viewType);
		for (int i = 0; i < activeTypes.size(); i++) {
			// Each entry contributes the value stored under "cmsType"; an empty list adds no types
			// to the request.
			request.addCmsTypeToList(activeTypes.get(i).get("cmsType"));
		}

		Intent intent = new Intent(context, CmsContentListActivity.class);
		// The receiving screen reads the request back under this key, and the tests read it with
		// getParcelableExtra.
		intent.putExtra("WsCmsListRequest", request);
		intent.putExtra("ViewType", viewType);
		return intent;
	}
}
