/*
 * View factory made by GameViewTypeConstant; it keeps that type and builds a new GameViewContent
 * in each requested form context.
 */
package app.chess.ai;

import app.ui.widget.wrapper.WrapperHost;

public class GameViewTypeImpl extends GameView.GameViewType {
  public final GameViewTypeConstant type;

  public GameViewTypeImpl(GameViewTypeConstant type) {
    this.type = type;
  }

  @Override
  public GameView.GameViewContentBase create(WrapperHost.FormContext context) {
    // Builds its content with the given context.
    return (new GameView.GameViewContent(context));
  }
}
