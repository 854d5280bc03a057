/*
 * Collects the fields of a custom mail request: service URL, guid, mail type, recipient, subject
 * and message. It also holds two growable lists, one for attachments and one for template data.
 * Both lists start empty, so the add methods work on a fresh instance without any setter call. The
 * class has accessors only, with no parcelling or validation.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import java.util.ArrayList;

public class WsSendCustomMailRequest {

    private String stringWebserviceUrl;
    private String stringGuid;

    private String stringEmailType;

    private String stringEmailTo;
    private String stringMessage;
    private String stringSubject;
    /**
     * Attachment entries are strings. The list is created here, so addEmailAttachmentToList finds
     * a list even if setListEmailAttaqchment was never called.
     */
    private ArrayList<String> listEmailAttaqchment = new ArrayList<String>();
    /**
     * Elements are typed Object, so template data of any type is accepted.
     */
    private ArrayList<Object> listTemplateData = new ArrayList<Object>();


    public String getStringWebserviceUrl() {
        return stringWebserviceUrl;
    }

    public void setStringWebserviceUrl(String stringWebserviceUrl) {
        this.stringWebserviceUrl = stringWebserviceUrl;
    }

    public String getStringGuid() {
        return stringGuid;
    }

    public void setStringGuid(String stringGuid) {
        this.stringGuid = stringGuid;
    }

    public String getStringEmailType() {
        return stringEmailType;
    }

    public void setStringEmailType(String stringEmailType) {
        this.stringEmailType = stringEmailType;
    }

    public String getStringEmailTo() {
        return stringEmailTo;
    }

    public void setStringEmailTo(String stringEmailTo) {
        this.stringEmailTo = stringEmailTo;
    }

    public String getStringMessage() {
        return stringMessage;
    }

    public void setStringMessage(String stringMessage) {
        this.stringMessage = stringMessage;
    }

    public String getStringSubject() {
        return stringSubject;
    }

    public void setStringSubject(String stringSubject) {
        this.stringSubject = stringSubject;
    }

    public ArrayList<String> getListEmailAttaqchment() {
        return listEmailAttaqchment;
    }

    /**
     * Replaces the list reference itself without copying it. Later add calls then append to the
     * caller's list, and the caller sees those additions.
     */
    public void setListEmailAttaqchment(ArrayList<String> listEmailAttaqchment) {
        this.listEmailAttaqchment = listEmailAttaqchment;
    }

    public ArrayList<Object> getListTemplateData() {
        return listTemplateData;
    }

    public void setListTemplateData(ArrayList<Object> listTemplateData) {
        this.listTemplateData = listTemplateData;
    }

    /**
     * Appends to whichever list is current, including one passed to the setter; duplicates and
     * null entries are kept as given.
     */
    public void addEmailAttachmentToList(String emailAttachment) {
        this.listEmailAttaqchment.add(emailAttachment);
    }

    public void addTemplateDataToList(Object templateData) {
        this.listTemplateData.add(templateData);
    }
}
