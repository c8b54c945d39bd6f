/*
 * Drives the whole app under Robolectric: from the starting scene to the menu, through one flight
 * and its results, then across an activity restart to the leaderboard, the upgrade shop and exit.
 * Helpers inject real touch events and pump the main looper until a condition holds. Assertions
 * check result arithmetic, the distance cap, that the balance persists, the stub leaderboard entry
 * and one upgrade purchase.
 */
package com.nordano.paperjet;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.*;
import android.view.*;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.graphics.NumberView2D;
import com.nordano.paperjet.extra.PlayerProfile;
import com.nordano.paperjet.gamecomponents.*;
import com.nordano.paperjet.menu.MenuButtonsComponent;
import com.nordano.paperjet.shop.UpgradeButtons;

import net.gree.asdk.api.Leaderboard;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PaperJetActivityTest {
	PaperJetActivity activity = Robolectric.setupActivity(PaperJetActivity.class);
	PaperJetGame game = PaperJetGame.getInstance();

	/**
	 * The looper is idled at least once and the condition is rechecked with no limit of its own,
	 * so only the test timeout ends a wait that never succeeds.
	 */
	void waitFor(BooleanSupplier condition) {
		do
			shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean());
	}

	/**
	 * Targets the first child of the content view's first child, then drains the looper once so
	 * the event is processed before returning.
	 */
	void touch(int action, float x, float y) {
		((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		waitFor(() -> true);
	}

	/**
	 * Uses the centre of the child's box as the touch point, with a press then a release.
	 */
	void tap(Class<? extends ZNode> component, int child) {
		ZNode node = game.getComponent(component).children.get(child);
		for (int action : new int[] { ACTION_DOWN, ACTION_UP })
			touch(action, node.onScreenRip.centerX(), node.onScreenRip.centerY());
	}

	@Test(timeout = 90000)
	public void playsFromTheLogoThroughAFlightAndTheShopToTheExit() {
		// The game must start in scene 3 and reach menu scene 0 without any input.
		assertEquals(3, game.getCurrentGameSceneId());
		waitFor(() -> game.getCurrentGameSceneId() == 0);
		assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
		tap(MenuButtonsComponent.class, 0);
		waitFor(() -> game.getComponent(PaperPlane.class).onScreenRip.centerX() == 100);
		// A drag from x 100 to 300, then a press held until the fuel reads 0 before it is
		// released.
		touch(ACTION_DOWN, 100, 220);
		touch(ACTION_UP, 300, 220);
		touch(ACTION_DOWN, 100, 220);
		waitFor(() -> game.getComponent(EnginesBar.class).getFuelLeftPercent() == 0);
		touch(ACTION_UP, 100, 220);
		waitFor(() -> game.getComponent(DialogFlightResults.class).visible);
		PlayerProfile profile = PlayerProfile.getInstance();
		int meters = SharedTrajectory.getInstance().fakeMetersX, balance = profile.getCurrentBalance();
		int[] shown = new int[6];
		for (int i = 0; i < 6; i++)
			shown[i] = ((NumberView2D) game.getComponent(DialogFlightResults.class).children.get(i)).numberToDraw;
		// The results must chain: distance money shown[2] is meters / 5, and the total applies
		// shown[4] percent to distance plus shown[3]. For example, 500 m gives 100; with shown[3]
		// = 40 and shown[4] = 20 the total is 1.2·140 = 168, which must equal the balance. The
		// flight must also be the best distance.
		assertTrue(shown[3] > 0 && shown[2] == meters / 5 && shown[5] == (int) ((shown[4] + 100) / 100f * (shown[3] + shown[2])) && shown[5] == balance && meters == profile.getBestDistance());
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.hint_control)));
		Score score = game.getComponent(Score.class);
		score.resetScore();
		SharedTrajectory.getInstance().fakeMetersX = 6000;
		// After resetScore, 6000 fake metres must report a distance capped at 999 and money 0.
		Bundle results = score.createFlightResultsBundle(0);
		assertTrue(results.getInt("DISTANCE") == 999 && results.getInt("MONEY") == 0);
		balance = profile.getCurrentBalance();
		// Pausing and recreating the activity must bring back the same balance from storage.
		activity.onPause();
		activity = Robolectric.setupActivity(PaperJetActivity.class);
		game = PaperJetGame.getInstance();
		profile = PlayerProfile.getInstance();
		assertEquals(balance, profile.getCurrentBalance());
		// Sets the balance to exactly 600, which makes the upgrade arithmetic below come out even.
		profile.increaseCurrentBalance(600 - balance);
		waitFor(() -> game.getCurrentGameSceneId() == 0);
		tap(MenuButtonsComponent.class, 2);
		// The stub leaderboard keeps the maximum per board, so the stored best must equal this
		// flight's metres.
		assertTrue(Leaderboard.bestScores.get("10001928") == meters && ShadowToast.getTextOfLatestToast().equals("Submitted successfuly"));
		tap(MenuButtonsComponent.class, 1);
		tap(UpgradeButtons.class, 0);
		tap(UpgradeButtons.class, 0);
		// The first tap only selects the engine and the second buys level 0 to 1 for 500, leaving
		// 100; 100 × 1 checks balance and level together.
		assertEquals(100, profile.getCurrentBalance() * profile.upgradeLevels[PlayerProfile.ENGINE]);
		// Two back presses must bring up a confirmation dialog whose positive button finishes the
		// activity.
		for (int press = 0; press < 2; press++)
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> activity.isFinishing());
	}
}
