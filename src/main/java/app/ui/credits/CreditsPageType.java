/*
 * Key for the credits page, whose createFactory returns a factory that builds CreditsPageImpl.
 */
package app.ui.credits;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class CreditsPageType extends WrapperKey
{
   @Override
   public CreditsPage.CreditsPageFactory createFactory()
      { return new CreditsPageFactoryImpl(this); }

}
