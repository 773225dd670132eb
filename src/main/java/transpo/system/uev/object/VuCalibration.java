/*
 * Decodes calibration records from a byte buffer in two fixed layouts, 222 and 252 bytes, chosen
 * by the version passed to parse. parse cuts the buffer into consecutive slices and hands each one
 * to the constructor. The constructor reads fixed offsets and delegates sub-blocks to
 * FullCardNumber, VehicleRegistrationIdentification, ExtendedSerialNumber and SealRecord. It tells
 * the layouts apart purely by slice length: only a 252-byte slice gets the three serial numbers
 * and the trailing load type, country and timestamp. For any other length those fields stay null
 * or 0.
 */
package transpo.system.uev.object;

import fr.pgh.conversion.ConversionTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import transpo.system.TimsLogger;
import transpo.system.util.Fonctions;

public class VuCalibration {

	/**
	 * First layout: 222 - 167 leaves 55 bytes after the common part for the five seal records.
	 */
	public static int V1_RECORD_SIZE = 222;
	/**
	 * Second layout adds 30 bytes: 24 for three 8-byte serial numbers before the seals, and 6
	 * after them for load type, country and a 4-byte timestamp.
	 */
	public static int V2_RECORD_SIZE = 252;

	
	// 1 octet
	private int purpose=0;
	// 36 octets
	private String name=null;
	// 36 octets
	private String address=null;
	/**
	 * Decoded from the 18 bytes at offset 73, so it ends exactly where cardExpiry starts at 91.
	 */
	private FullCardNumber card=null;
	// 4 octets
	private Date cardExpiry=null;
	// 17 octets
	private String vehicleIdentificationNumber = null;
	/**
	 * Built from the 15 bytes at offsets 112 to 126.
	 */
	private VehicleRegistrationIdentification vehicleRegistrationIdentification = null;
	// 2 octets
	private int w;
	// 2 octets
	private int k;
	// 2 octets
	private int l;
	// 15 octets
	private String tyreSize;
	// 1 octet
	private int authorizedSpeed;
	// 3 octets
	private int oldOdometer;
	// 3 octets
	private int newOdometer;
	// 4 octets
	private Date oldDate;
	// 4 octets
	private Date newDate;
	// 4 octets
	private Date nextDate;
	/**
	 * Filled by SealRecord.parse from a slice five SealRecord sizes long.
	 */
	private ArrayList<SealRecord> seals;
	/**
	 * The three serial numbers are decoded only from 252-byte records and stay null for the
	 * shorter layout, so readers must check for null.
	 */
	private ExtendedSerialNumber sensorSN=null;
	private ExtendedSerialNumber sensorGNSSSN=null;
	private ExtendedSerialNumber rcmSN=null;
	// rec array V2
	// 1 octets
	private int loadType=0;
	// 1 octets
	private int country=0;
	// 4 octets
	private Date countryTimestamp=null;
	
	
	
	public int getPurpose() {
		return purpose;
	}
	public void setPurpose(int purpose) {
		this.purpose = purpose;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	public FullCardNumber getCard() {
		return card;
	}
	public void setCard(FullCardNumber card) {
		this.card = card;
	}
		
	public Date getCardExpiry() {
		return cardExpiry;
	}
	public void setCardExpiry(Date cardExpiry) {
		this.cardExpiry = cardExpiry;
	}
	public String getVehicleIdentificationNumber() {
		return vehicleIdentificationNumber;
	}
	public void setVehicleIdentificationNumber(String vehicleIdentificationNumber) {
		this.vehicleIdentificationNumber = vehicleIdentificationNumber;
	}
	public VehicleRegistrationIdentification getVehicleRegistrationIdentification() {
		return vehicleRegistrationIdentification;
	}
	public void setVehicleRegistrationIdentification(VehicleRegistrationIdentification vehicleRegistrationIdentification) {
		this.vehicleRegistrationIdentification = vehicleRegistrationIdentification;
	}
	public int getW() {
		return w;
	}
	public void setW(int w) {
		this.w = w;
	}
	public int getK() {
		return k;
	}
	public void setK(int k) {
		this.k = k;
	}
	public int getL() {
		return l;
	}
	public void setL(int l) {
		this.l = l;
	}
	public String getTyreSize() {
		return tyreSize;
	}
	public void setTyreSize(String tyreSize) {
		this.tyreSize = tyreSize;
	}
	public int getAuthorizedSpeed() {
		return authorizedSpeed;
	}
	public void setAuthorizedSpeed(int authorizedSpeed) {
		this.authorizedSpeed = authorizedSpeed;
	}
	public int getOldOdometer() {
		return oldOdometer;
	}
	public void setOldOdometer(int oldOdometer) {
		this.oldOdometer = oldOdometer;
	}
	public int getNewOdometer() {
		return newOdometer;
	}
	public void setNewOdometer(int newOdometer) {
		this.newOdometer = newOdometer;
	}
	public Date getOldDate() {
		return oldDate;
	}
	public void setOldDate(Date oldDate) {
		this.oldDate = oldDate;
	}
	public Date getNewDate() {
		return newDate;
	}
	public void setNewDate(Date newDate) {
		this.newDate = newDate;
	}
	public Date getNextDate() {
		return nextDate;
	}
	public void setNextDate(Date nextDate) {
		this.nextDate = nextDate;
	}
	public ArrayList<SealRecord> getSeals() {
		return seals;
	}
	public void setSeal(ArrayList<SealRecord> seals) {
		this.seals = seals;
	}
	public ExtendedSerialNumber getSensorSN() {
		return sensorSN;
	}
	public void setSensorSN(ExtendedSerialNumber sensorSN) {
		this.sensorSN = sensorSN;
	}
	public ExtendedSerialNumber getSensorGNSSSN() {
		return sensorGNSSSN;
	}
	public void setSensorGNSSSN(ExtendedSerialNumber sensorGNSSSN) {
		this.sensorGNSSSN = sensorGNSSSN;
	}
	public ExtendedSerialNumber getRcmSN() {
		return rcmSN;
	}
	public void setRcmSN(ExtendedSerialNumber rcmSN) {
		this.rcmSN = rcmSN;
	}
	
	public int getLoadType() {
		return loadType;
	}
	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}
	
	public int getCountry() {
		return country;
	}
	public void setCountry(int country) {
		this.country = country;
	}
	
	public Date getCountryTimestamp() {
		return countryTimestamp;
	}
	public void setCountryTimestamp(Date countryTimestamp) {
		this.countryTimestamp = countryTimestamp;
	}
	
	public void setSeals(ArrayList<SealRecord> seals) {
		this.seals=seals;
	}
	
	/**
	 * All offsets are absolute within one record, so the array must start at a record boundary.
	 * For example, the expiry date's 4 bytes begin at 91, right after the 18-byte card at 73.
	 */
	public VuCalibration(byte[] toParse) {		
		this.purpose=Fonctions.bytesToInt(toParse, 0, 1);
		this.name=Fonctions.getStringFromBuffer(toParse, 1, 36, 1);
		this.address=Fonctions.getStringFromBuffer(toParse, 37, 36, 1);
		this.card=new FullCardNumber(Arrays.copyOfRange(toParse, 73, 73 + FullCardNumber.RECORD_SIZE));
		this.cardExpiry=ConversionTime.getDate(Fonctions.bytesToInt(toParse,91, 4));
		this.vehicleIdentificationNumber=Fonctions.getStringFromBuffer(toParse, 95, 17);
		this.vehicleRegistrationIdentification=new VehicleRegistrationIdentification(Arrays.copyOfRange(toParse, 112, 127));
		this.w=Fonctions.bytesToInt(toParse, 127, 2);
		this.k=Fonctions.bytesToInt(toParse, 129, 2);
		this.l=Fonctions.bytesToInt(toParse, 131, 2);
		this.tyreSize=Fonctions.getStringFromBuffer(toParse, 133, 15);
		this.authorizedSpeed=Fonctions.bytesToInt(toParse,148, 1);
		this.oldOdometer=Fonctions.bytesToInt(toParse, 149, 3);
		this.newOdometer=Fonctions.bytesToInt(toParse,152, 3);
		this.oldDate=ConversionTime.getDate(Fonctions.bytesToInt(toParse,155, 4));
		this.newDate=ConversionTime.getDate(Fonctions.bytesToInt(toParse,159, 4));
		this.nextDate=ConversionTime.getDate(Fonctions.bytesToInt(toParse,163, 4));
		// Running cursor for the version-dependent tail; 167 is the first byte after nextDate (163
		// + 4).
		int offset = 167;
		if ( toParse.length == VuCalibration.V2_RECORD_SIZE) {
			// Java evaluates the plain offset argument before offset += 8, so each call copies
			// [offset, offset+8) and then advances the cursor: 167 to 175, 175 to 183, 183 to 191.
			this.sensorSN=new ExtendedSerialNumber(Arrays.copyOfRange(toParse, offset, offset += 8));
			this.sensorGNSSSN=new ExtendedSerialNumber(Arrays.copyOfRange(toParse, offset, offset += 8));
			this.rcmSN=new ExtendedSerialNumber(Arrays.copyOfRange(toParse, offset, offset += 8));
		}
		// Seals start at 167 in the first layout and at 191 in the second. The += leaves offset
		// just past them, which is where the second layout's trailing fields are read.
		this.seals=SealRecord.parse(Arrays.copyOfRange(toParse,offset , offset += SealRecord.RECORD_SIZE * 5));
		// Same length test as above, so a record gets either both version-specific parts or
		// neither.
		if ( toParse.length == VuCalibration.V2_RECORD_SIZE) {
			this.loadType=Fonctions.bytesToInt(toParse,offset, 1);
			this.country=Fonctions.bytesToInt(toParse,offset+1, 1);
			this.countryTimestamp=ConversionTime.getDate(Fonctions.bytesToInt(toParse,offset+2, 4));
		}
	}
	
	/**
	 * Steps through the buffer in strides of 222 when vuVersion is 1 and 252 for any other value.
	 * A trailing chunk shorter than the stride is still decoded, because Arrays.copyOfRange pads
	 * it with zero bytes. An empty buffer yields an empty list.
	 */
	public static ArrayList<VuCalibration> parse(byte[] tmp,int vuVersion) {
		ArrayList<VuCalibration> toReturn = new ArrayList<VuCalibration>();
		for (int start = 0; start < tmp.length; start += vuVersion==1?V1_RECORD_SIZE:V2_RECORD_SIZE) {
			// The slice length is what selects the layout inside the constructor, so it must match
			// the stride exactly.
			VuCalibration toAdd = new VuCalibration(Arrays.copyOfRange(tmp, start, start + ( vuVersion==1?V1_RECORD_SIZE:V2_RECORD_SIZE) ));
			// The log line dereferences the vehicle registration object. It formats the country
			// timestamp only for version 2, since that field stays null for the short layout.
			TimsLogger.debug("#VuCalibration.parse# calibration purpose : " + toAdd.getPurpose() + ", next calibration : " + ConversionTime.dateToStringFr(toAdd.getNextDate()) +" state : "+ toAdd.getVehicleRegistrationIdentification().getNationNumeric()
					+ " country timestamp "+ (vuVersion==2?ConversionTime.dateToStringFr(toAdd.getCountryTimestamp()):"unavailable"));
			toReturn.add(toAdd);
		}
		return toReturn;
	}
	
}
