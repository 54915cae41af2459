/*
 * Finishes the fallback font load started by DefaultFontCallback. It reports progress in the last
 * 20% of the parent delegate's range and forwards success or failure to that delegate.
 */
package app.font.load;

import app.render.task.Callback;
import app.logging.Logs;
import font.bitmap.TextLayoutRenderer;

public class FallbackFontCallback extends Callback<TextLayoutRenderer> {

  public final DefaultFontCallback parent;

  public FallbackFontCallback(DefaultFontCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onProgress(float fraction) {
    parent.delegate.onProgress(0.80F + fraction * 0.20F);
  }

  @Override
  public void onSuccess(TextLayoutRenderer fallbackFont) {
    // The font is stored in the parent's holder and in a shared FallbackFonts before the delegate
    // is notified.
    parent.fontHolder.value = fallbackFont;
    FallbackFonts.fallbackFont = new FallbackFonts(fallbackFont);
    parent.delegate.onSuccess(fallbackFont);
  }

  @Override
  public void onError(Exception error) {
    Logs.error("Error loading fallback font also.", error);
    parent.delegate.onError(error);
  }

}
