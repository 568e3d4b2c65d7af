/*
 * Builds a two-level tree from parser callbacks. Each group tag adds a node under the root and
 * becomes the current group, and each exercise tag adds a child to the current group. The group
 * end tag clears the current group. An exercise's optional target attribute is stored as a Long
 * keyed by its Integer id.
 */
package unnamed;

import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

public class ExerciseXmlHandler  implements Listener
{
	private GroupTree rootGroup;
	private TreeNode currentGroup;
	private Hashtable targets;
	
	public ExerciseXmlHandler(){
		
	}
	
	/**
	 * Rounds half away from zero, because the int cast truncates toward zero: 2.5 gives 3 and -2.5
	 * gives -3.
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

	
	
	public void startTag(XmlPullParser parser) {
		String tagName = parser.getName();

		if ("group".equalsIgnoreCase(tagName)) {
			int id = Integer
					.parseInt(parser.getAttributeValue("", "id"));
			String name = parser.getAttributeValue("", "name");
			
			// Groups cannot nest, and an exercise outside any group also throws.
			if (this.currentGroup != null) {
				throw new IllegalStateException(
						"Error in exercise xml, group allready != null");
			}
			this.currentGroup = new TreeNode(name,id);
			rootGroup.addChild(this.currentGroup);
		} else if ("exercise".equalsIgnoreCase(tagName)) {
			try {
				Integer id = Integer.valueOf(parser.getAttributeValue("",
						"id"));
				String name = parser.getAttributeValue("",
						"name"
				);
				
				if (this.currentGroup == null) {
					throw new IllegalStateException("Error in exercise xml, group == null");
				}
				String target;
				if ((target = parser.getAttributeValue("", "target")) != null) {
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


	public void endTag(XmlPullParser parser) {
		String tagName = parser.getName();
		if ("group".equalsIgnoreCase(tagName)) {
			currentGroup = null; 
		}
	}
	
}
