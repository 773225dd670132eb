/*
 * Cuts an array of 11-byte seal records into SealRecord objects, each holding its equipment type,
 * manufacturer code and the identifier as hex text.
 */
package transpo.system.uev.object;

import java.util.ArrayList;
import java.util.Arrays;

import transpo.system.util.Fonctions;

/**
 * An 11-byte seal record: equipment type 1, manufacturer code 2, seal identifier 8.
 */
public class SealRecord {

	public static final int RECORD_SIZE = 11;
	private int equipmentType = 0;
	private int manufacturerCode = 0;
	private String sealIdentifier = null;

	public SealRecord(byte[] toParse) {
		this.equipmentType = Fonctions.bytesToInt(toParse, 0, 1);
		this.manufacturerCode = Fonctions.bytesToInt(toParse, 1, 2);
		// The 8 identifier bytes become 16 uppercase hex digits.
		this.sealIdentifier = Fonctions.parseHexAscii(Arrays.copyOfRange(toParse, 3, RECORD_SIZE));
	}

	public static ArrayList<SealRecord> parse(byte[] tmp) {
		ArrayList<SealRecord> toReturn = new ArrayList<SealRecord>();
		// An empty array gives an empty list; a trailing piece shorter than RECORD_SIZE still
		// makes a record, zero-padded by copyOfRange.
		for (int start = 0; start < tmp.length; start += RECORD_SIZE) {
			toReturn.add(new SealRecord(Arrays.copyOfRange(tmp, start, start + RECORD_SIZE)));
		}
		return toReturn;
	}
}
