package com.livescribe.i18n;

/**
 * Stand-in for the pen platform: the application's resources.
 */
public class ResourceBundle {

	public SoundResource getSoundResource(String name) {
		return new SoundResource(name);
	}
}
