/*
 * Sends analytics hits to a Piwik tracking endpoint with plain HTTP GET requests. Each public
 * track method builds a backend-style URL path from its string arguments and asks
 * UserSettingsManager whether tracking is on. Only if it is does it hand the action name and URL
 * to trackContent. trackContent adds five custom variables read from MenuActivity, the site id,
 * the local time and the user id, URL-encodes the query and sends it. readStream then drains the
 * response. Every failure is printed and swallowed, so callers get no result either way.
 */
package de.alnotec.android.audi_zentrum_trier.tracking;

import android.content.Context;

import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.settings.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

public class TrackingManager {
	
	String appVersion;
	String osVersion;
	String localeIdentifier;

	/**
	 * Runs on the caller's thread, and getInputStream blocks until the server answers, so calling
	 * this from the UI thread stalls it for the whole round trip.
	 */
	private static void trackContent(String action_name, String url) {

		String piwik_url = "http://piwik.analytics.example/piwik.php?";

		String cvarString = "";

		String cvarName = MenuActivity.apiName() + " "
				+ MenuActivity.apiVersion();
		String cvarDevice = MenuActivity.device() + " "
				+ MenuActivity.model();
		String cvarLocale = MenuActivity.locale();
		String cvarDisplayGroesse = MenuActivity.displayWidth()
				+ " x " + MenuActivity.displayHeight();
		String cvarAppVersion = MenuActivity.appVersion();

		// _cvar is a JSON object that maps slot numbers "1" to "5" to [name, value] pairs. The
		// values are inserted without escaping.
		cvarString = cvarString + "_cvar={";
		cvarString = cvarString + "\"1\":[\"OS\",\"" + cvarName + "\"],";
		cvarString = cvarString + "\"2\":[\"Device\",\"" + cvarDevice + "\"],";
		cvarString = cvarString + "\"3\":[\"Locale\",\"" + cvarLocale + "\"],";
		cvarString = cvarString + "\"4\":[\"Displaygr\u00f6\u00dfe\",\""
				+ cvarDisplayGroesse + "\"" + "],";
		cvarString = cvarString + "\"5\":[\"AppVersion\",\"" + cvarAppVersion
				+ "\"]}";

		// action_name and url go in raw here and are encoded together with the rest of the query
		// below.
		cvarString = cvarString + "&action_name=" + action_name;
		cvarString = cvarString + "&url=" + url;
		cvarString = cvarString + "&idsite=" + Settings.PIWIK_SITE_ID;

		// h, m and s carry the device's local time of day, taken from the default time zone by the
		// Date getters.
		Date date = new Date();
		cvarString = cvarString + "&h=" + date.getHours();
		cvarString = cvarString + "&m=" + date.getMinutes();
		cvarString = cvarString + "&s=" + date.getSeconds();

		// rec=1 and apiv=1 are the Piwik tracking API's record flag and API version.
		cvarString = cvarString + "&rec=1";
		cvarString = cvarString + "&apiv=1";

		cvarString = cvarString + "&_id=" + MenuActivity.userId();

		try {
			// URLEncoder form-encodes every reserved character. For example "&rec=1" becomes
			// "%26rec%3D1" and a space becomes "+". Braces, quotes and brackets stay
			// percent-escaped after the four replacements below.
			String params = URLEncoder.encode(cvarString, "UTF-8");

			// undo the encoding of the separators ',', ':', '=' and '&'
			params = params.replace("%2C", ",");
			params = params.replace("%3A", ":");
			params = params.replace("%3D", "=");
			params = params.replace("%26", "&");

			piwik_url = piwik_url + params;

			URL url_final = new URL(piwik_url);
			HttpURLConnection urlConnection = (HttpURLConnection) url_final
					.openConnection();
			// getInputStream opens the connection, so this is the step that actually sends the
			// hit.
			InputStream in = urlConnection.getInputStream();
			readStream(in);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prints each response line to standard output. The finally block closes the reader, and with
	 * it the wrapped stream, even when reading fails.
	 */
	private static void readStream(InputStream in) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(in));
			String line = "";
			while ((line = reader.readLine()) != null) {
				System.out.println(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Slashes in action_name become spaces so the name cannot add path segments. For example,
	 * kategory "Neuwagen" with name "A4/Avant" gives the URL path "Fahrzeuge/Neuwagen/A4 Avant"
	 * and the action name "A4 Avant". When tracking is off, nothing is sent.
	 */
	public static void trackVehicleContent(String kategory, String action_name, Context context){
		String action_name_valid = action_name.replace("/", " ");

		String url = "http://webservice.app-backend.example/";
		url = url + "Fahrzeuge/";
		url = url + kategory;
		url = url + "/";
		url = url + action_name_valid;
		
		if(UserSettingsManager.getUserSettingsItem(context).isTrackingActive()){
			trackContent(action_name_valid, url);
		}
	}
	
	/**
	 * Works like trackVehicleContent, but the first path segment comes from cmsSite instead of the
	 * fixed "Fahrzeuge".
	 */
	public static void trackCmsContent(String cmsSite, String kategory, String action_name, Context context){
		String action_name_valid = action_name.replace("/", " ");

		String url = "http://webservice.app-backend.example/";
		url = url + cmsSite + "/";
		url = url + kategory + "/";
		url = url + action_name_valid;

		if(UserSettingsManager.getUserSettingsItem(context).isTrackingActive()){
			trackContent(action_name_valid, url);
		}
	}
	
	/**
	 * Sends kategory as the action name and standort alone as the path. No slash replacement is
	 * done here, so both are used as given.
	 */
	public static void trackTeam(String kategory, String standort, Context context){
		String url = "http://webservice.app-backend.example/";
		url = url + standort;
		if(UserSettingsManager.getUserSettingsItem(context).isTrackingActive()){
			trackContent(kategory, url);
		}
	}
	
	/**
	 * Same behaviour as trackTeam: kategory is the action name and standort is the whole path.
	 */
	public static void trackContact(String kategory, String standort, Context context){
		String url = "http://webservice.app-backend.example/";
		url = url + standort;
		if(UserSettingsManager.getUserSettingsItem(context).isTrackingActive()){
			trackContent(kategory, url);
		}
	}
	
	/**
	 * pageId forms the last path segment. action_name is passed on without slash replacement.
	 */
	public static void trackPageView(String action_name, String kategory, String pageId, Context context){
		String url = "http://webservice.app-backend.example/";
		url += "Seitenaufrufe/";
		url += kategory + "/";
		url += pageId;

		// Reads the user settings a second time just to log the flag before the actual check.
		System.out.println("Tracking: " + UserSettingsManager.getUserSettingsItem(context).isTrackingActive());
		
		if(UserSettingsManager.getUserSettingsItem(context).isTrackingActive()){
			trackContent(action_name, url);
		}
	}
	
	/**
	 * Builds the path "Ziele/<kategory>/<standort>" for goal hits. Arguments are used as given.
	 */
	public static void trackGoal(String action_name, String kategory, String standort, Context context){
		String url = "http://webservice.app-backend.example/";
		url += "Ziele/";
		url += kategory + "/";
		url += standort;
		
		if(UserSettingsManager.getUserSettingsItem(context).isTrackingActive()){
			trackContent(action_name, url);
		}
	}
}
