package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.zip.GZIPInputStream;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ExerciseDatabase {
	
	private final GroupTree rootGroup = new GroupTree("root", -1);
	private final Hashtable muscles = new Hashtable();
	private final Hashtable targets = new Hashtable();
	private final Hashtable descriptions = new Hashtable();
	
	/**
	 * Loads the three compressed XML resources in this order; any missing or malformed one fails
	 * construction.
	 */
	public ExerciseDatabase() throws IOException, XmlPullParserException {
		loadDocument("Muscles", new MuscleHandler(muscles));
		loadDocument("BasicExercises", new ExerciseXmlHandler(rootGroup,targets));
		loadDocument("ExerciseDescriptions", new ExerciseHandler(descriptions));
	}
	
	private void loadDocument(String name, Listener handler) throws IOException, XmlPullParserException{
		// A missing resource gives a null stream, which then reaches GZIPInputStream.
		InputStream fis = this.getClass().getResourceAsStream("/com/drametor/gym/xml/" + name + ".gz");

		GZIPInputStream unzip = new GZIPInputStream(fis);
		KXmlParser parser = new KXmlParser();
		InputStreamReader reader = new InputStreamReader(unzip,"utf-8");
		
		try {
			parser.setInput(reader);

			int et;
			do {
				switch (et = parser.next()) {
				case XmlPullParser.START_TAG:
					handler.startTag(parser);
					break;
				case XmlPullParser.END_TAG:
					handler.endTag(parser);
					break;
				default:
					break;
				}
			} while (et != XmlPullParser.END_DOCUMENT);
		} finally {
			// Closing the reader closes the gzip wrapper and the resource stream too.
			reader.close();
		}
	}
	
    
	
	public final GroupTree getRootGroup() {
		return rootGroup;
	}
	
	/**
	 * Description keys are a letter prefix plus id, e.g. "p12", "e12", "h12" for preparation,
	 * execution and hint.
	 */
	public final String getPreparation(int id) {
		return (String)descriptions.get(
			new StringBuffer("p").append(id).toString());
	}

	public final String getExecution(int id) {
		return (String)descriptions.get(
			new StringBuffer("e").append(id).toString());
	}

	public final String getHint(int id) {
		return (String)descriptions.get(
			new StringBuffer("h").append(id).toString());
	}
	
	public final String getName(int id) {
		String name = null;
		// Returns null when no group or exercise has this id.
		TreeNode node = rootGroup.findById(id, true);
		if (node != null) {
			name = node.getName();
		}
		
		return name;
	}
	
	
	
}
