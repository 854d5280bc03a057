/*
 * List adapter for the car search form. It renders a mixed list of section items and row items and
 * turns taps on rows into picker or selection calls on the hosting activity. getView picks a
 * layout per item type: section items get an invisible title view, and row items get a key/value
 * or checkbox layout based on their display-type string. Click handlers cast the context to
 * CarSearchActivity, so the adapter only works when created with that activity. The search profile
 * passed in decides which dialog a "Modell" or "Modellreihe" tap opens.
 */
package de.alnotec.android.audi_zentrum_trier.listadapter;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.CarSearchActivity;
import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.model.CarSearchRowItem;
import de.alnotec.android.audi_zentrum_trier.model.CarSearchSectionItem;
import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;

import java.util.ArrayList;
import java.util.List;

public class CarSearchAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<Object> mListSectionItems;
	private SearchProfile searchProfile;
	/**
	 * Set when an info dialog is opened and read later by that dialog's "Weitere Infos" button.
	 * Each opening resets it, so the button opens the link of the most recently opened dialog.
	 */
	private String link;

	int sdk = android.os.Build.VERSION.SDK_INT;

	public CarSearchAdapter(Context context, ArrayList<Object> tmpList, SearchProfile searchProfile) {
		this.mContext = context;
		this.mListSectionItems = tmpList;
		this.searchProfile = searchProfile;
	}

	@Override
	public int getCount() {
		return mListSectionItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mListSectionItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		// The recycled view is kept only for row types matched by neither branch below. Sections
		// and both known row types always inflate a fresh view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.conatct_form_manager, null);
		}

		// Exact class comparison, so subclasses of CarSearchSectionItem or CarSearchRowItem match
		// neither branch.
		if (mListSectionItems.get(position).getClass() == CarSearchSectionItem.class) {
			// implement if this is a section header
			CarSearchSectionItem item = (CarSearchSectionItem) mListSectionItems.get(position);
			convertView = inflater.inflate(R.layout.form_manager_textview_section_title, null);
			// Section headers take up a row but show nothing.
			convertView.setVisibility(View.INVISIBLE);
		}

		final Typeface cFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");

		if (mListSectionItems.get(position).getClass() == CarSearchRowItem.class) {
			final CarSearchRowItem entry = (CarSearchRowItem) mListSectionItems.get(position);

			// The display type is matched by string, so a row with any other value keeps the view
			// from above.
			if (entry.getDisplayTableType().equals("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_KEY_VALUE")) {
				convertView = inflater.inflate(R.layout.carsearch_display_type_key_value, null);
				convertView.setTag(mListSectionItems.get(position));

				TextView tvTitle = (TextView) convertView.findViewById(R.id.tvCarSearchDispplayTypeKeyValue_Title);
				tvTitle.setText(entry.getTitle());
				tvTitle.setTextColor(mContext.getResources().getColor(R.color.fontColor));
				tvTitle.setTypeface(cFont);
				tvTitle.setTextSize(10);

				TextView tvValue = (TextView) convertView.findViewById(R.id.tvCarSearchDispplayTypeKeyValue_Value);
				tvValue.setText(entry.getValue());
				tvValue.setTextColor(mContext.getResources().getColor(R.color.fontColor));
				tvValue.setTypeface(cFont);
				tvValue.setTextSize(10);
			}

			if (entry.getDisplayTableType().equals("CONST_SEARCH_PARAMETER_DISPLAY_TABLETYPE_CHECKBOX")) {
				convertView = inflater.inflate(R.layout.carsearch_display_type_checkbox, null);
				convertView.setTag(mListSectionItems.get(position));

				TextView tvTitle = (TextView) convertView.findViewById(R.id.tvCarSearchDispplayTypeCheckbox_Title);
				tvTitle.setText(entry.getTitle());
				tvTitle.setTextColor(mContext.getResources().getColor(R.color.fontColor));
				tvTitle.setTypeface(cFont);
				tvTitle.setTextSize(10);

				ImageView ivChecMark = (ImageView) convertView.findViewById(R.id.ivCarSearchDispplayTypeCheckbox_Value);
				// The checkmark is only shown or hidden when the value is "true" or "false" in any
				// letter case. Any other value leaves the image as the layout defines it.
				if (entry.getValue().equalsIgnoreCase("true") || entry.getValue().equalsIgnoreCase("false")) {
					boolean value = Boolean.valueOf(entry.getValue());
					if (value) {
						ivChecMark.setImageResource(R.drawable.checkmark);
						ivChecMark.setVisibility(View.VISIBLE);
					} else {
						ivChecMark.setVisibility(View.GONE);
					}
				}

				// Info Button
				if (entry.getHasInfo().equals(true)) {
					ImageView ivInfo = (ImageView) convertView.findViewById(R.id.infoImage_warranty);
					ivInfo.setVisibility(View.VISIBLE);

					ivInfo.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
							builder.setTitle(entry.getTitle());

							// Cleared first so that a title without a link entry does not reuse
							// the previous dialog's link.
							link = "";

							// Message and link are chosen by exact title match. A title matching
							// none of these cases shows a dialog with only its title and buttons.
							if (entry.getTitle().equals("BMW Premium Selection")) {
								builder.setMessage(R.string.warranty_BMW_Premium_Selection);

								if (entry.getHasInfoLink().equals(true)) {
									link = mContext.getString(R.string.warranty_BMW_Premium_Selection_link);
								}
							}
							if (entry.getTitle().equals("BMW Efficient Dynamics")) {
								builder.setMessage(R.string.warranty_BMW_Effecient_Dynamics);

								if (entry.getHasInfoLink().equals(true)) {
									link = mContext.getString(R.string.warranty_BMW_Effecient_Dynamics_link);
								}
							}
							if (entry.getTitle().equals("EUROPlus Garantie")) {
								builder.setMessage(R.string.warranty_Euro_Plus);

								if (entry.getHasInfoLink().equals(true)) {
									link = mContext.getString(R.string.warranty_Euro_Plus_link);
								}
							}
							if (entry.getTitle().equals("xDrive / Allrad")) {
								builder.setMessage(R.string.warranty_xDrive_Allrad);
							}

							builder.setNeutralButton("Schließen", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});

							// The link button is added whenever hasInfoLink is true, even for
							// titles that set no link, in which case openLink receives "".
							if (entry.getHasInfoLink().equals(true)) {
								builder.setPositiveButton("Weitere Infos", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										((CarSearchActivity) mContext).openLink(link);
									}
								});
							}

							AlertDialog dialog = builder.create();
							dialog.show();
						}
					});
				}
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println("click :" + entry.getTitle());
					// For "Modell", a manufacturer must be chosen first. If that manufacturer has
					// model groups and none is selected yet, the group choice opens instead of the
					// model picker.
					if (entry.getTitle().equals("Modell")) {
						if (searchProfile.getManufacturerId() != null) {
							if (CacheDataManager.hasManufacturerModelGroups(searchProfile.getManufacturerId(), mContext)
									&& searchProfile.getModelGroupId() == null) {
								((CarSearchActivity) mContext).choiceModelGroup();
							} else {
								((CarSearchActivity) mContext).createPickerDialog(entry);
							}
						} else {
							((CarSearchActivity) mContext).ifManufactuerSet();
						}
					}

					// "Modellreihe" opens its picker only when the chosen manufacturer has model
					// groups; otherwise the activity is told that there are none.
					if (entry.getTitle().equals("Modellreihe")) {
						if (searchProfile.getManufacturerId() != null) {
							if (CacheDataManager.hasManufacturerModelGroups(searchProfile.getManufacturerId(), mContext)) {
								((CarSearchActivity) mContext).createPickerDialog(entry);
							} else {
								((CarSearchActivity) mContext).hasManufactuterModelGroup();
							}
						} else {
							((CarSearchActivity) mContext).ifManufactuerSet();
						}
					}

					// Every other row opens the generic picker for its entry.
					if (!entry.getTitle().equals("Modell") && !entry.getTitle().equals("Modellreihe")) {
						System.out.println("position: " + position);
						((CarSearchActivity) mContext).createPickerDialog(entry);
					}
				}
			});
		}

		return convertView;
	}

}
