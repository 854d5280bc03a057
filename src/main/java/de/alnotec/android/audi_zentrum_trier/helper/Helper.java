/*
 * Static conversion helpers used when reading server data and showing it. They scale bitmaps,
 * decode Base64 images, turn a parenthesised millisecond string into a Date, clean phone numbers
 * and URLs, and parse strings into numbers, booleans and JSON. Most parsers return null instead of
 * throwing when the text is the literal "null" or cannot be parsed.
 */
package de.alnotec.android.audi_zentrum_trier.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Helper {
	// Helper Methode Image mit festen Hoehe
	public static Bitmap generateBitmapScaledBitmap(Bitmap bm, int displayWith) {
		// The computed height reduces to the original height, so only the width changes. For
		// example, a 400x300 bitmap with displayWith 200 gives 400/(400/300) = 300, which yields
		// 200x300.
		return Bitmap.createScaledBitmap(bm, displayWith, (int) (bm.getWidth() / ((double) bm.getWidth() / bm.getHeight())), true);
	}

	// Helper Methode Image mit fester Breite
	public static Bitmap generateBitmapScaledBitmap(Bitmap bm, int displayWith, double pictureScale) {
		// Height is the width divided by the given ratio. For example, displayWith 300 and
		// pictureScale 1.5 give a 300x200 bitmap.
		return Bitmap.createScaledBitmap(bm, displayWith, (int) (displayWith / pictureScale), true);
	}

	// Convert Dotnet Time to Java Time
	public static Date dateForString(String dateInMilliSeconds) {
		// A null reference throws NullPointerException here; only the text "null" maps to a null
		// Date.
		if (dateInMilliSeconds.equals("null")) {
			return null;
		}

		int startIndex = dateInMilliSeconds.indexOf("(");
		int endIndex = dateInMilliSeconds.indexOf(")");
		// Takes the digits between the first "(" and the first ")", so "/Date(1300000000000)/"
		// gives 1300000000000, and then adds 76. Text that is not a plain integer makes parseLong
		// throw.
		String dateString = dateInMilliSeconds.substring(startIndex + 1, endIndex);
		long dateMilliseconds = Long.parseLong(dateString) + 76;
		return new Date(dateMilliseconds);
	}

	@SuppressLint("SimpleDateFormat")
	public static String tableSectionName(Date date) {
		// Formats as full month name and year in the default locale, for example "March 2014" in
		// an English locale.
		SimpleDateFormat df = new SimpleDateFormat("MMMM yyyy");
		return df.format(date);
	}

	@SuppressLint("NewApi")
	public static Bitmap generateBitmapFromString(String base64ImageString) {
		// Base64.decode throws IllegalArgumentException on bad input, and decodeByteArray returns
		// null when the bytes are not an image.
		byte[] decodedString = Base64.decode(base64ImageString, Base64.DEFAULT);
		Bitmap imageBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
		return imageBitmap;
	}

	public static String parsePhoneNumber(String phoneNumber) {
		// "(0)" must be removed before the single brackets. "+49 (0) 651-123" becomes "+49651123".
		return phoneNumber.replace("(0)", "").replace("(", "").replace(")", "").replace(" ", "").replace("-", "");
	}

	public static String parseWebSiteString(String website) {
		if (website.startsWith("http://")) {
			return website.replace("http://", "");
		} else {
			return website;
		}

	}

	public static String stringForString(String value) {
		if (value.equals("null") || value.length() == 0) {
			return null;
		} else {
			return value;
		}
	}

	public static Integer intForString(String value) {
		Integer out = null;
		try {
			// Returns null for null or non-numeric text, because parseInt throws
			// NumberFormatException in both cases.
			out = Integer.parseInt(value);
		} catch (NumberFormatException e) {

		}
		return out;
	}

	public static Double doubleForString(String value) {
		Double out = null;
		try {
			// parseDouble throws NullPointerException rather than NumberFormatException for null,
			// so a null argument is not caught here.
			out = Double.parseDouble(value);
		} catch (NumberFormatException e) {

		}
		return out;
	}

	public static boolean booleanForString(String value) {
		// True only for "true" in any letter case; null and any other text give false.
		return Boolean.parseBoolean(value);
	}

	public static JSONArray jsonArrayForObject(String value) {
		JSONArray out = null;
		// Null, "null" and empty input give null, and malformed JSON prints the stack trace and
		// also returns null.
		if (value != null && !value.equals("null") && value.length() != 0) {
			try {
				out = new JSONArray(value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return out;
	}

	public static JSONObject jsonObjectForObject(String value) {
		JSONObject out = null;
		if (value != null && !value.equals("null") && value.length() != 0) {
			try {
				out = new JSONObject(value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return out;
	}

	public static String getVersion(Activity activity, Context context) {
		String mPackName = context.getPackageName();
		String mVersionName = "";
		try {
			// The version name is looked up with the activity's package manager; "?" is returned
			// if the package is not found.
			mVersionName = activity.getPackageManager().getPackageInfo(mPackName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			mVersionName = "?";
			e.printStackTrace();
		}
		return mVersionName;
	}
}
