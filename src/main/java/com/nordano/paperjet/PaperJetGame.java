/*
 * Root node of the game. It holds five scene nodes indexed by scene id, with scene 1 the gameplay
 * scene, and passes update, draw and touch only to the current scene, starting at scene 3.
 * Components join scenes through registerGameComponent. Events for the UI go out as integer codes
 * on the activity's Handler. Its synchronized methods lock this object, which is the same lock
 * GameViewGL takes when this root is the one it runs, so UI-thread calls cannot overlap a game
 * tick.
 */
package com.nordano.paperjet;

import android.os.*;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.managers.SoundManager;
import com.nordano.lib.utils.ErrorReporter;
import com.nordano.paperjet.extra.PlayerProfile;
import com.nordano.paperjet.settings.Settings;

import javax.microedition.khronos.opengles.GL10;

public class PaperJetGame extends ZNode {
	/**
	 * Frame names run from digits-00-00.png to digits-09-00.png, indexed by digit value.
	 */
	public static final String[] DIGIT_FRAMES = new String[10];
	private static PaperJetGame instance;
	public final PaperJetActivity activity;
	private int currentGameSceneId = 3;
	private Handler activityHandler;
	private boolean gameInitialized;

	static {
		for (int i = 0; i < 10; i++)
			DIGIT_FRAMES[i] = "digits-0" + i + "-00.png";
	}

	public PaperJetGame(PaperJetActivity activity) {
		super(0, 0);
		this.activity = activity;
		// Each construction replaces the shared instance that components reach through
		// getInstance.
		instance = this;
	}

	public static PaperJetGame getInstance() {
		return instance;
	}

	@Override
	public void initialize() {
		// Added without sorting, so list position equals scene id, and each zOrder is set to its
		// index too.
		for (int i = 0; i < 5; i++)
			addChild(i == 1 ? new SceneGameplay() : new ZNode(0, i), false);
	}

	public void registerGameComponent(ZNode component, int sceneId) {
		// initialize must have run first, because sceneId indexes that list. The component is not
		// initialized here.
		children.get(sceneId).addChild(component, false);
	}

	public void setActivityHandler(Handler handler) {
		activityHandler = handler;
	}

	public void sendMessage(int what) {
		activityHandler.sendEmptyMessage(what);
	}

	public void sendMessage(int what, Bundle data) {
		Message message = activityHandler.obtainMessage(what);
		message.setData(data);
		activityHandler.sendMessage(message);
	}

	public synchronized void switchGameScene(int sceneId) {
		// Posts 81899, then 31637 for the gameplay scene or 31635 for any other, before switching.
		sendMessage(81899);
		sendMessage(sceneId == 1 ? 31637 : 31635);
		currentGameSceneId = sceneId;
		if (sceneId == 1)
			((SceneGameplay) children.get(1)).startFlight();
		else if (sceneId == 2)
			adjustShop();
	}

	public int getCurrentGameSceneId() {
		return currentGameSceneId;
	}

	public boolean isGameInitialized() {
		return gameInitialized;
	}

	public synchronized void adjustShop() {
		// Refreshing the shop means rerunning onAfterLoad over scene 2's subtree.
		children.get(2).onAfterLoad();
	}

	public void onExit() {
		PlayerProfile.getInstance().saveProfile();
		SoundManager.release();
	}

	public <T extends ZNode> T getComponent(Class<T> type) {
		// Searches one level deep, scene by scene and then child by child, and returns the first
		// match or null.
		for (ZNode scene : children)
			for (ZNode component : scene.children)
				if (type.isInstance(component))
					return type.cast(component);
		return null;
	}

	@Override
	public void onAfterLoad() {
		super.onAfterLoad();
		gameInitialized = true;
		sendMessage(21849);
		if (ErrorReporter.getInstance().hasReport())
			sendMessage(1453);
		if (Settings.getInstance().isRateMeDue())
			sendMessage(1443);
		// invalidateOptionsMenu must run on the UI thread, while this method runs on the game
		// thread.
		activity.runOnUiThread(activity::invalidateOptionsMenu);
	}

	@Override
	public boolean onTouch(int action, float xRip, float yRip) {
		ZNode scene = children.get(currentGameSceneId);
		// Offers the touch to the current scene's children from last to first and stops at the
		// first that returns true.
		for (int i = scene.children.size() - 1; i >= 0; i--)
			if (scene.children.get(i).onTouch(action, xRip, yRip))
				return true;
		return false;
	}

	@Override
	public void update() {
		updateTree(children.get(currentGameSceneId));
	}

	private static void updateTree(ZNode node) {
		// Walks the tree in pre-order, so a scene's update runs before its children's. The index
		// loop reads the size on each pass, so a node that rebuilds its children in update is
		// walked with the new list.
		node.update();
		for (int i = 0; i < node.children.size(); i++)
			updateTree(node.children.get(i));
	}

	@Override
	public void draw(GL10 gl) {
		children.get(currentGameSceneId).draw(gl);
	}
}
