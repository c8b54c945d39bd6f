/*
 * The player's plane. It follows the shared trajectory on screen, launches it with a flick before
 * the flight, and steers it with a held touch during the flight.
 */
package com.nordano.paperjet.gamecomponents;

import android.view.MotionEvent;

import com.nordano.lib.game.ZNode;
import com.nordano.paperjet.*;
import com.nordano.paperjet.extra.PlayerProfile;

public class PaperPlane extends ZNode {
	private boolean flickStarted;
	private float flickStartX;
	private float flickStartY;

	public PaperPlane() {
		super(R.drawable.pjtex_gameplay, 0);
	}

	@Override
	public void update() {
		PlayerProfile profile = PlayerProfile.getInstance();
		SharedTrajectory trajectory = SharedTrajectory.getInstance();
		// Frame and tint are re-read each tick, so profile changes show at once.
		initWithFrame(onScreenRip, "plane_" + profile.planeSkin + ".png");
		tint = profile.planeColor;
		// toScreenXRip of the plane's own position is always 100, so only the height moves. The
		// sprite is 32 by 16 Rip, centred on that point.
		int x = (int) trajectory.toScreenXRip(trajectory.metersX), y = (int) trajectory.toScreenYRip(trajectory.metersY);
		onScreenRip.set(x - 16, y - 8, x + 16, y + 8);
	}

	@Override
	public boolean onTouch(int action, float xRip, float yRip) {
		SharedTrajectory trajectory = SharedTrajectory.getInstance();
		if (trajectory.isTrajectoryRunning()) {
			// Counts as held until the finger lifts or the gesture is cancelled. The finger's
			// height becomes the target altitude.
			trajectory.touchHeld = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
			trajectory.steeringTargetY = trajectory.toMetersY(yRip);
			return true;
		}
		if (trajectory.isReady() && action == MotionEvent.ACTION_DOWN) {
			// A flick must start within 46 Rip horizontally and 38 Rip vertically of the plane's
			// centre.
			flickStarted = Math.abs(xRip - onScreenRip.centerX()) < 46 && Math.abs(yRip - onScreenRip.centerY()) < 38;
			flickStartX = xRip;
			flickStartY = yRip;
		} else if (trajectory.isReady() && action == MotionEvent.ACTION_UP && flickStarted) {
			// Screen y grows downward, so an upward drag gives a positive y.
			launch(xRip - flickStartX, flickStartY - yRip);
		}
		return flickStarted;
	}

	private void launch(float flickX, float flickY) {
		PlayerProfile profile = PlayerProfile.getInstance();
		// Flick length is capped at 240 Rip and divided by 8, then scaled by (condition + 50) /
		// 150, which is 1 at condition 100 and a third at 0. A (120, 90) flick is 150 long and
		// gives speed 18.75, split into 15 forward and 11.25 up.
		float length = (float) Math.hypot(flickX, flickY), speed = Math.min(length, 240) / 8 * (profile.planeCondition + 50) / 150;
		flickStarted = false;
		if (length == 0)
			return;
		// The horizontal part uses the absolute value, so a backward flick still flies forward.
		SharedTrajectory.getInstance().launch(speed * Math.abs(flickX) / length, speed * flickY / length);
		// Posts 13669 when the first-flight hint was shown, and 23671 on the first ever flight.
		if (SceneGameplay.shownFirstTime)
			PaperJetGame.getInstance().sendMessage(13669);
		if (profile.getTotalDistanceKm() == 0)
			PaperJetGame.getInstance().sendMessage(23671);
	}
}
