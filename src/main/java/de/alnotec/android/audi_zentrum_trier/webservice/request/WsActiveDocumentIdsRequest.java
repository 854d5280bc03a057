/*
 * Holds the parameters for fetching active document ids: service URL, guid, language id and a list
 * of CMS type names that starts empty and is filled through addCmsTypeToList.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import java.util.ArrayList;

public class WsActiveDocumentIdsRequest {

	private String stringWebserviceUrl;
	private String stringGuid;
	private ArrayList<String> listCmsTypes;
	private Integer numberLanguageId;

	public WsActiveDocumentIdsRequest(){
		listCmsTypes = new ArrayList<String>();
	}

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
	public ArrayList<String> getListCmsTypes() {
		return listCmsTypes;
	}
	public void setListCmsTypes(ArrayList<String> listCmsTypes) {
		this.listCmsTypes = listCmsTypes;
	}

	/**
	 * Appends to whatever list is currently stored, so a null passed to setListCmsTypes makes this
	 * throw NullPointerException.
	 */
	public void addCmsTypeToList(String type) {
		listCmsTypes.add(type);
	}

	public Integer getNumberLanguageId() {
		return numberLanguageId;
	}

	public void setNumberLanguageId(Integer numberLanguageId) {
		this.numberLanguageId = numberLanguageId;
	}
}
