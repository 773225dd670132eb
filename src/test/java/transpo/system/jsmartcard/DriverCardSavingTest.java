package transpo.system.jsmartcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static transpo.system.TachoFiles.*;

import org.junit.Test;

import transpo.system.util.reader.FileReadResult;

public class DriverCardSavingTest {

	@Test
	public void readsTheDaysAndFindsTheInfraction() throws Exception {
		// day 1: 7 h 20 of work without a break; day 2: 8 h 20 with a 40 min break; day 3: 4 h
		byte[] day1 = day(DAY, new int[] {0, 0}, new int[] {2, 600}, new int[] {0, 1040});
		byte[] day2 = day(DAY + 86400, new int[] {0, 0}, new int[] {3, 360}, new int[] {0, 600}, new int[] {2, 640}, new int[] {0, 900});
		byte[] day3 = day(DAY + 2 * 86400, new int[] {0, 0}, new int[] {3, 480}, new int[] {0, 720});
		// the second record runs past the end of the buffer
		FileReadResult result = new DriverCardSaving(write("card.C1B", driverCard(100, 100 - day1.length - 6, day1, day2, day3))).run();
		assertEquals(3, result.getStatus());
		assertEquals("Conducteur JEAN DUPONT (D123456789012301)", result.getResume());
		assertEquals("3 jours lus, 1 infractions", result.getResult().toString());
		assertTrue(result.getInfo().toString(), result.getInfo().toString().startsWith("2026-03-02 10:00 Travail continu : 440 min\n"
				+ "2026-03-02 10:00 Interruptions : 0 min"));
	}
}
