package app.bundle.download.ui;

import app.bundle.download.PackId;
import app.game.context.GameContext;
import app.ui.widget.wrapper.ForwardingDrawer;

/**
 * Queues a bundle generation task for a callback.
 */
public class Loader extends ForwardingDrawer {

  public interface Callback {
    void accept(PackId id);
  }

  /** Registers a task. */
  public static void register(GameContext host, Loader.Callback listener) {
    host.getLoginSession().attach(new GenerateTask(host, listener));
  }

  protected Loader() {
    super(null);
  }
}
