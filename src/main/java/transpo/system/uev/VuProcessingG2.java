/*
 * Reads a generation-2 vehicle-unit file as a stream of blocks. A 0x76 marker and its TREP set the
 * version, and each record array (type byte, record size, record count, data) is read whole and
 * passed by readRecords to the parser for its type. Parsers fill this object's lists or the fields
 * inherited from VuProcessingG1, and report then builds the result with the list sizes as details.
 * The lists grow over every array in the file, so a second run on the same object adds to them.
 */
package transpo.system.uev;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;

import transpo.system.uev.object.VehicleRegistrationIdentification;
import transpo.system.uev.object.VuCalibration;
import transpo.system.uev.object.VuEventRecord;
import transpo.system.uev.object.VuFaultRecord;
import transpo.system.uev.object.VuOverSpeedingEvent;
import transpo.system.uev.object.VuPlaceDailyWorkPeriod;
import transpo.system.uev.object.VuPowerSupplyInterruption;
import transpo.system.ui.resources.i18n.LanguageTranslator;
import transpo.system.util.Fonctions;
import transpo.system.util.reader.FileReadResult;

/**
 * Reads a generation-2 vehicle-unit file: blocks of record arrays, each handed to its parser.
 */
public class VuProcessingG2 extends VuProcessingG1 {

	/**
	 * Each list gathers the records from every array of its type, in file order; only their sizes
	 * reach the report.
	 */
	private final ArrayList<VuCalibration> calibrations = new ArrayList<VuCalibration>();
	private final ArrayList<VuEventRecord> events = new ArrayList<VuEventRecord>();
	private final ArrayList<VuFaultRecord> faults = new ArrayList<VuFaultRecord>();
	private final ArrayList<VuOverSpeedingEvent> overSpeedings = new ArrayList<VuOverSpeedingEvent>();
	private final ArrayList<VuPlaceDailyWorkPeriod> places = new ArrayList<VuPlaceDailyWorkPeriod>();
	private final ArrayList<VuPowerSupplyInterruption> powerInterruptions = new ArrayList<VuPowerSupplyInterruption>();

	public VuProcessingG2(File file) {
		super(file);
	}

	@Override
	public FileReadResult run() throws IOException {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(this.file)))) {
			// Starts at 1, so arrays that come before any 0x76 marker are parsed as version 1.
			int vuVersion = 1;
			int header;
			// A block starts with 0x76 and its TREP; a record array never starts with 0x76.
			while ((header = in.read()) != -1) {
				if (header == 0x76) {
					// Only a TREP high nibble of 3 gives version 2: TREP 0x31 gives 3, so version
					// 2, while 0x21 gives 2, so version 1.
					vuVersion = (in.readUnsignedByte() >> 4) == 3 ? 2 : 1;
					continue;
				}
				int recordSize = in.readUnsignedShort();
				// The data length is size times count: size 11 with count 3 reads 33 bytes.
				byte[] records = new byte[recordSize * in.readUnsignedShort()];
				// A file that ends inside an array makes readFully throw EOFException, and run
				// then returns no result.
				in.readFully(records);
				this.readRecords(header, records, vuVersion);
			}
		}
		return this.report(MessageFormat.format(LanguageTranslator.getString("vu.counts"), this.calibrations.size(), this.events.size(),
				this.faults.size(), this.overSpeedings.size(), this.places.size(), this.powerInterruptions.size()));
	}

	/**
	 * vuVersion only matters to the calibration parser; unknown types drop their bytes, which run
	 * has already consumed.
	 */
	private void readRecords(int recordType, byte[] records, int vuVersion) {
		switch (recordType) {
		case 0x0A:
			// A later VIN array replaces an earlier one; report uses the VIN only while no
			// registration has been read.
			this.vehicleIdentificationNumber = Fonctions.getStringFromBuffer(records, 0, 17);
			break;
		case 0x0C:
			this.calibrations.addAll(VuCalibration.parse(records, vuVersion));
			break;
		case 0x13:
			// The period is read from the array's first 8 bytes, whatever the count; a later 0x13
			// array replaces it.
			this.readDownloadablePeriod(records, 0);
			break;
		case 0x15:
			this.events.addAll(VuEventRecord.parse(records));
			break;
		case 0x18:
			this.faults.addAll(VuFaultRecord.parse(records));
			break;
		case 0x1B:
			this.overSpeedings.addAll(VuOverSpeedingEvent.parse(records));
			break;
		case 0x1C:
			this.places.addAll(VuPlaceDailyWorkPeriod.parse(records));
			break;
		case 0x1F:
			this.powerInterruptions.addAll(VuPowerSupplyInterruption.parse(records));
			break;
		case 0x24:
			// Once set, the registration number is what report names instead of the VIN.
			this.registration = new VehicleRegistrationIdentification(records);
			break;
		default:
			// certificates, signatures and the other record arrays are stepped over
		}
	}
}
