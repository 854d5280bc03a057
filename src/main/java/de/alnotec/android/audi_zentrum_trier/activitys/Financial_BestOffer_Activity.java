/*
 * Shows the details of one financing offer as a list of label and value rows. onCreate binds the
 * views, then reads the FinancialItem and the title from the launching intent, then writes the
 * title. That order matters because setViewContent needs both the title view and the title string.
 * Each string field of the item is then checked in turn. A field with a usable value becomes a
 * HashMap row, with a German label under "key" and locale-formatted text under "value". The rows
 * go to FinancialListAdapter in the order they were added.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.listadapter.FinancialListAdapter;
import de.alnotec.android.audi_zentrum_trier.model.FinancialItem;
import de.alnotec.android.audi_zentrum_trier.settings.Settings;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity to show the best financial offer
 */
public class Financial_BestOffer_Activity extends Activity implements
		ActivityInterface, OnClickListener {
	// ### Variables

	/** ViewTitle from the Intent */
	private String viewTitle;
	/** FinancialItem from the Intent */
	private FinancialItem financialItem;

	// XML
	/** Back Button */
	private ImageView backArrow;
	/** Menu button */
	private ImageView menuButton;
	/** ViewTitle */
	private TextView tv_viewTitle;
	/** Financial ListView */
	private ListView lvFinancilaList;
	/** Listview Adapter */
	private FinancialListAdapter adapter;

	// ### (Android) Lifecycle

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the other two setup calls: it calls requestWindowFeature and
		// setContentView, and setViewContent uses the views it binds.
		this.connectVariableToXmlFields();
		this.getIntentParameter();
		this.setViewContent();

		// Each element is one displayed row, read by the adapter through the keys "key" and
		// "value" that are set below.
		ArrayList<HashMap<String, String>> dataToShowInActivity = new ArrayList<HashMap<String, String>>();

		// A field counts as present only if it is non-null, non-empty and not the literal text
		// "null". The bank, product and instalment checks accept "0", while every later field
		// rejects it. financialItem itself must be non-null, or this line throws.
		if (this.financialItem.getNameOfBank() != null
				&& this.financialItem.getNameOfBank().length() > 0
				&& !this.financialItem.getNameOfBank().equals("null")) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Bank");
			map.put("value", this.financialItem.getNameOfBank());
			dataToShowInActivity.add(map);
		}

		// The product code is shown exactly as it arrives, without parsing.
		if (this.financialItem.getFinancialProductCode() != null
				&& this.financialItem.getFinancialProductCode().length() > 0
				&& !this.financialItem.getFinancialProductCode().equals("null")) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Produkt");
			map.put("value", this.financialItem.getFinancialProductCode());
			dataToShowInActivity.add(map);
		}

		if (this.financialItem.getInstalment() != null
				&& this.financialItem.getInstalment().length() > 0
				&& !this.financialItem.getInstalment().equals("null")) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Monatliche Rate");

			NumberFormat nf = DecimalFormat.getInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(0);

			NumberFormat nf_Currency = DecimalFormat.getCurrencyInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(2);

			// Double.valueOf throws NumberFormatException on text that is not a number, which
			// would end onCreate. The shown value comes from nf_Currency: for example "299.5"
			// parses to 299.5 and is rendered as a currency amount in Settings.NUMBER_LOCALE.
			Double tmp = Double.valueOf(this.financialItem.getInstalment());
			String result = nf_Currency.format(tmp);
			map.put("value", result);
			dataToShowInActivity.add(map);
		}

		// Unlike the rows above, a rate of exactly "0" is hidden. The comparison is on text, so
		// "0.0" does not equal "0" and would still produce a row.
		if (this.financialItem.getEffectiveInterestRate() != null
				&& this.financialItem.getEffectiveInterestRate().length() > 0
				&& !this.financialItem.getEffectiveInterestRate().equals("null")
				&& !this.financialItem.getEffectiveInterestRate().equals("0")) {
			NumberFormat nf = DecimalFormat.getInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(2);
			Double tmp = Double.valueOf(this.financialItem
					.getEffectiveInterestRate());
			// This keeps at most two fraction digits, rounded by DecimalFormat's default half-even
			// mode: "3.456" gives 3.46, written with the locale's decimal separator, and then " %"
			// is appended.
			String result = nf.format(tmp);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Effektiver Jahreszins");
			map.put("value", result + " %");
			dataToShowInActivity.add(map);
		}

		if (this.financialItem.getAdvancePayment() != null
				&& this.financialItem.getAdvancePayment().length() > 0
				&& (!this.financialItem.getAdvancePayment().equals("null") && !this.financialItem
						.getAdvancePayment().equals("0"))) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Anzahlung");

			NumberFormat nf = DecimalFormat.getInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(0);

			NumberFormat nf_Currency = DecimalFormat.getCurrencyInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(2);

			// Parsed and formatted as a currency amount, the same way as the instalment row.
			Double tmp = Double.valueOf(this.financialItem.getAdvancePayment());
			String result = nf_Currency.format(tmp);
			map.put("value", result);
			dataToShowInActivity.add(map);
		}

		if (this.financialItem.getNumberOfMonths() != null
				&& this.financialItem.getNumberOfMonths().length() > 0
				&& (!this.financialItem.getNumberOfMonths().equals("null") && !this.financialItem
						.getNumberOfMonths().equals("0"))) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Laufzeit");
			// The month count is appended as raw text and never parsed, so "48" becomes "48
			// Monate" and non-numeric text is shown unchanged.
			map.put("value",
					this.financialItem.getNumberOfMonths() + " Monate");
			dataToShowInActivity.add(map);
		}

		if (this.financialItem.getMilesPerYear() != null
				&& this.financialItem.getMilesPerYear().length() > 0
				&& (!this.financialItem.getMilesPerYear().equals("null") && !this.financialItem
						.getMilesPerYear().equals("0"))) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Laufleistung");

			NumberFormat nf = DecimalFormat.getInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(2);
			Double tmp = Double.valueOf(this.financialItem.getMilesPerYear());
			// Formatted as a plain number, so the locale's grouping separator is inserted into
			// values such as 15000 before " km/Jahr" is appended.
			String result = nf.format(tmp);
			map.put("value", result + " km/Jahr");
			dataToShowInActivity.add(map);
		}

		if (this.financialItem.getFinalPayment() != null
				&& this.financialItem.getFinalPayment().length() > 0
				&& (!this.financialItem.getFinalPayment().equals("null") && !this.financialItem
						.getFinalPayment().equals("0"))) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Schlussrate");

			NumberFormat nf_Currency = DecimalFormat.getCurrencyInstance(Settings.NUMBER_LOCALE);
			// Here the limit is set on the currency formatter itself, so the amount shows at most
			// two fraction digits.
			nf_Currency.setMaximumFractionDigits(2);

			Double tmp = Double.valueOf(this.financialItem.getFinalPayment());
			String result = nf_Currency.format(tmp);
			map.put("value", result);
			dataToShowInActivity.add(map);
		}

		if (this.financialItem.getFinancedAmount() != null
				&& this.financialItem.getFinancedAmount().length() > 0
				&& (!this.financialItem.getFinancedAmount().equals("null") && !this.financialItem
						.getFinancedAmount().equals("0"))) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Nettodarlehensbetrag");

			NumberFormat nf_Currency = DecimalFormat.getCurrencyInstance(Settings.NUMBER_LOCALE);
			nf_Currency.setMaximumFractionDigits(2);

			// Same currency formatting as the final payment row; the special payment and total
			// credit rows below repeat this pattern.
			Double tmp = Double.valueOf(this.financialItem.getFinancedAmount());
			String result = nf_Currency.format(tmp);
			map.put("value", result);
			dataToShowInActivity.add(map);
		}

		if (this.financialItem.getNominalInterestRate() != null
				&& this.financialItem.getNominalInterestRate().length() > 0
				&& (!this.financialItem.getNominalInterestRate().equals("null") && !this.financialItem
						.getNominalInterestRate().equals("0"))) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Sollzinssatz p.a.*");

			NumberFormat nf = DecimalFormat.getInstance(Settings.NUMBER_LOCALE);
			nf.setMaximumFractionDigits(2);

			Double tmp = Double.valueOf(this.financialItem
					.getNominalInterestRate());
			// Formatted like the effective interest rate: up to two fraction digits, followed by "
			// %".
			String result = nf.format(tmp);

			map.put("value", result + " %");
			dataToShowInActivity.add(map);
		}

		if (this.financialItem.getSpecialPayment() != null
				&& this.financialItem.getSpecialPayment().length() > 0
				&& (!this.financialItem.getSpecialPayment().equals("null") && !this.financialItem
						.getSpecialPayment().equals("0"))) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Sonderzahlung");

			NumberFormat nf_Currency = DecimalFormat.getCurrencyInstance(Settings.NUMBER_LOCALE);
			nf_Currency.setMaximumFractionDigits(2);

			Double tmp = Double.valueOf(this.financialItem.getSpecialPayment());
			String result = nf_Currency.format(tmp);
			map.put("value", result);
			dataToShowInActivity.add(map);
		}

		if (this.financialItem.getTotalCredit() != null
				&& this.financialItem.getTotalCredit().length() > 0
				&& (!this.financialItem.getTotalCredit().equals("null") && !this.financialItem
						.getTotalCredit().equals("0"))) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", "Darlehensbetrag");

			NumberFormat nf_Currency = DecimalFormat.getCurrencyInstance(Settings.NUMBER_LOCALE);
			nf_Currency.setMaximumFractionDigits(2);

			Double tmp = Double.valueOf(this.financialItem.getTotalCredit());
			String result = nf_Currency.format(tmp);
			map.put("value", result);
			dataToShowInActivity.add(map);
		}

		// The list shows the rows in insertion order, so reordering the if blocks reorders the
		// rows on screen. If no field qualifies, the list is empty.
		this.adapter = new FinancialListAdapter(this, dataToShowInActivity);
		this.lvFinancilaList.setAdapter(this.adapter);
	}

	// ### getIntentParameter
	@Override
	public void getIntentParameter() {
		// getExtras returns null when the intent carries no extras, and the next line would then
		// throw. Callers must supply "financialItem" as a Parcelable and "viewTitle" with a
		// lower-case v.
		Bundle b = this.getIntent().getExtras();
		this.financialItem = b.getParcelable("financialItem");
		this.viewTitle = b.getString("viewTitle");
	}

	// ########### connectVariableToXmlFields
	@Override
	public void connectVariableToXmlFields() {
		// Set Custom Title
		Boolean customTitleSupported = this
				.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// Android accepts a window feature request only before content is set, so
		// requestWindowFeature has to come first.
		this.setContentView(R.layout.list_financial_content);
		if (customTitleSupported) {
			// The custom title layout is applied only if the window granted the feature.
			this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.custom_title);
		}
		// Both header buttons report to this activity's onClick, which tells them apart by
		// reference.
		this.backArrow = (ImageView) this
				.findViewById(R.id.imageViewBack_Subheadline);
		this.backArrow.setOnClickListener(this);

		this.menuButton = (ImageView) this
				.findViewById(R.id.imageViewMenu_Subheadline);
		this.menuButton.setOnClickListener(this);

		this.tv_viewTitle = (TextView) this
				.findViewById(R.id.textViewTitel_Subheadline);

		this.lvFinancilaList = (ListView) this
				.findViewById(R.id.listView_listNews);
	}

	// ########### setViewContent
	@SuppressLint("DefaultLocale")
	@Override
	public void setViewContent() {
		// viewTitle must already be set by getIntentParameter; a missing extra leaves it null and
		// this line throws. toUpperCase uses the default locale.
		this.tv_viewTitle.setText(this.viewTitle.toUpperCase());
	}

	// ### OnClick
	@Override
	public void onClick(View v) {
		// CustomTitle
		if (v == this.backArrow) {
			// Each check is a separate if that compares the clicked view by identity.
			this.onBackPressed();
		}
		if (v == this.menuButton) {
			Intent intent = new Intent(this, MenuActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, an existing MenuActivity in the task is brought back
			// and the activities above it, this one included, are finished, so no second menu is
			// stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		}
	}
}
