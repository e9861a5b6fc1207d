package com.livescribe.penlet;

/**
 * Stand-in for the pen platform: a paper area, known by its area id.
 */
public class Region {

	private final int areaId;

	public Region(int areaId) {
		this.areaId = areaId;
	}

	public int getAreaId() {
		return areaId;
	}
}
