/*
 * Holds one public string constant, read statically without creating an instance.
 */
package de.alnotec.android.audi_zentrum_trier.settings;

public class LanguageSettingsApp {
	public static final String VEHICLESEARCH_REPLACE_USAGE_TYPE_NAME_CARDETAILS = "";
}
