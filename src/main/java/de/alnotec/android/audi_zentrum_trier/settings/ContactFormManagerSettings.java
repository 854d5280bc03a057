/*
 * Declares what a contact-form configuration must supply: the form's sections as
 * ContactFormManagerSectionItem objects, the mail type and recipient address, the entered values
 * as a key-to-value map, and the mail message and subject built with an Android Context. The
 * string constants tag a field's kind and a row's place within its section. Each constant's value
 * is its own name, so equals comparisons and logged text show the same word.
 */
package de.alnotec.android.audi_zentrum_trier.settings;

import android.content.Context;

import de.alnotec.android.audi_zentrum_trier.model.ContactFormManagerSectionItem;

import java.util.ArrayList;
import java.util.HashMap;

public interface ContactFormManagerSettings {
	public static final String CONTACT_FORM_MANAGER_TYPE_TABLE_PERS_DATA = "CONTACT_FORM_MANAGER_TYPE_TABLE_PERS_DATA";
	public static final String CONTACT_FORM_MANAGER_TYPE_TEXTFIELD = "CONTACT_FORM_MANAGER_TYPE_TEXTFIELD";
	public static final String CONTACT_FORM_MANAGER_TYPE_EDITTEXT = "CONTACT_FORM_MANAGER_TYPE_EDITTEXT";
	public static final String CONTACT_FORM_MANAGER_TYPE_REQUEIREDFIELD = "CONTACT_FORM_MANAGER_TYPE_REQUEIREDFIELD";
	public static final String CONTACT_FORM_MANAGER_TYPE_TEXTVIEW_WITH_CHECKBOX = "CONTACT_FORM_MANAGER_TYPE_TEXTVIEW_WITH_CHECKBOX";
	public static final String CONTACT_FORM_MANAGER_TYPE_KEYBOARD_EMAIL = "CONTACT_FORM_MANAGER_TYPE_KEYBOARD_EMAIL";
	
	public static final String ROW_POSITION_IN_SECTION_SINGLE = "ROW_POSITION_IN_SECTION_SINGLE";
	public static final String ROW_POSITION_IN_SECTION_TOP = "ROW_POSITION_IN_SECTION_TOP";
	public static final String ROW_POSITION_IN_SECTION_MIDDLE = "ROW_POSITION_IN_SECTION_MIDDLE";
	public static final String ROW_POSITION_IN_SECTION_BOTTOM = "ROW_POSITION_IN_SECTION_BOTTOM";
	
	/**
	 * Compile-time constant, so any branch tested on it is fixed when the code is built.
	 */
	public static final boolean IS_VEHICLE_REQUST_MAIL = false;
	
	ArrayList<ContactFormManagerSectionItem> contactFormManagerSectionItems();
	String getEmailType();
	void setEmailType(String emailType);
	String getEmailToAddress();
	void setEmailToAddress(String emailToAddress);
	String setMessage(String message);
	HashMap<String, String> getFormValues();
	void setFormValues(HashMap<String, String> formValues);
	String getMessage(Context context);
	String getSubject(Context context);
}
