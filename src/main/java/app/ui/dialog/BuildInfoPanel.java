/*
 * Builds a dialog that describes one Estate. It shows the Estate's money and per-matter build
 * costs, its per-turn upkeep and its output, plus its fallback effects when the board rules have
 * an advisor, and it ends with a Build toggle. The constructor lays out every row once, with one
 * cost column and one upkeep column for each matter index from getMatterAfter, and then calls
 * refresh. setSelection calls refresh when the selection changes, and refresh passes the selection
 * to the UpgradeListPanel and clears the details through showInfo(null). showInfo fills or hides
 * each row from the given Estate, using the same matter indices the constructor used.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.diplomacy.Stats;
import app.diplomacy.Unit;
import app.estate.codec.Estate;
import app.game.config.TutorialScenario;
import app.game.save.World;
import app.model.card.Card;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.AmountRow;
import app.ui.AmountRow.AmountMode;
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

public class BuildInfoPanel extends ActionDialog {

    /**
     * The Element last given to setSelection; refresh hands it to itemSelector, and changing it to
     * a different instance clears the shown details.
     */
    public Element selection;
    /**
     * The Estate passed to the latest showInfo call, or null while the select prompt is shown.
     */
    public Estate selectedInfo;
    public UpgradeListPanel itemSelector;
    public Widget selectPrompt;
    public WeightedLinearLayout infoColumn;
    public SecondaryTextInput selectedName;
    public ColoredLabel selectionLabel;
    public WeightedLinearLayout costRow;
    public AmountRow costAmount;
    /**
     * Indexed like getMatterAfter(i) for i below getLastMatterIndex() at construction, so index i
     * here, in costItemAmounts and in both upkeep arrays always refers to the same matter.
     */
    public WeightedLinearLayout[] costItemRows;
    public AmountRow[] costItemAmounts;
    public WeightedLinearLayout upkeepRow;
    public AmountRow upkeepAmount;
    public WeightedLinearLayout[] upkeepItemRows;
    public AmountRow[] upkeepItemAmounts;
    public WeightedLinearLayout outputRow;
    public ColoredLabel outputHeading;
    public AmountRow outputAmount;
    /**
     * Stays null when the board rules have no advisor, which is why every use below is guarded by
     * a null check.
     */
    public EffectsPanel advisorPanel;
    public HighlightToggle buildButton;

    /**
     * Creates the build dialog.
     */
    public BuildInfoPanel(BoardHost context, final BuildHost owner) {
        // The owner is wrapped in a CloseSoundListener as the dialog listener and is also passed
        // on to the Build toggle's listener further down.
        super(context, new CloseSoundListener(owner), PhoneNumberFacade.normalize("Build[i18n]: Build"), 703, 390);
        closeOnBack();
        setPosition(520, 644);

        // Set content
        WeightedLinearLayout mainLayout = LayoutFactory.createVerticalGroup();
        // The whole vertical layout is wrapped by TutorialFactory for tutorialEvent42, so the
        // wrapper, not mainLayout itself, becomes the dialog content.
        setContent(TutorialFactory.create(TutorialScenario.tutorialEvent42, mainLayout, 344, -334));

        // Select item header
        WeightedLinearLayout level1 = LayoutFactory.createHorizontalGroup();
        mainLayout.addExpanded(level1);

        // Item selection
        itemSelector = new UpgradeListPanel(context, new EstateSelectionListener(this, context));
        // The list is built with an EstateSelectionListener that holds this panel, and it sits
        // alone in the first horizontal row.
        level1.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent39, itemSelector, -120, 0));

        // Separator
        mainLayout.appendChild(new TextButton(Orientation.VERTICAL));

        // Spacer
        mainLayout.appendChild(LayoutFactory.createContainerOf(3));

        // Selection prompt
        selectPrompt = new TextPrompt(PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
        // The prompt and infoColumn never show together: showInfo shows the prompt only for null
        // and the column only for a non-null Estate.
        mainLayout.addExpanded(selectPrompt);

        // Info
        WeightedLinearLayout level2 = LayoutFactory.createHorizontalGroup();
        infoColumn = level2;
        mainLayout.addExpanded(level2);

        // Info header
        selectedName = new SecondaryTextInput();
        infoColumn.appendChild(selectedName);
        selectionLabel = new ColoredLabel();
        infoColumn.addExpanded(new BaseDialog(selectionLabel));

        // Resource costs
        level1 = LayoutFactory.createHorizontalGroup();
        // level1 is reused here for a new horizontal row, and every cost, upkeep and output column
        // below is appended to this row, not to the selector row.
        BaseDialog infoTable = new BaseDialog(level1);
        infoColumn.appendChild(infoTable);

        // Cost
        Card termType = ((World) ((SessionHost) context).getOwner()).getCurrency();
        costRow = LayoutFactory.createVerticalGroup();
        level1.appendChild(costRow);
        // The currency Card read from the World owner just above labels the money column.
        costRow.appendChild(new ColoredLabel(PhoneNumberFacade.format("CostX[i18n]: Cost {0}", termType.toString()) + ": ", 0xFF989898));
        costRow.addExpanded(LayoutFactory.createEmptyGrid());
        // Built with a null card, whereas each matter row below passes its own matter Card.
        costAmount = new AmountRow(context, null);
        costRow.appendChild(costAmount);
        costRow.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent41, new DescriptionText(PhoneNumberFacade.normalize("CostTooltipCashETC[i18n]: The monetary cost to build the entity."))));

        // Resource costs
        costItemRows = new WeightedLinearLayout[((World) ((SessionHost) context).getOwner()).getLastMatterIndex()];
        costItemAmounts = new AmountRow[((World) ((SessionHost) context).getOwner()).getLastMatterIndex()];
        for (int i = 0; i < ((World) ((SessionHost) context).getOwner()).getLastMatterIndex(); i++) {
            Card key = ((World) ((SessionHost) context).getOwner()).getMatterAfter(i);
            costItemRows[i] = LayoutFactory.createVerticalGroup();
            level1.appendChild(costItemRows[i]);
            costItemRows[i].appendChild(new ColoredLabel(PhoneNumberFacade.format("CostX[i18n]: Cost {0}", key.toString()) + ": ", 0xFF989898));
            costItemRows[i].addExpanded(LayoutFactory.createEmptyGrid());
            costItemAmounts[i] = new AmountRow(context, key);
            costItemRows[i].appendChild(costItemAmounts[i]);
            costItemRows[i].appendChild(new DescriptionText(PhoneNumberFacade.format("CostTooltipItemXETC[i18n]: The amount of {0} needed to build the entity.", key.toString())));
        }

        // Upkeep
        upkeepRow = LayoutFactory.createVerticalGroup();
        level1.appendChild(upkeepRow);
        upkeepRow.appendChild(new ColoredLabel(PhoneNumberFacade.format("UpkeepX[i18n]: Upkeep {0}", termType.toString()) + ": ", 0xFF989898));
        upkeepRow.addExpanded(LayoutFactory.createEmptyGrid());
        upkeepAmount = new AmountRow(context, null);
        // PER_TURN is set on the money upkeep, on each matter upkeep and on the output amount, but
        // never on the build costs.
        upkeepAmount.setMode(AmountMode.PER_TURN);
        upkeepRow.appendChild(upkeepAmount);
        upkeepRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("UpkeepCostETC[i18n]: Upkeep cost is taken every turn.")));

        // Upkeep items
        upkeepItemRows = new WeightedLinearLayout[((World) ((SessionHost) context).getOwner()).getLastMatterIndex()];
        upkeepItemAmounts = new AmountRow[((World) ((SessionHost) context).getOwner()).getLastMatterIndex()];
        for (int i = 0; i < ((World) ((SessionHost) context).getOwner()).getLastMatterIndex(); i++) {
            Card part = ((World) ((SessionHost) context).getOwner()).getMatterAfter(i);
            upkeepItemRows[i] = LayoutFactory.createVerticalGroup();
            level1.appendChild(upkeepItemRows[i]);
            upkeepItemRows[i].appendChild(new ColoredLabel(PhoneNumberFacade.format("UpkeepX[i18n]: Upkeep {0}", part.toString()) + ": ", 0xFF989898));
            upkeepItemRows[i].addExpanded(LayoutFactory.createEmptyGrid());
            upkeepItemAmounts[i] = new AmountRow(context, part);
            upkeepItemAmounts[i].setMode(AmountMode.PER_TURN);
            upkeepItemRows[i].appendChild(upkeepItemAmounts[i]);
            upkeepItemRows[i].appendChild(new DescriptionText(PhoneNumberFacade.format("ConsumeXETC[i18n]: Consumption of {0} is taken every turn.", part.toString())));
        }

        // Output
        outputRow = LayoutFactory.createVerticalGroup();
        level1.appendChild(outputRow);
        // Created without text; showInfo writes the heading from the Estate's output whenever
        // hasTier is true.
        outputHeading = new ColoredLabel(0xFF989898);
        outputRow.appendChild(outputHeading);
        outputRow.addExpanded(LayoutFactory.createEmptyGrid());
        outputAmount = new AmountRow(context, null);
        outputAmount.setMode(AmountMode.PER_TURN);
        outputAmount.setColor(0xFF00A9FF);
        outputRow.appendChild(outputAmount);
        outputRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("OutputInfoETC[i18n]: Output produced by the entity.")));

        // Fallback
        if (((World) ((SessionHost) context).getOwner()).getBoard().getRules().hasAdvisor()) {
            advisorPanel = new EffectsPanel(context);
            infoColumn.appendChild(new BaseDialog(LayoutFactory.createHorizontalStack(".-.", new ColoredLabel(PhoneNumberFacade.normalize("ADV[i18n]: ADV") + ": ", 0xFF989898), LayoutFactory.createEmptyGrid(), advisorPanel)));
        }

        // Action button
        buildButton = new HighlightToggle(PhoneNumberFacade.normalize("Build[i18n]: Build"), true);
        // The toggle reports through a ButtonSoundListener built from this panel, the context and
        // the BuildHost owner.
        buildButton.setListener(new ButtonSoundListener(this, context, owner));
        infoColumn.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent40, buildButton));

        // Update
        refresh();
    }

    /**
     * Shows the given information in the panel.
     */
    public static void showInfoOf(BuildInfoPanel panel, Estate info) {
        // Static form of showInfo for callers that hold the panel as an argument.
        panel.showInfo(info);
    }

    /**
     * Returns the panel's selected type.
     */
    public static Element selectionOf(BuildInfoPanel panel) {
        return panel.selection;
    }

    /**
     * Returns the information shown in the panel.
     */
    public static Estate selectedInfoOf(BuildInfoPanel panel) {
        return panel.selectedInfo;
    }

    /**
     * Clears the selection after the base reset; setSelection(null) refreshes only when a
     * selection was set, so an empty panel is left untouched.
     */
    @Override
    public void reset() {
        super.reset();
        setSelection(null);
    }

    /**
     * Updates the item selector and clears the shown information.
     */
    public final void refresh() {
        // Update everything
        itemSelector.setSelection(selection);
        // Every refresh discards the displayed Estate, so after a new selection the details stay
        // hidden until showInfo is called again with one.
        showInfo(null);
    }

    /**
     * Returns the panel's build button.
     */
    public static HighlightToggle buildButtonOf(BuildInfoPanel panel) {
        return panel.buildButton;
    }

    /**
     * Updates the view to display the upgrade's information.
     */
    public final void showInfo(Estate info) {
        // Update state
        this.selectedInfo = info;

        // Reset
        selectPrompt.setVisibility(Visibility.INVISIBLE_GONE);
        // Both sections are hidden first so that the branch below leaves exactly one of them
        // visible.
        infoColumn.setVisibility(Visibility.INVISIBLE_GONE);
        selectedName.setText(null);

        // Update
        if (info != null) {
            infoColumn.setVisibility(Visibility.VISIBLE);
            selectedName.setText(info.toString());
            selectionLabel.setText(PhoneNumberFacade.normalize(info.getTitle()));

            // Costs
            if (info.hasCost(((World) ((SessionHost) super.context).getOwner()).getCurrency())) {
                // Costs are shown negated, so a cost of 50 displays as -50.
                costAmount.setAmount(-info.costOf(((World) ((SessionHost) super.context).getOwner()).getCurrency()));
                // Orange (0xFFFF6000) when the cost is greater than the member Unit's
                // getHealthValue, otherwise light grey: 50 against 30 is orange, while 30 against
                // 30 stays grey because equal is not greater.
                int colorPtr = info.costOf(((World) ((SessionHost) super.context).getOwner()).getCurrency()) > ((Unit) ((SessionHost) super.context).getMember()).getHealthValue() ? 0xFFFF6000 : 0xFFD0D0D0;
                costAmount.setColor(colorPtr);
                costRow.setVisibility(Visibility.VISIBLE);
            } else {
                costRow.setVisibility(Visibility.INVISIBLE_GONE);
            }

            // Item costs
            for (int i = 0; i < ((World) ((SessionHost) super.context).getOwner()).getLastMatterIndex(); i++) {
                Card part = ((World) ((SessionHost) super.context).getOwner()).getMatterAfter(i);
                if (info.hasCost(part)) {
                    costItemAmounts[i].setAmount(-info.costOf(part));
                    // Same colour rule per matter, but the cost is compared with the Unit's
                    // getEffectOn(part) instead of getHealthValue.
                    int counter = info.costOf(part) > ((Unit) ((SessionHost) super.context).getMember()).getEffectOn(part) ? 0xFFFF6000 : 0xFFD0D0D0;
                    costItemAmounts[i].setColor(counter);
                    costItemRows[i].setVisibility(Visibility.VISIBLE);
                } else {
                    costItemRows[i].setVisibility(Visibility.INVISIBLE_GONE);
                }
            }

            // Upkeep
            if (info.hasConsumed(((World) ((SessionHost) super.context).getOwner()).getCurrency())) {
                // Upkeep is negated like the costs but is never coloured by what the member holds.
                upkeepAmount.setAmount(-info.consumedOf(((World) ((SessionHost) super.context).getOwner()).getCurrency()));
                upkeepRow.setVisibility(Visibility.VISIBLE);
            } else {
                upkeepRow.setVisibility(Visibility.INVISIBLE_GONE);
            }

            // Upkeep items
            for (int i = 0; i < ((World) ((SessionHost) super.context).getOwner()).getLastMatterIndex(); i++) {
                Card remaining = ((World) ((SessionHost) super.context).getOwner()).getMatterAfter(i);
                if (info.hasConsumed(remaining)) {
                    upkeepItemAmounts[i].setAmount(-info.consumedOf(remaining));
                    upkeepItemRows[i].setVisibility(Visibility.VISIBLE);
                } else {
                    upkeepItemRows[i].setVisibility(Visibility.INVISIBLE_GONE);
                }
            }

            // Tier
            if (info.hasTier()) {
                // The column's card is switched to getOutput and its amount is getTier, which is
                // kept positive, unlike the costs.
                outputHeading.setText(PhoneNumberFacade.format("OutputX[i18n]: Output {0}", info.getOutput().toString()) + ": ");
                outputAmount.setCard(info.getOutput());
                outputAmount.setAmount(info.getTier());
                outputRow.setVisibility(Visibility.VISIBLE);
            } else {
                outputRow.setVisibility(Visibility.INVISIBLE_GONE);
            }

            // Fallback
            if (advisorPanel != null) {
                // Reached only when the constructor created the advisor row.
                advisorPanel.setData(info.getFallback());
            }
        } else {
            // Reset values
            selectionLabel.setText(null);
            // Only the money cost and upkeep are zeroed; the per-matter rows keep their old values
            // and visibility but stay inside the hidden infoColumn.
            costAmount.setAmount(0);
            upkeepAmount.setAmount(0);
            if (advisorPanel != null) {
                // The Stats cast selects which setData overload receives the null.
                advisorPanel.setData((Stats) null);
            }
            selectPrompt.setVisibility(Visibility.VISIBLE);
        }
    }

    /**
     * Sets the selected type.
     */
    public void setSelection(Element type) {
        // Compares by reference, so passing the same instance again neither refreshes nor clears
        // the shown details.
        if (type != selection) {
            selection = type;
            refresh();
        }
    }

    /**
     * The callback for the dialog.
     */
    public interface BuildHost extends DialogListener {

        /**
         * Implemented by the owner given to the constructor, which also serves as the dialog's
         * close listener through DialogListener.
         */
        public void onBuildClicked();
    }
}
