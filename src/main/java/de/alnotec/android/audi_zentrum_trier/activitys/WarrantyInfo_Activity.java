/*
 * Shows a local HTML page from the app's assets in a WebView, under the shared custom title bar,
 * with back and menu navigation. onCreate binds the views, reads the title from the "viewTitle"
 * extra, shows it, and then enables JavaScript and loads the page.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;

public class WarrantyInfo_Activity extends Activity implements
		ActivityInterface, View.OnClickListener {

	private String viewTitle;
	private TextView tv_viewTitle;
	private ImageView backArrow;
	private ImageView menuButton;
	private WebView wvWarrantyInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
		
		// JavaScript is enabled before loadUrl, so the page's scripts run from the first load.
		wvWarrantyInfo.getSettings().setJavaScriptEnabled(true);
		wvWarrantyInfo.loadUrl("file:///android_asset/info_porsche_approved.html");
		

	}

	@Override
	public void getIntentParameter() {
		// load given Intent Object
		viewTitle = getIntent().getStringExtra("viewTitle");

	}

	@Override
	public void connectVariableToXmlFields() {
		// Custom title bar
				Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

				setContentView(R.layout.warranty_info);

				if (customTitleSupported) {
					getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
							R.layout.custom_title);
				}

				backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
				backArrow.setOnClickListener(this);

				menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
				menuButton.setOnClickListener(this);
				
				tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);

				wvWarrantyInfo = (WebView)findViewById(R.id.webViewWarranty);

	}

	@Override
	public void setViewContent() {
		tv_viewTitle.setText(viewTitle);

	}

	@Override
	public void onClick(View v) {
		if (v == backArrow) {
			this.onBackPressed();
		}

		if (v == menuButton) {
			// CLEAR_TOP brings back an existing MenuActivity and finishes the activities above it.
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}

}
