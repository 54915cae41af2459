/*
 * Label showing the active engine's score for the current position, recomputed only when the
 * position's Zobrist hash differs from the last one scored.
 */
package app.chess.ai;

import chess.board.Game;
import chess.board.ChessBoard;
import app.chess.engine.search.Searcher;
import app.chess.engine.search.ZobristKeys;
import app.feature.capture.Recordable;
import app.view.core.control.Batch;
import app.ui.menu2.LabelText;

public class EvaluationLabel extends LabelText {
  public final GameView.GameViewContent content;
  /**
   * Hash of the position last scored; Long.MIN_VALUE marks that nothing has been scored yet.
   */
  public long lastHash = Long.MIN_VALUE;

  public EvaluationLabel(GameView.GameViewContent content, Batch style) {
    super(style);
    this.content = content;
  }

  @Override
  public void attach(Recordable graphics) {
    // The session's Game is read on every draw, so the content needs a session set before this
    // label is drawn.
    ChessBoard game_state = ((Game) GameView.GameViewContent.sessionOf(content).getData()).getState();
    long cache = ZobristKeys.hash(game_state);

    if (cache != lastHash) {
      lastHash = cache;
      // Uses whichever engine Searcher.ActiveSearcher holds at this moment, which GameStartTask or
      // ChessSettingsListener may have replaced.
      setText(Searcher.formatScore(Searcher.ActiveSearcher.getCurrent().evaluate(game_state)));
    }

    // Drawing goes on with the cached text whether or not it was refreshed.
    super.attach(graphics);
  }
}
