/*
 * Option type for the time limit dialog: createFactory returns a new TimeLimitFactoryImpl on each
 * call.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class TimeLimitType extends OptionType
{
   @Override
   public TimeLimitDialog.TimeLimitFactory createFactory()
   {
      return new TimeLimitFactoryImpl(this);
   }
}
