/*
 * Factory made by InvestigationTypeFactory; each create call returns a new
 * InvestigationPage.OverviewPanel as the page content for the given FormContext.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class InvestigationViewFactory extends InvestigationPage.TypedItem {
  private final InvestigationTypeFactory factory;
  
  public InvestigationViewFactory(InvestigationTypeFactory owner) {
    factory = owner;
  }
  
  @Override
  public InvestigationPage.InvestigationContent create(FormContext context) {
    return new InvestigationPage.OverviewPanel(context);
  }
}
