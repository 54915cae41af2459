/*
 * Builds and refreshes a tabbed screen for one settlement on the board. The constructor reads the
 * scenario's simplified-economy rule and builds one of two layouts. Without the rule, a separate
 * Manage entry holds the villager panel and the Build, Pillage and Abandon buttons, and resources
 * get separate Consumption and Production sections. With the rule, a loyalty panel, the same
 * action buttons and an edit button sit at the top of the Govern body, and each resource shows one
 * net figure. setSettlement checks and stores the selection, then calls refreshSettlementView,
 * which either fills every widget from the settlement's linked data or blanks them all; hiding the
 * screen clears the selection.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.game.config.TutorialScenario;
import app.game.save.World;
import app.diplomacy.Stats;
import app.game.model.economy.CommerceIncome;
import app.game.model.economy.SettlementUpkeep;
import app.model.card.Card;
import app.civ.Element;
import app.estate.codec.Army;
import app.model.codec.ResidentFormatter;
import app.ui.AmountRow;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.EffectsPanel;
import app.font.load.ViewFactory;
import app.ui.PositionedWidget;
import app.ui.SelectableList;
import app.ui.HighlightToggle;
import app.ui.TextButton;
import app.ui.endgame.NamedSection;
import app.ui.VerticalPanel;
import app.ui.city.SettlementDetailPanel;
import app.glyph.error.RuntimeWrapperException;
import app.hotkey.actions.KeyCode;
import app.mesh.layout.Orientation;
import app.map.vector.Glyph;
import app.map.vector.Shape;
import app.ui.layout2.ImageCell;
import app.emoticon.FontFactory;
import app.ui.layout2.FixedSizeWrapper;
import app.film.Picture;
import font.bitmap.TextLayout;
import font.bitmap.Justification;
import font.bitmap.PaintedTextLayout;
import font.bitmap.TextStyle;
import app.tutorial.TutorialFactory;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.layouts.LayoutFactory;
import app.advice.label.LabelView;
import app.ui.layout.value.Insets;
import app.ui.container.Widget;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.menu2.ContainerWidget;
import app.ui.menu2.LabelText;

/**
 * Pager for managing a particular settlement.
 */
public class SettlementScreen extends SelectableList {

    //////////////////////////////////////////////////
    // Variables: Model
    //////////////////////////////////////////////////

    /**
     * Settlement to manage/view.
     */
    public Element settlement;

    //////////////////////////////////////////////////
    // Variables: View
    //////////////////////////////////////////////////

    // Managing
    public CharacteristicsPanel cityPanel;
    /**
     * The popup panels from cityPanel down to religionPanel are created in both layouts, each with
     * its own listener holding a back-reference to this screen, and dispose dismisses every one of
     * them.
     */
    public BuildInfoPanel tradePanel;
    public FoodPanel foodPanel;
    public StatusView taxPanel;
    public EnactDialog warPanel;
    public AbandonDialog stabilityPanel;
    public PillageDialog policyPanel;
    public RenameSettlementDialog religionPanel;
    /**
     * Created only when the simplified-economy rule is off, so it is null in the simplified layout
     * and refreshSettlementView checks it before each use.
     */
    public VillagerPanel villagerPanel;

    // Game mode
    public HighlightToggle buildButton;
    /**
     * Built only in the non-simplified layout and null otherwise, which is why both branches of
     * refreshSettlementView guard the setText call.
     */
    public LabelText descriptionLabel;
    /**
     * Pillage and abandon are created in both layouts, with different listeners, so refresh sets
     * their state without a null check.
     */
    public HighlightToggle pillageButton;
    public HighlightToggle abandonButton;
    /**
     * Exists only in the simplified layout; refresh disables it while the settlement's linked data
     * reports isLocked and enables it otherwise.
     */
    public HighlightToggle editButton;
    /**
     * One row per world resource, built only in the simplified layout, showing consumption and
     * production added into a single net amount.
     */
    public AmountRow[] consumeIncomes;
    /**
     * Built together with outputIncomes, only when the simplified rule is off. A non-null
     * consumptionIncomes therefore means outputIncomes is non-null too, and refresh relies on that
     * when it updates both under one check.
     */
    public AmountRow[] consumptionIncomes;
    public AmountRow[] outputIncomes;
    /**
     * Both rows are created in every layout and show money per turn, so refresh updates them
     * without a null check.
     */
    public AmountRow commerceIncome, infraIncome;
    /**
     * Three parallel arrays indexed by an army's position in the world. They are sized once at
     * construction, and refresh indexes them with the world's army count read again at refresh
     * time, so that count must not grow afterwards.
     */
    public WeightedLinearLayout[] enactRows;
    public TextButton[] enactSeparators;
    public HighlightToggle[] enactButtons;

    // Shared
    public SettlementDetailPanel populationPanel;
    /**
     * Created only in the simplified layout; null otherwise.
     */
    public LoyaltyPanel loyaltyPanel;
    /**
     * Created only when the board config reports advancements; null otherwise, and refresh checks
     * it before setting data.
     */
    public EffectsPanel advancementsPanel;

    //////////////////////////////////////////////////
    // Constructors
    //////////////////////////////////////////////////

    /**
     * Main constructor.
     */
    public SettlementScreen(BoardHost context, SettlementListener listener) {
        super(context, 730, 420,
                TutorialScenario.tutorialEvent14, TutorialScenario.tutorialEvent10, TutorialScenario.tutorialEvent12);
        setSize2(365, 690);
        // The caller's SettlementListener is not kept in a field; it reaches this screen only
        // through this click listener.
        setClickListener(new ProgressCompleteListener(this, listener));

        // Panels
        this.cityPanel = new CharacteristicsPanel(context, new ResultListener2(this));
        this.tradePanel = new BuildInfoPanel(context, new TradePanelListener(this));
        this.foodPanel = new FoodPanel(context, new FoodPanelListener(this));
        this.taxPanel = new StatusView(context, new TaxPanelListener(this));
        // These four popup listeners take the host context as well as the screen, unlike the four
        // above them.
        this.policyPanel = new PillageDialog(context, new PolicyPanelListener(this, context));
        this.stabilityPanel = new AbandonDialog(context, new RemoveListener(this, context));
        this.warPanel = new EnactDialog(context, new WarPanelListener(this, context));
        this.religionPanel = new RenameSettlementDialog(context, new RevampListener(this, context));

        //////////////////////////////////////////////////
        // Header (Managing)
        //////////////////////////////////////////////////
        if (!context.getWorld().getScenario().getRules().isSimplifiedEconomy()) {
            // This entry is added only without the simplified rule, and it is added before the
            // Govern entry. The entry at index 0, which onShow selects, is therefore Manage in
            // this layout and Govern in the simplified one.
            WeightedLinearLayout header = LayoutFactory.createVerticalGroup();
            addEntry(PhoneNumberHelper.translate("Manage[i18n]: Manage"), new BaseDialog(header));

            //////////////////////////////////////////////////
            // Villager Panel
            //////////////////////////////////////////////////
            this.villagerPanel = new VillagerPanel(context, new VillagerPanelListener(this));
            header.add(LayoutFactory.createPaddedPanel(villagerPanel, 2, 0, 2, 0));

            // A fixed 0 by 6 spacer separates the villager panel from the options row below it.
            header.add(LayoutFactory.createSizedContainer(0, 6));

            //////////////////////////////////////////////////
            // Options row
            //////////////////////////////////////////////////
            WeightedLinearLayout optionsRow = LayoutFactory.createHorizontalGroup(8);
            header.add(optionsRow);

            // Build button
            String buildText = PhoneNumberHelper.translate("Build[i18n]: Build");
            // The ellipsis is appended after translation, so it is not part of the translated
            // text.
            buildText += "...";
            this.buildButton = new HighlightToggle(
                    buildText, true
            );
            this.buildButton.setListener(new ShowWarStatusAction(this));
            // The build button is wrapped for tutorial event 13 and given a fixed width of 200;
            // the simplified layout wraps its Manage button for the same event.
            optionsRow.add(
                    LayoutFactory.withFixedWidth(TutorialFactory.create(TutorialScenario.tutorialEvent13, buildButton), 200)
            );

            // Description label
            Insets insetSize = Insets.none();
            // The description label uses the default text size with a dark shadow, no insets, grey
            // 0xFFB0B0B0 text, and centring on both axes.
            TextLayout bitmapFont = ViewFactory.getInstance().getDefaultTextSize();
            TextStyle background = TextStyle.create();
            background.setDarkShadow();
            PaintedTextLayout layout = PaintedTextLayout.withPaint(bitmapFont, background);
            Justification justify = Justification.CENTRED, justifyVertical = Justification.CENTRED;
            LabelView.LabelAppearance appearance = new LabelView.LabelAppearance(insetSize, layout, 0xFFB0B0B0, justify, justifyVertical);
            LabelView labelView = new LabelView(appearance);
            this.descriptionLabel = new LabelText(labelView);
            PlacementWidget container = LayoutFactory.wrapPlacement(
                    descriptionLabel
            );
            // The label container is the only child of the options row added with a weight,
            // between the fixed-width buttons of 200, 120 and 120, so it takes the spare width. It
            // gets its own faint 0x10FFFFFF background.
            optionsRow.addWeighted(LayoutFactory.createPaddedPanel(new BaseDialog(container, 0x10FFFFFF), 2, 2, 5, 5));

            // Pillage button
            String label = PhoneNumberHelper.translate("Pillage[i18n]: Pillage");
            pillageButton = new HighlightToggle(label);
            // In this layout pillage and abandon use ShowDetailAction and ShowStatusAction; the
            // simplified layout binds the same fields to HostPrevAction and HostNextAction.
            pillageButton.setListener(new ShowDetailAction(this));
            optionsRow.add(LayoutFactory.withFixedWidth(pillageButton, 120));

            // Abandon button
            label = PhoneNumberHelper.translate("Abandon[i18n]: Abandon");
            abandonButton = new HighlightToggle(label);
            abandonButton.setListener(new ShowStatusAction(this));
            optionsRow.add(LayoutFactory.withFixedWidth(abandonButton, 120));
        }
        // The body receives this screen, a value of 16 and a 600 minimum-width condition. The
        // section each child ends up in depends on which add method is used below: appendChild,
        // addStartChild, addEndChildPlain or addBoth.
        SplitFlowLayout body = new HalfSplitBar(this, 16, new SplitFlowLayout.MinWidthCondition(600));

        //////////////////////////////////////////////////
        // Split Pane 1: Header (Shared)
        //////////////////////////////////////////////////
        if (context.getWorld().getScenario().getRules().isSimplifiedEconomy()) {
            // Loyalty Panel
            ResultListener2 listener2 = new ResultListener2(this);
            // This is a fresh ResultListener2, separate from the one given to cityPanel, even
            // though both take the same screen.
            this.loyaltyPanel = new LoyaltyPanel(context, listener2);
            // Loyalty Panel label, centred
            body.addEndChildPlain(LayoutFactory.createSizedContainer(0, 5));
            body.addEndChildPlain(LayoutFactory.centerMiddle(
                    new ColoredPanel(this, loyaltyPanel, 2, 2, 2, 2)
            ));
            body.addEndChildPlain(LayoutFactory.createSizedContainer(0, 4));

            // Manage button
            if (context.getWorld().getEstateCount() > 0) {
                // The Manage button exists only when the world has at least one estate. With zero
                // estates buildButton stays null and an empty grid takes its slot in the button
                // row; refresh never touches buildButton, so the null is harmless there.
                String text = PhoneNumberHelper.translate("Manage[i18n]: Manage");
                text += "...";
                this.buildButton = new HighlightToggle(
                        text, true
                );
                this.buildButton.setListener(new HostSelectAction(this));
            }

            // Pillage button
            String label = PhoneNumberHelper.translate("Pillage[i18n]: Pillage");
            pillageButton = new HighlightToggle(label);
            // Here pillage and abandon are bound to host navigation actions, while the
            // non-simplified layout binds them to its own status actions.
            pillageButton.setListener(new HostPrevAction(this));

            // Abandon button
            label = PhoneNumberHelper.translate("Abandon[i18n]: Abandon");
            abandonButton = new HighlightToggle(label);
            abandonButton.setListener(new HostNextAction(this));

            // The edit icon is a glyph shape drawn in 0xFFD0D0D0 inside a 16 by 16 border. The
            // pressed icon is a highlighted version of the same picture.
            Shape editGlyph = Glyph.shapeFor('\u270F');
            ImageCell glyphPicture = new ImageCell(editGlyph, 0xFFD0D0D0);
            FixedSizeWrapper buildPicture = FontFactory.createBorder(
                    glyphPicture, 16, 16
            );
            editButton = new HighlightToggle();
            editButton.setIcon(buildPicture);
            editButton.setPressedIcon(FontFactory.highlighted(buildPicture));
            // In the flow row that follows, the children appear in this order: build or empty
            // grid, pillage in the warning style at width 100, abandon at width 100, and edit with
            // a minimum width of 48.
            editButton.setListener(new ApplyResearchAction(this));

            // Buttons Panel
            body.addEndChildPlain(LayoutFactory.flow("-...",
                    (buildButton != null) ? TutorialFactory.create(TutorialScenario.tutorialEvent13, buildButton) : LayoutFactory.createEmptyGrid(),
                    LayoutFactory.withFixedWidth(Styled.wrap(Styles.WARNING_BUTTON, pillageButton), 100),
                    LayoutFactory.withFixedWidth(abandonButton, 100),
                    LayoutFactory.withMinWidth(editButton, 48)
            ));
        }

        //////////////////////////////////////////////////
        // Split Pane 2: Finances
        //////////////////////////////////////////////////
        body.appendChild(LayoutFactory.createSizedContainer(0, 5));

        // Commerce and Infra. income
        body.addEndChildPlain(LayoutFactory.createSizedContainer(0, 5));
        // Both finance rows use the world's money card. Refresh later reads money again from
        // source.getWorld() when it computes the infra amount.
        Card income = context.getWorld().getMoney();

        // Commerce
        this.commerceIncome = new AmountRow(context, income);
        this.commerceIncome.setMode(AmountRow.AmountMode.PER_TURN);
        WeightedLinearLayout commercePanel = LayoutFactory.createHorizontalGroup();
        StringBuilder commerceText = new StringBuilder();
        commerceText.append(PhoneNumberHelper.translate("Commerce[i18n]: Commerce"));
        commerceText.append(": ");
        commercePanel.add(new ColoredLabel(commerceText.toString(), 0xFF989898));
        commercePanel.addWeighted(LayoutFactory.createEmptyGrid());
        commercePanel.add(commerceIncome);
        // Every amount row in this screen has the same four parts: a grey label, a weighted empty
        // spacer, the amount, and a translated description text.
        commercePanel.add(
                new DescriptionText(
                        PhoneNumberHelper.translate("SettlementCommerceETC[i18n]: Income from settlement commerce.")
                )
        );

        // Infrastructure
        this.infraIncome = new AmountRow(context, income);
        this.infraIncome.setMode(AmountRow.AmountMode.PER_TURN);
        WeightedLinearLayout infraPanel = LayoutFactory.createHorizontalGroup();
        String infrastructureText = PhoneNumberHelper.translate("Infrastructure[i18n]: Infrastructure");
        infrastructureText = infrastructureText + ": ";
        infraPanel.add(new ColoredLabel(infrastructureText, 0xFF989898));
        infraPanel.addWeighted(LayoutFactory.createEmptyGrid());
        infraPanel.add(infraIncome);
        infraPanel.add(
                new DescriptionText(
                        PhoneNumberHelper.translate("SettlementInfraETC[i18n]: Income and expenses from the various buildings inside the settlement.")
                )
        );

        // Finances Panel
        String label = PhoneNumberHelper.translate("Finances[i18n]: Finances");
        // In simplified mode the finances section is added with appendChild, and otherwise with
        // addEndChildPlain. Its placement in the split therefore depends on the rule, while its
        // content is identical.
        if (context.getWorld().getScenario().getRules().isSimplifiedEconomy()) {
            body.appendChild(new NamedSection(label, LayoutFactory.createPaddedPanel(
                    LayoutFactory.createVerticalStack("..", commercePanel, infraPanel),
                    10, 10, 2, 2
            )));
        } else {
            body.addEndChildPlain(new NamedSection(label, LayoutFactory.createPaddedPanel(
                    LayoutFactory.createVerticalStack("..", commercePanel, infraPanel),
                    10, 10, 2, 2
            )));
        }

        body.addBoth(LayoutFactory.createEmptyGrid(), true, false);
        body.addEndChildPlain(LayoutFactory.createContainerOf(3));

        //////////////////////////////////////////////////
        // Split Pane 3: Population
        //////////////////////////////////////////////////
        // Population
        this.populationPanel = new SettlementDetailPanel(context, false);
        // The population section exists in both layouts. Refresh passes it the settlement's linked
        // data, or null when nothing valid is selected.
        body.addEndChildPlain(new NamedSection(PhoneNumberHelper.translate("Population[i18n]: Population"),
                LayoutFactory.createPaddedPanel(
                        this.populationPanel,
                        10, 10, 2, 2
                )));
        if (context.getWorld().getScenario().getRules().isSimplifiedEconomy()) {
            body.appendChild(LayoutFactory.createSizedContainer(0, 5));

            //////////////////////////////////////////////////
            // Split Pane: Input & Output
            //////////////////////////////////////////////////
            // Income list
            WeightedLinearLayout incomeList = LayoutFactory.createVerticalGroup();
            // Index n here is the same index refresh uses in its resource loop. Both loops must
            // walk the same world resource list, or rows would show the wrong resource.
            this.consumeIncomes = new AmountRow[context.getWorld().getResourceCount()];
            for (int n = 0; n < context.getWorld().getResourceCount(); n++) {
                Card outcome = context.getWorld().getResource(n);
                this.consumeIncomes[n] = new AmountRow(context, outcome);
                this.consumeIncomes[n].setMode(AmountRow.AmountMode.PER_TURN);
                // Income panel
                WeightedLinearLayout panel = LayoutFactory.createHorizontalGroup();
                incomeList.add(panel);

                // Income label and number
                panel.add(new ColoredLabel(PhoneNumberFacade.translate("OutcomeX[i18n]: Outcome {0}", outcome.toString())+": ", 0xFF989898));
                panel.addWeighted(LayoutFactory.createEmptyGrid());
                panel.add(this.consumeIncomes[n]);

                // Description
                String description = PhoneNumberFacade.translate("SettlementOutcomeItemETC[i18n]: {0} consumption and production inside the settlement.", outcome.toString());
                panel.add(new DescriptionText(description));
            }
            // Added only in the simplified layout; the other layout shows the same resources in
            // separate Consumption and Production sections instead.
            body.appendChild(new NamedSection(PhoneNumberHelper.translate("InputAMPOutput[i18n]: Input & Output"), LayoutFactory.createPaddedPanel(
                    incomeList,
                    10, 10, 2, 2
            )));
        }

        //////////////////////////////////////////////////
        // Split Pane Decrees
        //////////////////////////////////////////////////
        WeightedLinearLayout decreePanel = LayoutFactory.createVerticalGroup(8);
        body.appendChild(LayoutFactory.createSizedContainer(0, 5));
        label = PhoneNumberHelper.translate("Decrees[i18n]: Decrees");
        // The decrees section is added with addStartChild and wrapped for tutorial event 11. Rows
        // are put into decreePanel after it is already attached to the body.
        body.addStartChild(new NamedSection(
                label,
                TutorialFactory.create(TutorialScenario.tutorialEvent11, new VerticalPanel(decreePanel))
        ), true);
        // The arrays are sized from the army count at construction; every army gets a separator, a
        // row and a button whether or not it is ever shown.
        this.enactRows = new WeightedLinearLayout[context.getWorld().getArmyCount()];
        this.enactSeparators = new TextButton[context.getWorld().getArmyCount()];
        this.enactButtons = new HighlightToggle[context.getWorld().getArmyCount()];
        for (int n = 0; n < context.getWorld().getArmyCount(); n++) {
            Army enact = context.getWorld().getArmy(n);
            // The icon may be null, in which case the button is text only.
            Picture picture = context.getTileRules().decreeEntryOf(enact).getPiece();

            // Separator
            enactSeparators[n] = new TextButton(
                    Orientation.HORIZONTAL
            );
            // Each decree's separator is added just before its row. Refresh hides the separator of
            // the first visible decree, so the list does not start with a separator.
            decreePanel.add(enactSeparators[n]);

            // Row
            this.enactRows[n] = LayoutFactory.createHorizontalGroup();
            decreePanel.add(this.enactRows[n]);
            this.enactRows[n].add(LayoutFactory.leftMiddle(
                    LayoutFactory.createPaddedPanel(new ColoredLabel(enact.toString(), 0xFF989898), 10, 0, 0, 0)
            ));
            this.enactRows[n].addWeighted(LayoutFactory.createEmptyGrid());

            this.enactButtons[n] = new HighlightToggle(PhoneNumberHelper.translate("Enact[i18n]: Enact"));
            // With a picture, the normal icon is a copy tinted 0xD8FFFFFF and the pressed icon is
            // the untinted picture, both with a margin of 8. Without one, the button shows only
            // the translated Enact text.
            if (picture != null) {
                this.enactButtons[n].setIcon(
                        FontFactory.createSizedMargin(FontFactory.createTinted(picture, 0xD8FFFFFF), 8)
                );
                this.enactButtons[n].setPressedIcon(
                        FontFactory.createSizedMargin(picture, 8)
                );
            }
            // Each listener receives its own army, so a button acts only on the decree in its row.
            this.enactButtons[n].setListener(new ResearchAssignAction(this, enact));
            Widget preview = this.enactButtons[n];
            // FIRST_KEY is tested with its own if, while SECOND_KEY and THIRD_KEY share an
            // if-else. A value matching one key gets one tooltip wrapper, and any other decree
            // keeps the plain button.
            if (Army.FIRST_KEY.equals(enact.getValue())) {
                // The tooltip text is the formatted shortcut for G, a space, then the translated
                // description. The other two keys follow the same pattern with H and F.
                String tip = PhoneNumberHelper.format(KeyCode.G, true);
                tip += " ";
                tip += PhoneNumberHelper.translate("HoldInaugurationToIncreaseHappinessETC[i18n]: Hold an inauguration festival to increase happiness.");
                preview = new ContainerWidget(
                        preview, PhoneNumberHelper.format(tip)
                );
            }
            if (Army.SECOND_KEY.equals(enact.getValue())) {
                String tip = PhoneNumberHelper.format(KeyCode.H, true);
                tip += " ";
                tip += PhoneNumberHelper.translate("DistributeMoneyToIncreaseHappinessETC[i18n]: Distribute money to increase happiness.");
                preview = new ContainerWidget(
                        preview, PhoneNumberHelper.format(tip)
                );
            } else if (Army.THIRD_KEY.equals(enact.getValue())) {
                String tip = PhoneNumberHelper.format(KeyCode.F, true);
                tip += " ";
                tip += PhoneNumberHelper.translate("HoldAFertilityFestivalETC[i18n]: Hold a fertility festival.");
                preview = new ContainerWidget(
                        preview, PhoneNumberHelper.format(tip)
                );
            }
            // Whatever widget preview holds, wrapped or not, is placed at a fixed width of 120
            // after the row's weighted spacer.
            this.enactRows[n].add(
                    LayoutFactory.withFixedWidth(preview, 120)
            );
        }

        //////////////////////////////////////////////////
        // Split Pane Consumption & Production
        //////////////////////////////////////////////////
        if (!context.getWorld().getScenario().getRules().isSimplifiedEconomy()) {
            // Consumption
            body.addEndChildPlain(LayoutFactory.createSizedContainer(0, 5));

            // Income list
            WeightedLinearLayout incomeList = LayoutFactory.createVerticalGroup();
            // Built only without the simplified rule. Consumption and output arrays are created in
            // this same branch, so they are either both null or both filled.
            this.consumptionIncomes = new AmountRow[context.getWorld().getResourceCount()];
            for (int n = 0; n < context.getWorld().getResourceCount(); n++) {
                Card outcome = context.getWorld().getResource(n);
                this.consumptionIncomes[n] = new AmountRow(context, outcome);
                this.consumptionIncomes[n].setMode(AmountRow.AmountMode.PER_TURN);
                // Income panel
                WeightedLinearLayout panel = LayoutFactory.createHorizontalGroup();
                incomeList.add(panel);

                // Income label and number
                panel.add(new ColoredLabel(PhoneNumberFacade.translate("ConsumeX[i18n]: Consume {0}", outcome.toString())+": ", 0xFF989898));
                panel.addWeighted(LayoutFactory.createEmptyGrid());
                panel.add(this.consumptionIncomes[n]);

                // Description
                String description = PhoneNumberFacade.translate("SettlementConsumeETC[i18n]: {0} is consumed every turn from the structures inside the settlement.", outcome.toString());
                panel.add(new DescriptionText(description));
            }
            body.addEndChildPlain(new NamedSection(PhoneNumberHelper.translate("Consumption[i18n]: Consumption"), LayoutFactory.createPaddedPanel(
                    incomeList,
                    10, 10, 2, 2
            )));

            // Production
            body.addEndChildPlain(LayoutFactory.createSizedContainer(0, 5));

            // Production list
            incomeList = LayoutFactory.createVerticalGroup();
            this.outputIncomes = new AmountRow[context.getWorld().getResourceCount()];
            for (int n = 0; n < context.getWorld().getResourceCount(); n++) {
                Card outcome = context.getWorld().getResource(n);
                this.outputIncomes[n] = new AmountRow(context, outcome);
                this.outputIncomes[n].setMode(AmountRow.AmountMode.PER_TURN);
                // Output amounts are recoloured to 0xFF00A9FF, while consumption amounts keep
                // whatever colour AmountRow uses without setColor.
                this.outputIncomes[n].setColor(0xFF00A9FF);
                // Income panel
                WeightedLinearLayout panel = LayoutFactory.createHorizontalGroup();
                incomeList.add(panel);

                // Income label and number
                panel.add(new ColoredLabel(PhoneNumberFacade.translate("OutputX[i18n]: Output {0}", outcome.toString())+": ", 0xFF989898));
                panel.addWeighted(LayoutFactory.createEmptyGrid());
                panel.add(this.outputIncomes[n]);

                // Description
                String description = PhoneNumberFacade.translate("SettlementXOutputETC[i18n]: {0} output gained every turn from the structures inside the settlement.", outcome.toString());
                panel.add(new DescriptionText(description));
            }
            body.addEndChildPlain(new NamedSection(PhoneNumberHelper.translate("Production[i18n]: Production"), LayoutFactory.createPaddedPanel(
                    incomeList,
                    10, 10, 2, 2
            )));
        }

        //////////////////////////////////////////////////
        // Split Pane Advancements
        //////////////////////////////////////////////////
        if (context.getWorld().getBoard().getConfig().hasAdvancements()) {
            // Effects
            this.advancementsPanel = new EffectsPanel(context);
            // The advancements row appears only when the board config enables advancements;
            // refresh feeds it the owner of the settlement's link.
            label = PhoneNumberHelper.translate("Advancements[i18n]: Advancements");
            body.addEndChildPlain(new NamedSection(
                    label,
                    LayoutFactory.createHorizontalStack(
                            ".-.",
                            // Text
                            new ColoredLabel(
                                PhoneNumberHelper.translate("ADV[i18n]: ADV")+": ",
                                0xFF989898
                            ),
                            // Stretching spacer
                            LayoutFactory.createEmptyGrid(),
                            // Widget
                            advancementsPanel
                    )
            ));
        }

        //////////////////////////////////////////////////
        // EntrySlot
        //////////////////////////////////////////////////
        addEntry(PhoneNumberHelper.translate("Govern[i18n]: Govern"), body);
        // The Govern entry holds the whole split body and comes after Manage when that entry
        // exists. The tab listener is set only after all entries are added.
        setListener(new TabChangeListener(this));

        //////////////////////////////////////////////////
        // Finalize
        //////////////////////////////////////////////////
        // Settlement
        this.setSettlement((Element) null);
        // The field starts null, and setSettlement only refreshes on a change, so the call above
        // does nothing. This explicit refresh is what puts every widget into its blank state at
        // construction.
        refreshSettlementView();
    }

    //////////////////////////////////////////////////
    // Accessors
    //////////////////////////////////////////////////

    public static Element getSettlement(SettlementScreen screen) {
        // These static accessors take the screen as an argument and return the field as stored.
        // settlement and villagerPanel may be null; the popups are always set by the constructor.
        return screen.settlement;
    }

    public static StatusView getTaxPanel(SettlementScreen screen) {
        return screen.taxPanel;
    }

    public static CharacteristicsPanel getCityPanel(SettlementScreen screen) {
        return screen.cityPanel;
    }

    public static FoodPanel getFoodPanel(SettlementScreen screen) {
        return screen.foodPanel;
    }

    public static AbandonDialog getStabilityPanel(SettlementScreen screen) {
        return screen.stabilityPanel;
    }

    public static EnactDialog getWarPanel(SettlementScreen screen) {
        return screen.warPanel;
    }

    public static BuildInfoPanel getTradePanel(SettlementScreen screen) {
        return screen.tradePanel;
    }

    public static RenameSettlementDialog getReligionPanel(SettlementScreen screen) {
        return screen.religionPanel;
    }

    public static PillageDialog getPolicyPanel(SettlementScreen screen) {
        return screen.policyPanel;
    }

    public static VillagerPanel getVillagerPanel(SettlementScreen screen) {
        return screen.villagerPanel;
    }

    //////////////////////////////////////////////////
    // Internal: Operations
    //////////////////////////////////////////////////

    /**
     * Updates the displayed settlement stats.
     */
    public void refreshSettlementView() {
        // The world is passed to every calculation below with the item being measured. Widgets are
        // filled only when a settlement is set, still on the map and owned by an active owner; any
        // other case, including a null selection, goes to the blanking branch.
        World owner = source.getWorld();

        // Selected piece is a settlement
        if (settlement != null && settlement.isOnMap() && settlement.getOwner().isActive()) {
            // Description
            if (descriptionLabel != null)
                descriptionLabel.setText(PhoneNumberHelper.translate(settlement.getRecord().getDescription()));

            // Buttons
            pillageButton.setState(settlement.getLink().isActive() ? ActivationState.ENABLED : ActivationState.DISABLED);
            // Abandon is disabled whenever the settlement has a border with at least one entry;
            // with no border, or an empty one, it stays enabled. Pillage above follows the active
            // flag of the linked data.
            abandonButton.setState(settlement.hasBorder() && settlement.getBorder().size() > 0 ? ActivationState.DISABLED : ActivationState.ENABLED);

            // Edit
            if (editButton != null) {
                if (settlement.getLink().isLocked()) editButton.setState(ActivationState.DISABLED);
                else editButton.setState(ActivationState.ENABLED);
            }

            // Refresh
            if (loyaltyPanel != null) loyaltyPanel.setSettlement(settlement);
            if (villagerPanel != null) villagerPanel.setSettlement(settlement);

            // Enacts
            // Show the available decrees, with a separator before all but the first
            boolean found = false;

            // Example with four decrees where only 1 and 3 pass canRecruit: 0 and 2 are hidden
            // with their separators. Row 1 shows with its separator hidden, because found is still
            // false. Row 3 shows with its separator visible. canRecruit decides visibility;
            // canRecruitArmy decides whether a visible button is enabled.
            for (int n = 0; n < source.getWorld().getArmyCount(); n++) {
                Army enact = source.getWorld().getArmy(n);
                if (settlement.getLink().canRecruit(owner, enact)) {
                    if (found) enactSeparators[n].setVisibility(Visibility.VISIBLE);
                    else enactSeparators[n].setVisibility(Visibility.INVISIBLE_GONE);
                    enactRows[n].setVisibility(Visibility.VISIBLE);
                    enactButtons[n].setState(settlement.getLink().canRecruitArmy(owner, enact) ? ActivationState.ENABLED : ActivationState.DISABLED);
                    found = true;
                } else {
                    enactSeparators[n].setVisibility(Visibility.INVISIBLE_GONE);
                    enactRows[n].setVisibility(Visibility.INVISIBLE_GONE);
                }
            }

            // Finance pane
            Card income = owner.getMoney();
            // The population panel takes the linked data directly; the blanking branch passes a
            // typed null instead.
            populationPanel.layout(settlement.getLink());

            // Commerce
            commerceIncome.setAmount(
                    CommerceIncome.calculate(owner, settlement.getOwner().getNation(), settlement));
            // Infra
            infraIncome.setAmount(
                    settlement.getLink().scaledMatching(owner, income) -
                            settlement.getLink().scaledCost(owner, income));
            // The infra amount above is money matching minus money cost, so 12 matching and 5 cost
            // show 7. Per resource, netOutcome starts as the negated scaled cost, and upkeep is
            // subtracted for resources that have upkeep. For example, cost 4, upkeep 2 and
            // matching 9 give netOutcome -6 and netOutput 9.
            for (int n = 0; n < owner.getResourceCount(); n++) {
                Card output = owner.getResource(n);
                int netOutcome = settlement.getLink().scaledCost(owner, output);
                netOutcome = (-netOutcome) ;
                // Upkeep is recalculated with the same arguments for each resource that has
                // upkeep, so every such resource gets the full upkeep amount subtracted.
                if (output.hasUpkeep()) {
                    netOutcome -= SettlementUpkeep.calculate(owner, settlement.getOwner().getNation(), settlement);
                }
                int netOutput = settlement.getLink().scaledMatching(owner, output);
                // The simplified layout shows the sum, 3 in the example above; the other layout
                // shows -6 as consumption and 9 as output.
                if (consumeIncomes != null)
                    consumeIncomes[n].setAmount(netOutcome + netOutput);
                // outputIncomes is updated under the consumptionIncomes check because both arrays
                // are created in the same constructor branch.
                if (consumptionIncomes != null) {
                    consumptionIncomes[n].setAmount((netOutcome));
                    outputIncomes[n].setAmount((netOutput));
                }
            }

            // Advancements
            if (advancementsPanel != null)
                advancementsPanel.setData(settlement.getLink().getOwner());
        }
        // Some other type of piece
        else {
            // Description
            if (descriptionLabel != null)
                descriptionLabel.setText(null);

            // Manage panel
            if (loyaltyPanel != null) loyaltyPanel.setSettlement((Element) null);
            // The blanking branch mirrors the filled one: optional widgets get the same null
            // checks, amounts go to zero, and every decree row and separator is hidden.
            if (villagerPanel != null) villagerPanel.setSettlement((Element) null);

            // Enacts
            for (int n = 0; n < source.getWorld().getArmyCount(); n++) {
                // Rows are hidden without consulting canRecruit, since there is no valid
                // settlement to ask.
                enactRows[n].setVisibility(Visibility.INVISIBLE_GONE);
                enactSeparators[n].setVisibility(Visibility.INVISIBLE_GONE);
            }

            // Finance pane
            populationPanel.layout((ResidentFormatter) null);
            for (int n = 0; n < owner.getResourceCount(); n++) {
                if (consumeIncomes != null)
                    consumeIncomes[n].setAmount(0);
                if (consumptionIncomes != null) {
                    consumptionIncomes[n].setAmount(0);
                    outputIncomes[n].setAmount(0);
                }
            }
            // The finance rows exist in both layouts, so they are zeroed without a check.
            commerceIncome.setAmount(0);
            infraIncome.setAmount(0);

            // Advancements
            if (advancementsPanel != null)
                advancementsPanel.setData((Stats) null);
        }
    }

    //////////////////////////////////////////////////
    // Internal: Controller
    //////////////////////////////////////////////////

    @Override
    public void onHide() {
        // setSettlement(null) runs after the base hide. It refreshes only if a settlement was
        // selected, so the screen is blank the next time it is shown.
        super.onHide();

        // Clear the settlement
        setSettlement((Element) null);
    }

    @Override
    public void onShow() {
        // select(0) opens the first entry: Manage in the full layout, Govern in the simplified
        // one.
        super.onShow();

        // Select the first entry
        select(0);
    }

    @Override
    public void dispose() {
        // All eight popups are built in the constructor and are not part of the entries, so each
        // one is dismissed here after the base dispose.
        super.dispose();

        // Dispose of popups
        if (cityPanel != null) cityPanel.dismiss();
        if (tradePanel != null) tradePanel.dismiss();
        if (foodPanel != null) foodPanel.dismiss();
        if (taxPanel != null) taxPanel.dismiss();
        if (policyPanel != null) policyPanel.dismiss();
        if (stabilityPanel != null) stabilityPanel.dismiss();
        if (warPanel != null) warPanel.dismiss();
        if (religionPanel != null) religionPanel.dismiss();
    }

    /**
     * Compares by reference, so passing the current settlement again neither stores nor refreshes
     * anything. A non-null piece without linked data throws RuntimeWrapperException before the
     * field changes, so the previous selection and view stay as they were. Null is accepted and
     * blanks the view when it replaces a selection.
     */
    public void setSettlement(Element settlement2) {
        // New settlement
        if (settlement2 != settlement) {
            // Validate
            if (settlement2 != null && !settlement2.hasLink())
                throw new RuntimeWrapperException("Piece is not a settlement: "+settlement2);
            // Set
            this.settlement = settlement2;

            // Refresh with a different settlement
            refreshSettlementView();
        }
    }

    /**
     * Callbacks of the settlement screen.
     */
    public interface SettlementListener extends PositionedWidget.Callback {}
}
