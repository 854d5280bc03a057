/*
 * Schedules and receives the parking reminders. SetAlarm registers up to three wake-up alarms
 * relative to now, based on the parking duration kept in ApplicationClass: ten minutes before the
 * end, five minutes before, and at the end. Each alarm is a broadcast back to this receiver, with
 * boolean extras marking its kind. onReceive turns each alarm into one notification that opens
 * ParkUhr with matching extras, and CancelAlarm removes the alarms by their request codes.
 */
package de.alnotec.android.audi_zentrum_trier.parkassistent;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.helper.ApplicationClass;

public class OnTimeAlarmReciever extends BroadcastReceiver {

    ApplicationClass dataSave;
    Intent intentTL, intentTL2;
    NotificationManager nm;
    Notification notification, notification1, notification2;

    /**
     * The flags choose the branch: "10minutes" true gives the 10-minute notice, "5minutes" true
     * with "10minutes" false gives the 5-minute notice, and both false give the end notice.
     * getBoolean returns false for a missing key, so the 10-minute intent, which has no "5minutes"
     * extra, matches only the first branch, and each alarm posts exactly one notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A screen-bright wake lock turns the screen on while the notification is built and
        // posted; it is released at the end of this method.
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "YOUT TAG");
        wl.acquire();

        Bundle bundle = intent.getExtras();

        nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (bundle.getBoolean("10minutes")) {

            notification2 = new Notification(R.drawable.icon_park,
                    "Parkzeit in 10 Minuten abgelaufen",
                    System.currentTimeMillis());
            // These extras tell ParkUhr that it was opened from a notification and which message
            // to put in its second text view.
            intentTL = new Intent(context, ParkUhr.class);
            intentTL.putExtra("notification", true);
            intentTL.putExtra("10Minuten", true);
            notification2.setLatestEventInfo(context,
                    "Parkzeit in 10 Minuten abgelaufen",
                    "Ihre Parkzeit ist in 10 Minuten abgelaufen.",
                    PendingIntent.getActivity(context, 1, intentTL,
                            Intent.FLAG_ACTIVITY_NEW_TASK));
            notification2.flags = Notification.FLAG_AUTO_CANCEL;
            notification2.defaults = Notification.DEFAULT_VIBRATE;
            // Vibration pattern in milliseconds: wait 0, vibrate 100, pause 200, vibrate 300.
            notification2.vibrate = new long[] { 0, 100, 200, 300 };
            notification2.defaults |= Notification.DEFAULT_SOUND;
            // Each kind of alarm uses its own notification ID and request code (1, 2, 3), so a
            // later notice neither replaces an earlier one nor cancels its PendingIntent.
            nm.notify(1, notification2);

        }

        if (bundle.getBoolean("5minutes") && !bundle.getBoolean("10minutes")) {

            notification1 = new Notification(R.drawable.icon_park,
                    "Parkzeit in 5 Minuten abgelaufen",
                    System.currentTimeMillis());
            intentTL = new Intent(context, ParkUhr.class);
            intentTL.putExtra("notification", true);
            intentTL.putExtra("5Minuten", true);
            notification1.setLatestEventInfo(context,
                    "Parkzeit in 5 Minuten abgelaufen",
                    "Ihre Parkzeit ist in 5 Minuten abgelaufen.",
                    PendingIntent.getActivity(context, 2, intentTL,
                            Intent.FLAG_ACTIVITY_NEW_TASK));
            notification1.flags = Notification.FLAG_AUTO_CANCEL;
            notification1.defaults = Notification.DEFAULT_VIBRATE;
            notification1.vibrate = new long[] { 0, 100, 200, 300 };
            notification1.defaults |= Notification.DEFAULT_SOUND;
            nm.notify(2, notification1);

        }

        if (!bundle.getBoolean("5minutes") && !bundle.getBoolean("10minutes")) {

            notification = new Notification(R.drawable.icon_park,
                    "Parkzeit ist abgelaufen", System.currentTimeMillis());
            intentTL = new Intent(context, ParkUhr.class);
            intentTL.putExtra("notification", true);
            intentTL.putExtra("end", true);
            notification.setLatestEventInfo(context,
                    "Parkzeit ist abgelaufen", "Ihre Parkzeit ist abgelaufen.",
                    PendingIntent.getActivity(context, 3, intentTL,
                            Intent.FLAG_ACTIVITY_NEW_TASK));
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.defaults = Notification.DEFAULT_VIBRATE;
            notification.vibrate = new long[] { 0, 100, 200, 300 };
            notification.defaults |= Notification.DEFAULT_SOUND;
            nm.notify(3, notification);

        }

        wl.release();

    }

    /**
     * getEndZeit() is treated as a duration in milliseconds counted from now. For example, with
     * 420000 (7 minutes) the 10-minute alarm is skipped because 420000 - 600000 is negative, the
     * 5-minute alarm fires at now + 120000, and the end alarm fires at now + 420000. Exactly
     * 600000 also skips the 10-minute alarm, because the test is strictly greater than zero.
     */
    public void SetAlarm(Context context) {

        dataSave = (ApplicationClass) context.getApplicationContext();
        nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // ALARM FÜR 10 Minuten vor Ablauf der Parkzeit
        if (dataSave.getEndZeit() - 600000 > 0) {

            AlarmManager am4 = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            Intent i4 = new Intent(context, OnTimeAlarmReciever.class);
            i4.putExtra("10minutes", true);
            // This alarm uses request code 1, the 5-minute alarm uses 2 and the end alarm uses 0;
            // CancelAlarm relies on the same codes to find them again.
            PendingIntent pi4 = PendingIntent.getBroadcast(context, 1, i4, 0);
            am4.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + dataSave.getEndZeit()
                            - 600000, pi4);

        }

        // ALARM FÜR 5 Minuten vor Ablauf der Parkzeit
        if (dataSave.getEndZeit() - 300000 > 0) {

            AlarmManager am3 = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            Intent i3 = new Intent(context, OnTimeAlarmReciever.class);
            i3.putExtra("5minutes", true);
            // Setting "10minutes" to false sends this alarm into the 5-minute branch of onReceive.
            i3.putExtra("10minutes", false);
            PendingIntent pi3 = PendingIntent.getBroadcast(context, 2, i3, 0);
            am3.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + dataSave.getEndZeit()
                            - 300000, pi3);

        }

        // ALARM FÜR die ENDE der Parkzeit
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, OnTimeAlarmReciever.class);
        i.putExtra("5minutes", false);
        i.putExtra("10minutes", false);
        // The end alarm has no guard, so it is scheduled for every duration.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        am.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + dataSave.getEndZeit(), pi);
    }

    /**
     * The rebuilt intent carries no extras, yet it still matches the scheduled alarms, because
     * PendingIntent matching ignores extras and compares the component and the request code.
     * Cancelling an alarm that was never set has no effect.
     */
    public void CancelAlarm(Context context) {
        Intent intent = new Intent(context, OnTimeAlarmReciever.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        PendingIntent sender1 = PendingIntent.getBroadcast(context, 1, intent,
                0);
        PendingIntent sender2 = PendingIntent.getBroadcast(context, 2, intent,
                0);
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
        alarmManager.cancel(sender1);
        alarmManager.cancel(sender2);

    }

}
