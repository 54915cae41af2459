/*
 * Option type whose factory is a HotseatFactory bound back to this type instance.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost;

public final class HotseatContentType extends WrapperHost.Options.OptionType
{
   @Override
   public HotseatSetupScreen.ContentType createFactory()
   {
      return new HotseatFactory(this);
   }
}
