/*
 * Displays a rating change from an Interval as a signed text label. The outer RatingPanel stores
 * the interval and forwards it to its RatingPresenter. That presenter's TYPE is a
 * RankingsPanelKey, which yields a RatingPanelFactory and so a RatingText. RatingText prints the
 * interval's start value with three decimals, prefixed ± for zero and + for positive values,
 * formats negative values through PhoneNumberHelper.formatWithLimit, and shows a translated n/a
 * for null.
 */
package app.clan.ranking.ui;

import app.format.number.IntFixed;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.rating.model.Interval;
import app.ui.container.Widget;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.FormType;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class RatingPanel extends ForwardingView {

   /*------ Members -------*/

   public Interval interval;

   /*------ Constructors -------*/

   public RatingPanel (RatingPresenter host, Interval interval) {
      super(host);

      // Pushes the first interval to the presenter at once, so a null interval shows n/a from the
      // start.
      setInterval(interval);
   }

   /*------ Getters and setters -------*/

   public void setInterval (Interval interval) {
      this.interval = interval;

      getPresenter().setInterval(interval);
   }

   public RatingPresenter getPresenter () {
      return (RatingPresenter) getHost();
   }

   /*------ Inner classes -------*/

   public static abstract class RatingPresenter extends ForwardingView.Base {

      /*------ Constants -------*/

      public final static OptionType TYPE = new RankingsPanelKey();

      /*------ Constructors -------*/

      public RatingPresenter (FormContext context) {
         super(context);
      }

      /*------ Getters and setters -------*/

      public abstract void setInterval (Interval interval);

   }

   public static abstract class RatingItemType implements FormType
   {

      /*------ Getters and setters -------*/

      @Override
      public final OptionType getType()
      {
         return RatingPresenter.TYPE;
      }

   }

   public static class RatingText extends RatingPresenter {

      public LabelText label;

      public RatingText () {
         super(Forms.DEFAULT);

         // Create text label
         label = new LabelText(getServices().createAnimationPlayer());
      }

      /*------ Methods from RatingPresenter ------*/

      @Override
      public void setInterval (Interval value) {
         if (value != null) {
            // Prefix the sign and highlight negative ratings
            String rating = (value.getFrom().isEqualTo(IntFixed.ZERO) ? String.valueOf('\u00b1') : value.getFrom().isGreaterThan(IntFixed.ZERO) ? "+" : "") + value.getFrom().formatDecimal(3);
            // Only negative values go through formatWithLimit; the others are set as plain text.
            CharSequence text = value.getFrom().isLessThan(IntFixed.ZERO) ? PhoneNumberHelper.formatWithLimit(rating, -40960) : rating;

            label.setText(text);
         }
         else
            label.setText(PhoneNumberFacade.normalize("na[i18n]: n/a"));
      }

      /* --- Methods from ViewHost --- */

      @Override
      public Widget getDelegate () {
         return label;
      }

   }

}
