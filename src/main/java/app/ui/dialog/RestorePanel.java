/*
 * Heal or repair confirmation dialog for one Element, with a question line, a titled Effect &
 * Expenses box and action and Cancel buttons. The box holds a primary cost row, one row per matter
 * card up to getLastMatterIndex, and an effect percentage. refresh() rebuilds all of it from
 * target, hiding rows whose cost is not positive, marking costs the member cannot cover and
 * disabling the action button if any such cost exists. setTarget and reset drive refresh(), and
 * the buttons report through ConfirmAction4 and CancelAction4.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.layout.wrap.WeightedLinearLayout;
import app.model.card.Card;
import app.phone.util.PhoneNumberFacade;
import app.ui.AmountRow;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.HighlightToggle;
import app.ui.NumberField;
import app.ui.StyledButton;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

public class RestorePanel extends ActionDialog {
   
   public HighlightToggle actionButton;
   public Element target;
   public ColoredLabel costLabel;
   public StyledButton effectBox;
   public WeightedLinearLayout costPanel;
   public AmountRow costValue;
   /**
    * Parallel arrays indexed by i, matching getMatterAfter(i); both are sized by
    * getLastMatterIndex() when the dialog is built.
    */
   public WeightedLinearLayout[] itemPanels;
   public AmountRow[] itemValues;
   public NumberField progressBar;
   
   public RestorePanel(BoardHost context, final Listener listener) {
      super(context, listener, PhoneNumberFacade.normalize("Restore[i18n]: Restore"));
      WeightedLinearLayout outer = LayoutFactory.createVerticalGroup();
      setContent(outer);
      
      WeightedLinearLayout layout = LayoutFactory.createVerticalGroup();
      outer.addExpanded(new BaseDialog(layout));
      
      costLabel = new ColoredLabel();
      layout.addExpanded(costLabel);
      
      WeightedLinearLayout details = LayoutFactory.createVerticalGroup();
      effectBox = new StyledButton(PhoneNumberFacade.normalize("EffectAndExpenses[i18n]: Effect & Expenses"), details);
      layout.appendChild(effectBox);
      
      // This card only labels the primary cost row; refresh() fills in the amount.
      Card card = context.getOwner().getPrimaryCost();
      
      costPanel = LayoutFactory.createHorizontalGroup();
      details.appendChild(costPanel);
      
      costPanel.appendChild(new ColoredLabel(
         PhoneNumberFacade.format("CostX[i18n]: Cost {0}", card.toString()) + ": ", 
         0xff989898));
      
      Widget gap = LayoutFactory.createEmptyGrid();
      costPanel.addExpanded(gap);
      
      costValue = new AmountRow(context, null);
      costPanel.appendChild(costValue);
      
      costPanel.appendChild(new DescriptionText(PhoneNumberFacade.normalize("MonetaryCostETC[i18n]: The monetary cost.")));
      
      itemPanels = new WeightedLinearLayout[context.getOwner().getLastMatterIndex()];
      itemValues = new AmountRow[context.getOwner().getLastMatterIndex()];
      
      // Builds one hidden-until-needed row per matter card, each with its label, a spacer, an
      // amount and a tooltip text.
      for (int i = 0; i < context.getOwner().getLastMatterIndex(); i++) {
         card = context.getOwner().getMatterAfter(i);
         
         itemPanels[i] = LayoutFactory.createHorizontalGroup();
         details.appendChild(itemPanels[i]);
         
         itemPanels[i].appendChild(new ColoredLabel(
            PhoneNumberFacade.format("CostX[i18n]: Cost {0}", card.toString()) + ": ", 
            0xff989898));
         
         gap = LayoutFactory.createEmptyGrid();
         itemPanels[i].addExpanded(gap);
         
         // Each matter row's AmountRow is bound to its card, whereas the primary cost row passes
         // null.
         itemValues[i] = new AmountRow(context, card);
         itemPanels[i].appendChild(itemValues[i]);
         
         itemPanels[i].appendChild(new DescriptionText(
            PhoneNumberFacade.format("NeededXTooltipETC[i18n]: {0} required.", card.toString())));
      }
      
      WeightedLinearLayout panel = LayoutFactory.createHorizontalGroup();
      details.appendChild(panel);
      
      panel.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("Effect[i18n]: Effect") + ": ", 0xff989898));
      
      gap = LayoutFactory.createEmptyGrid();
      panel.addExpanded(gap);
      
      progressBar = new NumberField();
      panel.appendChild(progressBar);
      
      panel.appendChild(new DescriptionText(
         PhoneNumberFacade.normalize("RestoreEffectETC[i18n]: The effect on healing/fixing a unit.")));
      
      layout = LayoutFactory.createHorizontalGroup();
      outer.appendChild(LayoutFactory.wrapMargin(layout));
      
      // No label yet: refresh() sets Heal or Repair once a target exists.
      actionButton = new HighlightToggle(true);
      actionButton.setAction(new ConfirmAction4(this, listener));
      layout.appendChild(LayoutFactory.withMinWidth(actionButton, 120));
      
      Button button = new HighlightToggle(PhoneNumberFacade.normalize("Cancel[i18n]: Cancel"));
      button.setAction(new CancelAction4(this, listener));
      layout.appendChild(LayoutFactory.withMinWidth(button, 120));
      
      // Runs refresh() through the null branch so the effect box starts hidden. target is already
      // null and setTarget skips equal values, so refresh() is called directly here.
      refresh();
   }
   
   public static Element getTarget(RestorePanel panel) {
      return panel.target;
   }
   
   @Override
   public void reset() {
      super.reset();
      setTarget(null);
   }
   
   @Override
   public void onShow() {
      super.onShow();
      actionButton.invalidate();
   }
   
   public final void refresh() {
      // Starts enabled; any row the member cannot cover switches it off, and the final state is
      // applied only after every row has been checked.
      boolean enabled = true;
      
      if (target != null) {
         Card card;
         int y;
         
         // hasText selects the Heal wording; any other target is offered for repair.
         if (target.hasText())
            {
            actionButton.setText(PhoneNumberFacade.normalize("Heal[i18n]: Heal"));
            costLabel.setText(PhoneNumberFacade.format("HealX[i18n]: Heal the {0}?", target.getRecord().toString()));
         }
         else
            {
            actionButton.setText(PhoneNumberFacade.normalize("Repair[i18n]: Repair"));
            costLabel.setText(PhoneNumberFacade.format("RepairX[i18n]: Repair the {0}?", target.getRecord().toString()));
         }
         if (target.getStyle().getRestoreCost(context.getOwner().getPrimaryCost()) > 0)
            {
            costPanel.setVisibility(Visibility.VISIBLE);
            
            costValue.setAmount(-target.getStyle().getRestoreCost(context.getOwner().getPrimaryCost()));
            
            // With a restore cost of 50 and a health value of 40 the amount gets the warning
            // colour and the button is disabled; at a cost of 40 or less it stays in the normal
            // colour.
            if (target.getStyle().getRestoreCost(context.getOwner().getPrimaryCost()) 
               > context.getMember().getHealthValue())
               {
               costValue.setColor(0xffff6000);
               enabled = false;
            }
            else
               {
               costValue.setColor(0xffd0d0d0);
            }
         }
         else
            {
            costPanel.setVisibility(Visibility.INVISIBLE_GONE);
         }
         // Same check per matter card, against the member's getEffectOn(card) instead of the
         // health value; i lines up with itemPanels and itemValues from the constructor.
         for (int i = 0; i < context.getOwner().getLastMatterIndex(); i++) {
            card = context.getOwner().getMatterAfter(i);
            
            if (target.getStyle().getRestoreCost(card) > 0)
               {
               itemPanels[i].setVisibility(Visibility.VISIBLE);
               
               itemValues[i].setAmount(-target.getStyle().getRestoreCost(card));
               
               if (target.getStyle().getRestoreCost(card) > context.getMember().getEffectOn(card))
                  {
                  itemValues[i].setColor(0xffff6000);
                  
                  enabled = false;
               }
               else
                  {
                  itemValues[i].setColor(0xffd0d0d0);
               }
            }
            else
               {
               itemPanels[i].setVisibility(Visibility.INVISIBLE_GONE);
            }
         }
         if (enabled) {
            actionButton.setActivation(ActivationState.ENABLED);
         }
         else {
            actionButton.setActivation(ActivationState.DISABLED);
         }
         // Effect as a whole percentage of strength with integer division: a restore value of 30
         // on strength 120 gives 3000 / 120 = 25.
         y = (target.getStyle().getRestoreValue() * 100) / target.getStyle().getStrength();
         progressBar.setValue((long)y);
         
         effectBox.setVisibility(Visibility.VISIBLE);
      }
      else
         {
         // Without a target only the question text is cleared; the rows keep their old values but
         // are hidden along with effectBox, which contains them.
         costLabel.setText(null);
         
         effectBox.setVisibility(Visibility.INVISIBLE_GONE);
      }
   }
   
   /**
    * Compares by reference, so re-passing the current target does not refresh; changed costs on
    * the same element need refresh() called directly.
    */
   public void setTarget(Element value) {
      if (value != target)
         {
         target = value;
         refresh();
      }
   }
   
   public static interface Listener extends DialogListener {
      public void onSelect(Element value);
   }
}
