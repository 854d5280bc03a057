/*
 * Holds just a boolean error flag with package-private access, false by default until setHasError
 * is called.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.response;

/**
 * DataObject for CmsRequest
 * 
 */
public class WsSendInqueryMailResponse {

	boolean hasError;

	public boolean isHasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

}
