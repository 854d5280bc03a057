/*
 * Builds the layout of the car search screen as a list of sections of rows. Each row names a
 * search field, the SearchProfile accessors that read and write it, its selectable content, and
 * how it is clicked and displayed. The single method reads the SearchProfile passed in and fetches
 * each row's choices from DataSettings while it builds the list. The profile's manufacturer
 * decides whether a model group row is added and which list feeds the model row.
 */
package de.alnotec.android.audi_zentrum_trier.settings;

import android.content.Context;

import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.model.CarSearchRowItem;
import de.alnotec.android.audi_zentrum_trier.model.CarSearchSectionItem;
import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The class has no fields, and each call builds new lists and row objects, so a returned structure
 * is not shared with later calls.
 */
public class CarSearchSettings {

    /**
     * Returns sections in a fixed order: general fields, specific fields, then equipment.
     * searchProfile must be non-null because getManufacturerId is called on it directly. context
     * is only passed on to DataSettings and CacheDataManager.
     */
    public ArrayList<CarSearchSectionItem> carSearchSectionItemList( SearchProfile searchProfile, Context context )
    {
        ArrayList<CarSearchSectionItem> tmpCarSearchSectionItemList = new ArrayList<CarSearchSectionItem>();
        // Both temporaries are reused. Each block assigns a new instance before configuring it, so
        // a row never carries settings left over from the previous one.
        CarSearchSectionItem tmpCarSearchSectionItem = null;
        CarSearchRowItem tmpCarSearchRowItem = null;

        /********************************/
        /* ALLGEMEIN						*/
        /********************************/

        tmpCarSearchSectionItem = new CarSearchSectionItem();
        // Every section built here has an empty title, so the sections are told apart only by
        // their position in the list.
        tmpCarSearchSectionItem.setSectionTitle("");

        tmpCarSearchRowItem = new CarSearchRowItem();
        tmpCarSearchRowItem.setTitle("Hersteller");
        // Accessor names are plain strings, so renaming a SearchProfile getter or setter is not
        // caught by the compiler and must be mirrored here.
        tmpCarSearchRowItem.setSearchProfileSetMethodName("setManufacturerId");
        tmpCarSearchRowItem.setSearchProfileGetMethodName("getManufacturerId");
        // The choices are fetched once, during this build, from the profile and context passed in.
        tmpCarSearchRowItem.addAvailableContentToList(DataSettings.carSearchParameterManufacturerList( searchProfile, context ));
        tmpCarSearchRowItem.setClickType( "CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER" );
        tmpCarSearchRowItem.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");

        // This list becomes the first section's rows, but it is attached only after the last
        // general row has been added below.
        ArrayList<CarSearchRowItem> tmpCarSearchRowItemList = new ArrayList<CarSearchRowItem>();
        tmpCarSearchRowItemList.add(tmpCarSearchRowItem);

        // The section is added before its rows are set. This still works because the result list
        // holds the same object, which receives its row list later.
        tmpCarSearchSectionItemList.add( tmpCarSearchSectionItem );


        // The null check comes first so that intValue is never called on null. The model group row
        // exists only when the manufacturer is exactly 221, so the general section has five rows
        // in that case and four otherwise.
        if( searchProfile.getManufacturerId() != null ){
            if( searchProfile.getManufacturerId().intValue() == 221 ){
                tmpCarSearchRowItem = new CarSearchRowItem();
                tmpCarSearchRowItem.setTitle("Modellreihe");
                tmpCarSearchRowItem.setSearchProfileSetMethodName("setModelGroupId");
                tmpCarSearchRowItem.setSearchProfileGetMethodName( "getModelGroupId" );
                tmpCarSearchRowItem.addAvailableContentToList(DataSettings.carSearchParameterModelItemGroupList(searchProfile, context));
                tmpCarSearchRowItem.setClickType( "CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER" );
                tmpCarSearchRowItem.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");

                tmpCarSearchRowItemList.add(tmpCarSearchRowItem);
            }
        }

        tmpCarSearchRowItem = new CarSearchRowItem();
        tmpCarSearchRowItem.setTitle("Modell");
        tmpCarSearchRowItem.setSearchProfileSetMethodName( "setModelId" );
        tmpCarSearchRowItem.setSearchProfileGetMethodName("getModelId");
        // Without a manufacturer, the model row is still added but receives no content. With one,
        // the cache decides: if that manufacturer has model groups, the models are filtered by
        // manufacturer and model group, otherwise the plain model list is used.
        if( searchProfile.getManufacturerId() != null ){
            if( CacheDataManager.hasManufacturerModelGroups( searchProfile.getManufacturerId(), context) ){
                tmpCarSearchRowItem.addAvailableContentToList( DataSettings.carSearchParameterModelItemListByManufacturerIdAndModelGroupId(searchProfile, context) );
            }
            else{
                tmpCarSearchRowItem.addAvailableContentToList(DataSettings.carSearchParameterModelItemList( searchProfile, context) );
            }
        }
        tmpCarSearchRowItem.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
        tmpCarSearchRowItem.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
        tmpCarSearchRowItemList.add(tmpCarSearchRowItem);

        tmpCarSearchRowItem = new CarSearchRowItem();
        tmpCarSearchRowItem.setTitle("Fahrzeugart");
        tmpCarSearchRowItem.setSearchProfileGetMethodName("getUsageTypeIds");
        tmpCarSearchRowItem.setSearchProfileSetMethodName("setUsageTypeIds");
        // Unlike the rows above, the usage type and body type choices take only the profile, not
        // the context.
        tmpCarSearchRowItem.addAvailableContentToList( DataSettings.carSearchParameterUsageTypList( searchProfile ));
        tmpCarSearchRowItem.setClickType( "CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER" );
        tmpCarSearchRowItem.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");

        tmpCarSearchRowItemList.add(tmpCarSearchRowItem);

        tmpCarSearchRowItem = new CarSearchRowItem();
        tmpCarSearchRowItem.setTitle( "Karosserie" );
        tmpCarSearchRowItem.setSearchProfileSetMethodName("setBodyTypeIds");
        tmpCarSearchRowItem.setSearchProfileGetMethodName("getBodyTypeIds");
        tmpCarSearchRowItem.addAvailableContentToList( DataSettings.carSearchParameterBodyTypeList( searchProfile ));
        tmpCarSearchRowItem.setClickType( "CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER" );
        tmpCarSearchRowItem.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
        tmpCarSearchRowItemList.add(tmpCarSearchRowItem);

        // Attaching the finished list here completes the first section, which is already in the
        // result.
        tmpCarSearchSectionItem.setListCarSearchRowItem(tmpCarSearchRowItemList);


        /********************************/
        /* SPEZIELL						*/
        /********************************/

        tmpCarSearchSectionItem = new CarSearchSectionItem();
        tmpCarSearchSectionItem.setSectionTitle( "" );


        tmpCarSearchRowItem = new CarSearchRowItem();
        tmpCarSearchRowItem.setTitle("Preis");
        // Range rows name the two profile properties that hold the bounds, minimum first and
        // maximum second, in addition to the getter and setter pair.
        tmpCarSearchRowItem.setSearchProfilePropertyNames( new ArrayList<String>( Arrays.asList("priceMin", "priceMax") ) );
        // Price and mileage each use their own title type, while first registration uses the
        // default title type.
        tmpCarSearchRowItem.setTitleType("CONST_SEARCH_PARAMETER_TITLE_PRICE");
        tmpCarSearchRowItem.addAvailableContentToList(DataSettings.carSearchParameterPrice(searchProfile));
        tmpCarSearchRowItem.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER");
        tmpCarSearchRowItem.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
        tmpCarSearchRowItem.setSearchProfileGetMethodName("getPrice");
        tmpCarSearchRowItem.setSearchProfileSetMethodName("setPrice");

        // A new list starts the second section. Reusing the previous list would append these rows
        // to the first section as well.
        tmpCarSearchRowItemList = new ArrayList<CarSearchRowItem>() ;
        tmpCarSearchRowItemList.add( tmpCarSearchRowItem );

        tmpCarSearchRowItem = new CarSearchRowItem();
        tmpCarSearchRowItem.setTitle("MwSt. ausweisbar");
        // Checkbox rows get no available content and no property names, only an is-prefixed
        // getter, a setter, and the checkbox click and display types.
        tmpCarSearchRowItem.setSearchProfileGetMethodName( "isVatDetuctible" );
        tmpCarSearchRowItem.setSearchProfileSetMethodName("setVatDetuctible");
        tmpCarSearchRowItem.setClickType( "CONST_SEARCH_PARAMETER_CLICKEVENT_CECHBOX" );
        tmpCarSearchRowItem.setDisplayTableType( "CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_CHECKBOX" );
        tmpCarSearchRowItemList.add(tmpCarSearchRowItem);

        tmpCarSearchRowItem = new CarSearchRowItem();
        tmpCarSearchRowItem.setTitle("Erstzulassung");
        tmpCarSearchRowItem.setSearchProfileGetMethodName("getFirstRegistration");
        tmpCarSearchRowItem.setSearchProfileSetMethodName("setFirstRegistration");
        // Like price, first registration stores a min and max pair of properties and is edited
        // with a range slider.
        tmpCarSearchRowItem.setSearchProfilePropertyNames( new ArrayList<String>( Arrays.asList( "dateOfFirstRegistrationMinYear", "dateOfFirstRegistrationMaxYear")) );
        tmpCarSearchRowItem.setTitleType("CONST_SEARCH_PARAMETER_TITLE_DEFAULT");
        tmpCarSearchRowItem.addAvailableContentToList( DataSettings.carSearchParameterFirstRegistration( searchProfile ) );
        tmpCarSearchRowItem.setClickType( "CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER" );
        tmpCarSearchRowItem.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");

        tmpCarSearchRowItemList.add(tmpCarSearchRowItem);

        tmpCarSearchRowItem = new CarSearchRowItem();
        tmpCarSearchRowItem.setTitle("Kilometer");
        tmpCarSearchRowItem.setSearchProfileGetMethodName("getMileage");
        tmpCarSearchRowItem.setSearchProfileSetMethodName("setMileage");
        tmpCarSearchRowItem.setSearchProfilePropertyNames( new ArrayList<String>( Arrays.asList( "mileageMin", "mileageMax" ) ) );
        tmpCarSearchRowItem.setTitleType( "CONST_SEARCH_PARAMETER_TITLE_MILEAGE" );
        tmpCarSearchRowItem.addAvailableContentToList(DataSettings.carSearchParameterMileage(searchProfile));
        tmpCarSearchRowItem.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_RANGESLIDER");
        tmpCarSearchRowItem.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
        tmpCarSearchRowItemList.add( tmpCarSearchRowItem );

        tmpCarSearchRowItem = new CarSearchRowItem();
        tmpCarSearchRowItem.setTitle("Kraftstoff");
        tmpCarSearchRowItem.setSearchProfileSetMethodName("setFuelId");
        tmpCarSearchRowItem.setSearchProfileGetMethodName("getFuelId");
        tmpCarSearchRowItem.addAvailableContentToList(DataSettings.carSearchParameterFuelTypeList(searchProfile));
        tmpCarSearchRowItem.setClickType( "CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER" );
        tmpCarSearchRowItem.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
        tmpCarSearchRowItemList.add( tmpCarSearchRowItem );

        tmpCarSearchRowItem = new CarSearchRowItem();
        tmpCarSearchRowItem.setTitle("Getriebe");
        tmpCarSearchRowItem.addAvailableContentToList(DataSettings.carSearchParameterGearList(searchProfile));
        tmpCarSearchRowItem.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
        tmpCarSearchRowItem.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
        tmpCarSearchRowItem.setSearchProfileGetMethodName("getGearId");
        tmpCarSearchRowItem.setSearchProfileSetMethodName("setGearId");
        tmpCarSearchRowItemList.add( tmpCarSearchRowItem );

        tmpCarSearchRowItem = new CarSearchRowItem();
        tmpCarSearchRowItem.setTitle("Farbe");
        tmpCarSearchRowItem.addAvailableContentToList(DataSettings.carSearchParameterColorList(searchProfile));
        tmpCarSearchRowItem.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_SINLGLE_PICKER");
        tmpCarSearchRowItem.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");
        tmpCarSearchRowItem.setSearchProfileGetMethodName("getPaintColorId");
        tmpCarSearchRowItem.setSearchProfileSetMethodName( "setPaintColorId" );
        tmpCarSearchRowItemList.add(tmpCarSearchRowItem);

        // This is the last of the second section's eight rows. Like the VAT row, it is a checkbox
        // with no content.
        tmpCarSearchRowItem = new CarSearchRowItem();
        tmpCarSearchRowItem.setTitle("Farbe metallic");
        tmpCarSearchRowItem.setSearchProfileGetMethodName( "isColorMetallic" );
        tmpCarSearchRowItem.setSearchProfileSetMethodName( "setColorMetallic" );
        tmpCarSearchRowItem.setClickType( "CONST_SEARCH_PARAMETER_CLICKEVENT_CECHBOX" );
        tmpCarSearchRowItem.setDisplayTableType( "CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_CHECKBOX" );
        tmpCarSearchRowItemList.add( tmpCarSearchRowItem );

        tmpCarSearchSectionItem.setListCarSearchRowItem( tmpCarSearchRowItemList );

        // Unlike the first section, this section is added after its rows are attached; either
        // order gives the same result.
        tmpCarSearchSectionItemList.add(tmpCarSearchSectionItem);

        /********************************/
        /* AUSSTATTUNGEN				*/
        /********************************/

        tmpCarSearchSectionItem = new CarSearchSectionItem();
        tmpCarSearchSectionItem.setSectionTitle("");


        tmpCarSearchRowItem = new CarSearchRowItem();
        tmpCarSearchRowItem.setTitle("Ausstattungen");
        tmpCarSearchRowItem.setSearchProfileGetMethodName( "getEquipmentList" );
        tmpCarSearchRowItem.setSearchProfileSetMethodName("setEquipmentList");

        // The single multi-select row names one property, the equipment list, rather than a
        // min/max pair.
        tmpCarSearchRowItem.setSearchProfilePropertyNames( new ArrayList<String>( Arrays.asList( "equipmentList") ) );
        tmpCarSearchRowItem.addAvailableContentToList(DataSettings.carSearchParameterEquipmentList( searchProfile ));
        tmpCarSearchRowItem.setClickType("CONST_SEARCH_PARAMETER_CLICKEVENT_MULTISELECT");
        tmpCarSearchRowItem.setDisplayTableType("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE");

        // Again a new list is used, so the equipment section holds only its own row.
        tmpCarSearchRowItemList = new ArrayList<CarSearchRowItem>() ;
        tmpCarSearchRowItemList.add( tmpCarSearchRowItem );

        tmpCarSearchSectionItem.setListCarSearchRowItem(tmpCarSearchRowItemList);

        tmpCarSearchSectionItemList.add( tmpCarSearchSectionItem );


        // The result always has three sections: the first with four or five rows, the second with
        // eight, and the third with one.
        return tmpCarSearchSectionItemList;
    }
}
