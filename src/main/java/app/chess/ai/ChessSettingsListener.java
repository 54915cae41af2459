/*
 * Check-box listener that, on each click, swaps the active engine for Searcher.nullSearcher.
 */
package app.chess.ai;

import app.chess.engine.search.Searcher;
import app.ui.control.CheckBox;

public final class ChessSettingsListener implements CheckBox.CheckListener {
  public ChessSettingsListener() {}

  public void onClick() {
    Searcher.ActiveSearcher.setCurrent(Searcher.nullSearcher);
  }
}
