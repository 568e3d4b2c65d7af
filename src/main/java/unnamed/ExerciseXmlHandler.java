package unnamed;

import java.util.Hashtable;

public class ExerciseXmlHandler  implements Listener
{
	private GroupTree rootGroup;
	private TreeNode currentGroup;
	private Hashtable targets;
	
	public ExerciseXmlHandler(){
		
	}
	
	/**
	 * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3.
	 */
	public static int round(double d) {
		if (d < 0) {
			return (int) (d - 0.5);
		}
		return (int) (d + 0.5);
	}
	
	
	public ExerciseXmlHandler(GroupTree rootGroup, Hashtable targets) {
		super();
		this.rootGroup = rootGroup;
		this.targets = targets;
	}

	
	
	/**
	 * Groups must not nest: a second group start before the first ends throws, and an exercise
	 * outside a group throws.
	 */
	public void onAttached(Node2 v1) {
		String tagName = v1.getTagName();

		if ("group".equalsIgnoreCase(tagName)) {
			int id = Integer
					.parseInt(v1.getAttributeValue("", "id"));
			String name = v1.getAttributeValue("", "name");
			
			if (this.currentGroup != null) {
				throw new IllegalStateException(
						"Error in exercise xml, group allready != null");
			}
			this.currentGroup = new TreeNode(name,id);
			rootGroup.addGroup(this.currentGroup);
		} else if ("exercise".equalsIgnoreCase(tagName)) {
			try {
				Integer id = Integer.valueOf(v1.getAttributeValue("",
						"id"));
				String name = v1.getAttributeValue("",
						"name"
				);
				
				if (this.currentGroup == null) {
					throw new IllegalStateException("Error in exercise xml, group == null");
				}
				String target;
				// The optional target attribute is stored as a Long keyed by exercise id; a
				// non-numeric value ends parsing with IllegalStateException.
				if ((target = v1.getAttributeValue("", "target")) != null) {
					long l = Long.parseLong(target);
					Long lid = new Long(l);
					this.targets.put(id,lid);
				}

				TreeNode exc = new TreeNode(name,id.intValue());
				currentGroup.addChild(exc);

			} catch (NumberFormatException e) {
				throw new IllegalStateException(
						"Error in exercise xml: " + e.getMessage());
			}

		}
	}


	public void onDetached(Node2 v1) {
		String tagName = v1.getTagName();
		if ("group".equalsIgnoreCase(tagName)) {
			// Closing a group lets the next group tag start a new one.
			currentGroup = null; 
		}
	}
	
}
