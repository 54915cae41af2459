/*
 * Factory made by TerminalTypeFactory; each create call builds a new TerminalView, which creates
 * its console panel and window at once.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class TerminalFactory 
  extends TerminalPage.TerminalType {
  private final TerminalTypeFactory type;
  
  public TerminalFactory(TerminalTypeFactory owner) {
    type = owner;
  }
  
  @Override
  public TerminalPage.TerminalPageBase create(FormContext context) {
    return new TerminalPage.TerminalView(context);
  }
}
