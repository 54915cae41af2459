/*
 * Builds an income summary window. When the world has goods it makes one IncomeSummaryPanel for
 * money and one per good, each under a name-and-value header, grouped two to a line; with no goods
 * it shows a single TaxSummaryPanel instead. setPlayer pushes a unit to whichever of the two
 * exists, and the constructor calls it with null.
 */
package app.ui.dialog;

import static app.phone.util.PhoneNumberFacade.tr;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.game.rules.TileRules;
import app.model.card.Card;
import app.ui.diplomacy.IncomeSummaryPanel;
import app.ui.diplomacy.TaxSummaryPanel;
import app.ui.ColoredLabel;
import app.view.control.NamedValueRow;
import app.ui.endgame.NamedSection;
import app.ui.layouts.LayoutFactory;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.WeightedLinearLayout;

public class IncomePanel extends ModalWindow {
   /**
    * Index 0 is money and index i + 1 is good i; the array stays null when the world has no goods.
    */
   public IncomeSummaryPanel[] rows;
   public TaxSummaryPanel taxSummary;

   public IncomePanel(final BoardHost host, final ModalWindow.WindowListener callbacks) {
      super(callbacks);

      WeightedLinearLayout grid = LayoutFactory.createVerticalGroup(8);
      if (host.getWorld().getGoodCount() > 0) {
         this.rows = new IncomeSummaryPanel[host.getWorld().getGoodCount() + 1];
         // Two rows per line; with an odd row count the money row shares its line with the info label.
         for (int i = -1; i < host.getWorld().getGoodCount(); i++) {
            final WeightedLinearLayout row = LayoutFactory.createVerticalGroup(2);

            Card card;
            if (i < 0) {
               final WeightedLinearLayout alongSide = LayoutFactory.createVerticalGroup(4);
               // Trace for two goods: money shares the first group with the info label, then good
               // 0 opens a new group and good 1 joins it. For three goods: money opens a padded
               // group, good 0 joins it because 0 + 3 is odd, good 1 opens the next group and good
               // 2 joins that.
               if ((host.getWorld().getGoodCount() % 2) == 0) {
                  grid.add(alongSide);
                  alongSide.addFill(LayoutFactory.createBorderedBox(0x08ffffff,
                        LayoutFactory.centerMiddle(new ColoredLabel(tr("IncomeInfoETC[i18n]: This turn's income and expenses.")))));
                  alongSide.add(LayoutFactory.createContainerOf(5));
               } else {
                  grid.add(LayoutFactory.createPaddedPanel(alongSide, 0, 0, 5, 0));
               }
               alongSide.addFill(row);

               card = host.getWorld().getMoney();
            } else {
               final WeightedLinearLayout alongSide;
               if (((i + host.getWorld().getGoodCount()) % 2) == 0) {
                  alongSide = LayoutFactory.createVerticalGroup(4);
                  grid.add(LayoutFactory.createPaddedPanel(alongSide, 0, 0, 5, 0));
               } else {
                  // Joining casts the last grid child to a padded wrapper; this branch only
                  // follows a group opened through the padded path, so that wrapper must stay.
                  alongSide =
                     (WeightedLinearLayout) ((MarginLayout) grid.getChildAt(grid.getChildCount() - 1)).getWrappedChild();
                  alongSide.add(LayoutFactory.createContainerOf(5));
               }
               alongSide.addFill(row);

               card = host.getWorld().getGood(i);
            }

            this.rows[i + 1] = new IncomeSummaryPanel(host, card);
            // The host must also implement TileRules, since it is cast here to fetch the header
            // value.
            row.add(new NamedValueRow(card.toString(), ((TileRules) host).getTileRules().matterEntryOf(card).getFirst()));
            row.add(this.rows[i + 1]);
         }
      } else {
         this.taxSummary = new TaxSummaryPanel(host, false);
         grid.add(this.taxSummary);
      }

      grid.addFill(LayoutFactory.createEmptyGrid());

      addWindow(265, 0, 90, 90, new NamedSection(tr("Income[i18n]: Income"),
            grid));
      setPlayer((Unit) null);
   }

   public void toggle() {
      // Do nothing
   }

   public void setPlayer(final Unit holdings) {
      if (this.rows != null) {
         for (int i = 0; i < this.rows.length; i++) {
            this.rows[i].sort(holdings);
         }
      }
      if (this.taxSummary != null) {
         this.taxSummary.update(holdings);
      }
   }
}
