/*
 * Results panel for a finished flight. It stays hidden until the shared trajectory lands. Once per
 * landing it collects the results, updates and saves the profile, and fills six right-aligned
 * number views. While the panel is shown, a touch release starts the next flight.
 */
package com.nordano.paperjet.gamecomponents;

import android.graphics.*;
import android.os.Bundle;
import android.view.MotionEvent;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.graphics.NumberView2D;
import com.nordano.paperjet.*;
import com.nordano.paperjet.extra.PlayerProfile;

public class DialogFlightResults extends ZNode {
	public static final String[] VALUES = { "TRAVEL_TIME", "DISTANCE_TRAVELLED", "DISTANCE", "MONEY", "BONUS", "TOTAL" };

	public DialogFlightResults() {
		super(R.drawable.pjtex_gameplay, 0);
	}

	@Override
	public void initialize() {
		initWithFrame(new Rect(155, 60, 315, 220), "results_bg.png");
		for (int i = 0; i < 6; i++) {
			NumberView2D value = new NumberView2D(texture);
			// Rows sit 25 Rip apart from y 68, with right edges at x 305 inside the panel and
			// digits 21 Rip high. Their order follows VALUES.
			value.initNumberView(new Point(305, 68 + i * 25), PaperJetGame.DIGIT_FRAMES, NumberView2D.ALIGN_RIGHT, 21);
			addChild(value, false);
		}
		visible = false;
	}

	@Override
	public void update() {
		SharedTrajectory trajectory = SharedTrajectory.getInstance();
		// The hidden check makes this run only on the first tick after landing, because visible is
		// set right after.
		if (trajectory.isLanded() && !visible) {
			PaperJetGame game = PaperJetGame.getInstance();
			Bundle results = game.getComponent(Score.class).createFlightResultsBundle(game.getComponent(EnginesBar.class).getFuelLeftPercent());
			PlayerProfile profile = PlayerProfile.getInstance();
			profile.updateBestDistance(trajectory.fakeMetersX);
			// Each landing costs 10 condition, floored at 0.
			profile.planeCondition = Math.max(0, profile.planeCondition - 10);
			profile.saveProfile();
			for (int i = 0; i < 6; i++)
				((NumberView2D) children.get(i)).setNumberToDraw(i == 0 ? (int) results.getFloat(VALUES[0]) : results.getInt(VALUES[i]));
		}
		visible = trajectory.isLanded();
	}

	@Override
	public boolean onTouch(int action, float xRip, float yRip) {
		if (visible && action == MotionEvent.ACTION_UP)
			PaperJetGame.getInstance().switchGameScene(1);
		// Returns visible, so while the panel is shown every touch counts as handled.
		return visible;
	}
}
