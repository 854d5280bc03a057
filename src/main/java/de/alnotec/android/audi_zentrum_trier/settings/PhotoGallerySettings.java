/*
 * Supplies fixed settings for a photo gallery: its title, the web service address, a category name
 * and a sort column, plus two lookups keyed by a site GUID string. Both lookups walk the same
 * twenty GUIDs in the same order through an if-else chain. One returns a display name and the
 * other a numeric id. A site added to one chain must therefore be added to the other at the
 * matching place.
 */
package de.alnotec.android.audi_zentrum_trier.settings;

public class PhotoGallerySettings {
	/**
	 * Title and category name return the same text, but they are separate methods, so either can
	 * change alone.
	 */
	public static String stringViewTitle() {
		return "Fotogalerie";
	}
	/**
	 * A full endpoint including the method name, unlike Settings.WEBSERVICEURL, which is a base
	 * that callers extend.
	 */
	public static String stringWebServiceUrl() {
		return "http://webservice.iphone.app-vendor.example/1.11/iPhoneService.asmx/GetCms2List";
	}
	
	/**
	 * Compares with equals, so the GUID must match exactly, including case and hyphens. An unknown
	 * GUID yields null, and a null argument throws NullPointerException because equals is called
	 * on it.
	 */
	public static String stringSiteName(String strSiteGuid) {
		if (strSiteGuid.equals("168b4e71-c45a-424f-baf9-b45f8a56aacd")) {
			return "iPhone BMW NL Berlin";
		} else if (strSiteGuid.equals("93dfb2da-98f1-4f64-b9b9-8b034b9bb9fc")) {
			return "iPhone BMW NL Bonn";
		} else if (strSiteGuid.equals("56b3c40e-f057-4437-b7a6-503d7ed81091")) {
			return "iPhone BMW NL Bremen";
		} else if (strSiteGuid.equals("1fa15dfa-eb8e-4bb2-a13c-3143ec6fb956")) {
			return "iPhone BMW NL Chemnitz";
		} else if (strSiteGuid.equals("79aec6c3-e884-4820-991a-c55bda2ec62e")) {
			return "iPhone BMW NL Darmstadt";
		} else if (strSiteGuid.equals("d23db903-29df-403d-b038-a50c67c5d392")) {
			return "iPhone BMW NL Dortmund";
		} else if (strSiteGuid.equals("6253ab21-b2f8-41e4-9363-a42af44f18e4")) {
			return "iPhone BMW NL Dresden";
		} else if (strSiteGuid.equals("3d2d136e-f18f-4719-acde-136a2e0b7d9a")) {
			return "iPhone BMW NL Düsseldorf";
		} else if (strSiteGuid.equals("0531bac2-9c55-4524-b139-186fd78d6e9d")) {
			return "iPhone BMW NL Essen";
		} else if (strSiteGuid.equals("9a2d9241-9028-4376-8081-0a0092b7041f")) {
			return "iPhone BMW NL Frankfurt";
		} else if (strSiteGuid.equals("a57802fa-835a-464c-9c95-c03b8b3a1e89")) {
			return "iPhone BMW NL Göttingen";
		} else if (strSiteGuid.equals("888206be-a74f-4f77-8c8a-81954eb4d9ae")) {
			return "iPhone BMW NL Hamburg";
		} else if (strSiteGuid.equals("b65ebb59-1d17-4083-b2ed-720c4b243d56")) {
			return "iPhone BMW NL Hannover";
		} else if (strSiteGuid.equals("ecb98f46-3bde-413e-aac3-1a25cf53928a")) {
			return "iPhone BMW NL Kassel";
		} else if (strSiteGuid.equals("46069511-f681-4948-a212-c241a81e9db1")) {
			return "iPhone BMW NL Leipzig";
		} else if (strSiteGuid.equals("a5def3bc-291b-4db8-b879-912273a52c7b")) {
			return "iPhone BMW NL Mannheim";
		} else if (strSiteGuid.equals("ea2f3f0a-5e60-4188-bea0-dad577bf54cc")) {
			return "iPhone BMW NL München";
		} else if (strSiteGuid.equals("77856b47-b28b-4f66-bd70-2d2cfd555845")) {
			return "iPhone BMW NL Nürnberg";
		} else if (strSiteGuid.equals("51bdc67f-8e4a-4a80-9427-196a69b3f8bf")) {
			return "iPhone BMW NL Saarland";
		} else if (strSiteGuid.equals("045f1e5c-de38-4687-9805-9a210ee3d458")) {
			return "iPhone BMW NL Stuttgart";
		} else {
			// Callers must handle null for any GUID outside the list.
			return null;
		}
	}
	public static String stringCategoryName(){
		return "Fotogalerie";
	}
	/**
	 * Despite the parameter name, this takes the same site GUID as stringSiteName. Ids run from
	 * 623 to 642 in list order: the first GUID gives 623, the second 624 and the twentieth 642. It
	 * returns a boxed Integer so that unknown GUIDs can give null; unboxing that null into an int
	 * would throw NullPointerException.
	 */
	public static Integer numberKuerzelId(String name){
		if (name.equals("168b4e71-c45a-424f-baf9-b45f8a56aacd")) {
			return 623;
		} else if (name.equals("93dfb2da-98f1-4f64-b9b9-8b034b9bb9fc")) {
			return 624;
		} else if (name.equals("56b3c40e-f057-4437-b7a6-503d7ed81091")) {
			return 625;
		} else if (name.equals("1fa15dfa-eb8e-4bb2-a13c-3143ec6fb956")) {
			return 626;
		} else if (name.equals("79aec6c3-e884-4820-991a-c55bda2ec62e")) {
			return 627;
		} else if (name.equals("d23db903-29df-403d-b038-a50c67c5d392")) {
			return 628;
		} else if (name.equals("6253ab21-b2f8-41e4-9363-a42af44f18e4")) {
			return 629;
		} else if (name.equals("3d2d136e-f18f-4719-acde-136a2e0b7d9a")) {
			return 630;
		} else if (name.equals("0531bac2-9c55-4524-b139-186fd78d6e9d")) {
			return 631;
		} else if (name.equals("9a2d9241-9028-4376-8081-0a0092b7041f")) {
			return 632;
		} else if (name.equals("a57802fa-835a-464c-9c95-c03b8b3a1e89")) {
			return 633;
		} else if (name.equals("888206be-a74f-4f77-8c8a-81954eb4d9ae")) {
			return 634;
		} else if (name.equals("b65ebb59-1d17-4083-b2ed-720c4b243d56")) {
			return 635;
		} else if (name.equals("ecb98f46-3bde-413e-aac3-1a25cf53928a")) {
			return 636;
		} else if (name.equals("46069511-f681-4948-a212-c241a81e9db1")) {
			return 637;
		} else if (name.equals("a5def3bc-291b-4db8-b879-912273a52c7b")) {
			return 638;
		} else if (name.equals("ea2f3f0a-5e60-4188-bea0-dad577bf54cc")) {
			return 639;
		} else if (name.equals("77856b47-b28b-4f66-bd70-2d2cfd555845")) {
			return 640;
		} else if (name.equals("51bdc67f-8e4a-4a80-9427-196a69b3f8bf")) {
			return 641;
		} else if (name.equals("045f1e5c-de38-4687-9805-9a210ee3d458")) {
			return 642;
		} else {
			return null;
		}
	}
	/**
	 * Returns the fixed column name C_Position as the ordering key.
	 */
	public static String stringOrderBy(){
		return "C_Position";
	}
}
