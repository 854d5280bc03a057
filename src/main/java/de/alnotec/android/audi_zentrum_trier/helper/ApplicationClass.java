/*
 * Custom Application that, at process start, saves the application context in a static field and
 * builds one bitmap cache with memory and disk layers. After that it holds shared values that
 * other components read and write through getApplication: an end time, remaining milliseconds, a
 * stop flag, a CountDownTimer, a chosen hour and minute, and the current view. These values live
 * only in memory, so they reset when the process restarts.
 */
package de.alnotec.android.audi_zentrum_trier.helper;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Environment;

import java.io.File;

import uk.co.senab.bitmapcache.BitmapLruCache;

public class ApplicationClass extends Application {
	// Global Variables
	private static Context sContext;
	private BitmapLruCache mCache;
	private long endZeit;
	private long milliesUntelFinished;
	private boolean serviceStop = false;
	private CountDownTimer myCount;
	private int chooseHour;
	private int chooseminute;
	private Integer currentView;

	@Override
	public void onCreate() {
		super.onCreate();
		// The static context stays null until onCreate runs, so getContext returns null before
		// that point.
		sContext = getApplicationContext();

		// Create global cache
		File cacheLocation;
		// Uses external storage only when it is mounted read-write; otherwise the disk cache goes
		// under the app's private files directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheLocation = new File(Environment.getExternalStorageDirectory() + "/Android-BitmapCache");
		} else {
			cacheLocation = new File(getFilesDir() + "/Android-BitmapCache");
		}
		// mkdirs returns false when the directory already exists, and its result is ignored here,
		// so an existing folder is reused.
		cacheLocation.mkdirs();

		// Initialize cache
		BitmapLruCache.Builder builder = new BitmapLruCache.Builder(this);
		builder.setMemoryCacheEnabled(true).setMemoryCacheMaxSizeUsingHeapSize();
		builder.setDiskCacheEnabled(true).setDiskCacheLocation(cacheLocation);

		mCache = builder.build();
	}

	public static Context getContext() {
		return sContext;
	}

	public BitmapLruCache getBitmapCache() {
		return mCache;
	}

	/**
	 * The cast throws ClassCastException unless the manifest declares this class as the
	 * application.
	 */
	public static ApplicationClass getApplication(Context context) {
		return (ApplicationClass) context.getApplicationContext();
	}

	public long getEndZeit() {
		return endZeit;
	}

	public void setEndZeit(long endZeit) {
		this.endZeit = endZeit;
	}

	public long getMilliesUntelFinished() {
		return milliesUntelFinished;
	}

	public void setMilliesUntelFinished(long milliesUntelFinished) {
		this.milliesUntelFinished = milliesUntelFinished;
	}

	public boolean isServiceStop() {
		return serviceStop;
	}

	public void setServiceStop(boolean serviceStop) {
		this.serviceStop = serviceStop;
	}

	public CountDownTimer getMyCount() {
		return myCount;
	}

	public void setMyCount(CountDownTimer myCount) {
		this.myCount = myCount;
	}

	public int getChooseHour() {
		return chooseHour;
	}

	public void setChooseHour(int chooseHour) {
		this.chooseHour = chooseHour;
	}

	public int getChooseminute() {
		return chooseminute;
	}

	public void setChooseminute(int chooseminute) {
		this.chooseminute = chooseminute;
	}

	public Integer getCurrentView() {
		return currentView;
	}

	public void setCurrentView(Integer currentView) {
		this.currentView = currentView;
	}
}
