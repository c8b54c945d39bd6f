/*
 * Fuel gauge and engine switch. While the flight is ready it refills the tank. While the flight
 * runs it fires the engines for as long as a touch is held and fuel remains, burns one unit per
 * tick, and shrinks its bar to the fuel left.
 */
package com.nordano.paperjet.gamecomponents;

import android.graphics.Rect;

import com.nordano.lib.game.ZNode;
import com.nordano.paperjet.*;
import com.nordano.paperjet.extra.PlayerProfile;

public class EnginesBar extends ZNode {
	private float tank;
	private float fuel;

	public EnginesBar() {
		super(R.drawable.pjtex_gameplay, 0);
	}

	@Override
	public void initialize() {
		initWithFrame(new Rect(10, 26, 110, 38), "fuel_level.png");
	}

	@Override
	public void update() {
		SharedTrajectory trajectory = SharedTrajectory.getInstance();
		if (trajectory.isReady())
			tank = fuel = 100 + 50 * PlayerProfile.getInstance().upgradeLevels[PlayerProfile.FUEL];
		trajectory.enginesFiring = trajectory.isTrajectoryRunning() && trajectory.touchHeld && fuel > 0;
		// Posts 23675 when fuel runs out during the first ever flight.
		if (trajectory.enginesFiring && --fuel == 0 && PlayerProfile.getInstance().getTotalDistanceKm() == 0)
			PaperJetGame.getInstance().sendMessage(23675);
		// The bar spans 10 to 110 Rip when full; half fuel puts its right edge at 60.
		onScreenRip.right = 10 + (int) (100 * fuel / tank);
	}

	public int getFuelLeftPercent() {
		return (int) (fuel * 100 / tank);
	}
}
