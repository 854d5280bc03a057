/*
 * Shows one of four accident checklists, chosen by the "id" extra, under the title from the
 * "ViewTitle" extra. It has back and menu navigation. onCreate runs view setup before reading the
 * title, so setViewContent applies the title last.
 */
package de.alnotec.android.audi_zentrum_trier.unfallratgeber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;

public class Ratgeber_Unfallstelle extends Activity implements
		ActivityInterface, View.OnClickListener {

	private String viewTitle;
	
	private TextView tv_viewTitle;
	private ImageView backArrow;
	private ImageView menuButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
	}

	@Override
	public void getIntentParameter() {
		viewTitle = this.getIntent().getStringExtra("ViewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		
		// the "id" extra selects which checklist layout is shown
		if(getIntent().getStringExtra("id").equals("1")){
			setContentView(R.layout.ratgeber_unfallstelle);		
		}
		if(getIntent().getStringExtra("id").equals("2")){
			setContentView(R.layout.ratgeber_verletzte);	
		}
		if(getIntent().getStringExtra("id").equals("3")){
			setContentView(R.layout.ratgeber_polizei);	
		}
		if(getIntent().getStringExtra("id").equals("4")){
			setContentView(R.layout.ratgeber_unfalldaten);	
		}
		
		
		// The custom title is applied after whichever checklist layout was set, as
		// requestWindowFeature requires.
		if(customTitleSupported){
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}
		
		// These lookups run for every checklist, so each of the four layouts must contain the
		// subheadline views with these ids. Otherwise setOnClickListener fails on null.
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
	}

	@Override
	public void setViewContent() {
		tv_viewTitle.setText(viewTitle);
	}

	@Override
	public void onClick(View v) {
		// Back behaves like the system back key. The menu icon brings back an existing
		// MenuActivity and clears the screens above it.
		if (v == backArrow) {
			onBackPressed();
		}
		if (v == menuButton) {
			Intent intent = new Intent(Ratgeber_Unfallstelle.this, MenuActivity.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
		}		
	}
}
