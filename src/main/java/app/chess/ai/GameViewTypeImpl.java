package app.chess.ai;

import app.ui.widget.wrapper.WrapperHost;

public class GameViewTypeImpl extends GameView.GameViewType {
  /**
   * The type is stored but not used by create.
   */
  public final GameViewTypeConstant type;

  public GameViewTypeImpl(GameViewTypeConstant type) {
    this.type = type;
  }

  @Override
  public GameView.GameViewContentBase create(WrapperHost.FormContext context) {
    // Ignores the context and builds its content with the default global context.
    return (new GameView.GameViewContent());
  }
}
