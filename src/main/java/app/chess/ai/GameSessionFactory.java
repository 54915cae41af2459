/*
 * Controller factory that, for each form context, builds a ChessController.ControllerImpl around
 * the GameLoader passed in at registration.
 */
package app.chess.ai;

import app.ui.widget.wrapper.WrapperHost;

public class GameSessionFactory extends ChessController.ControllerFactory {
  public final GameController controller;
  public final GameLoader loader;

  public GameSessionFactory(GameController controller, GameLoader loader) {
    this.controller = controller;
    this.loader = loader;
  }

  @Override
  public WrapperHost.ServiceContext create(WrapperHost.FormContext context) {
    return (new ChessController.ControllerImpl(loader));
  }
}
