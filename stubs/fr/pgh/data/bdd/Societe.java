// Stand-in for the maker's library fr.pgh, which cannot be had: only the members this program calls.
package fr.pgh.data.bdd;

public class Societe {

	private final String nomSociete;

	public Societe(String nomSociete) {
		this.nomSociete = nomSociete;
	}

	public String getNomSociete() {
		return this.nomSociete;
	}
}
