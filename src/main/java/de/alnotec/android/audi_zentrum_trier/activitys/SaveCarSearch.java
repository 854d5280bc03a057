/*
 * Lets the user name and save the current car search. The search profile stored in the user
 * settings is shown as one key/value table row per filled criterion, and the name field is
 * prefilled with those values joined by ' - '. Rows and name are built in onCreate after the views
 * are bound, while getIntentParameter and setViewContent do nothing. Save stores the name and the
 * profile in the user settings from a background task behind a progress dialog, then shows a toast
 * and leaves the screen; cancel just leaves.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;

public class SaveCarSearch extends Activity implements ActivityInterface, View.OnClickListener{

	private EditText etCarSearchName;
	private Button btnSave;
	private Button btnCancel;
	private TableLayout tlSaveSearch;
	/**
	 * Generated search name, which starts empty and grows part by part in onCreate.
	 */
	private String etText="";
	
	/**
	 * Profile loaded in onCreate; onClick saves only when it is set.
	 */
	private SearchProfile searchProfile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		connectVariableToXmlFields(); 
		getIntentParameter();
		setViewContent();
		
		UserSettings us =UserSettingsManager.getUserSettingsItem(this);
		searchProfile=us.getSearchProfile();
		TableRow tmpRow;
		
		//Werte einfügen:
		if(searchProfile.getGuidListNames().size()>0){
			// Branch row: a single selected name is shown as it is, while several become a count;
			// for example, three names give '3 ausgewählt', which also starts the generated name.
			tmpRow=(TableRow)LayoutInflater.from(this).inflate(R.layout.row_save_car_search, null);
			((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Key)).setText("Niederlassung");
			if(searchProfile.getGuidListNames().size()==1){
				((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Value)).setText(searchProfile.getGuidListNames().get(0));
				etText=searchProfile.getGuidListNames().get(0);
			}
			else{
				((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Value)).setText(searchProfile.getGuidListNames().size()+" ausgewählt");
				etText=searchProfile.getGuidListNames().size()+" ausgewählt";
			}
			tlSaveSearch.addView(tmpRow);
		}
		// The manufacturer row needs both id and name. The name is appended, so with no branch
		// selected the generated name begins with ' - '.
		if(searchProfile.getManufacturerId()!=null && searchProfile.getManufacturerName()!=null){
			tmpRow=(TableRow)LayoutInflater.from(this).inflate(R.layout.row_save_car_search, null);
			((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Key)).setText("Hersteller");
			((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Value)).setText(searchProfile.getManufacturerName());
			etText=etText+" - "+searchProfile.getManufacturerName();
			tlSaveSearch.addView(tmpRow);
		}
		// The null test comes first so that the comparison with 221 never unboxes null.
		// Manufacturer 221 shows model group and variants; any other id, or a missing one, shows
		// the first model name instead.
		if(searchProfile.getManufacturerId()!=null && searchProfile.getManufacturerId()==221){
			if(searchProfile.getModelGroupName()!=null && searchProfile.getModelGroupId()!=null){
				tmpRow=(TableRow)LayoutInflater.from(this).inflate(R.layout.row_save_car_search, null);
				((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Key)).setText("Modelreihe");
				((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Value)).setText(searchProfile.getModelGroupName());
				etText=etText+" - "+searchProfile.getModelGroupName();
				tlSaveSearch.addView(tmpRow);
			}
			// Variants get a row but, unlike the other values, are not added to the generated
			// name; for example, two variants show '2 ausgewählt'.
			if(searchProfile.getVariantenNameList().size()>0){
				tmpRow=(TableRow)LayoutInflater.from(this).inflate(R.layout.row_save_car_search, null);
				((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Key)).setText("Variante");
				if(searchProfile.getVariantenNameList().size()==1){
					((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Value)).setText(searchProfile.getVariantenNameList().get(0));
				}
				else{
					((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Value)).setText(searchProfile.getVariantenNameList().size()+" ausgewählt");
				}
				tlSaveSearch.addView(tmpRow);
			}
		}
		else{
			// Only the first model is shown and appended, and the model name list is expected to
			// have an entry whenever the id list does.
			if(searchProfile.getModelIdList().size()>0){
				tmpRow=(TableRow)LayoutInflater.from(this).inflate(R.layout.row_save_car_search, null);
				((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Key)).setText("Modell");
				((TextView)tmpRow.findViewById(R.id.tvSaveCarSearch_Value)).setText(searchProfile.getModelNameList().get(0));
				etText=etText+" - "+searchProfile.getModelNameList().get(0);
				tlSaveSearch.addView(tmpRow);
			}
		}
		
		// The generated name is only a suggestion; the text in the field at save time is what gets
		// stored.
		etCarSearchName.setText(etText);
	}

	/**
	 * No extras are read; the profile comes from the user settings instead.
	 */
	@Override
	public void getIntentParameter() {
		
	}

	@Override
	public void connectVariableToXmlFields() {
		setContentView(R.layout.save_car_search);
		
		 etCarSearchName=(EditText)findViewById(R.id.et_carSearchName);
		 RelativeLayout rl = (RelativeLayout)findViewById(R.id.relativeLayoutContactForm);
		 rl.setVisibility(View.VISIBLE); 
		 // The shared bottom bar is reused: the form reset button becomes cancel and the send
		 // button becomes save, while the e-mail, settings and telephone buttons are hidden.
		 btnCancel = (Button)findViewById(R.id.bottomBar_Button_Form_reset);
		 btnCancel.setVisibility(View.VISIBLE);
		 btnCancel.setTextColor(Color.BLACK);
		 btnCancel.setOnClickListener(this);
		 btnCancel.setText("Abbrechen");
		 
		 btnSave = (Button)findViewById(R.id.bottomBar_Button_Form_send);
		 btnSave.setVisibility(View.VISIBLE);
		 btnSave.setOnClickListener(this);
		 btnSave.setText("Suche speichern");  
		 Button email = (Button)findViewById(R.id.bottomBarButtonTeamMember_Email);
		 email.setVisibility(View.GONE);
		 Button settings = (Button)findViewById(R.id.bottomBarButton_Settings_Cms);
		 settings.setVisibility(View.GONE);
		 Button telefon = (Button)findViewById(R.id.bottomBarButtonTeamMember_Telefon);
		 telefon.setVisibility(View.GONE);
		 
		tlSaveSearch=(TableLayout) findViewById(R.id.tableLayoutSuche_speichern); 
		
	}

	/**
	 * Left empty because the table rows depend on the profile, which onCreate loads after this
	 * method has run.
	 */
	@Override
	public void setViewContent() {

	}

	@Override
	public void onClick(View v) {
		if(v==btnCancel){
			onBackPressed();
		}
		// Save does nothing until searchProfile has been loaded.
		if(v==btnSave && searchProfile!=null){
			new SaveSearchprofile().execute(searchProfile);
		}
		
	}
	//Speichert das Suchprofil im Hintergrund und zeigt währenddessen einen ProgressDialog an.
	private class SaveSearchprofile extends AsyncTask<SearchProfile, Void, Void> {
		/**
		 * Shown in onPreExecute and dismissed in onPostExecute, both of which run on the main
		 * thread.
		 */
		ProgressDialog progressDialog;
		
		@Override
		    protected void onPreExecute() {
		        super.onPreExecute();

		        // Ladedialog wird dargestellt.
		        progressDialog = ProgressDialog.show(SaveCarSearch.this, "", "Suche wird gespeichert...", true);
		    }
		
		@Override
		protected Void doInBackground(SearchProfile... searchProfile) {
			UserSettings us =UserSettingsManager.getUserSettingsItem(SaveCarSearch.this);
			// The name and the profile are added to the same settings object, name first, and that
			// object is then written back with setUserSettingsItem.
			us.addNameToList(etCarSearchName.getText().toString());
			us.addSearchProfileToList(searchProfile[0]);
			UserSettingsManager.setUserSettingsItem(us, SaveCarSearch.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// After saving, the dialog is closed, a confirmation toast is shown and onBackPressed
			// returns to the previous screen.
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "Die Suche wurde erfolgreich gespeichert.", Toast.LENGTH_SHORT).show();
			onBackPressed();
		}
	}
}
