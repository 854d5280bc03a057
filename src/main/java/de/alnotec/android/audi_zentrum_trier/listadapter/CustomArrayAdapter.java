/*
 * Binds entry maps with the keys "title", "type" and "id" to the rows of a selection list. A row
 * gets a checkmark when its id is among the current selections in the SearchProfile. getView
 * reuses recycled rows through a cached holder and sets the title. It then makes two passes over
 * the entry type: the first sets or hides the mark for single-id types, and the second can only
 * turn it on for types whose "id" is a list. A click on a row hands its map to the hosting
 * ShowListToSelectValues activity.
 */
package de.alnotec.android.audi_zentrum_trier.listadapter;

import android.content.Context;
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

public class CustomArrayAdapter extends BaseAdapter {

	/**
	 * Instanzvariablen
	 */
	private Context mContext;
	/**
	 * Backing rows. Each map needs a non-null "title", whose toString is shown, and may carry
	 * "type" and "id". For the types "model" and "seatCoverType", "id" must be an
	 * ArrayList<Integer>.
	 */
	private ArrayList<HashMap<String, Object>> listValues;
	private UserSettings userSettings;
	/**
	 * Selection state compared with each row's id on every bind. Because the adapter holds a
	 * reference to this object, later changes to it appear whenever rows are rebound.
	 */
	private SearchProfile searchProfile;

	/**
	 * Konstruktor
	 * 
	 * @param context
	 * @param values
	 * @param searchProfile
	 */
	public CustomArrayAdapter(Context context, ArrayList<HashMap<String, Object>> values, SearchProfile searchProfile) {
		mContext = context;
		listValues = values;
		userSettings = UserSettingsManager.getUserSettingsItem(context);
		this.searchProfile = searchProfile;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderNiederlassung viewHolderNiederlassung;
		View row = convertView;
		final HashMap<String, Object> entry;

		entry = listValues.get(position);

		// A row is inflated only when there is nothing to recycle. The holder stored as its tag
		// saves the two findViewById lookups when the row is reused.
		if (row == null) {
			final LayoutInflater inflater = LayoutInflater.from(mContext);
			row = inflater.inflate(R.layout.custom_array_adapter_multi_select_view, parent, false);
			viewHolderNiederlassung = new ViewHolderNiederlassung();

			viewHolderNiederlassung.tv = (TextView) row
					.findViewById(R.id.tvCarSearchDispplayTypeCheckbox_Title_selectValues);

			viewHolderNiederlassung.iv = (ImageView) row
					.findViewById(R.id.ivCarSearchDispplayTypeCheckbox_Value_selectValues);
			row.setTag(viewHolderNiederlassung);
		} else {
			viewHolderNiederlassung = (ViewHolderNiederlassung) row.getTag();
		}

		viewHolderNiederlassung.tv.setText(entry.get("title").toString());
		// For any non-null type, the checkmark is set or hidden explicitly, so a recycled row
		// drops the previous entry's mark. Apart from "modelLine", every branch checks its own
		// profile selection and type string, and the single-id selections are null-guarded before
		// equals.
		if (entry.get("type") != null) {
			if (entry.get("type").equals("modelLine")) {
				if (searchProfile.getModelLineIdList().contains(entry.get("id"))) {
					viewHolderNiederlassung.iv.setImageResource(R.drawable.checkmark);
					viewHolderNiederlassung.iv.setVisibility(View.VISIBLE);
				} else {
					viewHolderNiederlassung.iv.setVisibility(View.GONE);
				}
			} else {
				// && binds tighter than ||, so the row is checked on any of four matches: a
				// variant id with type "variante", a usage-type id with type "usageType", or an id
				// in the body-type ids or the model-line ids whatever the type. For example, a
				// "fuel" entry whose id is also in getBodyTypIds is checked here.
				if (searchProfile.getVariantenIdList(mContext).contains(entry.get("id"))
						&& entry.get("type").equals("variante")
						|| searchProfile.getUsageTypeIds().contains(entry.get("id"))
						&& entry.get("type").equals("usageType")
						|| searchProfile.getBodyTypIds().contains(entry.get("id"))
						|| searchProfile.getModelLineIdList().contains(entry.get("id"))) {
					viewHolderNiederlassung.iv.setImageResource(R.drawable.checkmark);
					viewHolderNiederlassung.iv.setVisibility(View.VISIBLE);
				} else if (searchProfile.getLocationList(mContext).contains(entry.get("id"))
						&& entry.get("type").equals("guid")) {
					viewHolderNiederlassung.iv.setImageResource(R.drawable.checkmark);
					viewHolderNiederlassung.iv.setVisibility(View.VISIBLE);
				} else if (searchProfile.getManufacturerId() != null
						&& searchProfile.getManufacturerId().equals(entry.get("id"))
						&& entry.get("type").equals("manufacturer")) {
					viewHolderNiederlassung.iv.setImageResource(R.drawable.checkmark);
					viewHolderNiederlassung.iv.setVisibility(View.VISIBLE);
				} else if (searchProfile.getModelGroupId() != null
						&& searchProfile.getModelGroupId().equals(entry.get("id"))
						&& entry.get("type").equals("modelGroup")) {
					viewHolderNiederlassung.iv.setImageResource(R.drawable.checkmark);
					viewHolderNiederlassung.iv.setVisibility(View.VISIBLE);
				} else if (searchProfile.getFuelId() != null && searchProfile.getFuelId().equals(entry.get("id"))
						&& entry.get("type").equals("fuel")) {
					viewHolderNiederlassung.iv.setImageResource(R.drawable.checkmark);
					viewHolderNiederlassung.iv.setVisibility(View.VISIBLE);
				} else if (searchProfile.getGearId() != null && searchProfile.getGearId().equals(entry.get("id"))
						&& entry.get("type").equals("gearType")) {
					viewHolderNiederlassung.iv.setImageResource(R.drawable.checkmark);
					viewHolderNiederlassung.iv.setVisibility(View.VISIBLE);
				} else if (searchProfile.getPaintColorId() != null
						&& searchProfile.getPaintColorId().equals(entry.get("id"))
						&& entry.get("type").equals("paintColor")) {
					viewHolderNiederlassung.iv.setImageResource(R.drawable.checkmark);
					viewHolderNiederlassung.iv.setVisibility(View.VISIBLE);
				} else if (searchProfile.getPaintColorInnenId() != null
						&& searchProfile.getPaintColorInnenId().equals(entry.get("id"))
						&& entry.get("type").equals("paintColorInnen")) {
					viewHolderNiederlassung.iv.setImageResource(R.drawable.checkmark);
					viewHolderNiederlassung.iv.setVisibility(View.VISIBLE);
				} else if (searchProfile.getAutomaticGearId() != null
						&& searchProfile.getAutomaticGearId().equals(entry.get("id"))
						&& entry.get("type").equals("automaticGetriebe")) {
					viewHolderNiederlassung.iv.setImageResource(R.drawable.checkmark);
					viewHolderNiederlassung.iv.setVisibility(View.VISIBLE);
				} else {
					viewHolderNiederlassung.iv.setVisibility(View.GONE);
				}
			}
		}
		// This pass runs after the block above, so that for list-id types a match found here can
		// turn the checkmark back on. This pass never hides the mark.
		if (entry.get("type") != null && (entry.get("type").equals("model") || entry.get("type").equals("seatCoverType")
				|| entry.get("type").equals("equipment") || entry.get("type").equals("bodyType"))) {
			ArrayList<Integer> tmpIdList;
			if (entry.get("type").equals("model")) {
				// Unchecked cast: "id" holds the model ids this row stands for. The row is checked
				// when any of them is in the profile's model ids; for example, ids [3, 7] against
				// selections [7] check it.
				tmpIdList = (ArrayList<Integer>) entry.get("id");
				for (int i = 0; i < tmpIdList.size(); i++) {
					for (int y = 0; y < searchProfile.getModelIdList().size(); y++) {
						if (tmpIdList.get(i).equals(searchProfile.getModelIdList().get(y))) {
							viewHolderNiederlassung.iv.setImageResource(R.drawable.checkmark);
							viewHolderNiederlassung.iv.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			if (entry.get("type").equals("seatCoverType")) {
				tmpIdList = (ArrayList<Integer>) entry.get("id");
				// The labelled break leaves both loops at the first shared seat-cover id, since
				// one match is enough.
				loop: for (int i = 0; i < tmpIdList.size(); i++) {
					for (int y = 0; y < searchProfile.getSeatCoverIdList().size(); y++) {
						if (tmpIdList.get(i).equals(searchProfile.getSeatCoverIdList().get(y))) {
							viewHolderNiederlassung.iv.setImageResource(R.drawable.checkmark);
							viewHolderNiederlassung.iv.setVisibility(View.VISIBLE);
							break loop;
						}
					}
				}
			}
			if (entry.get("type").equals("equipment")) {

			}

		}
		// A new listener is attached on every bind, so a recycled row reports its current entry.
		// mContext must be a ShowListToSelectValues, or the click throws ClassCastException.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ShowListToSelectValues) mContext).onClickRow(entry);
			}
		});
		return row;
	}

	@Override
	public int getCount() {
		return listValues.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the entry map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Kept as a row's tag so that a recycled row reuses its looked-up title and checkmark views.
	 */
	private static class ViewHolderNiederlassung {
		ImageView iv;
		TextView tv;
	}

}
