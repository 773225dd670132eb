// Stand-in for the maker's library fr.pgh, which cannot be had: only the members this program calls.
package fr.pgh.conversion;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date conversions, all in UTC, the tachograph's time base.
 */
public class ConversionTime {

	/**
	 * @param seconds seconds since 1970-01-01 00:00 UTC
	 */
	public static Date getDate(long seconds) {
		return new Date(seconds * 1000L);
	}

	public static String dateToStringFr(Date date) {
		return dateToString(date, "dd/MM/yyyy");
	}

	public static String dateToString(Date date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}

	/**
	 * Adds hours to a database date "yyyy-MM-dd" and gives it back in that form.
	 */
	public static String addHeureBDD(String date, int hours) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return format.format(new Date(format.parse(date).getTime() + hours * 3600000L));
		} catch (ParseException ex) {
			throw new IllegalArgumentException(date, ex);
		}
	}
}
