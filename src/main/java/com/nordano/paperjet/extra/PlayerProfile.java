/*
 * Keeps the player's progress as a singleton loaded from and saved to SharedPreferences. All
 * fields go into one space-separated string under the key profile. loadProfile reads it at
 * construction and on reset, and saveProfile writes it. Changes made through the other methods
 * stay in memory until saveProfile is called.
 */
package com.nordano.paperjet.extra;

import android.content.SharedPreferences;

public class PlayerProfile {
	public static final int ENGINE = 0;
	public static final int FUEL = 1;
	public static final int WINGS = 2;
	private static PlayerProfile instance;
	private final SharedPreferences prefs;
	private int currentBalance;
	private float totalDistanceKm;
	private int bestDistance;
	/**
	 * Indexed by ENGINE, FUEL and WINGS.
	 */
	public final int[] upgradeLevels = new int[3];
	public int planeColor;
	public int planeSkin;
	public int planeCondition;

	private PlayerProfile(SharedPreferences prefs) {
		this.prefs = prefs;
		loadProfile();
	}

	public static void initialise(SharedPreferences prefs) {
		instance = new PlayerProfile(prefs);
	}

	public static PlayerProfile getInstance() {
		return instance;
	}

	/** One line: balance, total meters, best meters, the three levels, colour, skin, condition. */
	private void loadProfile() {
		// The default gives balance 0, zero distances and levels, colour -1 (all bits set, which
		// is opaque white), skin 0 and condition 100.
		String[] values = prefs.getString("profile", "0 0 0 0 0 0 -1 0 100").split(" ");
		currentBalance = Integer.parseInt(values[0]);
		// Stored as whole meters but held in km, so 2500 loads as 2.5.
		totalDistanceKm = Integer.parseInt(values[1]) / 1000f;
		bestDistance = Integer.parseInt(values[2]);
		for (int i = 0; i < 3; i++)
			upgradeLevels[i] = Integer.parseInt(values[3 + i]);
		planeColor = Integer.parseInt(values[6]);
		planeSkin = Integer.parseInt(values[7]);
		planeCondition = Integer.parseInt(values[8]);
	}

	public void saveProfile() {
		// commit writes synchronously. The km total is rounded back to whole meters, so 2.5 saves
		// as 2500.
		prefs.edit().putString("profile", currentBalance + " " + Math.round(totalDistanceKm * 1000) + " " + bestDistance + " " + upgradeLevels[0] + " " + upgradeLevels[1] + " " + upgradeLevels[2] + " " + planeColor + " " + planeSkin + " " + planeCondition).commit();
	}

	public void reset() {
		// Removing the key brings back the defaults in memory but stores nothing until the next
		// save.
		prefs.edit().remove("profile").commit();
		loadProfile();
	}

	public int getCurrentBalance() {
		return currentBalance;
	}

	public void increaseCurrentBalance(int amount) {
		currentBalance += amount;
	}

	public boolean spendMoney(int price) {
		// A price equal to the balance is allowed and leaves a balance of 0.
		if (price > currentBalance)
			return false;
		currentBalance -= price;
		return true;
	}

	public float getTotalDistanceKm() {
		return totalDistanceKm;
	}

	public void increaseTotalDistance(float km) {
		totalDistanceKm += km;
	}

	public int getBestDistance() {
		return bestDistance;
	}

	public void updateBestDistance(int meters) {
		bestDistance = Math.max(bestDistance, meters);
	}

	public int calculateVelocityBonus(float maxVelocity, int meters) {
		// Twice the peak speed, capped at 100, and 0 when no distance was flown. A peak of 37.6
		// gives 75, and 60 gives 100.
		return meters == 0 ? 0 : Math.min(100, (int) (maxVelocity * 2));
	}
}
