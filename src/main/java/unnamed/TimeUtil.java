/*
 * Static helpers that classify key codes, convert between epoch milliseconds, seconds and whole
 * UTC days, let the current day be pinned, and split text into words.
 */
package unnamed;

import java.util.Vector;

public final class TimeUtil {
	private static long dayMillis = 24L * 60 * 60 * 1000;
	private static int daySeconds = 24 * 60 * 60;
	private static int cachedDay = 0;
	private static int[] powers = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000 };

	// key codes of the menu key, the left soft key, on the supported handsets
	public static boolean isMenuKey( int key ) {
		return key == -6 || key == -21 || key == -202 || key == 21
				|| key == -11 || key == 57345;
	}

	// key codes of the back key on the supported handsets
	public static boolean isBackKey( int key ) {
		return key == -7 || key == -22 || key == 22 || key == 57346;
	}

	public static boolean isRecentPress( long previous ) {
		long instant = System.currentTimeMillis();
		// True when less than 800 ms have passed since previous.
		return instant - previous < 800;
	}
	
	public static int nowSeconds() {
		return ( int )( System.currentTimeMillis()/1000 );
	}

	public static int getCurrentDay() {
		// 0 means no pinned day, so setCurrentDay(0) returns to the clock.
		if( cachedDay != 0 ) {
			return cachedDay;
		}
		return ( int )( System.currentTimeMillis()/dayMillis );
	}
	
	public static void setCurrentDay( int dayId ) {
		cachedDay = dayId;
	}

	public static long daysToMillis( int time ) {
		return time*dayMillis;
	}
	
	public static int secondsToDays( int time ) {
		return time/daySeconds;
	}
	
	/**
	 * Each word keeps its trailing space, and a line break is a word of its own: "ab cd\nef" gives
	 * "ab ", "cd", "\n", "ef"; an empty string gives one empty word.
	 */
	public static String[] splitWords( String s ){
		String remaining = s; 
		Vector words = new Vector();
		do { 
			int start = 0;
			int p, q, i, pos;
			// Runs once per word; the break makes it a single pass.
			do{
				p = remaining.indexOf( "\n", start );
				q = remaining.indexOf( ' ', start );
				if( p == start ) {
					i = p+1;
				} else if( p > 0 && ( p < q || q == -1 ) ) {  
					i = p;
				} else if( q >= 0 ) {
					i = q+1;
				} else {
					i = remaining.length();
				}
				words.addElement( remaining.substring( 0, i ) );
				pos = i;
				break;
			} while( true );
			if( i >= remaining.length() ) {
				break;
			}
			remaining = remaining.substring( pos );
		} while( true );
		String[] res = new String[ words.size() ];
		for( int j = 0; j < words.size(); j++ ) {
			res[ j ] = ( String )words.elementAt( j );
		}
		return res;
	}
}
