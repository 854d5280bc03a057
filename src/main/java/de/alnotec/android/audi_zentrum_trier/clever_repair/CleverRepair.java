/*
 * Collects a repair request (contact and vehicle details, up to five damage photos and three
 * consent checkboxes) and sends it as an HTML mail through a web service. The user selects one of
 * five photo slots; `index` records that choice, and the camera or gallery result handlers store
 * the decoded bitmap in that slot of `list_smartRepairPictures` and show it as a thumbnail. On
 * send, `checkTextFields` sets `result`; if it is true, `createHtmlMessage` and
 * `createBitmapsToString` fill a request that the `SendMail` task posts off the UI thread. The
 * contact fields are saved to activity-private preferences and are used to prefill the form on the
 * next start.
 */
package de.alnotec.android.audi_zentrum_trier.clever_repair;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.webservice.iPhoneWebservice;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsSendCustomMailRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsSendCustomMailResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Acts as the click listener for every interactive view. The single `onClick` tells views apart by
 * reference comparison, so any new button must be both registered with `setOnClickListener(this)`
 * and matched in `onClick`.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class CleverRepair extends Activity implements ActivityInterface, View.OnClickListener{		
	//--Views-------------------------------------------------------------------------
	private TextView tv_viewTitle;												// Headline
	private ImageView backArrow, kv_cleverRepair;										// Backarrow
	private View menuButton;												// Menu button
	private ImageButton  ib_foto0, ib_foto1, ib_foto2, ib_foto3, ib_foto4,
	  ib_foto_hinzufuegen;											// Fotos
	private EditText et_vorname, et_nachname, et_email, et_telefon, et_hersteller, et_modellbezeichnung,
	  et_fahrgetsellnummer, et_schadensbeschreibung;				// EditTexts
	/**
	 * Checkbox images for the three consent rows. Their drawable is the only visual sign of the
	 * matching boolean flag below, so each place that changes a flag also swaps the image.
	 */
	private ImageView iv_datenschutzPersDaten, iv_datenschutzTelefonSms, iv_datenschutzEmail;	
	/**
	 * Clickable rows for the three consents. Only the first row gets a listener at start; the
	 * other two are enabled or disabled by clicks on the first row.
	 */
	private TableRow tr_datenschutz_persDaten, tr_datenschutzTelefonSms, tr_datenschutzEmail;
	private RelativeLayout rlBottomBar;
	private Button btnReset, btnSearch;					// Reset, Search
	private ProgressDialog progressDialog;		
	//--Variables---------------------------------------------------------------------
	private final String [] items_camera1 = {"Foto aufnehmen", "Foto auswählen","Abbrechen"};
	/**
	 * `onClick` reads dialog choices by position: 0 takes a photo and 1 picks one. In this
	 * four-item list, position 2 deletes and 3 cancels, while in the three-item list position 2
	 * cancels.
	 */
	private final String [] items_camera2 = {"Foto aufnehmen", "Foto auswählen", "Foto löschen", "Abbrechen"};
	private Typeface cFont;								// Custom Audi Font
	/**
	 * Currently selected photo slot, 0 to 4. It starts at 0 and is changed only by the slot
	 * buttons. The result handlers use it to know which slot to fill, so it must not change while
	 * the camera or gallery is open.
	 */
	private int index;
	int i;
	/**
	 * Five photo slots, where null means empty. Dialog choice, thumbnail drawables and attachment
	 * encoding all test these entries for null.
	 */
	private final Bitmap[] list_smartRepairPictures = new Bitmap[5];
	private String vorname, nachname, email, telefon, hersteller, modellbezeichnung, fahrgestellnummer, beschreibung;
	/**
	 * Reused buffer for the Base64 attachments. `createBitmapsToString` clears it on every call
	 * and returns this same list.
	 */
	private final ArrayList<String> listcodedPictures = new ArrayList<String>();
	/**
	 * Request codes that `onActivityResult` uses to tell a camera result from a gallery result.
	 */
	private static final int CAMERA_PIC_REQUEST = 1337; 
	private static final int SELECT_PHOTO = 100;
	/**
	 * File the camera writes into. It is kept across recreation so the EXIF orientation can still
	 * be read after the camera returns.
	 */
	File photo;									// temporary photo file
	/**
	 * Uri of `photo`, passed to the camera as `EXTRA_OUTPUT` and later used to load the captured
	 * bitmap.
	 */
	private Uri mImageUri = null;			// initialisiere eine Image-pfad-uri 
	private String viewTitle;				// get intent parameter
	/**
	 * Outcome of the last `checkTextFields` call. `onClick` reads it right after that call
	 * returns.
	 */
	private boolean result;
	/**
	 * Activity-private preferences holding the last sent contact and vehicle data.
	 */
	private SharedPreferences settings_kontaktDaten;			// save/load shared preferences
	/**
	 * Consent flags copied into the mail as checked or unchecked boxes. The second and third flags
	 * can only become true while the first is true, because their rows receive listeners only
	 * then.
	 */
	private boolean ivDatenschutzPersDaten, ivDatenschutzTelSms, ivDatenschutzEmail;  
	/**
	 * The HTML body, rebuilt from scratch on every `createHtmlMessage` call.
	 */
	private String message, messageDatenschutz;
		@Override
		protected void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			// Restores the camera target saved in `onSaveInstanceState`. Without it, a recreated
			// activity would reach `onActivityResult` with a null Uri and a null file.
			if (savedInstanceState != null) {
				mImageUri = savedInstanceState.getParcelable("mImageUri");
				photo = (File) savedInstanceState.getSerializable("photo");
			}
			// The font is loaded before the views are bound, because `connectVariableToXmlFields`
			// applies `cFont` to titles and buttons.
			cFont = Typeface
					.createFromAsset(getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");
			// Order matters here. Views are bound first, then the intent title is read, then
			// `setViewContent` writes it. Binding alone sets the title from a `viewTitle` that is
			// still null at that point.
			connectVariableToXmlFields();										//Aufruf connectVariable...
			getIntentParameter();
			setViewContent();
		}
/************************************************ON CLICK FUNCTIONS ********************************************/
		@Override
		public void onClick(View v) 
		{
			// Each check below is a separate `if` rather than `else if`. A view matches at most
			// one branch, so every branch is tested but only one acts.
			if(v == backArrow) {
				onBackPressed();
			}
			if(v == menuButton) {
				Intent intent = new Intent(this, MenuActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			// An empty selected slot offers capture, pick or cancel. The branch for a filled slot
			// below adds a delete option; since showing a dialog changes no slot, exactly one of
			// the two branches fires.
			if (v == ib_foto_hinzufuegen && list_smartRepairPictures[index] == null){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setItems(items_camera1, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    //Mit der Kamera fotografieren
		        if(item == 0){
		        	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		        	// A new temporary file is created for each capture. If that fails, the stack
		        	// trace is printed and no camera is started.
		        	photo = null;
		        	try{
		        		photo = createTemporaryFile("picture", ".jpg");
		        		// Only the unique path is kept: the file is deleted at once, and the
		        		// camera app writes the picture to that path via `EXTRA_OUTPUT`.
		        		photo.delete();
		        	} catch (Exception e){
		        		e.printStackTrace();
		        		return;
		        	}
		        	mImageUri = Uri.fromFile(photo);
		        	intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
		            startActivityForResult(intent, CAMERA_PIC_REQUEST);
		        }//Ein Bild aus der Gallery auswählen
		        // The gallery result comes back with `SELECT_PHOTO` and is handled by
		        // `choosePicture`.
		        if(item == 1){
		        	Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		            startActivityForResult(intent, SELECT_PHOTO);
		        }
		        if(item == 2){dialog.dismiss();}
		        }
		    });
		    AlertDialog alertDialog = builder.create();
		    alertDialog.show();
			}
			if (v == ib_foto_hinzufuegen && list_smartRepairPictures[index] != null){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(items_camera2, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    //Mit der Kamera fotografieren
		        if(item == 0){
		    	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    	photo = null;
		        	try{
		        		// The same capture flow as for an empty slot, with a different file-name
		        		// prefix.
		        		photo = createTemporaryFile("picture_cleverRepair", ".jpg");
		        		photo.delete();
		        	} catch (Exception e){
		        		e.printStackTrace();
		        		return;
		        	}
		        mImageUri = Uri.fromFile(photo);
		        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
		        startActivityForResult(intent, CAMERA_PIC_REQUEST);
		        }//Ein Bild aus der Gallery auswählen
		        if(item == 1){
		        	Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		            startActivityForResult(intent, SELECT_PHOTO);
		        }
		        // Deleting empties only the current slot. It resets the big preview to the add
		        // image and marks the slot's thumbnail as the selected empty slot.
		        if(item == 2){
		        	ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
		        	if(index == 0){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen_over); list_smartRepairPictures[0] = null;}
		        	if(index == 1){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen_over); list_smartRepairPictures[1] = null;}
		        	if(index == 2){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen_over); list_smartRepairPictures[2] = null;}
		        	if(index == 3){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen_over); list_smartRepairPictures[3] = null;}
		        	if(index == 4){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen_over); list_smartRepairPictures[4] = null;}
		        	}
		        if(item == 3){dialog.dismiss();}
		        }
		    });
		    AlertDialog alertDialog = builder.create();
		    alertDialog.show();
			}
			// Selecting a slot sets `index`. An empty slot shows the add image in the big preview
			// and the highlighted drawable on itself; a filled slot shows its bitmap. In both
			// cases, other empty slots revert to the plain add drawable, while filled slots keep
			// their thumbnails.
			if ( v== ib_foto0){
				index = 0;
				if(list_smartRepairPictures[index] == null){
					if(list_smartRepairPictures[1] == null){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[2] == null){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[3] == null){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[4] == null){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);}
					ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
					ib_foto0.setImageResource(R.drawable.foto_hinzufuegen_over);
				} else {
					ib_foto_hinzufuegen.setImageBitmap(list_smartRepairPictures[index]);
					if(list_smartRepairPictures[1] == null){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[2] == null){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[3] == null){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[4] == null){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);}
				}
				} 
			if ( v== ib_foto1){
				index = 1;
				if(list_smartRepairPictures[index] == null){
					if(list_smartRepairPictures[0] == null){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[2] == null){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[3] == null){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[4] == null){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);}
					ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
					ib_foto1.setImageResource(R.drawable.foto_hinzufuegen_over);
				} else {
					ib_foto_hinzufuegen.setImageBitmap(list_smartRepairPictures[index]);
					if(list_smartRepairPictures[0] == null){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[2] == null){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[3] == null){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[4] == null){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);}
				}
				}
			if ( v== ib_foto2){
				index = 2;
				if(list_smartRepairPictures[index] == null){
					ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
					ib_foto2.setImageResource(R.drawable.foto_hinzufuegen_over);
					if(list_smartRepairPictures[0] == null){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[1] == null){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[3] == null){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[4] == null){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);}
				} else {
					ib_foto_hinzufuegen.setImageBitmap(list_smartRepairPictures[index]);
					if(list_smartRepairPictures[0] == null){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[1] == null){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[3] == null){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[4] == null){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);}
				}
				}
			if ( v== ib_foto3){
				index = 3;
				if(list_smartRepairPictures[index] == null){
					ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
					ib_foto3.setImageResource(R.drawable.foto_hinzufuegen_over);
					if(list_smartRepairPictures[0] == null){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[1] == null){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[2] == null){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[4] == null){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);}
				} else {
					ib_foto_hinzufuegen.setImageBitmap(list_smartRepairPictures[index]);
					if(list_smartRepairPictures[0] == null){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[1] == null){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[2] == null){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[4] == null){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);}
				}
				}
			if ( v== ib_foto4){
				index = 4;
				if(list_smartRepairPictures[index] == null){
					ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
					ib_foto4.setImageResource(R.drawable.foto_hinzufuegen_over);
					if(list_smartRepairPictures[0] == null){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[1] == null){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[2] == null){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[3] == null){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);}
				} else {
					ib_foto_hinzufuegen.setImageBitmap(list_smartRepairPictures[index]);
					if(list_smartRepairPictures[0] == null){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[1] == null){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[2] == null){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);}
					if(list_smartRepairPictures[3] == null){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);}
				}
				}
			if (v == btnSearch) {		
				// `checkTextFields` runs synchronously and stores its verdict in `result`. If a
				// field is empty, its dialog is shown and nothing is sent.
				checkTextFields();
				if(result){
					// The field values are copied into members so the same strings can be written
					// to preferences after the request is queued.
					vorname = et_vorname.getText().toString();
					nachname = et_nachname.getText().toString();
					email = et_email.getText().toString();
					telefon = et_telefon.getText().toString();
					hersteller = et_hersteller.getText().toString();
					modellbezeichnung = et_modellbezeichnung.getText().toString();
					fahrgestellnummer = et_fahrgetsellnummer.getText().toString();
					beschreibung = et_schadensbeschreibung.getText().toString();

					// The request carries the customer GUID from the user settings, a fixed
					// subject, the HTML body, the encoded photos and the fixed mail type
					// `AZTrierCleverRepair`.
					WsSendCustomMailRequest request = new WsSendCustomMailRequest();
					request.setStringWebserviceUrl("http://webservice.app-vendor.example/1.11/iPhoneService.asmx/SendCustomMail");
					request.setStringGuid(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getGuid());
					request.setStringSubject("Android App Anfrage: Clever Repair");
					request.setStringMessage(createHtmlMessage());
					// Photos are encoded on the UI thread before the task starts. Each filled slot
					// adds one JPEG Base64 string.
					request.setListEmailAttaqchment(createBitmapsToString());
					request.setStringEmailTo("");
					request.setStringEmailType("AZTrierCleverRepair");
					
					// The web call runs in `SendMail`, so `onClick` returns at once. The outcome
					// is reported later in `onPostExecute`.
					new SendMail().execute(request);
					


					// The contact and vehicle fields are saved right after the task is queued,
					// whether or not the send later succeeds. The damage description is not saved.
					SharedPreferences.Editor editor = settings_kontaktDaten.edit();
					editor.putString("vorname", vorname);
					editor.putString("nachname", nachname);
					editor.putString("email", email);
					editor.putString("telefon", telefon);
					editor.putString("hersteller", hersteller);
					editor.putString("modellbezeichnung", modellbezeichnung);
					editor.putString("fahrgestellNr", fahrgestellnummer);
					editor.commit();
				}
			}
			// Reset empties every slot, selects slot 0's look, clears all eight text fields with
			// their hints, and clears the three consent flags. The second and third checkboxes get
			// the same "over" look used when the first consent is unchecked.
			if (v == btnReset) {
				for(int i = 0; i < list_smartRepairPictures.length; i++){
				list_smartRepairPictures[i] = null;}
				ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big); ib_foto0.setImageResource(R.drawable.foto_hinzufuegen_over);
				ib_foto1.setImageResource(R.drawable.foto_hinzufuegen); ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);
				ib_foto3.setImageResource(R.drawable.foto_hinzufuegen); ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);
				et_vorname.setText(""); et_vorname.setHint("Vorname *");
				et_nachname.setText(""); et_nachname.setHint("Nachname *");
				et_email.setText(""); et_email.setHint("E-Mail *");
				et_telefon.setText(""); et_telefon.setHint("Telefon *");
				et_hersteller.setText(""); et_hersteller.setHint("Hersteller *");
				et_modellbezeichnung.setText(""); et_modellbezeichnung.setHint("Modellbezeichnung *");
				et_fahrgetsellnummer.setText(""); et_fahrgetsellnummer.setHint("letzte 7 Ziffern der Fahrgestellnr *");
				et_schadensbeschreibung.setText(""); et_schadensbeschreibung.setHint("Schadensbeschreibung");
				ivDatenschutzPersDaten = false; ivDatenschutzTelSms = false; ivDatenschutzEmail = false;
				iv_datenschutzPersDaten.setImageResource(R.drawable.checkbox); 
				iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox_over); 
				iv_datenschutzEmail.setImageResource(R.drawable.checkbox_over); 
			}
			// Tapping the first consent row removes focus from the text fields and resets the
			// other two consents to unchecked. It also registers their rows so they can be
			// toggled, then flips its own flag.
			if (v == tr_datenschutz_persDaten) {
				et_vorname.clearFocus(); et_nachname.clearFocus(); et_email.clearFocus(); et_telefon.clearFocus();
				et_hersteller.clearFocus(); et_modellbezeichnung.clearFocus(); et_fahrgetsellnummer.clearFocus(); et_schadensbeschreibung.clearFocus();
				iv_datenschutzEmail.setImageResource(R.drawable.checkbox); iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox);
				
				// These rows are registered on every tap and unregistered again in the else
				// branch. As a result, they respond only while the first consent is checked.
				tr_datenschutzTelefonSms.setOnClickListener(this); tr_datenschutzEmail.setOnClickListener(this);
				ivDatenschutzEmail = false; ivDatenschutzTelSms = false;
				if(ivDatenschutzPersDaten == false){ 
					iv_datenschutzPersDaten.setImageResource(R.drawable.checkbox_check); 
					ivDatenschutzPersDaten = true;
				}else{ 
					iv_datenschutzPersDaten.setImageResource(R.drawable.checkbox);
					ivDatenschutzPersDaten = false;
					iv_datenschutzEmail.setImageResource(R.drawable.checkbox_over);
					iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox_over);
					tr_datenschutzTelefonSms.setOnClickListener(null);
					tr_datenschutzEmail.setOnClickListener(null);
					ivDatenschutzEmail = false;
					ivDatenschutzTelSms = false;
				}
			}
			 // Toggles only its own flag and image. It is reachable only while its row has a
			 // listener.
			 if (v == tr_datenschutzTelefonSms){
			  if(ivDatenschutzTelSms == false){ 
			   iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox_check); 
			   ivDatenschutzTelSms = true;
			  }
			  else{ 
			   iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox);
			   ivDatenschutzTelSms = false;
			  }
			 }
			 // Same toggle as the row above, for the e-mail consent.
			 if (v == tr_datenschutzEmail){
			  if(ivDatenschutzEmail == false){ 
			   iv_datenschutzEmail.setImageResource(R.drawable.checkbox_check); 
			   ivDatenschutzEmail = true;
			  }
			  else{ 
			   iv_datenschutzEmail.setImageResource(R.drawable.checkbox);
			   ivDatenschutzEmail = false;
			  }
			 }
		}
		public void sendMail() {}
		@Override
		protected void onSaveInstanceState(Bundle outState)
		{
			super.onSaveInstanceState(outState);
			// Saves the camera target so `onCreate` can restore it if the activity is recreated
			// while the camera app is in front.
			outState.putParcelable("mImageUri", mImageUri);
			outState.putSerializable("photo", photo);
		}
		@Override 
		protected void onActivityResult(int requestCode, int resultCode, Intent data) 
		{ 
			// Any result other than `RESULT_CANCELED` is treated as success. The picture is read
			// from `mImageUri`, because the camera was told to write there and returns no bitmap
			// in `data`.
			if (requestCode == CAMERA_PIC_REQUEST && resultCode != RESULT_CANCELED){
				getContentResolver().notifyChange(mImageUri, null);
				ContentResolver cr = getContentResolver();
				Bitmap thumbnail = null;
				try{
					// If loading fails, the stack trace is printed and `thumbnail` stays null.
					thumbnail = MediaStore.Images.Media.getBitmap(cr, mImageUri); 
				    } catch (FileNotFoundException e) { e.printStackTrace();
				    } catch (IOException e) { e.printStackTrace();
				    }
				// Samsung: Bild anhand der EXIF-Ausrichtung drehen
				if (Build.MANUFACTURER.equals("samsung")){
					// On one manufacturer's devices, the EXIF orientation of the written file
					// decides the rotation: 6 turns the image 90 degrees, 3 turns it 180, and 1
					// copies it unrotated. Any other value, including the default -1 when the tag
					// is missing, leaves the bitmap as loaded.
					try {
						ExifInterface exifReader = new ExifInterface(photo.getAbsolutePath());
						if(exifReader.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, -1) == 6){
						    Matrix matrix = new Matrix();
						    matrix.postRotate(90);
						    // Auf 90 Grad drehen
						    thumbnail = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
						    }
						if(exifReader.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, -1) == 3){
						    Matrix matrix = new Matrix();
						    matrix.postRotate(180);
						    // Auf 180 Grad drehen
						    thumbnail = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
						    }
						if(exifReader.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, -1) == 1){
						    Matrix matrix = new Matrix();
						    matrix.postRotate(0);
						    // Keine Drehung
						    thumbnail = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
						    }					
					} catch (IOException e) {e.printStackTrace();}
				    }
				//BildGrößenAnpassung
				if((MenuActivity.displayWidth() == 240) || (MenuActivity.displayWidth() == 320)){ thumbnail = Bitmap.createScaledBitmap(thumbnail, 240, 300, true);
				   } else if(thumbnail.getWidth() > thumbnail.getHeight()){ 						   			 
										  // Sizing runs on the final, rotated bitmap. Small
										  // displays (width 240 or 320) always get 240×300, and
										  // landscape images always get 410×320. Both are fixed
										  // sizes that ignore the aspect ratio.
										  thumbnail = Bitmap.createScaledBitmap(thumbnail, 410, 320, true);
				   } else {
										// Portrait and square images are scaled to a height of 400
										// and keep their aspect ratio. For example, 3000×4000
										// gives factor 400/4000 = 0.1 and a result of about
										// 300×400.
										float imageHeight = thumbnail.getHeight();
										float imageWidth = thumbnail.getWidth();
										float newHeight = 400f;
										float factor = newHeight/imageHeight;
										thumbnail = Bitmap.createScaledBitmap(thumbnail, (int) (imageWidth*factor), (int) newHeight, false);
							   		  }
				//Methode Bilder ersetzen
				makePicture(thumbnail, index);
			}
			// The gallery result carries the chosen image Uri in `data`.
			if(requestCode == SELECT_PHOTO && resultCode != RESULT_CANCELED){
		    choosePicture(data);
		    }
		}			
	/**
	 * Decodes the picked image, stores it in the slot named by `index`, and shows it in both the
	 * big preview and that slot's thumbnail. Only `FileNotFoundException` is caught.
	 */
	public void choosePicture(Intent data){
	    Uri selectedImage = data.getData();
	    InputStream imageStream;
		try {
			imageStream = getContentResolver().openInputStream(selectedImage);
			Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
			// Samsung: Bild drehen
			if (Build.MANUFACTURER.equals("samsung")){
			    // On the same manufacturer as in `onActivityResult`, picked images are always
			    // turned 90 degrees; no EXIF tag is read here.
			    Matrix matrix = new Matrix();
			    matrix.postRotate(90);
			    // Auf 90 Grad drehen
			    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			    }
			//Bildgröße anpassen
			if((MenuActivity.displayWidth() == 240) || (MenuActivity.displayWidth() == 320)){ bitmap = Bitmap.createScaledBitmap(bitmap, 240, 300, true);
			} else { bitmap = Bitmap.createScaledBitmap(bitmap, 320, 380, true);
									}
			//Thumbnails ersetzen
				list_smartRepairPictures[index] = bitmap;
				// The full-size bitmap is stored before `bitmap` is reassigned to the smaller
				// thumbnail below, so the slot keeps the larger version for sending.
				ib_foto_hinzufuegen.setImageBitmap(bitmap); 
				if(index == 0){
					// Thumbnails are fixed at 55×55 on small displays and 80×85 otherwise.
					if((MenuActivity.displayWidth() == 240) || (MenuActivity.displayWidth() == 320)){ bitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, true);
					} else {bitmap = Bitmap.createScaledBitmap(bitmap, 80, 85, true);
									   }
					ib_foto0.setImageBitmap(bitmap); 
					}
				if(index == 1){
					if((MenuActivity.displayWidth() == 240) || (MenuActivity.displayWidth() == 320)){ bitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, true);
					} else {bitmap = Bitmap.createScaledBitmap(bitmap, 80, 85, true);
									   }
					ib_foto1.setImageBitmap(bitmap); 
					}
				if(index == 2){
					if((MenuActivity.displayWidth() == 240) || (MenuActivity.displayWidth() == 320)){ bitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, true);
					} else {bitmap = Bitmap.createScaledBitmap(bitmap, 80, 85, true);
									   }
					ib_foto2.setImageBitmap(bitmap); 
					}
				if(index == 3){
					if((MenuActivity.displayWidth() == 240) || (MenuActivity.displayWidth() == 320)){ bitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, true);
					} else {bitmap = Bitmap.createScaledBitmap(bitmap, 80, 85, true);
									   }
					ib_foto3.setImageBitmap(bitmap); 
					}
				if(index == 4){
					if((MenuActivity.displayWidth() == 240) || (MenuActivity.displayWidth() == 320)){ bitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, true);
					} else {bitmap = Bitmap.createScaledBitmap(bitmap, 80, 85, true);
									   }
					ib_foto4.setImageBitmap(bitmap); 
					}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}			
// Methode Bilder ersetzen 
	public void makePicture(Bitmap bitmap, int counter){
	// The branch is chosen by `index`, while the slot written is `counter`; the only caller passes
	// `index` for both. Each branch shows the full bitmap in the big preview, stores it, and then
	// puts a scaled copy on the matching thumbnail.
	if(index == 0){
		 ib_foto_hinzufuegen.setImageBitmap(bitmap); list_smartRepairPictures[counter] = bitmap; 
		 if((MenuActivity.displayWidth() == 240) || (MenuActivity.displayWidth() == 320)){ bitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, true);
		  } else {float factorH = 80.0f / bitmap.getWidth();
		   	// Both factors are computed from the width, so the thumbnail ends up about 80 pixels
		   	// wide with its ratio kept. For example, a 300×400 bitmap gives factor 80/300 ≈ 0.267
		   	// and about 80×106.
		   	float factorW = 80.0f / bitmap.getWidth();
		   	float factorToUse = (factorH > factorW) ? factorW : factorH;
		   	bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * factorToUse), 
		                    (int) (bitmap.getHeight() * factorToUse), false);}
		  ib_foto0.setImageBitmap(bitmap);
		 }
	 if(index == 1){
		 ib_foto_hinzufuegen.setImageBitmap(bitmap); list_smartRepairPictures[counter] = bitmap; 
		 if((MenuActivity.displayWidth() == 240) || (MenuActivity.displayWidth() == 320)){ bitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, true);
		  } else {float factorH = 80.0f / bitmap.getWidth();
		   	float factorW = 80.0f / bitmap.getWidth();
		   	float factorToUse = (factorH > factorW) ? factorW : factorH;
		   	bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * factorToUse), 
		                    (int) (bitmap.getHeight() * factorToUse), false);}
		  ib_foto1.setImageBitmap(bitmap);
		 }
	 if(index == 2){
		 ib_foto_hinzufuegen.setImageBitmap(bitmap); list_smartRepairPictures[counter] = bitmap; 
		 if((MenuActivity.displayWidth() == 240) || (MenuActivity.displayWidth() == 320)){ bitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, true);
		  } else {bitmap = Bitmap.createScaledBitmap(bitmap, 80, 85, true);
		   	// In this branch, the bitmap is first forced to 80×85. The factor then becomes 80/80 =
		   	// 1, so the thumbnail stays 80×85.
		   	float factorH = 80.0f / bitmap.getWidth();
		   	float factorW = 80.0f / bitmap.getWidth();
		   	float factorToUse = (factorH > factorW) ? factorW : factorH;
		   	bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * factorToUse), 
		                    (int) (bitmap.getHeight() * factorToUse), false);}
		  ib_foto2.setImageBitmap(bitmap);
		  // After slot 2 is filled, slot 3's button is given the highlighted empty drawable.
		  ib_foto3.setImageResource(R.drawable.foto_hinzufuegen_over);
		 }
	 if(index == 3){
		 ib_foto_hinzufuegen.setImageBitmap(bitmap); list_smartRepairPictures[counter] = bitmap; 
		 if((MenuActivity.displayWidth() == 240) || (MenuActivity.displayWidth() == 320)){ bitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, true);
		  } else {float factorH = 80.0f / bitmap.getWidth();
		   	float factorW = 80.0f / bitmap.getWidth();
		   	float factorToUse = (factorH > factorW) ? factorW : factorH;
		   	bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * factorToUse), 
		                    (int) (bitmap.getHeight() * factorToUse), false);}
		  ib_foto3.setImageBitmap(bitmap);
		 }
	 if(index == 4){
		 ib_foto_hinzufuegen.setImageBitmap(bitmap); list_smartRepairPictures[counter] = bitmap; 
		 if((MenuActivity.displayWidth() == 240) || (MenuActivity.displayWidth() == 320)){ bitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, true);
		  } else {float factorH = 80.0f / bitmap.getWidth();
		   	float factorW = 80.0f / bitmap.getWidth();
		   	float factorToUse = (factorH > factorW) ? factorW : factorH;
		   	bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * factorToUse), 
		                    (int) (bitmap.getHeight() * factorToUse), false);}
		  ib_foto4.setImageBitmap(bitmap);
		 }
	}
@Override
protected void onResume() {      								
	super.onResume();   	

} 
/**
 * Requires all eight fields to be non-empty, including the damage description. It sets `result`
 * before returning, because the dialog listener only runs later, when the user taps OK.
 */
public void checkTextFields(){
	if(et_vorname.getText().toString().length() == 0 || et_nachname.getText().toString().length() == 0 ||et_email.getText().toString().length() == 0 ||
			et_telefon.getText().toString().length() == 0 || et_hersteller.getText().toString().length() == 0 || et_modellbezeichnung.getText().toString().length() == 0||
			et_fahrgetsellnummer.getText().toString().length() == 0 || et_schadensbeschreibung.getText().toString().length() == 0){
		result = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Pflichtfelder");
		builder.setMessage("Es müssen alle Plichtfelder ausgefüllt sein.");
		builder.setNeutralButton("OK", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				result = false;
				dialog.dismiss();
				}
        });
			AlertDialog alert = builder.create();
			alert.show();
	} else {result = true;}
}	
/**
 * Encodes each filled slot, in slot order, as a JPEG at quality 100 and then as Base64 with
 * default flags. These flags insert line breaks. Empty slots are skipped, so the list holds
 * between 0 and 5 entries.
 */
public ArrayList<String> createBitmapsToString() {
	listcodedPictures.clear();
	for (int i = 0; i < list_smartRepairPictures.length; i++) {
		Bitmap bitmap = null;
		if(list_smartRepairPictures[i] != null){
			bitmap = list_smartRepairPictures[i];
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			String picture = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
			listcodedPictures.add(picture);
		}
	}
	return listcodedPictures;
}
/**
 * Creates a uniquely named file in a `.temp` folder under the external storage root. The folder is
 * created on first use. `File.createTempFile` inserts a generated part between `part` and `ext`.
 */
private static File createTemporaryFile(String part, String ext) throws Exception {
    File tempDir= Environment.getExternalStorageDirectory();
    tempDir=new File(tempDir.getAbsolutePath()+"/.temp/");
    if(!tempDir.exists()){
        tempDir.mkdir();
    }
    return File.createTempFile(part, ext, tempDir);
}
@Override
public void onBackPressed() 
{
	super.onBackPressed();
} 
/********************************************* HELPER METHODS ************************************************/
	@Override
	public void getIntentParameter() 
	{
		// Reads the screen title passed by the starting activity. It is null if the extra is
		// absent.
		viewTitle = getIntent().getStringExtra("ViewTitle");
	}
	@Override
	public void connectVariableToXmlFields() 
	{
		// `requestWindowFeature` must run before `setContentView`, so this order must be kept. The
		// custom title layout is applied only if the feature was granted.
		Boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.clever_repair);
		if ( customTitleSupported ) 
        {
			getWindow().setFeatureInt( Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title );
        }
		// `getPreferences` gives a preferences file private to this activity, so the saved contact
		// data is not shared with other screens.
		settings_kontaktDaten = getPreferences(MODE_PRIVATE);
		// Slot 0 is the initial selection; its thumbnail is highlighted a few lines below to
		// match.
		index = 0;
		ib_foto_hinzufuegen = (ImageButton) findViewById(R.id.imageButton_foto_hinzufuegen_big); 
			ib_foto_hinzufuegen.setOnClickListener(this);
		ib_foto0 = (ImageButton) findViewById(R.id.imageButton2); 
			ib_foto0.setOnClickListener(this);
		ib_foto1 = (ImageButton) findViewById(R.id.imageButton3); 
			ib_foto1.setOnClickListener(this);
		ib_foto2 = (ImageButton) findViewById(R.id.imageButton4); 
			ib_foto2.setOnClickListener(this);
		ib_foto3 = (ImageButton) findViewById(R.id.imageButton5); 
			ib_foto3.setOnClickListener(this);
		ib_foto4 = (ImageButton) findViewById(R.id.imageButton6); 
			ib_foto4.setOnClickListener(this);
			ib_foto0.setImageResource(R.drawable.foto_hinzufuegen_over);	
		et_vorname = (EditText) findViewById(R.id.editText_vorname);
		// Each field is prefilled from the keys written on a successful validation in `onClick`.
		// An empty or missing value leaves the layout's hint visible.
		if(settings_kontaktDaten.getString("vorname", "").length() > 0){
			et_vorname.setText(settings_kontaktDaten.getString("vorname", ""));
			}
		et_nachname = (EditText) findViewById(R.id.editText_nachname);
		if(settings_kontaktDaten.getString("nachname", "").length() > 0){
			et_nachname.setText(settings_kontaktDaten.getString("nachname", ""));
			}
		et_email = (EditText) findViewById(R.id.editText_email);
		if(settings_kontaktDaten.getString("email", "").length() > 0){
			et_email.setText(settings_kontaktDaten.getString("email", ""));
			}
		et_telefon = (EditText) findViewById(R.id.editText_telefon);
		if(settings_kontaktDaten.getString("telefon", "").length() > 0){
			et_telefon.setText(settings_kontaktDaten.getString("telefon", ""));
			}
		et_hersteller = (EditText) findViewById(R.id.editText_hersteller);
		if(settings_kontaktDaten.getString("hersteller", "").length() > 0){
			et_hersteller.setText(settings_kontaktDaten.getString("hersteller", ""));
			}
		et_modellbezeichnung = (EditText) findViewById(R.id.editText_modell);
		if(settings_kontaktDaten.getString("modellbezeichnung", "").length() > 0){
			et_modellbezeichnung.setText(settings_kontaktDaten.getString("modellbezeichnung", ""));
			}
		et_fahrgetsellnummer = (EditText) findViewById(R.id.editText_fahrgestellNr);
		if(settings_kontaktDaten.getString("fahrgestellNr", "").length() > 0){
			et_fahrgetsellnummer.setText(settings_kontaktDaten.getString("fahrgestellNr", ""));
			}
		et_schadensbeschreibung = (EditText) findViewById(R.id.editText_schadensbeschreibung);
		kv_cleverRepair = (ImageView) findViewById(R.id.imgaeView_cleverRepair);
		LinearLayout.LayoutParams lp = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The top margin depends on display width: -30 up to 480, -18 at exactly 540, and
				// -8 above 540. Widths from 481 to 539 keep a zero margin.
				if (MenuActivity.displayWidth() <= 480) {
					lp.setMargins(0,-30,0,0);}
				if (MenuActivity.displayWidth() == 540) {
					lp.setMargins(0,-18,0,0);}
				if (MenuActivity.displayWidth() > 540) {
					lp.setMargins(0,-8,0,0);}
		kv_cleverRepair.setLayoutParams(lp);
		kv_cleverRepair.setImageDrawable(getResources().getDrawable(R.drawable.smartrepair));
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
			backArrow.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
			menuButton.setOnClickListener(this);
		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
			tv_viewTitle.setText(viewTitle);
			tv_viewTitle.setTypeface(cFont);
		TextView tvPersDaten = (TextView) findViewById(R.id.tvcleverReapairPersDaten);
			tvPersDaten.setTypeface(cFont);
		TextView tvFahrzeugdaten = (TextView) findViewById(R.id.tvcleverReapairFahrzeugdaten);
			tvFahrzeugdaten.setTypeface(cFont);
		TextView tvSchadenbeschreibung = (TextView) findViewById(R.id.tvcleverReapairSchadenbeschreibung);
			tvSchadenbeschreibung.setTypeface(cFont);
		TextView tvDatenschutz = (TextView) findViewById(R.id.textView_cleverRepair_datenschutz);
			tvDatenschutz.setTypeface(cFont);
		((Button) findViewById(R.id.bottomBarButton_Settings_Cms)).setVisibility(View.GONE);
		((Button) findViewById(R.id.bottomBarButtonTeamMember_Email)).setVisibility(View.GONE);
		((Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon)).setVisibility(View.GONE);
			// This bar hosts the reset and send buttons; the three unrelated bottom-bar buttons
			// above are hidden.
			rlBottomBar = (RelativeLayout) findViewById(R.id.relativeLayoutContactForm);
			rlBottomBar.setVisibility(View.VISIBLE); 
			btnReset = (Button) findViewById(R.id.bottomBar_Button_Form_reset);
			btnReset.setVisibility(View.VISIBLE);
			// The resource strings are set first and then overwritten by the literal labels on the
			// following lines, so the literals are what the user sees.
			btnReset.setText(getResources().getString(R.string.btnReset));
			btnReset.setOnClickListener(this); 
			btnReset.setText("Zurücksetzen"); 
			btnReset.setTextColor(Color.BLACK);
			btnReset.setTypeface(cFont); 
			btnReset.setTextSize(10);
			btnSearch = (Button) findViewById(R.id.bottomBar_Button_Form_send);
			btnSearch.setVisibility(View.VISIBLE);
			btnSearch.setText(getResources().getString(R.string.btnSearch));
			btnSearch.setOnClickListener(this); 
			btnSearch.setText("Senden");
			btnSearch.setTextColor(Color.WHITE);
			btnSearch.setTypeface(cFont); 
			btnSearch.setTextSize(10);
		// All consents start unchecked. Only the first row gets a listener; the other two stay
		// inert until the first consent is checked.
		ivDatenschutzPersDaten = false; ivDatenschutzTelSms = false; ivDatenschutzEmail = false;
		iv_datenschutzPersDaten = (ImageView) findViewById(R.id.imageView_datenschutz_clickrow1_cleverRepair);
		iv_datenschutzTelefonSms = (ImageView) findViewById(R.id.imageView_datenschutz_clickrow2_cleverRepair);
		iv_datenschutzEmail = (ImageView) findViewById(R.id.imageView_datenschutz_clickrow3_cleverRepair);
		tr_datenschutz_persDaten = (TableRow) findViewById(R.id.tableRow1_datenschutz_cleverRepair); 
			tr_datenschutz_persDaten.setOnClickListener(this);
		tr_datenschutzTelefonSms = (TableRow) findViewById(R.id.tableRow2_datenschutz_cleverRepair); 
		tr_datenschutzEmail = (TableRow) findViewById(R.id.tableRow3_datenschutz_cleverRepair); 
	}
	
	@Override
	public void setViewContent() 
	{
		// Runs after `getIntentParameter`, so the title read from the intent replaces the null
		// title set while binding.
		tv_viewTitle.setText(viewTitle);
	}
	
	/**
	 * Builds the mail body from the live field contents, not from the copies made in `onClick`.
	 * All user text goes through `TextUtils.htmlEncode`, so characters such as `<` and `&` appear
	 * literally in the mail.
	 */
	public String createHtmlMessage()
	{
		message = "<html><head><title>Android App Anfrage: Clever Repair</title><style type='text/css'>body {font-family: Arial}</style></head><body>";
		message += "<p>Ein Kunde stellt eine Clever Repair Anfrage:</p>";	
		message += "<p>Persönliche Daten</p>";		
		message += "<p>Vorname: " + TextUtils.htmlEncode(et_vorname.getText().toString()) + "</br>";
		message += "Nachname: " + TextUtils.htmlEncode(et_nachname.getText().toString()) + "</br>";
		message += "E-Mail: " + TextUtils.htmlEncode(et_email.getText().toString()) + "</br>";
		message += "Telefon: " + TextUtils.htmlEncode(et_telefon.getText().toString()) + "</br>";
		message += "</p>" + "</br></br>"; 				
		message += "<p>Fahrzeugdaten</p>";		
		message += "<p>Hersteller: " + TextUtils.htmlEncode(et_hersteller.getText().toString()) + "</br>";
		message += "Modellbezeichnung: " + TextUtils.htmlEncode(et_modellbezeichnung.getText().toString()) + "</br>";
		message += "letzte 7 Ziffern der Fahrgestellnummer: " + TextUtils.htmlEncode(et_fahrgetsellnummer.getText().toString()) + "</br>";
		message += "</p>" + "</br></br>";
	// The remarks section is added only when the description is non-empty.
	if(et_schadensbeschreibung.getText().length() > 0){ 			
		message += "<p>Anmerkungen:\n<br />"+ TextUtils.htmlEncode(et_schadensbeschreibung.getText().toString()) + "</p>";
	}
	// Each consent adds a block with its resource text, marked `[X]` on a green background when
	// given or `[ ]` on a red one when not. Each of the three blocks appends its own closing body
	// tag.
	if (ivDatenschutzPersDaten) {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";// [ ] oder [X] entsprechend Kenntnisnahme ankreuzen
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow1);
			message += "</p>";
			message += "</body>";
		}else{
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";// [ ] oder [X] entsprechend Kenntnisnahme ankreuzen
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow1);
			message += "</p>";
			message += "</body>";
		}
	if (ivDatenschutzTelSms) {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";// [ ] oder [X] entsprechend Kenntnisnahme ankreuzen
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow2);
			message += "</p>";
			message += "</body>";
		}else{
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";// [ ] oder [X] entsprechend Kenntnisnahme ankreuzen
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow2);
			message += "</p>";
			message += "</body>";
		}
	if (ivDatenschutzEmail) {
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";// [ ] oder [X] entsprechend Kenntnisnahme ankreuzen
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow3);
			message += "</p>";
			message += "</body>";
		}else{
			message += "<strong>Hinweise zum Datenschutz</strong><br>";
			message += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";// [ ] oder [X] entsprechend Kenntnisnahme ankreuzen
			message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow3);
			message += "</p>";
			message += "</body>";
		}
			return message;
		
	}

	/**
	 * Maps seven exact location names to fixed mail-type strings by chained comparisons. Any other
	 * name yields an empty string, and a null name throws from `equals`.
	 */
	public String getEMailType(final String strName){
			
			return strName.equals("Bünde") ? "BeckerTiemannCleverRepairBuende"
				 : strName.equals("Bückeburg") ? "BeckerTiemannCleverRepairBueckeburg"
				 : strName.equals("Lemgo") ? "BeckerTiemannCleverRepairLemgo"
				 : strName.equals("Lübbecke") ? "BeckerTiemannCleverRepairLuebbecke"
				 : strName.equals("Minden") ? "BeckerTiemannCleverRepairMinden"
				 : strName.equals("Stadthagen") ? "BeckerTiemannCleverRepairStadthagen"
				 : strName.equals("Stolzenau") ? "BeckerTiemannCleverRepairStolzenau"
				 : "";
				
			}
	
	/**
	 * Sends the mail request off the UI thread and reports the outcome. It shares `progressDialog`
	 * with the activity.
	 */
	private class SendMail extends AsyncTask<WsSendCustomMailRequest, Void, WsSendCustomMailResponse> {
		
		@Override
		protected WsSendCustomMailResponse doInBackground(WsSendCustomMailRequest... params) {
			// Only the first request in `params` is sent, and the response is passed unchanged to
			// `onPostExecute`.
			iPhoneWebservice webservice = new iPhoneWebservice();
			WsSendCustomMailResponse response = webservice.performSendCustomMailRequest(params[0]);
			return response;
		}
		
		@Override
		protected void onPostExecute(WsSendCustomMailResponse result) {
			super.onPostExecute(result);
			// A response without error shows a long toast; otherwise an alert asks the user to
			// check the connection and retry.
			if(!result.isHasError()){
				CharSequence text = "Die Anfrage wurde erfolgreich verschickt.";
				int duration = Toast.LENGTH_LONG;

				Toast toast = Toast.makeText(CleverRepair.this, text, duration);
				toast.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(CleverRepair.this);
				builder.setTitle("Information");
				builder.setMessage("Ihre Anfrage konnte nicht versandt werden. Bitte prüfen Sie Ihre Internetverbindung oder probieren Sie es zu einem späteren Zeitpunkt noch einmal.");
				builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			// The progress dialog opened in `onPreExecute` is closed last, after the toast or
			// alert has been shown.
			progressDialog.dismiss();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before `doInBackground`. It shows a non-cancellable-looking
			// indeterminate dialog and stores it in the field for `onPostExecute` to dismiss.
			progressDialog = ProgressDialog.show(CleverRepair.this, "", "Bitte warten...", true);
		}
		
	}
	
}
