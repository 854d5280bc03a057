/*
 * Holds one vehicle listing as a mutable bean that is filled through setters and turns several raw
 * numbers and dates into display text when read. Most formatting getters follow one pattern: a
 * null field gives null, and otherwise a NumberFormat or Calendar built on each call produces text
 * with a unit suffix. Numbers use the locale in Settings.NUMBER_LOCALE and dates use the default
 * calendar. Several setters take raw Integer, Double or Date values while the matching getters
 * return String, so get and set do not round-trip for those fields. Collection fields start empty,
 * and the add methods append to them.
 */
package de.alnotec.android.audi_zentrum_trier.model;

import de.alnotec.android.audi_zentrum_trier.settings.Settings;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;

public class VehicleItem {

	private Integer vehicleId;
	private Integer manufacturerId;
	private String manufacturerName;
	private Integer modelId;
	private String modelName;
	private String modelExtension;
	/**
	 * Stored as a whole number; getPriceAsInteger exposes it raw and getConsumerPriceTotalPrice
	 * builds display text from it.
	 */
	private Integer consumerPriceTotalPrice;
	/**
	 * These Boolean flags, and the ones below, start as false rather than null, so their getters
	 * return false until a setter stores another value.
	 */
	private Boolean consumerPriceOnRequest = false;
	private Boolean consumerPriceVatDeductible = false;
	private Integer bodyId;
	private String bodyName;
	private Integer usageId;
	private String usageName;
	private Integer driveMechanismId;
	private String driveMechanismName;
	private Integer kw;
	private Integer cubicCapacity;
	private Integer mileage;
	private Date dateOfFirstRegistration;
	private Double fuelConsumptionCombined;
	private Double fuelConsumptionSuburban;
	private Double fuelConsumptionUrban;
	private Double co2EmissionCombined;
	private Integer co2EfficiencyClassId;
	private String co2EfficiencyClassName;
	private Integer fuelId;
	private String fuelName;
	private Integer gearBoxId;
	private String gearBoxName;
	private Integer previousOwnersCount;
	private Date dateAvailableFrom;
	private Integer doorsCount;
	private String paintColor;
	private Boolean hasMetallicEffect = false;
	private String seatCover;
	private Boolean hasNewExhaustInspection = false;
	private Boolean hasNewTechnicialInspection = false;
	private Date dateOfNextExhaustInspection;
	private Date dateOfNextTechnicialInspection;
	private String orderNumber;
	private String locationOwner;
	private Integer locationOwnerId;
	private String equipmentCompleteString;
	private String equipmentFreeTextString;
	/**
	 * Every list starts empty so the add*ToList methods can append at once. The setters replace
	 * the list object itself, so later add calls go to the replacement. The getters return the
	 * live list, so a caller's edits change this item.
	 */
	private ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
	private ArrayList<Object> financialBestOffers = new ArrayList<Object>();
	private ArrayList<FinancialOptionItem> financialOptions = new ArrayList<FinancialOptionItem>();
	private ArrayList<Object> equipmentOptionalList = new ArrayList<Object>();
	private ArrayList<Object> equipmentOptionalJatoList = new ArrayList<Object>();
	private ArrayList<Object> equipmentStandardList = new ArrayList<Object>();
	private ArrayList<Object> technicalDataList = new ArrayList<Object>();
	private Boolean hasJatoEquipment = false;
	private Boolean hasStandardEquipment = false;
	private String contactPhone;
	private String contactMail;
	private Boolean hasPlaceholderImage = false;
	private Boolean hasPorscheApproved = false;
	private Boolean hasBmwPremiumSelection = false;
	private Boolean hasMiniNext = false;
	private Boolean hasBmwEfficientDynamics = false;
	private Boolean hasBmwDeliveryService = false;
	private Boolean hasEuroPlusguarantee = false;
	private ArrayList<Integer> vehicleIdList = new ArrayList<Integer>();
	private Integer vehicleSearchposition;
	private Integer seatCount;

	public Integer getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(Integer vehicleId) {
		this.vehicleId = vehicleId;
	}

	public Integer getManufacturerId() {
		return manufacturerId;
	}

	public void setManufacturerId(Integer manufacturerId) {
		this.manufacturerId = manufacturerId;
	}

	public String getManufacturerName() {
		return manufacturerName;
	}

	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}

	public Integer getModelId() {
		return modelId;
	}

	public void setModelId(Integer modelId) {
		this.modelId = modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelExtension() {
		return modelExtension;
	}

	public void setModelExtension(String modelExtension) {
		this.modelExtension = modelExtension;
	}

	/**
	 * Returns the unformatted stored price, or null, for callers that need the number rather than
	 * the display text from getConsumerPriceTotalPrice.
	 */
	public Integer getPriceAsInteger() {
		return consumerPriceTotalPrice;
	}

	/**
	 * Builds the price display text from the stored integer, or returns null when no price is set.
	 * The on-request flag is not consulted here, so a price is formatted whenever one is stored.
	 */
	public String getConsumerPriceTotalPrice() {
		String result;

		if (consumerPriceTotalPrice == null) {
			result = null;
		} else {
			// A fresh NumberFormat and Currency are built from Settings.NUMBER_LOCALE on every
			// call, so grouping separators and the currency code always follow that setting. With
			// zero fraction digits an integer price gets no decimal part.
			NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(0);
			Currency currency = Currency.getInstance(Settings.NUMBER_LOCALE);
		
			// Appends a fixed ",- " marker and the ISO code of the locale's currency. For example,
			// 12500 becomes the grouped number, then ",- ", then the currency code.
			result = nf.format(consumerPriceTotalPrice) + ",- " + currency.getCurrencyCode();
			
			// When the VAT-deductible flag is true, a second line with a fixed note is added after
			// a newline, so the caller's view must allow multi-line text.
			if (consumerPriceVatDeductible){
				result += "\n(MwSt. ausw.)";
			}
		}

		return result;
	}

	public void setConsumerPriceTotalPrice(Integer consumerPriceTotalPrice) {
		this.consumerPriceTotalPrice = consumerPriceTotalPrice;
	}

	public Boolean getConsumerPriceOnRequest() {
		return consumerPriceOnRequest;
	}

	public void setConsumerPriceOnRequest(Boolean consumerPriceOnRequest) {
		this.consumerPriceOnRequest = consumerPriceOnRequest;
	}

	public Boolean getConsumerPriceVatDeductible() {
		return consumerPriceVatDeductible;
	}

	public void setConsumerPriceVatDeductible(Boolean consumerPriceVatDeductible) {
		this.consumerPriceVatDeductible = consumerPriceVatDeductible;
	}

	public Integer getBodyId() {
		return bodyId;
	}

	public void setBodyId(Integer bodyId) {
		this.bodyId = bodyId;
	}

	public String getBodyName() {
		return bodyName;
	}

	public void setBodyName(String bodyName) {
		this.bodyName = bodyName;
	}

	public Integer getUsageId() {
		return usageId;
	}

	public void setUsageId(Integer usageId) {
		this.usageId = usageId;
	}

	public String getUsageName() {
		return usageName;
	}

	public void setUsageName(String usageName) {
		this.usageName = usageName;
	}

	public Integer getDriveMechanismId() {
		return driveMechanismId;
	}

	public void setDriveMechanismId(Integer driveMechanismId) {
		this.driveMechanismId = driveMechanismId;
	}

	public String getDriveMechanismName() {
		return driveMechanismName;
	}

	public void setDriveMechanismName(String driveMechanismName) {
		this.driveMechanismName = driveMechanismName;
	}

	/**
	 * Turns the stored kilowatt value into text that shows kW and PS side by side, or returns null
	 * when no value is set.
	 */
	public String getKw() {
		String s;
		
		if (kw==null){
			s = null;
		}else{
			// Multiplies by the kW-to-PS factor, and the int cast truncates rather than rounds.
			// For example, 100 kW gives 135.962162, which becomes 135, so the result is "100 kW /
			// 135 PS".
			Integer ps = (int)(kw*1.35962162);
			s = kw + " kW / " + ps + " PS";
		}
		
		return s;
	}

	public void setKw(Integer kw) {
		this.kw = kw;
	}

	/**
	 * Formats the displacement with the locale's grouping separator and no fraction digits, then
	 * adds " ccm". For example, 1968 becomes the grouped "1968" followed by " ccm". A null value
	 * gives null.
	 */
	public String getCubicCapacity() {
		String s;
		
		if (cubicCapacity==null){
			s = null;
		}else{
			NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(0);
			
			s = nf.format(cubicCapacity) + " ccm";
		}
		
		return s;
	}

	public void setCubicCapacity(Integer cubicCapacity) {
		this.cubicCapacity = cubicCapacity;
	}

	/**
	 * Same pattern as getCubicCapacity, with a " km" suffix. For example, 45000 is shown with the
	 * locale's thousands separator.
	 */
	public String getMileage() {
		String s;
		
		if (mileage == null){
			s = null;
		}else{
			NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(0);
			s = nf.format(mileage) + " km";
		}
		
		return s;
	}

	public void setMileage(Integer mileage) {
		this.mileage = mileage;
	}

	/**
	 * Formats the registration date as month and year only, dropping the day. A null date gives
	 * null.
	 */
	public String getDateOfFirstRegistration() {
		String s;
		
		if (dateOfFirstRegistration==null){
			s = null;
		}else{
			Calendar c = GregorianCalendar.getInstance();
			c.setTime(dateOfFirstRegistration);
			// Calendar.MONTH counts from zero, so 1 is added. Java evaluates the + operators left
			// to right, so MONTH + 1 is integer addition before any string joins. For example,
			// month index 2 gives "3 / " followed by the year. Putting " / " first would join the
			// digits into text instead.
			s = c.get(Calendar.MONTH) + 1 + " / " + c.get(Calendar.YEAR);
		}
		
		return s;
	}

	public void setDateOfFirstRegistration(Date dateOfFirstRegistration) {
		this.dateOfFirstRegistration = dateOfFirstRegistration;
	}

	/**
	 * Shows at most one fraction digit, so 5.67 is displayed as 5.7 and 6.0 as 6, with the
	 * locale's decimal separator, followed by " l/100km". A null value gives null.
	 */
	public String getFuelConsumptionCombined() {
		String s;
		
		if (fuelConsumptionCombined==null){
			s = null;
		}else{
			NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(1);
			s = nf.format(fuelConsumptionCombined) + " l/100km";
		}
		
		return s;
	}
	

	public void setFuelConsumptionCombined(Double fuelConsumptionCombined) {
		this.fuelConsumptionCombined = fuelConsumptionCombined;
	}

	/**
	 * Same formatting as the combined figure, applied to the suburban value.
	 */
	public String getFuelConsumptionSuburban() {
		String s;
		
		if (fuelConsumptionSuburban==null){
			s = null;
		}else{
			NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(1);
			s = nf.format(fuelConsumptionSuburban) + " l/100km";
		}
		
		return s;
	}

	public void setFuelConsumptionSuburban(Double fuelConsumptionSuburban) {
		this.fuelConsumptionSuburban = fuelConsumptionSuburban;
	}

	/**
	 * Same formatting as the combined figure, applied to the urban value.
	 */
	public String getFuelConsumptionUrban() {
		String s;
		
		if (fuelConsumptionUrban==null){
			s=null;
		}else{
			NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(1);
			s = nf.format(fuelConsumptionUrban) + " l/100km";
		}
		
		return s;
	}

	public void setFuelConsumptionUrban(Double fuelConsumptionUrban) {
		this.fuelConsumptionUrban = fuelConsumptionUrban;
	}

	/**
	 * One fraction digit with a " g/km" suffix. For example, 139.45 rounds to one decimal place
	 * under the NumberFormat rounding mode.
	 */
	public String getCo2EmissionCombined() {
		String s;
		
		if (co2EmissionCombined==null){
			s = null;
		}else{
			NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(1);
			s = nf.format(co2EmissionCombined) + " g/km";
		}
		
		return s;
	}

	public void setCo2EmissionCombined(Double co2EmissionCombined) {
		this.co2EmissionCombined = co2EmissionCombined;
	}

	public Integer getCo2EfficiencyClassId() {
		return co2EfficiencyClassId;
	}

	public void setCo2EfficiencyClassId(Integer co2EfficiencyClassId) {
		this.co2EfficiencyClassId = co2EfficiencyClassId;
	}

	public String getCo2EfficiencyClassName() {
		return co2EfficiencyClassName;
	}

	public void setCo2EfficiencyClassName(String co2EfficiencyClassName) {
		this.co2EfficiencyClassName = co2EfficiencyClassName;
	}

	public Integer getFuelId() {
		return fuelId;
	}

	public void setFuelId(Integer fuelId) {
		this.fuelId = fuelId;
	}

	public String getFuelName() {
		return fuelName;
	}

	public void setFuelName(String fuelName) {
		this.fuelName = fuelName;
	}

	public Integer getGearBoxId() {
		return gearBoxId;
	}

	public void setGearBoxId(Integer gearBoxId) {
		this.gearBoxId = gearBoxId;
	}

	public String getGearBoxName() {
		return gearBoxName;
	}

	public void setGearBoxName(String gearBoxName) {
		this.gearBoxName = gearBoxName;
	}
	/**
	 * Maps both null and zero to null, so callers see one "not shown" value for an unknown count
	 * and for a count of zero. Any other count is returned unchanged.
	 */
	public Integer getPreviousOwnersCount() {
		
		return previousOwnersCount == null || previousOwnersCount == 0?null:previousOwnersCount;
	}

	public void setPreviousOwnersCount(Integer previousOwnersCount) {
		this.previousOwnersCount = previousOwnersCount;
	}

	/**
	 * Gives the availability as a day-month-year string when the date lies in the future, and
	 * otherwise the fixed text "ab sofort". A null date gives null.
	 */
	public String getDateAvailableFrom() {
		String s;
		
		if (dateAvailableFrom==null){
			s = null;
		}else{
			Calendar c = GregorianCalendar.getInstance();
			c.setTime(dateAvailableFrom);
			Calendar now = GregorianCalendar.getInstance();
			
			// The date is compared with the current time at the moment of the call, so the same
			// item can switch from a date to "ab sofort" between calls. A time exactly equal to
			// now counts as not in the future.
			if (c.getTimeInMillis() > now.getTimeInMillis()){
				// Parts are joined with dots and are not zero-padded, so day 5 of month index 0
				// produces "5.1." followed by the year. MONTH is zero-based, hence the +1 inside
				// parentheses so it adds before the string joins.
				s =  c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR);
			}else{
				s = "ab sofort";
			}
		}
		
		return s;
	}

	public void setDateAvailableFrom(Date dateAvailableFrom) {
		this.dateAvailableFrom = dateAvailableFrom;
	}


	/**
	 * Joins the stored count with a fixed suffix by plain string concatenation. Unlike the other
	 * numeric getters, no locale formatting is applied.
	 */
	public String getDoorsCount() {
		String result = doorsCount + " Türen";
		
		return result;
	}

	public void setDoorsCount(Integer doorsCount) {
		this.doorsCount = doorsCount;
	}

	public String getPaintColor() {
		return paintColor;
	}

	public void setPaintColor(String paintColor) {
		this.paintColor = paintColor;
	}

	public Boolean getHasMetallicEffect() {
		return hasMetallicEffect;
	}

	public void setHasMetallicEffect(Boolean hasMetallicEffect) {
		this.hasMetallicEffect = hasMetallicEffect;
	}

	
	public String getSeatCover() {
		return seatCover;
	}

	public void setSeatCover(String seatCover) {
		this.seatCover = seatCover;
	}

	public Boolean getHasNewExhaustInspection() {
		return hasNewExhaustInspection;
	}

	public void setHasNewExhaustInspection(Boolean hasNewExhaustInspection) {
		this.hasNewExhaustInspection = hasNewExhaustInspection;
	}

	public Boolean getHasNewTechnicialInspection() {
		return hasNewTechnicialInspection;
	}

	public void setHasNewTechnicialInspection(Boolean hasNewTechnicialInspection) {
		this.hasNewTechnicialInspection = hasNewTechnicialInspection;
	}

	/**
	 * Unlike the technical inspection date, this getter returns the raw Date, so the caller
	 * formats it.
	 */
	public Date getDateOfNextExhaustInspection() {
		return dateOfNextExhaustInspection;
	}

	public void setDateOfNextExhaustInspection(Date dateOfNextExhaustInspection) {
		this.dateOfNextExhaustInspection = dateOfNextExhaustInspection;
	}

	/**
	 * Formats the next technical inspection as month and year, using the same zero-based month
	 * handling as getDateOfFirstRegistration. A null date gives null.
	 */
	public String getDateOfNextTechnicialInspection() {
		String s;
		
		if (dateOfNextTechnicialInspection==null){
			s = null;
		}else{
			Calendar c = GregorianCalendar.getInstance();
			c.setTime(dateOfNextTechnicialInspection);
			s = c.get(Calendar.MONTH) + 1 + " / " + c.get(Calendar.YEAR);
		}
		
		return s;
	}

	public void setDateOfNextTechnicialInspection(Date dateOfNextTechnicialInspection) {
		this.dateOfNextTechnicialInspection = dateOfNextTechnicialInspection;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getLocationOwner() {
		return locationOwner;
	}

	public void setLocationOwner(String locationOwner) {
		this.locationOwner = locationOwner;
	}

	public Integer getLocationOwnerId() {
		return locationOwnerId;
	}

	public void setLocationOwnerId(Integer locationOwnerId) {
		this.locationOwnerId = locationOwnerId;
	}

	public String getEquipmentCompleteString() {
		return equipmentCompleteString;
	}

	public void setEquipmentCompleteString(String equipmentCompleteString) {
		this.equipmentCompleteString = equipmentCompleteString;
	}

	public String getEquipmentFreeTextString() {
		return equipmentFreeTextString;
	}

	public void setEquipmentFreeTextString(String equipmentFreeTextString) {
		this.equipmentFreeTextString = equipmentFreeTextString;
	}

	public ArrayList<MediaItem> getMediaItems() {
		return mediaItems;
	}
	
	public void setMediaItems(ArrayList<MediaItem> mediaItems){
		this.mediaItems = mediaItems;
	}

	public ArrayList<Object> getFinancialBestOffers() {
		return financialBestOffers;
	}

	public void setFinancialBestOffers(ArrayList<Object> financialBestOffers) {
		this.financialBestOffers = financialBestOffers;
	}

	public ArrayList<FinancialOptionItem> getFinancialOptions() {
		return financialOptions;
	}

	public void setFinancialOptions(ArrayList<FinancialOptionItem> financialOptions) {
		this.financialOptions = financialOptions;
	}

	public ArrayList<Object> getEquipmentOptionalList() {
		return equipmentOptionalList;
	}

	public void setEquipmentOptionalList(ArrayList<Object> equipmentOptionalList) {
		this.equipmentOptionalList = equipmentOptionalList;
	}

	public ArrayList<Object> getEquipmentOptionalJatoList() {
		return equipmentOptionalJatoList;
	}

	public void setEquipmentOptionalJatoList(
			ArrayList<Object> equipmentOptionalJatoList) {
		this.equipmentOptionalJatoList = equipmentOptionalJatoList;
	}

	public ArrayList<Object> getEquipmentStandardList() {
		return equipmentStandardList;
	}

	public void setEquipmentStandardList(
			ArrayList<Object> equipmentStandardList) {
		this.equipmentStandardList = equipmentStandardList;
	}

	public ArrayList<Object> getTechnicalDataList() {
		return technicalDataList;
	}

	public void setTechnicalDataList(ArrayList<Object> technicalDataList) {
		this.technicalDataList = technicalDataList;
	}

	public Boolean getHasJatoEquipment() {
		return hasJatoEquipment;
	}

	public void setHasJatoEquipment(Boolean hasJatoEquipment) {
		this.hasJatoEquipment = hasJatoEquipment;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactMail() {
		return contactMail;
	}

	public void setContactMail(String contactMail) {
		this.contactMail = contactMail;
	}

	public Boolean getHasPlaceholderImage() {
		return hasPlaceholderImage;
	}

	public void setHasPlaceholderImage(Boolean hasPlaceholderImage) {
		this.hasPlaceholderImage = hasPlaceholderImage;
	}

	public Boolean getHasPorscheApproved() {
		return hasPorscheApproved;
	}

	public void setHasPorscheApproved(Boolean hasPorscheApproved) {
		this.hasPorscheApproved = hasPorscheApproved;
	}

	public Boolean getHasBmwPremiumSelection() {
		return hasBmwPremiumSelection;
	}

	public void setHasBmwPremiumSelection(Boolean hasBmwPremiumSelection) {
		this.hasBmwPremiumSelection = hasBmwPremiumSelection;
	}

	public Boolean getHasMiniNext() {
		return hasMiniNext;
	}

	public void setHasMiniNext(Boolean hasMiniNext) {
		this.hasMiniNext = hasMiniNext;
	}

	public Boolean getHasBmwEfficientDynamics() {
		return hasBmwEfficientDynamics;
	}

	public void setHasBmwEfficientDynamics(Boolean hasBmwEfficientDynamics) {
		this.hasBmwEfficientDynamics = hasBmwEfficientDynamics;
	}

	public Boolean getHasBmwDeliveryService() {
		return hasBmwDeliveryService;
	}

	public void setHasBmwDeliveryService(Boolean hasBmwDeliveryService) {
		this.hasBmwDeliveryService = hasBmwDeliveryService;
	}

	public Boolean getHasEuroPlusguarantee() {
		return hasEuroPlusguarantee;
	}

	public void setHasEuroPlusguarantee(Boolean hasEuroPlusguarantee) {
		this.hasEuroPlusguarantee = hasEuroPlusguarantee;
	}

	/**
	 * Each add method appends to the list that the field holds at call time. That may be the list
	 * given to the matching setter, not the one the bean was created with.
	 */
	public void addMediaItemToList(MediaItem mediaItem){
		this.mediaItems.add(mediaItem); 
	}
	
	public void addFinancialBestOfferToList(Object financialBestOffer){
		this.financialBestOffers.add(financialBestOffer); 
	}

	public void addFinancialOptionToList(FinancialOptionItem financialOption){
		this.financialOptions.add(financialOption); 
	}

	public void addEquipmentOptionalToList(Object equipmentOptional){
		this.equipmentOptionalList.add(equipmentOptional); 
	}
	
	public void addEquipmentOptionalJatoToList(Object equipmentOptionalJato){
		this.equipmentOptionalJatoList.add(equipmentOptionalJato); 
	}

	public void addEquipmentStandardToList(Object equipmentStandard){
		this.equipmentStandardList.add(equipmentStandard); 
	}

	public void addTechnicalDataToList(Object technicalData){
		this.technicalDataList.add(technicalData); 
	}
	
	/**
	 * Scans the media items in order and stops at the first one whose media type equals the video
	 * type string. An empty list gives false.
	 */
	public boolean hasVehicleItemVideo(){
		boolean hasVideo = false;
		
		for (int i=0; i < mediaItems.size(); i++){
			if (mediaItems.get(i).getMediaType().equals("MEDIA_TYPE_YOUTUBE_VIDEO")){
				hasVideo = true;
				break;
			}
		}
		
		return hasVideo;
	}
	
	/**
	 * Uses the same match as hasVehicleItemVideo and returns the download URL of the first
	 * matching item. It returns an empty string rather than null when there is none, so the two
	 * methods agree on whether a video exists.
	 */
	public String getYouTubeVideoUrl(){
		String result = "";
		
		for (int i=0; i < mediaItems.size(); i++){
			if (mediaItems.get(i).getMediaType().equals("MEDIA_TYPE_YOUTUBE_VIDEO")){
				result = mediaItems.get(i).getDownloadurl();
				break;
			}
		}
		
		return result;
	}

	/**
	 * Only stored and returned here; nothing in this class reads or fills this list or the search
	 * position below.
	 */
	public ArrayList<Integer> getVehicleIdList() {
		return vehicleIdList;
	}

	public void setVehicleIdList(ArrayList<Integer> vehicleIdList) {
		this.vehicleIdList = vehicleIdList;
	}

	public Integer getVehicleSearchposition() {
		return vehicleSearchposition;
	}

	public void setVehicleSearchposition(Integer vehicleSearchposition) {
		this.vehicleSearchposition = vehicleSearchposition;
	}

	public Boolean getHasStandardEquipment() {
		return hasStandardEquipment;
	}

	public void setHasStandardEquipment(Boolean hasStandardEquipment) {
		this.hasStandardEquipment = hasStandardEquipment;
	}
	/**
	 * Plain stored seat count; unlike the doors count, it is returned as a number with no suffix.
	 */
	public Integer getSeatCount() {
		return seatCount;
	}

	public void setSeatCount(Integer seatCount) {
		this.seatCount = seatCount;
	}
}
