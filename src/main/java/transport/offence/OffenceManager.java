package transport.offence;

import fr.pgh.data.bdd.ActiviteConducteur;
import fr.pgh.data.bdd.Offence;
import fr.pgh.data.bdd.OffencePart;
import fr.pgh.data.bdd.OffenceThreshold;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import transpo.system.ui.resources.i18n.LanguageTranslator;

/**
 * Loads the continuous-work settings, runs ContinuousWork over a driver's activities and keeps the
 * infractions it finds.
 */
public class OffenceManager {

	private final Offence offence = new Offence();
	private final ArrayList<Infraction> infractions = new ArrayList<Infraction>();

	/**
	 * One line a threshold: part key; part id; threshold key; threshold; infrigement.
	 */
	public OffenceManager() throws IOException {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				OffenceManager.class.getResourceAsStream("continuousWork.csv"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.isBlank() || line.startsWith("#")) {
					continue;
				}
				String[] cells = line.split(";");
				this.offence.getParts().computeIfAbsent(cells[0], key -> new OffencePart(Integer.parseInt(cells[1]), key))
						.getThresholds().put(cells[2], new OffenceThreshold(Integer.parseInt(cells[3]), Integer.parseInt(cells[4])));
			}
		}
	}

	public List<Infraction> check(List<ActiviteConducteur> activities) {
		new ContinuousWork().check(this.offence, activities, this);
		return this.infractions;
	}

	/**
	 * @param type 1 for an infraction, 0 for the interruption total that goes with it
	 */
	public void addInfraction(String date, int minute, int partId, int value, int type, int threshold) {
		this.infractions.add(new Infraction(date, minute, partId, value, type, threshold));
	}

	public class Infraction {
		public final String date;
		public final int minute;
		public final int partId;
		public final int value;
		public final int type;
		public final int threshold;

		public Infraction(String date, int minute, int partId, int value, int type, int threshold) {
			this.date = date;
			this.minute = minute;
			this.partId = partId;
			this.value = value;
			this.type = type;
			this.threshold = threshold;
		}

		/**
		 * Date, time, the part's label (the interruption's for a type 0) and the value in minutes.
		 */
		@Override
		public String toString() {
			String label = "offence.interruption";
			for (OffencePart part : offence.getParts().values()) {
				if (this.type != 0 && part.getId() == this.partId) {
					label = part.getKey();
				}
			}
			return MessageFormat.format(LanguageTranslator.getString("offence.line"), this.date,
					String.format("%02d:%02d", this.minute / 60, this.minute % 60), LanguageTranslator.getString(label), String.valueOf(this.value));
		}
	}
}
