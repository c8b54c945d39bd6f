// Stand-in for the Flurry analytics agent: it logs what it would report.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "start " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "end");
	}

	public static void onEvent(String eventId) {
		Log.i("FlurryAgent", eventId);
	}
}
