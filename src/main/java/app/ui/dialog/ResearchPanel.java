/*
 * Research dialog with an item list on the left and a details column on the right showing the
 * chosen invention's name, description, cost, turn estimate and, under advanced rules, advisor
 * effects. The current project and its summary set both the list order and the turn estimate, so
 * setProject re-sorts the list and clears the selection through refresh(). showResearch switches
 * between the details column and the "Select..." prompt. Confirming goes through
 * ConfirmResearchAction, which gets the raw listener, while the dialog itself gets the listener
 * wrapped in CancelListener2.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.clock.timing.ClockState;
import app.diplomacy.Invention;
import app.diplomacy.Summary;
import app.diplomacy.Unit;
import app.game.config.TutorialScenario;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.model.card.Card;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.AmountRow;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.EffectsPanel;
import app.ui.HighlightToggle;
import app.ui.SecondaryTextInput;
import app.ui.TextButton;
import app.ui.container.Widget;
import app.ui.dialog2.TextPrompt;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;

public class ResearchPanel extends ActionDialog {
   
   public EffectsPanel advisorPanel;
   public HighlightToggle researchButton;
   public ColoredLabel descriptionText;
   public ItemListPanel tree;
   public WeightedLinearLayout detailsPanel;
   public SecondaryTextInput nameLabel;
   public Widget selectLabel;
   public Unit project;
   public Summary detail;
   public ColoredLabel turnsText;
   public AmountRow costValue;
   public Invention selectedResearch;
   
   public ResearchPanel(BoardHost context, final Listener listener) {
      super(context, new CancelListener2(listener), PhoneNumberFacade.normalize("Research[i18n]: Research"), 520, 480);
      closeOnBack();
      WeightedLinearLayout list = LayoutFactory.createHorizontalGroup();
      setContent(list);
      
      WeightedLinearLayout layout = LayoutFactory.createVerticalGroup();
      Widget panel = TutorialFactory.create(TutorialScenario.tutorialEvent45, layout, 344, -334);
      list.appendChild(LayoutFactory.createRowBox(panel, 196));
      
      // The list must exist before the refresh() call at the end of the constructor, which sorts
      // it.
      tree = new ItemListPanel(context, new ResultListener(this));
      layout.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent43, tree, -67, 0));
      
      list.appendChild(new TextButton(Orientation.VERTICAL));
      
      selectLabel = new TextPrompt(PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
      list.addExpanded(selectLabel);
      
      detailsPanel = LayoutFactory.createVerticalGroup();
      list.addExpanded(detailsPanel);
      
      nameLabel = new SecondaryTextInput();
      detailsPanel.appendChild(nameLabel);
      
      ColoredLabel label = new ColoredLabel();
      descriptionText = label;
      detailsPanel.addExpanded(new BaseDialog(descriptionText));
      
      // The primary cost card only names the cost row here; showResearch looks it up again to
      // price the selected invention.
      Card card = context.getOwner().getPrimaryCost();
      
      WeightedLinearLayout panel2 = LayoutFactory.createHorizontalGroup();
      
      ColoredLabel label2 = new ColoredLabel(
         PhoneNumberFacade.format("CostX[i18n]: Cost {0}", card.toString()) + ": ", 
         0xff989898);
      panel2.appendChild(label2);
      
      AmountRow row = new AmountRow(context, null);
      costValue = row;
      panel2.addExpanded(LayoutFactory.createEmptyGrid());
      panel2.appendChild(row);
      
      panel2.appendChild(new DescriptionText(
         PhoneNumberFacade.normalize("CostToResearchETC[i18n]: The cost to research the invention.")));
      
      WeightedLinearLayout panel3 = LayoutFactory.createHorizontalGroup();
      
      panel3.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("TimeEstimate[i18n]: Time Estimate") + ": ", 
         0xff989898));
      
      ColoredLabel label3 = new ColoredLabel();
      turnsText = label3;
      panel3.addExpanded(LayoutFactory.createEmptyGrid());
      panel3.appendChild(turnsText);
      
      panel3.appendChild(new DescriptionText(
         PhoneNumberFacade.normalize("EstimatedTurnsToCompleteResearchETC[i18n]: The estimated number of turns to complete the research.")));
      
      detailsPanel.appendChild(new BaseDialog(LayoutFactory.createVerticalStack("..", panel2, panel3)));
      
      // advisorPanel stays null unless the board's rules are advanced, and showResearch checks for
      // null before filling it.
      if (context.getOwner().getBoard().getRules().isAdvanced()) {
         advisorPanel = new EffectsPanel(context);
         BaseDialog row3 = new BaseDialog(LayoutFactory.createHorizontalStack(".-.", 
            new ColoredLabel(PhoneNumberFacade.normalize("ADV[i18n]: ADV") + ": ", 0xff989898), 
            LayoutFactory.createEmptyGrid(), 
            advisorPanel));
         detailsPanel.appendChild(row3);
      }
      
      HighlightToggle button = new HighlightToggle(
         PhoneNumberFacade.normalize("Research[i18n]: Research"), true);
      researchButton = button;
      button.setAction(new ConfirmResearchAction(this, context, listener));
      detailsPanel.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent44, researchButton));
      
      // Starts in the empty state: the list is sorted for a null project and only the Select
      // prompt is shown.
      refresh();
   }
   
   public static void selectResearch(ResearchPanel panel, Invention value) {
      panel.showResearch(value);
   }
   
   @Override
   public void reset() {
      // Clearing the project runs refresh() only if a project was set, because setProject skips an
      // unchanged reference.
      super.reset();
      setProject(null, null);
   }
   
   public final void refresh() {
      // Re-sorting also drops the selection, so every project change hides the details until a new
      // invention is chosen.
      tree.sort(project);
      showResearch(null);
   }
   
   public static Invention getSelectedResearch(ResearchPanel panel) {
      return panel.selectedResearch;
   }
   
   public final void showResearch(Invention value) {
      selectedResearch = value;
      // Both views are hidden and the name cleared first, then the branch below makes exactly one
      // of them visible.
      selectLabel.setVisibility(Visibility.INVISIBLE_GONE);
      
      detailsPanel.setVisibility(Visibility.INVISIBLE_GONE);
      nameLabel.setText(null);
      
      if (value != null)
         {
         detailsPanel.setVisibility(Visibility.VISIBLE);
         nameLabel.setText(value.toString());
         descriptionText.setText(PhoneNumberFacade.normalize(value.getDescription()));
         
         // The cost is shown negated as a deduction: a build cost of 40 in the primary card
         // displays as -40.
         costValue.setAmount(-value.getBuildCost(context.getOwner().getPrimaryCost()));
         // The estimate depends on the current project and detail, and either may still be null at
         // this point.
         turnsText.setText(ClockState.formatTurns(value.getCostFor(project, detail)));
         
         if (advisorPanel != null)
            advisorPanel.setData(value.getStatus());
      }
      else
         {
         descriptionText.setText(null);
         
         costValue.setAmount(0);
         turnsText.setText(null);
         
         if (advisorPanel != null)
            advisorPanel.setData(null);
         selectLabel.setVisibility(Visibility.VISIBLE);
      }
   }
   
   /**
    * Only a different project reference updates detail and refreshes; passing the same project
    * with a new detail keeps the old detail.
    */
   public void setProject(Unit value, Summary detail) {
      if (value != project)
         {
         project = value;
         this.detail = detail;
         refresh();
      }
   }
   
   public static interface Listener extends DialogListener {
   }
}
