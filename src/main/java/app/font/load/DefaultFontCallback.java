/*
 * Wraps a caller's callback for loading the default font: progress fills the first 80% of the
 * caller's range, success passes straight through, and a failure starts loading a fallback font
 * instead.
 */
package app.font.load;

import app.render.task.Callback;
import app.loader2.Loader2.Holder;
import app.logging.Logs;
import app.storage.Resource;
import font.bitmap.TextLayoutRenderer;

public final class DefaultFontCallback extends Callback<TextLayoutRenderer> {

  public final Holder fontHolder;
  public final Resource resolver;
  public final Callback delegate;

  public DefaultFontCallback(Callback delegate, Holder fontHolder, Resource resolver) {
    this.delegate = delegate;
    this.fontHolder = fontHolder;
    this.resolver = resolver;
  }

  @Override
  public void onProgress(float f) {
    delegate.onProgress(0F + f * 0.80F);
  }

  @Override
  public void onSuccess(TextLayoutRenderer fontRenderer) {
    delegate.onSuccess(fontRenderer);
  }

  @Override
  public void onError(Exception cause) {
    Logs.error("Error loading default font (loading fallback font instead).", cause);
    // The error is only logged here. The caller hears of a failure only if the fallback load also
    // fails.
    TextLayoutRenderer.create(new FallbackFontCallback(this), resolver.resolve("txt_fallback.fnt"));
  }

}
