package unnamed;

import java.io.IOException;

/**
 * Writes the parts of an XML document, as TaggedList and SettingsRecord2 hand them on.
 */
public interface Writer {
	void flush() throws IOException;

	void writeText(String text) throws IOException;

	void writeCData(String text) throws IOException;

	void writeComment(String text) throws IOException;

	void writeEntity(String text) throws IOException;

	void writeProcessing(String text) throws IOException;

	void writeAttribute(String text) throws IOException;

	void writeAttribute(String key, String name, String value) throws IOException;

	void writeValue(String text) throws IOException;

	void writePair(String key, String value) throws IOException;

	void writeStart(String key, String value) throws IOException;

	void writeEnd(String key, String value) throws IOException;
}
