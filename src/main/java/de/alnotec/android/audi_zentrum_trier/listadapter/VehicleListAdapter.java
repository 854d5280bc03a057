/*
 * Renders a mixed list of vehicle rows and special footer rows. Elements whose exact class is
 * VehicleListItem get a preview image fetched from their URL with a display-dependent size suffix,
 * plus headline and subline. For vehicles in the user's favorite list, a banner drawable is
 * stretched to the preview's size and painted over it, both at once over the current drawable and
 * again in the fetch listener once the real bitmap arrives. Every other element must be a
 * HashMap<String, Object> whose "type" value picks one of three layouts built from the same
 * loadmore layout.
 */
package de.alnotec.android.audi_zentrum_trier.listadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnozo.shutterbug.FetchableImageView;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.manager.UserSettingsManager;
import de.alnotec.android.audi_zentrum_trier.model.VehicleListItem;
import de.alnotec.android.audi_zentrum_trier.settings.HardwareSettings;

import java.util.HashMap;
import java.util.List;

/**
 * T is unchecked: each element is either a VehicleListItem or is cast to HashMap<String, Object>,
 * and anything else throws ClassCastException.
 */
public class VehicleListAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mListVehicleItems;

    public VehicleListAdapter(Context mContext, List<T> vehicleItemList) {
        this.mContext = mContext;
        this.mListVehicleItems = vehicleItemList;
    }

    @Override
    public int getCount() {
        return mListVehicleItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mListVehicleItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View item_view, ViewGroup parent) {
        LayoutInflater inflater;
        inflater = LayoutInflater.from(mContext);

        if (item_view == null) {
            inflater.inflate(R.layout.list_cms_content, null);
        }

        /**************************First Check  Vehicle or Loadmore*****************************/
        if (mListVehicleItems.get(i).getClass() == VehicleListItem.class) {
            VehicleListItem entry = (VehicleListItem) mListVehicleItems.get(i);

            View view = inflater.inflate(R.layout.items_listview_cms_content_test, null);
            /**************************DefineImageView*****************************/
            final FetchableImageView ivPreviewImage = (FetchableImageView) view.findViewById(R.id.previewImageCmsContent);
            // A final alias of the row so the anonymous failure listener can reach its resources.
            final View row2 = view;
            /**************************Get the right image size of device*****************************/
            String imageSizeInUrl = "&m=b&h=120&w=120";

            if (HardwareSettings.isDisplayGreater720(view.getResources().getDisplayMetrics())) {
                imageSizeInUrl = "&m=b&h=320&w=320";
            }

            System.out.println("entry imgaeurl: " + entry.getImageUrl());

            /**************************implementation of the image*****************************/
            if (entry.getImageUrl() != null) {

                // URLs containing "Image-Missing" are never fetched; the local placeholder is
                // shown instead.
                if (!entry.getImageUrl().contains("Image-Missing")) {


                    if (UserSettingsManager.isVehicleInFavoriteList(entry.getItemId(), mContext)) {
                        // For an image URL u the fetched address is u followed by the size suffix,
                        // with the small placeholder passed as the drawable to use until then.
                        ivPreviewImage.setImage(entry.getImageUrl() + imageSizeInUrl, view.getResources().getDrawable(R.drawable.image_missing_klein_120));
                        // On success the fetched bitmap is copied into a new bitmap of the same
                        // width, height and config, since Canvas needs a mutable bitmap to draw
                        // on; the banner is then drawn over the copy, which replaces the view's
                        // image.
                        ivPreviewImage.setListener(new FetchableImageView.FetchableImageViewListener() {
                            @Override
                            public void onImageFetched(Bitmap bitmap, String url) {

                                Bitmap overlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                                Canvas canvas = new Canvas(overlay);
                                canvas.drawBitmap(bitmap, new Matrix(), null);

                                Drawable d = mContext.getResources().getDrawable(R.drawable.banderolle);
                                Bitmap bm = ((BitmapDrawable) d).getBitmap();
                                // The banner is stretched to the image's exact size, e.g. a 320 by
                                // 320 fetch gets a 320 by 320 banner whatever the banner's own
                                // proportions.
                                bm = Bitmap.createScaledBitmap(bm, bitmap.getWidth(), bitmap.getHeight(), true);

                                canvas.drawBitmap(bm, new Matrix(), null);
                                ivPreviewImage.setImageBitmap(overlay);


                            }

                            // Failures are ignored here, so the view keeps whatever it shows at
                            // that moment.
                            @Override
                            public void onImageFailure(String url) {

                            }
                        });


                        // Marks the favorite right away by applying the same overlay to the
                        // drawable the view holds just after setImage; if that drawable is not a
                        // BitmapDrawable the cast throws, the exception is printed and the row
                        // stays without a banner until the fetch succeeds.
                        try {
                            Bitmap bmTest = ((BitmapDrawable) ivPreviewImage.getDrawable()).getBitmap();
                            Bitmap overlay = Bitmap.createBitmap(bmTest.getWidth(), bmTest.getHeight(), bmTest.getConfig());
                            Canvas canvas = new Canvas(overlay);
                            canvas.drawBitmap(bmTest, new Matrix(), null);

                            Drawable d = mContext.getResources().getDrawable(R.drawable.banderolle);
                            Bitmap bm = ((BitmapDrawable) d).getBitmap();
                            bm = Bitmap.createScaledBitmap(bm, bmTest.getWidth(), bmTest.getHeight(), true);

                            canvas.drawBitmap(bm, new Matrix(), null);
                            ivPreviewImage.setImageBitmap(overlay);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Non-favorites use the same fetch and placeholder but no overlay.
                        ivPreviewImage.setImage(entry.getImageUrl() + imageSizeInUrl, view.getResources().getDrawable(R.drawable.image_missing_klein_120));
                        ivPreviewImage.setListener(new FetchableImageView.FetchableImageViewListener() {
                            @Override
                            public void onImageFetched(Bitmap bitmap, String url) {

                            }

                            @Override
                            public void onImageFailure(String url) {
                                // Only failures whose URL contains "Image-Missing.jpg" reset the
                                // placeholder; other failures leave the view unchanged.
                                if (url.contains("Image-Missing.jpg")) {

                                    ivPreviewImage.setImageDrawable(row2.getResources().getDrawable(R.drawable.image_missing_klein_120));
                                }
                            }
                        });
                    }
                } else {
                    // A known-missing image: the placeholder is shown, and for a favorite the
                    // banner is drawn over it with the same copy-and-overlay steps as above.
                    ivPreviewImage.setImageDrawable(view.getResources().getDrawable(R.drawable.image_missing_klein_120));
                    if (UserSettingsManager.isVehicleInFavoriteList(entry.getItemId(), mContext)) {
                        try {
                            Bitmap bmTest = ((BitmapDrawable) ivPreviewImage.getDrawable()).getBitmap();
                            Bitmap overlay = Bitmap.createBitmap(bmTest.getWidth(), bmTest.getHeight(), bmTest.getConfig());
                            Canvas canvas = new Canvas(overlay);
                            canvas.drawBitmap(bmTest, new Matrix(), null);

                            Drawable d = mContext.getResources().getDrawable(R.drawable.banderolle);
                            Bitmap bm = ((BitmapDrawable) d).getBitmap();
                            bm = Bitmap.createScaledBitmap(bm, bmTest.getWidth(), bmTest.getHeight(), true);

                            canvas.drawBitmap(bm, new Matrix(), null);
                            ivPreviewImage.setImageBitmap(overlay);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ivPreviewImage.setImageDrawable(view.getResources().getDrawable(R.drawable.image_missing_klein_120));
                    }
                }
            }

            /**************************Set Font-Style for Headline*****************************/
            Typeface cFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");

            TextView tvHeadline = (TextView) view.findViewById(R.id.tvCmsContentHeadline);
            // Headline and subline are set on every vehicle row whatever the image outcome, the
            // headline in a typeface loaded from assets.
            tvHeadline.setText(entry.getHeadline());
            tvHeadline.setTypeface(cFont);

            TextView tvsubline = (TextView) view.findViewById(R.id.tvCmsContentSubline);
            tvsubline.setText(entry.getSubline());

            return view;

        } else {
            /**************************Show special LoadMore-Button*****************************/

            HashMap<String, Object> entry = (HashMap<String, Object>) mListVehicleItems.get(i);

            // Each map must carry a non-null "type", or equals throws NullPointerException; a type
            // matching none of the three branches leaves this null, and null is returned as the
            // row.
            View view = null;
            if (entry.get("type").equals("loadMore")) {
                // "loadMore": the title is centered in the load-more text view and the progress
                // bar is shown.
                view = inflater.inflate(R.layout.loadmore, null);

                TextView tvLoadMore = (TextView) view.findViewById(R.id.tvLoadMoreData);
                tvLoadMore.setText((String) entry.get("title"));
                tvLoadMore.setGravity(Gravity.CENTER);

                ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressBarListViewLoadMoreData);
                pb.setVisibility(View.VISIBLE);

            } else if (entry.get("type").equals("vatDetuctible")) {
                // "vatDetuctible": the title goes into the second text view, made visible and
                // left-aligned, and the progress bar is hidden.
                view = inflater.inflate(R.layout.loadmore, null);

                TextView tvLoadMore = (TextView) view.findViewById(R.id.tvLoadMoreCo2Info_mwst);
                tvLoadMore.setVisibility(View.VISIBLE);
                tvLoadMore.setText((String) entry.get("title"));
                tvLoadMore.setGravity(Gravity.LEFT);
                ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressBarListViewLoadMoreData);
                pb.setVisibility(View.GONE);
            } else if (entry.get("type").equals("co2Info")) {
                view = inflater.inflate(R.layout.loadmore, null);
                // "co2Info" is laid out like the branch above, but on a white background.
                view.setBackgroundColor(view.getResources().getColor(R.color.whiteColor));

                TextView tvLoadMore = (TextView) view.findViewById(R.id.tvLoadMoreCo2Info_mwst);
                tvLoadMore.setVisibility(View.VISIBLE);
                tvLoadMore.setText((String) entry.get("title"));
                tvLoadMore.setGravity(Gravity.LEFT);
                ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressBarListViewLoadMoreData);
                pb.setVisibility(View.GONE);
            }

            return view;
        }
    }
}
