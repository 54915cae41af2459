/*
 * Dialog for buying or selling a quantity of one good. It has a prompt, an amount menu with step
 * buttons of 10, 100 and 1000 each way, a price line and a total label, and Submit and Cancel
 * buttons handled by AdjustListener and DismissListener, while amount changes go to
 * NetChangeUpdater. setTrade records the good and direction and calls updateView, which retitles
 * the dialog, resets the amount to zero and caps it at the market limit for that player and
 * direction. The static getters expose this state to the listeners; reset returns to an empty buy
 * state.
 */
package app.ui.dialog;

import static app.phone.util.PhoneNumberFacade.tr;

import app.ai.control.BoardHost;
import app.game.config.TutorialScenario;
import app.diplomacy.Unit;
import app.model.card.Card;
import app.model.card.Snapshot;
import app.ui.menu2.Menu;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.HighlightToggle;
import app.ui.TextButton;
import app.ui.StyledButton;
import app.tutorial.TutorialFactory;
import app.mesh.layout.Orientation;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.layout.wrap.WeightedLinearLayout;

public class TradeDialog extends ActionDialog {
   public interface TradeCallbacks extends DialogListener {
      void onClose();
   }

   public ColoredLabel promptLabel;
   public Menu amountSlider;
   public ColoredLabel totalLabel;
   public Card good;
   public boolean buying;
   public ColoredLabel priceLabel;
   public Widget submitBox;

   public TradeDialog(final BoardHost host, final TradeDialog.TradeCallbacks callbacks) {
      // No title is given here; updateView sets it once a good is chosen.
      super(host, callbacks, null, 500, 370);
      closeOnBack();

      final WeightedLinearLayout layout = LayoutFactory.createVerticalGroup();
      setContentPane(layout);
      final WeightedLinearLayout note = LayoutFactory.createVerticalGroup();
      // The prompt column is wrapped in a tutorial element, as the submit button is below.
      layout.addFill(new BaseDialog(TutorialFactory.create(TutorialScenario.tutorialEvent66, note, 0, 167)));
      this.promptLabel = new ColoredLabel();
      note.add(this.promptLabel);

      note.addFill(LayoutFactory.createEmptyGrid());
      // The initial 0 to 10000 range holds only until updateView sets the max from the market for
      // the chosen good.
      this.amountSlider = new Menu(0, 10000);
      this.amountSlider.setClickListener(new NetChangeUpdater(this, host));
      this.amountSlider.addDecrement(-10, "<");
      this.amountSlider.addDecrement(-100, "<<");
      this.amountSlider.addDecrement(-1000, "<<<");
      this.amountSlider.addIncrement(10, ">");
      this.amountSlider.addIncrement(100, ">>");
      this.amountSlider.addIncrement(1000, ">>>");
      this.priceLabel = new ColoredLabel(0xff989898);
      this.totalLabel = new ColoredLabel(0xff00aeef);
      note.add(new StyledButton(tr("TradeVolume[i18n]: Trade Volume"), LayoutFactory.createVerticalStack("....",
            this.amountSlider, LayoutFactory.createContainerOf(4),
            LayoutFactory.createPaddedPanel(new TextButton(Orientation.HORIZONTAL), 8, 8, 0, 0),
            LayoutFactory.createPaddedPanel(LayoutFactory.createHorizontalStack("..-", new ColoredLabel(tr("Total[i18n]: Total") + " ", 0xff989898),
               this.priceLabel, LayoutFactory.rightMiddle(this.totalLabel)), 10, 10, 7, 7))));

      final WeightedLinearLayout footPanel = LayoutFactory.createHorizontalGroup();
      layout.add(LayoutFactory.wrapMargin(footPanel));
      final Button submitButton = new HighlightToggle(tr("Submit[i18n]: Submit"), true);
      submitButton.setClickListener(new AdjustListener(this, host, callbacks));
      // submitBox keeps the tutorial- and width-wrapped widget, not the Button itself, and that
      // wrapper is what getSubmitButton returns.
      this.submitBox =
         LayoutFactory.withMinWidth(TutorialFactory.create(TutorialScenario.tutorialEvent67, submitButton), 120);
      footPanel.add(this.submitBox);
      final Button cancelButton = new HighlightToggle(tr("Cancel[i18n]: Cancel"));
      cancelButton.setClickListener(new DismissListener(this, callbacks));
      footPanel.add(LayoutFactory.withMinWidth(cancelButton, 120));

      setTrade(null, true);
   }

   public static Card getGood(TradeDialog dialog) {
      return dialog.good;
   }

   public static boolean getBuyMode(TradeDialog dialog) {
      return dialog.buying;
   }

   public static Menu getQuantityInput(TradeDialog dialog) {
      return dialog.amountSlider;
   }

   public static ColoredLabel getTotalLabel(TradeDialog dialog) {
      return dialog.totalLabel;
   }

   public static Widget getSubmitButton(TradeDialog dialog) {
      return dialog.submitBox;
   }

   public final void updateView() {
      if (this.good != null) {
         final Snapshot market = this.context.getWorld().getBoard().getMarket();
         final Unit player = this.context.getPlayer();
         if (this.buying) {
            setTitle(tr("TradeBuy[i18n]: Trade: Buy"));
            this.promptLabel.setText(tr("TradeBuyXETC[i18n]: Enter amount of {0} to buy.", this.good.toString()));
            // Every setup starts the amount at zero and then replaces the cap, so a quantity from
            // an earlier trade is not carried over.
            this.amountSlider.setValue(0);
            this.amountSlider.setMax(market.computeLimit(this.good, player, true));
            // Gives "(Price: p): " with p from getPrice for the current direction, shown between
            // the Total caption and the total label in one row.
            this.priceLabel.setText(
               "(" + tr("Price[i18n]: Price") + ": " + market.getPrice(this.good, true) + "): "
            );
         }
         else {
            setTitle(tr("TradeSell[i18n]: Trade: Sell"));
            this.promptLabel.setText(tr("TradeSellXETC[i18n]: Enter amount of {0} to sell.", this.good.toString()));
            this.amountSlider.setValue(0);
            this.amountSlider.setMax(market.computeLimit(this.good, player, false));
            this.priceLabel.setText(
               "(" + tr("Price[i18n]: Price") + ": " + market.getPrice(this.good, false) + "): "
            );
         }
         // Puts focus on the amount input after each setup.
         this.amountSlider.getInput().focus();
      }
      else {
         setTitle(null);
         this.promptLabel.setText(null);
         // With no good, title and prompt are cleared, but the max keeps whatever the last trade
         // set.
         this.amountSlider.computeValue(0);
      }
   }

   public void setTrade(final Card good, final boolean isBuy) {
      // Both fields are written before updateView, which reads them.
      this.buying = isBuy;
      this.good = good;
      updateView();
   }

   @Override
   public void reset() {
      super.reset();
      // Back to no good in buy mode, the same state the constructor starts in.
      setTrade(null, true);
   }
}
