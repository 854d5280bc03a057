/*
 * Runs a form screen where a user enters contact and vehicle details, attaches up to five photos
 * and sends everything to a web service as an HTML mail request. onCreate wires the views and
 * prefills the contact fields from the activity's preferences, and onClick handles every tap by
 * comparing the clicked view with the stored fields. Camera results go to makePicture and gallery
 * results go to choosePicture; both store a bitmap in the five-slot array at the current index and
 * show a smaller copy on that slot's thumbnail button. On send, createHtmlMessage and
 * createBitmapsToString build the request body and the Base64 attachments, and SendMail posts the
 * request off the UI thread.
 */
package de.alnotec.android.audi_zentrum_trier.fahrzeugankauf;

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
 * The activity is its own click listener for the buttons and rows it registers. Because of that,
 * onClick has to test the clicked view against each field to decide what to do.
 */
public class VehiclePurchase extends Activity implements View.OnClickListener{

	/**
	 * Request codes given to startActivityForResult and checked in onActivityResult to tell a
	 * camera capture from a gallery pick. They only need to differ from each other.
	 */
	private static final int CAMERA_PIC_REQUEST = 1337;
	private static final int SELECT_PHOTO=100;
	private RelativeLayout rlBottomBar;
	private EditText et_vorname, et_nachname, et_email, et_telefon;
	private EditText et_hersteller, et_modell, et_lackfarbe, et_interieurfarbe, et_getriebe, et_kraftstoff, et_kilometerstand, et_sonstiges;
	private TextView tv_viewTitle;
	private ImageView backArrow;
	private View menuButton;
	private Button btnSearch;
	private TableRow tr_datenschutz_persDaten;
	private TableRow tr_datenschutzTelefonSms;
	private TableRow tr_datenschutzEmail;
	private ImageView iv_datenschutzPersDaten;
	private ImageView iv_datenschutzTelefonSms;
	private ImageView iv_datenschutzEmail;
	/**
	 * Consent flags that mirror the three privacy rows; createHtmlMessage reads them to mark each
	 * consent as given or not. The second and third flags can only be toggled once a tap on the
	 * first row has attached their listeners.
	 */
	private boolean ivDatenschutzPersDaten;
	private boolean ivDatenschutzTelSms;
	private boolean ivDatenschutzEmail;
	private ImageView kv_fahrzeugankauf;
	private Button btnReset;
	private ImageButton ib_foto_hinzufuegen;
	private ImageButton ib_foto0;
	private ImageButton ib_foto1;
	private ImageButton ib_foto2;
	private ImageButton ib_foto3;
	private ImageButton ib_foto4;
	/**
	 * Selected photo slot, from 0 to 4. The big button's dialogs, the delete option and both photo
	 * handlers all act on this slot, so it has to stay inside the bounds of
	 * list_vehiclePurchasePictures.
	 */
	private int index;
	/**
	 * Holds the HTML text. createHtmlMessage rebuilds it from scratch on every call.
	 */
	private String message;
	private boolean isChecked;
	private ImageView iv_checkBox;
	private ProgressDialog progressDialog;
	/**
	 * Per-activity preferences that remember the four contact fields between visits. They are
	 * written on a valid send and read back in onCreate.
	 */
	private SharedPreferences settings_kontaktDaten_fahrzeuganfrage;
	/**
	 * Dialog entries whose positions are the item numbers checked in onClick. items_camera2
	 * inserts the delete entry at position 2, which moves cancel to position 3.
	 */
	private final String[] items_camera1 = {"Foto aufnehmen", "Foto auswählen", "Abbrechen"};
	private final String[] items_camera2 = {"Foto aufnehmen", "Foto auswählen", "Foto löschen", "Abbrechen"};
	/**
	 * Full-size photos, one per slot; null marks an empty slot. Null-ness decides which dialog the
	 * big button opens, which thumbnails get placeholders and which pictures are attached when
	 * sending.
	 */
	private final Bitmap[] list_vehiclePurchasePictures = new Bitmap[5];
	/**
	 * File URI handed to the camera as its output target. It is kept in the instance state so
	 * onActivityResult can still find it if the activity is recreated while the camera app is in
	 * front.
	 */
	private Uri mImageUri=null;
	/**
	 * Reused list of Base64 attachments. createBitmapsToString clears and refills it, and callers
	 * get this same instance back.
	 */
	private final ArrayList<String> listcodedPictures = new ArrayList<String>();
	/**
	 * Temporary file the camera writes into. Its path is read back to get the EXIF orientation on
	 * some devices.
	 */
	File photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target saved by onSaveInstanceState. Without this, a recreated
		// activity would get the camera result with no file to read.
		if (savedInstanceState != null) {
			mImageUri = savedInstanceState.getParcelable("mImageUri");
			photo = (File) savedInstanceState.getSerializable("photo");
		}
		// Set up the window layout
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fahrzeugankauf);

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		}	
		kv_fahrzeugankauf = (ImageView) findViewById(R.id.fahrzeugankauf_kv);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The key visual is pulled upward by a negative top margin that depends on screen width.
		// For example, 480 gives -30, exactly 540 gives -18 and 720 gives -8. Widths from 481 to
		// 539 match none of the three tests and keep a zero margin.
		if(MenuActivity.displayWidth()<=480){
			lp.setMargins(0, -30, 0, 0);
		}
		if(MenuActivity.displayWidth()==540){
			lp.setMargins(0, -18, 0, 0);
		}
		if(MenuActivity.displayWidth()>540){
			lp.setMargins(0, -8, 0, 0);
		}
		kv_fahrzeugankauf.setLayoutParams(lp);
		kv_fahrzeugankauf.setImageDrawable(getResources().getDrawable(R.drawable.vehiclepurchasekeyvisual));
		// The screen starts on slot 0, and that is why ib_foto0 is shown with the highlighted
		// placeholder below.
		index=0;
		// Mode 0 is the private mode, and getPreferences uses a file tied to this activity, so
		// other screens do not share these keys.
		settings_kontaktDaten_fahrzeuganfrage = getPreferences(0);	
		ib_foto_hinzufuegen = (ImageButton) findViewById(R.id.imageButton_foto_hinzufuegen_big_fahrzeugankauf);
		ib_foto_hinzufuegen.setOnClickListener(this);
		ib_foto0 = (ImageButton) findViewById(R.id.imageButton2_fahrzeugankauf);
		ib_foto0.setOnClickListener(this);
		ib_foto1 = (ImageButton) findViewById(R.id.imageButton3_fahrzeugankauf);
		ib_foto1.setOnClickListener(this);
		ib_foto2 = (ImageButton) findViewById(R.id.imageButton4_fahrzeugankauf);
		ib_foto2.setOnClickListener(this);
		ib_foto3 = (ImageButton) findViewById(R.id.imageButton5_fahrzeugankauf);
		ib_foto3.setOnClickListener(this);
		ib_foto4 = (ImageButton) findViewById(R.id.imageButton6_fahrzeugankauf);
		ib_foto4.setOnClickListener(this);
		ib_foto0.setImageResource(R.drawable.foto_hinzufuegen_over);
		isChecked = false;

		Button cmsSetting = (Button) findViewById(R.id.bottomBarButton_Settings_Cms);
		cmsSetting.setVisibility(View.GONE);

		Button teamMemberEmail = (Button) findViewById(R.id.bottomBarButtonTeamMember_Email);
		teamMemberEmail.setVisibility(View.GONE);

		Button teamMembertelefon = (Button) findViewById(R.id.bottomBarButtonTeamMember_Telefon);
		teamMembertelefon.setVisibility(View.GONE);
		rlBottomBar = (RelativeLayout) findViewById(R.id.relativeLayoutContactForm);
		rlBottomBar.setVisibility(View.VISIBLE);	

		btnReset = (Button) findViewById(R.id.bottomBar_Button_Form_reset);
		btnReset.setVisibility(View.VISIBLE);
		btnReset.setText(getResources().getString(R.string.btnReset));
		btnReset.setOnClickListener(this);
		// This literal is set after the resource string, so it is the text shown. The same applies
		// to the send button below.
		btnReset.setText("Zurücksetzen");
		btnReset.setTextColor(Color.BLACK);

		btnSearch = (Button) findViewById(R.id.bottomBar_Button_Form_send);
		btnSearch.setVisibility(View.VISIBLE);
		btnSearch.setText(getResources().getString(R.string.btnSearch));
		btnSearch.setOnClickListener(this);
		btnSearch.setText("Senden");
		btnSearch.setTextColor(Color.WHITE);
		
		et_vorname = (EditText) (findViewById(R.id.editText_fahrzeugankauf_pers_angaben_vorname));
		et_nachname = (EditText) (findViewById(R.id.editText_fahrzeugankauf_pers_angaben_nachname));
		et_email = (EditText) (findViewById(R.id.editText_fahrzeugankauf_pers_angaben_email_text));
		et_telefon = (EditText) (findViewById(R.id.editText_fahrzeuganfrage_pers_angaben_telefon_text));
		et_hersteller = (EditText) (findViewById(R.id.editText_fahrzeugankauf_fahrzeug_hersteller));
		et_modell = (EditText) (findViewById(R.id.editText_fahrzeugankauf_fahrzeug_modell));
		et_lackfarbe = (EditText) (findViewById(R.id.editText_fahrzeugankauf_fahrzeug_lackfarbe));
		et_interieurfarbe = (EditText) (findViewById(R.id.editText_fahrzeuganfrage_fahrzeug_interieurfarbe));
		et_getriebe = (EditText) (findViewById(R.id.editText_fahrzeuganfrage_fahrzeug_getriebe));
		et_kraftstoff = (EditText) (findViewById(R.id.editText_fahrzeuganfrage_fahrzeug_kraftstoff));
		et_kilometerstand = (EditText) (findViewById(R.id.editText_fahrzeuganfrage_fahrzeug_kilometer));
		et_sonstiges = (EditText) (findViewById(R.id.editText_fahrzeuganfrage_anmerkungen_text)); 

		// Only non-empty saved values are copied in, so on a first visit the fields keep whatever
		// text or hint the layout gives them.
		if((settings_kontaktDaten_fahrzeuganfrage.getString("vorname", "")).toString().length()>0){et_vorname.setText(settings_kontaktDaten_fahrzeuganfrage.getString("vorname", ""));}
		if((settings_kontaktDaten_fahrzeuganfrage.getString("nachname", "")).toString().length()>0){et_nachname.setText(settings_kontaktDaten_fahrzeuganfrage.getString("nachname", ""));}
		if((settings_kontaktDaten_fahrzeuganfrage.getString("email", "")).toString().length()>0){et_email.setText(settings_kontaktDaten_fahrzeuganfrage.getString("email", ""));}
		if((settings_kontaktDaten_fahrzeuganfrage.getString("telefon", "")).toString().length()>0){et_telefon.setText(settings_kontaktDaten_fahrzeuganfrage.getString("telefon", ""));}	

		// All consents start off. Only the first privacy row gets a click listener here; rows two
		// and three are wired up when row one is tapped.
		ivDatenschutzPersDaten = false;
		ivDatenschutzTelSms = false;
		ivDatenschutzEmail = false;
		iv_datenschutzPersDaten = (ImageView) findViewById(R.id.imageView_datenschutz_clickrow1_fahrzeugankauf);			
		iv_datenschutzTelefonSms = (ImageView) findViewById(R.id.imageView_datenschutz_clickrow2_fahrzeugankauf);		
		iv_datenschutzEmail = (ImageView) findViewById(R.id.imageView_datenschutz_clickrow3_fahrzeugankauf);
		tr_datenschutz_persDaten = (TableRow) findViewById(R.id.tableRow1_datenschutz_fahrzeugankauf);
		tr_datenschutz_persDaten.setOnClickListener(this);
		tr_datenschutzTelefonSms = (TableRow) findViewById(R.id.tableRow2_datenschutz_fahrzeugankauf);			
		tr_datenschutzEmail = (TableRow) findViewById(R.id.tableRow3_datenschutz_fahrzeugankauf);	

		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);	
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);

		tv_viewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		// The title comes from the "ViewTitle" extra of the intent that launched this screen.
		tv_viewTitle.setText(this.getIntent().getStringExtra("ViewTitle"));
	}



	@Override
	public void onClick(View v) {

		// The big button opens one of two menus depending on whether the selected slot already
		// holds a photo. Both checks run on every tap, but showing a dialog does not change the
		// array, so only one of them matches.
		if(v == ib_foto_hinzufuegen && (list_vehiclePurchasePictures[index])==null){

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(items_camera1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					if(item==0){	
					      // Creates the temporary file first, so its path can be given to the
					      // camera as the output location. If the file cannot be created, the
					      // handler returns without starting the camera.
					      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					      photo = null;

							try
							{
								// place where to store camera taken picture
								photo = createTemporaryFile("picture_vehiclePurchase", ".jpg");
								// The empty file is deleted straight away; only its unique path is
								// kept, for the camera to write to.
								photo.delete();
							}
							catch(Exception e)
							{
								e.printStackTrace();								
								return;
							}

						mImageUri = Uri.fromFile(photo);
					    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);      
					    startActivityForResult(intent, CAMERA_PIC_REQUEST);
						}
					if(item==1){

						// Opens the gallery picker. The chosen image's URI comes back in the
						// result intent and is read in choosePicture.
						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, SELECT_PHOTO);
						}
					if(item==2){
						dialog.dismiss();
						}
					}
			});

			AlertDialog alertDialog = builder.create(); 
			alertDialog.show();
		} 
		// Menu for a slot that already has a photo. Taking or choosing a photo replaces the photo
		// in that slot, because both handlers write to the same index.
		if(v == ib_foto_hinzufuegen && (list_vehiclePurchasePictures[index])!=null){

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setItems(items_camera2, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					if(item==0){	
					      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					      photo = null;

							try
							{
								// place where to store camera taken picture
								photo = createTemporaryFile("picture_vehiclePurchase", ".jpg");
								photo.delete();
							}
							catch(Exception e)
							{
								e.printStackTrace();								
								return;
							}

						mImageUri = Uri.fromFile(photo);
					    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);      
					    startActivityForResult(intent, CAMERA_PIC_REQUEST);
						}
					if(item==1){					
						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, SELECT_PHOTO);
						}
					if(item==2){
						// Delete resets the big button and that slot's thumbnail to placeholders
						// and nulls the array entry. The picture is then neither shown nor
						// attached when sending.
						ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
						if(index==0){
							ib_foto0.setImageResource(R.drawable.foto_hinzufuegen_over);
							list_vehiclePurchasePictures[0]=null;
							}
						if(index==1){
							ib_foto1.setImageResource(R.drawable.foto_hinzufuegen_over);
							list_vehiclePurchasePictures[1]=null;
							}
						if(index==2){
							ib_foto2.setImageResource(R.drawable.foto_hinzufuegen_over);
							list_vehiclePurchasePictures[2]=null;
							}
						if(index==3){
							ib_foto3.setImageResource(R.drawable.foto_hinzufuegen_over);
							list_vehiclePurchasePictures[3]=null;
							}
						if(index==4){
							ib_foto4.setImageResource(R.drawable.foto_hinzufuegen_over);
							list_vehiclePurchasePictures[4]=null;
							}
						}
					if(item==3){
						dialog.dismiss();
						}
					}
			});

			AlertDialog alertDialog = builder.create(); 
			alertDialog.show();
		} 

		// A thumbnail tap selects its slot. If the slot is empty, the big button shows the large
		// placeholder and this thumbnail gets the highlighted placeholder. Every other empty slot
		// is reset to the plain placeholder, so only the selected empty slot stands out, and
		// filled slots keep their own thumbnails.
		if(v == ib_foto0){
			index = 0;
			if(list_vehiclePurchasePictures[0]==null){
				if(list_vehiclePurchasePictures[1]==null){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[2]==null){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[3]==null){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[4]==null){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);}
				ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
				ib_foto0.setImageResource(R.drawable.foto_hinzufuegen_over);
			}else{
				// A filled slot shows its stored full-size bitmap on the big button; the thumbnail
				// keeps its picture.
				ib_foto_hinzufuegen.setImageBitmap(list_vehiclePurchasePictures[0]);
				if(list_vehiclePurchasePictures[1]==null){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[2]==null){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[3]==null){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[4]==null){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);}
			}
		}
		if(v == ib_foto1){
			index = 1;
			if(list_vehiclePurchasePictures[1]==null){
				if(list_vehiclePurchasePictures[0]==null){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[2]==null){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[3]==null){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[4]==null){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);}
				ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
				ib_foto1.setImageResource(R.drawable.foto_hinzufuegen_over);
			}else{
				ib_foto_hinzufuegen.setImageBitmap(list_vehiclePurchasePictures[1]);
				if(list_vehiclePurchasePictures[0]==null){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[2]==null){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[3]==null){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[4]==null){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);}
			}
		}
		if(v == ib_foto2){
			index = 2;
			if(list_vehiclePurchasePictures[2]==null){
				ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
				ib_foto2.setImageResource(R.drawable.foto_hinzufuegen_over);
				if(list_vehiclePurchasePictures[0]==null){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[1]==null){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[3]==null){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[4]==null){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);}
			}else{
				ib_foto_hinzufuegen.setImageBitmap(list_vehiclePurchasePictures[2]);
				if(list_vehiclePurchasePictures[0]==null){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[1]==null){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[3]==null){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[4]==null){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);}
			}
		}
		if(v == ib_foto3){
			index = 3;
			if(list_vehiclePurchasePictures[3]==null){
				ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
				ib_foto3.setImageResource(R.drawable.foto_hinzufuegen_over);
				if(list_vehiclePurchasePictures[0]==null){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[1]==null){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[2]==null){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[4]==null){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);}
			}else{
				ib_foto_hinzufuegen.setImageBitmap(list_vehiclePurchasePictures[3]);
				if(list_vehiclePurchasePictures[0]==null){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[1]==null){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[2]==null){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[4]==null){ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);}
			}
		}
		if(v == ib_foto4){
			index = 4;
			if(list_vehiclePurchasePictures[4]==null){
				ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
				ib_foto4.setImageResource(R.drawable.foto_hinzufuegen_over);
				if(list_vehiclePurchasePictures[0]==null){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[1]==null){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[2]==null){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[3]==null){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);}

			}else{
				ib_foto_hinzufuegen.setImageBitmap(list_vehiclePurchasePictures[4]);
				if(list_vehiclePurchasePictures[0]==null){ib_foto0.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[1]==null){ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[2]==null){ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);}
				if(list_vehiclePurchasePictures[3]==null){ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);}
			}
		}
		if(v == iv_checkBox){
			if(!isChecked){
				iv_checkBox.setImageResource(R.drawable.checkbox_check);
				isChecked = true;
			}else{
				iv_checkBox.setImageResource(R.drawable.checkbox);
				isChecked = false;
			}
		}
		if(v == btnSearch){
			// Send needs first name, last name, e-mail, phone, manufacturer and model; the check
			// is length only, so spaces count as filled. The other vehicle fields and the photos
			// are optional and are only added when present.
			if(et_vorname.getText().toString().length()>0&&et_nachname.getText().toString().length()>0&&et_email.getText().toString().length()>0&&et_telefon.getText().toString().length()>0&&et_hersteller.getText().toString().length()>0&&et_modell.getText().toString().length()>0){
				SharedPreferences.Editor editor = settings_kontaktDaten_fahrzeuganfrage.edit();
				editor.putString("vorname", et_vorname.getText().toString());
				editor.putString("nachname",  et_nachname.getText().toString());
				editor.putString("email", et_email.getText().toString());
				editor.putString("telefon", et_telefon.getText().toString());
				// commit writes the contact data synchronously, so it is saved before the request
				// starts and whatever the outcome of the send.
				editor.commit();
				WsSendCustomMailRequest request = new WsSendCustomMailRequest();
				request.setStringWebserviceUrl("http://webservice.example/1.11/iPhoneService.asmx/SendCustomMail");
				// The request carries the customer GUID from the stored user settings; the message
				// body and attachments are built from the current form state at this moment.
				request.setStringGuid(UserSettingsManager.getUserSettingsItem(this).getCustomerItem().getGuid());
				request.setStringSubject("Android App Anfrage: Fahrzeugankauf"); 
				request.setStringMessage(createHtmlMessage()); 
				request.setListEmailAttaqchment(createBitmapsToString()); 
				request.setStringEmailTo("");
				request.setStringEmailType("AutohausWolfsburgVehiclePurchase");
				// A new task is created for each send because an AsyncTask instance can only be
				// executed once.
				new SendMail().execute(request);
				
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Pflichtfelder");
				builder.setMessage("Es müssen alle Plichtfelder ausgefüllt sein.");
				builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
			}
		}

		// Reset clears every text field and restores the hints, where an asterisk marks a required
		// field. It also clears the consent flags and all five photo slots. The saved preferences
		// are left as they are, so the stored contact data is prefilled again the next time the
		// screen is created.
		if(v==btnReset){
			et_vorname.setText("");
			et_vorname.setHint("Vorname *");
			et_nachname.setText("");
			et_nachname.setHint("Nachname *");
			et_email.setText("");
			et_email.setHint("E-Mail *");
			et_telefon.setText("");	
			et_telefon.setHint("Telefon *");
			et_hersteller.setText("");
			et_hersteller.setHint("Hersteller *");
			et_modell.setText("");
			et_modell.setHint("Modell/Typ *");
			et_lackfarbe.setText("");
			et_lackfarbe.setHint("Lackfarbe");
			et_interieurfarbe.setText("");
			et_interieurfarbe.setHint("Interieurfarbe");
			et_getriebe.setText("");
			et_getriebe.setHint("Getriebe");
			et_kraftstoff.setText("");
			et_kraftstoff.setHint("Kraftstoff");
			et_kilometerstand.setText("");
			et_kilometerstand.setHint("Kilometerstand");
			et_sonstiges.setText("");
			ivDatenschutzPersDaten = false;
			ivDatenschutzTelSms = false;
			ivDatenschutzEmail = false;
			iv_datenschutzPersDaten.setImageResource(R.drawable.checkbox);			
			iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox_over);			
			iv_datenschutzEmail.setImageResource(R.drawable.checkbox_over);	
			
			for(int i=0;i<list_vehiclePurchasePictures.length;i++){
				list_vehiclePurchasePictures[i]=null;
			}
			ib_foto_hinzufuegen.setImageResource(R.drawable.foto_hinzufuegen_big);
			// After the slots are cleared, slot 0's button shows the highlighted placeholder and
			// the others show the plain one.
			ib_foto0.setImageResource(R.drawable.foto_hinzufuegen_over);
			ib_foto1.setImageResource(R.drawable.foto_hinzufuegen);
			ib_foto2.setImageResource(R.drawable.foto_hinzufuegen);
			ib_foto3.setImageResource(R.drawable.foto_hinzufuegen);
			ib_foto4.setImageResource(R.drawable.foto_hinzufuegen);
		}

		// Tapping the first privacy row removes focus from every text field, and it always resets
		// the second and third consents to off. Turning row one on attaches listeners to rows two
		// and three. Turning it off shows the dimmed image on those rows and removes their
		// listeners. Example: with rows one and two on, a tap on row one switches row one off and
		// row two back to off.
		if(v == tr_datenschutz_persDaten){
			et_vorname.clearFocus();
			et_nachname.clearFocus();
			et_email.clearFocus();
			et_telefon.clearFocus();
			et_hersteller.clearFocus();
			et_modell.clearFocus();
			et_lackfarbe.clearFocus();
			et_interieurfarbe.clearFocus();
			et_getriebe.clearFocus();
			et_kraftstoff.clearFocus();
			et_kilometerstand.clearFocus();
			et_sonstiges.clearFocus();
			iv_datenschutzEmail.setImageResource(R.drawable.checkbox);
			iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox);
			tr_datenschutzTelefonSms.setOnClickListener(this);
			tr_datenschutzEmail.setOnClickListener(this);
			ivDatenschutzEmail = false;
			ivDatenschutzTelSms = false;
			if(!ivDatenschutzPersDaten){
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
		// Simple toggles for the second and third consents. They only receive taps while row one
		// has their listeners attached.
		if(v == tr_datenschutzTelefonSms){
			if(!ivDatenschutzTelSms){
				iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox_check);
				ivDatenschutzTelSms = true;
			}else{
				iv_datenschutzTelefonSms.setImageResource(R.drawable.checkbox);
				ivDatenschutzTelSms = false;
			}
		}
		if(v == tr_datenschutzEmail){
			if(!ivDatenschutzEmail){
				iv_datenschutzEmail.setImageResource(R.drawable.checkbox_check);
				ivDatenschutzEmail = true;
			}else{
				iv_datenschutzEmail.setImageResource(R.drawable.checkbox);
				ivDatenschutzEmail = false;
			}
		}
		if(v == backArrow){

			onBackPressed();

		}
		// FLAG_ACTIVITY_CLEAR_TOP means that if the menu activity is already in the task, the
		// activities above it are finished instead of a second copy being stacked.
		if(v == menuButton){
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keeps the camera's target URI and file across recreation; onCreate reads them back under
		// the same keys.
		super.onSaveInstanceState(outState);
		outState.putParcelable("mImageUri", mImageUri);
		outState.putSerializable("photo", photo);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        // Any result other than cancelled counts as a capture. The image is read from mImageUri,
        // not from the result intent, because the camera was told to write to that file.
        if (requestCode == CAMERA_PIC_REQUEST && resultCode != RESULT_CANCELED) 
        {
			getContentResolver().notifyChange(mImageUri, null);
			ContentResolver cr = getContentResolver();
			Bitmap thumbnail = null;
			try
			{
				// If reading fails, the exception is printed and thumbnail stays null when the
				// steps below run.
				thumbnail = MediaStore.Images.Media.getBitmap(cr, mImageUri);
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

			 // Only when the manufacturer string is exactly "samsung" is the EXIF orientation tag
			 // read from the file. A value of 6 rotates the bitmap by 90 degrees, 3 rotates it by
			 // 180, and 1 makes an unrotated copy. Any other value, or -1 when the tag is missing,
			 // leaves the bitmap as it is.
			 if(Build.MANUFACTURER.equals("samsung")){
				   System.out.println("foto path: "+photo.getAbsolutePath());
				 	ExifInterface exifReader;
					try {
						exifReader = new ExifInterface(photo.getAbsolutePath());
						  System.out.println("orientation: "+ exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1));
						  if(exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)==6){
							  Matrix matrix = new Matrix();
							  matrix.postRotate(90);
							  thumbnail=Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
						  }
						  if(exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)==3){
							  Matrix matrix = new Matrix();
							  matrix.postRotate(180);
							  thumbnail=Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
						  }
						  if(exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)==1){
							  Matrix matrix = new Matrix();
							  matrix.postRotate(0);
							  thumbnail=Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
						  }
					} catch (IOException e) {
						e.printStackTrace();
					}
			   }
	
			// Screens exactly 240 or 320 wide get a fixed 240x300 bitmap. Otherwise, a
			// wider-than-tall photo is stretched to a fixed 410x320. A portrait or square photo is
			// scaled to 400 high with its proportions kept; for example, 1200x1600 gives a factor
			// of 0.25 and a 300x400 result.
			if(MenuActivity.displayWidth()==240||MenuActivity.displayWidth()==320){
				thumbnail=Bitmap.createScaledBitmap(thumbnail, 240, 300, true);
			}else{
				if(thumbnail.getWidth()>thumbnail.getHeight()){
					System.out.println("landscape");
					thumbnail=Bitmap.createScaledBitmap(thumbnail, 410, 320, true);
				}else{
					float factor = 400.0f/thumbnail.getHeight();
					thumbnail=Bitmap.createScaledBitmap(thumbnail, (int)(thumbnail.getWidth()*factor), 400, false);
				}

			}
			// Passes the current slot so the processed photo is stored and shown there.
			makePicture(thumbnail, index);
        }
        if(requestCode == SELECT_PHOTO && resultCode != RESULT_CANCELED)
        {
        	choosePicture(data);
        }

    }

    /**
     * Decodes the image at the URI returned by the gallery picker. On devices whose manufacturer
     * string is exactly "samsung", the bitmap is always rotated by 90 degrees, without reading
     * EXIF data. It is then scaled to a fixed 240x300 or 320x380, whatever its aspect ratio. That
     * scaled bitmap is both stored in the current slot and shown on the big button.
     */
    public void choosePicture(Intent data){
    	Uri selectedImage = data.getData();
        Bitmap bitmap;
		try {
			InputStream imageStream = getContentResolver().openInputStream(selectedImage);
			// Only a FileNotFoundException from opening the stream is caught; in that case no slot
			// or button is changed.
			bitmap = BitmapFactory.decodeStream(imageStream);
			 if(Build.MANUFACTURER.equals("samsung")){
				    Matrix matrix = new Matrix();
				    matrix.postRotate(90);
				    bitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			   }

			if(MenuActivity.displayWidth()==240||MenuActivity.displayWidth()==320){
				bitmap=Bitmap.createScaledBitmap(bitmap, 240, 300, true);
			}else{
				bitmap=Bitmap.createScaledBitmap(bitmap, 320, 380, true);
			}
			list_vehiclePurchasePictures[index] = bitmap;
			ib_foto_hinzufuegen.setImageBitmap(bitmap);
			
			// The slot's thumbnail is a further copy, 55x55 on 240- or 320-wide screens and 80x85
			// otherwise, set on the button that matches the current index.
			if(index==0){
				if(MenuActivity.displayWidth()==240||MenuActivity.displayWidth()==320){
					bitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, true);
				}else{
					bitmap = Bitmap.createScaledBitmap(bitmap, 80, 85, true);
				}
				ib_foto0.setImageBitmap(bitmap);	
				}	
			if(index==1){
				if(MenuActivity.displayWidth()==240||MenuActivity.displayWidth()==320){
					bitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, true);
				}else{
					bitmap = Bitmap.createScaledBitmap(bitmap, 80, 85, true);
				}
				ib_foto1.setImageBitmap(bitmap);	
				}	
			if(index==2){
				if(MenuActivity.displayWidth()==240||MenuActivity.displayWidth()==320){
					bitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, true);
				}else{
					bitmap = Bitmap.createScaledBitmap(bitmap, 80, 85, true);
				}
				ib_foto2.setImageBitmap(bitmap);	
				}	
			if(index==3){
				if(MenuActivity.displayWidth()==240||MenuActivity.displayWidth()==320){
					bitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, true);
				}else{
					bitmap = Bitmap.createScaledBitmap(bitmap, 80, 85, true);
				}
				ib_foto3.setImageBitmap(bitmap);	
				}	
			if(index==4){
				if(MenuActivity.displayWidth()==240||MenuActivity.displayWidth()==320){
					bitmap = Bitmap.createScaledBitmap(bitmap, 55, 55, true);
				}else{
					bitmap = Bitmap.createScaledBitmap(bitmap, 80, 85, true);
				}
				ib_foto4.setImageBitmap(bitmap);	
				}	
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
    }

    /**
     * Stores the camera bitmap in slot counter and shows it on the big button, then sets a
     * thumbnail on the button chosen by index. The only caller passes index as counter, so both
     * point to the same slot. On 240- or 320-wide screens the thumbnail is 55x55. Otherwise it is
     * scaled by 80 divided by the width with its proportions kept: 410x320 becomes about 80x62,
     * and 300x400 becomes about 80x106.
     */
    public void makePicture(Bitmap bitmap, int counter){
		if(index==0){
			ib_foto_hinzufuegen.setImageBitmap(bitmap);
			list_vehiclePurchasePictures[counter]=bitmap;
			Bitmap scaledBitmap;
			if(MenuActivity.displayWidth()==240||MenuActivity.displayWidth()==320){
				scaledBitmap=(Bitmap.createScaledBitmap(bitmap, 55, 55, true));
			}else{
				float factorH = 80.0f/bitmap.getWidth();
				float factorW = 80.0f/bitmap.getWidth();
				float factorToUse = (factorH > factorW) ? factorW : factorH;
			    scaledBitmap = (Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()*factorToUse), (int)(bitmap.getHeight()*factorToUse), false));
			}
			ib_foto0.setImageBitmap(scaledBitmap);
			System.out.println("0: "+ib_foto0.getScaleType());
			}
		else if(index == 1){
			ib_foto_hinzufuegen.setImageBitmap(bitmap);
			list_vehiclePurchasePictures[counter]=bitmap;
			Bitmap scaledBitmap;
			if(MenuActivity.displayWidth()==240||MenuActivity.displayWidth()==320){
				scaledBitmap=(Bitmap.createScaledBitmap(bitmap, 55, 55, true));
			}else{
				float factorH = 80.0f/bitmap.getWidth();
				float factorW = 80.0f/bitmap.getWidth();
				float factorToUse = (factorH > factorW) ? factorW : factorH;
			    scaledBitmap = (Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()*factorToUse), (int)(bitmap.getHeight()*factorToUse), false));
			}
			ib_foto1.setImageBitmap(scaledBitmap);
		}else if(index == 2){
			ib_foto_hinzufuegen.setImageBitmap(bitmap);
			list_vehiclePurchasePictures[counter]=bitmap;
			Bitmap scaledBitmap;
			if(MenuActivity.displayWidth()==240||MenuActivity.displayWidth()==320){
				scaledBitmap=(Bitmap.createScaledBitmap(bitmap, 55, 55, true));
			}else{
				// In slot 2 the copy is first squeezed to 80x85, so the factor works out to 1 and
				// the thumbnail is 80x85 whatever the photo's shape. bitmap is reassigned only
				// after it was stored and shown, so the full picture in the slot keeps its size.
				bitmap=(Bitmap.createScaledBitmap(bitmap, 80, 85, true));
				float factorH = 80.0f/bitmap.getWidth();
				float factorW = 80.0f/bitmap.getWidth();
				float factorToUse = (factorH > factorW) ? factorW : factorH;
			    scaledBitmap = (Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()*factorToUse), (int)(bitmap.getHeight()*factorToUse), false));
			}
			ib_foto2.setImageBitmap(scaledBitmap);
			// Besides its own thumbnail, this branch also switches slot 3's button to the
			// highlighted placeholder image.
			ib_foto3.setImageResource(R.drawable.foto_hinzufuegen_over);
		}else if(index == 3){
			ib_foto_hinzufuegen.setImageBitmap(bitmap);
			list_vehiclePurchasePictures[counter]=bitmap;
			Bitmap scaledBitmap;
			if(MenuActivity.displayWidth()==240||MenuActivity.displayWidth()==320){
				scaledBitmap=(Bitmap.createScaledBitmap(bitmap, 55, 55, true));
			}else{
				float factorH = 80.0f/bitmap.getWidth();
				float factorW = 80.0f/bitmap.getWidth();
				float factorToUse = (factorH > factorW) ? factorW : factorH;
			    scaledBitmap = (Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()*factorToUse), (int)(bitmap.getHeight()*factorToUse), false));
			}
			ib_foto3.setImageBitmap(scaledBitmap);
		}else if(index == 4){
			ib_foto_hinzufuegen.setImageBitmap(bitmap);
			list_vehiclePurchasePictures[counter]=bitmap;
			Bitmap scaledBitmap;
			if(MenuActivity.displayWidth()==240||MenuActivity.displayWidth()==320){
				scaledBitmap=(Bitmap.createScaledBitmap(bitmap, 55, 55, true));
			}else{
				float factorH = 80.0f/bitmap.getWidth();
				float factorW = 80.0f/bitmap.getWidth();
				float factorToUse = (factorH > factorW) ? factorW : factorH;
			    scaledBitmap = (Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()*factorToUse), (int)(bitmap.getHeight()*factorToUse), false));
			}
			ib_foto4.setImageBitmap(scaledBitmap);
		}
    }
    
  /**
   * Creates a hidden ".temp" directory under the external storage root if it does not exist, then
   * asks File.createTempFile for a unique name with the given prefix and suffix there.
   * createTempFile throws if the directory is missing or not writable; callers catch that and skip
   * the camera.
   */
  private static File createTemporaryFile(String part, String ext) throws Exception{
      File externalStorage = Environment.getExternalStorageDirectory();

      File tempDir= new File(externalStorage.getAbsolutePath() + "/.temp/");
      if(!tempDir.exists()){
          tempDir.mkdir();
      }
      return File.createTempFile(part, ext, tempDir);
  }
  
  public void sendMail(){

  }
 
  /**
   * Compresses each non-empty slot to JPEG at quality 100 and Base64-encodes it with the DEFAULT
   * flags, which insert line breaks. Empty slots are skipped, so positions are not kept: if slots
   * 0 and 3 are filled, the list has two entries. The list returned is the shared field, which the
   * next call clears.
   */
  public ArrayList<String> createBitmapsToString(){
	  String picture;
	  listcodedPictures.clear();
	  for(int i=0; i<list_vehiclePurchasePictures.length;i++){
		  if(list_vehiclePurchasePictures[i]!=null){
			 ByteArrayOutputStream stream = new ByteArrayOutputStream();
			 list_vehiclePurchasePictures[i].compress(Bitmap.CompressFormat.JPEG, 100, stream);
			 picture = Base64.encodeToString(stream.toByteArray(),Base64.DEFAULT);
			 listcodedPictures.add(picture);
		  }
	  }
	return listcodedPictures;	  	  
  }
       
  /**
   * Builds the mail body as HTML. Every user-entered value is passed through htmlEncode, so
   * characters such as < and & appear as text. Required fields are always listed, while optional
   * vehicle fields and the remarks appear only when non-empty.
   */
  public String createHtmlMessage(){   
      this.message = "<html><head><title>Android App Anfrage: Fahrzeugankauf</title><style type='text/css'>body {font-family: Arial}</style></head><body>";
      this.message += "<p>Ein Kunde stellt eine Fahrzeugankauf Anfrage:</p>";
      
      this.message += "<p>Persönliche Daten</p>";
      this.message += "<p>Vorname: "+TextUtils.htmlEncode(et_vorname.getText().toString())+"</br>";
      this.message += "Nachname: "+TextUtils.htmlEncode(et_nachname.getText().toString())+"</br>";
      this.message += "E-Mail: "+TextUtils.htmlEncode(et_email.getText().toString())+"</br>";
      this.message += "Telefon: "+ TextUtils.htmlEncode(et_telefon.getText().toString())+"</br>";    
      this.message += "</p></br></br>";

      this.message += "<p>Fahrzeugdaten</p>";
      this.message += "<p>Hersteller: "+TextUtils.htmlEncode(et_hersteller.getText().toString())+"</br>";
      this.message += "Modellbezeichnung: "+TextUtils.htmlEncode(et_modell.getText().toString())+"</br>";
  	if(et_lackfarbe.getText().length()>0){
  		this.message +="Lackfarbe: "+TextUtils.htmlEncode(et_lackfarbe.getText().toString())+"<br />";
  		}
  	if(et_interieurfarbe.getText().length()>0){
  		this.message +="Interieurfarbe: "+TextUtils.htmlEncode(et_interieurfarbe.getText().toString())+"<br />";
  		}
  	if(et_getriebe.getText().length()>0){
  		this.message +="Getriebe: "+TextUtils.htmlEncode(et_getriebe.getText().toString())+"<br />";
  		}
		   if(et_kraftstoff.getText().length()>0){
			   this.message +="Kraftstoff: "+TextUtils.htmlEncode(et_kraftstoff.getText().toString())+"<br />";
		   }
		   if(et_kilometerstand.getText().length()>0){
			   this.message +="Kilometerstand: "+TextUtils.htmlEncode(et_kilometerstand.getText().toString())+"<br />";
		   }
      this.message += "</p></br></br>";
      if(et_sonstiges.getText().length()>0){
    	  this.message += "<p>Sonstiges:\n<br />"+TextUtils.htmlEncode(et_sonstiges.getText().toString())+"</p>";
       }
      	
      // Each of the three consent texts is always added, marked "[X]" on a green background when
      // given and "[ ] " on red when not. The recipient therefore sees every consent and its
      // state.
      if(ivDatenschutzPersDaten){
          this.message += "<strong>Hinweise zum Datenschutz</strong><br>";
          this.message += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";
          this.message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow1);
          this.message += "</p></body>";
      }else{
          this.message += "<strong>Hinweise zum Datenschutz</strong><br>";
          this.message += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";
          this.message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow1);
          this.message += "</p></body>";
      }

      if(ivDatenschutzTelSms){
          this.message += "<strong>Hinweise zum Datenschutz</strong><br>";
          this.message += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";
          this.message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow2);
          this.message += "</p></body>";
      }else{
          this.message += "<strong>Hinweise zum Datenschutz</strong><br>";
          this.message += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";
          this.message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow2);
          this.message += "</p></body>";
      }
              
      if(ivDatenschutzEmail){
          this.message += "<strong>Hinweise zum Datenschutz</strong><br>";
          this.message += "<p style='font-size: 14px; font-weight: bold; background-color: #6F6'>[X] ";
          this.message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow3);
          this.message += "</p></body>";
      }else{
          this.message += "<strong>Hinweise zum Datenschutz</strong><br>";
          this.message += "<p style='font-size: 14px; font-weight: bold; background-color: #FF0000'>[ ] ";
          this.message += getResources().getString(R.string.fahrzeuganfrage_dateschutz_clickRow3);
          this.message += "</p></body>";
      }

      return message;
  }
  
  	/**
  	 * Sends the mail request without blocking the UI. onPreExecute and onPostExecute run on the UI
  	 * thread and share the progress dialog through the activity field; doInBackground runs on a
  	 * worker thread.
  	 */
  	private class SendMail extends AsyncTask<WsSendCustomMailRequest, Void, WsSendCustomMailResponse> {

		@Override
		protected void onPreExecute()
		{
		super.onPreExecute();
		// The fourth argument makes the progress indicator indeterminate; the dialog stays up
		// until onPostExecute dismisses it.
		progressDialog = ProgressDialog.show(VehiclePurchase.this, "", "Bitte warten...", true);
		}

		@Override
		protected WsSendCustomMailResponse doInBackground(WsSendCustomMailRequest... params) {
			iPhoneWebservice webservice = new iPhoneWebservice();
			// Only the first request is sent; execute is always called with exactly one.
			return webservice.performSendCustomMailRequest(params[0]);
		}

	    @Override
	    protected void onPostExecute(WsSendCustomMailResponse result) {
	          super.onPostExecute(result);
	      	  // If the response reports no error, a long toast confirms the send; otherwise an
	      	  // alert asks the user to check the connection or try again later.
	      	  if(!result.isHasError()){
	      		String message = "Die Anfrage wurde erfolgreich verschickt.";
		    	int duration = Toast.LENGTH_LONG;
		    	Toast toast = Toast.makeText(VehiclePurchase.this, message, duration);
		    	toast.show();
	      	  }else{
	      		    	AlertDialog.Builder builder = new AlertDialog.Builder(VehiclePurchase.this);
		    			builder.setTitle("Information");
		    			builder.setMessage("Ihre Anfrage konnte nicht versandt werden. Bitte prüfen Sie Ihre Internetverbindung oder probieren Sie es zu einem späteren Zeitpunkt noch einmal.");
		    			builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		    				
		    				public void onClick(DialogInterface dialog, int which) {
		    					dialog.dismiss();
		    				}
		    			});
		    			AlertDialog dialog = builder.create();
		    			dialog.show();
	          }
	      	 // The progress dialog is closed after either branch has shown its feedback.
	      	 progressDialog.dismiss();
	      }
	}

}
