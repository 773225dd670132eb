/*
 * Builds byte arrays in the layouts the readers parse and writes them to temporary files for the
 * tests. u and text make fixed-width fields, and cat joins them. The record builders stack these
 * fields into events, places, calibrations, activity days and whole card or vehicle-unit files.
 */
package transpo.system;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Builds small tachograph files for the tests, from the layouts of shared/formats.md.
 */
public class TachoFiles {

	/** 2026-03-02 00:00 UTC */
	public static final long DAY = 1772409600L;

	/**
	 * Keeps the low length bytes of value, big-endian: u(0x7601, 2) gives 0x76 0x01, and u(300, 1)
	 * keeps only 0x2C.
	 */
	public static byte[] u(long value, int length) {
		byte[] bytes = new byte[length];
		for (int i = length - 1; i >= 0; i--, value >>= 8) {
			bytes[i] = (byte) value;
		}
		return bytes;
	}

	public static byte[] text(String value, int length) {
		// Pads with spaces and cuts to length, so text("AB", 4) is AB plus two spaces; a longer
		// value loses its tail.
		return Arrays.copyOf((value + " ".repeat(length)).getBytes(StandardCharsets.ISO_8859_1), length);
	}

	public static byte[] cat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : parts) {
			out.writeBytes(part);
		}
		return out.toByteArray();
	}

	public static File write(String name, byte[] content) throws IOException {
		// A new folder per call keeps files with the same name apart; deleteOnExit works in
		// reverse registration order, so the file goes before its folder.
		File folder = Files.createTempDirectory("tacho").toFile();
		folder.deleteOnExit();
		File file = new File(folder, name);
		Files.write(file.toPath(), content);
		file.deleteOnExit();
		return file;
	}

	/** FullCardNumberAndGeneration: a driver card, replacement 0, renewal 1, generation 2. */
	public static byte[] card() {
		// 1 + 1 + 14 + 2 + 1 = 19 bytes, the size FullCardNumberAndGeneration reads.
		return cat(u(1, 1), u(17, 1), text("D1234567890123", 14), text("01", 2), u(2, 1));
	}

	/** VehicleRegistrationIdentification: nation 17, code page 1. */
	public static byte[] registration(String number) {
		// 1 + 1 + 13 = 15 bytes, the size VehicleRegistrationIdentification reads.
		return cat(u(17, 1), u(1, 1), text(number, 13));
	}

	/** Generation-1 overview: the vehicle and the downloadable period at their fixed offsets. */
	public static byte[] vuG1(String vin, String number) {
		// 2 + 388 bytes put the VIN at 390 and the registration at 407, leaving three times at
		// 422, 426 and 430; VuProcessingG1 reads the period from 426, so DAY - 86400 to DAY.
		return cat(u(0x7601, 2), new byte[388], text(vin, 17), registration(number), u(DAY, 4), u(DAY - 86400, 4), u(DAY, 4));
	}

	/** A generation-2 record array. */
	public static byte[] array(int type, int size, byte[]... records) {
		// The header matches what VuProcessingG2 reads; size is not checked against the records'
		// real lengths.
		return cat(u(type, 1), u(size, 2), u(records.length, 2), cat(records));
	}

	public static byte[] event(int size) {
		// Built at 91 bytes, then cut or zero-padded to size.
		byte[] event = cat(u(7, 1), u(1, 1), u(DAY, 4), u(DAY + 600, 4), card(), card(), card(), card(), u(1, 1), u(0x10000001, 4));
		return Arrays.copyOf(event, size);
	}

	public static byte[] place(long time, int latitude, int longitude) {
		// 10 bytes, then an 11-byte GNSS part, 21 in all; a latitude of -10 is written as
		// 0xFFFFF6, which GNSSPlaceRecord turns back into -10.
		return cat(u(time, 4), u(1, 1), u(17, 1), u(0, 1), u(123456, 3), u(time, 4), u(2, 1), u(latitude, 3), u(longitude, 3));
	}

	public static byte[] overSpeeding(long begin, long end) {
		// 1 + 1 + 4 + 4 + 1 + 1 + 19 + 1 = 32 bytes.
		return cat(u(7, 1), u(1, 1), u(begin, 4), u(end, 4), u(110, 1), u(95, 1), card(), u(1, 1));
	}

	/** VuCalibrationRecord: 222 bytes in version 1, 252 in version 2 (serial numbers, load type, country). */
	public static byte[] calibration(int version) {
		// The header comes to 167 bytes; copyOf(card(), 18) drops the generation byte to leave the
		// bare card number.
		byte[] header = cat(u(3, 1), cat(u(1, 1), text("GARAGE", 35)), cat(u(1, 1), text("RUE", 35)), Arrays.copyOf(card(), 18), u(DAY, 4),
				text("VF1234567890ABCDE", 17), registration("AB-123-CD"), u(8000, 2), u(8000, 2), u(3000, 2), text("315/80R22.5", 15),
				u(90, 1), u(1000, 3), u(1200, 3), u(DAY - 86400, 4), u(DAY, 4), u(DAY + 2 * 86400, 4));
		byte[] seals = cat(new byte[11], new byte[11], new byte[11], new byte[11], new byte[11]);
		// 167 + 55 = 222 for version 1; version 2 adds 24 bytes before the seals and 6 after them,
		// making 252.
		return version == 1 ? cat(header, seals) : cat(header, new byte[24], seals, u(2, 1), u(17, 1), u(DAY + 3600, 4));
	}

	/** One daily record of EF Driver_Activity_Data; each change is {activity, minute}. */
	public static byte[] day(long date, int[]... changes) {
		byte[] words = new byte[0];
		for (int[] change : changes) {
			// The activity goes in bits 11 and up and the minute in the low 11 bits: {3, 480}
			// gives 6624, which readActivities splits back into 3 and 480.
			words = cat(words, u((change[0] << 11) | change[1], 2));
		}
		// The length field holds 12 plus the change words, the step readActivities takes to the
		// next record.
		return cat(u(0, 2), u(12 + words.length, 2), u(date, 4), u(1, 2), u(100, 2), words);
	}

	/** A card file whose activity buffer of bufferSize bytes holds the records from start on, cyclically. */
	public static byte[] driverCard(int bufferSize, int start, byte[]... records) {
		byte[] buffer = new byte[bufferSize];
		int position = start;
		int newest = start;
		for (byte[] record : records) {
			// newest ends as the start of the last record, the position where readActivities
			// stops.
			newest = position;
			for (byte b : record) {
				buffer[position] = b;
				// Writing wraps modulo bufferSize: with size 40 and start 30, a 16-byte record
				// fills 30 to 39, then 0 to 5.
				position = (position + 1) % bufferSize;
			}
		}
		// 1 + 16 + 48 bytes put the surname field at 65 and the first-name field at 101, where
		// DriverCardSaving reads them.
		byte[] identification = cat(u(17, 1), text("D123456789012301", 16), new byte[48], cat(u(1, 1), text("DUPONT", 35)),
				cat(u(1, 1), text("JEAN", 35)), u(0x19800101L, 4), text("fr", 2));
		// A first element with FID 0x0002 is what makes convertTo1B treat the file as a card.
		return cat(element(0x0002, 0, new byte[25]), element(0x0520, 0, identification),
				element(0x0504, 0, cat(u(start, 2), u(newest, 2), buffer)));
	}

	private static byte[] element(int fid, int type, byte[] data) {
		// Type 0 makes DriverCardSaving keep every element.
		return cat(u(fid, 2), u(type, 1), u(data.length, 2), data);
	}
}
