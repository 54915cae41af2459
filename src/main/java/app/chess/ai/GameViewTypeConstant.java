/*
 * Option type whose factory is a GameViewTypeImpl tied back to this type instance.
 */
package app.chess.ai;

import app.ui.widget.wrapper.WrapperHost;

public final class GameViewTypeConstant extends WrapperHost.OptionType {
  public GameViewTypeConstant() {}

  @Override
  public GameView.GameViewType createFactory() {
    return (new GameViewTypeImpl(this));
  }
}
