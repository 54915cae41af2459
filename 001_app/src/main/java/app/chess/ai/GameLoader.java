package app.chess.ai;

import app.nav.AppContext;
import app.render.task.Callback;
import app.core.base.error.Wrapper;
import app.graphics.texture.Texture;
import app.storage.PathLike;
import app.game.launch.Disposable;
import app.loader2.Loader2;

public class GameLoader {
  public Texture texture;

  public GameLoader() {
    // A loader always needs a texture.
    throw new Wrapper("Default constructor not supported.");
  }

  public GameLoader(Texture texture) {
    this.texture = texture;
  }

  public Texture getTexture() {
    return texture;
  }

  public static final class GameLoaderSession implements Disposable {
    public Texture texture;

    public GameLoaderSession() {}

    public GameLoaderSession(EmptyHolder unused) {
      this();
    }

    /**
     * Releasing sets the field to null, so a second dispose does nothing.
     */
    @Override
    public void dispose() {
      if (texture != null) {
        texture.release();
        texture = null;
      }
    }

    public static void load(Callback<GameLoader> callback) {
      // Loads from the default asset folder.
      load(callback, AppContext.get().resolve("xui_option/"));
    }

    public static void load(final Callback<GameLoader> callback, PathLike prefix) {
      final Loader2.Disposer disposer = Loader2.Disposer.instance();

      final Loader2.Handle handle = ((Loader2) disposer).load(prefix.child("gfx_game_chess.png"));

      // The controller turns load completion, progress and failure into calls on the caller's
      // callback.
      disposer.whenDone(new GameController(callback, handle));
    }

    /**
     * Returns the texture it was given, which makes it possible to chain the call.
     */
    public static Texture attach(GameLoaderSession session, Texture texture) {
      return session.texture = texture;
    }
  }
}
