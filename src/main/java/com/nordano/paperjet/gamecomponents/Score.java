/*
 * Runs the score bar at the top of the gameplay screen. It is a background strip with three label
 * sprites and three number views for distance, altitude and money, all children of this node. The
 * constructor creates the children and their screen rectangles, and initialize positions them
 * using frames from the textures manager. onAfterLoad binds the trajectory and profile singletons
 * that update and createFlightResultsBundle read. While a trajectory runs, update mirrors its
 * meters on screen and stars add money; at the end createFlightResultsBundle pays out the flight,
 * and resetScore zeroes the counters.
 */
package com.nordano.paperjet.gamecomponents;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.graphics.NumberView2D;
import com.nordano.lib.managers.TexturesManager;
import com.nordano.lib.utils.ScreenMetrics;
import com.nordano.paperjet.R;
import com.nordano.paperjet.extra.PlayerProfile;

public class Score extends ZNode {
	private NumberView2D heightNumberView;
	private NumberView2D metersNumberView;
	private NumberView2D moneyNumberView;
	private SharedTrajectory sharedTrajectory;
	private PlayerProfile playerProfile;
	
	private ZNode altitudeTextView;
	private ZNode distanceTextView;
	private ZNode dollarTextView;
	
	/**
	 * Anchor points for the three number views, in rip units, passed to initNumberView in
	 * initialize.
	 */
	private Point metersFixedPointOnScreenRip;
	private Point heightFixedPointOnScreenRip;
	private Point moneyFixedPointOnScreenRip;
	private final int scoreRef = R.drawable.pjtex_gameplay;
	
	/**
	 * Vertical offset of the distance and altitude labels; the background strip is skipFromTop+18
	 * high, so it extends 4 below their bottom edge at skipFromTop+14.
	 */
	private final int skipFromTop = 2;

	private Rect distanceRectOnScreenRip;
	private Rect altitudeRectOnScreenRip;
	private Rect dollarRectOnScreenRip;

	// Scores of current flight
	private int currentDistance;
	private int currentAltitude;
	private int currentVelocity;
	private final String[] digitsFramenames;
	
	// Money bonuses
	public static int MONEY_FOR_SINGLE_STAR = 1;
	public static int MONEY_FOR_GOLD_STAR_INC = 2;

	private int moneyForSingleFlight;
	/**
	 * Follows moneyForSingleFlight on every addMoney, and resetScore copies it once more before
	 * zeroing, so it still holds the last flight's money after a reset.
	 */
	public int moneyForPreviousFlight;

	private Bundle flightResultBundle;

	public Score() {
		super(R.drawable.pjtex_gameplay, 0);

		this.metersFixedPointOnScreenRip = new Point(75, 0);
		this.heightFixedPointOnScreenRip = new Point(ScreenMetrics.screenWidthRip,
				0);
		
		this.moneyFixedPointOnScreenRip = new Point(
				                                          ScreenMetrics.screenWidthRip/2    -     20 + 9 + 10 , 
				                                          0);

		this.distanceRectOnScreenRip = new Rect(0, skipFromTop, 61, skipFromTop + 14);
		
		// Altitude label spans screenWidth-125 to screenWidth-69, left of the height digits, which
		// are right-aligned to the screen edge.
		this.altitudeRectOnScreenRip = new Rect(ScreenMetrics.screenWidthRip-125 ,
                                        skipFromTop,
                                        ScreenMetrics.screenWidthRip-125 + 56, 
                                        skipFromTop+14);

		this.dollarRectOnScreenRip = new Rect(ScreenMetrics.screenWidthRip/2-15 , 1, ScreenMetrics.screenWidthRip/2-15+9, 19);

		
		// Ten digit frame names in order 0 to 9, shared by all three number views.
		this.digitsFramenames = new String[] { "digits-00-00.png",
				"digits-01-00.png", "digits-02-00.png", "digits-03-00.png",
				"digits-04-00.png", "digits-05-00.png", "digits-06-00.png",
				"digits-07-00.png", "digits-08-00.png", "digits-09-00.png" };

		createTextViews();
		createNumberViews();
		this.flightResultBundle = new Bundle();
	}

	private void createNumberViews() {
		metersNumberView = new NumberView2D(scoreRef);
		addChild(metersNumberView, false);
		metersNumberView.setNumberToDraw(0);

		heightNumberView = new NumberView2D(scoreRef);
		addChild(heightNumberView, false);
		heightNumberView.setNumberToDraw(0);

		moneyNumberView = new NumberView2D(scoreRef);
		addChild(moneyNumberView, false);
		moneyNumberView.setNumberToDraw(0);
	}

	private void initBgView() {
		Rect rectOnTexture = TexturesManager.getInstance().getRectByFrameName("score_bg.jpg");
        
        // Right edge becomes left plus the smaller of the screen pixel width and the frame width,
        // e.g. a 1024-wide frame on an 800-pixel screen keeps 800.
        rectOnTexture.right = Math.min(rectOnTexture.left+ScreenMetrics.screenWidthPix, rectOnTexture.left+rectOnTexture.width());
        Rect bgRectOnScreenRip = new Rect(0, 0, ScreenMetrics.screenWidthRip, skipFromTop+18);
        this.initWithFrame(bgRectOnScreenRip, rectOnTexture);
	}

	private void createTextViews() {
		distanceTextView = new ZNode(scoreRef, 0);
		addChild(distanceTextView, false);
		altitudeTextView = new ZNode(scoreRef, 0);
		addChild(altitudeTextView, false);
		dollarTextView = new ZNode(scoreRef, 0);
		addChild(dollarTextView, false);
	}
	
	private void initTextViews(){
		Rect rectOnTexture = TexturesManager.getInstance().getRectByFrameName("text_distance.png");
		distanceTextView.initWithFrame(distanceRectOnScreenRip, rectOnTexture);
		
		rectOnTexture = TexturesManager.getInstance().getRectByFrameName("text_altitude.png");
		altitudeTextView.initWithFrame(altitudeRectOnScreenRip, rectOnTexture);
		
		rectOnTexture = TexturesManager.getInstance().getRectByFrameName("text_dollar.png");
		dollarTextView.initWithFrame(dollarRectOnScreenRip, rectOnTexture);
	}
	
	@Override
	public void initialize() {
		metersNumberView.initNumberView(metersFixedPointOnScreenRip,
                                        digitsFramenames, 
                                        NumberView2D.ALIGN_LEFT,
                                        21);

		heightNumberView.initNumberView(heightFixedPointOnScreenRip,
				                        digitsFramenames, 
				                        NumberView2D.ALIGN_RIGHT,
				                        21);

		moneyNumberView.initNumberView(moneyFixedPointOnScreenRip,
                                          digitsFramenames, NumberView2D.ALIGN_LEFT,
                                          21);

		// Only the money view gets this drawing mode; distance and altitude keep the view's
		// default.
		moneyNumberView.drawingMode = NumberView2D.NumberDrawingMode.NCONTINUOUS;

		initBgView();
		initTextViews();
		super.initialize();
	}

	@Override
	public void onAfterLoad() {
        // Fetched here rather than in the constructor; update and createFlightResultsBundle
        // dereference both, so they need onAfterLoad to have run first.
        sharedTrajectory = SharedTrajectory.getInstance();
        playerProfile = PlayerProfile.getInstance();
		drawCurrentScore();
		super.onAfterLoad();
	}

	@Override
	public void update() {
		// Outside a running trajectory the displayed numbers keep their last values;
		// currentVelocity is stored but never drawn.
		if (sharedTrajectory.isTrajectoryRunning()) {
			currentDistance = sharedTrajectory.fakeMetersX;
			currentAltitude = sharedTrajectory.fakeMetersY;
			drawCurrentScore();
		}
	}

	public void setCurrentScore(int cDistance, int cAltitude, int cVelocity) {
		this.currentDistance = cDistance;
		this.currentAltitude = cAltitude;
		this.currentVelocity = cVelocity;
	}

	private void drawCurrentScore() {
		metersNumberView.setNumberToDraw(this.currentDistance);
		heightNumberView.setNumberToDraw(this.currentAltitude);
		moneyNumberView.setNumberToDraw(this.moneyForSingleFlight);
	}

	public void addMoney(int amountToAdd) {
		moneyForSingleFlight+= amountToAdd;
		moneyForPreviousFlight = moneyForSingleFlight;
	}

	public void resetScore() {
		setCurrentScore(0, 0, 0);
		
		// Saved before zeroing so the finished flight's money stays readable after the reset.
		moneyForPreviousFlight = moneyForSingleFlight;
		moneyForSingleFlight = 0;
		drawCurrentScore();
		instantIncrease();
	}

	private void instantIncrease() {
		metersNumberView.increaseInstantly();
		heightNumberView.increaseInstantly();
		moneyNumberView.increaseInstantly();
	}

	public void increaseScoreMoney(boolean isGold) {
		if (isGold) {
			// With the default constants a gold star adds 3 and a plain star 1; both are public
			// and non-final, so other code can change the amounts.
			addMoney(MONEY_FOR_SINGLE_STAR + MONEY_FOR_GOLD_STAR_INC);
		} else {
			addMoney(MONEY_FOR_SINGLE_STAR);
		}
	}
	
	/**
	 * Returns the same Bundle instance every call, cleared and refilled, so an earlier result is
	 * overwritten. MONEY is this flight's money, so this runs before resetScore.
	 */
	public Bundle createFlightResultsBundle(int fuelLeftPercent) {
		//TRAVEL_TIME, DISTANCE_TRAVELLED, DISTANCE (in $), MONEY, BONUS, TOTAL
		
		//---1 dollar per 5 meters--> 0.2 dollars
		float DOLLARS_PER_METER = 0.2f;
		// One dollar per 5 meters, truncated and capped at 999: 3000 m gives 600, 6000 m gives
		// 1200 and is cut to 999.
		int distance = (int) (sharedTrajectory.fakeMetersX * DOLLARS_PER_METER);
		if (distance > 999){
			distance = 999;
		}

		this.flightResultBundle.clear();
		this.flightResultBundle.putInt("DISTANCE", distance);
		this.flightResultBundle.putInt("DISTANCE_TRAVELLED", sharedTrajectory.fakeMetersX);
		this.flightResultBundle.putFloat("TRAVEL_TIME", sharedTrajectory.currentTrajectoryTimeSec);
		
		// ---MONEY
		this.flightResultBundle.putInt("MONEY", moneyForSingleFlight);
		
		int velocityBonus =  playerProfile.calculateVelocityBonus(sharedTrajectory.getMaximumTryVelocity(),  sharedTrajectory.fakeMetersX);

		
		// Averages the velocity bonus with a tenth of the fuel percent, truncated: bonus 40 and
		// fuel 60 give (40+6)/2 = 23.
		velocityBonus    =  (int) (( velocityBonus  + 0.1*fuelLeftPercent ) / 2.0);

		
		// ---BONUS
		this.flightResultBundle.putInt("BONUS", velocityBonus);
		
		// ---TOTAL
		int totalTryMoney = (int) ((float)(velocityBonus+100)/100 * (moneyForSingleFlight + distance));
		this.flightResultBundle.putInt("TOTAL", totalTryMoney);
		
		// The balance is credited on each call, so calling this twice for one flight pays it
		// twice.
		playerProfile.increaseCurrentBalance(totalTryMoney);
		
		// Meters converted to kilometres for the profile total, e.g. 3000 becomes 3.0.
		float distanceTravelled = (float) sharedTrajectory.fakeMetersX/1000;
		
		playerProfile.increaseTotalDistance(distanceTravelled);
		return this.flightResultBundle;
	}
}
