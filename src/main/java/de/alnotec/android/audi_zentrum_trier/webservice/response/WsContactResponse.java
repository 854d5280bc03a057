package de.alnotec.android.audi_zentrum_trier.webservice.response;

import de.alnotec.android.audi_zentrum_trier.model.ContactItem;

/**
 * DataObject for ContactRequest
 * 
 */
public class WsContactResponse {

	/**
	 * Defaults to false, and contactItem to null, since there is no constructor.
	 */
	private boolean hasError;
	private ContactItem contactItem;

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	/**
	 * Null until setContactItem is called, so check before use.
	 */
	public ContactItem getContactItem() {
		return contactItem;
	}

	public void setContactItem(ContactItem contactItem) {
		this.contactItem = contactItem;
	}

}
