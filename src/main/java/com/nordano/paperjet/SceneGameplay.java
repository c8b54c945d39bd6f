/*
 * Gameplay scene. startFlight resets the shared trajectory and the score for a new attempt. update
 * advances the trajectory one step per tick, before the scene's components update.
 */
package com.nordano.paperjet;

import com.nordano.lib.game.ZNode;
import com.nordano.paperjet.extra.PlayerProfile;
import com.nordano.paperjet.gamecomponents.*;

public class SceneGameplay extends ZNode {
	public static boolean shownFirstTime;

	public SceneGameplay() {
		super(0, 1);
	}

	public void startFlight() {
		SharedTrajectory.getInstance().reset();
		PaperJetGame.getInstance().getComponent(Score.class).resetScore();
		// A total distance of 0 marks the first ever flight; this sets the static shownFirstTime
		// and posts code 23669.
		if (PlayerProfile.getInstance().getTotalDistanceKm() == 0) {
			shownFirstTime = true;
			PaperJetGame.getInstance().sendMessage(23669);
		}
	}

	@Override
	public void update() {
		SharedTrajectory.getInstance().update();
	}
}
