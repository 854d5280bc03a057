package de.alnotec.android.audi_zentrum_trier.listadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.CmsContentListActivity;
import de.alnotec.android.audi_zentrum_trier.manager.CacheDataManager;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.CmsContentItem;
import de.alnotec.android.audi_zentrum_trier.settings.HardwareSettings;
import de.alnotec.android.audi_zentrum_trier.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter whose rows are either CmsContentItem entries or HashMap rows keyed by "type"
 * (co2Info, loadMore, section, cmsTypeSelection); any other element type yields a null row view.
 */
public class CmsContentAdapter<T> extends BaseAdapter {

	private final Context mContext;
	private final List<T> mListCmsContent;

	private LinearLayout linearLayoutHoritzontalScrollView;


	private String cmsType;

	/**
	 * The list is kept by reference, so changes made by the caller show up after
	 * notifyDataSetChanged without building a new adapter.
	 */
	public CmsContentAdapter(Context context, List<T> cmsContentItemList, String cmsType) {
		this.mContext = context;
		this.mListCmsContent = cmsContentItemList;

		this.cmsType = cmsType;

	}

	@Override
	public int getCount() {
		return mListCmsContent.size();
	}

	@Override
	public Object getItem(int position) {
		return mListCmsContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Filled in getView from the user settings that match cmsType; if cmsType matches none of the
	 * known constants it stays null and the contains check below throws.
	 */
	private ArrayList<Integer> readList;

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = null;

		if (convertView == null) {

			inflater.inflate(R.layout.list_cms_content, null);

		}

		// The check uses exact class equality, so a subclass of CmsContentItem falls through to
		// the HashMap cast and fails there.
		if (mListCmsContent.get(position).getClass() == CmsContentItem.class) {

			CmsContentItem entry = (CmsContentItem) mListCmsContent.get(position);

			view = inflater.inflate(R.layout.items_listview_cms_content, null);

			ImageView ivPreviewImage = (ImageView) view.findViewById(R.id.previewImageCmsContent);

			// The scaled bitmap is written back into the entry, so each later call scales the
			// already scaled image again. The size tiers give 80, 120 or 320 square pixels, and
			// other densities keep the image as it is.
			if (HardwareSettings.isDisplayEqual320(view.getResources().getDisplayMetrics()) || HardwareSettings.isDisplayLess320(view.getResources().getDisplayMetrics())) {
				entry.setImage(Bitmap.createScaledBitmap(entry.getImage(), 80, 80, true));
			}

			if (HardwareSettings.isDisplayEqual480(view.getResources().getDisplayMetrics())) {
				entry.setImage(Bitmap.createScaledBitmap(entry.getImage(), 120, 120, true));
			}

			if (HardwareSettings.isDisplayGreater720(view.getResources().getDisplayMetrics())) {
				entry.setImage(Bitmap.createScaledBitmap(entry.getImage(), 320, 320, true));
			}

			if (cmsType.equals("CONST_HOME_MENU_NEWS")) {
				readList = UserSettingsManager.getUserSettingsItem(mContext).getReadCmsItems_News();
			}

			if (cmsType.equals("CONST_HOME_MENU_EVENTS")) {
				readList = UserSettingsManager.getUserSettingsItem(mContext).getReadCmsItems_Events();
			}

			if (cmsType.equals("CONST_HOME_MENU_PDFDOWNLOADS")) {
				readList = UserSettingsManager.getUserSettingsItem(mContext).getReadCmsItems_PdfDownloads();
			}

			if (cmsType.equals("CONST_HOME_MENU_SERVICEOFFERS")) {
				readList = UserSettingsManager.getUserSettingsItem(mContext).getReadCmsItems_ServiceAngebote();
			}

			if (cmsType.equals("CONST_HOME_MENU_ACCESSORYOFFERS")) {
				readList = UserSettingsManager.getUserSettingsItem(mContext).getReadCmsItems_ZubehoerAngebote();
			}

			if (cmsType.equals("CONST_HOME_MENU_JOBS")) {
				readList = UserSettingsManager.getUserSettingsItem(mContext).getReadCmsItems_Jobs();
			}
			if (cmsType.equals("CONST_HOME_MENU_VIDEOS")) {
				readList = UserSettingsManager.getUserSettingsItem(mContext).getReadCmsItems_Videos();
			}

			// A document id missing from the read list gets the "new" banner drawn over a copy of
			// the preview; the entry image itself is left as it is.
			if (!readList.contains(entry.getDocumentId())) {

				// prepare overlay bitmap
				Bitmap bmOverlay = Bitmap.createBitmap(entry.getImage().getWidth(), entry.getImage().getHeight(),
						entry.getImage().getConfig());

				// prepare canvas
				Canvas canvas = new Canvas(bmOverlay);
				// The preview is drawn first so the banner, drawn second, sits on top of it.
				canvas.drawBitmap(entry.getImage(), new Matrix(), null);

				Drawable d = mContext.getResources().getDrawable(R.drawable.banderolle_neu);
				// This cast only holds while banderolle_neu resolves to a BitmapDrawable; a shape
				// or vector resource would throw here.
				Bitmap bm = ((BitmapDrawable) d).getBitmap();

				// scale "new" banner to match preview image
				bm = Bitmap.createScaledBitmap(bm, entry.getImage().getWidth(), entry.getImage().getHeight(), true);

				canvas.drawBitmap(bm, new Matrix(), null);
				ivPreviewImage.setImageBitmap(bmOverlay);

			}
			else {
				ivPreviewImage.setImageBitmap(entry.getImage());
			}

			TextView tvHeadline = (TextView) view.findViewById(R.id.tvCmsContentHeadline);
			tvHeadline.setText(entry.getHeadline());

			TextView tvsubline = (TextView) view.findViewById(R.id.tvCmsContentSubline);
			tvsubline.setText(entry.getSubline());

			// Line breaks are removed so the subline shows on one line, for example "A\nB" becomes
			// "AB".
			if (entry.getSubline().contains("\n")) {
				String subline = entry.getSubline().replace("\n", "");
				tvsubline.setText(subline);
			}

		}
		else {

			// Any row that is not a CmsContentItem is assumed to be a HashMap with a non-null
			// "type" value; a missing "type" throws on equals.
			HashMap<String, Object> entry = (HashMap<String, Object>) mListCmsContent.get(position);

			if (entry.get("type").equals("co2Info")) {

				view = inflater.inflate(R.layout.loadmore, null);

				TextView tvLoadMore = (TextView) view.findViewById(R.id.tvLoadMoreCo2Info_mwst);
				tvLoadMore.setVisibility(View.VISIBLE);

				// The first character of the title is dropped, so "*Info" shows as "Info"; an
				// empty title throws.
				tvLoadMore.setText(((String) entry.get("title")).substring(1));
				tvLoadMore.setGravity(Gravity.LEFT);

				ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressBarListViewLoadMoreData);
				pb.setVisibility(View.GONE);

				// The context has to be a CmsContentListActivity, or these click casts throw.
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						((CmsContentListActivity) mContext).clickCO2InfoText();
					}
				});
			}
			else if (entry.get("type").equals("loadMore")) {

				view = inflater.inflate(R.layout.loadmore, null);

				TextView tvLoadMore = (TextView) view.findViewById(R.id.tvLoadMoreData);
				tvLoadMore.setText((String) entry.get("title"));
				tvLoadMore.setGravity(Gravity.CENTER);

				ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressBarListViewLoadMoreData);
				pb.setVisibility(View.VISIBLE);

			}
			else if (entry.get("type").equals("section")) {

				view = inflater.inflate(R.layout.tablesectionname, null);

				TextView tvTableSectionName = (TextView) view.findViewById(R.id.tvTableSectionName);
				tvTableSectionName.setText((String) entry.get("title"));
				tvTableSectionName.setGravity(Gravity.LEFT);

			}
			else if (entry.get("type").equals("cmsTypeSelection")) {

				view = inflater.inflate(R.layout.linearlayout_list_cms_type_selection, null);

				linearLayoutHoritzontalScrollView = (LinearLayout) view
						.findViewById(R.id.linearlayoutHorizontalScrollView);

				ArrayList<Map<String, Object>> tmpList = (ArrayList<Map<String, Object>>) entry.get("value");
				ArrayList<Map<String, Object>> tmpListActive = (ArrayList<Map<String, Object>>) entry.get("valueActive");

				final String viewType = (String) entry.get("viewType");

				for (int i = 0; i < tmpList.size(); i++) {

					Map<String, Object> tmpMap = tmpList.get(i);
					ImageView iv = new ImageView(mContext);

					boolean showType = false;

					// An icon shows as selected when an active entry matches it on both "type" and
					// "cmsType".
					for (int j = 0; j < tmpListActive.size(); j++) {

						if (tmpListActive.get(j).get("type").equals(tmpList.get(i).get("type"))
								&& tmpListActive.get(j).get("cmsType").equals(tmpList.get(i).get("cmsType"))) {

							showType = true;
							break;

						}
					}

					if (showType) {
						iv.setImageResource((Integer) tmpMap.get("imageNameSelected"));
					}
					else {
						iv.setImageResource((Integer) tmpMap.get("imageNameNonselected"));
					}

					iv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, 0.5f));

					// The tag holds the loop index, and the click handler uses it to look up the
					// same position in the list for viewType, so both lists must be in the same
					// order.
					iv.setTag(i);
					iv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// The active document ids are cleared before the reload so the new
							// selection starts from an empty list.
							CacheDataManager.getCacheDataItem(mContext).getActiveDocumentIdList().clear();
							((CmsContentListActivity) mContext).reloadListViewData(Settings
									.getCmsTypeListByCmsType(viewType).get((Integer) v.getTag()));

						}
					});

					linearLayoutHoritzontalScrollView.addView(iv);
				}
			}
		}

		return view;

	}
}
