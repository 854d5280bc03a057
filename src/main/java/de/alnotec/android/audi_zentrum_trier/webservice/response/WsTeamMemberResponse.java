/*
 * Wraps a single team member item and a primitive error flag; the flag defaults to false and the
 * item to null, since no constructor sets either.
 */
package de.alnotec.android.audi_zentrum_trier.webservice.response;

import de.alnotec.android.audi_zentrum_trier.model.TeamMemberItem;

/**
 * DataObject for CmsRequest
 * 
 */
public class WsTeamMemberResponse {

	private boolean hasError;
	private TeamMemberItem teamMemberItem;

	public boolean isHasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	public TeamMemberItem getTeamMemberItem() {
		return teamMemberItem;
	}

	public void setTeamMemberItem(TeamMemberItem teamMemberItem) {
		this.teamMemberItem = teamMemberItem;
	}

}
