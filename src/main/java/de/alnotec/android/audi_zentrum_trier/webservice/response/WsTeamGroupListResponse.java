/*
 * Collects team group names as strings through addTeamgroupToList, with a total count that stays 0
 * until set and an error flag that starts true, so an object that is never filled reads as failed.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.response;

import java.util.ArrayList;

/**
 * DataObject for CmsRequest
 * 
 */
public class WsTeamGroupListResponse {

	private boolean hasError;
	private int numberOfTotalitems;
	private ArrayList<String> arrayListTeamGroups;

	public WsTeamGroupListResponse() {

		this.hasError = true;

		this.arrayListTeamGroups = new ArrayList<String>();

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

	public ArrayList<String> getArrayItemList() {
		return arrayListTeamGroups;
	}

	/**
	 * Replaces the name list that getArrayItemList returns and that addTeamgroupToList appends to.
	 */
	public void setArrayTeamGroupList(ArrayList<String> arrayLocationItemList) {
		this.arrayListTeamGroups = arrayLocationItemList;
	}

	public void addTeamgroupToList(String teamgroup) {
		arrayListTeamGroups.add(teamgroup);
	}
}
