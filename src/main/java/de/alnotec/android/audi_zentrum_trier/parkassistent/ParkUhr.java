package de.alnotec.android.audi_zentrum_trier.parkassistent;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.helper.ApplicationClass;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Diese Klasse ruft die Parkuhr auf.
 */
public class ParkUhr extends Activity implements View.OnClickListener {
    // Countdowntimer
    private CountDownTimer myCount;

    // Buttons
    private Button bt_parkUhrBeenden;

    // Textviews
    private TextView tv1_parkUhr, tv2_parkUhr, tvViewTitle;

    // ImageView
    private ImageView iv_parkteaser, menuButton, backArrow;

    // SharedPreferences
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * The hour and minute the user chose, taken from the application object.
     */
    private int parkTimeHour,     // angezeigte Stunde
                parkTimeMinute;   // angezeigte Minute
    private boolean notification; // diese Variable representiert einen boolean für einen Intent umstand

    // Zeit Datum Konstrukt
    private long savedDate;  // Variablen für die endgültige Zeit

    // ApplicationClass
    private ApplicationClass global_DataSave;

    BroadcastReceiver broadcastReceiver;

    /**
     * OnCreate Methode - Layout laden und Komponenten her aufrufen
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("oncreate parkuhr");
        /* window feature laden */
        Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.parkuhr_beenden);
        if (customTitleSupported) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
        }

        tvViewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);
        tvViewTitle.setText("Parkassistent".toUpperCase());
        backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
        backArrow.setOnClickListener(this);
        menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
        menuButton.setOnClickListener(this);

        /* Das Teaserbild laden und auf Breite an display anpassen*/
        iv_parkteaser = (ImageView) findViewById(R.id.imgaeView_parkTeaser_2);
        Drawable d = getResources().getDrawable(R.drawable.park_teaser);
        Bitmap tmp = ((BitmapDrawable) d).getBitmap();
        double height = (MenuActivity.displayWidth() / 2.05);
        tmp = Bitmap.createScaledBitmap(tmp, MenuActivity.displayWidth(),
                (int) height, true);
        iv_parkteaser.setImageBitmap(tmp);

        /* Klasse die die Globale ApplicationClass representiert*/
        global_DataSave = (ApplicationClass) getApplicationContext();

        /* die textviews bzw. die buttons werden hier mit Code geladen*/
        tv1_parkUhr = (TextView) findViewById(R.id.textView1_parkzeit);
        tv2_parkUhr = (TextView) findViewById(R.id.textView2_parkzeit);
        bt_parkUhrBeenden = (Button) findViewById(R.id.button_parkuhr_beenden);
        bt_parkUhrBeenden.setOnClickListener(this);

        /* erstellen der Preferences für den Scope parkplatz*/
        preferences = getSharedPreferences("parkplatz", MODE_PRIVATE);
        editor = preferences.edit();

        // Zeit abholen von der ApplicationKlasse
        parkTimeHour = global_DataSave.getChooseHour();
        parkTimeMinute = global_DataSave.getChooseminute();

        // Um festzustellen ob wir in der Parkuhr von der Notification aus sind
        notification = getIntent().getBooleanExtra("notification", false);

        //Variabeln fuer die Endzeit auslesen
        this.savedDate = preferences.getLong("THE_DATE", 0);
    }

    /**
     * OnResume Methode - Hier werden die Parkzeiten angezeigt.
     */
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("notification: " + notification);

        // savedDate gives the day and month of the end. getEndZeit gives the length that was set.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(this.savedDate);
        Date date1 = cal.getTime();

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+01:00"));
        calendar.setTimeInMillis(global_DataSave.getEndZeit());

        // es wird darauf geachtet das auf Minuten genau die Zeit angezeigt wird
        if (calendar.get(Calendar.MINUTE) + 1 <= 59) {

            if (calendar.get(Calendar.HOUR_OF_DAY) == 0) {
                tv1_parkUhr.setText("Die Parkzeit wurde auf "+ " 23 Std und " + calendar.get(Calendar.MINUTE) + " Min gestellt.");
            } else {
                tv1_parkUhr.setText("Die Parkzeit wurde auf "+ (calendar.get(Calendar.HOUR_OF_DAY) - 1) + " Std und " + calendar.get(Calendar.MINUTE) + " Min gestellt.");
            }

        } else {
            tv1_parkUhr.setText("Die Parkzeit wurde auf " + (calendar.get(Calendar.HOUR_OF_DAY)) + " Std und " + "0" + " Min gestellt.");
        }

        // und hier wird auf die events der Notifications eingegangen
        if (notification) {

            if (getIntent().getBooleanExtra("10Minuten", false)) {
                tv2_parkUhr.setText("Ihre Parkzeit endet in 10 Minuten");
            }

            if (getIntent().getBooleanExtra("5Minuten", false)) {
                tv2_parkUhr.setText("Ihre Parkzeit endet in 5 Minuten");
            }

            if (getIntent().getBooleanExtra("end", false)) {
                tv2_parkUhr.setText("Ihre Parkzeit ist abgelaufen.");
            }

        } else {
            String showDay, showMonth;
            int
                    day = date1.getDate(),   // Tag
                    month = date1.getMonth() + 1;  // monat Monat das wir haben wollen liegt ein Monat hinter dieser

            // Hat das Datum nach nur einer Zahl den Tag vor der Zahl und eine Null steht, dann eine ergaenzt
            showDay = (day < 10 ? "0" + day : String.valueOf(day));
            showMonth = (month < 10 ? "0" + month : String.valueOf(month));

            tv2_parkUhr.setText("Ihre Parkzeit endet am " + showDay + "."
                    + showMonth + ". um " + pad(parkTimeHour) + ":"
                    + pad(parkTimeMinute) + " Uhr");
        }

        // Broadcast - aufziehen
        registerReceiver(broadcastReceiver, new IntentFilter(MyCountDown.BROADCAST_ACTION));

    }

    /**
     * kontrolliert ob die Uhr richtig zweistellig angezeigt wird.
     *
     * @param c
     * @return String
     */
    private static String pad(int c) {
        // Pads to two digits: 5 becomes "05" and 12 stays "12".
        return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
    }

    // OnClickListener
    @Override
    public void onClick(View v) {
        if(v == bt_parkUhrBeenden) {
            System.out.println("beenden");
            // The timer is cancelled first. Stopping the service then runs its onDestroy, which
            // also cancels the alarms.
            global_DataSave.getMyCount().cancel(); //stopt myCountDownTimer
            stopService(new Intent(ParkUhr.this, MyCountDown.class)); // stopt service
            global_DataSave.setServiceStop(true); //setzen der globalen Variebel damit abgfragt werden kann ob der Service gerade laeuft oder nicht
            System.out.println("parkuhr beenden");
            // Removing these keys clears the stored parking state, so that no parking clock counts
            // as active any more.
            editor.remove("parkUhr"); // loeschen der wert aus den Preferences
            editor.remove("THE_DATE");
            editor.remove("countParkTime");
            editor.remove("parkUhr_gewaehlt");
            editor.commit();
            System.out.println("gelöscht: "+ preferences.getBoolean("countParkTime", false));
            Intent intent = new Intent(ParkUhr.this,Parkplatzassistent.class);
            startActivity(intent);
        } else if (v == backArrow) {
            onBackPressed();
        } else if (v == menuButton) {
            Intent intent = new Intent(ParkUhr.this, MenuActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * BackOnPressed Methode
     */
    @Override
    public void onBackPressed() {
        System.out.println("onbackPressed");
        Intent intent = new Intent(this, Parkplatzassistent.class);
        // CLEAR_TOP returns to an existing Parkplatzassistent instead of stacking a new one on top
        // of this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
