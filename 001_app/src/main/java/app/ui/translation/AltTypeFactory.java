package app.ui.translation;

import app.framework.ui.view.Forms;

/**
 * Option type whose factory builds a StatisticsViewTypeImpl bound to this type.
 */
public final class AltTypeFactory extends Forms.Option.Type {

  @Override
  public StatisticsScreen.StatisticsViewTypeBase createFactory() {
    return new StatisticsViewTypeImpl(this);
  }
}
