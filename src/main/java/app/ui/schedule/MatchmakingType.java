/*
 * Type key whose factory is a MatchmakingFactory that receives this type.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * Matchmaking feature type
 */
public final class MatchmakingType extends ServiceContext.OptionType {
  @Override
  public MatchmakingScreen.MatchmakingTypeProvider createFactory() {
    return new MatchmakingFactory(this);
  }
}
