/*
 * Parses single records built by TachoFiles and checks the fields that the record classes decode.
 * It covers both calibration layouts, the begin of a short over-speeding event, the indexes of a
 * full card number and the GNSS part of a place record.
 */
package transpo.system.uev.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static transpo.system.TachoFiles.*;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class UevRecordsTest {

	@Test
	public void calibrationHasTwoLayouts() {
		VuCalibration v1 = VuCalibration.parse(calibration(1), 1).get(0);
		VuCalibration v2 = VuCalibration.parse(calibration(2), 2).get(0);
		for (VuCalibration calibration : Arrays.asList(v1, v2)) {
			assertEquals("GARAGE", calibration.getName());
			assertEquals("AB-123-CD", calibration.getVehicleRegistrationIdentification().getNumber());
			assertEquals(new Date((DAY + 2 * 86400) * 1000), calibration.getNextDate());
			assertEquals(5, calibration.getSeals().size());
		}
		// Fields that only layout 2 carries stay null or zero after a layout 1 parse.
		assertNull(v1.getSensorSN());
		assertEquals(0, v1.getLoadType());
		assertNull(v1.getCountryTimestamp());
		assertNotNull(v2.getRcmSN());
		assertEquals(2, v2.getLoadType());
		assertEquals(17, v2.getCountry());
		assertEquals(new Date((DAY + 3600) * 1000), v2.getCountryTimestamp());
	}

	@Test
	public void shortOverSpeedingBeginsAMinuteEarlier() {
		// An event lasting 30 s reports its begin 60 s early, while an event of exactly 60 s keeps
		// its own begin.
		assertEquals(new Date((DAY - 60) * 1000), new VuOverSpeedingEvent(overSpeeding(DAY, DAY + 30)).getBegin());
		assertEquals(new Date(DAY * 1000), new VuOverSpeedingEvent(overSpeeding(DAY, DAY + 60)).getBegin());
	}

	@Test
	public void cardNumberIndexes() {
		FullCardNumber card = new FullCardNumber(Arrays.copyOf(card(), 18));
		assertEquals("D1234567890123", card.getCardNumber());
		assertEquals(0, card.getReplacement());
		assertEquals(1, card.getRenewal());
		// For a number of all 0xFF bytes, the replacement and renewal indexes add up to zero.
		byte[] none = new byte[18];
		Arrays.fill(none, (byte) 0xFF);
		assertEquals(0, new FullCardNumber(none).getReplacement() + new FullCardNumber(none).getRenewal());
	}

	@Test
	public void placeHasItsGnssTimeAndSignedCoordinates() {
		// The longitude goes in as -2210 masked to 24 bits, and it must come back signed as -2210.
		GNSSPlaceRecord gnss = new PlaceRecord(place(DAY + 60, 48515, -2210 & 0xFFFFFF)).getGnss();
		assertEquals(new Date((DAY + 60) * 1000), gnss.getTime());
		assertEquals(48515, gnss.getLatitude());
		assertEquals(-2210, gnss.getLongitude());
	}
}
