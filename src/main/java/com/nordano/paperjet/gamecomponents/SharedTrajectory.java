/*
 * Singleton flight model shared by the gameplay components. reset puts it in READY, launch sets a
 * velocity and starts RUNNING, and update advances it by fixed 1/30 s steps until the altitude
 * reaches 0, which makes it LANDED. Components read its position and flags, while PaperPlane and
 * EnginesBar write touchHeld, steeringTargetY and enginesFiring. The conversion methods map meters
 * to Rip with the plane fixed at x 100.
 */
package com.nordano.paperjet.gamecomponents;

import com.nordano.lib.utils.ScreenMetrics;
import com.nordano.paperjet.extra.PlayerProfile;

public class SharedTrajectory {
	public static final float START_ALTITUDE = 20;
	/**
	 * Matches the game loop's tick of about 33 ms.
	 */
	private static final float STEP_SEC = 1 / 30f;
	private static final int READY = 0;
	private static final int RUNNING = 1;
	private static final int LANDED = 2;
	private static final SharedTrajectory instance = new SharedTrajectory();
	public int fakeMetersX;
	public int fakeMetersY;
	public float currentTrajectoryTimeSec;
	public float metersX;
	public float metersY = START_ALTITUDE;
	public boolean touchHeld;
	public boolean enginesFiring;
	public float steeringTargetY;
	private float velocityX;
	private float velocityY;
	private float maximumTryVelocity;
	private int state;

	public static SharedTrajectory getInstance() {
		return instance;
	}

	public void reset() {
		state = READY;
		// In the chained assignment the int fakeMetersX gets 0 first and the floats take 0 from
		// it. Altitude goes back to 20 m on the next line.
		metersX = currentTrajectoryTimeSec = maximumTryVelocity = fakeMetersX = 0;
		metersY = fakeMetersY = (int) START_ALTITUDE;
		touchHeld = false;
	}

	public void launch(float velocityX, float velocityY) {
		this.velocityX = velocityX;
		this.velocityY = velocityY;
		state = RUNNING;
	}

	public boolean isReady() {
		return state == READY;
	}

	public boolean isTrajectoryRunning() {
		return state == RUNNING;
	}

	public boolean isLanded() {
		return state == LANDED;
	}

	public float getMaximumTryVelocity() {
		return maximumTryVelocity;
	}

	public void update() {
		if (state != RUNNING)
			return;
		int[] levels = PlayerProfile.getInstance().upgradeLevels;
		// Lift grows with forward speed and wing level but is capped at gravity, so vertical speed
		// never increases. At wing level 0 and 20 m/s, lift is 7, a net -2.8 m/s².
		velocityY += (Math.min(9.8f, velocityX * (0.35f + 0.07f * levels[PlayerProfile.WINGS])) - 9.8f) * STEP_SEC;
		// While firing, thrust is 3 plus 1.5 per engine level, set against a drag of a tenth of
		// the speed.
		velocityX += ((enginesFiring ? 3 + 1.5f * levels[PlayerProfile.ENGINE] : 0) - velocityX * 0.1f) * STEP_SEC;
		double speed = Math.hypot(velocityX, velocityY), angle = Math.atan2(velocityY, velocityX);
		if (touchHeld) {
			// Turns toward the target altitude as seen 20 m ahead, by at most 1/30 rad per step,
			// keeping speed unchanged.
			angle += Math.max(-STEP_SEC, Math.min(STEP_SEC, Math.atan2(steeringTargetY - metersY, 20) - angle));
			velocityX = (float) (speed * Math.cos(angle));
			velocityY = (float) (speed * Math.sin(angle));
		}
		maximumTryVelocity = Math.max(maximumTryVelocity, (float) speed);
		metersX += velocityX * STEP_SEC;
		// Altitude is clamped at 0, and reaching 0 lands the plane.
		metersY = Math.max(0, metersY + velocityY * STEP_SEC);
		currentTrajectoryTimeSec += STEP_SEC;
		fakeMetersX = (int) metersX;
		fakeMetersY = (int) metersY;
		if (metersY == 0)
			state = LANDED;
	}

	/** 4 Rip a meter; the plane stays 100 Rip from the left, the ground 20 Rip above the bottom. */
	public float toScreenXRip(float meters) {
		// A point at the plane's own x maps to 100, and a point 10 m ahead maps to 140.
		return 100 + (meters - metersX) * 4;
	}

	public float toScreenYRip(float meters) {
		return ScreenMetrics.screenHeightRip - 20 - meters * 4;
	}

	/**
	 * Inverse of toScreenYRip: on a screen 320 Rip high, y 220 is 20 m.
	 */
	public float toMetersY(float yRip) {
		return (ScreenMetrics.screenHeightRip - 20 - yRip) / 4;
	}
}
