// Stand-in for the maker's library fr.pgh, which cannot be had: only the members this program calls.
package fr.pgh.data.bdd;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The settings of one offence: its parts by key.
 */
public class Offence {

	private final Map<String, OffencePart> parts = new LinkedHashMap<String, OffencePart>();

	public Map<String, OffencePart> getParts() {
		return this.parts;
	}
}
