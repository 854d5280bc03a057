package de.alnotec.android.audi_zentrum_trier.model;

import java.util.ArrayList;

/**
 * One photo gallery from a CMS2 list: title, description, document id and the image paths.
 */
public class PhotoGalleryItem {

	/**
	 * Integer, so an unset document id stays null instead of 0.
	 */
	private Integer id;
	private String title;
	private String description;
	/**
	 * Starts as an empty list, so addImagePathToList works right after construction.
	 */
	private ArrayList<String> imagePathList = new ArrayList<String>();

	public PhotoGalleryItem() {
		super();
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Paths keep the order they were added in, and duplicates are kept.
	 */
	public void addImagePathToList(String imagePath) {
		this.imagePathList.add(imagePath);
	}

}
