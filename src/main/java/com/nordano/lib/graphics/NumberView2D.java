/*
 * Shows an integer as a row of digit sprites, one child ZNode per digit, rebuilt whenever the
 * displayed value changes. numberToDraw is the target and shownNumber is what is on screen. In
 * CONTINUOUS mode update moves the shown value toward the target a tick at a time, while
 * NCONTINUOUS mode jumps straight to it.
 */
package com.nordano.lib.graphics;

import android.graphics.*;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.managers.TexturesManager;

public class NumberView2D extends ZNode {
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_RIGHT = 1;

	public enum NumberDrawingMode {
		CONTINUOUS, NCONTINUOUS
	}

	public NumberDrawingMode drawingMode = NumberDrawingMode.CONTINUOUS;
	public int numberToDraw;
	public int shownNumber;
	private Point anchorRip;
	private String[] digitFrames;
	private int align;
	private int digitHeightRip;

	public NumberView2D(int texture) {
		super(texture, 0);
	}

	public void initNumberView(Point anchorRip, String[] digitFrames, int align, int digitHeightRip) {
		this.anchorRip = anchorRip;
		this.digitFrames = digitFrames;
		this.align = align;
		this.digitHeightRip = digitHeightRip;
		// Shows numberToDraw, which is 0 on a new view, so digits exist right after setup.
		increaseInstantly();
	}

	public void setNumberToDraw(int number) {
		numberToDraw = number;
		if (drawingMode == NumberDrawingMode.NCONTINUOUS)
			increaseInstantly();
	}

	public void increaseInstantly() {
		shownNumber = numberToDraw;
		layoutDigits();
	}

	@Override
	public void update() {
		if (shownNumber != numberToDraw) {
			// Moves a quarter of the remaining gap. Integer division makes the step 0 once the gap
			// is under 4, and then the value snaps to the target. Going from 0 to 100 shows 25,
			// 43, 57, 67 and so on, then 100.
			int step = (numberToDraw - shownNumber) / 4;
			shownNumber = step == 0 ? numberToDraw : shownNumber + step;
			layoutDigits();
		}
	}

	private void layoutDigits() {
		children.clear();
		String digits = String.valueOf(shownNumber);
		// Without digit frames no children are built.
		for (int i = 0; digitFrames != null && i < digits.length(); i++) {
			Rect frame = TexturesManager.getInstance().getRectByFrameName(digitFrames[digits.charAt(i) - '0']);
			// Keeps each frame's aspect ratio at digitHeightRip. Right alignment offsets each
			// digit by i minus the length in widths. With equal 12-wide digits and anchor x 305,
			// "42" puts the 4 at 281 and the 2 at 293 to 305.
			int width = frame.width() * digitHeightRip / frame.height(), x = anchorRip.x + width * (align == ALIGN_RIGHT ? i - digits.length() : i);
			ZNode digit = new ZNode(texture, 0);
			digit.initWithFrame(new Rect(x, anchorRip.y, x + width, anchorRip.y + digitHeightRip), frame);
			children.add(digit);
		}
	}
}
