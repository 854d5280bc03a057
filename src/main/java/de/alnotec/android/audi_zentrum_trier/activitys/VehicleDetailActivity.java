/*
 * Shows one vehicle's details in a pull-to-refresh list: onCreate reads a vehicle request from the
 * launching intent, and a background task fetches the vehicle from the web service.
 * createListViewData then turns the result into a list of typed row maps that the list adapter
 * draws. The request also carries the ordered search result ids and the current position, so
 * pulling down or up loads the previous or next vehicle with the same task and moves that
 * position. At either end of the ids, a short delay task only shows a toast. The equipment buttons
 * swap one detail row in place among optional equipment, standard equipment and technical data,
 * and public click methods handle contact, financing, video, favorites, warranty and the CO2 note;
 * rotating to landscape hands the picture URLs and pager page to a separate landscape screen.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.PageAdapter_VehicleDetail;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.helper.Helper;
import de.alnotec.android.audi_zentrum_trier.listadapter.VehicleDetailAdapter_2;
import de.alnotec.android.audi_zentrum_trier.manager.ContactManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.FavoriteItem;
import de.alnotec.android.audi_zentrum_trier.model.FinancialItem;
import de.alnotec.android.audi_zentrum_trier.model.MediaItem;
import de.alnotec.android.audi_zentrum_trier.model.VehicleItem;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;
import de.alnotec.android.audi_zentrum_trier.webservice.iPhoneWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsVehicleRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsVehicleResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Diese Activity lädt die Detailinformationen eines Fahrzeugs vom Webservice und zeigt sie entsprechend an.
 * Per Pull-Geste nach unten oder oben wird das vorherige bzw. nächste Fahrzeug der Suchliste geladen; dazu wird
 * ein AsyncTask gestartet. Die Interaktionen mit den Buttons starten einen Intent zu einer neuen View.
 * Die Bilder werden über den Adapter der ListView angezeigt.
 */
public class VehicleDetailActivity extends FragmentActivity implements ActivityInterface, View.OnClickListener
{
	
	// XML Elemente
	private PullToRefreshListView listView;
	/**
	 * Generic bottom-bar button restyled as the contact button; the device menu key triggers the
	 * same click through onKeyDown.
	 */
	private Button btnContact;
	private ImageView backArrow, menuButton;
	private TextView tv_viewTitle;
	/**
	 * Row adapter built or reused in createListViewData; it stays null until the first successful
	 * load, which is why onResume and onConfigurationChanged test it before touching its pager.
	 */
	public VehicleDetailAdapter_2<Object> adapter_2;

	// Elemente
	private PageAdapter_VehicleDetail vehicleDetailPageAdapter;
	/**
	 * Title from the intent, shown until createListViewData replaces the title with the vehicle
	 * name.
	 */
	private String viewTitle;
	/**
	 * Loaded first in onCreate, because connectVariableToXmlFields applies this typeface to the
	 * title and the contact button.
	 */
	private Typeface cFont;
	/**
	 * Entries of the contact dialog; onClick matches the chosen entry by its exact text, so the
	 * resource has to contain the strings compared there.
	 */
	private String[] contactForm;

	/**
	 * Latest result of LoadVehicleDetails, read by createListViewData; it is replaced on every
	 * load, including loads that report an error.
	 */
	private WsVehicleResponse response;

	/**
	 * Rows for the adapter in display order; each map's "type" value tells the adapter how to draw
	 * it, and every createListViewData call starts a new list.
	 */
	ArrayList<HashMap<String, Object>> dataToShow;
	/**
	 * Three variants of the single equipment or technical data row; the button handlers swap one
	 * for another at the same index, finding that index by looking up the other two maps.
	 */
	HashMap<String, Object> mapTechnicalData, mapJatoList, mapStandardList;
	boolean isTechnicalData = false;
	boolean isSerienausstattung = false;
	/**
	 * Request taken from the intent and reused for every fetch; its vehicle id is overwritten
	 * before each pull-triggered load.
	 */
	private WsVehicleRequest vehicleRequest;
	/**
	 * True when at least one image URL was collected; decides whether the page indicator row is
	 * added.
	 */
	private boolean showCircleIndicator;
	/**
	 * Vehicle currently shown, set in createListViewData; every click handler reads it, so they
	 * depend on a load having finished.
	 */
	private VehicleItem tmpVehicleItem;
	/**
	 * Ids of the search results in order; together with positionInVehicleList it decides which
	 * neighbor a pull gesture loads.
	 */
	private ArrayList<Integer> vehicleIdList = new ArrayList<Integer>();
	/**
	 * Index of the shown vehicle in vehicleIdList, moved by one right after a neighbor load is
	 * started.
	 */
	private Integer positionInVehicleList = -1;
	/**
	 * Image URLs of the shown vehicle, kept for the landscape screen; null until
	 * createListViewData first runs.
	 */
	ArrayList<String> pictureUrls;
	/**
	 * Private preferences file whose "position" entry holds a pager page that onResume restores.
	 */
	private SharedPreferences preferences;
	
	
	/**
	 * Die Methode holt ihre Daten aus dem Intent, verbindet die Button-Listener und startet das Laden des Fahrzeugs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before connectVariableToXmlFields, which sets this typeface on the title and
		// button.
		cFont = Typeface.createFromAsset(getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");
		// Window features are requested inside this call, so it has to run before any other
		// content setup.
		connectVariableToXmlFields();
		// Fills viewTitle and vehicleRequest, which setViewContent and the load task below both
		// need.
		getIntentParameter();
		setViewContent();

		// Page adapter bound to the support fragment manager, with this activity handed over as
		// its menu context.
		vehicleDetailPageAdapter = new PageAdapter_VehicleDetail(getSupportFragmentManager());
		vehicleDetailPageAdapter.menuContext = this;

		contactForm = getResources().getStringArray(R.array.contactFormTelefon_Email);
		
		// Assigned here so onResume, which always runs after onCreate, can read it.
		preferences = getSharedPreferences("picturePosition", MODE_PRIVATE);
		
		// Fetches off the UI thread; the list stays empty until onPostExecute calls
		// createListViewData.
		new LoadVehicleDetails().execute(vehicleRequest);
	}
	
	
	
	
	
	/**
	 * Restores the image pager page: the stored "position" when present, else page 0. On the first
	 * resume the load is normally still running, so adapter_2 is null and nothing happens; later
	 * resumes, for example coming back from the landscape screen, move the pager.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(preferences.contains("position")){
			if(adapter_2 != null){
				// The 0 here is only a fallback, since contains was checked just above.
				adapter_2.pager.setCurrentItem(preferences.getInt("position", 0));
			}
		}
		else if(adapter_2 != null)
		{
			adapter_2.pager.setCurrentItem(0);
		}
	}

	/**
	 * Holt sich die Parameter aus dem Intent
	 */
	@Override
	public void getIntentParameter()
	{
		// The launching intent must carry extras with a WsVehicleRequest parcel under this key and
		// a ViewTitle string; the id list and position are then read from that request.
		Bundle b = getIntent().getExtras();
		vehicleRequest = b.getParcelable("WsVehicleRequest");
		viewTitle = b.getString("ViewTitle");

		vehicleIdList = vehicleRequest.getSearchVehicleIdList();
		positionInVehicleList = vehicleRequest.getNumberVehicleSearchPosition();
		// getBoolean returns false when the flag is absent, so any launch without it is tracked as
		// a search detail view.
		if (b.getBoolean("favoritenRequest"))
		{
			// Tracking runs in its own task so the call stays off the UI thread.
			new TrackPageViewFavorite().execute(this);
		}
		else
		{
			new TrackPageView().execute(this);
		}
	}

	
	/**
	 * Stellt die Verbindung zum Layout her
	 */
	@Override
	public void connectVariableToXmlFields()
	{
		// Android only accepts requestWindowFeature before setContentView; its result tells
		// whether a custom title is possible, and only then is the title layout installed after
		// the content view.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.vehicle_detail);
		if (customTitleSupported)
		{
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}
		// The back arrow, menu icon and contact button all use this activity as listener; onClick
		// tells them apart by object identity.
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setTypeface(cFont);
		
		btnContact = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		btnContact.setText("Kontakt");
		btnContact.setTextColor(Color.BLACK);
		btnContact.setTypeface(cFont);
		btnContact.setTextSize(10f);
		btnContact.setOnClickListener(this);

		// List with pull gestures at both ends; its refresh listener is attached only after the
		// first load completes.
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
	}

	
	/**
	 * Setzt den Titel der View
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void setViewContent()
	{
		// Upper-cases with the default locale; viewTitle must be non-null, so the intent has to
		// provide it.
		tv_viewTitle.setText(viewTitle.toUpperCase());
	}

	
	
	
	/**
	 * Click-Handler für Zurück, Menü und Kontakt
	 */

	@Override
	public void onClick(View v)
	{
		// Independent ifs rather than else-if; since v is a single view, at most one branch runs.
		if (v == backArrow)
		{
			// Geht eine View zurück
			onBackPressed();
		}
		if (v == menuButton)
		{
			// Öffnet das Menü
			Intent intent = new Intent(this, MenuActivity.class);
			// CLEAR_TOP brings an existing menu instance in this task to the front and closes the
			// activities above it, this one included.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);			
		}
		if (v == btnContact)
		{
			// The dialog lists the resource entries; the chosen entry is compared by text, so an
			// entry equal to neither string does nothing.
			if (contactForm != null)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Kontaktmöglichkeit");
				builder.setItems(contactForm, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						if (contactForm[which].equals("per Telefon"))
						{
							// Phone number and mail come from the loaded vehicle, so this relies
							// on tmpVehicleItem having been set by createListViewData.
							ContactManager.createAlertDialogForTelefon(tmpVehicleItem.getContactPhone(), "vehicle",
									VehicleDetailActivity.this);
						}
						if (contactForm[which].equals("per E-Mail"))
						{
							// Hands the vehicle's id, name parts, price and contact mail to the
							// request form as extras.
							Intent intent = new Intent(VehicleDetailActivity.this, CarReqeustActivity.class);
							intent.putExtra("ViewTitle", "Fahrzeug Anfragen");
							intent.putExtra("vehicleId", tmpVehicleItem.getVehicleId());
							intent.putExtra("manufacturer", tmpVehicleItem.getManufacturerName());
							intent.putExtra("model", tmpVehicleItem.getModelName());
							intent.putExtra("modelExtension", tmpVehicleItem.getModelExtension());
							intent.putExtra("price", tmpVehicleItem.getConsumerPriceTotalPrice());
							intent.putExtra("emailToAddress", tmpVehicleItem.getContactMail());
							System.out.println("emailToAddress: " + tmpVehicleItem.getContactMail());
							startActivity(intent);
						}
					}
				});

				AlertDialog alertDialog = builder.create();

				alertDialog.show();
			}
		}
	}

	
	/**
	 * Methode zum Anlegen der Daten für den Inhalt der ListView
	 * Baut Java HashMaps zusammen, die mit bestimmten Elementen bestückt werden. 
	 * -> Field "type" als Control Key für das Rendering im Adapter
	 * -> Field Object (Hashmap)
	 * -> Das alles wird in einer Liste gespeichert, die insgesamt dem Adapter übergeben wird
	 */
	@SuppressLint("DefaultLocale")
	public void createListViewData()
	{

		// A new list on every call, so no row from a previous vehicle is carried over.
		dataToShow = new ArrayList<HashMap<String, Object>>();
		tmpVehicleItem = response.getVehicleItem();
		// Builds the title from the non-null name parts, each added after a space; with
		// manufacturer "M", no model and extension "Y" the title becomes "M Y".
		String name = "";
		if (tmpVehicleItem.getManufacturerName() != null)
		{
			name = tmpVehicleItem.getManufacturerName();
		}
		if (tmpVehicleItem.getModelName() != null)
		{
			name += " " + tmpVehicleItem.getModelName();
		}
		if (tmpVehicleItem.getModelExtension() != null)
		{
			name += " " + tmpVehicleItem.getModelExtension();
		}
		// Replaces the intent title that setViewContent put in place.
		tv_viewTitle.setText(name.toUpperCase());

		// MediaItems
		HashMap<String, Object> mapMediaItems = new HashMap<String, Object>();
		ArrayList<Object> mediaItemsList = new ArrayList<Object>();
		ArrayList<String> urlList = new ArrayList<String>();
		pictureUrls = new ArrayList<String>();
		
		// One shared loading bitmap stands in the pager for every image; the real URLs reach the
		// adapter alongside under "pictureurls". The cast requires this resource to be a bitmap
		// drawable.
		Drawable d = this.getResources().getDrawable(R.drawable.bilder_laden);
		Bitmap tmp = ((BitmapDrawable) d).getBitmap();
		
		for (int i = 0; i < tmpVehicleItem.getMediaItems().size(); i++)
		{
			MediaItem tmpMediaItem = tmpVehicleItem.getMediaItems().get(i);
			// Only media items passing this type check add a URL and a loading bitmap; all others
			// are skipped.
			if (tmpMediaItem.getMediaType() == "MEDIA_TYPE_IMAGE")
			{
				System.out.println("url: " + tmpMediaItem.getDownloadurl());
				// Each URL goes to both lists: urlList feeds the adapter, pictureUrls is kept for
				// the landscape screen.
				pictureUrls.add(tmpMediaItem.getDownloadurl());
				urlList.add(tmpMediaItem.getDownloadurl());
				mediaItemsList.add(tmp);
			}
		}
		// Without any image, a single "image missing" bitmap, scaled by the helper to the display
		// width with factor 1.45, fills the pager and the page indicator row is left out.
		if (mediaItemsList.size() == 0)
		{
			Bitmap tmpBm = BitmapFactory.decodeResource(getResources(), R.drawable.image_missing_gross);
			tmpBm = Helper.generateBitmapScaledBitmap(tmpBm, MenuActivity.displayWidth(), 1.45);
			
			mediaItemsList.add(tmpBm);
			showCircleIndicator = false;
		}
		else
		{
			showCircleIndicator = true;
		}
		// This pictures row is always the first entry of dataToShow.
		mapMediaItems.put("type", "pictures");
		mapMediaItems.put("vehiclePictures", mediaItemsList);
		mapMediaItems.put("pictureurls", urlList);
		dataToShow.add(mapMediaItems);
		
		// indicator
		if (showCircleIndicator)
		{
			// The indicator row directly follows the pictures, with key and value left empty.
			HashMap<String, Object> mapIndicator = new HashMap<String, Object>();
			mapIndicator.put("type", "viewPageIndicator");
			mapIndicator.put("key", "");
			mapIndicator.put("value", "");
			dataToShow.add(mapIndicator);

		}

		// Button Icon
		HashMap<String, Object> mapMenuItems = new HashMap<String, Object>();
		// One row holding four icon entries; each "value" tells whether that icon applies: picture
		// always the string "true", video and financing as booleans, favorite from the stored
		// settings.
		mapMenuItems.put("type", "menuImages");
		ArrayList<HashMap<String, Object>> menuItems = new ArrayList<HashMap<String, Object>>();

		// Bild
		HashMap<String, Object> menuPicture = new HashMap<String, Object>();
		menuPicture.put("type", "pictureImage");
		menuPicture.put("value", "true");
		menuItems.add(menuPicture);

		// Video
		HashMap<String, Object> menuVideo = new HashMap<String, Object>();
		menuVideo.put("type", "videoPicture");
		menuVideo.put("value", tmpVehicleItem.hasVehicleItemVideo());
		menuItems.add(menuVideo);

		// financial
		HashMap<String, Object> menuFinanzierung = new HashMap<String, Object>();
		menuFinanzierung.put("type", "finanzierungPicture");
		// Financing counts as available when at least one best offer exists.
		if (tmpVehicleItem.getFinancialBestOffers().size() > 0)
		{
			menuFinanzierung.put("value", true);
		}
		else
		{
			menuFinanzierung.put("value", false);
		}
		menuItems.add(menuFinanzierung);

		// favorite
		HashMap<String, Object> menuFavorite = new HashMap<String, Object>();
		menuFavorite.put("type", "favoritePicture");
		// Read from the persisted settings, so onClickFavoriteItem has to rebuild the rows after
		// changing them.
		menuFavorite.put("value", UserSettingsManager.isVehicleInFavoriteList(tmpVehicleItem.getVehicleId(), this));
		menuItems.add(menuFavorite);
		mapMenuItems.put("value", menuItems);
		dataToShow.add(mapMenuItems);

		// Key Value Items
		// Preis
		if (tmpVehicleItem.getConsumerPriceTotalPrice() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Preis");
			mapKeyValueItems.put("value", tmpVehicleItem.getConsumerPriceTotalPrice());
			dataToShow.add(mapKeyValueItems);
		}
		// Model
		if (tmpVehicleItem.getBodyName() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Modell");
			mapKeyValueItems.put("value", tmpVehicleItem.getBodyName());
			dataToShow.add(mapKeyValueItems);
		}

		// Typ
		if (tmpVehicleItem.getUsageName() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Fahrzeugart");
			mapKeyValueItems.put("value", tmpVehicleItem.getUsageName());
			dataToShow.add(mapKeyValueItems);
		}
		// KW
		if (tmpVehicleItem.getKw() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Leistung");
			mapKeyValueItems.put("value", tmpVehicleItem.getKw());
			dataToShow.add(mapKeyValueItems);
		}

		// Hubraum
		if (tmpVehicleItem.getCubicCapacity() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Hubraum");
			mapKeyValueItems.put("value", tmpVehicleItem.getCubicCapacity());
			dataToShow.add(mapKeyValueItems);
		}

		// Getriebe
		if (tmpVehicleItem.getGearBoxName() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Getriebe");
			mapKeyValueItems.put("value", tmpVehicleItem.getGearBoxName());
			dataToShow.add(mapKeyValueItems);
		}
		
		// Mileage (Laufleistung)
		if (tmpVehicleItem.getMileage() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Laufleistung");
			mapKeyValueItems.put("value", tmpVehicleItem.getMileage());
			dataToShow.add(mapKeyValueItems);
		}
		
		// Erstzulassung
		if (tmpVehicleItem.getDateOfFirstRegistration() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Erstzulassung");
			mapKeyValueItems.put("value", tmpVehicleItem.getDateOfFirstRegistration());
			dataToShow.add(mapKeyValueItems);
		}
		// anzahl fahrzeughalter
		if (tmpVehicleItem.getPreviousOwnersCount() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Anzahl Fahrzeughalter");
			mapKeyValueItems.put("value", tmpVehicleItem.getPreviousOwnersCount());
			dataToShow.add(mapKeyValueItems);
		}
		// Verbrauch
		// Kombiniert
		if (tmpVehicleItem.getFuelConsumptionCombined() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Kraftstoffverbrauch kombiniert *");
			mapKeyValueItems.put("value", tmpVehicleItem.getFuelConsumptionCombined());
			dataToShow.add(mapKeyValueItems);
		}
		// innerorts
		if (tmpVehicleItem.getFuelConsumptionUrban() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Kraftstoffverbrauch innerorts *");
			mapKeyValueItems.put("value", tmpVehicleItem.getFuelConsumptionUrban());
			dataToShow.add(mapKeyValueItems);
		}
		// außerorts
		if (tmpVehicleItem.getFuelConsumptionSuburban() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Kraftstoffverbrauch außerorts *");
			mapKeyValueItems.put("value", tmpVehicleItem.getFuelConsumptionSuburban());
			dataToShow.add(mapKeyValueItems);
		}
		// Co2 Emission Combined
		if (tmpVehicleItem.getCo2EmissionCombined() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "CO2-Emissionen kombiniert *");
			mapKeyValueItems.put("value", tmpVehicleItem.getCo2EmissionCombined());
			dataToShow.add(mapKeyValueItems);
		}
		// Label Klasse
		if (tmpVehicleItem.getCo2EfficiencyClassId() != null)
		{
			// The CO2 class row has its own type; ids 1 to 8 pick the label drawables from A+ down
			// to G, each scaled to the display width, while any other id still adds the row but
			// without a "co2Image" entry.
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "co2Label");
			mapKeyValueItems.put("value", tmpVehicleItem.getCo2EfficiencyClassId());
			
			if (tmpVehicleItem.getCo2EfficiencyClassId() == 1)
			{
				mapKeyValueItems.put("co2Image", resizeLabel(getResources().getDrawable(R.drawable.co2_efficiency_class_aplus)));
			}

			if (tmpVehicleItem.getCo2EfficiencyClassId() == 2)
			{
				mapKeyValueItems.put("co2Image", resizeLabel(getResources().getDrawable(R.drawable.co2_efficiency_class_a)));
			}

			if (tmpVehicleItem.getCo2EfficiencyClassId() == 3)
			{
				mapKeyValueItems.put("co2Image", resizeLabel(getResources().getDrawable(R.drawable.co2_efficiency_class_b)));
			}

			if (tmpVehicleItem.getCo2EfficiencyClassId() == 4)
			{
				mapKeyValueItems.put("co2Image", resizeLabel(getResources().getDrawable(R.drawable.co2_efficiency_class_c)));
			}

			if (tmpVehicleItem.getCo2EfficiencyClassId() == 5)
			{
				mapKeyValueItems.put("co2Image", resizeLabel(getResources().getDrawable(R.drawable.co2_efficiency_class_d)));
			}

			if (tmpVehicleItem.getCo2EfficiencyClassId() == 6)
			{
				mapKeyValueItems.put("co2Image", resizeLabel(getResources().getDrawable(R.drawable.co2_efficiency_class_e)));
			}

			if (tmpVehicleItem.getCo2EfficiencyClassId() == 7)
			{
				mapKeyValueItems.put("co2Image", resizeLabel(getResources().getDrawable(R.drawable.co2_efficiency_class_f)));
			}

			if (tmpVehicleItem.getCo2EfficiencyClassId() == 8)
			{
				mapKeyValueItems.put("co2Image", resizeLabel(getResources().getDrawable(R.drawable.co2_efficiency_class_g)));
			}
			
			dataToShow.add(mapKeyValueItems);

		}

		// KraftstoffName
		if (tmpVehicleItem.getFuelName() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Kraftstoff");
			mapKeyValueItems.put("value", tmpVehicleItem.getFuelName());
			dataToShow.add(mapKeyValueItems);
		}
		// Anzahl Türen
		if (tmpVehicleItem.getDoorsCount() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Türenanzahl");
			mapKeyValueItems.put("value", tmpVehicleItem.getDoorsCount());
			dataToShow.add(mapKeyValueItems);
		}
		// Anzahl Sitzplätze
		if (tmpVehicleItem.getSeatCount() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Anzahl Sitzplätze");
			mapKeyValueItems.put("value", tmpVehicleItem.getSeatCount());
			dataToShow.add(mapKeyValueItems);
		}

		// Paint color
		if (tmpVehicleItem.getPaintColor() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Farbe");
			mapKeyValueItems.put("value", tmpVehicleItem.getPaintColor());
			dataToShow.add(mapKeyValueItems);
		}
		
		// Sitz Bezug
		if (tmpVehicleItem.getSeatCover() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Sitzbezug");
			mapKeyValueItems.put("value", tmpVehicleItem.getSeatCover());
			dataToShow.add(mapKeyValueItems);
		}
		
		// HU (neu oder Datum der nächsten HU)
		if (tmpVehicleItem.getHasNewTechnicialInspection() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "HU");
			if (tmpVehicleItem.getHasNewTechnicialInspection())
			{
				mapKeyValueItems.put("value", "neu");
				dataToShow.add(mapKeyValueItems);
			}
			
			else if (tmpVehicleItem.getDateOfNextTechnicialInspection() != null)
			{
				mapKeyValueItems.put("value", tmpVehicleItem.getDateOfNextTechnicialInspection());
				dataToShow.add(mapKeyValueItems);
			}
			
		}

		// Verfügbar Ab
		if (tmpVehicleItem.getDateAvailableFrom() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Verfügbar ab");
			mapKeyValueItems.put("value", tmpVehicleItem.getDateAvailableFrom());
			dataToShow.add(mapKeyValueItems);
		}
		// Ordernummer (Fahrzeugnummer)
		if (tmpVehicleItem.getOrderNumber() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Fahrzeugnummer");
			mapKeyValueItems.put("value", tmpVehicleItem.getOrderNumber());
			dataToShow.add(mapKeyValueItems);
		}
		// Standort
		if (tmpVehicleItem.getLocationOwner() != null)
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "keyValueItems");
			mapKeyValueItems.put("key", "Standort");
			mapKeyValueItems.put("value", tmpVehicleItem.getLocationOwner());
			dataToShow.add(mapKeyValueItems);
		}
		// Warranty Porsche
		if ((tmpVehicleItem.getHasPorscheApproved() != null) && tmpVehicleItem.getHasPorscheApproved())
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "warranty");
			mapKeyValueItems.put("key", "Services");
			mapKeyValueItems.put("value", tmpVehicleItem.getHasPorscheApproved());
			mapKeyValueItems.put("warrantyType", "Porsche Approved");
			dataToShow.add(mapKeyValueItems);
		}

		// Warranty BMW
		if ((tmpVehicleItem.getHasBmwPremiumSelection() != null) || (tmpVehicleItem.getHasBmwEfficientDynamics() != null)
				|| (tmpVehicleItem.getHasBmwDeliveryService() != null) || (tmpVehicleItem.getHasEuroPlusguarantee() != null))
		{
			String warrantyString = "";
			if (tmpVehicleItem.getHasBmwPremiumSelection())
			{
				warrantyString = "BMW Premium Selection";
			}
			if (tmpVehicleItem.getHasBmwEfficientDynamics())
			{
				warrantyString += ("\n" + "BMW Efficient Dynamics");
			}
			if (tmpVehicleItem.getHasBmwDeliveryService())
			{
				warrantyString += ("\n" + "BMW Lieferservice");
			}
			if (tmpVehicleItem.getHasEuroPlusguarantee())
			{
				warrantyString += ("\n" + "EUROPlus Garantie");
			}
			if (warrantyString.length() > 0)
			{
				HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
				mapKeyValueItems.put("type", "warranty");
				mapKeyValueItems.put("key", "Services");
				mapKeyValueItems.put("value", warrantyString);
				mapKeyValueItems.put("warrantyType", "BMW Premnium Selection");
				dataToShow.add(mapKeyValueItems);
			}
		}

		// Warranty Mini
		if ((tmpVehicleItem.getHasMiniNext() != null) && tmpVehicleItem.getHasMiniNext())
		{
			HashMap<String, Object> mapKeyValueItems = new HashMap<String, Object>();
			mapKeyValueItems.put("type", "warranty");
			mapKeyValueItems.put("key", "Garantie");
			mapKeyValueItems.put("value", tmpVehicleItem.getHasMiniNext());
			mapKeyValueItems.put("warrantyType", "MINI Next");
			dataToShow.add(mapKeyValueItems);
		}
				
		// Button Ausstattung
		ArrayList<String> tmpList = new ArrayList<String>();
		if (tmpVehicleItem.getHasJatoEquipment())
		{
			tmpList.add("Sonder-\nausstattung");
		}
		else
		{
			tmpList.add("Aus-\nstattung");
		}
		if (tmpVehicleItem.getHasStandardEquipment())
		{
			tmpList.add("Serien-\nausstattung");
		}
		tmpList.add("Technische\nDaten");

		HashMap<String, Object> mapButtonsAusstattung = new HashMap<String, Object>();
		mapButtonsAusstattung.put("type", "buttonsAusstattung");
		mapButtonsAusstattung.put("key", "");
		mapButtonsAusstattung.put("value", tmpList);

		dataToShow.add(mapButtonsAusstattung);

		// Ausstattungsliste
		if (tmpVehicleItem.getHasJatoEquipment())
		{
			if (tmpVehicleItem.getEquipmentOptionalJatoList() != null)
			{
				mapJatoList = new HashMap<String, Object>();
				mapJatoList.put("type", "technicalData");
				mapJatoList.put("key", "Sonderausstattung");
				mapJatoList.put("value", tmpVehicleItem.getEquipmentOptionalJatoList());
				mapJatoList.put("equipmentFreeText", tmpVehicleItem.getEquipmentFreeTextString());
				dataToShow.add(mapJatoList);
			}

		}
		else
		{
			if (tmpVehicleItem.getEquipmentOptionalList() != null)
			{

				mapJatoList = new HashMap<String, Object>();
				mapJatoList.put("type", "technicalData");
				mapJatoList.put("key", "Ausstattung");
				mapJatoList.put("value", tmpVehicleItem.getEquipmentOptionalList());
				mapJatoList.put("equipmentFreeText", tmpVehicleItem.getEquipmentFreeTextString());
				dataToShow.add(mapJatoList);

			}
		}

		// co String Item
		HashMap<String, Object> mapStringItem = new HashMap<String, Object>();
		// A fixed CO2 info text row always closes the list.
		mapStringItem.put("type", "SingleStringItem");
		mapStringItem.put("key", "co2");
		mapStringItem.put("value", getResources().getString(R.string.co2Info_VehicleDetail));
		dataToShow.add(mapStringItem);
				

		// A retained non-configuration object, when present, is reused as the adapter; otherwise a
		// new adapter gets the rows, the display width and a height of width/1.33, e.g. a 720 px
		// width gives (int) 541.35 = 541.
		Object obj = getLastNonConfigurationInstance();
		if (obj != null) {
			adapter_2 = (VehicleDetailAdapter_2 <Object>) obj;
			adapter_2 = (VehicleDetailAdapter_2 <Object>) obj;
		}
		else {
			adapter_2 = new VehicleDetailAdapter_2<Object>(this, dataToShow, null, MenuActivity.displayWidth(), (int) (MenuActivity.displayWidth()/1.33));
			}

		// Setting the adapter after each rebuild is what makes the list show the new rows.
		listView.setAdapter(adapter_2);
	}

	
	/**
	 * Methode wird vom onClick Listener des Buttons aufgerufen, befüllt die Technical Details und aktualisiert die Listview
	 * @param tag
	 */
	public void onClickButtonAusstattung(String tag)
	{
		// Tag "1" puts the first button's list back into the detail slot, which is wherever
		// technical data or the standard list sits now. If neither is shown, indexTag1 stays -1
		// and nothing changes, so pressing the already active button does nothing.
		if (tag.equals("1"))
		{
			int indexTag1 = -1;
			// contains and indexOf compare maps by content, so any map with equal entries matches
			// as well.
			if (dataToShow.contains(mapTechnicalData))
			{
				indexTag1 = dataToShow.indexOf(mapTechnicalData);
			}
			if (dataToShow.contains(mapStandardList))
			{
				indexTag1 = dataToShow.indexOf(mapStandardList);
			}
			if (tmpVehicleItem.getHasJatoEquipment())
			{
				if (tmpVehicleItem.getEquipmentOptionalJatoList() != null)
				{
					mapJatoList = new HashMap<String, Object>();
					mapJatoList.put("type", "technicalData");
					mapJatoList.put("key", "Sonderausstattung");
					mapJatoList.put("value", tmpVehicleItem.getEquipmentOptionalJatoList());
					mapJatoList.put("equipmentFreeText", tmpVehicleItem.getEquipmentFreeTextString());
					if (dataToShow.contains(mapTechnicalData) || dataToShow.contains(mapStandardList))
					{
						// Replaces the slot in place, leaving every other row where it is.
						dataToShow.set(indexTag1, mapJatoList);
					}
					

					isSerienausstattung = true;
					if (indexTag1 != -1)
					{
						// Setting the adapter resets the scroll position, so the list state is
						// saved first and restored afterwards; the button number is passed to the
						// adapter before the redraw.
						Parcelable state = listView.getRefreshableView().onSaveInstanceState();
						adapter_2.setButtonActive(1);
						listView.setAdapter(adapter_2);
						listView.getRefreshableView().onRestoreInstanceState(state);
					}
				}

			}

			else
			{
				if (tmpVehicleItem.getEquipmentOptionalList() != null)
				{

					mapJatoList = new HashMap<String, Object>();
					mapJatoList.put("type", "technicalData");
					mapJatoList.put("key", "Ausstattung");
					mapJatoList.put("value", tmpVehicleItem.getEquipmentOptionalList());
					mapJatoList.put("equipmentFreeText", tmpVehicleItem.getEquipmentFreeTextString());
					// Whichever of the technical data or the standard list is shown is replaced
					// here, and the list is redrawn.
					if (dataToShow.contains(mapTechnicalData) || dataToShow.contains(mapStandardList))
					{
						dataToShow.set(indexTag1, mapJatoList);
					}
					
					isSerienausstattung = true;
					if (indexTag1 != -1)
					{
						Parcelable state = listView.getRefreshableView().onSaveInstanceState();
						adapter_2.setButtonActive(1);
						listView.setAdapter(adapter_2);
						listView.getRefreshableView().onRestoreInstanceState(state);
					}
				}
			}
		}

		// Tag "2" means standard equipment when the vehicle has it; otherwise the second button is
		// technical data and the block further down handles it.
		if (tag.equals("2"))
		{
			if (tmpVehicleItem.getHasStandardEquipment())
			{
				// The slot here is wherever technical data or the first button's list currently
				// sits.
				int indexTag2 = -1;
				if (dataToShow.contains(mapTechnicalData))
				{
					indexTag2 = dataToShow.indexOf(mapTechnicalData);
				}
				if (dataToShow.contains(mapJatoList))
				{
					indexTag2 = dataToShow.indexOf(mapJatoList);
				}

				if (tmpVehicleItem.getEquipmentStandardList() != null)
				{
					// Unlike the first button's lists, this map carries no equipmentFreeText
					// entry.
					mapStandardList = new HashMap<String, Object>();
					mapStandardList.put("type", "technicalData");
					mapStandardList.put("key", "Serienausstattung");
					mapStandardList.put("value", tmpVehicleItem.getEquipmentStandardList());
					if (dataToShow.contains(mapTechnicalData) || dataToShow.contains(mapJatoList))
					{
						dataToShow.set(indexTag2, mapStandardList);
					}
					
					isSerienausstattung = true;
					if (indexTag2 != -1)
					{
						Parcelable state = listView.getRefreshableView().onSaveInstanceState();
						adapter_2.setButtonActive(2);
						listView.setAdapter(adapter_2);
						listView.getRefreshableView().onRestoreInstanceState(state);
					}

				}
			}

			// Same swap as tag "3", but the adapter is told button 2 is active, because without
			// standard equipment technical data is the second button.
			if (!tmpVehicleItem.getHasStandardEquipment() && (tmpVehicleItem.getTechnicalDataList() != null))
			{
				mapTechnicalData = new HashMap<String, Object>();
				mapTechnicalData.put("type", "technicalData");
				mapTechnicalData.put("key", "Technische Daten");
				mapTechnicalData.put("value", tmpVehicleItem.getTechnicalDataList());
				isTechnicalData = true;
				// The slot is found through the other two maps; if technical data is already shown
				// neither matches and nothing happens.
				int indexTag3 = -1;
				if (dataToShow.contains(mapJatoList))
				{
					indexTag3 = dataToShow.indexOf(mapJatoList);
				}
				if (dataToShow.contains(mapStandardList))
				{
					indexTag3 = dataToShow.indexOf(mapStandardList);
				}
				if (indexTag3 != -1)
				{
					dataToShow.set(indexTag3, mapTechnicalData);
					Parcelable state = listView.getRefreshableView().onSaveInstanceState();
					adapter_2.setButtonActive(2);
					listView.setAdapter(adapter_2);
					listView.getRefreshableView().onRestoreInstanceState(state);
				}
			}
		}

		// Tag "3" shows technical data whenever the vehicle has such a list, marking button 3
		// active.
		if (tag.equals("3"))
		{
			if ((tmpVehicleItem.getTechnicalDataList() != null))
			{
				mapTechnicalData = new HashMap<String, Object>();
				mapTechnicalData.put("type", "technicalData");
				mapTechnicalData.put("key", "Technische Daten");
				mapTechnicalData.put("value", tmpVehicleItem.getTechnicalDataList());
				isTechnicalData = true;
				int indexTag3 = -1;
				if (dataToShow.contains(mapJatoList))
				{
					indexTag3 = dataToShow.indexOf(mapJatoList);
				}
				if (dataToShow.contains(mapStandardList))
				{
					indexTag3 = dataToShow.indexOf(mapStandardList);
				}
				if (indexTag3 != -1)
				{
					dataToShow.set(indexTag3, mapTechnicalData);
					Parcelable state = listView.getRefreshableView().onSaveInstanceState();
					adapter_2.setButtonActive(3);
					listView.setAdapter(adapter_2);
					listView.getRefreshableView().onRestoreInstanceState(state);
				}
			}
		}
	}
	/**
	 * Takes the bitmap out of the drawable, which must be a BitmapDrawable for the cast to work,
	 * and scales it through the helper relative to the display width.
	 */
	private Bitmap resizeLabel(Drawable d)
	{
		Bitmap tmp = ((BitmapDrawable) d).getBitmap();
		return Helper.generateBitmapScaledBitmap(tmp, MenuActivity.displayWidth());
	}

	/**
	 * Update Hashmap und List View
	 */
	public void onClickFavoriteItem()
	{
		UserSettings settings;
		// Toggles membership: the settings object is read, changed and written back as a whole, so
		// the change is persisted before the rows are rebuilt.
		if (UserSettingsManager.isVehicleInFavoriteList(tmpVehicleItem.getVehicleId(), this))
		{
			settings = UserSettingsManager.getUserSettingsItem(this);
			settings.deleteFavoriteItemFromList(tmpVehicleItem.getVehicleId());
			UserSettingsManager.setUserSettingsItem(settings, this);
			Toast.makeText(this, "Fahrzeug aus Favoritenliste gelöscht.", Toast.LENGTH_LONG).show();
		}
		else
		{
			FavoriteItem item = new FavoriteItem();
			item.setVehicleId(tmpVehicleItem.getVehicleId());
			item.setVehicleName(tmpVehicleItem.getManufacturerName() + " " + tmpVehicleItem.getModelName() + " "
					+ tmpVehicleItem.getModelExtension());
			settings = UserSettingsManager.getUserSettingsItem(this);
			settings.addFavoriteItemToList(item);
			UserSettingsManager.setUserSettingsItem(settings, this);
			Toast.makeText(this, "Fahrzeug zu Favoritenliste hinzugefügt.", Toast.LENGTH_LONG).show();
		}

		// Rebuilding every row is what updates the favorite icon, since createListViewData reads
		// the stored favorite state; it also sets the adapter again.
		createListViewData();
	}

	/**
	 * Methode für Click auf "Finanzierung"
	 */
	public void onClickFinancialItem()
	{
		// Only when the vehicle has no financial options does this method act: then the first best
		// offer, if any, is opened and titled as leasing or financing by that offer's own flag.
		if (tmpVehicleItem.getFinancialOptions().size() == 0)
		{
			if (tmpVehicleItem.getFinancialBestOffers().size() > 0)
			{
				Intent intent = new Intent(VehicleDetailActivity.this, Financial_BestOffer_Activity.class);

				if (((FinancialItem) tmpVehicleItem.getFinancialBestOffers().get(0)).getIsLeasingOffer())
				{
					intent.putExtra("viewTitle", "Leasingangebot");
				}
				else
				{
					intent.putExtra("viewTitle", "Finanzierungsangebot");
				}
				// The offer travels as an intent extra, so FinancialItem has to be Parcelable or
				// Serializable.
				intent.putExtra("financialItem", (FinancialItem) tmpVehicleItem.getFinancialBestOffers().get(0));
				startActivity(intent);
			}
			else
			{
				Toast.makeText(this, "Für dieses Fahrzeug existiert kein Finanzierung-/Leassingangebot.", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Methode für Click auf "Video"
	 */
	public void onClickVideoItem()
	{
		if (tmpVehicleItem.hasVehicleItemVideo())
		{
			// The video id is everything after the first "/v/" in the stored URL, e.g.
			// ".../v/abc123" gives "abc123"; the intent is handled by whatever app is registered
			// for the vnd.youtube scheme.
			int index = tmpVehicleItem.getYouTubeVideoUrl().indexOf("/v/");
			String videoId = tmpVehicleItem.getYouTubeVideoUrl().substring(index + 3);
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
			i.putExtra("force_fullscreen", true);
			startActivity(i);
		}
		else
		{
			// Toast anzeigen das kein Video vorhanden ist
			Toast.makeText(this, "Für dieses Fahrzeug existiert kein Video.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Methode für Click auf "Warranty"
	 */
	public void onClickWarrantyItem()
	{
		// The info screen opens whenever this flag is set at all, true or false, always with the
		// same fixed title.
		if (tmpVehicleItem.getHasPorscheApproved() != null)
		{
			Intent intent = new Intent(this, WarrantyInfo_Activity.class);
			intent.putExtra("viewTitle", "PORSCHE APPROVED");
			startActivity(intent);
		}
	}

	/**
	 * Diese Methode fängt die Menü-Taste des Gerätes ab und öffnet den Kontaktdialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		boolean value = false;

		// Wenn die Menü-Taste gedrückt wird
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			// The hardware menu key reuses the contact button's handler and reports the key as
			// handled.
			onClick(btnContact);
			value = true;

		}
		else
		{
			// All other keys, back included, keep their default behaviour.
			value = super.onKeyDown(keyCode, event);

		}
		return value;
	}

	/**
	 * Android calls this instead of recreating the activity only for configuration changes the
	 * activity declares it handles; portrait changes do nothing here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
		// Rotation hands the picture urls and the current pager page to the landscape screen.
		// Before createListViewData has run, pictureUrls and adapter_2 are null and the landscape
		// screen is not started.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && pictureUrls != null && adapter_2 != null){
			// A pre-sized array lets toArray fill it directly instead of allocating another one.
			String [] tmpPicturesList = new String[pictureUrls.size()];
			tmpPicturesList = pictureUrls.toArray(tmpPicturesList);
			
			//Landscape
			Intent intent = new Intent(this, VehicleDetail_Landscape_Activity.class);
			intent.putExtra("picture", tmpPicturesList);
			// The current pager page is sent along with the URLs.
			intent.putExtra("pagePosition", adapter_2.pager.getCurrentItem());
			startActivity(intent);
			
		}
		else{
			int orientation = newConfig.orientation;
		}
	}
	
	/**
	 * Asks before leaving the app: OK opens the fuel consumption guide page through ACTION_VIEW in
	 * whatever app handles web links, Cancel only dismisses the dialog.
	 */
	public void onClickCo2InfoText()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("CO2 Emission");
		builder.setMessage("Wollen Sie die Internetseite www.dat.de öffnen?");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				Uri path = Uri.parse("http://www.dat.de/angebote/verlagsprodukte/leitfaden-kraftstoffverbrauch.html");
				Intent intent = new Intent(Intent.ACTION_VIEW, path);
				startActivity(intent);

			}
		});
		builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		AlertDialog alert1 = builder.create();
		alert1.show();
	}

	/**
	 * Asynctask, der die Fahrzeugdetails außerhalb des UI Threads vom Webservice lädt
	 */
	private class LoadVehicleDetails extends AsyncTask<WsVehicleRequest, Void, WsVehicleResponse>
	{
		/**
		 * Each task instance owns its own dialog, so every load, pull-triggered ones included,
		 * shows and dismisses one.
		 */
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Indeterminate "please wait" dialog, shown on the UI thread before the request
			// starts.
			progressDialog = ProgressDialog.show(VehicleDetailActivity.this, "", "Bitte warten...", true);
		}

		@Override
		protected WsVehicleResponse doInBackground(WsVehicleRequest... request)
		{
			// Runs on a worker thread: performs the request, reports the vehicle name to tracking,
			// then returns the response.
			iPhoneWebservice iPhoneWebservice = new iPhoneWebservice();
			WsVehicleResponse response = iPhoneWebservice.performVehicleRequest(request[0], VehicleDetailActivity.this);

			TrackingManager.trackVehicleContent(UserSettingsManager.getUserSettingsItem(VehicleDetailActivity.this).getCustomerItem()
					.getCustomerName(),
					response.getVehicleItem().getManufacturerName() + " "
							+ response.getVehicleItem().getModelName() + " "
							+ response.getVehicleItem().getModelExtension(), VehicleDetailActivity.this);

			return response;
		}

		@Override
		protected void onPostExecute(WsVehicleResponse result)
		{
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Stored before createListViewData runs, since that method reads the field.
			response = result;
			// Ends the pull animation when this load was started by a pull gesture.
			listView.onRefreshComplete();

			// A new listener is attached after every load, replacing the previous one; it reads
			// the shared position fields at the moment of each pull.
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
			{

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
				{
					// Example with ids [11, 22, 33] at position 1: pulling down loads 11 and moves
					// to 0; a second pull finds 0 and only shows the "no previous vehicle" toast.
					if (positionInVehicleList > 0)
					{
						vehicleRequest.setNumberVehicleId(vehicleIdList.get(positionInVehicleList - 1));
						new LoadVehicleDetails().execute(vehicleRequest);
						// The request's id is already set before execute, so updating the position
						// afterwards does not change which vehicle loads.
						positionInVehicleList -= 1;
					}
					else
					{
						new GetDataTask().execute("pullDownToRefresh");
					}
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
				{
					// Mirrors the pull-down case: at position 1 this loads 33 and moves to 2; at 2
					// the test 2 < 2 fails and the end-of-list toast appears.
					if (positionInVehicleList < (vehicleIdList.size() - 1))
					{
						vehicleRequest.setNumberVehicleId(vehicleIdList.get(positionInVehicleList + 1));
						new LoadVehicleDetails().execute(vehicleRequest);
						positionInVehicleList += 1;
					}
					else
					{
						new GetDataTask().execute("pullUpToRefresh");
					}
				}

			});
			// Only a response without error rebuilds the rows; otherwise the previously shown rows
			// and tmpVehicleItem stay in place.
			if (!response.getHasError())
			{
				createListViewData();
			}
		}

	}
	
	/**
	 * Trackt den Seitenaufruf der Detailseite aus der Fahrzeugsuche
	 */
	private class TrackPageView extends AsyncTask<Context, Void, Void>
	{
		/**
		 * Tracks a view of the search detail page with the stored customer name, off the UI
		 * thread; params[0] is the activity passed in getIntentParameter.
		 */
		@Override
		protected Void doInBackground(Context... params)
		{
			TrackingManager.trackPageView("Seitenaufruf- Fahrzeugsuche/Detailseite",
					UserSettingsManager.getUserSettingsItem(VehicleDetailActivity.this).getCustomerItem().getCustomerName(),
					"Fahrzeugsuche/Detailseite", params[0]);

			return null;
		}
	}

	
	/**
	 * Trackt den Seitenaufruf der Detailseite aus den Favoriten
	 */
	private class TrackPageViewFavorite extends AsyncTask<Context, Void, Void>
	{
		/**
		 * Same as TrackPageView, but labelled as the detail page reached from the favorites.
		 */
		@Override
		protected Void doInBackground(Context... params)
		{
			TrackingManager.trackPageView("Seitenaufruf- Favoriten/Detailseite",
					UserSettingsManager.getUserSettingsItem(VehicleDetailActivity.this).getCustomerItem().getCustomerName(),
					"Favoriten/Detailseite", params[0]);

			return null;
		}
	}
	
	
	
	/**
	 * Asynctask für die PullRefresh Geste ohne weiteres Fahrzeug; zeigt einen Toast
	 */
	private class GetDataTask extends AsyncTask<String, Void, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			// Simulates a background job.
			try
			{
				// The one-second pause keeps the refresh indicator visible briefly before the
				// toast; an interruption just ends the wait early.
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				
			}
			// The gesture name passes straight through to onPostExecute, where it picks the toast.
			return params[0];
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Call onRefreshComplete when the list has been refreshed.
			listView.onRefreshComplete();

			// Any value other than "pullDownToRefresh" is treated as the pull-up case.
			if (result.equals("pullDownToRefresh"))
			{
				Toast toast = Toast.makeText(VehicleDetailActivity.this, "kein vorheriges Fahrzeug vorhanden", Toast.LENGTH_LONG);
				toast.show();
			}
			else
			{
				Toast toast = Toast.makeText(VehicleDetailActivity.this, "kein nächstes Fahrzeug vorhanden", Toast.LENGTH_LONG);
				toast.show();
			}

			super.onPostExecute(result);
		}
	}
}
