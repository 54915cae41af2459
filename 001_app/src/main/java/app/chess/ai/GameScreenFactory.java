package app.chess.ai;

import app.ui.widget.wrapper.WrapperHost;

public class GameScreenFactory extends ChessScreen.Factory {
  /**
   * The controller is stored; create itself does not use it.
   */
  public final GameController controller;

  public GameScreenFactory(GameController controller) {
    this.controller = controller;
  }

  @Override
  public WrapperHost.Content create(WrapperHost.Context context) {
    // A new screen is built on each call, and the context is not used.
    return (new ChessScreen.Content());
  }
}
