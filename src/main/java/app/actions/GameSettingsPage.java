/*
 * Builds a vertical settings page in which each row pairs a text label with a control bound to one
 * value of the shared GameSettings. The constructor does all the work: for each row it creates a
 * control, attaches a listener object that receives this page and usually the control itself,
 * seeds the control from App.getInstance().getSettings(), and appends a horizontal stack of
 * spacer, label and control. Three captions split the rows into display, controls and setup
 * sections. Two groups of rows are conditional: one appears only on desktop devices, and four
 * key-binding rows appear only when AppContext reports a non-null writer. No state is kept in
 * fields; each listener gets what it needs through its constructor arguments.
 */
package app.actions;

import app.distribution.DeviceType;
import app.game.config.GameSettings;
import app.game.players.AiLevel;
import app.App;
import app.hotkey.actions.KeyCode;
import app.layout.wrap.WeightedLinearLayout;
import app.math.MathUtils;
import app.mesh.layout.Orientation;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.dialog2.SelectionPanel;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.ButtonGroup2;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.PushButton;
import app.ui.menu2.TextCaption;
import app.ui.menu2.ToggleButton2;

/**
 * The page declares no fields of its own. Everything it shows is built once in the constructor,
 * and any reaction to user input is left to the listener objects attached to each control.
 */
public class GameSettingsPage extends WeightedLinearLayout {
    /**
     * Precondition: App.getInstance().getSettings() must return a GameSettings, because every
     * toggle, dropdown and button group is seeded through a cast to that type. Any other settings
     * object makes the first cast throw ClassCastException, and the page is never built.
     * AppContext.getInstance() is also read, for the device-type check and the writer check.
     */
    public GameSettingsPage() {
        // Rows are stacked vertically in the order of the appendChild calls below. The second
        // argument is passed to WeightedLinearLayout unchanged.
        super(Orientation.VERTICAL, 100);
        // First section caption. Every label string on this page goes through
        // PhoneNumberFacade.normalize, with two exceptions: the speed items use
        // PhoneNumberFacade.format, and the difficulty level names use toString.
        this.appendChild(new TextCaption(PhoneNumberFacade.normalize("GameDisplay[i18n]: Game Display")));

        // A single local is reused for every toggle row. Each listener is constructed with the
        // button that is current at that moment, so reassigning the local later does not change
        // which button an earlier listener holds.
        ToggleButton2 toggleButton;
        toggleButton = new ToggleButton2();
        toggleButton.setListener(new DisplayTileRelationsToggle(this, toggleButton));
        // Each toggle starts from the value in the shared game settings, which are read through
        // App each time rather than kept in a field.
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isDisplayTileRelations());
        // The pattern string has one character per child: the 8-unit spacer, the label and the
        // control. The two five-cell rows at the end use ".-..." for five children, so pattern
        // length and child count are kept in step here. Every row gives its control cell the same
        // fixed width of 255.
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("RelationBasedTileColoring" + "[i18n]: Relation-Based Tile Coloring"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        // ActionFive is the listener for the overview map row, and the button is seeded from
        // isDisplayOverviewMap.
        toggleButton.setListener(new ActionFive(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isDisplayOverviewMap());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("OverviewMap[i18n]: Overview Map"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        // The input popup row follows the same four steps as the rows above: create the button,
        // attach the listener, seed it from the settings, then append the row.
        toggleButton.setListener(new DisplayInputPopupInfoAction(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isDisplayInputPopupInfo());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("InputPopupInfo[i18n]: Input Popup Info"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new DisplaySettlementNamesAction(this, toggleButton));
        // The settlement names row is seeded from isDisplaySettlementNames, and its listener
        // receives this page and this button.
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isDisplaySettlementNames());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("SettlementNames[i18n]: Settlement Names"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new DisplayHexesAction(this, toggleButton));
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("RenderHEXGrid[i18n]: Render HEX-Grid"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));
        // Unlike its neighbours, this row sets its initial state after the stack has been
        // appended. The value still comes from isDisplayHexes.
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isDisplayHexes());

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new DisplayRenderAiAction(this, toggleButton));
        // This is the last display row; the next caption starts the controls section.
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isDisplayRenderAi());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("RenderAI[i18n]: Render AI"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        // Second section caption. Its rows run down to the Game Setup caption and include the
        // desktop-only row, the key rows, the animation speed dropdown and every event row.
        this.appendChild(new TextCaption(PhoneNumberFacade.normalize("GameControls[i18n]: Game Controls")));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ConfirmEndTurnAction(this, toggleButton));
        // Seeded from isConfirmEndTurn; ConfirmEndTurnAction receives the page and this button.
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isConfirmEndTurn());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("AlwaysConfirmEndTurn[i18n]: Always Confirm End Turn"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new DirectMovementsAction(this, toggleButton));
        // The label reads Movement Auto-Select, while the getter and the listener both use the
        // direct movements name; all of them belong to this one row.
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isDirectMovements());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("MovementAutoSelect[i18n]: Movement Auto-Select"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new OptionMinifiedAction(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isOptionMinified());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("MinifiedOptions[i18n]: Minified Options"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        // The device check is made once, at construction. On any device type other than DESKTOP
        // this row is not created at all, so the page attaches no listener to the fast-update
        // setting, and the stored value stays as it is.
        if (AppContext.getInstance().getDeviceType() == DeviceType.DESKTOP) {
            toggleButton = new ToggleButton2();
            toggleButton.setListener(new NationAction(this, toggleButton));
            // The listener class name differs from the setting it controls, but this row reads and
            // writes isCalculateFast.
            toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isCalculateFast());
            this.appendChild(LayoutFactory.createHorizontalStack(
            		".-.",
                    LayoutFactory.createContainerOf(8),
                    LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("FastAIUpdates[i18n]: Fast" + " AI Updates"))),
                    LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));
        }

        // The four key-binding rows exist only when AppContext reports a non-null writer.
        // Otherwise the page goes straight from the minified options toggle, or the desktop-only
        // row, to the animation speed dropdown.
        if (AppContext.getInstance().getWriter() != null) {
            SelectionPanel selectionPanel1 = new SelectionPanel();
            // Unlike the toggles, the panel is handed the key code together with the whole
            // settings object, rather than a value read from it. The codes E, F, G and H are used,
            // in that order, for the four rows.
            selectionPanel1.setKeyValue(KeyCode.E, App.getInstance().getSettings());
            // EListener is given only the page, not the panel, so it holds no direct reference to
            // this control.
            selectionPanel1.setListener(new EListener(this));
            // Same three-cell layout as the toggle rows, with the selection panel in the 255-wide
            // cell.
            this.appendChild(LayoutFactory.createHorizontalStack(
            		".-.",
                    LayoutFactory.createContainerOf(8),
                    LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("KeyInaugurationParty[i18n]: Key: Inauguration Party"))),
                    LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(selectionPanel1), 255)));

            selectionPanel1 = new SelectionPanel();
            selectionPanel1.setKeyValue(KeyCode.F, App.getInstance().getSettings());
            // FListener, like the other key listeners, is constructed with the page alone.
            selectionPanel1.setListener(new FListener(this));
            this.appendChild(LayoutFactory.createHorizontalStack(
            		".-.",
                    LayoutFactory.createContainerOf(8),
                    LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("KeyHappiness" + " Festival[i18n]: Key: Happiness Festival"))),
                    LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(selectionPanel1), 255)));

            selectionPanel1 = new SelectionPanel();
            selectionPanel1.setKeyValue(KeyCode.G, App.getInstance().getSettings());
            // The same panel local is reassigned for each key row, so each listener is tied only
            // to the page passed in.
            selectionPanel1.setListener(new GListener(this));
            this.appendChild(LayoutFactory.createHorizontalStack(
                    ".-.", 
                    LayoutFactory.createContainerOf(8), 
                    LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("KeyFertilityFestival[i18n]: Key: Fertility Festival"))), 
                    LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(selectionPanel1), 255)));

            selectionPanel1 = new SelectionPanel();
            selectionPanel1.setKeyValue(KeyCode.H, App.getInstance().getSettings());
            // The last key row uses KeyCode.H with HListener.
            selectionPanel1.setListener(new HListener(this));
            this.appendChild(LayoutFactory.createHorizontalStack(
                    ".-.", 
                    LayoutFactory.createContainerOf(8), 
                    LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("KeyEnhanceUpgradeRepair[i18n]: Key: Enhance, Upgrade or Repair"))), 
                    LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(selectionPanel1), 255)));
        }

        // The loop below fills this animation speed list with 16 entries. The constructor argument
        // is passed as it stands.
        final Dropdown dropdown1 = new Dropdown(32);

        // ScaleListener receives the dropdown as well as the page, which is why the dropdown is
        // held in a local before the items are added.
        dropdown1.setListener(new ScaleListener(this,dropdown1));

        // factors 0.5 to 2.0 in steps of 0.1
        for (int i = 5; i <= 20; ++i) {
            // Each item is built from integer division and remainder, so i=5 gives "0.5", i=13
            // gives "1.3" and i=20 gives "2.0". The item index is i-5, which gives indexes 0 to
            // 15.
            dropdown1.addItem(PhoneNumberFacade.format("factorX[i18n]: factor {0}", i / 10 + "." + i % 10));
        }

        // Maps the stored float speed back to an item index: speed times ten, converted with
        // MathUtils.roundToInt, minus five. For example, 1.3 times ten gives about 13, which
        // selects index 8, the "factor 1.3" entry; 0.5 selects index 0 and 2.0 selects index 15.
        // Only speeds from 0.5 to 2.0 land on one of the 16 entries.
        dropdown1.setSelectedIndex(MathUtils.roundToInt(((GameSettings)App.getInstance().getSettings()).getEventSpeed() * 10.0f) - 5);
        // The dropdown goes into the fixed-width cell directly, without the leftMiddle wrapper
        // placed around the toggles.
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("AnimationSpeedForEvents[i18n]: Animation Speed for Events"))),
                LayoutFactory.withFixedWidth(dropdown1, 255)));

        // The event rows start here. Each one is a boolean toggle seeded from its own replay
        // getter. They are grouped as personal events, enemy events, ally or related events, other
        // parties' events, then weather and droughts.
        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ReplayPersonalBattlesToggle(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayPersonalBattles());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowPersonalBattles[i18n]: Events: Show Personal Battles"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ReplayPersonalMovesToggle(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayPersonalMoves());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowPersonalMoves[i18n]: Events: Show Personal Moves"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        // Personal declarations of war and personal wars that ended are two separate settings,
        // each with its own toggle and listener.
        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ReplayPersonalDiploWarNewToggle(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayPersonalDiploWarNew());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowPersonalDeclarationsOfWar[i18n]: Events: Show Personal Declarations of War"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ReplayPersonalDiploWarEndToggle(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayPersonalDiploWarEnd());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowPersonalWarsThatEnded[i18n]: Events: Show Personal Wars that Ended"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ReplayPersonalDiploOtherToggle(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayPersonalDiploOther());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowPersonalDiplomacy[i18n]: Events: Show Personal Diplomacy"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        // The personal trades/support row is the last in the personal group.
        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ReplayPersonalExchangeToggle(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayPersonalExchange());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowPersonalTradesSupport[i18n]" + ": Events: Show Personal Trades/Support"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        // The enemy event group begins here: intrusions, battles, moves, declarations of war and
        // wars that ended.
        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ReplayEnemyIntrusionToggle(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayEnemyIntrusion());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowEnemyIntrusions[i18n]: Events: Show Enemy Intrusions"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ReplayEnemyBattlesToggle(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayEnemyBattles());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowEnemyBattles[i18n]: Events: Show Enemy Battles"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ReplayEnemyMovesToggle(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayEnemyMoves());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowEnemyMoves[i18n]: Events: Show Enemy Moves"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ReplayEnemyDiploWarNewToggle(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayEnemyDiploWarNew());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowEnemyDeclarationsOfWar[i18n]: Events: Show Enemy Declarations of War"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        // ActionOne is the listener for the enemy wars-ended row, which is seeded from
        // isReplayEnemyDiploWarEnd.
        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ActionOne(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayEnemyDiploWarEnd());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowEnemyWarsThatEnded[i18n]: Events: Show Enemy Wars that Ended"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        // The ally/related group has four rows, with ActionTwo, ActionThree, ActionFour and
        // ActionSix attached in that order. ActionFive is used by the overview map row above.
        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ActionTwo(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayRelatedBattles());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowAllyRelatedBattles[i18n]: Events: Show Ally/Related Battles"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ActionThree(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayRelatedMoves());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowAllyRelatedMoves[i18n]: Events: Show Ally/Related Moves"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ActionFour(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayRelatedDiploWarNew());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowAllyRelatedDeclarationsOfWar[i18n]: Events: Show Ally/Related Declarations of War"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ActionSix(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayRelatedDiploWarEnd());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowAllyRelatedWarsThatEnded[i18n]: Events: Show Ally/Related Wars that Ended"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        // The other-parties group uses ActionSeven, ActionEight and ActionNine, then
        // ReplayOtherDiploWarEndAction for its wars-ended row.
        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ActionSeven(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayOtherBattles());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowOtherBattles[i18n]: Events: Show Other Battles"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ActionEight(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayOtherMoves());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowOtherMoves[i18n]: Events: Show Other Moves"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ActionNine(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayOtherDiploWarNew());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowOtherDeclarationsOfWar[i18n]: Events: Show Other Declarations of War"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ReplayOtherDiploWarEndAction(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayOtherDiploWarEnd());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowOtherWarsThatEnded[i18n]: Events: Show Other Wars that Ended"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        // The weather and drought rows close the event list and the controls section.
        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ReplayWeatherAction(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayWeather());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowWeatherInfo[i18n]: Events: Show Weather Info"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));

        toggleButton = new ToggleButton2();
        toggleButton.setListener(new ReplayDroughtAction(this, toggleButton));
        toggleButton.setChecked(((GameSettings)App.getInstance().getSettings()).isReplayDrought());
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-.",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("EventsShowDroughts[i18n]: Events: Show Droughts"))),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(toggleButton), 255)));


        // Third section caption. Its rows set defaults for newly created games, and each row
        // places a description button between the label and the control.
        this.appendChild(new TextCaption(PhoneNumberFacade.normalize("GameSetup[i18n]: Game Setup")));

        // The constructor argument is one more than the number of AI levels, which matches the
        // entries added: one default entry plus one per level.
        final Dropdown dropdown2 = new Dropdown(AiLevel.getValues().length + 1);
        dropdown2.setListener(new DifficultyDropdownListener(this, dropdown2));
        // This entry is added first, so index 0 stands for no specific level and matches a null
        // getDifficultyAi.
        dropdown2.addItem(PhoneNumberFacade.normalize("default[i18n]: default"));
        // Item i+1 is the level getValues()[i], while the selection uses ordinal()+1, so the two
        // agree only if getValues lists the levels in ordinal order. For example, a stored level
        // with ordinal 2 selects index 3, and a null difficulty selects index 0.
        for (int i = 0; i < AiLevel.getValues().length; ++i) {
            // Level names come from toString and are not passed through
            // PhoneNumberFacade.normalize like the other labels.
            dropdown2.addItem(AiLevel.getValues()[i].toString());
        }
        // index 0 is the "default" entry, the levels follow it
        dropdown2.setSelectedIndex((((GameSettings)App.getInstance().getSettings()).getDifficultyAi() != null) ? (((GameSettings)App.getInstance().getSettings()).getDifficultyAi().ordinal() + 1) : 0);
        // Five-cell row: spacer, label, description PushButton, 2-unit spacer and dropdown,
        // matching the five characters of the pattern.
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-...",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Difficulty[i18n]: Difficulty"))),
                LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.normalize("DifficultyDefaultSetupETC[i18n]: The default difficulty used for newly created games."))),
                LayoutFactory.createContainerOf(2),
                LayoutFactory.withFixedWidth(dropdown2, 255)));

        // Button group for the commando unit default. As with the dropdowns, its options are added
        // before the listener is attached and the selection is set.
        final ButtonGroup2 buttonGroup2 = new ButtonGroup2();
        buttonGroup2.addDefaultOptions();
        buttonGroup2.setListener(new BooleanChoiceListener(this, buttonGroup2));
        // The index is getCommandoUnit().ordinal() with no offset, so the option order from
        // addDefaultOptions has to follow the enum order. getCommandoUnit must not return null
        // here, since ordinal() is called on the result directly, whereas the difficulty row
        // handles a null value.
        buttonGroup2.setSelectedIndex(((GameSettings)App.getInstance().getSettings()).getCommandoUnit().ordinal());
        // Same five-cell layout as the difficulty row, but the button group is wrapped in
        // leftMiddle inside its 255-wide cell.
        this.appendChild(LayoutFactory.createHorizontalStack(
        		".-...",
                LayoutFactory.createContainerOf(8),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("CommandoUnit[i18n]: Commando Unit"))),
                LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.normalize("CommandoUnitDefaultSetupETC[i18n]: Will decide if commando units are enabled by default or not for newly created games."))),
                LayoutFactory.createContainerOf(2),
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(buttonGroup2), 255)));
    }
}
