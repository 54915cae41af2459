package app.chess.ai;

import app.ui.menu2.Button;

public final class RefreshAction extends Button.ClickHandler {
  public RefreshAction() {}

  @Override
  public void onClick() {
    // Refreshes through the static ChessScreen state, so it does not need a reference.
    ChessScreen.refresh();
  }
}
