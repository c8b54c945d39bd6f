/*
 * Holds app settings in one static instance wrapping SharedPreferences: the music flag, a launch
 * counter and whether the player has rated the game. initialise must run first, because
 * getInstance and the static flurry helpers read the stored instance. Loaded values go into static
 * fields that other code reads, and saving writes the same three keys back with commit. A rate
 * prompt is due once the stored launch count reaches 5 and rating has not been recorded.
 */
package com.nordano.paperjet.settings;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.nordano.lib.managers.SoundManager;
import com.nordano.lib.utils.ZageCommonSettings;
import com.nordano.paperjet.R;

public class Settings {
	public static int currentLaunch;
	public static final String FLURRY_ID = "PAPERJET";
	public static final Typeface MAIN_TYPEFACE = Typeface.DEFAULT_BOLD;
	private static Settings instance;
	private final SharedPreferences prefs;
	private boolean rated;

	private Settings(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	/**
	 * Each call replaces the instance, so preferences loaded into it earlier stay only in the
	 * static fields.
	 */
	public static void initialise(SharedPreferences prefs, Resources resources) {
		instance = new Settings(prefs);
	}

	public static Settings getInstance() {
		return instance;
	}

	/**
	 * Reads false until saveResourcesFlurryEventSent has written the key once.
	 */
	public static boolean flurryResourcesEventSent() {
		return instance.prefs.getBoolean("flurryResourcesEventSent", false);
	}

	public static void saveResourcesFlurryEventSent() {
		instance.prefs.edit().putBoolean("flurryResourcesEventSent", true).commit();
	}

	/**
	 * Missing keys give music on, launch count 0 and not rated.
	 */
	public void loadSharedPreferences() {
		ZageCommonSettings.musicEnabled = prefs.getBoolean("musicEnabled", true);
		currentLaunch = prefs.getInt("currentLaunch", 0);
		rated = prefs.getBoolean("rated", false);
	}

	/**
	 * commit writes synchronously; the keys match those loadSharedPreferences reads.
	 */
	public void saveSharedPreferences() {
		prefs.edit().putBoolean("musicEnabled", ZageCommonSettings.musicEnabled).putInt("currentLaunch", currentLaunch).putBoolean("rated", rated).commit();
	}

	public void loadSettingsOnResume() {
		if (ZageCommonSettings.musicEnabled)
			SoundManager.getInstance().playLoopingSound(R.raw.music01);
	}

	/**
	 * Only back, menu and both volume keys pass; any other code gives false.
	 */
	public boolean isKeyAllowed(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN;
	}

	/**
	 * For example, currentLaunch 5 with rated false gives true, and 4 gives false whatever rated
	 * holds.
	 */
	public boolean isRateMeDue() {
		return currentLaunch >= 5 && !rated;
	}

	/**
	 * Saving straight away keeps the prompt off after a restart.
	 */
	public void setRated() {
		rated = true;
		saveSharedPreferences();
	}
}
