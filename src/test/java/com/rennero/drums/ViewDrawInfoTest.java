/*
 * Checks ViewDrawInfo's left edges, sizes and tops against fixed pixel values for the 1280x800
 * configuration, using the application context rather than an activity.
 */
package com.rennero.drums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The places and sizes on a 1280x800 screen, worked out by hand from the formulas. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ViewDrawInfoTest {

	private final ViewDrawInfo info = new ViewDrawInfo(RuntimeEnvironment.getApplication());

	@Test
	public void leftEdgesRoundAsTheirIntegerDivisionsDo() {
		assertEquals(460, info.getTom1Left());
		assertEquals(418, info.getSplashLeft());
		assertEquals(894, info.getChinaLeft());
		assertEquals(614, info.getTom2Left());
		assertEquals(416, info.getBassLeft());
		assertEquals(738, info.getRideLeft());
	}

	@Test
	public void sizesKeepTheirProportionsAndTopsFollowTheHeight() {
		// The bass is square, while the china and hi-hat keep their own width-to-height ratios.
		assertEquals(426, info.getBassWidth());
		assertEquals(426, info.getBassHeight());
		assertEquals(320, info.getChinaWidth());
		assertEquals(272, info.getChinaHeight());
		assertEquals(284, info.getHihatWidth());
		assertEquals(151, info.getHihatHeight());
		assertEquals(365, info.getFloortomHeight());
		// Tops scale with the 800-pixel height, not the width.
		assertEquals(320, info.getFloortomTop());
		assertEquals(250, info.getChinaTop());
		assertEquals(13, info.getRideTop());
		assertEquals(10, info.getRestoreTop());
	}
}
