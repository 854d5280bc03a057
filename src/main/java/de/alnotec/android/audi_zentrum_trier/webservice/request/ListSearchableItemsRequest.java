/*
 * Collects the filters for an item search: scalar ids, source system and item type, visibility
 * flags, six id lists whose entries each pair an id with an include flag, and a plain list of
 * variant strings. Callers build it up through setters and the add methods. Each add method wraps
 * its id in a fresh map under the keys "Id" and "Include" and appends it, so the lists hold small
 * key/value records rather than bare numbers. All lists are created at declaration, so adding
 * works straight after construction.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.request;

import java.util.ArrayList;
import java.util.HashMap;

public class ListSearchableItemsRequest {

	private Integer numberLanguageId;

	public String getStringWebServiceUrl() {
		return stringWebServiceUrl;
	}

	public void setStringWebServiceUrl(String stringWebServiceUrl) {
		this.stringWebServiceUrl = stringWebServiceUrl;
	}

	private Integer numberContextId;

	private String stringWebServiceUrl;

	private String stringSourceSystem;

	private String stringItemType;

	/**
	 * Entries added through addKuerzelToListId are maps with the keys "Id" (an Integer) and
	 * "Include" (a Boolean, possibly null).
	 */
	private ArrayList<HashMap<String, Object>> kuerzelIdList = new ArrayList<HashMap<String, Object>>();

	private ArrayList<HashMap<String, Object>> manufacturerIdList = new ArrayList<HashMap<String, Object>>();

	private ArrayList<HashMap<String, Object>> modelSeriesIdList = new ArrayList<HashMap<String, Object>>();

	private ArrayList<HashMap<String, Object>> modelIdList = new ArrayList<HashMap<String, Object>>();

	private ArrayList<HashMap<String, Object>> bodyIdList = new ArrayList<HashMap<String, Object>>();

	private ArrayList<HashMap<String, Object>> usageTypeIdList = new ArrayList<HashMap<String, Object>>();

	private ArrayList<String> variantenList = new ArrayList<String>();

	/**
	 * The four flags are boxed, so each stays null until its setter is called; nothing here
	 * replaces null with false.
	 */
	private Boolean isVisibleGaHp;

	private Boolean isVisibleMiHo;

	private Boolean isVisibleMot;

	private Boolean showDealerCar;

	/**
	 * Does nothing because every list is already initialised at its declaration.
	 */
	public ListSearchableItemsRequest(){

	}

	public Integer getNumberLanguageId() {
		return numberLanguageId;
	}

	public void setNumberLanguageId(Integer numberLanguageId) {
		this.numberLanguageId = numberLanguageId;
	}

	public Integer getNumberContextId() {
		return numberContextId;
	}

	public void setNumberContextId(Integer numberContextId) {
		this.numberContextId = numberContextId;
	}

	public String getStringSourceSystem() {
		return stringSourceSystem;
	}

	public void setStringSourceSystem(String stringSourceSystem) {
		this.stringSourceSystem = stringSourceSystem;
	}

	public String getStringItemType() {
		return stringItemType;
	}

	public void setStringItemType(String stringItemType) {
		this.stringItemType = stringItemType;
	}

	public ArrayList<HashMap<String, Object>> getKuerzelIdList() {
		return kuerzelIdList;
	}

	/**
	 * Replaces the list wholesale; passing null makes addKuerzelToListId skip every later call
	 * instead of throwing.
	 */
	public void setKuerzelIdList(ArrayList<HashMap<String, Object>> kuerzelIdList) {
		this.kuerzelIdList = kuerzelIdList;
	}

	public ArrayList<HashMap<String, Object>> getManufacturerIdList() {
		return manufacturerIdList;
	}

	public void setManufacturerIdList(
			ArrayList<HashMap<String, Object>> manufacturerIdList) {
		this.manufacturerIdList = manufacturerIdList;
	}

	public ArrayList<HashMap<String, Object>> getModelSeriesIdList() {
		return modelSeriesIdList;
	}

	public void setModelSeriesIdList(
			ArrayList<HashMap<String, Object>> modelSeriesIdList) {
		this.modelSeriesIdList = modelSeriesIdList;
	}

	public ArrayList<HashMap<String, Object>> getModelIdList() {
		return modelIdList;
	}

	public void setModelIdList(ArrayList<HashMap<String, Object>> modelIdList) {
		this.modelIdList = modelIdList;
	}

	public ArrayList<HashMap<String, Object>> getBodyIdList() {
		return bodyIdList;
	}

	public void setBodyIdList(ArrayList<HashMap<String, Object>> bodyIdList) {
		this.bodyIdList = bodyIdList;
	}

	public ArrayList<HashMap<String, Object>> getUsageTypeIdList() {
		return usageTypeIdList;
	}

	public void setUsageTypeIdList(
			ArrayList<HashMap<String, Object>> usageTypeIdList) {
		this.usageTypeIdList = usageTypeIdList;
	}

	public ArrayList<String> getVariantenList() {
		return variantenList;
	}

	public void setVariantenList(ArrayList<String> variantenList) {
		this.variantenList = variantenList;
	}

	public Boolean getIsVisibleGaHp() {
		return isVisibleGaHp;
	}

	public void setIsVisibleGaHp(Boolean isVisibleGaHp) {
		this.isVisibleGaHp = isVisibleGaHp;
	}

	public Boolean getIsVisibleMiHo() {
		return isVisibleMiHo;
	}

	public void setIsVisibleMiHo(Boolean isVisibleMiHo) {
		this.isVisibleMiHo = isVisibleMiHo;
	}

	public Boolean getIsVisibleMot() {
		return isVisibleMot;
	}

	public void setIsVisibleMot(Boolean isVisibleMot) {
		this.isVisibleMot = isVisibleMot;
	}

	public Boolean getShowDealerCar() {
		return showDealerCar;
	}

	public void setShowDealerCar(Boolean showDealerCar) {
		this.showDealerCar = showDealerCar;
	}

	/**
	 * Both the list and the id must be non-null or the call is silently dropped. The include flag
	 * is not checked, so addManufacturerToListId(7, null) still appends {Id=7, Include=null}. A
	 * new map is built per call, so adding the same id twice gives two separate entries.
	 */
	public void addManufacturerToListId(Integer manufacturerId, Boolean include){
		if(manufacturerIdList != null && manufacturerId != null){
			HashMap<String, Object> tmpMap = new HashMap<String, Object>();
			tmpMap.put("Id", manufacturerId);
			tmpMap.put("Include", include);

			manufacturerIdList.add(tmpMap);
		}
	}

	public void addKuerzelToListId(Integer kuerzelId, Boolean include){
		if(kuerzelIdList != null && kuerzelId != null){
			HashMap<String, Object> tmpMap = new HashMap<String, Object>();
			tmpMap.put("Id", kuerzelId);
			tmpMap.put("Include", include);

			kuerzelIdList.add(tmpMap);
		}
	}

	public void addModelSerieToListId(Integer modelSerieId, Boolean include){
		if(modelSeriesIdList != null && modelSerieId != null){
			HashMap<String, Object> tmpMap = new HashMap<String, Object>();
			tmpMap.put("Id", modelSerieId);
			tmpMap.put("Include", include);

			modelSeriesIdList.add(tmpMap);
		}
	}

	public void addModelToListId(Integer modelId, Boolean include){
		if(modelIdList != null && modelId != null){
			HashMap<String, Object> tmpMap = new HashMap<String, Object>();
			tmpMap.put("Id", modelId);
			tmpMap.put("Include", include);

			modelIdList.add(tmpMap);
		}
	}

	/**
	 * Same record shape as the other add methods: addBodyToListId(5, false) appends a map with Id
	 * 5 and Include false to bodyIdList.
	 */
	public void addBodyToListId(Integer bodyId, Boolean include){
		if(bodyIdList != null && bodyId != null){
			HashMap<String, Object> tmpMap = new HashMap<String, Object>();
			tmpMap.put("Id", bodyId);
			tmpMap.put("Include", include);

			bodyIdList.add(tmpMap);
		}
	}

	public void addUsageTypeToListId(Integer usageTypeId, Boolean include){
		if(usageTypeIdList != null && usageTypeId != null){
			HashMap<String, Object> tmpMap = new HashMap<String, Object>();
			tmpMap.put("Id", usageTypeId);
			tmpMap.put("Include", include);

			usageTypeIdList.add(tmpMap);
		}
	}

	/**
	 * Unlike the id lists, variants carry no include flag and are stored as bare strings; a null
	 * id or a null list makes the call a no-op, and duplicates are appended again.
	 */
	public void addVarianteToListId(String variantenId){
		if(variantenList != null && variantenId != null){
			variantenList.add(variantenId);
		}
	}
}
