package de.alnotec.android.audi_zentrum_trier.model;

import android.graphics.Bitmap;

/**
 * One media entry of a vehicle, an image or a YouTube video. The media type holds the literal
 * "MEDIA_TYPE_IMAGE" or "MEDIA_TYPE_YOUTUBE_VIDEO" and is returned unchanged, because
 * VehicleDetailActivity compares it with ==.
 */
public class MediaItem {

	/**
	 * Integer, so an unset id stays null rather than 0.
	 */
	private Integer mediaId;
	private String description;
	private String downloadurl;
	private String fileName;
	private String mediaType;
	/**
	 * Null until setImageFile is called; nothing in this class loads it from downloadurl.
	 */
	private Bitmap imageFile;

	public MediaItem() {
		super();
	}

	public void setMediaId(Integer mediaId) {
		this.mediaId = mediaId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Compared with == elsewhere, so the stored String object must be returned as it is.
	 */
	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public void setImageFile(Bitmap imageFile) {
		this.imageFile = imageFile;
	}

}
