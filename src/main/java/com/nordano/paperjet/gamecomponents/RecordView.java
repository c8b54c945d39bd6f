/*
 * A flag that marks the best distance on the ground line and scrolls with the flight. It stays
 * hidden until a best distance exists.
 */
package com.nordano.paperjet.gamecomponents;

import com.nordano.lib.game.ZNode;
import com.nordano.paperjet.R;
import com.nordano.paperjet.extra.PlayerProfile;

public class RecordView extends ZNode {
	public RecordView() {
		super(R.drawable.pjtex_gameplay, 0);
	}

	@Override
	public void initialize() {
		initWithFrame(onScreenRip, "flag.png");
	}

	@Override
	public void update() {
		SharedTrajectory trajectory = SharedTrajectory.getInstance();
		int best = PlayerProfile.getInstance().getBestDistance(), x = (int) trajectory.toScreenXRip(best), ground = (int) trajectory.toScreenYRip(0);
		visible = best > 0;
		// The flag is 24 by 32 Rip with its bottom on the ground. A best of 50 m with the plane at
		// 30 m puts it at x 180.
		onScreenRip.set(x, ground - 32, x + 24, ground);
	}
}
