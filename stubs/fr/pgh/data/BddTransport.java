// Stand-in for the maker's library fr.pgh, which cannot be had: only the members this program calls.
// The company databases are not rebuilt (the program holds no SQL): this keeps the current company.
package fr.pgh.data;

import fr.pgh.data.bdd.Societe;

public class BddTransport {

	private static BddTransport instance = null;
	private Societe company = null;

	public static synchronized BddTransport getInstance() {
		if (instance == null) {
			instance = new BddTransport();
		}
		return instance;
	}

	public Societe getCompany() {
		return this.company;
	}

	/**
	 * Makes the named company current. The second argument of the maker's library is not used here.
	 */
	public void changeDB(String company, boolean unused) {
		this.company = new Societe(company);
	}
}
