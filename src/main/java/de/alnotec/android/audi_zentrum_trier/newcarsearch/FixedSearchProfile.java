/*
 * Wraps a SearchProfile, kept in a private field that the constructor sets once.
 */
package de.alnotec.android.audi_zentrum_trier.newcarsearch;

import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;

public class FixedSearchProfile {

	private SearchProfile searchProfile;

	public FixedSearchProfile(SearchProfile searchProfile) {
		this.searchProfile = searchProfile;
	}
}
