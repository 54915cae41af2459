/*
 * Shows a confirmation dialog for demolishing a selected element. It has a warning naming the
 * estate, an outcome section with a signed amount row for money and one per world good, and
 * Demolish and Cancel buttons handled by ConfirmListener and CancelListener. setSelection stores
 * the element and estate together and redraws through updateView only when either reference
 * changes. updateView hides rows whose amount is zero, marks any loss the player cannot cover and
 * then disables Demolish. The static getters expose the selection to the listeners, and reset
 * clears it, which hides the outcome section.
 */
package app.ui.dialog;

import static app.phone.util.PhoneNumberFacade.tr;

import app.ai.control.BoardHost;
import app.model.card.Card;
import app.civ.Element;
import app.estate.codec.Estate;
import app.ui.AmountRow;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.HighlightToggle;
import app.ui.StyledButton;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

public class DemolishDialog extends ActionDialog {

   public interface DemolishCallbacks extends DialogListener {
   }

   public ColoredLabel warningLabel;
   public WeightedLinearLayout yieldRow;
   public AmountRow monetaryInput;
   /**
    * Both arrays are indexed by world good index and sized once from getGoodCount, so updateView
    * assumes the good count has not changed since construction.
    */
   public WeightedLinearLayout[] yieldRows;
   public AmountRow[] yieldInputs;
   public HighlightToggle demolishButton;
   public StyledButton outcomePanel;

   /**
    * Set only as a pair by setSelection; a non-null building requires non-null holdings, because
    * updateView then calls methods on holdings.
    */
   public Element building;
   public Estate holdings;

   public DemolishDialog(final BoardHost host, final DemolishCallbacks callbacks) {
      super(host, callbacks, tr("Demolish[i18n]: Demolish"));

      WeightedLinearLayout layout = LayoutFactory.createVerticalGroup();
      setContentPane(layout);
      this.warningLabel = new ColoredLabel();
      layout.addFill(new BaseDialog(this.warningLabel));

      final WeightedLinearLayout panel = LayoutFactory.createVerticalGroup();
      this.outcomePanel = new StyledButton(tr("Outcome[i18n]: Outcome"), panel);

      layout.add(this.outcomePanel);

      final Card monetary = host.getWorld().getMoney();
      this.yieldRow = LayoutFactory.createHorizontalGroup();
      panel.add(this.yieldRow);
      this.yieldRow.add(new ColoredLabel(tr("YieldX[i18n]: Yield {0}", monetary.toString()) + ": ",
         0xff989898));
      this.yieldRow.addFill(LayoutFactory.createEmptyGrid());
      this.monetaryInput = new AmountRow(host, null);
      this.monetaryInput.setMode(AmountRow.AmountMode.PLUS_MINUS);
      this.yieldRow.add(this.monetaryInput);
      this.yieldRow.add(new DescriptionText(tr("MonetaryOutcomeETC[i18n]: The monetary outcome.")));

      this.yieldRows = new WeightedLinearLayout[host.getWorld().getGoodCount()];
      this.yieldInputs = new AmountRow[host.getWorld().getGoodCount()];
      for (int i = 0; i < host.getWorld().getGoodCount(); i++) {
         Card yield = host.getWorld().getGood(i);
         this.yieldRows[i] = LayoutFactory.createHorizontalGroup();
         panel.add(this.yieldRows[i]);

         this.yieldRows[i].add(new ColoredLabel(tr("YieldX[i18n]: Yield {0}", yield.toString()) + ": ",
            0xff989898));
         this.yieldRows[i].addFill(LayoutFactory.createEmptyGrid());
         this.yieldInputs[i] = new AmountRow(host, yield);
         this.yieldInputs[i].setMode(AmountRow.AmountMode.PLUS_MINUS);
         this.yieldRows[i].add(this.yieldInputs[i]);
         this.yieldRows[i]
            .add(new DescriptionText(tr("XResultTooltipETC[i18n]: {0} result.", yield.toString())));
      }

      final WeightedLinearLayout footPanel = LayoutFactory.createHorizontalGroup();
      layout.add(LayoutFactory.wrapMargin(footPanel));
      this.demolishButton = new HighlightToggle(tr("Demolish[i18n]: Demolish"), true);
      this.demolishButton.setClickListener(new ConfirmListener(this, host, callbacks));
      footPanel.add(LayoutFactory.withMinWidth(this.demolishButton, 120));
      final Button cancelButton = new HighlightToggle(tr("Cancel[i18n]: Cancel"));
      cancelButton.setClickListener(new CancelListener(this, callbacks));
      footPanel.add(LayoutFactory.withMinWidth(cancelButton, 120));

      // Runs with no selection, so the warning text is null and the outcome section starts hidden.
      updateView();
   }

   @Override
   public void reset() {
      // Clearing goes through setSelection, so the view redraws only if something was selected
      // before.
      super.reset();
      setSelection(null, null);
   }

   public final void updateView() {
      if (this.building != null) {
         this.warningLabel.setText(tr("DemolishX[i18n]: Demolish the {0}?", this.holdings.toString()));
         // hasOutcome stays true unless some negative amount exceeds what the player holds;
         // hasIncome turns true once any amount is nonzero.
         boolean hasOutcome = true;
         boolean hasIncome = false;
         if (this.holdings.producedOf(this.context.getWorld().getMoney()) != 0) {
            this.yieldRow.setVisibility(Visibility.VISIBLE);
            this.monetaryInput.setAmount(this.holdings.producedOf(this.context.getWorld().getMoney()));
            hasIncome = true;
            // Money losses are checked against getHealthValue: producedOf money = -50 with a value
            // of 30 gives 50 > 30, so the row gets the warning colour and Demolish is disabled; at
            // -30 the row keeps the normal colour.
            if (this.holdings.producedOf(this.context.getWorld().getMoney()) < 0
               && -this.holdings.producedOf(this.context.getWorld().getMoney()) > this.context.getPlayer().getHealthValue()) {
               this.monetaryInput.setColor(0xffff6000);
               hasOutcome = false;
            } else {
               this.monetaryInput.setColor(0xffd0d0d0);
               hasOutcome = true;
            }
         } else {
            this.yieldRow.setVisibility(Visibility.INVISIBLE_GONE);
         }
         for (int i = 0; i < this.context.getWorld().getGoodCount(); i++) {
            Card card = this.context.getWorld().getGood(i);
            if (this.holdings.producedOf(card) != 0) {
               this.yieldRows[i].setVisibility(Visibility.VISIBLE);
               this.yieldInputs[i].setAmount(this.holdings.producedOf(card));
               hasIncome = true;
               if (this.holdings.producedOf(card) < 0
                  && -this.holdings.producedOf(card) > this.context.getPlayer().getCardCount(card)) {
                  this.yieldInputs[i].setColor(0xffff6000);
                  hasOutcome = false;
               } else {
                  this.yieldInputs[i].setColor(0xffd0d0d0);
               }
            } else {
               this.yieldRows[i].setVisibility(Visibility.INVISIBLE_GONE);
            }
         }
         if (hasOutcome) {
            this.demolishButton.setActivation(ActivationState.ENABLED);
         }
         else {
            this.demolishButton.setActivation(ActivationState.DISABLED);
         }
         // The outcome section appears only when at least one row has a nonzero amount.
         if (hasIncome) {
            this.outcomePanel.setVisibility(Visibility.VISIBLE);
         }
         else {
            this.outcomePanel.setVisibility(Visibility.INVISIBLE_GONE);
         }
      } else {
         // With no building the rows keep their last values, but the whole section is hidden.
         this.warningLabel.setText(null);
         this.outcomePanel.setVisibility(Visibility.INVISIBLE_GONE);
      }
   }

   public static Element getBuilding(DemolishDialog dialog) {
      return dialog.building;
   }

   public static Estate getHoldings(DemolishDialog dialog) {
      return dialog.holdings;
   }

   public void setSelection(final Element building, final Estate holdings) {
      // Compares references, so passing the same pair again skips the redraw; changing either one
      // redraws.
      if (building != this.building || holdings != this.holdings) {
         this.building = building;
         this.holdings = holdings;
         updateView();
      }
   }
}
