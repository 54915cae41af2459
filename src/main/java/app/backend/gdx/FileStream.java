package app.backend.gdx;

import java.io.InputStream;

import app.glyph.error.IoError;
import app.net.http2.BufferedStreamBase;

/**
 * Provides libGDX specific utility method to read a {@link WebFile} through a
 * buffered stream.
 * 
 */
public class FileStream extends BufferedStreamBase {

	public final WebFile file;
	public final int bufferSize;

	/**
	 * Creates a new instance reading from the given file.
	 * 
	 * @param bufferSize the read buffer size; 0 or values above 65536 use
	 *            65536
	 */
	public FileStream(WebFile file, boolean delete, boolean compress, int sizeLimit, Object ownerKey, String defaultExtension, int bufferSize) {
		super(delete, compress, sizeLimit, ownerKey, defaultExtension);
		this.file = file;
		this.bufferSize = bufferSize;
	}

	@Override
	public InputStream openStream() throws IoError {
		try {
			// For example, 0 or 100000 reads with 65536, and 4096 is used as given.
			int sizeLimit = (this.bufferSize == 0 || this.bufferSize > 65536) ? 65536 : this.bufferSize;

			return WebFile.handleOf(this.file).read(sizeLimit);
		}

		catch (Exception ex) {
			// Any failure, including an unchecked one, is wrapped with the file's display name.
			throw new IoError(ex, "Error reading file: " + this.file.getDisplayName());
		}
	}
}
