/*
 * Runs a full-screen drum kit of ten image views that play a sound and an animation when tapped,
 * and that can be dragged to new places once the lock is toggled. onCreate places the views at
 * positions saved in shared preferences, falling back to sizes and positions from ViewDrawInfo,
 * then loads two AudioClip instances per drum. The isUnlocked flag picks the mode: toggleLock
 * swaps between click listeners, which drive onClick, and touch listeners, which drive onTouch and
 * save each dropped position. restoreDefaultViewPosition wipes the saved positions and reruns the
 * setup, and onDestroy releases the clips.
 */
package com.rennero.drums;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.km.common.AudioClip;

/**
 * 
 * Android Virtual Drums Class <br>
 * This class is for setting up the views for Drum. It also provides on touch
 * functions on the views and play the sounds.
 * 
 * <br>
 * Also does on screen rearrangement of the views.<br>
 * Some part of this need to be refactored.<br>
 * 
 * 
 * 
 */

public class DrumScreen extends Activity implements View.OnTouchListener,
		View.OnClickListener {
	/**
	 * Log tag that onClick writes a drum name under for each hit.
	 */
	private static final String TAG = "KM";

	/**
	 * False means play mode, where taps play sounds; true means edit mode, where views are
	 * dragged. Only toggleLock changes it.
	 */
	private boolean isUnlocked;

	/**
	 * The ten drum views are found by initViews, and each of the listener and animation helpers
	 * below handles all ten as one set.
	 */
	private ImageView mImgViewBass;

	private ImageView mImageViewTom1;

	private ImageView mImageViewTom2;

	private ImageView mImageViewSnare;

	private ImageView mImageViewCrash;

	private ImageView mImageViewRide;

	private ImageView mImageViewChina;

	private ImageView mImageViewFloortom;

	private ImageView mImageViewHihat;

	private ImageView mImageViewSplash;

	/**
	 * Lock icon whose image toggleLock swaps between the locked and unlocked drawables.
	 */
	private ImageView mImgViewLock;

	/**
	 * Editor taken from mShared. onTouch writes dropped positions through it, and
	 * restoreDefaultViewPosition clears it.
	 */
	private SharedPreferences.Editor mEditor;

	/**
	 * Preferences file named after the app name string. Its keys are a view id followed by "x" or
	 * "y".
	 */
	private SharedPreferences mShared;

	/**
	 * Frame animations taken from the drum views' drawables by initAnimationDrawable and restarted
	 * on each hit.
	 */
	private AnimationDrawable mADBass;

	private AnimationDrawable mADTom1;

	private AnimationDrawable mADTom2;

	private AnimationDrawable mADSnare;

	private AnimationDrawable mADCrash;

	private AnimationDrawable mADRide;

	private AnimationDrawable mADChina;

	private AnimationDrawable mADFloortom;

	private AnimationDrawable mADHihat;

	private AnimationDrawable mADSplash;

	/**
	 * Each drum pairs a two-clip array with an index that starts at 0. onClick advances the index
	 * before playing, so the first hit plays clip 1, then clip 0, then clip 1 again.
	 */
	private AudioClip[] bass = new AudioClip[2];

	private int currentBass = 0;

	private AudioClip[] floor = new AudioClip[2];

	private int currentFloor = 0;

	private AudioClip[] tom1 = new AudioClip[2];

	private int currentTom1 = 0;

	private AudioClip[] tom2 = new AudioClip[2];

	private int currentTom2 = 0;

	private AudioClip[] snare = new AudioClip[2];

	private int currentSnare = 0;

	private AudioClip[] crash = new AudioClip[2];

	private int currentCrash = 0;

	private AudioClip[] ride = new AudioClip[2];

	private int currentRide = 0;

	private AudioClip[] china = new AudioClip[2];

	private int currentChina = 0;

	private AudioClip[] splash = new AudioClip[2];

	private int currentSplash = 0;

	private AudioClip[] hithat = new AudioClip[2];

	private int currentHithat = 0;

	/**
	 * Source of the default sizes and positions for the drums and the reset icon. It is built from
	 * this activity in onCreate.
	 */
	private ViewDrawInfo mViewDrawInfo;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before initViews, or its findViewById calls would return null
		// views.
		setContentView(R.layout.activity_drum_screen);
		mViewDrawInfo = new ViewDrawInfo(this);
		// The order matters. initViews fills the view fields that initDefaults and
		// initAnimationDrawable read, and initDefaults needs mViewDrawInfo already built.
		initViews();
		initDefaults();
		initAnimationDrawable();
		// Starts in play mode, with taps playing sounds, which matches isUnlocked being false.
		setOnClickListnerOnImage();
		// getRestoreLeft needs the reset icon's width, which is 0 until it has been laid out.
		final ImageView restore = findViewById(R.id.imageview_restore);
		// The runnable is queued on the UI thread and runs later, not during onCreate.
		restore.post(new Runnable() {
			@Override
			public void run() {
				AbsoluteLayout.LayoutParams layout = (AbsoluteLayout.LayoutParams) restore
						.getLayoutParams();
				layout.x = mViewDrawInfo.getRestoreLeft(restore);
				layout.y = mViewDrawInfo.getRestoreTop();
				restore.setLayoutParams(layout);
			}
		});
	}

	/**
	 * Opens the preferences, places each drum view at its saved or default spot, and creates the
	 * sound clips the first time it runs.
	 */
	private void initDefaults() {
		mShared = getSharedPreferences(getString(R.string.app_name),
				MODE_PRIVATE);
		// The editor is kept in a field for onTouch to write into later.
		mEditor = mShared.edit();

		// Sizes always come from mViewDrawInfo. Only x and y can come from saved values.
		restoreState(mImgViewBass, mViewDrawInfo.getBassHeight(),
				mViewDrawInfo.getBassWidth(), mViewDrawInfo.getBassLeft(),
				mViewDrawInfo.getBassTop());

		restoreState(mImageViewTom1, mViewDrawInfo.getTom1Height(),
				mViewDrawInfo.getTom1Width(), mViewDrawInfo.getTom1Left(),
				mViewDrawInfo.getTom1Top());

		restoreState(mImageViewTom2, mViewDrawInfo.getTom2Height(),
				mViewDrawInfo.getTom2Width(), mViewDrawInfo.getTom2Left(),
				mViewDrawInfo.getTom2Top());

		restoreState(mImageViewSnare, mViewDrawInfo.getSnareHeight(),
				mViewDrawInfo.getSnareWidth(), mViewDrawInfo.getSnareLeft(),
				mViewDrawInfo.getSnareTop());

		restoreState(mImageViewRide, mViewDrawInfo.getRideHeight(),
				mViewDrawInfo.getRideWidth(), mViewDrawInfo.getRideLeft(),
				mViewDrawInfo.getRideTop());

		restoreState(mImageViewChina, mViewDrawInfo.getChinaHeight(),
				mViewDrawInfo.getChinaWidth(), mViewDrawInfo.getChinaLeft(),
				mViewDrawInfo.getChinaTop());

		restoreState(mImageViewFloortom, mViewDrawInfo.getFloortomHeight(),
				mViewDrawInfo.getFloortomWidth(),
				mViewDrawInfo.getFloortomLeft(), mViewDrawInfo.getFloortomTop());

		restoreState(mImageViewCrash, mViewDrawInfo.getCrashHeight(),
				mViewDrawInfo.getCrashWidth(), mViewDrawInfo.getCrashLeft(),
				mViewDrawInfo.getCrashTop());

		restoreState(mImageViewHihat, mViewDrawInfo.getHihatHeight(),
				mViewDrawInfo.getHihatWidth(), mViewDrawInfo.getHihatLeft(),
				mViewDrawInfo.getHihatTop());

		restoreState(mImageViewSplash, mViewDrawInfo.getSplashHeight(),
				mViewDrawInfo.getSplashWidth(), mViewDrawInfo.getSplashLeft(),
				mViewDrawInfo.getSplashTop());

		// Each array holds two clips of the same sound, which onClick alternates between. They are
		// made once: restoreDefaultViewPosition reruns this method, and onDestroy releases them.
		if (bass[0] != null)
			return;
		bass[0] = new AudioClip(this, R.raw.bass);
		bass[1] = new AudioClip(this, R.raw.bass);
		floor[0] = new AudioClip(this, R.raw.floortom);
		floor[1] = new AudioClip(this, R.raw.floortom);
		tom1[0] = new AudioClip(this, R.raw.tom1);
		tom1[1] = new AudioClip(this, R.raw.tom1);
		tom2[0] = new AudioClip(this, R.raw.tom2);
		tom2[1] = new AudioClip(this, R.raw.tom2);
		snare[0] = new AudioClip(this, R.raw.snare);
		snare[1] = new AudioClip(this, R.raw.snare);
		crash[0] = new AudioClip(this, R.raw.crash);
		crash[1] = new AudioClip(this, R.raw.crash);
		ride[0] = new AudioClip(this, R.raw.ride);
		ride[1] = new AudioClip(this, R.raw.ride);
		china[0] = new AudioClip(this, R.raw.china);
		china[1] = new AudioClip(this, R.raw.china);
		splash[0] = new AudioClip(this, R.raw.splash);
		splash[1] = new AudioClip(this, R.raw.splash);
		hithat[0] = new AudioClip(this, R.raw.hithat);
		hithat[1] = new AudioClip(this, R.raw.hithat);
	}

	/**
	 * Used to restore previous state.
	 * 
	 * @param v
	 * @param height
	 * @param width
	 * @param leftX
	 * @param topY
	 */
	private void restoreState(ImageView v, int height, int width, int leftX,
			int topY) {

		// The key joins the view's integer id with "x" or "y", so an id of 42 gives "42x". When
		// the key is absent, the default passed in from mViewDrawInfo is returned.
		int x = mShared.getInt(v.getId() + "x", leftX);

		int y = mShared.getInt(v.getId() + "y", topY);

		// The cast holds only while the view sits in an AbsoluteLayout. Any other parent gives
		// layout params of another type, and the cast throws ClassCastException.
		AbsoluteLayout.LayoutParams layout = (AbsoluteLayout.LayoutParams) v
				.getLayoutParams();

		layout.x = x;
		layout.y = y;
		layout.height = height;
		layout.width = width;
		v.setLayoutParams(layout);
	}

	/**
	 * Used to allow touch event on views, So that we can drag the views.
	 */
	private void setOnTouchForImages() {
		// Makes this activity the touch listener of each drum, so drags are routed to onTouch.
		mImgViewBass.setOnTouchListener(this);
		mImageViewTom1.setOnTouchListener(this);
		mImageViewTom2.setOnTouchListener(this);
		mImageViewSnare.setOnTouchListener(this);
		mImageViewRide.setOnTouchListener(this);
		mImageViewChina.setOnTouchListener(this);
		mImageViewFloortom.setOnTouchListener(this);
		mImageViewSplash.setOnTouchListener(this);
		mImageViewHihat.setOnTouchListener(this);
		mImageViewCrash.setOnTouchListener(this);
	}

	/**
	 * Used to get references of views and bind with views.
	 */
	private void initViews() {
		// Each id must exist in activity_drum_screen, or its field stays null and the later
		// listener and drawable calls throw.
		mImgViewLock = findViewById(R.id.lockIcon);
		mImgViewBass = findViewById(R.id.imageview_bass);
		mImageViewTom1 = findViewById(R.id.imageview_tom1);
		mImageViewTom2 = findViewById(R.id.imageview_tom2);
		mImageViewSnare = findViewById(R.id.imageview_snare);
		mImageViewRide = findViewById(R.id.imageview_ride);
		mImageViewChina = findViewById(R.id.imageview_china);
		mImageViewFloortom = findViewById(R.id.imageview_floortome);
		mImageViewCrash = findViewById(R.id.imageview_carsh);
		mImageViewHihat = findViewById(R.id.imageview_hihat);
		mImageViewSplash = findViewById(R.id.imageview_splash);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) v
				.getLayoutParams();

		// ACTION_DOWN returns true so the view keeps receiving the MOVE and UP events of the same
		// gesture. Any other action returns false.
		switch (event.getAction()) {

		case MotionEvent.ACTION_MOVE: {
			// Raw coordinates are screen positions, and half the view size is subtracted so the
			// view is centred under the finger. For example, a finger at (300, 400) on a 100x80
			// view sets x=250 and y=360.
			layoutParams.x = (int) event.getRawX() - (v.getWidth() / 2);
			layoutParams.y = (int) event.getRawY() - (v.getHeight() / 2);
			v.setLayoutParams(layoutParams);
			break;
		}
		case MotionEvent.ACTION_UP: {
			layoutParams.x = (int) event.getRawX() - (v.getWidth() / 2);
			layoutParams.y = (int) event.getRawY() - (v.getHeight() / 2);
			v.setLayoutParams(layoutParams);

			// Only the final drop position is saved, so MOVE events never write preferences.
			// commit writes synchronously before onTouch returns.
			mEditor.putInt(v.getId() + "x", layoutParams.x);
			mEditor.putInt(v.getId() + "y", layoutParams.y);
			mEditor.commit();
			break;
		}
		case MotionEvent.ACTION_DOWN: {
			break;
		}
		default:
			return false;
		}
		return true;
	}

	/**
	 * Lock and unlock changes based on the mode. <br>
	 * Implementation works based on callback on button click.
	 * 
	 * @param v
	 *            Calling view<br>
	 */

	public void toggleLock(View v) {
		// Each branch removes one kind of listener before adding the other, so the drums answer
		// either taps or drags, not both.
		if (isUnlocked) {
			isUnlocked = false;
			mImgViewLock.setImageResource(R.drawable.locked);
			disableTouch();
			setOnClickListnerOnImage();
		} else {
			isUnlocked = true;
			mImgViewLock.setImageResource(R.drawable.unlocked);
			disableClick();
			setOnTouchForImages();
		}

	}

	/**
	 * These listeners have to come off because onTouch consumes down, move and up events, which
	 * would keep clicks from firing.
	 */
	private void disableTouch() {
		mImgViewBass.setOnTouchListener(null);
		mImageViewTom1.setOnTouchListener(null);
		mImageViewTom2.setOnTouchListener(null);
		mImageViewSnare.setOnTouchListener(null);
		mImageViewRide.setOnTouchListener(null);
		mImageViewChina.setOnTouchListener(null);
		mImageViewFloortom.setOnTouchListener(null);
		mImageViewSplash.setOnTouchListener(null);
		mImageViewHihat.setOnTouchListener(null);
		mImageViewCrash.setOnTouchListener(null);
	}

	/**
	 * Stops taps from playing sounds while the views are being moved.
	 */
	private void disableClick() {
		mImgViewBass.setOnClickListener(null);
		mImageViewTom1.setOnClickListener(null);
		mImageViewTom2.setOnClickListener(null);
		mImageViewSnare.setOnClickListener(null);
		mImageViewRide.setOnClickListener(null);
		mImageViewChina.setOnClickListener(null);
		mImageViewFloortom.setOnClickListener(null);
		mImageViewCrash.setOnClickListener(null);
		mImageViewHihat.setOnClickListener(null);
		mImageViewSplash.setOnClickListener(null);
	}

	/**
	 * Each cast assumes the layout gives the view an AnimationDrawable. Any other drawable type
	 * throws ClassCastException at startup.
	 */
	private void initAnimationDrawable() {
		mADBass = (AnimationDrawable) mImgViewBass.getDrawable();
		mADTom1 = (AnimationDrawable) mImageViewTom1.getDrawable();
		mADTom2 = (AnimationDrawable) mImageViewTom2.getDrawable();
		mADSnare = (AnimationDrawable) mImageViewSnare.getDrawable();
		mADRide = (AnimationDrawable) mImageViewRide.getDrawable();
		mADChina = (AnimationDrawable) mImageViewChina.getDrawable();
		mADFloortom = (AnimationDrawable) mImageViewFloortom.getDrawable();
		mADCrash = (AnimationDrawable) mImageViewCrash.getDrawable();
		mADHihat = (AnimationDrawable) mImageViewHihat.getDrawable();
		mADSplash = (AnimationDrawable) mImageViewSplash.getDrawable();

	}

	/**
	 * Sends taps on every drum to onClick. It is called at startup, on locking and after a reset.
	 */
	private void setOnClickListnerOnImage() {
		mImgViewBass.setOnClickListener(this);
		mImageViewTom1.setOnClickListener(this);
		mImageViewTom2.setOnClickListener(this);
		mImageViewSnare.setOnClickListener(this);
		mImageViewRide.setOnClickListener(this);
		mImageViewChina.setOnClickListener(this);
		mImageViewFloortom.setOnClickListener(this);
		mImageViewCrash.setOnClickListener(this);
		mImageViewHihat.setOnClickListener(this);
		mImageViewSplash.setOnClickListener(this);
	}

	/*
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		// Each case calls stop before start because start does nothing on an AnimationDrawable
		// that is already running. Without stop, a quick second hit would not replay the
		// animation.
		switch (v.getId()) {
		case R.id.imageview_bass: {
			mADBass.stop();
			mADBass.start();
			Log.d(TAG, "Bass");
			// The index steps up before play and wraps at the array length, so 0 becomes 1 and
			// then 1 wraps to 0. This way, back-to-back hits use different clips.
			currentBass++;
			if (currentBass >= bass.length)
				currentBass = 0;
			bass[currentBass].play();
			break;
		}
		case R.id.imageview_tom1: {
			mADTom1.stop();
			mADTom1.start();
			Log.d(TAG, "Tom1");
			currentTom1++;
			if (currentTom1 >= tom1.length)
				currentTom1 = 0;
			tom1[currentTom1].play();
			break;
		}
		case R.id.imageview_tom2: {
			mADTom2.stop();
			mADTom2.start();
			Log.d(TAG, "Tom2");
			currentTom2++;
			if (currentTom2 >= tom2.length)
				currentTom2 = 0;
			tom2[currentTom2].play();
			break;
		}
		case R.id.imageview_snare: {
			mADSnare.stop();
			mADSnare.start();
			Log.d(TAG, "Snare");
			currentSnare++;
			if (currentSnare >= snare.length)
				currentSnare = 0;
			snare[currentSnare].play();
			break;
		}
		case R.id.imageview_floortome: {
			mADFloortom.stop();
			mADFloortom.start();
			Log.d(TAG, "Floortome");
			currentFloor++;
			if (currentFloor >= floor.length)
				currentFloor = 0;
			floor[currentFloor].play();
			break;
		}
		case R.id.imageview_ride: {
			mADRide.stop();
			mADRide.start();
			Log.d(TAG, "Ride");
			currentRide++;
			if (currentRide >= ride.length)
				currentRide = 0;
			ride[currentRide].play();
			break;
		}
		case R.id.imageview_china: {
			mADChina.stop();
			mADChina.start();
			Log.d(TAG, "China");
			currentChina++;
			if (currentChina >= china.length)
				currentChina = 0;
			china[currentChina].play();
			break;
		}
		case R.id.imageview_carsh: {
			mADCrash.stop();
			mADCrash.start();
			Log.d(TAG, "Crash");
			currentCrash++;
			if (currentCrash >= crash.length)
				currentCrash = 0;
			crash[currentCrash].play();
			break;
		}
		case R.id.imageview_hihat: {
			mADHihat.stop();
			mADHihat.start();
			Log.d(TAG, "Hihat");
			currentHithat++;
			if (currentHithat >= hithat.length)
				currentHithat = 0;
			hithat[currentHithat].play();
			break;
		}
		case R.id.imageview_splash: {
			mADSplash.stop();
			mADSplash.start();
			Log.d(TAG, "Splash");
			currentSplash++;
			if (currentSplash >= splash.length)
				currentSplash = 0;
			splash[currentSplash].play();
			break;
		}
		// Ids outside the ten drums are ignored.
		default:
			break;
		}

	}

	/**
	 * Clears every saved x and y key so restoreState falls back to the mViewDrawInfo defaults,
	 * then reruns the setup. initDefaults skips creating clips because they already exist.
	 */
	public void restoreDefaultViewPosition(View v) {
		mShared = getSharedPreferences(getString(R.string.app_name),
				MODE_PRIVATE);
		mEditor = mShared.edit();
		mEditor.clear();
		mEditor.commit();
		// initViews finds the same view objects again, and the other init calls then rebuild their
		// state from them.
		initViews();
		initDefaults();
		initAnimationDrawable();
		setOnClickListnerOnImage();

	}

	@Override
	public void onDestroy() {
		// Releases both clips for each drum. If any release throws, the rest of the block is
		// skipped, but the empty catch still lets super.onDestroy run.
		try {

			bass[0].release();
			bass[1].release();

			floor[0].release();
			floor[1].release();

			tom1[0].release();
			tom1[1].release();

			tom2[0].release();
			tom2[1].release();

			snare[0].release();
			snare[1].release();

			crash[0].release();
			crash[1].release();

			ride[0].release();
			ride[1].release();

			china[0].release();
			china[1].release();

			splash[0].release();
			splash[1].release();

			hithat[0].release();
			hithat[1].release();
		} catch (Exception e) {

		}
		super.onDestroy();
	}

}
