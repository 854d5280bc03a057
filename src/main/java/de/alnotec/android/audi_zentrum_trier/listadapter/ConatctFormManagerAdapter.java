package de.alnotec.android.audi_zentrum_trier.listadapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.ContactFormManagerActivity;
import de.alnotec.android.audi_zentrum_trier.model.ContactFormManagerRowItem;
import de.alnotec.android.audi_zentrum_trier.model.ContactFormManagerSectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds contact form rows from ContactFormManagerSectionItem and ContactFormManagerRowItem
 * entries; each row's layout depends on its display type and its position in the section.
 */
public class ConatctFormManagerAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<Object> mListSectionItems;
	private Typeface cFont;

	private ImageView ivCheckbox;

	/**
	 * Read once per adapter; it decides whether setBackgroundDrawable or setBackground is called.
	 */
	int sdk = android.os.Build.VERSION.SDK_INT;

	public ConatctFormManagerAdapter(Context context, ArrayList<Object> tmpList) {
		this.mContext = context;
		this.mListSectionItems = tmpList;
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
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = null;

		if (convertView == null) {

			// This inflated layout is always replaced below for known item types, and it is only
			// returned for an unknown display type.
			convertView = inflater.inflate(R.layout.conatct_form_manager, parent, false);

		}

		// Load Fonts
		cFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");

		// A class other than the two item types leaves view null, and null is returned.
		if (mListSectionItems.get(position).getClass() == ContactFormManagerSectionItem.class) {

			final ContactFormManagerSectionItem entry = (ContactFormManagerSectionItem) mListSectionItems.get(position);

			convertView = inflater.inflate(R.layout.form_manager_textview_section_title, null);

			// SECTION TITLE
			TextView tvSectionTitle = (TextView) convertView.findViewById(R.id.textViewHeadline);
			tvSectionTitle.setText(entry.getSectionTitle());
			tvSectionTitle.setTextColor(mContext.getResources().getColor(R.color.fontColor));
			tvSectionTitle.setTypeface(cFont);
			tvSectionTitle.setTag(position);
			view = convertView;

		}
		else if (mListSectionItems.get(position).getClass() == ContactFormManagerRowItem.class) {

			final ContactFormManagerRowItem entry = (ContactFormManagerRowItem) mListSectionItems.get(position);

			if (entry.getDisplayType().equals("CONTACT_FORM_MANAGER_TYPE_EDITTEXT")) {

				convertView = inflater.inflate(R.layout.form_manager_edittext, null);

				EditText etFieldSingleLine = (EditText) convertView.findViewById(R.id.editTextFormManager);

				etFieldSingleLine.setTag(position);

				// The row position chooses the background layer list so grouped fields look
				// joined; an unknown position keeps the layout's default background.
				if (entry.getRowPositionInSection().equals("ROW_POSITION_IN_SECTION_SINGLE")) {

					// setBackground exists only from API 16 (Jelly Bean) on, so older devices fall
					// back to setBackgroundDrawable.
					if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
						etFieldSingleLine.setBackgroundDrawable(mContext.getResources().getDrawable(
								R.drawable.form_manager_layerlist_single));
					}
					else {
						etFieldSingleLine.setBackground(mContext.getResources().getDrawable(
								R.drawable.form_manager_layerlist_single));
					}

				}

				if (entry.getRowPositionInSection().equals("ROW_POSITION_IN_SECTION_TOP")) {

					if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
						etFieldSingleLine.setBackgroundDrawable(mContext.getResources().getDrawable(
								R.drawable.form_manager_layerlist_top));
					}
					else {
						etFieldSingleLine.setBackground(mContext.getResources().getDrawable(
								R.drawable.form_manager_layerlist_top));
					}

				}

				if (entry.getRowPositionInSection().equals("ROW_POSITION_IN_SECTION_MIDDLE")) {

					if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
						etFieldSingleLine.setBackgroundDrawable(mContext.getResources().getDrawable(
								R.drawable.form_manager_layerlist_middle));
					}
					else {
						etFieldSingleLine.setBackground(mContext.getResources().getDrawable(
								R.drawable.form_manager_layerlist_middle));
					}

				}

				if (entry.getRowPositionInSection().equals("ROW_POSITION_IN_SECTION_BOTTOM")) {

					if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
						etFieldSingleLine.setBackgroundDrawable(mContext.getResources().getDrawable(
								R.drawable.form_manager_layerlist_bottom));
					}
					else {
						etFieldSingleLine.setBackground(mContext.getResources().getDrawable(
								R.drawable.form_manager_layerlist_bottom));
					}
				}

				// A stored value is shown as text; otherwise the title is used as a hint, so an
				// empty field still has a label.
				if (entry.getValue().length() > 0) {
					etFieldSingleLine.setText(entry.getValue());
				}
				else {
					etFieldSingleLine.setHint(entry.getTitle());
				}
				etFieldSingleLine.setLines(entry.getNumberOfLines());
				etFieldSingleLine.setEllipsize(TextUtils.TruncateAt.END);
				etFieldSingleLine.setMaxLines(entry.getNumberOfMaxLines());

				etFieldSingleLine.setTextColor(mContext.getResources().getColor(R.color.fontColor));

				if (entry.getKeyboardType().equals("CONTACT_FORM_MANAGER_TYPE_KEYBOARD_EMAIL")) {
					etFieldSingleLine.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
							| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				}

				// A new watcher is added to a freshly inflated EditText each time, so watchers do
				// not pile up on one view.
				etFieldSingleLine.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					// The activity is told about the new text before the entry's value is updated.
					@Override
					public void afterTextChanged(Editable s) {


						((ContactFormManagerActivity) mContext).setFormStringValue(entry, s.toString());
						entry.setValue(s.toString());

					}
				});

				view = convertView;

			}
			else if (entry.getDisplayType().equals("CONTACT_FORM_MANAGER_TYPE_TEXTVIEW_WITH_CHECKBOX")) {

				convertView = inflater.inflate(R.layout.form_manager_text_with_ckeckbox, null);

				RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.relativLayoutRowTextWithCheckbox);

				TextView tv = (TextView) convertView.findViewById(R.id.textViewRowTextWithCheckbox);

				ivCheckbox = (ImageView) convertView.findViewById(R.id.imageViewCheckBoxRowTextWithCheckbox);
				ivCheckbox.setTag(position);
				ivCheckbox.setImageResource(R.drawable.checkbox);

				// Only the exact string "true" shows the checked image; any other value shows the
				// unchecked box.
				if (entry.getValue().length() > 0) {

					if (entry.getValue().equals("true")) {
						ivCheckbox.setImageResource(R.drawable.checkbox_check);
					}
				}

				rl.setTag(position);
				tv.setText(entry.getTitle());

				tv.setTextColor(mContext.getResources().getColor(R.color.fontColor));

				// No SINGLE case here, so a single checkbox row keeps the layout's default
				// background.
				if (entry.getRowPositionInSection().equals("ROW_POSITION_IN_SECTION_TOP")) {

					if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
						rl.setBackgroundDrawable(mContext.getResources()
								.getDrawable(R.drawable.form_manager_layerlist_top));
					}
					else {
						rl.setBackground(mContext.getResources().getDrawable(R.drawable.form_manager_layerlist_top));
					}
				}

				if (entry.getRowPositionInSection().equals("ROW_POSITION_IN_SECTION_BOTTOM")) {

					if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
						rl.setBackgroundDrawable(mContext.getResources().getDrawable(
								R.drawable.form_manager_layerlist_bottom));
					}
					else {
						rl.setBackground(mContext.getResources().getDrawable(R.drawable.form_manager_layerlist_bottom));
					}
				}

				if (entry.getRowPositionInSection().equals("ROW_POSITION_IN_SECTION_MIDDLE")) {

					if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
						rl.setBackgroundDrawable(mContext.getResources().getDrawable(
								R.drawable.form_manager_layerlist_middle));
					}
					else {
						rl.setBackground(mContext.getResources()
								.getDrawable(R.drawable.form_manager_layerlist_middle));
					}
				}

				// The activity toggles the stored value, and notifyDataSetChanged then redraws the
				// checkbox from it.
				rl.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						((ContactFormManagerActivity) mContext).setFormValueBooleanValue(entry);

						notifyDataSetChanged();

					}
				});

				view = convertView;

			}
			else if (entry.getDisplayType().equals("CONTACT_FORM_MANAGER_TYPE_TEXTFIELD")) {

				convertView = inflater.inflate(R.layout.form_manager_textview, null);

				TextView tvInfo = (TextView) convertView.findViewById(R.id.textViewWithoutHeadline);
				tvInfo.setTag(position);
				tvInfo.setText(entry.getValue());
				tvInfo.setTextColor(mContext.getResources().getColor(R.color.fontColor));

				if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
					tvInfo.setBackgroundDrawable(mContext.getResources().getDrawable(
							R.drawable.form_manager_layerlist_single));
				}
				else {
					tvInfo.setBackground(mContext.getResources().getDrawable(
							R.drawable.form_manager_layerlist_single));
				}

				view = convertView;

			}

			else if (entry.getDisplayType().equals("CONTACT_FORM_MANAGER_TYPE_REQUEIREDFIELD")) {

				convertView = inflater.inflate(R.layout.form_manager_textview, null);

				TextView tvInfo = (TextView) convertView.findViewById(R.id.textViewWithoutHeadline);
				tvInfo.setTag(position);
				tvInfo.setText(entry.getValue());
				tvInfo.setTextColor(mContext.getResources().getColor(R.color.fontColor));

				view = convertView;

			}
			else {
				view = convertView;
			}

		}

		return view;
	}

	private class ViewHolderEditTextFields {
		EditText et;
	}
}
