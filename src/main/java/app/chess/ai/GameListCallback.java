/*
 * Receives the list of saved chess games and starts play: the first saved bundle is loaded through
 * GameLoadCallback, while an empty or null list, or a listing error, starts a fresh standard game.
 * Starting a game rebuilds the screen layout, gives the session to the menu and controller, and
 * then, under the AutoPlayTask lock, clears the scheduled flag and sets auto-moving.
 */
package app.chess.ai;

import chess.board.Game;
import app.chess.storage.ChessSaveStore;
import app.render.task.Callback;
import app.logging.Logs;
import app.sync.bundle.BundleEntry;
import app.game.session2.SlotTable;

public class GameListCallback extends Callback.Adapter<BundleEntry<Game.Player>[]> {
  public final GameStartTask owner;

  public GameListCallback(GameStartTask owner) {
    this.owner = owner;
  }

  public static void startGameFor(GameListCallback callback, SlotTable session) {
    callback.startGame(session);
  }

  public static void startNewGameFor(GameListCallback callback) {
    callback.startNewGame();
  }

  @Override
  public void onSuccess(BundleEntry<Game.Player>[] sessions) {
    if (sessions == null || sessions.length < 1) {
      startNewGame();
    } else {
      // Only the first entry is loaded; later entries are not looked at.
      ChessSaveStore.getInstance().loadFileBundle(new GameLoadCallback(this), sessions[0].getFile());
    }
  }

  public void onError(Exception e) {
    Logs.error("Chess: error loading games list.", e);
    startNewGame();
  }

  public final void startNewGame() {
    // The 1 passed here is forwarded to SlotTable.create unchanged.
    SlotTable<Game> session = SlotTable.create(Game.newStandardGame(), 1);
    // The new game is bound to its slot id before it is shown.
    session.getData().bind(session.getInfo().id(), true);
    startGame(session);
  }

  public final void startGame(SlotTable<Game> session) {
    // Clearing first keeps a repeated start from adding the menu and controller a second time.
    owner.owner.screen.getLayout().clear();

    owner.owner.screen.getLayout().appendChild(owner.owner.screen.getMenu());
    owner.owner.screen.getLayout().addWithFlag(owner.owner.screen.getController(), true);
    owner.owner.screen.getMenu().setSession(session);
    owner.owner.screen.getController().setSession(session);

    // Both flags change while the AutoPlayTask lock is held, so readers that take the same lock
    // see them change together.
    synchronized (AutoPlayTask.getLock(owner.owner)) {
      AutoPlayTask.setScheduled(owner.owner, false);
      AutoPlayTask.setAutoMoving(owner.owner, true);
    }
  }
}
