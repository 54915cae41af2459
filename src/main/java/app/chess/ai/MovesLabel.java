/*
 * Label listing the game's moves in numbered notation, rebuilt only when the position's Zobrist
 * hash differs from the last one seen.
 */
package app.chess.ai;

import chess.board.Game;
import chess.board.ChessBoard;
import app.chess.engine.search.ZobristKeys;
import app.feature.capture.Recordable;
import app.view.core.control.Batch;
import app.ui.menu2.LabelText;

public class MovesLabel extends LabelText {
  public final GameView.GameViewContent content;
  public long lastHash = Long.MIN_VALUE;

  public MovesLabel(GameView.GameViewContent content, Batch style) {
    super(style);
    this.content = content;
  }

  @Override
  public void attach(Recordable graphics) {
    Game game = (Game) GameView.GameViewContent.sessionOf(content).getData();
    ChessBoard game_state = game.getState();
    long cache = ZobristKeys.hash(game_state);

    // Rebuilding only on a hash change keeps the string work out of draws where the position is
    // unchanged.
    if (cache != lastHash) {
      lastHash = cache;
      // The capacity allows about 16 characters per move.
      StringBuilder value = new StringBuilder(game.getMoveCount() * 16);
      for (int i = 0; i < game.getMoveCount(); i++) {
        if (i > 0) {
          value.append(" ");
        }
        // move number before every white move
        if ((i & 1) == 0) {
          // With i = 0 this writes "1. " and with i = 2 "2. ", so three moves render as "1. a b 2.
          // c", each letter standing for one move's notation.
          value.append(i / 2 + 1);
          value.append(". ");
        }
        // Each move is rendered with game.stateAt(i), the state for that same index.
        value.append(game.getMove(i).toNotation(game.stateAt(i)));
      }

      setText(value.toString());
    }

    super.attach(graphics);
  }
}
