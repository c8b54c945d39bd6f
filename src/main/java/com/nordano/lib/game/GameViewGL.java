/*
 * Runs the game on two threads around one shared ZNode root. A game thread started by startThread
 * loads textures, then calls update about every 33 ms while not paused. The GL renderer thread
 * draws the root each frame, and touch events arrive on the UI thread. All three lock the root
 * object first, so update, draw and touch handling never overlap.
 */
package com.nordano.lib.game;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.nordano.lib.managers.SoundManager;
import com.nordano.lib.services.*;
import com.nordano.lib.utils.ScreenMetrics;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameViewGL extends GLSurfaceView implements GLSurfaceView.Renderer, Runnable {
	private ZNode game;
	private Thread gameThread;
	/**
	 * Starts true so the game thread waits for the first resumeGame before loading anything. It is
	 * volatile because the UI thread writes it and the game thread reads it.
	 */
	private volatile boolean paused = true;

	public GameViewGL(Context context) {
		super(context);
		setRenderer(this);
	}

	public void startThread(ZNode game) {
		this.game = game;
		(gameThread = new Thread(this)).start();
	}

	public void run() {
		try {
			while (paused)
				Thread.sleep(33);
			// Textures for the whole tree are decoded before onAfterLoad runs under the lock.
			ContentLoaderServiceOpenGL.loadContent(game);
			synchronized (game) {
				game.onAfterLoad();
			}
			// Only the interrupt from stopThread ends this loop, through the InterruptedException
			// thrown by sleep. A pause only skips update; the 33 ms ticks go on.
			while (true) {
				if (!paused)
					synchronized (game) {
						game.update();
					}
				Thread.sleep(33);
			}
		} catch (InterruptedException e) {
			return;
		}
	}

	public void pauseGame() {
		paused = true;
		SoundManager.getInstance().stopAllPlayingSounds();
		// onPause also halts the GLSurfaceView render thread, so drawing stops along with updates.
		onPause();
	}

	public void resumeGame() {
		paused = false;
		onResume();
	}

	public void stopThread() {
		gameThread.interrupt();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (game) {
			// Divides raw pixel coordinates by ScreenMetrics.scale so the game receives Rip units,
			// the same units its rectangles use.
			game.onTouch(event.getActionMasked(), event.getX() / ScreenMetrics.scale, event.getY() / ScreenMetrics.scale);
		}
		return true;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		DisplayServiceOpenGL.initialise();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		DisplayServiceOpenGL.setUpScreen(gl, width, height);
	}

	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		synchronized (game) {
			game.draw(gl);
		}
	}
}
