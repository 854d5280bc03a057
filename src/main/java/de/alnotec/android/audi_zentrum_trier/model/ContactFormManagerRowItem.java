package de.alnotec.android.audi_zentrum_trier.model;

/**
 * One row of a contact form section. The string fields hold the constants the adapter switches
 * on (display type, row position, keyboard type). Not Parcelable, like its section item.
 */
public class ContactFormManagerRowItem {

	private String title;
	/**
	 * The adapter calls getValue().length(), so a displayed row needs a value, at least "".
	 */
	private String value;
	private String key;
	private String dependencyKey;
	/**
	 * Holds one of the row position constants as a String, and stays null until it is set.
	 */
	private String rowPositionInSection;
	private String keyboardType;
	/**
	 * false until set, so a row is not saved in the user settings by default.
	 */
	private boolean saveInUserSettings;
	private String displayType;
	/**
	 * Both line counts start at 0 until the settings fill them in.
	 */
	private int numberOfLines;
	private int numberOfMaxLines;
	/**
	 * A row is not required unless this is set to true.
	 */
	private boolean required;

	/**
	 * Constructor without an initialization. The rows are filled in ContactFormManagerFeedbackSettings.
	 */
	public ContactFormManagerRowItem() {
		super();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setDependencyKey(String dependencyKey) {
		this.dependencyKey = dependencyKey;
	}

	public String getRowPositionInSection() {
		return rowPositionInSection;
	}

	public void setRowPositionInSection(String rowPositionInSection) {
		this.rowPositionInSection = rowPositionInSection;
	}

	public String getKeyboardType() {
		return keyboardType;
	}

	public void setKeyboardType(String keyboardType) {
		this.keyboardType = keyboardType;
	}

	public void setSaveInUserSettings(boolean saveInUserSettings) {
		this.saveInUserSettings = saveInUserSettings;
	}

	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public int getNumberOfLines() {
		return numberOfLines;
	}

	public void setNumberOfLines(int numberOfLines) {
		this.numberOfLines = numberOfLines;
	}

	public int getNumberOfMaxLines() {
		return numberOfMaxLines;
	}

	public void setNumberOfMaxLines(int numberOfMaxLines) {
		this.numberOfMaxLines = numberOfMaxLines;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

}
