/*
 * Shows a rating summary row and a line chart of a rating table over the last 24 months. The outer
 * panel keeps the current trip and forwards update to a RatingHistoryPresenter. The default
 * RatingHistoryPanelImpl fills three labels from the snapshot and builds a ChartData with one slot
 * per MonthPeriod.Third of each month, taking values from the trip's plan. A null trip clears the
 * labels and the chart; the one-argument constructor starts in that state.
 */
package app.clan.ranking.ui;

import static app.ui.layouts.LayoutFactory.createVerticalGroup;
import static app.ui.layouts.LayoutFactory.createHorizontalStack;
import static app.ui.layouts.LayoutFactory.createContainerOf;
import static app.ui.layouts.LayoutFactory.createMeshDrawable;
import static app.ui.layouts.LayoutFactory.createPaddedPanel;
import static app.ui.layouts.LayoutFactory.withSmallBorder;

import app.chart.data.ChartData;
import app.chart.data.ChartPainter;
import app.chart.data.DataColumn;
import app.chart.render.LineRenderer;
import app.clock.sync.DateFormatter;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.rating.model.MonthPeriod;
import app.rating.model.RatingTable;
import app.rating.model.Snapshot;
import app.rating.model.Trip;
import app.ui.container.Widget;
import app.ui.menu2.LabelText;
import app.font.load.ViewFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.FormType;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class RatingHistoryPanel extends ForwardingView {

   /*------ Members -------*/

   public Trip trip;

   /*------ Constructors -------*/

   public RatingHistoryPanel (RatingHistoryPresenter host) {
      // Start without data
      this(host, null, null, null);
   }

   /*------ Getters and setters -------*/

   public void update (Trip trip, Snapshot snapshot, String text) {
      // Stored before forwarding, so the panel's trip matches what the presenter shows.
      this.trip = trip;

      getPresenter().update(trip, snapshot, text);
   }

   public RatingHistoryPresenter getPresenter () {
      return (RatingHistoryPresenter) getHost();
   }

   /*------ Constructors -------*/

   public RatingHistoryPanel (RatingHistoryPresenter host, Trip trip, Snapshot data, String name) {
      // Initiate super method
      super(host);

      // Display rating
      update(trip, data, name);
   }

   /*------ Rating history frame -------*/

   public static class RatingHistoryPanelImpl extends RatingHistoryPresenter {

      /*------ Members -------*/

      // Top panel
      public WeightedLinearLayout layout;
      /**
       * Shows snapshot.getStart() with three decimals.
       */
      public LabelText ratingLabel;
      /**
       * Shows snapshot.getEnd() with no decimals.
       */
      public LabelText volatilityLabel;
      /**
       * Shows snapshot.getTick() as plain text.
       */
      public LabelText competitionsLabel;
      /**
       * Draws whatever ChartData update sets; a null data set empties it.
       */
      public ChartPainter chart;

      /*------ Constructors -------*/

      public RatingHistoryPanelImpl () {
         // Uses Forms.DEFAULT, since the factory supplies no context to this constructor.
         super(Forms.DEFAULT);

         // Create layout
         layout = createVerticalGroup(2 + 1);

         // Create text labels
         ratingLabel = new LabelText(getServices().createAnimationPlayer());
         volatilityLabel = new LabelText(getServices().createAnimationPlayer());
         competitionsLabel = new LabelText(getServices().createAnimationPlayer());

         // Add summary labels
         layout.appendChild(createPaddedPanel(createHorizontalStack(".....", new Widget[] {
               createHorizontalStack("..", new Widget[] {
                     withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Rating[i18n]: Rating") + ": ")),
                     ratingLabel }),
               createContainerOf(10),
               createHorizontalStack("..", new Widget[] {
                     withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Volatility[i18n]: Volatility") + ": ")),
                     volatilityLabel }),
               createContainerOf(10),
               createHorizontalStack("..", new Widget[] {
                     withSmallBorder(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Competitions[i18n]: Competitions") + ": ")),
                     competitionsLabel }) }), 50, 0, 4, 4));

         // Define renderer for line chart
         LineRenderer renderer = new LineRenderer();
         renderer.setSettings(ViewFactory.getInstance().getSmallTextSize());
         renderer.setShowMarkers(true);

         // Configure chart painter
         chart = new ChartPainter();
         chart.setRenderer(renderer);
         layout.addExpanded(createMeshDrawable(chart));
      }

      /*------ Methods overriding RatingHistoryPresenter -----*/

      @Override
      public void update (Trip trip, Snapshot snapshot, String username) {
         // Check rating trip
         if (trip != null) {
            // Update rating
            ratingLabel.setText(snapshot.getStart().formatDecimal(3));
            // A non-null trip needs a non-null snapshot, because all three labels read from it.
            volatilityLabel.setText(snapshot.getEnd().formatDecimal(0));
            competitionsLabel.setText(String.valueOf(snapshot.getTick()));

            // Get current rating table
            RatingTable table = trip.getPlan();

            // Build chart with the last two years
            int count = MonthPeriod.Third.all().length * 8 * 3;
            // count equals Third.all().length * 24: one slot for each period of each month across
            // 24 months.
            ChartData data = new ChartData(count, 2);

            // Add translatable title and limits
            data.setTitle(PhoneNumberFacade.normalize("RatingHistory[i18n]: Rating History"));
            data.setMinimum(0f);
            // The vertical range is fixed at 0 to 3500, whatever values the table holds.
            data.setMaximum(3500f);

            // Add levels
            data.addEntry(1000f, "1k", 285212671);
            data.addEntry(2000f, "2k", 285212671);
            // Reference lines at 1000, 2000 and 3000 share one colour constant with the year
            // markers set below.
            data.addEntry(3000f, "3k", 285212671);

            // Get current date
            DateFormatter now = DateFormatter.getInstance();
            int y = now.getYear();
            int m = now.getMonth();
            // These three values locate the last chart slot, the current period.
            MonthPeriod.Third t = MonthPeriod.Third.fromDay(now.getDay());

            // Get first rating registered
            MonthPeriod first = table.getFirstRating();
            // Slots are numbered linearly as third ordinal + (month - 1) * L + year * L * 12, with
            // L = Third.all().length; offset is the first rating's number minus one, or the
            // current number minus one when the table has no first rating.
            int offset = (first != null) ? (first.getPeriod().ordinal() + (first.getMonth() - 1) * MonthPeriod.Third.all().length + first.getYear() * MonthPeriod.Third.all().length * 12 - 1) : (t.ordinal() + (m - 1) * MonthPeriod.Third.all().length + MonthPeriod.Third.all().length * y * 12 - 1);

            // One data column holds the rating line.
            DataColumn dset = data.addColumn();

            // Check player name
            if (username != null)
               dset.setLabel(PhoneNumberFacade.format("RatingX[i18n]: Rating: {0}", new Object[] { PhoneNumberFacade.normalize(username) }));

            // j starts count below the current slot number and is pre-incremented, so slot 0 is
            // current - count + 1 and slot count - 1 is the current period.
            for (int i = 0, j = t.ordinal() + (m - 1) * MonthPeriod.Third.all().length + y * MonthPeriod.Third.all().length * 12 - count; i < count; i++) {
               // Update third, month and year positions
               t = MonthPeriod.Third.all()[(++j) % MonthPeriod.Third.all().length];
               // Decodes j back into period, month and year; for example with L = 3, j = 40 gives
               // third 1, month 2, year 1.
               m = ((j / MonthPeriod.Third.all().length) % 12) + 1;
               y = (j / (MonthPeriod.Third.all().length * 12));

               // Slots whose j lies below offset get null, so the line has no points there.
               if (j >= offset) {
                  // The last slot takes the table's own value for the current period; earlier
                  // slots take the mean of the two interpolate results, with true and with false.
                  if (i >= count - 1)
                     dset.setValue(i, Float.valueOf(table.getValue(y, m, t).floatValue()));
                  else
                     dset.setValue(i, Float.valueOf((table.interpolate(y, m, t, true).floatValue() + table.interpolate(y, m, t, false).floatValue()) / 2.0F));
               }
               else
                  dset.setValue(i, null);

               // Mark the start of each year
               if (m == 1 && t == MonthPeriod.Third.INI) {
                  // The first period (INI) of month 1 is labelled with its year as a marker on the
                  // chart.
                  data.getSet(i).setText(String.valueOf(y));
                  data.getSet(i).setColor(285212671);
               }
            }

            // Update chart data
            chart.setData(data);
         }
         else {
            // Clear labels
            ratingLabel.setText(null);
            volatilityLabel.setText(null);
            competitionsLabel.setText(null);

            // Remove data for chart
            chart.setData((ChartData) null);
         }
      }

      /*------ Methods from ActivityHost -------*/

      @Override
      public Widget getDelegate () {
         return layout;
      }

   }

   /**
    * Contract reached through RatingHistoryPanel.update.
    */
   public static abstract class RatingHistoryPresenter extends ForwardingView.Base {

      /*------ Constants -------*/

      public final static OptionType TYPE = new RatingHistoryKey();

      /*------ Constructors -------*/

      public RatingHistoryPresenter (FormContext context) {
         super(context);
      }

      /*------ Methods -------*/

      public abstract void update (Trip trip, Snapshot snapshot, String username);

   }

   /**
    * Factory base whose type is fixed to RatingHistoryPresenter.TYPE; RatingHistoryFactory
    * supplies create.
    */
   public abstract static class RatingHistoryType implements FormType {

      /*------ Getters and setters -------*/

      @Override
      public final OptionType getType () {
         return RatingHistoryPresenter.TYPE;
      }

   }

}
