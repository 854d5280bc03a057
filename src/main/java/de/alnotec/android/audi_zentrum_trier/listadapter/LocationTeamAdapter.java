/*
 * Lists LocationItem names, one newly inflated row per position, and reports a tapped row to the
 * hosting LocationSelectionForTeamActivity.
 */
package de.alnotec.android.audi_zentrum_trier.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.LocationSelectionForTeamActivity;
import de.alnotec.android.audi_zentrum_trier.model.LocationItem;

import java.util.List;

public class LocationTeamAdapter extends BaseAdapter {

	/**
	 * Instanzvariablen
	 */
	private final Context mContext;
	/**
	 * Every element is a LocationItem, and getItem returns it unchanged.
	 */
	private final List<LocationItem> mListlocation;

	/**
	 * Konstruktor
	 * 
	 * @param context
	 * @param listlocationTeam
	 */
	public LocationTeamAdapter(Context context, List<LocationItem> listlocationTeam) {
		mContext = context;
		mListlocation = listlocationTeam;
	}

	@Override
	public int getCount() {
		return mListlocation.size();
	}

	@Override
	public Object getItem(int position) {
		return mListlocation.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/**
		 * Layout Inflater
		 */
		LayoutInflater inflater = LayoutInflater.from(mContext);

		if (convertView == null) {
			final View row = inflater.inflate(R.layout.list_location_for_team, null);
		}
		final View row = inflater.inflate(R.layout.items_location_for_team, null);

		/**
		 * Textfeld
		 */
		TextView tvLocationName = (TextView) row.findViewById(R.id.tvLocationTeam);
		tvLocationName.setText((mListlocation.get(position).getLocationName()));

		// The click handler reads this position back to look up the item's name and id.
		row.setTag(position);

		/**
		 * Zeile wird angeklickt
		 */
		row.setOnClickListener(new View.OnClickListener() {
			// mContext must be a LocationSelectionForTeamActivity. Arguments are passed as
			// position, name, id, which differs from LocationContactAdapter's order of id,
			// position, name.
			@Override
			public void onClick(View v) {
				((LocationSelectionForTeamActivity) mContext).buildRequest((int) v.getTag(),
						(mListlocation.get((int) v.getTag())).getLocationName(),
						(mListlocation.get((int) v.getTag())).getLocationId());

			}
		});

		return row;
	}
}
