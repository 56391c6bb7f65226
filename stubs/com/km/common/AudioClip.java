/*
 * Stand-in for com.km.common.AudioClip of the maker's common library, which no registry serves.
 * Written from DrumScreen's calls alone: one clip is one MediaPlayer on a raw resource.
 */
package com.km.common;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioClip {

	private final MediaPlayer mPlayer;

	public AudioClip(Context context, int rawResId) {
		mPlayer = MediaPlayer.create(context, rawResId);
	}

	/**
	 * Sounds the clip from its start, also after it has finished or while it still sounds.
	 */
	public void play() {
		mPlayer.seekTo(0);
		mPlayer.start();
	}

	public void release() {
		mPlayer.release();
	}
}
