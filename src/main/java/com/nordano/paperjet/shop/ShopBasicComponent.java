/*
 * Builds the shop screen: a full-screen background, a bottom row of five buttons and a
 * right-aligned balance in the top corner. Clicks are routed by button index: back and skins
 * switch scenes, coins sends a message, paint shows the palette dialog and repair opens the repair
 * dialog. The balance is filled in each time the scene finishes loading.
 */
package com.nordano.paperjet.shop;

import android.graphics.*;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.graphics.NumberView2D;
import com.nordano.lib.utils.ScreenMetrics;
import com.nordano.paperjet.*;
import com.nordano.paperjet.extra.PlayerProfile;

public class ShopBasicComponent extends ZNode {
	/**
	 * Order matters: onClick uses the index into this array as the button's meaning.
	 */
	private static final String[] BUTTONS = { "btn_back.png", "btn_coins.png", "btn_paint.png", "btn_repair.png", "btn_skins.png" };
	public final NumberView2D balanceView = new NumberView2D(R.drawable.pjtex_gameplay);

	public ShopBasicComponent() {
		super(R.drawable.pjtex_upgshop_jpg, 0);
	}

	@Override
	public void initialize() {
		initWithFrame(new Rect(0, 0, ScreenMetrics.screenWidthRip, ScreenMetrics.screenHeightRip), "shop_bg.jpg");
		for (int i = 0; i < 5; i++) {
			addChild(new ZNode(R.drawable.pjtex_upgshop, 0), false);
			// Buttons are 84×32 every 92 px, so button 4 spans x 376 to 460 at y 276 to 308.
			children.get(i).initWithFrame(new Rect(8 + i * 92, 276, 92 + i * 92, 308), BUTTONS[i]);
		}
		balanceView.drawingMode = NumberView2D.NumberDrawingMode.NCONTINUOUS;
		// Anchored 10 px in from the right edge with right alignment, so longer balances grow
		// leftward.
		balanceView.initNumberView(new Point(ScreenMetrics.screenWidthRip - 10, 8), PaperJetGame.DIGIT_FRAMES, NumberView2D.ALIGN_RIGHT, 21);
		addChild(balanceView, false);
	}

	@Override
	public void onAfterLoad() {
		balanceView.setNumberToDraw(PlayerProfile.getInstance().getCurrentBalance());
	}

	@Override
	public boolean onClick(int button) {
		PaperJetGame game = PaperJetGame.getInstance();
		// Here the index is also the scene id: 0 for back and 4 for skins. Button 3 reaches the
		// final branch, which calls open so the repair numbers are current.
		if (button == 0 || button == 4)
			game.switchGameScene(button);
		else if (button == 1)
			game.sendMessage(1476);
		else if (button == 2)
			game.getComponent(PaletteDialog.class).visible = true;
		else
			game.getComponent(RepairDialog.class).open();
		return true;
	}
}
