/*
 * Option type whose factory is a ContentFactory for session options pages, bound back to this type
 * instance.
 */
package app.cache.report;

import app.login.SessionCallbacks;
import app.ui.widget.wrapper.WrapperHost;

public final class HotseatType extends WrapperHost.Options.OptionType
{
   @Override
   public SessionCallbacks.OptionsPageDescriptor createFactory()
   {
      return new ContentFactory(this);
   }
}
