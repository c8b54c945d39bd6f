// Stand-in for the GREE leaderboards: it keeps the best score of each board on the device.
package net.gree.asdk.api;

import org.apache.http.HeaderIterator;

import java.util.HashMap;

public class Leaderboard {
	public static final HashMap<String, Long> bestScores = new HashMap<String, Long>();

	public interface SuccessListener {
		void onSuccess();

		void onFailure(int statusCode, HeaderIterator headers, String body);
	}

	public static void createScore(String leaderboardId, long score, SuccessListener listener) {
		bestScores.merge(leaderboardId, score, Math::max);
		listener.onSuccess();
	}
}
