/*
 * Option type whose factory is a StatisticsViewTypeImpl bound to this type.
 */
package app.ui.translation;

import app.ui.widget.wrapper.Forms;

public final class AltTypeFactory extends Forms.Option.Type {

  @Override
  public StatisticsScreen.StatisticsViewTypeBase createFactory() {
    return new StatisticsViewTypeImpl(this);
  }
}
