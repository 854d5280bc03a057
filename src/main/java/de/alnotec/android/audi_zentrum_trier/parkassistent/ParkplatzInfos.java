/*
 * Lets the user record where they parked: a map follows the GPS position, the camera can
 * photograph the spot, a description can be typed, and a parking timer can be set with a time
 * picker. onResume attaches the location overlay and onPause detaches it. onActivityResult turns
 * the captured file into a bitmap, which the save button later scales, JPEG-encodes and stores as
 * Base64. Saving writes photo, coordinates, description and optional end time to the "parkplatz"
 * preferences, then opens the parking assistant screen. Choosing a time computes the remaining
 * duration, stores it in the application object and starts the countdown service.
 */
package de.alnotec.android.audi_zentrum_trier.parkassistent;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.helper.ApplicationClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class ParkplatzInfos extends MapActivity implements View.OnClickListener{
	private TextView tvViewTitle;
	Intent intentService;
	private ImageView backArrow, menuButton;
	private ImageButton addPhoto;
	private Button addPhoto_2;
	
	private Button speichern;
	private Typeface cFont;
	/**
	 * Temp file the camera app writes into. It is kept in the instance state so onActivityResult
	 * still has its path for the EXIF read if the activity was recreated while the camera ran.
	 */
	private File photo;
	/**
	 * Full-size, rotation-corrected capture. It stays null until a capture succeeds, and saving
	 * only stores a photo when it is set.
	 */
	private Bitmap photo_parkplatz;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private static final String PREFS_NAME = "parkplatz";
	private EditText parkplatzbeschreibung;
	private Button parkUhrStarten;
	private ApplicationClass global_DataSave;
	private static final int CAMERA_PIC_REQUEST = 1000;
	
	//map
	private LocationManager locationManager;
	private MapView mapView;
	private MapController mapController;
	private MyLocationOverlay myLocationOverlay;
	/**
	 * Coordinates in microdegrees (E6 format). When no fix is known at save time, -1 is written
	 * for both.
	 */
	int myPositionLatitude = 0;
	int myPositionLongitude = 0;
	
	/**
	 * Duration in ms from the pick moment to the chosen end time. It stays 0 until a time is
	 * accepted in this instance, so saving skips the timer keys while it is 0.
	 */
	long timeInMillies;
	
	private Uri mImageUri = null;
	
	private BroadcastReceiver broadcastReceiver;




	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Restores the pending capture target so a result that arrives after recreation can still
		// be decoded.
		if (icicle != null) {
			mImageUri = icicle.getParcelable("mImageUri");
			photo = (File) icicle.getSerializable("photo");
		}
		// requestWindowFeature has to run before setContentView, which is why the custom title is
		// set up in this order.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.parkplatz_infos);
		cFont = Typeface.createFromAsset(getAssets(),"fonts/AudiType-ExtendedBold_03.ttf");
		if(customTitleSupported){
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
			
		}		
		tvViewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
		tvViewTitle.setText("Parkassistent".toUpperCase());
		tvViewTitle.setTypeface(cFont);
		
		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);		
		
		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);	
		
	

		addPhoto = (ImageButton) findViewById(R.id.imageButton_foto_hinzufuegen_parkplatzinfos);
		addPhoto_2 = (Button) findViewById(R.id.button_foto_hinzufuegen_parkplatzinfos);
		addPhoto_2.setText("Foto hinzufügen");
		addPhoto_2.setTextColor(getResources().getColor(R.color.fillColorViewPageIndicator));
		addPhoto_2.setOnClickListener(this);
		addPhoto.setOnClickListener(this);
		
		global_DataSave = (ApplicationClass)getApplicationContext();
		// Intent reused for the countdown service; the timeInMillies extra is added only when a
		// time is accepted.
		intentService = new Intent(this, MyCountDown.class);
		parkUhrStarten = (Button) findViewById(R.id.imageButton_parkuhrstarten_parkplatzinfos);
		parkUhrStarten.setText("Parkuhr starten");
		parkUhrStarten.setTextColor(getResources().getColor(R.color.fillColorViewPageIndicator));
		
		parkUhrStarten.setOnClickListener(this);
		
		parkplatzbeschreibung = (EditText) findViewById(R.id.editText_parkplatzinfos);
		speichern = (Button) findViewById(R.id.button_speichern_parkplatzinfos);
		speichern.setOnClickListener(this);
		
		prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// One editor is shared by the save button and the time listener; each commits its own
		// changes.
		editor = prefs.edit();
		  
		//start Karte
		mapView=(MapView)findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		mapController=mapView.getController();
		
		
		// Overrides the overlay's fix handler so the map also pans to each new fix. Degrees are
		// scaled by 1e6 to the integer GeoPoint format, e.g. 49.75° becomes 49750000.
		myLocationOverlay = new MyLocationOverlay(this, mapView)		
		{
			@Override
			public synchronized void onLocationChanged(Location location)
			{
				super.onLocationChanged(location);		
				GeoPoint myPosition = new GeoPoint(
						(int)(location.getLatitude()*1e6),
						(int)(location.getLongitude()*1e6));				
				mapController.animateTo(myPosition);
			}
		};
		
		locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		
		
		
		//end Karte
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		final Calendar c = Calendar.getInstance();
        // Seeds the hour and minute used as the initial picker value when onCreateDialog builds
        // the dialog.
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
	       
		// GPS fixes are requested at most every 5000 ms and 500 m, with the overlay as listener,
		// so each fix both draws the dot and pans the map.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 500, myLocationOverlay);
		mapView.getOverlays().add(myLocationOverlay);				
		
		// enableMyLocation returns false when no provider could be enabled; the user is then
		// offered the system location settings.
		if(!myLocationOverlay.enableMyLocation())
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);					
			  
			alert.setTitle("Ortungsdienste deaktiviert");		
					  
			alert.setMessage("Standorteinstellungen anzeigen?");
					  
			alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {				
				Intent intent = new Intent (Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(intent);
			  }});
			  alert.setNegativeButton("Abbrechen",
			    new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			    
			      dialog.dismiss();
			    }
			  });
					  
			  AlertDialog dia = alert.create();
			  dia.show();
		}
		
		mapController.setZoom(17);
	}
	
	@Override
	protected void onPause()
	{
		// Undoes each registration made in onResume, so GPS updates and the overlay are not active
		// while the screen is in the background.
		super.onPause();
		myLocationOverlay.disableMyLocation();				
		mapView.getOverlays().remove(myLocationOverlay);
		locationManager.removeUpdates(myLocationOverlay);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Keeps the capture URI and file across a recreation caused by launching the camera.
		outState.putParcelable("mImageUri", mImageUri);
		outState.putSerializable("photo", photo);
	}


	@Override
	protected boolean isRouteDisplayed() {

		return false;
	}
	
	 /**
	  * Creates a uniquely named file in a hidden ".temp" folder on external storage;
	  * createTempFile inserts a random part between prefix and suffix. If the folder is missing
	  * and cannot be made, createTempFile throws, and callers then abort.
	  */
	 public static File createTemporaryFile(String part, String ext)
				throws Exception {
	        File tempDir= Environment.getExternalStorageDirectory();
	        tempDir=new File(tempDir.getAbsolutePath()+"/.temp/");
	        if(!tempDir.exists())	        
	        {
	                tempDir.mkdir();
	        }	      
	        return File.createTempFile(part, ext, tempDir);	        
	}

	@Override
	public void onClick(View v) {
		
		//---- back pressed start
		if(v == backArrow)
		{			
			onBackPressed();
		}
		//---- back pressed end
		
		//---- Menu Settings Button start
		if(v == menuButton)
		{			
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			
		}
		//---- Menu Settings Button end
		
		//---- Foto hinzufuegen start
		if(v == addPhoto  )
		{
			//Starte Kamera 
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			photo = null;
			try{
			    photo = createTemporaryFile("picture", ".jpg");
			    // Only the reserved path is used; the empty file is removed and the camera app
			    // writes the picture to that path through EXTRA_OUTPUT.
			    photo.delete();
			} catch(Exception e){
			    e.printStackTrace();
			    return;

			}
			// When creating the file fails, the camera is not started.
			mImageUri = Uri.fromFile( photo );
			intent.putExtra( MediaStore.EXTRA_OUTPUT, mImageUri );
            startActivityForResult(intent, CAMERA_PIC_REQUEST);           
		}
		if(v == addPhoto_2 )
		{
			//Starte Kamera 
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			photo = null;
			try{
			    photo = createTemporaryFile("picture", ".jpg");
			    photo.delete();
			} catch(Exception e){
			    e.printStackTrace();
			    return;

			}
			mImageUri = Uri.fromFile( photo );
			intent.putExtra( MediaStore.EXTRA_OUTPUT, mImageUri );
            startActivityForResult(intent, CAMERA_PIC_REQUEST);    

		}
		//---- Foto hinzufuegen end
		
		//---- Parkuhr Starten start
		if(v == parkUhrStarten  )
		{		
			// If the countdown service is already running, the user first decides whether to
			// discard the running timer.
			if(isServiceRunning())
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Information");
				builder.setMessage("Soll die schon eingestellte Parkuhr gelöscht werden?");
				builder.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {				        
				       Intent intentService = new Intent(ParkplatzInfos.this, MyCountDown.class);
				       // The service is stopped and the countdown held in the application object
				       // is cancelled before a new time can be picked.
				       stopService(intentService);			       
				       global_DataSave.getMyCount().cancel();
				       showDialog(TIME_DIALOG_ID);				       
				    }
				});
				builder.setNegativeButton("Nein", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog,int which) {
				        dialog.dismiss();
				        // Keeping the timer just restores the button label from the stored
				        // duration.
				        parkUhrStarten.setText(calculateTimeInHoursAndMinutes(global_DataSave.getEndZeit()));
				        
				    }
				});

				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
			else
			{
				showDialog(TIME_DIALOG_ID);
			}	
			

		}
		
		//---- Parkuhr Starten end
		
		//---- Save start
		if(v == speichern  )
		{
			
			// The photo is only encoded when a capture has produced a bitmap; otherwise any
			// earlier "photo" value is left as it is.
			if(photo_parkplatz != null)
			{
				String photoString = createBitmaoToString();
				editor.putString("photo", photoString);
			}
			
			String parkplatzinfo = parkplatzbeschreibung.getText().toString();
			
			
			
	        //mit diesem block werden die koordinaten gesetzt
	        if(myLocationOverlay.getMyLocation() != null)
			{
	        	myPositionLatitude = myLocationOverlay.getMyLocation().getLatitudeE6();				
				myPositionLongitude = myLocationOverlay.getMyLocation().getLongitudeE6();
	    	}			
			else
			{
				myPositionLatitude = -1;
				myPositionLongitude = -1;
				
			}	
			editor.putInt("myPositionLatitude", myPositionLatitude);
			editor.putInt("myPositionLongitude", myPositionLongitude);
	        
			editor.putString("parkplatzbeschreibung", parkplatzinfo);
			editor.putBoolean("save_parkplatz", true);
			// THE_DATE holds the absolute end time in epoch ms, and the flag marks that a timer
			// belongs to this saved spot.
			if(timeInMillies != 0)
			{				
				editor.putLong("THE_DATE", ausgewaelteZeit.getTime());
				editor.putBoolean("save_parkplatz_and_parkUhr_gewaehlt", true);
			}
			
			// commit writes synchronously, so the next screen reads the new values.
			editor.commit();
			Intent intent = new Intent(this, Parkplatzassistent.class);
			startActivity(intent);
			
		}
		//---- Save end
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result except cancel is accepted. The picture is read from mImageUri, not from the
		// returned intent.
		if (requestCode == CAMERA_PIC_REQUEST && resultCode != Activity.RESULT_CANCELED) {
			getContentResolver().notifyChange(mImageUri, null);
			ContentResolver cr = getContentResolver();
			Bitmap thumbnail = null;
		
			try {
				thumbnail = android.provider.MediaStore.Images.Media.getBitmap(cr, mImageUri);
				// EXIF rotation is applied only when the manufacturer string is exactly "samsung".
				// Orientation -1 means no tag; values other than 90, 180 and normal leave the
				// bitmap as decoded.
				if( android.os.Build.MANUFACTURER.equals("samsung")  ) 
				{
					System.out.println("foto path: " + photo.getAbsolutePath());
					ExifInterface exifReader = null;
					try 
					{
						exifReader = new ExifInterface(photo.getAbsolutePath() );				
						System.out.println("orientation: " + exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1));
						
						if(exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1) == ExifInterface.ORIENTATION_ROTATE_90)
						{
							Matrix matrix = new Matrix();
					        matrix.postRotate(90);		
					        thumbnail = Bitmap.createBitmap(thumbnail, 0, 0,thumbnail.getWidth(),thumbnail.getHeight(), matrix, true);
						}
						if(exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1) == ExifInterface.ORIENTATION_ROTATE_180)
						{
							Matrix matrix = new Matrix();
					        matrix.postRotate(180);		
					        thumbnail = Bitmap.createBitmap(thumbnail, 0, 0,thumbnail.getWidth(),thumbnail.getHeight(), matrix, true);
						}
						if(exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1) == ExifInterface.ORIENTATION_NORMAL)
						{
							Matrix matrix = new Matrix();
					        matrix.postRotate(0);		
					        thumbnail = Bitmap.createBitmap(thumbnail, 0, 0,thumbnail.getWidth(),thumbnail.getHeight(), matrix, true);
						}
					} catch (IOException e) 
					{
						e.printStackTrace();
					}	
					
				}
				// The unscaled bitmap is kept for saving; only the copy shown on the button is
				// shrunk below.
				photo_parkplatz = thumbnail;
				
				// Displays at most 320 px wide get a fixed 120x125 preview. Wider ones get 215x175
				// for landscape captures and 175x215 otherwise, without keeping the aspect ratio.
				if(MenuActivity.displayWidth() <= 320)
				{
					thumbnail = Bitmap.createScaledBitmap(thumbnail, 120, 125, true);
				}
				else
				{
					if(thumbnail.getWidth() > thumbnail.getHeight())
					{
						System.out.println("landscape");
						thumbnail = Bitmap.createScaledBitmap(thumbnail, 215, 175, true);
					}
					else
					{
						System.out.println("landscape");
						thumbnail = Bitmap.createScaledBitmap(thumbnail, 175, 215, true);
					}
					
				}
				
				
					
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// After a capture the text button is hidden and the image button shows the preview in
			// its place.
			addPhoto_2.setVisibility(Button.GONE);
			addPhoto.setVisibility(Button.VISIBLE);
		    addPhoto.setImageBitmap( thumbnail );
		    new BitmapDrawable(thumbnail);
		  
		    System.out.println("addfoto with: "  +addPhoto.getWidth());
		    System.out.println("addfoto height: "  +addPhoto.getHeight());
			
			
		 }
	}
	
	/**
	 * Requires photo_parkplatz to be non-null. It overwrites the field with the scaled copy
	 * (480x440 if wider than tall, else 440x520), so a repeated save rescales that copy. The JPEG
	 * at quality 100 is Base64-encoded with DEFAULT flags, which insert line breaks.
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	public String  createBitmaoToString()
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		if(photo_parkplatz.getWidth() > photo_parkplatz.getHeight())
		{
			photo_parkplatz = Bitmap.createScaledBitmap(photo_parkplatz, 480, 440, true);
		}
		else
		{
			photo_parkplatz = Bitmap.createScaledBitmap(photo_parkplatz, 440, 520, true);
		}		
		photo_parkplatz.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		String picture = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
		return picture;
	}
	
	/**
	 * Turns a duration into "HH Std MM Min". Example: 5,400,000 ms gives 5400000/3600000 = 1 hour
	 * and (5400000/60000) % 60 = 30 minutes, so "01 Std 30 Min". Hours wrap at 24, so 25 hours
	 * shows as "01".
	 */
	public String calculateTimeInHoursAndMinutes(long timeInMillies)
	{
		 timeInMillies = Math.abs(timeInMillies); //Umwandlung in positiv
		 Calendar cal = Calendar.getInstance();
		 cal.setTimeInMillis(timeInMillies);
		 Date ausgewaelteZeit = cal.getTime();		 
		 
		 String showText;
		 
		 // Hours and minutes are taken directly from the duration, independent of the device time
		 // zone.
		 int stunden = (int) ((timeInMillies / 3600000L) % 24);
		 int minuten = (int) ((timeInMillies / 60000L) % 60);
		 showText = pad(stunden) + " Std " + pad(minuten) + " Min";
			
		 return showText;
			
		
	}
	
	/**
	 * Zero-pads to two digits: 7 becomes "07", 12 stays "12".
	 */
	private static String pad(int c) {
	    return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
	}
	
    /**
     * mHour and mMinute hold the picker's start value, and ausgewaelteZeit holds the end time that
     * save stores as THE_DATE.
     */
    private int mHour;
    private int mMinute;
    private Date aktuelleZeit, ausgewaelteZeit;
    private TimePickerDialog picker;
    private int chooseHour, chooseMinute;	
	

    /**
     * Id passed to showDialog, which makes onCreateDialog build the time picker.
     */
    static final int TIME_DIALOG_ID = 0;
    
   
    private final TimePickerDialog.OnTimeSetListener mTimeSetListener =
        new TimePickerDialog.OnTimeSetListener() {
            // Builds today's date at the picked hour and minute, keeping the current seconds. A
            // time before now is moved to the next day, e.g. now 22:30 and pick 01:15 gives
            // tomorrow 01:15, a duration of 2 h 45 min shown as "02 Std 45 Min".
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mHour = hourOfDay;
                mMinute = minute;
                
                chooseHour = hourOfDay;
				chooseMinute = minute;
				aktuelleZeit = new Date();
				Calendar cal1 = Calendar.getInstance();
				cal1.set(Calendar.HOUR_OF_DAY, chooseHour);
				cal1.set(Calendar.MINUTE, chooseMinute);
				ausgewaelteZeit = cal1.getTime();
				
				if(ausgewaelteZeit.compareTo(aktuelleZeit) < 0)
				{
					System.out.println("ist kleiner die zeít");					
					Calendar cal = Calendar.getInstance();					
					cal.setTime(ausgewaelteZeit);
					cal.add(Calendar.DAY_OF_YEAR, 1);
					ausgewaelteZeit = cal.getTime();
					System.out.println("Zeit: " + ausgewaelteZeit.toString());					
				}
				// Date.toString has second resolution, so picking the current minute usually
				// yields equal strings and no timer is started.
				if(aktuelleZeit.toString().equals(ausgewaelteZeit.toString()))
				{
					//nicht durfuehren
				}
				else
				{
					// The chosen hour and minute are kept both in the application object and in
					// the preferences.
					global_DataSave.setChooseHour(ausgewaelteZeit.getHours());
					global_DataSave.setChooseminute(ausgewaelteZeit.getMinutes());
					System.out.println("222222222 hour: " + ausgewaelteZeit.getHours());
					System.out.println("222222222 hour: " + ausgewaelteZeit.getMinutes());
					
					editor.putInt("chooseHour", ausgewaelteZeit.getHours());
					editor.putInt("chooseMinute", ausgewaelteZeit.getMinutes());
					editor.commit();
					
					timeInMillies = ausgewaelteZeit.getTime() - aktuelleZeit.getTime();
					timeInMillies = Math.abs(timeInMillies);
					
					// The stored end time is the duration in ms, not a clock time.
					global_DataSave.setEndZeit(timeInMillies);
					System.out.println("setEndZeit: " + global_DataSave.getEndZeit());
				
					
					
					String textToShow = calculateTimeInHoursAndMinutes(timeInMillies);
					
					parkUhrStarten.setBackgroundResource(R.drawable.addparkometeractive);
					parkUhrStarten.setText(textToShow);
					
				

					// The countdown service receives the duration in the timeInMillies extra.
					intentService.putExtra("timeInMillies", global_DataSave.getEndZeit());
					
					
					startService(intentService);
					
					// Listens for "myaction" broadcasts while this activity is alive.
					registerReceiver(broadcastReceiver, new IntentFilter("myaction"));
				}
             
               
            }
        };        

    /**
     * showDialog calls this once for the picker id and reuses the dialog afterwards. It is a
     * 24-hour picker; cancelling only logs, so no timer is set. A touch outside does not close it,
     * but back does.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case TIME_DIALOG_ID:
            picker = new TimePickerDialog(this, mTimeSetListener, mHour, mMinute,                   
                    true);
            picker.setTitle("Bitte Zeit einstellen.");
            picker.setOnShowListener(new DialogInterface.OnShowListener() {			
    			@Override
    			public void onShow(DialogInterface dialog) {
    				System.out.println("show");				
    			}
    		});
            picker.setOnCancelListener(new DialogInterface.OnCancelListener() {		
    			@Override
    			public void onCancel(DialogInterface dialog) {
    				System.out.println("cancel");				
    			}
    		});
            picker.setCanceledOnTouchOutside(false);
            picker.setCancelable(true);
            return picker;
        }
        return null;
    }
    
    /**
     * Asks for all running services (Integer.MAX_VALUE as the limit) and looks for the countdown
     * service by its fully qualified class name. The string has to match that class's package and
     * name exactly.
     */
    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
        	
            if ("de.alnotec.android.audi_zentrum_trier.parkassistent.MyCountDown".equals(service.service.getClassName())) {
                return true;
            }
            
        }
        return false;
    }
	
}
