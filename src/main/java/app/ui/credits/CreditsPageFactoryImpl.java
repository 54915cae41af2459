/*
 * Factory that CreditsPageType hands out; each create call builds a new CreditsPageImpl wired to
 * the given wrapper cache.
 */
package app.ui.credits;

import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class CreditsPageFactoryImpl extends CreditsPage.CreditsPageFactory
{
   public final CreditsPageType type;

   public CreditsPageFactoryImpl(CreditsPageType type)
      { this.type = type; }

   @Override
   public CreditsPage.CreditsPageBase create(WrapperCache typeCache)
      { return new CreditsPage.CreditsPageImpl(typeCache); }

}
