// Small stand-in for Shutterbug's FetchableImageView (com.selnozo.shutterbug) written for this
// app, with only the members the app calls.
package com.selnozo.shutterbug;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageView that shows a placeholder, fetches an image URL over HTTP in the background and
 * then shows the bitmap, telling its listener whether the fetch worked.
 */
public class FetchableImageView extends ImageView {

    public interface FetchableImageViewListener {
        void onImageFetched(Bitmap bitmap, String url);

        void onImageFailure(String url);
    }

    private FetchableImageViewListener listener;
    /** The URL last asked for; a finished fetch for an older URL is dropped. */
    private String currentUrl;

    public FetchableImageView(Context context) {
        super(context);
    }

    public FetchableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(FetchableImageViewListener listener) {
        this.listener = listener;
    }

    public void setImage(String url, Drawable placeholder) {
        currentUrl = url;
        setImageDrawable(placeholder);
        if (url == null || url.length() == 0) {
            if (listener != null) {
                listener.onImageFailure(url);
            }
            return;
        }
        // Every call downloads again; there is no memory or disk cache as in Shutterbug.
        new FetchTask(url).execute();
    }

    /** Downloads and decodes one URL; a null result means the fetch or the decoding failed. */
    private class FetchTask extends AsyncTask<Void, Void, Bitmap> {

        private final String url;

        FetchTask(String url) {
            this.url = url;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                InputStream in = connection.getInputStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (!url.equals(currentUrl)) {
                return;
            }
            if (bitmap != null) {
                setImageBitmap(bitmap);
                if (listener != null) {
                    listener.onImageFetched(bitmap, url);
                }
            } else if (listener != null) {
                listener.onImageFailure(url);
            }
        }
    }
}
