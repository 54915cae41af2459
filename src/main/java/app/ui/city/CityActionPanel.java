/*
 * Builds a vertical panel of city actions and keeps it in step with the selected city. The
 * constructor creates a header label, four button rows and the dialogs that the rows' actions can
 * open. In setSelectedCity, the cityMode passed in decides which single row is shown and how its
 * toggles are enabled, while a null city shows only the header. applyCityAction and
 * applyActionType read the stored selection. They either change the game directly through the
 * context's payload or open one of the owned dialogs via openDialog. The panel owns the dialogs
 * until disposeButtons releases them, and the static accessors hand them to code that holds a
 * panel reference.
 */
package app.ui.city;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.civ.PieceMap;
import app.diplomacy.Unit;
import app.estate.codec.Army;
import app.game.rules.TileRules;
import app.game.save.World;
import app.game.session2.GameSession2;
import app.game.session2.SessionHost;
import app.game.undo.MutableWorld;
import app.glyph.error.RuntimeWrapperException;
import app.hotkey.actions.KeyCode;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.emoticon.FontFactory;
import app.ui.HighlightToggle;
import app.ui.PositionedWidget;
import app.ui.control.AbstractPanel;
import app.ui.TextButton;
import app.ui.container.Widget;
import app.ui.menu2.ContainerWidget;
import app.ui.dialog.DefenseDialog;
import app.ui.dialog.EnactDialog;
import app.ui.dialog.EnhancePanel;
import app.ui.dialog.Icons;
import app.ui.dialog.OffenseDialog;
import app.ui.dialog.OutcomeDialog;
import app.ui.dialog.PillageDialog;
import app.ui.dialog.RestorePanel;
import app.ui.dialog.SettlementScreen;
import app.ui.dialog.TileInfoPanel;
import app.ui.dialog2.TextPrompt;
import app.ui.layout2.PaddedElement;
import app.ui.layouts.LayoutFactory;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

public class CityActionPanel extends WeightedLinearLayout
{

    // Model.

    public Element selectedCity;
    /**
     * Told about the current selection after applyCityAction changes a city directly; most dialog
     * listeners are also built with it.
     */
    public CitySelectionListener listener;

    /**
     * Supplies the owner, member, payload and tile rules that every action reads, and is handed to
     * each dialog built in the constructor.
     */
    public BoardHost context;
    /**
     * Within this class it is set only in the constructor. setSelectedCity switches on it to
     * choose the one row to show, and a value outside the four handled cases throws once a city is
     * selected.
     */
    public PieceBoard.PieceKind cityMode;

    // Views.

    public Widget infoLabel;

    // Mode: PIECE_CIV.

    public SettlementScreen tradeButton;
    /**
     * Opened by applyActionType, which first sets it up with the selected city and the resolved
     * army.
     */
    public EnactDialog revampButton;
    /**
     * Opened by applyCityAction for a linked city whose restore the member cannot afford.
     */
    public RestorePanel civButton;
    public DefenseDialog repairButton;
    public TileInfoPanel actionButton;
    /**
     * Outer widget of the civ-mode row; setSelectedCity toggles the row's visibility through this
     * one widget.
     */
    public Widget civRow;

    public HighlightToggle manageButton;
    /**
     * Enabled in setSelectedCity only when the city's link can recruit the owner's army for
     * FIRST_KEY; distributeButton below uses SECOND_KEY the same way.
     */
    public HighlightToggle festivalButton;
    public HighlightToggle distributeButton;

    public HighlightToggle plainButton;
    public HighlightToggle healButton;
    public HighlightToggle spareButton;
    public HighlightToggle emptyButton;

    // Mode: PIECE_FIX.

    public RestorePanel repairPanel;
    /**
     * Fix-mode dialogs. Whatever the mode, applyCityAction also opens repairPanel above for a city
     * with neither a link nor text.
     */
    public TileInfoPanel tileInfoPanel;
    public Widget fixRow;

    public HighlightToggle fixRepairButton;
    public HighlightToggle fixButtonRepair;

    // Mode: PIECE_MOV.

    public RestorePanel yieldPanel;

    /**
     * Move-mode dialogs. yieldPanel above is the one applyCityAction opens for a city without a
     * link but with text.
     */
    public OffenseDialog offenseDialog;
    public DefenseDialog defenseDialog;
    public OutcomeDialog pillageButton;
    public TileInfoPanel pillageActionButton;
    public Widget moveRow;

    // Text buttons.

    public HighlightToggle repairActionButton;

    /**
     * setSelectedCity shows moveButton only for a movable style and altMoveButton only for a
     * fixable one; the other move toggles keep whatever visibility they already have.
     */
    public HighlightToggle moveButton;
    public HighlightToggle altMoveButton;
    public HighlightToggle moveSideButton;

    public HighlightToggle moveSpacerButton;

    // Mode: PIECE_OUT.

    public EnhancePanel enhanceButton;
    /**
     * Out-mode dialogs. enhanceButton above is the panel applyCityAction opens when the city's
     * tooltip is enhanceable but not allowed for the member.
     */
    public PillageDialog enhanceView;
    public TileInfoPanel enhanceActionButton;
    public Widget outRow;

    // Text buttons.

    public HighlightToggle enhanceTextButton;
    public HighlightToggle pillageTextButton;

    public HighlightToggle enhanceSpacerButton;

    // Creation.

    public CityActionPanel(CitySelectionListener listener,
                           BoardHost context, PieceBoard.PieceKind cityMode)
    {
        // Rows stack vertically: the header label first, then the civ, fix, move and out rows in
        // the order they are added below.
        super(Orientation.VERTICAL, 8);

        // Initialize model.

        this.listener = listener;

        this.context = context;
        this.cityMode = cityMode;

        // Add header label.

        String text = PhoneNumberFacade.normalize("Select[i18n]: Select");
        text += " \u27B2";

        infoLabel = LayoutFactory.createTitleRow(new TextPrompt(text),
                                                 63);
        // The header stays visible only while no city is selected, as setSelectedCity decides.
        addExpanded(infoLabel);

        // Initialize the dialogs of the civ mode.

        tradeButton = new SettlementScreen(context,
                                           new ConditionalSelectListener(this,
                                                                context,
                                                                listener));

        // Each civ-mode dialog gets its own listener object, built from this panel and, except for
        // actionButton's, the shared context and the selection listener.
        revampButton = new EnactDialog(context,
                                                        new FertilityListener(this, context, listener));
        civButton = new RestorePanel(context,
                                                    new PieceRevampListener(this, context, listener));
        repairButton = new DefenseDialog(context,
                                                            new PieceCivListener(this, context, listener));
        actionButton = new TileInfoPanel(
                context,
                new EmptyTurnListener2(this),
                false);

        // Buttons go into a horizontal group, which is wrapped with a margin and stacked with a
        // horizontal TextButton. Only the outer widget is kept, as civRow, for visibility
        // switching.
        WeightedLinearLayout buttonStack = LayoutFactory.createHorizontalGroup(6);

        Widget titled = LayoutFactory.createVerticalStack("..", LayoutFactory.wrapMargin(buttonStack),
                                                      new TextButton(Orientation.HORIZONTAL));
        civRow = titled;
        addExpanded(civRow);

        // Initialize the manage button, wider than the others.

        manageButton = new HighlightToggle(PhoneNumberFacade.normalize("Manage[i18n]: Manage"));

        PaddedElement manageContent = FontFactory
                .createMargin(Icons.createManageIcon(), 5, 0, 0, 0);

        manageButton.setDrawable(manageContent);
        manageButton.setListener(new ClearHandAction(this));

        // The manage toggle is 130 by 60, against 60 by 60 for the icon-only buttons, because it
        // shows text as well as an icon.
        Widget wrapped = LayoutFactory.withFixedSize(manageButton, 130, 60);
        buttonStack.appendChild(wrapped);

        // Initialize festival button.

        festivalButton = new HighlightToggle();

        Mesh festivalIcon = Icons
                .createFestivalIcon();

        festivalButton.setIcon(festivalIcon);
        // The pressed look is a tinted copy of the same icon; every pressed state in this panel
        // uses this one tint value.
        festivalButton.setPressed(FontFactory
                                        .createTinted(festivalIcon,
                                                      553648127));
        festivalButton.setListener(new UndoAction(this));

        // The wrapper pairs the button with text built from the formatted E key, a space and the
        // description string, and that whole string is passed through format again. The F and H
        // buttons below follow the same shape.
        ContainerWidget festivalContainer = new ContainerWidget(festivalButton,
                                                      PhoneNumberHelper.format(
                                                      PhoneNumberHelper
                                                         .format(KeyCode
                                                                    .E,
                                                                 true)
                                                         + " " + PhoneNumberFacade.normalize("HoldInaugurationToIncreaseHappinessETC[i18n]: Hold an inauguration festival to increase happiness.")));
        wrapped = LayoutFactory.withFixedSize(festivalContainer, 60, 60);
        buttonStack.appendChild(wrapped);

        // Initialize additional buttons.

        distributeButton = new HighlightToggle();

        Mesh distributeIcon = Icons
                .createMoneyIcon();

        distributeButton.setIcon(distributeIcon);
        distributeButton.setPressed(FontFactory
                                          .createTinted(distributeIcon,
                                                        553648127));
        distributeButton.setListener(new SkipTurnAction(this));

        ContainerWidget titledIcon = new ContainerWidget(distributeButton,
                                               PhoneNumberHelper.format(PhoneNumberHelper.format(KeyCode.F,
                                                                                                 true)
                                                      + " "
                                                      + PhoneNumberFacade.normalize("DistributeMoneyToIncreaseHappinessETC[i18n]: Distribute money to increase happiness.")));
        wrapped = LayoutFactory.withFixedSize(titledIcon, 60, 60);
        buttonStack.appendChild(wrapped);

        plainButton = new HighlightToggle();

        Mesh plainIcon = Icons
                .createPlainIcon();

        plainButton.setIcon(plainIcon);
        plainButton.setPressed(FontFactory
                                     .createTinted(plainIcon,
                                                   553648127));
        plainButton.setListener(new EndTurnAction(this));

        healButton = new HighlightToggle();

        Mesh healIcon = Icons
                .createRepairIcon();

        healButton.setIcon(healIcon);
        healButton.setPressed(FontFactory
                                    .createTinted(healIcon,
                                                  553648127));
        healButton.setListener(new BuildAction(this));

        ContainerWidget unitHealIcon = new ContainerWidget(healButton,
                                                 PhoneNumberHelper.format(PhoneNumberHelper.format(KeyCode.H,
                                                                                                   true)
                                                        + " "
                                                        + PhoneNumberFacade.normalize("RepairOrHealETC[i18n]: Repair or heal.")));
        wrapped = LayoutFactory.withFixedSize(unitHealIcon, 60, 60);
        buttonStack.appendChild(wrapped);

        spareButton = new HighlightToggle();

        Mesh spareIcon = Icons
                .createSpareIcon();

        spareButton.setIcon(spareIcon);
        spareButton.setListener(new RepairAction(this));
        // An expanded empty grid is placed between the buttons already appended and emptyButton,
        // which follows it.
        buttonStack.addExpanded(LayoutFactory.createEmptyGrid());

        emptyButton = new HighlightToggle();

        Mesh emptyIcon = Icons
                .createEmptyIcon();

        emptyButton.setIcon(emptyIcon);
        emptyButton.setListener(new UpgradeAction(this));

        wrapped = LayoutFactory.withFixedSize(emptyButton, 60, 60);
        buttonStack.appendChild(wrapped);

        // Fix-mode dialogs, each with its own listener; applyCityAction may open repairPanel from
        // any mode.
        repairPanel = new RestorePanel(
                context,
                new RevampSelectListener(this, context, listener));

        tileInfoPanel = new TileInfoPanel(
                context,
                new NoOpTurnListener(this),
                false);

        // Same row pattern as civRow: a horizontal group inside a margin and a vertical stack,
        // with only fixRow kept.
        WeightedLinearLayout buttonStack2 = LayoutFactory.createHorizontalGroup(6);

        Widget titled2 = LayoutFactory.createVerticalStack("..", LayoutFactory.wrapMargin(buttonStack2),
                                                       new TextButton(Orientation.HORIZONTAL));
        fixRow = titled2;
        addExpanded(fixRow);

        fixRepairButton = new HighlightToggle();

        Mesh fixHealIcon = Icons
                .createRepairIcon();

        fixRepairButton.setIcon(fixHealIcon);
        fixRepairButton.setPressed(FontFactory
                                         .createTinted(fixHealIcon,
                                                       553648127));
        fixRepairButton.setListener(new DisbandAction(this));

        ContainerWidget titledIcon3 = new ContainerWidget(fixRepairButton,
                                                PhoneNumberHelper.format(PhoneNumberHelper.format(KeyCode.H,
                                                                                                  true)
                                                       + " "
                                                       + PhoneNumberFacade.normalize("RepairOrHealETC[i18n]: Repair or heal.")));
        wrapped = LayoutFactory.withFixedSize(titledIcon3, 60, 60);
        buttonStack2.appendChild(wrapped);
        buttonStack2.addExpanded(LayoutFactory.createEmptyGrid());

        fixButtonRepair = new HighlightToggle();

        Mesh fixSpacerIcon = Icons
                .createEmptyIcon();

        fixButtonRepair.setIcon(fixSpacerIcon);
        fixButtonRepair.setListener(new RecruitAction(this));

        wrapped = LayoutFactory.withFixedSize(fixButtonRepair, 60, 60);
        buttonStack2.appendChild(wrapped);

        // yieldPanel, repairPanel and civButton are all RestorePanels; applyCityAction picks among
        // the three by the city's link and text.
        yieldPanel = new RestorePanel(
                context,
                new RevampOnlyListener(this, context, listener));

        offenseDialog = new OffenseDialog(
                context,
                new ForwardRevampListener(this, context, listener));

        defenseDialog = new DefenseDialog(
                context,
                new RevampDoneListener(this, context, listener));

        pillageButton = new OutcomeDialog(
                context,
                new RemoveListener(this, context, listener));

        pillageActionButton = new TileInfoPanel(
                context,
                new NoOpCallbackListener(this),
                false);

        // The move row is built the same way, and its outer widget is kept as moveRow.
        WeightedLinearLayout buttonStack3 = LayoutFactory.createHorizontalGroup(6);

        Widget titled3 = LayoutFactory.createVerticalStack("..", LayoutFactory.wrapMargin(buttonStack3),
                                                       new TextButton(Orientation.HORIZONTAL));
        moveRow = titled3;
        addExpanded(moveRow);

        repairActionButton = new HighlightToggle(PhoneNumberFacade.normalize("Repair[i18n]: Repair"));

        PaddedElement fixContent = FontFactory
                .createMargin(Icons.createRepairIcon(), 5, 0, 0, 0);
        repairActionButton.setDrawable(fixContent);
        repairActionButton.setPressed(FontFactory.createTinted(fixContent,
                                                                  553648127));
        repairActionButton.setListener(new ConfirmTeamsAction(this));

        ContainerWidget titledIcon2 = new ContainerWidget(repairActionButton,
                                                PhoneNumberHelper.format(PhoneNumberHelper.format(KeyCode.H,
                                                                                                  true)
                                                       + " "
                                                       + PhoneNumberFacade.normalize("RepairOrHealETC[i18n]: Repair or heal.")));
        // The move row's repair toggle uses the wide 130 by 60 size because it has text as well as
        // an icon. setSelectedCity enables it when the style allows retreat for the owner.
        wrapped = LayoutFactory.withFixedSize(titledIcon2, 130, 60);
        buttonStack3.appendChild(wrapped);

        moveButton = new HighlightToggle();

        Mesh moveIcon = Icons
                .createMoveIcon();

        moveButton.setIcon(moveIcon);
        moveButton.setListener(new ConfirmNationsAction(this));

        wrapped = LayoutFactory.withFixedSize(moveButton, 60, 60);
        buttonStack3.appendChild(wrapped);

        altMoveButton = new HighlightToggle();

        Mesh altMoveIcon = Icons
                .createSpareIcon();

        altMoveButton.setIcon(altMoveIcon);
        altMoveButton.setListener(new ConfirmDifficultyAction(this));

        wrapped = LayoutFactory.withFixedSize(altMoveButton, 60, 60);
        buttonStack3.appendChild(wrapped);

        moveSideButton = new HighlightToggle();

        Mesh moveSideIcon = Icons
                .createOutputIcon();

        moveSideButton.setIcon(moveSideIcon);
        moveSideButton.setListener(new ClearBoardAction(this));

        wrapped = LayoutFactory.withFixedSize(moveSideButton, 60, 60);
        buttonStack3.appendChild(wrapped);
        buttonStack3.addExpanded(LayoutFactory.createEmptyGrid());

        moveSpacerButton = new HighlightToggle();

        Mesh moveSpacerIcon = Icons
                .createEmptyIcon();

        moveSpacerButton.setIcon(moveSpacerIcon);
        moveSpacerButton.setListener(new ClearDeckAction(this));

        wrapped = LayoutFactory.withFixedSize(moveSpacerButton, 60, 60);
        buttonStack3.appendChild(wrapped);

        // Out-mode dialogs; applyCityAction opens enhanceButton for an enhanceable tooltip that
        // the member is not allowed to apply directly.
        enhanceButton = new EnhancePanel(
                context,
                new PieceMoveListener(this, context, listener));

        enhanceView = new PillageDialog(
                context,
                new PieceAttackListener(this, context, listener));

        enhanceActionButton = new TileInfoPanel(
                context,
                new EmptyTurnListener(this),
                false);

        WeightedLinearLayout buttonStack4 = LayoutFactory.createHorizontalGroup(6);

        Widget titled4 = LayoutFactory.createVerticalStack("..", LayoutFactory.wrapMargin(buttonStack4),
                                                       new TextButton(Orientation.HORIZONTAL));
        outRow = titled4;
        addExpanded(outRow);

        enhanceTextButton = new HighlightToggle(PhoneNumberFacade.normalize("Enhance[i18n]: Enhance"));

        PaddedElement enhanceContent = FontFactory
                .createMargin(Icons.createEnhanceIcon(), 5, 0, 0, 0);
        enhanceTextButton.setDrawable(enhanceContent);
        enhanceTextButton.setPressed(FontFactory.createTinted(enhanceContent,
                                                                 553648127));
        enhanceTextButton.setListener(new ResetDrawAction(this));

        // Enhance and pillage are wide text toggles. The PIECE_OUT case of setSelectedCity sets
        // both of their enabled states, and also whether pillage is visible.
        wrapped = LayoutFactory.withFixedSize(enhanceTextButton, 130, 60);
        buttonStack4.appendChild(wrapped);

        pillageTextButton = new HighlightToggle(PhoneNumberFacade.normalize("Pillage[i18n]: Pillage"));

        PaddedElement pillageContent = FontFactory
                .createMargin(Icons.createPillageIcon(), 5, 0, 0, 0);
        pillageTextButton.setDrawable(pillageContent);
        pillageTextButton.setPressed(FontFactory.createTinted(pillageContent,
                                                                 553648127));
        pillageTextButton.setListener(new ShuffleAction(this));

        wrapped = LayoutFactory.withFixedSize(pillageTextButton, 130, 60);
        buttonStack4.appendChild(wrapped);
        buttonStack4.addExpanded(LayoutFactory.createEmptyGrid());

        enhanceSpacerButton = new HighlightToggle();

        Mesh enhanceSpacerIcon = Icons
                .createEmptyIcon();

        enhanceSpacerButton.setIcon(enhanceSpacerIcon);
        enhanceSpacerButton.setListener(new ReturnToHandAction(this));

        wrapped = LayoutFactory.withFixedSize(enhanceSpacerButton, 60, 60);
        buttonStack4.appendChild(wrapped);

        // Runs last because it dereferences the header and all four rows, which must exist by now;
        // with null it hides every row and shows the header.
        setSelectedCity((Element) null);
    }

    // Accessors for the listeners.

    public static Element getSelectedCity(CityActionPanel panel)
    {
        // The static accessors take a panel and return one of its fields as is; this one gives the
        // same value as the instance getSelectedCity further down.
        return panel.selectedCity;
    }

    public static SettlementScreen getTradeButton(CityActionPanel panel)
    {
        return panel.tradeButton;
    }

    public static OutcomeDialog getPillageButton(CityActionPanel panel)
    {
        return panel.pillageButton;
    }

    public static TileInfoPanel getPillageActionButton(CityActionPanel panel)
    {
        return panel.pillageActionButton;
    }

    public static EnhancePanel getEnhanceButton(CityActionPanel panel)
    {
        return panel.enhanceButton;
    }

    public static PillageDialog getEnhanceView(CityActionPanel panel)
    {
        return panel.enhanceView;
    }

    public static TileInfoPanel getEnhanceActionButton(CityActionPanel panel)
    {
        return panel.enhanceActionButton;
    }

    public static RestorePanel getCivButton(CityActionPanel panel)
    {
        return panel.civButton;
    }

    public static DefenseDialog getRepairButton(CityActionPanel panel)
    {
        return panel.repairButton;
    }

    public static TileInfoPanel getActionButton(CityActionPanel panel)
    {
        return panel.actionButton;
    }

    /**
     * Returns the fix-mode repairPanel, not civButton.
     */
    public static RestorePanel getCivPieceButton(CityActionPanel panel)
    {
        return panel.repairPanel;
    }

    public static TileInfoPanel getFixActionButton(CityActionPanel panel)
    {
        return panel.tileInfoPanel;
    }

    /**
     * The name mentions revamp, but the field returned is yieldPanel, the panel applyCityAction
     * opens for a linkless city with text.
     */
    public static RestorePanel getRevampButtonView(CityActionPanel panel)
    {
        return panel.yieldPanel;
    }

    /**
     * Returns offenseDialog, not the listener field, despite the method name.
     */
    public static OffenseDialog getListener(CityActionPanel panel)
    {
        return panel.offenseDialog;
    }

    /**
     * Returns defenseDialog, not the context field, despite the method name.
     */
    public static DefenseDialog getContext(CityActionPanel panel)
    {
        return panel.defenseDialog;
    }

    // Lifecycle.

    public void disposeButtons()
    {
        // Releases all fifteen dialogs and panels the constructor builds; toggles and rows are not
        // disposed here. The null checks cover public fields that were reassigned. Fields are not
        // cleared afterwards, so a second call calls dispose on the same objects again.
        if (tradeButton != null)
        {
            tradeButton.dispose();
        }

        if (revampButton != null)
        {
            revampButton.dispose();
        }

        if (civButton != null)
        {
            civButton.dispose();
        }

        if (repairButton != null)
        {
            repairButton.dispose();
        }

        if (actionButton != null)
        {
            actionButton.dispose();
        }

        if (repairPanel != null)
        {
            repairPanel.dispose();
        }

        if (tileInfoPanel != null)
        {
            tileInfoPanel.dispose();
        }

        if (yieldPanel != null)
        {
            yieldPanel.dispose();
        }

        if (offenseDialog != null)
        {
            offenseDialog.dispose();
        }

        if (defenseDialog != null)
        {
            defenseDialog.dispose();
        }

        if (pillageButton != null)
        {
            pillageButton.dispose();
        }

        if (pillageActionButton != null)
        {
            pillageActionButton.dispose();
        }

        if (enhanceButton != null)
        {
            enhanceButton.dispose();
        }

        if (enhanceView != null)
        {
            enhanceView.dispose();
        }

        if (enhanceActionButton != null)
        {
            enhanceActionButton.dispose();
        }
    }

    // Selection.

    public void selectCivAction()
    {
        // Resolves the owner's army for SECOND_KEY and hands it to applyActionType, which opens
        // revampButton only if the selected city's link can recruit that army. selectRevampAction
        // uses FIRST_KEY and selectRepairAction uses THIRD_KEY in the same way.
        Army actionType = context
                .getOwner().resolveArmy(Army.SECOND_KEY);
        applyActionType(actionType);
    }

    public void selectRevampAction()
    {
        Army actionType = context
                .getOwner().resolveArmy(Army.FIRST_KEY);
        applyActionType(actionType);
    }

    public void selectRepairAction()
    {
        Army actionType = context
                .getOwner().resolveArmy(Army.THIRD_KEY);
        applyActionType(actionType);
    }

    // Actions.

    public void applyCityAction()
    {
        // Does nothing without a selection. Otherwise the first fitting branch runs: a style the
        // owner can retreat from, else an enhanceable tooltip. A city matching both goes only
        // through the style branch, and one matching neither is left alone.
        Element city = getSelectedCity();

        if (city != null)
        {
            // hasStyle is tested first so that getStyle is only read when a style is present; the
            // same has-before-get order guards the tooltip and link checks below.
            if (city.hasStyle()
                && city.getStyle().canRetreatFrom(context
                    .getOwner()))
            {
                // Revamp directly or show the matching panel.

                if (city.getStyle().canAffordRestore(context
                        .getMember()))
                {
                    // When the member can afford the restore, the change happens in place: the
                    // item is finished, the payload applied and the REVAMP event played. The
                    // listener is notified, then setSelectedCity re-runs on the same city so the
                    // button states are recomputed from the changed city.
                    context
                            .getPayload().finishItem(city);
                    context
                            .getPayload().apply();

                    context
                            .getTileRules()
                            .eventFor(city,
                                     PieceMap.Event.REVAMP)
                            .play();

                    listener.onCitySelected(selectedCity);
                    setSelectedCity(selectedCity);
                }
                else
                {
                    // Otherwise a dialog is chosen. A linked city opens civButton; without a link,
                    // a city with no text opens repairPanel and one with text opens yieldPanel.
                    // For example, a linkless city whose hasText is true ends in yieldPanel.
                    if (city.hasLink())
                    {
                        civButton.setTarget(city);
                        openDialog(civButton);
                    }
                    else if (!city.hasText())
                    {
                        repairPanel.setTarget(city);
                        openDialog(repairPanel);
                    }
                    else
                    {
                        yieldPanel.setTarget(city);
                        openDialog(yieldPanel);
                    }
                }
            }
            else if (city.hasTooltip()
                     && (city.getTooltip()
                        .isEnhanceable()))
            {
                // Enhance directly or show the enhance panel.

                if (city.getTooltip()
                    .isAllowed(context
                            .getMember()))
                {
                    // Same sequence as the restore branch, except that the payload discards the
                    // city instead of finishing it; the event played is still REVAMP.
                    context
                            .getPayload().discard(city);
                    context
                            .getPayload().apply();

                    context
                            .getTileRules()
                            .eventFor(city,
                                     PieceMap.Event.REVAMP)
                            .play();

                    listener.onCitySelected(selectedCity);
                    setSelectedCity(selectedCity);
                }
                else
                {
                    // When the tooltip does not allow the member, the enhance panel opens with the
                    // city as its selection.
                    enhanceButton.setSelection(city);
                    openDialog(enhanceButton);
                }
            }
        }
    }

    /** Shows the given action panel as the active panel. */
    public void openDialog(AbstractPanel dialog)
    {
        // Every dialog this class opens passes through here to the panel cached by LayoutFactory.
        LayoutFactory.getCachedPanel().setActivePanel(dialog);
    }

    // Access.

    public Element getSelectedCity()
    {
        return selectedCity;
    }

    // Implementation.

    public final void applyActionType(Army actionType)
    {
        // Opens revampButton only when a city is selected, has a link, and that link can recruit
        // the given army for the owner; in every other case it returns without any feedback.
        Element city = getSelectedCity();

        if (city != null)
        {
            if (city.hasLink()
                && city.getLink()
                    .canRecruitArmy(context
                            .getOwner(),
                              actionType))
            {
                revampButton.setEnactment(city, actionType);
                openDialog(revampButton);
            }
        }
    }

    // Updates.

    public void setSelectedCity(Element pieceFeature)
    {
        // Stores the selection, then hides the header and all four rows so that exactly one ends
        // up visible: the mode's row for a city, or the header for null.
        selectedCity = pieceFeature;

        // Hide all selectable items.

        infoLabel.setVisibility(Visibility.INVISIBLE_GONE);
        civRow.setVisibility(Visibility.INVISIBLE_GONE);
        fixRow.setVisibility(Visibility.INVISIBLE_GONE);
        moveRow.setVisibility(Visibility.INVISIBLE_GONE);
        outRow.setVisibility(Visibility.INVISIBLE_GONE);

        if (pieceFeature != null)
        {
            // The mode is only checked when a city is given, so an unhandled cityMode throws on
            // the first non-null selection, never on null.
            switch (cityMode)
            {
                case PIECE_MOV:
                    moveRow.setVisibility(Visibility.VISIBLE);

                    // Each state in this switch is recomputed from the city on every call, so
                    // calling again with the same city refreshes it after a change. This branch
                    // reads getStyle without a hasStyle check.
                    repairActionButton
                            .setState(pieceFeature.getStyle()
                                                 .canRetreatFrom(context
                                                         .getOwner())
                                             ? ActivationState.ENABLED
                                             : ActivationState.DISABLED);

                    // Example: a style that is movable but not fixable shows moveButton and takes
                    // altMoveButton out of the layout.
                    moveButton.setVisibility(
                            pieceFeature.getStyle()
                                .isMovable()
                            ? Visibility.VISIBLE
                            : Visibility.INVISIBLE_GONE);
                    altMoveButton.setVisibility(
                            pieceFeature.getStyle()
                                .isFixable()
                            ? Visibility.VISIBLE
                            : Visibility.INVISIBLE_GONE);
                    break;

                case PIECE_CIV:
                    civRow.setVisibility(Visibility.VISIBLE);

                    // Festival and distribute each ask the link whether the owner's army for one
                    // key can be recruited: FIRST_KEY for festival, SECOND_KEY for distribute.
                    festivalButton
                            .setState(pieceFeature.getLink()
                                                 .canRecruitArmy(context
                                                                   .getOwner(),
                                                           context
                                                                   .getOwner()
                                                                  .resolveArmy(Army.FIRST_KEY))
                                             ? ActivationState.ENABLED
                                             : ActivationState.DISABLED);

                    distributeButton
                            .setState(
                                    pieceFeature.getLink()
                                            .canRecruitArmy(context
                                                              .getOwner(),
                                                      context
                                                              .getOwner()
                                                             .resolveArmy(Army.SECOND_KEY))
                                    ? ActivationState.ENABLED
                                    : ActivationState.DISABLED);

                    // Heal uses the same retreat check that sends applyCityAction into its restore
                    // branch; the remaining civ toggles are not updated here.
                    healButton
                            .setState(pieceFeature.getStyle()
                                                 .canRetreatFrom(context
                                                         .getOwner())
                                             ? ActivationState.ENABLED
                                             : ActivationState.DISABLED);
                    break;

                case PIECE_FIX:
                    fixRow.setVisibility(Visibility.VISIBLE);

                    fixRepairButton
                            .setState(pieceFeature.getStyle()
                                                 .canRetreatFrom(context
                                                         .getOwner())
                                             ? ActivationState.ENABLED
                                             : ActivationState.DISABLED);
                    break;

                case PIECE_OUT:
                    outRow.setVisibility(Visibility.VISIBLE);

                    // Enhance uses the same isEnhanceable check as the tooltip branch of
                    // applyCityAction.
                    enhanceTextButton
                            .setState(pieceFeature.getTooltip()
                                                 .isEnhanceable()
                                             ? ActivationState.ENABLED
                                             : ActivationState.DISABLED);

                    // The pillage toggle is removed from the layout when the stats have no
                    // pillage. Otherwise it is shown and enabled only with a pillage bonus, so
                    // pillage without a bonus shows a disabled toggle.
                    if (pieceFeature.getTooltip()
                        .getStats()
                        .hasPillage())
                    {
                        pillageTextButton
                                .setVisibility(Visibility.VISIBLE);
                        pillageTextButton
                                .setState(pieceFeature.getTooltip()
                                                     .hasPillageBonus()
                                                 ? ActivationState.ENABLED
                                                 : ActivationState.DISABLED);
                    }
                    else
                    {
                        pillageTextButton
                                .setVisibility(Visibility.INVISIBLE_GONE);
                    }
                    break;

                default:
                    throw new RuntimeWrapperException(
                            "Not implemented: " + cityMode);
            }
        }
        else
        {
            // With no city, the header label is the only visible part.
            infoLabel.setVisibility(Visibility.VISIBLE);
        }
    }

    /**
     * A listener for city selection events.
     */
    public interface CitySelectionListener
    {
        /**
         * Called each time the player selects a city.
         *
         * @param city the selected city
         */
        void onCitySelected(Element city);
    }
}
