/*
 * Runs a parking countdown as a started service. On creation it schedules the reminder alarms
 * through OnTimeAlarmReciever, and on its first start it runs a one-second CountDownTimer over the
 * duration stored in ApplicationClass. Each tick writes the remaining milliseconds back into
 * ApplicationClass and broadcasts a formatted remaining-time text under action "myaction", which
 * ParkUhr registers a receiver for. The timer is also handed to ApplicationClass so that ParkUhr
 * can cancel it, and destroying the service cancels both the alarms and the timer.
 */
package de.alnotec.android.audi_zentrum_trier.parkassistent;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.PowerManager;

import de.alnotec.android.audi_zentrum_trier.helper.ApplicationClass;

import java.util.Calendar;
import java.util.Date;

public class MyCountDown extends Service {
	private CountDownTimer cdt;
	private String zeit;
	private String hour;
	private String minute;
	private String second;
	public static final String BROADCAST_ACTION = "myaction";
	Intent intent1;
	ApplicationClass global_DataSave;
	OnTimeAlarmReciever alarmReciever = new OnTimeAlarmReciever();
	PowerManager pm;
	public PowerManager.WakeLock wl;
	NotificationManager nm;
	int startId;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		this.intent1 = new Intent(BROADCAST_ACTION);
		this.global_DataSave = (ApplicationClass) getApplicationContext();
		this.alarmReciever.SetAlarm(MyCountDown.this);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// startId counts the start requests since this service instance was created, so only the
		// first request builds and starts the timer; later startService calls leave the running
		// countdown as it is.
		if (startId == 1) {

			cdt = new CountDownTimer(global_DataSave.getEndZeit(), 1000) {
				@Override
				public void onTick(long millisUntilFinished) {

					System.out.println("von Service Sekunden : "
							+ millisUntilFinished / 1000);

					// The remaining milliseconds are read as a local clock time for minutes and
					// seconds, while the hour is counted directly from the remaining milliseconds.
					// For example, 5400000 ms is shown as 01:30:00.
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(millisUntilFinished);
					Date date = calendar.getTime();

					global_DataSave.setMilliesUntelFinished(millisUntilFinished);
					
					
					// Integer division means any remainder under 2000 ms, for example 1999 / 1000
					// = 1, shows the expiry text instead of a time.
					if (millisUntilFinished / 1000 <= 1) {
						zeit = "Parkzeit abgelaufen";
					} else {

						long hours = millisUntilFinished / 3600000;
						if (hours < 10) {
							hour = "0" + hours;
						} else {
							hour = "" + hours;
						}

						if (date.getMinutes() < 10) {
							minute = "0" + date.getMinutes();
						} else {
							minute = "" + date.getMinutes();
						}

						if (date.getSeconds() < 10) {
							second = "0" + date.getSeconds();
						} else {
							second = "" + date.getSeconds();

						}

						zeit = "verbl. Parkzeit: " + hour + ":" + minute + ":"
								+ second;
					}

					intent1.putExtra("verbleibeneZeit", zeit);
					sendBroadcast(intent1);

				}

				@Override
				public void onFinish() {

				}
			};

			cdt.start();
			this.global_DataSave.setServiceStop(false);
			this.global_DataSave.setMyCount(cdt);

		}

	}

	@Override
	public void onDestroy() {
		System.out.println("service gestoppt");
		System.out.println("all notifications gelöscht");
		this.alarmReciever.CancelAlarm(MyCountDown.this);
		cdt.cancel();
		this.stopSelf();
	}
}
