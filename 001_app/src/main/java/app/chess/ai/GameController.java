package app.chess.ai;

import app.core.base.async.AsyncLoader;
import app.render.task.Callback;
import app.graphics.texture.Texture;
import app.game.launch.Disposable;
import app.loader2.Loader2;
import app.ui.widget.wrapper.WrapperHost;

public final class GameController extends AsyncLoader.Listener {
  public final Callback callback;
  public final Loader2.Handle handle;

  public GameController(Callback callback, Loader2.Handle handle) {
    this.callback = callback;
    this.handle = handle;
  }

  /**
   * Runs after the texture handle has finished loading, so the handle's asset can be cast to
   * Texture.
   */
  public void onLoaded() {
    GameLoader.GameLoaderSession session = new GameLoader.GameLoaderSession(null);
    GameLoader.GameLoaderSession.attach(session, (Texture) handle.asset);
    // Pooling the session lets the texture be released through dispose.
    Disposable.Registry.register(session);

    GameLoader loader = new GameLoader((Texture) handle.asset);

    // The factories are registered before onSuccess, so screens can be created as soon as the
    // caller receives the loader.
    WrapperHost.CONTEXT.register(new GameScreenFactory(this));
    WrapperHost.CONTEXT.register(new GameSessionFactory(this, loader));
    WrapperHost.CONTEXT.register(new NewGameViewFactory(this));

    callback.onSuccess(loader);
  }

  public void onLoadProgress(float progress) {
    callback.onProgress(progress);
  }

  public void onLoadFailed(Exception error) {
    callback.onError(error);
  }
}
