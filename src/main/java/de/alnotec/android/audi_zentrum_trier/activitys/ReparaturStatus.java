/*
 * Shows the repair status web page in a WebView under the custom subheadline title bar, with back
 * and menu buttons. onCreate binds the views, reads the ViewTitle extra and writes it upper-cased
 * into the title. While binding, the initial zoom of the WebView is chosen from
 * MenuActivity.displayWidth(). The page is then loaded with JavaScript, overview mode, a wide
 * viewport and zoom controls.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;

public class ReparaturStatus extends Activity implements ActivityInterface, OnClickListener {

	// Klassenvariablen
	private ImageView backArrow;
	private ImageView menuButton;
	private TextView tv_viewTitle;
	private WebView wvReparaturstatus;

	private String viewTitle;
	/**
	 * Initial WebView scale in percent; it stays at 1 when the display width matches none of the
	 * cases below.
	 */
	private int scaleFactor=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
	}

	@Override
	public void onClick(View v) {
		// Back closes this screen through the normal back handling; the menu branch below opens
		// MenuActivity.
		if (v == backArrow){
			onBackPressed();
		}
		if (v == menuButton) {
			// Menü wird aufgerufen. FLAG_ACTIVITY_CLEAR_TOP entfernt dabei die darüberliegenden Activities vom Stack.
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	
	@Override
	public void getIntentParameter() {
		viewTitle = getIntent().getStringExtra("ViewTitle");
	}
	
	@Override
	public void connectVariableToXmlFields() {
		// Fordert eine eigene Titelleiste für die Activity an.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.reparaturstatus);

	    // Wird die eigene Titelleiste unterstützt, wird das Titel-Layout gesetzt.
	    if (customTitleSupported) {
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
	    }
	    
	    MenuActivity.displayWidth();
	    
	    // Only widths of exactly 480, 540, 720 or 768, or any width of 1080 and up, change the
	    // scale. 480 gives 90, 540 gives 100, 720 gives 130, 768 gives 140, and 1080 or 1440 give
	    // 200; a width such as 600 or 800 leaves it at 1.
	    if (MenuActivity.displayWidth()==480) {
	    	scaleFactor=90;
	    }
	    if (MenuActivity.displayWidth()==540 && MenuActivity.displayWidth()<720) {
	    	scaleFactor=100;
	    }
	    if (MenuActivity.displayWidth()==720 && MenuActivity.displayWidth()<768) {
	    	scaleFactor=130;
	    }
	    if (MenuActivity.displayWidth()==768 && MenuActivity.displayWidth()<1080) {
	    	scaleFactor=140;
	    }
	    if (MenuActivity.displayWidth()>=1080) {
	    	scaleFactor=200;
	    }
	    
	    // Der Zurück-Button (Pfeil-Button) wird mit dem Listener verbunden.
	    backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		// Der Menü-Button wird mit dem Listener verbunden.
	    menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
	    menuButton.setOnClickListener(this);
	    
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		// WebView für den Reparaturstatus wird eingerichtet.
		wvReparaturstatus = (WebView) findViewById(R.id.webViewRepararturStatus);
		// setInitialScale takes a percentage, so a factor of 130 shows the page at 130 percent
		// before the user zooms.
		wvReparaturstatus.setInitialScale(scaleFactor);	
		wvReparaturstatus.getSettings().setJavaScriptEnabled(true);
		// Overview mode, together with the wide viewport on the next line, lets the page use its
		// own viewport width rather than the screen width.
		wvReparaturstatus.getSettings().setLoadWithOverviewMode(true);
		wvReparaturstatus.getSettings().setUseWideViewPort(true);
		// Built-in zoom controls let the user zoom away from the initial scale.
		wvReparaturstatus.getSettings().setBuiltInZoomControls(true);
		// The page is loaded while the views are still being bound, before the title is set.
		wvReparaturstatus.loadUrl("http://wps.kaasa.com/check100147");
	    }
	
	@Override
	public void setViewContent() {
		// The title is upper-cased with the default locale before display.
		tv_viewTitle.setText(viewTitle.toUpperCase());
	}
	
}
