package transpo.system.jsmartcard;

import fr.pgh.conversion.ConversionTime;
import fr.pgh.data.bdd.ActiviteConducteur;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import transpo.system.TimsLogger;
import transpo.system.ui.resources.i18n.LanguageTranslator;
import transpo.system.util.Fonctions;
import transpo.system.util.messaging.StringMessage;
import transpo.system.util.reader.FileReadResult;
import transport.offence.OffenceManager;

/**
 * Reads a driver card file: its holder and its daily activity records, then checks the driver's
 * offences.
 */
public class DriverCardSaving {

	private static final int EF_IDENTIFICATION = 0x0520;
	private static final int EF_DRIVER_ACTIVITY_DATA = 0x0504;
	private final File file;

	public DriverCardSaving(File file) {
		this.file = file;
	}

	public FileReadResult run() throws IOException {
		// The data elements by FID: the generation-1 copy (type 0), else the generation-2 one (type 2).
		HashMap<Integer, byte[]> elements = new HashMap<Integer, byte[]>();
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(this.file)))) {
			int first;
			while ((first = in.read()) != -1) {
				int fid = (first << 8) | in.readUnsignedByte();
				int type = in.readUnsignedByte();
				byte[] data = new byte[in.readUnsignedShort()];
				in.readFully(data);
				if (type == 0 || (type == 2 && !elements.containsKey(fid))) {
					elements.put(fid, data);
				}
			}
		}
		byte[] identification = elements.get(EF_IDENTIFICATION);
		String holder = MessageFormat.format(LanguageTranslator.getString("card.resume"),
				Fonctions.getStringFromBuffer(identification, 101, 36, 1), Fonctions.getStringFromBuffer(identification, 65, 36, 1),
				Fonctions.getStringFromBuffer(identification, 1, 16));

		ArrayList<ActiviteConducteur> activities = new ArrayList<ActiviteConducteur>();
		int days = readActivities(elements.get(EF_DRIVER_ACTIVITY_DATA), activities);
		List<OffenceManager.Infraction> infractions = new OffenceManager().check(activities);

		StringBuilder info = new StringBuilder();
		int found = 0;
		for (OffenceManager.Infraction infraction : infractions) {
			info.append(infraction).append('\n');
			if (infraction.type == 1) {
				found++;
			}
		}
		String result = MessageFormat.format(LanguageTranslator.getString("card.result"), days, found);
		TimsLogger.debug("#DriverCardSaving.run# " + holder + " " + result);
		return new FileReadResult(this.file.getName(), found == 0 ? 1 : 3, new StringMessage(info.toString()), new StringMessage(result), holder);
	}

	/**
	 * Walks the cyclic buffer of EF Driver_Activity_Data from the oldest daily record to the newest.
	 * Each ActivityChangeInfo lasts until the next one's minute, the day's last until 1440.
	 * @return the number of days read
	 */
	private static int readActivities(byte[] data, List<ActiviteConducteur> activities) {
		int oldest = Fonctions.bytesToInt(data, 0, 2);
		int newest = Fonctions.bytesToInt(data, 2, 2);
		byte[] cyclic = Arrays.copyOfRange(data, 4, data.length);
		// The buffer twice over, so that a record running past its end reads in one piece.
		byte[] twice = Arrays.copyOf(cyclic, cyclic.length * 2);
		System.arraycopy(cyclic, 0, twice, cyclic.length, cyclic.length);
		int days = 0;
		int position = oldest;
		while (true) {
			byte[] record = Arrays.copyOfRange(twice, position, position + Fonctions.bytesToInt(twice, position + 2, 2));
			String day = ConversionTime.dateToString(ConversionTime.getDate(Fonctions.bytesToInt(record, 4, 4)), "yyyy-MM-dd");
			for (int offset = 12; offset + 1 < record.length; offset += 2) {
				int change = Fonctions.bytesToInt(record, offset, 2);
				int end = offset + 3 < record.length ? Fonctions.bytesToInt(record, offset + 2, 2) & 0x7FF : 1440;
				activities.add(new ActiviteConducteur(day, change & 0x7FF, end, (change >> 11) & 0x3));
			}
			days++;
			if (position == newest) {
				return days;
			}
			position = (position + record.length) % cyclic.length;
		}
	}
}
