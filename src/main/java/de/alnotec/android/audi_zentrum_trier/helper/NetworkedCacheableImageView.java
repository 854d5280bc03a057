package de.alnotec.android.audi_zentrum_trier.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import uk.co.senab.bitmapcache.BitmapLruCache;
import uk.co.senab.bitmapcache.CacheableBitmapDrawable;
import uk.co.senab.bitmapcache.CacheableImageView;

/**
 * ImageView that shows a picture by URL from the app-wide bitmap cache, or downloads it in the
 * background, puts it into the cache and then shows it.
 */
public class NetworkedCacheableImageView extends CacheableImageView {

	public NetworkedCacheableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns true when the picture came straight from the cache; false when it is being
	 * downloaded and will appear later. With fullSize false the download is sampled down to the
	 * view's size, if the view has been laid out already.
	 */
	public boolean loadImage(String url, boolean fullSize) {
		// There is one cache for the whole application, so a picture loaded by any view is reused
		// here.
		BitmapLruCache cache = ApplicationClass.getApplication(getContext()).getBitmapCache();

		// Only the memory cache may be asked on the UI thread (the disk cache refuses it).
		CacheableBitmapDrawable cached = cache.getFromMemoryCache(url);
		if (cached != null) {
			setImageDrawable(cached);
			return true;
		}

		// 0 x 0 makes the task decode at full size. getWidth and getHeight are also 0 before
		// layout, which gives the same result.
		int targetWidth = 0;
		int targetHeight = 0;
		if (!fullSize) {
			targetWidth = getWidth();
			targetHeight = getHeight();
		}
		new ImageLoadTask(cache, url, targetWidth, targetHeight).execute();
		return false;
	}

	/**
	 * Downloads one picture, decodes it and puts it into the cache; the result is null when
	 * anything fails.
	 */
	private class ImageLoadTask extends AsyncTask<Void, Void, CacheableBitmapDrawable> {

		private final BitmapLruCache cache;
		private final String url;
		private final int targetWidth;
		private final int targetHeight;

		ImageLoadTask(BitmapLruCache cache, String url, int targetWidth, int targetHeight) {
			this.cache = cache;
			this.url = url;
			this.targetWidth = targetWidth;
			this.targetHeight = targetHeight;
		}

		@Override
		protected CacheableBitmapDrawable doInBackground(Void... params) {
			byte[] data;
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(url).openConnection();
				// For HTTP error codes getInputStream throws an IOException, which ends in a null
				// result.
				InputStream in = connection.getInputStream();
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
					data = out.toByteArray();
				} finally {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				// disconnect runs on both the success path and the failure path, after the stream
				// is closed.
				if (connection != null) {
					connection.disconnect();
				}
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			if (targetWidth > 0 && targetHeight > 0) {
				// Reads only the size first, then halves the sample size while the picture stays
				// at least as large as the view.
				options.inJustDecodeBounds = true;
				// When the bytes are no picture, outWidth and outHeight are -1, the loop does not
				// run, and the second decode returns null.
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				int sampleSize = 1;
				// Example: a 2000x1500 picture for a 300x200 view. 2 gives 1000x750 and 4 gives
				// 500x375, but 8 would give 250 < 300, so sampleSize is 4.
				while (options.outWidth / (sampleSize * 2) >= targetWidth
						&& options.outHeight / (sampleSize * 2) >= targetHeight) {
					sampleSize *= 2;
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = sampleSize;
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			if (bitmap == null) {
				return null;
			}
			// put stores the bitmap under its URL and returns the drawable that is shown.
			return cache.put(url, bitmap);
		}

		@Override
		protected void onPostExecute(CacheableBitmapDrawable result) {
			// This runs on the UI thread. A failed load leaves the current drawable in place.
			if (result != null) {
				setImageDrawable(result);
			}
		}
	}
}
