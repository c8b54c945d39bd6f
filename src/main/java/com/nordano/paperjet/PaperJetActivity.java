/*
 * Hosts the paper-plane game as an Android activity. onCreate builds a FrameLayout, initialises
 * the shared managers and settings, creates the dialogs and toasts, registers each game component
 * with a PaperJetGame under a number, and starts the GL view's thread with that game. The game and
 * the sound manager talk back through a Handler whose message codes open dialogs, show toasts,
 * toggle ads, show or hide the upgrade description overlay, restart sound or finish the activity.
 * In-app billing is set up lazily on the first onResume; both owned and newly bought coin packs
 * credit the PlayerProfile, consume the purchase, save the profile and refresh the shop. onPause
 * saves state, and onDestroy stops the game thread and ends the whole process.
 */
package com.nordano.paperjet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordano.lib.game.GameViewGL;
import com.nordano.lib.managers.BitmapManager;
import com.nordano.lib.managers.SoundManager;
import com.nordano.lib.managers.TexturesManager;
import com.nordano.lib.services.ContentLoaderServiceOpenGL;
import com.nordano.lib.services.DisplayServiceOpenGL;
import com.nordano.lib.utils.CoordinatesParser;
import com.nordano.lib.utils.ErrorReporter;
import com.nordano.lib.utils.ScreenMetrics;
import com.nordano.lib.utils.ZageCommonSettings;
import com.nordano.paperjet.extra.PlayerProfile;
import com.nordano.paperjet.gamecomponents.Background;
import com.nordano.paperjet.gamecomponents.DialogFlightResults;
import com.nordano.paperjet.gamecomponents.EnginesBar;
import com.nordano.paperjet.gamecomponents.PaperPlane;
import com.nordano.paperjet.gamecomponents.RecordView;
import com.nordano.paperjet.gamecomponents.Score;
import com.nordano.paperjet.gamecomponents.StarsFactory;
import com.nordano.paperjet.gamecomponents.Windmill;
import com.nordano.paperjet.iab.util.IabHelper;
import com.nordano.paperjet.iab.util.IabResult;
import com.nordano.paperjet.iab.util.Inventory;
import com.nordano.paperjet.iab.util.Purchase;
import com.nordano.paperjet.menu.BLCube;
import com.nordano.paperjet.menu.MenuButtonsComponent;
import com.nordano.paperjet.menu.PlaneFactoryMenu;
import com.nordano.paperjet.settings.Settings;
import com.nordano.paperjet.shop.PaletteDialog;
import com.nordano.paperjet.shop.RepairDialog;
import com.nordano.paperjet.shop.ShopBasicComponent;
import com.nordano.paperjet.shop.SkinComponent;
import com.nordano.paperjet.shop.UpgradeButtons;
import com.flurry.android.FlurryAgent;

import net.gree.asdk.api.GreePlatform;
import net.gree.asdk.api.Leaderboard;
import net.gree.asdk.api.ui.Dashboard;

import org.apache.http.HeaderIterator;

public class PaperJetActivity extends Activity {

	/**
	 * Set true only when the screen metrics report "lres", which is then remapped to the "mres"
	 * assets; protected so subclasses can read it.
	 */
	protected boolean isLdpiDevice;
	private PaperJetGame paperJetGame;
	private GameViewGL gameViewGL;
	private FrameLayout parentView;
	/**
	 * The last id passed to onCreateDialog, or -1 before any dialog was created;
	 * removeCurrentDialog uses it.
	 */
	private int currentDialogId = -1;
	private SoundManager soundManager;
	private TexturesManager texturesManager;
	protected PaperJetDialogs paperJetDialogs;
	private Dialog ratemeDialog;
	private Dialog crashDialog;
	private Dialog helpDialog;
	private Dialog resetProfileDialog;
	private Dialog fullversionDialog;
	private Dialog licenseDialog;
	private Dialog exitDialog;
	private TextView descView;

	/**
	 * Built in createGame and handed to both SoundManager and PaperJetGame, so their messages are
	 * handled on the thread that created it, the main thread running onCreate.
	 */
	private Handler activityHandler;

	/**
	 * Inflated once in createUpgradeDescription, then attached to and detached from parentView on
	 * demand.
	 */
	private View upgradeDescriptionView;
	private Toast loadingToast;
	private Settings settings;
	private PlayerProfile playerProfile;

	/**
	 * Null until the first onResume, and set back to null in onDestroy; billing calls check it
	 * first.
	 */
	private IabHelper mHelper;
	protected static final String MONEY_10000_SKU = "money_10k";
	protected static final String MONEY_5000_SKU = "money_5k";
	private Dialog buyMoneyDialog;
	/**
	 * Assigned together with mHelper in createIABService, so it is null whenever mHelper is.
	 */
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	// listener that's called when we finish querying the items and subscriptions we own
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
	/**
	 * Passed to launchPurchaseFlow; onActivityResult offers every result to mHelper first, so this
	 * code routes the purchase reply back to the helper.
	 */
	private static final int REQUEST_CODE = 5782;
	/**
	 * Handed to the IabHelper constructor as the app's billing public key.
	 */
	private String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	private Toast flickToast;
	private Toast engineToast;
	private Toast controlToast;

	/**
	 * Item ids matched in onOptionsItemSelected; the ids passed to menu.add must match these.
	 */
	private final int MENU_SETTINGS = 1;
	private final int MENU_SUBMIT = 2;
	private final int MENU_HELP = 3;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: services come first because createGame calls soundManager.setHandler on
		// the field set in initServices, and gameViewGL exists only after createGame.
		super.onCreate(savedInstanceState);
		parentView = new FrameLayout(this);

		GreePlatform.initialize(getApplicationContext(), R.xml.gree_platform_configuration, null);
		// Shown first so it is visible while loading runs; the handler cancels it on message
		// 21849.
		createAndShowLoadingToast();
		initServices();
		createDialogs();
		createGame();
		createUpgradeDescription();
		// The game view is added before onCreateAds, so any ad view a subclass adds is a later
		// FrameLayout child and draws on top.
		parentView.addView(gameViewGL);
		onCreateAds(parentView);
		setContentView(parentView);
		// Static launch counter, bumped on every onCreate; onDestroy ends the process, so it does
		// not survive in memory between launches.
		Settings.currentLaunch++;
		licenceCheck();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	/**
	 * Builds the helper and both listeners only when mHelper is null, so later onResume calls
	 * reuse one helper. The flow is startSetup, then on success queryInventoryAsync, whose result
	 * goes to mGotInventoryListener; that listener is assigned before startSetup because the setup
	 * callback reads it.
	 */
	private void createIABService() {

		if (mHelper == null) {
			mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
				public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
					if (result.isFailure()) {
						Log.d("IAB", "Failed to query inventory: " + result);
					} else {

						Log.d("IAB", "Query inventory was successful.");
						// Only one coin pack is handled per query: if both SKUs are owned, only
						// money_5k is credited and consumed in this pass.
						if (inventory.hasPurchase(MONEY_5000_SKU)) {
							// The balance is credited before consumeAsync completes; the consume
							// result is only logged, so crediting does not depend on it.
							playerProfile.increaseCurrentBalance(5000);
							mHelper.consumeAsync(inventory.getPurchase(MONEY_5000_SKU), new IabHelper.OnConsumeFinishedListener() {
								public void onConsumeFinished(Purchase purchase, IabResult result) {
									Log.e("IN_APP_CONSUME", "CONSUME FINISHED");
								}
							});
						} else if (inventory.hasPurchase(MONEY_10000_SKU)) {
							playerProfile.increaseCurrentBalance(10000);
							mHelper.consumeAsync(inventory.getPurchase(MONEY_10000_SKU), new IabHelper.OnConsumeFinishedListener() {
								public void onConsumeFinished(Purchase purchase, IabResult result) {
									Log.e("IN_APP_CONSUME", "CONSUME FINISHED");
								}
							});
						}
						// Runs after any successful query, even when no purchase was found, so the
						// profile is saved and the shop refreshed each time.
						playerProfile.saveProfile();
						// The query callback may fire before createGame has set paperJetGame,
						// hence the null check.
						if (paperJetGame != null) {
							paperJetGame.adjustShop();
						}
					}
				}
			};

			mHelper = new IabHelper(this, base64EncodedPublicKey);
			mHelper.enableDebugLogging(false);

			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					if (result.isSuccess()) {
						mHelper.queryInventoryAsync(mGotInventoryListener);
					}
				}
			});

			// Called when a launched purchase flow ends. A failed result returns before crediting.
			// Otherwise the SKU decides the amount: money_5k adds 5000 and money_10k adds 10000.
			// Any other SKU credits nothing but still saves the profile and refreshes the shop.
			mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
				public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
					try {
						if (result.isFailure()) {
							Log.e("IN_APP", "in-app failed");
							return;
						}
					} catch (Exception e) {
						Log.e("EX", e.getLocalizedMessage());
					}

					if (purchase.getSku().equals(MONEY_5000_SKU)) {
						playerProfile.increaseCurrentBalance(5000);
						mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
							public void onConsumeFinished(Purchase purchase, IabResult result) {
								Log.e("IN_APP_CONSUME", "CONSUME FINISHED");
							}
						});
					} else if (purchase.getSku().equals(MONEY_10000_SKU)) {
						playerProfile.increaseCurrentBalance(10000);
						mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
							public void onConsumeFinished(Purchase purchase, IabResult result) {
								Log.e("IN_APP_CONSUME", "CONSUME FINISHED");
							}
						});
					}
					playerProfile.saveProfile();
					if (paperJetGame != null) {
						paperJetGame.adjustShop();
					}
				}
			};
		}
	}

	/**
	 * Does nothing while mHelper is null, that is before the first onResume or after onDestroy;
	 * exceptions from starting the flow are logged, not thrown. Only the two SKU constants are
	 * credited when the flow finishes.
	 */
	protected void buyCoinPack(String coinType) {

		try {
			if (mHelper != null)
				mHelper.launchPurchaseFlow(this, coinType, REQUEST_CODE, mPurchaseFinishedListener);
		} catch (Exception e) {
			Log.e("EX", "Exception: " + e.getLocalizedMessage());
		}
	}

	/**
	 * Each manager's init runs before its getInstance. ScreenMetrics must be initialised before
	 * resolution_postfix is read, and the postfix is remapped before any coordinates file name is
	 * built from it. Settings and PlayerProfile share the "PaperJet" preferences.
	 */
	private void initServices() {
		final SharedPreferences prefs = this.getSharedPreferences("PaperJet", Context.MODE_PRIVATE);
		ScreenMetrics.initScreenMetrics(this, 2);
		ErrorReporter.getInstance().initialize(this);
		Settings.initialise(prefs, getApplicationContext().getResources());
		settings = Settings.getInstance();
		BitmapManager.init(getResources());
		SoundManager.init(this);
		soundManager = SoundManager.getInstance();
		TexturesManager.init(getResources());
		texturesManager = TexturesManager.getInstance();
		DisplayServiceOpenGL.initialise();
		ContentLoaderServiceOpenGL.initialise();
		CoordinatesParser.initialise(getResources());

		// low and extra high resolutions reuse the medium and high resolution assets
		if (ScreenMetrics.resolution_postfix.equals("lres")) {
			isLdpiDevice = true;
			ScreenMetrics.resolution_postfix = "mres";
		} else if (ScreenMetrics.resolution_postfix.equals("xhres")) {
			ScreenMetrics.resolution_postfix = "hres";
		}

		texturesManager.loadCoordinatesFromFile("coordinates/pjtex_bgs_jpg_" + ScreenMetrics.resolution_postfix);
		texturesManager.loadCoordinatesFromFile("coordinates/pjtex_gameplay_" + ScreenMetrics.resolution_postfix);
		texturesManager.loadCoordinatesFromFile("coordinates/pjtex_menu_" + ScreenMetrics.resolution_postfix);
		texturesManager.loadCoordinatesFromFile("coordinates/pjtex_upgshop_" + ScreenMetrics.resolution_postfix);
		texturesManager.loadCoordinatesFromFile("coordinates/pjtex_upgshop_jpg_" + ScreenMetrics.resolution_postfix);
		texturesManager.loadCoordinatesFromFile("coordinates/boolba_logo_texture_" + ScreenMetrics.resolution_postfix);

		settings.loadSharedPreferences();
		PlayerProfile.initialise(prefs);
		playerProfile = PlayerProfile.getInstance();

		// The Flurry resources event is sent once; the saved flag stops it being sent on later
		// launches.
		if (!Settings.flurryResourcesEventSent()) {
			FlurryAgent.onEvent("Resources: " + ScreenMetrics.resolution_postfix);
			Settings.saveResourcesFlurryEventSent();
		}
	}

	/**
	 * Every component is constructed and initialised, then registered with paperJetGame under a
	 * number. The numbers 0, 1, 2 and 4 also appear as scene ids in switchGameScene and the back
	 * key handling. The handler is attached to the sound manager and the game before startThread,
	 * so the game has it before its thread runs.
	 */
	private void createGame() {
		gameViewGL = new GameViewGL(this);
		paperJetGame = new PaperJetGame(this);
		paperJetGame.initialize();

		Background gameBackground = new Background();
		gameBackground.initialize();
		Windmill windmill = new Windmill();
		windmill.initialize();
		PaperPlane paperPlane = new PaperPlane();
		paperPlane.initialize();
		Score score = new Score();
		score.initialize();
		StarsFactory starsFactory = new StarsFactory();
		starsFactory.initialize();
		EnginesBar enginesBar = new EnginesBar();
		enginesBar.initialize();
		RecordView flag = new RecordView();
		flag.initialize();
		DialogFlightResults dialogFlightResults = new DialogFlightResults();
		dialogFlightResults.initialize();

		PlaneFactoryMenu planeFactoryMenu = new PlaneFactoryMenu();
		planeFactoryMenu.initialize();
		MenuButtonsComponent menuButtonsComponent = new MenuButtonsComponent();
		menuButtonsComponent.initialize();

		SkinComponent skinComponent = new SkinComponent();
		skinComponent.initialize();

		ShopBasicComponent shopBasicComponent = new ShopBasicComponent();
		shopBasicComponent.initialize();
		UpgradeButtons upgradeButtons = new UpgradeButtons();
		upgradeButtons.initialize();

		PaletteDialog paletteDialog = new PaletteDialog();
		paletteDialog.initialize();

		RepairDialog repairDialog = new RepairDialog();
		repairDialog.initialize();

		BLCube blCube = new BLCube();
		blCube.initialize();

		paperJetGame.registerGameComponent(blCube, 3);
		paperJetGame.registerGameComponent(planeFactoryMenu, 0);
		paperJetGame.registerGameComponent(menuButtonsComponent, 0);
		paperJetGame.registerGameComponent(skinComponent, 4);
		paperJetGame.registerGameComponent(gameBackground, 1);
		paperJetGame.registerGameComponent(windmill, 1);
		paperJetGame.registerGameComponent(starsFactory, 1);
		paperJetGame.registerGameComponent(enginesBar, 1);
		paperJetGame.registerGameComponent(flag, 1);
		paperJetGame.registerGameComponent(score, 1);
		paperJetGame.registerGameComponent(paperPlane, 1);
		paperJetGame.registerGameComponent(dialogFlightResults, 1);
		paperJetGame.registerGameComponent(shopBasicComponent, 2);
		paperJetGame.registerGameComponent(upgradeButtons, 2);
		paperJetGame.registerGameComponent(paletteDialog, 2);
		paperJetGame.registerGameComponent(repairDialog, 2);

		activityHandler = createHandler();
		soundManager.setHandler(activityHandler);
		paperJetGame.setActivityHandler(activityHandler);
		Runtime.getRuntime().gc();

		// Last step: the GL thread starts only once every component is registered.
		gameViewGL.startThread(paperJetGame);

	}

	/**
	 * The GL game is paused first, then settings and profile are written, so the latest state is
	 * saved each time the activity leaves the foreground.
	 */
	@Override
	protected void onPause() {
		gameViewGL.pauseGame();
		settings.saveSharedPreferences();
		playerProfile.saveProfile();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Billing is set up here rather than in onCreate, so the buy-money dialog and buyCoinPack
		// work only after the first resume.
		createIABService();
		settings.loadSettingsOnResume();
		// Landscape is requested again on every resume.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		gameViewGL.resumeGame();
	}

	/**
	 * Billing is disposed and the game thread stopped before paperJetGame.onExit. System.exit then
	 * ends the process, so static singletons start fresh on the next launch.
	 */
	@Override
	protected void onDestroy() {
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;

		gameViewGL.stopThread();
		paperJetGame.onExit();
		super.onDestroy();
		System.runFinalization();
		System.exit(0);
	}

	/**
	 * The Flurry session is bracketed by onStart and onStop.
	 */
	@Override
	public void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Settings.FLURRY_ID);
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * The billing helper gets first claim on the result; only results it does not handle go to the
	 * default implementation.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Maps each message code sent by the game or sound manager to a UI action on this thread;
	 * codes not listed are ignored.
	 */
	private Handler createHandler() {
		return new Handler() {

			@Override
			public void handleMessage(final Message msg) {
				switch (msg.what) {
				case 31465:
					restartSoundManager(msg);
					break;
				// Finishing the activity leads to onDestroy, which exits the process.
				case 87996:
					finish();
					break;

				case 15922:
					showHighScores();
					break;

				case 1453:
					showDialogCrash();
					break;
				case 1463:
					showDialogFullVersion();
					break;
				case 1443:
					showDialogRateme();
					break;

				case 31637:
					hideAds();
					break;

				case 31635:
					showAds();
					break;

				case 21849:
					if (loadingToast != null)
						loadingToast.cancel();
					break;

				case 81899:
					hideUpgradeDescription();
					break;
				// Expects the text under the "UPGRADE_TEXT" key of the message's data bundle.
				case 81896:
					showUpgradeDescription(msg.getData());
					break;

				case 1442:
					showDialogSettings();
					break;

				case 13669:
					hideToastFlick();
					break;
				case 23671:
					showToastEngine();
					break;
				case 23675:
					showToastControl();
					break;
				case 23669:
					showToastFlick();
					break;
				case 1457:
					showDialogHelp();
					break;
				// The dialog opens only once billing has been set up.
				case 1476:
					showDialogBuyMoney();
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * Scene 1 is also the scene the back key leaves for scene 0.
	 */
	public void playButtonClick() {
		paperJetGame.switchGameScene(1);
	}

	public void upgradeShopButtonClick() {
		paperJetGame.switchGameScene(2);
	}

	/**
	 * The view is inflated without a parent; it is attached later by showUpgradeDescription.
	 */
	private void createUpgradeDescription() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		upgradeDescriptionView = inflater.inflate(R.layout.upgrade_shop, null);
		descView = upgradeDescriptionView.findViewById(R.id.upgrade_description);
		descView.setTypeface(Settings.MAIN_TYPEFACE);
	}

	/**
	 * Attaches the overlay only if it has no parent, so repeated show messages do not add it
	 * twice. The text is replaced each time, and a null bundle keeps the previous text. It is
	 * added after gameViewGL, so it draws above the game.
	 */
	private void showUpgradeDescription(Bundle data) {
		if (upgradeDescriptionView.getParent() == null)
			parentView.addView(upgradeDescriptionView);

		if (data != null && descView != null) {
			descView.setText(data.getString("UPGRADE_TEXT"));
		}

	}

	/**
	 * Safe to call repeatedly: removal happens only while the overlay is attached.
	 */
	private void hideUpgradeDescription() {
		if (upgradeDescriptionView.getParent() != null)
			parentView.removeView(upgradeDescriptionView);
	}

	/**
	 * Keys the settings reject, and the search key, return false without reaching the default
	 * handling. Back is remapped by scene: scene 0 opens the exit dialog (id 6), scenes 1 and 2
	 * return to scene 0, and scene 4 returns to scene 2. Any other scene falls through to the
	 * default Activity behaviour.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean allowed = false;
		if (settings.isKeyAllowed(keyCode) && keyCode != KeyEvent.KEYCODE_SEARCH) {
			if (KeyEvent.KEYCODE_BACK == keyCode) {
				switch (paperJetGame.getCurrentGameSceneId()) {
				case 0:
					// here "exit the app" options...
					showDialog(6);
					return true;
				case 1:
					paperJetGame.switchGameScene(0);
					return true;
				case 2:
					paperJetGame.switchGameScene(0);
					return true;
				case 4:
					paperJetGame.switchGameScene(2);
					return true;
				default:
					break;
				}
			}
			allowed = super.onKeyDown(keyCode, event);
		}
		return allowed;
	}

	/**
	 * Shown for LENGTH_LONG; the handler can cancel it earlier once loading reports completion.
	 */
	private void createAndShowLoadingToast() {
		View view = getLayoutInflater().inflate(R.layout.loading_toast, null);
		loadingToast = new Toast(getApplicationContext());
		loadingToast.setDuration(Toast.LENGTH_LONG);
		loadingToast.setView(view);
		loadingToast.show();
	}

	/**
	 * No menu is offered until the game reports it is initialised; returning false keeps the menu
	 * hidden. Help is given order 2 so it follows Settings.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = false;

		if (isMenuAvailable()) {
			menu.add(0, MENU_SETTINGS, 0, getString(R.string.menu_settings)).setIcon(android.R.drawable.ic_menu_preferences);
			menu.add(0, MENU_HELP, 2, getString(R.string.menu_help)).setIcon(android.R.drawable.ic_menu_help);
			result = true;
		}
		return result;
	}

	/**
	 * Returns false for unknown items so the framework can handle them.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case MENU_SETTINGS:
			showDialogSettings();
			break;
		case MENU_HELP:
			showDialogHelp();
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	private boolean isMenuAvailable() {
		return paperJetGame == null ? false : paperJetGame.isGameInitialized();
	}

	/**
	 * Builds the dialogs and toasts once, so onCreateDialog returns the same instances. The
	 * settings dialog is the exception and is built inside onCreateDialog.
	 */
	private void createDialogs() {

		paperJetDialogs = new PaperJetDialogs(this);
		ratemeDialog = paperJetDialogs.createRateMeDialog();
		crashDialog = paperJetDialogs.createCrashDialog();
		helpDialog = paperJetDialogs.createHelpDialog();
		resetProfileDialog = paperJetDialogs.createResetProfileDialog();
		fullversionDialog = paperJetDialogs.createFullVersionDialog();
		licenseDialog = paperJetDialogs.createLicenseDialog();
		exitDialog = paperJetDialogs.createExitDialog();
		flickToast = paperJetDialogs.createFlickToast();
		engineToast = paperJetDialogs.createEngineToast();
		controlToast = paperJetDialogs.createControlToast();
		buyMoneyDialog = paperJetDialogs.createIABDialog();
	}

	private void showDialogSettings() {
		showDialog(0);
	}

	private void showDialogRateme() {
		showDialog(1);
	}

	private void showDialogCrash() {
		showDialog(2);
	}

	private void showDialogHelp() {
		showDialog(3);
	}

	private void showDialogFullVersion() {
		showDialog(5);
	}

	/**
	 * Without the billing helper the buy-money dialog is never shown.
	 */
	private void showDialogBuyMoney() {
		if (mHelper != null)
			showDialog(8);
	}

	private void showToastFlick() {
		if (flickToast != null) {
			flickToast.setDuration(Toast.LENGTH_LONG);
			flickToast.show();
		}
	}

	private void showToastEngine() {
		if (engineToast != null) {
			engineToast.setDuration(Toast.LENGTH_LONG);
			engineToast.show();
		}
	}

	private void showToastControl() {
		if (controlToast != null) {
			controlToast.setDuration(Toast.LENGTH_LONG);
			controlToast.show();
		}
	}

	/**
	 * Cancelling the flick toast also clears SceneGameplay.shownFirstTime.
	 */
	private void hideToastFlick() {
		if (flickToast != null) {
			flickToast.cancel();
			SceneGameplay.shownFirstTime = false;
		}
	}

	/**
	 * Called by showDialog only when no dialog is cached for the id, that is the first time or
	 * after removeDialog. For id 0 a new settings dialog is built on each such call; every other
	 * id returns the instance made in createDialogs. Unknown ids yield null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		currentDialogId = id;
		Dialog dialog = null;

		switch (id) {
		case 0:
			dialog = paperJetDialogs.createSettingsDialog();
			break;
		case 1:
			dialog = ratemeDialog;
			break;
		case 2:
			dialog = crashDialog;
			break;
		case 3:
			dialog = helpDialog;
			break;
		case 4:
			dialog = resetProfileDialog;
			break;
		case 5:
			dialog = fullversionDialog;
			break;
		case 6:
			dialog = exitDialog;
			break;
		case 7:
			dialog = licenseDialog;
			break;
		case 8:
			dialog = buyMoneyDialog;
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * Called once from onCreate after the game view has been added to parentLayout.
	 */
	public void onCreateAds(FrameLayout parentLayout) {
		// override method. Subclasses can implement actual functionality
	}

	/**
	 * Opens the app's store page through an ACTION_VIEW intent.
	 */
	public void getFullVersion() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nordano.paperjet"));
		startActivity(intent);
	}

	/**
	 * Stops and releases the current SoundManager, then initialises a new one. The new instance
	 * needs the handler set again, and it resumes the looping music only when music is enabled.
	 * Exceptions are logged, with a fallback text when they carry no message.
	 */
	private void restartSoundManager(Message msg) {
		Log.e("resatrt", "sound");
		SoundManager soundManager = SoundManager.getInstance();
		try {
			if (soundManager != null) {
				soundManager.stopAllPlayingSounds();
			}
			SoundManager.release();

			SoundManager.init(this);
			soundManager = SoundManager.getInstance();
			soundManager.setHandler(activityHandler);
			if (soundManager != null && ZageCommonSettings.musicEnabled) {
				soundManager.playLoopingSound(R.raw.music01); // play current
																// music
			}
		} catch (Exception e) {
			if (e != null) {
				if (e.getMessage() == null) {
					Log.w("SOUNDMANAGER", "e.getMessage() is null");
				} else {
					Log.w("SOUNDMANAGER", e.getMessage());
				}
			}

		}
	}

	/**
	 * Total distance is converted to a long after multiplying by 1000; for example 12.3456 km
	 * gives 12345, because the cast truncates. Two scores are posted, and only the first shows a
	 * success toast; failures of either show the error body.
	 */
	public void submitScore() {

		long totalScoreValue = (long) (PlayerProfile.getInstance().getTotalDistanceKm() * 1000);
		long bestScoreValue = PlayerProfile.getInstance().getBestDistance();
		Leaderboard.createScore("10001927", totalScoreValue, new Leaderboard.SuccessListener() {
			public void onSuccess() {
				Toast.makeText(PaperJetActivity.this, "Submitted successfuly", Toast.LENGTH_SHORT).show();
			}

			public void onFailure(int statusCode, HeaderIterator headers, String body) {
				Toast.makeText(PaperJetActivity.this, "Error (" + body + ") posting score.", Toast.LENGTH_SHORT).show();
			}
		});

		Leaderboard.createScore("10001928", bestScoreValue, new Leaderboard.SuccessListener() {
			public void onSuccess() {
			}

			public void onFailure(int statusCode, HeaderIterator headers, String body) {
				Toast.makeText(PaperJetActivity.this, "Error (" + body + ") posting score.", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Scores are posted before the dashboard is launched.
	 */
	public void showHighScores() {
		submitScore();
		Dashboard.launch(PaperJetActivity.this, 2, null);
	}

	private boolean isNetworkAvailable() {

		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// True when any active network info exists.
		return activeNetworkInfo != null;
	}

	/**
	 * Empty hook, reached through handler message 31635; subclasses can override it.
	 */
	protected void showAds() {

	}

	/**
	 * Empty hook, reached through handler message 31637.
	 */
	protected void hideAds() {

	}

	/** Removes the most recently created dialog, if there is one. */
	protected void removeCurrentDialog() {
		// Only the last created id is tracked, and it is not reset, so a second call removes the
		// same id again. After removal, the next showDialog for that id calls onCreateDialog
		// again.
		if (currentDialogId != -1) {
			removeDialog(currentDialogId);
		}
	}

	/**
	 * Empty hook called at the end of onCreate.
	 */
	protected void licenceCheck() {

	}
}
