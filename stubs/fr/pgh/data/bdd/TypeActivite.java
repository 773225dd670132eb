// Stand-in for the maker's library fr.pgh, which cannot be had: only the members this program calls.
package fr.pgh.data.bdd;

/**
 * The activity types, keyed as the tachograph codes them.
 */
public enum TypeActivite {
	REST(0), AVAILABILITY(1), WORK(2), DRIVING(3);

	private final int cle;

	TypeActivite(int cle) {
		this.cle = cle;
	}

	public static TypeActivite getActivityType(int cle) {
		for (TypeActivite type : values()) {
			if (type.cle == cle) {
				return type;
			}
		}
		throw new IllegalArgumentException("unknown activity type " + cle);
	}

	public boolean isRest() {
		return this == REST;
	}

	public int getCle() {
		return this.cle;
	}
}
