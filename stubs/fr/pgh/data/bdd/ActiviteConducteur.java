// Stand-in for the maker's library fr.pgh, which cannot be had: only the members this program calls.
package fr.pgh.data.bdd;

/**
 * One activity of a driver: its day "yyyy-MM-dd", its begin and end in minutes from midnight and
 * its TypeActivite key.
 */
public class ActiviteConducteur {

	private final String dateJour;
	private final int heureDebut;
	private final int heureFin;
	private final int cleType;

	public ActiviteConducteur(String dateJour, int heureDebut, int heureFin, int cleType) {
		this.dateJour = dateJour;
		this.heureDebut = heureDebut;
		this.heureFin = heureFin;
		this.cleType = cleType;
	}

	public String getDateJour() {
		return this.dateJour;
	}

	public int getHeureDebut() {
		return this.heureDebut;
	}

	public int getHeureFin() {
		return this.heureFin;
	}

	public int getDuree() {
		return this.heureFin - this.heureDebut;
	}

	public int getCleType() {
		return this.cleType;
	}

	public boolean isRest() {
		return this.cleType == TypeActivite.REST.getCle();
	}
}
