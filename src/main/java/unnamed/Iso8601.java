package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Parses and formats values to or from the iso8601 standard. Instances also
 * hold a pair of int values.
 */
public class Iso8601 {
	public int first;
	public int second;

	public Iso8601() {
	}

	/**
	 * Only correct for 0..99. For example, 7 gives "07".
	 */
	private static void appendTwoDigits(final StringBuffer sb, final int value) {
		sb.append((char) ('0' + value / 10));
		sb.append((char) ('0' + value % 10));
	}

	/**
	 * Formats a date object into a string of the form
	 * yyyy-mm-ddThh:mm:ss.nnnZ in GMT.
	 * 
	 * @param d
	 *            The date to format; <i>must not be null</i>.
	 * @param format
	 *            Not used.
	 * @return The formatted string.
	 */
	public static String format(final Date d, final int format) {
		final Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT"));
		c.setTime(d);
		final StringBuffer displayStr = new StringBuffer();
		int value = c.get(Calendar.YEAR);
		// The year is written as two pairs, so 2024 gives "20" and "24". Years past 9999 do not
		// fit four digits.
		appendTwoDigits(displayStr, value / 100);
		appendTwoDigits(displayStr, value % 100);
		displayStr.append('-');
		value = c.get(Calendar.MONTH) + 1;
		appendTwoDigits(displayStr, value);
		displayStr.append('-');
		value = c.get(Calendar.DATE);
		appendTwoDigits(displayStr, value);
		displayStr.append("T");
		value = c.get(Calendar.HOUR_OF_DAY);
		appendTwoDigits(displayStr, value);
		displayStr.append(':');
		value = c.get(Calendar.MINUTE);
		appendTwoDigits(displayStr, value);
		displayStr.append(':');
		value = c.get(Calendar.SECOND);
		appendTwoDigits(displayStr, value);
		displayStr.append('.');
		value = c.get(Calendar.MILLISECOND);
		// Milliseconds are always three digits. For example, 7 gives "007" and 450 gives "450".
		displayStr.append((char) ('0' + value / 100));
		appendTwoDigits(displayStr, value % 100);
		displayStr.append('Z');
		return displayStr.toString();
	}

	/**
	 * Parses an ISO8601 date string of the form
	 * yyyy-mm-ddThh:mm:ss[.nnn][Z|(+|-)hh:mm] into a Date object.
	 * 
	 * @param dateStr
	 *            The date string to parse; <i>must not be null</i>.
	 * @param format
	 *            Not used.
	 * @return The date object.
	 * @throws RuntimeException
	 *             if the time-zone part is not valid.
	 */
	public static Date parse(final String dateStr, final int format) {
		// Fields are read at fixed positions, so the date needs zero-padded parts and a single
		// separator at offset 10. Fields that are not set come from the current local time.
		final Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, Integer.parseInt(dateStr.substring(0, 4)));
		c.set(Calendar.MONTH, Integer.parseInt(dateStr.substring(5, 7)) - 1);
		c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateStr.substring(8, 10)));
		final String timeStr = dateStr.substring(11);
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeStr.substring(0, 2)));
		c.set(Calendar.MINUTE, Integer.parseInt(timeStr.substring(3, 5)));
		c.set(Calendar.SECOND, Integer.parseInt(timeStr.substring(6, 8)));
		int index = 8;
		if (index < timeStr.length() && timeStr.charAt(index) == '.') {
			int mseconds = 0;
			// Digits are scaled by place, so ".5" gives 500 ms and ".123" gives 123 ms. Digits
			// after the third add nothing because power reaches 0.
			int power = 100;
			char ch;
			while (++index < timeStr.length()
					&& (ch = timeStr.charAt(index)) >= '0' && ch <= '9') {
				mseconds += (ch - '0') * power;
				power /= 10;
			}
			c.set(Calendar.MILLISECOND, mseconds);
		} else {
			c.set(Calendar.MILLISECOND, 0);
		}
		// With no zone suffix, the time is read in the calendar's default local zone.
		if (index >= timeStr.length()) {
			// time-zone not specified
			return c.getTime();
		}
		int minutes;
		if (timeStr.charAt(index) == '+' || timeStr.charAt(index) == '-') {
			// hour:minute offset to GMT
			c.setTimeZone(TimeZone.getTimeZone("GMT"));
			// The offset must be hh:mm with a colon. For example, "+02:00" is 120 minutes, so
			// 7,200,000 ms are subtracted to reach GMT.
			minutes = Integer.parseInt(timeStr.substring(index + 1, index + 3))
					* 60
					+ Integer.parseInt(timeStr.substring(index + 4, index + 6));
			return new Date(c.getTime().getTime()
					+ (timeStr.charAt(index) == '-' ? 1 : -1) * minutes * 60
					* 1000);
		} else if (timeStr.charAt(index) == 'Z') {
			c.setTimeZone(TimeZone.getTimeZone("GMT"));
			return c.getTime();
		} else {
			throw new RuntimeException("illegal time format!");
		}
	}

	public Iso8601(final int first, final int second) {
		this.first = first;
		this.second = second;
	}
}
