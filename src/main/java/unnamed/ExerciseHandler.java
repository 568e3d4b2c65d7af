package unnamed;

import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

/**
 * Collects the start, exec and hint attributes of exercise elements into a
 * table, keyed by a prefix letter and the exercise id.
 */
public final class ExerciseHandler implements Listener
{
	private final Hashtable results;

	public ExerciseHandler(final Hashtable results)
	{
		this.results = results;
	}

	public final void startTag(final XmlPullParser parser)
	{
		if ("exercise".equalsIgnoreCase(parser.getName()))
		{
			// Integer.valueOf throws NumberFormatException if id is missing or not numeric.
			final Integer idStr = Integer.valueOf(parser.getAttributeValue("", "id"));
			final String startStr = parser.getAttributeValue("", "start");
			final String execStr = parser.getAttributeValue("", "exec");
			final String hint = parser.getAttributeValue("", "hint");
			// Store the values keyed by prefix and id
			results.put("p"+idStr, startStr);
			results.put("e"+idStr, execStr);
			if(hint !=null){
			    results.put("h"+idStr, hint);
			}
		}
	}

	/** Do nothing */
	public final void endTag(final XmlPullParser parser)
	{
	}

}
