/*
 * Provider for MatchmakingBase.TYPE whose create builds a new MatchmakingView on the given context
 * and keeps the type that made it.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class MatchmakingFactory extends MatchmakingScreen.MatchmakingTypeProvider {
  public final MatchmakingType type;

  public MatchmakingFactory(MatchmakingType type) {
    this.type = type;
  }

  @Override
  public MatchmakingScreen.MatchmakingBase create(FormContext context) {
    return new MatchmakingScreen.MatchmakingView(context);
  }
}
