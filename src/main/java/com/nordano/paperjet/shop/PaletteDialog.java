/*
 * Keeps a hidden panel of five colour swatches over the shop. Something else makes it visible;
 * while it is open, a release on a swatch stores that colour as the plane colour, saves the
 * profile and closes the panel. A release inside the panel but off the swatches keeps it open, and
 * a release outside closes it.
 */
package com.nordano.paperjet.shop;

import android.graphics.*;
import android.view.MotionEvent;

import com.nordano.lib.game.ZNode;
import com.nordano.paperjet.R;
import com.nordano.paperjet.extra.PlayerProfile;

public class PaletteDialog extends ZNode {
	/**
	 * Swatch child i gets COLORS[i], so the index from hitChild picks the matching colour.
	 */
	public static final int[] COLORS = { Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };

	public PaletteDialog() {
		super(R.drawable.pjtex_upgshop, 0);
	}

	@Override
	public void initialize() {
		initWithFrame(new Rect(115, 110, 355, 190), "palette_bg.png");
		for (int i = 0; i < 5; i++) {
			addChild(new ZNode(texture, 0), false);
			// Swatches are 40 wide every 46 px, so swatch 4 spans x 309 to 349 inside the 115 to
			// 355 panel.
			children.get(i).initWithFrame(new Rect(125 + i * 46, 130, 165 + i * 46, 170), "swatch.png");
			children.get(i).tint = COLORS[i];
		}
		visible = false;
	}

	@Override
	public boolean onTouch(int action, float xRip, float yRip) {
		if (visible && action == MotionEvent.ACTION_UP) {
			int swatch = hitChild(xRip, yRip);
			if (swatch >= 0) {
				PlayerProfile.getInstance().planeColor = COLORS[swatch];
				PlayerProfile.getInstance().saveProfile();
			}
			// Open only when no swatch was hit and the point lies on the panel.
			visible = swatch < 0 && onScreenRip.contains((int) xRip, (int) yRip);
			return true;
		}
		// While open, other touch actions return true; when hidden it returns false.
		return visible;
	}
}
