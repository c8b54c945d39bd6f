// Stand-in for the GREE dashboard: it logs the boards it would show.
package net.gree.asdk.api.ui;

import android.content.Context;
import android.util.Log;

import net.gree.asdk.api.Leaderboard;

import java.util.Map;

public class Dashboard {
	public static void launch(Context context, int launchType, Map<String, Object> parameters) {
		Log.i("Dashboard", launchType + ": " + Leaderboard.bestScores);
	}
}
