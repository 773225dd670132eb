/*
 * Decodes a byte buffer into a list of 87-byte power supply interruption records. parse walks the
 * buffer in RECORD_SIZE steps and passes each slice to the constructor. The constructor reads
 * fixed offsets: two one-byte codes, two four-byte times converted by ConversionTime.getDate, four
 * 19-byte card blocks and a final one-byte counter. Getters and setters expose the decoded fields
 * and do no checking.
 */
package transpo.system.uev.object;

import fr.pgh.conversion.ConversionTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import transpo.system.util.Fonctions;

public class VuPowerSupplyInterruption {
	/**
	 * The record width is the sum of the fields read by the constructor: 1 + 1 + 4 + 4 + 4 × 19 +
	 * 1 = 87.
	 */
	public static final int RECORD_SIZE = 87;
	private int type = 0;
	private int purpose = 0;
	private Date begin = null;
	private Date end = null;
	private FullCardNumberAndGeneration driverBegin = null;
	private FullCardNumberAndGeneration driverEnd = null;
	private FullCardNumberAndGeneration codriverBegin = null;
	private FullCardNumberAndGeneration codriverEnd = null;
	private int similarEvent = 0;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getPurpose() {
		return purpose;
	}
	public void setPurpose(int purpose) {
		this.purpose = purpose;
	}
	public Date getBegin() {
		return begin;
	}
	public void setBegin(Date begin) {
		this.begin = begin;
	}
	public Date getEnd() {
		return end;
	}
	public void setEnd(Date end) {
		this.end = end;
	}
	public FullCardNumberAndGeneration getDriverBegin() {
		return driverBegin;
	}
	public void setDriverBegin(FullCardNumberAndGeneration driverBegin) {
		this.driverBegin = driverBegin;
	}
	public FullCardNumberAndGeneration getDriverEnd() {
		return driverEnd;
	}
	public void setDriverEnd(FullCardNumberAndGeneration driverEnd) {
		this.driverEnd = driverEnd;
	}
	public FullCardNumberAndGeneration getCodriverBegin() {
		return codriverBegin;
	}
	public void setCodriverBegin(FullCardNumberAndGeneration codriverBegin) {
		this.codriverBegin = codriverBegin;
	}
	public FullCardNumberAndGeneration getCodriverEnd() {
		return codriverEnd;
	}
	public void setCodriverEnd(FullCardNumberAndGeneration codriverEnd) {
		this.codriverEnd = codriverEnd;
	}
	public int getSimilarEvent() {
		return similarEvent;
	}
	public void setSimilarEvent(int similarEvent) {
		this.similarEvent = similarEvent;
	}
	
	public VuPowerSupplyInterruption(byte[] toParse){
		this.type = Fonctions.bytesToInt(toParse, 0, 1);
		this.purpose = Fonctions.bytesToInt(toParse, 1, 1);
		// The begin value is the four bytes at offsets 2 to 5 and the end value is the four bytes
		// at 6 to 9. Both go through the same ConversionTime.getDate call, so they share one time
		// base.
		this.begin = ConversionTime.getDate(Fonctions.bytesToInt(toParse, 2, 4));
		this.end = ConversionTime.getDate(Fonctions.bytesToInt(toParse, 6, 4));
		// The copyOfRange bounds exclude the end, so the four card blocks sit back to back at
		// 10–28, 29–47, 48–66 and 67–85. Each is 19 bytes, which leaves offset 86 for the last
		// byte.
		this.driverBegin = new FullCardNumberAndGeneration(Arrays.copyOfRange(toParse, 10, 29));
		this.driverEnd = new FullCardNumberAndGeneration(Arrays.copyOfRange(toParse, 29, 48));
		this.codriverBegin = new FullCardNumberAndGeneration(Arrays.copyOfRange(toParse, 48, 67));
		this.codriverEnd = new FullCardNumberAndGeneration(Arrays.copyOfRange(toParse, 67, 86));
		this.similarEvent = Fonctions.bytesToInt(toParse, 86, 1);
	}
	
	public static ArrayList<VuPowerSupplyInterruption> parse(byte[] tmp){
		ArrayList<VuPowerSupplyInterruption> toReturn = new ArrayList<>();
		// An empty buffer returns an empty list. If the length is not a multiple of 87, the last
		// slice is still decoded, and copyOfRange fills the missing bytes with zeros.
		for(int i = 0; i < tmp.length; i = i + RECORD_SIZE){
			VuPowerSupplyInterruption toAdd = new VuPowerSupplyInterruption(Arrays.copyOfRange(tmp, i, i + RECORD_SIZE));
			toReturn.add(toAdd);
		}
		return toReturn;
	}
}
