package transport.offence;

import fr.pgh.data.bdd.ActiviteConducteur;
import fr.pgh.data.bdd.Offence;
import fr.pgh.data.bdd.OffencePart;

import java.util.List;

/**
 * An offence check over one driver's activities, in time order. Each infraction found goes to the
 * parent.
 */
public abstract class MasterOffence {

	/**
	 * The shortest daily rest, in minutes.
	 */
	public static final int DAILY_REST_THRESHOLD = 9 * 60;

	protected Offence offence = null;
	protected List<ActiviteConducteur> activities = null;
	protected OffenceManager parent = null;

	public OffencePart getOffencePart(String key) {
		return this.offence.getParts().get(key);
	}

	public abstract void process();

	public void check(Offence offence, List<ActiviteConducteur> activities, OffenceManager parent) {
		this.offence = offence;
		this.activities = activities;
		this.parent = parent;
		this.process();
	}
}
