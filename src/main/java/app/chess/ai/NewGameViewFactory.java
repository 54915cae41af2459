package app.chess.ai;

import app.ui.widget.wrapper.WrapperHost;

public class NewGameViewFactory extends GameView.GameViewType {
  public final GameController controller;

  public NewGameViewFactory(GameController controller) {
    this.controller = controller;
  }

  @Override
  public WrapperHost.ServiceContext create(WrapperHost.FormContext context) {
    // Produces the same content as GameViewTypeImpl, in the given context.
    return (new GameView.GameViewContent(context));
  }
}
