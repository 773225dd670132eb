/*
 * Decodes a buffer of 32-byte over-speeding records into events with type, purpose, begin and end
 * times, maximum and average speed, one card identification and a similar-event count. parse
 * slices the buffer into consecutive records. The constructor widens very short events by moving
 * their begin earlier. Equality and hashing use that adjusted begin together with the type, so
 * records sharing both count as duplicates in hash-based collections.
 */
package transpo.system.uev.object;

import fr.pgh.conversion.ConversionTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

import transpo.system.TimsLogger;
import transpo.system.util.Fonctions;

public class VuOverSpeedingEvent {
	/**
	 * 1 + 1 + 4 + 4 + 1 + 1 + 19 + 1 = 32; the card block spans bytes 12 to 30 and the count is
	 * the last byte, 31.
	 */
	public static final int RECORD_SIZE = 32;

	// 1 octet
	private int type = 0;
	// 1 octet
	private int purpose = 0;
	// 4 octets
	private Date begin = null;
	// 4 octets
	private Date end = null;
	// 1 octet
	private int maxSpeed = 0;
	// 1 octet
	private int averageSpeed = 0;
	// 19 octets
	private FullCardNumberAndGeneration card = null;
	// 1 octet
	private int similarEvent = 0;

	@Override
	public boolean equals(Object obj) {
		// Purpose, end, speeds and card are ignored, so two events with the same adjusted begin
		// and type are equal. This object's begin must be non-null, since its equals is called
		// first.
		if(obj != null &&
				obj instanceof VuOverSpeedingEvent &&
				this.begin.equals(((VuOverSpeedingEvent) obj).getBegin()) &&
				this.type == ((VuOverSpeedingEvent) obj).getType())
			return true;
		else
			return false;
	}

	/**
	 * Built from the begin date and type alone, as equals compares them.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(this.begin, this.type);
	}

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

	public int getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(int maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public int getAverageSpeed() {
		return averageSpeed;
	}

	public void setAverageSpeed(int averageSpeed) {
		this.averageSpeed = averageSpeed;
	}

	public FullCardNumberAndGeneration getCard() {
		return this.card;
	}

	public void setCard(FullCardNumberAndGeneration card) {
		this.card = card;
	}

	public int getSimilarEvent() {
		return similarEvent;
	}

	public void setSimilarEvent(int similarEvent) {
		this.similarEvent = similarEvent;
	}

	public VuOverSpeedingEvent(byte[] toParse) {
		this.type = Fonctions.bytesToInt(toParse, 0, 1);
		this.purpose = Fonctions.bytesToInt(toParse, 1, 1);
		// Kept as raw numbers so the duration test below can compare them before they are turned
		// into Dates.
		long beginTime=Fonctions.bytesToInt(toParse, 2, 4);
		long endTime=Fonctions.bytesToInt(toParse, 6, 4);
		this.maxSpeed = Fonctions.bytesToInt(toParse, 10, 1);
		this.averageSpeed = Fonctions.bytesToInt(toParse, 11, 1);
		this.card = new FullCardNumberAndGeneration(Arrays.copyOfRange(toParse, 12, RECORD_SIZE - 1));
		this.similarEvent = Fonctions.bytesToInt(toParse, RECORD_SIZE - 1, 1);
		// The logged times are the raw values, before any adjustment of begin.
		TimsLogger.verbose("#OverSpeeding data# "+ConversionTime.dateToString(ConversionTime.getDate(beginTime), "dd/MM/yyyy HH:mm:ss")+" / "+ConversionTime.dateToString(ConversionTime.getDate(endTime), "dd/MM/yyyy HH:mm:ss")+" "+this.type+" "+this.purpose+" max="+this.maxSpeed);
		// events shorter than 60 seconds get their begin moved back by 60 seconds
		if(endTime-beginTime<60) {
			// Example: raw begin 1000 and end 1030 differ by 30, so begin becomes 940. A record
			// whose end precedes its begin also has a difference below 60 and is shifted too.
			beginTime-=60;
		}
		// Stored only after the adjustment, so getBegin, equals and hashCode all see the shifted
		// value.
		this.begin=ConversionTime.getDate(beginTime);
		this.end=ConversionTime.getDate(endTime);

	}

	/**
	 * Strides 32 bytes; a shorter final chunk is zero-padded by Arrays.copyOfRange and still
	 * decoded, and an empty buffer gives an empty list.
	 */
	public static ArrayList<VuOverSpeedingEvent> parse(byte[] toParse) {
		ArrayList<VuOverSpeedingEvent> toReturn = new ArrayList<VuOverSpeedingEvent>();
		for (int start = 0; start < toParse.length; start += RECORD_SIZE) {
			VuOverSpeedingEvent toAdd = new VuOverSpeedingEvent(Arrays.copyOfRange(toParse, start, start + RECORD_SIZE));
			toReturn.add(toAdd);
		}
		return toReturn;
	}

}
