package de.alnotec.android.audi_zentrum_trier.model;

/**
 * One vehicle model (id and name). Kept with Gson inside CacheDataItem, so it is a plain class
 * with a no-arg constructor.
 */
public class ModelItem {

	/**
	 * Integer, so an id missing from the cached JSON stays null.
	 */
	private Integer id;
	private String name;

	public ModelItem() {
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

}
