/*
 * Feeds a list view with rows built from a list of string-keyed maps, where each map's "type"
 * value chooses the layout to inflate and how the map's other keys are bound. A picture row
 * creates a fresh ViewPager backed by the inner MyPagerAdapter, which shows one image per URL from
 * that row's "pictureurls". A later indicator row binds a CirclePageIndicator to that pager
 * through the shared pager and myPager fields, so the indicator follows whichever picture row was
 * built last. The indicator writes the selected page into pagePosition, and both rows restore it
 * whenever they are rebuilt. An equipment button row keeps the chosen button number in
 * buttonActive, and every click handler here passes events to the context cast to
 * VehicleDetailActivity.
 */
package de.alnotec.android.audi_zentrum_trier.listadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.MenuActivity;
import de.alnotec.android.audi_zentrum_trier.activitys.VehicleDetailActivity;
import de.alnotec.android.audi_zentrum_trier.helper.Helper;
import de.alnotec.android.audi_zentrum_trier.helper.NetworkedCacheableImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * List adapter whose getView dispatches on each row map's "type" string. Some branches inflate a
 * new view on every call; others reuse convertView when its tag casts to the matching holder.
 * State kept across calls (pager, myPager, urls, pictureList, pagePosition, buttonActive) links
 * rows to each other, so the order in which the list asks for rows affects the result.
 */
public class VehicleDetailAdapter_2<T> extends BaseAdapter {

	/**
	 * Row maps in display order, kept as the caller's list reference; each map needs a non-null
	 * "type" value or getView throws on the first equals call.
	 */
	private final List<HashMap<String, Object>> mListVehicleDetailItem;
	private final Context mContext;
	/**
	 * Pager the indicator row binds to; it is filled from myPager or by setViewPager, and the
	 * picture row's touch listener acts on its parent.
	 */
	public ViewPager pager;
	/**
	 * Pager created by the most recent picture row; it is never read from a layout, only built in
	 * code and added to the row's container.
	 */
	private ViewPager myPager;
	ViewHolderPictures viewHolderPictures;
	/**
	 * Bitmaps taken from the picture row's "vehiclePictures" entry; its size is the page count
	 * MyPagerAdapter reports.
	 */
	ArrayList<Bitmap> pictureList;
	/**
	 * One-based number of the highlighted equipment button (1, 2 or 3); it may start as null, in
	 * which case the button row sets it to 1 on first bind.
	 */
	private Integer buttonActive;
	ArrayList<String> tmpList;
	/**
	 * One slot per picture URL, reallocated each time a picture row is built.
	 */
	private Boolean[] states;
	/**
	 * Bitmap from the last successful decode in getPictureFromUrl; a download that throws returns
	 * whatever this already held, or null if nothing was decoded yet.
	 */
	private Bitmap bm;
	/**
	 * Pixel size applied both to the picture row's container and to each pager page, so the two
	 * always match.
	 */
	private int pictureHeight;
	private int pictureWidth;

	/**
	 * buttonActive may be null; the list is stored as given and read on every getCount and
	 * getView.
	 */
	public VehicleDetailAdapter_2(Context context, ArrayList<HashMap<String, Object>> vehicleDetailDataList,
			Integer buttonActive, int pictureWidth, int pictureHeight) {
		this.mContext = context;
		mListVehicleDetailItem = vehicleDetailDataList;
		this.buttonActive = buttonActive;
		this.pictureWidth = pictureWidth;
		this.pictureHeight = pictureHeight;
	}

	/**
	 * Returns the pager adapter made by the latest picture row, or null before any picture row has
	 * been built.
	 */
	public MyPagerAdapter getAdapter() {
		return adapter;
	}

	/**
	 * -1 means no page has been selected yet, so the pager and indicator both start at page 0;
	 * otherwise it holds the last page the indicator reported.
	 */
	private int pagePosition = -1;
	/**
	 * Replaced by each picture row build; MyPagerAdapter and getPictureFromUrl both read whichever
	 * list was stored last.
	 */
	private ArrayList<String> urls = new ArrayList<String>();
	public MyPagerAdapter adapter;

	public Integer getButtonActive() {
		return buttonActive;
	}

	/**
	 * The button listener calls this with 1, 2 or 3, and the next bind of the button row colours
	 * its buttons from this value.
	 */
	public void setButtonActive(Integer buttonActive) {
		this.buttonActive = buttonActive;
	}

	private static class ViewHolderIndicator {
		CirclePageIndicator indicator;
		ViewPager myPager;
	}

	private static class ViewHolderMenu {
		ImageView ivPicture;
		ImageView ivVideo;
		ImageView ivFinazierung;
		ImageView ivFavorite;
	}

	private static class ViewHolderKeyValue {
		TextView tvKey, tvValue;
	}

	private static class ViewHolderWarranty {
		ImageView ivWarrantyImage, ivInfo;
		TextView tvWarranty;
	}

	private static class ViewHolderImage {
		ImageView image;
	}

	private static class ViewHolderSingleTextView {
		TextView tvSingle;
	}

	/**
	 * btn1 and btn2 point at either the three-button ids or the two-button ids, depending on how
	 * many labels the row has; btn3 is only set in the three-button case.
	 */
	private static class ViewHolderAusstattung {
		Button btn1;
		Button btn2;
		Button btn3;
		LinearLayout ll;
	}

	private static class ViewHolderJato {
		TableLayout tl;
		ViewPager myPagerJato;
	}

	/**
	 * Holder for a picture row; getView and setViewPager both replace the shared
	 * viewHolderPictures field with a new instance of it.
	 */
	private static class ViewHolderPictures {
		CirclePageIndicator indicator;
		ViewPager myPager;
		LinearLayout ll;
		Boolean[] states;
	}


	private static class ViewHolderView {
		View tmpConvertView;
	}

	/**
	 * One list row per map.
	 */
	@Override
	public int getCount() {
		return mListVehicleDetailItem.size();
	}

	@Override
	public Object getItem(int position) {
		return mListVehicleDetailItem.get(position);
	}

	/**
	 * The position doubles as the id, so ids are only stable while the list is not reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Chooses a branch by the row's "type". The pictures, keyValueItems, buttonsAusstattung and
	 * SingleStringItem branches ignore convertView and inflate anew. The indicator, menu,
	 * co2Label, warranty and technicalData branches reuse convertView when its tag casts to the
	 * expected holder, and re-inflate when the cast throws because a recycled view came from
	 * another row type. An unrecognised type returns null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HashMap<String, Object> entry = mListVehicleDetailItem.get(position);
		LayoutInflater vi;

		// "pictureurls" must be a list of strings; it replaces the shared urls field that the
		// pager pages read.
		if (entry.get("type").equals("pictures")) {
			urls = (ArrayList<String>) entry.get("pictureurls");

			states = new Boolean[urls.size()];

			vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated fresh every time, so each bind makes a new pager and adapter and jumps back
			// to pagePosition rather than keeping the old pager's state.
			convertView = vi.inflate(R.layout.test, parent, false);
			viewHolderPictures = new ViewHolderPictures();

			// Created in code rather than found in the layout; it is put into the container at the
			// end of this branch.
			myPager = new ViewPager(mContext);
			viewHolderPictures.ll = (LinearLayout) convertView.findViewById(R.id.testLL);

			// Sizes the row's container to pictureWidth by pictureHeight, the same size each page
			// later uses.
			AbsListView.LayoutParams paramsRl = new AbsListView.LayoutParams(pictureWidth, pictureHeight);
			viewHolderPictures.ll.setLayoutParams(paramsRl);
			convertView.setTag(viewHolderPictures);
			viewHolderPictures.states = states;
			pictureList = (ArrayList<Bitmap>) entry.get("vehiclePictures");

			// Each picture row gets its own adapter, which also replaces the field returned by
			// getAdapter.
			adapter = new MyPagerAdapter();
			myPager.setAdapter(adapter);
			// Horizontal drags stay with the pager, vertical drags go back to the list
			myPager.setOnTouchListener(new View.OnTouchListener() {

				// Threshold in raw screen pixels. Example: down at (100,100), move to (110,150)
				// gives dx 10 and dy 50; dy wins and is over 30, so the list may intercept and
				// scroll. A move to (160,105) gives dx 60 and dy 5, so the list is told not to
				// intercept and the pager keeps the swipe. Moves of 30 pixels or less change
				// nothing.
				int dragthreshold = 30;
				int downX, downY;

				@Override
				public boolean onTouch(View v, MotionEvent ev) {
					switch (ev.getAction()) {
						case MotionEvent.ACTION_DOWN: {
							downX = (int) ev.getRawX();
							downY = (int) ev.getRawY();
							break;
						}

						case MotionEvent.ACTION_MOVE:
							int distanceX = Math.abs((int) ev.getRawX() - downX);
							int distanceY = Math.abs((int) ev.getRawY() - downY);
							if (distanceY > distanceX && distanceY > dragthreshold) {
								// Acts on the parent of the shared pager field, which is the pager
								// picked up by the indicator row or setViewPager.
								pager.getParent().requestDisallowInterceptTouchEvent(false);
							} else if (distanceX > distanceY && distanceX > dragthreshold) {
								pager.getParent().requestDisallowInterceptTouchEvent(true);
							}
							break;

						case MotionEvent.ACTION_UP:
							// On release the list may intercept again, so the next gesture starts
							// undecided.
							pager.getParent().requestDisallowInterceptTouchEvent(false);
							break;
					}
					// Returning false lets the pager handle the same event as well, so swiping
					// still pages.
					return false;
				}
			});

			for (int i = 0; i < urls.size(); i++) {
			}



			// Restores the page the indicator last reported; -1 means none yet.
			if (pagePosition < 0)
				myPager.setCurrentItem(0);
			else
				myPager.setCurrentItem(pagePosition);
			// Clears the container first so it only ever holds the newly created pager.
			viewHolderPictures.ll.removeAllViews();
			viewHolderPictures.ll.addView(myPager);

		} else if (entry.get("type").equals("viewPageIndicator")) {

			ViewHolderIndicator viewHolderIndicator;
			if (convertView == null) {
				vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.vehicle_detail_picture_circle_indicator, parent, false);
				viewHolderIndicator = new ViewHolderIndicator();
				viewHolderIndicator.indicator = (CirclePageIndicator) convertView
						.findViewById(R.id.indicator_vehicleDetail);
				viewHolderIndicator.indicator.setPadding(0, 10, 0, 10);
				convertView.setTag(viewHolderIndicator);

				// On a fresh inflate, pager is whatever an earlier picture row or setViewPager
				// left there.
				viewHolderIndicator.myPager = pager;
			} else {
				try {
					viewHolderIndicator = (ViewHolderIndicator) convertView.getTag();
					// On reuse, the indicator switches to the pager of the latest picture row.
					pager = myPager;
				} catch (Exception ex) {
					vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = vi.inflate(R.layout.vehicle_detail_picture_circle_indicator, parent, false);
					viewHolderIndicator = new ViewHolderIndicator();
					viewHolderIndicator.indicator = (CirclePageIndicator) convertView
							.findViewById(R.id.indicator_vehicleDetail);
					viewHolderIndicator.indicator.setPadding(0, 10, 0, 10);
					convertView.setTag(viewHolderIndicator);
				}
			}

			// pager is refilled from myPager whenever a picture row was built, so the indicator binds
			// to the latest picture row's pager.
			if (myPager != null)
				pager = myPager;

			// The indicator drives and follows this pager, so page changes on either side stay in
			// step.
			viewHolderIndicator.indicator.setViewPager(pager);
			viewHolderIndicator.indicator.setBackgroundColor(Color.TRANSPARENT);

			// Same restore rule as the picture row, so pager and indicator show the same page
			// after a rebuild.
			if (pagePosition < 0)
				viewHolderIndicator.indicator.setCurrentItem(0);
			else
				viewHolderIndicator.indicator.setCurrentItem(pagePosition);


			viewHolderIndicator.indicator.setFillColor(mContext.getResources().getColor(
					R.color.fillColorViewPageIndicator));
			// Unselected circles and their outlines share one fixed colour; only the filled circle
			// comes from a resource.
			viewHolderIndicator.indicator.setPageColor(0xFF888888);
			viewHolderIndicator.indicator.setStrokeColor(0xFF888888);

			// Records each selected page so rebuilding the picture or indicator row returns to it
			// instead of page 0.
			viewHolderIndicator.indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					pagePosition = position;

				}
			});
		}


		else if (entry.get("type").equals("menuImages")) {

			// The menu row reuses its view when possible; its images are reset below from the row
			// data on every bind.
			ViewHolderMenu viewHolder;
			if (convertView == null) {
				vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.vehicle_detail_menu, parent, false);

				viewHolder = new ViewHolderMenu();
				viewHolder.ivPicture = (ImageView) convertView.findViewById(R.id.vehicleDetailMenu_picture);
				viewHolder.ivVideo = (ImageView) convertView.findViewById(R.id.vehicleDetailMenu_video);
				viewHolder.ivFinazierung = (ImageView) convertView.findViewById(R.id.vehicleDetailMenu_finanzierung);
				viewHolder.ivFavorite = (ImageView) convertView.findViewById(R.id.vehicleDetailMenu_favorite);

				convertView.setTag(viewHolder);
			} else {
				try {
					viewHolder = (ViewHolderMenu) convertView.getTag();
				} catch (Exception ex) {
					vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = vi.inflate(R.layout.vehicle_detail_menu, parent, false);

					viewHolder = new ViewHolderMenu();
					viewHolder.ivPicture = (ImageView) convertView.findViewById(R.id.vehicleDetailMenu_picture);
					viewHolder.ivVideo = (ImageView) convertView.findViewById(R.id.vehicleDetailMenu_video);
					viewHolder.ivFinazierung = (ImageView) convertView.findViewById(R.id.vehicleDetailMenu_finanzierung);
					viewHolder.ivFavorite = (ImageView) convertView.findViewById(R.id.vehicleDetailMenu_favorite);

					convertView.setTag(viewHolder);
				}

			}

			// Listeners are set again on every bind, so a reused view always forwards to the
			// current activity.
			viewHolder.ivFavorite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((VehicleDetailActivity) mContext).onClickFavoriteItem();
				}
			});

			viewHolder.ivFinazierung.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((VehicleDetailActivity) mContext).onClickFinancialItem();
				}
			});

			viewHolder.ivVideo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((VehicleDetailActivity) mContext).onClickVideoItem();
				}
			});
			// "value" holds maps with their own "type" and "value"; each known type sets the image
			// of one of the four menu icons.
			ArrayList<HashMap<String, Object>> tmpList = (ArrayList<HashMap<String, Object>>) entry.get("value");
			for (int i = 0; i < tmpList.size(); i++) {

				HashMap<String, Object> tmpMap = tmpList.get(i);
				if (tmpMap.get("type").equals("pictureImage")) {
					// Here the value is compared with the string "true", while the other three
					// types expect a Boolean: videoPicture is cast to Boolean and throws for any
					// other type, and the other two compare with Boolean true.
					if (tmpMap.get("value").equals("true"))
						viewHolder.ivPicture.setImageResource(R.drawable.vehicle_detail_navi_button_photo_active);
					else
						viewHolder.ivPicture.setImageResource(R.drawable.vehicle_detail_navi_button_photo);
				}

				if (tmpMap.get("type").equals("videoPicture")) {
					if ((Boolean) tmpMap.get("value")) {
						viewHolder.ivVideo.setImageResource(R.drawable.vehicle_detail_navi_button_video);
					} else {
						viewHolder.ivVideo.setImageResource(R.drawable.vehicle_detail_navi_button_video_disabled);
					}
				}
				if (tmpMap.get("type").equals("finanzierungPicture")) {
					if (tmpMap.get("value").equals(true)) {
						viewHolder.ivFinazierung.setImageResource(R.drawable.vehicle_detail_navi_button_financial);
					} else {
						viewHolder.ivFinazierung
								.setImageResource(R.drawable.vehicle_detail_navi_button_financial_disabled);
					}
				}
				if (tmpMap.get("type").equals("favoritePicture")) {
					if (tmpMap.get("value").equals(true)) {
						viewHolder.ivFavorite.setImageResource(R.drawable.vehicle_detail_navi_button_favorite_active);
					} else {
						viewHolder.ivFavorite.setImageResource(R.drawable.vehicle_detail_navi_button_favorite);
					}
				}
			}

		} else if (entry.get("type").equals("keyValueItems")) {

			// Inflated on every call; "key" and "value" are shown through toString, so both must
			// be non-null.
			vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.vehicle_detail_key_value, parent, false);
			final ViewHolderKeyValue viewHolderKeyValue = new ViewHolderKeyValue();
			viewHolderKeyValue.tvKey = (TextView) convertView.findViewById(R.id.tv_vehicle_detail_key);
			viewHolderKeyValue.tvValue = (TextView) convertView.findViewById(R.id.tv_vehicle_detail_value);
			convertView.setTag(viewHolderKeyValue);

			viewHolderKeyValue.tvKey.setText(entry.get("key").toString());
			viewHolderKeyValue.tvKey.setTextColor(convertView.getResources().getColor(R.color.fontColor));
			viewHolderKeyValue.tvValue.setText(entry.get("value").toString());
			viewHolderKeyValue.tvValue.setTextColor(convertView.getResources().getColor(R.color.fontColor));

		} else if (entry.get("type").equals("co2Label")) {

			ViewHolderImage viewHolderImage;
			// The extra ViewHolderView created here only holds the view and is not stored
			// anywhere.
			if (convertView == null) {
				vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.vehicle_detail_co2_label, parent, false);
				viewHolderImage = new ViewHolderImage();
				final ViewHolderView viewHolderView = new ViewHolderView();
				viewHolderImage.image = (ImageView) convertView.findViewById(R.id.iv_vehicle_detail_co2Label);
				viewHolderView.tmpConvertView = convertView;
				convertView.setTag(viewHolderImage);
			} else {
				try {
					viewHolderImage = (ViewHolderImage) convertView.getTag();
				} catch (Exception ex) {
					vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = vi.inflate(R.layout.vehicle_detail_co2_label, parent, false);
					viewHolderImage = new ViewHolderImage();
					viewHolderImage.image = (ImageView) convertView.findViewById(R.id.iv_vehicle_detail_co2Label);
					convertView.setTag(viewHolderImage);
				}

			}

			// "co2Image" must be a Bitmap; a null value leaves the image view empty.
			viewHolderImage.image.setImageBitmap((Bitmap) entry.get("co2Image"));

		} else if (entry.get("type").equals("warranty")) {

			// The holder only serves to test whether a recycled view came from this row type; no
			// text or image is bound from the row data here.
			if (convertView == null) {
				vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.vehicle_detail_warranty, parent, false);
				ViewHolderWarranty viewHolderWarranty = new ViewHolderWarranty();
				viewHolderWarranty.ivWarrantyImage = (ImageView) convertView
						.findViewById(R.id.iv_vehicle_detail_warranty);
				viewHolderWarranty.ivInfo = (ImageView) convertView.findViewById(R.id.iv_vehicle_detail_warranty_info);
				convertView.setTag(viewHolderWarranty);
			} else {
				try {
					ViewHolderWarranty viewHolderWarranty = (ViewHolderWarranty) convertView.getTag();
				} catch (Exception ex) {
					vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = vi.inflate(R.layout.vehicle_detail_warranty, parent, false);
					ViewHolderWarranty viewHolderWarranty = new ViewHolderWarranty();
					viewHolderWarranty.ivWarrantyImage = (ImageView) convertView
							.findViewById(R.id.iv_vehicle_detail_warranty);
					convertView.setTag(viewHolderWarranty);
				}

			}

			// The whole row is the click target and forwards to the activity's warranty handler.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((VehicleDetailActivity) mContext).onClickWarrantyItem();
				}
			});
		} else {
			if (entry.get("type").equals("buttonsAusstattung")) {


				// "value" is the list of button labels; at least two are needed, since labels 0
				// and 1 are always read. More than two switches to the three-button ids, and only
				// the first three labels are shown.
				tmpList = (ArrayList<String>) entry.get("value");

				vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.vehicle_detail_button_ausstattung, parent, false);

				final ViewHolderAusstattung viewHolderAusstattung = new ViewHolderAusstattung();

				if (tmpList.size() > 2) {
					viewHolderAusstattung.btn1 = (Button) convertView.findViewById(R.id.ausstattung_button1);
					viewHolderAusstattung.btn1.setVisibility(View.VISIBLE);
					viewHolderAusstattung.btn2 = (Button) convertView.findViewById(R.id.ausstattung_button2);
					viewHolderAusstattung.btn2.setVisibility(View.VISIBLE);
					viewHolderAusstattung.btn3 = (Button) convertView.findViewById(R.id.ausstattung_button3);
					viewHolderAusstattung.btn3.setVisibility(View.VISIBLE);
				} else {
					viewHolderAusstattung.btn1 = (Button) convertView.findViewById(R.id.ausstattung_button4);
					viewHolderAusstattung.btn1.setVisibility(View.VISIBLE);
					viewHolderAusstattung.btn2 = (Button) convertView.findViewById(R.id.ausstattung_button5);
					viewHolderAusstattung.btn2.setVisibility(View.VISIBLE);
				}

				convertView.setTag(viewHolderAusstattung);

				// The button's tag string ("1", "2" or "3") picks the branch. Example with three
				// labels: tapping the second sets btn2 to the accent colour with white text, btn1
				// and btn3 to white, buttonActive to 2, then passes "2" to the activity. Tag "3"
				// is only set when there are more than two labels, so that branch never runs for
				// two buttons.
				final View.OnClickListener buttonClickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (String.valueOf(v.getTag()).equals("3")) {
							viewHolderAusstattung.btn1.setBackgroundColor(0xffffffff);
							viewHolderAusstattung.btn2.setBackgroundColor(0xffffffff);

							if (tmpList.size() > 2) {
								viewHolderAusstattung.btn3.setBackgroundColor(mContext.getResources().getColor(
										R.color.cutomRed));
								setButtonActive(3);
							}
						}
						if (String.valueOf(v.getTag()).equals("2")) {
							viewHolderAusstattung.btn1.setBackgroundColor(0xffffffff);
							viewHolderAusstattung.btn2
									.setBackgroundColor(mContext.getResources().getColor(R.color.cutomRed));
							viewHolderAusstattung.btn2.setTextColor(0xffffffff);
							if (tmpList.size() > 2) {
								viewHolderAusstattung.btn3.setBackgroundColor(0xffffffff);
							}
							setButtonActive(2);
						}
						if (String.valueOf(v.getTag()).equals("1")) {
							viewHolderAusstattung.btn1
									.setBackgroundColor(mContext.getResources().getColor(R.color.cutomRed));
							viewHolderAusstattung.btn2.setBackgroundColor(0xffffffff);
							if (tmpList.size() > 2) {
								viewHolderAusstattung.btn3.setBackgroundColor(0xffffffff);
							}
							setButtonActive(1);
						}
						((VehicleDetailActivity) mContext).onClickButtonAusstattung(v.getTag().toString());
					}
				};

				// All labels start with white text; the colouring below switches inactive ones to
				// black.
				viewHolderAusstattung.btn1.setText(tmpList.get(0));
				viewHolderAusstattung.btn1.setTextColor(0xffffffff);
				viewHolderAusstattung.btn1.setTag("1");
				viewHolderAusstattung.btn1.setOnClickListener(buttonClickListener);
				viewHolderAusstattung.btn1.setOnClickListener(buttonClickListener);
				viewHolderAusstattung.btn2.setText(tmpList.get(1));
				viewHolderAusstattung.btn2.setTextColor(0xffffffff);
				viewHolderAusstattung.btn2.setTag("2");
				viewHolderAusstattung.btn2.setOnClickListener(buttonClickListener);

				if (tmpList.size() > 2) {
					viewHolderAusstattung.btn3.setText(tmpList.get(2));
					viewHolderAusstattung.btn3.setTextColor(0xffffffff);
					viewHolderAusstattung.btn3.setTag("3");
					viewHolderAusstattung.btn3.setOnClickListener(buttonClickListener);
				}

				// With no choice yet, the first button is active by default.
				if (buttonActive == null)
					setButtonActive(1);

				// Active button: accent background, white text; inactive ones: white background,
				// black text. Example: buttonActive 2 with three labels gives btn1 and btn3 white
				// with black text and btn2 accent with white text.
				if (getButtonActive().equals(1)) {
					viewHolderAusstattung.btn1.setBackgroundColor(mContext.getResources().getColor(R.color.cutomRed));
					viewHolderAusstattung.btn2.setBackgroundColor(0xffffffff);
					viewHolderAusstattung.btn2.setTextColor(0xff000000);
					if (tmpList.size() > 2) {
						viewHolderAusstattung.btn3.setBackgroundColor(0xffffffff);
						viewHolderAusstattung.btn3.setTextColor(0xff000000);
					}
				}
				if (getButtonActive().equals(2)) {
					viewHolderAusstattung.btn1.setBackgroundColor(0xffffffff);
					viewHolderAusstattung.btn2.setBackgroundColor(mContext.getResources().getColor(R.color.cutomRed));
					viewHolderAusstattung.btn2.setTextColor(0xffffffff);
					viewHolderAusstattung.btn1.setTextColor(0xff000000);
					if (tmpList.size() > 2) {
						viewHolderAusstattung.btn3.setBackgroundColor(0xffffffff);
						viewHolderAusstattung.btn3.setTextColor(0xff000000);
					}
				}
				// Button 3 is only checked when three buttons exist, since btn3 is not set for two
				// labels.
				if (tmpList.size() > 2) {
					if (getButtonActive().equals(3)) {
						viewHolderAusstattung.btn1.setBackgroundColor(0xffffffff);
						viewHolderAusstattung.btn1.setTextColor(0xff000000);
						viewHolderAusstattung.btn2.setBackgroundColor(0xffffffff);
						viewHolderAusstattung.btn2.setTextColor(0xff000000);
						viewHolderAusstattung.btn3.setBackgroundColor(mContext.getResources()
								.getColor(R.color.cutomRed));
						viewHolderAusstattung.btn3.setTextColor(0xffffffff);
					}
				}

			}

			else {
				// "value" is a list of maps, each with a "title" string and an "items" list of
				// HTML strings; every map becomes a bold headline row followed by one bulleted row
				// per item.
				if (entry.get("type").equals("technicalData")) {
					ViewHolderJato viewHolderJato;

					// A reused table view keeps its old rows, so they are cleared before this loop
					// appends the rows again.
					if (convertView == null) {
						vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = vi.inflate(R.layout.vehicle_detail_jato, parent, false);

						viewHolderJato = new ViewHolderJato();
						viewHolderJato.tl = (TableLayout) convertView.findViewById(R.id.tableLayoutVehicleDeatilJato);
						convertView.setTag(viewHolderJato);
					} else {
						try {
							viewHolderJato = (ViewHolderJato) convertView.getTag();
						} catch (Exception ex) {
							vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							convertView = vi.inflate(R.layout.vehicle_detail_jato, parent, false);

							viewHolderJato = new ViewHolderJato();
							viewHolderJato.tl = (TableLayout) convertView
									.findViewById(R.id.tableLayoutVehicleDeatilJato);
							convertView.setTag(viewHolderJato);
						}

					}

					viewHolderJato.tl.removeAllViews();

					ArrayList<Object> tmpList = (ArrayList<Object>) entry.get("value");
					HashMap<String, Object> tmpMap;
					for (int i = 0; i < tmpList.size(); i++) {

						tmpMap = (HashMap<String, Object>) tmpList.get(i);

						TableRow trHeadline = new TableRow(mContext);
						TextView tvHeadline = new TextView(mContext);
						tvHeadline.setTextColor(0xff000000);
						// Zero width with weight 1 makes the headline take the whole row width.
						TableRow.LayoutParams paramsHeadline = new TableRow.LayoutParams(0,
								TableRow.LayoutParams.WRAP_CONTENT, 1);
						tvHeadline.setLayoutParams(paramsHeadline);
						tvHeadline.setText(tmpMap.get("title").toString());
						tvHeadline.setTypeface(Typeface.DEFAULT_BOLD);
						trHeadline.addView(tvHeadline);
						viewHolderJato.tl.addView(trHeadline, new TableRow.LayoutParams(
								TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

						ArrayList<String> items = (ArrayList<String>) tmpMap.get("items");

						for (int j = 0; j < items.size(); j++) {
							TableRow tr = new TableRow(mContext);
							TextView tv2 = new TextView(mContext);
							tv2.setTextColor(convertView.getResources().getColor(R.color.fontColor));

							// With zero widths, the bullet and text columns split the row 0.03 to
							// 0.58; for example the bullet gets 0.03 / 0.61, about 4.9 percent of
							// the row.
							TableRow.LayoutParams params2 = new TableRow.LayoutParams(0,
									TableRow.LayoutParams.WRAP_CONTENT, 0.03f);
							tv2.setLayoutParams(params2);
							tv2.setText("\u2022");
							tr.addView(tv2);

							TextView tv3 = new TextView(mContext);
							tv3.setTextColor(convertView.getResources().getColor(R.color.fontColor));

							TableRow.LayoutParams params3 = new TableRow.LayoutParams(0,
									TableRow.LayoutParams.WRAP_CONTENT, 0.58f);
							tv3.setLayoutParams(params3);

							// Items are parsed as HTML, so markup in the data renders as styled
							// text.
							tv3.setText(Html.fromHtml(items.get(j)));
							tr.addView(tv3);

							viewHolderJato.tl.addView(tr, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
									TableRow.LayoutParams.WRAP_CONTENT));
						}
					}

					// Free text is added only when present and non-empty; it must be a String or
					// the cast throws.
					if (entry.get("equipmentFreeText") != null && ((String) entry.get("equipmentFreeText")).length() > 0) {
						TextView tv4 = new TextView(mContext);
						tv4.setTextColor(convertView.getResources().getColor(R.color.fontColor));
						TableRow.LayoutParams params4 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
								TableRow.LayoutParams.WRAP_CONTENT, 1);
						// Top margin of 15 separates the free text from the last bulleted row.
						params4.setMargins(0, 15, 0, 0);
						tv4.setLayoutParams(params4);
						// The parsed HTML is joined to a leading line break as plain text, giving
						// a blank line before it.
						tv4.setText("\n" + Html.fromHtml((String)entry.get("equipmentFreeText")));

						viewHolderJato.tl.addView(tv4, new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
								TableRow.LayoutParams.WRAP_CONTENT));
					}

				}

				else if (entry.get("type").equals("SingleStringItem")) {
					// Inflated on every call and no tag is set on the view.
					final ViewHolderSingleTextView viewHolderSingleTextView;
					vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = vi.inflate(R.layout.vehicle_detail_single_textview, parent, false);
					viewHolderSingleTextView = new ViewHolderSingleTextView();
					viewHolderSingleTextView.tvSingle = (TextView) convertView
							.findViewById(R.id.tv_vehicle_detail_singleTextView);

					if (entry.get("value") != null && viewHolderSingleTextView.tvSingle != null) {
						viewHolderSingleTextView.tvSingle.setText(entry.get("value").toString());
						viewHolderSingleTextView.tvSingle.setTextColor(convertView.getResources().getColor(
								R.color.fontColor));

						// For the "co2" key the text becomes tappable and opens the activity's CO2
						// info; "key" must be non-null whenever "value" is.
						if (entry.get("key").equals("co2")) {
							viewHolderSingleTextView.tvSingle.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									((VehicleDetailActivity) mContext).onClickCo2InfoText();
								}
							});
						}
					}
				} else {
					// Any other type yields null instead of a view.
					convertView = null;
				}
			}
		}

		return convertView;
	}

	/**
	 * The drawable must be a BitmapDrawable or the cast throws; its bitmap is scaled by the helper
	 * to the display width.
	 */
	private Bitmap resizeLabel(Drawable d) {
		Bitmap tmp = ((BitmapDrawable) d).getBitmap();
		return Helper.generateBitmapScaledBitmap(tmp, MenuActivity.displayWidth());
	}

	// Downloads the picture at the given index, sized to the display width
	public Bitmap getPictureFromUrl(Integer i) {
		// Appends width and height query parameters to the stored URL; the height is a double, so
		// a display width of 1080 gives a height of about 812.03, written with its decimal part.
		// The request blocks, so it belongs off the main thread, as loadPictures calls it.
		String url = urls.get(i) + "&w=" + MenuActivity.displayWidth() + "&h="
				+ (MenuActivity.displayWidth() / 1.33);
		HttpGet httpRequest = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(httpRequest);
			HttpEntity entity = response.getEntity();
			// Buffering reads the whole response body before decoding starts.
			BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(entity);
			InputStream inputStream = bufferedHttpEntity.getContent();
			bm = BitmapFactory.decodeStream(inputStream);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * Puts a fresh ViewPager into the shared pager field, held in a newly inflated and sized
	 * picture container; parent must be a ViewGroup for the cast, and the holder built here
	 * replaces viewHolderPictures.
	 */
	public void setViewPager(View v, View parent) {
		LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = vi.inflate(R.layout.test, (ViewGroup) parent, false);
		viewHolderPictures = new ViewHolderPictures();
		viewHolderPictures.myPager = new ViewPager(mContext);
		viewHolderPictures.ll = (LinearLayout) view.findViewById(R.id.testLL);
		AbsListView.LayoutParams paramsRl = new AbsListView.LayoutParams(pictureWidth, pictureHeight);
		viewHolderPictures.ll.setLayoutParams(paramsRl);
		view.setTag(viewHolderPictures);
		pager = viewHolderPictures.myPager;
	}

	/**
	 * Pages over the shared urls list, while the page count comes from pictureList, so both must
	 * describe the same pictures.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(View collection, int position) {

			// The string is the value of Context.LAYOUT_INFLATER_SERVICE.
			LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService("layout_inflater");

			int resId = 0;
			resId = R.layout.vehicledetail_images_and_video;

			View view = inflater.inflate(resId, null);

			final RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.relativeLayoutViewpager);

			// Each page is sized to the same pictureWidth by pictureHeight as the row container.
			TableRow.LayoutParams params2 = new TableRow.LayoutParams(pictureWidth, pictureHeight);
			rl.setLayoutParams(params2);

			NetworkedCacheableImageView iv = new NetworkedCacheableImageView(mContext, null);


			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			iv.setLayoutParams(params);

			// If any URL contains "Image-Missing", every page shows the placeholder instead of
			// loading; an empty URL list also shows the placeholder.
			boolean imageMissing = false;
			for (int i = 0; i < urls.size(); i++)
				if (urls.get(i).contains("Image-Missing"))
					imageMissing = true;

			if (urls.size() > 0 && imageMissing == false) {
				iv.loadImage(urls.get(position), true);
			} else {
				iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.image_missing_gross));
			}

			final int tmpWidth = iv.getWidth();
			final int tmpHeight = iv.getHeight();

			rl.addView(iv);
			((ViewPager) collection).addView(view, 0);
			return view;

		}

		@Override
		public int getCount() {
			return pictureList.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved; the page is restored through pagePosition instead.
			return null;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		/**
		 * Notifies the adapter field, which belongs to the latest picture row; with POSITION_NONE
		 * all of its pages are rebuilt.
		 */
		public void refesh() {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Downloads one picture off the main thread and stores it in pictureList. The index passed to
	 * execute is returned so onPostExecute knows where to write.
	 */
	private class loadPictures extends AsyncTask<Integer, Void, Integer> {
		Bitmap bm;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... i) {
			bm = getPictureFromUrl(i[0]);
			return i[0];
		}

		@Override
		protected void onPostExecute(Integer i) {
			// Writes to slot i + 1, so index 0 fills slot 1; pictureList must already hold at
			// least i + 2 entries or set throws.
			pictureList.set(i + 1, bm);
		}
	}

}
