package de.alnotec.android.audi_zentrum_trier.webservice.response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Collects String-to-Object maps through addHashMapToList into a list created in the constructor,
 * next to a primitive error flag.
 */
public class WsActiveDocumentIdsresponse {

	/**
	 * Primitive boolean, so it defaults to false, unlike the Boolean flags in other responses that
	 * start as null.
	 */
	private boolean hasError;

	private ArrayList<HashMap<String, Object>> cmsContentIdList;

	public WsActiveDocumentIdsresponse() {
		cmsContentIdList = new ArrayList<HashMap<String, Object>>();
	}

	public boolean isHasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	public ArrayList<HashMap<String, Object>> getCmsContentIdList() {
		return cmsContentIdList;
	}

	public void setCmsContentIdList(
			ArrayList<HashMap<String, Object>> cmsContentIdList) {
		this.cmsContentIdList = cmsContentIdList;
	}

	public void addHashMapToList(HashMap<String, Object> cmsContentIdItem) {
		this.cmsContentIdList.add(cmsContentIdItem);
	}

}
