/*
 * Option type for the terminal page; createFactory returns a TerminalFactory bound to this type.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class TerminalTypeFactory extends OptionType {
  @Override
  public TerminalPage.TerminalType createFactory() {
    return new TerminalFactory(this);
  }
}
