/*
 * Runs the parking assistant screen, with three rows: start or end the assistant, find the parked
 * spot again, and the parking meter. Whether the assistant is active is a boolean in the
 * "parkplatz" preferences. The meter row opens a time picker. The listener works out the
 * milliseconds until the chosen time, starts the MyCountDown service with that value, and opens
 * ParkUhr. While the screen is resumed, a receiver for "myaction" broadcasts writes the
 * remaining-time text into the meter row. Stop flag, end time and countdown object are shared with
 * other screens through ApplicationClass.
 */
package de.alnotec.android.audi_zentrum_trier.parkassistent;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.helper.ApplicationClass;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Listens to its own back, menu and row views; onClick tells them apart by reference.
 */
public class Parkplatzassistent extends Activity implements View.OnClickListener
{
	private TextView tvViewTitle;
	Intent intentService;
	private ImageView iv_parkteaser, backArrow, menuButton;
	private Typeface cFont;
	/**
	 * Last computed span to the chosen end time, in milliseconds, always stored as a non-negative
	 * value.
	 */
	long timeInMillies;

	// für den Timer
	private Date aktuelleZeit, ausgewaelteZeit;

	private TableRow tr_parkAssistent, tr_parkplatzWiederfinden;
	public TableRow tr_parkuhr;
	private TextView tv_parkassistentStarten;
	private TableLayout tl_find_parkplatz;
	TextView tv_parkUhr;
	/**
	 * Static, so the last picked or seeded hour and minute outlive this activity instance and seed
	 * the time picker.
	 */
	private static int mHour;
	private static int mMinute;
	static final int TIME_DIALOG_ID = 0;
	/**
	 * Application-wide state, read by the row handlers and the time listener.
	 */
	private ApplicationClass global_DataSave;
	/**
	 * Rebuilt on each resume unless the service is flagged stopped, and unregistered in onPause.
	 */
	private BroadcastReceiver broadcastReceiver;
	/**
	 * Holds "save_parkplatz", "THE_DATE", "countParkTime" and "timeInMillies"; editor writes into
	 * it.
	 */
	private SharedPreferences preferences1;
	private SharedPreferences.Editor editor;
	private int chooseHour, chooseMinute;
	PowerManager.WakeLock wakeLock;
	Toast mToast;
	PowerManager pw;
	NotificationManager nm;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.parkplatzassistent);

		if (customTitleSupported)
		{
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}

		cFont = Typeface.createFromAsset(getAssets(),
				"fonts/AudiType-ExtendedBold_03.ttf");

		iv_parkteaser = (ImageView) findViewById(R.id.imgaeView_parkTeaser);

		backArrow = (ImageView) findViewById(R.id.imageViewBack_Subheadline);
		backArrow.setOnClickListener(this);

		menuButton = (ImageView) findViewById(R.id.imageViewMenu_Subheadline);
		menuButton.setOnClickListener(this);

		Drawable d = getResources().getDrawable(R.drawable.park_teaser);
		Bitmap tmp = ((BitmapDrawable) d).getBitmap();

		// Skalierung Teaser
		double height = MenuActivity.displayWidth() / 2.05;

		tmp = Bitmap.createScaledBitmap(tmp, MenuActivity.displayWidth(),
				(int) height, true);

		iv_parkteaser.setImageBitmap(tmp);

		preferences1 = getSharedPreferences("parkplatz", Context.MODE_PRIVATE);
		editor = preferences1.edit();

		// One intent is used for both startService and stopService, so both target the same
		// MyCountDown service.
		intentService = new Intent(Parkplatzassistent.this, MyCountDown.class);

		// TextView für "Parkassistent starten"
		tv_parkassistentStarten = (TextView) findViewById(R.id.textView_parkassistent_starten);

		// TableRow für Parkassistent
		tr_parkAssistent = (TableRow) findViewById(R.id.tableRow_parkasisstent_starten);
		tr_parkAssistent.setOnClickListener(this);

		tl_find_parkplatz = (TableLayout) findViewById(R.id.tableLayout2_parkasisstent);

		tr_parkplatzWiederfinden = (TableRow) findViewById(R.id.tableRow_parkasisstent_parkplatz_wiederfinden);
		tr_parkplatzWiederfinden.setOnClickListener(Parkplatzassistent.this);

		tr_parkuhr = (TableRow) findViewById(R.id.tableRow_parkasisstent_parkuhr);
		tr_parkuhr.setOnClickListener(this);

		tv_parkUhr = (TextView) findViewById(R.id.textView_parkassistent_parkuhr);

		global_DataSave = (ApplicationClass) getApplicationContext();
	}

	@Override
	public void onClick(View v)
	{
		// The checks are separate ifs, but each compares against a different view, so at most one
		// branch runs per click.
		if (v == backArrow)
		{
			onBackPressed();
		}

		if (v == menuButton)
		{
			Intent intent = new Intent(Parkplatzassistent.this,
					MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		if (v == tr_parkAssistent)
		{
			// Not active: open ParkplatzInfos to begin; active: ask whether to end the assistant.
			if (preferences1.getBoolean("save_parkplatz", false) == false)
			{
				System.out.println("false");
				new TrackPageView().execute("Parkassistent/Parkassistent starten");
				Intent intent = new Intent(Parkplatzassistent.this,
						ParkplatzInfos.class);
				startActivity(intent);
			}

			if (preferences1.getBoolean("save_parkplatz", false) == true)
			{
				System.out.println("true");
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Park-Assistent beenden");
				builder.setMessage(R.string.parkplatz_assistent_beenden);
				builder.setPositiveButton("Ja", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Clears every key in the "parkplatz" file, including the stored end date
						// and the active flag, before the service is flagged stopped and stopped.
						preferences1.edit().clear().commit();
						global_DataSave.setServiceStop(true);
						System.out.println("service gestoppt");
						stopService(intentService);
						tl_find_parkplatz.setVisibility(View.GONE);
						tv_parkassistentStarten.setText("Park-Assistent starten");
						tv_parkUhr.setText("Parkuhr");
						// The countdown object may not exist, e.g. when the meter was never
						// started in this process.
						if (global_DataSave.getMyCount() != null)
						{
							global_DataSave.getMyCount().cancel();
						}
					}
				});
				builder.setNegativeButton("Nein",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
							}
						});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		}

		if (v == tr_parkplatzWiederfinden)
		{
			new TrackPageView().execute("Parkassistent/Parkplatz wiederfinden");
			Intent intent = new Intent(Parkplatzassistent.this,
					ParkplatzWiederfinden.class);
			startActivity(intent);
		}

		if (v == tr_parkuhr)
		{
			new TrackPageView().execute("Parkassistent/Parkuhr starten");
			// With no running meter (stopped, or end time 0) a new time is asked for; otherwise
			// ParkUhr opens with the stored hour and minute, each 0 if absent.
			if (global_DataSave.isServiceStop() || global_DataSave.getEndZeit() == 0)
			{
				showDialog(TIME_DIALOG_ID);
			}
			else
			{
				Intent intent = new Intent(Parkplatzassistent.this, ParkUhr.class);
				System.out.println("chooseHour: " + preferences1.getInt("chooseHour", 0));
				System.out.println("chooseMinute: " + preferences1.getInt("chooseMinute", 0));
				intent.putExtra("chooseHour", preferences1.getInt("chooseHour", 0));
				intent.putExtra("chooseMinute", preferences1.getInt("chooseMinute", 0));
				startActivity(intent);
			}

		}
	}

	private boolean cancel = false;

	@Override
	protected void onResume()
	{
		// Anzeigen des Headlines
		super.onResume();

		tvViewTitle = (TextView) findViewById(R.id.textViewTitel_Subheadline);

		tvViewTitle.setText("Parkassistent".toUpperCase());
		tvViewTitle.setTypeface(cFont);

		// Shows the end label and the find-spot table when a spot is saved; the reverse reset
		// happens in the end dialog.
		if (preferences1.getBoolean("save_parkplatz", false) == true)
		{
			tv_parkassistentStarten.setText("Parkassistent beenden");
			tl_find_parkplatz.setVisibility(View.VISIBLE);
		}

		// A stop flag set elsewhere makes sure the service is down when the screen comes back; no
		// receiver is registered then.
		if (global_DataSave.isServiceStop())
		{
			System.out.println("service gestoppt");
			stopService(intentService);
		}
		else
		{

			// empfangene Broadcasts vom Service
			broadcastReceiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent)
				{
					System.out.println("1111111111111111111111111");
					String zeit = intent.getStringExtra("verbleibeneZeit");
					tv_parkUhr.setText(zeit);
				}
			};
			registerReceiver(broadcastReceiver, new IntentFilter("myaction"));

			// Seeds the picker with the current time, so it opens at "now" unless a time was
			// picked before.
			final Calendar c = Calendar.getInstance();
			mHour = c.get(Calendar.HOUR_OF_DAY);
			mMinute = c.get(Calendar.MINUTE);
		}

	}

	TimePickerDialog picker;

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Activity-managed dialogs are created once per id and reused afterwards, so this runs
		// only on the first showDialog call.
		switch (id)
		{
			case TIME_DIALOG_ID:
				picker = new TimePickerDialog(this, mTimeSetListener, mHour,
						mMinute, true);
				picker.setTitle("Bitte Zeit einstellen.");
				picker.setOnShowListener(new DialogInterface.OnShowListener()
				{
					@Override
					public void onShow(DialogInterface dialog)
					{
						System.out.println("show");
					}
				});
				picker.setOnCancelListener(new DialogInterface.OnCancelListener()
				{

					@Override
					public void onCancel(DialogInterface dialog)
					{

						System.out.println("cancel");
					}
				});

				// Touching outside does not close the picker, but the back key still cancels it.
				picker.setCanceledOnTouchOutside(false);
				picker.setCancelable(true);

				return picker;

		}
		return null;
	}

	/**
	 * Turns a picked hour and minute into an end date and a duration, persists the date and starts
	 * the countdown service.
	 */
	private final TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener()
	{
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute)
		{
			System.out.println("ontimeset");
			mHour = hourOfDay;
			mMinute = minute;

			System.out.println("mHour: " + mHour);
			System.out.println("mMinute: " + mMinute);

			aktuelleZeit = new Date();

			System.out.println("aktuelle Zeit: " + aktuelleZeit.toString());

			chooseHour = hourOfDay;
			chooseMinute = minute;

			global_DataSave.setChooseHour(chooseHour);
			global_DataSave.setChooseminute(chooseMinute);

			// Only hour and minute are replaced; date, seconds and milliseconds stay those of now.
			Calendar cal1 = Calendar.getInstance();
			cal1.set(Calendar.HOUR_OF_DAY, chooseHour);
			cal1.set(Calendar.MINUTE, chooseMinute);
			// Sets the field that updateDisplay() reads.
			ausgewaelteZeit = cal1.getTime();

			System.out.println("nach setzen: " + ausgewaelteZeit.toString());

			// liegt die gewählte Uhrzeit in der Vergangenheit, gilt sie für den nächsten Tag
			if (ausgewaelteZeit.compareTo(aktuelleZeit) < 0)
			{
				System.out.println("ist kleiner die zeít");

				Calendar cal = Calendar.getInstance();
				cal.setTime(ausgewaelteZeit);
				cal.add(Calendar.DATE, 1);
				ausgewaelteZeit = cal.getTime();

				System.out.println("Zeit: " + ausgewaelteZeit.toString());
			}

			// Picking the current minute gives a date that matches now at second resolution, so
			// nothing is stored or started.
			if (!aktuelleZeit.toString().equals(ausgewaelteZeit.toString()))
			{
				editor.putLong("THE_DATE", ausgewaelteZeit.getTime());
				editor.putBoolean("countParkTime", true);
				editor.commit();

				// After the next-day shift the end is not earlier than now, so the difference is
				// already positive.
				timeInMillies = ausgewaelteZeit.getTime() - aktuelleZeit.getTime();
				timeInMillies = Math.abs(timeInMillies);

				// A non-zero end time is what later sends the meter row to ParkUhr instead of the
				// picker.
				global_DataSave.setEndZeit(timeInMillies);

				intentService.putExtra("timeInMillies", timeInMillies);

				/** Wenn die endgültige Zeit feststeht, wird der Service gestartet */
				int idea = 1;
				if (idea == 1)
				{
					startService(intentService);

					registerReceiver(broadcastReceiver, new IntentFilter("myaction"));
					Intent intent = new Intent(Parkplatzassistent.this, ParkUhr.class);
					intent.putExtra("chooseHour", chooseHour);
					intent.putExtra("chooseMinute", chooseMinute);
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * Recomputes the milliseconds from now to the chosen end, stores them under "timeInMillies"
	 * and returns them.
	 */
	public long updateDisplay()
	{
		aktuelleZeit = new java.util.Date();
		if (ausgewaelteZeit == null)
		{
			// After a restart the end is read back from preferences; with no stored value it
			// becomes the epoch.
			ausgewaelteZeit = new Date(preferences1.getLong("THE_DATE", 0));
		}

		// The end string takes the seconds of the current time, so both strings share their
		// seconds and the difference is a whole number of minutes.
		String timeEnd = new StringBuilder()
				.append(String.valueOf(ausgewaelteZeit.getHours()))
				.append(":")
				.append(String.valueOf(ausgewaelteZeit
						.getMinutes()
						+ ":" + String.valueOf(aktuelleZeit
						.getSeconds()))).toString();

		String timeStart = String.valueOf(new StringBuilder()
				.append(String.valueOf(aktuelleZeit.getHours()))
				.append(":")
				.append(String.valueOf(aktuelleZeit.getMinutes()))
				.append(":")
				.append(String.valueOf(aktuelleZeit.getSeconds())));

		System.out.println("datum: " + timeEnd + " - " + timeStart);

		// 24-hour pattern matching the getHours values, which run from 0 to 23.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

		try
		{
			// Both strings are parsed without a date, so only the time of day counts; an end on
			// the next day is moved forward by one day. Example: end 00:15:10, now
			// 23:30:10, giving 2,700,000 ms (45 minutes).
			long time1 = dateFormat.parse(timeEnd).getTime();
			long time2 = dateFormat.parse(timeStart).getTime();
			timeInMillies = time1 - time2;
			if (timeInMillies < 0 && ausgewaelteZeit.after(aktuelleZeit))
			{
				timeInMillies += 24L * 60 * 60 * 1000;
			}
			// An end that lies in the past gives a negative span here, which becomes its absolute
			// value.
			timeInMillies = Math.abs(timeInMillies);
			editor.putLong("timeInMillies", timeInMillies);
			editor.commit();
		}
		catch (final ParseException e)
		{
			e.printStackTrace();
		}

		return timeInMillies;
	}

	/**
	 * Pads to two digits, e.g. 7 becomes "07" and 12 stays "12".
	 */
	private static String pad(int c)
	{
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		if (broadcastReceiver != null)
		{
			try
			{
				// onResume may have skipped registration, so unregistering can throw.
				unregisterReceiver(broadcastReceiver);
			}
			catch (IllegalArgumentException e)
			{
				// Receiver war nicht (mehr) registriert
			}
		}
	}

	/**
	 * Starts the menu instead of calling super, so this activity is not finished and stays on the
	 * back stack.
	 */
	@Override
	public void onBackPressed()
	{
		cancel = true;
		Intent intent = new Intent(Parkplatzassistent.this, MenuActivity.class);
		startActivity(intent);
	}

	/**
	 * Searches all running services for MyCountDown by its fully qualified class name.
	 */
	private boolean isServiceRunning()
	{

		ActivityManager manager = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE))
		{

			System.out.println("serviceInfo: " + service.service.getClassName());
			if ("de.alnotec.android.audi_zentrum_trier.parkassistent.MyCountDown"
					.equals(service.service.getClassName()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Sends a page-view event off the main thread; params[0] is the page path, used both in the
	 * title and as its own argument.
	 */
	private class TrackPageView extends AsyncTask<String, Void, Void>
	{
		@Override
		protected Void doInBackground(String... params)
		{
			final String trackingTitle = "Seitenaufruf - " + params[0];

			// Reads the customer name from the stored user settings for each event.
			TrackingManager.trackPageView(trackingTitle,
					UserSettingsManager.getUserSettingsItem(Parkplatzassistent.this).getCustomerItem()
							.getCustomerName(), params[0], Parkplatzassistent.this);
			return null;
		}
	}

}
