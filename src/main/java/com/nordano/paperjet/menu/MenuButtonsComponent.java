/*
 * Builds a column of five menu buttons from one texture and routes each click by its index. Play
 * and upgrade call the activity directly, and the other three send the message id stored for them.
 */
package com.nordano.paperjet.menu;

import android.graphics.Rect;

import com.nordano.lib.game.ZNode;
import com.nordano.paperjet.*;

public class MenuButtonsComponent extends ZNode {
	private static final String[] BUTTONS = { "btn_play.png", "btn_upgrade.png", "btn_scores.png", "btn_settings.png", "btn_help.png" };
	/**
	 * Indexed like BUTTONS; entries 0 and 1 are never read because onClick handles those buttons
	 * before reaching sendMessage.
	 */
	private static final int[] MESSAGES = { 0, 0, 15922, 1442, 1457 };

	public MenuButtonsComponent() {
		super(R.drawable.pjtex_menu, 0);
	}

	@Override
	public void initialize() {
		for (int i = 0; i < 5; i++) {
			addChild(new ZNode(texture, 0), false);
			// Buttons are 128×32 and start 58 apart, so button 2 spans y 136 to 168.
			children.get(i).initWithFrame(new Rect(300, 20 + i * 58, 428, 52 + i * 58), BUTTONS[i]);
		}
	}

	@Override
	public boolean onClick(int button) {
		PaperJetGame game = PaperJetGame.getInstance();
		if (button == 0)
			game.activity.playButtonClick();
		else if (button == 1)
			game.activity.upgradeShopButtonClick();
		else
			game.sendMessage(MESSAGES[button]);
		return true;
	}
}
