package com.livescribe.ui;

import com.livescribe.i18n.SoundResource;
import com.livescribe.penlet.Penlet;

/**
 * Stand-in for the pen platform: the pen's speaker. It prints "sound: NAME" where the pen would
 * play the sound.
 */
public class MediaPlayer {

	public static MediaPlayer newInstance(Penlet penlet) {
		return new MediaPlayer();
	}

	public void play(SoundResource sound) {
		System.out.println("sound: " + sound);
	}

	/**
	 * A printed sound is over at once, so there is nothing to stop.
	 */
	public void stop() {
	}
}
