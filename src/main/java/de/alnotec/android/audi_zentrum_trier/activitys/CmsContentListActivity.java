/*
 * Shows one category of CMS items as a scrollable, pageable list loaded from a web service, and
 * keeps read and unread bookkeeping for that category in the stored user settings. onCreate loads
 * the font, builds the views, reads the request, title and type from the intent, and starts
 * GetCmsContent. That task's onPostExecute stores the response in wsCmsListResponse, updates the
 * read counters and calls refreshListView, which builds the mixed row list behind the adapter.
 * Scrolling to the load-more row starts loadMoreCmsData, which appends the next page and rebuilds
 * the list; the isLoading flag stops a second page request while one is running. Tapping an item
 * opens a detail screen or downloads and shows a PDF, and the back or menu control reloads cached
 * data, rebuilds the active-id list and returns to MenuActivity.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.listadapter.CmsContentAdapter;
import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.CacheDataItem;
import de.alnotec.android.audi_zentrum_trier.model.CmsContentItem;
import de.alnotec.android.audi_zentrum_trier.settings.Settings;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;
import de.alnotec.android.audi_zentrum_trier.webservice.iPhoneWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsCmsListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsCmsListResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class CmsContentListActivity extends Activity implements OnClickListener, ActivityInterface {

	private ListView lvCmsContent;
	private TextView tv_viewTitle;

	private LinearLayout llListCmsContentActivity;

	private ImageView backArrow;
	private Button settings;
	private ImageView menuButton;

	/**
	 * Replaced by a new adapter on every refreshListView call and stays null until the first
	 * response arrives, which is why onResume checks it before notifying.
	 */
	private CmsContentAdapter<Object> cmsContentAdapter;

	/**
	 * Taken from the intent and then changed in place: the scroll listener sets its start index
	 * for paging, and reloadListViewData rewrites its CMS type list before fetching again.
	 */
	private WsCmsListRequest wsCmsListRequest;
	private String viewTitle;
	private String viewType;
	/**
	 * Set by GetCmsContent; loadMoreCmsData adds later pages to this same object's item list, so
	 * the item count grows while the other response data stays from the full fetch.
	 */
	private WsCmsListResponse<Object> wsCmsListResponse;
	/**
	 * Starts true so the scroll listener cannot request a page before the first response is shown;
	 * each fetch task clears it after rebuilding the list.
	 */
	private boolean isLoading = true;
	/**
	 * Scroll index and pixel offset saved before a page is appended and restored after the adapter
	 * is replaced, so the view does not jump back to the top.
	 */
	private int tmpVisibleScrollPositionIndex;
	private int tmpVisibleScrollPositionTop = 0;
	/**
	 * Index of the load-more row in the adapter list, or -1 when every item is already loaded.
	 */
	private int loadMoreTablePos = -1;
	/**
	 * Settings snapshot loaded in GetCmsContent.onPostExecute and in the mark-all dialog; the PDF
	 * click handler reads it, so it is only set once a response has arrived.
	 */
	UserSettings us;
	/**
	 * Per-category counters that start at 0 for each new activity and are written to the settings
	 * as message counts; they are never reset, so later fetches in the same activity add to them.
	 */
	private int readNews = 0;
	private int readEvents = 0;
	private int readPdf = 0;
	private int readService = 0;
	private int readZubehoer = 0;
	private int readJobs = 0;
	private int readVideos = 0;
	private int readFotoGalerie = 0;

	/**
	 * Filled by createActiveIdList from the cached active-document data, one list per category.
	 */
	private ArrayList<Integer> listActiveIdsNews = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsEvents = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsPdf= new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsService = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsZubehoer = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsJobs = new ArrayList<Integer>();
	private ArrayList<Integer> listActiveIdsVideos = new ArrayList<Integer>();
	/**
	 * One map per category that has ids, with keys "cmsType" and "activeDocumentIds", written back
	 * to the cache by createActiveIdList.
	 */
	private ArrayList<HashMap<String, Object>> listActiveIdsWithMaps =  new ArrayList<HashMap<String,Object>>();

	/**
	 * Folder on external storage where getPdf saves the downloaded PDF.
	 */
	private File appPdfDownloads;
	private File file;

	private Typeface cFont;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The font is created first because connectVariableToXmlFields applies it to the title and
		// the bottom button.
		super.onCreate(savedInstanceState);
		cFont= Typeface.createFromAsset(getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");

		// Runs before any content view is set, because it requests the custom title window
		// feature, which the platform only accepts before setContentView.
		connectVariableToXmlFields();

		// The intent data must be read before setViewContent, which uppercases viewTitle, and
		// before the fetch, which sends wsCmsListRequest.
		getIntentParameter();
		setViewContent();
		appPdfDownloads = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/appPdfDownloads");
		// Tracking and the first list fetch run as separate background tasks, and neither waits
		// for the other.
		new TrackpageView().execute(viewTitle+"/Ergebnisliste");
		new GetCmsContent().execute(wsCmsListRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the current rows; the mark-all dialog also calls this method directly after
		// saving so the new read state shows at once.
		if(cmsContentAdapter != null){
			cmsContentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// The back arrow and the menu icon start tasks with identical bodies: reload the cache,
		// rebuild the active-id list, then open MenuActivity.
		if(v==backArrow){
			new RealoadData1().execute();
		}
		if(v==menuButton){
			new RealoadData().execute();
		}
		if(v==settings){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(viewTitle);
			builder.setMessage("Alle "+viewTitle+" als \"gelesen\" markieren?");
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Loads the stored settings again so the update starts from the latest saved
					// state rather than an older snapshot.
					us =  UserSettingsManager.getUserSettingsItem(CmsContentListActivity.this);
					ArrayList<Integer> readIdList = new ArrayList<Integer>();
					//News
					if (viewType.equals("CONST_HOME_MENU_NEWS")) {
						readIdList= us.getReadCmsItems_News();
						// Reads wsCmsListResponse, so this needs the first fetch to have
						// completed.
						for(int j=0; j < wsCmsListResponse.getArrayActiveDocumentIdList().size(); j++){
							if(!readIdList.contains(wsCmsListResponse.getArrayActiveDocumentIdList().get(j))){
								us.addReadCmsItem_NewsToList((wsCmsListResponse.getArrayActiveDocumentIdList().get(j)));
							}
						}
					}
					//Events
					if (viewType.equals("CONST_HOME_MENU_EVENTS")) {
						readIdList= us.getReadCmsItems_Events();
						for(int j=0; j < wsCmsListResponse.getArrayActiveDocumentIdList().size(); j++){
							if(!readIdList.contains(wsCmsListResponse.getArrayActiveDocumentIdList().get(j))){
								us.addReadCmsItem_EventsToList((wsCmsListResponse.getArrayActiveDocumentIdList().get(j)));
							}
						}
					}
					//Pdf Downloads
					if (viewType.equals("CONST_HOME_MENU_PDFDOWNLOADS")) {
						readIdList= us.getReadCmsItems_PdfDownloads();
						for(int j=0; j < wsCmsListResponse.getArrayActiveDocumentIdList().size(); j++){
							if(!readIdList.contains(wsCmsListResponse.getArrayActiveDocumentIdList().get(j))){
								us.addReadCmsItem_PdfDownloadsToList((wsCmsListResponse.getArrayActiveDocumentIdList().get(j)));
							}
						}
					}
					//Serviceangebote
					if (viewType.equals("CONST_HOME_MENU_SERVICEOFFERS")) {
						readIdList= us.getReadCmsItems_ServiceAngebote();
						for(int j=0; j < wsCmsListResponse.getArrayActiveDocumentIdList().size(); j++){
							if(!readIdList.contains(wsCmsListResponse.getArrayActiveDocumentIdList().get(j))){
								us.addReadCmsItem_ServiceAngeboteToList((wsCmsListResponse.getArrayActiveDocumentIdList().get(j)));
							}
						}
					}
					//Zubehör Angebote
					if (viewType.equals("CONST_HOME_MENU_ACCESSORYOFFERS")) {
						readIdList= us.getReadCmsItems_ZubehoerAngebote();
						for(int j=0; j < wsCmsListResponse.getArrayActiveDocumentIdList().size(); j++){
							if(!readIdList.contains(wsCmsListResponse.getArrayActiveDocumentIdList().get(j))){
								us.addReadCmsItem_ZubehoerAngeboteToList((wsCmsListResponse.getArrayActiveDocumentIdList().get(j)));
							}
						}
					}
					//Jobs
					if (viewType.equals("CONST_HOME_MENU_JOBS")) {
						readIdList= us.getReadCmsItems_Jobs();
						for(int j=0; j < wsCmsListResponse.getArrayActiveDocumentIdList().size(); j++){
							if(!readIdList.contains(wsCmsListResponse.getArrayActiveDocumentIdList().get(j))){
								us.addReadCmsItem_JobsToList((wsCmsListResponse.getArrayActiveDocumentIdList().get(j)));
							}
						}
					}
					//Videos
					if (viewType.equals("CONST_HOME_MENU_VIDEOS")) {
						readIdList= us.getReadCmsItems_Videos();
						for(int j=0; j < wsCmsListResponse.getArrayActiveDocumentIdList().size(); j++){
							if(!readIdList.contains(wsCmsListResponse.getArrayActiveDocumentIdList().get(j))){
								us.addReadCmsItem_VideosToList((wsCmsListResponse.getArrayActiveDocumentIdList().get(j)));
							}
						}
					}
					// Saves the settings before the dialog closes, then calls onResume so the
					// adapter redraws the rows with their new read state.
					UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
					dialog.dismiss();
					onResume();
				}
			});

			builder.setNegativeButton("Abbrechen",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts (repeat count 0). It is consumed by returning true and leads
		// to the menu reload instead of closing the activity; every other key returns false
		// without calling the superclass handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
			new RealoadData1().execute();
			return true;
		}
		return false;
	}

	@Override
	public void connectVariableToXmlFields() {
		// requestWindowFeature must come before setContentView; the custom title layout is applied
		// only when the feature was granted.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list_cms_content);
		if ( customTitleSupported ){
			getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}

		llListCmsContentActivity = (LinearLayout)findViewById(R.id.linearLayoutListCmsContentActivity);

		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		//Button "Alle als gelesen markieren"
		settings = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		settings.setOnClickListener(this);
		settings.setTextColor(Color.BLACK);
		settings.setText("Alle als gelesen markieren");
		settings.setTypeface(cFont);
		settings.setTextSize(10);

		tv_viewTitle = (TextView)findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setTypeface(cFont);
		lvCmsContent = (ListView)findViewById(R.id.listView_listNews);
	}

	/**
	 * The lint suppression covers toUpperCase using the default locale; viewTitle must already be
	 * set by getIntentParameter.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void setViewContent() {
		tv_viewTitle.setText(viewTitle.toUpperCase());
		llListCmsContentActivity.setBackgroundResource(R.drawable.backgrounddrawable);
	}

	@Override
	public void getIntentParameter() {
		// Expects the starting intent to carry extras with these three keys; the request arrives
		// as a Parcelable.
		Bundle b = getIntent().getExtras();
		wsCmsListRequest = b.getParcelable("WsCmsListRequest");
		viewTitle = b.getString("ViewTitle");
		viewType = b.getString("ViewType");
	}

	/**
	 * Builds the full row list in a fixed order: an optional type-filter row, then section headers
	 * with their items or a flat item list, an optional load-more row, and always a CO2 info row
	 * last. Example: a flat list with a filter row and 20 of 35 items loaded gives filter at 0,
	 * items at 1–20, load-more at 21 and CO2 at 22, so loadMoreTablePos becomes 21.
	 */
	public void refreshListView(){
		ArrayList<Object> tmpResult = new ArrayList<Object>();

		// The filter row appears only when the category has more than one CMS sub-type. Its map
		// carries all sub-types under "value" and the user's active ones under "valueActive".
		if(Settings.getCmsTypeListByCmsType(viewType).size() > 1){
			HashMap<String, Object> sectionItem = new HashMap<String, Object>();
			sectionItem.put("title", "");
			sectionItem.put("type", "cmsTypeSelection");
			sectionItem.put("value", Settings.getCmsTypeListByCmsType(viewType));
			UserSettings userSettings = UserSettingsManager.getUserSettingsItem(CmsContentListActivity.this);
			sectionItem.put("valueActive", userSettings.getActiveCmsTypesByCmsType(viewType));
			sectionItem.put("viewType", viewType);
			tmpResult.add(sectionItem);
		}

		// In grouped mode, each section title becomes a "section" row followed by that section's
		// items, in the order of the section title list.
		if(wsCmsListRequest.isGrouped()){
			for(int i=0; i < wsCmsListResponse.getSectionTitleList().size();i++){
				HashMap<String, String> sectionItem = new HashMap<String, String>();
				sectionItem.put("title", wsCmsListResponse.getSectionTitleList().get(i));
				sectionItem.put("type", "section");
				tmpResult.add(sectionItem);
				tmpResult.addAll(wsCmsListResponse.getItemsForSectionsTitles(wsCmsListResponse.getSectionTitleList().get(i)));
			}
		}else{
			tmpResult.addAll(wsCmsListResponse.getArrayItemList());
		}

		// Paging is offered only while fewer items are loaded than the total the server reported.
		if(wsCmsListResponse.getArrayItemList().size() < wsCmsListResponse.getNumberOfTotalitems()){
			HashMap<String, String> loadMoreItem = new HashMap<String, String>();
			loadMoreItem.put("title", "Weitere "+viewTitle+" laden");
			loadMoreItem.put("type", "loadMore");
			tmpResult.add(loadMoreItem);
			loadMoreTablePos = tmpResult.size()-1;
			// A new listener replaces the old one on each rebuild, and every listener reads the
			// current loadMoreTablePos field.
			lvCmsContent.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					// firstVisibleItem + visibleItemCount is one past the last visible row, so
					// this fires when the row just above load-more is the last one on screen.
					// Example: 14 + 7 = 21 matches load-more at 21.
					if(view==lvCmsContent&&firstVisibleItem+visibleItemCount==loadMoreTablePos){
						if(!isLoading){
							isLoading = true;
							// The next page starts after the items already loaded, e.g. index 20
							// after 20 items.
							wsCmsListRequest.setNumberStartIndex(wsCmsListResponse.getArrayItemList().size());
							new loadMoreCmsData().execute(wsCmsListRequest);
						}
					}
				}
			});
		}else{
			// No row position sum can equal -1, so a listener left from an earlier rebuild can no
			// longer trigger paging.
			loadMoreTablePos = -1;
		}
		
		//Text CO² Emission
		HashMap<String, String> co2InfoText = new HashMap<String, String>();
		co2InfoText.put("title", getResources().getString(R.string.co2Infotext));
		co2InfoText.put("type", "co2Info");
		tmpResult.add(co2InfoText);
		// viewType is passed along because the adapter is built per category.
		cmsContentAdapter = new CmsContentAdapter<Object>(this, tmpResult, viewType);
		lvCmsContent.setAdapter(cmsContentAdapter);
		// Only rows whose class is exactly CmsContentItem react to taps; header, filter, load-more
		// and CO2 rows are map objects and are ignored here.
		lvCmsContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View childView,
					int position, long id) {

				//PDF Datei
				if(viewType.equals("CONST_HOME_MENU_PDFDOWNLOADS") && lvCmsContent.getItemAtPosition(position).getClass() == CmsContentItem.class){
					// GetPdf reads this list by position: 0 is the download URL and 1 is the
					// headline used for tracking; the document id goes at 2.
					ArrayList<String> parameters = new ArrayList<String>();
					parameters.add(((CmsContentItem)lvCmsContent.getItemAtPosition(position)).getContentUrl());
					parameters.add(((CmsContentItem)lvCmsContent.getItemAtPosition(position)).getHeadline());
					parameters.add(String.valueOf(((CmsContentItem)lvCmsContent.getItemAtPosition(position)).getDocumentId()));
					// Uses the us snapshot set after the response arrived. A newly read PDF is
					// added to the read list, the PDF counter goes down by one, and the settings
					// are saved before the download starts.
					ArrayList<Integer> readIdList = us.getReadCmsItems_PdfDownloads();
					if(!readIdList.contains(((CmsContentItem)lvCmsContent.getItemAtPosition(position)).getDocumentId())){
						readIdList.add(((CmsContentItem)lvCmsContent.getItemAtPosition(position)).getDocumentId());
						us.setReadCmsItems_PdfDownloads(readIdList);
						readPdf = readPdf-1;
						us.setReadPdfDownloadsMessages(readPdf);
						UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
					}
					TrackpageView view = new TrackpageView();
					view.execute(viewTitle+"/Detailseite");

					new GetPdf().execute(parameters);
				}else if(lvCmsContent.getItemAtPosition(position).getClass() == CmsContentItem.class){
					Intent intent = new Intent(CmsContentListActivity.this, CmsContentDetailActivity.class);
					intent.putExtra("cmsContentItem",(CmsContentItem) lvCmsContent.getItemAtPosition(position));
					intent.putExtra("ViewTitle", viewTitle);
					intent.putExtra("viewType", viewType);
					startActivity(intent);
				}
			}
		});
	}
	//Dialog für Text CO² Emission
	public void clickCO2InfoText(){
		
		        // Asks for confirmation before leaving the app; OK hands a fixed web address to
		        // any app that handles ACTION_VIEW.
		        AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setTitle("CO2 Emission");
		        builder.setMessage("Wollen Sie die Internetseite www.dat.de öffnen?");
		        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

		            public void onClick(DialogInterface dialog, int id) {
		               
		                String url = "http://www.dat.de";
		            	Uri path = Uri.parse(url);
		                Intent intent = new Intent(Intent.ACTION_VIEW, path);
		                startActivity(intent);
		             
		            }
		        });
		        builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {

		            public void onClick(DialogInterface dialog, int id) {
		               
		            	dialog.dismiss();
		            
		            }
		        });
		        AlertDialog alert1 = builder.create();
		        alert1.show();
	}

	/**
	 * Starts with the section value of the first item, then for each item appends all items of
	 * that item's section. The item list must hold at least one entry, or get(0) throws.
	 */
	public ArrayList<Object> getTableSections(){
		ArrayList<Object> tmpListWithsections = new ArrayList<Object>();
		tmpListWithsections.add(wsCmsListResponse.getArrayItemList().get(0).getTableSection());
		for(int i=0; i < wsCmsListResponse.getArrayItemList().size();i++){
			tmpListWithsections.addAll(wsCmsListResponse.getItemsForSectionsTitles(wsCmsListResponse.getArrayItemList().get(i).getTableSection()));

		}
		return tmpListWithsections;
	}

	/**
	 * Toggles the tapped sub-type between active and inactive and saves it. The request is then
	 * reset to start index 0 with only the active sub-types, and the first page is fetched again.
	 */
	public void reloadListViewData(HashMap<String, Object> tmpHashmap){
		UserSettings userSettings = UserSettingsManager.getUserSettingsItem(this);
		if(userSettings.isCmsTypeActive(tmpHashmap)){
			userSettings.removeActiveCmsType(tmpHashmap);
		}else{
			userSettings.addActiveCmsType(tmpHashmap);
		}
		UserSettingsManager.setUserSettingsItem(userSettings, CmsContentListActivity.this);
		wsCmsListRequest.setNumberStartIndex(0);
		wsCmsListRequest.getArrayCmsTypes().clear();
		for(int i=0; i < userSettings.getActiveCmsTypesByCmsType(viewType).size(); i++){
			// Each active entry is a map, and its "cmsType" value is what the web service request
			// receives.
			wsCmsListRequest.addCmsTypeToList(((HashMap) userSettings.getActiveCmsTypesByCmsType(viewType).get(i)).get("cmsType"));
		}
		// The fetch is asynchronous, so the refresh that follows first redraws with the old
		// response and the filter row showing the new active state; the task's onPostExecute
		// rebuilds the list again when the new data arrives.
		new GetCmsContent().execute(wsCmsListRequest);
		refreshListView();
	}

	/**
	 * Runs on the GetPdf background thread. It downloads the URL into one fixed file name in the
	 * PDF folder, overwriting the previous download, and then asks another app to show it.
	 */
	public void getPdf(String contentUrl) {
		// mkdir creates only the last folder level, under the external storage root.
		if(!appPdfDownloads.exists()){
			appPdfDownloads.mkdir();
		}
		try {
			//PDF herunterladen
			URL u = new URL(contentUrl);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();			
			c.setRequestMethod("GET");
			c.connect();
			Environment.getExternalStorageDirectory().getAbsolutePath();

			FileOutputStream f = new FileOutputStream(new File(appPdfDownloads.getAbsolutePath()+"/", "tmpPdf.pdf"));				
			InputStream in = c.getInputStream();			
			byte[] buffer = new byte[1024];
			int len1 = 0;
			
			// Copies in 1024-byte chunks until read reports no more data (-1 at end of stream).
			while ((len1 = in.read(buffer)) > 0) {
				f.write(buffer,0, len1);				
			}
			f.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// The viewer is opened with the fixed file path only when the download finished without
		// an exception.
		file = new File(appPdfDownloads.getAbsolutePath()+"/"+"tmpPdf"+".pdf");	
		Uri path = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path, "application/pdf");
		// FLAG_ACTIVITY_CLEAR_TOP makes the platform close the activities above the target instead
		// of stacking a new one, if that activity is already in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try {
			startActivity(intent);
		}
		catch(ActivityNotFoundException e) {
			// startActivity runs off the UI thread here, so the toast is posted to the UI thread
			// when no installed app can show PDFs.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(CmsContentListActivity.this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Called from the reload tasks right after CacheDataManager.loadCacheData. It reads cache
	 * entries keyed "typ" and "activeDocumentIds", groups the ids by category, and writes back a
	 * list keyed "cmsType", the key GetCmsContent looks up. The lists are fields and are not
	 * cleared here, so a second call on the same activity adds to what the first call collected.
	 */
	public void createActiveIdList(){

		ArrayList<HashMap<String,Object>> listIds = CacheDataManager.getCacheDataItem(this).getActiveDocumentIdList();

		for(int i=0; i < listIds.size();i++){
			HashMap<String, Object> tmpMap = listIds.get(i);
			// Converts the web-service type name to the menu constant; entries whose type matches
			// none of these seven categories are dropped.
			String cmsType = Settings.getCmsTypeByWsCmsType((String) tmpMap.get("typ"));
			ArrayList<Integer> ids = (ArrayList<Integer>) tmpMap.get("activeDocumentIds");

			if(cmsType.equals("CONST_HOME_MENU_NEWS")){
				listActiveIdsNews.addAll(ids);
			}
			if(cmsType.equals("CONST_HOME_MENU_EVENTS")){
				listActiveIdsEvents.addAll(ids);
			}
			if(cmsType.equals("CONST_HOME_MENU_PDFDOWNLOADS")){
				listActiveIdsPdf.addAll(ids);
			}
			if(cmsType.equals("CONST_HOME_MENU_SERVICEOFFERS")){
				listActiveIdsService.addAll(ids);
			}
			if(cmsType.equals("CONST_HOME_MENU_ACCESSORYOFFERS")){
				listActiveIdsZubehoer.addAll(ids);
			}
			if(cmsType.equals("CONST_HOME_MENU_JOBS")){
				listActiveIdsJobs.addAll(ids);
			}
			if(cmsType.equals("CONST_HOME_MENU_VIDEOS")){
				listActiveIdsVideos.addAll(ids);
			}
		}

		// Categories with no ids get no map, so the list written back holds only categories that
		// have active documents.
		if(listActiveIdsNews.size() > 0){
			HashMap<String, Object> mapNews = new HashMap<String, Object>();
			mapNews.put("cmsType", "CONST_HOME_MENU_NEWS");
			mapNews.put("activeDocumentIds", listActiveIdsNews);
			listActiveIdsWithMaps.add(mapNews);
		}
		if(listActiveIdsEvents.size() > 0){
			HashMap<String, Object> mapEvents = new HashMap<String, Object>();
			mapEvents.put("cmsType", "CONST_HOME_MENU_EVENTS");
			mapEvents.put("activeDocumentIds", listActiveIdsEvents);
			listActiveIdsWithMaps.add(mapEvents);
		}
		if(listActiveIdsPdf.size() > 0){
			HashMap<String, Object> mapPdf = new HashMap<String, Object>();
			mapPdf.put("cmsType", "CONST_HOME_MENU_PDFDOWNLOADS");
			mapPdf.put("activeDocumentIds", listActiveIdsPdf);
			listActiveIdsWithMaps.add(mapPdf);
		}
		if(listActiveIdsService.size() > 0){
			HashMap<String, Object> mapService = new HashMap<String, Object>();
			mapService.put("cmsType", "CONST_HOME_MENU_SERVICEOFFERS");
			mapService.put("activeDocumentIds", listActiveIdsService);
			listActiveIdsWithMaps.add(mapService);
		}
		if(listActiveIdsZubehoer.size() > 0){
			HashMap<String, Object> mapZubehoer = new HashMap<String, Object>();
			mapZubehoer.put("cmsType", "CONST_HOME_MENU_ACCESSORYOFFERS");
			mapZubehoer.put("activeDocumentIds", listActiveIdsZubehoer);
			listActiveIdsWithMaps.add(mapZubehoer);
		}
		if(listActiveIdsJobs.size() > 0){
			HashMap<String, Object> mapJobs = new HashMap<String, Object>();
			mapJobs.put("cmsType", "CONST_HOME_MENU_JOBS");
			mapJobs.put("activeDocumentIds", listActiveIdsJobs);
			listActiveIdsWithMaps.add(mapJobs);
		}
		if(listActiveIdsVideos.size() > 0){
			HashMap<String, Object> mapVideos = new HashMap<String, Object>();
			mapVideos.put("cmsType", "CONST_HOME_MENU_VIDEOS");
			mapVideos.put("activeDocumentIds", listActiveIdsVideos);
			listActiveIdsWithMaps.add(mapVideos);
		}
		CacheDataItem item = CacheDataManager.getCacheDataItem(this);
		item.setActiveDocumentIdList(listActiveIdsWithMaps);	
		CacheDataManager.setCacheDataItem(item, this);	
	}

	/**
	 * Fetches a full list for wsCmsListRequest off the UI thread, with a blocking progress dialog
	 * from onPreExecute until onPostExecute finishes.
	 */
	private class GetCmsContent extends AsyncTask<WsCmsListRequest, Void, WsCmsListResponse<Object>>{

		ProgressDialog progressDialog;

		@Override
		protected WsCmsListResponse<Object> doInBackground(WsCmsListRequest... request) {
			iPhoneWebservice webservice = new iPhoneWebservice();
			return webservice.performCmsListRequest(request[0],getApplicationContext());
		}

		@Override
		protected void onPostExecute(WsCmsListResponse<Object> result) {
			super.onPostExecute(result);
			// Stored before anything else, because refreshListView, the scroll listener and the
			// mark-all dialog all read this field.
			wsCmsListResponse = result;

			// A total of 0 shows a notice whose button leaves the screen, but this method still
			// goes on and builds the (empty) list behind the dialog.
			if(wsCmsListResponse.getNumberOfTotalitems() == 0){
				AlertDialog.Builder builder = new AlertDialog.Builder(CmsContentListActivity.this);
				builder.setTitle("Hinweis");
				builder.setMessage("Es wurden keine "+viewTitle+" gefunden.");				
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						onBackPressed();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			us =UserSettingsManager.getUserSettingsItem(CmsContentListActivity.this);

			// First visit for this view type. When a cached entry for the type exists, a map
			// holding the current active ids is inserted at the front of the cache list. Then
			// every id from index 5 onward is marked read, so only the first five stay unread, the
			// count is stored, and the type is recorded. Example: 12 active ids marks ids 5–11,
			// and the counter becomes 7. Without a matching cache entry nothing is recorded, and
			// the next visit takes this branch again.
			if(!us.getFirstLoadCmsType().contains(viewType)){
				CacheDataItem item = CacheDataManager.getCacheDataItem(CmsContentListActivity.this);
				ArrayList<HashMap<String,Object>> list = item.getActiveDocumentIdList();
				for(int i=0; i < list.size(); i++){
					if(list.get(i).get("cmsType").equals(viewType)){
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("cmsType", viewType);
						map.put("activeDocumentIds", wsCmsListResponse.getArrayActiveDocumentIdList());
						ArrayList<HashMap<String, Object>> listMaps= item.getActiveDocumentIdList();
						listMaps.add(0,map);
						item.setActiveDocumentIdList(listMaps);
						CacheDataManager.setCacheDataItem(item, CmsContentListActivity.this);
						if(viewType.equals("CONST_HOME_MENU_NEWS")){
							for(int j=5; j < wsCmsListResponse.getArrayActiveDocumentIdList().size(); j++){
								us.addReadCmsItem_NewsToList((wsCmsListResponse.getArrayActiveDocumentIdList().get(j)));
								readNews= readNews+1;
							}
							us.setFirstLoadNews(true);
							us.addCmsTypeToListFirstLoad(viewType);
							us.setReadNewsMessages(readNews);
							UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
							// break ends the scan right after the front insert; the insert shifts
							// every entry one place back.
							break;
						}else if(viewType.equals("CONST_HOME_MENU_EVENTS")){
							for(int j=5; j < wsCmsListResponse.getArrayActiveDocumentIdList().size(); j++){
								us.addReadCmsItem_EventsToList((wsCmsListResponse.getArrayActiveDocumentIdList().get(j)));
								readEvents= readEvents+1;
							}
							us.setFirstLoadEvents(true);
							us.addCmsTypeToListFirstLoad(viewType);
							us.setReadEventsMessages(readEvents);
							UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
							break;
						}else if(viewType.equals("CONST_HOME_MENU_PDFDOWNLOADS")){
							for(int j=5; j < wsCmsListResponse.getArrayActiveDocumentIdList().size(); j++){
								us.addReadCmsItem_PdfDownloadsToList((wsCmsListResponse.getArrayActiveDocumentIdList().get(j)));
								readPdf= readPdf+1;
							}
							us.setFirstLoadPdf_Downloads(true);
							us.addCmsTypeToListFirstLoad(viewType);
							us.setReadPdfDownloadsMessages(readPdf);
							UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
							break;
						}else if(viewType.equals("CONST_HOME_MENU_SERVICEOFFERS")){
							for(int j=5; j < wsCmsListResponse.getArrayActiveDocumentIdList().size(); j++){
								us.addReadCmsItem_ServiceAngeboteToList(wsCmsListResponse.getArrayActiveDocumentIdList().get(j));
								readService= readService+1;
							}
							us.setFirstLoadServiceangebote(true);
							us.addCmsTypeToListFirstLoad(viewType);
							us.setReadServiceMessages(readService);
							UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
							break;
						}else if(viewType.equals("CONST_HOME_MENU_ACCESSORYOFFERS")){
							for(int j=5; j < wsCmsListResponse.getArrayActiveDocumentIdList().size(); j++){
								us.addReadCmsItem_ZubehoerAngeboteToList(wsCmsListResponse.getArrayActiveDocumentIdList().get(j));
								readZubehoer= readZubehoer+1;
							}
							us.setFirstLoadZubehoerangebote(true);
							us.addCmsTypeToListFirstLoad(viewType);
							us.setReadZubehoerMessages(readZubehoer);
							UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
							break;
						}else if(viewType.equals("CONST_HOME_MENU_JOBS")){
							for(int j=5; j < wsCmsListResponse.getArrayActiveDocumentIdList().size(); j++){
								us.addReadCmsItem_JobsToList(wsCmsListResponse.getArrayActiveDocumentIdList().get(j));
								readJobs= readJobs+1;
							}
							us.setFirstLoadJobs(true);
							us.addCmsTypeToListFirstLoad(viewType);
							us.setReadJobsMessages(readJobs);
							UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
							break;
						}else if(viewType.equals("CONST_HOME_MENU_VIDEOS")){
							for(int j=5; j < wsCmsListResponse.getArrayActiveDocumentIdList().size(); j++){
								us.addReadCmsItem_VideosToList(wsCmsListResponse.getArrayActiveDocumentIdList().get(j));
								readVideos= readVideos+1;
							}
							us.setFirstLoadVideos(true);
							us.addCmsTypeToListFirstLoad(viewType);
							us.setReadVideosMessages(readVideos);
							UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
							break;
						}else if(viewType.equals("CONST_HOME_MENU_FOTOGALERIE")){
							for(int j=5; j < wsCmsListResponse.getArrayActiveDocumentIdList().size(); j++){
								us.addReadFotoGalerieToList(wsCmsListResponse.getArrayActiveDocumentIdList().get(j));
								readFotoGalerie= readFotoGalerie+1;
							}
							us.setFirstLoadFotogalerie(true);
							us.addCmsTypeToListFirstLoad(viewType);
							us.setReadFotogalerieMessages(readFotoGalerie);
							UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
							break;
						}
					}
				}
			}else{
				// Later visits count the active ids that are not yet in the read list. Example:
				// read [1, 2] and active [1, 2, 3, 4] adds 2 to the counter. The photo gallery
				// type has no branch here.
				if(viewType.equals("CONST_HOME_MENU_NEWS")){
					ArrayList<Integer> tmpIdList = new ArrayList<Integer>();
					tmpIdList = us.getReadCmsItems_News();
					ArrayList<Integer> tmpIdWsList = new ArrayList<Integer>();
					tmpIdWsList = wsCmsListResponse.getArrayActiveDocumentIdList();
					for(int j=0; j < tmpIdWsList.size();j++){
						if(!tmpIdList.contains(tmpIdWsList.get(j))){
							readNews = readNews+ 1;
						}
					}
					us.setReadNewsMessages(readNews);
					UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
				}
				if(viewType.equals("CONST_HOME_MENU_EVENTS")){
					ArrayList<Integer> tmpIdList = new ArrayList<Integer>();
					tmpIdList = us.getReadCmsItems_Events();
					ArrayList<Integer> tmpIdWsList = new ArrayList<Integer>();
					tmpIdWsList = wsCmsListResponse.getArrayActiveDocumentIdList();
					for(int j=0; j < tmpIdWsList.size();j++){
						if(!tmpIdList.contains(tmpIdWsList.get(j))){
							readEvents = readEvents+ 1;
						}
					}
					us.setReadEventsMessages(readEvents);
					UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
				}
				if(viewType.equals("CONST_HOME_MENU_PDFDOWNLOADS")){
					ArrayList<Integer> tmpIdList = new ArrayList<Integer>();
					tmpIdList = us.getReadCmsItems_PdfDownloads();
					ArrayList<Integer> tmpIdWsList = new ArrayList<Integer>();
					tmpIdWsList = wsCmsListResponse.getArrayActiveDocumentIdList();
					for(int j=0; j < tmpIdWsList.size();j++){
						if(!tmpIdList.contains(tmpIdWsList.get(j))){
							readPdf = readPdf+ 1;
						}
					}
					us.setReadPdfDownloadsMessages(readPdf);
					UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
				}
				if(viewType.equals("CONST_HOME_MENU_SERVICEOFFERS")){
					ArrayList<Integer> tmpIdList = new ArrayList<Integer>();
					tmpIdList = us.getReadCmsItems_ServiceAngebote();
					ArrayList<Integer> tmpIdWsList = new ArrayList<Integer>();
					tmpIdWsList = wsCmsListResponse.getArrayActiveDocumentIdList();
					for(int j=0; j < tmpIdWsList.size();j++){
						if(!tmpIdList.contains(tmpIdWsList.get(j))){
							readService = readService+ 1;
						}
					}
					us.setReadServiceMessages(readService);
					UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
				}
				if(viewType.equals("CONST_HOME_MENU_ACCESSORYOFFERS")){
					ArrayList<Integer> tmpIdList = new ArrayList<Integer>();
					tmpIdList = us.getReadCmsItems_ZubehoerAngebote();
					ArrayList<Integer> tmpIdWsList = new ArrayList<Integer>();
					tmpIdWsList = wsCmsListResponse.getArrayActiveDocumentIdList();
					for(int j=0; j < tmpIdWsList.size();j++){
						if(!tmpIdList.contains(tmpIdWsList.get(j))){
							readZubehoer = readZubehoer+ 1;
						}
					}
					us.setReadZubehoerMessages(readZubehoer);
					UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
				}
				if(viewType.equals("CONST_HOME_MENU_JOBS")){
					ArrayList<Integer> tmpIdList = new ArrayList<Integer>();
					tmpIdList = us.getReadCmsItems_Jobs();
					ArrayList<Integer> tmpIdWsList = new ArrayList<Integer>();
					tmpIdWsList = wsCmsListResponse.getArrayActiveDocumentIdList();
					for(int j=0; j < tmpIdWsList.size();j++){
						if(!tmpIdList.contains(tmpIdWsList.get(j))){
							readJobs = readJobs+ 1;
						}
					}
					us.setReadJobsMessages(readJobs);
					UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
				}
				if(viewType.equals("CONST_HOME_MENU_VIDEOS")){
					ArrayList<Integer> tmpIdList = new ArrayList<Integer>();
					tmpIdList = us.getReadCmsItems_Videos();
					ArrayList<Integer> tmpIdWsList = new ArrayList<Integer>();
					tmpIdWsList = wsCmsListResponse.getArrayActiveDocumentIdList();
					for(int j=0; j < tmpIdWsList.size();j++){
						if(!tmpIdList.contains(tmpIdWsList.get(j))){
							readVideos = readVideos+ 1;
						}
					}
					us.setReadVideosMessages(readVideos);
					UserSettingsManager.setUserSettingsItem(us, CmsContentListActivity.this);
				}
			}
			// The list is rebuilt only after the counters are saved; clearing isLoading afterwards
			// enables paging.
			refreshListView();
			isLoading = false;
			progressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(CmsContentListActivity.this, "", "Bitte warten...", true);
		}
	}

	/**
	 * Fetches the next page without a progress dialog; the scroll listener has already set the
	 * start index and set isLoading.
	 */
	private class loadMoreCmsData extends AsyncTask<WsCmsListRequest, Void, WsCmsListResponse<Object>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected WsCmsListResponse<Object> doInBackground(WsCmsListRequest... request) {
			iPhoneWebservice webservice = new iPhoneWebservice();
			return webservice.performCmsListRequest(request[0],getApplicationContext());
		}

		@Override
		protected void onPostExecute(WsCmsListResponse<Object> result) {
			super.onPostExecute(result);

			// Saves the first visible row and its pixel offset; getChildAt(0) is null when no rows
			// are shown, and the offset falls back to 0.
			tmpVisibleScrollPositionIndex = lvCmsContent.getFirstVisiblePosition();
			View v = lvCmsContent.getChildAt(0);
			tmpVisibleScrollPositionTop = (v == null) ? 0 : v.getTop();

			// Adds the new page to the existing response, so the item count used by paging and the
			// next start index grows by the page size.
			wsCmsListResponse.getArrayItemList().addAll(result.getArrayItemList());

			refreshListView();
			isLoading = false;

			// Restores the saved position on the rebuilt adapter, so the user stays at the same
			// row after the list is replaced.
			lvCmsContent.setSelectionFromTop(tmpVisibleScrollPositionIndex, tmpVisibleScrollPositionTop);
		}
	}

	/**
	 * Parameters are the list built in the click handler: index 0 is the URL passed to getPdf and
	 * index 1 the headline sent to tracking, both on the background thread.
	 */
	private class GetPdf extends AsyncTask<ArrayList<String>, Void, Void>{

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(CmsContentListActivity.this, "", "Bitte warten...", true);
		}

		@Override
		protected Void doInBackground(ArrayList<String>... params) {
			ArrayList<String> listParameters = params[0];
			getPdf(listParameters.get(0));

			TrackingManager.trackCmsContent("PDF-Downloads", UserSettingsManager.getUserSettingsItem(CmsContentListActivity.this).getCustomerItem().getCustomerName(), listParameters.get(1), CmsContentListActivity.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				// The dismiss call is wrapped so any exception it raises is only printed and does
				// not end the task.
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Sends a page-view event labelled "Seitenaufruf - " plus the given page name, with the
	 * customer name from the stored settings, off the UI thread.
	 */
	private class TrackpageView extends AsyncTask<String, Void, Void>{
		@Override
		protected Void doInBackground(String... params) {


			TrackingManager.trackPageView("Seitenaufruf - "+params[0], UserSettingsManager.getUserSettingsItem(CmsContentListActivity.this).getCustomerItem().getCustomerName(), params[0],CmsContentListActivity.this);
			return null;
		}

	}

	/**
	 * Reloads cached data and rebuilds the active-id list in the background behind a progress
	 * dialog, then opens MenuActivity with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	private class RealoadData extends AsyncTask<String, Void, Void>{

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(CmsContentListActivity.this, "", "Bitte warten...", true);
		}
		@Override
		protected Void doInBackground(String... params) {
			CacheDataManager.loadCacheData(CmsContentListActivity.this);
			createActiveIdList();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);				
			progressDialog.dismiss();
			Intent intent = new Intent(CmsContentListActivity.this, MenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent);
		}

	}	
	/**
	 * Same steps as RealoadData; this one is started by the back arrow and the hardware back key.
	 */
	private class RealoadData1 extends AsyncTask<String, Void, Void>{

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(CmsContentListActivity.this, "", "Bitte warten...", true);
		}
		@Override
		protected Void doInBackground(String... params) {
			CacheDataManager.loadCacheData(CmsContentListActivity.this);
			createActiveIdList();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);				
			progressDialog.dismiss();
			Intent intent = new Intent(CmsContentListActivity.this, MenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent);
		}

	}	

}
