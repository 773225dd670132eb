package transport.offence;

import static org.junit.Assert.assertEquals;

import fr.pgh.data.bdd.ActiviteConducteur;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ContinuousWorkTest {

	private static final int REST = 0, WORK = 2, DRIVING = 3;

	/** Activities of one day, each {type, begin, end}. */
	private static List<ActiviteConducteur> day(List<ActiviteConducteur> activities, String date, int[]... each) {
		for (int[] activity : each) {
			activities.add(new ActiviteConducteur(date, activity[1], activity[2], activity[0]));
		}
		return activities;
	}

	private static String check(List<ActiviteConducteur> activities) throws Exception {
		StringBuilder found = new StringBuilder();
		for (OffenceManager.Infraction infraction : new OffenceManager().check(activities)) {
			found.append(infraction.date).append(' ').append(infraction.minute).append(' ').append(infraction.partId).append(' ')
					.append(infraction.value).append(' ').append(infraction.type).append(' ').append(infraction.threshold).append(';');
		}
		return found.toString();
	}

	@Test
	public void continuousWorkOverSixHoursBeforeABreak() throws Exception {
		// 7 h 30 from 17:00 until a break at 00:30: the limit was passed at 23:00 the day before
		List<ActiviteConducteur> activities = day(new ArrayList<>(), "2026-03-01", new int[] {REST, 0, 1020}, new int[] {DRIVING, 1020, 1440});
		day(activities, "2026-03-02", new int[] {WORK, 0, 30}, new int[] {REST, 30, 60}, new int[] {DRIVING, 60, 120}, new int[] {REST, 120, 1440});
		assertEquals("2026-03-01 1380 1 450 1 4;", check(activities));
		// a 10 min break does not count: 5 h of driving, then the limit is passed at 07:10 in the work before the 35 min break
		activities = day(new ArrayList<>(), "2026-03-01", new int[] {REST, 0, 1440});
		day(activities, "2026-03-02", new int[] {DRIVING, 60, 360}, new int[] {REST, 360, 370}, new int[] {WORK, 370, 480},
				new int[] {REST, 480, 515}, new int[] {WORK, 515, 575}, new int[] {REST, 575, 1440});
		assertEquals("2026-03-02 430 1 410 1 4;", check(activities));
	}

	@Test
	public void dailyWorkIsCheckedWhenADailyRestClosesTheDay() throws Exception {
		// 10 h of work with a 20 min break: the second-row infraction and its interruption total
		List<ActiviteConducteur> activities = day(new ArrayList<>(), "2026-03-02", new int[] {REST, 0, 600}, new int[] {WORK, 600, 900},
				new int[] {REST, 900, 920}, new int[] {DRIVING, 920, 1220}, new int[] {REST, 1220, 1440});
		day(activities, "2026-03-03", new int[] {REST, 0, 480});
		assertEquals("2026-03-02 600 2 600 1 540;2026-03-02 600 2 20 0 0;", check(activities));
		// 5 h on each of two days: the daily rest between them closes the first day
		activities = day(new ArrayList<>(), "2026-03-02", new int[] {REST, 0, 600}, new int[] {WORK, 600, 900}, new int[] {REST, 900, 1440});
		day(activities, "2026-03-03", new int[] {REST, 0, 600}, new int[] {WORK, 600, 900}, new int[] {REST, 900, 1440});
		assertEquals("", check(activities));
	}
}
