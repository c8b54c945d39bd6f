/*
 * Decodes each drawable resource once and caches the Bitmap by resource id. init must supply
 * Resources before the first lookup.
 */
package com.nordano.lib.managers;

import android.content.res.Resources;
import android.graphics.*;

import java.util.HashMap;

public class BitmapManager {
	private static Resources resources;
	private static final HashMap<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();

	public static void init(Resources res) {
		resources = res;
	}

	/**
	 * Synchronized because the loader thread and the GL thread both call it.
	 */
	public static synchronized Bitmap getBitmap(int drawableId) {
		if (!bitmaps.containsKey(drawableId)) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inScaled false keeps the stored pixel size instead of density-scaling it, so texture
			// rectangles match the image.
			options.inScaled = false;
			bitmaps.put(drawableId, BitmapFactory.decodeResource(resources, drawableId, options));
		}
		return bitmaps.get(drawableId);
	}
}
