/*
 * Builds the rows of an equipment selection list from entry maps, where "type" picks the layout.
 * "sectionTitle" gives a header row. "equipment" gives a row with a title, an optional info icon
 * and a checkmark taken from the SearchProfile's equipment list. Each of these rows is inflated
 * fresh on every call. Clicking the row hands its map to the hosting ShowListToSelectValues
 * activity, and clicking the info icon opens a dialog with the entry's description.
 */
package de.alnotec.android.audi_zentrum_trier.listadapter;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.SearchProfile;
import de.alnotec.android.audi_zentrum_trier.newcarsearch.ShowListToSelectValues;
import de.alnotec.android.audi_zentrum_trier.settings.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;

public class EquipmentListAdapter extends BaseAdapter {

	private UserSettings userSettings;
	private ArrayList<HashMap<String, Object>> listValues;
	private Context mContext;
	private SearchProfile searchProfile;

	/**
	 * Konstruktor
	 * 
	 * @param context
	 * @param values
	 * @param searchProfile
	 */
	public EquipmentListAdapter(Context context, ArrayList<HashMap<String, Object>> values, SearchProfile searchProfile) {

		mContext = context;
		listValues = values;
		userSettings = UserSettingsManager.getUserSettingsItem(context);
		this.searchProfile = searchProfile;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolderNiederlassung viewHolderNiederlassung;
		// The recycled view is only the starting value of vi. Both typed branches below replace it
		// with a newly inflated layout.
		final View row = convertView;
		View vi = row;
		final HashMap<String, Object> entry;

		entry = listValues.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);

		if (row == null) {
			vi = inflater.inflate(R.layout.custom_array_adapter_multi_select_view, parent, false);
			viewHolderNiederlassung = new ViewHolderNiederlassung();

			viewHolderNiederlassung.tv = (TextView) vi
					.findViewById(R.id.tvCarSearchDispplayTypeCheckbox_Title_selectValues);

			viewHolderNiederlassung.iv = (ImageView) vi
					.findViewById(R.id.ivCarSearchDispplayTypeCheckbox_Value_selectValues);
			vi.setTag(viewHolderNiederlassung);

		} else {
			viewHolderNiederlassung = (ViewHolderNiederlassung) vi.getTag();
		}

		// Every entry must have a non-null "type", or equals throws.
		if (entry.get("type").equals("sectionTitle")) {
			vi = inflater.inflate(R.layout.item_listview_settings_sectionname, parent, false);
			TextView tvSectionTitle = (TextView) vi.findViewById(R.id.textViewTitleItemSettings);

			tvSectionTitle.setText(entry.get("title").toString());
		} else if (entry.get("type").equals("equipment")) {

			// Inflated with no parent, so the layout_* attributes on the layout's root are not
			// applied.
			vi = inflater.inflate(R.layout.carsearch_display_equipment_type_checkbox, null);

			TextView tv = (TextView) vi.findViewById(R.id.tvCarSearchDispplayTypeCheckbox_Title);
			tv.setTextColor(Color.BLACK);
			ImageView iv = (ImageView) vi.findViewById(R.id.infoImage_Equipment);
			ImageView ivCheckMark = (ImageView) vi.findViewById(R.id.ivEquipmentTypeCheckbox_Value);

			tv.setText(entry.get("title").toString());
			// Equipment entries must carry a "description". The info icon is made visible and
			// clickable only when the description is non-empty; otherwise it keeps the visibility
			// the layout declares.
			if (entry.get("description").toString().length() > 0) {
				iv.setVisibility(View.VISIBLE);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The dialog shows this same entry's title and description, and its Ok
						// button only dismisses it.
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setTitle(entry.get("title").toString());
						builder.setMessage(entry.get("description").toString());
						builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								dialog.dismiss();
							}
						});
						AlertDialog dialog = builder.create();
						dialog.show();
					}
				});
			}

			// The checkmark is shown when the profile's equipment list contains this row's id, and
			// hidden otherwise.
			if (searchProfile.getEquipmentList().contains(entry.get("id"))) {
				ivCheckMark.setImageResource(R.drawable.checkmark);
				ivCheckMark.setVisibility(View.VISIBLE);
			} else {
				ivCheckMark.setVisibility(View.GONE);
			}

			// Changing the selection is left to the activity, so mContext must be a
			// ShowListToSelectValues.
			vi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((ShowListToSelectValues) mContext).onClickRowEquipment(entry);
				}
			});
		} else {
			vi = null;
		}

		return vi;
	}

	@Override
	public int getCount() {
		return listValues.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolderNiederlassung {
		ImageView iv;
		TextView tv;
	}
}
