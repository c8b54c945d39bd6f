/*
 * Places 40 collectable stars on a wavy line in the trajectory's metre space and converts each to
 * a 16×16 screen box every update. While the trajectory runs, a star the plane passes close to is
 * hidden and pays score money, with every fifth star paying the gold amount.
 */
package com.nordano.paperjet.gamecomponents;

import android.graphics.Rect;

import com.nordano.lib.game.ZNode;
import com.nordano.paperjet.*;

public class StarsFactory extends ZNode {
	public StarsFactory() {
		super(R.drawable.pjtex_gameplay, 0);
	}

	@Override
	public void initialize() {
		for (int i = 0; i < 40; i++) {
			addChild(new ZNode(texture, 0), false);
			// The same i % 5 == 4 test in update picks the gold reward, so stars 4, 9, …, 39 both
			// look and pay gold.
			children.get(i).initWithFrame(new Rect(), i % 5 == 4 ? "star_gold.png" : "star.png");
		}
	}

	@Override
	public void update() {
		SharedTrajectory trajectory = SharedTrajectory.getInstance();
		for (int i = 0; i < 40; i++) {
			ZNode star = children.get(i);
			// Star i sits 20 metres after the previous one on a sine of amplitude 12; for example,
			// i = 4 gives x = 100 and y ≈ 20 + 12·0.335 ≈ 24.0.
			float x = 20 + i * 20, y = 20 + 12 * (float) Math.sin(i * 0.7);
			// The OR only ever shows stars, so collected stars come back once the trajectory
			// reports ready.
			star.visible |= trajectory.isReady();
			// Hit means within 4 metres on both axes, and hiding the star stops it paying twice.
			if (trajectory.isTrajectoryRunning() && star.visible && Math.abs(x - trajectory.metersX) < 4 && Math.abs(y - trajectory.metersY) < 4) {
				star.visible = false;
				PaperJetGame.getInstance().getComponent(Score.class).increaseScoreMoney(i % 5 == 4);
			}
			int left = (int) trajectory.toScreenXRip(x) - 8, top = (int) trajectory.toScreenYRip(y) - 8;
			star.onScreenRip.set(left, top, left + 16, top + 16);
		}
	}
}
