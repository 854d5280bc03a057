/*
 * Holds one vehicle search's criteria: ids and display names for manufacturer, model, body, fuel,
 * gear and colour, min/max ranges for price, power, CO2, mileage and first-registration year,
 * boolean flags, and multi-select lists of ids and names. Callers read and write it through
 * getters and setters. Context overloads either look an id up in a DataSettings table or build a
 * German summary string. writeToParcel and readFromParcel move the profile between components
 * through a header of present property names followed by their values in one fixed order.
 * resetSearchProfile restores the defaults, seeding the customer lists from the current user
 * settings.
 */
package de.alnotec.android.audi_zentrum_trier.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.settings.DataSettings;
import de.alnotec.android.audi_zentrum_trier.settings.Settings;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cloneable backs the shallow copies, Parcelable the CREATOR-based transfer, and Serializable lets
 * the whole object graph be serialized.
 */
public class SearchProfile implements Cloneable, Parcelable, Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Scalar criteria are boxed, so null means "not set", and writeToParcel leaves those fields
	 * out of the parcel.
	 */
	private Integer manufacturerId;		
	private Integer modelGroupId;
	private Integer modelId;
	/**
	 * Id lists and their name lists are separate parallel lists; the summary methods below read
	 * the id list for emptiness but take the text from the name list.
	 */
	private ArrayList<Integer> usageTypeIds = new ArrayList<Integer>();
	private ArrayList<Integer> bodyTypeIds = new ArrayList<Integer>();		
	private String manufacturerName;		
	private String modelGroupName;	
	private ArrayList<String> usageTypeNames = new ArrayList<String>();
	private ArrayList<String> bodyTypeNames = new ArrayList<String>();		
	private Integer fuelId;
	private Integer mileageMax;
	private Integer mileageMin;
	private Integer priceMax;
	private Integer priceMin;
	private Integer powerMax;
	private Integer powerMin;
	private Integer co2EmissionMax;
	private Integer co2EmissionMin;
	private Boolean vatDetuctible;
	private Integer dateOfFirstRegistrationMaxYear;
	private Integer dateOfFirstRegistrationMinYear;
	private Integer gearId;
	private Integer driveMechanism;
	private Integer paintColorId;
	private Integer paintColorInnenId;

	private String paintColorInnenName;
	private Boolean isColorMetallic;
	private Boolean isBMW_Premium_Selection;
	private Boolean isBMW_Efficient_Dynamics;
	private Boolean isEuroPlus;
	private Boolean isXDrive_Allrad;
	private String fuelName;
	private String gearName;
	private String paintColorName;
	/**
	 * -1 and the empty string are the "unset" markers for the automatic gear, tested by
	 * displayAutomaticGearTypeName, so the id is non-null by default and writeToParcel includes it
	 * unless a caller sets it to null.
	 */
	private Integer automaticGearId = -1;
	
	private String automaticGearName = "";
	private ArrayList<Integer> equipmentList = new ArrayList<Integer>();
	private ArrayList<String> equipmentListNames = new ArrayList<String>();
	
	private ArrayList<Integer> vehicleIdList = new ArrayList<Integer>();
	private ArrayList<Integer> actionIdList = new ArrayList<Integer>();
	private ArrayList<String> guidList = new ArrayList<String>();
	private ArrayList<String> guidListNames = new ArrayList<String>();
	private ArrayList<String> variantenIdList = new ArrayList<String>();
	private ArrayList<String> variantenNameList = new ArrayList<String>();
	private ArrayList<Integer> modelLineIdList = new ArrayList<Integer>();
	private ArrayList<String> modelLineNameList = new ArrayList<String>();
	private ArrayList<Integer> modelIdList = new ArrayList<Integer>();
	private ArrayList<String> modelNameList = new ArrayList<String>();
	
	private ArrayList<Integer> seatCoverIdList = new ArrayList<Integer>();
	private ArrayList<String> seatCoverNameList = new ArrayList<String>();
	
	private ArrayList<Integer> kuerzelIdList = new ArrayList<Integer>();
	private ArrayList<String> locationList = new ArrayList<String>();
	private ArrayList<String> locationNameList = new ArrayList<String>();
	
	/**
	 * Passed through writeToParcel and readFromParcel like the criteria, but resetSearchProfile
	 * does not clear it.
	 */
	private String vehicleSearchAgentJobToken;

	/**
	 * The two flags must start as false because writeToParcel always unboxes them into bytes; the
	 * remaining flags and scalars start as null, and the lists start empty.
	 */
	public SearchProfile(Context context) {
		super();
		
		this.vatDetuctible = false;
		this.isColorMetallic = false;
	}
	
	/**
	 * Field initializers run before this body, so readFromParcel fills empty lists and leaves
	 * absent properties at their defaults.
	 */
	public SearchProfile(Parcel in) {
		super();		
	
		readFromParcel(in);
	}	

	/**
	 * Object.clone copies field references, so the copy shares every ArrayList with the original;
	 * changing a list on one changes it on both. On failure the trace is printed and null is
	 * returned.
	 */
	public SearchProfile copy() {
		SearchProfile clone = null;
		try {
			clone = (SearchProfile) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		return clone;
	}
	
	/**
	 * Performs the same shallow clone as copy, with the same shared lists and the same null result
	 * on failure.
	 */
	public SearchProfile superCopy() {
		SearchProfile clone = null;
		try {
			clone = (SearchProfile) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		return clone;
	}	

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes in two passes: first a list of the names of the properties that are present, then
	 * each present value in the same fixed order. readFromParcel depends on that order and on the
	 * exact name strings, so any new field has to be added to both passes and to the reader at the
	 * same relative position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int aFlags) {
		// A scalar counts as present when it is non-null, and a list when it is non-empty, so
		// empty lists are left out and are read back as the empty defaults.
		ArrayList<String> tmpPropertys  = new ArrayList<String>();
		
		if(manufacturerId != null) tmpPropertys.add("manufacturerId");
		if(manufacturerName != null) tmpPropertys.add("manufacturerName");
		if(modelGroupId != null) tmpPropertys.add("modelGroupId");
		if(modelGroupName != null) tmpPropertys.add("modelGroupName");
		if(modelId != null) tmpPropertys.add("modelId");
		if(usageTypeIds.size() > 0) tmpPropertys.add("usageTypeIds");
		if(usageTypeNames.size() > 0) tmpPropertys.add("usageTypeNames");
		if(bodyTypeIds.size() > 0) tmpPropertys.add("bodyTypeIds");
		if(bodyTypeNames.size() > 0) tmpPropertys.add("bodyTypeNames");
		
		if(fuelId != null) tmpPropertys.add("fuelId"); 
		if(fuelName != null) tmpPropertys.add("fuelName");
		if(mileageMax != null) tmpPropertys.add("mileageMax");
		if(mileageMin != null) tmpPropertys.add("mileageMin");
		if(priceMax != null) tmpPropertys.add("priceMax");
		if(priceMin != null) tmpPropertys.add("priceMin");
		if(powerMax != null) tmpPropertys.add("powerMax");
		if(powerMin != null) tmpPropertys.add("powerMin");
		if(co2EmissionMax != null) tmpPropertys.add("co2EmissionMax");
		if(co2EmissionMin != null) tmpPropertys.add("co2EmissionMin");
		if(dateOfFirstRegistrationMaxYear != null) tmpPropertys.add("dateOfFirstRegistrationMaxYear");
		if(dateOfFirstRegistrationMinYear != null) tmpPropertys.add("dateOfFirstRegistrationMinYear");
		if(gearId != null) tmpPropertys.add("gearId");
		if(gearName != null) tmpPropertys.add("gearName");
		if(driveMechanism != null) tmpPropertys.add("driveMechanism");
		if(paintColorId != null) tmpPropertys.add("paintColorId");
		if(paintColorName != null) tmpPropertys.add("paintColorName");
		if(paintColorInnenId != null) tmpPropertys.add("paintColorInnenId");
		if(paintColorInnenName != null) tmpPropertys.add("paintColorInnenName");
		// Both flags are always listed and always written, so they must be non-null here or
		// unboxing throws.
		tmpPropertys.add("vatDetuctible");  //Default value
		tmpPropertys.add("isColorMetallic");  //Default value		
		
		if(equipmentList.size() > 0)tmpPropertys.add("equipmentList");
		if(equipmentListNames.size() > 0)tmpPropertys.add("equipmentListNames");
		
		// locationid is the public field declared further down beside its accessors.
		if(locationid != null) tmpPropertys.add("locationid");
	
		if(vehicleIdList.size() > 0)tmpPropertys.add("vehicleIdList");
		if(actionIdList.size() > 0)tmpPropertys.add("actionIdList");
		
		if(guidList.size() > 0) tmpPropertys.add("guidList");
		if(guidListNames.size() > 0) tmpPropertys.add("guidListNames");
		
		if(variantenIdList.size() > 0) tmpPropertys.add("variantenIdList");
		if(variantenNameList.size() > 0) tmpPropertys.add("variantenNameList");
		
		if(modelLineIdList.size() > 0) tmpPropertys.add("modelLineIdList");
		if(modelLineNameList.size() > 0) tmpPropertys.add("modelLineNameList");
		
		if(modelIdList.size() > 0) tmpPropertys.add("modelIdList");
		if(modelNameList.size() > 0) tmpPropertys.add("modelNameList");
	
		if(seatCoverIdList.size() > 0) tmpPropertys.add("seatCoverIdList");
		// The header key is spelled "seatCovernameList", and readFromParcel checks for the same
		// spelling.
		if(seatCoverNameList.size() > 0) tmpPropertys.add("seatCovernameList");
		
		if(kuerzelIdList.size() > 0)tmpPropertys.add("kuerzelIdList");
		if(vehicleSearchAgentJobToken != null)tmpPropertys.add("vehicleSearchAgentJobToken");
		
		if(automaticGearId != null) tmpPropertys.add("automaticGearId");
		
		if(automaticGearName != null) tmpPropertys.add("automaticGearName");
		
		if(locationList.size() > 0) tmpPropertys.add("locationList");
		if(locationNameList.size() > 0) tmpPropertys.add("locationNameList");
		
		// The header goes into the parcel before any value, so the reader can learn which values
		// follow before it reads them.
		dest.writeList(tmpPropertys);
		
		// Values go out in header order; Parcel has no field tags, so the reader can only recover
		// them by replaying this exact sequence.
		if(manufacturerId != null)dest.writeInt(manufacturerId);  
		if(manufacturerName != null)dest.writeString(manufacturerName);		    
		if(modelGroupId != null)dest.writeInt(modelGroupId);  		
		if(modelGroupName != null)dest.writeString(modelGroupName);		 
		if(modelId != null)dest.writeInt(modelId);  		 		
		if(usageTypeIds.size() > 0)dest.writeList(usageTypeIds);		
		if(usageTypeNames.size() > 0)dest.writeList(usageTypeNames);	
		if(bodyTypeIds.size() > 0)dest.writeList(bodyTypeIds);	
		if(bodyTypeNames.size() > 0)dest.writeList(bodyTypeNames);	
		
		if(this.fuelId != null)dest.writeInt(this.fuelId);  				
		if(this.fuelName != null)dest.writeString(this.fuelName);			
		
		if(this.mileageMax != null)dest.writeInt(this.mileageMax);  				
		if(this.mileageMin != null)dest.writeInt(this.mileageMin);  	
		if(this.priceMax != null)dest.writeInt(this.priceMax);  
		if(this.priceMin != null)dest.writeInt(this.priceMin);  
		if(this.powerMax != null)dest.writeInt(this.powerMax);  
		if(this.powerMin != null)dest.writeInt(this.powerMin);  				
		if(this.co2EmissionMax != null)dest.writeInt(this.co2EmissionMax);  				
		if(this.co2EmissionMin != null)dest.writeInt(this.co2EmissionMin);  				
		if(this.dateOfFirstRegistrationMaxYear != null)dest.writeInt(this.dateOfFirstRegistrationMaxYear);  				
		if(this.dateOfFirstRegistrationMinYear != null)dest.writeInt(this.dateOfFirstRegistrationMinYear);  		
		if(this.gearId != null)dest.writeInt(this.gearId);  				
		if(this.gearName != null)dest.writeString(this.gearName);					
		if(this.driveMechanism != null)dest.writeInt(this.driveMechanism);  				
		if(this.paintColorId != null)dest.writeInt(this.paintColorId);  				
		if(this.paintColorName != null)dest.writeString(this.paintColorName);		
		if(this.paintColorInnenId != null)dest.writeInt(this.paintColorInnenId);  
		if(this.paintColorInnenName != null)dest.writeString(this.paintColorInnenName);
		// Booleans become one byte each, 1 for true and 0 for false, in the same order the reader
		// expects.
		dest.writeByte((byte) (this.vatDetuctible ? 1 : 0));		
		dest.writeByte((byte) (this.isColorMetallic ? 1 : 0));		
		if(this.equipmentList.size() > 0)dest.writeList(this.equipmentList);		
		if(this.equipmentListNames.size() > 0)dest.writeList(this.equipmentListNames);		
		if(this.locationid != null)dest.writeString(this.locationid);	
		
		if(this.vehicleIdList.size() > 0)dest.writeList(vehicleIdList);
		if(this.actionIdList.size() > 0)dest.writeList(actionIdList);
		if(this.guidList.size() > 0)dest.writeList(guidList);
		if(this.guidListNames.size() > 0)dest.writeList(guidListNames);
		if(this.variantenIdList.size() > 0) dest.writeList(variantenIdList);
		if(this.variantenNameList.size() > 0) dest.writeList(variantenNameList);
		if(this.modelLineIdList.size() > 0) dest.writeList(modelLineIdList);
		if(this.modelLineNameList.size() > 0) dest.writeList(modelLineNameList);
		if(this.modelIdList.size() > 0) dest.writeList(modelIdList);
		if(this.modelNameList.size() > 0)dest.writeList(modelNameList);
		if(this.seatCoverIdList.size() > 0)dest.writeList(seatCoverIdList);
		if(this.seatCoverNameList.size() > 0)dest.writeList(seatCoverNameList);
		if(this.kuerzelIdList.size() > 0)dest.writeList(kuerzelIdList);
		if(this.vehicleSearchAgentJobToken != null)dest.writeString(this.vehicleSearchAgentJobToken);
		// With the default -1 this writes the int -1, which readFromParcel restores as the same
		// "unset" marker.
		if(this.automaticGearId != null)dest.writeInt(this.automaticGearId);
		if(this.automaticGearName != null)dest.writeString(this.automaticGearName);
		
		if(this.locationList.size() > 0)dest.writeList(this.locationList);
		if(this.locationNameList.size() > 0)dest.writeList(this.locationNameList);
	}
	
	/**
	 * Mirrors writeToParcel: reads the header, then reads one value for each listed name in the
	 * writer's order. It has to run on a parcel positioned at the header written by writeToParcel,
	 * and a name missing from the header leaves its field at the constructor default.
	 */
	private void readFromParcel(Parcel in) {

		ArrayList<String> tmpProperty = new ArrayList<String>();
		// The null class loader is enough here because the header holds only Strings.
		in.readList(tmpProperty, null);
		// Each check must appear at the same position as the matching write, because a read out of
		// order would consume another field's bytes.
		if(tmpProperty.contains("manufacturerId")) this.manufacturerId = in.readInt();         
		if(tmpProperty.contains("manufacturerName")) this.manufacturerName = in.readString();		                
		if(tmpProperty.contains("modelGroupId")) this.modelGroupId = in.readInt();         
		if(tmpProperty.contains("modelGroupName")) this.modelGroupName = in.readString();		                
		if(tmpProperty.contains("modelId")) this.modelId = in.readInt();         		             
		// readList appends to the existing list instance, which is still empty in a fresh profile
		// built by the Parcel constructor.
		if(tmpProperty.contains("usageTypeIds")) in.readList(usageTypeIds, null);              
		if(tmpProperty.contains("usageTypeNames")) in.readList(usageTypeNames, null);		               		        
		if(tmpProperty.contains("bodyTypeIds")) in.readList(bodyTypeIds, null);              
		if(tmpProperty.contains("bodyTypeNames")) in.readList(bodyTypeNames, null);
		
		if(tmpProperty.contains("fuelId"))this.fuelId = in.readInt();
		if(tmpProperty.contains("fuelName"))this.fuelName = in.readString();
		
		if(tmpProperty.contains("mileageMax"))this.mileageMax = in.readInt();
		if(tmpProperty.contains("mileageMin"))this.mileageMin = in.readInt();
		if(tmpProperty.contains("priceMax"))this.priceMax = in.readInt();
		if(tmpProperty.contains("priceMin"))this.priceMin = in.readInt();
		if(tmpProperty.contains("powerMax"))this.powerMax = in.readInt(); 
		if(tmpProperty.contains("powerMin"))this.powerMin = in.readInt(); 
		if(tmpProperty.contains("co2EmissionMax"))this.co2EmissionMax = in.readInt();
		if(tmpProperty.contains("co2EmissionMin"))this.co2EmissionMin = in.readInt();
		if(tmpProperty.contains("dateOfFirstRegistrationMaxYear"))this.dateOfFirstRegistrationMaxYear = in.readInt();
		if(tmpProperty.contains("dateOfFirstRegistrationMinYear"))this.dateOfFirstRegistrationMinYear = in.readInt();
		if(tmpProperty.contains("gearId"))this.gearId = in.readInt();
		if(tmpProperty.contains("gearName"))this.gearName = in.readString();
		if(tmpProperty.contains("driveMechanism"))this.driveMechanism = in.readInt();
		if(tmpProperty.contains("paintColorId"))this.paintColorId = in.readInt();
		if(tmpProperty.contains("paintColorName"))this.paintColorName = in.readString();
		if(tmpProperty.contains("paintColorInnenId"))this.paintColorInnenId = in.readInt();  
		if(tmpProperty.contains("paintColorInnenName"))this.paintColorInnenName = in.readString();
		// A byte of exactly 1 means true, and any other byte means false.
		if(tmpProperty.contains("vatDetuctible"))vatDetuctible = in.readByte() == 1;
		if(tmpProperty.contains("isColorMetallic"))isColorMetallic = in.readByte() == 1;
		if(tmpProperty.contains("equipmentList"))in.readList(equipmentList, null);
		if(tmpProperty.contains("equipmentListNames"))in.readList(equipmentListNames, null);

		if(tmpProperty.contains("locationid"))this.locationid = in.readString();
		
		if(tmpProperty.contains("vehicleIdList"))in.readList(vehicleIdList, null);
		if(tmpProperty.contains("actionIdList"))in.readList(actionIdList, null);
		if(tmpProperty.contains("guidList"))in.readList(guidList, null);
		if(tmpProperty.contains("guidListNames"))in.readList(guidListNames, null);
		if(tmpProperty.contains("variantenIdList"))in.readList(variantenIdList, null);
		if(tmpProperty.contains("variantenNameList"))in.readList(variantenNameList, null);
		if(tmpProperty.contains("modelLineIdList"))in.readList(modelLineIdList, null);
		if(tmpProperty.contains("modelLineNameList"))in.readList(modelLineNameList, null);
		if(tmpProperty.contains("modelIdList"))in.readList(modelIdList, null);
		if(tmpProperty.contains("modelNameList"))in.readList(modelNameList, null);
		if(tmpProperty.contains("seatCoverIdList"))in.readList(seatCoverIdList, null);
		if(tmpProperty.contains("seatCovernameList"))in.readList(seatCoverNameList, null);
		if(tmpProperty.contains("kuerzelIdList"))in.readList(kuerzelIdList, null);
		if(tmpProperty.contains("vehicleSearchAgentJobToken"))vehicleSearchAgentJobToken = in.readString();
		// Reads back the -1 default as well, because the writer sends it whenever the field is
		// non-null.
		if(tmpProperty.contains("automaticGearId"))automaticGearId = in.readInt();
		if(tmpProperty.contains("automaticGearName"))automaticGearName = in.readString();
		
		if(tmpProperty.contains("locationList"))in.readList(locationList, null);
		if(tmpProperty.contains("locationNameList"))in.readList(locationNameList, null);

	}
	
	// - Location -
	
	public String locationid;
	
	/**
	 * Resolves locationid to its display value by finding it in the keys of the DataSettings
	 * location table and returning the value at the same index. It returns null when no location
	 * is set. The id must be one of the table's keys, or indexOf gives -1 and get throws.
	 */
	public String getLocationid(Context aContext) {
		if(locationid == null) return null;
		
		HashMap<String, Object> tmpMap = DataSettings.carSearchParameterLocationList(this, aContext);
		ArrayList<String> tmpKeys = (ArrayList<String>) tmpMap.get("arrayKeys");
		ArrayList<String> tmpValues = (ArrayList<String>) tmpMap.get("arrayValues");
		
		return tmpValues.get(tmpKeys.indexOf(locationid));
	}
	
	/**
	 * Returns the raw id, whereas the Context overload above returns the looked-up display value.
	 */
	public String getLocationId() {
		return locationid;
	}
		
	public void setLocationid(String aValue) {
		locationid = aValue;
	}

	// - UsageType -	
	public String getUsageTypeIds(Context aContext) {
		// Picks the display text for the selected usage types from a table whose keys are groups
		// of ids: the first group whose ids are all in usageTypeIds wins.
		if(usageTypeIds.size() == 0) return null ;
		
		HashMap<String, Object> tmpMap = DataSettings.carSearchParameterUsageTypList(this);
		ArrayList<ArrayList<Integer>> tmpKeys = (ArrayList<ArrayList<Integer>>) tmpMap.get("arrayKeys");
		ArrayList<String> tmpValues = (ArrayList<String>) tmpMap.get("arrayValues");
		
		// Stays 0 when no group matches, so the first table value is returned in that case.
		int position = 0;
		for (int i = 0; i < tmpKeys.size(); i++) {
			boolean check = true;
			for (int j = 0; j < tmpKeys.get(i).size(); j++) {
				// A single missing id rules out the group. For example, with keys [[1],[2,3]] and
				// selection [2,3], group 0 fails on 1, group 1 passes, and the value at index 1 is
				// returned. An empty group passes at once.
				if(!usageTypeIds.contains(tmpKeys.get(i).get(j))) {
					check = false;
					break;
				}
				
			}
			if(check) {
				position = i;
				break;
			}
		}
		
		return tmpValues.get(position);
		
	}
	
	/**
	 * Returns the live list, so changes a caller makes to it change the profile.
	 */
	public ArrayList<Integer> getUsageTypeIds() {
		return usageTypeIds;
	}
		
	/**
	 * Copies into the existing list rather than replacing it, so references obtained from
	 * getUsageTypeIds earlier stay current; null just clears it.
	 */
	public void setUsageTypeIds(ArrayList<Integer> aValue) {
		usageTypeIds.clear();

		if (aValue != null) {
			usageTypeIds.addAll(aValue);
		}	
	}
	
	// - Manufacturer - 
	public Integer getManufacturerId() {
		return manufacturerId;
	}	

	/**
	 * Returns the manufacturer's display value from the DataSettings manufacturer table, using the
	 * same key/value index lookup as getLocationid.
	 */
	public String getManufacturerId(Context aContext) {
		if(manufacturerId == null) return null;
		
		HashMap<String, Object> tmpMap = DataSettings.carSearchParameterManufacturerList(this, aContext);
		ArrayList<Integer> tmpKeys = (ArrayList<Integer>) tmpMap.get("arrayKeys");
		ArrayList<String> tmpValues = (ArrayList<String>) tmpMap.get("arrayValues");
		
		return tmpValues.get(tmpKeys.indexOf(manufacturerId));
	}
	
	/**
	 * Manufacturer, model group and model form a hierarchy, so changing the manufacturer clears
	 * both dependent selections.
	 */
	public void setManufacturerId(Integer aValue) {
		manufacturerId = aValue;
		
		modelId = null;
		modelGroupId = null;
	}	
	
	/**
	 * Sets the manufacturer only and keeps the model group and model, unlike setManufacturerId.
	 */
	public void setManufacturerIdByKeyVisualSearch(Integer aValue) {
		manufacturerId = aValue;
	}
	
	// - ModelegGroup -
	public Integer getModelGroupId() {
		return modelGroupId;
	}	
	
	/**
	 * Looks the model group up in the table that DataSettings builds for this profile, so the
	 * table can depend on the current manufacturer.
	 */
	public String getModelGroupId(Context aContext) {
		if(modelGroupId == null) return null;
		
		HashMap<String, Object> tmpMap = DataSettings.carSearchParameterModelItemGroupList(this, aContext);
		ArrayList<Integer> tmpKeys = (ArrayList<Integer>) tmpMap.get("arrayKeys");
		ArrayList<String> tmpValues = (ArrayList<String>) tmpMap.get("arrayValues");
		
		return tmpValues.get(tmpKeys.indexOf(modelGroupId));
	}	
	
	/**
	 * Clears the model, which depends on the model group.
	 */
	public void setModelGroupId(Integer aValue) {
		modelGroupId = aValue;
		
		modelId = null;
	}
	
	// - Model - 
	public Integer getModelId() {
		return modelId;
	}	
	
	/**
	 * Looks the model up in the model table built from this profile; null when no model is set.
	 */
	public String getModelId(Context aContext) {
		if(modelId == null) return null;
		
		HashMap<String, Object> tmpMap = DataSettings.carSearchParameterModelItemList(this, aContext);
		ArrayList<Integer> tmpKeys = (ArrayList<Integer>) tmpMap.get("arrayKeys");
		ArrayList<String> tmpValues = (ArrayList<String>) tmpMap.get("arrayValues");
		
		return tmpValues.get(tmpKeys.indexOf(modelId));
	}
	
	/**
	 * Sets the model without touching its parents.
	 */
	public void setModelId(Integer aValue) {
		modelId = aValue;
	}
	
	// - BodyType -
	public String getBodyTypeIds(Context aContext) {
		// Uses the same group-matching lookup as getUsageTypeIds(Context) against the body-type
		// table, and defaults to the first value when no group matches.
		if(bodyTypeIds.size() == 0) return null ;
		
		HashMap<String, Object> tmpMap = DataSettings.carSearchParameterBodyTypeList(this);
		ArrayList<ArrayList<Integer>> tmpKeys = (ArrayList<ArrayList<Integer>>) tmpMap.get("arrayKeys");
		ArrayList<String> tmpValues = (ArrayList<String>) tmpMap.get("arrayValues");
		
		int position = 0;
		for (int i = 0; i < tmpKeys.size(); i++) {
			boolean check = true;
			for (int j = 0; j < tmpKeys.get(i).size(); j++) {
				if(!bodyTypeIds.contains(tmpKeys.get(i).get(j))) {
					check = false;
					break;
				}
				
			}
			if(check) {
				position = i;
				break;
			}
		}
		
		return tmpValues.get(position);
	}
	
	/**
	 * Returns the live body-type id list.
	 */
	public ArrayList<Integer> getBodyTypIds() {
		return bodyTypeIds;
	}
	
	/**
	 * Replaces the contents in place, like setUsageTypeIds, so the list instance and the
	 * references to it stay the same.
	 */
	public void setBodyTypeIds(ArrayList<Integer> aValue) {
		if(bodyTypeIds != null) bodyTypeIds.clear();
		
		if (aValue != null) {
			bodyTypeIds.addAll(aValue);
		}	
	}
	
	// - Price -
	public Integer getPriceMin() {
		return priceMin;
	}	
	
	public Integer getPriceMax() {
		return priceMax;
	}

	/**
	 * Builds a German range text: "von <min> - bis <max>", "von <min>" or "bis <max>", each number
	 * formatted for Settings.NUMBER_LOCALE without decimals, with the currency symbol added
	 * straight after the last number, no space between. Returns null when neither bound is set.
	 */
	public String getPrice(Context aContext) {
		if(priceMin == null && priceMax == null) return null;
		
		String result = "";
		
		// Grouping separators come from Settings.NUMBER_LOCALE; zero fraction digits keeps the
		// integer prices whole.
		NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
		nf.setMaximumFractionDigits(0);
		
		// Only the currency symbol of this formatter is used, so its own digit settings do not
		// affect the result.
		NumberFormat nf_Currency = NumberFormat.getCurrencyInstance(Settings.NUMBER_LOCALE);
		nf.setMaximumFractionDigits(0);
		
		if(priceMin != null) {
			result += "von ";
			result += nf.format(priceMin);
			
			// The dash goes in only when both bounds exist, giving "von a - bis b" rather than two
			// separate phrases.
			if(priceMax != null) {
				result += " - ";
			}
		}
		
		if(priceMax != null) {
			result += "bis ";
			result += nf.format(priceMax);
		}		
		
		result += nf_Currency.getCurrency().getSymbol();
	
		return result;
	}	
	
	public void setPrice(Integer aMinValue, Integer aMaxValue) {
		priceMin = aMinValue;
		priceMax = aMaxValue;
	}	
	
	// - Power - 
	public Integer getPowerMax() {
		return powerMax;
	}

	public void setPowerMax(Integer powerMax) {
		this.powerMax = powerMax;
	}	
	
	/**
	 * Same range pattern as getPrice, ending in " kW"; for example min 50 and max 100 give "von 50
	 * - bis 100 kW".
	 */
	public String getPower(Context aContext) {
		if(powerMin == null && powerMax == null) return null;
		
		String result = "";
		
		NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
		nf.setMaximumFractionDigits(0);
		
		if(powerMin != null) {
			result += "von ";
			result += nf.format(powerMin);
			
			if(powerMax != null) {
				result += " - ";
			}
		}
		
		if(powerMax != null) {
			result += "bis ";
			result += nf.format(powerMax);
		}		
		
		result += " kW";
	
		return result;
	}	

	/**
	 * Sets both bounds together; either may be null for an open range.
	 */
	public void setPower(Integer aMinValue, Integer aMaxValue) {
		powerMin = aMinValue;
		powerMax = aMaxValue;
	}

	public Integer getPowerMin() {
		return powerMin;
	}

	public void setPowerMin(Integer powerMin) {
		this.powerMin = powerMin;
	}	
	
	/**
	 * Same range pattern, ending in " g/km"; returns null only when both bounds are null.
	 */
	public String getCo2Emission(Context aContext) {
		if(co2EmissionMin == null && co2EmissionMax == null) return null;
		
		String result = "";
		
		NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
		nf.setMaximumFractionDigits(0);
		
		if(co2EmissionMin != null) {
			result += "von ";
			result += nf.format(co2EmissionMin);
			
			if(co2EmissionMax != null) {
				result += " - ";
			}
		}
		
		if(co2EmissionMax != null) {
			result += "bis ";
			result += nf.format(co2EmissionMax);
		}		
		
		result += " g/km";
	
		return result;
	}	
	
	/**
	 * Stores both CO2 bounds; null leaves that side open.
	 */
	public void setCo2Emission(Integer aMinValue, Integer aMaxValue) {
		co2EmissionMin = aMinValue;
		co2EmissionMax = aMaxValue;
	}	

	public Integer getCo2EmissionMax() {
		return co2EmissionMax;
	}

	public void setCo2EmissionMax(Integer co2EmissionMax) {
		this.co2EmissionMax = co2EmissionMax;
	}

	public Integer getCo2EmissionMin() {
		return co2EmissionMin;
	}

	public void setCo2EmissionMin(Integer co2EmissionMin) {
		this.co2EmissionMin = co2EmissionMin;
	}

	/**
	 * The Context is not used; this returns the same flag as the plain overload.
	 */
	public Boolean isVatDetuctible(Context aContext) {
		return vatDetuctible;
	}

	public Boolean isVatDetuctible() {
		return vatDetuctible;
	}	
	
	public void setVatDetuctible(Boolean isVatDetuctible) {
		this.vatDetuctible = isVatDetuctible;
	}	
	
	// - First Registration -
	public Integer getDateOfFirstRegistrationMinYear() {
		return dateOfFirstRegistrationMinYear;
	}	
	
	public Integer getDateOfFirstRegistrationMaxYear() {
		return dateOfFirstRegistrationMaxYear;
	}	
	
	/**
	 * Builds "von <min> - bis <max>" from the years, or returns null when neither is set.
	 */
	public String getFirstRegistration(Context aContext) {
		String result;
		if(dateOfFirstRegistrationMinYear == null && dateOfFirstRegistrationMaxYear == null) {
			result = null;
		}
		else {
			result = "";
			
			if(dateOfFirstRegistrationMinYear != null) {
				result += "von ";
				// The year is joined as plain Integer text with no NumberFormat, so a year shows
				// without grouping, e.g. "von 2010 - bis 2015".
				result += dateOfFirstRegistrationMinYear;
				
				if(dateOfFirstRegistrationMaxYear != null) {
					result += " - ";
				}
			}
			
			if(dateOfFirstRegistrationMaxYear != null) {
				result += "bis ";
				result += dateOfFirstRegistrationMaxYear;
			}		
		}

		return result;
	}	
	
	/**
	 * Sets both registration-year bounds; null leaves that side open.
	 */
	public void setFirstRegistration(Integer aMinValue, Integer aMaxValue) {
		dateOfFirstRegistrationMinYear = aMinValue;
		dateOfFirstRegistrationMaxYear = aMaxValue;
	}
	
	// - Mileage -
	public Integer getMileageMin() {
		return mileageMin;
	}	
	
	public Integer getMileageMax() {
		return mileageMax;
	}	
	
	/**
	 * Same range pattern ending in " km"; no fraction-digit limit is set here, since the Integer
	 * values have none.
	 */
	public String getMileage(Context aContext) {
		if(mileageMin == null && mileageMax == null) return null;
		
		String result = "";
		
		// Only the grouping comes from the locale, because the values are always whole numbers.
		NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
				
		if(mileageMin != null) {
			result += "von ";
			result += nf.format(mileageMin);
			
			if(mileageMax != null) {
				result += " - ";
			}
		}
		
		if(mileageMax != null) {
			result += "bis ";
			result += nf.format(mileageMax);
		}		
		
		result += " km";
	
		return result;
	}	

	/**
	 * Stores both mileage bounds.
	 */
	public void setMileage(Integer aMinValue, Integer aMaxValue) {
		mileageMin = aMinValue;
		mileageMax = aMaxValue;
	}	
	
	/**
	 * Looks the fuel id up in the fuel-type table for this profile and returns its display value.
	 */
	public String getFuelId(Context aContext) {
		if(fuelId == null) return null;
		
		HashMap<String, Object> tmpMap = DataSettings.carSearchParameterFuelTypeList(this);
		ArrayList<Integer> tmpKeys = (ArrayList<Integer>) tmpMap.get("arrayKeys");
		ArrayList<String> tmpValues = (ArrayList<String>) tmpMap.get("arrayValues");
		
		return tmpValues.get(tmpKeys.indexOf(fuelId));
	}
		
	public Integer getFuelId() {
		return fuelId;
	}
	
	public void setFuelId(Integer aValue) {
		fuelId = aValue;
	}	
	
	/**
	 * Looks the gear id up in the gear table for this profile and returns its display value.
	 */
	public String getGearId(Context aContext) {
		if(gearId == null) return null;
		
		HashMap<String, Object> tmpMap = DataSettings.carSearchParameterGearList(this);
		ArrayList<Integer> tmpKeys = (ArrayList<Integer>) tmpMap.get("arrayKeys");
		ArrayList<String> tmpValues = (ArrayList<String>) tmpMap.get("arrayValues");
		
		return tmpValues.get(tmpKeys.indexOf(gearId));
	}
	
	public Integer getGearId() {
		return gearId;
	}
	
	public void setGearId(Integer aValue) {
		gearId = aValue;
	}	
	
	/**
	 * Looks the exterior colour id up in the colour table for this profile.
	 */
	public String getPaintColorId(Context aContext) {
		if(paintColorId == null) return null;
		
		HashMap<String, Object> tmpMap = DataSettings.carSearchParameterColorList(this);
		ArrayList<Integer> tmpKeys = (ArrayList<Integer>) tmpMap.get("arrayKeys");
		ArrayList<String> tmpValues = (ArrayList<String>) tmpMap.get("arrayValues");
		
		return tmpValues.get(tmpKeys.indexOf(paintColorId));
	}
	
	public Integer getPaintColorId() {
		return paintColorId;
	}
		
	public void setPaintColorId(Integer aValue) {
		paintColorId = aValue;
	}	
	
	/**
	 * Resolves the interior colour id.
	 */
	public String getPaintColorInnenId(Context aContext) {
		if(paintColorInnenId == null) return null;
		
		// Uses the same colour table as the exterior colour, so both ids are keys from one list.
		HashMap<String, Object> tmpMap = DataSettings.carSearchParameterColorList(this);
		ArrayList<Integer> tmpKeys = (ArrayList<Integer>) tmpMap.get("arrayKeys");
		ArrayList<String> tmpValues = (ArrayList<String>) tmpMap.get("arrayValues");
		
		return tmpValues.get(tmpKeys.indexOf(paintColorInnenId));
	}
	
	public Integer getPaintColorInnenId() {
		return paintColorInnenId;
	}
	
	public void setPaintColorInnenId(Integer aValue) {
		paintColorInnenId = aValue;
	}

	public String getPaintColorInnenName() {
		return paintColorInnenName;
	}

	public void setPaintColorInnenName(String paintColorInnenName) {
		this.paintColorInnenName = paintColorInnenName;
	}	
	
	/**
	 * The Context is not used; this returns the same flag as the plain overload.
	 */
	public Boolean isColorMetallic(Context aContext) {
		return isColorMetallic;
	}	
	
	public Boolean isColorMetallic() {
		return isColorMetallic;
	}	
	
	public void setColorMetallic(Boolean aValue) {
		isColorMetallic = aValue;
	}

	/**
	 * Returns the live equipment id list.
	 */
	public ArrayList<Integer> getEquipmentList() {
		return equipmentList;
	}

	/**
	 * Returns the count of selected equipment ids as "<n> ausgewählt", e.g. "3 ausgewählt", or
	 * null when none is selected.
	 */
	public String getEquipmentList(Context aContext) {
		if(equipmentList.size() == 0) return null;
		
		return equipmentList.size() + " ausgewählt";
	}	
	
	/**
	 * Replaces the contents in place and keeps the same list instance; null just empties it.
	 */
	public void setEquipmentList(ArrayList<Integer> aValue) {
		if(equipmentList != null) equipmentList.clear();
		
		if (aValue != null) {
			equipmentList.addAll(aValue);
		}	
		
	}

	/**
	 * Returns the same live list as the plain getter, and the Context is not used.
	 */
	public ArrayList<String> getGuidList(Context mContext) {
		return guidList;
	}
	
	public ArrayList<String> getGuidList() {
		return guidList;
	}

	/**
	 * Unlike the copy-in setters above, this list setter and the others below store the caller's
	 * list itself, so later changes by the caller show up in the profile.
	 */
	public void setGuidList(ArrayList<String> guidList) {
		this.guidList = guidList;
	}

	public ArrayList<String> getGuidListNames(Context mContext) {
		return guidListNames;
	}
	
	public ArrayList<String> getGuidListNames() {
		return guidListNames;
	}

	public void setGuidListNames(ArrayList<String> guidListNames) {
		this.guidListNames = guidListNames;
	}	

	public ArrayList<Integer> getActionIdList() {
		return actionIdList;
	}

	public void setActionIdList(ArrayList<Integer> actionIdList) {
		this.actionIdList = actionIdList;
	}
	
	public ArrayList<Integer> getVehicleIdList() {
		return vehicleIdList;
	}

	public void setVehicleIdList(ArrayList<Integer> vehicleIdList) {
		this.vehicleIdList = vehicleIdList;
	}
	
	/**
	 * The token travels through the parcel but is kept across resetSearchProfile.
	 */
	public String getVehicleSearchAgentJobToken() {
		return vehicleSearchAgentJobToken;
	}

	public void setVehicleSearchAgentJobToken(String vehicleSearchAgentJobToken) {
		this.vehicleSearchAgentJobToken = vehicleSearchAgentJobToken;
	}

	/**
	 * Restores the defaults: manufacturer 220 named "Audi", every other scalar null, every flag
	 * false and every list cleared. The customer guid and name lists are then seeded with the
	 * current user's customer entry.
	 */
	public void resetSearchProfile(Context context) {
		// Assigned directly, so dependent fields are not cleared as a side effect here; they are
		// cleared explicitly just below.
		this.manufacturerId = 220;
		this.manufacturerName = "Audi";
				
		this.modelGroupId = null;
		this.modelGroupName = null;
		this.modelId = null;
		this.usageTypeIds.clear();
		this.usageTypeNames.clear();
		this.bodyTypeIds.clear();
		this.bodyTypeNames.clear();
		this.fuelId = null;
		this.fuelName = null;
		this.mileageMax = null;
		this.mileageMin = null;
		this.priceMax = null;
		this.priceMin = null;
		this.powerMax = null;
		this.powerMin = null;
		this.co2EmissionMax = null;
		this.co2EmissionMin = null;
		this.dateOfFirstRegistrationMaxYear = null;
		this.dateOfFirstRegistrationMinYear = null;
		this.gearId = null;
		this.gearName = null;
		this.driveMechanism = null;
		this.paintColorId = null;
		this.paintColorName = null;
		this.paintColorInnenId = null;
		this.paintColorInnenName = null;
		this.vatDetuctible = false;
		this.isColorMetallic = false;
		// These four flags start as null and become false only here or through their setters,
		// which matters for the display methods that call toString on them.
		this.isBMW_Premium_Selection = false;
		this.isBMW_Efficient_Dynamics = false;
		this.isEuroPlus = false;
		this.isXDrive_Allrad = false;
		
		this.equipmentList.clear();
		this.equipmentListNames.clear();
		
		this.vehicleIdList.clear();

		this.actionIdList.clear();
		this.guidList.clear();
		// UserSettingsManager must return a settings item with a customer for this to succeed; the
		// guid and its short name are added at matching positions in the two lists.
		this.guidList.add(UserSettingsManager.getUserSettingsItem(context).getCustomerItem().getGuid());
		this.guidListNames.clear();
		this.guidListNames.add(UserSettingsManager.getUserSettingsItem(context).getCustomerItem().getCustomerShortName());
		
		this.variantenIdList.clear();
		this.variantenNameList.clear();
		
		this.modelLineIdList.clear();
		this.modelLineNameList.clear();
		
		this.modelIdList.clear();
		this.modelNameList.clear();
		
		this.seatCoverIdList.clear();
		this.seatCoverNameList.clear();
		
		this.locationList.clear();		
		this.locationNameList.clear();
		
		// kuerzelIdList, the agent job token and the automatic gear fields keep their values
		// through a reset.
		this.locationid = null;
		
	}

	/**
	 * Appends without a duplicate check, so the same guid can appear more than once.
	 */
	public void addGuidToList(String aGuid) {
		guidList.add(aGuid);		
	}
	
	public void addLocationToList(String aGuid) {
		locationList.add(aGuid);		
	}
	
	/**
	 * List.remove(Object) takes out only the first equal entry and does nothing when the guid is
	 * absent.
	 */
	public void removeGuidFromList(String aGuid) {
		guidList.remove(aGuid);		
	}
	
	public void removeLocationFromList(String aGuid) {
		locationList.remove(aGuid);		
	}

	/**
	 * Appends to guidListNames only; keeping it parallel to guidList is left to the caller.
	 */
	public void addNameToList(String aName) {
		guidListNames.add(aName);				
	}
	
	public void addLocationNameToList(String aName) {
		locationNameList.add(aName);				
	}
	
	/**
	 * Returns null when no location is selected, "<n> ausgewählt" when several are, or else the
	 * single entry of locationList.
	 */
	public String displayCustomer(Context aContext) {
		if(locationList.size() == 0) return null;
		
		if(locationList.size() > 1) return locationList.size() + " ausgewählt";
		
		return locationList.get(0);
	}
	
	/**
	 * Returns null only when both equipment lists are empty. Otherwise it returns the count of
	 * names when there are more than one, or else the first name, so the name list needs at least
	 * one entry.
	 */
	public String displayEquipment(Context aContext) {
		if(equipmentList.size() == 0 && equipmentListNames.size() == 0) return null;
		
		if(equipmentListNames.size() > 1) return equipmentListNames.size() + " ausgewählt";
		
		return equipmentListNames.get(0);
	}

	public String getManufacturerName() {
		return manufacturerName;
	}

	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}
	
	/**
	 * Returns null when no manufacturer id is set; otherwise returns the stored name, which may
	 * still be null.
	 */
	public String displayManufacturer(Context aContext) {
		if(manufacturerId == null || manufacturerId == null) return null;
		
		return manufacturerName;
	}
	
	/**
	 * Requires both the id and the name before showing the fuel name.
	 */
	public String displayFuelName(Context aContext) {
		if(fuelName == null || fuelId == null) return null;
		
		return fuelName;
	}
	
	public String displayGearTypeName(Context aContext) {
		if(gearName == null || gearId == null) return null;
		
		return gearName;
	}
	
	/**
	 * The empty string and -1 act as the "unset" markers; either one hides the automatic gear
	 * name.
	 */
	public String displayAutomaticGearTypeName(Context aContext) {
		if(automaticGearName.equals("") || automaticGearId == -1) return null;
		
		return automaticGearName;
	}
	
	/**
	 * Needs both the colour id and the colour name before showing anything.
	 */
	public String displayPaintColorName(Context aContext) {		
		if(paintColorName == null || paintColorId == null) return null;
		
		return paintColorName;
	}
	
	public String displayPaintColorInnenName(Context aContext) {		
		if(paintColorInnenName == null || paintColorInnenId == null) return null;
		
		return paintColorInnenName;
	}	
	
	/**
	 * Returns null when no model group id is set, otherwise the stored group name.
	 */
	public String displayModelGroupName(Context aContext) {
		if(modelGroupId == null || modelGroupId == null) return null;
		
		return modelGroupName;
	}
	
	/**
	 * Same summary rule as the other multi-select lists: null when both lists are empty, "<n>
	 * ausgewählt" for more than one name, otherwise the single name.
	 */
	public String displayVariantenName(Context aContext) {
		if(variantenIdList.size() == 0 && variantenNameList.size() == 0) return null;
		
		if(variantenNameList.size() > 1) return variantenNameList.size() + " ausgewählt";
		
		return variantenNameList.get(0);
	}
	
	/**
	 * Follows the multi-select summary rule for models.
	 */
	public String displayModelName(Context aContext) {
		if(modelIdList.size() == 0 && modelNameList.size() == 0) return null;
		
		if(modelNameList.size() > 1) return modelNameList.size() + " ausgewählt";
		
		return modelNameList.get(0);
	}

	/**
	 * Follows the multi-select summary rule for seat covers.
	 */
	public String displaySeatCoverName(Context aContext) {
		if(seatCoverIdList.size() == 0 && seatCoverNameList.size() == 0) return null;
		
		if(seatCoverNameList.size() > 1) return seatCoverNameList.size() + " ausgewählt";
		
		return seatCoverNameList.get(0);
	}	
	
	/**
	 * Follows the multi-select summary rule for model lines.
	 */
	public String displayModelLineName(Context aContext) {
		if(modelLineIdList.size() == 0 && modelLineNameList.size() == 0) return null;
		
		if(modelLineNameList.size() > 1) return modelLineNameList.size() + " ausgewählt";
		
		return modelLineNameList.get(0);
	}
	
	/**
	 * Returns "true" or "false" via Boolean.toString, so the flag must already be set; it starts
	 * as null.
	 */
	public String displayBMW_Premium_Selection(Context aContext) {
		return this.getIsBMW_Premium_Selection().toString();
	}
	
	public String displayBMW_Efficient_Dynamics(Context aContext) {
		return this.getIsBMW_Efficient_Dynamics().toString();
	}
	
	public String displayEuroPlus(Context aContext) {
		return this.getIsEuroPlus().toString();
	}
	
	public String displayXdriveAllrad(Context aContext) {
		return this.getIsXDrive_Allrad().toString();
	}	
	
	/**
	 * Returns the VAT flag as "true" or "false".
	 */
	public String displayIsVatDetuctible(Context aContext) {
		return this.isVatDetuctible().toString();
	}
	
	/**
	 * Reads the field directly instead of through the getter; the constructor makes it false.
	 */
	public String displayIsColorMetallic(Context aContext) {
		return this.isColorMetallic.toString();
	}
	
	/**
	 * Follows the multi-select summary rule for usage types.
	 */
	public String displayUsageType(Context aContext) {
		if(usageTypeIds.size() == 0 && usageTypeNames.size() == 0) return null;
		
		if(usageTypeNames.size() > 1) return usageTypeNames.size() + " ausgewählt";
		
		return usageTypeNames.get(0);
	}

	public String getModelGroupName() {
		return modelGroupName;
	}

	public void setModelGroupName(String modelGroupName) {
		this.modelGroupName = modelGroupName;
	}	

	/**
	 * Returns the live list; the Context overload returns the same list.
	 */
	public ArrayList<String> getVariantenIdList() {
		return variantenIdList;
	}

	public ArrayList<String> getVariantenIdList(Context mContext) {
		return variantenIdList;
	}

	public void setVariantenIdList(ArrayList<String> variantenIdList) {
		this.variantenIdList = variantenIdList;
	}

	public ArrayList<String> getVariantenNameList() {
		return variantenNameList;
	}
	
	public ArrayList<String> getVariantenNameList(Context mContext) {
		return variantenNameList;
	}

	public void setVariantenNameList(ArrayList<String> variantenNameList) {
		this.variantenNameList = variantenNameList;
	}

	public Boolean getIsBMW_Premium_Selection() {
		return isBMW_Premium_Selection;
	}	
	
	public Boolean getIsBMW_Premium_Selection(Context aContext) {
		return isBMW_Premium_Selection;
	}

	public void setIsBMW_Premium_Selection(Boolean isBMW_Premium_Selection) {
		this.isBMW_Premium_Selection = isBMW_Premium_Selection;
	}

	public Boolean getIsBMW_Efficient_Dynamics() {
		return isBMW_Efficient_Dynamics;
	}
	
	public Boolean getIsBMW_Efficient_Dynamics(Context aContext) {
		return isBMW_Efficient_Dynamics;
	}

	public void setIsBMW_Efficient_Dynamics(Boolean isBMW_Efficient_Dynamics) {
		this.isBMW_Efficient_Dynamics = isBMW_Efficient_Dynamics;
	}

	public Boolean getIsEuroPlus() {
		return isEuroPlus;
	}	
	
	public Boolean getIsEuroPlus(Context aContext) {
		return isEuroPlus;
	}

	public void setIsEuroPlus(Boolean isEuroPlus) {
		this.isEuroPlus = isEuroPlus;
	}

	public Boolean getIsXDrive_Allrad() {
		return isXDrive_Allrad;
	}	
	
	public Boolean getIsXDrive_Allrad(Context aContext) {
		return isXDrive_Allrad;
	}

	public void setIsXDrive_Allrad(Boolean isXDrive_Allrad) {
		this.isXDrive_Allrad = isXDrive_Allrad;
	}
	
	public ArrayList<String> getUsageTypeNames() {
		return usageTypeNames;
	}
	
	public ArrayList<String> getUsageTypeNames(Context mContext) {
		return usageTypeNames;
	}

	/**
	 * Stores the caller's list itself, unlike setUsageTypeIds, which copies into its own list.
	 */
	public void setUsageTypeNames(ArrayList<String> usageTypeNames) {
		this.usageTypeNames = usageTypeNames;
	}	

	/**
	 * Removes only the name; the matching id stays in usageTypeIds.
	 */
	public void removeUsageTypeFromList(String aName) {
		usageTypeNames.remove(aName);
	}
	
	/**
	 * Removes the first equal name from bodyTypeNames and leaves bodyTypeIds unchanged.
	 */
	public void removeBodyTypeFromList(String aName) {
		bodyTypeNames.remove(aName);
	}	

	public String getFuelName() {
		return fuelName;
	}

	public void setFuelName(String fuelName) {
		this.fuelName = fuelName;
	}

	public String getGearName() {
		return gearName;
	}

	public void setGearName(String gearName) {
		this.gearName = gearName;
	}

	public Integer getAutomaticGearId() {
		return automaticGearId;
	}

	/**
	 * Setting null makes writeToParcel skip the field, so a parcelled copy falls back to -1.
	 */
	public void setAutomaticGearId(Integer automaticGearId) {
		this.automaticGearId = automaticGearId;
	}

	public String getAutomaticGearName() {
		return automaticGearName;
	}	

	/**
	 * An empty string hides the name in displayAutomaticGearTypeName.
	 */
	public void setAutomaticGearName(String automaticGearName) {
		this.automaticGearName = automaticGearName;
	}
	
	public String getPaintColorName() {
		return paintColorName;
	}

	public void setPaintColorName(String paintColorName) {
		this.paintColorName = paintColorName;
	}
	
	/**
	 * Builds the same text as getPrice: "von"/"bis" range, locale-grouped numbers and the currency
	 * symbol with no space before it.
	 */
	public String displayPrice(Context aContext) {
		if(priceMin == null && priceMax == null) return null;
		
		String result = "";
		
		NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
		nf.setMaximumFractionDigits(0);
		
		NumberFormat nf_Currency = NumberFormat.getCurrencyInstance(Settings.NUMBER_LOCALE);
		nf.setMaximumFractionDigits(0);
		
		if(priceMin != null) {
			result += "von ";
			result += nf.format(priceMin);
			
			if(priceMax != null) {
				result += " - ";
			}
		}
		
		if(priceMax != null) {
			result += "bis ";
			result += nf.format(priceMax);
		}		
		
		result += nf_Currency.getCurrency().getSymbol();
	
		return result;
	}
	
	/**
	 * Builds the same text as getPower, ending in " kW".
	 */
	public String displayPower(Context aContext) {
		if(powerMin == null && powerMax == null) return null;
		
		String result = "";
		
		NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
		nf.setMaximumFractionDigits(0);
		
		if(powerMin != null) {
			result += "von ";
			result += nf.format(powerMin);
			
			if(powerMax != null) {
				result += " - ";
			}
		}
		
		if(powerMax != null) {
			result += "bis ";
			result += nf.format(powerMax);
		}		
		
		result += " kW";
	
		return result;		
	}
	
	/**
	 * Builds the same text as getCo2Emission, ending in " g/km".
	 */
	public String displayCo2Emission(Context aContext) {
		if(co2EmissionMin == null && co2EmissionMax == null) return null;
		
		String result = "";
		
		NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
		nf.setMaximumFractionDigits(0);
		
		if(co2EmissionMin != null) {
			result += "von ";
			result += nf.format(co2EmissionMin);
			
			if(co2EmissionMax != null) {
				result += " - ";
			}
		}
		
		if(co2EmissionMax != null) {
			result += "bis ";
			result += nf.format(co2EmissionMax);
		}		
		
		result += " g/km";
	
		return result;		
	}
	
	/**
	 * Builds the same text as getFirstRegistration, with the years left unformatted.
	 */
	public String displayFirstRegistration(Context aContext) {
		String result;
		if(dateOfFirstRegistrationMinYear == null && dateOfFirstRegistrationMaxYear == null) {
			result = null;
		}
		else {
			result = "";
			
			if(dateOfFirstRegistrationMinYear != null) {
				result += "von ";
				result += dateOfFirstRegistrationMinYear;
				
				if(dateOfFirstRegistrationMaxYear != null) {
					result += " - ";
				}
			}
			
			if(dateOfFirstRegistrationMaxYear != null) {
				result += "bis ";
				result += dateOfFirstRegistrationMaxYear;
			}		
		}
		return result;
	}
	
	/**
	 * Builds the same text as getMileage, ending in " km".
	 */
	public String displayMileage(Context aContext) {
		if(mileageMin == null && mileageMax == null) return null;
		
		String result = "";
		
		NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
				
		if(mileageMin != null) {
			result += "von ";
			result += nf.format(mileageMin);
			
			if(mileageMax != null) {
				result += " - ";
			}
		}
		
		if(mileageMax != null) {
			result += "bis ";
			result += nf.format(mileageMax);
		}		
		
		result += " km";
	
		return result;		
	}

	public ArrayList<String> getBodyTypeNames() {
		return bodyTypeNames;
	}
	
	public ArrayList<String> getBodyTypeNames(Context mContext) {
		return bodyTypeNames;
	}

	public void setBodyTypeNames(ArrayList<String> bodyTypeNames) {
		this.bodyTypeNames = bodyTypeNames;
	}

	/**
	 * Null when both lists are empty, the count when there are several names, otherwise the first
	 * body-type name.
	 */
	public String displayBodyType(Context aContext) {
		if(bodyTypeIds.size() == 0 && bodyTypeNames.size() == 0) return null;
		if(bodyTypeNames.size() > 1) return bodyTypeNames.size() + " ausgewählt";
		
		return bodyTypeNames.get(0);
	}

	public ArrayList<String> getEquipmentListNames() {
		return equipmentListNames;
	}

	public ArrayList<String> getEquipmentListNames(Context aContext) {
		return equipmentListNames;
	}
	
	public void setEquipmentListNames(ArrayList<String> equipmentListNames) {
		this.equipmentListNames = equipmentListNames;
	}

	/**
	 * Gives the same result as displayEquipment.
	 */
	public String displayEquipmentList(Context aContext) {
		if(equipmentList.size() == 0 && equipmentListNames.size() == 0) return null;
		
		if(equipmentListNames.size() > 1) return equipmentListNames.size() + " ausgewählt";
		
		return equipmentListNames.get(0);
	}

	public ArrayList<Integer> getModelLineIdList() {
		return modelLineIdList;
	}
	
	public ArrayList<Integer> getModelLineIdList(Context mContext) {
		return modelLineIdList;
	}

	/**
	 * Stores the given list reference as it is.
	 */
	public void setModelLineIdList(ArrayList<Integer> modelLineIdList) {
		this.modelLineIdList = modelLineIdList;
	}

	public ArrayList<String> getModelLineNameList() {
		return modelLineNameList;
	}	
	
	public ArrayList<String> getModelLineNameList(Context mContext) {
		return modelLineNameList;
	}

	public void setModelLineNameList(ArrayList<String> modelLineNameList) {
		this.modelLineNameList = modelLineNameList;
	}

	public ArrayList<Integer> getModelIdList() {
		return modelIdList;
	}
	
	public ArrayList<Integer> getModelIdList(Context mContext) {
		return modelIdList;
	}

	public void setModelIdList(ArrayList<Integer> modelIdList) {
		this.modelIdList = modelIdList;
	}

	public ArrayList<String> getModelNameList() {
		return modelNameList;
	}	
	
	public ArrayList<String> getModelNameList(Context mContext) {
		return modelNameList;
	}

	public void setModelNameList(ArrayList<String> modelNameList) {
		this.modelNameList = modelNameList;
	}

	public ArrayList<Integer> getSeatCoverIdList() {
		return seatCoverIdList;
	}

	public void setSeatCoverIdList(ArrayList<Integer> seatCoverIdList) {
		this.seatCoverIdList = seatCoverIdList;
	}

	public ArrayList<String> getSeatCoverNameList() {
		return seatCoverNameList;
	}	
	
	public ArrayList<String> getSeatCoverNameList(Context mContext) {
		return seatCoverNameList;
	}

	/**
	 * Keeps the lowercase "name" spelling of the parcel key; it stores the caller's list into
	 * seatCoverNameList.
	 */
	public void setSeatCovernameList(ArrayList<String> seatCovernameList) {
		this.seatCoverNameList = seatCovernameList;
	}

	public ArrayList<Integer> getKuerzelIdList() {
		return kuerzelIdList;
	}

	public void setKuerzelIdList(ArrayList<Integer> kuerzelIdList) {
		this.kuerzelIdList = kuerzelIdList;
	}

	public ArrayList<String> getLocationList() {
		return locationList;
	}	
	
	public ArrayList<String> getLocationList(Context mContext) {
		return locationList;
	}

	public void setLocationList(ArrayList<String> locationList) {
		this.locationList = locationList;
	}

	public ArrayList<String> getLocationNameList() {
		return locationNameList;
	}

	public void setLocationNameList(ArrayList<String> locationNameList) {
		this.locationNameList = locationNameList;
	}

	public Boolean getIsColorMetallic() {
		return isColorMetallic;
	}

	public void setIsColorMetallic(Boolean isColorMetallic) {
		this.isColorMetallic = isColorMetallic;
	}

	/**
	 * Returns the same flag as isVatDetuctible().
	 */
	public Boolean getVatDetuctible() {
		return vatDetuctible;
	}
	
	/**
	 * Android uses this to rebuild profiles from a parcel. It is typed as Creator<Object>, and its
	 * methods return SearchProfile through covariant return types.
	 */
	public static final Parcelable.Creator<Object> CREATOR = new Parcelable.Creator<Object> () 
	{		
		@Override
		public SearchProfile createFromParcel(Parcel in)
		{
			// Delegates to the Parcel constructor, which replays the header-then-values format
			// from writeToParcel.
			return new SearchProfile(in);
		}
		@Override
		public SearchProfile[] newArray(int size)
		{
			return new SearchProfile[size];
		}		
		
	};

}
