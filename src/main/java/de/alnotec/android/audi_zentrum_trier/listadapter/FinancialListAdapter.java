/*
 * Shows a list of key/value pairs, one two-column row per map, and reuses recycled row views.
 */
package de.alnotec.android.audi_zentrum_trier.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.R;

import java.util.HashMap;
import java.util.List;

public class FinancialListAdapter extends BaseAdapter {

	/**
	 * Instanzvariablen
	 */
	private final Context mContext;
	/**
	 * Each map must hold non-null "key" and "value" entries; both are read on every bind.
	 */
	private final List<HashMap<String, String>> mListFinancialItem;

	public FinancialListAdapter(Context context, List<HashMap<String, String>> listFinancialItem) {
		mContext = context;
		mListFinancialItem = listFinancialItem;
	}

	@Override
	public int getCount() {
		return mListFinancialItem.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entry map at the position.
		return mListFinancialItem.get(position);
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
		HashMap<String, String> entry = mListFinancialItem.get(position);

		/**
		 * Wenn das View leer ist wird das View befuellt ansonsten nutzen wir das gecachte zur
		 * konstruktion
		 */
		if (convertView == null) {
			// A row is inflated, without a parent, only when nothing is recycled. A reused row
			// keeps its layout, and only its two texts are replaced below.
			convertView = inflater.inflate(R.layout.financial_list_item_key_value, null);
		}

		// Views are looked up again on every bind, because no holder is cached.
		TextView key = (TextView) convertView.findViewById(R.id.tv_financial_detail_key);
		TextView value = (TextView) convertView.findViewById(R.id.tv_financial_detail_value);
		key.setText(entry.get("key").toString());
		value.setText(entry.get("value").toString());

		return convertView;
	}
}
