package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Reads a gzip-compressed resource as its plain bytes.
 */
public final class GzipInput extends GZIPInputStream {
	public GzipInput(InputStream in) throws IOException {
		super(in);
	}
}
