package app.chess.ai;

import app.chess.engine.search.AlphaBetaSearcher;
import app.chess.engine.search.Searcher;
import app.chess.storage.ChessSaveStore;
import app.core.base.async.Task;

public class GameStartTask extends Task {
  public final AutoPlayTask owner;

  public GameStartTask(AutoPlayTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // The engine must exist before any label draws, because the labels evaluate positions through
    // it.
    Searcher.ActiveSearcher.setCurrent(AlphaBetaSearcher.create());
    ChessSaveStore.getInstance().listGames(new GameListCallback(this),
        ChessSaveStore.getInstance().gameType());
  }
}
