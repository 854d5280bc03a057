package de.alnotec.android.audi_zentrum_trier.model;

import java.util.ArrayList;

/**
 * One model group of a manufacturer with its models. Kept with Gson inside CacheDataItem, so it
 * is a plain class with a no-arg constructor.
 */
public class ModelGroupItem {

	/**
	 * Integer, not int, so an id missing from the cached JSON stays null.
	 */
	private Integer id;
	private String name;
	/**
	 * Starts as an empty list, so addModelToList works right after construction.
	 */
	private ArrayList<ModelItem> modelItemList = new ArrayList<ModelItem>();

	public ModelGroupItem() {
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
	 * Returns the live list, not a copy; changes made through it change this group.
	 */
	public ArrayList<ModelItem> getModelItemList() {
		return modelItemList;
	}

	public void addModelToList(ModelItem modelItem) {
		this.modelItemList.add(modelItem);
	}

}
