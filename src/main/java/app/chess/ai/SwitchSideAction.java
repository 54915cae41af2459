/*
 * Button handler that mirrors the pieces of the current game, then tells this panel's search
 * listener to update for the new position.
 */
package app.chess.ai;

import chess.board.Game;
import app.ui.menu2.Button;

public class SwitchSideAction extends Button.ClickHandler {
  public final GameView.GameViewContent content;

  public SwitchSideAction(GameView.GameViewContent content) {
    this.content = content;
  }

  @Override
  public void onClick() {
    ((Game) GameView.GameViewContent.sessionOf(content).getData()).mirrorPieces();
    GameView.GameViewContent.searchListenerOf(content).update();
  }
}
