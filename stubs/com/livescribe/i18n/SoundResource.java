package com.livescribe.i18n;

/**
 * Stand-in for the pen platform: a sound of the application's resources, known by its name.
 */
public class SoundResource {

	private final String name;

	SoundResource(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
