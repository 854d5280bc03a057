/*
 * Shows a set of vehicle pictures full screen in a swipeable pager and goes back when the device
 * turns to portrait. onCreate reads the picture URL array and the start page from the intent. The
 * pager adapter creates one network image view per page and loads the URL at that index. On a
 * change to portrait, the current page index is stored in the "picturePosition" preferences under
 * "position" before the activity goes back.
 */
package de.alnotec.android.audi_zentrum_trier.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import de.alnotec.android.audi_zentrum_trier.ActivityInterface;
import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.helper.NetworkedCacheableImageView;

/**
 * Fullscreen of the VehiclePictures
 */
public class VehicleDetail_Landscape_Activity extends Activity implements ActivityInterface {
	ViewPager mViewPager;
	private String[] list;
	private Object[] pictureList;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private int position;

	ProgressDialog progressDialog;
	Bitmap tmpBm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vehicle_detail_pictures_fullscreen);

		preferences = getSharedPreferences("picturePosition", MODE_PRIVATE);
		editor = preferences.edit();

		// Must not be null: its length sizes the array below and gives the page count.
		list = getIntent().getStringArrayExtra("picture");

		position = getIntent().getIntExtra("position", 0);

		pictureList = new Object[list.length];

		Drawable drawable = getResources().getDrawable(R.drawable.bilder_laden);
		Bitmap downloadingImage = ((BitmapDrawable) drawable).getBitmap();
		for (int i = 0; i < list.length; i++) {

		}

		for (int i = 0; i < list.length; i++) {

		}

		mViewPager = (ViewPager) findViewById(R.id.viewpagerVehiclePicturesFullscreen);

		VehicleDetail_Landscape_Activity.MyPagerAdapterViclePictures pagerAdapter = new VehicleDetail_Landscape_Activity.MyPagerAdapterViclePictures();

		mViewPager.setAdapter(pagerAdapter);

		// The start page comes from the "pagePosition" extra and defaults to the first picture.
		mViewPager.setCurrentItem(getIntent().getIntExtra("pagePosition", 0));

	}

	@Override
	public void connectVariableToXmlFields() {

	}

	@Override
	public void getIntentParameter() {

	}

	@Override
	public void setViewContent() {

	}

	public class MyPagerAdapterViclePictures extends PagerAdapter {

		@Override
		public Object instantiateItem(View collection, int position) {

			// Each page gets a new view that fills the pager and loads list[position]; the view is
			// added to the pager and returned as the page key.
			NetworkedCacheableImageView iv = new NetworkedCacheableImageView(VehicleDetail_Landscape_Activity.this, null);

			iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

			iv.loadImage(list[position], true);

			((ViewPager) collection).addView(iv, 0);

			return iv;
		}


		@Override
		public int getCount() {
			return list.length;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE marks every page as stale on notifyDataSetChanged, so the pager
			// recreates the pages instead of keeping them.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The view itself is the key object returned by instantiateItem, so identity
			// comparison is enough.
			return view == (View) object;
		}

		/**
		 * Removes the view that instantiateItem added for this page.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape leaves the screen as it is.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// commit writes synchronously, so the index is stored before onBackPressed leaves the
			// screen; landscape changes leave the screen as it is.
			editor.putInt("position", (mViewPager.getCurrentItem()));
			editor.commit();
			onBackPressed();
		}
	}

}
