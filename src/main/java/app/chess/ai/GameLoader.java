/*
 * Loads the chess board texture and hands it out. GameLoaderSession.load starts a texture load
 * from a storage prefix, by default the xui_option folder, and attaches a GameController that runs
 * when the load is done. GameLoader wraps the loaded texture for its users, and GameLoaderSession
 * holds the same texture so that dispose can release it.
 */
package app.chess.ai;

import app.nav.AppContext;
import app.render.task.Callback;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.storage.StorageFile;
import app.game.launch.Disposable;
import app.loader2.Loader2;

public class GameLoader {
  public Texture texture;

  /**
   * Always throws; a GameLoader must be built with its texture.
   */
  public GameLoader() {
    throw new RuntimeWrapperException("Default constructor not supported.");
  }

  public GameLoader(Texture texture) {
    this.texture = texture;
  }

  public Texture getSurface() {
    return texture;
  }

  public static final class GameLoaderSession implements Disposable {
    public Texture texture;

    public GameLoaderSession() {}

    public GameLoaderSession(EmptyHolder unused) {
      this();
    }

    @Override
    public void dispose() {
      // Setting the field to null after release makes a second dispose call do nothing.
      if (texture != null) {
        texture.release();
        texture = null;
      }
    }

    public static void load(Callback<GameLoader> callback) {
      load(callback, AppContext.getFiles().resolve("xui_option/"));
    }

    public static void load(final Callback<GameLoader> callback, StorageFile prefix) {
      final Loader2.RootLoader disposer = Loader2.RootLoader.createRoot();

      final Loader2.Holder<Texture> handle = disposer.loadTexture(prefix.resolve("gfx_game_chess.png"));

      disposer.attachCallDone(new GameController(callback, handle));
    }

    public static Texture attach(GameLoaderSession session, Texture texture) {
      return session.texture = texture;
    }
  }
}
