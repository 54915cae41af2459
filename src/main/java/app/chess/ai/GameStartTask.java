/*
 * Delayed start of a chess session: when ready it installs a fresh alpha-beta engine as the active
 * searcher, then lists the saved bundles so GameListCallback can resume one or start a new game.
 */
package app.chess.ai;

import app.chess.engine.search.AlphaBetaSearcher;
import app.chess.engine.search.Searcher;
import app.chess.storage.ChessSaveStore;
import app.render.task.DelayedWorker;

public class GameStartTask extends DelayedWorker {
  public final AutoPlayTask owner;

  public GameStartTask(AutoPlayTask owner) {
    this.owner = owner;
  }

  @Override
  public void onReady() {
    Searcher.ActiveSearcher.setCurrent(AlphaBetaSearcher.create());
    ChessSaveStore.getInstance().listBundles(new GameListCallback(this),
        ChessSaveStore.getInstance().getDirectory());
  }
}
