/*
 * Builds the game-setup form for a scenario and hands every control to a start action bound to the
 * Create button. The three-argument constructor always runs first: it stores the entry, world
 * settings and bundle, creates the root content layout with a title caption, and makes that layout
 * the widget's only child. The Count constructor then adds a placeholder label and posts a
 * LoadMapTask for this screen. The Scenario2 constructor instead builds the full option form at
 * once with buildOptionsPanel, wrapped in padding. Whether `game` is null and has a wrapper
 * decides the Random Start default and which extra settings form is added.
 */
package app.ui.menu;

import app.App;
import app.advice.label.TextButton;
import app.bundle.download.PackId;
import app.brush.shape.Scenario2;
import app.brush.shape.WorldState;
import app.cache.entry.EntryRecord;
import app.cache.report.AiSetupScreen;
import app.cache.report.GameSetupForm;
import app.cache.report.GameSettingsView;
import app.cache.report.HotseatSetupScreen;
import app.civ.Element;
import app.feature.capture.Recordable;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.OfferBundle;
import app.game.save.World;
import app.game.players.AiLevel;
import app.game.ranking.CaptureTheFlagVictory;
import app.game.ranking.DiplomacyMode;
import app.game.ranking.GameOptions;
import app.game.ranking.Goal;
import app.game.ranking.TeamAssignment;
import app.id.Count;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.locale.BooleanChoice;
import app.mesh.layout.Orientation;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.stats.MapStats;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.layout.value.TextPlacement;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.PushButton;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.Slider;
import app.ui.menu2.TextCaption;
import app.ui.menu2.TextLabel;
import app.ui.menu2.ToggleButton2;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

import java.util.ArrayList;
import java.util.List;

public final class GameSetupScreen extends PlacementWidget {
	/**
	 * Entry this setup belongs to, or null. Null, non-null with a wrapper, and non-null without
	 * one each lead to a different form in buildOptionsPanel.
	 */
	public EntryRecord game;
	public WorldState mapSettings;
	public PackId session;
	/**
	 * Only the Count constructor sets this; the other constructors leave it null.
	 */
	public Count count;

	/**
	 * Root layout from the base constructor. The other constructors append to it, so it must exist
	 * before they run; the this(...) call guarantees that.
	 */
	public WeightedLinearLayout content;
	/**
	 * The Count constructor sets this to a placeholder label; the Scenario2 constructor leaves it
	 * null. attach draws its background strip only while it is null.
	 */
	public Widget gameOptions;

	/**
	 * Callback with everything needed to create a game: map settings, world, title, description,
	 * AI player count, human player names, victory, trades and settings. This class only stores it
	 * in `listener`.
	 */
	public interface GameStartListener {
		void onGameCreated(WorldState mapSettings, World world, String title, String description,
	                     int aiPlayers, String[] humanPlayers, Competition victory,
	                     OfferBundle trades, GameSettings settings);
	}

	/**
	 * Null until setListener is called.
	 */
	public GameStartListener listener;

	/**
	 * Scenario the form was built from; only the Scenario2 constructor sets it, and it does so
	 * before the panel is built.
	 */
	public Scenario2 savedSetup;

	/**
	 * Defers the form: a label placeholder fills the remaining space, and the options are not
	 * built here.
	 */
	public GameSetupScreen(EntryRecord obj, WorldState worldSetup, PackId bundle, Count count) {
		this(obj, worldSetup, bundle);
		this.count = count;
		gameOptions = new TextLabel();
		content.addExpanded(gameOptions);
		// The placeholder is added before the task is posted, so the screen has content while the
		// task is pending.
		AppContext.instance().post(new LoadMapTask(this, bundle, count));
	}

	/**
	 * Builds the whole form synchronously from the given scenario.
	 */
	public GameSetupScreen(EntryRecord obj, WorldState worldSetup, PackId bundle, Scenario2 symbolicScenario) {
		this(obj, worldSetup, bundle);
		savedSetup = symbolicScenario;
		// The group is filled by buildOptionsPanel before it is wrapped, then appended below the
		// title caption with padding 8 on the first edge argument.
		WeightedLinearLayout panel = LayoutFactory.createVerticalGroup();
		buildOptionsPanel(panel, symbolicScenario);
		content.appendChild(LayoutFactory.createPaddedPanel(panel, 8, 0, 0, 0));
    }

	/**
	 * Initialises the shared state that the other two constructors rely on. The overlay receives
	 * this screen, 64 and the world settings; the caption becomes the first child of content.
	 */
	public GameSetupScreen(EntryRecord obj, WorldState worldSetup, PackId bundle) {
		game = obj;
		mapSettings = worldSetup;
		session = bundle;
		content = new GeneratingOverlay(this, 64, worldSetup);
		content.appendChild(new TextCaption(PhoneNumberFacade.translate("SetupGame[i18n]: Setup Game")));
		setChild(content);
    }

	@Override
	public void attach(Recordable renderer) {
		// background strip behind the options column, only while no placeholder is shown
		if (gameOptions == null) {
			// The strip starts 256 px left of the child's width and is 260 wide. For a child 800
			// wide it covers x 544 to 804, spanning the full widget height.
			renderer.drawRect(getChild2().getW() - 255 - 1, 0, 260, getHeight(), 0x10FFFFFF);
        }
		// The strip is drawn before super.attach, so anything drawn by super.attach on the same
		// renderer goes on top of it.
		super.attach(renderer);
    }

	/**
	 * Replaces any earlier listener; passing null clears it.
	 */
	public void setListener(GameStartListener aListener) {
		listener = aListener;
	}

	/**
	 * Builds the whole option form from the scenario. Initial values come from the scenario's rule
	 * flags (opts) and from the app's current game settings. Every control is handed to the Create
	 * button's action, which reads them later.
	 */
	public final void buildOptionsPanel(final WeightedLinearLayout panel, Scenario2 symbolicScenario) {
		// Rule flags whose Boolean getters seed most toggles below. Each is unboxed with
		// booleanValue(), so a null flag throws a NullPointerException while the form is built.
		GameOptions opts = symbolicScenario.getStory().getRuleFlags();
		// Prefilled with the translated scenario name; the start action reads the field's text
		// when Create is pressed.
		SinglelineTextField nameField = new SinglelineTextField(48);
		nameField.setText(PhoneNumberFacade.translate(symbolicScenario.getName()));
		panel.appendChild(LayoutFactory.createHorizontalStack(
				"-.",
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Name[i18n]: Name"))),
				LayoutFactory.withFixedWidth(LayoutFactory.withFixedWidth(
						LayoutFactory.leftMiddle(nameField), 255), 255)
		));
		// Fixed 0×5 spacer between rows; the same spacer follows the description row.
		panel.appendChild(LayoutFactory.createSizedContainer(0, 5));

		// Read-only label showing the translated scenario description inside a small border, at
		// most 255 wide.
		final LabelText description = new LabelText(PhoneNumberFacade.translate(symbolicScenario.getDescription()));
		panel.appendChild(LayoutFactory.createHorizontalStack(
				"-.",
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Description[i18n]: Description"))),
				LayoutFactory.withMaxWidth(LayoutFactory.leftMargin(
						LayoutFactory.leftMiddle(
								LayoutFactory.withSmallBorder(description)), 5), 255)
		));

		panel.appendChild(LayoutFactory.createSizedContainer(0, 5));

		// Start date text comes from the board's climate format() and cannot be edited here.
		final LabelText startDate = new LabelText(symbolicScenario.getStory().getBoard().getClimate().format());
		panel.appendChild(LayoutFactory.createHorizontalStack(
				"-.",
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("StartDate[i18n]: Start Date"))),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMargin(
						LayoutFactory.leftMiddle(
								LayoutFactory.withSmallBorder(startDate)), 5), 255)
		));

		panel.appendChild(LayoutFactory.createSizedContainer(0, 5));
		panel.appendChild(new Slider(Orientation.HORIZONTAL));

		// One dropdown item per active element, fetched by index through MapStats.elementAt. Owned
		// elements show just their link. Others get a translated neutral suffix, e.g. elements A,
		// B (unowned) and C give "A", "B - neutral", "C".
		int elementCount = symbolicScenario.getStory().getBoard().getActiveCount(symbolicScenario.getStory());
		final Dropdown flagLocation = new Dropdown(elementCount);
		for (int i = 0; i < elementCount; i++) {
			final Element element = MapStats.elementAt(symbolicScenario.getStory(), i);
			if (element.getSize().isOwned()) {
				flagLocation.addItem(element.getLink().toString());
            } else {
				flagLocation.addItem(element.getLink() + " - " + PhoneNumberFacade.translate("neutral[i18n]: neutral"));
            }
		}
		// With zero active elements the dropdown stays empty and nothing is selected.
		if (flagLocation.getItemCount() > 0) {
			flagLocation.selectItem(0);
        }

		// One item per TURN_OPTIONS entry. The entry equal to 10 is preselected. If no entry is 10
		// this loop selects nothing; if several are, the last one wins.
		final Dropdown flagTurnsToHold = new Dropdown(CaptureTheFlagVictory.TURN_OPTIONS.length);
		for (int i = 0; i < CaptureTheFlagVictory.TURN_OPTIONS.length; i++) {
			flagTurnsToHold.addItem(PhoneNumberFacade.translate("Xturns[i18n]: {0} turns", CaptureTheFlagVictory.TURN_OPTIONS[i]));
			if (10 == CaptureTheFlagVictory.TURN_OPTIONS[i]) {
				flagTurnsToHold.selectItem(i);
            }
		}
		// Two-row table holding the flag location and turns-to-hold controls, each 255 wide.
		final WeightedLinearLayout ctfgTable = LayoutFactory.createVerticalStack(
				"..",
				LayoutFactory.createHorizontalStack(
						".-.",
						LayoutFactory.leftMiddle(
								LayoutFactory.withSmallBorder(new LabelText(PhoneNumberFacade.translate("FlagLocation[i18n]: Flag Location")))),
						LayoutFactory.createEmptyGrid(),
						LayoutFactory.withFixedWidth(
								LayoutFactory.leftMiddle(flagLocation),
								255)),
				LayoutFactory.createHorizontalStack(
						".-.",
						LayoutFactory.leftMiddle(
								LayoutFactory.withSmallBorder(new LabelText(PhoneNumberFacade.translate("FlagTurnsToHold[i18n]: Flag: Turns to Hold")))),
						LayoutFactory.createEmptyGrid(),
						LayoutFactory.withFixedWidth(
								LayoutFactory.leftMiddle(flagTurnsToHold),
								255))
		);
		// Hidden from the start; the table is also handed to the goals dropdown's listener.
		ctfgTable.setVisibility(Visibility.INVISIBLE_GONE);

		// Parallel to the goals dropdown: item i corresponds to goalKinds.get(i), and a null entry
		// stands for the scenario's own default goal. Items and kinds are always added in pairs to
		// keep the indexes aligned. Capacity is one more than the kind count to leave room for
		// that default entry.
		final List<Goal.GoalKind> goalKinds = new ArrayList<Goal.GoalKind>(Goal.getKinds().length + 1);

		final Dropdown goals = new Dropdown(Goal.getKinds().length + 1);
		// The listener receives the same list object before it is filled, and it is installed
		// before the first selection at 210.
		goals.setListener(new VisibilityToggle(this, goalKinds, goals, ctfgTable));

		// The default entry exists only when the story has a scenario, and then it takes index 0
		// with a null kind.
		if (symbolicScenario.getStory().getScenario() != null) {
			goalKinds.add(null);
			goals.addItem(symbolicScenario.getStory().getScenario() + " ("  + PhoneNumberFacade.translate("Default[i18n]: Default") + ")");
		}
		// Help text collects, for each applicable kind only, a bold translated label and its
		// description, separated by double {WRAP} markers. PhoneNumberHelper.format turns it into
		// the Objective help text.
		String helpText = "";
		for (int i = 0; i < Goal.getKinds().length; i++) {
			final Goal.GoalKind template = Goal.getKinds()[i];
			if (template.canApply(symbolicScenario.getStory())) {
				helpText += "{BOLD}" + PhoneNumberFacade.translate(template.getLabel()) + "{/BOLD}: " + PhoneNumberFacade.translate(template.getDescription()) + "{WRAP}{WRAP}";
				goalKinds.add(template);
				// The item shows the kind's toString(), while the help text uses its translated
				// label.
				goals.addItem(Goal.getKinds()[i].toString());
			}
		}
		// Index 0 is the scenario default when one exists; otherwise it is the first applicable
		// kind.
		goals.selectItem(0);
		// Runs the selection callback directly once, so the listener that holds the flag table
		// handles the initial choice as well.
		goals.getCallback().onSelect();

		panel.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Objective[i18n]: Objective"))),
				LayoutFactory.leftMiddle(
						new PushButton(PhoneNumberHelper.format(helpText))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(goals), 255)));
		panel.appendChild(ctfgTable);
		panel.appendChild(new Slider(Orientation.HORIZONTAL));

		// The app settings' AI difficulty wins when it is set. Otherwise the rule flags' schedule
		// is used. The fully qualified cast is needed because the imported GameSettings name
		// refers to app.betting.offer.GameSettings.
		final AiLevel defaultAI = opts.getSchedule();
		final AiLevel currentAI = ((app.game.config.GameSettings) App.getInstance().getSettings()).getDifficultyAi() != null
				? ((app.game.config.GameSettings) App.getInstance().getSettings()).getDifficultyAi() : defaultAI;

		// AI section built from the vassal and deals rule flags plus the chosen AI level; the
		// start action reads it back later.
		final AiSetupScreen aiScreen = new AiSetupScreen(opts.getEnforceVassal(), currentAI,  opts.getEnforceDeals());
		panel.appendChild(aiScreen);

		panel.appendChild(new Slider(Orientation.HORIZONTAL));

		// One TeamAssignment is shared by the Customize button's listener and the start action, so
		// customisations made through the button are the ones the start action receives.
		final TeamAssignment teams = new TeamAssignment(symbolicScenario);
		// The two leading spaces pad the caption. The cast below requires the button's renderer to
		// be a TextButton, or it throws ClassCastException.
		final Button customizeButton = new Button("  " + PhoneNumberFacade.translate("Customize[i18n]: Customize") + "...");
		((TextButton) customizeButton.getRenderer()).setAlignment(TextPlacement.TEXT_L_VIEW_L);
		customizeButton.setListener(new CustomizeButton(this, customizeButton, teams));
		panel.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("NationsAndTeams[i18n]: Nations & Teams"))),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("NationsAndTeamsSetupETC[i18n]: Allows customizing the nations and teams at game start."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(customizeButton), 255)));

		final ToggleButton2 randomStart = new ToggleButton2();
		// && binds tighter than ||, so this reads (game != null && game.getWrapper() == null) ||
		// ignoreWar. The rule flag alone is enough to check the box, even when game is null.
		randomStart.setChecked(game != null && game.getWrapper() == null || opts.getIgnoreWar().booleanValue());
        panel.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("RandomStart[i18n]: Random Start"))),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("RandomStartETC[i18n]: Starting locations will be randomized when the game starts. Even though you selected \"Rome\" you might end up playing as the \"Greek\" in the end."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(randomStart), 255)));
		panel.appendChild(new Slider(Orientation.HORIZONTAL));

		// Collapsible container for the advanced rows. It is created hidden and appended to the
		// panel before being filled, so rows appear in the order they are appended below.
		final ShadowView advancedOptions = new ShadowView(this, 16);
		advancedOptions.setVisibility(Visibility.INVISIBLE_GONE);
		final ToggleButton2 showAdvancedOptions = new ToggleButton2();
		showAdvancedOptions.setActivation(ActivationState.ENABLED_HIGHLIGHTED);
		showAdvancedOptions.setChecked(false);
		// The listener receives the container and the toggle; the toggle starts unchecked,
		// matching the hidden state.
		showAdvancedOptions.setListener(new VisibilityUpdater(this, advancedOptions, showAdvancedOptions));
		panel.appendChild(LayoutFactory.createHorizontalStack(
				".-.",
				LayoutFactory.leftMiddle(
						new LabelText(PhoneNumberFacade.translate("AdvancedOptions[i18n]: Advanced Options"))),
						LayoutFactory.createEmptyGrid(),
						LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(showAdvancedOptions), 255)
		));
		panel.appendChild(advancedOptions);
		// A 10-unit spacer opens the container, and a matching one closes it at 511.
		advancedOptions.appendChild(LayoutFactory.createContainerOf(10));

		// Index 0 is Default, and index i+1 maps to DiplomacyMode.getAll()[i]; e.g. index 2 is
		// getAll()[1]. Mode titles and help are used as returned, without passing through
		// translate.
		final Dropdown startingDiplomacy = new Dropdown(DiplomacyMode.getAll().length + 1);
		startingDiplomacy.addItem(PhoneNumberFacade.translate("Default[i18n]: Default"));
		String diplomacyDescriptions = "";
		for (int i = 0; i < DiplomacyMode.getAll().length; i++) {
			final DiplomacyMode mode = DiplomacyMode.getAll()[i];
			diplomacyDescriptions += "{BOLD}" + mode.getTitle() + "{/BOLD}: " + mode.getHelp() + "{WRAP}{WRAP}";
			startingDiplomacy.addItem(mode.getTitle());
		}
		startingDiplomacy.selectItem(0);
		advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(
						new LabelText(PhoneNumberFacade.translate("StartingDiplomacy[i18n]: Starting Diplomacy"))), 5),
				LayoutFactory.leftMiddle(
						new PushButton(PhoneNumberHelper.format(diplomacyDescriptions))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(startingDiplomacy), 255)));

		// Each advanced toggle takes its initial state from the rule flag read on the line after
		// it is created; here fog of war comes from getForbidBorders. Keep each pairing intact
		// when moving rows.
		final ToggleButton2 fogOfWar = new ToggleButton2();
		fogOfWar.setChecked(opts.getForbidBorders().booleanValue());
		advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("FogOfWar[i18n]: Fog of War"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("FogOfWarETC[i18n]: If enabled, you will only be able to see enemy troops that are in your visibility range."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(fogOfWar), 255)
		));

		final ToggleButton2 explorationFog = new ToggleButton2();
		explorationFog.setChecked(opts.getMutual().booleanValue());
        advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("ExplorationFog[i18n]: Exploration Fog"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("ExplorationFogETC[i18n]: If enabled, some areas of the map might be completely hidden for you and need to be explored first. Please note this setting depends on the map bundle and might have no effect for certain scenarios."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(explorationFog), 255)));

		final ToggleButton2 commanderUnit = new ToggleButton2();
		// Seeded from app settings, not rule flags: BooleanChoice.DEF leaves the box unchecked,
		// and any other choice uses its Boolean value.
		if (((app.game.config.GameSettings) App.getInstance().getSettings()).getCommandoUnit() == BooleanChoice.DEF) {
			commanderUnit.setChecked(false);
		} else {
			commanderUnit.setChecked(((app.game.config.GameSettings) App.getInstance().getSettings()).getCommandoUnit().getValue().booleanValue());
		}
		advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("CommandoUnit[i18n]: Commando Unit"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("CommandoUnitETC[i18n]: If enabled, each nation is given a commando unit (e.g. king/general). If the commando unit is captured a player is been killed."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(commanderUnit), 255)
		));

		final ToggleButton2 elections = new ToggleButton2();
		// A story with one or more ties forces Elections off, whatever getAllowSeizure says.
		if (symbolicScenario.getStory().getTieCount() >= 1) {
			elections.setChecked(false);
        } else {
			elections.setChecked(opts.getAllowSeizure().booleanValue());
		}
        advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Elections[i18n]: Elections"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("ElectionsETC[i18n]: If enabled, the most powerful nation in the game will be given the option to hold elections."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(elections), 255)));

		final ToggleButton2 festivals = new ToggleButton2();
		festivals.setChecked(opts.getAllowBorders().booleanValue());
        advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Festivals[i18n]: Festivals"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("FestivalsETC[i18n]: If enabled, each faction can hold nationwide festivals to increase happiness overall rather than village-by-village."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(festivals), 255)));

		final ToggleButton2 zoneOfControl = new ToggleButton2();
		zoneOfControl.setChecked(opts.getAllowEmbassy().booleanValue());
		advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("ZoneOfControl[i18n]: Zone of Control"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("ZoneOfControlETC[i18n]: If zone of control (ZOC) is enabled, a player cannot move troops directly through tiles where neighboring tiles contain enemy units. Instead, troops receive a movement penalty and are slowed down."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(zoneOfControl), 255)));

		final ToggleButton2 openTravelFriendly = new ToggleButton2();
		openTravelFriendly.setChecked(opts.getRequireConsent().booleanValue());
        advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("OpenTravelFriendly[i18n]: Open Travel: Friendly"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("OpenTravelFriendlyETC[i18n]: If enabled, troops can be moved onto friendly territory (Allies & Protectorates)."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(openTravelFriendly), 255)));

		// Starts from getForbidAlly; the next two rows read getForbidWar and getForbidPeace.
		final ToggleButton2 openTravelFriendlyRuler = new ToggleButton2();
		openTravelFriendlyRuler.setChecked(opts.getForbidAlly().booleanValue());
		advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("OpenTravelFriendlyRuler[i18n]: Open Travel: Friendly/Ruler"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("OpenTravelFriendlyRulerETC[i18n]: If enabled, your commando unit can be moved onto friendly territory (Allies & Protectorates)."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(openTravelFriendlyRuler), 255)));

		final ToggleButton2 openTravelOther = new ToggleButton2();
		openTravelOther.setChecked(opts.getForbidWar().booleanValue());
        advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("OpenTravelOther[i18n]: Open Travel: Other"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("OpenTravelOtherETC[i18n]: If enabled, troops can be moved onto non-ally/non-protectorate territory."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(openTravelOther), 255)));

		final ToggleButton2 openTravelOtherRuler = new ToggleButton2();
		openTravelOtherRuler.setChecked(opts.getForbidPeace().booleanValue());
		advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("OpenTravelOtherRuler[i18n]: Open Travel: Other/Ruler"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("OpenTravelOtherRulerETC[i18n]: If enabled, your commando unit can be moved onto non-ally/non-protectorate territory."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(openTravelOtherRuler), 255)));

		final ToggleButton2 openTravelPenalty = new ToggleButton2();
		openTravelPenalty.setChecked(opts.getForbidTrade().booleanValue());
        advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("OpenTravelPenalty[i18n]: Open Travel Penalty"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("OpenTravelPenaltyETC[i18n]: If enabled, troops on non-ally/non-protectorate territory will receive a strength penalty each turn."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(openTravelPenalty), 255)));

		final ToggleButton2 ability = new ToggleButton2();
		// Diplomacy is forced off when the story has no unowned units; otherwise getDiplomacy
		// decides.
		if (!symbolicScenario.getStory().hasUnownedUnits()) {
			ability.setChecked(false);
        } else {
			ability.setChecked(opts.getDiplomacy().booleanValue());
		}
        advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("Diplomacy[i18n]: Diplomacy"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("DiplomacyHelpETC[i18n]: If enabled, diplomacy works as usual. If disabled, all nations are at war, except team-games where teams are allied. Total War and Peace options have no effect."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(ability), 255)));

		final ToggleButton2 diplomacyDSH = new ToggleButton2();
		diplomacyDSH.setChecked(opts.getAllowAlliance().booleanValue());
		advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("DiplomacyDSHStrict[i18n]: Diplomacy - Strict"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("DiplomacyStrictHelpETC[i18n]: If enabled, diplomatic relations are more strict. Protectorates have to follow the diplomatic rules of the protector."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(diplomacyDSH), 255)));

		// Trading starts from getAllowTrade; attrition below reads getAttrition.
		final ToggleButton2 trading = new ToggleButton2();
		trading.setChecked(opts.getAllowTrade().booleanValue());
		advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("TradinsAssets[i18n]: Trading Assets"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("TradingAssetsETC[i18n]: If enabled, players can offer or request monetary funds and items from other players."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(trading), 255)));

		final ToggleButton2 attrition = new ToggleButton2();
		attrition.setChecked(opts.getAttrition().booleanValue());
        advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("AttritionLegacy[i18n]: Attrition (Legacy)"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("AttritionLegacyETC[i18n]: If enabled, will receive attrition penalties for battles, movements etc. The feature is deprecated and rather convoluted, best to leave it disabled."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(attrition), 255)));

		final ToggleButton2 randomInquiries = new ToggleButton2();
		randomInquiries.setChecked(opts.getRandomInquiries().booleanValue());
		// These two rows use a two-column "-." layout with no help button, unlike the neighbouring
		// rows.
		advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-.",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("RandomInquiries[i18n]: Random Inquiries"))), 5),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(randomInquiries), 255)
		));

		final ToggleButton2 randomIncidents = new ToggleButton2();
		randomIncidents.setChecked(opts.getRandomIncidents().booleanValue());
		advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-.",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("RandomIncidents[i18n]: Random Incidents"))), 5),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(randomIncidents), 255)
		));

		final ToggleButton2 randomizeResources = new ToggleButton2();
		randomizeResources.setChecked(opts.getRandomizeResources().booleanValue());
        advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.translate("ResourcesRandomized[i18n]: Resources Randomized"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("RandomizeResourcesETC[i18n]: Resources such as farms and mines are randomized when the game starts and are at different locations for different games."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(randomizeResources), 255)));

		// Three items: 0 Default, 1 Everything Researched, 2 Nothing Researched; the start action
		// receives the dropdown itself.
		final Dropdown startingResearch = new Dropdown(30);
		startingResearch.addItem(PhoneNumberFacade.translate("Default[i18n]: Default"));
		startingResearch.addItem(PhoneNumberFacade.translate("EverythingResearched[i18n]: Everything Researched"));
		startingResearch.addItem(PhoneNumberFacade.translate("NothingResearched[i18n]: Nothing Researched"));
		startingResearch.selectItem(0);
		advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(
						new LabelText(PhoneNumberFacade.translate("Research[i18n]: Research"))), 5),
				LayoutFactory.leftMiddle(
						new PushButton(PhoneNumberFacade.translate("StartingResearchSetupETC[i18n]: Allows setting the amount of starting assets each player receives when the game begins."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(startingResearch), 255)));

		// Index 0 is Default; 1–3 are Scarce -25%, -50%, -75%; 4–23 are Abundant +25% to +500% in
		// steps of 25, giving 24 items.
		final Dropdown resources = new Dropdown(30);
		resources.addItem(PhoneNumberFacade.translate("Default[i18n]: Default"));
		// i counts down from -25, so the minus sign comes from the number itself and no extra sign
		// is added.
		for (int i = -25; i >= -75; i -= 25) {
			resources.addItem(PhoneNumberFacade.translate("Scarce[i18n]: Scarce") + ": " + i + "%");
		}
		for (int i = 25; i <= 500; i += 25) {
			resources.addItem(PhoneNumberFacade.translate("Abundant[i18n]: Abundant") + ": +" + i + "%");
		}
		resources.selectItem(0);
        advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(
						new LabelText(PhoneNumberFacade.translate("Resources[i18n]: Resources"))), 5),
				LayoutFactory.leftMiddle(
						new PushButton(PhoneNumberFacade.translate("ResourcesSetupETC[i18n]: Allows setting the amount of nature tiles (e.g. stone, iron etc.) at game start."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(resources), 255)));

		// Index 0 is Default; 1–3 are Scarce -25% to -75%; 4–53 are Abundant +50% to +2500% in
		// steps of 50, e.g. index 5 is +100%.
		final Dropdown startingAssets = new Dropdown(30);
		startingAssets.addItem(PhoneNumberFacade.translate("Default[i18n]: Default"));
		for (int i = -25; i >= -75; i -= 25) {
			startingAssets.addItem(PhoneNumberFacade.translate("Scarce[i18n]: Scarce") + ": " + i + "%");
		}
		for (int i = 50; i <= 2500; i += 50) {
			startingAssets.addItem(PhoneNumberFacade.translate("Abundant[i18n]: Abundant") + ": +" + i + "%");
		}
		startingAssets.selectItem(0);
        advancedOptions.appendChild(LayoutFactory.createHorizontalStack(
				"-...",
				LayoutFactory.leftMargin(LayoutFactory.leftMiddle(
						new LabelText(PhoneNumberFacade.translate("StartingAssets[i18n]: Starting Assets"))), 5),
				LayoutFactory.leftMiddle(new PushButton(PhoneNumberFacade.translate("StartingAssetsSetupETC[i18n]: Allows setting the amount of starting assets each player receives when the game begins."))),
				LayoutFactory.createContainerOf(2),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(startingAssets), 255)));
		advancedOptions.appendChild(LayoutFactory.createContainerOf(10));
		// Closing spacer and divider after the advanced container, still inside the panel so they
		// show even when that container is hidden.
		panel.appendChild(LayoutFactory.createContainerOf(2));
		panel.appendChild(new Slider(Orientation.HORIZONTAL));

		GameSetupForm setupForm;
        HotseatSetupScreen hotseatScreen;

        // Gets the entry from `game`, or null when there is no game, plus the rule flags' time
        // limit; it is always added.
        GameSettingsView section = GameSettingsView.create(game != null ? game.getEntry() : null, opts.getTimeLimit());
		panel.appendChild(section);

		// Three cases. A game with a wrapper gets a GameSetupForm. A game without a wrapper gets
		// neither extra form. No game gets a HotseatSetupScreen. At most one of setupForm and
		// hotseatScreen is non-null, and both reach the start action.
		if (game != null) {
			if (game.getWrapper() != null) {
				panel.appendChild(new Slider(Orientation.HORIZONTAL));
				// The form receives the app, the time limit, the game entry, 10, the story's
				// waiting-actor count and whether the story is running.
				setupForm = new GameSetupForm(App.getInstance(), opts.getTimeLimit(), game.getEntry(), 10, symbolicScenario.getStory().countWaitingActors(), symbolicScenario.getStory().isRunning());
				panel.appendChild(setupForm);
            } else {
                setupForm = null;
            }
            hotseatScreen = null;
        } else {
			panel.appendChild(new Slider(Orientation.HORIZONTAL));
			// Hotseat setup is sized from the story's count of waiting actors.
			hotseatScreen = new HotseatSetupScreen(App.getInstance().getSettings(), symbolicScenario.getStory().countWaitingActors());
			panel.appendChild(hotseatScreen);
			setupForm = null;
        }

		panel.appendChild(new Slider(Orientation.HORIZONTAL));
		// The Create button is highlighted like the advanced-options toggle.
		final Button create = new Button(PhoneNumberFacade.translate("Create[i18n]: Create"));
		create.setActivation(ActivationState.ENABLED_HIGHLIGHTED);
		// Every control built above goes to StartGameAction in this fixed order. Any control added
		// to the form must also be passed here, or its value never reaches the action.
		create.setListener(new StartGameAction(this, nameField, symbolicScenario, section, teams, startingDiplomacy, randomizeResources, aiScreen, randomStart, attrition, explorationFog, commanderUnit, ability, diplomacyDSH, trading, elections, festivals, zoneOfControl, openTravelFriendly, openTravelFriendlyRuler, openTravelOther, openTravelOtherRuler, openTravelPenalty, fogOfWar, randomInquiries, randomIncidents, goalKinds, goals, flagLocation, flagTurnsToHold, startingResearch, resources, startingAssets, setupForm, hotseatScreen));
		// An empty grid pushes the 255-wide Create button into the value column used by the rows
		// above.
		panel.appendChild(LayoutFactory.createHorizontalStack(
				"-.",
				LayoutFactory.createEmptyGrid(),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(create), 255)));
	}
}
