/*
 * Offers a dropdown of turn time limits and turns the chosen entry back into a TurnLimit.
 * configure lists "no limit" first, then one extra preset in debug builds, then one entry per
 * value, each formatted as a duration or as a turn count. getSelected maps the index back using
 * the same layout, so both calls must see the same debug setting.
 */
package app.cache.report;

import app.clock.timing.ClockState;
import app.clock.timing.TurnLimit;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.menu2.Dropdown;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WidgetForms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class TimeLimitDialog extends ForwardingView
{
   public static abstract class TimeLimitPresenter extends ForwardingView.Base
   {
      public static final OptionType timeLimitType = new TimeLimitType();

      public TimeLimitPresenter(FormContext context)
      {
         super(context);
      }

      public abstract void configure(boolean isDuration, long durationPerMove, long[] values, long selected);

      public abstract TurnLimit getSelected();
   }

   public static class TimeLimitView extends TimeLimitPresenter
   {
      public Dropdown timeList;

      public boolean limitMode;

      public long unit;

      public long[] limits;

      public TimeLimitView(FormContext context)
      {
         super(context);
      }

      @Override
      public void configure(boolean isDuration, long durationPerMove, long[] values, long selected)
      {
         this.limitMode = isDuration;
         this.unit = durationPerMove;
         // The mode, unit and values are kept so that getSelected can rebuild the limit from the
         // dropdown index.
         this.limits = values;

         // A capacity of values.length + 2 covers the "no limit" entry, the debug preset and every
         // value.
         this.timeList = new Dropdown(getContext().createMenuBinder(), values.length + 2);
         this.timeList.addItem(PhoneNumberFacade.normalize("nolimit[i18n]: no limit"));
         // A selected value of Long.MAX_VALUE stands for no limit and selects the first entry.
         if (selected == Long.MAX_VALUE)
         {
            this.timeList.selectItem(0);
         }

         final long preset;
         if (AppContext.getInstance().isDebug())
         {
            if (isDuration)
            {
               // The preset counts steps of durationPerMove: with a step of 1000, (5000 + 1000) /
               // 1000 gives 6. A step of 0 would throw an ArithmeticException.
               preset = (5000L + durationPerMove) / durationPerMove;
               this.timeList.addItem(ClockState.formatDuration(preset, durationPerMove));
            }
            else
            {
               preset = 1L;
               this.timeList.addItem(ClockState.formatTurns(1L));
            }

            if (selected == preset)
            {
               this.timeList.selectItem(this.timeList.getItemCount() - 1);
            }
         }

         for (int i = 0; i < values.length; i++)
         {
            if (isDuration)
            {
               this.timeList.addItem(ClockState.formatDuration(values[i], durationPerMove));
            }
            else
            {
               this.timeList.addItem(ClockState.formatTurns(values[i]));
            }
            // If several entries match the selected value, the last one stays selected. If none
            // match and the value is not Long.MAX_VALUE, configure selects no item.
            if (selected == values[i])
            {
               this.timeList.selectItem(this.timeList.getItemCount() - 1);
            }
         }
      }

      @Override
      public Widget getDelegate()
      {
         return timeList;
      }

      @Override
      public TurnLimit getSelected()
      {
         // Index 0 ("no limit") and any negative index both give an unlimited limit.
         if (timeList.getSelectedIndex() <= 0)
         {
            return TurnLimit.unlimited();
         }

         if (AppContext.getInstance().isDebug())
         {
            // In debug builds index 1 is the preset, which is rebuilt from 5000 and the unit
            // rather than taken from the count that configure displayed.
            if (timeList.getSelectedIndex() == 1)
            {
               if (limitMode)
               {
                  return TurnLimit.fromTimeAndStep(5000L, unit);
               }
               return TurnLimit.of(1L);
            }

            // The values start at index 2 in debug builds and at index 1 otherwise. With values
            // {30, 60}, index 2 gives 30 in debug and 60 without.
            return TurnLimit.of(limits[timeList.getSelectedIndex() - 2]);
         }
         return TurnLimit.of(limits[timeList.getSelectedIndex() - 1]);
      }

   }

   public static abstract class TimeLimitFactory implements WidgetForms.Factory
   {
      @Override
      public final OptionType getType()
      {
         return TimeLimitPresenter.timeLimitType;
      }
   }

   public TimeLimitDialog(TimeLimitPresenter presenter, boolean isDuration, long durationPerMove, long[] values, long selected)
   {
      super(presenter);
      presenter.configure(isDuration, durationPerMove, values, selected);
   }

   public TimeLimitPresenter getPresenter()
   {
      return ((TimeLimitPresenter) super.getHost());
   }

   public TurnLimit getCurrentChallenge()
   {
      return getPresenter().getSelected();
   }
}
