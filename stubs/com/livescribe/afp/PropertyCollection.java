package com.livescribe.afp;

import com.livescribe.penlet.PenletContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the pen platform: an application's stored settings, numbered values kept per name
 * for the life of the process.
 */
public class PropertyCollection {

	private static final Map<String, PropertyCollection> collections = new HashMap<>();

	private final Map<Long, String> properties = new HashMap<>();

	/**
	 * @return the collection of that name, made when absent and create is true, else null
	 */
	public static synchronized PropertyCollection getInstance(PenletContext context, String name, boolean create) {
		if (create && !collections.containsKey(name))
			collections.put(name, new PropertyCollection());
		return collections.get(name);
	}

	public synchronized int getPropertyCount() {
		return properties.size();
	}

	/**
	 * @return false when the id already has a value, which is kept
	 */
	public synchronized boolean addProperty(long id, String value) {
		return null == properties.putIfAbsent(id, value);
	}

	public synchronized String getProperty(long id) {
		return properties.get(id);
	}

	public synchronized boolean setProperty(long id, String value) {
		properties.put(id, value);
		return true;
	}
}
