/*
 * Client for a JSON-over-HTTP service that supplies the app's CMS list items, locations, team and
 * contact data, vehicle searches and details, financing products and calculations, photo gallery
 * and calendar entries, and that sends mails on the user's behalf. Each public method follows the
 * same path. It copies the set fields of a request bean into a JSONObject, wraps that object under
 * one outer key, posts the text through downloadFromWebservice, and parses the payload found under
 * the reply's "d" key into model items on a freshly created response bean. The class keeps no
 * state between calls. The only chained call is performVehicleRequest invoking
 * performFinancialOptionListRequest for a second round trip. Every caller skips parsing when the
 * downloaded text is empty and catches JSONException itself.
 */
package de.alnotec.android.audi_zentrum_trier.webservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.helper.Helper;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.CmsCalenderItem;
import de.alnotec.android.audi_zentrum_trier.model.CmsContentItem;
import de.alnotec.android.audi_zentrum_trier.model.ContactItem;
import de.alnotec.android.audi_zentrum_trier.model.FinancialItem;
import de.alnotec.android.audi_zentrum_trier.model.FinancialOptionItem;
import de.alnotec.android.audi_zentrum_trier.model.LocationItem;
import de.alnotec.android.audi_zentrum_trier.model.ManufacturerItem;
import de.alnotec.android.audi_zentrum_trier.model.MediaItem;
import de.alnotec.android.audi_zentrum_trier.model.ModelGroupItem;
import de.alnotec.android.audi_zentrum_trier.model.ModelItem;
import de.alnotec.android.audi_zentrum_trier.model.PhotoGalleryItem;
import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;
import de.alnotec.android.audi_zentrum_trier.model.TeamMemberItem;
import de.alnotec.android.audi_zentrum_trier.model.VehicleItem;
import de.alnotec.android.audi_zentrum_trier.model.VehicleListItem;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsActiveDocumentIdsRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsCms2ListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsCmsListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsContactRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsFinancialCalculationRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsFinancialOptionListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsGetCmsContentRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsLocationListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsManufacturerModelGroupListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsSendCustomMailRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsSendInqueryMailRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsTeamGroupListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsTeamListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsTeamMemberRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsVehicleRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsVehicleSearchCountRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.WsVehicleSearchListRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsActiveDocumentIdsresponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsCms2ListResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsCmsListResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsContactResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsFinancialCalculationResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsFinancialOptionListResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsGetCms2ContentResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsLocationListResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsManufacturerModelGroupListResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsSendCustomMailResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsSendInqueryMailResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsTeamGroupListResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsTeamMemberResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsVehicleResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsVehicleSearchCountResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.WsVehicleSearchListResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so a single instance can serve any number of calls; every method creates its
 * own HTTP client, JSON objects and response bean. All public methods block on network I/O and
 * return only after the reply has been read and parsed, and each returns the bean it created at
 * its start, never null.
 */
public class iPhoneWebservice{
	

    /**
     * Downloads the content from the iPhone webservice.
     * @param webServiceUrlString   The url of the webservice 
     * @param httpBody     The body string of the request String
     * @return    The response from the webservice, or an empty string on error
     */
    private String downloadFromWebservice(String webServiceUrlString, String httpBody)
    {  
    	// Collects the reply text line by line; because readLine strips terminators and nothing is
    	// re-added, line breaks in the body disappear, which does not disturb JSON parsing since
    	// whitespace between tokens is insignificant.
    	StringBuilder builder = new StringBuilder();
	    // A new DefaultHttpClient per call means no connections or cookies are carried over
	    // between requests made through this class.
	    HttpClient client = new DefaultHttpClient();
	    HttpPost httpPost = new HttpPost(webServiceUrlString);
	    try
	    {
	      // The body is encoded as UTF-8 so it matches the charset announced in the Content-Type
	      // header; the StringEntity constructor is what declares UnsupportedEncodingException.
	      StringEntity se = new StringEntity( httpBody, "UTF-8");
	      httpPost.setEntity(se);
	      httpPost.setHeader("Content-Type","application/json; charset=UTF-8");
	      httpPost.setHeader("Accept","application, */*");
	      // Blocks until the server answers. The HTTP status code is not examined, so whatever
	      // body comes back is returned as text and left to the caller's JSON parsing to accept or
	      // reject.
	      HttpResponse response = client.execute(httpPost);
	      HttpEntity  entitiy = response.getEntity();
	      
	      // InputStreamReader without an explicit charset uses the platform default, which on
	      // Android is UTF-8; the 8192 argument is the reader's buffer size in characters.
	      BufferedReader reader = new BufferedReader(new InputStreamReader(entitiy.getContent()),8192);
	      String line;
          while ((line = reader.readLine()) != null) {
              builder.append(line);
          }
	    } 
	    catch (UnsupportedEncodingException e) 
	    {
	      e.printStackTrace();
	      // Every transport failure collapses to the empty string, which each caller tests with
	      // length() > 0 before attempting to parse anything.
	      return "";
	    } 
	    catch (ClientProtocolException e) 
	    {
	      // ClientProtocolException and UnsupportedEncodingException both extend IOException, so
	      // these narrower handlers have to stay ahead of the IOException handler or the code
	      // would not compile; all three behave the same way.
	      e.printStackTrace();
	      return "";
	    } 
	    catch (IOException e) 
	    {
	      e.printStackTrace();
	      return "";
	    }
	    
	    // On success the full body text is returned; it can still be empty if the server sent an
	    // empty body, which callers treat like a failure.
	    return builder.toString();
    }
    
    
    /**
     * Performs the cms request. This is used for the news and the dates webservice calls. 
     * @param request		The performed cms request.
     * @param mContext		The context from activity
     * @return				The cms response, containing the list of the items.
     */
    public WsCmsListResponse<Object> performCmsListRequest(WsCmsListRequest request, Context mContext)
    {
    	// The response bean is created up front and returned in every case; when the request is
    	// null or lacks its URL or guid, it comes back with no items and its default error flag.
    	WsCmsListResponse<Object> __cmsListResponse = new WsCmsListResponse<Object>();
    	
    	// check for null request and some required parameters
    	if (request != null && request.getStringWebserviceUrl() != null && request.getStringGuid() != null)
    	{
    		// create the body json string
    		JSONObject jsonObjectBody = new JSONObject();
    		
    	    // Body building is wrapped so that a JSONException from put only prints a trace; the
    	    // request is still sent with whichever keys were added before the failure.
    	    try 
    	    {
    	    	// add guid
    			if (request.getStringGuid() != null)
    				jsonObjectBody.put("Guid", request.getStringGuid());
    				
    			// add cmsTyp Array
    			if(request.getArrayCmsTypes() != null)
    			{
    				// Each CMS type is placed at the same index as in the request list, converted
    				// with toString(), so the array keeps the caller's order.
    				JSONArray jsonArrayCmsTypes = new JSONArray();
    				 
    				for (int i = 0; i < request.getArrayCmsTypes().size(); i++) 
    				{
    					jsonArrayCmsTypes.put(i, request.getArrayCmsTypes().get(i).toString());
    				}
    				
    				jsonObjectBody.put("Typs", jsonArrayCmsTypes);
    			}
    			
    			// add language id
    			if (String.valueOf(request.getNumberLanguageId()) != null)
    				jsonObjectBody.put("LanguageId", request.getNumberLanguageId());
    			
    			// add startIndex
    			if (String.valueOf(request.getNumberStartIndex()) != null)
    				jsonObjectBody.put("StartIndex", request.getNumberStartIndex());
    			
    			// add Page size
    			if (String.valueOf(request.getNumberPageSize()) != null)
    				jsonObjectBody.put("PageSize", request.getNumberPageSize());
    			
    			// add preview images as BASE64 encoded
    			if (request.isLoadPreviewImageBase64())
    				jsonObjectBody.put("PictureAsBase64", true);
    			
    			// load vehicle consumption
    			if (request.isShowConsumption())
    				jsonObjectBody.put("ShowConsumption", true);
    			    			
    			
    		} 
    	    catch (JSONException e) {
    			e.printStackTrace();
    		}
    	    
    	    // build body json and get response from webservice (json)
    			 String bodyString = "{requestTyp: ";
    			 // The inner object is nested under an outer requestTyp key written without
    			 // quotes, giving a body such as {requestTyp: {"Guid":"g","LanguageId":1,...}};
    			 // only the inner part comes from JSONObject.toString(), so the server has to
    			 // accept the unquoted outer name.
    			 bodyString += jsonObjectBody.toString();
    			 bodyString += "}";	
    		    		  	    	
    	    // Synchronous round trip; an empty result skips all parsing and the bean is returned
    	    // without items.
    	    String jSonString = downloadFromWebservice(request.getStringWebserviceUrl(), bodyString);
    	    
    	    if (jSonString.length() > 0)
    	    {
    	    	// try to parse json string
    	    	 try 
    	    	 {
    	    		// create json object
    	    		JSONObject jsonObjectresponse = new JSONObject(jSonString);
    	    		// The service wraps its whole payload in an object under the key d;
    	    		// getJSONObject throws if it is absent, which lands in the catch below and
    	    		// marks the response as erroneous.
    	    		JSONObject d = jsonObjectresponse.getJSONObject("d");
    	    		
    	    		// parse response attributes to response object
    	    		__cmsListResponse.setHasError(d.getBoolean("HasError"));
    	    		// ItemCount is the figure reported by the service, while the item loop below
    	    		// walks Items.length() itself, so the two can differ without breaking the
    	    		// parse; ItemCount only decides whether Items is read at all.
    	    		__cmsListResponse.setNumberOfTotalitems(d.getInt("ItemCount"));
    	    		
    	    		// add all active documents ids to list
    	    		JSONArray activeDocumentIds = d.getJSONArray("ActiveDocumentIds");
    	    		// Active document ids are collected for every reply, even when ItemCount is
    	    		// zero and no items are parsed; each entry is read with getInt and added in
    	    		// reply order.
    	    		for (int i = 0; i < activeDocumentIds.length(); i++) 
    	    		{
    	    			__cmsListResponse.addActiveDocumentToList(activeDocumentIds.getInt(i));
					}
    	    		
    	    		// parse items only if items available
    	    		if (__cmsListResponse.getNumberOfTotalitems() > 0)
    	    		{
    	    			// create items array
    	    			JSONArray items = d.getJSONArray("Items");
	    	    		
    	    			// loop through all items, create item objects and add string to custom object (for example CmsListObject)
	    	    		for (int i = 0; i < items.length(); i++) 
	    	    		{
	    	    			// Every key read with getString or getInt in this loop is required. A
	    	    			// missing one throws, stops the remaining items, and flags the whole
	    	    			// response as erroneous, while items already added stay in the list.
	    	    			JSONObject jo = items.getJSONObject(i);
	    	    			
	    	    			CmsContentItem newsCmsItem = new CmsContentItem();
	    	    			
	    	    			// add required attributes to object
	    	    			
	    	    			newsCmsItem.setDocumentId(jo.getInt("DocumentId")); 			// document id
	    	    			newsCmsItem.setItemId(jo.getInt("Id"));							// content id
	    	    			// The creation date text is converted by Helper.dateForString first,
	    	    			// and the table section is then derived from the converted date, so
	    	    			// these two setters depend on this order.
	    	    			newsCmsItem.setCreationDate(Helper.dateForString(jo.getString("Date")));		// creation date (raw)
	    	    			newsCmsItem.setTableSection(Helper.tableSectionName(newsCmsItem.getCreationDate()));	// creation date section (for new item section)
	    	    			newsCmsItem.setHeadline(jo.getString("Headline"));				// head line
	    	    			newsCmsItem.setSubline(jo.getString("Subline"));				// sub line
	    	    			newsCmsItem.setContentUrl(jo.getString("ContentUrl"));			// content url
	    	    			newsCmsItem.setImageUrl(jo.getString("ImageUrl"));				// image url (preview image)
	    	    			newsCmsItem.setContactEmail(jo.getString("ContactEmail"));		// contact email
	    	    			newsCmsItem.setContactPhone(jo.getString("ContactPhone"));		// contact phone
	    	    			newsCmsItem.setTemplateId(jo.getInt("TemplateId"));				// template id
	    	    			
	    	    			// check for preview image stringbase64
	    	    			if (jo.getString("ImageBase64").length() > 0)
	    	    			{
	    	    				// create and add bitmap to bean object
	    	    				newsCmsItem.setImage(Helper.generateBitmapFromString(jo.getString("ImageBase64")));
	    	    				
	    	    			}
	    	    			else{
	    	    				  // use the missing image placeholder if no image was given
	    	    				  Drawable d_drawable = mContext.getResources().getDrawable(R.drawable.image_missing_klein);
	    	    				  // The placeholder resource is fetched as a Drawable and cast to
	    	    				  // BitmapDrawable to reach its Bitmap; the cast only works while
	    	    				  // that resource is a plain bitmap image.
	    	    				  BitmapDrawable bd_drawable = (BitmapDrawable) d_drawable;
	    	    				  Bitmap b_bitmap = bd_drawable.getBitmap();	    	    				  
	    	    			   	  // In this method every item gets an image assigned, either
	    	    			   	  // decoded from the Base64 text or taken from the placeholder
	    	    			   	  // resource.
	    	    			   	  newsCmsItem.setImage(b_bitmap);
	    	    			}
	    	    			
	    	    			// add item to list
	    	    			__cmsListResponse.addCmsContentItemToList(newsCmsItem);
	    	    			
						}
    	    		}    	    		
    	    		 
    			} 
    	    	 catch (JSONException e) 
    			 {
    	    		 // A parse failure marks the response as erroneous but keeps the active ids
    	    		 // and items collected before it.
    	    		 __cmsListResponse.setHasError(true);
    	    		 e.printStackTrace();
    			 }    	    	
   	    }   	 	
    	}     
    	
    	// Callers get a non-null bean in every case and distinguish outcomes through its error
    	// flag and lists rather than through null.
    	return __cmsListResponse;
    }
    
    
    /**
     * Request all locations and address locations from webservice
     * @param request
     * @return
     */
    public WsLocationListResponse peformLocationListRequest(WsLocationListRequest request){

    	// create response object 
    	WsLocationListResponse __reponse = new WsLocationListResponse();
    	// check for null request and some required parameters
    	if (request != null && request.getStringWebserviceUrl() != null && request.getStringGuid() != null){
    		// create the body json string
    		JSONObject jsonObjectBody = new JSONObject();
    		
    	    // Sends guid, location type, language and start index; no page size is included, so
    	    // the length of the returned list is up to the service.
    	    try {
    	    	// add guid
    			if (request.getStringGuid() != null)
    				jsonObjectBody.put("Guid", request.getStringGuid());
    			
    			// add location type
    			if (request.getStringlocationTyp() !=null)
    				jsonObjectBody.put("Typ", request.getStringlocationTyp());
    			
    			// add language id
    			if (String.valueOf(request.getNumberLanguageId()) != null)
    				jsonObjectBody.put("LanguageId", request.getNumberLanguageId());
    			
    			// add startIndex
    			if (String.valueOf(request.getNumberStartIndex()) != null)
    				jsonObjectBody.put("StartIndex", request.getNumberStartIndex());
    			    			    		
    		} catch (JSONException e){
    			e.printStackTrace();
    		}
    	    
    	    // build body json and get response from webservice (json)
    			 String bodyString = "{requestTyp: ";
    			 // Same unquoted requestTyp wrapper as the CMS list call, giving a body like
    			 // {requestTyp: {"Guid":...,"Typ":...}}.
    			 bodyString += jsonObjectBody.toString();
    			 bodyString += "}";	
    		    		  	    	
    	    String jSonString = downloadFromWebservice(request.getStringWebserviceUrl(), bodyString);
    	    
    	    if (jSonString.length() > 0){
    	    	// try to parse json string
    	    	 try {
    	    		// create json object
    	    		JSONObject jsonObjectresponse = new JSONObject(jSonString);
    	    		JSONObject d = jsonObjectresponse.getJSONObject("d");
    	    		
    	    		// parse response attributes to response object
    	    		__reponse.setHasError(d.getBoolean("HasError"));
    	    		// Items are read only when ItemCount is positive, so a reply reporting zero
    	    		// yields an empty list even if Items had entries.
    	    		__reponse.setNumberOfTotalitems(d.getInt("ItemCount"));
    	    		
    	    		// parse items only if items available
    	    		if (__reponse.getNumberOfTotalitems() > 0){
    	    			// create items array
    	    			JSONArray items = d.getJSONArray("Items");
	    	    		
    	    			// loop through all items, create item objects and add string to custom object (for example LocationItem)
	    	    		for (int i = 0; i < items.length(); i++){
	    	    			// Each location reuses the generic item shape of the service: the
	    	    			// display name comes from Headline and the location id from Subline;
	    	    			// both keys are required.
	    	    			JSONObject jo = items.getJSONObject(i);
	    	    			
	    	    			LocationItem newLocationItem = new LocationItem();
	    	    			
	    	    			// add required attributes to object
	    	    			newLocationItem.setLocationName(jo.getString("Headline"));			// location name
	    	    			newLocationItem.setLocationId(jo.getString("Subline"));			// location id

	    	    			// add item to list
	    	    			__reponse.addLocationItemToList(newLocationItem);
						}
    	    		}
    	    	} catch (JSONException e) {
    	    		// A parse failure flags the response, while locations added before the failing
    	    		// entry remain in the list.
    	    		__reponse.setHasError(true);
    	    		e.printStackTrace();
    			}    	    	
    	    }   	 	
    	}     
    	
    	return __reponse;
    }
    
    
    /**
     * Make a request to download a list of the static team groups
     * @param teamGroupListRequest
     * @return
     */
    public WsTeamGroupListResponse performListTeamGroups(WsTeamGroupListRequest teamGroupListRequest){
    	
    	// create response object
    	WsTeamGroupListResponse response = new WsTeamGroupListResponse();
    	
    	// check for null request and some required parameters
    	if (teamGroupListRequest != null && teamGroupListRequest.getStringWebserviceUrl() != null && teamGroupListRequest.getStringGuid() != null){
    		// create the body json string
    		JSONObject jsonObjectBody = new JSONObject();
    		
    	    // Sends guid, the Kuerzel value and the language id; unlike the two list calls above,
    	    // this and most later calls wrap the payload under request rather than requestTyp.
    	    try {
    	    	// add guid
    			if (teamGroupListRequest.getStringGuid() != null)
    				jsonObjectBody.put("Guid", teamGroupListRequest.getStringGuid());
    				
    			// add kuerzel
    			if (teamGroupListRequest.getStringKuerzel() != null)
    				jsonObjectBody.put("Kuerzel", teamGroupListRequest.getStringKuerzel());
    			
    			// add language id
    			if (String.valueOf(teamGroupListRequest.getNumberLanguageId()) != null)
    				jsonObjectBody.put("LanguageId", teamGroupListRequest.getNumberLanguageId());
    			    			    			    			
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	    
    	    // build body json and get response from webservice (json)
    			 String bodyString = "{request: ";
    			 // The wrapper is again unquoted, producing for example {request:
    			 // {"Guid":...,"Kuerzel":...,"LanguageId":...}}.
    			 bodyString += jsonObjectBody.toString();
    			 bodyString += "}";	
    			 
    			 System.out.println("request: " + bodyString);
    			 
    		    		  	    	
    	    String jSonString = downloadFromWebservice(teamGroupListRequest.getStringWebserviceUrl(), bodyString);
    	    
    	    if (jSonString.length() > 0){
    	    	// try to parse json string
    	    	 try {
    	    		// create json object
    	    		JSONObject jsonObjectresponse = new JSONObject(jSonString);
    	    		JSONObject d = jsonObjectresponse.getJSONObject("d");
    	    		// Groups is a plain array of names and is fetched before HasError, so a reply
    	    		// without Groups throws here and the catch sets the error flag.
    	    		JSONArray groups = d.getJSONArray("Groups");
    	    		
    	    		// parse response attributes to response object    
    	    		response.setHasError(d.getBoolean("HasError"));
    	    		// The total is taken from the array length instead of a service count: three
    	    		// group names give 3, and an empty array gives 0, which skips the loop.
    	    		response.setNumberOfTotalitems(groups.length());
    	    		
    	    		// parse items only if items available
    	    		if (response.getNumberOfTotalitems() > 0){
	    	    		for (int i = 0; i < groups.length(); i++){
	    	    			// getString converts non-string entries to text, so group entries that
	    	    			// arrive as numbers are stored as their string form.
	    	    			String teamGroup = groups.getString(i);
	    	    			
	    					response.addTeamgroupToList(teamGroup);
						}
    	    		}
    	    		
    			} catch (JSONException e) {
    	    		// On a parse failure the flag is set to true; group names added before the
    	    		// failure are kept.
    	    		response.setHasError(true);
    				e.printStackTrace();
    			}    	    	
    	    }    	 	
    	}          
    	
    	return response;
    	
    }
    
    /**
     * Make a request to download all team members from webservice
     * @param wsTeamListRequest
     * @return
     */
    public WsCmsListResponse<Object> performListTeam(WsTeamListRequest wsTeamListRequest){
    	
    	// create response object
    	WsCmsListResponse<Object> wsCmsListResponse = new WsCmsListResponse<Object>();
    	
    	// check for null request and some required parameters
    	if (wsTeamListRequest != null && wsTeamListRequest.getStringWebserviceUrl() != null && wsTeamListRequest.getStringGuid() != null){
    		// create the body json string
    		JSONObject jsonObjectBody = new JSONObject();
    		
    	    // StartIndex is fixed at 0 and no page size is sent, so the team list is requested
    	    // from its first entry in a single call regardless of any index on the request.
    	    try {
    	    	// add guid
    			if (wsTeamListRequest.getStringGuid() != null)
    				jsonObjectBody.put("Guid", wsTeamListRequest.getStringGuid());
    				
    			// add group name
    			if (wsTeamListRequest.getStringGroupName() != null)
    				jsonObjectBody.put("GroupName", wsTeamListRequest.getStringGroupName());
    			
    			// add startIndex
    			jsonObjectBody.put("StartIndex", 0);
    			
    			// add kuerzel
    			if (wsTeamListRequest.getStringKuerzel() != null)
    				jsonObjectBody.put("Kuerzel", wsTeamListRequest.getStringKuerzel());
    			
    			// add language id
    			if (String.valueOf(wsTeamListRequest.getNumberLanguageId()) != null)
    				jsonObjectBody.put("LanguageId", wsTeamListRequest.getNumberLanguageId());
    			
    			// add preview images as BASE64 encoded
    			if (wsTeamListRequest.isLoadPreviewImageBase64())
    				jsonObjectBody.put("PictureAsBase64", true);
    			
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	    
    	    // build body json and get response from webservice (json)
    			 String bodyString = "{request: ";
    			 // Payload wrapped under the unquoted request key, like the team group call.
    			 bodyString += jsonObjectBody.toString();
    			 bodyString += "}";	
    		    		  	    	
    	    String jSonString = downloadFromWebservice(wsTeamListRequest.getStringWebserviceUrl(), bodyString);
    	    
    	    if (jSonString.length() > 0){
    	    	// try to parse json string
    	    	 try {
    	    		// create json object
    	    		JSONObject jsonObjectresponse = new JSONObject(jSonString);
    	    		// The team list reply uses the same d / HasError / ItemCount / Items layout as
    	    		// the CMS list reply.
    	    		JSONObject d = jsonObjectresponse.getJSONObject("d");
    	    		
    	    		// parse response attributes to response object    
    	    		wsCmsListResponse.setHasError(d.getBoolean("HasError"));
    	    		wsCmsListResponse.setNumberOfTotalitems(d.getInt("ItemCount"));
    	    		
    	    		// parse items only if items available
    	    		if (wsCmsListResponse.getNumberOfTotalitems() > 0){
    	    			// create items array
    	    			JSONArray items = d.getJSONArray("Items");
	    	    		
    	    			// loop through all items, create item objects and add string to custom object (for example CmsListObject)
	    	    		for (int i = 0; i < items.length(); i++){
	    	    			// Team members are mapped onto the same CmsContentItem fields as CMS
	    	    			// list entries; every key read here is required, and a missing one
	    	    			// ends the loop and flags the response.
	    	    			JSONObject jo = items.getJSONObject(i);
	    	    			
	    	    			CmsContentItem newsCmsItem = new CmsContentItem();
	    	    			
	    	    			// add required attributes to object
	    	    			newsCmsItem.setDocumentId(jo.getInt("DocumentId")); 			// document id
	    	    			newsCmsItem.setItemId(jo.getInt("Id"));							// content id
	    	    			// As in the CMS list, the section name is derived from the already
	    	    			// converted creation date, so it relies on the preceding setter.
	    	    			newsCmsItem.setCreationDate(Helper.dateForString(jo.getString("Date")));		// creation date (raw)
	    	    			newsCmsItem.setTableSection(Helper.tableSectionName(newsCmsItem.getCreationDate()));	// creation date section (for new item section)
	    	    			newsCmsItem.setHeadline(jo.getString("Headline"));				// head line
	    	    			newsCmsItem.setSubline(jo.getString("Subline"));				// sub line
	    	    			newsCmsItem.setContentUrl(jo.getString("ContentUrl"));			// content url
	    	    			newsCmsItem.setImageUrl(jo.getString("ImageUrl"));				// image url (preview image)
	    	    			newsCmsItem.setContactEmail(jo.getString("ContactEmail"));		// contact email
	    	    			newsCmsItem.setContactPhone(jo.getString("ContactPhone"));		// contact phone
	    	    			// Unlike performCmsListRequest, an empty ImageBase64 assigns no
	    	    			// placeholder here, so the item keeps whatever image value it holds by
	    	    			// default.
	    	    			newsCmsItem.setTemplateId(jo.getInt("TemplateId"));				// template id
	    	    			
	    	    			// check for preview image stringbase64
	    	    			if (jo.getString("ImageBase64").length() > 0){
	    	    				// create and add bitmap to bean object
	    	    				newsCmsItem.setImage(Helper.generateBitmapFromString(jo.getString("ImageBase64")));
	    	    			}
	    	    			
	    	    			// add item to list
	    	    			wsCmsListResponse.addCmsContentItemToList(newsCmsItem);
						}
    	    		}    	    		
    	    		 
    			} catch (JSONException e) {
    				// A parse failure sets the error flag; members added before the failing entry
    				// remain in the list.
    				wsCmsListResponse.setHasError(true);
    	    		e.printStackTrace();
    			}
    	    	
    	    }    	 	
    	}     
    	
    	return wsCmsListResponse;
    	
    }
    
    
    /**
     * Make a request to download all details of a single team member
     * @param wsTeamMemberRequest
     * @return
     */
    public WsTeamMemberResponse performTeamMemberRequest(WsTeamMemberRequest wsTeamMemberRequest){
    	
    	// create response object
    	WsTeamMemberResponse wsTeamMemberResponse = new WsTeamMemberResponse();
    	
    	// check for null request and some required parameters
    	if (wsTeamMemberRequest != null && wsTeamMemberRequest.getStringWebserviceUrl() != null && wsTeamMemberRequest.getStringGuid() != null){
    		// create the body json string
    		JSONObject jsonObjectBody = new JSONObject();
    		
    	    // Template id and content id select the member entry, sent together with guid and
    	    // language id.
    	    try {
    	    	// add guid
    			if (wsTeamMemberRequest.getStringGuid() != null)
    				jsonObjectBody.put("Guid", wsTeamMemberRequest.getStringGuid());
    				
    			// add template id
    			if (String.valueOf(wsTeamMemberRequest.getNumberTemplateId()) != null)
    				jsonObjectBody.put("TemplateId", wsTeamMemberRequest.getNumberTemplateId());
    			
    			// add content id
    			if (String.valueOf(wsTeamMemberRequest.getNumberContentId()) != null)
    				jsonObjectBody.put("ContentId", wsTeamMemberRequest.getNumberContentId());
    			
    			// add language id
    			if (String.valueOf(wsTeamMemberRequest.getNumberLanguageId()) != null)
    				jsonObjectBody.put("LanguageId", wsTeamMemberRequest.getNumberLanguageId());
    			
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	    
    	    // build body json and get response from webservice (json)
    			 String bodyString = "{request: ";
    			 // Wrapped under the unquoted request key before posting.
    			 bodyString += jsonObjectBody.toString();
    			 bodyString += "}";	
    		    		  	    	
    	    String jSonString = downloadFromWebservice(wsTeamMemberRequest.getStringWebserviceUrl(), bodyString);
    	    
    	    System.out.println("teamMember: " + jSonString);
    	    
    	    if (jSonString.length() > 0){
    	    	// try to parse json string
    	    	 try {
    	    		// create json object
    	    		JSONObject jsonObjectresponse = new JSONObject(jSonString);
    	    		// Member holds the person's fields, while PictureUrl, the prefix used to build
    	    		// the portrait link, sits beside it directly under d.
    	    		JSONObject d = jsonObjectresponse.getJSONObject("d");
    	    		JSONObject member = d.getJSONObject("Member");
    	    		
    	    		// parse response attributes to response object
    	    		TeamMemberItem teamMemberItem = new TeamMemberItem();
	    	    			
	    	    	// add required attributes to object
    	    		if (Helper.stringForString(member.getString("Name")) != null)
    	    			teamMemberItem.setName(member.getString("Name"));
    	    		
    	    		// Each field is copied only when Helper.stringForString accepts its text, and
    	    		// rejected fields keep the item's default. getString still throws when a key
    	    		// is absent, so all these keys are required in the reply.
    	    		if (Helper.stringForString(member.getString("Bereich")) != null)
	    	    		teamMemberItem.setJobSection(member.getString("Bereich"));
    	    		
    	    		if (Helper.stringForString(member.getString("Berufsbezeichnung")) != null)
	    	    		teamMemberItem.setJobTitle(member.getString("Berufsbezeichnung"));
    	    		    	    		
    	    		if (Helper.stringForString(member.getString("EMail_Adresse")) != null)
    	    			teamMemberItem.setEmail(member.getString("EMail_Adresse"));
    	    		
    	    		if (Helper.stringForString(member.getString("Telefon")) != null)
	    	    		teamMemberItem.setPhoneNumber(member.getString("Telefon"));
    	    		
    	    		if (Helper.stringForString(member.getString("Telefax")) != null)
	    	    		teamMemberItem.setFax(member.getString("Telefax"));
    	    		
    	    		if (Helper.stringForString(member.getString("Mobiltelefon")) != null)
	    	    		teamMemberItem.setMobile(member.getString("Mobiltelefon"));
    	    			
    	    		if (Helper.stringForString(member.getString("Bild")) != null)
    	    			System.out.println("bild: " + Helper.stringForString(member.getString("Bild")));
    	    		
    	    		// The portrait URL is assembled as PictureUrl prefix + Bild value +
    	    		// "&w=220&h=290&m=o"; prefix P and Bild B give P + B + "&w=220&h=290&m=o". It
    	    		// is set only when both parts pass the Helper check, and without it no
    	    		// download happens.
    	    		if (Helper.stringForString(member.getString("Bild")) != null && 
    	    			Helper.stringForString(d.getString("PictureUrl")) != null )
    	    			teamMemberItem.setPictureUrl(Helper.stringForString(d.getString("PictureUrl")) + Helper.stringForString(member.getString("Bild")) + "&w=220&h=290&m=o");
    	    		
    	    		// download bitmap from url
    	    		if (teamMemberItem.getPictureUrl() != null){
    	    			
    	    			// A second synchronous HTTP GET fetches the portrait with its own client.
    	    			// Failures here are only printed, so the member data is still returned,
    	    			// without a bitmap and without an error flag.
    	    			HttpGet httpRequest = null;
    	    			httpRequest = new HttpGet(teamMemberItem.getPictureUrl());
    	    			 
    	    			HttpClient httpclient = new DefaultHttpClient();
    	    			 
    	    			try {   
    	    				HttpResponse response = httpclient.execute(httpRequest);
    	    				HttpEntity entity = response.getEntity();
    	    				
    	    				// BufferedHttpEntity reads the whole entity into memory first, so the
    	    				// stream given to BitmapFactory is independent of the open connection.
    	    				BufferedHttpEntity b_entity = new BufferedHttpEntity(entity);
    	    				
    	    				InputStream inputStream = b_entity.getContent();

    	    				// BitmapFactory.decodeStream returns null for data it cannot decode,
    	    				// so the picture bitmap may be null even after a successful download.
    	    				teamMemberItem.setPictureBitmap(BitmapFactory.decodeStream(inputStream));
    	    				
    	    			} catch (ClientProtocolException e) {
    	    				e.printStackTrace();
    	    			} catch (IOException e) {
    	    				e.printStackTrace();
    	    			}  	    			 
    	    			
    	    		}
    	    		
    	    		// add team member object to response 
    	    		wsTeamMemberResponse.setTeamMemberItem(teamMemberItem);
    	    		
    			} catch (JSONException e) {
    				// JSON failures flag the response and leave the team member item unset,
    				// because it is attached only after all fields are read.
    				wsTeamMemberResponse.setHasError(true);
    	    		e.printStackTrace();
    			}
    	    }    	 	
    	}     
    	
    	return wsTeamMemberResponse;	
    }
    
    
    /**
     * Make a call to download contact data from webservice
     * @param wsContactRequest
     * @return
     */
    public WsContactResponse performContactRequest(WsContactRequest wsContactRequest){
    	
    	//create response object
    	WsContactResponse wsContactResponse = new WsContactResponse();
    	
    	// check for null request and some required parameters
    	if (wsContactRequest != null && wsContactRequest.getStringWebserviceUrl() != null && wsContactRequest.getStringGuid() != null){
    		// create the body json string
    		JSONObject jsonObjectBody = new JSONObject();
    		
    	    // The request's location id is sent under the Kuerzel key together with guid and
    	    // language id.
    	    try {
    	    	// add guid
    			if (wsContactRequest.getStringGuid() != null)
    				jsonObjectBody.put("Guid", wsContactRequest.getStringGuid());

    			// add Kuerzel (location)
    			if (wsContactRequest.getStringlocationId() != null)
    				jsonObjectBody.put("Kuerzel", wsContactRequest.getStringlocationId());

    			
    			// add language id
    			if (String.valueOf(wsContactRequest.getNumberLanguageId()) != null)
    				jsonObjectBody.put("LanguageId", wsContactRequest.getNumberLanguageId());
    			    			    			    			
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	    
    	    // build body json and get response from webservice (json)
    			 String bodyString = "{request: ";
    			 // Payload wrapped under the unquoted request key.
    			 bodyString += jsonObjectBody.toString();
    			 bodyString += "}";	
    		    		  	    	
    	    String jSonString = downloadFromWebservice(wsContactRequest.getStringWebserviceUrl(), bodyString);
    	    
    	    if (jSonString.length() > 0){
    	    	// try to parse json string
    	    	 try {
    	    		// create json object
    	    		JSONObject jsonObjectresponse = new JSONObject(jSonString);
    	    		// HasError is taken first; if Address or a required field is then missing, the
    	    		// catch overwrites the flag with true.
    	    		JSONObject d = jsonObjectresponse.getJSONObject("d");
    	    		
    	    		// set has error attribute to response object
    	    		wsContactResponse.setHasError(d.getBoolean("HasError"));
    	    		
    	    		JSONObject address = d.getJSONObject("Address");
    	    			
    	    		// parse response attributes to response object
    	    		ContactItem item = new ContactItem();
	    	    			
	    	    	// add required attributes to object
    	    		if (Helper.stringForString(address.getString("Name")) != null)
    	    			item.setContactName(address.getString("Name"));
    	    		// Same pattern as for team members: each address field passes
    	    		// Helper.stringForString before its raw text is copied, and the keys,
    	    		// including those with umlauts and ß, must match the service's JSON names
    	    		// exactly or getString throws.
    	    		if (Helper.stringForString(address.getString("Firma")) != null)
    	    			item.setCompanyName(address.getString("Firma"));
    	    		if (Helper.stringForString(address.getString("Straße")) != null)
    	    			item.setStreet(address.getString("Straße"));
    	    		if (Helper.stringForString(address.getString("PLZ")) != null)
    	    			item.setZipCode(address.getString("PLZ"));
    	    		if (Helper.stringForString(address.getString("Ort")) != null)
    	    			item.setCity(address.getString("Ort"));
    	    		if (Helper.stringForString(address.getString("Telefon")) != null)
    	    			item.setPhoneNumber(address.getString("Telefon"));
    	    		if (Helper.stringForString(address.getString("Telefax")) != null)
	    	    		item.setFax(address.getString("Telefax"));
    	    		if (Helper.stringForString(address.getString("EMail")) != null)
    	    			item.setEmail(address.getString("EMail"));

    	    		// The website is the only field transformed, through
    	    		// Helper.parseWebSiteString, instead of being stored as received.
    	    		if (Helper.stringForString(address.getString("Web")) != null)
    	    			item.setWebsite(Helper.parseWebSiteString(address.getString("Web")));
    	    		// The four opening-hour fields are copied as plain text; each key is required
    	    		// in the reply even when its value is rejected by the Helper check.
    	    		if (Helper.stringForString(address.getString("Öffnungszeiten_Verkauf")) != null)
    	    			item.setOpenTime_sale(address.getString("Öffnungszeiten_Verkauf"));
    	    		if (Helper.stringForString(address.getString("Öffnungszeiten_Teilevertrieb")) != null)
    	    			item.setOpenTime_partsSale(address.getString("Öffnungszeiten_Teilevertrieb"));
    	    		if (Helper.stringForString(address.getString("Öffnungszeiten_Schautag")) != null)
    	    			item.setOpenTime_schautag(address.getString("Öffnungszeiten_Schautag"));	    	    			
    	    		if (Helper.stringForString(address.getString("Öffnungszeiten_Service")) != null)
    	    			item.setOpenTime_service(address.getString("Öffnungszeiten_Service"));
    	    		
    	    		// Picture URL = PictureUrl prefix + Bild_iPhone value + "&m=b&w=" + display
    	    		// width + "&h=0"; with a display width of 720 the link ends in
    	    		// "&m=b&w=720&h=0", so the width parameter follows
    	    		// MenuActivity.displayWidth().
    	    		if (Helper.stringForString(address.getString("Bild_iPhone")) != null && 
    	    			Helper.stringForString(d.getString("PictureUrl")) != null )
    	    			item.setPictureUrl(Helper.stringForString(d.getString("PictureUrl")) + Helper.stringForString(address.getString("Bild_iPhone")) + "&m=b&w=" + MenuActivity.displayWidth() + "&h=0");
    	    		
    	    		System.out.println("item: " + item.getPictureUrl());
    	    		
    	    		// download bitmap from url
    	    		if (item.getPictureUrl() != null && Helper.stringForString(item.getPictureUrl()) != null){
    	    			
    	    			// Download mirrors the team member portrait: synchronous GET, buffered
    	    			// entity, decodeStream. An IOException is only printed and leaves the
    	    			// contact picture unset without flagging the response.
    	    			HttpGet httpRequest = null;
    	    			 httpRequest = new HttpGet(item.getPictureUrl());
    	    			 
    	    			HttpClient httpclient = new DefaultHttpClient();
    	    			 
    	    			try {   
    	    				HttpResponse response = httpclient.execute(httpRequest);
    	    				HttpEntity entity = response.getEntity();
    	    				
    	    				BufferedHttpEntity b_entity = new BufferedHttpEntity(entity);
    	    				
    	    				InputStream inputStream = b_entity.getContent();
    	    				
    	    				item.setContactPicture(BitmapFactory.decodeStream(inputStream));
    	    				
    	    			} catch (ClientProtocolException e) {
    	    				e.printStackTrace();
    	    			} catch (IOException e) {
    	    				e.printStackTrace();
    	    			}  	    			 
    	    			
    	    		}
    	    		
    	    		// add contact item to response
    	    		wsContactResponse.setContactItem(item);
    	    		
    			} catch (JSONException e) {
    				// JSON failures flag the response; the contact item is attached only after all
    				// address fields were read, so it stays unset in that case.
    				wsContactResponse.setHasError(true);
    	    		e.printStackTrace();
    			}
    	    }    	 	
    	}     
    	
    	return wsContactResponse;
    	
    }
    
    
    /**
     * Make a webservice call to send a custom mail to the customer
     * @param request
     * @return
     */
    public WsSendCustomMailResponse performSendCustomMailRequest(WsSendCustomMailRequest request){
    	
    	// create response object
    	WsSendCustomMailResponse response = new WsSendCustomMailResponse();
    	
    	// check for null request and some required parameters
    	if (request != null && request.getStringWebserviceUrl() != null && request.getStringGuid() != null){
    		// create the body json string    		
    		JSONObject jsonObjectObject = new JSONObject();
    		
    	    // Text fields are added only when non-null, so the server receives just the parts the
    	    // caller filled in.
    	    try {
    	    	// add guid
    			if (request.getStringGuid() != null)
    				jsonObjectObject.put("Guid", request.getStringGuid());
    			
    			// add EmailType
    			if (request.getStringEmailType() != null)
    				jsonObjectObject.put("EmailType", request.getStringEmailType());
    			
    			// add EmailTo
    			if (request.getStringEmailTo() != null)
    				jsonObjectObject.put("EmailTo", request.getStringEmailTo());
    			
    			// add Subject
    			if (request.getStringSubject() != null)
    				jsonObjectObject.put("Subject", request.getStringSubject());
    			
    			// add Message
    			if (request.getStringMessage() != null)
    				jsonObjectObject.put("Message", request.getStringMessage());
    			
    			// add EmailAttachments
    			if (request.getListEmailAttaqchment().size() > 0){
    				// Each attachment becomes an object holding the list element as Data, a fixed
    				// image/jpeg MIME type and a generated name "bild" + index + ".jpg"; two
    				// attachments yield bild0.jpg and bild1.jpg. The attachment list has to be
    				// non-null because size() is called on it directly.
    				JSONArray pictures = new JSONArray();
    				for (int i = 0; i < request.getListEmailAttaqchment().size(); i++){
    					JSONObject object = new JSONObject();
    					object.put("Data", request.getListEmailAttaqchment().get(i));
    					object.put("MimeType", "image/jpeg");
    					
    					String name = "bild" + i + ".jpg";
    					
    					object.put("Name", name);
    					
    					// Entries are written at their list index, so attachment order and
    					// generated names stay aligned.
    					pictures.put(i, object);
					}
    				
    				// Attachments is added only when the list holds at least one entry; an empty
    				// list leaves the key out entirely.
    				jsonObjectObject.put("Attachments", pictures);
    				
				}
    			
    			// template data is not sent
    			request.getListTemplateData().size();
    			
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	    
    	    // build body json and get response from webservice (json)
    			 String bodyString = "{request: ";
    			 // Payload wrapped under the unquoted request key.
    			 bodyString += jsonObjectObject.toString();
    			 bodyString += "}";	
    			 
    			 System.out.println("request: " + bodyString);
    			 	    		  	    	
    	    String jSonString = downloadFromWebservice(request.getStringWebserviceUrl(), bodyString);
    	    
    	    System.out.println("response: " + jSonString);
    	    
    	    if (jSonString.length() > 0){
    	    	// try to parse json string
    	    	 try {
    	    		// create json object
    	    		JSONObject jsonObjectresponse = new JSONObject(jSonString);
    	    		// Only HasError is read from the reply; a mail send returns no other payload
    	    		// that is parsed here.
    	    		JSONObject d = jsonObjectresponse.getJSONObject("d");
    	    		
    	    		// set has error attribute to response object
    	    		response.setHasError(d.getBoolean("HasError"));

    	    				    	    		    	    			    	    		
    			} catch (JSONException e) {
    				// A malformed reply is treated as a failed send and flagged.
    				response.setHasError(true);
    	    		e.printStackTrace();
    			}
    	    }    	
    	}
    	
    	return response;
    	
    }
    
    
    /**
     * Make a webservice call to send a inquery mail to the customer
     * @param request
     * @return
     */
    public WsSendInqueryMailResponse performSendInqueryMailRequest(WsSendInqueryMailRequest request){
    	
    	// create response object
    	WsSendInqueryMailResponse response = new WsSendInqueryMailResponse();
    	
    	// check for null request and some required parameters
    	if (request != null && request.getStringWebserviceUrl() != null && request.getStringGuid() != null){
    		// create the body json string    		
    		JSONObject jsonObjectObject = new JSONObject();
    		
    	    // Contact details, message, lead text, vehicle id and the three privacy consent values
    	    // are each sent only when non-null. The consent getters return objects, so an unset
    	    // consent is left out rather than sent as false.
    	    try {
    	    	// add guid
    			if (request.getStringGuid() != null)
    				jsonObjectObject.put("Guid", request.getStringGuid());
    			
    			// add EmailTo
    			if (request.getStringEmailTo() != null)
    				jsonObjectObject.put("EmailTo", request.getStringEmailTo());
    			
    			// add Subject
    			if (request.getStringSubject() != null)
    				jsonObjectObject.put("Subject", request.getStringSubject());
    			
    			// add ContactPhone
    			if (request.getStringContactPhone() != null)
    				jsonObjectObject.put("ContactPhone", request.getStringContactPhone());
    			
    			// add ContactEmail
    			if (request.getStringContactEmail() != null)
    				jsonObjectObject.put("ContactEmail", request.getStringContactEmail());
    			
    			// add Message
    			if (request.getStringMessage() != null)
    				jsonObjectObject.put("Message", request.getStringMessage());
    			
    			// add MessageLead
    			if (request.getStringMessageLead() != null)
    				jsonObjectObject.put("MessageLead", request.getStringMessageLead());
    			
    			// add UseAdress
    			if (request.getUseAdress() != null)
    				jsonObjectObject.put("PrivacyprotectionUseAddress", request.getUseAdress());
    			
    			// add UseEmail
    			if (request.getUseEmail() != null)
    				jsonObjectObject.put("PrivacyprotectionUseEmail", request.getUseEmail());
    			
    			// add UsePhone
    			if (request.getUsePhone() != null)
    				jsonObjectObject.put("PrivacyprotectionUsePhone", request.getUsePhone());
    			
    			// add vehicle Id
    			if (request.getVehicleId() != null)
    				jsonObjectObject.put("VehicleId", request.getVehicleId());    			    			
    			
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	    
    	    // build body json and get response from webservice (json)
    			 String bodyString = "{request: ";
    			 // Payload wrapped under the unquoted request key.
    			 bodyString += jsonObjectObject.toString();
    			 bodyString += "}";	
    			 
    			 System.out.println("request: " + bodyString);
    			 	    		  	    	
    	    String jSonString = downloadFromWebservice(request.getStringWebserviceUrl(), bodyString);
    	    
    	    System.out.println("response: " + jSonString);
    	    
    	    if (jSonString.length() > 0){
    	    	// try to parse json string
    	    	 try {
    	    		// create json object
    	    		JSONObject jsonObjectresponse = new JSONObject(jSonString);
    	    		// As with the custom mail, only HasError is taken from the reply.
    	    		JSONObject d = jsonObjectresponse.getJSONObject("d");
    	    		
    	    		// set has error attribute to response object
    	    		response.setHasError(d.getBoolean("HasError"));

    	    				    	    		    	    			    	    		
    			} catch (JSONException e) {
    				// A malformed reply is flagged as an error.
    				response.setHasError(true);
    	    		e.printStackTrace();
    			}
    	    }    	
    	}
    	
    	return response;
    	
    }
    
    
    /**
     * Make a request to download all manufacturers and the model groups from webservice
     * @param request
     * @return
     */
    public WsManufacturerModelGroupListResponse performManufacturerModelGroupListRequest(WsManufacturerModelGroupListRequest request){
    	
    	// create response object
    	WsManufacturerModelGroupListResponse response = new WsManufacturerModelGroupListResponse();
    	
    	// check for null request and some required parameters
    	if (request != null && request.getStringWebserviceUrl() != null && request.getStringGuid() != null){
    		// create the body json string
    		JSONObject jsonObject = new JSONObject();
    		
    	    // Guid, the Guids array and the OnlyAvailable flag are added only when the request's
    	    // guid list is non-null; with a null list the body becomes {"request": {}}.
    	    try {
    	    	if (request.getGuidList() != null){
    	    		
	    	    	// add guid
	    			if (request.getStringGuid() != null)
	    				jsonObject.put("Guid", request.getStringGuid());
	    			
	    			// add Guids
	    			if (request.getGuidList().size() > 0){
	    				// Guids are copied in list order; an empty list leaves out the key while
	    				// OnlyAvailable is still sent as true or false.
	    				JSONArray jArray = new JSONArray();
	    				for (int i = 0; i < request.getGuidList().size(); i++){
	    					jArray.put(i, request.getGuidList().get(i));	    					
						}
	    				
	    				jsonObject.put("Guids", jArray);
	    			}
	    			
	    			// add only available cars
	    			if (request.isOnlyAvailable())
	    				jsonObject.put("OnlyAvailable", true);
	    			else
	    				jsonObject.put("OnlyAvailable", false);
    			
    	    	}
    			
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	    
    	    // build body json and get response from webservice (json)
    			 String bodyString = "{\"request\": ";
    			 // Unlike the other calls, the outer key is quoted here, so this body is strict
    			 // JSON: {"request": {...}}.
    			 bodyString += jsonObject.toString();
    			 bodyString += "}";	    			 

    		    		  	    	
    	    String jSonString = downloadFromWebservice(request.getStringWebserviceUrl(), bodyString);
    	    
    	    if (jSonString.length() > 0){
    	    	try{    	    		
    	    		JSONObject jsonObjectresponse = new JSONObject(jSonString);
    	    		// The reply carries two manufacturer lists under d: one with all manufacturers
    	    		// and one with those available, parsed one after the other into separate lists
    	    		// of the response.
    	    		JSONObject d = jsonObjectresponse.getJSONObject("d");
    	    		
    	    		// set has error attribute to response object
    	    		response.setHasError(d.getBoolean("HasError"));
    	    		
    	    		// parse all manufacturers
    	    		if (Helper.jsonArrayForObject(d.getString("ManufacturerItemsAll")) != null){
    	    			
    	    			// ManufacturerItemsAll is handed to Helper.jsonArrayForObject as its
    	    			// string form, and the array is used only when the helper returns one.
    	    			JSONArray array = Helper.jsonArrayForObject(d.getString("ManufacturerItemsAll"));
    	    			
    	    			for (int i = 0; i < array.length(); i++){
    	    			    	    			
    	    				// Each manufacturer builds a three-level tree: the manufacturer, its
    	    				// ModelGroupItems, and each group's Modell entries as ModelItem
    	    				// key/value pairs.
    	    				JSONObject manItem = array.getJSONObject(i); 
    	    				
    	    				ManufacturerItem manufacturerItem = new ManufacturerItem();
    	    				
    	    				// Ids go through Helper.intForString and are set only when it yields a
    	    				// value; names pass Helper.stringForString, but the raw text is what
    	    				// gets stored.
    	    				if (Helper.intForString(manItem.getString("HerstellerId")) != null)
    	    					manufacturerItem.setId(Helper.intForString(manItem.getString("HerstellerId")));
    	    				if (Helper.stringForString(manItem.getString("Hersteller")) != null)
    	    					manufacturerItem.setName(manItem.getString("Hersteller"));
    	    				
    	    				// ModelGroupItems is required per manufacturer: getJSONArray throws
    	    				// when the key is missing or not an array, which ends the whole parse
    	    				// in the catch below.
    	    				if (manItem.getJSONArray("ModelGroupItems") != null){
    	    					
    	    					JSONArray modelGroups = manItem.getJSONArray("ModelGroupItems");
    	    					
    	    					for (int j = 0; j < modelGroups.length(); j++){
    	    				    	    					
    	    	    				JSONObject modelGroup = modelGroups.getJSONObject(j); 
    	    	    				
    	    	    				ModelGroupItem modelGroupItem = new ModelGroupItem();
    	    	    				
    	    	    				if (Helper.intForString(modelGroup.getString("ModelGroupeId")) != null)
    	    	    					modelGroupItem.setId(Helper.intForString(modelGroup.getString("ModelGroupeId")));
    	    	    				if (Helper.stringForString(modelGroup.getString("ModelGroup")) != null)
    	    	    					modelGroupItem.setName(modelGroup.getString("ModelGroup"));
    	    	    				
    	    	    				if (modelGroup.getJSONArray("Modell") != null){
    	    	    					
    	    	    					JSONArray modellArray = modelGroup.getJSONArray("Modell");
    	    	    					
    	    	    					for (int k = 0; k < modellArray.length(); k++){
    	    	    				    	    					
    	    	    	    				// Models whose Value is exactly "andere" are left out;
    	    	    	    				// the comparison is case-sensitive, so other spellings
    	    	    	    				// are kept.
    	    	    	    				JSONObject modellObject = modellArray.getJSONObject(k); 
    	    	    	    				
    	    	    	    				// filter "andere" options
    	    	    	    				if (!modellObject.getString("Value").equals("andere")){
    	    	    	    					ModelItem modelItem = new ModelItem();
	    	    	    	    				
	    	    	    	    				if (Helper.intForString(modellObject.getString("Key")) != null)
	    	    	    	    					modelItem.setId(Helper.intForString(modellObject.getString("Key")));
	    	    	    	    				if (Helper.stringForString(modellObject.getString("Value")) != null)
	    	    	    	    					modelItem.setName(modellObject.getString("Value"));
	    	    	    	    				
	    	    	    	    				modelGroupItem.addModelToList(modelItem);
    	    	    	    				}    	    	    					  	    	    	    		
    	    	    					}    	    	    					
    	    	    				}
    	    	    				
    	    	    				// A group is added even when every one of its models was
    	    	    				// filtered out, so a group with an empty model list is
    	    	    				// possible.
    	    	    				manufacturerItem.addModelGroupToList(modelGroupItem);    	    	    				  	    	    	    		
    	    					}    	    					
    	    				}
    	    				
    	    				// Manufacturers from this first block fill the all-list; the next
    	    				// block fills the separate available-list from
    	    				// ManufacturerItemsAvailable with the same per-item logic.
    	    				response.addManufacturerItemToAllList(manufacturerItem);    	    				  	    	    	    		
    					}
    	    			    	    			
    	    		} 
    	    		
    	    		// parse all manufacturers available
    	    		if (d.getJSONArray("ManufacturerItemsAvailable") != null){ 
    	    			// ManufacturerItemsAvailable is read straight as an array instead of
    	    			// through the Helper text check used above, so it has to be present as a
    	    			// JSON array.
    	    			JSONArray arrayManufacturerItemsAvailable = d.getJSONArray("ManufacturerItemsAvailable");
    	    			
    	    			for (int i = 0; i < arrayManufacturerItemsAvailable.length(); i++){
    	    			    	    			
    	    				JSONObject manItem = arrayManufacturerItemsAvailable.getJSONObject(i); 
    	    				
    	    				ManufacturerItem manufacturerItem = new ManufacturerItem();
    	    				
    	    				if (Helper.intForString(manItem.getString("HerstellerId")) != null)
    	    					manufacturerItem.setId(Helper.intForString(manItem.getString("HerstellerId")));
    	    				if (Helper.stringForString(manItem.getString("Hersteller")) != null)
    	    					manufacturerItem.setName(manItem.getString("Hersteller"));
    	    				
    	    				if (manItem.getJSONArray("ModelGroupItems") != null){
    	    					JSONArray modelGroups = manItem.getJSONArray("ModelGroupItems");
    	    					
    	    					for (int j = 0; j < modelGroups.length(); j++){
    	    				    	    					
    	    	    				JSONObject modelGroup = modelGroups.getJSONObject(j); 
    	    	    				
    	    	    				ModelGroupItem modelGroupItem = new ModelGroupItem();
    	    	    				
    	    	    				if (Helper.intForString(modelGroup.getString("ModelGroupeId")) != null)
    	    	    					modelGroupItem.setId(Helper.intForString(modelGroup.getString("ModelGroupeId")));
    	    	    				if (Helper.stringForString(modelGroup.getString("ModelGroup")) != null)
    	    	    					modelGroupItem.setName(modelGroup.getString("ModelGroup"));
    	    	    				
    	    	    				if (modelGroup.getJSONArray("Modell") != null){
    	    	    					JSONArray modellArray = modelGroup.getJSONArray("Modell");
    	    	    					
    	    	    					for (int k = 0; k < modellArray.length(); k++){
    	    	    				    	    					
    	    	    	    				JSONObject modellObject = modellArray.getJSONObject(k); 
    	    	    	    				
    	    	    	    				// filter "andere" option
    	    	    	    				if (!modellObject.getString("Value").equals("andere")){
    	    	    	    					ModelItem modelItem = new ModelItem();
	    	    	    	    				
	    	    	    	    				if (Helper.intForString(modellObject.getString("Key")) != null)
	    	    	    	    					modelItem.setId(Helper.intForString(modellObject.getString("Key")));
	    	    	    	    				if (Helper.stringForString(modellObject.getString("Value")) != null)
	    	    	    	    					modelItem.setName(modellObject.getString("Value"));
	    	    	    	    				
	    	    	    	    				modelGroupItem.addModelToList(modelItem);
    	    	    	    				}    	    	    					    	    	    	    		
    	    	    					}    	    	    					
    	    	    				}
    	    	    				
    	    	    				manufacturerItem.addModelGroupToList(modelGroupItem);    	    	    				    	    	    	    		
    	    					}    	    					
    	    				}
    	    				
    	    				// Each available manufacturer is added to the available-list only
    	    				// after its groups and models are complete.
    	    				response.addManufacturerItemtoAvailableList(manufacturerItem);    	    				    	    	    		
    					}
    	    			    	    			
    	    		}
    	    		
    	    	} catch (JSONException e) {
    				// A parse failure here only prints the trace; the error flag keeps the
    				// HasError value read earlier, if that point was reached, and manufacturers
    				// added so far remain in both lists.
    				e.printStackTrace();
    			}    	    	
    	    } else 
    	    	response.setHasError(true);	    	 	
    	}    
    	
    	// An empty download is the only case in which this method itself sets the error flag.
    	return response;
    }
    
    
    /**
     * Make a request to download all manufacturers and the model groups from webservice
     * @param request
     * @return
     */
    public WsManufacturerModelGroupListResponse performManufacturerModelGroupListRequest_2(WsManufacturerModelGroupListRequest request){
    	
    	// create response object
    	WsManufacturerModelGroupListResponse response = new WsManufacturerModelGroupListResponse();
    	
    	// check for null request and some required parameters
    	if (request != null && request.getStringWebserviceUrl() != null && request.getStringGuid() != null){
    		// create the body json string
    		JSONObject jsonObject = new JSONObject();
    		
    	    // Body building is identical to the first manufacturer call, including the quoted
    	    // request key; only the parsing of the reply differs.
    	    try {
    	    	if (request.getGuidList() != null){
    	    		
	    	    	// add guid
	    			if (request.getStringGuid() != null)
	    				jsonObject.put("Guid", request.getStringGuid());
	    			
	    			// add Guids
	    			if (request.getGuidList().size() > 0){
	    				JSONArray jArray = new JSONArray();
	    				for (int i = 0; i < request.getGuidList().size(); i++){
	    					jArray.put(i, request.getGuidList().get(i));	    					
						}
	    				
	    				jsonObject.put("Guids", jArray);
	    			}
	    			
	    			// add only available cars
	    			if (request.isOnlyAvailable())
	    				jsonObject.put("OnlyAvailable", true);
	    			else
	    				jsonObject.put("OnlyAvailable", false);
    			
    	    	}
    			
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	    
    	    // build body json and get response from webservice (json)
    			 String bodyString = "{\"request\": ";
    			 bodyString += jsonObject.toString();
    			 bodyString += "}";	    			 

    		    		  	    	
    	    String jSonString = downloadFromWebservice(request.getStringWebserviceUrl(), bodyString);
    	    
    	    if (jSonString.length() > 0){
    	    	try{    	    		
    	    		JSONObject jsonObjectresponse = new JSONObject(jSonString);
    	    		JSONObject d = jsonObjectresponse.getJSONObject("d");
    	    		
    	    		// set has error attribute to response object
    	    		response.setHasError(d.getBoolean("HasError"));
    	    		    	    		
    	    		// This variant reads a flat GroupModell array: each entry is a manufacturer
    	    		// whose Modell list goes straight into one ModelGroupItem, without the
    	    		// "andere" filtering of the first variant.
    	    		if (Helper.jsonArrayForObject(d.getString("GroupModell")) != null){
    	    			JSONArray groupModell = d.getJSONArray("GroupModell");
    	    			
    	    			for (int i = 0; i < groupModell.length(); i++){
    	    			    	    			
    	    				JSONObject manItem = groupModell.getJSONObject(i); 
    	    				
    	    				ManufacturerItem manufacturerItem = new ManufacturerItem();
    	    				
    	    				// Hersteller is required: getString throws when it is absent, which
    	    				// aborts the parse and flags an error.
    	    				if (manItem.getString("Hersteller") != null)
    	    					manufacturerItem.setName(manItem.getString("Hersteller"));
    	    				if (Helper.intForString(manItem.getString("HerstellerId")) != null)
    	    					manufacturerItem.setId(Helper.intForString(manItem.getString("HerstellerId")));    	    			
    	    				
    	    				if (Helper.jsonArrayForObject(manItem.getString("Modell")) != null){
    	    					JSONArray modell = manItem.getJSONArray("Modell");
    	    					
    	    					// One group object per manufacturer collects all of its models, so
    	    					// group-level id and name stay unset in this variant.
    	    					ModelGroupItem modelGroupItem = new ModelGroupItem();
    	    					
    	    					for (int j = 0; j < modell.length(); j++){
    	    				    	    					
    	    	    				JSONObject modellObject = modell.getJSONObject(j); 
    	    	    				
  	    	    					ModelItem modelItem = new ModelItem();
    	    	    				
    	    	    				if (Helper.intForString(modellObject.getString("Key")) != null)
    	    	    					modelItem.setId(Helper.intForString(modellObject.getString("Key")));
    	    	    				// Unlike the first variant, the stored model name is the
    	    	    				// Helper-processed value, not the raw text.
    	    	    				if (Helper.stringForString(modellObject.getString("Value")) != null)
    	    	    					modelItem.setName(Helper.stringForString(modellObject.getString("Value")));
	    	    	    				
	    	    	    			modelGroupItem.addModelToList(modelItem);
    	    					}
    	    					
    	    					manufacturerItem.addModelGroupToList(modelGroupItem); 
    	    				}   	    				    	    				

    	    				// All manufacturers go to the available-list only; the all-list stays
    	    				// empty in this variant.
    	    				response.addManufacturerItemtoAvailableList(manufacturerItem);    	    				    	    	    		
    					}    	    			    	    			
    	    		}
    	    		
    	    	} catch (JSONException e) {
    	    		// Here a parse failure does set the error flag, and manufacturers added before
    	    		// it are kept.
    	    		response.setHasError(true);
    				e.printStackTrace();
    			}    	    	
    	    } else 
    	    	response.setHasError(true);	    	 	
    	}    
    	
    	return response;
    }
    
    
    /**
     * Make a webservice call to get the search result count from webservice
     * @param request
     * @return
     */
    public WsVehicleSearchCountResponse performVerhicleSearchCountRequest(WsVehicleSearchCountRequest request){
    	
    	// create response object
    	WsVehicleSearchCountResponse response = new WsVehicleSearchCountResponse();

    	// check for null request and some required parameters
    	if (request != null && request.getStringGuid() != null && request.getStringWebServiceUrl() != null){
    		// create body json string that comes when call webservice 		
    		JSONObject jsonObject = new JSONObject();
    		
    	    // The count request sends guid, language, start index and the search filters of the
    	    // profile; page size, sorting and image options are not part of it.
    	    try {
    	    	// add guid 
    			if (request.getStringGuid() != null)
    				jsonObject.put("Guid", request.getStringGuid());
    			// add language id
    			if (request.getNumberLanguageId() != null)
    				jsonObject.put("LanguageId", request.getNumberLanguageId());
    			// add start index
    			if (request.getNumberStartIndex() != null)
    				jsonObject.put("StartIndex", request.getNumberStartIndex());
    			// add guid list
    			if (request.getVehicleSearchProfile().getGuidList() != null && request.getVehicleSearchProfile().getGuidList().size() > 0){
    				// The profile's guid list is copied in order into Guids; an empty or null list
    				// leaves the key out.
    				JSONArray jArray = new JSONArray();
    				for (int i = 0; i < request.getVehicleSearchProfile().getGuidList().size(); i++){
    					jArray.put(i, request.getVehicleSearchProfile().getGuidList().get(i));
					}
    				jsonObject.put("Guids", jArray);
    			}
    			
    			// add search profile values
    			if (request.getVehicleSearchProfile() != null){
    				
    				// manufacturer id
    				if (request.getVehicleSearchProfile().getManufacturerId() != null)
    					jsonObject.put("ManufacturerId", request.getVehicleSearchProfile().getManufacturerId());
    				// modell id
    				if (request.getVehicleSearchProfile().getModelId() != null)
    					jsonObject.put("ModelId", request.getVehicleSearchProfile().getModelId());
    				// modell group id
    				if (request.getVehicleSearchProfile().getModelGroupId() != null){
    					// Model group id is a single value but is sent as a one-element array
    					// under the plural key ModellGroupIds.
    					JSONArray jArray = new JSONArray();
    					jArray.put(0, request.getVehicleSearchProfile().getModelGroupId());
    					jsonObject.put("ModellGroupIds", jArray);
    				}
    				// usage type ids
    				if (request.getVehicleSearchProfile().getUsageTypeIds().size() > 0)
    					jsonObject.put("UsageTypeId", request.getVehicleSearchProfile().getUsageTypeIds().get(0));
    				// body type ids
    				if (request.getVehicleSearchProfile().getBodyTypIds().size() > 0){
    					// Body types are sent in full as TypIds. The usage type check just above
    					// sends only the first usage type id, as the scalar UsageTypeId, where the
    					// list request sends all of them.
    					JSONArray jArray = new JSONArray();
    					for (int i = 0; i < request.getVehicleSearchProfile().getBodyTypIds().size(); i++){
    						jArray.put(i, request.getVehicleSearchProfile().getBodyTypIds().get(i));
    					}
    					jsonObject.put("TypIds", jArray);
    				}
    				// fuel id
    				if (request.getVehicleSearchProfile().getFuelId() != null)
    					jsonObject.put("FuelId", request.getVehicleSearchProfile().getFuelId());
    				// gear id
    				if (request.getVehicleSearchProfile().getGearId() != null){
    					JSONArray jArray = new JSONArray();
    					jArray.put(0, request.getVehicleSearchProfile().getGearId());
    					// Gear id is likewise wrapped in a one-element GearIds array.
    					jsonObject.put("GearIds", jArray);
	    			}
    				// paint color id
    				if (request.getVehicleSearchProfile().getPaintColorId() != null)
    					jsonObject.put("ColorIds", request.getVehicleSearchProfile().getPaintColorId());
    				// mileage min
    				if (request.getVehicleSearchProfile().getMileageMin() != null)
    					jsonObject.put("MileageMin", request.getVehicleSearchProfile().getMileageMin());
    				// mileage max
    				if (request.getVehicleSearchProfile().getMileageMax() != null)
    					jsonObject.put("MileageMax", request.getVehicleSearchProfile().getMileageMax());
    				// price min
	    			if (request.getVehicleSearchProfile().getPriceMin() != null)
						jsonObject.put("PriceMin", request.getVehicleSearchProfile().getPriceMin());
	    			// price max
					if (request.getVehicleSearchProfile().getPriceMax() != null)
						jsonObject.put("PriceMax", request.getVehicleSearchProfile().getPriceMax());
    				// min year
					if (request.getVehicleSearchProfile().getDateOfFirstRegistrationMinYear() != null){
						// A year bound becomes a full date: a minimum year Y is sent as "Y-01-01"
						// and a maximum year Y as "Y-12-31", so both bounds include the whole
						// year.
						String string = request.getVehicleSearchProfile().getDateOfFirstRegistrationMinYear().toString() + "-01-01";
						jsonObject.put("DateOfFirstRegistrationMin", string);
					}
					// max year
					if (request.getVehicleSearchProfile().getDateOfFirstRegistrationMaxYear() != null){
						String string = request.getVehicleSearchProfile().getDateOfFirstRegistrationMaxYear().toString() + "-12-31";
						jsonObject.put("DateOfFirstRegistrationMax", string);
					}
					// vat deductable
					if (request.getVehicleSearchProfile().isVatDetuctible())
						jsonObject.put("VatDeductible", true);
					// color is metallic
					if (request.getVehicleSearchProfile().isColorMetallic())
						jsonObject.put("ColorIsMetallic", true);
					// equipment list
					if (request.getVehicleSearchProfile().getEquipmentList().size() > 0){
						// Equipment ids are copied in order into EquipmentList; the location id is
						// added afterwards only when it is a non-empty string.
						JSONArray jArray = new JSONArray();
						for (int i = 0; i < request.getVehicleSearchProfile().getEquipmentList().size(); i++){
							jArray.put(i, request.getVehicleSearchProfile().getEquipmentList().get(i));
						}
						jsonObject.put("EquipmentList", jArray);
					}
					// location id
					if (request.getVehicleSearchProfile().getLocationId() != null && request.getVehicleSearchProfile().getLocationId().length() > 0)
						jsonObject.put("StandortKuerzel", request.getVehicleSearchProfile().getLocationId());

    			}
    	    	    		   	    		
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	    
    	    // build body json and get response string from webservice (json)
    			 String bodyString = "{request: ";
    			 // Payload wrapped under the unquoted request key.
    			 bodyString += jsonObject.toString();
    			 bodyString += "}";	
    			 
    			 System.out.println("request: " + bodyString);
    			 	    		  	    	
    	    String jSonString = downloadFromWebservice(request.getStringWebServiceUrl(), bodyString);
    	    
    	    System.out.println("response: " + jSonString);
    	    
    	    if (jSonString.length() > 0){
    	    	// try to parse json string
    	    	 try {
    	    		// create json object
    	    		 JSONObject jsonObjectvehiclSearch = new JSONObject(jSonString);
    	    		 // Only HasError and ItemCount are read; ItemCount becomes the search count,
    	    		 // and no vehicle items are parsed for this call.
    	    		 JSONObject d = jsonObjectvehiclSearch.getJSONObject("d");
    	    		 
    	    		// set has error attribute to response object
		    	 	response.setHasError(d.getBoolean("HasError"));
    	    		// add vehicle search count to response object
    	    		response.setVehicleSearchCount(d.getInt("ItemCount"));
    			} catch (JSONException e) {
    				// A malformed reply flags the response and leaves the count at its default.
    				response.setHasError(true);
    				e.printStackTrace();
    			}
    	    	
    	    }    	    	
    	}   

    	return response;
    }
    
    /**
     * Make a request to download all search result items from webservice
     * @param request
     * @return
     */
    public WsVehicleSearchListResponse performVehicleListRequest(WsVehicleSearchListRequest request, Context context){
    	
    	// create response object
    	WsVehicleSearchListResponse response = new WsVehicleSearchListResponse();
    	
    	// check for null request and some required parameters
    	if (request != null && request.getStringWebServiceUrl() != null && request.getStringGuid() != null){
    		// create the body json string
    		JSONObject jsonObject = new JSONObject();
    		
    	    // Paging, sorting and image options are added from the request when set; the two
    	    // boolean options add their keys only when true.
    	    try {
    	    	// add guid 
    			if (request.getStringGuid() != null)
    				jsonObject.put("Guid", request.getStringGuid());
    			// add language id
    			if (request.getNumberLanguageId() != null)
    				jsonObject.put("LanguageId", request.getNumberLanguageId());
    			// add start index
    			if (request.getNumberStartIndex() != null)
    				jsonObject.put("StartIndex", request.getNumberStartIndex());
    			// add page size
    			if (request.getNumberPageSize() != null)
    				jsonObject.put("PageSize", request.getNumberPageSize());
    			// add sort field
    			if (request.getStringSortField() != null)
    				jsonObject.put("SortField", request.getStringSortField());
    			// add sort direction
    			if (request.getSortDirection() != null)
    				jsonObject.put("SortDirection", request.getSortDirection());
    			// load preview image bae64
    			if (request.getLoadPreviewImageBase64())
    				jsonObject.put("PictureAsBase64", true);
    			// show sold items
    			if (request.getShowSoldVehicles())
    				jsonObject.put("ShowSold", true);
    			
    			// get all vehicle ids
    			jsonObject.put("GetAllVehicleIds", true);
    			
    			// GetAllVehicleIds is requested on every call, so each reply also carries the id
    			// list parsed further down. The search profile supplies the remainder of the body.
    			SearchProfile searchProfile = request.getVehicleSearchProfile();
    			
    			// add guid list
    			if (searchProfile.getGuidList() != null && searchProfile.getGuidList().size() > 0){
    				// The profile's guid list is sent as Guids in order; an empty list leaves the
    				// key out.
    				JSONArray jArray = new JSONArray();
    				for (int i = 0; i < searchProfile.getGuidList().size(); i++){
    					jArray.put(i, searchProfile.getGuidList().get(i));
					}
    				jsonObject.put("Guids", jArray);
    			}
    			
    			// One of four modes fills the filter part, checked in this order: action list,
    			// favourites by vehicle ids, search agent token, and otherwise the full set of
    			// search fields. When several request flags are true, the first one in this order
    			// wins.
    			if (searchProfile != null){
    				
    				if (request.getIsActionList()){
	    				// add actionIdList
	    				if (searchProfile.getActionIdList().size() > 0){
	        				// Action ids are sent in list order; an empty action list sends no
	        				// filter for this mode, and the search-field branch is not used as a
	        				// fallback.
	        				JSONArray jArray = new JSONArray();
	    					for (int i = 0; i < searchProfile.getActionIdList().size(); i++){
	    						jArray.put(i, searchProfile.getActionIdList().get(i));
	    					}
	    				
	    					jsonObject.put("ActionIds", jArray);	    					
	    				}
    				} else if (request.getIsFavoriteRequest()){
    					// add vehicleIds
	    				if (searchProfile.getVehicleIdList().size() > 0){
	        				// Favourites are requested by explicit vehicle ids from the profile.
	        				// The search agent branch right after sends only the agent token, as
	        				// SearchAgentGuid, when it is non-empty.
	        				JSONArray jArray = new JSONArray();
	    					for (int i = 0; i < searchProfile.getVehicleIdList().size(); i++){
	    						jArray.put(i, searchProfile.getVehicleIdList().get(i));
	    					}
	    				
	    					jsonObject.put("VehicleIds", jArray);	    					
	    				}
    				} else if (request.getIsSearchAgentJobRequest()){
    					// add SearchAgnetJobToken
    					if (searchProfile.getVehicleSearchAgentJobToken() != null && searchProfile.getVehicleSearchAgentJobToken().length() > 0)
    						jsonObject.put("SearchAgentGuid", searchProfile.getVehicleSearchAgentJobToken());
    					
	    			} else {
		    			// add search profile values
		    			    				
	    				// manufacturer id
	    				if (searchProfile.getManufacturerId() != null)
	    					jsonObject.put("ManufacturerId", searchProfile.getManufacturerId());
	    				// modell id
	    				if (searchProfile.getModelId() != null)
	    					jsonObject.put("ModelId", searchProfile.getModelId());
	    				// modell group id
	    				if (searchProfile.getModelGroupId() != null){
	    					// Model group id is sent as a one-element ModellGroupIds array, the
	    					// same as in the count request.
	    					JSONArray jArray = new JSONArray();
	    					jArray.put(0, searchProfile.getModelGroupId());
	    					jsonObject.put("ModellGroupIds", jArray);
	    				}
	    				// usage type ids
	    				if (searchProfile.getUsageTypeIds().size() > 0){
	    					// Here every usage type id is sent as an array under UsageTypeIds,
	    					// unlike the count request, which sends only the first one.
	    					JSONArray jArray = new JSONArray();
	    					for (int i = 0; i < searchProfile.getUsageTypeIds().size(); i++){
	    						jArray.put(i, searchProfile.getUsageTypeIds().get(i));
	    					}
	    					jsonObject.put("UsageTypeIds", jArray);
	    				}
	    				// body types
	    				if (searchProfile.getBodyTypIds().size() > 0){
	    					JSONArray jArray = new JSONArray();
	    					for (int i = 0; i < searchProfile.getBodyTypIds().size(); i++){
	    						jArray.put(i, searchProfile.getBodyTypIds().get(i));
	    					}
	    					jsonObject.put("TypIds", jArray);
	    				}
	    				// fuel id
	    				if (searchProfile.getFuelId() != null)
	    					jsonObject.put("FuelId", searchProfile.getFuelId());
	    				// gear id
	    				if (searchProfile.getGearId() != null){
	    					JSONArray jArray = new JSONArray();
	    					jArray.put(0, searchProfile.getGearId());
	    					jsonObject.put("GearIds", jArray);
		    			}
	    				// paint color id
	    				if (searchProfile.getPaintColorId() != null)
	    					jsonObject.put("ColorIds", searchProfile.getPaintColorId());
	    				// mileage min
	    				if (searchProfile.getMileageMin() != null)
	    					jsonObject.put("MileageMin", searchProfile.getMileageMin());
	    				// mileage max
	    				if (searchProfile.getMileageMax() != null)
	    					jsonObject.put("MileageMax", searchProfile.getMileageMax());
	    				// price min
		    			if (searchProfile.getPriceMin() != null)
							jsonObject.put("PriceMin", searchProfile.getPriceMin());
		    			// price max
						if (searchProfile.getPriceMax() != null)
							jsonObject.put("PriceMax", searchProfile.getPriceMax());
	    				// min year
						if (searchProfile.getDateOfFirstRegistrationMinYear() != null){
							// Year bounds expand to whole years as in the count request: year Y
							// becomes "Y-01-01" for the minimum and "Y-12-31" for the maximum.
							String string = searchProfile.getDateOfFirstRegistrationMinYear().toString() + "-01-01";
							jsonObject.put("DateOfFirstRegistrationMin", string);
						}
						// max year
						if (searchProfile.getDateOfFirstRegistrationMaxYear() != null){
							String string = searchProfile.getDateOfFirstRegistrationMaxYear().toString() + "-12-31";
							jsonObject.put("DateOfFirstRegistrationMax", string);
						}
						// vat deductable
						if (searchProfile.isVatDetuctible() != null && searchProfile.isVatDetuctible())
							jsonObject.put("VatDeductible", true);
						// color is metallic
						if (searchProfile.isColorMetallic() != null && searchProfile.isColorMetallic())
							jsonObject.put("ColorIsMetallic", true);
						// equipment list
						if (searchProfile.getEquipmentList().size() > 0){
							// Equipment ids are copied in order into EquipmentList. The VAT and
							// metallic flags just above are Boolean objects here, tested for null
							// before unboxing, and sent only when true.
							JSONArray jArray = new JSONArray();
							for (int i = 0; i < searchProfile.getEquipmentList().size(); i++){
								jArray.put(i, searchProfile.getEquipmentList().get(i));
							}
							jsonObject.put("EquipmentList", jArray);
						}
						// location id
						if (searchProfile.getLocationId() != null && searchProfile.getLocationId().length() > 0)
							jsonObject.put("StandortKuerzel", searchProfile.getLocationId());
	    			}
    			}
    	    	    		   	    		
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	    
    	    // build body json and get response string from webservice (json)
    			 String bodyString = "{request: ";
    			 // Payload wrapped under the unquoted request key.
    			 bodyString += jsonObject.toString();
    			 bodyString += "}";	
    			 
    			 System.out.println("bodystring: " + bodyString);
    			 	    		  	    	
    	    String jSonString = downloadFromWebservice(request.getStringWebServiceUrl(), bodyString);
    	    
    	    System.out.println("response: " + jSonString);
    	    
    	    if (jSonString.length() > 0){
    	    	// try to parse json string
    	    	 try {
    	    		// create json object
    	    		JSONObject jsonObjectVehicleSearch = new JSONObject(jSonString);
    	    		// VehicleIds and Items are parsed independently: the id list is filled from
    	    		// VehicleIds, while Items supplies the list entries when ItemCount is
    	    		// positive.
    	    		JSONObject d = jsonObjectVehicleSearch.getJSONObject("d");
    	    		
    	    		// set has error attribute
    	    		response.setHasError(d.getBoolean("HasError"));
    	    		// parse response attributes to response object
    	    		response.setNumberOfTotalItems(d.getInt("ItemCount"));
    	    		
    	    		// add all vehicle ids to list
    	    		if (Helper.jsonArrayForObject(d.getString("VehicleIds")) != null){
    	    			// Each id is read with getInt in reply order; the id list is filled even
    	    			// when ItemCount is zero.
    	    			JSONArray arrayVehicleIds = Helper.jsonArrayForObject(d.getString("VehicleIds"));
    	    			
    	    			for (int i = 0; i < arrayVehicleIds.length(); i++){
    	    				response.addVehicleIdsToList(arrayVehicleIds.getInt(i));
						}
    	    			
    	    			
    	    		}
    	    		
    	    		// parse items only if items available
    	    		if (response.getNumberOfTotalItems() > 0){
    	    			// create items array
    	    			JSONArray items = d.getJSONArray("Items");
	    	    		
    	    			// loop through all items, create item objects and add string to custom object (for example VehicleListObject)
	    	    		for (int i = 0; i < items.length(); i++){
	    	    			// Item fields pass Helper conversions and are set only when the helper
	    	    			// yields a value. When ImageUrl is rejected, the literal text
	    	    			// "Image-Missing" is stored as the URL instead of leaving it empty.
	    	    			JSONObject jo = items.getJSONObject(i);
	    	    			
	    	    			VehicleListItem item = new VehicleListItem();
	    	    			
	    	    			// add required attributes to object
	    	    			if (Helper.intForString(jo.getString("Id")) != null)
	    	    				item.setItemId(Helper.intForString(jo.getString("Id")));							// content id
	    	    			if (Helper.stringForString(jo.getString("Headline")) != null)
	    	    				item.setHeadline(Helper.stringForString(jo.getString("Headline")));				// head line
	    	    			if (Helper.stringForString(jo.getString("Subline")) != null)
	    	    				item.setSubline(Helper.stringForString(jo.getString("Subline")));				// sub line
	    	    			if (Helper.stringForString(jo.getString("ImageUrl")) != null)
	    	    				item.setImageUrl(Helper.stringForString(jo.getString("ImageUrl")));				// image url (preview image)
	    	    			else
	    	    				item.setImageUrl("Image-Missing");
	    	    			
	    	    			System.out.println("url: " + item.getImageUrl());
	    	    			
	    	    			// The sold state is set only when the helper reads it as true, so
	    	    			// unsold items keep the item's default value.
	    	    			if (Helper.booleanForString(jo.getString("IsSold")))
	    	    				item.setIsVehicleSold(Helper.booleanForString(jo.getString("IsSold")));			// is vehicle sold
	    	    			// The located date is stored only when Helper.dateForString produces a
	    	    			// date from the text.
	    	    			if (Helper.dateForString(jo.getString("Located")) != null)
	    	    				item.setVehicleLocatedDate(Helper.dateForString(jo.getString("Located")));		// vehicle located date
	    	    			
	    	    			// check for preview image stringbase64
	    	    			if (jo.getString("ImageBase64").length() > 0){
	    	    				// create and add bitmap to bean object
	    	    				item.setImage(Helper.generateBitmapFromString(jo.getString("ImageBase64")));
	    	    				
	    	    			}else{
	    	    				  // use the missing image placeholder if no image was given
	    	    				  Drawable d_drawable = context.getResources().getDrawable(R.drawable.image_missing_klein);
	    	    				  // As in the CMS list, an empty Base64 preview falls back to the
	    	    				  // placeholder drawable, cast to BitmapDrawable to obtain its
	    	    				  // bitmap.
	    	    				  BitmapDrawable bd_drawable = (BitmapDrawable) d_drawable;
	    	    				  Bitmap b_bitmap = bd_drawable.getBitmap();	    	    				  
	    	    				  item.setImage(b_bitmap);
	    	    			}
	    	    			
	    	    			// add item to list
	    	    			response.addVehicleItemToList(item);	    	    			
						}
    	    		}  	    		
    	    		 
    			} catch (JSONException e) {
    				// A parse failure flags the response and keeps the ids and items added before
    				// it.
    				response.setHasError(true);
    	    		e.printStackTrace();
    			}    	    	
    	    }    	 	
    	}     
    	 return response;
    	
    }
    
    
    /**
     * Make a webservice call to download a detail vehicle item from webservice
     * @param request
     * @return
     */
    public WsVehicleResponse performVehicleRequest(WsVehicleRequest request, Context context){
    	
    	// create response object
    	WsVehicleResponse response = new WsVehicleResponse();
    	
    	// check for null request and some required parameters
    	if (request != null && request.getStringWebserviceUrl() != null && request.getStringGuid() != null){
    		// create the body json string
    		JSONObject jsonObject = new JSONObject();
    		
    	    // KfzId selects the vehicle; the Base64 flags and picture width and height are passed
    	    // on as set on the request.
    	    try {
    	    	// add guid
    			if (request.getStringGuid() != null)
    				jsonObject.put("Guid", request.getStringGuid());
    				
    			// add vehicle id
    			if (request.getNumberVehicleId() != null)
    				jsonObject.put("KfzId", request.getNumberVehicleId());
    			
    			// add language id
    			if (request.getNumberLanguageId() != null)
    				jsonObject.put("LanguageId", request.getNumberLanguageId());
    			
    			// add first picture as base64
    			if (request.getLoadFirstPictureAsBase64())
    				jsonObject.put("FirstPictureAsBase64", true);
    			
    			// add all pictures as base64
    			if (request.getLoadAllPicturesAsBase64())
    				jsonObject.put("AllPictureAsBase64", true);
    			
    			// add picture with
    			if (request.getNumberPictureWidth() != null)
    				jsonObject.put("PictureWith", request.getNumberPictureWidth());
    			
    			// add picture height
    			if (request.getNumberPictureHeight() != null)
    				jsonObject.put("PictureHeight", request.getNumberPictureHeight());    			
    			   			 			
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	    
    	    // build body json and get response from webservice (json)
    			 String bodyString = "{request: ";
    			 // Payload wrapped under the unquoted request key.
    			 bodyString += jsonObject.toString();
    			 bodyString += "}";	
    		    		  	    	
    	    String jSonString = downloadFromWebservice(request.getStringWebserviceUrl(), bodyString);
    	    
    	    try {
                // The raw reply is also written to the app-private file vehicleItem_new.txt;
                // MODE_PRIVATE replaces the previous content on each call, and a write failure is
                // only printed.
                BufferedWriter out = new BufferedWriter(new OutputStreamWriter(context.openFileOutput("vehicleItem_new.txt", Context.MODE_PRIVATE)));
                out.write(jSonString);
                out.close();
            } catch (IOException e) {
            	e.printStackTrace();
            }
    	    
    	    if (jSonString.length() > 0){
    	    	// try to parse json string
    	    	 try {
    	    		// create json object
    	    		JSONObject jsonObjectVehicleItem = new JSONObject(jSonString);
    	    		JSONObject d = jsonObjectVehicleItem.getJSONObject("d");
    	    		// All vehicle data sits in the Kfz object under d; a missing Kfz aborts
    	    		// parsing before any vehicle item is attached.
    	    		JSONObject kfzObject = d.getJSONObject("Kfz");
    	    		
    				// create vehicle item object
    				VehicleItem vehicleItem = new VehicleItem();
	    	    		
	    	    	// parse response attributes to response object    
	    	    	
	    	    	if (Helper.intForString(kfzObject.getString("Id")) != null)
	    	    		vehicleItem.setVehicleId(Helper.intForString(kfzObject.getString("Id"))); // vehicle id
	    	    	
	    	    	// AdditionalInformations is a list of Key / StringValue / BooleanValue
	    	    	// entries; it is read only when the Helper turns its text into an array.
	    	    	if (Helper.jsonArrayForObject(kfzObject.getString("AdditionalInformations")) != null){
	    	    		
	    	    		JSONArray additionalInformations = Helper.jsonArrayForObject(kfzObject.getString("AdditionalInformations"));
	    	    		
	    	    		for (int i = 0; i < additionalInformations.length(); i++){
	  	    			    	    			
	  	    				JSONObject jsonObjectAddInfo = additionalInformations.getJSONObject(i);
	  	    				
	  	    				if (Helper.stringForString(jsonObjectAddInfo.getString("Key")) != null){
	  	    					// Entries are matched by their Key: "email" and "phone" fill the
	  	    					// contact fields from StringValue, and three further keys set
	  	    					// boolean flags.
	  	    					if (Helper.stringForString(jsonObjectAddInfo.getString("Key")).equals("email"))
	  	    						vehicleItem.setContactMail(jsonObjectAddInfo.getString("StringValue"));
	  	    					if (Helper.stringForString(jsonObjectAddInfo.getString("Key")).equals("phone"))
	  	    						vehicleItem.setContactPhone(jsonObjectAddInfo.getString("StringValue"));
	  	    					
	  	    					if (Helper.stringForString(jsonObjectAddInfo.getString("Key")).equals("IsPorscheApproved")){
	  	    						// A flag becomes true only when the BooleanValue text is
	  	    						// exactly "true"; any other text, including "false", sets
	  	    						// false. The BooleanValue key is required for these entries.
	  	    						if (jsonObjectAddInfo.getString("BooleanValue").equals("true"))
	  	    							vehicleItem.setHasPorscheApproved(jsonObjectAddInfo.getBoolean("BooleanValue"));
	  	    						else
	  	    							vehicleItem.setHasPorscheApproved(false);
	  	    					}
	  	    					
	  	    					if (Helper.stringForString(jsonObjectAddInfo.getString("Key")).equals("BmwPremiumSelection")){
	  	    						if (jsonObjectAddInfo.getString("BooleanValue").equals("true"))
	  	    							vehicleItem.setHasBmwPremiumSelection(jsonObjectAddInfo.getBoolean("BooleanValue"));
	  	    						else
	  	    							vehicleItem.setHasBmwPremiumSelection(false);
	  	    					}
	  	    					
	  	    					if (Helper.stringForString(jsonObjectAddInfo.getString("Key")).equals("MiniNext")){
	  	    						if (jsonObjectAddInfo.getString("BooleanValue").equals("true"))
	  	    							vehicleItem.setHasMiniNext(jsonObjectAddInfo.getBoolean("BooleanValue"));
	  	    						else
	  	    							vehicleItem.setHasMiniNext(false);
	  	    					}
	  	    				}
	    	    		}
	    	    	}
	    	    	
	    	    	// Nested objects such as Manufacturer are first checked through
	    	    	// Helper.jsonObjectForObject on their string form and then read with
	    	    	// getJSONObject; when the helper rejects the value, the related fields stay
	    	    	// unset.
	    	    	if (Helper.jsonObjectForObject(kfzObject.getString("Manufacturer")) != null){
	    	    		JSONObject manufacturerObject = kfzObject.getJSONObject("Manufacturer");

	    	    		
	    	    		vehicleItem.setManufacturerId(Helper.intForString(manufacturerObject.getString("Id"))); // vehicle manufacturer id
	    	    		vehicleItem.setManufacturerName(Helper.stringForString(manufacturerObject.getString("Name"))); // vehicle manufacturer name
	    	    		
	    	    		
	    	    	}
	    	    			
	    	    	if (Helper.jsonObjectForObject(kfzObject.getString("Model")) != null){
	    	    		JSONObject modelObject = kfzObject.getJSONObject("Model"); 
	    	    		
	    	    		vehicleItem.setModelId(Helper.intForString(modelObject.getString("Id"))); // vehicle modell id
	    	    		vehicleItem.setModelName(Helper.stringForString(modelObject.getString("Name"))); // vehicle modell name
	    	    		
	    	    	}
	    	    		
	    	    	// ModelExtension is stored as received, without a Helper check, and its key is
	    	    	// required.
	    	    	vehicleItem.setModelExtension(kfzObject.getString("ModelExtension")); // vehicle modell extension
	    	    	
	    	    	// set all consumer prices
	    	    	if (Helper.jsonObjectForObject(kfzObject.getString("ConsumerPrice")) != null){
	    	    		// The consumer price object yields the total price as an integer and two
	    	    		// booleans for price-on-request and VAT deductibility, all through Helper
	    	    		// conversions.
	    	    		JSONObject consumerPriceObject = kfzObject.getJSONObject("ConsumerPrice");
	    	    			    	    		
	    	    		vehicleItem.setConsumerPriceTotalPrice(Helper.intForString(consumerPriceObject.getString("TotalPrice")));
	    	    		vehicleItem.setConsumerPriceOnRequest(Helper.booleanForString(consumerPriceObject.getString("PriceOnRequest")));
	    	    		vehicleItem.setConsumerPriceVatDeductible(Helper.booleanForString(consumerPriceObject.getString("VatDeductible")));
	    	    	}
	    	    		
	    	    	if (Helper.jsonObjectForObject(kfzObject.getString("Body")) != null){
	    	    		JSONObject bodyObject = kfzObject.getJSONObject("Body"); 
	    	    		
	    	    		vehicleItem.setBodyId(Helper.intForString(bodyObject.getString("Id"))); // vehicle body id
	    	    		vehicleItem.setBodyName(Helper.stringForString(bodyObject.getString("Name"))); // vehicle body name
	    	    		
	    	    	}
	    	    	
	    	    	vehicleItem.setDriveMechanismName(Helper.stringForString(kfzObject.getString("DriveMechanism"))); // vehicle drive mechanism name
	    	    		
	    	    	if (Helper.jsonObjectForObject(kfzObject.getString("PreviousUsageType")) != null){
	    	    		JSONObject usageTypeObject = kfzObject.getJSONObject("PreviousUsageType");
	    	    			    	    		
	    	    		// The usage type's id and name are taken from PreviousUsageType when the
	    	    		// Helper accepts that object.
	    	    		vehicleItem.setUsageId(Helper.intForString(usageTypeObject.getString("Id"))); // vehicle usage type id
	    	    		vehicleItem.setUsageName(Helper.stringForString(usageTypeObject.getString("Name"))); // vehicle usage type name
		    	    	
		    	    	if (vehicleItem.getUsageName() != null && vehicleItem.getUsageId().equals(2)){
		    	    		if ("".length() > 0)
		    	    			vehicleItem.setUsageName("");
		    	    	}
	    	    	}
	    	    		
	    	    	// These numeric fields are converted with Helper.intForString and set
	    	    	// unconditionally, so whatever the helper returns for empty or invalid text is
	    	    	// stored as-is.
	    	    	vehicleItem.setKw(Helper.intForString(kfzObject.getString("KW"))); // vehicle kw
	    	    	vehicleItem.setCubicCapacity(Helper.intForString(kfzObject.getString("CubicCapacity"))); // vehicle cubic capacity
	    	    	vehicleItem.setMileage(Helper.intForString(kfzObject.getString("Mileage"))); // vehicle mileage
	    	    	// Date-bearing keys are first tested on their string form; when
	    	    	// Helper.stringForString accepts it, the value is read as an object whose Date
	    	    	// field is converted with Helper.dateForString.
	    	    	if (Helper.stringForString(kfzObject.getString("DateOfFirstRegistration")) != null){
	    	    		JSONObject dateOfFirstRegistrationObject = kfzObject.getJSONObject("DateOfFirstRegistration");
	    	    			    	    		
	    	    		vehicleItem.setDateOfFirstRegistration(Helper.dateForString(dateOfFirstRegistrationObject.getString("Date"))); // vehicle date of first registration
	    	    	}
	    	    		
	    	    	// Consumption and emission figures go through Helper.doubleForString; each key
	    	    	// is required even when its value is empty.
	    	    	vehicleItem.setFuelConsumptionCombined(Helper.doubleForString(kfzObject.getString("FuelConsumptionCombined")));
	    	    	vehicleItem.setFuelConsumptionSuburban(Helper.doubleForString(kfzObject.getString("FuelConsumptionSuburban")));
	    	    	vehicleItem.setFuelConsumptionUrban(Helper.doubleForString(kfzObject.getString("FuelConsumptionUrban")));
	    	    	vehicleItem.setCo2EmissionCombined(Helper.doubleForString(kfzObject.getString("CO2EmissionCombined")));
	    	    	// Efficiency class, fuel and gearbox follow the same object pattern, each
	    	    	// yielding an id through Helper.intForString and a name through
	    	    	// Helper.stringForString.
	    	    	if (Helper.stringForString(kfzObject.getString("Co2EfficiencyClass")) != null){
	    	    		JSONObject co2EfficiencyClassObject = kfzObject.getJSONObject("Co2EfficiencyClass");
	    	    			    	    		
	    	    		vehicleItem.setCo2EfficiencyClassId(Helper.intForString(co2EfficiencyClassObject.getString("Id"))); // vehicle co2 efficiency class id
	    	    		vehicleItem.setCo2EfficiencyClassName(Helper.stringForString(co2EfficiencyClassObject.getString("Name"))); // vehicle co2 efficiency class name
	    	    	}
	    	    		
	    	    	if (Helper.stringForString(kfzObject.getString("Fuel")) != null){
	    	    		JSONObject fuelObject = kfzObject.getJSONObject("Fuel");
	    	    			    	    		
	    	    		vehicleItem.setFuelId(Helper.intForString(fuelObject.getString("Id"))); // vehicle fuel id
	    	    		vehicleItem.setFuelName(Helper.stringForString(fuelObject.getString("Name"))); // vehicle fuel name
	    	    	}
	    	    		
	    	    	if (Helper.stringForString(kfzObject.getString("Gearbox")) != null){
	    	    		JSONObject gearboxObject = kfzObject.getJSONObject("Gearbox");
	    	    			    	    		
	    	    		vehicleItem.setGearBoxId(Helper.intForString(gearboxObject.getString("Id"))); // vehicle gearbox id
	    	    		vehicleItem.setGearBoxName(Helper.stringForString(gearboxObject.getString("Name"))); // vehicle gearbox name
	    	    	}
	    	    					    	    	
	    	    	vehicleItem.setPreviousOwnersCount(Helper.intForString(kfzObject.getString("PreviousOwnersCount"))); // vehicle previous owners count
	    	    		
	    	    	if (Helper.stringForString(kfzObject.getString("AvailableFrom")) != null){
	    	    		JSONObject availableFromObject = kfzObject.getJSONObject("AvailableFrom");
	    	    			    	    		
	    	    		vehicleItem.setDateAvailableFrom(Helper.dateForString(availableFromObject.getString("Date"))); // vehicle available from date
		    	    }
		    	    		
		    	    // Door count, paint, seat cover and inspection flags are read directly through
		    	    // the Helper conversions, with every key required in the reply.
		    	    vehicleItem.setDoorsCount(Helper.intForString(kfzObject.getString("DoorsCount"))); // vehicle doors count    	    		
		    	    vehicleItem.setPaintColor(Helper.stringForString(kfzObject.getString("PaintColor"))); // vehicle paint color
		    	    vehicleItem.setHasMetallicEffect(Helper.booleanForString(kfzObject.getString("HasMetallicPaint"))); // vehicle metallic paint boolean
		    	    vehicleItem.setSeatCover(Helper.stringForString(kfzObject.getString("SeatCover"))); // vehicle seat cover string
		    	    vehicleItem.setHasNewExhaustInspection(Helper.booleanForString(kfzObject.getString("HasNewExhaustInspection"))); // vehicle new exhaust inspection boolean
		    	    vehicleItem.setHasNewTechnicialInspection(Helper.booleanForString(kfzObject.getString("HasNewTechnicialInspection"))); // vehicle new technical inspection boolean
		    	    // Inspection dates follow the same object-with-Date pattern as the first
		    	    // registration date.
		    	    if (Helper.stringForString(kfzObject.getString("DateOfNextExhaustInspection")) != null){
		    	    	
		    	    	JSONObject dateOfNextExhaustInspectionObject = kfzObject.getJSONObject("DateOfNextExhaustInspection");
		    	    			    	    		
		    	    	vehicleItem.setDateOfNextExhaustInspection(Helper.dateForString(dateOfNextExhaustInspectionObject.getString("Date"))); // vehicle date of next exhaust inspection
		    	    }
	    	    		
		    	    if (Helper.stringForString(kfzObject.getString("DateOfNextTechnicialInspection")) != null){
		    	    	JSONObject dateOfNextTechnicialInspectionObject = kfzObject.getJSONObject("DateOfNextTechnicialInspection");
		    	    			    	    		
		    	    	vehicleItem.setDateOfNextTechnicialInspection(Helper.dateForString(dateOfNextTechnicialInspectionObject.getString("Date")));
		    	    }
		    	    		
		    	    // Order number, location owner and equipment texts are copied through the
		    	    // Helper conversions without further checks.
		    	    vehicleItem.setOrderNumber(Helper.stringForString(kfzObject.getString("OrderNumber")));
		    	    vehicleItem.setLocationOwner(Helper.stringForString(kfzObject.getString("LocationOwner")));
		    	    vehicleItem.setLocationOwnerId(Helper.intForString(kfzObject.getString("LocationOwnerId")));
		    	    vehicleItem.setEquipmentCompleteString(Helper.stringForString(kfzObject.getString("EquipmentComplete")));
		    	    vehicleItem.setEquipmentFreeTextString(Helper.stringForString(kfzObject.getString("EquipmentFreeText")));	    	    		    	    		
	    	    		    	    		    	    		
	    	    	
	    	    	// parse media items only if available
	    	    	if (Helper.stringForString(kfzObject.getString("MediaItems")) != null){
	    	    		// MediaItems is read as an array once its string form passes the Helper
	    	    		// check; entries are handled in reply order.
	    	    		JSONArray mediaItemsArray = kfzObject.getJSONArray("MediaItems");
	    	    			    	    		
	    	    		for (int i = 0; i < mediaItemsArray.length(); i++){
	    	    			JSONObject mediaItemObject = mediaItemsArray.getJSONObject(i);
	    	    				    	    			
	    	    			// type image = 0, youtube video = 5
	    	    			if (Helper.intForString(mediaItemObject.getString("Type")) == 0 ||  Helper.intForString(mediaItemObject.getString("Type")) == 5){
	    	    				// Only media of types 0 and 5 become MediaItem objects; any other
	    	    				// type is passed over.
	    	    				MediaItem mediaItem = new MediaItem();

	    	    				mediaItem.setMediaId(Helper.intForString(mediaItemObject.getString("Id"))); // media id
	    	    				mediaItem.setDescription(Helper.stringForString(mediaItemObject.getString("Description"))); // media description
	    	    				
	    	    				mediaItem.setDownloadurl(Helper.stringForString(mediaItemObject.getString("DownloadUrl"))); // media download url
	    	    				
	    	    				
	    	    				// Size parameters are spliced in right after the first "?": for a
	    	    				// download URL "img?id=7" and a display width of 640, the height
	    	    				// is (int)(640 / 1.33) = 481 and the result is
	    	    				// "img?w=640&h=481&id=7". Without a "?", indexOf gives -1,
	    	    				// urlStart is empty and the parameters go in front of the whole
	    	    				// URL.
	    	    				int index1 = mediaItem.getDownloadurl().indexOf("?");
	    	    				String urlStart = mediaItem.getDownloadurl().substring(0, index1 + 1);
	    	    				
	    	    				String urlEnd = mediaItem.getDownloadurl().substring(index1 + 1);
	    	    				
	    	    				String size = "w=" + MenuActivity.displayWidth() + "&h=" + (int)((double)MenuActivity.displayWidth() / 1.33) + "&";
	    	    				
	    	    				mediaItem.setDownloadurl(urlStart + size + urlEnd); // media download url
	    	    				mediaItem.setFileName(Helper.stringForString(mediaItemObject.getString("FileName"))); // media file name   	    		    	    	    		
	    	    				
	    	    				// add media type
	    	    				if (Helper.intForString(mediaItemObject.getString("Type")) == 0)
	    	    					mediaItem.setMediaType("MEDIA_TYPE_IMAGE");
	    	    				if (Helper.intForString(mediaItemObject.getString("Type")) == 5){
	    	    					
	    	    					// Type 5 entries whose file name contains "delete" or "update"
	    	    					// are dropped by continue before being added. All others get
	    	    					// their download URL replaced by a video address built from
	    	    					// the file name, so the size splice above has no effect on
	    	    					// them.
	    	    					if (mediaItem.getFileName().contains("delete") || mediaItem.getFileName().contains("update"))
	    	    						continue;
	    	    					else
	    	    					{
	    	    						mediaItem.setMediaType("MEDIA_TYPE_YOUTUBE_VIDEO");
	    	    						mediaItem.setDownloadurl("http://www.youtube.com/v/" + mediaItem.getFileName());
	    	    					}		    	    						
	    	    				}
	    	    				
	    	    				// A Base64 payload, when present, is decoded into the media item's
	    	    				// image through the Helper.
	    	    				if (Helper.stringForString(mediaItemObject.getString("MediaAsBase64")) != null)
	    	    				{	
	    	    					mediaItem.setImageFile(Helper.generateBitmapFromString(Helper.stringForString(mediaItemObject.getString("MediaAsBase64"))));
	    	    				}
	    	    				
		    	    			// add item to list
		    	    			vehicleItem.addMediaItemToList(mediaItem);
								
	    	    			}
	    	    				    	    								
						}				    	    			
	    	    	}	    	    			   	    			
	    	    	
	    	    	// add standard equipment
	    	    	if (Helper.stringForString(kfzObject.getString("Equipment")) != null){
	    	    		// Standard, optional and the third equipment block each look up Equipment
	    	    		// again and share one map shape: "title" holds the group's Title and
	    	    		// "items" an ArrayList of its item Titles in order.
	    	    		JSONObject equipmentObject = kfzObject.getJSONObject("Equipment");
	    	    		
	    	    		if (Helper.stringForString(equipmentObject.getString("StandardEquipment")) != null){
	    	    			// The standard-equipment flag is set as soon as that section passes
	    	    			// the Helper check, even if it then holds no groups.
	    	    			vehicleItem.setHasStandardEquipment(true);
	    	    			JSONObject standardEquipmentObject = equipmentObject.getJSONObject("StandardEquipment");
	    	    			
	    	    			if (Helper.stringForString(standardEquipmentObject.getString("Groups")) != null){
	    	    				JSONArray groupsArray = standardEquipmentObject.getJSONArray("Groups");	    	    					    	    				
	    	    				HashMap<String, Object> itemsMap;
	    	    				JSONObject itemsObject;
	    	    				
		    	    			for (int i = 0; i < groupsArray.length(); i++){
		    	    				
		    	    				// A fresh map and title list are created per group, so groups
		    	    				// never share lists.
		    	    				itemsMap = new HashMap<String, Object>();
		    	    				itemsObject = groupsArray.getJSONObject(i);
		    	    				ArrayList<String> itemsTitles = new ArrayList<String>();
		    	    				itemsMap.put("title", itemsObject.getString("Title"));
		    	    				
		    	    				JSONArray itemsArray = itemsObject.getJSONArray("Items");
		    	    				for (int j = 0; j < itemsArray.length(); j++){
			    	    				JSONObject itemObject = itemsArray.getJSONObject(j);	 
			    	    				itemsTitles.add(itemObject.getString("Title"));			    	    					    	    			
									}
		    	    				itemsMap.put("items", itemsTitles);
		    	    				
		    	    				vehicleItem.addEquipmentStandardToList(itemsMap);
								}
	    	    			}    	    			    	    		
	    	    		}
	    	    	}
	    	    		
					// add optional equipment
	    	    	if (Helper.stringForString(kfzObject.getString("Equipment")) != null){
	    	    		JSONObject equipmentObject = kfzObject.getJSONObject("Equipment");
	    	    		
	    	    		if (Helper.stringForString(equipmentObject.getString("OptionalEquipment")) != null){
	    	    			
	    	    			// The optional block sets no presence flag, unlike the standard block
	    	    			// and the block after it; its groups only go into the optional list.
	    	    			JSONObject standardEquipmentObject = equipmentObject.getJSONObject("OptionalEquipment");
	    	    			
	    	    			if (Helper.stringForString(standardEquipmentObject.getString("Groups")) != null){
	    	    				JSONArray groupsArray = standardEquipmentObject.getJSONArray("Groups");	    	    					    	    				
	    	    				HashMap<String, Object> itemsMap;
	    	    				JSONObject itemsObject;
	    	    				
		    	    			for (int i = 0; i < groupsArray.length(); i++){
		    	    				
		    	    				itemsMap = new HashMap<String, Object>();
		    	    				itemsObject = groupsArray.getJSONObject(i);
		    	    				ArrayList<String> itemsTitles = new ArrayList<String>();
		    	    				itemsMap.put("title", itemsObject.getString("Title"));
		    	    				
		    	    				JSONArray itemsArray = itemsObject.getJSONArray("Items");
		    	    				for (int j = 0; j < itemsArray.length(); j++){
			    	    				JSONObject itemObject = itemsArray.getJSONObject(j);	 
			    	    				itemsTitles.add(itemObject.getString("Title"));			    	    					    	    			
									}
		    	    				itemsMap.put("items", itemsTitles);
		    	    				
		    	    				vehicleItem.addEquipmentOptionalToList(itemsMap);
								}
	    	    			}    	    			    	    		
	    	    		}
	    	    	}
	    	    	
	    	    	// add optional jato equipment
	    	    	if (Helper.stringForString(kfzObject.getString("Equipment")) != null){
	    	    		JSONObject equipmentObject = kfzObject.getJSONObject("Equipment");
	    	    		
	    	    		if (Helper.stringForString(equipmentObject.getString("OptionalJatoEquipment")) != null){
	    	    			JSONObject standardEquipmentObject = equipmentObject.getJSONObject("OptionalJatoEquipment");
	    	    			// The third block sets its presence flag as soon as the section passes
	    	    			// the Helper check, even before its groups are read.
	    	    			vehicleItem.setHasJatoEquipment(true);
	    	    			if (Helper.stringForString(standardEquipmentObject.getString("Groups")) != null){
	    	    				JSONArray groupsArray = standardEquipmentObject.getJSONArray("Groups");	    	    					    	    				
	    	    				HashMap<String, Object> itemsMap;
	    	    				JSONObject itemsObject;
	    	    				
		    	    			for (int i = 0; i < groupsArray.length(); i++){
		    	    				
		    	    				itemsMap = new HashMap<String, Object>();
		    	    				itemsObject = groupsArray.getJSONObject(i);
		    	    				ArrayList<String> itemsTitles = new ArrayList<String>();
		    	    				itemsMap.put("title", itemsObject.getString("Title"));
		    	    				
		    	    				JSONArray itemsArray = itemsObject.getJSONArray("Items");
		    	    				for (int j = 0; j < itemsArray.length(); j++){
			    	    				JSONObject itemObject = itemsArray.getJSONObject(j);	 
			    	    				itemsTitles.add(itemObject.getString("Title"));			    	    					    	    			
									}
		    	    				itemsMap.put("items", itemsTitles);
		    	    				
		    	    				vehicleItem.addEquipmentOptionalJatoToList(itemsMap);
								}
	    	    			}    	    			    	    		
	    	    		}
	    	    	} 
	    	    	
	    	    	// add technical data
	    	    	if (Helper.stringForString(kfzObject.getString("TechnicalData")) != null){	    	    		
	    	    		
	    	    		// Each technical-data group yields the same title/items map, but each
	    	    		// entry text is "Key: StringValue": Key "Power" with value "110 kW" gives
	    	    		// "Power: 110 kW".
	    	    		JSONArray technicalDataArray = kfzObject.getJSONArray("TechnicalData");
	    	    		
	    	    		for (int i = 0; i < technicalDataArray.length(); i++){
	    	    				
	    	    			HashMap<String, Object> itemsMap = new HashMap<String, Object>();
	    	    			ArrayList<String> itemsTitles = new ArrayList<String>();
	    	    			JSONObject technicalDataObject = technicalDataArray.getJSONObject(i);
	    	    			JSONArray items = technicalDataObject.getJSONArray("Items");
	    	    			
	    	    			itemsMap.put("title", technicalDataObject.getString("Title"));
	    	    				
	    	    			for (int j = 0; j < items.length(); j++){
	    	    				JSONObject itemsObject = items.getJSONObject(j);
	    	    				
	    	    				itemsTitles.add(itemsObject.getString("Key") + ": " + itemsObject.getString("StringValue"));		    	    				
							}
	    	    			
	    	    			itemsMap.put("items", itemsTitles);
	    	    				
	    	    			vehicleItem.addTechnicalDataToList(itemsMap);
						}		    	    				    	    		
	    	    	}
	    	    		
					// parse leasing options
					if (Helper.stringForString(kfzObject.getString("LeasingOptions")) != null){
						
						JSONArray leasingOptionsArray = kfzObject.getJSONArray("LeasingOptions");
						
						for (int i = 0; i < leasingOptionsArray.length(); i++){
							
							JSONObject leasingOptionsObject = leasingOptionsArray.getJSONObject(i);
							// Leasing and financing options both become FinancialItem entries in
							// the same best-offer list. Only leasing entries are marked with
							// setIsLeasingOffer(true), and they are added before the financing
							// entries.
							FinancialItem newFinancialBestOfferItem = new FinancialItem();

							newFinancialBestOfferItem.setFinancialProductCode(leasingOptionsObject.getString("FinancialProductCode"));
							newFinancialBestOfferItem.setNameOfBank(leasingOptionsObject.getString("NameOfBank"));
							newFinancialBestOfferItem.setFinancialProductName(leasingOptionsObject.getString("FinancialProductName"));
							
							// Money amounts such as Instalment are objects whose TotalPrice text
							// is stored; each is read only when its string form passes
							// Helper.stringForString.
							if (Helper.stringForString(leasingOptionsObject.getString("Instalment")) != null){
								JSONObject instalmentObject = leasingOptionsObject.getJSONObject("Instalment");
								
								newFinancialBestOfferItem.setInstalment(Helper.stringForString(instalmentObject.getString("TotalPrice")));
							}
							
							newFinancialBestOfferItem.setEffectiveInterestRate(Helper.stringForString(leasingOptionsObject.getString("EffectiveInterestRate")));
							
							if (Helper.stringForString(leasingOptionsObject.getString("AdvancePayment")) != null){
								JSONObject instalmentObject = leasingOptionsObject.getJSONObject("AdvancePayment");
								
								newFinancialBestOfferItem.setAdvancePayment(Helper.stringForString(instalmentObject.getString("TotalPrice")));
							}
							
							newFinancialBestOfferItem.setNumberOfMonths(Helper.stringForString(leasingOptionsObject.getString("NumberOfMonths")));
							
							if (Helper.stringForString(leasingOptionsObject.getString("FinalPayment")) != null){
								JSONObject instalmentObject = leasingOptionsObject.getJSONObject("FinalPayment");
								
								newFinancialBestOfferItem.setFinalPayment(Helper.stringForString(instalmentObject.getString("TotalPrice")));
							}
							
							if (Helper.stringForString(leasingOptionsObject.getString("SpecialPayment")) != null){
								JSONObject instalmentObject = leasingOptionsObject.getJSONObject("SpecialPayment");
								
								newFinancialBestOfferItem.setSpecialPayment(Helper.stringForString(instalmentObject.getString("TotalPrice")));
							}
							
							// The remaining leasing figures are stored as Helper-processed text,
							// not converted to numbers.
							newFinancialBestOfferItem.setMilesPerYear(Helper.stringForString(leasingOptionsObject.getString("MileagePerYear")));
							newFinancialBestOfferItem.setFinancedAmount(Helper.stringForString(leasingOptionsObject.getString("FinancedAmount")));
							newFinancialBestOfferItem.setNominalInterestRate(Helper.stringForString(leasingOptionsObject.getString("NominalInterestRate")));
							newFinancialBestOfferItem.setServiceChargeAmount(Helper.stringForString(leasingOptionsObject.getString("ServiceChargeAmount")));
							newFinancialBestOfferItem.setTotalCredit(Helper.stringForString(leasingOptionsObject.getString("TotalCredit")));
							
							newFinancialBestOfferItem.setIsLeasingOffer(true);
							
				        	vehicleItem.addFinancialBestOfferToList(newFinancialBestOfferItem);
						}
					}
	    	    		
					// parse financial options
					if (Helper.stringForString(kfzObject.getString("FinancingOptions")) != null){
						
						JSONArray financingOptionsArray = kfzObject.getJSONArray("FinancingOptions");
						
						for (int i = 0; i < financingOptionsArray.length(); i++){
							
							JSONObject financingOptionsObject = financingOptionsArray.getJSONObject(i);
							// Financing entries are built exactly like leasing entries but leave
							// the leasing marker untouched.
							FinancialItem newFinancialBestOfferItem = new FinancialItem();
						
							newFinancialBestOfferItem.setFinancialProductCode(financingOptionsObject.getString("FinancialProductCode"));
							newFinancialBestOfferItem.setNameOfBank(financingOptionsObject.getString("NameOfBank"));
							newFinancialBestOfferItem.setFinancialProductName(financingOptionsObject.getString("FinancialProductName"));
							
							if (Helper.stringForString(financingOptionsObject.getString("Instalment")) != null){
								JSONObject instalmentObject = financingOptionsObject.getJSONObject("Instalment");
								
								newFinancialBestOfferItem.setInstalment(Helper.stringForString(instalmentObject.getString("TotalPrice")));
							}
							
							newFinancialBestOfferItem.setEffectiveInterestRate(Helper.stringForString(financingOptionsObject.getString("EffectiveInterestRate")));
							
							if (Helper.stringForString(financingOptionsObject.getString("AdvancePayment")) != null){
								JSONObject instalmentObject = financingOptionsObject.getJSONObject("AdvancePayment");
								
								newFinancialBestOfferItem.setAdvancePayment(Helper.stringForString(instalmentObject.getString("TotalPrice")));
							}
							
							newFinancialBestOfferItem.setNumberOfMonths(Helper.stringForString(financingOptionsObject.getString("NumberOfMonths")));
							
							if (Helper.stringForString(financingOptionsObject.getString("FinalPayment")) != null){
								JSONObject instalmentObject = financingOptionsObject.getJSONObject("FinalPayment");
							
								newFinancialBestOfferItem.setFinalPayment(Helper.stringForString(instalmentObject.getString("TotalPrice")));
							}
							
							if (Helper.stringForString(financingOptionsObject.getString("SpecialPayment")) != null){
								JSONObject instalmentObject = financingOptionsObject.getJSONObject("SpecialPayment");
								
								newFinancialBestOfferItem.setSpecialPayment(Helper.stringForString(instalmentObject.getString("TotalPrice")));
							}
							
							newFinancialBestOfferItem.setMilesPerYear(Helper.stringForString(financingOptionsObject.getString("MileagePerYear")));
							newFinancialBestOfferItem.setFinancedAmount(Helper.stringForString(financingOptionsObject.getString("FinancedAmount")));
							newFinancialBestOfferItem.setNominalInterestRate(Helper.stringForString(financingOptionsObject.getString("NominalInterestRate")));
							newFinancialBestOfferItem.setServiceChargeAmount(Helper.stringForString(financingOptionsObject.getString("ServiceChargeAmount")));
							newFinancialBestOfferItem.setTotalCredit(Helper.stringForString(financingOptionsObject.getString("TotalCredit")));
							
	    					vehicleItem.addFinancialBestOfferToList(newFinancialBestOfferItem);
						}
					}
					    	    						
					// request financial options from webservice
					if (vehicleItem.getFinancialBestOffers().size() > 0 && ((FinancialItem) vehicleItem.getFinancialBestOffers().get(0)).getFinancialProductCode() != null){
						// The follow-up call runs only when at least one best offer exists and the
						// first one has a product code. It reuses this request's vehicle and
						// language ids and takes the guid from the stored user settings, which
						// therefore have to hold a customer item.
						WsFinancialOptionListRequest wsRequest = new WsFinancialOptionListRequest();
						
						wsRequest.setStringWebServiceUrl("http://api.example/1.6/iPhoneService.asmx/GetFinancialProducts");
						wsRequest.setStringGuid(UserSettingsManager.getUserSettingsItem(context).getCustomerItem().getGuid());
						wsRequest.setNumberLanguageId(request.getNumberLanguageId());
						wsRequest.setNumberVehicleId(request.getNumberVehicleId());	
						
						// perform request
						WsFinancialOptionListResponse wsFinancialOptionListResponse = performFinancialOptionListRequest(wsRequest);
						
						// Options are copied only when the nested call reports no error; a failed
						// follow-up leaves the vehicle without options and does not flag the
						// vehicle response.
						if (wsFinancialOptionListResponse != null && !wsFinancialOptionListResponse.getHasError()){
							
							// add all financial option items to vehicle item object
							for (int j = 0; j < wsFinancialOptionListResponse.getListFinancialOptions().size(); j++){
								vehicleItem.addFinancialOptionToList(wsFinancialOptionListResponse.getListFinancialOptions().get(j));
							}
							
						}						 					
					}
													
					// add vehicle item object to response object
					response.setHasError(d.getBoolean("HasError"));
					// HasError is read only after everything else has parsed, so a parse failure
					// anywhere above leaves both the flag and the vehicle item at their defaults;
					// only an empty download sets the flag to true.
					response.setVehicleItem(vehicleItem);
	    	 } catch (JSONException e) {
	    		 e.printStackTrace();
	    	 }
    	    } else 
    	    	response.setHasError(true);
    	}
    	
    	return response;
    }
    
    
    /**
     * Make a webservice call to download all pre calculated financial options for a vehicle
     * @param request
     * @return
     */
    public WsFinancialOptionListResponse performFinancialOptionListRequest(WsFinancialOptionListRequest request){
    	
    	// create response object
    	WsFinancialOptionListResponse response = new WsFinancialOptionListResponse();
    	
    	// check request for null
    	if (request != null){
    		// create body json string
      		JSONObject jsonObject = new JSONObject();
      		
      	    // Only a null request is rejected; URL and guid are not checked before the call is
      	    // made.
      	    try {
      	    	// add guid
      			if (request.getStringGuid() != null)
      				jsonObject.put("Guid", request.getStringGuid());
      			// add vehicle id
      			if (request.getNumberVehicleId() != null)
      				jsonObject.put("KfzId", request.getNumberVehicleId());
      			// add language id
      			if (request.getNumberLanguageId() != null)
      				jsonObject.put("LanguageId", request.getNumberLanguageId());
      			
      		} catch (JSONException e) {
      			e.printStackTrace();
      		}
      	    
      	   // build body json and get response string from webservice (json)
		 	String bodyString = "{request: ";
		 	bodyString += jsonObject.toString();
		 	bodyString += "}";	
   			 	    		  	    	
   	    // Payload wrapped under the unquoted request key and posted synchronously.
   	    String jSonString = downloadFromWebservice(request.getStringWebServiceUrl(), bodyString);
   	    
   	    if (jSonString.length() > 0){
   	    	try {
   	    		JSONObject jObject = new JSONObject(jSonString);
		        // Products are nested as d.FinancialProducts.FinancialProductItems; each becomes a
		        // FinancialOptionItem with id, name, four Show flags and the allowed terms and
		        // mileages.
		        JSONObject d = jObject.getJSONObject("d");
		        
		        // set has error attribute
		        response.setHasError(d.getBoolean("HasError"));		        
		        
		        // create object with financial products
		        JSONObject financialProducts = d.getJSONObject("FinancialProducts");
		        
		        // create financial product items array
		        JSONArray financialProductItems = financialProducts.getJSONArray("FinancialProductItems");
		        
		        for (int i = 0; i < financialProductItems.length(); i++) {
		        	
		        	JSONObject financialProductItemObject = financialProductItems.getJSONObject(i);
		        	FinancialOptionItem financialOptionItem = new FinancialOptionItem();
		        	
		        	// Each field is set only when its text passes the Helper check; the Show flags
		        	// are then converted with Helper.booleanForString.
		        	if (Helper.stringForString(financialProductItemObject.getString("ProductId")) != null)
		        		financialOptionItem.setProductId(Helper.stringForString(financialProductItemObject.getString("ProductId")));
		        	if (Helper.stringForString(financialProductItemObject.getString("ProductName")) != null)
		        		financialOptionItem.setProductName(Helper.stringForString(financialProductItemObject.getString("ProductName")));
		        	if (Helper.stringForString(financialProductItemObject.getString("ShowBallon")) != null)
		        		financialOptionItem.setShowBallon(Helper.booleanForString(financialProductItemObject.getString("ShowBallon")));
		        	if (Helper.stringForString(financialProductItemObject.getString("ShowDeposit")) != null)
		        		financialOptionItem.setShowDeposit(Helper.booleanForString(financialProductItemObject.getString("ShowDeposit")));
		        	if (Helper.stringForString(financialProductItemObject.getString("ShowMileage")) != null)
		        		financialOptionItem.setShowMileage(Helper.booleanForString(financialProductItemObject.getString("ShowMileage")));
		        	if (Helper.stringForString(financialProductItemObject.getString("ShowTerm")) != null)
		        		financialOptionItem.setShowTerm(Helper.booleanForString(financialProductItemObject.getString("ShowTerm")));
		        	
		        	// Terms are read as integers directly, while Mileages are read as text and
		        	// converted with Integer.valueOf.
		        	if (Helper.jsonArrayForObject(financialProductItemObject.getString("Terms")) != null){		        		
		        		JSONArray termsArray = financialProductItemObject.getJSONArray("Terms");
		        		
		        		for (int j = 0; j < termsArray.length(); j++){
		        			financialOptionItem.addTermsToList(termsArray.getInt(j));
		        		}
		        	}
		        	
		        	if (Helper.jsonArrayForObject(financialProductItemObject.getString("Mileages")) != null){	       
		        		JSONArray mileagesArray = financialProductItemObject.getJSONArray("Mileages");
		        		
		        		for (int j = 0; j < mileagesArray.length(); j++){
		        			financialOptionItem.addMileageToList(Integer.valueOf(mileagesArray.getString(j)));
		        		}		        		
		        	}
		        	
		        	// add item to list
		        	response.addFinancialOptionItemToList(financialOptionItem);
		        }       		
   	    	} catch (JSONException e) {
   	    		// A parse failure only prints; HasError keeps the value read from the reply, and
   	    		// options added before the failure remain.
   	    		e.printStackTrace();
   	    	}
   	    } else 
   	    	response.setHasError(true); 
   	    
    	}
    	
    	return response;
    }
    

    /**
     * Make a call to the webservice to get all active document ids per cms type
     * @param request
     * @return
     */
    public WsActiveDocumentIdsresponse performActiveDocumentIdListRequest(WsActiveDocumentIdsRequest request){
    	
    	// create response object
    	WsActiveDocumentIdsresponse response = new WsActiveDocumentIdsresponse();
 
    	// A null request is the only case flagged as an error before any network call.
    	if (request != null){
    	
    		// create body json string
      		JSONObject jsonObject = new JSONObject();
    		
    		try {
    			// The guid is added only when both URL and guid are present, but the download
    			// below runs in every case with the URL as given.
    			if (request.getStringWebserviceUrl() != null && request.getStringGuid() != null){
    				// add guid 
    	  			jsonObject.put("Guid", request.getStringGuid());
    			}
    			// add content type list
    			if (request.getListCmsTypes().size() > 0){
    				// Each CMS type becomes an object with Typ and LanguageId, all sharing the
    				// request's single language id; types A and B with language 1 give
    				// [{"Typ":A,"LanguageId":1},{"Typ":B,"LanguageId":1}]. The type list has to be
    				// non-null because size() is called on it.
    				JSONArray jArray = new JSONArray();
    				for (int i = 0; i < request.getListCmsTypes().size(); i++){
    					JSONObject jObject = new JSONObject();
    					jObject.put("Typ", request.getListCmsTypes().get(i));
    					jObject.put("LanguageId", request.getNumberLanguageId());
						jArray.put(i, jObject);
					}
    				jsonObject.put("Typs", jArray);
    			}
    			
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    		
    		// build body json and get response string from webservice (json)
   		 	String bodyString = "{request: ";
   		 	bodyString += jsonObject.toString();
   		 	bodyString += "}";	
    		  	    	
    	    String jSonString = downloadFromWebservice(request.getStringWebserviceUrl(), bodyString);
    	    
    	    if (jSonString.length() > 0){
    	    	try {
    	    		JSONObject jObject = new JSONObject(jSonString);
	    	        // HasError is read as text and converted by Helper.booleanForString rather
	    	        // than with getBoolean.
	    	        JSONObject d = jObject.getJSONObject("d");
	    	        
	    	        // set has error attribute
	    	        response.setHasError(Helper.booleanForString(d.getString("HasError")));
	    	        
	    	        // parse array for typs
	    	        JSONArray jsonArray = d.getJSONArray("Typs");
	    	        
	    	        for (int i = 0; i < jsonArray.length(); i++){
	    	        	 // Each Typs entry becomes a map with "typ", the raw Typ value as returned
	    	        	 // by get, and "activeDocumentIds", an ArrayList<Integer> of that type's
	    	        	 // ids in reply order.
	    	        	 JSONObject object = jsonArray.getJSONObject(i);
	    	        	 
    	        	 	 HashMap<String, Object> map =  new HashMap<String, Object>(); 
    	        	 	 map.put("typ", object.get("Typ"));
    	        	     	        	     					         	 
	    	        	 // add active document ids for that typ
    	        	     JSONArray ids = object.getJSONArray("ActiveDocumentIds");
    	        	 	 ArrayList<Integer> idList = new ArrayList<Integer>();
    	        	 	 
    	        	 	 for (int j = 0; j < ids.length(); j++){
    	        	 		 idList.add(ids.getInt(j));
						}    	
    	        	 	 
    	        	 	 // add array to hashmap
    	        	 	 map.put("activeDocumentIds", idList);
    	        	 	 
    	        	 	 // add hashmap to response array list
    	        	 	 response.addHashMapToList(map);
    	        	 	
    	        	 	 
					}
	    	        	    	        	    	        	    				       
	    		} catch (JSONException e) {
	    			// Parse failures only print; maps added so far stay in the list and the error
	    			// flag is left as read.
	    			e.printStackTrace();
	    		}
    	     
    	    } 	    
    
    	} else{
    		response.setHasError(true);
    	}
    	
    	
    	return response;
    }
    
    
    /**
     * Make a call to webservice to perform an own financial calculation for a vehicle
     * @param request
     * @return
     */
    public WsFinancialCalculationResponse performFinancialCalculationRequest(WsFinancialCalculationRequest request){
    	
    	// create response object
    	WsFinancialCalculationResponse response = new WsFinancialCalculationResponse();
    	
    	if (request != null){
    		
    		// create body json string
      		JSONObject jsonObject = new JSONObject();
    		
    		try {
    			// Profile fields are sent only when URL and guid are both set; otherwise the body
    			// is an empty request object, but the call is still made. Ballon and Mileage use
    			// -1 as their not-set value, while the other fields use null.
    			if (request.getStringWebServiceUrl() != null && request.getStringGuid() != null){
    				
    				// add guid 
    				if (request.getStringGuid() != null)
    					jsonObject.put("Guid", request.getStringGuid());
    				
    				// add vehicle id (kfzId)
    				if (request.getFinancialCalculationProfileItem().getVehicleId() != null)
    		  			jsonObject.put("KfzId", request.getFinancialCalculationProfileItem().getVehicleId());
    				
    				// add product id
    				if (request.getFinancialCalculationProfileItem().getProductId() != null)
    		  			jsonObject.put("ProductId", request.getFinancialCalculationProfileItem().getProductId());
    				
    				// add deposit
    				if (request.getFinancialCalculationProfileItem().getDeposit() != null)
    		  			jsonObject.put("Deposit", request.getFinancialCalculationProfileItem().getDeposit());
    				
    				// add ballon
    				if (request.getFinancialCalculationProfileItem().getBallon() != -1)
    		  			jsonObject.put("Ballon", request.getFinancialCalculationProfileItem().getBallon());
    				
    				// add term
    				if (request.getFinancialCalculationProfileItem().getTerm() != null)
    		  			jsonObject.put("Term", request.getFinancialCalculationProfileItem().getTerm());
    				
    				// add mileage
    				if (request.getFinancialCalculationProfileItem().getMileage() != -1)
    		  			jsonObject.put("Mileage", request.getFinancialCalculationProfileItem().getMileage());    				
    			}
    			
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    		
    		// build body json and get response string from webservice (json)
   		 	String bodyString = "{request: ";
   		 	// Payload wrapped under the unquoted request key.
   		 	bodyString += jsonObject.toString();
   		 	bodyString += "}";	
    		  	    	
    	    String jSonString = downloadFromWebservice(request.getStringWebServiceUrl(), bodyString);
    	    
    	    if (jSonString.length() > 0){
    	    	try {
    	    		
    	    		// The result item starts with the product id and name from the request
    	    		// profile, because the reply carries only the calculated figures.
    	    		FinancialItem item = new FinancialItem();
	    	        JSONObject jsonObjectresponse = new JSONObject(jSonString);
	    	        JSONObject d = jsonObjectresponse.getJSONObject("d");
	    	        
	    	        // set has error attribute
	    	        response.setHasError(Helper.booleanForString(d.getString("HasError")));
	    	        
	    	        // add basic attribute of request item
	    	        item.setProductCode_calc(request.getFinancialCalculationProfileItem().getProductId());
	    	        item.setProductName_calc(request.getFinancialCalculationProfileItem().getProductName());
	    	        
	    	        // add calculation attributes from response
	    	        if (Helper.stringForString(d.getString("Ballon")) != null)
	    	        	item.setBallon_calc(Helper.doubleForString(d.getString("Ballon")));
	    	        
	    	        // Deposit goes through Helper.doubleForString unconditionally, whereas Ballon
	    	        // is set only when its text passes the Helper check.
	    	        item.setDeposit_clac(Helper.doubleForString(d.getString("Deposit")));
	    	        
	    	        // The remaining figures are read with getDouble and getInt and are therefore
	    	        // required; getInt truncates a fractional FinancedAmount, so 12345.67 becomes
	    	        // 12345.
	    	        item.setEffectiveInterestRate_calc(d.getDouble("EffectiveInterestRate"));
	    	        item.setFinancedAmount_clac(d.getInt("FinancedAmount"));
	    	        item.setMonthlyPayment_calc(d.getDouble("MonthlyPayment"));
	    	        item.setNominalInterestRate_calc(d.getDouble("NominalInterestRate"));
	    	        item.setServiceChargeAmount_calc(d.getDouble("ServiceChargeAmount"));
	    	        // Term arrives as text and is converted with Helper.intForString.
	    	        item.setTerm_calc(Helper.intForString(d.getString("Term")));
	    	        item.setTotalCredit_calc(d.getDouble("TotalCredit"));	    	        
	    	        
	    	        // add creation date
	    	        Date now = new Date();
	    	        // The creation time is the device clock at parse time, not a value from the
	    	        // service.
	    	        item.setCreationDate_clac(now);
	    	        
	    	        // add calc item to response object
	    	        response.setFinancialItem(item);
    	    	} catch (JSONException e) {
    	    		// A parse failure leaves the financial item unset on the response and does not
    	    		// change the error flag.
    	    		e.printStackTrace();
    	    	}
    	    }    
    	}
    	
    	return response;
    }
    
    
    /**
     * Make a request to download all gallery items from webservice
     * @param request
     * @return
     */
    public WsCms2ListResponse performCms2ListRequest(WsCms2ListRequest request){
    	
    	// create response object
    	WsCms2ListResponse response = new WsCms2ListResponse();
    	
    	// check for null request and some required parameters
    	if (request != null && request.getStringWebServiceUrl() != null){
    		// create the body json string
    		JSONObject jsonObject = new JSONObject();
    		
    	    // Only the URL is required and no guid is sent; site name, Kuerzel id, category and
    	    // ordering are each added when non-null.
    	    try {
    	    	// add Sitename     			
    			if (request.getStringSiteName() != null)
    				jsonObject.put("SiteName", request.getStringSiteName());
    			// add Kuerzel Id
    			if (request.getNumberKuerzelId() != null)
    				jsonObject.put("KuerzelId", request.getNumberKuerzelId());
    			// add category name
    			if (request.getStringCategoryName() != null)
    				jsonObject.put("CategoryName", request.getStringCategoryName());
    			// add order by
    			if (request.getStringOrderBy() != null)
    				jsonObject.put("Orderby", request.getStringOrderBy());
    			    			    			    			
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	    
    	    // build body json and get response from webservice (json)
    			 String bodyString = "{request: ";
    			 // Payload wrapped under the unquoted request key.
    			 bodyString += jsonObject.toString();
    			 bodyString += "}";	
    		    		  	    	
    	    String jSonString = downloadFromWebservice(request.getStringWebServiceUrl(), bodyString);
    	    
    	    if (jSonString.length() > 0){
    	    	// try to parse json string
    	    	 try {
    	    		// create json object
    	    		 JSONObject jsonObjectresponse = new JSONObject(jSonString);
    	    		 JSONObject d = jsonObjectresponse.getJSONObject("d");
    	    		 
    	    		 // HasError is read as text and converted by the Helper.
    	    		 response.setHasError(Helper.booleanForString(d.getString("HasError")));
    	    		 
    	    		 // get items array
    	    		 JSONArray items = d.getJSONArray("Items");
    	    		 
    	    		 for (int i = 0; i < items.length(); i++){
    	    			 JSONObject item = items.getJSONObject(i);
    	    			 
    	    			 // Every item has to carry a Content object; title, description and
    	    			 // document id are taken from its fields.
    	    			 JSONObject content = item.getJSONObject("Content");
    	    			    	    			 
    	    			 PhotoGalleryItem photoGalleryItem = new PhotoGalleryItem();
    	    			 
    	    			 photoGalleryItem.setTitle(content.getString("Überschrift_Veranstaltung"));
    	    			 photoGalleryItem.setDescription(content.getString("Beschreibung"));
    	    			 photoGalleryItem.setId(Helper.intForString(content.getString("C_DokumentId")));
    	    			 
    	    			 // add all image urls
    	    			 for (int j = 1; j <= 7; j++){
    	    				 
    	    				 // Images are grouped in up to seven slots, keys Bilder_01 to
    	    				 // Bilder_07; a slot is read only when its _filename key passes the
    	    				 // Helper check.
    	    				 if (Helper.stringForString(content.getString("Bilder_0" + j + "_filename")) != null){
    	    					 // Within a slot, numbered keys are read from _1 upward until the
    	    					 // first missing or null one. With Bilder_01_1 and Bilder_01_2
    	    					 // present and Bilder_01_3 absent, two paths are added; isNull is
    	    					 // true for absent keys too, so any gap ends the slot.
    	    					 for (int imagePos = 1; !content.isNull("Bilder_0" + j + "_" + imagePos); imagePos++){		 
    	    						 photoGalleryItem.addImagePathToList(content.getString("Bilder_0" + j + "_" + imagePos));	//gefunden, also wird diese Url eingefügt
    						 }
    	    			}
						}
    	    			    	    			 
    	    			 // add object to list
    	    			 response.addPhotoGalleryItemToList(photoGalleryItem);
    					
						}
    	    		
    	    		 
    			} catch (JSONException e) {
    	    		// Parse failures only print; gallery items added so far are kept and the error
    	    		// flag is not set here.
    	    		e.printStackTrace();
    			}	    	
    	    }    	 	
    	}          
    	
    	return response;
    }
    
    
    /**
     * Make a call to webservice to download a gallery item from webservice
     * @param request
     * @return
     */
    public WsGetCms2ContentResponse performGetCms2Content(WsGetCmsContentRequest request){
    	
    	// create response object
    	WsGetCms2ContentResponse response = new WsGetCms2ContentResponse();
    	
    	// check for null request and some required parameters
    	if (request != null && request.getStringWebserviceUrl() != null){
    		
    		// create the body json string
    		JSONObject jsonObject = new JSONObject();
    		
    	    // Content id and template id select the entry; no guid is sent for this call.
    	    try {
    	    	// add ContentId
    			if (request.getContentId() != null)
    				jsonObject.put("ContentId", request.getContentId());
    			// add TemplateId
    			if (request.getTemplateId()!= null)
    				jsonObject.put("TemplateId", request.getTemplateId());
    			    			    			    			
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	    
    	    // build body json and get response from webservice (json)
    			 String bodyString = "{request: ";
    			 bodyString += jsonObject.toString();
    			 bodyString += "}";	
    		    		  	    	
    	    String jSonString = downloadFromWebservice(request.getStringWebserviceUrl(), bodyString);
    	    
    	    if (jSonString.length() > 0){
    	    	// try to parse json string
    	    	 try {
    	    		// create json object
    	    		JSONObject jsonObjectresponse = new JSONObject(jSonString);
    	    		JSONObject d = jsonObjectresponse.getJSONObject("d");
    	    		// The entry sits at d.Item.Content, and all calendar fields are read from
    	    		// Content.
    	    		JSONObject item = d.getJSONObject("Item");
    	    		
    	    		JSONObject content = item.getJSONObject("Content");
    	    		
    	    		// parse response attributes to response object
    	    		CmsCalenderItem cmsCalenderItem = new CmsCalenderItem();
	    	    			
	    	    	// add required attributes to object
    	    		if (Helper.stringForString(content.getString("Thema")) != null)
    	    			cmsCalenderItem.setHeadline(Helper.stringForString(content.getString("Thema")));
    	    		
    	    		// Description and location follow the headline pattern: stored only when the
    	    		// Helper accepts the text.
    	    		if (Helper.stringForString(content.getString("Inhalte")) != null)
    	    			cmsCalenderItem.setDescription(Helper.stringForString(content.getString("Inhalte")));
    	    		
    	    		if (Helper.stringForString(content.getString("Ort")) != null)
    	    			cmsCalenderItem.setLocation(Helper.stringForString(content.getString("Ort")));
    	    		
    	    		if (Helper.stringForString(content.getString("Datum_von")) != null){
    	    			
    	    			String startDateString = Helper.stringForString(content.getString("Datum_von"));
    	    			
    	    			// Datum_von is read as a day.month.year date followed by a space; only the
    	    			// part before the first space is kept, and the time comes from Beginn
    	    			// instead.
    	    			int index = startDateString.indexOf(" ");
    	    			
    	    			String part1 = startDateString.substring(0, index);
    	    			
    	    			String part2;
    	    			
    	    			// When Beginn passes the Helper check, its text becomes the time part;
    	    			// otherwise midnight, "00:00:00", is used.
    	    			if (Helper.stringForString(content.getString("Beginn")) != null){    	    				
    	    				if (Helper.stringForString(content.getString("Beginn")) != null)
    	    					part2 = Helper.stringForString(content.getString("Beginn"));
    	    				else
    	    					part2 = "00:00:00";
    	    				
    	    			} else
    	    				part2 = "00:00:00";
    	    			
    	    			// The joined text must match dd.MM.yyyy HH:mm:ss: date part D with Beginn
    	    			// "18:30:00" gives "D 18:30:00". A Beginn without seconds, such as
    	    			// "18:30", fails to parse, is only printed, and leaves the start date
    	    			// unset.
    	    			SimpleDateFormat sdfToDate = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    	    			
    	    			try {
							Date start = sdfToDate.parse(part1 + " " + part2);
							cmsCalenderItem.setStartDate(start);
						} catch (ParseException e) {
							e.printStackTrace();
						}    	    				    			
    	    		}
    	    		
    	    		if (Helper.stringForString(content.getString("Datum_bis")) != null){
    	    			
    	    			// The end date mirrors the start date, using Datum_bis for the date part
    	    			// and Ende for the time, with the same midnight fallback.
    	    			String endDateString = Helper.stringForString(content.getString("Datum_bis"));
    	    			
    	    			int index = endDateString.indexOf(" ");
    	    			
    	    			String part1 = endDateString.substring(0, index);
    	    			
    	    			String part2;
    	    			
    	    			if (Helper.stringForString(content.getString("Ende")) != null){    	    				
    	    				if (Helper.stringForString(content.getString("Ende")) != null)
    	    					part2 = Helper.stringForString(content.getString("Ende"));
    	    				else
    	    					part2 = "00:00:00";
    	    				
    	    			} else
    	    				part2 = "00:00:00";
    	    			
    	    			// A separate SimpleDateFormat with the same pattern is created for the end
    	    			// date, so the two parses share no formatter state.
    	    			SimpleDateFormat sdfToDate = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    	    			
    	    			try {
							Date end = sdfToDate.parse(part1 + " " + part2);
							cmsCalenderItem.setEndDate(end);
						} catch (ParseException e) {
							e.printStackTrace();
						}    	    				    			
    	    		} else {
    	    			// A rejected Datum_bis clears the end date to null explicitly.
    	    			cmsCalenderItem.setEndDate(null);
    	    		}
    	    		
    	    		// The calendar item is attached even when one of the dates failed to parse.
    	    		response.setCmsCalenderItem(cmsCalenderItem);
    	    		
    			} catch (JSONException e) {
    	    		// JSON failures only print; the error flag is set solely when the download
    	    		// returned nothing.
    	    		e.printStackTrace();
    			}    	    	
    	    } else{
    	    	response.setHasError(true);	
    	    }     	 	
    	}     
    	
    	return response;
    	
    }


	
	
}
