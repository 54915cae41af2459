/*
 * Builds and fills a pop-up panel of orders and details for whichever map tile or game element is
 * selected, positioned around a screen anchor. The constructor creates every button, info view and
 * host slot once, wires each button to its own action object (holding this panel and the
 * listener), and ends with resetAll so the panel starts empty and hidden. Each setSelection call
 * runs resetAll and then appends only the widgets the current selection allows, checking
 * ownership, orders, stats and diplomatic stance. It then places the rows inside the absolute
 * layout, shows the panel and plays a selection sound. clearWithNotice dispatches a tutorial
 * trigger and then empties the panel.
 */
package app.ui.dialog;

import app.nav.AppContext;
import app.ai.control.BoardHost;
import app.audio.SoundBank;
import app.civ.Element;
import app.civ.ElementData;
import app.civ.PieceMap;
import app.diplomacy.Profile;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.save.World;
import app.emoticon.FontFactory;
import app.estate.codec.UnitOrder;
import app.estate.codec.PieceKey.PieceEvent;
import app.game.config.GameSettings;
import app.game.config.TutorialScenario;
import app.game.map.Tile;
import app.game.rules.TileRules;
import app.game.session2.SessionHost;
import app.glyph.error.RuntimeWrapperException;
import app.layout.wrap.AbsoluteGroup;
import app.layout.wrap.AutoSizeWidget;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.MinSizeLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layout2.PaddedElement;
import app.mesh.Mesh;
import app.model.codec.MoveUnit;
import app.model.codec.ResidentFormatter;
import app.model.codec.GeneratorComponent.GeneratorParams;
import app.pathfind.PathFinder;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.ballot.TileInfoPanel;
import app.ui.BaseDialog;
import app.ui.city.NoInformationTooltip;
import app.ui.city.ProductionTooltip;
import app.ui.city.PieceDetailsView;
import app.ui.city.SettlementDetailPanel;
import app.ui.city.UnitDetailPanel;
import app.ui.city.UnitTooltip;
import app.ui.container.Widget;
import app.ui.layout2.DensityWrapper;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.ContainerWidget;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import animation.ColorFilterAnimation;
import easing.LinearInterpolator;
import game.map.hex.TileKind;

/**
 * Root of the panel, as is the one public reference the action listeners hold. The offsets below
 * place the children relative to the anchor point passed to setAnchor.
 */
public class TileActionPanel extends AutoSizeWidget {

    /**
     * Game host handed in by the caller. setSelection casts it to SessionHost for the current
     * member and world, and to TileRules for sounds and profile lookups, so the object passed must
     * implement both.
     */
    public BoardHost client;

    /**
     * Offset applied to the anchor in setAnchor: -(8*37) is -296 and -80 - 125 is -205.
     * setSelection also uses -originX, which is 296, as the horizontal centre of the button row.
     */
    public final int originX = -(8*37), originY = -80 - 125;
    /**
     * Fixed position of the levelDown widget inside the absolute layout; it is added only when an
     * element is selected.
     */
    public final int levelDownX = 125, levelDownY = 3*9;
    /**
     * Position of unitPortrait when the input-popup-info setting is on; the other branch places
     * altPortrait at the literal (401, 77) instead.
     */
    public final int previewX = 417, previewY = 55;
    /**
     * actionPanelX is 171; the action row is centred on it with half its measured size subtracted,
     * at y 80.
     */
    public final int actionPanelX = 9*19, actionPanelY = 80;
    /**
     * Placement of hostsPrimary, the stack that receives host slots 2, 3, 5 and 7.
     */
    public final int leftPanelX = 27, leftPanelY = 110;
    /**
     * Placement of hostsSecondary, the stack that receives host slots 0, 1, 4 and 6.
     */
    public final int hostPanelX = 80, hostPanelY = 80;

    /**
     * Set by setSelection and not cleared by resetAll, so it still holds the last selection after
     * the panel is hidden.
     */
    public Tile tile;
    /**
     * Selected element, or null when only a tile was selected; like tile, resetAll leaves it as it
     * was.
     */
    public Element unit;

    /**
     * Absolute container wrapped by CostPanel as this widget's child; setSelection re-adds the
     * rows, portrait and host stacks to it on each call.
     */
    public AbsoluteGroup layout;

    public Widget levelDown;
    /**
     * Upper row of order buttons; setSelection adds its children in a fixed order so positions
     * stay stable.
     */
    public WeightedLinearLayout buttonsPanel;
    /**
     * Holds the owner's flag image and is reused as the viewNation button icon; setSelection swaps
     * its drawable to the other nation's profile.
     */
    public PaddedElement flagImage;
    public ContainerWidget viewNation;
    public MarginLayout viewNationSlot;
    public ContainerWidget moveToPosEngage;
    public MarginLayout moveToPosEngageSlot;
    public ContainerWidget moveNoEngage;
    public MarginLayout moveNoEngageSlot;
    public ContainerWidget attackPosition;
    public MarginLayout attackPositionSlot;
    public ContainerWidget attackUnit;
    public MarginLayout attackUnitSlot;
    public ContainerWidget targetDistant;
    public MarginLayout targetDistantSlot;
    public ContainerWidget targetExplore;
    public MarginLayout targetExploreSlot;
    public ContainerWidget encamp;
    public MarginLayout encampSlot;
    public ContainerWidget viewSettlement;
    public MarginLayout viewSettlementSlot;

    /**
     * Lower row of one-shot actions; inspect is always appended last, so it is never empty after a
     * selection.
     */
    public WeightedLinearLayout actionPanel;
    public Widget usePowers;
    public Widget build;
    public Widget settle;
    public Widget changeHost;
    public Widget disband;
    public Widget create;
    public Widget enhance;
    public Widget healRepair;
    public Widget markDone;
    public Widget addDefenses;
    public Widget addOffenses;
    public Widget destroy;
    public Widget pillage;
    public Widget message;
    public Widget cancelRelation;
    public Widget declareWar;
    public Widget construct;
    public Widget inspect;

    /**
     * Holds the title text and, inside it, the vertical stack of six info holders built in the
     * constructor.
     */
    public InfoPanel titleLabel;
    public MinSizeLayout unitPortrait;
    public FestivalConfirmPanel altPortrait;
    public Widget emptyInfo;
    /**
     * Each info view below is paired with a holder that is hidden in resetAll and shown by
     * setSelection only when the element has the matching data.
     */
    public SettlementDetailPanel unitInfo;
    public Widget unitInfoHolder;
    public ProductionTooltip statusInfo;
    public Widget statusHolder;
    public UnitTooltip activityInfo;
    public Widget activityHolder;
    public UnitDetailPanel veteranInfo;
    public Widget veteranHolder;
    public TileInfoPanel tileInfo;
    public Widget tileInfoHolder;

    public WeightedLinearLayout hostsPrimary, hostsSecondary;

    /**
     * Parallel arrays: hostButtons[i] shows hostSlots[i] as its icon, and both are indexed 0 to 7.
     */
    public Button[] hostButtons;
    public PieceDetailsView[] hostSlots;

    /**
     * The listener is not stored; each action object receives it together with this panel, so
     * callbacks reach it only through those objects.
     */
    public TileActionPanel(BoardHost client, TileActionListener listener) {
        this.client = client;

        // The field layout is set here; further down, a local variable with the same name refers
        // to a different group.
        layout = new AbsoluteGroup(16);
        // The three values are passed to CostPanel as given.
        setChild(new CostPanel(this, layout, 700, 400));

        // levelDown is built but added to the layout only by setSelection, and only when an
        // element is selected.
        Button levelDownButton = new MiniGridPanel();
        levelDownButton.setListener(new ChooseTargetAction(this, listener));
        // Several widgets are wrapped by TutorialFactory.create with a scenario; the wrapper, not
        // the ContainerWidget, is what gets appended to rows, so both references must be kept.
        levelDown = TutorialFactory.create(
                TutorialScenario.tutorialEvent3, new ContainerWidget(levelDownButton,
                        PhoneNumberFacade.normalize("1LevelDown[i18n]: 1 Level Down") + "..."));

        buttonsPanel = new ProgressBar(this, 16);

        // The four values are padding passed to PaddedElement; the drawable starts as null and is
        // filled in when a foreign owner is shown.
        flagImage = new PaddedElement(null, 10, 11, 10, 11);
        Button viewNationButton = new SettlementGridPanel(flagImage);
        viewNationButton.setListener(new CompleteSelectionAction(this, listener));
        viewNation = new ContainerWidget(viewNationButton, PhoneNumberFacade.normalize("ViewNation[i18n]: View Nation") + "...");
        // The slot, not viewNation itself, is appended to buttonsPanel; the slot adds a margin of
        // 3 and 2 on its first two sides, while the move and target slots use 2 and 1.
        viewNationSlot = new MarginLayout(TutorialFactory.create(
                TutorialScenario.tutorialEvent31, viewNation), 3, 2, 0, 0
        );

        Button moveEngageButton = new SettlementGridPanel(Icons.moveEngageIcon());
        moveEngageButton.setHoverIcon(Icons.moveEngageHover());
        moveEngageButton.setListener(new ApplyAction2(this, listener));
        moveToPosEngage = new ContainerWidget(moveEngageButton,
                PhoneNumberFacade.normalize("MoveToPositionEngageAsNeeded[i18n]: Move to Position/Engage as Needed") + "...");
        moveToPosEngageSlot = new MarginLayout(TutorialFactory.create(
                TutorialScenario.tutorialEvent32, moveToPosEngage), 2, 1, 0, 0
        );

        Button moveNoEngageButton = new SettlementGridPanel(Icons.moveNoEngageIcon());
        moveNoEngageButton.setHoverIcon(Icons.moveNoEngageHover());
        moveNoEngageButton.setListener(new AcceptAction(this, listener));
        moveNoEngage = new ContainerWidget(moveNoEngageButton,
                PhoneNumberFacade.normalize("MoveToPositionDontEngage[i18n]: Move to Position/Don't Engage") + "...");
        // This slot and the two attack slots wrap the ContainerWidget directly, with no tutorial
        // wrapper.
        moveNoEngageSlot = new MarginLayout(moveNoEngage, 2, 1, 0, 0);

        Button attackPositionButton = new SettlementGridPanel(Icons.attackPositionIcon());
        attackPositionButton.setHoverIcon(Icons.attackPositionHover());
        attackPositionButton.setListener(new DeclineAction2(this, listener));
        attackPosition = new ContainerWidget(attackPositionButton,
                PhoneNumberFacade.normalize("AttackPosition[i18n]: Attack Position (not Unit)") + "...");
        attackPositionSlot = new MarginLayout(attackPosition, 2, 1, 0, 0);

        Button attackUnitButton = new SettlementGridPanel(Icons.attackUnitIcon());
        attackUnitButton.setHoverIcon(Icons.attackUnitHover());
        attackUnitButton.setListener(new ApplyTask(this, listener));
        attackUnit = new ContainerWidget(attackUnitButton,
                PhoneNumberFacade.normalize("AttackFollowUnit[i18n]: Attack/Follow Unit") + "...");
        attackUnitSlot = new MarginLayout(attackUnit, 2, 1, 0, 0);

        Button targetDistantButton = new SettlementGridPanel(Icons.targetDistantIcon());
        targetDistantButton.setHoverIcon(Icons.targetDistantHover());
        targetDistantButton.setListener(new SaveTask(this, listener));
        targetDistant = new ContainerWidget(targetDistantButton,
                PhoneNumberFacade.normalize("TargetDistantAction[i18n]: Move to a distant location") + "...");
        targetDistantSlot = new MarginLayout(TutorialFactory.create(
                TutorialScenario.tutorialEvent33, targetDistant), 2, 1, 0, 0
        );

        Button targetExploreButton = new SettlementGridPanel(Icons.targetExploreIcon());
        targetExploreButton.setHoverIcon(Icons.targetExploreHover());
        targetExploreButton.setListener(new ProvinceSelectAction(this, listener));
        targetExplore = new ContainerWidget(targetExploreButton,
                PhoneNumberFacade.normalize("TargetExploreAction[i18n]: Auto-Explore unknown territory") + "...");
        targetExploreSlot = new MarginLayout(TutorialFactory.create(
                TutorialScenario.tutorialEvent34, targetExplore), 2, 1, 0, 0
        );

        Button encampButton = new SettlementGridPanel(Icons.encampIcon());
        encampButton.setHoverIcon(Icons.encampHover());
        encampButton.setListener(new ProvinceHideAction(this, listener));
        encamp = new ContainerWidget(encampButton,
                PhoneNumberFacade.normalize("EncampAndDefendPosition[i18n]: Encamp and Defend Position") + "...");
        encampSlot = new MarginLayout(TutorialFactory.create(
                TutorialScenario.tutorialEvent35, encamp), 2, 1, 0, 0
        );

        // The settlement icon is animated: a linear colour filter animation plays forward, then in
        // reverse, and loops for as long as the button exists.
        Button viewSettlementButton = new SettlementGridPanel(new DensityWrapper(
                Icons.settlementIcon(), new ColorFilterAnimation(
                        LinearInterpolator.INSTANCE, 1.0, -88*256).thenReverse().playLooping()
        ));
        viewSettlementButton.setListener(new ProvinceViewAction(this, listener));
        viewSettlement = new ContainerWidget(viewSettlementButton,
                PhoneNumberFacade.normalize("ViewSettlement[i18n]: View Settlement") + "...");
        viewSettlementSlot = new MarginLayout(TutorialFactory.create(
                TutorialScenario.tutorialEvent9, viewSettlement), 3, 2, 0, 0
        );

        // Lower row, created once like buttonsPanel; setSelection refills it after resetAll
        // empties it.
        actionPanel = new ScrollHeaderPanel(this, 16);

        Button usePowersButton = new SettlementGridPanel(Icons.usePowersIcon());
        usePowersButton.setListener(new ProvinceRemoveAction(this, listener));
        usePowers = new ContainerWidget(usePowersButton, PhoneNumberFacade.normalize("UsePowers[i18n]: Use Powers") + "...");

        Button buildButton = new SettlementGridPanel("Build");
        buildButton.setListener(new ProvinceLoadAction(this, listener));
        build = new ContainerWidget(buildButton, PhoneNumberFacade.normalize("Build[i18n]: Build") + "...");

        Button settleButton = new SettlementGridPanel("Settle");
        settleButton.setListener(new ProvinceSaveAction(this, listener));
        settle = new ContainerWidget(settleButton, PhoneNumberFacade.normalize("Settle[i18n]: Settle") + "...");

        Button changeHostButton = new SettlementGridPanel(Icons.changeHostIcon());
        changeHostButton.setListener(new ProvinceMoveAction(this, listener));
        changeHost = new ContainerWidget(changeHostButton, PhoneNumberFacade.normalize("ChangeHost[i18n]: Change Host") + "...");

        // Disband and destroy share the demolish icon; setSelection offers disband when the
        // element has orders (hasText) and destroy otherwise.
        Button disbandButton = new SettlementGridPanel(Icons.demolishIcon());
        disbandButton.setListener(new BuildClickListener(this, listener));
        disband = TutorialFactory.create(
                TutorialScenario.tutorialEvent7, new ContainerWidget(disbandButton,
                        PhoneNumberFacade.normalize("Disband[i18n]: Disband") + "..."));

        Button createButton = new SettlementGridPanel(Icons.createIcon());
        createButton.setListener(new BuildAction(this, listener));
        create = TutorialFactory.create(
                TutorialScenario.tutorialEvent5, new ContainerWidget(createButton,
                        PhoneNumberFacade.normalize("Create[i18n]: Create") + "..."));

        Button enhanceButton = new SettlementGridPanel(Icons.enhanceIcon());
        enhanceButton.setListener(new AcceptListener(this, listener));
        enhance = TutorialFactory.create(
                TutorialScenario.tutorialEvent22, new ContainerWidget(enhanceButton,
                        PhoneNumberFacade.normalize("Enhance[i18n]: Enhance") + "..."));

        Button healRepairButton = new SettlementGridPanel(Icons.healRepairIcon());
        healRepairButton.setListener(new RejectListener(this, listener));
        healRepair = TutorialFactory.create(
                TutorialScenario.tutorialEvent24, new ContainerWidget(healRepairButton,
                        PhoneNumberFacade.normalize("HealRepair[i18n]: Heal/Repair") + "..."));

        Button markDoneButton = new SettlementGridPanel(Icons.markDoneIcon());
        markDoneButton.setListener(new DismissListener2(this, listener));
        markDone = new ContainerWidget(markDoneButton, PhoneNumberFacade.normalize("MarkAsDone[i18n]: Mark as Done") + "...");

        Button addDefensesButton = new SettlementGridPanel(Icons.addDefensesIcon());
        addDefensesButton.setListener(new AcceptTask(this, listener));
        addDefenses = TutorialFactory.create(
                TutorialScenario.tutorialEvent25, new ContainerWidget(addDefensesButton,
                        PhoneNumberFacade.normalize("AddDefenses[i18n]: Add Defenses") + "..."));

        Button addOffensesButton = new SettlementGridPanel(Icons.addOffensesIcon());
        addOffensesButton.setListener(new RejectTask(this, listener));
        addOffenses = TutorialFactory.create(
                TutorialScenario.tutorialEvent27, new ContainerWidget(addOffensesButton,
                        PhoneNumberFacade.normalize("AddOffenses[i18n]: Add Offenses") + "..."));

        Button destroyButton = new SettlementGridPanel(Icons.demolishIcon());
        destroyButton.setListener(new ResultTask(this, listener));
        destroy = new ContainerWidget(destroyButton, PhoneNumberFacade.normalize("Destroy[i18n]: Destroy") + "...");

        Button pillageButton = new SettlementGridPanel(Icons.pillageIcon());
        pillageButton.setListener(new ConfirmAction2(this, listener));
        pillage = new ContainerWidget(pillageButton, PhoneNumberFacade.normalize("Pillage[i18n]: Pillage") + "...");

        Button messageButton = new SettlementGridPanel(Icons.messageIcon());
        messageButton.setListener(new DeclineAction(this, listener));
        message = new ContainerWidget(messageButton, PhoneNumberFacade.normalize("Message[i18n]: Message") + "...");

        Button cancelRelationButton = new SettlementGridPanel(Icons.cancelRelationIcon());
        cancelRelationButton.setListener(new ReturnHostAction(this, listener));
        cancelRelation = new ContainerWidget(cancelRelationButton,
                PhoneNumberFacade.normalize("CancelRelation[i18n]: Cancel Relation") + "...");

        Button declareWarButton = new SettlementGridPanel(Icons.declareWarIcon());
        declareWarButton.setListener(new RelationAcceptAction(this, listener));
        declareWar = TutorialFactory.create(
                TutorialScenario.tutorialEvent1, new ContainerWidget(declareWarButton,
                        PhoneNumberFacade.normalize("DeclareWar[i18n]: Declare War") + "..."));

        // Construct reuses the create icon but has its own action; it is offered only when a bare
        // tile is selected.
        Button constructButton = new SettlementGridPanel(Icons.createIcon());
        constructButton.setListener(new ResetTargetAction(this, listener));
        construct = TutorialFactory.create(
                TutorialScenario.tutorialEvent6, new ContainerWidget(constructButton,
                        PhoneNumberFacade.normalize("Construct[i18n]: Construct") + "..."));

        Button inspectButton = new SettlementGridPanel(Icons.inspectIcon());
        inspectButton.setListener(new ClearSelectionAction(this, listener));
        inspect = TutorialFactory.create(
                TutorialScenario.tutorialEvent15, new ContainerWidget(inspectButton,
                        PhoneNumberFacade.normalize("Inspect[i18n]: Inspect") + "..."));

        // The title panel and altPortrait each get their own action object, so clicks on either
        // portrait reach the listener.
        titleLabel = new InfoPanel(new ConfirmAction3(this, listener));
        // Wraps the title panel with the values 236 and 100; setSelection measures this wrapper
        // before placing it.
        unitPortrait = new MinSizeLayout(titleLabel, 236, 10*10);
        altPortrait = new FestivalConfirmPanel(new CancelAction3(this, listener));
        // From here on in the constructor, layout means this local vertical group inside
        // titleLabel, not the absolute layout field.
        WeightedLinearLayout layout = LayoutFactory.createVerticalGroup();
        titleLabel.addContent(layout);

        // emptyInfo is shown only when the selected element has none of the four kinds of detail
        // data.
        emptyInfo = new BaseDialog(new NoInformationTooltip(true));
        // Every holder is given the same fixed width of 194, so switching between them does not
        // change the panel's width.
        layout.appendChild(LayoutFactory.withFixedWidth(emptyInfo, 194));
        unitInfo = new SettlementDetailPanel(client, true);
        unitInfoHolder = new BaseDialog(unitInfo);
        layout.appendChild(LayoutFactory.withFixedWidth(unitInfoHolder, 194));
        statusInfo = new ProductionTooltip(client, true);
        statusHolder = new BaseDialog(statusInfo);
        layout.appendChild(LayoutFactory.withFixedWidth(statusHolder, 194));
        activityInfo = new UnitTooltip(client, true);
        activityHolder = new BaseDialog(activityInfo);
        layout.appendChild(LayoutFactory.withFixedWidth(activityHolder, 194));
        veteranInfo = new UnitDetailPanel(client, true);
        veteranHolder = new BaseDialog(veteranInfo);
        layout.appendChild(LayoutFactory.withFixedWidth(veteranHolder, 194));
        tileInfo = new TileInfoPanel(client, true);
        tileInfoHolder = new BaseDialog(tileInfo);
        layout.appendChild(LayoutFactory.withFixedWidth(tileInfoHolder, 194));

        // Two stacks of 8; together they hold exactly the eight host buttons built below.
        hostsPrimary = LayoutFactory.createVerticalGroup(8);
        hostsSecondary = LayoutFactory.createVerticalGroup(8);
        // The runtime array type is CityGridPanel[], so only CityGridPanel instances can be stored
        // here; storing another Button subtype would throw ArrayStoreException.
        hostButtons = new CityGridPanel[8];
        hostSlots = new PieceDetailsView[8];

        for (int i = 0; i < 8; i++) {
            hostSlots[i] = new PieceDetailsView(client);

            Button button = new CityGridPanel();
            // The slot index is passed to the action so a click can be matched to the hosted piece
            // at that index.
            button.setListener(new ItemSelectAction2(this, listener, i));
            // The slot view is centred inside a 52 by 52 border and used as the button icon.
            button.setIcon(FontFactory.createBorder(FontFactory.centerLayout(hostSlots[i]), 52, 52));
            // The Mesh cast picks the Mesh overload of setHoverIcon for the null argument.
            button.setHoverIcon((Mesh) null);
            hostButtons[i] = button;

            // host slots alternate between the two stacks
            switch (i) {
                case 0:
                case 1:
                case 4:
                case 6:
                    // Only slot 0 gets a tutorial wrapper, so the tutorial can point at the first
                    // host slot.
                    if (i == 0) hostsSecondary.appendChild(TutorialFactory.create(
                            TutorialScenario.tutorialEvent29, button));
                    else hostsSecondary.appendChild(button);
                    break;
                case 2:
                case 3:
                case 5:
                case 7:
                    hostsPrimary.appendChild(button);
                    break;
                // Any index outside 0 to 7 throws; the switch covers exactly the eight slots the
                // arrays hold.
                default: throw new RuntimeWrapperException("Max hostable is too large: " + i);
            }
        }

        // Leaves the panel hidden with empty rows until the first setSelection.
        resetAll();
    }

    /**
     * Static accessors give the action objects access to the panel's state; getTile and getTileOf
     * both return the same field.
     */
    public static Element getUnit(TileActionPanel panel) {
        return panel.unit;
    }

    public static WeightedLinearLayout getButtonsPanel(TileActionPanel panel) {
        return panel.buttonsPanel;
    }

    public static Tile getTile(TileActionPanel panel) {
        return panel.tile;
    }

    /**
     * Both static helpers forward to the same instance method, which fires the tutorial trigger
     * before clearing.
     */
    public static void clearWithNotice(TileActionPanel panel) {
        panel.clearWithNotice();
    }

    public static void triggerClearWithNotice(TileActionPanel panel) {
        panel.clearWithNotice();
    }

    public static Tile getTileOf(TileActionPanel panel) {
        return panel.tile;
    }

    /**
     * The child is measured first so its bounds match its current content. The top-left corner is
     * the anchor plus the origin offsets; for example, an anchor of (500, 400) gives (204, 195).
     */
    public void setAnchor(int screenX, int screenY) {
        int measuredWidth = getChild2().getMeasuredHeight();
        int measuredHeight = getChild2().measureHeight(measuredWidth);

        setChildBounds(screenX + originX, screenY + originY, measuredWidth, measuredHeight);
    }

    /**
     * Hides and unbinds everything, and empties both rows and the absolute layout. setSelection
     * only ever appends, so without this step widgets from an earlier selection would appear
     * twice.
     */
    public void resetAll() {
        titleLabel.setMessage(null);

        emptyInfo.setVisibility(Visibility.INVISIBLE_GONE);

        // Casting null picks the ResidentFormatter overload of layout, as the Tile cast does for
        // drawWith below.
        unitInfo.layout((ResidentFormatter) null);
        unitInfoHolder.setVisibility(Visibility.INVISIBLE_GONE);

        statusInfo.setSource(null);
        statusHolder.setVisibility(Visibility.INVISIBLE_GONE);

        activityInfo.setTarget(null);
        activityHolder.setVisibility(Visibility.INVISIBLE_GONE);

        veteranInfo.setTarget(null);
        veteranHolder.setVisibility(Visibility.INVISIBLE_GONE);

        tileInfo.drawWith((Tile) null);
        tileInfoHolder.setVisibility(Visibility.INVISIBLE_GONE);

        buttonsPanel.removeAllChildren();
        actionPanel.removeAllChildren();

        // Removing the rows from the absolute layout is required because setSelection adds them
        // again with appendChildAt on every call.
        layout.removeAllChildren();

        // Every host button goes back to hidden and disabled and its slot drops its piece;
        // setSelection re-enables only the slots that are in use.
        for (int i = 0; i < hostButtons.length; i++) {
            hostButtons[i].setVisibility(Visibility.INVISIBLE_GONE);
            hostButtons[i].setActivation(ActivationState.DISABLED);
            hostSlots[i].bindPiece((Element) null);
        }

        setVisibility(Visibility.INVISIBLE_GONE);
    }

    /**
     * Final so subclasses cannot skip the tutorial dispatch that comes before the reset.
     */
    public final void clearWithNotice() {
        TutorialFactory.dispatch(TutorialScenario.tutorialTrigger104);
        resetAll();
    }

    /**
     * Owner lookup with fallbacks: the owner of the element's size data if it has one, otherwise
     * the tile's owner, otherwise null. setSelection shows the nation and diplomacy controls only
     * when the result is non-null and not the current member.
     */
    public Unit getActiveNation() {
        if (unit != null && unit.hasSize()) {
            return unit.getSize().getOwner();
        } else if (tile != null) return tile.getOwner();
        else return null;
    }

    public Tile getCurrentTile() {
        return tile;
    }

    /**
     * The tile must be non-null when selectedUnit is null, since its name and info are read
     * directly. flush only affects the closing sound: when it is true, the generic select sound
     * plays instead of the element's own event.
     */
    public void setSelection(Tile selectedTile, Element selectedUnit, boolean flush) {
        resetAll();
        this.tile = selectedTile;
        this.unit = selectedUnit;

        if (selectedUnit != null) {
            // Records whether any of the four detail sections was shown; if none was, emptyInfo is
            // shown instead so the stack never ends up empty.
            boolean any = false;

            if (selectedUnit.hasLink()) {
                unitInfo.layout(selectedUnit.getLink());
                unitInfoHolder.setVisibility(Visibility.VISIBLE);
                titleLabel.setMessage(PhoneNumberFacade.normalize(selectedUnit.getLink().getDisplayName()));
                any = true;
            } else {
                // Elements without link data still get a title, taken from their record name, but
                // no detail section for it.
                titleLabel.setMessage(PhoneNumberFacade.normalize(selectedUnit.getRecord().getName()));
            }

            if (selectedUnit.hasTooltip()) {
                statusInfo.setSource(selectedUnit.getTooltip());
                statusHolder.setVisibility(Visibility.VISIBLE);
                any = true;
            }

            if (selectedUnit.hasText()) {
                activityInfo.setTarget(selectedUnit.getText());
                activityHolder.setVisibility(Visibility.VISIBLE);
                any = true;
            }

            if (selectedUnit.hasStyle()) {
                veteranInfo.setTarget(selectedUnit.getStyle());
                veteranHolder.setVisibility(Visibility.VISIBLE);
                any = true;
            }

            if (!any) emptyInfo.setVisibility(Visibility.VISIBLE);
        } else {
            // Tile-only selection: the title and tile info come from the tile, and no element
            // detail holders are shown.
            titleLabel.setMessage(selectedTile.getDisplayName());
            tileInfo.drawWith(selectedTile);
            tileInfoHolder.setVisibility(Visibility.VISIBLE);
        }

        // Ownership check: an element without size data counts as owned when the member equals the
        // tile's chosen owner in the current world. An element with size data counts as owned when
        // the size owner is the same member reference. A null member never passes the first test.
        if (selectedUnit != null) {
            // order buttons are only offered to the player owning the selection
            if ((!selectedUnit.hasSize() && ((Unit) ((SessionHost) client).getMember()) != null
                    && ((Unit) ((SessionHost) client).getMember()).equals(selectedTile.chooseOwner((World) ((SessionHost) client)
                    .getOwner()))) || (selectedUnit.hasSize() && selectedUnit.getSize().getOwner() == ((Unit) ((SessionHost) client).getMember()))) {

                if (selectedUnit.hasText()) {
                    MoveUnit pathOrders = selectedUnit.getText();
                    // The path finder and current world are passed to every hasMove check below.
                    PathFinder<Element, ElementData, Unit> finder = client.getPathFinder();

                    // A container built with 190 is appended ahead of the order slots.
                    buttonsPanel.appendChild(LayoutFactory.createContainerOf(190));

                    // Each order is always listed. hasMove with the matching TileKind only
                    // decides whether it is enabled, so the button row keeps the same layout from
                    // unit to unit.
                    buttonsPanel.appendChild(moveToPosEngageSlot);
                    moveToPosEngage.setActivation(pathOrders.hasMove(finder, (World) ((SessionHost) client)
                            .getOwner(), TileKind.NORMAL_TILE) ? ActivationState.ENABLED: ActivationState.DISABLED);

                    buttonsPanel.appendChild(moveNoEngageSlot);
                    moveNoEngage.setActivation(pathOrders.hasMove(finder, (World) ((SessionHost) client)
                            .getOwner(), TileKind.NORMAL) ? ActivationState.ENABLED: ActivationState.DISABLED);

                    buttonsPanel.appendChild(attackPositionSlot);
                    attackPosition.setActivation(pathOrders.hasMove(finder, (World) ((SessionHost) client)
                            .getOwner(), TileKind.ATTACK_TILE) ? ActivationState.ENABLED: ActivationState.DISABLED);

                    buttonsPanel.appendChild(attackUnitSlot);
                    attackUnit.setActivation(pathOrders.hasMove(finder, (World) ((SessionHost) client)
                            .getOwner(), TileKind.ATTACK_UNIT) ? ActivationState.ENABLED: ActivationState.DISABLED);

                    buttonsPanel.appendChild(targetDistantSlot);
                    // Enabled unless the element's current order is already TARGET_DISTANT or it
                    // is fortified; a fortified element therefore has all three order buttons
                    // disabled.
                    targetDistant.setActivation(selectedUnit.getText().getCarried() != UnitOrder.TARGET_DISTANT
                            && !selectedUnit.getText().isFortified() ? ActivationState.ENABLED: ActivationState.DISABLED);

                    // Explore and encamp are listed only when the element's text data is non-empty
                    // or its position is blocked; otherwise the row ends at targetDistant.
                    if (!selectedUnit.getTextData().isEmpty() || selectedUnit.getPosition().isBlocked()) {
                        buttonsPanel.appendChild(targetExploreSlot);
                        targetExplore.setActivation(selectedUnit.getText().getCarried() != UnitOrder.TARGET_EXPLORE
                                && !selectedUnit.getText().isFortified() ? ActivationState.ENABLED: ActivationState.DISABLED);

                        buttonsPanel.appendChild(encampSlot);
                        encamp.setActivation(selectedUnit.getText().getCarried() != UnitOrder.ENCAMP
                                && !selectedUnit.getText().isFortified() ? ActivationState.ENABLED: ActivationState.DISABLED);
                    }

                    // Fortified elements are not offered markDone.
                    if (!selectedUnit.getText().isFortified()) actionPanel.appendChild(markDone);

                    // Both conditions are needed: an element with range but 0 moves left does not
                    // get usePowers.
                    if (selectedUnit.getText().getStats().hasRange()
                            && selectedUnit.getText().getMoves() > 0) actionPanel.appendChild(usePowers);

                    if (selectedUnit.getText().getStats().hasDefense()) actionPanel.appendChild(build);
                    if (selectedUnit.getText().getStats().hasMove()) actionPanel.appendChild(settle);

                    // Position refresh happens after all order checks have read the element's
                    // state.
                    selectedUnit.getPosition().refresh();
                }

                // Uses the tile and current world, so create can appear even for elements without
                // orders.
                if (selectedTile.canPlaceUnit(((World) ((SessionHost) client).getOwner()), selectedUnit)) {
                    actionPanel.appendChild(create);
                }

                if (selectedUnit.hasLink()) {
                    buttonsPanel.appendChild(viewSettlementSlot);
                    // Pillage from link data requires the link to be active.
                    if (selectedUnit.getLink().isActive()) actionPanel.appendChild(pillage);
                }

                if (selectedUnit.hasTooltip()) {
                    if (selectedUnit.getTooltip().canUpgrade()) {
                        actionPanel.appendChild(enhance);
                    }

                    // The !hasLink test keeps pillage from being appended a second time when the
                    // link branch above may already have added it.
                    if (selectedUnit.getTooltip().hasPillageBonus() && !selectedUnit.hasLink()) {
                        actionPanel.appendChild(pillage);
                    }
                }

                if (selectedUnit.hasStyle()) {
                    if (selectedUnit.getStyle().canRetreatFrom(((World) ((SessionHost) client).getOwner()))) {
                        actionPanel.appendChild(healRepair);
                    }

                    if (selectedUnit.getStyle().canDefend()) {
                        actionPanel.appendChild(addDefenses);
                    }

                    if (selectedUnit.getStyle().canAttack()) {
                        actionPanel.appendChild(addOffenses);
                    }
                }

                // Removal is offered only for buildable images whose position is not locked; which
                // button depends on whether the element has orders.
                if (selectedUnit.hasImage() && selectedUnit.getImage().isBuildable()
                        && !selectedUnit.getImage().getPosition().isLocked()) {

                    if (selectedUnit.hasText()) actionPanel.appendChild(disband);
                    else actionPanel.appendChild(destroy);
                }

                // Slots below getCount are bound and enabled. The rest, up to the border's slot
                // total, are shown but stay disabled from resetAll, so empty capacity is
                // still visible.
                if (selectedUnit.hasSize() && selectedUnit.hasBorder()) {
                    // For example, with a count of 3 and a max of 5, slots 0 to 2 are bound and
                    // enabled, slots 3 and 4 are shown disabled, and slots 5 to 7 stay hidden.
                    int activeSlots = selectedUnit.getBorder().getCount();
                    int maxSlots = selectedUnit.getBorder().getConfig().getMaxHostableCount();

                    for (int i = 0; i < maxSlots; i++) {
                        if (i < activeSlots) {
                            hostSlots[i].bindPiece(selectedUnit.getBorder().get(i));
                            hostButtons[i].setActivation(ActivationState.ENABLED);
                        }

                        hostButtons[i].setVisibility(Visibility.VISIBLE);
                    }
                }
            }
        } else if (((Unit) ((SessionHost) client).getMember()) != null && ((Unit) ((SessionHost) client).getMember()).equals(
                GeneratorParams.resolveTile(((World) ((SessionHost) client).getOwner()), selectedTile))
                && selectedTile.canBuildOn(((World) ((SessionHost) client).getOwner()))) {

            actionPanel.appendChild(construct);
        }

        // Computed after both branches, so it covers both element and tile selections.
        Unit owner = getActiveNation();

        // Reference comparison; the viewNation slot, message and the 2-sized container are added
        // only for an owner other than the current member.
        if (owner != null && owner != ((Unit) ((SessionHost) client).getMember())) {
            buttonsPanel.appendChild(viewNationSlot);

            // The flag comes from the belief entry of the owner's profile, looked up through the
            // tile rules.
            flagImage.setDrawable(Profile.ProfileHandle.getSpan(((TileRules) client).getTileRules().beliefEntryOf(owner.getProfile())));

            buttonsPanel.appendChild(message);
            buttonsPanel.appendChild(LayoutFactory.createContainerOf(2));

            // Diplomatic actions require a current member, the member's sight value not being
            // visible to the owner at the world clock's value, and the diplomacy rule flag being
            // on.
            if (((Unit) ((SessionHost) client).getMember()) != null
                    && !((Unit) ((SessionHost) client).getMember()).getSightValue().isVisibleTo(owner, ((World) ((SessionHost) client).getOwner()).getClock().getValue())
                    && ((World) ((SessionHost) client).getOwner()).getRuleFlags().isDiplomacy()) {

                Stance stance = ((Unit) ((SessionHost) client).getMember()).getVisual().getStanceWith(owner);

                // Declaring war needs a visible stance that is not AT_WAR and no support from the
                // member toward the owner. Any other case, including AT_WAR, falls through to
                // cancelRelation, which is added only when the stance is cancelable.
                if (stance != Stance.AT_WAR && stance.isVisible()
                        && !((Unit) ((SessionHost) client).getMember()).getVisual().canSupport(((World) ((SessionHost) client).getOwner()), owner)) {
                    actionPanel.appendChild(declareWar);
                } else if (stance.isCancelable()) {
                    actionPanel.appendChild(cancelRelation);
                }
            }
        }

        // Appended unconditionally and last, so inspect is always the final action.
        actionPanel.appendChild(inspect);

        // The row is centred on x = 296 by subtracting half its measured size; for example, a
        // measured 200 gives x = 196 at y 0. The rows are filled before this point so the
        // measurement includes them.
        layout.appendChildAt(buttonsPanel, -originX - buttonsPanel.getMeasuredHeight()/2, 0);
        layout.appendChildAt(actionPanel, actionPanelX - actionPanel.getMeasuredHeight()/2, actionPanelY);

        // The settings object is cast through Object to GameSettings. This flag alone decides
        // whether the measured unitPortrait or the fixed altPortrait is placed.
        if (((GameSettings) (Object) AppContext.getInstance().getSettings()).isDisplayInputPopupInfo()) {
            int estimatedWidth = unitPortrait.getMeasuredHeight();
            int estimatedHeight = unitPortrait.measureHeight(estimatedWidth);
            layout.appendChildBounds(unitPortrait, previewX, previewY, estimatedWidth, estimatedHeight);
        } else layout.appendChildAt(altPortrait, 401, 77);

        // Both host stacks are always placed; their buttons stay hidden unless the loop above made
        // them visible.
        layout.appendChildAt(hostsPrimary, leftPanelX, leftPanelY);
        layout.appendChildAt(hostsSecondary, hostPanelX, hostPanelY);

        if (selectedUnit != null) {
            layout.appendChildAt(levelDown, levelDownX, levelDownY);
        }

        // Shown only after all children are placed, so the panel never appears half-filled.
        setVisibility(Visibility.VISIBLE);

        // A tile with a structure plays the sound the tile rules give for that structure type; any
        // other tile plays the default sound.
        if (selectedUnit == null) {
            if (selectedTile.hasStructure()) {
                ((TileRules) client).getTileRules().natureLeaseOf(selectedTile.getStructureType()).play();
            } else SoundBank.defaultSound().play();
        } else {
            // The SELECT event is looked up for every element, but its effect plays only when
            // flush is false and the event has one; otherwise the generic select sound plays.
            PieceEvent event = ((TileRules) client).getTileRules().eventFor(selectedUnit, PieceMap.Event.SELECT);

            if (!flush && event.hasEffect()) {
                event.play();
            } else SoundBank.selectSound().play();
        }
    }

    /**
     * Callbacks the action objects receive with this panel; each carries the nation, element or
     * tile concerned, and onClose takes no argument.
     */
    public interface TileActionListener {
        void onNationChanged(Unit nation);
        void onUnitChanged(Element unit);
        void onTileChanged(Tile tile);
        void onTileShown(Tile tile);
        void onTileHidden(Tile tile);
        void onNationShown(Unit nation);
        void onNationHidden(Unit nation);
        void onUnitShown(Element unit);
        void onUnitHidden(Element unit);

        void onNationDeselected(Unit nation);
        void onUnitDeselected(Element unit);

        void onUnitMoved(Element unit);
        void onUnitFortified(Element unit);
        void onUnitDisbanded(Element unit);
        void onUnitUpgraded(Element unit);
        void onUnitBuilt(Element unit);
        void onUnitAttacked(Element unit);
        void onUnitPillaged(Element unit);
        void onUnitInspected(Element unit);
        void onUnitDestroyed(Element unit);
        void onUnitRelocated(Element unit);
        void onUnitRenamed(Element unit);
        void onUnitHealed(Element unit);
        void onUnitSentry(Element unit);
        void onUnitWaited(Element unit);
        void onUnitSettled(Element unit);
        void onUnitPowered(Element unit);
        void onUnitEnhanced(Element unit);
        void onUnitExplored(Element unit);

        void onClose();
    }
}
