/*
 * Shows one CMS content item in a WebView, with a custom title bar and an optional bottom contact
 * button. onCreate depends on its call order. It looks up the views first, then fills
 * cmsContentItem, viewTitle and viewType from the intent extras, and only then runs
 * setViewContent, which reads those fields. Two background tasks start afterwards. One records a
 * page view. The other records the content view and, back on the UI thread, loads the item's URL
 * and marks the item as read in the stored user settings for its menu section. For events, the
 * contact button fetches calendar data and opens a prefilled calendar entry instead of offering
 * phone or e-mail.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.manager.ContactManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.CmsContentItem;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;
import de.alnotec.android.audi_zentrum_trier.webservice.iPhoneWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsGetCmsContentRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsGetCms2ContentResponse;

import java.util.ArrayList;

/**
 * 
 * Diese Activity zeigt ein Detail der einzelnen Menuepunkten an. Die Daten fuer das Detail sind komplett Cms-Basiert. Am unteren Rand sind Buttons platziert,
 * welche je nach Verfuegbarkeit aktiviert werden.
 */
@SuppressLint("SetJavaScriptEnabled")
public class CmsContentDetailActivity extends Activity implements ActivityInterface, OnClickListener{
	
	/* Variablen fuer Gestaltung der Activity */
	private Typeface cFont;
	/**
	 * Root layout of the screen; setViewContent rebuilds its children when the item has no contact
	 * data.
	 */
	private LinearLayout llCmsContentDetailActivity;	
	private TextView tv_viewTitle;
	private RelativeLayout rlBottomBar;
	private ImageView backArrow;
	private ImageView menuButton;
	private Button btnContact;
	/**
	 * Header view kept in a field so it can be added back after the root layout is cleared.
	 */
	private View ll;
	/**
	 * Labels for the contact dialog, chosen in setViewContent from the item's phone and e-mail; it
	 * stays null when both are empty.
	 */
	private String[] contactForm;

	/* Variable, welche den Titel der Activity speichert */
	private String viewTitle;
	/**
	 * Menu section key such as "CONST_HOME_MENU_NEWS"; it selects which read list is updated and
	 * how the contact button behaves.
	 */
	private String viewType;
	
	/**
	 * Filled by getCmsDetailData only after LoadDetailCmsData has finished its background work.
	 */
	private WebView wvCmsContentDetail;
	
	/* Variable, welche falls das detail von einem Keyvisual aufgerufen wird, nicht null ist */
	private String fromKeyvisual;
		
	/* Variable, welche das CmsItem erhaelt, aus welchem die Daten gezogen werden */
	private CmsContentItem cmsContentItem;
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 * Ruft die Methoden auf, um die Activity zu starten
	 */
	@Override	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
				
		// Must be loaded before connectVariableToXmlFields, because that method applies cFont to
		// the title and the contact button.
		cFont 						=  Typeface.createFromAsset(getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");
		
		/* Methode versucht, die XML-Felder zu definieren	 */
		connectVariableToXmlFields();
		
		/* Methode holt den intent und verteilt die Parameter */
		getIntentParameter();
				
		/* Methode setzt die Bilder und Texte in den XML-Feldern */
		setViewContent();
		
		// The tracked path is the title plus "/Detailseite", so a title "News" becomes
		// "News/Detailseite"; a null title becomes "null/Detailseite" through string
		// concatenation.
		new TrackpageView().execute(viewTitle+ "/Detailseite");
		
		/* Asynctask - Methode laedt die Detailseite und markiert den Eintrag als gelesen */
		new LoadDetailCmsData().execute();
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.alnotec.android.audi_zentrum_trier.ActivityInterface#getIntentParameter()
	 * Mithilfe der Bundle kommen die aktuellen Daten in der Activity an
	 */
	@Override
	public void getIntentParameter() 
	{
		Bundle b 			= 	getIntent().getExtras();
		
		// Without a "keyVisual" extra the values are copied directly. With "yes" they are copied
		// and fromKeyvisual is also set, which later turns off read marking. Any other value
		// leaves every field unset.
		if(b.getString("keyVisual") == null){
			cmsContentItem 		= (CmsContentItem)b.getParcelable("cmsContentItem");
			viewTitle			= b.getString("ViewTitle");	
			viewType			= b.getString("viewType");
		} else {
			if(b.getString("keyVisual").equals("yes")){
				cmsContentItem 		= (CmsContentItem)b.getParcelable("cmsContentItem");
				viewTitle			= b.getString("ViewTitle");	
				viewType			= b.getString("viewType");
				fromKeyvisual		= b.getString("keyVisual");
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.alnotec.android.audi_zentrum_trier.ActivityInterface#connectVariableToXmlFields()
	 * Alle benoetigten Felder in einer Activity werden aus der XML Datei gezogen und in Variablen gespeichert
	 */
	@Override
	public void connectVariableToXmlFields() 
	{
		/* Eine eigene Titelleiste wird angefordert */
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				
		/* setzt die XML-Datei */
		setContentView(R.layout.cms_content_detail);
		// The custom title layout is applied only if requestWindowFeature granted it, and that
		// request has to be made before setContentView.
		if (customTitleSupported ) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}
			
		/* Definiert alle noetigen Felder */
		llCmsContentDetailActivity	= (LinearLayout)findViewById(R.id.linearlayoutCmsContentDetailActivity);
		backArrow					= (ImageView)findViewById(R.id.imageViewBack_Subheadline);
		// onClick tells views apart by reference, so each listener target is kept in a field.
		backArrow.setOnClickListener(this);
		
		menuButton					= (ImageView)findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		
		tv_viewTitle				= (TextView)findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setTypeface(cFont);
		
		// Stored so setViewContent can put the header back first when it rebuilds the layout.
		ll = findViewById(R.id.headerSubheadline);
		
		rlBottomBar				= (RelativeLayout)findViewById(R.id.relativeLayoutBottomBar);
		
		// Used as the contact button: its text is set to "Kontakt" and its clicks go to the
		// contact or calendar logic in onClick.
		btnContact				= (Button)findViewById(R.id.bottomBarButton_Settings_Cms);
		btnContact.setTextColor(Color.BLACK);
		btnContact.setOnClickListener(this);
		btnContact.setTypeface(cFont);
		// The single-argument setTextSize is in scaled pixels, so 10 follows the user's font
		// scale.
		btnContact.setTextSize(10);
		
		wvCmsContentDetail			= (WebView)findViewById(R.id.webViewCmsContentDetail);
	}
	/*
	 * (non-Javadoc)
	 * @see de.alnotec.android.audi_zentrum_trier.ActivityInterface#setViewContent()
	 * Alle Bilder und Texte (dynamisch) werden gesetzt
	 */
	@Override
	public void setViewContent() 
	{
		/* Setzt den Hintergrund */
		llCmsContentDetailActivity.setBackgroundResource(R.drawable.backgrounddrawable);
		
		// A null title keeps whatever text the layout defines.
		if(viewTitle != null){ tv_viewTitle.setText(viewTitle); }
		
		btnContact.setText("Kontakt");		
		
		// Compared with equals(""), so both getters must return non-null strings. With no phone
		// and no e-mail, the bottom bar is hidden and the WebView takes the whole area under the
		// header.
		if(cmsContentItem.getContactEmail().equals("") && cmsContentItem.getContactPhone().equals("")) {
			rlBottomBar.setVisibility(View.GONE);

			// MATCH_PARENT in both directions with zero margins lets the WebView fill the space
			// the bottom bar used.
			LayoutParams params = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
			params.setMargins(0, 0, 0, 0);
			// After clearing, the header is added before the WebView so it stays on top.
			llCmsContentDetailActivity.removeAllViews();
			llCmsContentDetailActivity.addView(ll);
			llCmsContentDetailActivity.addView(wvCmsContentDetail, params);
		} else {
			// The three checks cover the remaining cases and exclude each other. For example, an
			// e-mail with an empty phone loads only contactFormEmail.
			if(!cmsContentItem.getContactEmail().equals("") && !cmsContentItem.getContactPhone().equals("")){
				contactForm = getResources().getStringArray(R.array.contactFormTelefon_Email);
			}
			if(!cmsContentItem.getContactEmail().equals("") && cmsContentItem.getContactPhone().equals("")){
				contactForm = getResources().getStringArray(R.array.contactFormEmail);
			}
			if(cmsContentItem.getContactEmail().equals("") && !cmsContentItem.getContactPhone().equals("")){
				contactForm = getResources().getStringArray(R.array.contactFormTelefon);
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 * Eine Methode, welche die Befehle bei einem Klick auf ein Element erhaelt
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onClick(View v) 
	{
		// Separate ifs rather than else-if; only one can match, because each compares against a
		// different view.
		if(v==backArrow){ onBackPressed();}
		if(v==menuButton){
			Intent intent = new Intent(this, MenuActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(intent);
		}
		if(v==btnContact){
			// For events, the button loads the event's calendar data instead of showing contact
			// choices.
			if(!viewType.equals("CONST_HOME_MENU_EVENTS")){
				// When no contact data exists, contactForm is null and the click does nothing.
				if(contactForm != null){
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
		            builder.setTitle("Kontaktmöglichkeit");
		            builder.setItems(contactForm, new DialogInterface.OnClickListener() {
		                   @Override
		                   public void onClick(DialogInterface dialog, int which) {
		                       // The chosen entry is matched by its text, so the string arrays
		                       // must contain exactly "per Telefon" or "per E-Mail" for an action
		                       // to run.
		                       if(contactForm[ which ].equals("per Telefon")) {
		                           ContactManager.createAlertDialogForTelefon(cmsContentItem.getContactPhone(), null, CmsContentDetailActivity.this);
		                       } 
		                       if(contactForm[ which ].equals("per E-Mail")) {
		                           ContactManager.createAlertDialogForEmail(cmsContentItem.getContactEmail(), null, CmsContentDetailActivity.this);
		                       }
		                   }
		            });
		            AlertDialog alertDialog = builder.create();
		            alertDialog.show();
				}
			} else {
				// Asks the CMS service for the current item's content with template id 90; the
				// response is handled in GetCms2Content.onPostExecute.
				WsGetCmsContentRequest request	= new WsGetCmsContentRequest();
				request.setStringWebserviceUrl("http://webservice.example/1.11/iPhoneService.asmx/GetCms2Content");
				request.setTemplateId(90);
				request.setContentId(cmsContentItem.getItemId());
				new GetCms2Content().execute(request);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 * Eine Methode, welche eine Taste vom Handy abfaengt  
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The hardware menu key behaves like a tap on the contact button and returns true to
			// consume the event.
			if(keyCode == KeyEvent.KEYCODE_MENU) {
			onClick(btnContact);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/* Diese Methode nutzt den WebChromeClient um die Datei zu laden */
	@SuppressWarnings("deprecation")
	public void getCmsDetailData(){
		
		// Below API level 8, only the older setPluginsEnabled call is available; newer levels use
		// setPluginState.
		if(Build.VERSION.SDK_INT < 8) {
		    wvCmsContentDetail.getSettings().setPluginsEnabled(true);
		} else {
			wvCmsContentDetail.getSettings().setPluginState(PluginState.ON);
		}
		wvCmsContentDetail.getSettings().setJavaScriptEnabled(true);
		wvCmsContentDetail.setWebChromeClient(new WebChromeClient());
		
		// The settings above are set first so the first page load already uses JavaScript and
		// plugins.
		wvCmsContentDetail.loadUrl(cmsContentItem.getContentUrl());
	}
	
	/**
	 * AsyncTask zum Laden eines Termins
	 * Dieser AsyncTask holt die Termindaten und uebergibt sie an den Kalender
	 */
	private class GetCms2Content extends AsyncTask<WsGetCmsContentRequest, Void, WsGetCms2ContentResponse>{
		/**
		 * Shown in onPreExecute and dismissed in onPostExecute, both on the UI thread.
		 */
		ProgressDialog progressDialog;
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
			// The final true makes the dialog indeterminate, a spinner without progress numbers.
			progressDialog = ProgressDialog.show(CmsContentDetailActivity.this, "", "Bitte warten...", true);
		}
		
		@Override
		protected WsGetCms2ContentResponse doInBackground(WsGetCmsContentRequest... params) 
		{
			iPhoneWebservice iPhoneWebservice 		= new iPhoneWebservice();
			
			// Runs on the worker thread; only the first request passed to execute is used.
			return iPhoneWebservice.performGetCms2Content(params[0]);
		}
		
		@Override
		protected void onPostExecute(WsGetCms2ContentResponse result)
		{
			super.onPostExecute(result);
			
			/* Der Ladebildschirm wird geschlossen */
			progressDialog.dismiss();
			
			// An ACTION_EDIT intent with the event item type opens a prefilled calendar entry.
			// Times are epoch milliseconds taken from Date.getTime().
			Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setType("vnd.android.cursor.item/event");
			intent.putExtra("beginTime", result.getCmsCalenderItem().getStartDate().getTime());
			intent.putExtra("allDay", false);
			// With no end date, the end time equals the start time, so the entry has zero length.
			if(result.getCmsCalenderItem().getEndDate() == null){
				intent.putExtra("endTime", result.getCmsCalenderItem().getStartDate().getTime());
			} else {			
				intent.putExtra("endTime", result.getCmsCalenderItem().getEndDate().getTime());
			}				
			
			intent.putExtra("title", result.getCmsCalenderItem().getHeadline());
			intent.putExtra("eventLocation", result.getCmsCalenderItem().getLocation());
			intent.putExtra("description", result.getCmsCalenderItem().getDescription());
			
			startActivity(intent);

		}
	}
	
	/*
	 * AsyncTask zum laden der notwendigen Daten
	 * Mithilfe dieser Klasse wird die Detailseite geladen, der Aufruf getrackt und der Eintrag als gelesen markiert
	 */
	private class LoadDetailCmsData extends AsyncTask<String, Void, Void>
	{
		/* Diese Variable zeigt einen Ladebildschirm an */
		ProgressDialog progressDialog;
		
		/*
		 * (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 * Diese Methode wird vor der eigentlichen Hintergrundmethode, doInBackground, aufgerufen
		 */
		protected void onPreExecute() 
		{
			super.onPreExecute();
			
			/* Ladebildschirm wird geoeffnet */
			progressDialog	= ProgressDialog.show(CmsContentDetailActivity.this, "", "Bitte warten...", true);			
		}
		
		@Override
		protected Void doInBackground(String... params) 
		{			
			// Runs off the UI thread; it reads the stored user settings to get the customer name
			// sent with the tracking call.
			TrackingManager.trackCmsContent(viewTitle, UserSettingsManager.getUserSettingsItem(CmsContentDetailActivity.this).getCustomerItem().getCustomerName(), cmsContentItem.getHeadline(), CmsContentDetailActivity.this);
			
			return null;
		}
		
		/*
		 * (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 * Diese Methode ist nach doInBackground auszufuehren
		 */
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);

			/* Der Ladebildschirm wird geschlossen */
			progressDialog.dismiss();
			
			/* Laedt die Detail Darstellung, im UI-Thread wie jeder WebView-Aufruf */
			getCmsDetailData();
			
			// Settings are loaded once; a matching branch changes them and saves them back.
			UserSettings us = UserSettingsManager.getUserSettingsItem(CmsContentDetailActivity.this);
			
			// Read marking happens only when the screen was not opened from a keyvisual. The
			// document id is added to the section's list only if it is missing, so viewing an item
			// again does not count twice. The section's stored counter is then lowered by one (for
			// example 3 becomes 2) and the settings are saved.
			if(viewType.equals("CONST_HOME_MENU_NEWS") && fromKeyvisual == null){
				int readNews = us.getReadNewsMessages();
				ArrayList<Integer> readIdList = us.getReadCmsItems_News();
				
				if(!readIdList.contains(cmsContentItem.getDocumentId()))
				{
					readIdList.add(cmsContentItem.getDocumentId());
					us.setReadCmsItems_News(readIdList);					
					
					readNews--;
					us.setReadNewsMessages(readNews);
					
					UserSettingsManager.setUserSettingsItem(us, CmsContentDetailActivity.this);
				}
			}
			// Same read marking for events, using the events id list and counter.
			if(viewType.equals("CONST_HOME_MENU_EVENTS") && fromKeyvisual == null){
				int readEvents = us.getReadEventsMessages();
				ArrayList<Integer> readIdList = us.getReadCmsItems_Events();
				
				if(!readIdList.contains(cmsContentItem.getDocumentId()))
				{
					readIdList.add(cmsContentItem.getDocumentId());
					us.setReadCmsItems_Events(readIdList);					
					
					readEvents--;
					us.setReadEventsMessages(readEvents);
					
					UserSettingsManager.setUserSettingsItem(us, CmsContentDetailActivity.this);
				}
			}
			// Same read marking for service offers.
			if(viewType.equals("CONST_HOME_MENU_SERVICEOFFERS") && fromKeyvisual == null){
				int readService = us.getReadServiceMessages();
				ArrayList<Integer> readIdList = us.getReadCmsItems_ServiceAngebote();
				
				if(!readIdList.contains(cmsContentItem.getDocumentId()))
				{
					readIdList.add(cmsContentItem.getDocumentId());
					us.setReadCmsItems_ServiceAngebote(readIdList);					
					
					readService--;
					us.setReadServiceMessages(readService);
					
					UserSettingsManager.setUserSettingsItem(us, CmsContentDetailActivity.this);
				}
			}
			
			// Same read marking for accessory offers.
			if(viewType.equals("CONST_HOME_MENU_ACCESSORYOFFERS") && fromKeyvisual == null){
				int readZubehoer = us.getReadZubehoerMessages();
				ArrayList<Integer> readIdList = us.getReadCmsItems_ZubehoerAngebote();
				
				if(!readIdList.contains(cmsContentItem.getDocumentId()))
				{
					readIdList.add(cmsContentItem.getDocumentId());
					us.setReadCmsItems_ZubehoerAngebote(readIdList);					
					
					readZubehoer--;
					us.setReadZubehoerMessages(readZubehoer);
					
					UserSettingsManager.setUserSettingsItem(us, CmsContentDetailActivity.this);
				}
			}
			
			// Same read marking for jobs.
			if(viewType.equals("CONST_HOME_MENU_JOBS") && fromKeyvisual == null){
				int readJobs = us.getReadJobsMessages();
				ArrayList<Integer> readIdList = us.getReadCmsItems_Jobs();
				
				if(!readIdList.contains(cmsContentItem.getDocumentId()))
				{
					readIdList.add(cmsContentItem.getDocumentId());
					us.setReadCmsItems_Jobs(readIdList);					
					
					readJobs--;
					us.setReadJobsMessages(readJobs);
					
					UserSettingsManager.setUserSettingsItem(us, CmsContentDetailActivity.this);
				}
			}
			
			// Same read marking for videos; each viewType string matches at most one of these
			// branches.
			if(viewType.equals("CONST_HOME_MENU_VIDEOS") && fromKeyvisual == null){
				int readVideos = us.getReadVideosMessages();
				ArrayList<Integer> readIdList = us.getReadCmsItems_Videos();
				
				if(!readIdList.contains(cmsContentItem.getDocumentId()))
				{
					readIdList.add(cmsContentItem.getDocumentId());
					us.setReadCmsItems_Videos(readIdList);					
					
					readVideos--;
					us.setReadVideosMessages(readVideos);
					
					UserSettingsManager.setUserSettingsItem(us, CmsContentDetailActivity.this);
				}
			}
		}
	}
	/**
	 * Sends a page-view tracking call in the background; params[0] is the path built in onCreate.
	 */
	private class TrackpageView extends AsyncTask<String, Void, Void> {
		
		@Override
		protected Void doInBackground(String... params){
			
			
			// The event name gets the prefix "Seitenaufruf - ", for example "Seitenaufruf -
			// News/Detailseite", while the bare path is passed as its own argument.
			TrackingManager.trackPageView("Seitenaufruf - "+params[0], UserSettingsManager.getUserSettingsItem(CmsContentDetailActivity.this).getCustomerItem().getCustomerName(), params[0], CmsContentDetailActivity.this);
			
			return null;
		}
	}
}
