/*
 * Completion action for the chess texture load: once the texture is ready it keeps it in a
 * disposable session, builds the GameLoader, registers the screen, controller and view factories,
 * and hands the loader to the callback. Progress and errors are passed straight to the same
 * callback.
 */
package app.chess.ai;

import app.render.task.Action;
import app.render.task.Callback;
import app.graphics.texture.Texture;
import app.game.launch.Disposable;
import app.loader2.Loader2;
import app.ui.widget.wrapper.WrapperHost;

public final class GameController extends Action.ThreadSafeAction {
  public final Callback callback;
  public final Loader2.Holder<Texture> handle;

  public GameController(Callback callback, Loader2.Holder<Texture> handle) {
    this.callback = callback;
    this.handle = handle;
  }

  /**
   * Runs after the texture holder has finished loading, so the holder's value is the loaded
   * Texture.
   */
  public void handleDone() {
    GameLoader.GameLoaderSession session = new GameLoader.GameLoaderSession(null);
    GameLoader.GameLoaderSession.attach(session, handle.value);
    // Registering the session lets the texture be released later through
    // GameLoaderSession.dispose.
    Disposable.Registry.register(session);

    GameLoader loader = new GameLoader(handle.value);

    // The factories are registered before onSuccess, so code run by the callback can already
    // create these screens.
    WrapperHost.CONTEXT.register(new GameScreenFactory(this));
    WrapperHost.CONTEXT.register(new GameSessionFactory(this, loader));
    WrapperHost.CONTEXT.register(new NewGameViewFactory(this));

    callback.onSuccess(loader);
  }

  public void handleProgress(float progress) {
    callback.onProgress(progress);
  }

  public void handleError(Exception error) {
    callback.onError(error);
  }
}
