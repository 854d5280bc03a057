/*
 * Defines the feedback contact form: the sections and input rows shown to the user, and the HTML
 * mail body built from what the user entered. A caller fills formValues, keyed by each row's key.
 * getMessage then rebuilds the sections, writes one table per mail-visible section with the
 * entered edit-text values escaped, and appends a table of device and app data. The subject,
 * recipient and mail type are plain fields or fixed text. Parcelling writes and reads no fields,
 * so a parcelled copy comes back with default values.
 */
package de.alnotec.android.audi_zentrum_trier.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.model.ContactFormManagerRowItem;
import de.alnotec.android.audi_zentrum_trier.model.ContactFormManagerSectionItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactFormManagerFeedbackSettings implements ContactFormManagerSettings, Parcelable
{

    /**
     * Holds the entered values keyed by row key, such as emailAddress or feedback. getMessage
     * outputs only rows whose key is present in this map.
     */
    HashMap<String,String> formValues = new HashMap<String, String>();
    /**
     * The recipient is empty until setEmailToAddress is called.
     */
    String emailToAddress = "";
    /**
     * The mail type defaults to AZTrierFeedback and can be replaced with the setter.
     */
    String emailType= "AZTrierFeedback";

    public ContactFormManagerFeedbackSettings(){}

    /**
     * Reads nothing from the parcel, which matches writeToParcel, so a recreated instance holds
     * the field defaults.
     */
    public ContactFormManagerFeedbackSettings(Parcel parcelIn){
    }

    /**
     * Builds four sections anew on each call: personal data, feedback, a device data notice and
     * the required field note. getMessage also calls this method, so changing keys, titles or
     * display types here changes the mail.
     */
    public ArrayList<ContactFormManagerSectionItem> contactFormManagerSectionItems()
    {
        ArrayList<ContactFormManagerSectionItem> tmpContactFormManagerSectionItems = new ArrayList<ContactFormManagerSectionItem>();

        ContactFormManagerSectionItem tmpContactFormManagerSectionItem = null;
        ContactFormManagerRowItem tmpContactFormManagerRowItem = null;

        /********************************/
        /* PERSÖNLICHE ANGABEN			*/
        /********************************/

        tmpContactFormManagerSectionItem = new ContactFormManagerSectionItem();
        tmpContactFormManagerSectionItem.setSectionTitle("Persönliche Angaben");
        // Only the first two sections set showInMail. The other two keep whatever default
        // ContactFormManagerSectionItem has.
        tmpContactFormManagerSectionItem.setShowInMail( true );

        tmpContactFormManagerRowItem = new ContactFormManagerRowItem();
        tmpContactFormManagerRowItem.setTitle("E-Mail Adresse *");
        tmpContactFormManagerRowItem.setValue("");
        // This key must match the formValues key for the address to appear in the mail.
        tmpContactFormManagerRowItem.setKey("emailAddress");
        tmpContactFormManagerRowItem.setRequired(true);
        tmpContactFormManagerRowItem.setDependencyKey("");
        tmpContactFormManagerRowItem.setRowPositionInSection( "ROW_POSITION_IN_SECTION_SINGLE" );
        tmpContactFormManagerRowItem.setKeyboardType( "CONTACT_FORM_MANAGER_TYPE_KEYBOARD_EMAIL" );
        tmpContactFormManagerRowItem.setSaveInUserSettings( false );
        tmpContactFormManagerRowItem.setDisplayType( "CONTACT_FORM_MANAGER_TYPE_EDITTEXT" );
        // This is a one-line field, while the feedback text below gets five lines.
        tmpContactFormManagerRowItem.setNumberOfLines( 1 );
        tmpContactFormManagerRowItem.setNumberOfMaxLines( 1 );

        ArrayList<ContactFormManagerRowItem> tmpContactFormManagerRowItems = new ArrayList<ContactFormManagerRowItem>();
        tmpContactFormManagerRowItems.add(tmpContactFormManagerRowItem);
        tmpContactFormManagerSectionItem.setRows( tmpContactFormManagerRowItems );

        tmpContactFormManagerSectionItems.add( tmpContactFormManagerSectionItem );

        /********************************/
        /* FEEDBACK						*/
        /********************************/

        tmpContactFormManagerSectionItem = new ContactFormManagerSectionItem();
        tmpContactFormManagerSectionItem.setSectionTitle( "Ihr Feedback *" );
        tmpContactFormManagerSectionItem.setShowInMail( true );

        tmpContactFormManagerRowItem = new ContactFormManagerRowItem();
        tmpContactFormManagerRowItem.setTitle( "Feedback *" );
        tmpContactFormManagerRowItem.setValue( "" );
        tmpContactFormManagerRowItem.setKey("feedback");
        tmpContactFormManagerRowItem.setRequired( true );
        tmpContactFormManagerRowItem.setDependencyKey( "" );
        // The keyboard type here is the plain string text, unlike the constant-style value used by
        // the email row.
        tmpContactFormManagerRowItem.setKeyboardType( "text" );
        tmpContactFormManagerRowItem.setSaveInUserSettings( false );
        tmpContactFormManagerRowItem.setRowPositionInSection( "ROW_POSITION_IN_SECTION_SINGLE" );
        tmpContactFormManagerRowItem.setDisplayType( "CONTACT_FORM_MANAGER_TYPE_EDITTEXT" );
        tmpContactFormManagerRowItem.setNumberOfLines( 5 );
        tmpContactFormManagerRowItem.setNumberOfMaxLines( 5 );

        tmpContactFormManagerRowItems = new ArrayList<ContactFormManagerRowItem>();
        tmpContactFormManagerRowItems.add( tmpContactFormManagerRowItem );
        tmpContactFormManagerSectionItem.setRows( tmpContactFormManagerRowItems );

        tmpContactFormManagerSectionItems.add( tmpContactFormManagerSectionItem );


        /********************************/
        /* ANDROID VERSION				*/
        /********************************/

        tmpContactFormManagerSectionItem = new ContactFormManagerSectionItem();
        tmpContactFormManagerSectionItem.setSectionTitle("");
        tmpContactFormManagerRowItem = new ContactFormManagerRowItem();
        // Information rows have a null title and carry their text in the value. They are not
        // edit-text rows, so getMessage never writes them into the mail.
        tmpContactFormManagerRowItem.setTitle( null );
        tmpContactFormManagerRowItem.setValue( "Um Ihnen bestmöglich helfen zu können, werden folgende Informationen mit Ihrer Anfrage an uns übermittelt: Android-Version, Gerätetyp und Appversion.");
        tmpContactFormManagerRowItem.setDisplayType( "CONTACT_FORM_MANAGER_TYPE_TEXTFIELD" );

        tmpContactFormManagerRowItems = new ArrayList<ContactFormManagerRowItem>();
        tmpContactFormManagerRowItems.add( tmpContactFormManagerRowItem );
        tmpContactFormManagerSectionItem.setRows( tmpContactFormManagerRowItems );

        tmpContactFormManagerSectionItems.add( tmpContactFormManagerSectionItem );
        /********************************/
        /* PFLICHTFELDER				*/
        /********************************/

        tmpContactFormManagerSectionItem = new ContactFormManagerSectionItem();
        tmpContactFormManagerSectionItem.setSectionTitle("");
        tmpContactFormManagerRowItem = new ContactFormManagerRowItem();
        tmpContactFormManagerRowItem.setTitle( null );
        tmpContactFormManagerRowItem.setValue( "* Pflichtfelder" );
        // The required field note uses its own display type, so it also stays out of the mail
        // body.
        tmpContactFormManagerRowItem.setDisplayType( "CONTACT_FORM_MANAGER_TYPE_REQUEIREDFIELD" );

        tmpContactFormManagerRowItems = new ArrayList<ContactFormManagerRowItem>();
        tmpContactFormManagerRowItems.add( tmpContactFormManagerRowItem );
        tmpContactFormManagerSectionItem.setRows( tmpContactFormManagerRowItems );

        tmpContactFormManagerSectionItems.add(tmpContactFormManagerSectionItem );

        return tmpContactFormManagerSectionItems;
    }



    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
    /**
     * Recreates instances through the parcel constructor, which gives default field values.
     */
    public static final Parcelable.Creator<Object> CREATOR = new Parcelable.Creator<Object>() {
        public ContactFormManagerFeedbackSettings createFromParcel(Parcel in) {
            return new ContactFormManagerFeedbackSettings(in);
        }

        public ContactFormManagerFeedbackSettings[] newArray(int size) {
            return new ContactFormManagerFeedbackSettings[size];
        }
    };


    @Override
    public HashMap<String, String> getFormValues() {
        return formValues;
    }

    @Override
    public void setFormValues(HashMap<String, String> formValues) {
        // Stores the caller's map itself, not a copy, so later changes the caller makes to that
        // map show up in getMessage.
        this.formValues = formValues;
    }

    @Override
    public String getMessage(Context context){
        StringBuilder tmpMessageSB = new StringBuilder("");

        tmpMessageSB.append("<html><head><title></title></head><body>");

        // The sections are rebuilt here rather than kept, so the mail always follows the current
        // row definitions.
        for ( ContactFormManagerSectionItem tmpSectionItem : contactFormManagerSectionItems() ) {
            if( tmpSectionItem.isShowInMail() ){
                // The section title goes in unescaped; it comes from the fixed strings in
                // contactFormManagerSectionItems.
                tmpMessageSB.append("<h3>").append(tmpSectionItem.getSectionTitle()).append("</h3><table border='1' width='100%'>");

                for (ContactFormManagerRowItem tmpRowItem : tmpSectionItem.getRows()) {
                    // Every row built above sets a display type, so equals is never called on null
                    // here, and only edit-text rows can produce a mail row.
                    if (tmpRowItem.getDisplayType().equals("CONTACT_FORM_MANAGER_TYPE_EDITTEXT")) {
                        if (getFormValues().containsKey(tmpRowItem.getKey())) {
                            // user input is escaped so it cannot inject markup into the HTML mail
                            String tmpValue = getFormValues().get(tmpRowItem.getKey());
                            // A key mapped to null appends the text null, because StringBuilder
                            // writes that for a null String.
                            tmpMessageSB.append("<tr valign='top'>")
                                    .append("<td width='30%'>").append(tmpRowItem.getTitle()).append("</td>")
                                    .append("<td width='70%'>").append(tmpValue != null ? TextUtils.htmlEncode(tmpValue) : null).append("</td>")
                                    .append("</tr>");
                        }
                    }
                }
                tmpMessageSB.append("</table>");
            }
        }

        // The device data table is always appended, whatever formValues holds, and reads
        // android.os.Build at call time.
        tmpMessageSB.append("<h3>").append("Gerätedaten").append("</h3><table border='1' width='100%'>");

        tmpMessageSB.append("<tr valign='top'>")
                .append("<td width='30%'>").append("Androidversion").append(": ").append("</td>")
                .append("<td width='70%'>").append(android.os.Build.VERSION.RELEASE).append("</td>")
                .append("</tr>");

        tmpMessageSB.append("<tr valign='top'>")
                .append("<td width='30%'>").append("Smartphone").append(": ").append("</td>")
                .append("<td width='70%'>").append(android.os.Build.MANUFACTURER).append( " , " ).append(android.os.Build.PRODUCT).append( " , " ).append(Build.MODEL).append("</td>")
                .append("</tr>");

        tmpMessageSB.append("<tr valign='top'>")
                .append("<td width='30%'>").append("Appversion").append(": ").append("</td>")
                .append("<td width='70%'>").append( appVersion( context ) ).append("</td>")
                .append("</tr>");

        tmpMessageSB.append("</table>");

        tmpMessageSB.append("</body>");

        return tmpMessageSB.toString();
    }

    /**
     * Looks up the version name of this app's own package and falls back to ? when the package
     * manager throws NameNotFoundException.
     */
    private String appVersion( Context context )
    {
        String tmpReturnValue = "?";
        String tmpPackageName = context.getPackageName();

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo( tmpPackageName, 0 );
            tmpReturnValue = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            tmpReturnValue = "?";
        }

        return tmpReturnValue;
    }

    @Override
    public String getSubject(Context context){
        // The subject is the fixed prefix followed by the app_name string resource.
        return "Android App Feedback: " + context.getResources().getString(R.string.app_name);
    }

    @Override
    public String setMessage(String message ) {
        return message;
    }

    @Override
    public String getEmailToAddress() {
        return emailToAddress;
    }

    @Override
    public void setEmailToAddress(String emailToAddress) {
        this.emailToAddress = emailToAddress;
    }

    @Override
    public String getEmailType() {
        return emailType;
    }

    @Override
    public void setEmailType(String emailType) {
        this.emailType = emailType;
    }
}
