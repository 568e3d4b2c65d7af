package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public final class ExerciseDatabase {
	
	private final GroupTree rootGroup = new GroupTree("root", -1);
	private final Hashtable muscles = new Hashtable();
	private final Hashtable targets = new Hashtable();
	private final Hashtable descriptions = new Hashtable();
	
	/**
	 * Loads the three compressed XML resources in this order; any missing or malformed one fails
	 * construction.
	 */
	public ExerciseDatabase() throws IOException, ParseException {
		loadDocument("Muscles", new MuscleHandler(muscles));
		loadDocument("BasicExercises", new ExerciseXmlHandler(rootGroup,targets));
		loadDocument("ExerciseDescriptions", new ExerciseHandler(descriptions));
	}
	
	private void loadDocument(String name, Listener handler) throws IOException, ParseException{
		// A missing resource gives a null stream, which then reaches GzipInput.
		InputStream fis = this.getClass().getResourceAsStream("/com/drametor/gym/xml/" + name + ".gz");

		GzipInput unzip = new GzipInput(fis);
		Node2 nReader;
		InputStreamReader reader = new InputStreamReader(unzip,"utf-8");
		
		try {
			(nReader = new Node2()).setInput(reader);

			int et;
			// Numeric event codes 2 and 3 are start and end tags; the loop runs until the parser
			// reports 1, end of document.
			do {
				switch (et = nReader.nextEvent()) {
				case 2: // start tag
					handler.onAttached(nReader);
					break;
				case 3: // end tag
					handler.onDetached(nReader);
					break;
				default:
					break;
				}
			} while (et != 1); // 1: end of document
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
