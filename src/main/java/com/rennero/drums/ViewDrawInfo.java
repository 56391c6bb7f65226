/*
 * Computes pixel positions and sizes for drum-kit images on the screen, using only the display
 * width and height read from the device when the object is built. Horizontal values (left, width)
 * come from the width and vertical values (top) from the height. Most heights reuse the matching
 * width, so those pieces come out square. Each getter recomputes its value on every call and
 * stores it in its field before returning it. Because of that, a value passed to a setter is
 * replaced the next time the matching getter runs.
 */
package com.rennero.drums;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class ViewDrawInfo {

	/**
	 * Screen size in pixels, read once in the constructor. Every getter derives its result from
	 * these two fields. Only the height has a setter, so changing it moves every top value while
	 * leaving all left and width values alone.
	 */
	private int displayWidth;
	private int displayHeight;

	/**
	 * Each piece's left, top and width field only caches the last result of its getter. No getter
	 * reads these fields before overwriting them.
	 */
	private int tom1Left;
	private int tom1Top;
	private int tom1Width;
	
	private int tom2Top;
	private int tom2Left;
	private int tom2Width;
	 
	private int snareTop;
	private int snareLeft;
	private int snareWidth;

	private int floortomTop;
	private int floortomLeft;
	private int floortomWidth;

	private int chinaTop;
	private int chinaLeft;
	private int chinaWidth;

	private int bassTop;
	private int bassLeft;
	private int bassWidth;

	private int crashTop;
	private int crashLeft;
	private int crashWidth;
	
	private int hihatTop;
	private int hihatLeft;
	private int hihatWidth;

	private int splashTop;
	private int splashLeft;
	private int splashWidth;

	private int rideTop;
	private int rideLeft;
	private int rideWidth;
	
	private int restoreTop;
	private int restoreLeft;

	public ViewDrawInfo(Context context) {
		// Display metrics give the current size in raw pixels, not density-independent units. A
		// layout change that happens later is not picked up unless a new instance is built.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		this.displayWidth = metrics.widthPixels;
		this.displayHeight = metrics.heightPixels;
	}

	public int getDisplayHeight() {
		return displayHeight;
	}

	public void setDisplayHeight(int displayHeight) {
		this.displayHeight = displayHeight;
	}

	public int getDisplayWidth() {
		return displayWidth;
	}

	public int getTom1Left() {
		// The integer division truncates before the multiply. A width of 1080 gives 216 times 1.8,
		// which is 388.8 and becomes 388. A width of 1084 also gives 216 here, so small width
		// changes can leave this value the same.
		this.tom1Left = (int) ((displayWidth / 5) * 1.8);
		return tom1Left;
	}

	public void setTom1Left(int tom1Left) {
		this.tom1Left = tom1Left;
	}

	public int getSplashLeft() {
		// Dividing by 5.5 is floating-point division, so nothing is truncated until the final
		// cast. A width of 1080 gives about 196.36 times 1.8, about 353.45, which becomes 353.
		this.splashLeft = (int) ((displayWidth / 5.5) * 1.8);
		return splashLeft;
	}

	public void setSplashLeft(int splashLeft) {
		this.splashLeft = splashLeft;
	}

	public int getFloortomWidth() {
		this.floortomWidth = (int) (this.displayWidth / 3.5);
		return floortomWidth;
	}

	public void setFloortomWidth(int floortomWidth) {
		this.floortomWidth = floortomWidth;
	}

	public int getChinaWidth() {
		this.chinaWidth = this.displayWidth / 4;
		return chinaWidth;
	}

	public void setChinaWidth(int chinaWidth) {
		this.chinaWidth = chinaWidth;
	}

	public int getBassWidth() {
		this.bassWidth = this.displayWidth / 3;
		return bassWidth;
	}

	public void setBassWidth(int bassWidth) {
		this.bassWidth = bassWidth;
	}
 
	public int getCrashWidth() {
		this.crashWidth = this.displayWidth / 4;
		return crashWidth;
	}

	public void setCrashWidth(int crashWidth) {
		this.crashWidth = crashWidth;
	}

	public int getHihatWidth() {
		this.hihatWidth = (int) ((displayWidth / 4.5));
		return hihatWidth;
	}

	public void setHihatWidth(int hihatWidth) {
		this.hihatWidth = hihatWidth;
	}

	public int getSplashWidth() {
		this.splashWidth = this.displayWidth / 9;
		return splashWidth;
	}

	public void setSplashWidth(int splashWidth) {
		this.splashWidth = splashWidth;
	}

	public int getSnareWidth() {
		this.snareWidth = this.displayWidth / 5;
		return snareWidth;
	}

	public void setSnareWidth(int snareWidth) {
		this.snareWidth = snareWidth;
	}

	public int getTom2Width() {
		this.tom2Width = this.displayWidth / 7;
		return tom2Width;
	}

	public void setTom2Width(int tom2Width) {
		this.tom2Width = tom2Width;
	}

	public int getTom1Width() {
		this.tom1Width = this.displayWidth / 7;
		return tom1Width;
	}

	public void setTom1Width(int tom1Width) {
		this.tom1Width = tom1Width;
	}

	/**
	 * The height equals the width, so the floor tom is drawn square.
	 */
	public int getFloortomHeight() {
		return getFloortomWidth();
	}

	/**
	 * For a width of 1080 the china width is 270, and 270 times 170 divided by 200 gives 229 after
	 * integer division. The multiply happens first so the fraction is not lost early.
	 */
	public int getChinaHeight() {
		// keeps the 200:170 width-to-height proportion
		return (getChinaWidth() * 170) / 200;
	}

	public int getBassHeight()
	{
		return getBassWidth();
	}

	public int getCrashHeight() {
		return getCrashWidth();
	}

	public int getSplashHeight() {
		return getSplashWidth();
	}

	public int getTom2Height() {
		return getTom2Width();
	}

	/**
	 * For a width of 1080 the hi-hat width is 240, and 240 times 80 divided by 150 gives 128.
	 */
	public int getHihatHeight() {
		// keeps the 150:80 width-to-height proportion
		return (getHihatWidth() * 80) / 150;
	}

	public int getTom1Height() {
		return getTom1Width();
	}

	public int getSnareHeight() {
		return getSnareWidth();
	}

	public int getFloortomTop() {
		// This uses the same value as the hi-hat top, so both pieces start at the same height. A
		// height of 1920 gives 768.
		this.floortomTop = (int) (this.displayHeight / 2.5);
		return floortomTop;
	}

	public void setFloortomTop(int floortomTop) {
		this.floortomTop = floortomTop;
	}

	public int getHihatTop() {
		this.hihatTop = (int) (this.displayHeight / 2.5);
		return hihatTop;
	}

	public void setHihatTop(int hihatTop) {
		this.hihatTop = hihatTop;
	}

	public int getBassTop() {
		this.bassTop = this.displayHeight / 4;
		return bassTop;
	}

	public void setBassTop(int bassTop) {
		this.bassTop = bassTop;
	}

	public int getChinaTop() {
		this.chinaTop = (int) (this.displayHeight / 3.2);
		return chinaTop;
	}

	public void setChinaTop(int chinaTop) {
		this.chinaTop = chinaTop;
	}

	public int getSnareTop() {
		this.snareTop = this.displayHeight / 2;
		return snareTop;
	}

	public void setSnareTop(int snareTop) {
		this.snareTop = snareTop;
	}

	public int getCrashTop() {
		this.crashTop = this.displayHeight / 20;
		return crashTop;
	}

	public void setCrashTop(int crashTop) {
		this.crashTop = crashTop;
	}

	public int getTom2Top() {
		this.tom2Top = this.displayHeight / 6;
		return tom2Top;
	}

	public void setTom2Top(int tom2Top) {
		this.tom2Top = tom2Top;
	}

	public int getSplashTop() {
		this.splashTop = this.displayHeight / 20;
		return splashTop;
	}

	public void setSplashTop(int splashTop) {
		this.splashTop = splashTop;
	}

	public int getTom1Top() {
		this.tom1Top = this.displayHeight / 6;
		return tom1Top;
	}

	public void setTom1Top(int tom1Top) {
		this.tom1Top = tom1Top;
	}

	public int getChinaLeft() {
		// The integer division happens first. A width of 1080 gives 120 times 6.3, which is 756.
		this.chinaLeft = (int) ((this.displayWidth / 9) * 6.3);
		return chinaLeft;
	}

	public void setChinaLeft(int chinaLeft) {
		this.chinaLeft = chinaLeft;
	}

	public int getCrashLeft() {
		this.crashLeft = this.displayWidth / 8;
		return crashLeft;
	}

	public void setCrashLeft(int crashLeft) {
		this.crashLeft = crashLeft;
	}

	public int getFloortomLeft() {
		this.floortomLeft = (int) ((this.displayWidth / 5) * 2.7);
		return floortomLeft;
	}

	public void setFloortomLeft(int floortomLeft) {
		this.floortomLeft = floortomLeft;
	}

	public int getHihatLeft() {
		this.hihatLeft = this.displayWidth / 9;
		return hihatLeft;
	}

	public void setHihatLeft(int hihatLeft) {
		this.hihatLeft = hihatLeft;
	}

	public int getBassLeft() {
		this.bassLeft = (int) ((this.displayWidth / 4) * 1.3);
		return bassLeft;
	}

	public void setBassLeft(int bassLeft) {
		this.bassLeft = bassLeft;
	}

	public int getTom2Left() {
		// The first term is a double and w/10 is an int, and the cast applies to their sum. A
		// width of 1080 gives 216 times 1.9, which is 410.4, plus 108, for 518.4, which becomes
		// 518.
		this.tom2Left = (int) ((this.displayWidth / 5) * 1.9 + this.displayWidth / 10);
		return tom2Left;
	}

	public void setTom2Left(int tom2Left) {
		this.tom2Left = tom2Left;
	}

	public int getSnareLeft() {
		this.snareLeft = (int) ((this.displayWidth / 7.5) * 1.5);
		return snareLeft;
	}

	public void setSnareLeft(int snareLeft) {
		this.snareLeft = snareLeft;
	}

	public int getRideHeight() {
		return getRideWidth();
	}

	public int getRideTop() {
		// This is the smallest top offset in the class, so the ride sits nearest the top edge. A
		// height of 1920 gives 32.
		this.rideTop = this.displayHeight / 60;
		return rideTop;
	}

	public void setRideTop(int rideTop) {
		this.rideTop = rideTop;
	}

	public int getRideWidth() {
		this.rideWidth = (int) ((this.displayWidth / 3.5));
		return rideWidth;
	}

	public void setRideWidth(int rideWidth) {
		this.rideWidth = rideWidth;
	}

	public int getRideLeft() {
		this.rideLeft = (int) ((this.displayWidth / 9) * 5.2);
		return rideLeft;
	}

	public void setRideLeft(int rideLeft) {
		this.rideLeft = rideLeft;
	}
 
	public int getRestoreTop() {
		// A fixed 10-pixel offset that does not depend on the screen size.
		this.restoreTop = 10;
		return restoreTop;
	}

	public void setRestoreTop(int restoreTop) {
		this.restoreTop = restoreTop;
	}

	/**
	 * Places the image so its right edge sits 10 pixels in from the screen's right edge.
	 * ImageView.getWidth returns 0 until the view has been laid out, so calling this earlier gives
	 * displayWidth minus 10.
	 */
	public int getRestoreLeft(ImageView img) {
		this.restoreLeft = this.displayWidth -img.getWidth() -10;
		return restoreLeft;
	}

	public void setRestoreLeft(int restoreLeft) {
		this.restoreLeft = restoreLeft;
	}

}
