package transpo.system.util;

import fr.pgh.data.bdd.Offence;
import fr.pgh.data.bdd.OffenceThreshold;
import fr.pgh.data.bdd.TypeActivite;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import transpo.system.uev.UEVProperty;

/**
 * Shared helpers: tachograph bytes, layout and offence settings.
 */
public class Fonctions {

	/**
	 * ISO-8859-1 text of a field, trimmed.
	 */
	public static String getStringFromBuffer(byte[] buffer, int offset, int length) {
		return new String(buffer, offset, length, StandardCharsets.ISO_8859_1).trim();
	}

	/**
	 * @param codePage 1 when the field's first byte is its code page, which is then skipped
	 */
	public static String getStringFromBuffer(byte[] buffer, int offset, int length, int codePage) {
		return codePage == 1 ? getStringFromBuffer(buffer, offset + 1, length - 1) : getStringFromBuffer(buffer, offset, length);
	}

	/**
	 * Big-endian unsigned value of length bytes.
	 */
	public static int bytesToInt(byte[] buffer, int offset, int length) {
		int value = 0;
		for (int i = offset; i < offset + length; i++) {
			value = (value << 8) | (buffer[i] & 0xFF);
		}
		return value;
	}

	public static String parseHexAscii(byte[] buffer) {
		StringBuilder hex = new StringBuilder();
		for (byte b : buffer) {
			hex.append(String.format("%02X", b & 0xFF));
		}
		return hex.toString();
	}

	public static GridBagConstraints getGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int fill, int anchor, Insets insets) {
		return new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, 0, 0);
	}

	/**
	 * Copies a vehicle-unit download (0x76 then a TREP) to name.V1B and a card download (first
	 * element FID 0x0002) to name.C1B, in the system temp folder. Any other file comes back as it
	 * is.
	 */
	public static File convertTo1B(File file) throws IOException {
		byte[] start;
		try (InputStream in = new FileInputStream(file)) {
			start = in.readNBytes(2);
		}
		if (start.length < 2) {
			return file;
		}
		String suffix = null;
		if ((start[0] & 0xFF) == 0x76 && UEVProperty.getVuGeneration(file.getAbsolutePath()) != 0) {
			suffix = ".V1B";
		} else if (bytesToInt(start, 0, 2) == 0x0002) {
			suffix = ".C1B";
		}
		if (suffix == null) {
			return file;
		}
		File converted = new File(System.getProperty("java.io.tmpdir"), file.getName() + suffix);
		Files.copy(file.toPath(), converted.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return converted;
	}

	public static OffenceThreshold getOffenceThreshold(Offence offence, String part, String threshold) {
		return offence.getParts().get(part).getThresholds().get(threshold);
	}

	/**
	 * True for work and driving.
	 */
	public static boolean isActiv(int cle) {
		return cle == TypeActivite.WORK.getCle() || cle == TypeActivite.DRIVING.getCle();
	}
}
