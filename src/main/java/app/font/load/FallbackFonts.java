package app.font.load;

import font.bitmap.TextLayoutRenderer;

/**
 * Keeps the fallback font once FallbackFontCallback has loaded it. It stays null while the default
 * font loaded normally.
 */
public final class FallbackFonts {

  public static FallbackFonts fallbackFont;

  public final TextLayoutRenderer font;

  public FallbackFonts(TextLayoutRenderer font) {
    this.font = font;
  }

  public static FallbackFonts getFallbackFont() {
    return fallbackFont;
  }

  /**
   * Whether the fallback font is marked limited; nothing marks it yet, so this is false and the
   * options page shows its fallback-font warning whenever a fallback font is in use.
   */
  public boolean limited;

  public boolean isLimited() {
    return limited;
  }
}
