/*
 * Carries a service URL, a Kuerzel id and a group type id for a request listing groups by that id.
 * With no declared constructor, all three fields start null, and the ids are boxed Integers, so
 * code unboxing them must check they were set.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

public class ListGroupsByKuerzelIdRequest {

    // WebserviceUrl
    private String stringWebserviceUrl;
    // KuerzelId
    private Integer numberKuerzelId;
    // GroupTypId
    private Integer numberGroupTypeId;

    /*
     * Getter und Setter für die Parameter
     * */
    public String getStringWebserviceUrl() {
        return stringWebserviceUrl;
    }

    public void setStringWebserviceUrl(String stringWebserviceUrl) {
        this.stringWebserviceUrl = stringWebserviceUrl;
    }

    public Integer getNumberKuerzelId() {
        return numberKuerzelId;
    }

    public void setNumberKuerzelId(Integer numberKuerzelId) {
        this.numberKuerzelId = numberKuerzelId;
    }

    public Integer getNumberGroupTypeId() {
        return numberGroupTypeId;
    }

    public void setNumberGroupTypeId(Integer numberGroupTypeId) {
        this.numberGroupTypeId = numberGroupTypeId;
    }
}
