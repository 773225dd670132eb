package transpo.system.uev;

import fr.pgh.conversion.ConversionTime;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;

import transpo.system.TimsLogger;
import transpo.system.uev.object.VehicleRegistrationIdentification;
import transpo.system.ui.resources.i18n.LanguageTranslator;
import transpo.system.util.Fonctions;
import transpo.system.util.messaging.StringMessage;
import transpo.system.util.reader.FileReadResult;

/**
 * Reads a generation-1 vehicle-unit file: the vehicle and the downloadable period of its overview.
 */
public class VuProcessingG1 {

	protected final File file;
	protected String vehicleIdentificationNumber = null;
	protected VehicleRegistrationIdentification registration = null;
	protected Date minDownloadableTime = null;
	protected Date maxDownloadableTime = null;

	public VuProcessingG1(File file) {
		this.file = file;
	}

	public FileReadResult run() throws IOException {
		byte[] data = Files.readAllBytes(this.file.toPath());
		// Overview offsets from the file's first byte: VIN at 390, registration at 407, period at 426.
		this.vehicleIdentificationNumber = Fonctions.getStringFromBuffer(data, 390, 17);
		this.registration = new VehicleRegistrationIdentification(Arrays.copyOfRange(data, 407, 422));
		this.readDownloadablePeriod(data, 426);
		return this.report("");
	}

	protected void readDownloadablePeriod(byte[] data, int offset) {
		this.minDownloadableTime = ConversionTime.getDate(Fonctions.bytesToInt(data, offset, 4));
		this.maxDownloadableTime = ConversionTime.getDate(Fonctions.bytesToInt(data, offset + 4, 4));
	}

	/**
	 * Status 1: the resume names the vehicle (its registration, else its VIN), the result gives
	 * the downloadable period followed by details.
	 */
	protected FileReadResult report(String details) {
		String vehicle = this.registration != null ? this.registration.getNumber() : this.vehicleIdentificationNumber;
		String resume = MessageFormat.format(LanguageTranslator.getString("vu.resume"), vehicle);
		String result = MessageFormat.format(LanguageTranslator.getString("vu.period"),
				ConversionTime.dateToStringFr(this.minDownloadableTime), ConversionTime.dateToStringFr(this.maxDownloadableTime)) + details;
		TimsLogger.debug("#VuProcessing.report# " + this.file.getName() + " " + resume + " " + result);
		return new FileReadResult(this.file.getName(), 1, null, new StringMessage(result), resume);
	}
}
