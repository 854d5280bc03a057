/*
 * Holds the fields of an inquiry mail about one vehicle: service URL, guid, vehicle id, recipient,
 * subject, contact email and phone, a message, a lead text, and three flags. It has bean accessors
 * only, with no parcelling and no defaults. Every field is a reference type, so each reads as null
 * until its setter runs, which lets a reader tell an unset flag or id from false or 0.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

public class WsSendInqueryMailRequest {

    private String stringWebserviceUrl;
    private String stringGuid;
    /**
     * Boxed, so an unset vehicle id is null rather than 0.
     */
    private Integer vehicleId;
    private String stringEmailTo;
    private String stringSubject;
    private String stringContactEmail;
    private String stringContactPhone;
    private String stringMessage;
    private String stringMessageLead;
    /**
     * Boxed Boolean flags: while unset, their getters return null, not false. Using one directly
     * in a condition then unboxes null and throws NullPointerException.
     */
    private Boolean useAdress;
    private Boolean useEmail;
    private Boolean usePhone;


    public String getStringGuid() {
        return stringGuid;
    }

    public void setStringGuid(String stringGuid) {
        this.stringGuid = stringGuid;
    }

    public String getStringEmailTo() {
        return stringEmailTo;
    }

    public void setStringEmailTo(String stringEmailTo) {
        this.stringEmailTo = stringEmailTo;
    }


    public String getStringSubject() {
        return stringSubject;
    }

    public void setStringSubject(String stringSubject) {
        this.stringSubject = stringSubject;
    }

    public String getStringContactEmail() {
        return stringContactEmail;
    }

    public void setStringContactEmail(String stringContactEmail) {
        this.stringContactEmail = stringContactEmail;
    }

    public String getStringContactPhone() {
        return stringContactPhone;
    }

    public void setStringContactPhone(String stringContactPhone) {
        this.stringContactPhone = stringContactPhone;
    }

    public String getStringMessage() {
        return stringMessage;
    }

    public void setStringMessage(String stringMessage) {
        this.stringMessage = stringMessage;
    }

    public String getStringMessageLead() {
        return stringMessageLead;
    }

    public void setStringMessageLead(String stringMessageLead) {
        this.stringMessageLead = stringMessageLead;
    }

    /**
     * Returns the stored Boolean unchanged, which may be null.
     */
    public Boolean getUseAdress() {
        return useAdress;
    }

    public void setUseAdress(Boolean useAdress) {
        this.useAdress = useAdress;
    }

    public Boolean getUseEmail() {
        return useEmail;
    }

    public void setUseEmail(Boolean useEmail) {
        this.useEmail = useEmail;
    }

    public Boolean getUsePhone() {
        return usePhone;
    }

    public void setUsePhone(Boolean usePhone) {
        this.usePhone = usePhone;
    }

    public String getStringWebserviceUrl() {
        return stringWebserviceUrl;
    }

    public void setStringWebserviceUrl(String stringWebserviceUrl) {
        this.stringWebserviceUrl = stringWebserviceUrl;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }

}
