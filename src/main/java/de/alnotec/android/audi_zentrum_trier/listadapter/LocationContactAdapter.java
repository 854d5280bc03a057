/*
 * Renders a mixed list in which String items become section headers and all other items are cast
 * to LocationItem and shown by name. A fresh row is inflated on every call. A location row stores
 * its position as its tag. On click it reads the item back through that tag and passes the item's
 * id, position and name to the hosting LocationSelectionForContactActivity.
 */
package de.alnotec.android.audi_zentrum_trier.listadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.LocationSelectionForContactActivity;
import de.alnotec.android.audi_zentrum_trier.model.LocationItem;

import java.util.ArrayList;
import java.util.List;

public class LocationContactAdapter<T> extends BaseAdapter {

	/**
	 * Instanzvariablen
	 */
	private final Context mContext;
	/**
	 * Holds Strings and LocationItems. Any other element type fails the LocationItem cast in
	 * getView.
	 */
	private final List<T> mListlocation;

	/**
	 * LocationContactAdapter Constructor
	 * 
	 * @param context
	 * @param listlocation
	 */
	public LocationContactAdapter(Context context, ArrayList<T> listlocation) {
		mContext = context;
		mListlocation = listlocation;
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
		View rowSection;
		/**
		 * Ist der Eintrag ein String, handelt es sich um einen Sectionnamen, also kein
		 * clicklistener und so..
		 */
		if (mListlocation.get(position).getClass() == String.class) {
			// The exact class comparison means only String items become headers. Header rows get
			// no tag and no click listener.
			rowSection = inflater.inflate(R.layout.sectionname_item_locationlist_contact, null);
			TextView tvSectionname;
			tvSectionname = (TextView) rowSection.findViewById(R.id.tvSectionnameLocationContact);
			tvSectionname.setText((String) mListlocation.get(position));
		} else {

			rowSection = inflater.inflate(R.layout.items_location_for_team, null);
			// The position tag lets the click handler find its item from the view. The handler
			// unboxes the tag back to int.
			rowSection.setTag(position);

			/**
			 * Textfeld
			 */
			TextView tvLocationName = (TextView) rowSection.findViewById(R.id.tvLocationTeam);
			tvLocationName.setText(((LocationItem) mListlocation.get(position)).getLocationName());

			tvLocationName.setTypeface(Typeface.DEFAULT);
			/**
			 * Zeile wird angeklickt
			 */
			rowSection.setOnClickListener(new View.OnClickListener() {
				// mContext must be a LocationSelectionForContactActivity. Arguments are passed in
				// the order id, position, name.
				@Override
				public void onClick(View v) {
					((LocationSelectionForContactActivity) mContext).buildContactRequest(
							((LocationItem) mListlocation.get((int) v.getTag())).getLocationId(),
							(int) v.getTag(),
							((LocationItem) mListlocation.get((int) v.getTag())).getLocationName());
				}
			});
		}

		return rowSection;
	}
}
