/*
 * Draws a 32×96 windmill whose base stands on metre height 0 at metre x −4, recomputed every
 * update so it follows the trajectory's screen mapping.
 */
package com.nordano.paperjet.gamecomponents;

import com.nordano.lib.game.ZNode;
import com.nordano.paperjet.R;

public class Windmill extends ZNode {
	public Windmill() {
		super(R.drawable.pjtex_gameplay, 0);
	}

	@Override
	public void initialize() {
		initWithFrame(onScreenRip, "windmill.png");
	}

	@Override
	public void update() {
		SharedTrajectory trajectory = SharedTrajectory.getInstance();
		int x = (int) trajectory.toScreenXRip(-4), ground = (int) trajectory.toScreenYRip(0);
		onScreenRip.set(x - 16, ground - 96, x + 16, ground);
	}
}
