/*
 * A scene-graph node that owns a texture id, a screen rectangle in Rip units, a texture source
 * rectangle and an ordered child list. Drawing walks the tree in list order, so later children
 * appear on top. Hit-testing walks the list in reverse, so the topmost visible child wins.
 * Subclasses override update, onClick and initialize to add behaviour.
 */
package com.nordano.lib.game;

import android.graphics.*;
import android.view.MotionEvent;

import com.nordano.lib.managers.TexturesManager;
import com.nordano.lib.services.DisplayServiceOpenGL;

import java.util.*;

import javax.microedition.khronos.opengles.GL10;

public class ZNode {
	public final int texture;
	public final int zOrder;
	public final ArrayList<ZNode> children = new ArrayList<ZNode>();
	/**
	 * In Rip units, which are screen pixels divided by ScreenMetrics.scale. It defaults to an
	 * empty Rect, which contains no point.
	 */
	public Rect onScreenRip = new Rect();
	/**
	 * Null means the node draws nothing itself but still draws its children.
	 */
	public Rect onTexture;
	public boolean visible = true;
	public int tint = Color.WHITE;

	public ZNode(int texture, int zOrder) {
		this.texture = texture;
		this.zOrder = zOrder;
	}

	public void addChild(ZNode child, boolean initialize) {
		children.add(child);
		if (initialize)
			child.initialize();
	}

	public void initWithFrame(Rect onScreenRip, Rect onTexture) {
		this.onScreenRip = onScreenRip;
		this.onTexture = onTexture;
	}

	public void initWithFrame(Rect onScreenRip, String frameName) {
		initWithFrame(onScreenRip, TexturesManager.getInstance().getRectByFrameName(frameName));
	}

	public void initialize() {
		// Sorting by ascending zOrder puts the highest zOrder last, so that child is drawn last
		// and hit first.
		Collections.sort(children, (first, second) -> first.zOrder - second.zOrder);
	}

	public void onAfterLoad() {
		for (ZNode child : children)
			child.onAfterLoad();
	}

	public void update() {
	}

	/** A touch released on a child clicks it. */
	public boolean onTouch(int action, float xRip, float yRip) {
		int child = hitChild(xRip, yRip);
		// hitChild runs for every action, but only an ACTION_UP over a child reaches onClick.
		// Because onClick returns false by default, such a touch counts as unhandled.
		return action == MotionEvent.ACTION_UP && child >= 0 && onClick(child);
	}

	public boolean onClick(int child) {
		return false;
	}

	public int hitChild(float xRip, float yRip) {
		// Scans from the last child down and returns -1 when no visible child contains the point;
		// an empty list gives -1 at once. Coordinates are truncated to ints before the test.
		int i = children.size() - 1;
		while (i >= 0 && !(children.get(i).visible && children.get(i).onScreenRip.contains((int) xRip, (int) yRip)))
			i--;
		return i;
	}

	public void draw(GL10 gl) {
		// A hidden node also hides its whole subtree.
		if (!visible)
			return;
		if (onTexture != null)
			DisplayServiceOpenGL.drawQuad(gl, texture, onScreenRip, onTexture, tint);
		for (ZNode child : children)
			child.draw(gl);
	}
}
