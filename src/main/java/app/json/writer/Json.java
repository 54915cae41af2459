package app.json.writer;

import app.glyph.error.AppError;
import app.glyph.error.IoError;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.CharsetWriter;

/**
 * Entry points for parsing JSON text and writing JSON values out.
 */
public final class Json 
{
	/**
	 * How to format JSON output.
	 */
	public static enum Format
	{
		/** JSON, without any formatting. */
		JSON,
		
		/** JSON, with formatting. */
		JSON_FORMATTED,
		
		/** Human-readable JSON (Hjson). */
		HUMAN_JSON;
		
		/**
		 * Cache for {@link #values()}.
		 */
		public static final Format[] VALUES = values();
	}
	
	/**
	 * Parses the given input string.
	 *
	 * @param string the input string
	 * @return a {@link ProductItem} representing the parsed JSON value
	 */
	public static ProductItem parse(final String string) throws IoError, AppError 
	{
		return new GlContext(string).parse();
	}
	
	public static void writeTo(final ProductItem src, final CharsetWriter writer, 
			final Format style) 
		throws IoError
	{
		// style must not be null, since switching on a null enum throws NullPointerException.
		switch (style) {
		case JSON: JsonWriter.PLAIN.write(src, writer, 0); break;
		case JSON_FORMATTED: JsonWriter.FORMATTED.write(src, writer, 0); break;
		case HUMAN_JSON: HjsonEncoder.instance.writeValue(
				src,
				writer, 0, "", false); break;
		// Every current Format has a case here; this branch catches a constant added later without
		// one.
		default: 
			throw new RuntimeWrapperException("Format not supported: "+style);
		}
	}

}
