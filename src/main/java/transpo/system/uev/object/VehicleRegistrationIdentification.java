package transpo.system.uev.object;

import transpo.system.util.Fonctions;

/**
 * 15 bytes: the registering nation's numeric code, then the number (code page 1 + 13 characters).
 */
public class VehicleRegistrationIdentification {

	// 1 octet
	private int nationNumeric = 0;
	// 14 octets
	private String number = null;

	public VehicleRegistrationIdentification(byte[] toParse) {
		this.nationNumeric = Fonctions.bytesToInt(toParse, 0, 1);
		this.number = Fonctions.getStringFromBuffer(toParse, 1, 14, 1);
	}

	public int getNationNumeric() {
		return nationNumeric;
	}

	public String getNumber() {
		return number;
	}
}
