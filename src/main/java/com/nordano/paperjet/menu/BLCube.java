/*
 * Shows a 128×128 logo centred on the screen and, after 60 updates, asks the game to switch to
 * scene 0.
 */
package com.nordano.paperjet.menu;

import android.graphics.Rect;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.utils.ScreenMetrics;
import com.nordano.paperjet.*;

public class BLCube extends ZNode {
	private int steps;

	public BLCube() {
		super(R.drawable.boolba_logo_texture, 0);
	}

	@Override
	public void initialize() {
		int x = ScreenMetrics.screenWidthRip / 2, y = ScreenMetrics.screenHeightRip / 2;
		initWithFrame(new Rect(x - 64, y - 64, x + 64, y + 64), "logo.png");
	}

	@Override
	public void update() {
		// Because steps is pre-incremented, the switch fires on the 60th update only, and later
		// counts never equal 60 again.
		if (++steps == 60)
			PaperJetGame.getInstance().switchGameScene(0);
	}
}
