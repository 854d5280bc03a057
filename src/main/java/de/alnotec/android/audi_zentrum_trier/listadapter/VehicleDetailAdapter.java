/*
 * Renders one vehicle detail screen as a single list of mixed rows. Each row is a HashMap whose
 * "type" key picks a layout and how the map's other keys are bound to it. getView builds or reuses
 * a view holder for each row type. Rows share adapter state: the pictures row stores its ViewPager
 * in the pager field, the indicator row attaches to that pager, and both restore the page kept in
 * pagePosition. The equipment buttons keep their highlight in buttonActive. Clicks are passed to
 * the hosting context as a VehicleDetailActivity, and helper methods fetch vehicle pictures over
 * HTTP by index into urls.
 */
package de.alnotec.android.audi_zentrum_trier.listadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import java.net.MalformedURLException;
import java.net.URL;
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
 * The type parameter T is not used by any member; rows are always HashMap<String, Object> entries
 * from mListVehicleDetailItem.
 */
public class VehicleDetailAdapter<T> extends BaseAdapter {
	/* 
	 *      Variablen
	 */

	// Context der aufrufenden Activity (VehicleDetailActivity)
	private final Context mContext;

	// Liste mit HashMaps, je ein Eintrag pro Listenzeile
	private final List<HashMap<String, Object>> mListVehicleDetailItem;

	/**
	 * Bitmaps taken from the pictures entry's "vehiclePictures" key. Its size sets the page count
	 * of MyPagerAdapter, and loadPictures writes each downloaded bitmap into it at index + 1.
	 */
	ArrayList<Bitmap> pictureList;
	ArrayList<Drawable> pictureListDrawable;

	/**
	 * Replaced by a new MyPagerAdapter every time the pictures row is bound, so it is null until
	 * the first such bind and afterwards always refers to the latest one.
	 */
	public MyPagerAdapter adapter;
	/**
	 * The ViewPager of the most recently bound pictures row. The indicator row hands it to its
	 * CirclePageIndicator, so a pictures row must be bound before the indicator row or the
	 * indicator gets null.
	 */
	private ViewPager pager;
	/**
	 * Pixel size for the pictures row container and for each pager page, supplied once by the
	 * constructor.
	 */
	private int pictureWidth;
	private int pictureHeight;

	/**
	 * Last page selected through the indicator; -1 means none has been selected yet, and both the
	 * pager and the indicator then open on page 0.
	 */
	private int pagePosition = -1;

	/**
	 * Which of the three equipment buttons (1, 2 or 3) is highlighted. It may arrive as null from
	 * the constructor and is then set to 1 on the first bind of the button row. Click handlers
	 * update it so the highlight survives rebinding.
	 */
	private Integer buttonActive;
	/**
	 * Created anew with one slot per URL on every bind of the pictures row and passed to that
	 * row's holder.
	 */
	private Boolean[] states;

	/**
	 * Replaced by the "pictureurls" list whenever the pictures row is bound; the pager pages and
	 * both download helpers read it by position.
	 */
	private ArrayList<String> urls = new ArrayList<String>(); // URLs der Fahrzeugbilder
	/**
	 * Shared with getPictureFromUrl. Because it is a field, a download that throws leaves it
	 * unchanged, and the method then returns the bitmap from an earlier call, or null if there was
	 * none.
	 */
	private Bitmap bm;							// hier speichern wir das herunter geladene Bitmap

	/**
	 * Keeps the caller's list itself rather than a copy, so changes the caller makes appear after
	 * notifyDataSetChanged. buttonActive may be null.
	 */
	@SuppressWarnings("unchecked")
	public VehicleDetailAdapter(Context context,
			ArrayList<HashMap<String, Object>> vehicleDetailDataList,
			Integer buttonActive, int pictureWidth, int pictureHeight) {
		mContext = context;
		mListVehicleDetailItem = vehicleDetailDataList;

		this.buttonActive = buttonActive;

		this.pictureWidth = pictureWidth;
		this.pictureHeight = pictureHeight;
	}

	/**
	 * Returns the pager adapter made by the latest pictures row bind, or null if that row has not
	 * been shown yet.
	 */
	public VehicleDetailAdapter<T>.MyPagerAdapter getAdapter() {
		return adapter;
	}
	
	@Override
	public int getCount() {
		// One list row per HashMap in the data list.
		return mListVehicleDetailItem.size();
	}

	@Override
	public Object getItem(int position) {
		return mListVehicleDetailItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are stable only while the list is not reordered.
		return position;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every entry needs a non-null "type" value, since each branch calls equals on it; a type
		// matching none of the branches makes getView return null.
		HashMap<String, Object> entry = mListVehicleDetailItem.get(position);


		// Wir übergeben unseren adapter einen View, wenn die Instanz dieses View noch nicht referenziert wurde dann eine neue anlegen
		// unten dann dem Tag das viewHolderObject zuweisen.

		// Je nach Typ des Eintrags eine passende Zeile erzeugen
			if (entry.get("type").equals("pictures")) {
				urls = (ArrayList<String>) entry.get("pictureurls"); //da wir die Bilder hier nicht lokal speichern, brauchen wir nur ihre URLs
				// Must come after urls is reassigned, so the array length matches the new URL
				// list.
				states = new Boolean[urls.size()];

				ViewHolderPictures viewHolderPictures;
				// ListView passes null when it has no recycled view, so the layout is inflated and
				// its holder built and stored as the tag.
				if (convertView == null) {
					LayoutInflater vi;
					vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = vi.inflate(R.layout.test, parent, false);
					
					viewHolderPictures = new ViewHolderPictures();
					viewHolderPictures.myPager = new ViewPager(mContext);
					viewHolderPictures.ll = (LinearLayout) convertView.findViewById(R.id.testLL);
					
					// Sizes the container to pictureWidth by pictureHeight, so the pager gets a
					// fixed height inside the list.
					AbsListView.LayoutParams paramsRl = new AbsListView.LayoutParams(pictureWidth, pictureHeight);
					viewHolderPictures.ll.setLayoutParams(paramsRl);
					convertView.setTag(viewHolderPictures);
					
					// Published so the indicator row, bound later, can attach to this pager.
					pager = viewHolderPictures.myPager;
				} else {
					// getViewTypeCount is not overridden, and BaseAdapter's default is one type,
					// so ListView may hand back a view recycled from any row type. A tag of
					// another holder class throws ClassCastException, and the catch rebuilds the
					// row from scratch.
					try {
						viewHolderPictures = (ViewHolderPictures) convertView.getTag();
						pager = viewHolderPictures.myPager;
					} catch (Exception e) {
						LayoutInflater vi;
						vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = vi.inflate(R.layout.test, parent, false);
						
						viewHolderPictures = new ViewHolderPictures();
						viewHolderPictures.myPager = new ViewPager(mContext);
						viewHolderPictures.ll = (LinearLayout) convertView.findViewById(R.id.testLL);
						
						AbsListView.LayoutParams paramsRl = new AbsListView.LayoutParams(pictureWidth, pictureHeight);
						viewHolderPictures.ll.setLayoutParams(paramsRl);
						convertView.setTag(viewHolderPictures);
						
						pager = viewHolderPictures.myPager;	
					}
				}
				viewHolderPictures.states = states;
			
				// The page count comes from this list while page content comes from urls by
				// position, so urls must hold at least as many entries as vehiclePictures.
				pictureList = (ArrayList<Bitmap>) entry.get("vehiclePictures");
				// A fresh adapter on every bind makes the pager recreate all pages, and the images
				// load again.
				adapter = new MyPagerAdapter();
				viewHolderPictures.myPager.setAdapter(adapter);
				
				for (int i = 0; i < urls.size(); i++) {
				}

				// Restores the last selected page after a rebind, for example when the row scrolls
				// back into view.
				if (pagePosition < 0) {
					viewHolderPictures.myPager.setCurrentItem(0);
				} else {
					viewHolderPictures.myPager.setCurrentItem(pagePosition);
				}

				// Clearing the container first detaches a reused pager. Adding a view that still
				// has a parent throws IllegalStateException, and without the clear a second pager
				// would pile up.
				viewHolderPictures.ll.removeAllViews();
				viewHolderPictures.ll.addView(viewHolderPictures.myPager);

				// Returns early; all the other branches end at the single return at the bottom.
				return convertView;

			} else if (entry.get("type").equals("viewPageIndicator")) {
				// The indicator row is inflated every time and never reused, so it always attaches
				// to the current pager field.
				LayoutInflater vi;
				vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(
						R.layout.vehicle_detail_picture_circle_indicator,
						parent, false);
				ViewHolderIndicator viewHolderIndicator = new ViewHolderIndicator();
				viewHolderIndicator.indicator = (CirclePageIndicator) convertView
						.findViewById(R.id.indicator_vehicleDetail);
				viewHolderIndicator.indicator.setPadding(0, 10, 0, 10);

				convertView.setTag(viewHolderIndicator);
				
				// Binds to whichever pager was bound last. If that pager is later rebuilt, this
				// indicator keeps the old one until the indicator row is bound again.
				viewHolderIndicator.indicator.setViewPager(pager);

				viewHolderIndicator.indicator.setBackgroundColor(Color.TRANSPARENT);

				// Keeps the indicator's dot in line with the page set on the pager in the pictures
				// branch.
				if (pagePosition < 0) {
					viewHolderIndicator.indicator.setCurrentItem(0);
				} else {
					viewHolderIndicator.indicator.setCurrentItem(pagePosition);
				}
				viewHolderIndicator.indicator.setFillColor(Color.GREEN);
				viewHolderIndicator.indicator.setPageColor(Color.GRAY);
				viewHolderIndicator.indicator.setStrokeColor(Color.GRAY);

				// Only onPageSelected does work. It records the page so the next bind of the
				// pictures and indicator rows opens on it; scrolling callbacks are ignored.
				viewHolderIndicator.indicator.setOnPageChangeListener(new OnPageChangeListener() {
							
							@Override
							public void onPageSelected(int position) {
								pagePosition = position;
								
							}
							
							@Override
							public void onPageScrolled(int position, float positionOffset,
									int positionOffsetPixels) {
								
							}
							
							@Override
							public void onPageScrollStateChanged(int state) {
								
							}
						});

			} else if (entry.get("type").equals("menuImages")) {
				// The menu row has four icons whose images reflect flags in the entry's "value"
				// list.
				ViewHolderMenu viewHolderMenu;
				
				if (convertView == null) {
					LayoutInflater vi;
					vi = (LayoutInflater) mContext
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = vi.inflate(R.layout.vehicle_detail_menu, parent,
							false);
					viewHolderMenu = new ViewHolderMenu();
					viewHolderMenu.ivPicture = (ImageView) convertView
							.findViewById(R.id.vehicleDetailMenu_picture);
					viewHolderMenu.ivVideo = (ImageView) convertView
							.findViewById(R.id.vehicleDetailMenu_video);
					viewHolderMenu.ivFinazierung = (ImageView) convertView
							.findViewById(R.id.vehicleDetailMenu_finanzierung);
					viewHolderMenu.ivFavorite = (ImageView) convertView
							.findViewById(R.id.vehicleDetailMenu_favorite);
					convertView.setTag(viewHolderMenu);
				}else {
					try {
						viewHolderMenu = (ViewHolderMenu) convertView.getTag();
					} catch (Exception e) {
						LayoutInflater vi;
						vi = (LayoutInflater) mContext
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = vi.inflate(R.layout.vehicle_detail_menu, parent,
								false);
						viewHolderMenu = new ViewHolderMenu();
						viewHolderMenu.ivPicture = (ImageView) convertView
								.findViewById(R.id.vehicleDetailMenu_picture);
						viewHolderMenu.ivVideo = (ImageView) convertView
								.findViewById(R.id.vehicleDetailMenu_video);
						viewHolderMenu.ivFinazierung = (ImageView) convertView
								.findViewById(R.id.vehicleDetailMenu_finanzierung);
						viewHolderMenu.ivFavorite = (ImageView) convertView
								.findViewById(R.id.vehicleDetailMenu_favorite);
						convertView.setTag(viewHolderMenu);
					}
				}
					
				// Listeners are set again on each bind. mContext must be a VehicleDetailActivity,
				// or the cast throws ClassCastException when an icon is tapped.
				viewHolderMenu.ivFavorite.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								((VehicleDetailActivity) mContext).onClickFavoriteItem();
							}
						});

				viewHolderMenu.ivFinazierung.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								((VehicleDetailActivity) mContext).onClickFinancialItem();
							}
						});

				viewHolderMenu.ivVideo.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								((VehicleDetailActivity) mContext).onClickVideoItem();
							}
						});
				
				// Each map in this list carries its own "type" and "value". A map of an unknown
				// type is skipped, and an icon not named in the list keeps whatever image it
				// showed before.
				ArrayList<HashMap<String, Object>> tmpList = (ArrayList<HashMap<String, Object>>) entry
						.get("value");

				for (int i = 0; i < tmpList.size(); i++) {
					HashMap<String, Object> tmpMap = tmpList.get(i);

					// Picture Image Selected
					if (tmpMap.get("type").equals("pictureImage")) {
						// This flag is compared with the String "true", so a Boolean value here
						// always selects the inactive image.
						if (tmpMap.get("value").equals("true")) {
							viewHolderMenu.ivPicture
									.setImageResource(R.drawable.vehicle_detail_navi_button_photo_active);
						} else {
							viewHolderMenu.ivPicture
									.setImageResource(R.drawable.vehicle_detail_navi_button_photo);
						}
					}

					// Video Image Selected
					if (tmpMap.get("type").equals("videoPicture")) {
						// Cast and unboxed directly. A null value throws NullPointerException, and
						// a value that is not a Boolean throws ClassCastException.
						if ((Boolean) tmpMap.get("value")) {
							viewHolderMenu.ivVideo
									.setImageResource(R.drawable.vehicle_detail_navi_button_video);
						} else {
							viewHolderMenu.ivVideo
									.setImageResource(R.drawable.vehicle_detail_navi_button_video_disabled);
						}
					}

					// finanzierung Image Selected
					if (tmpMap.get("type").equals("finanzierungPicture")) {
						// equals(true) compares against a boxed Boolean.TRUE, so only a Boolean
						// value counts; the String "true" selects the disabled image.
						if (tmpMap.get("value").equals(true)) {
							viewHolderMenu.ivFinazierung
									.setImageResource(R.drawable.vehicle_detail_navi_button_financial);
						} else {
							viewHolderMenu.ivFinazierung
									.setImageResource(R.drawable.vehicle_detail_navi_button_financial_disabled);
						}
					}

					// favorite Image Selected
					if (tmpMap.get("type").equals("favoritePicture")) {
						if (tmpMap.get("value").equals(true)) {
							viewHolderMenu.ivFavorite
									.setImageResource(R.drawable.vehicle_detail_navi_button_favorite_active);
						} else {
							viewHolderMenu.ivFavorite
									.setImageResource(R.drawable.vehicle_detail_navi_button_favorite);
						}
					}
				}

			} else if (entry.get("type").equals("keyValueItems")) {
				ViewHolderKeyValue viewHolderKeyValue;
				
				if (convertView == null) {
					LayoutInflater vi;
					vi = (LayoutInflater) mContext
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = vi.inflate(R.layout.vehicle_detail_key_value,
							parent, false);
					viewHolderKeyValue = new ViewHolderKeyValue();
					viewHolderKeyValue.tvKey = (TextView) convertView
							.findViewById(R.id.tv_vehicle_detail_key);
					viewHolderKeyValue.tvValue = (TextView) convertView
							.findViewById(R.id.tv_vehicle_detail_value);
					convertView.setTag(viewHolderKeyValue);
				}else {
					try {
						viewHolderKeyValue = (ViewHolderKeyValue) convertView.getTag();
					} catch (Exception e) {
						LayoutInflater vi;
						vi = (LayoutInflater) mContext
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = vi.inflate(R.layout.vehicle_detail_key_value,
								parent, false);
						viewHolderKeyValue = new ViewHolderKeyValue();
						viewHolderKeyValue.tvKey = (TextView) convertView
								.findViewById(R.id.tv_vehicle_detail_key);
						viewHolderKeyValue.tvValue = (TextView) convertView
								.findViewById(R.id.tv_vehicle_detail_value);
						convertView.setTag(viewHolderKeyValue);
						e.printStackTrace();
					}
				}
				
				// Both "key" and "value" must be non-null, since toString is called on them; any
				// object's toString output is shown as is.
				viewHolderKeyValue.tvKey.setText(entry.get("key").toString());
				viewHolderKeyValue.tvValue.setText(entry.get("value").toString());
				viewHolderKeyValue.tvKey.setTextColor(mContext.getResources()
						.getColor(R.color.blackColor));
				viewHolderKeyValue.tvValue.setTextColor(mContext.getResources()
						.getColor(R.color.blackColor));
			} else if (entry.get("type").equals("co2Label")) {
				ViewHolderImage viewHolderImage;
				
				if (convertView == null) {
					LayoutInflater vi;
					vi = (LayoutInflater) mContext
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = vi.inflate(R.layout.vehicle_detail_co2_label,
							parent, false);
					viewHolderImage = new ViewHolderImage();
					viewHolderImage.image = (ImageView) convertView
							.findViewById(R.id.iv_vehicle_detail_co2Label);
					convertView.setTag(viewHolderImage);
				}else {
					try {
						viewHolderImage = (ViewHolderImage) convertView.getTag();
					} catch (Exception e) {
						LayoutInflater vi;
						vi = (LayoutInflater) mContext
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = vi.inflate(R.layout.vehicle_detail_co2_label,
								parent, false);
						viewHolderImage = new ViewHolderImage();
						viewHolderImage.image = (ImageView) convertView
								.findViewById(R.id.iv_vehicle_detail_co2Label);
						convertView.setTag(viewHolderImage);
					}
				}
				
				// Maps the efficiency class number 1 to 8 to a label image. Classes 1 to 6 are
				// scaled to the display width through resizeLabel, while 7 and 8 are set unscaled
				// from resources. Any other number leaves the image of a recycled row unchanged,
				// and a null value throws NullPointerException on unboxing.
				switch ((Integer) entry.get("value")) {
				case 1:
					viewHolderImage.image
							.setImageBitmap(resizeLabel(convertView
									.getResources()
									.getDrawable(
											R.drawable.co2_efficiency_class_aplus)));
					break;

				case 2:
					viewHolderImage.image
							.setImageBitmap(resizeLabel(convertView
									.getResources()
									.getDrawable(R.drawable.co2_efficiency_class_a)));
					break;

				case 3:
					viewHolderImage.image
							.setImageBitmap(resizeLabel(convertView
									.getResources()
									.getDrawable(R.drawable.co2_efficiency_class_b)));
					break;

				case 4:
					viewHolderImage.image
							.setImageBitmap(resizeLabel(convertView
									.getResources()
									.getDrawable(R.drawable.co2_efficiency_class_c)));
					break;

				case 5:
					viewHolderImage.image
							.setImageBitmap(resizeLabel(convertView
									.getResources()
									.getDrawable(R.drawable.co2_efficiency_class_d)));
					break;

				case 6:
					viewHolderImage.image
							.setImageBitmap(resizeLabel(convertView
									.getResources()
									.getDrawable(R.drawable.co2_efficiency_class_e)));
					break;

				case 7:
					viewHolderImage.image
							.setImageResource(R.drawable.co2_efficiency_class_f);
					break;

				case 8:
					viewHolderImage.image
							.setImageResource(R.drawable.co2_efficiency_class_g);
					break;

				default:
					break;
				}

			} else if (entry.get("type").equals("warranty")) {
				ViewHolderWarranty viewHolderWarranty;
				
				if (convertView == null) {
					LayoutInflater vi;
					vi = (LayoutInflater) mContext
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = vi.inflate(R.layout.vehicle_detail_warranty,
							parent, false);
					viewHolderWarranty = new ViewHolderWarranty();
					viewHolderWarranty.ivWarrantyImage = (ImageView) convertView
							.findViewById(R.id.iv_vehicle_detail_warranty);
					viewHolderWarranty.tvWarrantyType = (TextView) convertView
							.findViewById(R.id.tv_vehicle_detail_warranty);
					convertView.setTag(viewHolderWarranty);
				}else {
					try {
						viewHolderWarranty = (ViewHolderWarranty) convertView.getTag();
					} catch (Exception e) {
						LayoutInflater vi;
						vi = (LayoutInflater) mContext
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = vi.inflate(R.layout.vehicle_detail_warranty,
								parent, false);
						viewHolderWarranty = new ViewHolderWarranty();
						viewHolderWarranty.ivWarrantyImage = (ImageView) convertView
								.findViewById(R.id.iv_vehicle_detail_warranty);
						viewHolderWarranty.tvWarrantyType = (TextView) convertView
								.findViewById(R.id.tv_vehicle_detail_warranty);
						convertView.setTag(viewHolderWarranty);
					}
				}
				

				// Only the two warranty types matched below change the row: the image is hidden
				// and the type name is shown as text. Any other value leaves the views as inflated
				// or as left by an earlier bind, and "warrantyType" must be non-null.
				if (entry.get("warrantyType").equals("Porsche Approved")) {
				}
				if (entry.get("warrantyType").equals("BMW Premnium Selection")) {
					viewHolderWarranty.ivWarrantyImage.setVisibility(View.GONE);
					viewHolderWarranty.tvWarrantyType
							.setText("BMW Premnium Selection");
					viewHolderWarranty.tvWarrantyType.setVisibility(View.VISIBLE);
				}
				if (entry.get("warrantyType").equals("MINI Next")) {
					viewHolderWarranty.ivWarrantyImage.setVisibility(View.GONE);
					viewHolderWarranty.tvWarrantyType.setText("MINI Next");
					viewHolderWarranty.tvWarrantyType.setVisibility(View.VISIBLE);
				}
				// The whole row is clickable and forwards to the activity's warranty handler.
				convertView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								((VehicleDetailActivity) mContext)
										.onClickWarrantyItem();
							}
						});
			} else if (entry.get("type").equals("buttonsAusstattung")) {
				// The button row is always inflated fresh. The holder is final so the click
				// listener below can capture it.
				LayoutInflater vi;
				vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.vehicle_detail_button_ausstattung, parent, false);
				final ViewHolderAusstattung viewHolderAusstattung = new ViewHolderAusstattung();
				
				viewHolderAusstattung.btn1 = (Button) convertView.findViewById(R.id.ausstattung_button1);
				viewHolderAusstattung.btn2 = (Button) convertView.findViewById(R.id.ausstattung_button2);
				viewHolderAusstattung.btn3 = (Button) convertView.findViewById(R.id.ausstattung_button3);
				convertView.setTag(viewHolderAusstattung);
				
				// Must hold at least three labels, because indexes 0 to 2 are read below; fewer
				// throws IndexOutOfBoundsException.
				ArrayList<String> tmpList = (ArrayList<String>) entry.get("value");
				
				// Tells the buttons apart by the tag strings "1", "2" and "3" set below. It gives
				// the tapped button GRAY and the others LTGRAY, stores the number in buttonActive
				// and passes the tag to the activity. Tapping button 2, for example, makes
				// buttonActive 2 and calls onClickButtonAusstattung("2").
				View.OnClickListener buttonClickListener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (String.valueOf(v.getTag()).equals("3")) {
							viewHolderAusstattung.btn1.setBackgroundColor(Color.LTGRAY);
							viewHolderAusstattung.btn2.setBackgroundColor(Color.LTGRAY);
							viewHolderAusstattung.btn3.setBackgroundColor(Color.GRAY);
							buttonActive = 3;
						}
						if (String.valueOf(v.getTag()).equals("2")) {
							viewHolderAusstattung.btn1.setBackgroundColor(Color.LTGRAY);
							viewHolderAusstattung.btn2.setBackgroundColor(Color.GRAY);
							viewHolderAusstattung.btn3.setBackgroundColor(Color.LTGRAY);
							buttonActive = 2;
						}
						if (String.valueOf(v.getTag()).equals("1")) {
							viewHolderAusstattung.btn1.setBackgroundColor(Color.GRAY);
							viewHolderAusstattung.btn2.setBackgroundColor(Color.LTGRAY);
							viewHolderAusstattung.btn3.setBackgroundColor(Color.LTGRAY);
							buttonActive = 1;
						}
						
						((VehicleDetailActivity) mContext).onClickButtonAusstattung(v.getTag().toString());
					}
				};
				
				viewHolderAusstattung.btn1.setText(tmpList.get(0));
				viewHolderAusstattung.btn1.setTextColor(Color.BLACK);
				viewHolderAusstattung.btn1.setTag("1");
				viewHolderAusstattung.btn1.setOnClickListener(buttonClickListener);
				
				viewHolderAusstattung.btn1.setOnClickListener(buttonClickListener);
				
				viewHolderAusstattung.btn2.setText(tmpList.get(1));
				viewHolderAusstattung.btn2.setTextColor(Color.BLACK);
				viewHolderAusstattung.btn2.setTag("2");
				viewHolderAusstattung.btn2.setOnClickListener(buttonClickListener);
				
				viewHolderAusstattung.btn3.setText(tmpList.get(2));
				viewHolderAusstattung.btn3.setTextColor(Color.BLACK);
				viewHolderAusstattung.btn3.setTag("3");
				viewHolderAusstattung.btn3.setOnClickListener(buttonClickListener);
				
				// Standard-Buttonmodus: der aktive Button wird grau hinterlegt
				if (buttonActive == null) {
					// With no preset, the first button starts highlighted.
					buttonActive = 1;
				}
				
				// Redraws the highlight from the stored state after rebinding. A value outside 1
				// to 3 leaves all three buttons with their layout backgrounds.
				if (buttonActive.equals(1)) {
					viewHolderAusstattung.btn1.setBackgroundColor(Color.GRAY);
					viewHolderAusstattung.btn2.setBackgroundColor(Color.LTGRAY);
					viewHolderAusstattung.btn3.setBackgroundColor(Color.LTGRAY);
				}
				if (buttonActive.equals(2)) {
					viewHolderAusstattung.btn1.setBackgroundColor(Color.LTGRAY);
					viewHolderAusstattung.btn2.setBackgroundColor(Color.GRAY);
					viewHolderAusstattung.btn3.setBackgroundColor(Color.LTGRAY);
				}
				if (buttonActive.equals(3)) {
					viewHolderAusstattung.btn1.setBackgroundColor(Color.LTGRAY);
					viewHolderAusstattung.btn2.setBackgroundColor(Color.LTGRAY);
					viewHolderAusstattung.btn3.setBackgroundColor(Color.GRAY);
				}
				
			} else if (entry.get("type").equals("technicalData")) {
				// The technical data row is a TableLayout whose rows are generated from the entry
				// on each bind.
				ViewHolderJato viewHolderJato;
				
				if (convertView == null) {
					LayoutInflater vi;
					vi = (LayoutInflater) mContext
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = vi.inflate(R.layout.vehicle_detail_jato, parent,
							false);
					viewHolderJato = new ViewHolderJato();
					viewHolderJato.tl = (TableLayout) convertView
							.findViewById(R.id.tableLayoutVehicleDeatilJato);
					convertView.setTag(viewHolderJato);
				}else {
					try {
						viewHolderJato = (ViewHolderJato) convertView.getTag();
					} catch (Exception e) {
						LayoutInflater vi;
						vi = (LayoutInflater) mContext
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = vi.inflate(R.layout.vehicle_detail_jato, parent,
								false);
						viewHolderJato = new ViewHolderJato();
						viewHolderJato.tl = (TableLayout) convertView
								.findViewById(R.id.tableLayoutVehicleDeatilJato);
						convertView.setTag(viewHolderJato);
					}
				}

				ArrayList<Object> tmpList = (ArrayList<Object>) entry
						.get("value");

				// A recycled table still holds the rows of its last bind, so it is emptied before
				// refilling, or rows would double.
				viewHolderJato.tl.removeAllViews();

				for (int i = 0; i < tmpList.size(); i++) {
					// Each map needs a "title" and an "items" list of HTML strings. The title
					// becomes one full-width row and each item a bulleted row under it.
					HashMap<String, Object> tmpMap = (HashMap<String, Object>) tmpList
							.get(i);
					
					// Headline TextView erzeugen
					TableRow trHeadline = new TableRow(mContext);
					TextView tvHeadline = new TextView(mContext);
					tvHeadline.setTextColor(Color.BLACK);
					// Width 0 with weight 1 lets the headline take the whole row width.
					TableRow.LayoutParams paramsHeadline = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
					tvHeadline.setLayoutParams(paramsHeadline);
					tvHeadline.setText(tmpMap.get("title").toString());
					trHeadline.addView(tvHeadline);
					viewHolderJato.tl.addView(trHeadline, new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					
					// Die Itemlist auslesen ( diese enthält die einzelnen Listeneinträge)
					ArrayList<String> items = (ArrayList<String>) tmpMap.get("items");

					for (int j = 0; j < items.size(); j++) {

						TableRow tr = new TableRow(mContext);
						TextView tv = new TextView(mContext);
						tv.setTextColor(Color.BLACK);
						// With width 0, weights 0.03 and 0.97 split the row's spare width. In a
						// 1000 px row the bullet column gets about 30 px and the text about 970
						// px, ignoring padding.
						TableRow.LayoutParams params = new TableRow.LayoutParams(
								0, LayoutParams.WRAP_CONTENT, 0.03f);
						tv.setLayoutParams(params);
						tv.setText("•");
						tr.addView(tv);

						TextView tv2 = new TextView(mContext);
						tv2.setTextColor(Color.BLACK);
						TableRow.LayoutParams params2 = new TableRow.LayoutParams(
								0, LayoutParams.WRAP_CONTENT, 0.97f);
						tv2.setLayoutParams(params2);
						// Items are parsed as HTML, so markup such as <b> is rendered and not
						// shown as literal text.
						tv2.setText(Html.fromHtml(items.get(j)));
						tr.addView(tv2);

						viewHolderJato.tl.addView(tr, new TableRow.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));

					}

				}

				// The free text is added only when present and non-empty, as one extra full-width
				// row with a 5 px top margin; the value must be a String or the cast throws.
				if (entry.get("equipmentFreeText") != null) {

					if (((String) entry.get("equipmentFreeText")).length() > 0) {
						TextView tv = new TextView(mContext);
						tv.setTextColor(Color.BLACK);
						TableRow.LayoutParams params = new TableRow.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT, 1f);
						params.setMargins(0, 5, 0, 0);
						tv.setLayoutParams(params);
						tv.setText(Html.fromHtml((String) entry.get("equipmentFreeText")));

						viewHolderJato.tl.addView(tv, new TableRow.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
					}

				}

			} else if (entry.get("type").equals("SingleStringItem")) {
				// Plain text row showing toString of "value", which must be non-null.
				ViewHolderSingleTextView viewHolderSingleTextView;
				
				if (convertView == null) {
					LayoutInflater vi;
					vi = (LayoutInflater) mContext
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = vi.inflate(
							R.layout.vehicle_detail_single_textview, parent, false);
					viewHolderSingleTextView = new ViewHolderSingleTextView();
					viewHolderSingleTextView.tvSingle = (TextView) convertView
							.findViewById(R.id.tv_vehicle_detail_singleTextView);
					convertView.setTag(viewHolderSingleTextView);
				}else {
					try {
						viewHolderSingleTextView = (ViewHolderSingleTextView) convertView.getTag();
					} catch (Exception e) {
						LayoutInflater vi;
						vi = (LayoutInflater) mContext
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						convertView = vi.inflate(
								R.layout.vehicle_detail_single_textview, parent, false);
						viewHolderSingleTextView = new ViewHolderSingleTextView();
						viewHolderSingleTextView.tvSingle = (TextView) convertView
								.findViewById(R.id.tv_vehicle_detail_singleTextView);
						convertView.setTag(viewHolderSingleTextView);
						e.printStackTrace();
					}
				}
				
				viewHolderSingleTextView.tvSingle.setText(entry.get("value").toString());
				viewHolderSingleTextView.tvSingle.setTextColor(Color.BLACK);

			} else {
				// An unknown row type yields no view.
				convertView = null;
			}
		
		return convertView;
	}

	/**
	 * The drawable must be a BitmapDrawable, or the cast throws ClassCastException; its bitmap is
	 * scaled by Helper to the width returned by MenuActivity.displayWidth().
	 */
	private Bitmap resizeLabel(Drawable d) {
		Bitmap tmp = ((BitmapDrawable) d).getBitmap();
		return Helper.generateBitmapScaledBitmap(tmp,
				MenuActivity.displayWidth());
	}


	/*
	 ****************************************************************************************************************
	 *                               	Diese Klasse lädt die Die Bilder nachträglich
	 ****************************************************************************************************************
	 */


	private class loadPictures extends AsyncTask<Integer, Void, Integer> {
		/**
		 * Downloads one picture off the UI thread. doInBackground fetches urls[i] with
		 * getPictureFromUrl and returns i, and onPostExecute, on the UI thread, stores the bitmap
		 * at index i + 1 of pictureList. That list must already have that many slots, and nothing
		 * refreshes the pager after the write.
		 */
		Bitmap bm;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Integer doInBackground(Integer... i) {
			// getPictureFromUrl also writes the adapter's own bm field. This task keeps its own
			// copy of the result in its field of the same name.
			bm = getPictureFromUrl(i[0]);
			return i[0];
		}

		@Override
		protected void onPostExecute(Integer i) {
			pictureList.set(i + 1, bm);

		}
	}

	public Bitmap getPictureFromUrl(Integer i) {
		// Appends the fixed query suffix directly, so the stored URL must already contain a query
		// string: a URL ending in "?id=7" becomes "?id=7&w=540&h=406".
		String url = urls.get(i) + "&w=540&h=406";
		HttpGet httpRequest = new HttpGet(url);
		
		// A new client for each call. execute blocks, so this must run off the main thread, where
		// Android otherwise throws NetworkOnMainThreadException.
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse response;
		try {
			response = httpClient.execute(httpRequest);
			HttpEntity entity = response.getEntity();
			// Buffers the whole response body in memory before decoding. decodeStream returns null
			// when the bytes are not a decodable image.
			BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(
					entity);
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
	 * Same URL as getPictureFromUrl, but read through URL.getContent and turned into a Drawable.
	 * It returns null on a malformed URL or an I/O failure, and it blocks, so it must also run off
	 * the main thread.
	 */
	public Drawable getPictureAsDrawableFromUrl(Integer i) {
		InputStream is;
		Drawable drw = null;
		try {
			is = (InputStream) new URL(urls.get(i) + "&w=540&h=406").getContent();
			drw = Drawable.createFromResourceStream(null, null, is, "src");

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return drw;
	}


/*
 ****************************************************************************************************************
 *                               	ViewHolder
 ****************************************************************************************************************
 */

	private static class ViewHolderIndicator {
		CirclePageIndicator indicator;
	}

	/**
	 * Holder of the pictures row: the container that gets the pager and the pager created with it.
	 * The same pager is reused whenever the row view is recycled.
	 */
	private static class ViewHolderPictures {
		LinearLayout ll;
		ViewPager myPager;
		CirclePageIndicator indicator;
		Boolean[] states;
	}

	private static class ViewHolderMenu {
		ImageView ivPicture;
		ImageView ivVideo;
		ImageView ivFinazierung;
		ImageView ivFavorite;
	}

	private static class ViewHolderKeyValue {
		TextView tvKey;
		TextView tvValue;
	}

	private static class ViewHolderImage {
		ImageView image;
	}

	/**
	 * Holder of the warranty row: the image and the type text that the warranty branch toggles.
	 */
	private static class ViewHolderWarranty {
		ImageView ivWarrantyImage;
		TextView tvWarranty;
		TextView tvWarrantyType;
		ImageView ivInfo;
	}

	private static class ViewHolderSingleTextView {
		TextView tvSingle;
	}

	/**
	 * Holder of the technical data row: the table that is emptied and refilled on each bind.
	 */
	private static class ViewHolderJato {
		TableLayout tl;
		ViewPager myPagerJato;
	}

	/**
	 * Holder of the three equipment buttons, captured by their shared click listener.
	 */
	private static class ViewHolderAusstattung {
		LinearLayout ll;
		Button btn1;
		Button btn2;
		Button btn3;
	}
	
	
	/**
	 * An inner, non-static class, so it reads the adapter's urls, pictureList and size fields at
	 * call time. An older instance therefore sees the data of a later pictures bind.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(View collection, int position) {
			 // Each page is inflated without a parent, sized to pictureWidth by pictureHeight, and
			 // given a NetworkedCacheableImageView that loads urls.get(position). The page is
			 // added at index 0 of the pager and returned as its own key for isViewFromObject.
			 LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		        int resId = R.layout.vehicledetail_images_and_video;
		        View view = inflater.inflate(resId, null);
		        //Erzeuge einen Rahem für das Image mit den korrekten Abmessungen!!!
		        
		        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.relativeLayoutViewpager);
		        rl.setLayoutParams(new TableRow.LayoutParams(pictureWidth, pictureHeight));
		        //erzeuge ein networkedcacobale image view und füge es der relative layout bei
		        NetworkedCacheableImageView iv = new NetworkedCacheableImageView(mContext, null);
		        //dem van diesm image view mitteilen was zu laden ist
		        iv.loadImage(urls.get(position), true);
		        //zuletzt das image view dem relative layout hinzufügen
		        rl.addView(iv);
		      
		        ((ViewPager) collection).addView(view, 0);
	        return view;
		}

		 /**
		  * Removes the view that instantiateItem returned for this position.
		  */
		 @Override
	      public void destroyItem(View container, int position, Object object) {
	          ((ViewPager) container).removeView((View) object);
	      }

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their view, so identity comparison is enough.
			return view == ((View) object);
		}

		@Override
		public int getCount() {
			// The page count follows pictureList even though page content comes from urls.
			return pictureList.size();
		}
		
		@Override
        public Parcelable saveState() {
            // Returns null, so the pager has no saved adapter state to restore.
            return null;
	      }
		
        /**
         * So notifying the adapter if an item is inserted, removed, or changed works.
         * Otherwise the ViewPager won't notice any changes in the adapter.
         */
        @Override
        public int getItemPosition(Object object) {
            // As a result, every notifyDataSetChanged destroys and rebuilds all pages, and their
            // images load again.
            return POSITION_NONE;
        }
        
        public void refesh() {
			// Refreshes the adapter stored in the outer field, which after a later pictures bind
			// may be a newer instance than this one.
			adapter.notifyDataSetChanged();
		}

	}
}
