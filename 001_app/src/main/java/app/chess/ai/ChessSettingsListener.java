package app.chess.ai;

import app.chess.engine.search.Searcher;
import app.ui.container.widget.event.Prompt;

public final class ChessSettingsListener implements Prompt.Handler {
  public ChessSettingsListener() {}

  public void handle() {
    // Replaces the active search engine with the fallback for every evaluation that follows.
    Searcher.ActiveSearcher.setCurrent(Searcher.nullSearcher);
  }
}
