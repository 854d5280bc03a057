/*
 * Stores CMS content items and active document ids and can regroup the items by table section. A
 * caller adds items with addCmsContentItemToList, asks getSectionTitleList for the distinct
 * sections in first-seen order, and then calls getItemsForSectionsTitles once per title to get
 * that section's items in their original order.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.response;

import de.alnotec.android.audi_zentrum_trier.model.CmsContentItem;

import java.util.ArrayList;

/**
 * DataObject for CmsRequest
 * 
 * @param <T>
 * 
 */
public class WsCmsListResponse<T> {

	private boolean hasError;
	private int numberOfTotalitems;
	private ArrayList<Integer> arrayActiveDocumentIdList;
	private ArrayList<CmsContentItem> arrayItemList;
	private boolean isGrouped;

	public WsCmsListResponse() {

		// Starts as failed, so an object that is never filled reads as an error; a caller must
		// call setHasError(false) to report success.
		this.hasError = true;

		this.arrayItemList = new ArrayList<>();
		this.arrayActiveDocumentIdList = new ArrayList<Integer>();

	}

	public boolean isHasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	public int getNumberOfTotalitems() {
		return numberOfTotalitems;
	}

	public void setNumberOfTotalitems(int numberOfTotalitems) {
		this.numberOfTotalitems = numberOfTotalitems;
	}

	public ArrayList<Integer> getArrayActiveDocumentIdList() {
		return arrayActiveDocumentIdList;
	}

	public void setArrayActiveDocumentIdList(
			ArrayList<Integer> arrayActiveDocumentIdList) {
		this.arrayActiveDocumentIdList = arrayActiveDocumentIdList;
	}

	public ArrayList<CmsContentItem> getArrayItemList() {
		return arrayItemList;
	}

	public void setArrayItemList(ArrayList<CmsContentItem> arrayItemList) {
		this.arrayItemList = arrayItemList;
	}

	public boolean isGrouped() {
		return isGrouped;
	}

	public void setGrouped(boolean isGrouped) {
		this.isGrouped = isGrouped;
	}

	// *********************************************************************************************************

	public void addCmsContentItemToList(CmsContentItem item) {
		arrayItemList.add(item);
	}

	public void addActiveDocumentToList(int id) {
		arrayActiveDocumentIdList.add(id);
	}

	/**
	 * Example: items with sections "A", "B", "A" give ["A", "B"]; contains matches by equals and
	 * also handles null, so a null section appears at most once.
	 */
	public ArrayList<String> getSectionTitleList() {
		ArrayList<String> titleList = new ArrayList<>();
		for (int i = 0; i < arrayItemList.size(); i++) {

			if (!titleList.contains(arrayItemList.get(i).getTableSection())) {

				titleList.add(arrayItemList.get(i).getTableSection());
			}
		}
		return titleList;
	}

	/**
	 * With the same items, title "A" returns items 0 and 2, and a title that no item has returns
	 * an empty list.
	 */
	public ArrayList<CmsContentItem> getItemsForSectionsTitles(String title) {
		ArrayList<CmsContentItem> tmpList = new ArrayList<CmsContentItem>();

		for (int i = 0; i < arrayItemList.size(); i++) {

			// Compares null-safely, so a null section matches a null title.
			String section = arrayItemList.get(i).getTableSection();
			if (title == null ? section == null : title.equals(section)) {

				tmpList.add(arrayItemList.get(i));
			}
		}

		return tmpList;
	}

}
