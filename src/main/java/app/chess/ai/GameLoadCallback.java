/*
 * Result handler for loading one saved game: a loaded session starts play, and a load error is
 * logged and falls back to a new standard game.
 */
package app.chess.ai;

import chess.board.Game;
import app.render.task.Callback;
import app.logging.Logs;
import app.game.session2.SlotTable;

public class GameLoadCallback extends Callback.Adapter<SlotTable<Game>> {
  public final GameListCallback owner;

  public GameLoadCallback(GameListCallback owner) {
    this.owner = owner;
  }

  @Override
  public void onSuccess(SlotTable<Game> session) {
    GameListCallback.startGameFor(owner, session);
  }

  public void onError(Exception e) {
    Logs.error("Chess: error loading game.", e);
    GameListCallback.startNewGameFor(owner);
  }
}
