/*
 * Splits a 4-byte field into a one-byte manufacturer code and a three-byte big-endian error code,
 * neither exposed by a getter.
 */
package transpo.system.uev.object;

import transpo.system.util.Fonctions;

/**
 * 4 bytes: manufacturer code 1, manufacturer's error code 3.
 */
public class ManufacturerSpecificEventFaultData {

	private int manufacturerCode = 0;
	private int errorCode = 0;

	public ManufacturerSpecificEventFaultData(byte[] toParse) {
		this.manufacturerCode = Fonctions.bytesToInt(toParse, 0, 1);
		this.errorCode = Fonctions.bytesToInt(toParse, 1, 3);
	}
}
