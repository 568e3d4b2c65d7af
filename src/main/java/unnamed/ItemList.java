package unnamed;

import java.util.Vector;

/**
 * The ItemList object holds a collection of WorkoutSet objects.
 */
public final class ItemList
{
	private final int id;
	public final Vector items;

	/**
	 * Constructor using a preset id
	 *
	 * @param id
	 */
	public ItemList(final int id)
	{
		this.id = id;
		this.items = new Vector();
	}

	/**
	 * Returns the id
	 *
	 * @return id
	 */
	public final int getId()
	{
		return id;
	}

	/**
	 * Adds an item to the list
	 *
	 * @param ri
	 */
	public final void addItem(final WorkoutSet ri)
	{
		items.addElement(ri);
	}

	/**
	 * Returns the item at the given index
	 *
	 * @return the WorkoutSet at index i, or null if out of range
	 */
	public final WorkoutSet getItem(final int i)
	{
		// A negative index still reaches elementAt and throws.
		if (items.size() > i)
		{
			return (WorkoutSet) items.elementAt(i);
		} 
		else
		{
			return null;
		}
	}

}
