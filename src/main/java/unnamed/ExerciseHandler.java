package unnamed;

import java.util.Hashtable;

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

	public final void onAttached(final Node2 element)
	{
		if ("exercise".equalsIgnoreCase(element.getTagName()))
		{
			// Integer.valueOf throws NumberFormatException if id is missing or not numeric.
			final Integer idStr = Integer.valueOf(element.getAttribute("", "id"));
			final String startStr = element.getAttribute("", "start");
			final String execStr = element.getAttribute("", "exec");
			final String hint = element.getAttribute("", "hint");
			// Store the values keyed by prefix and id
			results.put("p"+idStr, startStr);
			results.put("e"+idStr, execStr);
			if(hint !=null){
			    results.put("h"+idStr, hint);
			}
		}
	}

	/** Do nothing */
	public final void onDetached(final Node2 element)
	{
	}

}
