/*
 * Offers a rating threshold filter as a dropdown with an "any" entry followed by thresholds 100 to
 * 3000 in steps of 100, labelled with ≥ or ≤ according to the comparison flag. The outer panel
 * drives a RatingFilterPresenter. Its constructor first calls setComparison, which builds the
 * dropdown, then installs a SelectionChangeAdapter so that selections reach whatever callback the
 * panel holds at that moment. getRating and setRating translate between dropdown positions and
 * IntFixed values, with null standing for no limit.
 */
package app.clan.ranking.ui;

import app.format.number.IntFixed;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.menu2.Dropdown;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.FormType;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class RatingFilterPanel extends ForwardingView {

   /*------ Members -------*/

   public Dropdown.Callback callback = null;

   /*------ Constructors -------*/

   public RatingFilterPanel (RatingFilterPresenter host, boolean sign) {
      super(host);

      // Must precede setCallback: the impl creates its dropdown in setComparison, and setCallback
      // dereferences it.
      host.setComparison(sign);
      host.setCallback(new SelectionChangeAdapter(this));
   }

   /*------ Getters and setters -------*/

   public IntFixed getRating () {
      return getPresenter().getRating();
   }

   /**
    * Returns this so the call can be chained after construction.
    */
   public RatingFilterPanel setCallback (Dropdown.Callback value) {
      callback = value;
      return this;
   }

   public void setRating (IntFixed value) {
      getPresenter().setRating(value);
   }

   public RatingFilterPresenter getPresenter () {
      return (RatingFilterPresenter) getHost();
   }

   /*------ Inner classes -------*/

   /**
    * Rating filter backed by a dropdown of rating thresholds
    */
   public static class RatingFilterPanelImpl extends RatingFilterPresenter {

      /*------ Members -------*/

      // Dropdown of rating thresholds
      public Dropdown dropdown;

      /**
       * Each dropdown position k after the first stands for k * step.
       */
      public final int step = 100;

      /*------ Constructors -------*/

      public RatingFilterPanelImpl (FormContext context) {
         // The dropdown stays null until setComparison runs, so getDelegate returns null before
         // then.
         super(context);
      }

      /*------ Methods overriding RatingFilterPresenter -----*/

      @Override
      public void setCallback (Dropdown.Callback value) {
         // Forward selection changes
         dropdown.setCallback(value);
      }

      /*------ Methods overriding ActivityHost -----*/

      @Override
      public Widget getDelegate () {
         return dropdown;
      }

      /**
       * An index of 0 (the "any" item) or below yields null; position 5 yields 500 units.
       */
      @Override
      public IntFixed getRating () {
         // Convert from dropdown
         if (dropdown.getSelectedIndex() <= 0)
            return null;
         else
            return IntFixed.ofUnits(dropdown.getSelectedIndex() * step);
      }

      /**
       * Creates a new dropdown on each call, so a second call drops the earlier dropdown's
       * callback and selection.
       */
      @Override
      public void setComparison (boolean value) {
         // Create dropdown for the thresholds
         dropdown = new Dropdown(getServices().createMenuBinder(), 31);

         // Add item for no limit
         dropdown.addItem(PhoneNumberFacade.normalize("any[i18n]: any"));

         // Add an item per threshold
         for (int i = 100; i <= 3000; i += step)
            dropdown.addItem(PhoneNumberFacade.format("RatingDX[i18n]: Rating {0}", new Object[] { (value ? '\u2265' : '\u2264') + " " + i }));

         // Select the item without limit
         dropdown.selectItem(0);
      }

      /**
       * Inverse of getRating by integer division: 1250 gives position 12, the 1200 item; a value
       * of -150 gives -1 and falls back to the "any" item.
       */
      @Override
      public void setRating (IntFixed value) {
         // No rating selects the item without limit
         if (value == null)
            dropdown.selectItem(0);
         else {
            // Convert to position in dropdown
            int position = value.intValue() / step;

            // Check position
            if (position < 0 || position > dropdown.getItemCount())
               dropdown.selectItem(0);
            else
               dropdown.selectItem(position);
         }
      }

   }

   /**
    * Contract the outer panel calls; setComparison builds the widget and has to come first.
    */
   public abstract static class RatingFilterPresenter extends ForwardingView.Base {

      /*------ Constants -------*/

      public final static OptionType TYPE = new RatingFilterKey();

      /*------ Constructors -------*/

      public RatingFilterPresenter (FormContext context) {
         super(context);
      }

      /*------ Getters and setters -------*/

      public abstract void setCallback (Dropdown.Callback value);

      public abstract void setRating (IntFixed value);

      public abstract void setComparison (boolean value);

      public abstract IntFixed getRating ();

   }

   /**
    * Factory base whose type is fixed to RatingFilterPresenter.TYPE; RatingFilterFactory supplies
    * create.
    */
   public abstract static class RatingFilterType implements FormType {

      /*------ Getters and setters -------*/

      @Override
      public final OptionType getType () {
         return RatingFilterPresenter.TYPE;
      }

   }

}
