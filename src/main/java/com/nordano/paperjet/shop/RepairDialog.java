/*
 * Runs a hidden repair panel with a button, the plane condition and the repair price. open
 * refreshes both numbers and shows the panel. A release on the button pays through spendMoney,
 * sets condition to 100, saves the profile, asks the game to adjust the shop and reopens to show
 * the new numbers. Any release then keeps the panel open only if it lands inside it.
 */
package com.nordano.paperjet.shop;

import android.graphics.*;
import android.view.MotionEvent;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.graphics.NumberView2D;
import com.nordano.paperjet.*;
import com.nordano.paperjet.extra.PlayerProfile;

public class RepairDialog extends ZNode {
	/**
	 * Both number views become children 1 and 2 after the button, so hitChild index 0 always means
	 * the button.
	 */
	public final NumberView2D conditionView = new NumberView2D(R.drawable.pjtex_gameplay);
	public final NumberView2D priceView = new NumberView2D(R.drawable.pjtex_gameplay);

	public RepairDialog() {
		super(R.drawable.pjtex_upgshop, 0);
	}

	@Override
	public void initialize() {
		initWithFrame(new Rect(150, 80, 330, 220), "repair_bg.png");
		addChild(new ZNode(texture, 0), false);
		children.get(0).initWithFrame(new Rect(198, 172, 282, 204), "btn_repair.png");
		// Both numbers are right-aligned on x 240, one above the other.
		conditionView.initNumberView(new Point(240, 96), PaperJetGame.DIGIT_FRAMES, NumberView2D.ALIGN_RIGHT, 21);
		priceView.initNumberView(new Point(240, 130), PaperJetGame.DIGIT_FRAMES, NumberView2D.ALIGN_RIGHT, 21);
		addChild(conditionView, false);
		addChild(priceView, false);
		visible = false;
	}

	public void open() {
		conditionView.setNumberToDraw(PlayerProfile.getInstance().planeCondition);
		// Repair costs 2 per missing point: condition 70 shows 60, and condition 100 shows 0.
		priceView.setNumberToDraw((100 - PlayerProfile.getInstance().planeCondition) * 2);
		visible = true;
	}

	@Override
	public boolean onTouch(int action, float xRip, float yRip) {
		if (visible && action == MotionEvent.ACTION_UP) {
			PlayerProfile profile = PlayerProfile.getInstance();
			// spendMoney decides alone: when it returns false the condition, profile and shop stay
			// unchanged.
			if (hitChild(xRip, yRip) == 0 && profile.spendMoney((100 - profile.planeCondition) * 2)) {
				profile.planeCondition = 100;
				profile.saveProfile();
				PaperJetGame.getInstance().adjustShop();
				// Reopening rereads the profile, now showing condition 100 and price 0.
				open();
			}
			// A release outside the panel closes it, even right after a repair.
			visible = onScreenRip.contains((int) xRip, (int) yRip);
			return true;
		}
		return visible;
	}
}
