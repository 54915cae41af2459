package app.render.task;

import app.glyph.error.GeneralError;
import app.logging.Logs;
import app.nav.AppContext;

/**
 * Class used to detect render thread interactions from other threads.
 */
public final class RenderThreadGuard {

  /**
   * Logs a warning if called outside the render thread.
   */
  public static void check() {
    // A missing context is skipped so the check can be called before one exists.
    if (AppContext.get() != null) {
      if (!AppContext.get().isRenderThread()) {
        // A new error is logged with the warning so the stack trace shows the caller.
        Logs.warn("RenderTest.check(): called OUTSIDE the render thread!",
                  new GeneralError("Outside Render-Thread!"));
      }
    }
  }

}
