/*
 * Factory for the time limit option type: each create call builds a new TimeLimitView for the
 * given form context.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class TimeLimitFactoryImpl extends TimeLimitDialog.TimeLimitFactory
{
   public final TimeLimitType type;

   public TimeLimitFactoryImpl(TimeLimitType type)
   {
      this.type = type;
   }

   @Override
   public TimeLimitDialog.TimeLimitPresenter create(FormContext context)
   {
      return new TimeLimitDialog.TimeLimitView(context);
   }
}
