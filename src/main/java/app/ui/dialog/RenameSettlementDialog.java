/*
 * Shows a dialog for renaming a settlement. It has a name field of at most 24 characters, then an
 * Effect & Expenses section with a money cost row, one cost row per matter card of the owner, and
 * a happiness row. updateState reads the current settlement and shows only the costs above zero.
 * It colours each cost by whether the member holds enough, and enables the Rename button only when
 * every shown cost is covered, mirroring that result in valid. setSettlement and reset drive
 * updateState, and the static accessors expose the dialog's fields and flags to the action classes
 * built here.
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
import app.ui.ReadOnlyItem;
import app.ui.StyledButton;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

public class RenameSettlementDialog extends ActionDialog {

    public ColoredLabel nameMessage;
    public ReadOnlyItem nameField;
    public StyledButton effectSection;
    public WeightedLinearLayout costPanel;
    public AmountRow costValue;
    public WeightedLinearLayout[] neededPanels;
    public AmountRow[] neededValues;
    public WeightedLinearLayout happinessPanel;
    public NumberField happinessValue;
    public HighlightToggle renameButton;
    public Element settlement;
    public boolean renamed;
    public boolean valid;

    public RenameSettlementDialog(
            BoardHost aiController,
            RenameSettlementListener settlementListener
    ) {
        // The base dialog gets the listener wrapped in a ListenerAdapter, while the Rename and
        // Cancel actions below receive the raw listener.
        super(
                aiController,
                new ListenerAdapter(settlementListener),
                PhoneNumberFacade.normalize("RenameSettlement[i18n]: Rename Settlement"),
                420, 350
        );

        WeightedLinearLayout mainPanel = LayoutFactory.createVerticalGroup();
        setContent(mainPanel);

        WeightedLinearLayout nameLayout = LayoutFactory.createVerticalGroup();
        mainPanel.addExpanded(new BaseDialog(nameLayout));

        nameMessage = new ColoredLabel(
                PhoneNumberFacade.normalize(
                        "RenameSettlementETC[i18n]: Enter the name you wish your settlement to be called by."
                )
        );
        nameLayout.addExpanded(nameMessage);

        WeightedLinearLayout nameWrapper = LayoutFactory.createVerticalGroup();
        nameLayout.appendChild(new StyledButton(
                PhoneNumberFacade.normalize("Name[i18n]: Name"),
                nameWrapper
        ));
        nameField = new ReadOnlyItem();
        nameField.setPlaceholderText(
                PhoneNumberFacade.normalize(
                        "EnterName[i18n]: Enter name"
                ) + "..."
        );
        // Caps input at 24 characters; the ClearAction set next is built with this dialog.
        nameField.setMaxLength(24);
        nameField.setListener(new ClearAction(this));
        nameWrapper.appendChild(nameField);

        nameLayout.appendChild(LayoutFactory.createContainerOf(5));

        WeightedLinearLayout effectLayout = LayoutFactory.createVerticalGroup();
        effectSection = new StyledButton(
                PhoneNumberFacade.normalize("EffectAndExpenses[i18n]: Effect & Expenses"),
                effectLayout
        );
        nameLayout.appendChild(effectSection);

        // Read once here so the money card's text can name the cost row; updateState looks the
        // card up again on each refresh.
        final Card moneyCard = aiController.getOwner().getMoneyCard();
        // Add the money cost.
        costPanel = LayoutFactory.createVerticalGroup();
        effectLayout.appendChild(costPanel);

        costPanel.appendChild(
                new ColoredLabel(
                        PhoneNumberFacade.format(
                                "CostX[i18n]: Cost {0}",
                                moneyCard.toString()
                        ) + ": ",
                        -6776680
                )
        );

        // The expanded empty grid sits between the label and the value, taking the spare space in
        // the row.
        costPanel.addExpanded(LayoutFactory.createEmptyGrid());

        // The money row passes a null card, while each matter row passes its own card.
        costValue = new AmountRow(aiController, null);
        costPanel.appendChild(costValue);

        costPanel.appendChild(
                new DescriptionText(
                        PhoneNumberFacade.normalize(
                                "MonetaryCostETC[i18n]: The monetary cost."
                        )
                )
        );

        // Add other costs
        neededPanels =
                new WeightedLinearLayout[aiController
                        .getOwner().getLastMatterIndex()];
        // Both arrays hold one entry per index from 0 to getLastMatterIndex()-1, matched to
        // getMatterAfter(index). updateState walks the same range, so the count must not grow
        // after construction.
        neededValues = new AmountRow[aiController.getOwner().getLastMatterIndex()];
        for (int index = 0; index < aiController.getOwner().getLastMatterIndex(); ++index) {
            Card matterCard = aiController.getOwner().getMatterAfter(index);

            neededPanels[index] = LayoutFactory.createVerticalGroup();
            effectLayout.appendChild(neededPanels[index]);

            neededPanels[index].appendChild(
                    new ColoredLabel(
                            PhoneNumberFacade.format(
                                    "CostX[i18n]: Cost {0}",
                                    matterCard.toString()
                            ) + ": ",
                            -6776680
                    )
            );

            neededPanels[index].addExpanded(LayoutFactory.createEmptyGrid());

            neededValues[index] = new AmountRow(aiController, matterCard);
            neededPanels[index].appendChild(neededValues[index]);

            neededPanels[index].appendChild(
                    new DescriptionText(
                            PhoneNumberFacade.format(
                                    "NeededXTooltipETC[i18n]: {0} required.",
                                    matterCard.toString()
                            )
                    )
            );
        }

        // Happiness row, filled from the settlement's happiness in updateState.
        happinessPanel = LayoutFactory.createVerticalGroup();
        effectLayout.appendChild(happinessPanel);

        happinessPanel.appendChild(
                new ColoredLabel(
                        PhoneNumberFacade.normalize("Happiness[i18n]: Happiness") + ": ",
                        -6776680
                )
        );

        happinessPanel.addExpanded(LayoutFactory.createEmptyGrid());

        happinessValue = new NumberField();
        happinessPanel.appendChild(happinessValue);

        happinessPanel.appendChild(
                new DescriptionText(
                        PhoneNumberFacade.normalize(
                                "RenameHappinessETC[i18n]: Happiness changes while renaming the settlement."
                        )
                )
        );

        // Button panel.
        WeightedLinearLayout layoutLayout = LayoutFactory.createVerticalGroup();
        mainPanel.appendChild(LayoutFactory.wrapMargin(layoutLayout));

        // Rename button.
        valid = false;
        // valid is set to false just before this button is created with a reference to this
        // dialog.
        renameButton = new ValidatedButton(
                this,
                PhoneNumberFacade.normalize("Rename[i18n]: Rename"),
                true
        );
        // Submitting goes to a SubmitNameAction holding this dialog and the raw listener.
        renameButton.setListener(
                new SubmitNameAction(
                        this,
                        settlementListener
                )
        );
        layoutLayout.appendChild(LayoutFactory.withFixedWidth(renameButton, 120));

        Button cancelButton = new HighlightToggle(
                PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")
        );
        cancelButton.setListener(new CancelRenameAction(this, settlementListener));
        layoutLayout.appendChild(LayoutFactory.withFixedWidth(cancelButton, 120));

        // settlement is still null here, so this call only hides the Effect & Expenses section.
        updateState();
    }

    public interface RenameSettlementListener extends DialogListener {

        public void onRename(Element settlement, String name);
    }

    /**
     * Static accessors give the action classes access to the dialog's flags and widgets.
     */
    public static boolean isRenamed(RenameSettlementDialog dialog) {
        return dialog.renamed;
    }

    public static boolean isValid(RenameSettlementDialog dialog) {
        return dialog.valid;
    }

    public static ReadOnlyItem getNameField(RenameSettlementDialog dialog) {
        return dialog.nameField;
    }

    public static HighlightToggle getRenameButton(RenameSettlementDialog dialog) {
        return dialog.renameButton;
    }

    public static Element getSettlement(RenameSettlementDialog dialog) {
        return dialog.settlement;
    }

    /**
     * Sets the renamed flag and returns the same value, so it can be used inside an expression.
     */
    public static boolean setRenamed(RenameSettlementDialog dialog, boolean renamed) {
        dialog.renamed = renamed;
        return renamed;
    }

    /**
     * Refreshes the widgets from settlement. With a null settlement only the Effect & Expenses
     * section changes, to hidden, and the name field, flags and button keep their state.
     */
    public final void updateState() {
        if (settlement != null) {
            // A settlement whose link has no name gets an empty field rather than null.
            if (settlement.getLink().getName() != null) {
                nameField.setText(
                        PhoneNumberFacade.normalize(
                                settlement.getLink().getName()
                        )
                );
            } else {
                nameField.setText("");
            }

            // Each refresh for a settlement clears renamed.
            renamed = false;

            // Starts true and turns false on any cost that exceeds what the member holds.
            boolean costsMet = true;

            // Money cost.
            if (settlement.getLink().countFor(
                    super.context.getOwner().getMoneyCard()
            ) > 0) {
                // Only a positive money cost shows its row; zero or a negative count hides it with
                // INVISIBLE_GONE.
                costPanel.setVisibility(Visibility.VISIBLE);

                // Shown negated, so a cost of 30 displays as -30.
                costValue.setAmount(
                        -settlement.getLink().countFor(
                                super.context.getOwner().getMoneyCard()
                        )
                );
                // Strict comparison: with a cost of 30, a health value of 29 sets the row to
                // -40960 and fails costsMet, while 30 passes with -3092272.
                if (settlement.getLink().countFor(
                        super.context.getOwner().getMoneyCard()
                ) > super.context.getMember().getHealthValue()) {
                    costValue.setColor(-40960);
                    costsMet = false;
                } else {
                    costValue.setColor(-3092272);
                }
            } else {
                costPanel.setVisibility(Visibility.INVISIBLE_GONE);
            }

            // Other costs.
            for (int index = 0; index < super.context.getOwner().getLastMatterIndex();
                    ++index) {
                // The index lines up with neededPanels and neededValues as built in the
                // constructor.
                Card matter = super.context.getOwner().getMatterAfter(index);

                // Same rule per matter card: a positive count shows the row, anything else hides
                // it.
                if (settlement.getLink().countFor(matter) > 0) {
                    neededPanels[index].setVisibility(Visibility.VISIBLE);

                    neededValues[index].setAmount(
                            -settlement.getLink().countFor(matter)
                    );

                    // Compared with the member's getEffectOn for this card; a count of 5 against 4
                    // fails, and 5 against 5 passes.
                    if (settlement.getLink().countFor(matter)
                            > super.context.getMember().getEffectOn(matter)) {
                        neededValues[index].setColor(-40960);

                        costsMet = false;
                    } else {
                        neededValues[index].setColor(-3092272);
                    }
                } else {
                    neededPanels[index].setVisibility(Visibility.INVISIBLE_GONE);
                }
            }

            // valid and the button state both follow costsMet, so they agree after each refresh.
            valid = costsMet;

            if (costsMet) {
                renameButton.setState(ActivationState.ENABLED);
            } else {
                renameButton.setState(ActivationState.DISABLED);
            }

            if (happinessPanel != null) {
                // The happiness is widened to long for the NumberField.
                happinessValue.setValue((long) settlement.getLink().getHappiness());
            }

            // The section shows only while a settlement is set.
            effectSection.setVisibility(Visibility.VISIBLE);
        } else {
            effectSection.setVisibility(Visibility.INVISIBLE_GONE);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Clearing the settlement hides the Effect & Expenses section through updateState.
        setSettlement(null);
    }

    public void setSettlement(Element newSettlement) {
        // Identity check: setting the same settlement again causes no refresh, so renamed and the
        // name field are not reset.
        if (newSettlement != settlement) {
            settlement = newSettlement;
            updateState();
        }
    }

}
