/*
 * Shows three plane skins over the shop background. Clicking one stores its index as the player's
 * skin, saves the profile and switches to scene 2.
 */
package com.nordano.paperjet.shop;

import android.graphics.Rect;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.utils.ScreenMetrics;
import com.nordano.paperjet.*;
import com.nordano.paperjet.extra.PlayerProfile;

public class SkinComponent extends ZNode {
	public SkinComponent() {
		super(R.drawable.pjtex_upgshop_jpg, 0);
	}

	@Override
	public void initialize() {
		initWithFrame(new Rect(0, 0, ScreenMetrics.screenWidthRip, ScreenMetrics.screenHeightRip), "shop_bg.jpg");
		for (int i = 0; i < 3; i++) {
			addChild(new ZNode(R.drawable.pjtex_gameplay, 0), false);
			// Skin i uses frame plane_i.png, the name PlaneFactoryMenu builds from planeSkin, so
			// the chosen preview matches the menu plane.
			children.get(i).initWithFrame(new Rect(30 + i * 140, 120, 158 + i * 140, 184), "plane_" + i + ".png");
		}
	}

	/**
	 * The click index is used as the skin number directly; it is saved before the scene switch.
	 */
	@Override
	public boolean onClick(int skin) {
		PlayerProfile.getInstance().planeSkin = skin;
		PlayerProfile.getInstance().saveProfile();
		PaperJetGame.getInstance().switchGameScene(2);
		return true;
	}
}
