/*
 * Type key whose factory is a MatchListFactory that receives this type.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * Match list feature type.
 */
public final class MatchListType extends ServiceContext.OptionType {
  @Override
  public MatchListScreen.MatchListTypeProvider createFactory() {
    return new MatchListFactory(this);
  }
}
