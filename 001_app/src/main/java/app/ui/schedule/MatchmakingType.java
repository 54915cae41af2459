package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * Matchmaking feature type
 */
public final class MatchmakingType extends ServiceContext.OptionType {
  @Override
  public MatchmakingScreen.MatchmakingTypeProvider create() {
    return new MatchmakingFactory(this);
  }
}
