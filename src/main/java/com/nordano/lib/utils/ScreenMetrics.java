/*
 * Derives the Rip coordinate system: the short side of the screen maps to about 320 Rip, and scale
 * is pixels per Rip. A 1280×720 landscape screen gives scale 2.25, a width of 568 Rip and a height
 * of 320 Rip.
 */
package com.nordano.lib.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenMetrics {
	public static int screenWidthPix;
	public static int screenHeightPix;
	public static int screenWidthRip;
	public static int screenHeightRip;
	public static float scale;
	public static String resolution_postfix;

	public static void initScreenMetrics(Activity activity, int orientation) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
		int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		screenWidthPix = orientation == Configuration.ORIENTATION_LANDSCAPE ? longSide : shortSide;
		// Takes the other side by subtracting the chosen one from the sum.
		screenHeightPix = longSide + shortSide - screenWidthPix;
		scale = shortSide / 320f;
		screenWidthRip = (int) (screenWidthPix / scale);
		screenHeightRip = (int) (screenHeightPix / scale);
		// Picks the asset suffix from display density bands.
		resolution_postfix = metrics.density <= 0.75f ? "lres" : metrics.density <= 1 ? "mres" : metrics.density <= 1.5f ? "hres" : "xhres";
	}
}
