package app.codec;

import app.logging.Logs;

/**
 * Converts a pixel count between 0 and MAX_PIXEL_WIDTH into a private-use unicode character
 * that stands for that pixel width.
 */
public final class PixelWidthGlyphs {
	
	/**
	 * Use {@link #getMaxPixelWidth()} instead.
	 */
	static private final int MAX_PIXEL_WIDTH = 256;
	
	static public boolean isPrivateUse(char c) {
		return GlyphMapper.isPrivateUse(c);
	}
	
	public static char pixelWidthChar(int width) {
		// Out-of-range widths are logged and come back as a space instead of throwing.
		if (width < 0 || width > MAX_PIXEL_WIDTH) {
			Logs.warn("Undefined width used: " + width + "px");
			return 32;
		}
		
		// Width 0 maps to 58112 and 256 to 58368, so the full range is 257 chars.
		int uCode = width + 58112;
		
		return (char)uCode;
	}
	
	public static int getMaxPixelWidth() {
		return MAX_PIXEL_WIDTH;
	}
	
}
