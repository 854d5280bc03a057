/*
 * Keeps one user's app state in memory: which content categories and subtypes are switched on,
 * favourite vehicles, the ids of content items already read in each category, first-load flags,
 * read-message counters, saved search profiles, the tracking switch, the customer record and an
 * app version string. Active categories are untyped maps compared by their "cmsType" and "type"
 * keys. Search profiles live in two parallel lists, objects and names, that must stay
 * index-aligned. Getters hand out the stored lists themselves and setters replace them, so callers
 * change this state directly.
 */
package de.alnotec.android.audi_zentrum_trier.settings;

import de.alnotec.android.audi_zentrum_trier.model.CustomerItem;
import de.alnotec.android.audi_zentrum_trier.model.FavoriteItem;
import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;

import java.util.ArrayList;
import java.util.HashMap;

public class UserSettings {
	/**
	 * Each entry is a map expected to hold a "type" key and a "cmsType" key; the lookup, remove
	 * and membership methods below call equals on the stored values, so an entry missing either
	 * key throws NullPointerException when reached.
	 */
	private ArrayList<HashMap<String, Object>> activeCmsTypeList = new ArrayList<>();
	private ArrayList<FavoriteItem> favoriteItemList = new ArrayList<FavoriteItem>();
	/**
	 * Ids of already-read items, one list per content category; nothing here removes duplicates,
	 * so adding the same id twice stores it twice.
	 */
	private ArrayList<Integer> readCmsItems_News = new ArrayList<>();
	private ArrayList<Integer> readCmsItems_Events = new ArrayList<>();
	private ArrayList<Integer> readCmsItems_PdfDownloads = new ArrayList<>();
	private ArrayList<Integer> readCmsItems_ServiceAngebote = new ArrayList<>();
	private ArrayList<Integer> readCmsItems_ZubehoerAngebote = new ArrayList<>();
	private ArrayList<Integer> readCmsItems_Jobs = new ArrayList<>();
	private ArrayList<Integer> readCmsItems_Videos = new ArrayList<>();
	private ArrayList<Integer> readCmsItems_Fotogalerie = new ArrayList<>();
	/**
	 * Boxed Booleans starting at false; a setter given null stores null, and unboxing that result
	 * into a boolean throws NullPointerException.
	 */
	private Boolean firstLoadNews = false;
	private Boolean firstLoadEvents = false;
	private Boolean firstLoadPdf_Downloads = false;
	private Boolean firstLoadServiceangebote = false;
	private Boolean firstLoadZubehoerangebote = false;
	private Boolean firstLoadJobs = false;
	private Boolean firstLoadVideos = false;
	private Boolean firstLoadFotogalerie = false;
	/**
	 * Plain ints, so each counter starts at 0 until its setter is called.
	 */
	private int readNewsMessages;
	private int readEventsMessages;
	private int readPdfDownloadsMessages;
	private int readServiceMessages;
	private int readZubehoerMessages;
	private int readJobsMessages;
	private int readVideosMessages;
	private int readFotogalerieMessages;
	private ArrayList<String> firstLoadCmsType = new ArrayList<>();
	/**
	 * Parallel to listSearchprofiles: the name at index i belongs to the profile at index i, which
	 * deleteSearchProfileFromList relies on.
	 */
	private ArrayList<String> searchProfileNames = new ArrayList<String>();
	private ArrayList<SearchProfile> listSearchprofiles = new ArrayList<SearchProfile>();
	private boolean isTrackingActive;
	/**
	 * The current profile, kept apart from the saved list; null means none, as
	 * isSearchprofileAvailable reports.
	 */
	private SearchProfile searchProfile;
	private CustomerItem customerItem;
	private String appVersion;


	public CustomerItem getCustomerItem() {
		return customerItem;
	}

	public void setCustomerItem(CustomerItem customerItem) {
		this.customerItem = customerItem;
	}

	public Boolean getFirstLoadNews() {
		return firstLoadNews;
	}
	public void setFirstLoadNews(Boolean isFirstLoadCmsNews) {
		this.firstLoadNews = isFirstLoadCmsNews;
	}

    /**
     * Builds a new list holding the entries whose "type" value equals cmsType; the maps are the
     * stored ones, not copies, and the result is empty when nothing matches.
     */
    public ArrayList<HashMap<String, Object>> getActiveCmsTypesByCmsType(String cmsType) {
        ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < this.activeCmsTypeList.size(); i++) {
            // The stored value is the receiver of equals, so a null cmsType argument yields false,
            // but an entry without "type" throws.
            if (this.activeCmsTypeList.get(i).get("type").equals(cmsType)) {
                result.add(this.activeCmsTypeList.get(i));
            }
        }
        return result;
    }
	public void setActiveCmsTypeList(ArrayList<HashMap<String, Object>> activeCmsTypeList) {
		this.activeCmsTypeList = activeCmsTypeList;
	}

	public void addActiveCmsType(HashMap<String, Object> activeType) {
		this.activeCmsTypeList.add(activeType);
	}

	/**
	 * Looks for the first entry whose "cmsType" and "type" both equal those in activeType and
	 * removes only that one. For example, with two identical entries {cmsType "news", type
	 * "push"}, one call removes index 0 and leaves one entry, so isCmsTypeActive still returns
	 * true.
	 */
	public void removeActiveCmsType(HashMap<String, Object> activeType) {
		int pos = -1;

		for (int i = 0; i < this.activeCmsTypeList.size(); i++) {
			if (this.activeCmsTypeList.get(i).get("cmsType").equals(activeType.get("cmsType"))
					&& this.activeCmsTypeList.get(i).get("type").equals(activeType.get("type"))) {
				pos = i;
				// Stopping at the first hit makes the call remove at most one entry; with no hit
				// pos stays -1 and the list is left unchanged.
				break;
			}
		}
		if (pos >= 0) {
			this.activeCmsTypeList.remove(pos);
		}
	}

	/**
	 * Uses the same two-key match as removeActiveCmsType, so a map that removeActiveCmsType would
	 * remove is exactly one this reports as active.
	 */
	public boolean isCmsTypeActive(HashMap<String, Object> activeType) {
		boolean result = false;

		for (int i = 0; i < this.activeCmsTypeList.size(); i++) {
			if (this.activeCmsTypeList.get(i).get("cmsType").equals(activeType.get("cmsType"))
					&& this.activeCmsTypeList.get(i).get("type").equals(activeType.get("type"))) {
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean isTrackingActive() {
		return isTrackingActive;
	}
	public void setTrackingActive(boolean isTrackingActive) {
		this.isTrackingActive = isTrackingActive;
	}
	public SearchProfile getSearchProfile() {
		return this.searchProfile;
	}
	public void setSearchProfile(SearchProfile searchProfile) {
		this.searchProfile = searchProfile;
	}
	/**
	 * Checks only the single current profile, not whether listSearchprofiles holds any entries.
	 */
	public boolean isSearchprofileAvailable()
	{
		return this.searchProfile != null;
	}

	/**
	 * Returns the stored list, so adding or removing through the result changes this object's
	 * favourites.
	 */
	public ArrayList<FavoriteItem> getFavoriteItemList() {
		return favoriteItemList;
	}

	public void setFavoriteItemList(ArrayList<FavoriteItem> favoriteItemList) {
		this.favoriteItemList = favoriteItemList;
	}

	public void addFavoriteItemToList(FavoriteItem favoriteItem)
	{
		this.favoriteItemList.add(favoriteItem);
	}

	/**
	 * Walks the list by index and removes entries whose vehicle id equals favItemId by equals;
	 * when nothing matches, the list is unchanged.
	 */
	public void deleteFavoriteItemFromList(Integer favItemId)
	{
		for (int i = 0; i < favoriteItemList.size(); i++) {
			if (favoriteItemList.get(i).getVehicleId().equals(favItemId)){
				favoriteItemList.remove(i);
			}
		}
	}

	/**
	 * Because the parameter is an int, ArrayList.remove removes by position, not by value. Both
	 * lists lose the same index, so they stay aligned: with three profiles and three names,
	 * removing index 1 leaves two of each and the former index 2 moves to 1. An index valid in
	 * only one list throws after the first removal and leaves the lists unequal in length.
	 */
	public void deleteSearchProfileFromList(int tempIndex)
	{
		listSearchprofiles.remove(tempIndex);
		searchProfileNames.remove(tempIndex);
	}

	/**
	 * Returns the live list; the setter below swaps in the caller's list by reference.
	 */
	public ArrayList<Integer> getReadCmsItems_News() {
		return readCmsItems_News;
	}
	public void setReadCmsItems_News(ArrayList<Integer> unreadCmsItems) {
		this.readCmsItems_News = unreadCmsItems;
	}

	public ArrayList<Integer> getReadCmsItems_Events() {
		return readCmsItems_Events;
	}
	public void setReadCmsItems_Events(ArrayList<Integer> readCmsItems_Events) {
		this.readCmsItems_Events = readCmsItems_Events;
	}

	public ArrayList<Integer> getReadCmsItems_PdfDownloads() {
		return readCmsItems_PdfDownloads;
	}
	public void setReadCmsItems_PdfDownloads(ArrayList<Integer> readCmsItems_PdfDownloads) {
		this.readCmsItems_PdfDownloads = readCmsItems_PdfDownloads;
	}

	public ArrayList<Integer> getReadCmsItems_ServiceAngebote() {
		return readCmsItems_ServiceAngebote;
	}
	public void setReadCmsItems_ServiceAngebote(ArrayList<Integer> readCmsItems_ServiceAngebote) {
		this.readCmsItems_ServiceAngebote = readCmsItems_ServiceAngebote;
	}

	public ArrayList<Integer> getReadCmsItems_ZubehoerAngebote() {
		return readCmsItems_ZubehoerAngebote;
	}
	public void setReadCmsItems_ZubehoerAngebote(ArrayList<Integer> readCmsItems_ZubehoerAngebote) {
		this.readCmsItems_ZubehoerAngebote = readCmsItems_ZubehoerAngebote;
	}

	/**
	 * Appends without checking for an existing id; the other category add methods below follow the
	 * same rule.
	 */
	public void addReadCmsItem_NewsToList(Integer newCmsItem)
	{
		this.readCmsItems_News.add(newCmsItem);
	}

	public void addReadCmsItem_EventsToList(Integer readIt)
	{
		this.readCmsItems_Events.add(readIt);
	}

	public void addReadCmsItem_PdfDownloadsToList(Integer readIt)
	{
		this.readCmsItems_PdfDownloads.add(readIt);
	}

	public void addReadCmsItem_ServiceAngeboteToList(Integer readIt)
	{
		this.readCmsItems_ServiceAngebote.add(readIt);
	}

	public void addReadCmsItem_ZubehoerAngeboteToList(Integer readIt)
	{
		this.readCmsItems_ZubehoerAngebote.add(readIt);
	}

	public void addReadCmsItem_JobsToList(Integer readIt)
	{
		this.readCmsItems_Jobs.add(readIt);
	}

	public void addReadCmsItem_VideosToList(Integer readIt)
	{
		this.readCmsItems_Videos.add(readIt);
	}

	/**
	 * May return null if null was set, see the note on the flag fields.
	 */
	public Boolean getFirstLoadEvents() {
		return firstLoadEvents;
	}

	public void setFirstLoadEvents(Boolean firstLoadEvents) {
		this.firstLoadEvents = firstLoadEvents;
	}

	public Boolean getFirstLoadPdf_Downloads() {
		return firstLoadPdf_Downloads;
	}

	public void setFirstLoadPdf_Downloads(Boolean firstLoadPdf_Downloads) {
		this.firstLoadPdf_Downloads = firstLoadPdf_Downloads;
	}

	public Boolean getFirstLoadServiceangebote() {
		return firstLoadServiceangebote;
	}

	public void setFirstLoadServiceangebote(Boolean firstLoadServiceangebote) {
		this.firstLoadServiceangebote = firstLoadServiceangebote;
	}

	public Boolean getFirstLoadZubehoerangebote() {
		return firstLoadZubehoerangebote;
	}

	public void setFirstLoadZubehoerangebote(Boolean firstLoadZubehoerangebote) {
		this.firstLoadZubehoerangebote = firstLoadZubehoerangebote;
	}

	/**
	 * A stored value only; nothing in this class ties the counter to the size of
	 * readCmsItems_News.
	 */
	public int getReadNewsMessages() {
		return readNewsMessages;
	}

	public void setReadNewsMessages(int readNewsMessages) {
		this.readNewsMessages = readNewsMessages;
	}

	public ArrayList<String> getFirstLoadCmsType() {
		return firstLoadCmsType;
	}

	public void setFirstLoadCmsType(ArrayList<String> firstLoadCmsType) {
		this.firstLoadCmsType = firstLoadCmsType;
	}

	/**
	 * Appends the category name even if it is already present, so a repeated call stores it twice.
	 */
	public void addCmsTypeToListFirstLoad(String type)
	{
		this.firstLoadCmsType.add(type);
	}

	public int getReadEventsMessages() {
		return readEventsMessages;
	}

	public void setReadEventsMessages(int readEventsMessages) {
		this.readEventsMessages = readEventsMessages;
	}

	public int getReadPdfDownloadsMessages() {
		return readPdfDownloadsMessages;
	}

	public void setReadPdfDownloadsMessages(int readPdfDownloadsMessages) {
		this.readPdfDownloadsMessages = readPdfDownloadsMessages;
	}

	public int getReadServiceMessages() {
		return readServiceMessages;
	}

	public void setReadServiceMessages(int readServiceMessages) {
		this.readServiceMessages = readServiceMessages;
	}

	public int getReadZubehoerMessages() {
		return readZubehoerMessages;
	}

	public void setReadZubehoerMessages(int readZubehoerMessages) {
		this.readZubehoerMessages = readZubehoerMessages;
	}

	public ArrayList<Integer> getReadCmsItems_Jobs() {
		return readCmsItems_Jobs;
	}

	public void setReadCmsItems_Jobs(ArrayList<Integer> readCmsItems_Jobs) {
		this.readCmsItems_Jobs = readCmsItems_Jobs;
	}

	public ArrayList<Integer> getReadCmsItems_Videos() {
		return readCmsItems_Videos;
	}

	public void setReadCmsItems_Videos(ArrayList<Integer> readCmsItems_Videos) {
		this.readCmsItems_Videos = readCmsItems_Videos;
	}

	public Boolean getFirstLoadJobs() {
		return firstLoadJobs;
	}

	public void setFirstLoadJobs(Boolean firstLoadJobs) {
		this.firstLoadJobs = firstLoadJobs;
	}

	public Boolean getFirstLoadVideos() {
		return firstLoadVideos;
	}

	public void setFirstLoadVideos(Boolean firstLoadVideos) {
		this.firstLoadVideos = firstLoadVideos;
	}

	public int getReadJobsMessages() {
		return readJobsMessages;
	}

	public void setReadJobsMessages(int readJobsMessages) {
		this.readJobsMessages = readJobsMessages;
	}

	public int getReadVideosMessages() {
		return readVideosMessages;
	}

	public void setReadVideosMessages(int readVideosMessages) {
		this.readVideosMessages = readVideosMessages;
	}

	public ArrayList<String> getSearchProfileNames() {
		return searchProfileNames;
	}

	public void setSearchProfileNames(ArrayList<String> searchProfileNames)
	{
		this.searchProfileNames = searchProfileNames;
	}

	public ArrayList<SearchProfile> getListSearchprofiles() {
		return listSearchprofiles;
	}

	public void setListSearchprofiles(ArrayList<SearchProfile> listSearchprofiles)
	{
		this.listSearchprofiles = listSearchprofiles;
	}

	/**
	 * Touches only searchProfileNames; call addSearchProfileToList for the matching profile as
	 * well, or index-based deletion will pair the wrong name with a profile.
	 */
	public void addNameToList(String name)
	{
		this.searchProfileNames.add(name);
	}

	public void addSearchProfileToList(SearchProfile item)
	{
		this.listSearchprofiles.add(item);
	}

	public ArrayList<Integer> getReadCmsItems_Fotogalerie() {
		return readCmsItems_Fotogalerie;
	}

	public void setReadCmsItems_Fotogalerie(ArrayList<Integer> readCmsItems_Fotogalerie) {
		this.readCmsItems_Fotogalerie = readCmsItems_Fotogalerie;
	}

	public Boolean getFirstLoadFotogalerie() {
		return firstLoadFotogalerie;
	}

	public void setFirstLoadFotogalerie(Boolean firstLoadFotogalerie) {
		this.firstLoadFotogalerie = firstLoadFotogalerie;
	}

	public int getReadFotogalerieMessages() {
		return readFotogalerieMessages;
	}

	public void setReadFotogalerieMessages(int readFotogalerieMessages) {
		this.readFotogalerieMessages = readFotogalerieMessages;
	}


	/**
	 * Appends to the photo-gallery read list with the same no-duplicate-check rule as the other
	 * category add methods.
	 */
	public void addReadFotoGalerieToList(Integer readIt)
	{
		this.readCmsItems_Fotogalerie.add(readIt);
	}

	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * appVersion stays null until this setter is called.
	 */
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
}
