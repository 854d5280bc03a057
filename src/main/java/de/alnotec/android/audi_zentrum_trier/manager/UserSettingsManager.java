package de.alnotec.android.audi_zentrum_trier.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import de.alnotec.android.audi_zentrum_trier.helper.ApplicationClass;
import de.alnotec.android.audi_zentrum_trier.model.FavoriteItem;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;

import java.util.ArrayList;

/**
 * Stores one UserSettings object as a JSON string under the preference key "UserSettings". All
 * methods read the default shared preferences of ApplicationClass.getContext(), and the context
 * argument is ignored.
 */
public class UserSettingsManager {
	
	/**
	 * Checks if there is an item of the user settings and returns a result in boolean.
	 * 
	 */
	public static boolean isUserSettingItemAvailable(Context context) {
		
		// Get the appSharedPrefs and create a SharedPreferences
		SharedPreferences appSharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(ApplicationClass.getContext());

		// With no stored value the default is the empty string, which Gson turns into null, so a
		// missing entry reports false.
		Gson gson = new Gson();
		// Get the item in json
		String json = appSharedPrefs.getString("UserSettings", "");
		// Retrieve the item from the SharedPreferences
		UserSettings userSettings = gson.fromJson(json, UserSettings.class);
	
		if (userSettings == null){
			return false;
		}else {
			return true;
		}
		
	}
	
	/**
	 * Sets the settings item in the SharedPreferences.
	 */
	public static void setUserSettingsItem(UserSettings userSettings, Context context) {
		
		// Get the appSharedPrefs and create a SharedPreferences.Editor
		SharedPreferences appSharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(ApplicationClass.getContext());
		// The read in getUserSettingsItem must use the same key and type as this write, or stored
		// settings are no longer found.
		SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
		
		Gson gson = new Gson();
		// Convert the Object to a json string
		String json = gson.toJson(userSettings);
		// Add the json string to the SharedPreferences
		prefsEditor.putString("UserSettings", json);

		// Commit the changes
		prefsEditor.commit();
		
	}
	
	/**
	 * Returns the settings item from the SharedPreferences.
	 */
	public static UserSettings getUserSettingsItem(Context context) {
		
		// Get the appSharedPrefs and create a SharedPreferences
		SharedPreferences appSharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(ApplicationClass.getContext());
	
		// Returns null when nothing has been stored yet; callers must check for it.
		Gson gson = new Gson();
		// Get the item in json
		String json = appSharedPrefs.getString("UserSettings", "");
		// Retrieve the item from the SharedPreferences
		UserSettings userSettings = gson.fromJson(json, UserSettings.class);

		return userSettings;
		
	}
	
	


	/**
	 * Throws if no settings are stored or the favorite list is null, because neither is checked. A
	 * favorite whose vehicle id is null also throws on the equals call.
	 */
	public static boolean isVehicleInFavoriteList(Integer vehicleId, Context context) {
		
		UserSettings userSettings = UserSettingsManager
				.getUserSettingsItem(ApplicationClass.getContext());
		// Get the list of favorite list items from the userSettings
		ArrayList<FavoriteItem> tmpList = userSettings.getFavoriteItemList();
		int i = tmpList.size();
		for (int x = 0; x < tmpList.size(); x++) {

			// Matches by value with equals, so an Integer vehicleId compares correctly even
			// outside the small cached range where == would fail.
			if (tmpList.get(x).getVehicleId().equals(vehicleId)) {
				return true;
			}
		}
		return false;
	}

	
}
