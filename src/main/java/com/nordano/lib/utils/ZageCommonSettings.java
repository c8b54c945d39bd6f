/*
 * Holds the global music on/off flag, which the settings dialog toggles.
 */
package com.nordano.lib.utils;

public class ZageCommonSettings {
	public static boolean musicEnabled = true;
}
