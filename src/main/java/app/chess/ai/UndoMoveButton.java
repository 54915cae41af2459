/*
 * Undo button that checks on each draw whether undo is allowed and enables or disables itself
 * before drawing.
 */
package app.chess.ai;

import chess.board.Game;
import chess.board.Player;
import app.feature.capture.Recordable;
import app.view.core.control.Token;
import app.ui.state.ActivationState;
import app.ui.menu2.Button;

public class UndoMoveButton extends Button {
  public final GameView.GameViewContent content;

  public UndoMoveButton(GameView.GameViewContent content, Token style, CharSequence text) {
    super(style, text);
    this.content = content;
  }

  @Override
  public void attach(Recordable graphics) {
    Game game = (Game) GameView.GameViewContent.sessionOf(content).getData();
    Player player = game.getPlayer(game.getState().getTurn());

    // Needs at least two moves, and either the side to move can move or the game status is not
    // READY; with only one move made the button stays disabled.
    if (game.getMoveCount() >= 2 &&
        (player.canMove() ||
          game.getStatus() != Game.GameStatus.READY)) {
      setState(ActivationState.ENABLED);
    } else {
      setState(ActivationState.DISABLED);
    }

    super.attach(graphics);
  }
}
