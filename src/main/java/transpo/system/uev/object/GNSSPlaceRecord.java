package transpo.system.uev.object;

import fr.pgh.conversion.ConversionTime;

import java.util.Date;

import transpo.system.util.Fonctions;

/**
 * An 11-byte GNSS place: time stamp 4, accuracy 1, latitude 3 and longitude 3, each a signed
 * +-DDMM.M times 10.
 */
public class GNSSPlaceRecord {

	private Date time = null;
	private int accuracy = 0;
	private int latitude = 0;
	private int longitude = 0;

	public GNSSPlaceRecord(byte[] toParse) {
		this.time = ConversionTime.getDate(Fonctions.bytesToInt(toParse, 0, 4));
		this.accuracy = Fonctions.bytesToInt(toParse, 4, 1);
		// shifted up and back down to carry the 24-bit sign
		this.latitude = Fonctions.bytesToInt(toParse, 5, 3) << 8 >> 8;
		this.longitude = Fonctions.bytesToInt(toParse, 8, 3) << 8 >> 8;
	}

	public Date getTime() {
		return time;
	}

	public int getLatitude() {
		return latitude;
	}

	public int getLongitude() {
		return longitude;
	}
}
