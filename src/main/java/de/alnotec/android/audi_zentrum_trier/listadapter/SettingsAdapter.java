/*
 * Renders the settings list from entry maps whose "type" picks one of three row kinds: a section
 * title, a branch row that calls SettingsActivity.clickStandortRow on click, or a table of content
 * types with checkmarks. In the table kind, each item in the entry's "value" list becomes a
 * TableRow whose checkmark reflects a match in "valueActive". A click on a table row passes the
 * item at the same index from Settings.getCmsTypeListByCmsType to SettingsActivity. Rows are built
 * fresh on every call.
 */
package de.alnotec.android.audi_zentrum_trier.listadapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.SettingsActivity;
import de.alnotec.android.audi_zentrum_trier.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingsAdapter extends BaseAdapter {

	/**
	 * Instanzvariablen
	 */
	private final Context mContext;
	/**
	 * Each map needs a non-null "type", and the other keys it needs depend on that type: "title"
	 * for a section title, "value" for a branch row, and "value", "valueActive" and "viewType" for
	 * a table.
	 */
	private final List<HashMap<String, Object>> mListSettingsContent;

	/**
	 * Konstruktor
	 * 
	 * @param context
	 * @param listSettingsContent
	 */
	public SettingsAdapter(Context context, List<HashMap<String, Object>> listSettingsContent) {
		mContext = context;
		mListSettingsContent = listSettingsContent;
	}

	@Override
	public int getCount() {
		return mListSettingsContent.size();
	}

	@Override
	public Object getItem(int position) {
		return mListSettingsContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/**
		 * Layout Inflater
		 */
		LayoutInflater inflater = LayoutInflater.from(mContext);

		if (convertView == null) {
			final View row = inflater.inflate(R.layout.item_listview_settings_sectionname, null);
		}
		final View vi;
		final HashMap<String, Object> entry = mListSettingsContent.get(position);

		if (entry.get("type").equals("cmsTypeSelection")) {
			vi = inflater.inflate(R.layout.item_listview_settings_sectionname, null);
			TextView tvSectiontitle = (TextView) vi.findViewById(R.id.textViewTitleItemSettings);
			tvSectiontitle.setText((String) entry.get("title"));
		} else if (entry.get("type").equals("standortSelection")) {
			// The key label is fixed text; only the value comes from the entry.
			vi = inflater.inflate(R.layout.tablerow_with_two_textfileds_settings, null);
			TextView tvSectiontitle = (TextView) vi.findViewById(R.id.textViewDynamnic_addFinanzierung_key);
			tvSectiontitle.setText("Niederlassung");
			tvSectiontitle.setTypeface(Typeface.DEFAULT_BOLD);
			TextView tvSectionValue = (TextView) vi.findViewById(R.id.textViewDynamnic_textView_addFinanzierung_key);
			tvSectionValue.setText(entry.get("value").toString());

			vi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((SettingsActivity) mContext).clickStandortRow();
				}
			});
		} else if (entry.get("type").equals("sectionItemContent")) {
			vi = inflater.inflate(R.layout.item_listview_settings_value_checkbox, null);
			TableLayout tl = (TableLayout) vi.findViewById(R.id.settingsTableLayout);
			// Unchecked casts: "value" and "valueActive" must be lists of maps, and each map needs
			// "type" and "cmsType" keys for the comparison below.
			ArrayList<Map<String, Object>> tmpList = (ArrayList<Map<String, Object>>) entry.get("value");
			ArrayList<Map<String, Object>> tmpListActive = (ArrayList<Map<String, Object>>) entry.get("valueActive");
			final String viewType = (String) entry.get("viewType");
			for (int i = 0; i < tmpList.size(); i++) {
				final Map<String, Object> tmpMap = tmpList.get(i);
				TableRow tr = new TableRow(mContext);
				tr.setBackground(mContext.getResources().getDrawable(R.drawable.table_selector_without_arrow));
				TextView tv = new TextView(mContext);
				ImageView iv = new ImageView(mContext);
				// Zero width with weights 0.9 and 0.1 splits the row's width 90 to 10 between the
				// name and the checkmark. The margins of 10 are in pixels.
				TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.9f);
				TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.1f);
				params.gravity = Gravity.CENTER_VERTICAL;
				params1.gravity = Gravity.CENTER_VERTICAL;
				params.leftMargin = 10;
				params1.rightMargin = 10;

				tv.setLayoutParams(params);
				tv.setText((String) tmpMap.get("name"));
				tv.setTextColor(Color.BLACK);
				tv.setTypeface(Typeface.DEFAULT_BOLD);

				iv.setLayoutParams(params1);
				boolean showType = false;
				// An item counts as active when some active entry has both an equal "type" and an
				// equal "cmsType", and the first such match ends the search. For example, an item
				// with type a and cmsType x is checked only if "valueActive" holds an entry with a
				// and x together; a and y is not enough.
				for (int y = 0; y < tmpListActive.size(); y++) {
					if (tmpListActive.get(y).get("type").equals(tmpList.get(i).get("type"))
							&& tmpListActive.get(y).get("cmsType").equals(tmpList.get(i).get("cmsType"))) {
						showType = true;
						break;
					}
				}
				if (showType) {
					iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.checkmark));
				} else {
					// Clearing the image keeps the 10% column in place but leaves it without a
					// mark.
					iv.setImageBitmap(null);
				}

				// On click, index i is used on the list from getCmsTypeListByCmsType(viewType).
				// That list must therefore hold the same items in the same order as "value".
				tr.setTag(i);
				tr.addView(tv);
				tr.addView(iv);
				tl.addView(tr);

				tr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((SettingsActivity) mContext).clickOnTableRow(
								(HashMap) Settings.getCmsTypeListByCmsType(viewType).get((Integer) v.getTag()),
								tmpMap.get("type").toString());
					}
				});
			}
		} else {
			vi = null;
		}
		return vi;
	}
}
