package de.alnotec.android.audi_zentrum_trier.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One CMS entry (news, events, offers, team members) as a list row. It is handed to the detail
 * screen as an Intent extra, so every field goes into the Parcel.
 */
public class CmsContentItem implements Parcelable {

	private int documentId;
	private int itemId;
	private int templateId;
	private Date creationDate;
	private String tableSection;
	private String headline;
	private String subline;
	private String contentUrl;
	private String imageUrl;
	private String contactEmail;
	private String contactPhone;
	/**
	 * writeParcelable writes this bitmap's pixels into the Parcel together with the other fields.
	 */
	private Bitmap image;

	/**
	 * Constructor without an initialization. The ids start at 0 and everything else at null.
	 */
	public CmsContentItem() {
		super();
	}

	/**
	 * Constructor that restores the item from a Parcel.
	 */
	public CmsContentItem(Parcel parcelIn) {
		readFromParcel(parcelIn);
	}

	/**
	 * Parcelable Creator
	 */
	public static final Parcelable.Creator<Object> CREATOR = new Parcelable.Creator<Object>() {

		@Override
		public CmsContentItem createFromParcel(Parcel in) {
			return new CmsContentItem(in);
		}

		@Override
		public CmsContentItem[] newArray(int size) {
			// The array is returned empty, with every element null.
			return new CmsContentItem[size];
		}

	};

	public int getDocumentId() {
		return documentId;
	}

	public void setDocumentId(int documentId) {
		this.documentId = documentId;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getTableSection() {
		return tableSection;
	}

	public void setTableSection(String tableSection) {
		this.tableSection = tableSection;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getSubline() {
		return subline;
	}

	public void setSubline(String subline) {
		this.subline = subline;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	/**
	 * 0 means no special objects, such as file descriptors, are flagged in the Parcel.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * The order must mirror readFromParcel. The date is written as a flag byte and its time, so a
	 * null date comes back as null; the bitmap may be null as well.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.documentId);
		dest.writeInt(this.itemId);
		dest.writeInt(this.templateId);
		// Writes 1 followed by the time in milliseconds, or just 0 for a null date.
		dest.writeByte((byte) (this.creationDate != null ? 1 : 0));
		if (this.creationDate != null) {
			dest.writeLong(this.creationDate.getTime());
		}
		dest.writeString(this.tableSection);
		dest.writeString(this.headline);
		dest.writeString(this.subline);
		dest.writeString(this.contentUrl);
		dest.writeString(this.imageUrl);
		dest.writeString(this.contactEmail);
		dest.writeString(this.contactPhone);
		// The flags are passed on unchanged to the bitmap.
		dest.writeParcelable(this.image, flags);
	}

	private void readFromParcel(Parcel parcelIn) {
		this.documentId = parcelIn.readInt();
		this.itemId = parcelIn.readInt();
		this.templateId = parcelIn.readInt();
		// Reads the time only after a flag of 1, matching writeToParcel. Otherwise creationDate
		// stays null.
		if (parcelIn.readByte() == 1) {
			this.creationDate = new Date(parcelIn.readLong());
		}
		this.tableSection = parcelIn.readString();
		this.headline = parcelIn.readString();
		this.subline = parcelIn.readString();
		this.contentUrl = parcelIn.readString();
		this.imageUrl = parcelIn.readString();
		this.contactEmail = parcelIn.readString();
		this.contactPhone = parcelIn.readString();
		// Bitmap's class loader finds Bitmap.CREATOR. A null bitmap that was written comes back as
		// null.
		this.image = parcelIn.readParcelable(Bitmap.class.getClassLoader());
	}

}
