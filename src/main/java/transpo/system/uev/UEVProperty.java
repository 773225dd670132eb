package transpo.system.uev;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * What a vehicle-unit file tells of itself.
 */
public class UEVProperty {

	/**
	 * From the file's second byte, its first TREP: 1 for 0x01-0x05, 2 for 0x21-0x25 and
	 * 0x31-0x35, else 0.
	 */
	public static int getVuGeneration(String path) throws IOException {
		byte[] start;
		try (InputStream in = new FileInputStream(path)) {
			start = in.readNBytes(2);
		}
		int trep = start.length == 2 ? start[1] & 0xFF : 0;
		int part = trep & 0x0F;
		if (part < 1 || part > 5) {
			return 0;
		}
		switch (trep >> 4) {
		case 0:
			return 1;
		case 2:
		case 3:
			return 2;
		default:
			return 0;
		}
	}
}
