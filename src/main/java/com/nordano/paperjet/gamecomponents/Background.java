/*
 * Fills the whole screen, in Rip units, with the sky frame. ScreenMetrics must be set before
 * initialize runs.
 */
package com.nordano.paperjet.gamecomponents;

import android.graphics.Rect;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.utils.ScreenMetrics;
import com.nordano.paperjet.R;

public class Background extends ZNode {
	public Background() {
		super(R.drawable.pjtex_bgs_jpg, 0);
	}

	@Override
	public void initialize() {
		initWithFrame(new Rect(0, 0, ScreenMetrics.screenWidthRip, ScreenMetrics.screenHeightRip), "sky.jpg");
	}
}
