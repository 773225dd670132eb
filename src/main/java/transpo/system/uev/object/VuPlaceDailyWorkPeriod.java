/*
 * Splits a byte buffer into 40-byte records and logs each decoded record at debug level as it
 * goes. Each record is a 19-byte card block followed by a 21-byte place block.
 */
package transpo.system.uev.object;

import fr.pgh.conversion.ConversionTime;

import java.util.ArrayList;
import java.util.Arrays;

import transpo.system.TimsLogger;

public class VuPlaceDailyWorkPeriod {
	public static final int RECORD_SIZE = 40;
	private FullCardNumberAndGeneration card = null;
	private PlaceRecord place = null;
	
	public FullCardNumberAndGeneration getCard() {
		return card;
	}
	public void setCard(FullCardNumberAndGeneration card) {
		this.card = card;
	}
	public PlaceRecord getPlace() {
		return place;
	}
	public void setPlace(PlaceRecord place) {
		this.place = place;
	}
	
	public VuPlaceDailyWorkPeriod(byte[] toParse){
		// The card takes offsets 0 to 18 and the place takes 19 to 39, since 19 + 21 = 40 =
		// RECORD_SIZE.
		card = new FullCardNumberAndGeneration(Arrays.copyOfRange(toParse, 0, 19));
		place = new PlaceRecord(Arrays.copyOfRange(toParse, 19, RECORD_SIZE));
	}
	
	public static ArrayList<VuPlaceDailyWorkPeriod> parse(byte[] tmp){
		ArrayList<VuPlaceDailyWorkPeriod> toReturn = new ArrayList<>();
		// An empty buffer gives an empty list. A short final record is still decoded, because
		// copyOfRange fills bytes past the end with zeros.
		for(int i = 0; i < tmp.length; i = i + RECORD_SIZE){
			VuPlaceDailyWorkPeriod toAdd = new VuPlaceDailyWorkPeriod(Arrays.copyOfRange(tmp, i, i + RECORD_SIZE));
			toReturn.add(toAdd);
			toAdd.print();
		}
		return toReturn;
	}
	
	private void print(){
		TimsLogger.debug("#VuPlaceDailyWorkPeriod.print# " + card.toString() + " " + ConversionTime.dateToString(this.place.getGnss().getTime(), "dd/MM/yyyy HH:mm") + " " + this.place.getGnss().getLatitude() + " " + this.place.getGnss().getLongitude());
	}
	
	
}
