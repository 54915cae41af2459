/*
 * Supplies one lazily built, shared bitmap font and a set of one-line builders for layout
 * elements. getFont() parses the embedded text definition and builds the atlas texture, hands both
 * to a TextLayoutRenderer, adjusts its metrics, and caches the result in a wrapper that forwards
 * every text call to that renderer. releaseFont() frees the renderer and clears the cache, so the
 * next getFont() builds a fresh font. Both methods are synchronized on the class, so building and
 * releasing never overlap. Each of the other static methods constructs one layout element with
 * fixed gravity, padding, size or tint arguments, and combineAll stacks several meshes into one
 * group.
 */
package app.emoticon;

import app.codec.Base64Util;
import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.image.Bitmap;
import app.logging.Logs;
import app.mesh.Mesh;
import app.mesh.layout.HorizontalGravity;
import app.mesh.layout.Orientation;
import app.mesh.layout.Rotation;
import app.mesh.layout.VerticalGravity;
import app.nav.AppContext;
import app.ui.layout2.AlignedElement;
import app.ui.layout2.AlphaWrapper;
import app.ui.layout2.ColorDrawable;
import app.ui.layout2.EmptyDrawable;
import app.ui.layout2.FixedSizeWrapper;
import app.ui.layout2.MaxSizeWrapper;
import app.ui.layout2.MinSizeWrapper;
import app.ui.layout2.OrientedDrawable;
import app.ui.layout2.OverlayGroup;
import app.ui.layout2.PaddedElement;
import app.ui.layout2.RotatedWrapper;
import app.ui.layout2.TextLabel;
import font.bitmap.BitmapFontData;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import font.bitmap.TextLayoutRenderer;
import font.bitmap.TextStyle;

/**
 * Factory for the shared bitmap font and for common layout elements.
 */
public final class FontFactory {

	/**
	 * Packed glyph atlas, passed as-is to the texture loader in loadFontImage. It is decoded in
	 * the static initialiser, so an exception from the decoder would fail class initialisation
	 * instead of reaching loadFontImage's catch block.
	 */
	public static final byte[] fontImageBytes = Base64Util.decode("T/EHAACEQAAAAAAlhIlQTkcNChoKAAAADUlIRFIgQAYBCAYYqmlx3jBLSURBAIf//1QIHQFAQL+/WAP+AQDGAP////+eA1MKACYEJgMWBNYAawoA1gAGBdYAFgXGAEsKAMYABgXGAPPxiMwmBdYA//8OBhYCNgY2AwORAQD////aACYFgz4GAPYA////+gAAAAD6AP//YyIAygD//24c/zP//yYE1gAmBYM0BgAWBBYFFgLWAFsMANYA//9TDADqAP//fgkGBcYASwoAxgAWBcYAFgXGAGsKANYABgXWACYFgxQGAAOZJ/MWBPYAAAAAAAAAzgD//z4fzwEA//9uGdYAFgX2AP//Uw4A///jVgDLAQD//9NoACYFxgD/+cSZBgXGABYDFgYmBDYGNgUmA/oA///zHgAmBcYAJgXmAP//g5E4AP///8oAJgXmAP//51YAg6YBAP//T5zznwO0NgAD/gEAA/4BAIPKAQD///OBAf///9oAFgXLAQD//1MAAiYD9gD//y4KJgTWAAYFxgCDFAgAFgNrCgDqAP//Oefzz9MQAP//LgY2BNYA//9zFAA2BMYA//+DIQoAJgNLCgAmA+8BAP//4yQABgLWAAYE5gCDGAoAJgP2AP//gw8UADw/P////3MSACYFJgP/AQD//24LFgQ2AtYANgTWAP//gw8UAIMiCgAmA0sKACYDA5EBAP//bgwGBNYAFgXGADYE5gCc/+Pj//8eByYD9gD//y4KJgTWAAYFxgCDFAgAFgNrCgAD/gEAA/4BAOoA////2gAWBcYASwgAxgAAAADqAAYF//8/58YAJgXGAAYFxgBLCgDWAAYF1gBrCgDWAAYF5gA2BQYE1gAWBcYAFgXGABYFzwEA//9eCIMoBgDmAP//gxUSAPYAOP+n+P///8oAJgXmAP//AxQqAFDKADYFewYAFgTWABYFxgBLCgDWAP//gxUiAP8MAAAA2gAWBDYGFgV/zs+zxgAmBcYABgXGACYFA5MBAP//Xg4mA+YA//9TEgAmA0sIADYFJgPmAP//LgnmAAYF9gD//4MPKgDaAP/+f3z+//NKABYENgXGAAYFxgAmBcYABgXGACYFxgBLCgDGAP///8oASwoAxgAWBeYA//+DERgAFgXWAAYFA/4BAAP+AQDxZ+L56gD////KADYFSgLSACYEJgPmAP//gw8SANYA//+DGyIA////2gAmBYMUBgD6AP//bgrWACYFewYAEZ/zv+YA////2gAAAADqAFsKANYAawoA5gD//4MVUAAmA/oA//9uB2sIABYDJgU2BGsGANYAJgWDFAYAxgD//vyf/P8uBBYF1gAWBcYASwoA+gD///MwACYEBgPWABYFxgAmBFsGAHsIAIMWBgDLAQD//wMYHAD//34HJgWDIgYASwgAFgX/z///1gBrCgDGABYFxgAWBcYAWwoASwYAA/4BAAP+AQD6AP//g5EbAYMSBgDWAAYE1gAWBcYAawoAxgAWBcYAFgXWAAYFxgA2BXsGAPP5+f9LCADaAP//TgY2AoMYBgCDEAgA1gD//4MbNAA2AxYEawwAFgP6AP//bg8WAlsKADYEJgNLCAAWBcYANgWDJAYABgJbDADz5//5JgL6AP//4xQAFgMmBTYEJgNLCADmAP//Lg7WABYFxgAWBcYAFgXGACYEgxYGAEsIAOoA//9OBxYC5gBLCgDx+PHnxgD////KACYFxgA2Bf///9oABgTWACYEWwYA9gD////KADYFewYASwgAA/4BAAP+AQDqAP///oYmBf9/zvMmAyYFxgA2BDYFSwYAFgTWAIMgCgDWAAYFxgA2BCYF+gD//9MkACYCywEA//8uB2sIAFsGAOYA//9jRABbCgBbBgDn+f/8SwoAJgPqAP//0xwAxgAmBfYA//8uCEsIAOYABgXGABYDSwwAgxIKAHsGACYF1gAWBfoA///THAAmAjYGxgAmA3/8//97CACDFgYAgxIKAFsGAEsKACYD6gD////aACYFSwYAFgRbCgDGACYFSwYAFgTWACYF0gLaAAYF1gBrCgDWAAYFxgA2BCYFx/+fmQP+AQAD/gEA3wEA////ygA2BSYD5gAGBcYAFgNrCgBLDgCDEgYAFgTWACYFJgImBv//gw8gAOoA///jPgD2AP///z/z/z4INgUWBDYCgxoGACYE1gAGBcYANgWDFAYA2gBQA5EWAP//xx4ADP//PgYWBRYCgxIMADYDJgXGACYEFgNLCgCDEAYA/z8+/toAUOoABgXGADYD5gAGBcYAFgMmBWsMAFsKAMYA////2gBrCgDGADYE1gD////KADYFSwYA2gBQ8xAAx///twP+AQAD/gEAg/ABAP///+oABgXmAAYFxgAmBcYABgXGAEsKAMYAJgUmAhYD1gAWBcYAgxIIAFsMAOYATP9LBgD6AP/+43z+/04HNgI2BUsMAOYAJgUmA0sIAMsBAP///9oAFgXmAP//HiN7DAAmA0sIAOoA//9uEBYCFgPGACzqAP/8F+d7CgBLBgA2BdYAFgXGAHsIAAOpAQD//24oFgLWAAYENgXGAAYFxgBLCgD/DAAAAAP+AQAD/gEAg9MBAP//U7wBJgZ//gCBBgPmAAYFxgBbCgAWAwPTAQD//34wJgUD/gEAA/4BAAP+AQAD/gEAg/ABAJ/4JIU+OkAxBgNJRU5ErkIAAACAYII=");

	/**
	 * Cached shared font: null until the first getFont() and null again after releaseFont(), which
	 * are the two methods that set it.
	 */
	public static DelegatingFont instance;

	/**
	 * Keeps holders of the shared font from freeing it. retain and release do nothing, and only
	 * dispose, reached through releaseFont, frees the renderer. Every other TextLayout method
	 * passes its arguments unchanged to the delegate and returns its result.
	 */
	private static final class DelegatingFont implements TextLayout {
		/**
		 * Set by the constructor and cleared by dispose; any forwarded call made after dispose
		 * dereferences null and throws NullPointerException.
		 */
		public TextLayoutRenderer delegate;

		public DelegatingFont(TextLayoutRenderer delegate) {
			this.delegate = delegate;
		}

		/**
		 * Static entry point used by releaseFont; it simply calls dispose on the given font, which
		 * must not be null.
		 */
		public static void disposeInstance(DelegatingFont font) {
			font.dispose();
		}

		public final void dispose() {
			// Releases the renderer first and then drops the reference, so the wrapper no longer
			// points at a freed renderer.
			delegate.release();
			delegate = null;
		}

		@Override
		public void retain() {
			// the shared font's lifetime is managed by releaseFont()
		}

		@Override
		public void release() {
			// the shared font's lifetime is managed by releaseFont()
		}

		@Override
		public void getBounds(TextLayout.Range out, int width, CharSequence text, int width2, int x, Justification justification, Justification position) {
			delegate.getBounds(out, width, text, width2, x, justification, position);
		}

		/**
		 * Returns the renderer's own copy, not a wrapped one, so retain and release on that copy
		 * go to its renderer instead of being ignored as they are on the shared wrapper.
		 */
		@Override
		public TextLayout copy() {
			return delegate.copy();
		}

		@Override
		public int length() {
			return delegate.length();
		}

		@Override
		public int indexBefore(CharSequence text, int index) {
			return delegate.indexBefore(text, index);
		}

		@Override
		public int findIndexForWidth(CharSequence text, int width) {
			return delegate.findIndexForWidth(text, width);
		}

		@Override
		public int measureWidth(CharSequence text) {
			return delegate.measureWidth(text);
		}

		@Override
		public int measure(CharSequence text) {
			return delegate.measure(text);
		}

		@Override
		public int measurePrefix(CharSequence text, int width) {
			return delegate.measurePrefix(text, width);
		}

		@Override
		public int measureSpan(CharSequence text, int width, int height) {
			return delegate.measureSpan(text, width, height);
		}

		@Override
		public float getFontSize() {
			return delegate.getFontSize();
		}

		@Override
		public int offsetOf(int index) {
			return delegate.offsetOf(index);
		}

		@Override
		public boolean isBreak(char character) {
			return delegate.isBreak(character);
		}

		@Override
		public int measureRange(int width, int height, CharSequence text, int width2, int x, Justification justification, Justification position) {
			return delegate.measureRange(width, height, text, width2, x, justification, position);
		}

		@Override
		public void draw(Drawer drawer, CharSequence text, int width, int height, int x, int justification, int position, Justification justification2, Justification position2) {
			delegate.draw(drawer, text, width, height, x, justification, position, justification2, position2);
		}

		@Override
		public void draw(Drawer drawer, CharSequence text, TextStyle style, int width, int color, int x, int justification, Justification position, Justification justification2) {
			delegate.draw(drawer, text, style, width, color, x, justification, position, justification2);
		}
	}

	/**
	 * Builds the font on the first call. The definition and the atlas are loaded in that order and
	 * the renderer's metrics are adjusted before the wrapper is stored, so no caller ever receives
	 * the unadjusted font.
	 */
	public static synchronized TextLayout getFont() {
		if (instance == null) {
			final TextLayoutRenderer r = new TextLayoutRenderer(loadFontDefinition(), loadFontImage());
			r.getFont().makeDigitsMonospace();
			// Shifts glyphs vertically by one less than the baseline; with the definition's base=6
			// the shift is 5.
			r.getFont().shiftVertical(r.getFont().getBase() - 1);
			// Adds one pixel between lines, turning the definition's lineHeight=8 into 9.
			r.getFont().setLineHeight(r.getFont().getLineHeight() + 1);
			instance = new DelegatingFont(r);
		}
		// Each later call returns this same wrapper until releaseFont clears it.
		return instance;
	}

	/**
	 * Does nothing when no font has been built. Otherwise it frees the renderer and clears the
	 * cache. A wrapper a caller still holds stops working, while the next getFont builds a new
	 * one.
	 */
	public static synchronized void releaseFont() {
		if (instance != null) {
			DelegatingFont.disposeInstance(instance);
			instance = null;
		}
	}

	/**
	 * Builds the glyph atlas texture from the embedded bytes with pixel-exact filtering, so the
	 * small glyphs are not blurred when scaled. Any failure is logged at debug level; the embedded
	 * bytes are packed (not PNG data), so here a plain white page of the definition's 64 by 64 stands in.
	 */
	public static Texture loadFontImage() {
		try {
			return AppContext.graphics().loadTexture(fontImageBytes, Texture.TextureFilter.PIXELY, null);
		} catch (Exception e) {
			// Logged at debug level, so switching to the fallback page below leaves no error-level
			// entry.
			Logs.debug("Error obtaining font image.", e);
			// The fallback covers every glyph rectangle in the definition. The rightmost edge is
			// id=50 at x=57 plus width 6, which is 63. The lowest is the last row at y=57 with
			// height 4, which is 61. Both fit inside 64.
			return AppContext.graphics().toTexture(Bitmap.create(64, 64, 0xFFFFFFFF), Texture.TextureFilter.PIXELY);
		}
	}

	/**
	 * Parses the definition, written in the BMFont text format. Each char line gives a character
	 * code, its rectangle in the 64 by 64 atlas, the draw offsets and the pen advance. A parse
	 * failure returns null instead of throwing.
	 */
	public static BitmapFontData loadFontDefinition() {
		try {
			// Example: id=32 (space) has a zero-sized rectangle and only advances the pen by 4.
			// id=106 (j) is 9 pixels tall, so the second atlas row starts at y=9. Lowercase glyphs
			// such as id=97 have yoffset=1, so they sit one pixel below capitals like id=65, which
			// have yoffset=0.
			return BitmapFontData.parse("info face=\"04b03\" size=8 bold=0 italic=0 charset=\"\" unicode=0 stretchH=100 smooth=0 aa=0 padding=0,0,0,0 spacing=0,0\n" +
				"common lineHeight=8 base=6 scaleW=64 scaleH=64 pages=1 packed=0\n" +
				"page id=0 file=\"04b03.png\"\n" +
				"chars count=94\n" +
				"char id=32 x=0 y=0 width=0 height=0 xoffset=0 yoffset=6 xadvance=4 page=0 chnl=0 \n" +
				"char id=106 x=0 y=0 width=4 height=9 xoffset=0 yoffset=0 xadvance=3 page=0 chnl=0 \n" +
				"char id=36 x=4 y=0 width=6 height=8 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=121 x=10 y=0 width=6 height=8 xoffset=0 yoffset=1 xadvance=5 page=0 chnl=0 \n" +
				"char id=113 x=16 y=0 width=6 height=8 xoffset=0 yoffset=1 xadvance=5 page=0 chnl=0 \n" +
				"char id=112 x=22 y=0 width=6 height=8 xoffset=0 yoffset=1 xadvance=5 page=0 chnl=0 \n" +
				"char id=103 x=28 y=0 width=6 height=8 xoffset=0 yoffset=1 xadvance=5 page=0 chnl=0 \n" +
				"char id=81 x=34 y=0 width=6 height=8 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=38 x=40 y=0 width=7 height=7 xoffset=0 yoffset=0 xadvance=6 page=0 chnl=0 \n" +
				"char id=35 x=47 y=0 width=7 height=7 xoffset=0 yoffset=0 xadvance=6 page=0 chnl=0 \n" +
				"char id=37 x=54 y=0 width=7 height=7 xoffset=0 yoffset=0 xadvance=6 page=0 chnl=0 \n" +
				"char id=92 x=0 y=9 width=7 height=7 xoffset=0 yoffset=0 xadvance=6 page=0 chnl=0 \n" +
				"char id=64 x=7 y=9 width=7 height=7 xoffset=0 yoffset=0 xadvance=6 page=0 chnl=0 \n" +
				"char id=47 x=14 y=9 width=7 height=7 xoffset=0 yoffset=0 xadvance=6 page=0 chnl=0 \n" +
				"char id=124 x=21 y=9 width=3 height=7 xoffset=0 yoffset=0 xadvance=2 page=0 chnl=0 \n" +
				"char id=62 x=24 y=9 width=5 height=7 xoffset=0 yoffset=0 xadvance=4 page=0 chnl=0 \n" +
				"char id=60 x=29 y=9 width=5 height=7 xoffset=0 yoffset=0 xadvance=4 page=0 chnl=0 \n" +
				"char id=125 x=34 y=9 width=5 height=7 xoffset=0 yoffset=0 xadvance=4 page=0 chnl=0 \n" +
				"char id=123 x=39 y=9 width=5 height=7 xoffset=0 yoffset=0 xadvance=4 page=0 chnl=0 \n" +
				"char id=93 x=44 y=9 width=4 height=7 xoffset=0 yoffset=0 xadvance=3 page=0 chnl=0 \n" +
				"char id=91 x=48 y=9 width=4 height=7 xoffset=0 yoffset=0 xadvance=3 page=0 chnl=0 \n" +
				"char id=41 x=52 y=9 width=4 height=7 xoffset=0 yoffset=0 xadvance=3 page=0 chnl=0 \n" +
				"char id=40 x=56 y=9 width=4 height=7 xoffset=0 yoffset=0 xadvance=3 page=0 chnl=0 \n" +
				"char id=63 x=0 y=16 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=33 x=6 y=16 width=3 height=7 xoffset=0 yoffset=0 xadvance=2 page=0 chnl=0 \n" +
				"char id=48 x=9 y=16 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=57 x=15 y=16 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=56 x=21 y=16 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=55 x=27 y=16 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=54 x=33 y=16 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=53 x=39 y=16 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=52 x=45 y=16 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=51 x=51 y=16 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=50 x=57 y=16 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=49 x=0 y=23 width=4 height=7 xoffset=0 yoffset=0 xadvance=3 page=0 chnl=0 \n" +
				"char id=116 x=4 y=23 width=5 height=7 xoffset=0 yoffset=0 xadvance=4 page=0 chnl=0 \n" +
				"char id=108 x=9 y=23 width=3 height=7 xoffset=0 yoffset=0 xadvance=2 page=0 chnl=0 \n" +
				"char id=107 x=12 y=23 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=105 x=18 y=23 width=3 height=7 xoffset=0 yoffset=0 xadvance=2 page=0 chnl=0 \n" +
				"char id=104 x=21 y=23 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=102 x=27 y=23 width=5 height=7 xoffset=0 yoffset=0 xadvance=4 page=0 chnl=0 \n" +
				"char id=100 x=32 y=23 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=98 x=38 y=23 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=90 x=44 y=23 width=5 height=7 xoffset=0 yoffset=0 xadvance=4 page=0 chnl=0 \n" +
				"char id=89 x=49 y=23 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=88 x=55 y=23 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=87 x=0 y=30 width=7 height=7 xoffset=0 yoffset=0 xadvance=6 page=0 chnl=0 \n" +
				"char id=86 x=7 y=30 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=85 x=13 y=30 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=84 x=19 y=30 width=5 height=7 xoffset=0 yoffset=0 xadvance=4 page=0 chnl=0 \n" +
				"char id=83 x=24 y=30 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=82 x=30 y=30 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=80 x=36 y=30 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=79 x=42 y=30 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=78 x=48 y=30 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=77 x=54 y=30 width=7 height=7 xoffset=0 yoffset=0 xadvance=6 page=0 chnl=0 \n" +
				"char id=76 x=0 y=37 width=5 height=7 xoffset=0 yoffset=0 xadvance=4 page=0 chnl=0 \n" +
				"char id=75 x=5 y=37 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=74 x=11 y=37 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=73 x=17 y=37 width=5 height=7 xoffset=0 yoffset=0 xadvance=4 page=0 chnl=0 \n" +
				"char id=72 x=22 y=37 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=71 x=28 y=37 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=70 x=34 y=37 width=5 height=7 xoffset=0 yoffset=0 xadvance=4 page=0 chnl=0 \n" +
				"char id=69 x=39 y=37 width=5 height=7 xoffset=0 yoffset=0 xadvance=4 page=0 chnl=0 \n" +
				"char id=68 x=44 y=37 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=67 x=50 y=37 width=5 height=7 xoffset=0 yoffset=0 xadvance=4 page=0 chnl=0 \n" +
				"char id=66 x=55 y=37 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=65 x=0 y=44 width=6 height=7 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=59 x=6 y=44 width=3 height=6 xoffset=0 yoffset=1 xadvance=2 page=0 chnl=0 \n" +
				"char id=122 x=9 y=44 width=6 height=6 xoffset=0 yoffset=1 xadvance=5 page=0 chnl=0 \n" +
				"char id=120 x=15 y=44 width=5 height=6 xoffset=0 yoffset=1 xadvance=4 page=0 chnl=0 \n" +
				"char id=119 x=20 y=44 width=7 height=6 xoffset=0 yoffset=1 xadvance=6 page=0 chnl=0 \n" +
				"char id=118 x=27 y=44 width=6 height=6 xoffset=0 yoffset=1 xadvance=5 page=0 chnl=0 \n" +
				"char id=117 x=33 y=44 width=6 height=6 xoffset=0 yoffset=1 xadvance=5 page=0 chnl=0 \n" +
				"char id=115 x=39 y=44 width=6 height=6 xoffset=0 yoffset=1 xadvance=5 page=0 chnl=0 \n" +
				"char id=114 x=45 y=44 width=5 height=6 xoffset=0 yoffset=1 xadvance=4 page=0 chnl=0 \n" +
				"char id=111 x=50 y=44 width=6 height=6 xoffset=0 yoffset=1 xadvance=5 page=0 chnl=0 \n" +
				"char id=110 x=56 y=44 width=6 height=6 xoffset=0 yoffset=1 xadvance=5 page=0 chnl=0 \n" +
				"char id=109 x=0 y=51 width=7 height=6 xoffset=0 yoffset=1 xadvance=6 page=0 chnl=0 \n" +
				"char id=101 x=7 y=51 width=6 height=6 xoffset=0 yoffset=1 xadvance=5 page=0 chnl=0 \n" +
				"char id=99 x=13 y=51 width=5 height=6 xoffset=0 yoffset=1 xadvance=4 page=0 chnl=0 \n" +
				"char id=97 x=18 y=51 width=6 height=6 xoffset=0 yoffset=1 xadvance=5 page=0 chnl=0 \n" +
				"char id=42 x=24 y=51 width=5 height=5 xoffset=0 yoffset=0 xadvance=4 page=0 chnl=0 \n" +
				"char id=61 x=29 y=51 width=5 height=5 xoffset=0 yoffset=1 xadvance=4 page=0 chnl=0 \n" +
				"char id=43 x=34 y=51 width=5 height=5 xoffset=0 yoffset=1 xadvance=4 page=0 chnl=0 \n" +
				"char id=58 x=39 y=51 width=3 height=5 xoffset=0 yoffset=1 xadvance=2 page=0 chnl=0 \n" +
				"char id=126 x=42 y=51 width=6 height=4 xoffset=0 yoffset=0 xadvance=5 page=0 chnl=0 \n" +
				"char id=94 x=48 y=51 width=5 height=4 xoffset=0 yoffset=0 xadvance=4 page=0 chnl=0 \n" +
				"char id=44 x=53 y=51 width=4 height=4 xoffset=0 yoffset=4 xadvance=3 page=0 chnl=0 \n" +
				"char id=39 x=57 y=51 width=3 height=4 xoffset=0 yoffset=0 xadvance=2 page=0 chnl=0 \n" +
				"char id=96 x=0 y=57 width=4 height=4 xoffset=0 yoffset=0 xadvance=3 page=0 chnl=0 \n" +
				"char id=34 x=4 y=57 width=5 height=4 xoffset=0 yoffset=0 xadvance=4 page=0 chnl=0 \n" +
				"char id=95 x=9 y=57 width=6 height=3 xoffset=0 yoffset=4 xadvance=5 page=0 chnl=0 \n" +
				"char id=45 x=15 y=57 width=5 height=3 xoffset=0 yoffset=2 xadvance=4 page=0 chnl=0 \n" +
				"char id=46 x=20 y=57 width=3 height=3 xoffset=0 yoffset=4 xadvance=2 page=0 chnl=0 \n" +
				"kernings count=-1\n");
		} catch (Exception e) {
			// Logged at error level because, unlike a failed atlas, there is no fallback
			// definition.
			Logs.error("Error loading font.", e);
			// getFont passes this null straight into the TextLayoutRenderer constructor.
			return null;
		}
	}

	/**
	 * Element with null content that is stretched on both axes.
	 */
	public static AlignedElement createFillLayout() { return new AlignedElement(null, HorizontalGravity.FILL_X, VerticalGravity.FILL_Y); }

	/**
	 * Uniform padding: the single size goes to PaddedElement's two-argument constructor.
	 */
	public static PaddedElement createSizedMargin(Mesh content, int size) { return new PaddedElement(content, size); }

	/**
	 * Label with the given font and colour whose text starts as null; createTextLabel is the
	 * variant that takes text.
	 */
	public static TextLabel createEmptyLabel(TextLayout font, int color) { return new TextLabel(font, null, color); }

	/**
	 * Wraps the content with the given Rotation value, passed unchanged.
	 */
	public static RotatedWrapper createAlignedLayout(Mesh content, Rotation gravity) { return new RotatedWrapper(content, gravity); }

	/**
	 * Puts right in the fifth slot of the five-argument PaddedElement and zeroes the other four.
	 */
	public static PaddedElement rightMargin(Mesh content, int right) { return new PaddedElement(content, 0, 0, 0, right); }

	/**
	 * Shortcut for newSpacer(0).
	 */
	public static ColorDrawable zeroSpacer() { return newSpacer(0); }

	/**
	 * Content pinned to the top and stretched across the full width.
	 */
	public static AlignedElement fillTopLayout(Mesh content) { return new AlignedElement(content, HorizontalGravity.FILL_X, VerticalGravity.TOP); }

	/**
	 * Content pinned to the top-left corner, keeping its own size on both axes.
	 */
	public static AlignedElement leftTopLayout(Mesh content) { return new AlignedElement(content, HorizontalGravity.LEFT, VerticalGravity.TOP); }

	/**
	 * Puts top in the second padding slot and zeroes the rest.
	 */
	public static PaddedElement topMargin(Mesh content, int top) { return new PaddedElement(content, 0, top, 0, 0); }

	/**
	 * Arguments are reordered for FixedSizeWrapper: maxHeight, then minWidth, then the content.
	 */
	public static FixedSizeWrapper createBorder(Mesh content, int maxHeight, int minWidth) { return new FixedSizeWrapper(maxHeight, minWidth, content); }

	/**
	 * Two-layer group. A ColorDrawable of the colour is added first and the content second, in the
	 * order combineAll adds them.
	 */
	public static OverlayGroup combineWithSpacer(int color, Mesh content) { return combineAll(new ColorDrawable(color), content); }

	/**
	 * Passes the content, minWidth and maxHeight to MaxSizeWrapper in that order.
	 */
	public static MaxSizeWrapper createInset(Mesh content, int minWidth, int maxHeight) { return new MaxSizeWrapper(content, minWidth, maxHeight); }

	/**
	 * Puts left in the first padding slot and zeroes the rest.
	 */
	public static PaddedElement leftMargin(Mesh content, int left) { return new PaddedElement(content, left, 0, 0, 0); }

	/**
	 * Full five-argument padding in left, top, right, bottom order. The single-side helpers in
	 * this class each place one value into one of these slots and pass zero for the others.
	 */
	public static PaddedElement createMargin(Mesh content, int left, int top, int right, int bottom) { return new PaddedElement(content, left, top, right, bottom); }

	/**
	 * Content pinned to the top-right corner.
	 */
	public static AlignedElement rightTopLayout(Mesh content) { return new AlignedElement(content, HorizontalGravity.RIGHT, VerticalGravity.TOP); }

	/**
	 * Uses ColorDrawable's int constructor, the same one that createFill and combineWithSpacer
	 * call with a colour.
	 */
	public static ColorDrawable newSpacer(int width) { return new ColorDrawable(width); }

	/** The rounded panel background; its art is missing, so a plain white shape stands in. */
	public static Mesh getRoundedTexture() { return new ColorDrawable(0xFFFFFFFF); }

	/**
	 * Content pinned to the bottom-right corner.
	 */
	public static AlignedElement rightBottomLayout(Mesh content) { return new AlignedElement(content, HorizontalGravity.RIGHT, VerticalGravity.BOTTOM); }

	/**
	 * Content on the right edge, centred vertically.
	 */
	public static AlignedElement rightMiddleLayout(Mesh content) { return new AlignedElement(content, HorizontalGravity.RIGHT, VerticalGravity.MIDDLE); }

	/**
	 * Content centred on both axes.
	 */
	public static AlignedElement centerLayout(Mesh content) { return new AlignedElement(content, HorizontalGravity.CENTER, VerticalGravity.MIDDLE); }

	/**
	 * Puts bottom in the fourth of five PaddedElement arguments; the others are zero.
	 */
	public static PaddedElement bottomMargin(Mesh content, int bottom) { return new PaddedElement(content, 0, 0, bottom, 0); }

	/**
	 * Content centred horizontally at the top.
	 */
	public static AlignedElement centerTopLayout(Mesh content) { return new AlignedElement(content, HorizontalGravity.CENTER, VerticalGravity.TOP); }

	/**
	 * Content centred horizontally at the bottom.
	 */
	public static AlignedElement centerBottomLayout(Mesh content) { return new AlignedElement(content, HorizontalGravity.CENTER, VerticalGravity.BOTTOM); }

	/**
	 * Returns the shared EmptyDrawable.INSTANCE, so every caller receives the same object, not a
	 * new one.
	 */
	public static EmptyDrawable defaultStyle() { return EmptyDrawable.INSTANCE; }

	/**
	 * Wraps the content with an int tint. The shaded, shadow and pressed helpers below all call
	 * this and differ only in the value they pass.
	 */
	public static AlphaWrapper createTinted(Mesh content, int tint) { return new AlphaWrapper(content, tint); }

	/**
	 * ColorDrawable from its no-argument constructor, unlike createFill, which supplies a colour.
	 */
	public static ColorDrawable createColorDrawable() { return new ColorDrawable(); }

	public static ColorDrawable createFill(int color) { return new ColorDrawable(color); }

	/**
	 * The group is created with room for exactly the number of layers, then filled in argument
	 * order. With no arguments it stays empty, and an explicit null array throws at layers.length.
	 */
	public static OverlayGroup combineAll(Mesh... layers) {
		// Capacity equals the layer count, so the loop fills the group exactly.
		OverlayGroup group = new OverlayGroup(layers.length);
		for (int i = 0; i < layers.length; i++) {
			group.add(layers[i]);
		}
		return group;
	}

	/**
	 * Padding with null content and the width in the fifth slot, so it takes up space without
	 * drawing anything.
	 */
	public static PaddedElement createMarginSpacer(int width) { return new PaddedElement(null, 0, 0, 0, width); }

	/**
	 * Label with the given font, text and colour; unlike createEmptyLabel, the text is set from
	 * the start.
	 */
	public static TextLabel createTextLabel(TextLayout font, CharSequence text, int color) { return new TextLabel(font, text, color); }

	/**
	 * Passes orientation, cols and rows unchanged to OrientedDrawable.
	 */
	public static OrientedDrawable createGrid(Orientation orientation, int cols, int rows) { return new OrientedDrawable(orientation, cols, rows); }

	/**
	 * Passes the content and both minimums unchanged to MinSizeWrapper.
	 */
	public static MinSizeWrapper createBox(Mesh content, int minWidth, int minHeight) { return new MinSizeWrapper(content, minWidth, minHeight); }

	/**
	 * Tint 0x40FFFFFF; it differs from createShadow's value only in the top byte, 0x40 against
	 * 0x80.
	 */
	public static AlphaWrapper createShadedBackground(Mesh content) { return createTinted(content, 0x40FFFFFF); }

	/**
	 * Tint 0x80FFFFFF, the same low three bytes as the shaded background with a larger top byte.
	 */
	public static AlphaWrapper createShadow(Mesh content) { return createTinted(content, 0x80FFFFFF); }

	/**
	 * The pressed form of an icon: the content tinted 0xff000000, as ClanPanel2 builds its pressed
	 * icons (SettlementScreen's edit button).
	 */
	public static AlphaWrapper highlighted(Mesh content) { return createTinted(content, 0xff000000); }

	/** The same pressed form under the name OptionsPage calls it by. */
	public static AlphaWrapper getFont(Mesh content) { return highlighted(content); }

}
