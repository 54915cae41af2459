package app.cache.report;

import app.ui.widget.wrapper.WrapperHost;

/**
 * Option type whose factory is a ContentFactory bound to this instance.
 */
public final class HotseatType extends WrapperHost.Options.OptionType
{
   @Override
   public SessionCallbacks.Factory createFactory()
   {
      return new ContentFactory(this);
   }
}
