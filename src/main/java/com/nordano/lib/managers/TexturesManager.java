/*
 * Maps frame names to their rectangles inside texture atlases, filled from coordinate files
 * through CoordinatesParser.
 */
package com.nordano.lib.managers;

import android.content.res.Resources;
import android.graphics.Rect;

import com.nordano.lib.utils.CoordinatesParser;

import java.util.HashMap;

public class TexturesManager {
	private static TexturesManager instance;
	private final HashMap<String, Rect> frames = new HashMap<String, Rect>();

	public static void init(Resources resources) {
		instance = new TexturesManager();
	}

	public static TexturesManager getInstance() {
		return instance;
	}

	public void loadCoordinatesFromFile(String fileName) {
		// A later file overwrites any names already present.
		frames.putAll(CoordinatesParser.parse(fileName));
	}

	public Rect getRectByFrameName(String frameName) {
		// Returns a fresh copy, so callers may change the Rect without altering the stored frame.
		return new Rect(frames.get(frameName));
	}
}
