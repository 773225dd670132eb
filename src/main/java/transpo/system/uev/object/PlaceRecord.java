/*
 * Splits a 21-byte place record at fixed offsets into its fields and hands the last 11 bytes to
 * GNSSPlaceRecord; only that GNSS part can be read from outside.
 */
package transpo.system.uev.object;

import fr.pgh.conversion.ConversionTime;

import java.util.Arrays;
import java.util.Date;

import transpo.system.util.Fonctions;

/**
 * A 21-byte place record: entry time 4, entry type 1, country 1, region 1, odometer 3, then an
 * 11-byte GNSS place record.
 */
public class PlaceRecord {

	private Date entryTime = null;
	private int entryType = 0;
	private int country = 0;
	private int region = 0;
	private int odometer = 0;
	private GNSSPlaceRecord gnss = null;

	public PlaceRecord(byte[] toParse) {
		this.entryTime = ConversionTime.getDate(Fonctions.bytesToInt(toParse, 0, 4));
		this.entryType = Fonctions.bytesToInt(toParse, 4, 1);
		this.country = Fonctions.bytesToInt(toParse, 5, 1);
		this.region = Fonctions.bytesToInt(toParse, 6, 1);
		// Three unsigned bytes, so the odometer ranges from 0 to 16777215.
		this.odometer = Fonctions.bytesToInt(toParse, 7, 3);
		// When the input has at least 10 bytes but fewer than 21, copyOfRange pads the GNSS bytes
		// with zeros.
		this.gnss = new GNSSPlaceRecord(Arrays.copyOfRange(toParse, 10, 21));
	}

	public GNSSPlaceRecord getGnss() {
		return gnss;
	}
}
