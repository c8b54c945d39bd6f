/*
 * Draws textured quads with the OES draw-texture extension. setUpScreen records the surface
 * height. drawQuad uploads each texture's bitmap on its first use and converts Rip rectangles to
 * GL window pixels.
 */
package com.nordano.lib.services;

import android.graphics.*;
import android.opengl.GLUtils;

import com.nordano.lib.managers.BitmapManager;
import com.nordano.lib.utils.ScreenMetrics;

import java.util.HashSet;

import javax.microedition.khronos.opengles.*;

public class DisplayServiceOpenGL {
	private static final HashSet<Integer> uploadedTextures = new HashSet<Integer>();
	private static int screenHeight;

	public static void initialise() {
		// Called on surface creation, when a new GL context holds no textures, so every texture is
		// uploaded again.
		uploadedTextures.clear();
	}

	public static void setUpScreen(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		screenHeight = height;
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	public static void drawQuad(GL10 gl, int texture, Rect onScreenRip, Rect onTexture, int tint) {
		// Binds the resource id itself as the GL texture name.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		// The first draw of a texture after initialise uploads its bitmap. Every draw then sets a
		// crop that starts at onTexture.bottom with a negative height, so the frame is read from
		// its bottom row upward.
		if (uploadedTextures.add(texture)) {
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, BitmapManager.getBitmap(texture), 0);
		}
		((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, new int[] { onTexture.left, onTexture.bottom, onTexture.width(), -onTexture.height() }, 0);
		// Converts the tint to 0 to 1 floats, so white gives 1, 1, 1, 1. Other colours scale the
		// texture under GL's default modulate mode.
		gl.glColor4f(Color.red(tint) / 255f, Color.green(tint) / 255f, Color.blue(tint) / 255f, Color.alpha(tint) / 255f);
		// GL window y grows upward from the bottom, so the quad's bottom edge in pixels is
		// subtracted from the surface height. With height 720, scale 2.25 and bottom 38, y is
		// 634.5.
		float s = ScreenMetrics.scale;
		((GL11Ext) gl).glDrawTexfOES(onScreenRip.left * s, screenHeight - onScreenRip.bottom * s, 0, onScreenRip.width() * s, onScreenRip.height() * s);
	}
}
