/*
 * Decodes an 18-byte card identification block into a card type, an issuing state code, a 14-byte
 * card number and two single-byte counters, and renders it as number-replacement-renewal. All
 * decoding happens in the constructor, which reads fixed offsets from the array it is given; the
 * setters only overwrite the decoded values afterwards.
 */
package transpo.system.uev.object;

import transpo.system.TimsLogger;
import transpo.system.util.Fonctions;

public class FullCardNumber {

	/**
	 * Byte length the constructor expects; VuCalibration slices exactly this many bytes, starting
	 * at offset 73, to build one of these.
	 */
	public static int RECORD_SIZE = 18;
	// 1 octet
	private int cardType = 0;
	// 1 octet
	private int cardIssuingMemberState = 0;
	// 14 octet
	private String cardNumber = null;  
	// 1 octet
	private int replacement = 0;
	// 1 octet
	private int renewal = 0;

	public FullCardNumber(byte[] toParse) {

		// Assigned straight from a signed Java byte, so stored values lie in -128..127 and a raw
		// 0x80 reads as -128.
		this.cardType = toParse[0];
		this.cardIssuingMemberState = toParse[1];
		this.cardNumber = Fonctions.getStringFromBuffer(toParse, 2, 14, 0);
		TimsLogger.debug("#FullCardNumber#" + Fonctions.parseHexAscii(toParse) + " " + toParse[16] + " " + toParse[17] + " " + Fonctions.getStringFromBuffer(toParse, 16, 1) + " " + Fonctions.getStringFromBuffer(toParse, 17, 1));
		// Each counter byte is read as a one-character string. If that string is the character
		// 0xFF, the counter becomes 0. Otherwise Integer.parseInt must see a decimal digit, or it
		// throws NumberFormatException and the whole constructor fails.
		this.replacement = Fonctions.getStringFromBuffer(toParse, 16, 1).equals(Character.toString((char) 0xFF))?0:Integer.parseInt(Fonctions.getStringFromBuffer(toParse, 16, 1));
		this.renewal = Fonctions.getStringFromBuffer(toParse, 17, 1).equals( Character.toString((char) 0xFF))?0:Integer.parseInt(Fonctions.getStringFromBuffer(toParse, 17, 1));

	}

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}
	

	public int getCardIssuingMemberState() {
		return cardIssuingMemberState;
	}

	public void setCardIssuingMemberState(int cardIssuingMemberState) {
		this.cardIssuingMemberState = cardIssuingMemberState;
	}
	
	public String getCardNumber() {
		return cardNumber;
	}
	
	public void setCardNumber(String cardNumber) {
		this.cardNumber=cardNumber;
	}
	
	public int getReplacement() {
		return replacement;
	}

	public void setReplacement(int replacement) {
		this.replacement = replacement;
	}

	public int getRenewal() {
		return renewal;
	}

	public void setRenewal(int renewal) {
		this.renewal = renewal;
	}

	@Override
	public String toString() {
		return this.cardNumber+"-"+this.replacement+"-"+this.renewal;
	}
}
