/*
 * Decodes a buffer of 91-byte event records. Each record holds a type, purpose, begin and end
 * times, four card identifications, a similar-event count and manufacturer-specific data. parse
 * slices the buffer into consecutive records and builds each from its own slice. It adds each
 * record to the list and then logs a one-line summary of the first driver card, the period, the
 * purpose and the type.
 */
package transpo.system.uev.object;

import fr.pgh.conversion.ConversionTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import transpo.system.TimsLogger;
import transpo.system.util.Fonctions;

public class VuEventRecord {

	/**
	 * Sum of the fixed fields: 1 + 1 + 4 + 4 + 4 * 19 + 1 + 4 = 91.
	 */
	public static final int RECORD_SIZE = 91;
	// 1 octet
	private int type=0;
	// 1 octet
	private int purpose=0;
	// 4 octets
	private Date begin=null;
	// 4 octets
	private Date end=null;
	// 19 octets each
	private FullCardNumberAndGeneration driverBegin=null;
	private FullCardNumberAndGeneration driverEnd=null;
	private FullCardNumberAndGeneration codriverBegin=null;
	private FullCardNumberAndGeneration codriverEnd=null;
	// 1 octet
	private int similarEvent=0;
	// 4 octets
	private ManufacturerSpecificEventFaultData manufacturerCode=null;
	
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
	public ManufacturerSpecificEventFaultData getManufacturerCode() {
		return manufacturerCode;
	}
	public void setManufacturerCode(ManufacturerSpecificEventFaultData manufacturerCode) {
		this.manufacturerCode = manufacturerCode;
	}
	
	/**
	 * In the bytes, the four card blocks run driver begin (10-28), codriver begin (29-47), driver
	 * end (48-66), codriver end (67-85). This differs from the field declaration order, so
	 * reordering these lines would swap which card lands in which field.
	 */
	public VuEventRecord(byte[] toParse) {				
		this.type=Fonctions.bytesToInt(toParse, 0, 1);
		this.purpose=Fonctions.bytesToInt(toParse, 1, 1);
		this.begin=ConversionTime.getDate(Fonctions.bytesToInt(toParse, 2, 4));
		this.end=ConversionTime.getDate(Fonctions.bytesToInt(toParse, 6, 4));
		this.driverBegin=new FullCardNumberAndGeneration(Arrays.copyOfRange(toParse, 10, 29));
		this.codriverBegin=new FullCardNumberAndGeneration(Arrays.copyOfRange(toParse, 29, 48));
		this.driverEnd=new FullCardNumberAndGeneration(Arrays.copyOfRange(toParse, 48, 67));
		this.codriverEnd=new FullCardNumberAndGeneration(Arrays.copyOfRange(toParse, 67, 86));
		this.similarEvent=Fonctions.bytesToInt(toParse, 86, 1);
		// Takes the final 4 bytes, 87 to 90, ending exactly at RECORD_SIZE.
		this.manufacturerCode=new ManufacturerSpecificEventFaultData(Arrays.copyOfRange(toParse, 87, RECORD_SIZE));
		
	}

	/**
	 * Advances 91 bytes per record. A trailing partial chunk is zero-padded by Arrays.copyOfRange
	 * and still produces a record, while an empty buffer returns an empty list.
	 */
	public static ArrayList<VuEventRecord> parse(byte[] tmp) {
		ArrayList<VuEventRecord> toReturn = new ArrayList<VuEventRecord>();
		for (int start = 0; start < tmp.length; start += RECORD_SIZE) {
			VuEventRecord toAdd = new VuEventRecord(Arrays.copyOfRange(tmp, start, start+RECORD_SIZE));
			toReturn.add(toAdd);
			toAdd.print();
		}
		return toReturn;
	}
	
	private void print() {
		// Relies on driverBegin, which the constructor always assigns from bytes 10 to 28.
		TimsLogger.debug(this.driverBegin.toString()+ 
				" from "+ ConversionTime.dateToString(this.begin, "dd/MM/yyyy HH:mm") +
				" to "+ ConversionTime.dateToString(this.end, "dd/MM/yyyy HH:mm")+
				" => purpose "+this.purpose + " / "+this.type);
	}
}
