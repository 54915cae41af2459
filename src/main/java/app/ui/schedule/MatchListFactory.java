/*
 * Provider for MatchListBase.TYPE whose create builds a new MatchListView on the given context and
 * keeps the type that made it.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class MatchListFactory extends MatchListScreen.MatchListTypeProvider {
  public final MatchListType type;

  public MatchListFactory(MatchListType type) {
    this.type = type;
  }

  @Override
  public MatchListScreen.MatchListBase create(FormContext context) {
    return new MatchListScreen.MatchListView(context);
  }
}
