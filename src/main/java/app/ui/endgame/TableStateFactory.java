/*
 * Option type whose factory method builds a new VictoryPanelFactory bound to this option on every
 * call.
 */
package app.ui.endgame;

import app.ui.widget.wrapper.WrapperHost;

public final class TableStateFactory extends WrapperHost.OptionType {

  @Override
  public VictoryPanel.VictoryPanelType createFactory() {
    return new VictoryPanelFactory(this);
  }

}
