package unnamed;

import java.util.Vector;

/**
 * Represents a node in a tree object view
 */
public class TreeNode
{
	private Vector	children;
	private String	name;
	private int id;
	private boolean expanded;
    private boolean flagged;

	public TreeNode()
	{
	}

	/**
	 * Constructor
	 *
	 * @param name	name string of the node
	 * @param id id of the node
	 */
	public TreeNode(final String name, final int id)
	{
		super();
		this.id = id;
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * Set the name
	 * @param name
	 */
	public final void setName(final String name)
	{
		this.name = name;
	}

	/**
	 * Sets the view state of the node
	 * @param expand
	 */
	public final void setExpanded(final boolean expand)
	{
		this.expanded = expand;
	}

	/** Returns the number of children. */
	public final int getChildCount()
	{
		// A node with no children vector counts as 0 children.
		return children != null ? children.size() : 0;
	}

	/** Returns the children. */
	public final Vector getChildren()
	{
		return children;
	}

	/** Returns the child at the given index. */
	public final TreeNode getChild(final int index)
	{
		// Throws on a leaf, since a leaf has no children vector.
		return (TreeNode) children.elementAt(index);
	}

	/**
	 * Recursively searches the tree for the matching id.
	 * @param targetId
	 * @param deep
	 * @return matching TreeNode or null
	 */
	public final TreeNode findById(final int targetId, final boolean deep)
	{
		TreeNode result = null;
		if (this.children != null)
		{
			// Only descendants are searched; this node's own id never matches. The search is
			// depth-first and stops at the first hit. The deep flag is ignored.
			for (int i = 0; i < children.size() && result == null; i++)
			{
				final TreeNode node = (TreeNode) children.elementAt(i);
				if (targetId == node.id)
				{
					result = node;
				}else if (!node.isLeaf()){
					result = node.findById(targetId, true);
				}
			}
		}
		return result;
	}

	/** Returns the view state of the node. */
	public final boolean isExpanded()
	{
		return this.expanded;
	}

   public final boolean isLeaf(){
        return children == null;
    }



	/** Adds a child node. */
	public final void addChild(final TreeNode child)
	{
		if (this.children == null)
		{
			this.children = new Vector();
		}
		if (child != null)
		{
			this.children.addElement(child);
		}
	}

	/**
	 * @return the flagged
	 */
	public final boolean isFlagged()
	{
		return this.flagged;
	}

	/**
	 * @param flagged the flagged to set
	 */
	public final void setFlagged(final boolean flagged)
	{
		this.flagged = flagged;
	}

	/**
	 * @return the id
	 */
	public final int getId()
	{
		return this.id;
	}

	/** Sets the id. */
	public final void setId(final int id)
	{
		this.id = id;
	}

	/**
	 * Creates a copy of the TreeNode, recursively.
	 * @return a new TreeNode
	 */
	public final TreeNode copy()
	{
		final TreeNode copy = new TreeNode(name, id);
		if (getChildCount() > 0)
		{
			for (int i = 0; i < getChildCount(); i++)
			{
				// Copies name, id and children only; expanded and flagged states are not copied.
				copy.addChild(getChild(i).copy());
			}
		}
		return copy;
	}

	/** Finds the first flagged leaf in the tree.
	 * @param root
	 */
	public static TreeNode findFlagged(final TreeNode root)
	{
		TreeNode result = null;
		if (root.getChildCount() > 0)
		{
			for (int i = 0; i < root.getChildCount() && result == null; i++)
			{
				final TreeNode node = root.getChild(i);
				if (node.isLeaf())
				{
					// Only leaves count; a flagged inner node is not returned.
					if (node.flagged) {
						result = node;
					}
				} else {
					result = findFlagged(node);
				}
			}
		}
		return result;
	}
	
	/**
	 * Flags every node that has a flagged descendant.
	 * @param root
	 */
	public static boolean propagateFlags(final TreeNode root)
	{
		boolean containsFlagged = false;
		for (int i = 0; i < root.getChildCount(); i++)
		{
			final TreeNode node = root.getChild(i);
			containsFlagged |= node.flagged;
			if (node.getChildCount() > 0)
			{
				containsFlagged |= propagateFlags(node);
			}
		}
		// Overwrites the root's flag, clearing it when no child is flagged. Leaf flags stay as
		// they are.
		root.flagged = containsFlagged;
		return containsFlagged;
	}

}
