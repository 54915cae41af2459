/*
 * Status label that shows the game's result if there is one, or else whether it is the user's or
 * the AI's turn, refreshing its text only when the position, the mover's ability to move, or the
 * result changes.
 */
package app.chess.ai;

import chess.board.Game;
import chess.board.ChessBoard;
import chess.board.Player;
import app.chess.engine.search.ZobristKeys;
import app.feature.capture.Recordable;
import app.phone.util.PhoneNumberFacade;
import app.view.core.control.Batch;
import app.ui.menu2.LabelText;

public class TurnStatusLabel extends LabelText {
  public final GameView.GameViewContent content;
  public long lastHash = Long.MIN_VALUE;
  public String lastMessage;

  public TurnStatusLabel(GameView.GameViewContent content, Batch style) {
    super(style);
    this.content = content;
    this.lastMessage = null;
  }

  @Override
  public void attach(Recordable graphics) {
    Game game = (Game) GameView.GameViewContent.sessionOf(content).getData();
    ChessBoard state = game.getState();
    Player player = game.getPlayer(state.getTurn());
    // Whose turn it is goes into the hash, so a change of turn also refreshes the text.
    long cache = ZobristKeys.hash(state) ^ (player.canMove() ? 1 : 0);

    if (cache != lastHash ||
        (game.getResult() != lastMessage)) {
      lastHash = cache;
      lastMessage = game.getResult();

      // A result takes priority over the turn message and goes through translation before display.
      if (lastMessage != null) {
        setText(PhoneNumberFacade.tr(lastMessage));
      } else if (player.canMove()) {
        setText(PhoneNumberFacade.tr("yourTurn[i18n]: your Turn"));
      } else {
        setText(PhoneNumberFacade.tr("AIsTurn[i18n]: AI's Turn"));
      }
    }

    super.attach(graphics);
  }
}
