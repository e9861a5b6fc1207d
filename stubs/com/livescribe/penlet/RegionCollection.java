package com.livescribe.penlet;

import com.livescribe.geom.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pen platform: the paper areas an application registered on the page.
 */
public class RegionCollection {

	private final List<Rectangle> bounds = new ArrayList<>();

	private final List<Region> regions = new ArrayList<>();

	public synchronized void addRegion(Rectangle rectangle, Region region) {
		bounds.add(rectangle);
		regions.add(region);
	}

	/**
	 * @return the region whose rectangle holds the point, the latest first, or null
	 */
	public synchronized Region regionAt(int x, int y) {
		for (int i = regions.size() - 1; i >= 0; i--)
			if (bounds.get(i).contains(x, y))
				return regions.get(i);
		return null;
	}
}
