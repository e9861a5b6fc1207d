package com.livescribe.penlet;

import com.livescribe.i18n.ResourceBundle;

/**
 * Stand-in for the pen platform: what the pen gives an application.
 */
public class PenletContext {

	private final ResourceBundle resources = new ResourceBundle();

	private final RegionCollection regions = new RegionCollection();

	public ResourceBundle getResourceBundle() {
		return resources;
	}

	/**
	 * The stand-in pen never records audio.
	 */
	public boolean isRecordingInProgress() {
		return false;
	}

	public RegionCollection getCurrentRegionCollection() {
		return regions;
	}
}
