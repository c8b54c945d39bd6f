/*
 * Builds the game's dialogs and hint toasts for PaperJetActivity without showing them. Button
 * handlers act on shared singletons: the music flag and Settings, the player profile, the error
 * reporter, and the game. The game forwards integer codes to the activity's handler.
 */
package com.nordano.paperjet;

import android.app.*;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

import com.nordano.lib.managers.SoundManager;
import com.nordano.lib.utils.*;
import com.nordano.paperjet.extra.PlayerProfile;
import com.nordano.paperjet.settings.Settings;

public class PaperJetDialogs {
	private final PaperJetActivity activity;

	public PaperJetDialogs(PaperJetActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shared layout for message dialogs with one positive and one negative button. A null listener
	 * leaves the button only closing the dialog.
	 */
	private Dialog createDialog(int message, int positive, OnClickListener onPositive, int negative, OnClickListener onNegative) {
		return new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(positive, onPositive).setNegativeButton(negative, onNegative).create();
	}

	public Dialog createSettingsDialog() {
		// The music toggle writes the flag, then saves and reloads settings straight away.
		// Switching it off also pauses any playing sounds.
		return new AlertDialog.Builder(activity).setTitle(R.string.menu_settings).setMultiChoiceItems(new CharSequence[] { activity.getString(R.string.music) }, new boolean[] { ZageCommonSettings.musicEnabled }, (dialog, which, checked) -> {
			ZageCommonSettings.musicEnabled = checked;
			Settings.getInstance().saveSharedPreferences();
			Settings.getInstance().loadSettingsOnResume();
			if (!checked)
				SoundManager.getInstance().stopAllPlayingSounds();
		}).setPositiveButton(R.string.reset_profile, (dialog, which) -> {
			// Closes this dialog before opening dialog id 4.
			activity.removeCurrentDialog();
			activity.showDialog(4);
		}).setOnCancelListener(dialog -> activity.removeCurrentDialog()).create();
	}

	public Dialog createRateMeDialog() {
		return createDialog(R.string.rate_text, R.string.rate, (dialog, which) -> {
			Settings.getInstance().setRated();
			activity.getFullVersion();
		}, R.string.later, null);
	}

	public Dialog createCrashDialog() {
		ErrorReporter reporter = ErrorReporter.getInstance();
		// Both choices end with the crash file deleted, because sendReport deletes it after
		// opening the chooser.
		return createDialog(R.string.crash_text, R.string.send, (dialog, which) -> reporter.sendReport(activity), R.string.discard, (dialog, which) -> reporter.deleteReport());
	}

	public Dialog createHelpDialog() {
		return new AlertDialog.Builder(activity).setMessage(R.string.help_text).setPositiveButton(R.string.close, null).create();
	}

	public Dialog createResetProfileDialog() {
		return createDialog(R.string.reset_text, R.string.yes, (dialog, which) -> {
			// reset reloads the defaults without writing them, so the profile is saved next. The
			// shop is then refreshed to show the reset state.
			PlayerProfile.getInstance().reset();
			PlayerProfile.getInstance().saveProfile();
			PaperJetGame.getInstance().adjustShop();
		}, R.string.no, null);
	}

	public Dialog createFullVersionDialog() {
		return createDialog(R.string.full_version_text, R.string.get_it, (dialog, which) -> activity.getFullVersion(), R.string.later, null);
	}

	public Dialog createLicenseDialog() {
		Dialog dialog = createDialog(R.string.license_text, R.string.buy, (d, which) -> activity.getFullVersion(), R.string.exit, (d, which) -> activity.finish());
		// Not cancelable, so the back button cannot dismiss it; the user must buy or exit.
		dialog.setCancelable(false);
		return dialog;
	}

	public Dialog createExitDialog() {
		// Yes posts code 87996 through the game's handler.
		return createDialog(R.string.exit_text, R.string.yes, (dialog, which) -> PaperJetGame.getInstance().sendMessage(87996), R.string.no, null);
	}

	public Dialog createIABDialog() {
		// Item 0 buys the 5000 pack and any other index buys the 10000 pack.
		return new AlertDialog.Builder(activity).setItems(R.array.coin_packs, (dialog, which) -> activity.buyCoinPack(which == 0 ? PaperJetActivity.MONEY_5000_SKU : PaperJetActivity.MONEY_10000_SKU)).create();
	}

	/**
	 * Returned unshown, for the activity to show.
	 */
	public Toast createFlickToast() {
		return Toast.makeText(activity, R.string.hint_flick, Toast.LENGTH_LONG);
	}

	public Toast createEngineToast() {
		return Toast.makeText(activity, R.string.hint_engine, Toast.LENGTH_LONG);
	}

	public Toast createControlToast() {
		return Toast.makeText(activity, R.string.hint_control, Toast.LENGTH_LONG);
	}
}
