/*
 * Sends JSON POST requests to a vehicle search webservice and turns the replies into the app's
 * response objects. Each perform method puts the request fields that are set into a JSONObject,
 * wraps it as the body {request: ...}, sends it through downloadFromWebservice and reads the
 * reply's "d" object, usually starting with its HasError flag. generateCarItemFilter converts a
 * SearchProfile into the filter array used by the search count, car list and car id requests.
 * performListCarsRequest chains three calls for one profile: the page of cars, the total match
 * count and the full id list. The class has no fields, so no call depends on an earlier one.
 */
package de.alnotec.android.audi_zentrum_trier.webservice;

import android.annotation.SuppressLint;
import android.content.Context;

import de.alnotec.android.audi_zentrum_trier.helper.Helper;
import de.alnotec.android.audi_zentrum_trier.model.FinancialItem;
import de.alnotec.android.audi_zentrum_trier.model.FinancialOptionItem;
import de.alnotec.android.audi_zentrum_trier.model.MediaItem;
import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;
import de.alnotec.android.audi_zentrum_trier.model.VehicleItem;
import de.alnotec.android.audi_zentrum_trier.model.VehicleListItem;
import de.alnotec.android.audi_zentrum_trier.newcarsearch.CarSearchSettings_new;
import de.alnotec.android.audi_zentrum_trier.settings.Settings;
import de.alnotec.android.audi_zentrum_trier.webservice.request.GetCarRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.GetSearchCountRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.ListCarIdsRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.ListCarsRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.ListGroupsByKuerzelIdRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.ListSearchableEquipmentRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.request.ListSearchableItemsRequest;
import de.alnotec.android.audi_zentrum_trier.webservice.response.GetCarResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.GetSearchCountResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.ListCarsResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.ListGroupsByKuerzelIdResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.ListSearchableEquipmentResponse;
import de.alnotec.android.audi_zentrum_trier.webservice.response.ListSearchableItemsResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields. Every call builds its own HTTP client, JSON objects and response object, so
 * methods can be called in any order on any instance. Each public method blocks its caller for the
 * whole network round trip, because downloadFromWebservice runs the HTTP call synchronously and
 * reads the full body before returning.
 */
public class AmWebservice {

    /**
     * Posts httpBody to the given URL and returns the whole response body as one string. If an
     * encoding, protocol or I/O error is caught, it returns the empty string instead. The perform
     * methods use that empty string as the sign of a failed call and test length() before parsing,
     * so this method does not return null on any of these paths. The HTTP status code is not
     * checked, so any body the server sends is passed on for the caller's JSON parsing to accept
     * or reject.
     */
    private String downloadFromWebservice(String webServiceUrlString, String httpBody) {

        String serverResponse;

        // Collects the reply line by line; its contents become the return value only if every step
        // up to the end of the read succeeds.
        StringBuilder builder = new StringBuilder();
        // A new DefaultHttpClient per call means no connection, cookie or header state carries
        // over from one webservice request to the next.
        HttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(webServiceUrlString);

        try {

            // The body is encoded as UTF-8 to match the charset in the Content-Type header set
            // below. The StringEntity constructor declares UnsupportedEncodingException, which the
            // first catch turns into the empty result.
            StringEntity tmpEntity = new StringEntity(httpBody, "UTF-8");
            httpPost.setEntity(tmpEntity);
            httpPost.setHeader("Content-Type", "application/json; charset=UTF-8");
            httpPost.setHeader("Accept", "application, */*");

            // execute blocks until the server answers. An unreachable host or a dropped connection
            // raises an IOException, which the last catch turns into the empty-string result.
            HttpResponse response = client.execute(httpPost);

            HttpEntity entity = response.getEntity();
            InputStream content = entity.getContent();
            // Decodes the stream with the platform default charset and reads through an
            // 8192-character buffer.
            BufferedReader reader = new BufferedReader(new InputStreamReader(content), 8192);

            String line;
            // readLine drops line terminators, so a reply spread over several lines is joined into
            // one string. JSON treats line breaks between tokens as whitespace, so such replies
            // still parse the same way.
            while ((line = reader.readLine()) != null)
                builder.append(line);

            serverResponse = builder.toString();

        } catch (UnsupportedEncodingException e) {
            // Every failure branch gives the same result, an empty string, so callers cannot tell
            // an encoding failure from a network failure. Each case only prints its stack trace.
            serverResponse = "";
            e.printStackTrace();

        } catch (ClientProtocolException e) {
            serverResponse = "";
            e.printStackTrace();

        } catch (IOException e) {
            serverResponse = "";
            e.printStackTrace();
        }

        final String answer = serverResponse;

        return answer;
    }

    /**
     * Fetches the searchable items that match the query in the request and returns each one as a
     * name, its id list and the server's IdsAsString text. A null request returns an empty
     * response with no network call. This method does not check the URL for null. An empty reply
     * leaves the response as it was constructed, with no HasError set, which differs from the
     * equipment, count and car requests.
     */
    public ListSearchableItemsResponse performListSearchableItemsRequest(ListSearchableItemsRequest request){

        ListSearchableItemsResponse response = new ListSearchableItemsResponse();

        if(request != null) { //request darf nicht null sein

            // ItemType goes at the top level of the request object. All other criteria go into a
            // nested Query object, which is attached at the end.
            JSONObject jsonRequest = new JSONObject();

            /**
             * Anfrage
             */
            String httpString = "{request: ";

            // If a put throws JSONException, building stops at that point. The partly filled
            // jsonRequest is still serialised and sent, because serialisation happens after the
            // catch.
            try {

                //wenn ItemType gesetzt wurde, ItemType setzten
                if(request.getStringItemType() != null)
                    jsonRequest.put("ItemType", request.getStringItemType());

                JSONObject jsonQuery = new JSONObject();

                //wenn LanguageId gesetzt wurde, LanguageId setzten
                if (request.getNumberLanguageId() != null)
                    jsonQuery.put("LanguageId", request.getNumberLanguageId());

                //wenn ContextId gesetzt wurde, ContextId setzten
                if (request.getNumberContextId() != null)
                    jsonQuery.put("ContextId", request.getNumberContextId());

                //wenn SourceSystem gesetzt wurde, SourceSystem setzten
                if (request.getStringSourceSystem() != null)
                    jsonQuery.put("SourceSystem", request.getStringSourceSystem());

                //wenn ManufacturerIdList gesetzt wurde, ManufacturerIdList setzten
                if (request.getManufacturerIdList() != null && request.getManufacturerIdList().size() > 0) {

                    // Each manufacturer entry is a map whose "Id" and "Include" values are copied
                    // into one object. For example, an entry with Id 5 and Include true becomes
                    // {"Id":5,"Include":true}. A null or empty list leaves the key out of the
                    // query.
                    JSONArray idListArray = new JSONArray();
                    for (int i = 0; i < request.getManufacturerIdList().size(); i++) {

                        JSONObject idList = new JSONObject();

                        idList.put("Id", request.getManufacturerIdList().get(i).get("Id"));
                        idList.put("Include", request.getManufacturerIdList().get(i).get("Include"));

                        idListArray.put(idList);
                    }

                    jsonQuery.put("ManufacturerIdList", idListArray);
                }

                //wenn ModelSeriesIdLis gesetzt wurde, ModelSeriesIdList setzten
                if (request.getModelSeriesIdList() != null && request.getModelSeriesIdList().size() > 0) {

                    // Model series entries use the same Id/Include object shape as the
                    // manufacturer list and go under ModelSeriesIdList.
                    JSONArray idListArray = new JSONArray();
                    for (int i = 0; i < request.getModelSeriesIdList().size(); i++) {

                        JSONObject idList = new JSONObject();

                        idList.put("Id", request.getModelSeriesIdList().get(i).get("Id"));
                        idList.put("Include", request.getModelSeriesIdList().get(i).get("Include"));

                        idListArray.put(idList);
                    }

                    jsonQuery.put("ModelSeriesIdList", idListArray);
                }

                //wenn KuerzelIdList gesetzt wurde, KuerzelIdList setzten
                if (request.getKuerzelIdList() != null && request.getKuerzelIdList().size() > 0) {

                    // Kuerzel entries also use the Id/Include object shape and are sent as
                    // KuerzelIdList.
                    JSONArray idListArray = new JSONArray();
                    for (int i = 0; i < request.getKuerzelIdList().size(); i++) {

                        JSONObject idList = new JSONObject();

                        idList.put("Id", request.getKuerzelIdList().get(i).get("Id"));
                        idList.put("Include", request.getKuerzelIdList().get(i).get("Include"));

                        idListArray.put(idList);
                    }

                    jsonQuery.put("KuerzelIdList", idListArray);
                }

                //wenn VariantenList gesetzt wurde, VariantenList setzten
                if (request.getVariantenList() != null && request.getVariantenList().size() > 0) {

                    // Variant values go in as plain array elements at matching indexes, not
                    // wrapped in Id/Include objects. For example, the list [2, 4] is sent as
                    // [2,4].
                    JSONArray variantenListArray = new JSONArray();
                    for (int i = 0; i < request.getVariantenList().size(); i++) {

                        variantenListArray.put(i, request.getVariantenList().get(i));
                    }

                    jsonQuery.put("VariantenList", variantenListArray);
                }

                // Query is attached even when every nested criterion was null; in that case it is
                // sent as an empty object.
                jsonRequest.put("Query", jsonQuery);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            httpString += jsonRequest.toString();
            httpString += "}";

            String jsonString = downloadFromWebservice(request.getStringWebServiceUrl(), httpString);

            // The null test adds nothing, because the download returns an empty string on failure.
            // The length test is what skips parsing for a failed call.
            if (jsonString != null && jsonString.length() > 0){

                try {

                    JSONObject rootObject = new JSONObject(jsonString);
                    // The payload sits inside a "d" object. If "d", HasError or Items is missing,
                    // a JSONException is thrown. The response then keeps the items added before
                    // the failure and the HasError value already read.
                    JSONObject ddole = rootObject.getJSONObject("d");

                    // HasError arrives as text and is converted with Helper.booleanForString. The
                    // same conversion is used in every parser in this class.
                    response.setHasError(Helper.booleanForString(ddole.getString("HasError")));

                    JSONArray itemsArray = ddole.getJSONArray("Items");
                    for(int i = 0; i < itemsArray.length(); i++){

                        JSONObject object = itemsArray.getJSONObject(i);
                        String name = object.getString("Name");
                        // Each item keeps the server's IdsAsString text next to the parsed Ids.
                        // For example, Ids [3,8] are stored as the list [3, 8] together with the
                        // raw text, and callers can use either form.
                        String idAsString = object.getString("IdsAsString");
                        ArrayList<Integer> ids = new ArrayList<Integer>();

                        JSONArray idsArray = object.getJSONArray("Ids");
                        for(int j = 0; j < idsArray.length(); j++){
                            // getInt accepts numbers and numeric strings. Any other entry throws,
                            // which ends parsing for this item and all items after it.
                            ids.add(idsArray.getInt(j));
                        }

                        response.addItemToList(name, ids, idAsString);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return response;
    }

    // ---------------------------------------------------------------------------------------------

    public ListSearchableEquipmentResponse performListSearchableEquipmentRequest(ListSearchableEquipmentRequest request){

        // Returns the active equipment options grouped into titled sections. The result is a list
        // of section maps, each holding option maps. A null request or null URL returns an empty
        // response with no call. An empty reply sets HasError to true.
        ListSearchableEquipmentResponse response = new ListSearchableEquipmentResponse();

        if(request != null && request.getStringWebserviceUrl() != null) { //request darf nicht null sein

            // Here every criterion goes at the top level of the request object; there is no nested
            // Query as in the searchable items request.
            JSONObject jsonRequest = new JSONObject();
            try {

                //wenn LanguageId gesetzt wurde, LanguageId setzten
                if (request.getNumberLanguageId() != null)
                    jsonRequest.put("LanguageId", request.getNumberLanguageId());

                //wenn ContextId gesetzt wurde, ContextId setzten
                if (request.getNumberContextId() != null)
                    jsonRequest.put("ContextId", request.getNumberContextId());

                //wenn TypeId gesetzt wurde, TypeId setzten
                if (request.getNumberTypeId() != null)
                    jsonRequest.put("TypeId", request.getNumberTypeId());

                //wenn ManufacturerId gesetzt wurde, ManufacturerId setzten
                if (request.getNumberManufacturerId() != null)
                    jsonRequest.put("ManufacturerId", request.getNumberManufacturerId());

                //wenn ModelSeriesIdList gesetzt wurde, ModelSeriesIdList setzten
                if (request.getModelSeriesIdList() != null && request.getModelSeriesIdList().size() > 0) {

                    JSONArray modelSeriesIdListArray = new JSONArray();
                    for (int i = 0; i < request.getModelSeriesIdList().size(); i++) {

                        // Model series and body ids are sent as plain value arrays, not as the
                        // Id/Include objects used by the searchable items request.
                        modelSeriesIdListArray.put(i, request.getModelSeriesIdList().get(i));
                    }

                    jsonRequest.put("ModelSeriesIdList", modelSeriesIdListArray);
                }

                //wenn BodyIdList gesetzt wurde, BodyIdList setzten
                if (request.getBodyIdList() != null && request.getBodyIdList().size() > 0) {

                    JSONArray bodyIdListArray = new JSONArray();
                    for (int i = 0; i < request.getBodyIdList().size(); i++) {

                        bodyIdListArray.put(i, request.getBodyIdList().get(i));
                    }

                    jsonRequest.put("BodyIdList", bodyIdListArray);
                }

                //VariantenIdList wird aufgebaut, aber nicht in die Anfrage übernommen
                if (request.getVariantenIdList() != null && request.getVariantenIdList().size() > 0) {

                    JSONArray variantenIdListArray = new JSONArray();
                    for (int i = 0; i < request.getVariantenIdList().size(); i++) {

                        variantenIdListArray.put(i, request.getVariantenIdList().get(i));
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The same {request: ...} wrapper is built after the try block, so a failed put still
            // sends whatever was added before it.
            String httpString = "{request: ";
            httpString += jsonRequest.toString();
            httpString += "}";

            String jsonString = downloadFromWebservice(request.getStringWebserviceUrl(), httpString);

            if (jsonString != null && jsonString.length() > 0){

                try {

                    JSONObject rootObject = new JSONObject(jsonString);
                    JSONObject ddole = rootObject.getJSONObject("d");

                    // HasError is read before the groups. If parsing fails later, the flag still
                    // reflects the server's answer.
                    response.setHasError(Helper.booleanForString(ddole.getString("HasError")));

                    // Each OptionGroups element pairs an OptionGroup header with its Options list.
                    // At most one section map is produced per element, in reply order.
                    JSONArray equipmentListArray = ddole.getJSONArray("OptionGroups");
                    for(int i = 0; i < equipmentListArray.length(); i++){

                        JSONObject equipmentSectionObject = equipmentListArray.getJSONObject(i);
                        JSONArray equipmentItemsArray = equipmentSectionObject.getJSONArray("Options");
                        ArrayList<HashMap<String, Object>> equipmentItemsList = new ArrayList<HashMap<String, Object>>();

                        for(int j = 0; j < equipmentItemsArray.length(); j++){

                            JSONObject object = equipmentItemsArray.getJSONObject(j);
                            String isActive = object.getString("IsActive");

                            // An option is kept only when its IsActive text is exactly "true". Any
                            // other value, including a differently cased "True", drops the option.
                            if(isActive.equals("true")){

                                // Each kept option becomes a map with the keys title, id,
                                // description, groupIds and type "equipment".
                                // generateCarItemFilter looks up the id and groupIds key names in
                                // the equipment maps it receives when it builds Equipment filters.
                                HashMap<String, Object> equipmentItemMap = new HashMap<String, Object>();

                                equipmentItemMap.put("title", object.get("Name"));
                                equipmentItemMap.put("id", object.get("Id"));

                                // getString throws when Description is absent, which ends parsing
                                // for the rest of the reply. An empty description is stored as the
                                // empty string.
                                if(object.getString("Description").length() > 0){
                                    equipmentItemMap.put("description", object.getString("Description"));
                                }
                                else {
                                    equipmentItemMap.put("description", "");
                                }

                                // OptionIds become the groupIds list. For example, OptionIds [12,
                                // 13] are stored as groupIds [12, 13], and each of those values
                                // becomes a separate Equipment filter when the option is selected
                                // in a search.
                                JSONArray equipmentOptionIdsArray = object.getJSONArray("OptionIds");
                                ArrayList<Integer> optionIds = new ArrayList<>();

                                for(int k = 0; k < equipmentOptionIdsArray.length(); k++){

                                    int optionId = equipmentOptionIdsArray.getInt(k);
                                    optionIds.add(optionId);
                                }

                                equipmentItemMap.put("groupIds", optionIds);
                                equipmentItemMap.put("type", "equipment");

                                equipmentItemsList.add(equipmentItemMap);
                            }
                        }

                        // The section title defaults to the empty string and takes the OptionGroup
                        // Name only when that name is non-empty. A missing OptionGroup object or
                        // Name key still throws.
                        String headline;
                        headline = "";
                        JSONObject optionGroupObject = equipmentSectionObject.getJSONObject("OptionGroup");
                        if(optionGroupObject.getString("Name").length() > 0){
                            headline = optionGroupObject.getString("Name");
                        }

                        // Groups whose options were all inactive are left out, so the returned
                        // list holds no empty sections. The rowItems key holds the option maps,
                        // and type "sectionTitle" marks the map as a section header.
                        if(equipmentItemsList.size() > 0) {
                            HashMap<String, Object> equipmentSectionMap = new HashMap<String, Object>();

                            equipmentSectionMap.put("rowItems", equipmentItemsList);
                            equipmentSectionMap.put("title", headline);
                            equipmentSectionMap.put("type", "sectionTitle");

                            response.addItemToList(equipmentSectionMap);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else {

                // An empty download means the call failed, so HasError is set explicitly. A reply
                // that parses without error keeps the server's own flag.
                response.setHasError(true);
            }
        }

        return response;
    }

    /**
     * Asks the service how many cars match the request's search profile. The filter array is sent
     * under the key CarItemFilter, in the singular, while the list and id requests use
     * CarItemFilters. performListCarsRequest calls this with a fixed endpoint to fill its total
     * item count.
     */
    public GetSearchCountResponse performGetSearchCountRequest(GetSearchCountRequest request, Context context){

        GetSearchCountResponse response = new GetSearchCountResponse();

        if(request != null && request.getStringWebServiceUrl() != null){

            JSONObject jsonRequest = new JSONObject();

            try {

                // generateCarItemFilter takes the context because it passes it on to the profile
                // cleanup and to the equipment lookup. Without a profile, an empty request object
                // is sent.
                if(request.getSearchProfile() != null)
                    jsonRequest.put("CarItemFilter", generateCarItemFilter(request.getSearchProfile(), context));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String httpString = "{request: ";
            httpString += jsonRequest.toString();
            httpString += "}";

            String jsonString = downloadFromWebservice(request.getStringWebServiceUrl(), httpString);

            // No null test is needed, because the download returns "" rather than null on failure.
            if(jsonString.length() > 0){

                try {

                    JSONObject rootObject = new JSONObject(jsonString);
                    JSONObject ddole = rootObject.getJSONObject("d");

                    response.setHasError(Helper.booleanForString(ddole.getString("HasError")));
                    // CarsCount is read as text and converted with Helper.intForString. A missing
                    // key or a bad reply sets HasError in the catch below, so callers check the
                    // flag before they use the count.
                    response.setNumberCarsCount(Helper.intForString(ddole.getString("CarsCount")));

                } catch (JSONException e) {
                    response.setHasError(true);
                    e.printStackTrace();
                }
            }
            else {
                response.setHasError(true);
            }

        }

        return response;
    }

    /**
     * Loads one car by id and maps the reply's Car object onto a VehicleItem, covering contact
     * data, specs, media, equipment, technical data and finance offers. The item is attached to
     * the response only after every section has parsed. A JSONException anywhere, for example a
     * getString on a missing key, leaves the response without a vehicle, while HasError keeps the
     * value already read. A null request or null URL returns an empty response. An empty reply
     * sets HasError.
     */
    public GetCarResponse performGetCarRequest(GetCarRequest request){

        GetCarResponse response = new GetCarResponse();

        if(request != null && request.getStringWebserviceUrl() != null){

            JSONObject jsonRequest = new JSONObject();

            // Ids and SourceSystem are sent only when non-null. UseLastPriceHistoryAsStandardPrice
            // and ShowUPE are sent only when true, so a false value is expressed by leaving the
            // key out.
            try {

                //CarId
                if(request.getNumberCarId() != null)
                    jsonRequest.put("CarId", request.getNumberCarId());

                //LanguageId
                if(request.getNumberLanguageId() != null)
                    jsonRequest.put("LanguageId", request.getNumberLanguageId());

                //Contextid
                if(request.getNumberContextId() != null)
                    jsonRequest.put("ContextId", request.getNumberContextId());

                //UseLastPriceHistoryAsStandardPrice
                if(request.getUseLastPriceHistoryAsStandardPrice())
                    jsonRequest.put("UseLastPriceHistoryAsStandardPrice", true);

                //ShowUPE
                if(request.getShowUPE())
                    jsonRequest.put("ShowUPE", request.getShowUPE());

                //SourceSystem
                if(request.getStringSourceSystem() != null)
                    jsonRequest.put("SourceSystem", request.getStringSourceSystem());

                //StatisticsAction
                if(request.getStatisticsAction() != null)
                    jsonRequest.put("StatisticsAction", request.getStatisticsAction());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String httpString = "{request: ";
            httpString += jsonRequest.toString();
            httpString += "}";

            String jsonString = downloadFromWebservice(request.getStringWebserviceUrl(), httpString);

            // As in the other methods, the empty string from a failed download is the only case
            // that skips parsing and sets HasError.
            if(jsonString.length() > 0){

                try {

                    JSONObject rootObject = new JSONObject(jsonString);
                    JSONObject dRootObject = rootObject.getJSONObject("d");

                    // HasError is stored first, so the server's flag is kept even if a later
                    // section throws and the vehicle is never attached.
                    response.setHasError(Helper.booleanForString(dRootObject.getString("HasError")));

                    JSONObject carObject = dRootObject.getJSONObject("Car");
                    VehicleItem vehicleItem = new VehicleItem();

                    // The id is read through getString and converted with Helper.intForString, the
                    // same pattern used for most numeric fields below.
                    vehicleItem.setVehicleId(Helper.intForString(carObject.getString("Id")));

                    // AdditionalInformations is a list of key/value entries. Only the email, phone
                    // and three boolean keys checked below are read, and any other key is ignored.
                    // The value is first checked as a JSON array through Helper.jsonArrayForObject
                    // and then parsed again for the loop.
                    if(Helper.jsonArrayForObject(carObject.getString("AdditionalInformations")) != null){

                        JSONArray additionalInformationsArray = Helper.jsonArrayForObject(carObject.getString("AdditionalInformations"));
                        for(int i = 0; i < additionalInformationsArray.length(); i++){

                            JSONObject object = additionalInformationsArray.getJSONObject(i);

                            // Entries are matched on their Key text, and the match is
                            // case-sensitive, so "Email" does not match "email". The email and
                            // phone set here can be overwritten later by the Contact section.
                            if(Helper.stringForString(object.getString("Key")) != null){

                                if(Helper.stringForString(object.getString("Key")).equals("email")){
                                    vehicleItem.setContactMail(object.getString("StringValue"));
                                }
                                if(Helper.stringForString(object.getString("Key")).equals("phone")){
                                    vehicleItem.setContactPhone(object.getString("StringValue"));
                                }
                                if(Helper.stringForString(object.getString("Key")).equals("EuroPlusguarantee")){

                                    // A flag is set from BooleanValue only when its text is
                                    // "true". Any other text, including "false", stores false
                                    // explicitly. The same rule applies to all three boolean keys.
                                    if(object.getString("BooleanValue").equals("true")){
                                        vehicleItem.setHasEuroPlusguarantee(object.getBoolean("BooleanValue"));
                                    }
                                    else {
                                        vehicleItem.setHasEuroPlusguarantee(false);
                                    }
                                }
                                if(Helper.stringForString(object.getString("Key")).equals("BmwEfficientDynamics")){

                                    if(object.getString("BooleanValue").equals("true")){
                                        vehicleItem.setHasBmwEfficientDynamics(object.getBoolean("BooleanValue"));
                                    }
                                    else {
                                        vehicleItem.setHasBmwEfficientDynamics(false);
                                    }
                                }
                                if(Helper.stringForString(object.getString("Key")).equals("BmwDeliveryService")){

                                    if(object.getString("BooleanValue").equals("true")){
                                        vehicleItem.setHasBmwDeliveryService(object.getBoolean("BooleanValue"));
                                    }
                                    else {
                                        vehicleItem.setHasBmwDeliveryService(false);
                                    }
                                }
                            }
                        }
                    }

                    // SealOfQuality is a single number. The values 2, 3 and 5 each set one seal
                    // flag, and any other value leaves all three flags unset.
                    if(Helper.stringForString(carObject.getString("SealOfQuality")) != null){

                        if(Helper.intForString(carObject.getString("SealOfQuality")).equals(2)){
                            vehicleItem.setHasBmwPremiumSelection(true);

                        }
                        if(Helper.intForString(carObject.getString("SealOfQuality")).equals(3)){
                            vehicleItem.setHasMiniNext(true);

                        }
                        if(Helper.intForString(carObject.getString("SealOfQuality")).equals(5)){
                            vehicleItem.setHasPorscheApproved(true);

                        }
                    }

                    /**
                     * Kontaktdaten
                     */

                    JSONObject contactObject = carObject.getJSONObject("Contact");
                    // ContactTyps is read after AdditionalInformations, so its email and phone
                    // overwrite the ones set above whenever it is present.
                    if(Helper.stringForString(contactObject.getString("ContactTyps")) != null)
                    {

                        JSONArray contactTypsArray = contactObject.getJSONArray("ContactTyps");
                        // Each entry overwrites the mail and phone from the previous one. The loop
                        // stops right after an entry whose ArtDesKfzId is 8, so that entry's data
                        // is kept. Without such an entry, the last entry wins.
                        for(int i = 0; i < contactTypsArray.length(); i++){

                            JSONObject object = contactTypsArray.getJSONObject(i);
                            vehicleItem.setContactMail(object.getString("Email"));

                            // The phone is built from country, prefix and number joined by single
                            // spaces. For example, 49, 651 and 1234 give "49 651 1234". A missing
                            // country makes the string start with a space. If all three parts are
                            // missing, the string stays empty and the earlier phone is kept.
                            String phoneString = "";
                            if(Helper.stringForString(object.getString("PhoneCountry")) != null){

                                phoneString = Helper.stringForString(object.getString("PhoneCountry"));
                            }
                            if(Helper.stringForString(object.getString("PhonePrefix")) != null){

                                phoneString += " " + Helper.stringForString(object.getString("PhonePrefix"));
                            }
                            if(Helper.stringForString(object.getString("Phone")) != null){

                                phoneString += " " + Helper.stringForString(object.getString("Phone"));
                            }

                            if(phoneString.length() > 0){
                                vehicleItem.setContactPhone(phoneString);
                            }

                            if(Helper.stringForString(object.getString("ArtDesKfzId")) != null){
                                if(Helper.intForString(object.getString("ArtDesKfzId")).equals(8)){
                                    break;
                                }
                            }
                        }
                    }
                    // The location is built as Name, then Address1 on a new line, then Zip and
                    // Town on a further line. For example, it gives "Shop\nMain Street 1\n12345
                    // Town". The line break before Zip is added unconditionally, so without
                    // Address1 the result is "Shop\n12345 Town".
                    String locationString = "";
                    if(Helper.stringForString(contactObject.getString("Name")) != null){
                        locationString = Helper.stringForString(contactObject.getString("Name"));
                    }
                    if(Helper.stringForString(contactObject.getString("Address1")) != null){
                        locationString += "\n" + Helper.stringForString(contactObject.getString("Address1"));
                    }
                    locationString += "\n";
                    if(Helper.stringForString(contactObject.getString("Zip")) != null){
                        locationString += Helper.stringForString(contactObject.getString("Zip"));
                    }
                    if(Helper.stringForString(contactObject.getString("Town")) != null){
                        locationString += " " + Helper.stringForString(contactObject.getString("Town"));
                    }

                    vehicleItem.setLocationOwner(locationString);

                    /**
                     * Manufacturer
                     */

                    if(Helper.jsonObjectForObject(carObject.getString("Manufacturer")) != null){

                        // Manufacturer and Model are read only when their raw text is accepted by
                        // Helper.jsonObjectForObject. getJSONObject then reads the same value
                        // again as an object to get its Id and Name.
                        JSONObject manufacturerObject = carObject.getJSONObject("Manufacturer");

                        vehicleItem.setManufacturerId(Helper.intForString(manufacturerObject.getString("Id")));
                        vehicleItem.setManufacturerName(Helper.stringForString(manufacturerObject.getString("Name")));
                    }

                    /**
                     * ModelSeries
                     */

                    if(Helper.jsonObjectForObject(carObject.getString("Model")) != null){

                        JSONObject modelObject = carObject.getJSONObject("Model");

                        vehicleItem.setModelId(Helper.intForString(modelObject.getString("Id")));
                        vehicleItem.setModelName(Helper.stringForString(modelObject.getString("Name")));

                    }

                    /**
                     * ModelExtension
                     */

                    vehicleItem.setModelExtension(carObject.getString("ModelExtension"));

                    /*
                     * ComsumerPrice
                     */
                    if(Helper.jsonObjectForObject(carObject.getString("ConsumerPrice")) != null){

                        // The consumer price object supplies the total price as an integer and two
                        // boolean flags, all read from their string forms through the Helper
                        // converters.
                        JSONObject consumerPriceObject = carObject.getJSONObject("ConsumerPrice");

                        vehicleItem.setConsumerPriceTotalPrice(Helper.intForString(consumerPriceObject.getString("TotalPrice")));
                        vehicleItem.setConsumerPriceOnRequest(Helper.booleanForString(consumerPriceObject.getString("PriceOnRequest")));
                        vehicleItem.setConsumerPriceVatDeductible(Helper.booleanForString(consumerPriceObject.getString("VatDeductible")));
                    }

                    /*
                     * Body
                     */
                    if(Helper.jsonObjectForObject(carObject.getString("Body")) != null){

                        JSONObject bodyObject = carObject.getJSONObject("Body");

                        vehicleItem.setBodyId(Helper.intForString(bodyObject.getString("Id")));
                        vehicleItem.setBodyName(Helper.stringForString(bodyObject.getString("Name")));
                    }

                    /**
                     * DriveMechanism
                     */
                    vehicleItem.setDriveMechanismName(Helper.stringForString(carObject.getString("DriveMechanism")));

                    /**
                     * PreviousUsageType
                     */
                    if(Helper.jsonObjectForObject(carObject.getString("PreviousUsageType")) != null){

                        JSONObject previousUsageTypeObject = carObject.getJSONObject("PreviousUsageType");

                        vehicleItem.setUsageId(Helper.intForString(previousUsageTypeObject.getString("Id")));

                        // TODO usageName extracten
                        vehicleItem.setUsageName(Helper.stringForString(previousUsageTypeObject.getString("Name")));
                        if(vehicleItem.getUsageName() != null && vehicleItem.getUsageId().equals(2)){
                            String name = "";
                            if(name.length() > 0){
                                vehicleItem.setUsageName("");
                            }
                        }
                    }

                    /*
                     * KW
                     */
                    vehicleItem.setKw(Helper.intForString(carObject.getString("KW")));

                    /*
                     * CubiCapacity
                     */
                    vehicleItem.setCubicCapacity(Helper.intForString(carObject.getString("CubicCapacity")));

                    /*
                     * Mileage
                     */
                    vehicleItem.setMileage(Helper.intForString(carObject.getString("Mileage")));

                    /*
                     * Date
                     */
                    if(Helper.stringForString(carObject.getString("DateOfFirstRegistration")) != null){

                        // Date fields arrive as objects with a Date member, which
                        // Helper.dateForString converts. The presence test runs on the object's
                        // raw text, not on the Date member.
                        JSONObject dateOfFirstRegistration = carObject.getJSONObject("DateOfFirstRegistration");
                        vehicleItem.setDateOfFirstRegistration(Helper.dateForString(dateOfFirstRegistration.getString("Date")));
                    }

                    /*
                     * FuelConsumption
                     */
                    vehicleItem.setFuelConsumptionCombined(Helper.doubleForString(carObject.getString("FuelConsumptionCombined")));
                    // Suburban and urban consumption are read like the combined value, through
                    // Helper.doubleForString. getString throws if a key is missing, which ends
                    // parsing for the rest of the car.
                    vehicleItem.setFuelConsumptionSuburban(Helper.doubleForString(carObject.getString("FuelConsumptionSuburban")));
                    vehicleItem.setFuelConsumptionUrban(Helper.doubleForString(carObject.getString("FuelConsumptionUrban")));

                    /*
                     * Co2 Emission
                     */
                    vehicleItem.setCo2EmissionCombined(Helper.doubleForString(carObject.getString("CO2EmissionCombined")));

                    /*
                     * Co2 Efficiency Klasse
                     */
                    if(Helper.stringForString(carObject.getString("Co2EfficiencyClass")) != null){

                        // The CO2 efficiency class is an object with an Id and a Name. Both are
                        // stored, and both are read only when the object's text passes the
                        // presence test.
                        JSONObject co2EfficiencyClassObject = carObject.getJSONObject("Co2EfficiencyClass");
                        vehicleItem.setCo2EfficiencyClassId(Helper.intForString(co2EfficiencyClassObject.getString("Id")));
                        vehicleItem.setCo2EfficiencyClassName(Helper.stringForString(co2EfficiencyClassObject.getString("Name")));
                    }

                    /*
                     * Fuel
                     */
                    if(Helper.stringForString(carObject.getString("Fuel")) != null){

                        JSONObject fuelObject = carObject.getJSONObject("Fuel");
                        vehicleItem.setFuelId(Helper.intForString(fuelObject.getString("Id")));
                        vehicleItem.setFuelName(Helper.stringForString(fuelObject.getString("Name")));
                    }

                    /*
                     * Gear Box
                     */
                    if(Helper.stringForString(carObject.getString("Gearbox")) != null){

                        JSONObject gearboxObject = carObject.getJSONObject("Gearbox");
                        vehicleItem.setGearBoxId(Helper.intForString(gearboxObject.getString("Id")));
                        vehicleItem.setGearBoxName(Helper.stringForString(gearboxObject.getString("Name")));
                    }

                    /*
                     * Previous Owners Counts
                     */
                    vehicleItem.setPreviousOwnersCount(Helper.intForString(carObject.getString("PreviousOwnersCount")));

                    /*
                     * Date Available from
                     */
                    if(Helper.stringForString(carObject.getString("AvailableFrom")) != null){

                        // AvailableFrom is read the same way as the first registration date and
                        // stored as dateAvailableFrom.
                        JSONObject dateOfFirstRegistration = carObject.getJSONObject("AvailableFrom");
                        vehicleItem.setDateAvailableFrom(Helper.dateForString(dateOfFirstRegistration.getString("Date")));
                    }

                    /**
                     * DoorCount
                     */
                    vehicleItem.setDoorsCount(Helper.intForString(carObject.getString("DoorsCount")));

                    /*
                     * PaintColor
                     */
                    vehicleItem.setPaintColor(Helper.stringForString(carObject.getString("PaintColor")));

                    /*
                     * PaintColor Effect
                     */
                    vehicleItem.setHasMetallicEffect(Helper.booleanForString(carObject.getString("HasMetallicPaint")));

                    /*
                     * Interior
                     */
                    if(Helper.stringForString(carObject.getString("SeatCount")) != null){
                        // SeatCount is read only when present. SeatCover on the next line has no
                        // guard, so it relies on Helper.stringForString for an absent value.
                        vehicleItem.setSeatCount(Helper.intForString(carObject.getString("SeatCount")));
                    }
                    vehicleItem.setSeatCover(Helper.stringForString(carObject.getString("SeatCover")));

                    /*
                     * HasTechnical Test
                     */
                    vehicleItem.setHasNewExhaustInspection(Helper.booleanForString(carObject.getString("HasNewExhaustInspection")));
                    // The two inspection flags arrive as text and are converted with
                    // Helper.booleanForString, just like HasMetallicPaint above.
                    vehicleItem.setHasNewTechnicialInspection(Helper.booleanForString(carObject.getString("HasNewTechnicialInspection")));

                    /*
                     * DateOfNextInspection
                     */
                    if(Helper.stringForString(carObject.getString("DateOfNextExhaustInspection")) != null){

                        JSONObject dateOfNextExhaustInspection = carObject.getJSONObject("DateOfNextExhaustInspection");
                        vehicleItem.setDateOfNextExhaustInspection(Helper.dateForString(dateOfNextExhaustInspection.getString("Date")));
                    }

                    /*
                     * DateOfNextTechnicialInspection
                     */
                    if(Helper.stringForString(carObject.getString("DateOfNextTechnicialInspection")) != null){

                        JSONObject dateOfNextTechnicialInspection = carObject.getJSONObject("DateOfNextTechnicialInspection");
                        vehicleItem.setDateOfNextTechnicialInspection(Helper.dateForString(dateOfNextTechnicialInspection.getString("Date")));
                    }

                    /*
                     * OrderNumber
                     */
                    vehicleItem.setOrderNumber(Helper.stringForString(carObject.getString("OrderNumber")));

                    /*
                     * LocationOwnerId
                     */
                    vehicleItem.setLocationOwnerId(Helper.intForString(carObject.getString("LocationOwnerId")));

                    /*
                     * EquipmentComplete
                     */
                    vehicleItem.setEquipmentCompleteString(Helper.stringForString(carObject.getString("EquipmentComplete")));

                    /*
                     * Free Equipment Text
                     */
                    vehicleItem.setEquipmentFreeTextString(Helper.stringForString(carObject.getString("EquipmentFreeText")));
                    //TODO: Tarif

                    /*
                     * Media Items
                     */
                    if(Helper.stringForString(carObject.getString("MediaItems")) != null){

                        // Media items are added in reply order. Entries of unsupported types, and
                        // skipped video entries, are left out without affecting the others.
                        JSONArray mediaItemsArray = carObject.getJSONArray("MediaItems");
                        for(int i = 0; i < mediaItemsArray.length(); i++){

                            JSONObject object = mediaItemsArray.getJSONObject(i);

                            // Only media types 0, 1 and 5 are kept. Types 0 and 1 become images
                            // and type 5 becomes a video entry. Any other type is skipped.
                            if(Helper.intForString(object.getString("Type")).equals(0) || Helper.intForString(object.getString("Type")).equals(1) || Helper.intForString(object.getString("Type")).equals(5)){

                                MediaItem mediaItem = new MediaItem();
                                mediaItem.setMediaId(Helper.intForString(object.getString("Id")));
                                mediaItem.setDescription(Helper.stringForString(object.getString("Description")));
                                // DownloadUrl is a relative path, so it is prefixed with a fixed
                                // media host. Video entries replace this URL below.
                                mediaItem.setDownloadurl("http://media.example" + Helper.stringForString(object.getString("DownloadUrl")));
                                mediaItem.setFileName(Helper.stringForString(object.getString("FileName")));

                                if(Helper.intForString(object.getString("Type")).equals(0) || Helper.intForString(object.getString("Type")).equals(1)){
                                    mediaItem.setMediaType("MEDIA_TYPE_IMAGE");
                                }

                                if(Helper.intForString(object.getString("Type")).equals(5)){

                                    // Video entries whose file name contains "delete" or "update"
                                    // are skipped by continue before they are added. Otherwise the
                                    // file name is appended to a YouTube address, which replaces
                                    // the media-host URL.
                                    if(mediaItem.getFileName().contains("delete") == false && mediaItem.getFileName().contains("update") == false){
                                        mediaItem.setMediaType("MEDIA_TYPE_YOUTUBE_VIDEO");
                                        mediaItem.setDownloadurl("http://www.youtube.com/v/" + mediaItem.getFileName());
                                    }
                                    else {
                                        continue;
                                    }
                                }

                                // When the reply embeds the media as Base64,
                                // Helper.generateBitmapFromString decodes it into the item's
                                // image, in addition to its download URL.
                                if(Helper.stringForString(object.getString("MediaAsBase64")) != null){

                                    mediaItem.setImageFile(Helper.generateBitmapFromString(Helper.stringForString(object.getString("MediaAsBase64"))));
                                }
                                vehicleItem.addMediaItemToList(mediaItem);
                            }
                        }
                    }

                    // The Equipment object is read three times, once for each target list.
                    // Standard, optional and optional Jato equipment each fill their own
                    // VehicleItem list, and each block has its own presence checks.
                    if(Helper.stringForString(carObject.getString("Equipment")) != null) {

                        JSONObject equipmentObject = carObject.getJSONObject("Equipment");

                        if(Helper.stringForString(equipmentObject.getString("StandardEquipment")) != null){

                            JSONObject standardEquipmentObject = equipmentObject.getJSONObject("StandardEquipment");

                            if(Helper.stringForString(standardEquipmentObject.getString("Groups")) != null){

                                JSONArray equipmentGroupsArray = standardEquipmentObject.getJSONArray("Groups");
                                for(int i = 0; i < equipmentGroupsArray.length(); i++){

                                    // Each group becomes a map with its title and a list of item
                                    // titles. For example, a group "Safety" with items "ABS" and
                                    // "ESP" gives title "Safety" and items [ABS, ESP].
                                    HashMap<String, Object>equipmentMap = new HashMap<String, Object>();

                                    JSONObject equipmentGroupsObject  = equipmentGroupsArray.getJSONObject(i);
                                    ArrayList<String>equipItems = new ArrayList<String>();

                                    equipmentMap.put("title", equipmentGroupsObject.getString("Title"));

                                    JSONArray equipmentItemsArray = equipmentGroupsObject.getJSONArray("Items");
                                    for(int j = 0; j < equipmentItemsArray.length(); j++){

                                        JSONObject equipItemObject = equipmentItemsArray.getJSONObject(j);
                                        equipItems.add(equipItemObject.getString("Title"));
                                    }
                                    equipmentMap.put("items", equipItems);

                                    vehicleItem.addEquipmentStandardToList(equipmentMap);
                                }
                            }
                        }
                    }

                    if(Helper.stringForString(carObject.getString("Equipment")) != null) {

                        JSONObject equipmentObject = carObject.getJSONObject("Equipment");

                        if(Helper.stringForString(equipmentObject.getString("OptionalEquipment")) != null){

                            JSONObject standardEquipmentObject = equipmentObject.getJSONObject("OptionalEquipment");

                            if(Helper.stringForString(standardEquipmentObject.getString("Groups")) != null){

                                JSONArray equipmentGroupsArray = standardEquipmentObject.getJSONArray("Groups");
                                for(int i = 0; i < equipmentGroupsArray.length(); i++){

                                    HashMap<String, Object>equipmentMap = new HashMap<String, Object>();

                                    JSONObject equipmentGroupsObject  = equipmentGroupsArray.getJSONObject(i);
                                    ArrayList<String>equipItems = new ArrayList<String>();

                                    equipmentMap.put("title", equipmentGroupsObject.getString("Title"));

                                    JSONArray equipmentItemsArray = equipmentGroupsObject.getJSONArray("Items");
                                    for(int j = 0; j < equipmentItemsArray.length(); j++){

                                        JSONObject equipItemObject = equipmentItemsArray.getJSONObject(j);
                                        equipItems.add(equipItemObject.getString("Title"));
                                    }
                                    equipmentMap.put("items", equipItems);

                                    vehicleItem.addEquipmentOptionalToList(equipmentMap);
                                }
                            }
                        }
                    }

                    if(Helper.stringForString(carObject.getString("Equipment")) != null) {

                        JSONObject equipmentObject = carObject.getJSONObject("Equipment");

                        if(Helper.stringForString(equipmentObject.getString("OptionalJatoEquipment")) != null){

                            JSONObject standardEquipmentObject = equipmentObject.getJSONObject("OptionalJatoEquipment");
                            // The Jato flag is set as soon as OptionalJatoEquipment is present,
                            // even when it has no Groups to add.
                            vehicleItem.setHasJatoEquipment(true);
                            if(Helper.stringForString(standardEquipmentObject.getString("Groups")) != null){

                                JSONArray equipmentGroupsArray = standardEquipmentObject.getJSONArray("Groups");
                                for(int i = 0; i < equipmentGroupsArray.length(); i++){

                                    HashMap<String, Object>equipmentMap = new HashMap<String, Object>();

                                    JSONObject equipmentGroupsObject  = equipmentGroupsArray.getJSONObject(i);
                                    ArrayList<String>equipItems = new ArrayList<String>();

                                    equipmentMap.put("title", equipmentGroupsObject.getString("Title"));

                                    JSONArray equipmentItemsArray = equipmentGroupsObject.getJSONArray("Items");
                                    for(int j = 0; j < equipmentItemsArray.length(); j++){

                                        JSONObject equipItemObject = equipmentItemsArray.getJSONObject(j);
                                        equipItems.add(equipItemObject.getString("Title"));
                                    }
                                    equipmentMap.put("items", equipItems);

                                    vehicleItem.addEquipmentOptionalJatoToList(equipmentMap);
                                }
                            }
                        }
                    }


                    /**
                     * Technische Daten
                     */

                    if(Helper.stringForString(carObject.getString("TechnicalData")) != null){

                        // Each technical data group gives a title and lines of the form "Key:
                        // StringValue". For example, Key "Length" with StringValue "4500 mm" gives
                        // the line "Length: 4500 mm".
                        JSONArray technicalDataArray = carObject.getJSONArray("TechnicalData");
                        for(int i = 0; i < technicalDataArray.length(); i++){

                            HashMap<String, Object>dataMap = new HashMap<String, Object>();
                            ArrayList<String>dataArray = new ArrayList<String>();

                            JSONObject technicalDataObject = technicalDataArray.getJSONObject(i);
                            JSONArray items = technicalDataObject.getJSONArray("Items");

                            dataMap.put("title", technicalDataObject.getString("Title"));

                            for(int j = 0; j < items.length(); j++){

                                JSONObject object = items.getJSONObject(j);
                                String dataString = object.getString("Key") + ": " + object.getString("StringValue");
                                dataArray.add(dataString);
                            }

                            dataMap.put("items", dataArray);

                            vehicleItem.addTechnicalDataToList(dataMap);
                        }
                    }

                    /**
                     * LeasingOptions
                     */
                    if(Helper.stringForString(carObject.getString("LeasingOptions")) != null){

                        // Leasing options are read before financing options, so in the shared
                        // offer list every leasing entry comes before every financing entry.
                        JSONArray leasingOptionsArray = carObject.getJSONArray("LeasingOptions");
                        for(int lto = 0; lto < leasingOptionsArray.length(); lto++){

                            JSONObject object = leasingOptionsArray.getJSONObject(lto);

                            // Leasing and financing offers both use FinancialItem and go into the
                            // same VehicleItem list. Only leasing entries are marked with
                            // setIsLeasingOffer(true), and that flag is the only way to tell the
                            // two kinds apart in the list.
                            FinancialItem newFinancialBestOfferItem = new FinancialItem();
                            newFinancialBestOfferItem.setFinancialProductCode(object.getString("FinancialProductCode"));
                            newFinancialBestOfferItem.setNameOfBank(object.getString("NameOfBank"));
                            newFinancialBestOfferItem.setFinancialProductName(object.getString("FinancialProductName"));

                            if(Helper.stringForString(object.getString("Instalment")) != null){

                                // Instalment, AdvancePayment, FinalPayment and SpecialPayment are
                                // price objects. Only their TotalPrice text is kept, and any other
                                // member is dropped.
                                JSONObject instalmentObject = object.getJSONObject("Instalment");
                                newFinancialBestOfferItem.setInstalment( Helper.stringForString(instalmentObject.getString("TotalPrice")));
                            }

                            newFinancialBestOfferItem.setEffectiveInterestRate(Helper.stringForString(object.getString("EffectiveInterestRate")));


                            if(Helper.stringForString(object.getString("AdvancePayment")) != null){

                                JSONObject instalmentObject = object.getJSONObject("AdvancePayment");
                                newFinancialBestOfferItem.setAdvancePayment( Helper.stringForString(instalmentObject.getString("TotalPrice")));
                            }

                            // Months, mileage, amounts and rates are kept as text, not converted
                            // to numbers, so formatting is left to the code that displays them.
                            newFinancialBestOfferItem.setNumberOfMonths(Helper.stringForString(object.getString("NumberOfMonths")));

                            if(Helper.stringForString(object.getString("FinalPayment")) != null){

                                JSONObject instalmentObject = object.getJSONObject("FinalPayment");
                                newFinancialBestOfferItem.setFinalPayment( Helper.stringForString(instalmentObject.getString("TotalPrice")));
                            }

                            if(Helper.stringForString(object.getString("SpecialPayment")) != null){

                                JSONObject instalmentObject = object.getJSONObject("SpecialPayment");
                                newFinancialBestOfferItem.setSpecialPayment( Helper.stringForString(instalmentObject.getString("TotalPrice")));
                            }

                            newFinancialBestOfferItem.setMilesPerYear(Helper.stringForString(object.getString("MileagePerYear")));
                            newFinancialBestOfferItem.setFinancedAmount(Helper.stringForString(object.getString("FinancedAmount")));
                            newFinancialBestOfferItem.setNominalInterestRate(Helper.stringForString(object.getString("NominalInterestRate")));
                            newFinancialBestOfferItem.setServiceChargeAmount(Helper.stringForString(object.getString("ServiceChargeAmount")));
                            newFinancialBestOfferItem.setTotalCredit(Helper.stringForString(object.getString("TotalCredit")));
                            // This flag is the only difference from the financing branch below,
                            // apart from that branch's product options.
                            newFinancialBestOfferItem.setIsLeasingOffer(true);

                            // Leasing-Angebot in die Finanzierungsangebote aufnehmen
                           vehicleItem.addFinancialBestOfferToList(newFinancialBestOfferItem);
                        }
                    }

                    // Financing offers are parsed like leasing offers, without the leasing flag.
                    // They can also carry product options.
                    if(Helper.stringForString(carObject.getString("FinancingOptions")) != null){

                        JSONArray financingOptionsArray = carObject.getJSONArray("FinancingOptions");
                        for(int fo = 0; fo < financingOptionsArray.length(); fo++){

                            JSONObject object = financingOptionsArray.getJSONObject(fo);

                            FinancialItem newFinancialBestOfferItem = new FinancialItem();
                            newFinancialBestOfferItem.setFinancialProductCode(object.getString("FinancialProductCode"));
                            newFinancialBestOfferItem.setNameOfBank(object.getString("NameOfBank"));
                            newFinancialBestOfferItem.setFinancialProductName(object.getString("FinancialProductName"));

                            if(Helper.stringForString(object.getString("Instalment")) != null){

                                JSONObject instalmentObject = object.getJSONObject("Instalment");
                                newFinancialBestOfferItem.setInstalment( Helper.stringForString(instalmentObject.getString("TotalPrice")));
                            }

                            newFinancialBestOfferItem.setEffectiveInterestRate(Helper.stringForString(object.getString("EffectiveInterestRate")));


                            if(Helper.stringForString(object.getString("AdvancePayment")) != null){

                                JSONObject instalmentObject = object.getJSONObject("AdvancePayment");
                                newFinancialBestOfferItem.setAdvancePayment( Helper.stringForString(instalmentObject.getString("TotalPrice")));
                            }

                            newFinancialBestOfferItem.setNumberOfMonths(Helper.stringForString(object.getString("NumberOfMonths")));

                            if(Helper.stringForString(object.getString("FinalPayment")) != null){

                                JSONObject instalmentObject = object.getJSONObject("FinalPayment");
                                newFinancialBestOfferItem.setFinalPayment( Helper.stringForString(instalmentObject.getString("TotalPrice")));
                            }

                            if(Helper.stringForString(object.getString("SpecialPayment")) != null){

                                JSONObject instalmentObject = object.getJSONObject("SpecialPayment");
                                newFinancialBestOfferItem.setSpecialPayment( Helper.stringForString(instalmentObject.getString("TotalPrice")));
                            }

                            newFinancialBestOfferItem.setMilesPerYear(Helper.stringForString(object.getString("MileagePerYear")));
                            newFinancialBestOfferItem.setFinancedAmount(Helper.stringForString(object.getString("FinancedAmount")));
                            newFinancialBestOfferItem.setNominalInterestRate(Helper.stringForString(object.getString("NominalInterestRate")));
                            newFinancialBestOfferItem.setServiceChargeAmount(Helper.stringForString(object.getString("ServiceChargeAmount")));
                            newFinancialBestOfferItem.setTotalCredit(Helper.stringForString(object.getString("TotalCredit")));

                            vehicleItem.addFinancialBestOfferToList(newFinancialBestOfferItem);

                            // Product options are read only for financing offers that have a
                            // product code and a Products object. They go into a separate list on
                            // the VehicleItem, not into the offer itself, so the link between an
                            // offer and its options is not kept.
                            if(newFinancialBestOfferItem.getFinancialProductCode() != null && Helper.jsonObjectForObject(object.getString("Products")) != null){

                                JSONObject productsObject = object.getJSONObject("Products");
                                JSONArray financialProductItemsArray = productsObject.getJSONArray("FinancialProductItems");

                                for(int i = 0; i < financialProductItemsArray.length(); i++){

                                    FinancialOptionItem financialOptionItem = new FinancialOptionItem();

                                    JSONObject financialProductItemsObject = financialProductItemsArray.getJSONObject(i);

                                    // Each product field is set only when present, so an absent
                                    // field keeps whatever default FinancialOptionItem has.
                                    if(Helper.stringForString(financialProductItemsObject.getString("ProductId")) != null){
                                        financialOptionItem.setProductId(financialProductItemsObject.getString("ProductId"));
                                    }
                                    if(Helper.stringForString(financialProductItemsObject.getString("ProductName")) != null){
                                        financialOptionItem.setProductName(financialProductItemsObject.getString("ProductName"));
                                    }
                                    if(Helper.stringForString(financialProductItemsObject.getString("ShowBallon")) != null){
                                        financialOptionItem.setShowBallon(Helper.booleanForString(financialProductItemsObject.getString("ShowBallon")));
                                    }
                                    if(Helper.stringForString(financialProductItemsObject.getString("ShowDeposit")) != null){
                                        financialOptionItem.setShowDeposit(Helper.booleanForString(financialProductItemsObject.getString("ShowDeposit")));
                                    }
                                    if(Helper.stringForString(financialProductItemsObject.getString("ShowMileage")) != null){
                                        financialOptionItem.setShowMileage(Helper.booleanForString(financialProductItemsObject.getString("ShowMileage")));
                                    }
                                    if(Helper.stringForString(financialProductItemsObject.getString("ShowTerm")) != null){
                                        financialOptionItem.setShowTerm(Helper.booleanForString(financialProductItemsObject.getString("ShowTerm")));
                                    }
                                    if(Helper.jsonArrayForObject(financialProductItemsObject.getString("Terms")) != null){

                                        JSONArray termsArray = financialProductItemsObject.getJSONArray("Terms");

                                        // Terms are read with getInt, which also accepts numeric
                                        // strings. For example, [12, "24"] adds 12 and 24.
                                        for(int j = 0; j < termsArray.length(); j++){

                                            financialOptionItem.addTermsToList(termsArray.getInt(j));
                                        }
                                    }
                                    if(Helper.jsonArrayForObject(financialProductItemsObject.getString("Mileages")) != null){

                                        JSONArray mileagesArray = financialProductItemsObject.getJSONArray("Mileages");

                                        for(int j = 0; j < mileagesArray.length(); j++){

                                            // Mileages are read as strings and parsed with
                                            // Integer.valueOf. A non-numeric entry throws
                                            // NumberFormatException, which the JSONException
                                            // handler below does not catch.
                                            financialOptionItem.addMileageToList(Integer.valueOf(mileagesArray.getString(j)));
                                        }
                                    }
                                    vehicleItem.addFinancialOptionToList(financialOptionItem);
                                }
                            }
                        }
                    }

                    // The vehicle is attached only here, after every section has parsed, so
                    // callers see either a fully read car or none at all.
                    response.setVehicleItem(vehicleItem);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else {
                response.setHasError(true);
            }
        }

        return response;
    }

    /**
     * Loads one page of cars for the search profile and builds a headline and a multi-line subline
     * for each one. If the page reply was non-empty, it then makes two more calls for the same
     * profile: GetSearchCount for the total number of matches and ListCarIds for the ordered id
     * list. Each follow-up call fills its part of the response only when its own HasError is
     * false. A null request or null URL returns an empty response. An empty page reply sets
     * HasError.
     */
    public ListCarsResponse performListCarsRequest(ListCarsRequest request, Context context){

        ListCarsResponse response = new ListCarsResponse();

        if(request != null && request.getStringWebserviceUrl() != null){

           JSONObject jsonRequest = new JSONObject();

            // Paging, sort and picture options are passed through when set. FirstPictureAsBase64
            // is sent only when true.
            try {

                //CarItemFilters
                if(request.getSearchProfile() != null)
                    jsonRequest.put("CarItemFilters", generateCarItemFilter(request.getSearchProfile(), context));

                //LanguageId
                if(request.getNumberLanguageId() != null)
                    jsonRequest.put("LanguageId", request.getNumberLanguageId());

                //ContextId
                if(request.getNumberContextid() != null)
                    jsonRequest.put("ContextId", request.getNumberContextid());

                //SortBy
                if(request.getStringSortBy() != null)
                    jsonRequest.put("SortBy", request.getStringSortBy());

                //SortDirection
                if(request.getStringSortDirection() != null)
                    jsonRequest.put("SortDirection", request.getStringSortDirection());

                //PageIndex
                if(request.getNumberPageIndex() != null)
                    jsonRequest.put("PageIndex", request.getNumberPageIndex());

                //PageSize
                if(request.getNumberPageSize() != null)
                    jsonRequest.put("PageSize", request.getNumberPageSize());

                //FirstPictureAsBase64
                if(request.getFirstPictureAsBase64())
                    jsonRequest.put("FirstPictureAsBase64", true);

                //PictureHeight
                if(request.getNumberPictureHeight() != null)
                    jsonRequest.put("PictureHeight", request.getNumberPictureHeight());

                //PictureWidth
                if(request.getNumberPictureWidth() != null)
                    jsonRequest.put("PictureWidth", request.getNumberPictureWidth());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String httpString = "{request: ";
            httpString += jsonRequest.toString();
            httpString += "}";

            String jsonString = downloadFromWebservice(request.getStringWebserviceUrl(), httpString);

            if(jsonString.length() > 0){

                try {

                    JSONObject rootObject = new JSONObject(jsonString);
                    JSONObject dRootObject = rootObject.getJSONObject("d");

                    // HasError comes from the page reply. It is not changed by the outcome of the
                    // follow-up count and id calls below.
                    response.setHasError(Helper.booleanForString(dRootObject.getString("HasError")));

                    JSONArray carsArray = dRootObject.getJSONArray("Cars");
                    for(int i = 0; i < carsArray.length(); i++){

                        JSONObject carItemObject = carsArray.getJSONObject(i);
                        VehicleListItem vehicleListItem = new VehicleListItem();
                        // Each car becomes a VehicleListItem holding only display data: id, image
                        // URL, headline and subline.
                        vehicleListItem.setItemId(Helper.intForString(carItemObject.getString("Id")));

                        /*
                         * Bild
                         */
                        if(carItemObject.get("MediaItems") != null){

                            JSONArray mediaItemsArray = carItemObject.getJSONArray("MediaItems");
                            for(int j = 0; j < mediaItemsArray.length(); j++){

                                JSONObject mediaItemObject = mediaItemsArray.getJSONObject(0);
                                // If the file name is exactly Image-Missing.jpg, that bare name is
                                // stored as the image URL. Any other name gets the media host
                                // prefix before its DownloadUrl. optString returns "" for a
                                // missing FileName, so such an item is treated as a real image.
                                if("Image-Missing.jpg".equals(mediaItemObject.optString("FileName")) == false){

                                    vehicleListItem.setImageUrl("http://media.example" + mediaItemObject.getString("DownloadUrl"));
                                }
                                else {
                                    vehicleListItem.setImageUrl("Image-Missing.jpg");
                                }
                            }
                        }

                        /*
                         * Überschrift Modell
                         */
                        String headline = "";
                        // The headline joins manufacturer name, model name and model extension
                        // with single spaces, for example "Make Model Ext". A missing manufacturer
                        // makes the headline start with a space.
                        if(Helper.stringForString(carItemObject.getString("Manufacturer")) != null){

                            JSONObject manufacturerObject = carItemObject.getJSONObject("Manufacturer");
                            headline = Helper.stringForString(manufacturerObject.getString("Name"));
                        }
                        if(Helper.stringForString(carItemObject.getString("Model")) != null){

                            JSONObject modelObject = carItemObject.getJSONObject("Model");
                            headline += " " + Helper.stringForString(modelObject.getString("Name"));
                        }
                        if(Helper.stringForString(carItemObject.getString("ModelExtension")) != null){

                            headline += " " + Helper.stringForString(carItemObject.getString("ModelExtension"));
                        }

                        vehicleListItem.setHeadline(headline);

                        /*
                         * Subline
                         */
                        String subline = "\n";
                        // The subline starts with a line break, then adds each value that is
                        // present. KW is shown with its PS equivalent, truncated to an int. For
                        // example, 110 kW times 1.35962162 is 149.56, which gives "110 kW (149
                        // PS)".
                        if(Helper.stringForString(carItemObject.getString("KW")) != null){

                            subline += Helper.intForString(carItemObject.getString("KW")) + " kW (";

                            int val = (int) (Helper.intForString(carItemObject.getString("KW")) * 1.35962162);
                            subline += val + " PS)";
                        }
                        if(Helper.stringForString(carItemObject.getString("CubicCapacity")) != null){

                            // Cubic capacity and mileage are formatted with the grouping of
                            // Settings.NUMBER_LOCALE and no decimal places.
                            NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
                            nf.setMaximumFractionDigits(0);

                            subline += " " + nf.format(Helper.intForString(carItemObject.getString("CubicCapacity")));
                            subline += " ccm; ";
                            subline += "\n";
                        }
                        if(Helper.stringForString(carItemObject.getString("DateOfFirstRegistration")) != null){

                            JSONObject dateOfFirstRegistrationObject = carItemObject.getJSONObject("DateOfFirstRegistration");

                            Calendar cal = GregorianCalendar.getInstance();
                            cal.setTime(Helper.dateForString(dateOfFirstRegistrationObject.getString("Date")));

                            // Calendar.MONTH counts from zero, so one is added. A first
                            // registration in March 2014 gives "EZ: 3/2014;". The calendar uses
                            // the device's default time zone.
                            subline += "EZ: " + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR) + ";";
                        }
                        if(Helper.stringForString(carItemObject.getString("Mileage")) != null){

                            NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
                            nf.setMaximumFractionDigits(0);

                            subline += " " + nf.format(Helper.intForString(carItemObject.getString("Mileage")));
                            subline += " km; ";
                            subline += "\n";
                        }
                        if(Helper.stringForString(carItemObject.getString("ConsumerPrice")) != null){

                            JSONObject priceObj = carItemObject.getJSONObject("ConsumerPrice");

                            NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
                            nf.setMaximumFractionDigits(0);
                            // The price is formatted without decimals and followed by ",- " and
                            // the ISO code of the currency for Settings.NUMBER_LOCALE.
                            Currency currency = Currency.getInstance(Settings.NUMBER_LOCALE);

                            subline += nf.format(priceObj.get("TotalPrice")) +",- " + currency.getCurrencyCode();

                            // The asterisk is added only when the raw VatDeductible value equals
                            // the string "true".
                            if(priceObj.get("VatDeductible").equals("true")){
                                subline += "*";
                            }

                            subline += "\n";
                        }

                        /**
                         * Verbrauch
                         */
                        if(Helper.stringForString(carItemObject.getString("FuelConsumptionCombined")) != null
                                && Helper.stringForString(carItemObject.getString("FuelConsumptionSuburban")) != null
                                && Helper.stringForString(carItemObject.getString("FuelConsumptionUrban")) != null)
                        {

                            // The consumption line is added only when all three values are
                            // present. They are printed combined, suburban, urban, separated by
                            // slashes, for example "5.1/4.3/6.5 l/100km;".
                            subline += "Kraftstoffverbr.(komb./innerorts/außerorts)**: ";
                            subline += carItemObject.getDouble("FuelConsumptionCombined") + "/";
                            subline += carItemObject.getDouble("FuelConsumptionSuburban") + "/";
                            subline += carItemObject.getDouble("FuelConsumptionUrban") + " l/100km;";
                            subline += "\n";
                        }

                        /**
                         * CO2
                         */
                        if(Helper.stringForString(carItemObject.getString("CO2EmissionCombined")) != null)
                        {
                            // The CO2 value is printed as its raw text followed by " g/km;", with
                            // no number formatting.
                            subline += "CO2-Emissionen (komb.)**: ";
                            subline += carItemObject.getString("CO2EmissionCombined") + " g/km;";
                            subline += "\n";
                        }

                        /*
                         * Efficiency-Classe
                         */
                        if(Helper.stringForString(carItemObject.getString("Co2EfficiencyClass")) != null){

                            JSONObject co2EfficiencyClassObject = carItemObject.getJSONObject("Co2EfficiencyClass");

                            // The efficiency class line ends the subline with no trailing line
                            // break.
                            if(co2EfficiencyClassObject.get("Name") != null){
                                subline += "Effizienzklasse: ";
                                subline += Helper.stringForString(co2EfficiencyClassObject.getString("Name"));
                            }
                        }
                        vehicleListItem.setSubline(subline);

                        response.addVehicleItemToList(vehicleListItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                /**
                 * GetSearchCount
                 */
                GetSearchCountRequest getSearchCountRequest = new GetSearchCountRequest();
                // The count and id requests use fixed endpoints, not the request's URL. They run
                // even when parsing the page above failed, because they come after its try block.
                getSearchCountRequest.setStringWebServiceUrl("http://api.example/SucheService.asmx/GetSearchCount");
                getSearchCountRequest.setSearchProfile(request.getSearchProfile());

                GetSearchCountResponse getSearchCountResponse = performGetSearchCountRequest(getSearchCountRequest, context);

                // The total is copied only when the count call succeeded. Otherwise
                // numberOfTotalItems keeps its default.
                if(getSearchCountResponse.getHasError() == false)
                    response.setNumberOfTotalItems(getSearchCountResponse.getNumberCarsCount());

                /**
                 * ListCarIds
                 */
                ListCarIdsRequest listCarIdsRequest = new ListCarIdsRequest();
                listCarIdsRequest.setStringWebserviceUrl("http://api.example/SucheService.asmx/ListCarIds");
                listCarIdsRequest.setSearchProfile(request.getSearchProfile());
                // The id list is requested with the same profile and the same sort field and
                // direction as the page.
                listCarIdsRequest.setStringSortBy(request.getStringSortBy());
                listCarIdsRequest.setStringSortDirection(request.getStringSortDirection());

                ListCarsResponse listCarIdsResponse = performListCarIdsRequest(listCarIdsRequest, context);

                // The ids are appended to the response's existing id list, not set as a new list.
                if(listCarIdsResponse.getHasError() == false)
                    response.getVehicleIdList().addAll(listCarIdsResponse.getVehicleIdList());

            }
            else
                response.setHasError(true);
        }

        return response;
    }

    /**
     * Fetches every car id that matches the profile, in the requested sort order. No page index or
     * page size is sent. It reuses ListCarsResponse but fills only HasError and the vehicle id
     * list. It is package-private, and performListCarsRequest is its caller in this file.
     */
    ListCarsResponse performListCarIdsRequest(ListCarIdsRequest request, Context context){

        ListCarsResponse response = new ListCarsResponse();

        if(request != null && request.getStringWebserviceUrl() != null){

            JSONObject jsonRequest = new JSONObject();

            try {

                //CarItemFilters
                if(request.getSearchProfile() != null)
                    jsonRequest.put("CarItemFilters", generateCarItemFilter(request.getSearchProfile(), context));

                //SortBy
                if(request.getStringSortBy() != null)
                    jsonRequest.put("SortBy", request.getStringSortBy());

                //SortDirection
                if(request.getStringSortDirection() != null)
                    jsonRequest.put("SortDirection", request.getStringSortDirection());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String httpString = "{request: ";
            httpString += jsonRequest.toString();
            httpString += "}";

            String jsonString = downloadFromWebservice(request.getStringWebserviceUrl(), httpString);

            if(jsonString.length() > 0){

                try {

                    JSONObject rootObject = new JSONObject(jsonString);
                    JSONObject dRootObject = rootObject.getJSONObject("d");
                    response.setHasError(Helper.booleanForString(dRootObject.getString("HasError")));

                    // Ids are added in reply order, so the list keeps the order produced by the
                    // SortBy and SortDirection that were sent.
                    JSONArray vehicleIds = dRootObject.getJSONArray("CarIds");
                    for(int i = 0; i < vehicleIds.length(); i++){

                        response.addVehicleId(vehicleIds.getInt(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else {
                response.setHasError(true);
            }
        }

        return response;
    }

    /**
     * Generate CarItemFilter
     *
     * Description: builds the filter entries for the webservice from the given search profile
     *
     * @param searchProfile the search profile to convert
     * @return an array of JSON-Objects for the car item filter
     */
    @SuppressLint("SimpleDateFormat")
    public JSONArray generateCarItemFilter(SearchProfile searchProfile, Context context){

        // Returns a JSON array of filter objects, each with Field, Operator "And" and Value, one
        // for each profile criterion that is set. An empty profile gives an empty array. A
        // single-valued criterion adds one entry, while most list criteria add one entry per
        // element with the same Field.
        JSONArray array = new JSONArray();

        // CarSearchSettings_new provides both the profile cleanup used next and the equipment
        // section list read at the end.
        CarSearchSettings_new carSearchManager = new CarSearchSettings_new();

        // daten bereinigen
        SearchProfile profile = carSearchManager.fixSearchProfileBeforeSendToWebservice(searchProfile, context);


        // From here on only the cleaned profile is read, never the searchProfile argument. A
        // JSONException from any put ends filter building at that point, and the filters added so
        // far are returned.
        try {

            /**
             * List<String> vehicleIdList;
             */
            if(profile.getVehicleIdList() != null && profile.getVehicleIdList().size() > 0){

                // Vehicle ids and Kuerzel ids are the two list criteria sent as one filter with an
                // array Value. For example, ids [4, 9] give {Field: CarIds, Operator: And, Value:
                // [4,9]}.
                JSONObject vehicleIdFilter = new JSONObject();
                vehicleIdFilter.put("Field", "CarIds");
                vehicleIdFilter.put("Operator", "And");

                JSONArray vehicleIdsArray = new JSONArray();
                for(int i = 0; i < profile.getVehicleIdList().size(); i++){

                    vehicleIdsArray.put(i, profile.getVehicleIdList().get(i));
                }

                vehicleIdFilter.put("Value", vehicleIdsArray);

                array.put(vehicleIdFilter);

            }

            /*
             * List<String> kuerzelId;
             */
            if(profile.getKuerzelIdList() != null && profile.getKuerzelIdList().size() > 0){

                JSONObject kuerzelIdFilter = new JSONObject();
                kuerzelIdFilter.put("Field", "PBaseKuerzelIds");
                kuerzelIdFilter.put("Operator", "And");

                JSONArray vehicleIdsArray = new JSONArray();
                for(int i = 0; i < profile.getKuerzelIdList().size(); i++){

                    vehicleIdsArray.put(i, profile.getKuerzelIdList().get(i));
                }

                kuerzelIdFilter.put("Value", vehicleIdsArray);

                array.put(kuerzelIdFilter);
            }

            /**
             * Integer manufacturerId
             */
            if(profile.getManufacturerId() != null){

                // Each single-valued criterion maps to one Field name, and its value is sent
                // unchanged.
                JSONObject manufacturerIdFilter = new JSONObject();
                manufacturerIdFilter.put("Field", "Manufacturer");
                manufacturerIdFilter.put("Operator", "And");
                manufacturerIdFilter.put("Value", profile.getManufacturerId());

                array.put(manufacturerIdFilter);
            }

            /**
             * Integer modelId
             */
            if(profile.getModelId() != null){

                // A single modelId and each entry of modelIdList all produce separate Model
                // filters, so both can be sent in the same request.
                JSONObject modelIdFilter = new JSONObject();
                modelIdFilter.put("Field", "Model");
                modelIdFilter.put("Operator", "And");
                modelIdFilter.put("Value", profile.getModelId());

                array.put(modelIdFilter);
            }

            /**
             * modelIdList
             */
            if(profile.getModelIdList() != null){

                // These list criteria emit one filter per element with the same Field. For
                // example, modelIdList [10, 11] gives two Model entries, and an empty list adds
                // nothing.
                for(Integer modelIds : profile.getModelIdList()){

                    JSONObject modelIdFilter = new JSONObject();
                    modelIdFilter.put("Field", "Model");
                    modelIdFilter.put("Operator", "And");
                    modelIdFilter.put("Value", modelIds);

                    array.put(modelIdFilter);
                }
            }

            /**
             * modelLineIdList
             */
            if(profile.getModelLineIdList() != null){

                for(Integer modelEntryIds : profile.getModelLineIdList()){

                    JSONObject modelLineFilter = new JSONObject();
                    modelLineFilter.put("Field", "ModellLinie");
                    modelLineFilter.put("Operator", "And");
                    modelLineFilter.put("Value", modelEntryIds);

                    array.put(modelLineFilter);
                }
            }

            /**
             * List<Integer> usageTypeId;
             */
            if(profile.getUsageTypeIds() != null){

                for(Integer usageTypeIds : profile.getUsageTypeIds()){

                    JSONObject usageTypeIdFilter = new JSONObject();
                    usageTypeIdFilter.put("Field", "UsageType");
                    usageTypeIdFilter.put("Operator", "And");
                    usageTypeIdFilter.put("Value", usageTypeIds);

                    array.put(usageTypeIdFilter);
                }
            }

            /**
             * List<Integer> bodyTypId;
             */
            if(profile.getBodyTypIds() != null){

                for(Integer bodyTypIds : profile.getBodyTypIds()){

                    JSONObject bodyTypIdFilter = new JSONObject();
                    bodyTypIdFilter.put("Field", "Body");
                    bodyTypIdFilter.put("Operator", "And");
                    bodyTypIdFilter.put("Value", bodyTypIds);

                    array.put(bodyTypIdFilter);
                }
            }

            /**
             * Integer fuelId;
             */
            if(profile.getFuelId() != null){

                JSONObject fuelIdFilter = new JSONObject();
                fuelIdFilter.put("Field", "Fuel");
                fuelIdFilter.put("Operator", "And");
                fuelIdFilter.put("Value", profile.getFuelId());

                array.put(fuelIdFilter);
            }

            /**
             * Integer mileageMin;
             */
            if(profile.getMileageMin() != null){

                // Range bounds are sent as separate Min and Max fields, so either bound can be set
                // without the other.
                JSONObject mileageMinFilter = new JSONObject();
                mileageMinFilter.put("Field", "MileageMin");
                mileageMinFilter.put("Operator", "And");
                mileageMinFilter.put("Value", profile.getMileageMin());

                array.put(mileageMinFilter);
            }

            /**
             * Integer milageMax;
             */
            if(profile.getMileageMax() != null){

                JSONObject mileageMaxFilter = new JSONObject();
                mileageMaxFilter.put("Field", "MileageMax");
                mileageMaxFilter.put("Operator", "And");
                mileageMaxFilter.put("Value", profile.getMileageMax());

                array.put(mileageMaxFilter);
            }

            /**
             * Integer priceMin;
             */
            if(profile.getPriceMin() != null){

                JSONObject priceMinFilter = new JSONObject();
                priceMinFilter.put("Field", "PriceMin");
                priceMinFilter.put("Operator", "And");
                priceMinFilter.put("Value", profile.getPriceMin());

                array.put(priceMinFilter);
            }

            /**
             * Integer priceMax;
             */
            if(profile.getPriceMax() != null){

                JSONObject priceMaxFilter = new JSONObject();
                priceMaxFilter.put("Field", "PriceMax");
                priceMaxFilter.put("Operator", "And");
                priceMaxFilter.put("Value", profile.getPriceMax());

                array.put(priceMaxFilter);
            }

            /**
             * Integer powerMin;
             */
            if(profile.getPowerMin() != null){

                JSONObject powerMinFilter = new JSONObject();
                // Power bounds are sent as KWMin and KWMax, so the profile's power values are
                // passed as kW.
                powerMinFilter.put("Field", "KWMin");
                powerMinFilter.put("Operator", "And");
                powerMinFilter.put("Value", profile.getPowerMin());

                array.put(powerMinFilter);
            }

            /**
             * Integer powerMax;
             */
            if(profile.getPowerMax() != null){

                JSONObject powerMaxFilter = new JSONObject();
                powerMaxFilter.put("Field", "KWMax");
                powerMaxFilter.put("Operator", "And");
                powerMaxFilter.put("Value", profile.getPowerMax());

                array.put(powerMaxFilter);
            }

            /**
             * Integer co2EmissionMin;
             */
            if(profile.getCo2EmissionMin() != null){

                JSONObject co2EmissionMinFilter = new JSONObject();
                co2EmissionMinFilter.put("Field", "Co2Min");
                co2EmissionMinFilter.put("Operator", "And");
                co2EmissionMinFilter.put("Value", profile.getCo2EmissionMin());

                array.put(co2EmissionMinFilter);
            }

            /**
             * Integer co2EmissionMax;
             */
            if(profile.getCo2EmissionMax() != null){

                JSONObject co2EmissionMaxFilter = new JSONObject();
                co2EmissionMaxFilter.put("Field", "Co2Max");
                co2EmissionMaxFilter.put("Operator", "And");
                co2EmissionMaxFilter.put("Value", profile.getCo2EmissionMax());

                array.put(co2EmissionMaxFilter);
            }

            /**
             * Integer dateOfFirstRegistrationMinYear;
             */
            if(profile.getDateOfFirstRegistrationMinYear() != null){

                // The minimum year becomes 1 January of that year, parsed at midnight in the
                // device's default time zone. It is sent as the text /Date(<milliseconds>+0200)/,
                // with the offset written as a fixed +0200. For example, the year 2010 is parsed
                // from "01/01/2010".
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                Date firstDate = null;
                try {
                    firstDate = dateFormat.parse("01/01/" + profile.getDateOfFirstRegistrationMinYear());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                JSONObject dateOfFirstRegistrationMinFilter = new JSONObject();
                dateOfFirstRegistrationMinFilter.put("Field", "DateOfFirstRegistrationMin");
                dateOfFirstRegistrationMinFilter.put("Operator", "And");
                dateOfFirstRegistrationMinFilter.put("Value", "/Date(" + firstDate.getTime() + "+0200)/");

                array.put(dateOfFirstRegistrationMinFilter);
            }

            /**
             * Integer dateOfFirstRegistrationMaxYear;
             */
            if(profile.getDateOfFirstRegistrationMaxYear() != null){

                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                Date firstDate = null;
                try {
                    // The maximum year uses 31 December at midnight, which is the start of that
                    // day, in the same /Date(...)/ form. For example, 2015 is parsed from
                    // "12/31/2015".
                    firstDate = dateFormat.parse("12/31/" + profile.getDateOfFirstRegistrationMaxYear());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                JSONObject dateOfFirstRegistrationMaxFilter = new JSONObject();
                dateOfFirstRegistrationMaxFilter.put("Field", "DateOfFirstRegistrationMax");
                dateOfFirstRegistrationMaxFilter.put("Operator", "And");
                dateOfFirstRegistrationMaxFilter.put("Value", "/Date(" + firstDate.getTime() + "+0200)/");

                array.put(dateOfFirstRegistrationMaxFilter);
            }

            /**
             * Integer gearId;
             */
            if(profile.getGearId() != null){

                // A gearId of 1 is expanded by automaticGearId. The value -1 sends four Gearbox
                // filters with values 1, 3, 7 and 10. The values 3, 7 or 10 send only that one
                // value. Any other automaticGearId adds no Gearbox filter. Any other gearId is
                // sent as a single Gearbox filter.
                if(profile.getGearId() == 1){

                    if(profile.getAutomaticGearId() == -1){

                        JSONObject gearFilter = new JSONObject();
                        gearFilter.put("Field", "Gearbox");
                        gearFilter.put("Operator", "And");
                        gearFilter.put("Value", 1);
                        array.put(gearFilter);

                        JSONObject autoGearFilter = new JSONObject();
                        autoGearFilter.put("Field", "Gearbox");
                        autoGearFilter.put("Operator", "And");
                        autoGearFilter.put("Value", 3);
                        array.put(autoGearFilter);

                        JSONObject autoGearFilter2 = new JSONObject();
                        autoGearFilter2.put("Field", "Gearbox");
                        autoGearFilter2.put("Operator", "And");
                        autoGearFilter2.put("Value", 7);
                        array.put(autoGearFilter2);

                        JSONObject autoGearFilter3= new JSONObject();
                        autoGearFilter3.put("Field", "Gearbox");
                        autoGearFilter3.put("Operator", "And");
                        autoGearFilter3.put("Value", 10);
                        array.put(autoGearFilter3);
                    }
                    else {

                        if(profile.getAutomaticGearId() == 3){
                            JSONObject autoGearFilter = new JSONObject();
                            autoGearFilter.put("Field", "Gearbox");
                            autoGearFilter.put("Operator", "And");
                            autoGearFilter.put("Value", 3);
                            array.put(autoGearFilter);
                        }
                        if(profile.getAutomaticGearId() == 7){
                            JSONObject autoGearFilter2 = new JSONObject();
                            autoGearFilter2.put("Field", "Gearbox");
                            autoGearFilter2.put("Operator", "And");
                            autoGearFilter2.put("Value", 7);
                            array.put(autoGearFilter2);
                        }
                        if(profile.getAutomaticGearId() == 10){
                            JSONObject autoGearFilter3 = new JSONObject();
                            autoGearFilter3.put("Field", "Gearbox");
                            autoGearFilter3.put("Operator", "And");
                            autoGearFilter3.put("Value", 10);
                            array.put(autoGearFilter3);
                        }
                    }
                }
                else {
                    JSONObject gearIdFilter = new JSONObject();
                    gearIdFilter.put("Field", "Gearbox");
                    gearIdFilter.put("Operator", "And");
                    gearIdFilter.put("Value", profile.getGearId());
                    array.put(gearIdFilter);
                }
            }

            /**
             * Integer paintColorId;
             */
            if(profile.getPaintColorId() != null){

                JSONObject paintColorIdFilter = new JSONObject();
                // The exterior colour id is sent as ColorCode.
                paintColorIdFilter.put("Field", "ColorCode");
                paintColorIdFilter.put("Operator", "And");
                paintColorIdFilter.put("Value", profile.getPaintColorId());

                array.put(paintColorIdFilter);
            }

            /**
             * Integer paintColorInnenId;
             */
            if(profile.getPaintColorInnenId() != null) {

                JSONObject paintColorIdFilter = new JSONObject();
                // The interior colour id is sent as SeatCoverMaterialBaseColor.
                paintColorIdFilter.put("Field", "SeatCoverMaterialBaseColor");
                paintColorIdFilter.put("Operator", "And");
                paintColorIdFilter.put("Value", profile.getPaintColorInnenId());

                array.put(paintColorIdFilter);
            }

            /**
             * List<Integer> seatCoverIdList;
             */
            if(profile.getSeatCoverIdList() != null){

                // Each seat cover id becomes its own filter, so several selected covers give
                // several entries.
                for(Integer seatCoverIds : profile.getSeatCoverIdList()){

                    JSONObject seatCoverIdListFilter = new JSONObject();
                    seatCoverIdListFilter.put("Field", "SeatCoverMaterialType ");
                    seatCoverIdListFilter.put("Operator", "And");
                    seatCoverIdListFilter.put("Value", seatCoverIds);

                    array.put(seatCoverIdListFilter);
                }
            }

            /**
             * boolean vatDetuctible;
             */
            if(profile.isVatDetuctible()){

                // VatDeductible and HasMetallicPaint send the string "true", while the
                // special-feature flags below send the JSON boolean true. A false flag adds no
                // filter at all.
                JSONObject vatDeductibleFilter = new JSONObject();
                vatDeductibleFilter.put("Field", "VatDeductible");
                vatDeductibleFilter.put("Operator", "And");
                vatDeductibleFilter.put("Value", "true");

                array.put(vatDeductibleFilter);
            }

            /**
             * Metallic-Lackierung
             */
            if(profile.isColorMetallic()){

                JSONObject color = new JSONObject();
                color.put("Field", "HasMetallicPaint");
                color.put("Operator", "And");
                color.put("Value", "true");
                array.put(color);
            }

            /**
             * BmwSpecials
             */
            if(profile.getIsBMW_Premium_Selection()){

                // Each feature flag that is set adds one filter with the boolean value true.
                JSONObject color = new JSONObject();
                color.put("Field", "BmwPremiumSelection");
                color.put("Operator", "And");
                color.put("Value", true);

                array.put(color);
            }

            if(profile.getIsBMW_Efficient_Dynamics()){

                JSONObject color = new JSONObject();
                color.put("Field", "BmwEfficientDynamics");
                color.put("Operator", "And");
                color.put("Value", true);

                array.put(color);
            }

            if(profile.getIsEuroPlus()){

                JSONObject color = new JSONObject();
                color.put("Field", "EuroPlusGarantie");
                color.put("Operator", "And");
                color.put("Value", true);

                array.put(color);
            }

            /**
             * XDrive Allrad
             */
            if(profile.getIsXDrive_Allrad()){

                JSONObject color = new JSONObject();
                color.put("Field", "HasAllWheelDrive");
                color.put("Operator", "And");
                color.put("Value", true);

                array.put(color);
            }

            /**
             * Equipment
             */
            ArrayList<HashMap<String, Object>> equipmentObjectList = carSearchManager.searchParameterEquipmentList(profile, context);
            // Equipment filters are built only when the section list and the profile's selected
            // equipment are both non-empty. Sections are maps whose rowItems hold row maps, and
            // each row map holds its item maps under its own rowItems key.
            if(equipmentObjectList.size() > 0 && profile.getEquipmentList().size() > 0){

                /**
                 * Ausstattungen iterieren und für jede gewählte Ausstattung
                 * die zugehörigen Options-IDs als eigene Filter senden
                 */
                for(HashMap<String, Object> sectionObedtMap : equipmentObjectList){

                    if(sectionObedtMap.containsKey("rowItems")){

                        // These casts are unchecked. A rowItems value of another type raises
                        // ClassCastException, which the JSONException handler does not catch.
                        ArrayList<HashMap<String, Object>> rowItemsList = (ArrayList<HashMap<String, Object>>)sectionObedtMap.get("rowItems");
                        if(rowItemsList.size() > 0){

                            /**
                             * Extrahieren der IDs in der ArrayList<HashMap<String, Object>>
                             * und diese dem "value" für das JSONObject "CarFilterItem" für "Equipment" hinzufügen
                             */
                            for(HashMap<String, Object> rowOptionItemMap : rowItemsList){

                                ArrayList<HashMap<String, Object>> equipmentItemsList = (ArrayList<HashMap<String, Object>>)rowOptionItemMap.get("rowItems");

                                /**
                                 * alle Einträge der Zeile durchlaufen
                                 */
                                for(HashMap<String, Object> equipmentItemMap : equipmentItemsList){

                                    /**
                                     * wenn equipmentItem Map eine GroupElement hat, dann
                                     * Objekt generieren
                                     */
                                    if(equipmentItemMap.containsKey("groupIds")){

                                        // For each selected id that equals the item's id, one
                                        // Equipment filter per group id is added, with FreeField
                                        // carrying the item id. For example, item 42 with groupIds
                                        // [7, 9] gives Values 7 and 9, both with FreeField 42.
                                        // equals matches only an Integer with the same value, and
                                        // an id listed twice in the selection adds its filters
                                        // twice.
                                        for(Integer id : profile.getEquipmentList()){

                                            if(id.equals(equipmentItemMap.get("id"))) {

                                                ArrayList<Integer> groupIds = (ArrayList<Integer>) equipmentItemMap.get("groupIds");

                                                for (Integer groupId : groupIds) {

                                                    JSONObject object = new JSONObject();
                                                    object.put("Field", "Equipment");
                                                    object.put("Operator", "And");
                                                    object.put("Value", groupId);
                                                    object.put("FreeField", equipmentItemMap.get("id"));

                                                    array.put(object);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array;
    }

    /**
     * Fetches the groups for one Kuerzel id and group type and returns each group's name with its
     * list of Kuerzel ids. A null request returns an empty response. The URL is not checked for
     * null. An empty reply or a JSON error leaves the response without HasError being set.
     */
    public ListGroupsByKuerzelIdResponse performKuerzelds(ListGroupsByKuerzelIdRequest request){

        ListGroupsByKuerzelIdResponse response = new ListGroupsByKuerzelIdResponse();

        if(request != null){

            JSONObject jsonRequest = new JSONObject();

            String httpString = "{request: ";

            try {

                //KuerzelId
                if(request.getNumberKuerzelId() != null)
                    jsonRequest.put("KuerzelId", request.getNumberKuerzelId());

                //GroupTypeId
                if(request.getNumberGroupTypeId() != null)
                    jsonRequest.put("GroupTypeId", request.getNumberGroupTypeId());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            httpString += jsonRequest.toString();
            httpString += "}";

            String answerDataString = downloadFromWebservice(request.getStringWebserviceUrl(), httpString);

            if(answerDataString.length() > 0) {

                JSONObject rootObject = null;
                try {

                    rootObject = new JSONObject(answerDataString); // jsonData
                    JSONObject object = rootObject.getJSONObject("d");

                    response.setHasError(Helper.booleanForString(object.getString("HasError")));

                    // Groups are added in reply order. For example, {Name: "A", KuerzelIds: [1,2]}
                    // is added as name A with ids [1, 2].
                    JSONArray groupsObject = object.getJSONArray("Groups");
                    for(int i = 0; i < groupsObject.length(); i++){

                        JSONObject tmpObject = groupsObject.getJSONObject(i);

                        String groupName = tmpObject.getString("Name");

                        ArrayList<Integer> tmpIdArray = new ArrayList<Integer>();

                        JSONArray tmpArray = tmpObject.getJSONArray("KuerzelIds");
                        for(int j = 0; j < tmpArray.length(); j++){

                            tmpIdArray.add(tmpArray.getInt(j));
                        }

                        response.addItemToList(groupName, tmpIdArray);
                    }

                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return response;
    }
}
