// Stand-in for the maker's library fr.pgh, which cannot be had: only the members this program calls.
package fr.pgh.data.bdd;

/**
 * One threshold of an offence part, in minutes, with its infrigement class.
 */
public class OffenceThreshold {

	private final int threshold;
	private final int infrigement;

	public OffenceThreshold(int threshold, int infrigement) {
		this.threshold = threshold;
		this.infrigement = infrigement;
	}

	public int getThreshold() {
		return this.threshold;
	}

	public int getInfrigement() {
		return this.infrigement;
	}
}
