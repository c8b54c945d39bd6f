/*
 * Reads an asset of whitespace-separated records, each a frame name followed by left, top, right
 * and bottom, into a name-to-Rect map. initialise must supply Resources first. A later record with
 * the same name replaces an earlier one. An IOException is printed, and the records read so far
 * are returned.
 */
package com.nordano.lib.utils;

import android.content.res.Resources;
import android.graphics.Rect;

import java.io.IOException;
import java.util.*;

public class CoordinatesParser {
	private static Resources resources;

	public static void initialise(Resources res) {
		resources = res;
	}

	public static HashMap<String, Rect> parse(String assetName) {
		HashMap<String, Rect> frames = new HashMap<String, Rect>();
		try (Scanner scanner = new Scanner(resources.getAssets().open(assetName))) {
			while (scanner.hasNext())
				frames.put(scanner.next(), new Rect(scanner.nextInt(), scanner.nextInt(), scanner.nextInt(), scanner.nextInt()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return frames;
	}
}
