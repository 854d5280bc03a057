/*
 * Answers width questions about the screen by comparing DisplayMetrics.widthPixels with five fixed
 * pixel widths. The widths are private constants read only through the static getters. Every test
 * method reads widthPixels afresh on each call, so nothing is cached between calls. Less,
 * LessOrEqual, Greater and Equal tests exist for 320, 480, 540 and 720; 240 has only an equality
 * test.
 */
package de.alnotec.android.audi_zentrum_trier.settings;

import android.util.DisplayMetrics;

public class HardwareSettings {
	//Bildschrimbreiten
	private static final int DISPLAYWITH_240 = 240;
	/**
	 * Raw pixel counts, compared directly with widthPixels rather than converted from
	 * density-independent units.
	 */
	private static final int DISPLAYWITH_320 = 320;
	private static final int DISPLAYWITH_480 = 480;
	private static final int DISPLAYWITH_540 = 540;
	private static final int DISPLAYWITH_720 = 720;
		
	/**
	 * The getters let callers read the thresholds without touching the private fields.
	 */
	public static int getDisplaywith240() {
		return DISPLAYWITH_240;
	}


	public static int getDisplaywith320() {
		return DISPLAYWITH_320;
	}


	public static int getDisplaywith480() {
		return DISPLAYWITH_480;
	}


	public static int getDisplaywith540() {
		return DISPLAYWITH_540;
	}
	

	public static int getDisplaywith720() {
		return DISPLAYWITH_720;
	}


	/**
	 * A null displayMetrics throws NullPointerException on the field read. For example, a width of
	 * 240 gives true here, and a width of 320 gives false.
	 */
	public static boolean isDisplayLess320(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth < getDisplaywith320()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Unlike isDisplayLess320 this includes 320 itself: a width of 320 gives true, and 321 gives
	 * false.
	 */
	public static boolean isDisplayLessOrEqual320(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth <= getDisplaywith320()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Exact complement of isDisplayLessOrEqual320, so for any width exactly one of the two returns
	 * true.
	 */
	public static boolean isDisplayGreater320(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth > getDisplaywith320()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Matches a single width only; 319 and 321 both give false.
	 */
	public static boolean isDisplayEqual320(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth == getDisplaywith320()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Same pattern as the 320 group: at a width of 480 this returns false while
	 * isDisplayLessOrEqual480 and isDisplayEqual480 return true.
	 */
	public static boolean isDisplayLess480(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth < getDisplaywith480()) {
			return true;
		}
		return false;
	}
	
	public static boolean isDisplayLessOrEqual480(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth <= getDisplaywith480()) {
			return true;
		}
		return false;
	}
	
	public static boolean isDisplayGreater480(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth > getDisplaywith480()) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isDisplayEqual480(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth == getDisplaywith480()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * At a width of 540, only isDisplayLessOrEqual540 and isDisplayEqual540 return true in this
	 * group.
	 */
	public static boolean isDisplayLess540(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth < getDisplaywith540()) {
			return true;
		}
		return false;
	}
	
	public static boolean isDisplayLessOrEqual540(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth <= getDisplaywith540()) {
			return true;
		}
		return false;
	}
	
	public static boolean isDisplayGreater540(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth > getDisplaywith540()) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isDisplayEqual540(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth ==  getDisplaywith540()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * A width of 800 gives false here and true in isDisplayGreater720; 720 itself gives false
	 * here.
	 */
	public static boolean isDisplayLess720(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth < getDisplaywith720()) {
			return true;
		}
		return false;
	}
	
	public static boolean isDisplayLessOrEqual720(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth <= getDisplaywith720()) {
			return true;
		}
		return false;
	}
	
	public static boolean isDisplayGreater720(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth > getDisplaywith720()) {
			return true;
		}
		
		return false;
	}
	
	public static boolean isDisplayEqual720(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth ==  getDisplaywith720()) {
			return true;
		}
		
		return false;
	}	
	
	/**
	 * The only check against 240; there are no Less or Greater variants for this width.
	 */
	public static boolean isDisplayEqual240(DisplayMetrics displayMetrics) {
		int screenWidth = displayMetrics.widthPixels;
		if(screenWidth ==  getDisplaywith240()) {
			return true;
		}
		return false;
	}
}
