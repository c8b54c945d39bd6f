/*
 * Walks a node tree before play and decodes each distinct non-zero texture once through
 * BitmapManager, so the cache is warm when drawing starts.
 */
package com.nordano.lib.services;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.managers.BitmapManager;

import java.util.HashSet;

public class ContentLoaderServiceOpenGL {
	private static final HashSet<Integer> textures = new HashSet<Integer>();

	public static void initialise() {
		textures.clear();
	}

	public static void loadContent(ZNode node) {
		// Id 0 marks nodes without a texture, and the set skips ids already seen.
		if (node.texture != 0 && textures.add(node.texture))
			BitmapManager.getBitmap(node.texture);
		for (ZNode child : node.children)
			loadContent(child);
	}
}
