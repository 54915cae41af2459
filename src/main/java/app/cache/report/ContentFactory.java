/*
 * Options page factory tied to a HotseatType: create returns a new SessionCallbacks.OptionsPage
 * for the given context, and the type is kept as a field.
 */
package app.cache.report;

import app.login.SessionCallbacks;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ContentFactory extends SessionCallbacks.OptionsPageDescriptor
{
   public final HotseatType type;

   public ContentFactory(HotseatType base)
   {
      type = base;
   }

   @Override
   public SessionCallbacks.OptionsPageBase create(FormContext context)
   {
      return new SessionCallbacks.OptionsPage(context);
   }
}
