/*
 * Plain holder for a CMS content request: a service URL plus template and content ids, set and
 * read through bean accessors. It is not parcelable and applies no checks. The ids are boxed, so
 * an unset id reads as null rather than 0.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

public class WsGetCmsContentRequest {

    private String stringWebserviceUrl;
    private Integer templateId;
    private Integer contentId;

    public String getStringWebserviceUrl() {
        return stringWebserviceUrl;
    }

    public void setStringWebserviceUrl(String stringWebserviceUrl) {
        this.stringWebserviceUrl = stringWebserviceUrl;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

}
