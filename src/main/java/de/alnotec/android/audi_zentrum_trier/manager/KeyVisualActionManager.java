/*
 * Holds a key visual link URL together with constants for its action types. It splits the URL's
 * query into parameter strings and turns placeholder tokens back into URL characters.
 */
package de.alnotec.android.audi_zentrum_trier.manager;

public class KeyVisualActionManager
{
	public static final String KEYVISUAL_TYPE_CMS_LINK = "cmsLink";
	public static final String KEYVISUAL_TYPE_BROWSER_LINK = "browserLink";
	public static final String KEYVISUAL_TYPE_VEHICLE_SEARCH = "vehicleSearch";
	
	private String url;
	
	public KeyVisualActionManager(String url)
	{
		this.url = url;
	}
	
	public String getUrl()
	{
		return url;
	}
	
	public void setUrl(String url)
	{
		this.url = url;
	}
	
	/**
	 * Returns raw "key=value" pieces after the token replacement. Without a '?', indexOf gives -1,
	 * so the whole URL is split. For example, "x?a=1&q=bANDc" yields ["a=1", "q=b&c"].
	 */
	public String[] extractQueryParameter()
	{
		
		int index = url.indexOf("?");
		String[] splitParameters = url.substring(index + 1).split("&");
		
		// Parameter values encode reserved URL characters as placeholder tokens
		for (int i = 0; i < splitParameters.length; i++) {
			if (splitParameters[i].contains("AND")) {
				splitParameters[i] = splitParameters[i].replace("AND", "&");
			}
			if (splitParameters[i].contains("EQUAL")) {
				splitParameters[i] = splitParameters[i].replace("EQUAL", "=");
			}
			if (splitParameters[i].contains("QUEST")) {
				splitParameters[i] = splitParameters[i].replace("QUEST", "?");
			}
		}
		
		return splitParameters;
	}
	
}
