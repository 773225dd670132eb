// Stand-in for the maker's library fr.pgh, which cannot be had: only the members this program calls.
package fr.pgh.data.bdd;

import java.util.HashMap;
import java.util.Map;

/**
 * One part (row) of an offence's settings: its id, its key and its thresholds by key.
 */
public class OffencePart {

	private final int id;
	private final String key;
	private final Map<String, OffenceThreshold> thresholds = new HashMap<String, OffenceThreshold>();

	public OffencePart(int id, String key) {
		this.id = id;
		this.key = key;
	}

	public int getId() {
		return this.id;
	}

	public String getKey() {
		return this.key;
	}

	public Map<String, OffenceThreshold> getThresholds() {
		return this.thresholds;
	}
}
