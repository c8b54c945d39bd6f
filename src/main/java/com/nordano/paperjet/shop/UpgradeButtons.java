/*
 * Manages three upgrade buttons (children 0 to 2) and their level numbers (children 3 to 5). A
 * first tap on a button selects it and sends a message describing its level and next price. A
 * second tap on the same button buys the next level if the level is below 5 and spendMoney accepts
 * 500·level + 500. It then saves the profile and asks the game to adjust the shop.
 */
package com.nordano.paperjet.shop;

import android.graphics.*;
import android.os.Bundle;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.graphics.NumberView2D;
import com.nordano.paperjet.*;
import com.nordano.paperjet.extra.PlayerProfile;

public class UpgradeButtons extends ZNode {
	private static final String[] NAMES = { "engine", "fuel", "wings" };
	/**
	 * −1 means nothing is selected; it is reset on every load, so the first tap after entering the
	 * shop never buys.
	 */
	private int selected = -1;

	public UpgradeButtons() {
		super(R.drawable.pjtex_upgshop, 0);
	}

	@Override
	public void initialize() {
		for (int i = 0; i < 3; i++) {
			addChild(new ZNode(texture, 0), false);
			children.get(i).initWithFrame(new Rect(20, 40 + i * 70, 148, 80 + i * 70), "upg_" + NAMES[i] + ".png");
		}
		for (int i = 0; i < 3; i++) {
			NumberView2D level = new NumberView2D(R.drawable.pjtex_gameplay);
			level.drawingMode = NumberView2D.NumberDrawingMode.NCONTINUOUS;
			level.initNumberView(new Point(160, 50 + i * 70), PaperJetGame.DIGIT_FRAMES, NumberView2D.ALIGN_LEFT, 21);
			addChild(level, false);
		}
	}

	@Override
	public void onAfterLoad() {
		selected = -1;
		// Children 3 + i are the NumberView2D nodes added by the second loop in initialize, so
		// this cast depends on that order.
		for (int i = 0; i < 3; i++)
			((NumberView2D) children.get(3 + i)).setNumberToDraw(PlayerProfile.getInstance().upgradeLevels[i]);
	}

	@Override
	public boolean onClick(int upgrade) {
		PlayerProfile profile = PlayerProfile.getInstance();
		int level = profile.upgradeLevels[upgrade];
		// For example, going from level 0 to 1 costs 500 and from 4 to 5 costs 2500; at level 5 no
		// purchase is tried.
		if (upgrade == selected && level < 5 && profile.spendMoney(500 * level + 500)) {
			profile.upgradeLevels[upgrade] = ++level;
			profile.saveProfile();
			PaperJetGame.getInstance().adjustShop();
		}
		selected = upgrade;
		Bundle data = new Bundle();
		// level is already the new value after a purchase; level 3 reads "Upgrade engine: level 3,
		// next $2000", and level 5 ends with "the highest".
		data.putString("UPGRADE_TEXT", "Upgrade " + NAMES[upgrade] + ": level " + level + (level < 5 ? ", next $" + (500 * level + 500) : ", the highest"));
		PaperJetGame.getInstance().sendMessage(81896, data);
		return true;
	}
}
