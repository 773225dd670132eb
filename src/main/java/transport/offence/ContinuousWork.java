/*
 * Scans a driver's activity list to flag two breaches: a stretch of work without a long enough
 * break, and a day's total work whose breaks add up to too little. process() loads the limits,
 * then findFirstRest() moves one shared cursor past the first daily rest and dayProcess() walks on
 * from there. restLength() advances that same cursor across a run of rest activities, so each
 * caller depends on where it leaves it. Breaches are handed to the inherited parent through
 * addInfraction().
 */
package transport.offence;

import fr.pgh.conversion.ConversionTime;
import fr.pgh.data.bdd.ActiviteConducteur;
import fr.pgh.data.bdd.OffenceThreshold;
import fr.pgh.data.bdd.TypeActivite;

import transpo.system.TimsLogger;
import transpo.system.Transport;
import transpo.system.util.Fonctions;

/**
 * Check continuous day work and day work offence.
 */
public class ContinuousWork extends MasterOffence {
	
	/**
	 * First-row limit on work between breaks; its threshold also serves as the day-total limit
	 * when the second-row limit is not exceeded.
	 */
	private OffenceThreshold minor1 = null;
	private int interruption1 = 0;
	private OffenceThreshold minor2 = null;
	private int interruption2 = 0;
	/**
	 * Shortest rest that counts at all: shorter rests neither break continuous work nor add to the
	 * interruption total.
	 */
	private int interruption = 0;
	
	private int TELimite1 = 0;
	private int ReposMini1 = 0;
	private int TELimite2 = 0;
	private int ReposMini2 = 0;

	private int coupureMiniTE = 0;
	
	/**
	 * Shared cursor into the inherited activity list; process() does not reset it, so a second
	 * call on the same instance starts where the first stopped.
	 */
	private int indexActiviteCourante = 0;

	public ContinuousWork(){
	}
	
	@Override
	public void process() {
		//récupération du seuil constituant le travail continu
		this.minor1 = Fonctions.getOffenceThreshold(offence, "offence.firstRow", "offence.threshold.minor");
		this.interruption1 = Fonctions.getOffenceThreshold(offence, "offence.firstRow", "offence.interruption").getThreshold();
		this.minor2 = Fonctions.getOffenceThreshold(offence, "offence.secondRow", "offence.threshold.minor");
		this.interruption2 = Fonctions.getOffenceThreshold(offence, "offence.secondRow", "offence.interruption").getThreshold();
		this.interruption = Fonctions.getOffenceThreshold(offence, "offence.secondRow", "offence.threshold.firstInterruption").getThreshold();
		
		// Order matters: dayProcess() starts at the cursor left by findFirstRest(), so work before
		// the first daily rest is never checked, and with no such rest the cursor is already at
		// the end and nothing is flagged.
		this.findFirstRest();
		this.dayProcess();
	} // end process();

	/**
	 * Skip activities of the first available rest.
	 */
	public void findFirstRest(){
		// Unknown types are skipped; a rest block stops the search only when its summed length
		// exceeds the daily threshold, leaving the cursor on the first activity after it.
		while (this.indexActiviteCourante < activities.size()) {
			ActiviteConducteur activite = activities.get(this.indexActiviteCourante);
			TypeActivite act = null;
			try {
				act = TypeActivite.getActivityType(activite.getCleType());
			} catch (Exception ex) {
				System.err.println(new StringBuilder("#DailyWork.process# unable to find TypeActivite ").append(activite.getCleType()).toString());
				if(Transport.debug >= 1){
					ex.printStackTrace();
				}
				this.indexActiviteCourante++;
				continue;
			}
			if (act.isRest()) {
				if (this.restLength() > DAILY_REST_THRESHOLD) {
					break;
				}
			}
			this.indexActiviteCourante++;
		}		
	} // end findFirstRest
	
	/**
	 *  Get the continuous rest activities.
	 * @return (int)
	 */
	public int restLength(){
		// Sums the durations of consecutive rest activities from the cursor and leaves the cursor
		// on the first non-rest or unknown activity, or at the end; it returns 0 when the cursor
		// already sits on a non-rest.
		int restLength = 0;
		TypeActivite act = null;
		while (this.indexActiviteCourante <= activities.size() - 1) {
			try {
				act = TypeActivite.getActivityType(activities.get(this.indexActiviteCourante).getCleType());
			} catch (Exception ex) {
				System.err.println(new StringBuilder("#DailyWork.process# unable to find TypeActivite ").append(activities.get(this.indexActiviteCourante).getCleType()).toString());
				if(Transport.debug >= 1){
					ex.printStackTrace();
				}
				// An unknown type ends the block without moving the cursor.
				break; // the rest is finished.
			}
			if (!act.isRest()) {
				break;
			} else {
				restLength += activities.get(this.indexActiviteCourante).getDuree();
			}
			this.indexActiviteCourante++;
		}
		return restLength;
	}
	
	/**
	 * Explore each day.
	 */
	public void dayProcess(){
		// Three running totals: all work since the day's first work activity, work since the last
		// counted break, and the breaks counted in the day.
		int totalInterruptionTime = 0;
		int totalWorkTime = 0;
		int uninterruptedWorkTime = 0;
		// First work activity of the day, whose date and start time date the day-total offences;
		// it is set before totalWorkTime first grows, so the day-end checks can use it.
		ActiviteConducteur first = null;
		while (this.indexActiviteCourante < activities.size()) {
			ActiviteConducteur activite = activities.get(this.indexActiviteCourante);
			TypeActivite act = null;
			try {
				act = TypeActivite.getActivityType(activite.getCleType());
			} catch (Exception ex) {
				System.err.println(new StringBuilder("#DailyWork.process# unable to find TypeActivite ").append(activite.getCleType()).toString());
				if(Transport.debug >= 1){
					ex.printStackTrace();
				}
				this.indexActiviteCourante++;
				continue;
			}
			// Only types accepted by isActiv() count as work; types that are neither work nor rest
			// leave every total unchanged.
			if (Fonctions.isActiv(act.getCle())) {
				if (first == null) {
					TimsLogger.debug(new StringBuilder("#ContinuousWork.dayProcess() new at ").append(activite.getDateJour()).toString());
					first = activite;
				}
				totalWorkTime += activite.getDuree();
				uninterruptedWorkTime += activite.getDuree();
				TimsLogger.debug(new StringBuilder("#ContinuousWork.dayProcess() +").append(activite.getDuree()).append(" (").append(totalWorkTime).append(" ").append(uninterruptedWorkTime).append(")").toString());
			} else if (act.isRest()) {
				// activite still holds the first activity of the rest block, taken before
				// restLength() moved the cursor, and the continuous-work offence is timed from its
				// start.
				int restTime = this.restLength();
				// restLength() has already stepped over the whole rest block, so this loop steps
				// over nothing. Backing up one place makes the increment at the end of the loop
				// land on the first activity after the rest.
				while(this.indexActiviteCourante < activities.size() && activities.get(this.indexActiviteCourante).isRest()){
					this.indexActiviteCourante++;
				}
				this.indexActiviteCourante--;
				if (restTime >= interruption) {
					// A break: at least the minimum interruption but shorter than a daily rest.
					if (restTime >= interruption && restTime < DAILY_REST_THRESHOLD) {
						TimsLogger.debug(new StringBuilder("#ContinuousWork.dayProcess() RAZ interruption ").append(restTime).toString());
						totalInterruptionTime += restTime;
						//on ajoute un offence ?
						if(uninterruptedWorkTime > minor1.getThreshold()){
							//ajout de l'infraction
							TimsLogger.debug(new StringBuilder("#ContinuousWork.dayProcess() add continuousWork offence => ")
								.append(activite.getDateJour()).append(" : ").append(activite.getHeureFin() - (uninterruptedWorkTime - minor1.getThreshold())).toString()
							);
							String date = activite.getDateJour();
							// Example: 330 minutes of uninterrupted work against a 270 threshold
							// leaves 60 excess; a rest starting at 30 gives -30, which wraps to
							// 1410 on the previous date.
							int exceedingWork = uninterruptedWorkTime - minor1.getThreshold();
							int hour = activite.getHeureDebut() - exceedingWork;
							if(hour < 0){
								hour += (24*60);
								date =  ConversionTime.addHeureBDD(date, -24);
							}
							// Passes the full uninterrupted work time, not the excess, with flag 1
							// and the limit's infringement value.
							parent.addInfraction(
									date,
									hour,
									getOffencePart("offence.firstRow").getId(), 
									uninterruptedWorkTime, 
									1, 
									minor1.getInfrigement()					
									);
						}
						// Any counted break restarts continuous work, whether or not an offence
						// was recorded.
						uninterruptedWorkTime = 0;
					}
					// A daily rest closes the day; it is not added to the interruption total and
					// does not trigger the continuous-work check.
					if (restTime >= DAILY_REST_THRESHOLD) {
						TimsLogger.debug(new StringBuilder("#ContinuousWork.checkOffence() RAZ day : totalWorkTime ").append(totalWorkTime).append(" ").append(totalInterruptionTime).toString());
						// The second-row limit is tested first and the first-row limit only when
						// the total is not above it, so a day yields at most one pair of records.
						if (totalWorkTime > minor2.getThreshold()) {
							if (totalInterruptionTime < interruption2) {
								TimsLogger.debug(new StringBuilder("#ContinuousWork.dayProcess() add totalWork offence 2 (").append(minor2.getThreshold()).append(") => ").append(first.getDateJour()).append(" : ").append(first.getHeureDebut()).toString());
								//ajout de l'infraction correspondant au seuil de travail quotidien
								parent.addInfraction(first.getDateJour(), first.getHeureDebut(), getOffencePart("offence.secondRow").getId(), totalWorkTime, 1, minor2.getThreshold());
								//ajout du total d'interruption
								parent.addInfraction(first.getDateJour(), first.getHeureDebut(), getOffencePart("offence.secondRow").getId(), totalInterruptionTime, 0, 0);
							}
						} else if (totalWorkTime > minor1.getThreshold()) {
							// Each pair is the work total with flag 1 and its limit, then the
							// interruption total with zeros, both dated at the day's first work.
							if (totalInterruptionTime < interruption1) {
								TimsLogger.debug(new StringBuilder("#ContinuousWork.dayProcess() add offence 1 (").append(minor1.getThreshold()).append(")  => ").append(first.getDateJour()).append(" : ").append(first.getHeureDebut()).toString());
								//ajout de l'infraction correspondant au seuil de travail quotidien
								parent.addInfraction(first.getDateJour(), first.getHeureDebut(), getOffencePart("offence.firstRow").getId(), totalWorkTime, 1, minor1.getThreshold());
								//ajout du total d'interruption
								parent.addInfraction(first.getDateJour(), first.getHeureDebut(), getOffencePart("offence.firstRow").getId(), totalInterruptionTime, 0, 0);
							}
						}
						// All totals restart for the next day; work after the last daily rest is
						// never closed and so never checked.
						totalInterruptionTime = 0;
						totalWorkTime = 0;
						uninterruptedWorkTime = 0;
						first = null;
					}
				}
			}
			this.indexActiviteCourante++;
		} // end while	
	} // end dayProcess()
} // end class ContinuousWork
