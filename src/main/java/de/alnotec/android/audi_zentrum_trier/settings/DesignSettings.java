/*
 * Holds compile-time design choices: the activity background drawable and whether it is an image,
 * which side the bottom-bar and subheadline shadows sit on, and the colors of the circle page
 * indicator.
 */
package de.alnotec.android.audi_zentrum_trier.settings;

import android.graphics.Color;

import de.alnotec.android.audi_zentrum_trier.R;

	public class DesignSettings {
		public static final boolean DEFAULT_SCREEN_HAS_VIDEO = false;
		//Drawables
		public static final int ACTIVITYBACKGROUND = R.drawable.backgrounddrawable;
		public static final boolean ACCTIVITY_BACKGROUND_IS_IMAGE = true;
		public static final boolean BOTTOMBARSHADOW_TOP = true; //true: TOP false:Bottom
		public static final boolean SUBHEADLINESHADOW_BOTTOM = true; //true: Bottom false:TOP
		
		//Indicator
		public final static int FILL_COLOR_CIRCLE_INDICATOR = 0xFF00FF00;
		public final static int PAGE_COLOR_CIRCLE_INDICATOR = 0xFF888888;
		/**
		 * The stroke reuses the page color, so changing PAGE_COLOR_CIRCLE_INDICATOR also changes
		 * the outline.
		 */
		public final static int STROKE_COLOR_CIRCLE_INDICATOR = PAGE_COLOR_CIRCLE_INDICATOR;
		public final static int BACKGROUND_COLOR_CIRCLE_INDICATOR = Color.TRANSPARENT;
}
