/*
 * Shows the full-screen menu background with a plane preview that mirrors the player's chosen skin
 * and colour. The preview is a child built with the node, placed once in initialize and refreshed
 * from the profile every update.
 */
package com.nordano.paperjet.menu;

import android.graphics.Rect;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.utils.ScreenMetrics;
import com.nordano.paperjet.R;
import com.nordano.paperjet.extra.PlayerProfile;

public class PlaneFactoryMenu extends ZNode {
	/**
	 * Added as a child in the constructor, so initialize only has to set its box.
	 */
	public final ZNode plane = new ZNode(R.drawable.pjtex_gameplay, 1);

	public PlaneFactoryMenu() {
		super(R.drawable.pjtex_menu, 0);
		addChild(plane, false);
	}

	@Override
	public void initialize() {
		initWithFrame(new Rect(0, 0, ScreenMetrics.screenWidthRip, ScreenMetrics.screenHeightRip), "menu_bg.jpg");
		plane.onScreenRip.set(40, 128, 168, 192);
	}

	@Override
	public void update() {
		// The frame is reselected each update, so a skin chosen in the shop shows here without
		// rebuilding the node; skin 2 gives plane_2.png.
		plane.initWithFrame(plane.onScreenRip, "plane_" + PlayerProfile.getInstance().planeSkin + ".png");
		plane.tint = PlayerProfile.getInstance().planeColor;
	}
}
