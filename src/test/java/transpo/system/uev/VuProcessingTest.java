/*
 * Runs both vehicle unit readers on files assembled with the shared TachoFiles builders. It checks
 * the status, summary line and result text of each FileReadResult. The generation 2 test builds
 * one file per version, changing each block's tag and the calibration record size. It then builds
 * a small file that adds a registration array.
 */
package transpo.system.uev;

import static org.junit.Assert.assertEquals;
import static transpo.system.TachoFiles.*;

import org.junit.Test;

import transpo.system.util.reader.FileReadResult;

public class VuProcessingTest {

	@Test
	public void generation1ReadsTheOverview() throws Exception {
		FileReadResult result = new VuProcessingG1(write("g1.V1B", vuG1("VF1234567890ABCDE", "AB-123-CD"))).run();
		assertEquals(1, result.getStatus());
		assertEquals("Véhicule AB-123-CD", result.getResume());
		assertEquals("Période téléchargeable du 01/03/2026 au 02/03/2026", result.getResult().toString());
	}

	@Test
	public void generation2HandsEachRecordArrayToItsParser() throws Exception {
		for (int version = 1; version <= 2; version++) {
			// Version 1 calibration records take 222 bytes and version 2 records take 252, and
			// this size becomes the record size of the 0x0C array.
			int calibrationSize = version == 1 ? 222 : 252;
			byte[] file = cat(u(version == 1 ? 0x7621 : 0x7631, 2), array(0x04, 3, text("CRT", 3)), array(0x0A, 17, text("VF1234567890ABCDE", 17)),
					array(0x13, 8, cat(u(DAY - 86400, 4), u(DAY, 4))),
					u(version == 1 ? 0x7622 : 0x7632, 2), array(0x1C, 40, cat(card(), place(DAY, 48515, 2210)), cat(card(), place(DAY, 0, 0))),
					u(version == 1 ? 0x7623 : 0x7633, 2), array(0x15, 91, event(91), event(91), event(91)), array(0x18, 90, event(90)),
					array(0x1B, 32, overSpeeding(DAY, DAY + 90)), array(0x1F, 87, event(87), event(87)), array(0x08, 2, text("SG", 2)),
					u(version == 1 ? 0x7625 : 0x7635, 2), array(0x0C, calibrationSize, calibration(version), calibration(version)));
			FileReadResult result = new VuProcessingG2(write("g2.V1B", file)).run();
			// no registration array: the VIN names the vehicle
			assertEquals("Véhicule VF1234567890ABCDE", result.getResume());
			// Each count in the text matches the number of records in one array: two 0x0C
			// calibrations, three 0x15 events, one 0x18 fault, one 0x1B over-speeding, two 0x1C
			// places and two 0x1F power interruptions.
			assertEquals("Période téléchargeable du 01/03/2026 au 02/03/2026, 2 étalonnages, 3 événements, 1 défauts, 1 survitesses, "
					+ "2 lieux, 2 coupures d'alimentation", result.getResult().toString());
		}
		// Unlike the file above, this one has a 0x24 registration array, and the summary then
		// names the plate.
		byte[] registered = cat(u(0x7621, 2), array(0x24, 15, registration("AB-123-CD")), array(0x13, 8, cat(u(DAY - 86400, 4), u(DAY, 4))));
		assertEquals("Véhicule AB-123-CD", new VuProcessingG2(write("reg.V1B", registered)).run().getResume());
	}
}
