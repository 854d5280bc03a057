package de.alnotec.android.audi_zentrum_trier.model;

import java.util.ArrayList;

/**
 * One manufacturer with its model groups. Kept with Gson inside CacheDataItem, so it is a plain
 * class with a no-arg constructor.
 */
public class ManufacturerItem {

	/**
	 * Integer, not int, so an id missing from the cached JSON stays null instead of becoming 0.
	 */
	private Integer id;
	private String name;
	/**
	 * Starts as an empty list, so addModelGroupToList works right after construction.
	 */
	private ArrayList<ModelGroupItem> modelGroupList = new ArrayList<ModelGroupItem>();

	public ManufacturerItem() {
		super();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the live list, not a copy; changes made through it change this item.
	 */
	public ArrayList<ModelGroupItem> getModelGroupList() {
		return modelGroupList;
	}

	public void addModelGroupToList(ModelGroupItem modelGroupItem) {
		this.modelGroupList.add(modelGroupItem);
	}

}
