package transpo.system.uev.object;

import transpo.system.util.Fonctions;

/**
 * An 8-byte serial number: serial 4, month and year 2 (BCD MMYY), type 1, manufacturer code 1.
 */
public class ExtendedSerialNumber {

	private int serialNumber = 0;
	private int monthYear = 0;
	private int type = 0;
	private int manufacturerCode = 0;

	public ExtendedSerialNumber(byte[] toParse) {
		this.serialNumber = Fonctions.bytesToInt(toParse, 0, 4);
		this.monthYear = Fonctions.bytesToInt(toParse, 4, 2);
		this.type = Fonctions.bytesToInt(toParse, 6, 1);
		this.manufacturerCode = Fonctions.bytesToInt(toParse, 7, 1);
	}
}
