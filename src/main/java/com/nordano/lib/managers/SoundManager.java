/*
 * Keeps one looping MediaPlayer per sound resource id, created on first play and reused
 * afterwards. init creates the singleton. release frees every player and empties the map, so later
 * plays build new players. Playback errors are forwarded as messages to the Handler set by
 * setHandler.
 */
package com.nordano.lib.managers;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.*;

import java.util.HashMap;

public class SoundManager implements MediaPlayer.OnErrorListener {
	private static SoundManager instance;
	private final Context context;
	private Handler handler;
	public final HashMap<Integer, MediaPlayer> players = new HashMap<Integer, MediaPlayer>();

	private SoundManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		instance = new SoundManager(context);
	}

	public static SoundManager getInstance() {
		return instance;
	}

	public static void release() {
		for (MediaPlayer player : instance.players.values())
			player.release();
		instance.players.clear();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void playLoopingSound(int soundId) {
		if (!players.containsKey(soundId)) {
			MediaPlayer player = MediaPlayer.create(context, soundId);
			// When create returns null, nothing plays and nothing is cached, so the next call
			// tries again.
			if (player == null)
				return;
			player.setOnErrorListener(this);
			player.setLooping(true);
			players.put(soundId, player);
		}
		players.get(soundId).start();
	}

	public void stopAllPlayingSounds() {
		// Pauses rather than stops, so a later playLoopingSound resumes without preparing the
		// player again.
		for (MediaPlayer player : players.values())
			if (player.isPlaying())
				player.pause();
	}

	public boolean onError(MediaPlayer player, int what, int extra) {
		// Posts code 31465 with the text under the "error" key. Returning true marks the error
		// handled, so no completion callback follows.
		Message message = handler.obtainMessage(31465);
		message.getData().putString("error", "MediaPlayer error " + what + ", " + extra);
		handler.sendMessage(message);
		return true;
	}
}
