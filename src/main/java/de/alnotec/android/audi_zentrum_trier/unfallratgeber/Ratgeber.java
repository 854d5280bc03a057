/*
 * Accident-advice menu screen. onCreate wires up the views, then reads the "ViewTitle" extra, then
 * shows it. Four table rows open Ratgeber_Unfallstelle with id "1" to "4" and the title
 * "Checkliste". The fifth row opens a choice list whose phone option leads to a confirmation
 * dialog that places a call. The back arrow calls onBackPressed, and the menu icon returns to
 * MenuActivity.
 */
package de.alnotec.android.audi_zentrum_trier.unfallratgeber;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.helper.Helper;

public class Ratgeber extends Activity implements ActivityInterface, View.OnClickListener{

	private String viewTitle;

	private ImageView backArrow;
	private ImageView menuButton;
	private TextView tv_ratgeber;  
	
	/**
	 * Order matters: the dialog handler treats index 0 as the phone option and the last index as
	 * cancel.
	 */
	private final String[] items_schaden_Melden = {"per Telefon", "Abbrechen"};
	/**
	 * -1 means no option has been picked yet; the phone choice sets it to 0.
	 */
	private int clickPosition = -1;
	    

	private TextView tv_viewTitle;
 
	private TableRow tr_unfallstelle;
	private TableRow tr_verletzte;
	private TableRow tr_polizei;
	private TableRow tr_unfalldaten;
	private TableRow tr_schaden;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// connectVariableToXmlFields runs before getIntentParameter, so the title it sets is still
		// null. setViewContent then applies the real title.
		connectVariableToXmlFields();
		getIntentParameter();
		setViewContent();
	}
	

	@Override
	public void onClick(View v) {
		// These are separate ifs, but each field is a different view, so a click matches at most
		// one branch.
		if (v == backArrow) {
			onBackPressed();
		}
		if (v == menuButton) {
			Intent intent = new Intent(Ratgeber.this, MenuActivity.class);
	        // With CLEAR_TOP, if MenuActivity is already in the task, the activities above it,
	        // this one included, are finished instead of a second menu being stacked.
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
		}
		
		// The id strings "1" to "4" must match the values that Ratgeber_Unfallstelle compares to
		// pick its checklist layout.
		if(v == tr_unfallstelle){
			Intent intent = new Intent(Ratgeber.this, Ratgeber_Unfallstelle.class);
			intent.putExtra("id", "1");
			intent.putExtra("ViewTitle", "Checkliste");
			startActivity(intent);
		}
		
		if(v == tr_verletzte){
			Intent intent = new Intent(Ratgeber.this, Ratgeber_Unfallstelle.class);
			intent.putExtra("id", "2");
			intent.putExtra("ViewTitle", "Checkliste");
			startActivity(intent);
		}
		
		if(v == tr_polizei){
			Intent intent = new Intent(Ratgeber.this, Ratgeber_Unfallstelle.class);
			intent.putExtra("id", "3");
			intent.putExtra("ViewTitle", "Checkliste");
			startActivity(intent);
		}
		
		
		if(v == tr_unfalldaten){
			Intent intent = new Intent(Ratgeber.this, Ratgeber_Unfallstelle.class);
			intent.putExtra("id", "4");
			intent.putExtra("ViewTitle", "Checkliste");
			startActivity(intent);
		}
		
		if(v == tr_schaden){
			AlertDialog.Builder builder = new AlertDialog.Builder(Ratgeber.this);
            builder.setTitle("Melden Sie Ihren Schaden dem Autohaus Beispielstadt.");
           
            builder.setItems(items_schaden_Melden, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    
                    // With two items, index 1 is "Abbrechen" and only dismisses. Index 0 opens the
                    // call confirmation.
                    if(item == items_schaden_Melden.length-1){
                    	dialog.dismiss();
                    }
                    
                    if(item == 0){
                        clickPosition = item;
                    	
                    	AlertDialog.Builder builder = new AlertDialog.Builder(Ratgeber.this);
                        
                        builder.setTitle("Anrufen");
                        builder.setMessage("Schaden melden. Telefon: +49000/1234 567");
                                             
                        builder.setPositiveButton("Anrufen", new DialogInterface.OnClickListener() {
    						@Override
    						public void onClick(DialogInterface dialog, int which) {
    							Uri number = null;
    							// The shown number is passed through Helper.parsePhoneNumber
    							// before the tel: URI is built. ACTION_CALL dials straight away
    							// without the dialer, which needs the CALL_PHONE permission.
    							number = Uri.parse("tel:" + Helper.parsePhoneNumber("+49000/1234 567")	);
    							Intent callIntent = new Intent(Intent.ACTION_CALL, number);
    							startActivity(callIntent);
    							
    						}
    					});

                        // The neutral button only closes the confirmation without calling.
                        builder.setNeutralButton("Abbrechen",new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();								
							}                        	
                        });
                        AlertDialog phoneCallDialog = builder.create();
                        phoneCallDialog.show();
                    }
                }
            });
            
			AlertDialog mAlertDialog = builder.create();
			mAlertDialog.show();
		}
	}
	

	@Override
	public void getIntentParameter() {
		// getStringExtra returns null when the extra is missing, and the title then stays blank.
		viewTitle = this.getIntent().getStringExtra("ViewTitle");
	}

	@Override
	public void connectVariableToXmlFields() {
		// The window feature request must come before setContentView, as in the other screens.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.ratgeber);
		
		if(customTitleSupported){
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}
 
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);
		
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);
		
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tv_viewTitle.setText(viewTitle);
		
		tr_unfallstelle = (TableRow) findViewById(R.id.tableRow1_ratgeber);
		tr_unfallstelle.setOnClickListener(this);
		
		tr_verletzte = (TableRow) findViewById(R.id.tableRow2_ratgeber);
		tr_verletzte.setOnClickListener(this);
		
		tr_polizei = (TableRow) findViewById(R.id.tableRow3_ratgeber);
		tr_polizei.setOnClickListener(this);
		
		tr_unfalldaten = (TableRow) findViewById(R.id.tableRow4_ratgeber);
		tr_unfalldaten.setOnClickListener(this);

		tr_schaden = (TableRow) findViewById(R.id.tableRow5_ratgeber);
		tr_schaden.setOnClickListener(this);
		
	}

	@Override
	public void setViewContent() {
		tv_viewTitle.setText(viewTitle);
	}
}
