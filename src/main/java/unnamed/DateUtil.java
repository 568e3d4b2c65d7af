/*
 * Formats a day number as a dd/mm/yyyy string in GMT, with day and month padded to two digits and
 * the year written as is.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtil {
	private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	private static final int[] POWERS_OF_TEN = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000 };

	public static String formatDate( int day ) {
		// Day numbers count UTC days from the epoch, so day 1 is 86,400,000 ms, shown in UTC.
		Date date = new Date( day*24*60*60*1000L );
		// GMT keeps day boundaries in line with TimeUtil.getCurrentDay, which divides epoch
		// milliseconds into whole days.
		Calendar c = Calendar.getInstance( TimeZone.getTimeZone( "GMT" ) );
		c.setTime( date );
		StringBuffer buffer = new StringBuffer();
		buffer.append( padNumber( c.get( Calendar.DAY_OF_MONTH ), 2 ) );
		buffer.append( "/" );
		buffer.append( padNumber( c.get( Calendar.MONTH ) + 1, 2 ) );
		buffer.append( "/" );
		buffer.append( c.get( Calendar.YEAR ) );
		return buffer.toString();
	}

	/**
	 * Writes the tens digit then the units digit of the number modulo 100, so 7 gives "07" and 12
	 * gives "12".
	 */
	private static String padNumber( int number , int length )
	{
		int positions = 2;
		StringBuffer buffer = new StringBuffer();
		for( int i = 0; i < positions; i++) {
			int power = positions - i;
			buffer.append( ( number % POWERS_OF_TEN[ power ] ) / POWERS_OF_TEN[ power - 1 ] );
		}
		return buffer.toString();
	}	
}
