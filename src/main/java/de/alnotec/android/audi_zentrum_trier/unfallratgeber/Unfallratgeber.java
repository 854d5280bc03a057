/*
 * Shows the accident-help screen with four image tiles for emergency call, checklist, Clever
 * Repair and flashlight, plus back and menu icons in the subheader. onCreate binds the layout and
 * listeners, reads the ViewTitle extra and shows it, and a boolean notruf extra opens the
 * emergency choice at once. Taps on the tiles and subheader icons land in onClick. For each of the
 * four tiles it first logs a page view through the background TrackPageView task, then opens a
 * dialog, another activity or a toast. Each tile image comes from getMenuItemSelector as a
 * pressed/normal drawable scaled from the width MenuActivity reports.
 */
package de.alnotec.android.audi_zentrum_trier.unfallratgeber;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.clever_repair.CleverRepair;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;

/**
 * Acts as the single click listener for all six views it binds, so onClick tells them apart by
 * comparing the view reference.
 */
public class Unfallratgeber extends Activity implements ActivityInterface, View.OnClickListener {

    /*
    * Notruf ImageButton
    * */
    private ImageButton ib_notruf;

    /*
    * Ratgeber ImageButton
    * */
    private ImageButton ib_ratgeber;

    /*
    * Clever Repair ImageButton
    * */
    private ImageButton ib_cleverRepair;

    /*
    * Taschenlampe ImageButton
    * */
    private ImageButton ib_taschenlampe;

    /*
* Menu Button im Subheader
        * */
    private ImageView menuButton;

    /*
    * Zurück Button im Subheader
    * */
    private ImageView backArrow;

    /*
    * Titel im Subheader
    * */
    private TextView tv_viewTitle;

    /*
    * Titel des Views aus dem Intent
    * */
    private String viewTitle;

    /*
    * Notruf Items
    * */
    private final String[] items_notruf = {"Abbrechen", "Polizei-Notruf (110)", "Rettungsdienst (112)"};

    /**
     * The order is required: connectVariableToXmlFields creates tv_viewTitle, getIntentParameter
     * fills viewTitle, and only then can setViewContent show the title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectVariableToXmlFields();
        getIntentParameter();
        setViewContent();
        // The menu's Notruf tile opens this screen straight into the emergency call choice.
        if (getIntent().getBooleanExtra("notruf", false)) {
            // Going through onClick rather than building the dialog here means this path also logs
            // the Notruf page view.
            onClick(ib_notruf);
        }
    }

    /**
     * Click Events
     */
    @Override
    public void onClick(View v) {
        // Each branch compares v by reference with one stored view, so at most one branch runs
        // even though they are separate ifs.
        if(v == backArrow) {
            this.onBackPressed();
        }
        if(v == menuButton)
        {
            Intent intent = new Intent(this, MenuActivity.class);
            // If a MenuActivity is already in the task, the activities above it are closed instead
            // of a second menu being stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if(v == ib_notruf)
        {

            // The page view is logged on a worker thread, so the dialog opens without waiting for
            // the tracking call.
            new TrackPageView().execute("Unfallratgeber/Notruf");

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Notruf ");
            // item is the tapped row's index in items_notruf: 0 closes, 1 asks about the police
            // number 110, 2 about the rescue number 112, so the array order must stay in step with
            // these checks.
            builder.setItems(items_notruf,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    if(item==0)
                        dialog.dismiss();
                    if(item==1)
                    {
                        // A second confirmation dialog follows, so a call needs two taps;
                        // Unfallratgeber.this is needed because plain this is the anonymous
                        // listener here.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Unfallratgeber.this);
                        builder.setTitle("Polizei-Notruf");
                        builder.setMessage("Wollen Sie den Polizei-Notruf anrufen?\n+110");
                        builder.setPositiveButton("Anrufen", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Uri number = Uri.parse("tel:110");
                                // ACTION_CALL dials right away without showing the dialer, which
                                // Android permits only when the app holds the CALL_PHONE
                                // permission.
                                Intent intent = new Intent(Intent.ACTION_CALL, number);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });


                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                    if(item==2)
                    {
                        // Same confirmation flow as item 1, but dialing 112.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Unfallratgeber.this);
                        builder.setTitle("Feuerwehr-Notruf");
                        builder.setMessage("Wollen Sie den Rettungsdienst anrufen?\n+112");
                        builder.setPositiveButton("Anrufen", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Uri number = Uri.parse("tel:112");
                                Intent intent = new Intent(Intent.ACTION_CALL, number);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });


                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            });
            AlertDialog alertDialog = builder.create();

            alertDialog.show();

        }
        if(v==ib_ratgeber)
        {
            // The path names the page in tracking; TrackPageView prefixes it to build the page
            // title.
            new TrackPageView().execute("Unfallratgeber/Checkliste");
            Intent intent = new Intent(this,Ratgeber.class);
            // Hands the title on under the same ViewTitle key this screen reads in
            // getIntentParameter.
            intent.putExtra("ViewTitle","Checkliste");
            startActivity(intent);
        }
        if(v==ib_taschenlampe)
        {
            new TrackPageView().execute("Unfallratgeber/Taschenlampe");
            // Devices without a camera flash get a short toast instead of the flashlight screen;
            // the page view is logged either way.
            if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
                Intent intent = new Intent(this,FlashlightActivity.class);
                startActivity(intent);
            }else{
                Toast toast = Toast.makeText(this,"diese Funktion unterstützt Ihr Handy nicht", Toast.LENGTH_SHORT);
                toast.show();
            }

        }
        if(v==ib_cleverRepair)
        {
            new TrackPageView().execute("Unfallratgeber/Clever Repair");
            Intent intent = new Intent(this,CleverRepair.class);
            intent.putExtra("ViewTitle","Clever Repair");
            startActivity(intent);
        }

    }

    /**
     * Geht zum vorherigen View zurück
     */
    @Override
    public void onBackPressed() {
        // Only defers to the platform default, which finishes this activity; the back arrow in the
        // subheader reaches it through onClick.
        super.onBackPressed();
    }

    /**
     * Stellt für diesen View alle zu übergebenden Parameter zur Verfügung
     */
    @Override
    public void getIntentParameter() {
        // Null when the starting intent carries no ViewTitle extra; the subheader then shows no
        // text.
        viewTitle = this.getIntent().getStringExtra("ViewTitle");
    }

    /**
     * Verknüpft alle Views zu den Klassen Variablen
     */
    @Override
    public void connectVariableToXmlFields() {
        // setting Layout
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // requestWindowFeature just above must be called before setContentView, or Android throws;
        // the custom title layout is applied only when the feature was granted.
        setContentView(R.layout.unfallratgeber);
        if ( customTitleSupported ) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
        }

        // Each tile and subheader icon registers this activity as listener, which routes all their
        // taps into onClick.
        ib_notruf = (ImageButton) findViewById(R.id.imageButton_notruf);
        ib_notruf.setOnClickListener(this);
        ib_ratgeber = (ImageButton) findViewById(R.id.imageButton_ratgeber);
        ib_ratgeber.setOnClickListener(this);
        ib_cleverRepair = (ImageButton) findViewById(R.id.imageButton_cleverRepair);
        ib_cleverRepair.setOnClickListener(this);
        ib_taschenlampe = (ImageButton) findViewById(R.id.imageButton_taschenlampe);
        ib_taschenlampe.setOnClickListener(this);

        backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
        backArrow.setOnClickListener(this);
        menuButton =(ImageView) findViewById(R.id.imageViewMenu_Subheadline);
        menuButton.setOnClickListener(this);
        tv_viewTitle = (TextView)findViewById(R.id.textViewTitel_Subheadline);
        // viewTitle has not been read yet when onCreate reaches this point, so the text shown
        // comes from setViewContent afterwards.
        tv_viewTitle.setText(viewTitle);

        // Each tile pairs its normal and pressed drawable names, which getMenuItemSelector
        // resolves by name at runtime.
        ib_notruf.setImageDrawable(getMenuItemSelector("button_notruf", "button_notruf_over"));
        ib_ratgeber.setImageDrawable(getMenuItemSelector("button_ratgeber", "button_ratgeber_over"));
        ib_cleverRepair.setImageDrawable(getMenuItemSelector("button_smart", "button_smart_over"));
        ib_taschenlampe.setImageDrawable(getMenuItemSelector("button_lampe", "button_lampe_over"));
    }

    /**
     * Erzeugt einen StateListDrawable für die Buttons
     * @param normalState Name des Drawables im Normalzustand
     * @param pressedState Name des Drawables im gedrückten Zustand
     * @return StateListDrawable
     */
    public Drawable getMenuItemSelector(String normalState, String pressedState)
    {
        // getIdentifier takes a fully qualified package:drawable/name string, so the type and
        // package arguments stay null; it returns 0 when no drawable has that name, so the names
        // passed in must match drawable files exactly.
        int normalID = this.getResources().getIdentifier("de.alnotec.android.audi_zentrum_trier:drawable/"+normalState, null, null);
        int pressedID = this.getResources().getIdentifier("de.alnotec.android.audi_zentrum_trier:drawable/" + pressedState, null, null);

        Bitmap bmNormal = BitmapFactory.decodeResource(getResources(), normalID);
        // Both images are scaled to a square of half the display width: a 1080 px wide display
        // gives 540 x 540 px for each state, with filtering on for smoother scaling.
        bmNormal = Bitmap.createScaledBitmap(bmNormal, MenuActivity.displayWidth()/2, MenuActivity.displayWidth()/2, true);
        Bitmap bmPressed = BitmapFactory.decodeResource(getResources(), pressedID);
        bmPressed = Bitmap.createScaledBitmap(bmPressed, MenuActivity.displayWidth()/2, MenuActivity.displayWidth()/2, true);
        Drawable stateNormal = new BitmapDrawable(getResources(), bmNormal).mutate();
        Drawable statePressed = new BitmapDrawable(getResources(), bmPressed).mutate();
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable picks the first entry whose states match; a pressed button is also
        // enabled, so the pressed entry must come first or the pressed image would never show.
        drawable.addState(new int[] { android.R.attr.state_pressed }, statePressed);
        drawable.addState(new int[] {android.R.attr.state_enabled}, stateNormal);
        return drawable;
    }

    /**
     * Setzt die Daten der Views
     */
    @Override
    public void setViewContent() {
        // Runs after getIntentParameter in onCreate, so it sets the title read from the intent.
        tv_viewTitle.setText(viewTitle);
    }

    /**
     * Each execute runs one tracking call on a worker thread; it takes a single page path string
     * and returns nothing.
     */
    private class TrackPageView extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // The path goes in twice, once prefixed with Seitenaufruf - as the page title and once
            // as is, together with the customer name from the stored user settings; the activity
            // serves as context.
            TrackingManager.trackPageView("Seitenaufruf - " + params[0], UserSettingsManager.getUserSettingsItem(Unfallratgeber.this).getCustomerItem().getCustomerName(), params[0], Unfallratgeber.this);
            return null;
        }
    }
}
