/*
 * Wraps one calendar item and a Boolean error flag; the empty constructor leaves both null until
 * their setters are called.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.response;

import de.alnotec.android.audi_zentrum_trier.model.CmsCalenderItem;

/**
 * DataObject for CmsRequest
 * 
 */
public class WsGetCms2ContentResponse {

	private Boolean hasError;

	private CmsCalenderItem cmsCalenderItem;

	public WsGetCms2ContentResponse() {

	}

	/**
	 * Returns null until setHasError runs, and unboxing that null throws NullPointerException.
	 */
	public Boolean getHasError() {
		return hasError;
	}

	public void setHasError(Boolean hasError) {
		this.hasError = hasError;
	}

	public CmsCalenderItem getCmsCalenderItem() {
		return cmsCalenderItem;
	}

	public void setCmsCalenderItem(CmsCalenderItem cmsCalenderItem) {
		this.cmsCalenderItem = cmsCalenderItem;
	}

}
