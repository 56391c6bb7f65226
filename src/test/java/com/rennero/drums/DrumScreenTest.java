/*
 * Drives DrumScreen under Robolectric on a 1280x800 landscape configuration and checks where the
 * drum pieces start, that taps play them, that the lock icon switches between playing and
 * arranging, and how dragging, reset and closing behave. setUp builds a fresh activity for every
 * test, and the drag test builds a second one to check what survives a restart. The helpers reach
 * DrumScreen's private AudioClip array fields, and each clip's mPlayer, by reflection through the
 * names in PIECES. Piece places are read back from the shared preferences named after the app_name
 * string.
 */
package com.rennero.drums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.km.common.AudioClip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class DrumScreenTest {

	/** Each piece's view id with the name of the field that holds its two clips. */
	private static final Object[][] PIECES = { { R.id.imageview_bass, "bass" },
			{ R.id.imageview_tom1, "tom1" }, { R.id.imageview_tom2, "tom2" },
			{ R.id.imageview_snare, "snare" }, { R.id.imageview_floortome, "floor" },
			{ R.id.imageview_ride, "ride" }, { R.id.imageview_china, "china" },
			{ R.id.imageview_carsh, "crash" }, { R.id.imageview_hihat, "hithat" },
			{ R.id.imageview_splash, "splash" } };

	/**
	 * The controller is kept so that tests can pause, stop and destroy the activity themselves.
	 */
	private ActivityController<DrumScreen> controller;
	private DrumScreen screen;

	@Before
	public void setUp() {
		// Every data source becomes a 200 ms clip with no preparation delay. This is set before
		// start(), because the activity may create its players while it is set up.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(200, 0));
		start();
	}

	private void start() {
		controller = Robolectric.buildActivity(DrumScreen.class).setup();
		screen = controller.get();
		// Runs posted work, such as placing the reset icon, which needs the icon's measured width.
		ShadowLooper.idleMainLooper();
	}

	private ImageView view(int id) {
		return screen.findViewById(id);
	}

	private static AbsoluteLayout.LayoutParams params(View v) {
		return (AbsoluteLayout.LayoutParams) v.getLayoutParams();
	}

	/**
	 * Index 0 or 1 selects one of the piece's two clips.
	 */
	private MediaPlayer player(String field, int index) {
		AudioClip[] clips = ReflectionHelpers.getField(screen, field);
		return ReflectionHelpers.getField(clips[index], "mPlayer");
	}

	/**
	 * Reports which drawable resource the view shows; this is how locked and unlocked are told
	 * apart.
	 */
	private int shownResId(int id) {
		return shadowOf(view(id).getDrawable()).getCreatedFromResId();
	}

	/**
	 * xy holds three x,y pairs for down, move and up, in that order, and fewer than six values
	 * throw. For example, (10, 10, 700, 500, 700, 500) presses at 10,10 and then moves and lifts
	 * at 700,500.
	 */
	private void drag(View v, int... xy) {
		long down = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(down, down, actions[i], xy[2 * i], xy[2 * i + 1], 0));
		}
	}

	@Test
	public void opensWithEveryPieceAtItsPlaceInPlayMode() {
		// The expectations are computed from the same activity, so they follow the configured
		// screen size rather than fixed numbers.
		ViewDrawInfo info = new ViewDrawInfo(screen);
		int[][] expected = {
				{ info.getBassLeft(), info.getBassTop(), info.getBassWidth(), info.getBassHeight() },
				{ info.getTom1Left(), info.getTom1Top(), info.getTom1Width(), info.getTom1Height() },
				{ info.getTom2Left(), info.getTom2Top(), info.getTom2Width(), info.getTom2Height() },
				{ info.getSnareLeft(), info.getSnareTop(), info.getSnareWidth(), info.getSnareHeight() },
				{ info.getFloortomLeft(), info.getFloortomTop(), info.getFloortomWidth(),
						info.getFloortomHeight() },
				{ info.getRideLeft(), info.getRideTop(), info.getRideWidth(), info.getRideHeight() },
				{ info.getChinaLeft(), info.getChinaTop(), info.getChinaWidth(), info.getChinaHeight() },
				{ info.getCrashLeft(), info.getCrashTop(), info.getCrashWidth(), info.getCrashHeight() },
				{ info.getHihatLeft(), info.getHihatTop(), info.getHihatWidth(), info.getHihatHeight() },
				{ info.getSplashLeft(), info.getSplashTop(), info.getSplashWidth(),
						info.getSplashHeight() } };
		for (int i = 0; i < PIECES.length; i++) {
			ImageView piece = view((Integer) PIECES[i][0]);
			AbsoluteLayout.LayoutParams p = params(piece);
			assertEquals(PIECES[i][1] + "", expected[i][0], p.x);
			assertEquals(PIECES[i][1] + "", expected[i][1], p.y);
			assertEquals(PIECES[i][1] + "", expected[i][2], p.width);
			assertEquals(PIECES[i][1] + "", expected[i][3], p.height);
			// An animation drawable and a click listener on every piece show that the screen opens
			// in play mode.
			assertTrue(piece.getDrawable() instanceof AnimationDrawable);
			assertTrue(piece.hasOnClickListeners());
		}
		// The locked icon marks play mode at start, and the window has no action bar.
		assertEquals(R.drawable.locked, shownResId(R.id.lockIcon));
		assertFalse(screen.getWindow().hasFeature(Window.FEATURE_ACTION_BAR));
	}

	@Test
	public void resetIconSitsTenPixelsFromTheTopRightCornerOnceLaidOut() {
		ImageView restore = view(R.id.imageview_restore);
		assertTrue(restore.getWidth() > 0);
		// For example, a 48-pixel-wide icon gives x = 1280 - 48 - 10 = 1222.
		assertEquals(1280 - restore.getWidth() - 10, params(restore).x);
		assertEquals(10, params(restore).y);
	}

	@Test
	public void tapsPlayEachPieceWithItsTwoClipsInTurn() {
		for (Object[] piece : PIECES) {
			ImageView v = view((Integer) piece[0]);
			String clips = (String) piece[1];
			// The first tap starts clip 1 and leaves clip 0 silent, and the second tap starts clip
			// 0, so the two clips alternate.
			assertTrue(v.performClick());
			assertTrue(clips, ((AnimationDrawable) v.getDrawable()).isRunning());
			assertTrue(clips, player(clips, 1).isPlaying());
			assertFalse(clips, player(clips, 0).isPlaying());
			v.performClick();
			assertTrue(clips, player(clips, 0).isPlaying());
		}
	}

	@Test
	public void lockIconSwitchesBetweenArrangingAndPlaying() {
		ImageView lock = view(R.id.lockIcon);
		ImageView snare = view(R.id.imageview_snare);
		// The first lock click enters arranging mode, where taps neither sound nor animate.
		lock.performClick();
		assertEquals(R.drawable.unlocked, shownResId(R.id.lockIcon));
		snare.performClick();
		assertFalse(player("snare", 1).isPlaying());
		assertFalse(((AnimationDrawable) snare.getDrawable()).isRunning());

		// A second click returns to play mode.
		lock.performClick();
		assertEquals(R.drawable.locked, shownResId(R.id.lockIcon));
		snare.performClick();
		assertTrue(player("snare", 1).isPlaying());
	}

	@Test
	public void dragInArrangingModeMovesThePieceAndTheNextStartKeepsIt() {
		view(R.id.lockIcon).performClick();
		ImageView ride = view(R.id.imageview_ride);
		// A move puts the piece's centre under the touch point, so x = touch x - half width; with
		// a width of 200 and a touch at x 500, the left edge is 400.
		int halfWidth = ride.getWidth() / 2;
		int halfHeight = ride.getHeight() / 2;
		ride.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 900, 100, 0));
		ride.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500, 300, 0));
		assertEquals(500 - halfWidth, params(ride).x);
		assertEquals(300 - halfHeight, params(ride).y);
		// The lift at 600,400, not the move at 500,300, is what the restarted screen must show, so
		// the release point is the one that is kept.
		ride.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 600, 400, 0));

		// A full teardown and a fresh activity show that the place comes from saved state and not
		// from the old views.
		controller.pause().stop().destroy();
		start();
		ImageView restarted = view(R.id.imageview_ride);
		assertEquals(600 - halfWidth, params(restarted).x);
		assertEquals(400 - halfHeight, params(restarted).y);
	}

	@Test
	public void dragInPlayModeMovesNothing() {
		ImageView tom1 = view(R.id.imageview_tom1);
		int x = params(tom1).x;
		int y = params(tom1).y;
		// In play mode a drag neither moves the piece nor writes anything to preferences.
		drag(tom1, 10, 10, 700, 500, 700, 500);
		assertEquals(x, params(tom1).x);
		assertEquals(y, params(tom1).y);
		assertTrue(prefs().getAll().isEmpty());
	}

	@Test
	public void resetClearsSavedPlacesAndPutsPiecesBackAtTheirDefault() {
		ImageView bass = view(R.id.imageview_bass);
		ViewDrawInfo info = new ViewDrawInfo(screen);
		view(R.id.lockIcon).performClick();
		drag(bass, 400, 400, 100, 700, 100, 700);
		assertFalse(prefs().getAll().isEmpty());
		// The player is captured before the reset so the check below can compare it with the one
		// in use afterwards.
		MediaPlayer before = player("bass", 0);

		view(R.id.imageview_restore).performClick();
		// The clip in use before the reset is still in use or was released, not leaked.
		assertTrue(before == player("bass", 0)
				|| shadowOf(before).getState() == ShadowMediaPlayer.State.END);
		assertTrue(prefs().getAll().isEmpty());
		// The same bass view object is checked, so the reset must move the existing views rather
		// than leave them at the dragged place.
		assertEquals(info.getBassLeft(), params(bass).x);
		assertEquals(info.getBassTop(), params(bass).y);
	}

	@Test
	public void closingReleasesEveryClip() {
		// After destroy, each of the twenty players must be in the END state, which release()
		// produces.
		controller.pause().stop().destroy();
		for (Object[] piece : PIECES) {
			for (int i = 0; i < 2; i++) {
				assertEquals(piece[1] + "", ShadowMediaPlayer.State.END,
						shadowOf(player((String) piece[1], i)).getState());
			}
		}
	}

	private SharedPreferences prefs() {
		// These private preferences are where the drag and reset tests expect DrumScreen to keep
		// piece places.
		return screen.getSharedPreferences(screen.getString(R.string.app_name), Context.MODE_PRIVATE);
	}
}
