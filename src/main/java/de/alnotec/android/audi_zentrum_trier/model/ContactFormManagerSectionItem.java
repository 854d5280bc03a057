package de.alnotec.android.audi_zentrum_trier.model;

import java.util.ArrayList;

/**
 * Not Parcelable, so it can only be handed over by reference inside one process.
 */
public class ContactFormManagerSectionItem {
	
	/**
	 * Contact form section item to store all data and transport it to the fragment.
	 */

	private String sectionTitle;
	/**
	 * Defaults to false, so a section is left out of the mail unless this is set.
	 */
	private boolean showInMail;
	private ArrayList<ContactFormManagerRowItem> rows;
	
	/**
	 * Constuctor of the ContactFormManagerSectionItem. Creates an ContactFormManagerSectionItem
	 * with an empty list of rows.
	 */
	public ContactFormManagerSectionItem(){
		
		//Initialization
		this.rows = new ArrayList<ContactFormManagerRowItem>();
		
	}

	/**
	 * Gets the section title of the section item.
	 * @return String sectionTitel
	 */
	public String getSectionTitle() {
		return sectionTitle;
	}

	/**
	 * Sets the section title of the section item.
	 */
	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}

	/**
	 * Gets the boolean showInMail, if this specifies section should show in the mail.
	 * @return boolean showInMail
	 */
	public boolean isShowInMail() {
		return showInMail;
	}
	
	/**
	 * Sets the bollean showInMail, if this specifies section should show in the mail.
	 * @param boolean showInMail
	 */
	public void setShowInMail(boolean showInMail) {
		this.showInMail = showInMail;
	}

	/**
	 * Gets the list of contact form manager row items.
	 * @return ArrayList<ContactFormManagerRowItem> rows
	 */
	public ArrayList<ContactFormManagerRowItem> getRows() {
		return rows;
	}

	/**
	 * Sets a list of contact form manager row items.
	 * @param ArrayList<ContactFormManagerRowItem> rows
	 */
	public void setRows(ArrayList<ContactFormManagerRowItem> rows) {
		this.rows = rows;
	}
	
	/**
	 * Add a contact form manager row item to the list.
	 * @param  ContactFormManagerRowItem row
	 */
	public void addRowsToList(ContactFormManagerRowItem row) {
		// Throws if setRows stored null, since only the constructor guarantees a list.
		this.rows.add(row);
	}

}
