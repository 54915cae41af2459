package app.chess.ai;

import app.ui.menu2.Button;

public final class RefreshAction extends Button.ClickHandler {
  public RefreshAction() {}

  @Override
  public void onClick() {
    // Opens the chess dialog through the static ChessModule entry, so it does not need a reference.
    ChessModule.showGame();
  }
}
