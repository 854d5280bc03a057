/*
 * Holds the parameters for an equipment search as a mutable bean: a context, language,
 * manufacturer and type id, plus three id lists that callers fill before the object is handed on.
 * The lists start empty. They can be grown one entry at a time through the add methods or swapped
 * wholesale through the setters.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import java.util.ArrayList;

public class ListSearchableEquipmentRequest {

	private Integer numberContextId;

	public String getStringWebserviceUrl() {
		return stringWebserviceUrl;
	}

	public void setStringWebserviceUrl(String stringWebserviceUrl) {
		this.stringWebserviceUrl = stringWebserviceUrl;
	}

	private Integer numberLanguageId;

	private Integer numberManufacturerId;

	private Integer numberTypeId;

	private ArrayList<Integer> bodyIdList;

	private ArrayList<Integer> modelSeriesIdList;

	private ArrayList<String> variantenIdList;

	private String stringWebserviceUrl;

	/**
	 * Creating the three lists up front lets the add methods be called on a fresh object; if a
	 * setter later stores null, the matching add method throws NullPointerException.
	 */
	public ListSearchableEquipmentRequest(){
		bodyIdList = new ArrayList<Integer>();
		modelSeriesIdList = new ArrayList<Integer>();
		variantenIdList = new ArrayList<String>();
	}

	public Integer getNumberContextId() {
		return numberContextId;
	}

	public void setNumberContextId(Integer numberContextId) {
		this.numberContextId = numberContextId;
	}

	public Integer getNumberLanguageId() {
		return numberLanguageId;
	}

	public void setNumberLanguageId(Integer numberLanguageId) {
		this.numberLanguageId = numberLanguageId;
	}

	public Integer getNumberManufacturerId() {
		return numberManufacturerId;
	}

	public void setNumberManufacturerId(Integer numberManufacturerId) {
		this.numberManufacturerId = numberManufacturerId;
	}

	public Integer getNumberTypeId() {
		return numberTypeId;
	}

	public void setNumberTypeId(Integer numberTypeId) {
		this.numberTypeId = numberTypeId;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this request.
	 */
	public ArrayList<Integer> getBodyIdList() {
		return bodyIdList;
	}

	public void setBodyIdList(ArrayList<Integer> bodyIdList) {
		this.bodyIdList = bodyIdList;
	}

	public ArrayList<Integer> getModelSeriesIdList() {
		return modelSeriesIdList;
	}

	public void setModelSeriesIdList(ArrayList<Integer> modelSeriesIdList) {
		this.modelSeriesIdList = modelSeriesIdList;
	}

	public ArrayList<String> getVariantenIdList() {
		return variantenIdList;
	}

	public void setVariantenIdList(ArrayList<String> variantenIdList) {
		this.variantenIdList = variantenIdList;
	}

	public void addModelSeriesIdToList(Integer id){
		modelSeriesIdList.add(id);
	}

	public void addVariantenIdToList(String id){
		variantenIdList.add(id);
	}

	public void addBodyIdToList(Integer id){
		bodyIdList.add(id);
	}



}
