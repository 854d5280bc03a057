/*
 * Shows confirmation dialogs that, once accepted, start a phone call or hand an address to an
 * e-mail app. For vehicle inquiries it also records a tracking goal on a background task before
 * the call intent fires.
 */
package de.alnotec.android.audi_zentrum_trier.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.helper.Helper;
import de.alnotec.android.audi_zentrum_trier.tracking.TrackingManager;

public class ContactManager
{
	
	public static void createAlertDialogForTelefon(
			final String phoneNumber, final String name, final Context context)
	{
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Anrufen");
		// The message depends on name: null uses the contact info string resource, the literal
		// "vehicle" uses a generic seller text, and any other value is inserted as the contact's
		// name. The number is appended on its own line in every case.
		if (name == null) {
			builder.setMessage(context.getResources().getString(
					R.string.infoMessageAlertDialog_Contact) +
					"\n" + phoneNumber);
		}
		if (name != null) {
			if (!name.equals("vehicle"))
				builder.setMessage("Wollen Sie Kontakt mit " + name + " aufnehmen?" + "\n"
						+ phoneNumber);
			else if (name.equals("vehicle")) {
				builder.setMessage("Wollen Sie Kontakt mit einem Verkäufer aufnehmen?"
						+ "\n" + phoneNumber);
			}
		}
		
		
		builder.setPositiveButton("Anrufen", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				
				// The null-safe equals is needed because name may be null here. The tracking task
				// runs asynchronously, so the call starts without waiting for it.
				if ("vehicle".equals(name)) {
					RequestForTrackVehicleTelefon task = new RequestForTrackVehicleTelefon();
					task.execute(context);
				}
				
				// The number is normalized by Helper.parsePhoneNumber before it goes into a tel:
				// URI. ACTION_CALL dials directly, which on Android requires the CALL_PHONE
				// permission.
				Uri number = Uri.parse("tel:" + Helper.parsePhoneNumber(phoneNumber));
				Intent dial = new Intent(Intent.ACTION_CALL, number);
				context.startActivity(dial);
				
			}
		});
		
		builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		
	}
	
	/**
	 * Runs TrackingManager.trackGoal off the UI thread with the customer name from the user
	 * settings; params[0] must be the context passed to execute.
	 */
	private static class RequestForTrackVehicleTelefon extends AsyncTask<Context, Void, Void>
	{
		
		
		@Override
		protected Void doInBackground(Context... params)
		{
			final String trackGoal = "Fahrzeuganfrage per Telefon";
			final String goalKey = "vehicleRequestPhone";

			TrackingManager.trackGoal(trackGoal,
					UserSettingsManager.getUserSettingsItem(params[0]).getCustomerItem().getCustomerName(), goalKey,
					params[0]);
			return null;
		}
		
	}
	
	public static void createAlertDialogForEmail(
			final String eMailAdress, final String name, final Context context)
	{
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("E-Mail");
		if (name == null) {
			builder.setMessage(context.getResources().getString(
					R.string.infoMessageAlertDialog_Contact) +
					"\n" + eMailAdress);
		}
		if (name != null) {
			builder.setMessage("Wollen Sie Kontakt mit " + name + " aufnehmen?" + "\n"
					+ eMailAdress);
		}
		
		
		builder.setPositiveButton("E-Mail", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				
				// EXTRA_EMAIL expects a String array, so the single address is wrapped in one; the
				// intent is started directly, without a chooser.
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				String[] emailList = { eMailAdress };
				emailIntent.putExtra(Intent.EXTRA_EMAIL, emailList);
				emailIntent.setType("plain/text");
				context.startActivity(emailIntent);
			}
		});
		
		builder.setNegativeButton("Abbrechen", new DialogInterface.OnClickListener() {
			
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
