/*
 * Option type for the investigation page; createFactory returns an InvestigationViewFactory bound
 * to this type.
 */
package app.accountdetails;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class InvestigationTypeFactory extends OptionType {
  @Override
  public InvestigationPage.TypedItem createFactory() {
    return new InvestigationViewFactory(this);
  }
}
