package app.chess.ai;

import app.ui.widget.wrapper.WrapperHost;

public class GameSessionFactory extends SessionScreen.Factory {
  public final GameController controller;
  public final GameLoader loader;

  public GameSessionFactory(GameController controller, GameLoader loader) {
    this.controller = controller;
    this.loader = loader;
  }

  @Override
  public WrapperHost.Content create(WrapperHost.Context context) {
    // Every session screen shares the single loader, and with it the single texture.
    return (new SessionScreen.Content(loader));
  }
}
