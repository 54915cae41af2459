/*
 * Builds and drives a confirmation dialog for upgrading a selected Element. The constructor lays
 * out a title, an effect section with a cost row for the main card and one cost row per World
 * matter card, an output row, and Upgrade and Cancel buttons wired to UpgradeConfirmAction and
 * CancelAction2. setSelection stores the element and calls updateView, which fills in the costs
 * and colors any cost above what the member holds. updateView enables Upgrade only when every cost
 * is covered and shows the output gain. The host must be a SessionHost whose owner is a World and
 * whose member is a Unit.
 */
package app.ui.dialog;

import app.civ.Element;
import app.diplomacy.Unit;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.ai.control.BoardHost;
import app.layout.wrap.WeightedLinearLayout;
import app.model.card.Card;
import app.phone.util.PhoneNumberFacade;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.HighlightToggle;
import app.ui.AmountRow;
import app.ui.NumberField;
import app.ui.StyledButton;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.layouts.LayoutFactory;
import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;

/** Panel for managing cell improvements. */
public class EnhancePanel extends ActionDialog {
  /**
   * Read by UpgradeConfirmAction through getSelection. When it is null, updateView clears the
   * title and removes the effect section.
   */
  public Element selection;

  public ColoredLabel title;

  public StyledButton effectPanel;
  public WeightedLinearLayout costRow;
  /**
   * Amount for the main card. Its row is hidden whenever the selection has no positive main-card
   * charge.
   */
  public AmountRow costField;
  /**
   * costRows and costFields are parallel arrays, entry n belonging to getMatterAfter(n). They are
   * sized once from getLastMatterIndex here, while updateView loops to the current
   * getLastMatterIndex, so the World's matter count must not grow after construction.
   */
  public WeightedLinearLayout[] costRows;

  public AmountRow[] costFields;
  public NumberField outputField;
  public HighlightToggle upgradeButton;

  /**
   * Creates a new upgrade panel.
   *
   * @param host Context-Host
   * @param listener Auswahl-Listener
   */
  public EnhancePanel(BoardHost host, UpgradeListener listener) {
    super(host, listener, PhoneNumberFacade.normalize(
            "Enhance[i18n]: Enhance"));

    WeightedLinearLayout upgradeContainer = LayoutFactory.createVerticalGroup();
    attach(upgradeContainer);

    WeightedLinearLayout titleRow = LayoutFactory.createVerticalGroup();
    upgradeContainer.addExpanded(new BaseDialog(titleRow));

    title = new ColoredLabel();
    titleRow.addExpanded(title);

    WeightedLinearLayout effectPanelContainer = LayoutFactory.createVerticalGroup();

    effectPanel =
        new StyledButton(
            PhoneNumberFacade.normalize(
                "EffectAndExpenses[i18n]: Effect & Expenses"),
                            effectPanelContainer);
    titleRow.appendChild(effectPanel);

    // Used only for the label text; updateView reads getMainCard again on each call.
    Card mainCard = ((World) ((SessionHost) host).getOwner()).getMainCard();

    costRow = LayoutFactory.createHorizontalGroup();
    effectPanelContainer.appendChild(costRow);

    costRow.appendChild(
        new ColoredLabel(
            PhoneNumberFacade.format(
                "CostX[i18n]: Cost {0}",
                            mainCard.toString())
                + ": ",
            0xff989898));
    costRow.addExpanded(LayoutFactory.createEmptyGrid());

    costField = new AmountRow(host, null);
    costRow.appendChild(costField);
    costRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize(
            "MonetaryCostETC[i18n]: The monetary cost.")));

    costRows =
        new WeightedLinearLayout
            [((World) ((SessionHost) host).getOwner()).getLastMatterIndex()];

    costFields =
        new AmountRow[((World) ((SessionHost) host).getOwner()).getLastMatterIndex()];

    // Each matter row holds a grey "Cost <card>: " label, an expanding empty grid that pushes the
    // rest right, the card's amount field, and a "<card> required." description.
    for (int n = 0; n < ((World) ((SessionHost) host).getOwner()).getLastMatterIndex(); n++) {
      Card card = ((World) ((SessionHost) host).getOwner()).getMatterAfter(n);

      costRows[n] = LayoutFactory.createHorizontalGroup();
      effectPanelContainer.appendChild(costRows[n]);

      costRows[n].appendChild(
          new ColoredLabel(
              PhoneNumberFacade.format(
                  "CostX[i18n]: Cost {0}",
                                card.toString())
                  + ": ",
              0xff989898));
      costRows[n].addExpanded(LayoutFactory.createEmptyGrid());

      costFields[n] = new AmountRow(host, card);
      costRows[n].appendChild(costFields[n]);
      costRows[n].appendChild(
          new DescriptionText(
              PhoneNumberFacade.format("NeededXTooltipETC[i18n]: {0} required.", card.toString())));
    }

    WeightedLinearLayout outputRow = LayoutFactory.createHorizontalGroup();
    effectPanelContainer.appendChild(outputRow);

    outputRow.appendChild(
        new ColoredLabel(
            PhoneNumberFacade.normalize(
                "Output[i18n]: Output")
                + ": ",
            0xff989898));
    outputRow.addExpanded(LayoutFactory.createEmptyGrid());

    outputField = new NumberField();
    outputRow.appendChild(outputField);
    outputRow.appendChild(
        new DescriptionText(
            PhoneNumberFacade.normalize(
                "OutputEffectETC[i18n]: Increased production relative to the base value.")));

    WeightedLinearLayout confirmRow = LayoutFactory.createHorizontalGroup();
    upgradeContainer.appendChild(LayoutFactory.wrapMargin(confirmRow));

    upgradeButton = new HighlightToggle(
        PhoneNumberFacade.normalize(
            "Upgrade[i18n]: Upgrade"),
            true);

    upgradeButton.setListener(new UpgradeConfirmAction(this, listener));

    // The Upgrade button is registered with the tutorial under tutorialEvent23 and fixed at width
    // 120, like Cancel.
    confirmRow.appendChild(
        TutorialFactory.highlight(
            TutorialScenario.tutorialEvent23, LayoutFactory.withFixedWidth(upgradeButton, 120)));

    Button cancelButton = new HighlightToggle(
        PhoneNumberFacade.normalize(
            "Cancel[i18n]: Cancel"));

    cancelButton.setListener(new CancelAction2(this, listener));

    confirmRow.appendChild(LayoutFactory.withFixedWidth(cancelButton, 120));

    // On a fresh panel selection is already null, so setSelection(null) does nothing. updateView
    // is called directly so the title starts cleared and the effect section hidden.
    setSelection((Element) null);
    updateView();
  }

  /**
   * Liefert die aktuelle Auswahl.
   *
   * @param panel the panel
   * @return the selection
   */
  public static Element getSelection(EnhancePanel panel) {
    return panel.selection;
  }

  @Override
  public void reset() {
    super.reset();

    // After the base reset, clearing the selection hides the effect section, unless it was already
    // null, in which case nothing is redrawn.
    setSelection((Element) null);
  }

  /** Aktualisiert die Schaltflächen. */
  @Override
  public void refreshView() {
    super.refreshView();

    upgradeButton.invalidate();
  }

  /** Aktualisiert die Daten. */
  public final void updateView() {
    if (selection != null) {
      title.setText(
          PhoneNumberFacade.format(
              "UpgradeX[i18n]: Upgrade the {0}?",
                          selection.getRecord().toString()));

      boolean affordable = true;

      // A positive main-card charge shows its row; a charge of zero or below removes the row with
      // INVISIBLE_GONE.
      if (selection.getTooltip().chargeOf(((World) ((SessionHost) context).getOwner()).getMainCard()) > 0) {
        costRow.setVisibility(Visibility.VISIBLE);

        // Costs are shown negated, so a charge of 50 displays as -50.
        costField.setValue(
            -selection
                .getTooltip()
                .chargeOf(((World) ((SessionHost) context).getOwner()).getMainCard()));

        int color = 0xffd0d0d0;

        // The main-card charge is checked against the member Unit's health value. For example, a
        // charge of 50 against a health value of 40 marks the upgrade unaffordable and switches
        // the color from 0xffd0d0d0 to 0xffff6000.
        if (selection
                .getTooltip()
                .chargeOf(((World) ((SessionHost) context).getOwner()).getMainCard())
            > ((Unit) ((SessionHost) context).getMember()).getHealthValue()) {
          affordable = false;
          color = 0xffff6000;
        }

        costField.setColor(color);
      } else {
        costRow.setVisibility(Visibility.INVISIBLE_GONE);
      }

      for (int n = 0; n < ((World) ((SessionHost) context).getOwner()).getLastMatterIndex(); n++) {
        Card card = ((World) ((SessionHost) context).getOwner()).getMatterAfter(n);

        if (selection.getTooltip().chargeOf(card) > 0) {
          costRows[n].setVisibility(Visibility.VISIBLE);

          costFields[n].setValue(-selection.getTooltip().chargeOf(card));

          int color = 0xffd0d0d0;

          // Each matter card is checked the same way against the Unit's getCardCount. affordable
          // is only ever set to false, so a single shortfall disables Upgrade.
          if (selection.getTooltip().chargeOf(card) > ((Unit) ((SessionHost) context).getMember()).getCardCount(card)) {
            affordable = false;
            color = 0xffff6000;
          }

          costFields[n].setColor(color);
        } else {
          costRows[n].setVisibility(Visibility.INVISIBLE_GONE);
        }
      }

      if (affordable) {
        upgradeButton.setActivation(ActivationState.ENABLED);
      } else {
        upgradeButton.setActivation(ActivationState.DISABLED);
      }

      // The output is the value at the target's base minus the current tier, computed in int and
      // then widened. For example, tier 3 and value 5 display as 2.
      int oldValue = selection.getCost().getTier();
      int newValue =
          selection
              .getCost()
              .getValue(selection.getCost().getTarget().getBase());

      outputField.setValue((long) (newValue - oldValue));

      effectPanel.setVisibility(Visibility.VISIBLE);
    } else {
      // With no selection only the title and effect section change; the Upgrade button keeps its
      // last activation state.
      title.setText(null);
      effectPanel.setVisibility(Visibility.INVISIBLE_GONE);
    }
  }

  /**
   * Aktualisiert die aktuelle Auswahl.
   *
   * @param selection Auswahl
   */
  public void setSelection(Element selection) {
    // Identity comparison: passing the same element again skips updateView, so call updateView
    // directly to pick up changed costs.
    if (selection != this.selection) {
      this.selection = selection;

      updateView();
    }
  }

  /** Listener for upgrade command. */
  public interface UpgradeListener
      extends ActionDialog.DialogListener {

    /**
     * Upgrade a cell.
     *
     * @param cellInvention the selected item
     */
    void onUpgrade(Element cellInvention);
  }
}
