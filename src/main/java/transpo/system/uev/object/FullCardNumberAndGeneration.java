/*
 * Splits a 19-byte record into a card number, parsed by FullCardNumber, and the one generation
 * byte after it; toString shows both.
 */
package transpo.system.uev.object;

import java.util.Arrays;

import transpo.system.util.Fonctions;

/**
 * A 19-byte record: an 18-byte FullCardNumber and the card's generation.
 */
public class FullCardNumberAndGeneration {

	private FullCardNumber card = null;
	// 1 octet
	private int generation = 0;

	public FullCardNumberAndGeneration(byte[] toParse) {
		this.card = new FullCardNumber(Arrays.copyOfRange(toParse, 0, FullCardNumber.RECORD_SIZE));
		// The generation byte is read at offset RECORD_SIZE, just past the card number.
		this.generation = Fonctions.bytesToInt(toParse, FullCardNumber.RECORD_SIZE, 1);
	}

	@Override
	public String toString() {
		return this.card.toString() + " (G" + this.generation + ")";
	}
}
