/*
 * Undo handler: when the side to move can move it undoes two moves, taking back the AI's reply
 * along with the user's move; otherwise it undoes one.
 */
package app.chess.ai;

import chess.board.Game;
import app.ui.menu2.Button;

public class UndoMoveAction extends Button.ClickHandler {
  public final GameView.GameViewContent content;

  public UndoMoveAction(GameView.GameViewContent content) {
    this.content = content;
  }

  @Override
  public void onClick() {
    Game game = (Game) GameView.GameViewContent.sessionOf(content).getData();
    if (game.getPlayer(game.getState().getTurn()).canMove()) {
      game.undoMove();
    }
    game.undoMove();
  }
}
