/*
 * An activity that shows a fine for the speed band picked in a spinner, read from string-array
 * resources. onCreate builds the views, reads the title extra and loads the out-of-town result
 * array, matching the radio button that starts checked. Each radio click reloads the matching
 * inner-town or out-of-town array and reattaches the spinner adapter. Both reloads choose between
 * an _alt and a _neu array by comparing the current time with DATESTRING. onItemSelected stores
 * the picked id, so the same speed band can be shown again after the array changes.
 */
package de.alnotec.android.audi_zentrum_trier.bussgeldrechner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements the interface ActivityInterface
 */

public class Bussgeldrechner extends Activity implements AdapterView.OnItemSelectedListener,
                                                         View.OnClickListener,
                                                         ActivityInterface
{

    //Global variables
    private Spinner geschwindigkeit;
    /**
     * Result label; its text always comes from bussgeld, at the index one below the selected
     * spinner id.
     */
    private TextView ergebnis;
    private ArrayAdapter<CharSequence> adapter;
    /**
     * Result strings for the zone that is active now; entry i belongs to spinner id i+1.
     */
    private String[] bussgeld;
    private String[] bussgeldInnerorts;
    /**
     * Last id delivered by onItemSelected, kept so a radio click can restore the selection and
     * show the matching result.
     */
    private long itemID;
    private RadioButton innerorts,
                        ausserorts;
    private Boolean buttonInnerorts,
                    buttonAusserorts;
    private Typeface cFont;
    // Variables for setting up the ui activity
    private ImageView backArrow,
                      menuButton;
    private TextView tv_viewTitle;
    // Variables to hold the data of the intent
    private String viewTitle;
    /**
     * Cutoff parsed with the pattern dd/MM/yyyy: before that moment the _alt arrays are used, and
     * from it on the _neu arrays.
     */
    private static final String DATESTRING = "01/05/2014";




    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The font must be loaded before connectVariableToXmlFields, which applies it to the title
        // view. The intent must be read before setViewContent, which displays its title.
        super.onCreate(savedInstanceState);


        // Set the font we want to use
        cFont = Typeface.createFromAsset(getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");

        // Connect the variables with the views
        connectVariableToXmlFields();

        // Get the parameter from the prior acticity which started this one
        getIntentParameter();

        // Set the view content
        setViewContent();

        // Check the date
        String valid_until = DATESTRING;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date strDate = null;
        try
        {
            strDate = sdf.parse(valid_until);
            // The out-of-town arrays are loaded here because connectVariableToXmlFields checks the
            // ausserorts button by default.
            if (System.currentTimeMillis() < strDate.getTime()) {
                bussgeld = getResources().getStringArray(R.array.BussgeldErgebnis_ausserorts_alt);
            }
            else {
                bussgeld = getResources().getStringArray(R.array.BussgeldErgebnis_ausserorts_neu);
            }

        } catch (ParseException e) { e.printStackTrace(); }
    }


    /*-----------------------------------------------------------------------*/


    @Override
    protected void onResume() { super.onResume(); }


    /*-----------------------------------------------------------------------*/


    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


        // With an ArrayAdapter the id equals the position, so this also serves as the index that
        // onClick passes to setSelection.
        this.itemID = id;

        // Smaller text only on displays whose width, as reported by MenuActivity, is exactly 240
        // or 320.
        if (MenuActivity.displayWidth() == 240 || MenuActivity.displayWidth() == 320) {
            this.ergebnis.setTextSize(14);
        }

        // Id 0 clears the result, and ids 1 to 10 show bussgeld[id-1]; for example, id 3 shows
        // bussgeld[2]. Any id above 10 leaves the current text unchanged.
        if ( id == 0 ) {
            ergebnis.setText("");
        }
        if ( id == 1) {
            ergebnis.setText(bussgeld[0]);
        }
        if ( id == 2) {
            ergebnis.setText(bussgeld[1]);
        }
        if ( id == 3) {
            ergebnis.setText(bussgeld[2]);
        }
        if ( id == 4) {
            ergebnis.setText(bussgeld[3]);
        }
        if ( id == 5) {
            ergebnis.setText(bussgeld[4]);
        }
        if ( id == 6) {
            ergebnis.setText(bussgeld[5]);
        }
        if ( id == 7) {
            ergebnis.setText(bussgeld[6]);
        }
        if ( id == 8) {
            ergebnis.setText(bussgeld[7]);
        }
        if ( id == 9) {
            ergebnis.setText(bussgeld[8]);
        }
        if ( id == 10) {
            ergebnis.setText(bussgeld[9]);
        }
    }


    /*-----------------------------------------------------------------------*/


    public void onNothingSelected(AdapterView<?> parent) {}


    /*-----------------------------------------------------------------------*/


    public void onClick(View v) {

        // Index into bussgeld that is derived from the stored itemID.
        int result;

        if (v == innerorts)
        {
            // The same date rule as in onCreate, applied here to the inner-town arrays.
            String valid_until = DATESTRING;
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date strDate;
            try
            {
                strDate = sdf.parse(valid_until);
                if (System.currentTimeMillis() < strDate.getTime())
                {
                    bussgeld = getResources().getStringArray(R.array.BussgeldErgebnis_innerorts_alt);
                }
                else
                {
                    bussgeld = getResources().getStringArray(R.array.BussgeldErgebnis_innerorts_neu);
                }

            }
            catch (ParseException e) { e.printStackTrace(); }


            // A new adapter is attached and the listener is set again, and then the stored
            // position is restored so the spinner keeps the user's speed band.
            adapter = ArrayAdapter.createFromResource(this, R.array.Geschwindigkeit, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            geschwindigkeit.setAdapter(adapter);
            geschwindigkeit.setOnItemSelectedListener(this);
            geschwindigkeit.setSelection((int) this.itemID);
            // The spinner id is shifted to an array index; for example, itemID 4 gives
            // bussgeld[3], and itemID 0 gives -1, which clears the label.
            result = (int)(this.itemID-1);

            if(result < 0) { ergebnis.setText(""); }
            else
            {
                ergebnis.setText(bussgeld[result]);
                ergebnis.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }

        if (v == ausserorts)
        {
            // The same steps as the inner-town branch, using the out-of-town arrays.
            String valid_until = DATESTRING;
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date strDate;
            try
            {
                strDate = sdf.parse(valid_until);
                if (System.currentTimeMillis() < strDate.getTime())
                {
                    bussgeld = getResources().getStringArray(R.array.BussgeldErgebnis_ausserorts_alt);
                }
                else
                {
                    bussgeld = getResources().getStringArray(R.array.BussgeldErgebnis_ausserorts_neu);
                }
            }
            catch (ParseException e) { e.printStackTrace(); }

            adapter = ArrayAdapter.createFromResource(this, R.array.Geschwindigkeit, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            geschwindigkeit.setAdapter(adapter);
            geschwindigkeit.setOnItemSelectedListener(this);
            geschwindigkeit.setSelection((int) this.itemID);
            // For example, itemID 1 gives index 0, the first out-of-town result.
            result = (int)(this.itemID-1);

            if ( result < 0 ) { ergebnis.setText(""); }
            else
            {
                ergebnis.setText(bussgeld[result]);
                ergebnis.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }

        // Check if it was the back arrow on the top of the ui layout was clicked
        if (v == backArrow) { onBackPressed(); }

        // Check if it was the menu button on the top right edge of the ui layout was clicked
        if (v == menuButton)
        {
            Intent intent = new Intent(this, MenuActivity.class);
            // CLEAR_TOP brings an existing MenuActivity to the front and closes the activities
            // above it in the task, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }
    }


    /*-----------------------------------------------------------------------*/


    public void getIntentParameter()
    {
        Intent intent = getIntent();
        // The value is null when the starting intent carries no "ViewTitle" extra.
        viewTitle = intent.getStringExtra("ViewTitle");
    }


    /*-----------------------------------------------------------------------*/


    public void connectVariableToXmlFields()
    {
        // For setting an custom title
        Boolean bCustomTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        // Set the ui layout
        setContentView(R.layout.bussgeldrechner);
        // requestWindowFeature must run before setContentView, and the custom title layout can
        // only be set after it. The custom title is applied only if the feature was granted.
        if ( bCustomTitleSupported ) { getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title); }

        backArrow = (ImageView)findViewById(R.id.imageViewBack_Subheadline);
        backArrow.setOnClickListener(this);

        menuButton = (ImageView)findViewById(R.id.imageViewMenu_Subheadline);
        menuButton.setOnClickListener(this);

        buttonAusserorts = false;
        buttonInnerorts = false;

        innerorts = (RadioButton)findViewById(R.id.radioButtonInnerorts);
        innerorts.setOnClickListener(this);

        ausserorts = (RadioButton)findViewById(R.id.radioButtonAusserorts);
        ausserorts.setOnClickListener(this);
        // Out-of-town is preselected, which matches the array that onCreate loads.
        ausserorts.setChecked(true);


        tv_viewTitle     = (TextView)findViewById(R.id.textViewTitel_Subheadline);
        // cFont has to be set before this call, which onCreate ensures.
        tv_viewTitle.setTypeface(cFont);

        ergebnis = (TextView)findViewById(R.id.textView_Ergebnis2);


        geschwindigkeit = (Spinner)findViewById(R.id.spinner1);
        // Attaching the adapter and the listener lets the spinner deliver a selection to
        // onItemSelected.
        adapter = ArrayAdapter.createFromResource(this, R.array.Geschwindigkeit, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        geschwindigkeit.setAdapter(adapter);
        geschwindigkeit.setOnItemSelectedListener(this);
    }


    /*-----------------------------------------------------------------------*/


    public void setViewContent()
    {
        // Called after getIntentParameter, so viewTitle already holds the value from the intent.
        tv_viewTitle.setText(viewTitle);
    }
}
