/*
 * Drives a turn screen for a BoardHost session. createMusicClips builds the panels, dialogs and
 * map views once, constructing each listener with this screen, and picks background tracks for the
 * current game year. The lifecycle callbacks onSaver, onBreak, onEntry and onSetup move the shared
 * phase field through TurnPhase. onEntry chooses between event playback, order entry and the ended
 * view from the payload and the member's state. advanceEvents shows one queued event and marks it
 * pending through commitSelection, and flushPendingCommit completes it before a new selection,
 * reset or advance. onUpdate auto-advances events, applies queued events while catching up, and
 * keeps the tile action panel on its tile.
 */
package ai.runner.ui;

import app.ui.menu.HubPage;
import app.ui.menu.MultiplayerMenu;
import app.ui.menu.SinglePlayerPage;
import app.App;
import app.GameApp;
import app.actions.GameSettingsPage;
import app.ai.control.AiController;
import app.ai.control.BoardHost;
import app.plan.codec.Plan;
import app.audio.SoundBank;
import app.game.undo.DiplomacyPermissions;
import app.net.protocol.message.Message;
import app.battle.effect.skill.BoostSpell;
import app.battle.effect.skill.CandidateSelection;
import app.battle.effect.skill.ChangeAmountAction;
import app.battle.effect.skill.ClaimTerritoryOrder;
import app.battle.effect.skill.CombatEvent;
import app.battle.effect.skill.ConquerPower;
import app.battle.effect.skill.DamageSpell;
import app.battle.effect.skill.HealthChangeEffect;
import app.battle.effect.skill.Wait;
import app.battle.effect.skill.UnitUpdate;
import app.battle.effect.skill.LocationPair;
import app.battle.effect.skill.MoveList;
import app.battle.effect.skill.Movement;
import app.battle.effect.skill.PassSkill;
import app.battle.effect.skill.RandomBonus;
import app.battle.effect.skill.RandomDelayOrder;
import app.battle.effect.skill.RandomSpawnAction;
import app.battle.effect.skill.RandomSpawnPower;
import app.battle.effect.skill.SwapAction;
import app.battle.effect.skill.TradeRequestAction;
import app.battle.effect.skill.UnitEffect;
import app.game.undo.MutableWorld;
import app.dispatch.node.IndexedRef;
import app.journal.wire.Command;
import app.civ.Element;
import app.civ.PieceMap;
import app.clock.timing.SpeedRule;
import app.diplomacy.Unit;
import app.game.config.AchievementList;
import app.game.config.GameSettings;
import app.game.config.TutorialScenario;
import app.game.dialog.AbstractStatusScene;
import app.game.dialog.PanelAction;
import app.game.dialog.PauseTask;
import app.game.launch.GameLauncher;
import app.game.menu.PauseMenu;
import app.game.map.Tile;
import app.game.map.Track;
import game.map.hex.HexCoordinate;
import game.map.hex.TileKind;
import app.game.save.World;
import app.game.session2.GameSession2;
import app.model.card.Card;
import app.nav.AppContext;
import app.glyph.error.RuntimeWrapperException;
import app.phone.util.PhoneNumberFacade;
import app.tutor.model.Lesson.LessonKey;
import app.tutor.trigger.TutorialTrigger;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.dialog.BuildDialog;
import app.ui.dialog.BuildPanel;
import app.ui.dialog.CancelRelationDialog;
import app.ui.dialog.ChangeHostDialog;
import app.ui.dialog.DeclareWarDialog;
import app.ui.dialog.DefenseDialog;
import app.ui.dialog.ElectionPanel;
import app.ui.dialog.EliminatedWindow;
import app.ui.dialog.EndTurnDialog;
import app.ui.dialog.EnhancePanel;
import app.ui.dialog.HistoryPanel;
import app.ui.dialog.IncomePanel;
import app.ui.dialog.NotEnoughFuelDialog;
import app.ui.dialog.OffenseDialog;
import app.ui.dialog.OutOfFuelDialog;
import app.ui.dialog.OutcomeDialog;
import app.ui.dialog.PillageDialog;
import app.ui.dialog.ProgressPanel;
import app.ui.dialog.RestorePanel;
import app.ui.dialog.SettlementScreen;
import app.ui.dialog.BuildListDialog;
import app.ui.dialog.StatisticsScreen;
import app.ui.dialog.TileActionPanel;
import app.ui.dialog.TileInfoPanel;
import app.ui.dialog.UsePowersDialog;
import app.ui.diplomacy.CountryInfoPanel;
import app.ui.diplomacy.DiplomacyPanel2;
import app.ui.diplomacy.EmpireOverviewPanel;
import app.ui.diplomacy.EventDialog;
import app.ui.diplomacy.TaxController;
import app.ui.diplomacy.StatisticsTabs;
import app.ui.diplomacy.VillagePanel;
import app.ui.map.MapView;
import app.ui.map.MapView2;
import audio.music.background.MusicSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Turn screen driven by a BoardHost. It builds every panel and dialog once, in createMusicClips, and
 * moves through TurnPhase as events are played back and orders are entered.
 */
public final class GameScreen extends AbstractStatusScene {

	/**
	 * Where the screen is in a turn. A null phase means no turn has been entered since
	 * construction or since onSetup. onSaver sets SETUP and onBreak sets BREAK. onEntry sets
	 * ENTRY_EVENT, ENTRY_INPUT or ENTRY_ENDED. handleSelection moves to ENTRY_INPUT_SOURCE, and
	 * selectTargets moves from there to one of the target phases.
	 */
	enum TurnPhase {
		SETUP,
		BREAK,
		ENTRY_EVENT,
		ENTRY_INPUT,
		ENTRY_INPUT_SOURCE,
		ENTRY_INPUT_TARGET,
		ENTRY_INPUT_TARGET_NORMAL_TILE,
		ENTRY_INPUT_TARGET_NORMAL,
		ENTRY_INPUT_TARGET_ATTACK_TILE,
		ENTRY_INPUT_TARGET_ATTACK_UNIT,
		ENTRY_INPUT_TARGET_DISTANT,
		ENTRY_ENDED
	}

	/**
	 * The card whose supply is checked when the pending commit is flushed. It only matters while
	 * checkRequiredCard is true, and both are cleared on every flush.
	 */
	public Card requiredCard;
	public boolean checkRequiredCard;

	/**
	 * Null until createMusicClips runs, so onSetup uses it as the sign that the panels exist
	 * before resetting them.
	 */
	public CityPicker turnPanel;
	/** The units the city picker reports (CityListener), shown in the city and unit lists. */
	public final List<Unit> units = new ArrayList<>();
	/**
	 * Built in createMusicClips.
	 */
	public CityList cityList;
	/**
	 * A second CityList, separate from cityList, returned by getUnitView.
	 */
	public CityList unitView;
	/** The diplomacy offer composer: the diplomacy panel's Reply and a tile's Message open it on a nation. */
	public TaxController handPanel;
	/** The "View Nation..." panel. */
	public UnitController unitController;
	public EventDialog eventDialog;
	public CountryInfoPanel countryInfoPanel;
	public DiplomacyPanel2 diplomacyPanel;
	public VillagePanel villagePanel;
	public StatisticsTabs statisticsTabs;
	public EmpireOverviewPanel empireOverviewPanel;

	public OutOfFuelDialog outOfFuelDialog;
	public NotEnoughFuelDialog notEnoughFuelDialog;
	public CancelRelationDialog cancelRelationDialog;
	public DeclareWarDialog declareWarDialog;
	public UsePowersDialog usePowersDialog;
	public BuildPanel buildPanel;
	public BuildListDialog settleScreen;
	public BuildDialog buildDialog;
	public OutcomeDialog outcomeDialog;
	public ChangeHostDialog changeHostDialog;
	public EnhancePanel enhancePanel;
	public PillageDialog pillageDialog;
	public OffenseDialog offenseDialog;
	public DefenseDialog defenseDialog;
	public RestorePanel restorePanel;
	public SettlementScreen settlementScreen;
	public TileInfoPanel tileInfoPanel;
	public EndTurnDialog endTurnDialog;

	public UnitList unitList;
	public ScenarioDialog scenarioDialog;
	public NationStatusPanel nationStatusPanel;
	public NationWidget nationWidget;
	public CityPanel cityPanel;
	public ReviewDialog reviewDialog;
	public SidePanel sidePanel;
	public EventNoticePanel eventNoticePanel;
	public TabBar tabBar;

	public HistoryPanel historyPanel;
	public ElectionPanel electionPanel;
	public ProgressPanel progressPanel;
	public IncomePanel incomePanel;
	public StatisticsScreen statisticsScreen;
	public EliminatedWindow eliminatedWindow;

	public TileActionPanel tileActionPanel;
	public MapView mapView;
	public MapView2 mapView2;

	/**
	 * Reused buffer for the move targets of the selected unit. selectTargets clears it before each
	 * fill, and the initial capacity of 128 only avoids early regrowth.
	 */
	public List<HexCoordinate> targets = new ArrayList<>(128);

	/**
	 * Read by nearly every callback to decide whether to reset, refresh or ignore. Setting it to
	 * null in onSetup makes the next onEntry behave like a first entry and centre the map on the
	 * member.
	 */
	public TurnPhase phase = null;
	/**
	 * True while a shown event or selection waits for flushPendingCommit. It is set only by
	 * commitSelection, after that method has already flushed any earlier commit.
	 */
	public boolean pendingCommit = false;
	/**
	 * True when a replay type was given. createMusicClips then fixes the map zoom at 1.0.
	 */
	public boolean replaying;

	/**
	 * Replay mode follows from the lesson key alone: a null key gives a normal game.
	 */
	public GameScreen(BoardHost game, LessonKey replayType) {
		super(game, replayType);
		this.replaying = replayType != null;
	}

	/**
	 * Refreshes the five overview panels built in createMusicClips. countryInfoPanel being null
	 * means they have not been built yet, so the call does nothing before then. onEntry calls this
	 * on entering order input.
	 */
	@Override
	public void resetDelay() {
		if(countryInfoPanel != null) {
			countryInfoPanel.refreshPanels();
			diplomacyPanel.refresh();
			villagePanel.update();
			statisticsTabs.refreshViews();
			empireOverviewPanel.refresh();
		}
	}

	/**
	 * Builds all the panels and dialogs in one pass. mapView2 is created first because the
	 * country, diplomacy, village, statistics, overview and election panels take it. The result is
	 * the set of background tracks for the current year.
	 */
	@Override
	public MusicSource[] createMusicClips() {
		// Must come before the panels below that receive it.
		mapView2 = new MapView2(getGame());
		turnPanel = new CityPicker(getGame(), new CityListener(this));
		cityList = new CityList();
		unitView = new CityList();
		handPanel = new TaxController(getGame(), new SelectionChangeHandler(this));
		unitController = new UnitController(PhoneNumberFacade.tr("ViewNation[i18n]: View Nation"));
		eventDialog = new EventDialog(getGame(), new SeasonEventHandler(this));

		countryInfoPanel = new CountryInfoPanel(getGame(), new CountryPanelHandler(this), mapView2);
		diplomacyPanel = new DiplomacyPanel2(getGame(), new DiplomacyPanelHandler(this), mapView2);
		villagePanel = new VillagePanel(getGame(), new VillagePanelHandler(this), mapView2);
		statisticsTabs = new StatisticsTabs(getGame(), new StatisticsPanelHandler(this), mapView2);
		empireOverviewPanel = new EmpireOverviewPanel(getGame(), new OverviewPanelHandler(this), mapView2);

		outOfFuelDialog = new OutOfFuelDialog();
		notEnoughFuelDialog = new NotEnoughFuelDialog();
		cancelRelationDialog = new CancelRelationDialog(getGame(), new DiplomacyResponseHandler(this));
		declareWarDialog = new DeclareWarDialog(getGame(), new SessionListener(this));
		usePowersDialog = new UsePowersDialog(getGame(), new CultureListener(this));
		buildPanel = new BuildPanel(getGame(), new ColorPickerListener(this));
		settleScreen = new BuildListDialog(getGame(), new IconPickerListener(this));
		changeHostDialog = new ChangeHostDialog(getGame(), new ApplyListener(this));
		settlementScreen = new SettlementScreen(getGame(), new LifecycleListener2(this));
		buildDialog = new BuildDialog(getGame(), new RouteHandler(this));
		enhancePanel = new EnhancePanel(getGame(), new RevampHandler(this));
		outcomeDialog = new OutcomeDialog(getGame(), new RemoveHandler(this));
		pillageDialog = new PillageDialog(getGame(), new AttackListener(this));
		offenseDialog = new OffenseDialog(getGame(), new RevampEntryHandler(this));
		defenseDialog = new DefenseDialog(getGame(), new CommitEntryHandler(this));
		restorePanel = new RestorePanel(getGame(), new ParamEditHandler(this));
		tileInfoPanel = new TileInfoPanel(getGame(), new ScenarioPickHandler(this), true);
		endTurnDialog = new EndTurnDialog(new PublishHandler(this));

		// Pushed as a layer further down, before mapView is created and added.
		tileActionPanel = new TileActionPanel(getGame(), new EntryEventHandler(this));
		unitList = new UnitList(new EditorCallbacks(this));
		scenarioDialog = new ScenarioDialog(new DialogCallbacks(this));
		nationStatusPanel = new NationStatusPanel(new PhaseListener(this), getGame());
		nationWidget = new NationWidget(new MapZoomListener(this));
		cityPanel = new CityPanel(new ToolbarListener(this));
		reviewDialog = new ReviewDialog(new TurnListener(this));
		sidePanel = new SidePanel(new UndoListener(this));
		eventNoticePanel = new EventNoticePanel(new ViewportListener(this));
		tabBar = new TabBar(new NavigationListener(this));

		historyPanel = new HistoryPanel(getGame(), new ReloadListener(this));
		electionPanel = new ElectionPanel(getGame(), new ExportListener(this), mapView2);
		progressPanel = new ProgressPanel(getGame(), new ImportListener(this));
		incomePanel = new IncomePanel(getGame(), new CloseListener(this));
		statisticsScreen = new StatisticsScreen(getGame(), new ResetListener(this));
		eliminatedWindow = new EliminatedWindow(getGame(), new ResetListener2(this));

		// Attaches the bars and popups to the scene through the base class. The mapView layer
		// follows after them.
		pushCard(nationStatusPanel);
		pushPopup(unitList);
		pushPanel(scenarioDialog);
		pushDialog(nationWidget);
		pushLayer(tabBar);
		pushRoot(eventNoticePanel);
		showSubScene(cityPanel);
		showSubScene(reviewDialog);
		showSubScene(sidePanel);

		pushLayer(tileActionPanel);
		// The map receives input through EntryInputHandler, which holds this screen, so its
		// selections come back to handleSelection and selectTargets.
		mapView = new MapView(getGame(), new EntryInputHandler(this));
		addLayer(mapView);

		if(replaying)
			mapView.setZoom(1.0F);

		final MusicSource[] clips;
		// Sized for the case where every melody matches, plus one.
		final List<MusicSource> matching = new ArrayList<>(getGame().getTileRules().getMelodyCount() + 1);
		{
			// only tracks whose year range contains the current game year
			int gameYear = getGame().getOwner().getBoard().getClimate().getYear() - (int) (getGame().getOwner().getClock().getTurnCount() / 12L);
			for(int i = 0 ; i < getGame().getTileRules().getMelodyCount() ; i++) {
				Track track = getGame().getTileRules().getMelodyAt(i);
				// Both bounds are inclusive. A track with a range of 1890 to 1898 is kept for
				// 1898, and one starting at 1899 is not.
				if(gameYear >= track.getMinValue() && gameYear <= track.getMaxValue())
					matching.add(getGame().getTileRules().melodyEntryOf(track));
			}
			clips = matching.toArray(new MusicSource[matching.size()]);
		}
		return clips;
	}

	/**
	 * Also used by openPauseMenu as the content of the pause menu.
	 */
	@Override
	public Widget createMainContent() {
		return new GameSettingsPage();
	}

	/**
	 * The map is null-checked here but scenarioDialog is not, so this expects createMusicClips to
	 * have run.
	 */
	@Override
	public void onBreak() {
		if(mapView != null) mapView.setGridVisible(false);
		scenarioDialog.update();

		phase = TurnPhase.BREAK;
	}

	/**
	 * Does anything only when a turn phase is set. The pending commit is flushed before the panels
	 * are reset, so a shown event is completed and not dropped.
	 */
	@Override
	public void onSetup() {
		if(phase != null) {
			flushPendingCommit();

			// Panels are reset only if createMusicClips built them. phase and pendingCommit below
			// are still cleared either way.
			if(turnPanel != null) {
				turnPanel.reset();
				handPanel.reset();
				eventDialog.reset();

				countryInfoPanel.releasePanels();
				diplomacyPanel.clear();
				villagePanel.releaseSelectors();
				statisticsTabs.stopIndicators();
				empireOverviewPanel.clear();

				historyPanel.close();
				electionPanel.close();
				progressPanel.close();
				incomePanel.close();
				statisticsScreen.reset();
				eliminatedWindow.close();

				// Clears whatever panel advanceEvents or onEntry placed in the main layer, such as
				// the income, history or eliminated window.
				getMainLayer().resetContent(null);
				tileActionPanel.resetAll();

				outOfFuelDialog.reset();
				notEnoughFuelDialog.reset();
				cancelRelationDialog.reset();
				declareWarDialog.reset();
				usePowersDialog.reset();
				buildPanel.reset();
				settleScreen.reset();
				changeHostDialog.reset();
				settlementScreen.close();
				buildDialog.reset();
				enhancePanel.reset();
				outcomeDialog.reset();
				pillageDialog.reset();
				offenseDialog.reset();
				defenseDialog.reset();
				restorePanel.reset();
				tileInfoPanel.reset();
				endTurnDialog.reset();

				unitList.refresh();
				scenarioDialog.refresh();
				nationStatusPanel.refresh();
				nationWidget.refresh();
				cityPanel.refresh();
				reviewDialog.refresh();
				sidePanel.refresh();
				eventNoticePanel.refresh();
				tabBar.refresh();

				if(mapView != null) {
					mapView.setGridVisible(false);
					// Pans once in each direction. onEntry uses the same four calls when
					// re-entering with a phase set.
					mapView.panUp();
					mapView.panLeft();
					mapView.panDown();
					mapView.panRight();
				}
			}

			// A null phase makes the next onEntry take its first-entry path. Clearing
			// pendingCommit after the flush keeps a later flush from acting on stale state.
			phase = null;
			pendingCommit = false;
		}
	}

	/**
	 * Picks the page to open after the game by session type. An AI-only AiController opens
	 * NationEditorPanel and any other AiController opens the single player page. A non-AI session
	 * opens the hub page with default speeds when its connection is online, and the multiplayer
	 * menu otherwise.
	 */
	@Override
	public void onEnded() {
		if(getGame() instanceof AiController) {
			if(((AiController) getGame()).isAiOnly()) {
				onCreated(new NationEditorPanel());
			}
			else {
				onCreated(new PanelStyle(new SinglePlayerPage()));
			}
		}
		else if(getGame().getOptions().getConnection().isOnline()) {
			onCreated(new PanelStyle(new HubPage(SpeedRule.DEFAULT_SPEED, SpeedRule.DEFAULT_SPEED)));
		}
		else {
			onCreated(new PanelStyle(new MultiplayerMenu()));
		}
	}

	/**
	 * Settles the phase from the session's state and refreshes the bars to match. Callers invoke
	 * it after advancing events, skipping or failing a target selection, so it must tolerate
	 * repeated calls. Each branch below only re-enters its phase when coming from a different one.
	 */
	@Override
	public void onEntry() {
		// First entry centres the map on the member. Later entries pan and clear the tile action
		// panel.
		if(phase == null) {
			if(mapView != null)
				mapView.centerOnTarget(getGame().getMember());
		}
		else {
			if(mapView != null) {
				mapView.panUp();
				mapView.panLeft();
				mapView.panDown();
				mapView.panRight();
			}

			tileActionPanel.resetAll();
		}

		// A valid payload means events are queued for playback. The phase guard stops the tutorial
		// trigger, music and title from repeating on each call during playback.
		if(getGame().getPayload() != null && getGame().getPayload().isValid()) {
			if(phase != TurnPhase.ENTRY_EVENT) {
				TutorialTrigger.fire(TutorialScenario.tutorialTrigger98);

				if(mapView != null)
					mapView.setGridVisible(false);
				if(cityPanel != null) {
					cityPanel.update();
					if(!getGame().isFinished())
						nationStatusPanel.update();
					nationWidget.update();
					eventNoticePanel.refresh();
					tabBar.refresh();
					getMainLayer().resetContent(null);
					nationStatusPanel.setHighlighted(false);
					cityPanel.setExpanded(false);
				}

				GameApp.getMusicPlayer().playAcoustic(SoundBank.eventMusic);
				LayoutFactory.getCachedPanel().setTitle(PhoneNumberFacade.tr("Events[i18n]: Events"));

				phase = TurnPhase.ENTRY_EVENT;
			}
		}
		else if(!getGame().getOwner().getSettings2().isOver() && (getGame().getMember() == null || getGame().getMember().isActive())) {
			if(phase == null || phase == TurnPhase.ENTRY_EVENT) {
				TutorialTrigger.fire(TutorialScenario.tutorialTrigger99);

				if(mapView != null)
					mapView.setGridVisible(true);

				if(reviewDialog != null) {
					reviewDialog.update();
					if(!getGame().isFinished())
						nationStatusPanel.update();
					nationWidget.update();
					eventNoticePanel.refresh();
					tabBar.update();
					// Tabs are enabled only when the game reports itself finished.
					tabBar.setTabsEnabled(getGame().isFinished());
					getMainLayer().resetContent(null);
				}

				if(nationStatusPanel != null)
					nationStatusPanel.setHighlighted(true);

				resetDelay();
				GameApp.getMusicPlayer().playAcoustic(SoundBank.inputMusic);
				LayoutFactory.getCachedPanel().setTitle(PhoneNumberFacade.tr("OrderEntry[i18n]: Order Entry"));

				phase = TurnPhase.ENTRY_INPUT;

				// Runs only for a member, and only while at least one of the two streak
				// achievements has no progress yet.
				if(getGame().getMember() != null && (GameApp.getProfile().getAchievements().getProgress(AchievementList.COMBAT_FLAWLESS_STREAK) <= 0L || GameApp.getProfile().getAchievements().getProgress(AchievementList.DEFENSE_LOSS_STREAK) <= 0L)) {
					Unit member = getGame().getMember();
					int votes = 0, netWarPower = 0;
					// Sums the score each other session's plan gives the member. Sessions whose
					// plan resolves to null are left out of both the sum and the count.
					for (int i = 0; i < getGame().getOwner().getSessionCount(); i++) {
						Unit other = getGame().getOwner().getSession(i);
						Plan attitude = getGame().getPayload().resolveEntity(other);
						if(attitude != null) {
							netWarPower += attitude.getClock(member).getScore();
							votes += 1;
						}
					}

					if(votes > 0) {
						// Integer division truncating toward zero. For example, scores 80 and 65
						// give 145/2 = 72, which sets COMBAT_FLAWLESS_STREAK; -75 and -70 give
						// -72, which sets DEFENSE_LOSS_STREAK. A value between -69 and 69 sets
						// neither.
						int averageVotes = netWarPower / votes;
						if(averageVotes >= 70) {
							GameApp.getProfile().getAchievements().setProgress(AchievementList.COMBAT_FLAWLESS_STREAK, 1L);
						}
						else if(averageVotes <= -70) {
							GameApp.getProfile().getAchievements().setProgress(AchievementList.DEFENSE_LOSS_STREAK, 1L);
						}
					}
				}
			}
		}
		else {
			if(phase == null || phase == TurnPhase.ENTRY_EVENT) {
				nationStatusPanel.refresh();
				nationWidget.refresh();
				eventNoticePanel.refresh();
				tabBar.refresh();

				if(mapView != null)
					mapView.setGridVisible(false);

				// A finished game shows the statistics screen. Otherwise the member is out of a
				// running game and gets the eliminated window with all tabs enabled.
				if(getGame().getOwner().getSettings2().isOver()) {
					playEndedMusic();
					LayoutFactory.getCachedPanel().drawWith(statisticsScreen);
					cityPanel.refresh();
				}
				else {
					LayoutFactory.getCachedPanel().setTitle(PhoneNumberFacade.tr("GameOver[i18n]: Game Over"));
					playDeceasedMusic();
					getMainLayer().setContent(eliminatedWindow);
					sidePanel.update();
					tabBar.update();
					tabBar.setTabsEnabled(true);
				}

				phase = TurnPhase.ENTRY_ENDED;
			}
		}

		// The skip and undo controls are enabled or shown only when the payload snapshot holds
		// commands.
		if(getGame().getPayload() != null) {
			if(cityPanel != null) {
				cityPanel.setSkipEnabled(getGame().getPayload().getSnapshot().hasCommands());
				reviewDialog.setUndoEnabled(getGame().getPayload().getSnapshot().hasCommands());
				sidePanel.setUndoVisible(getGame().getPayload().getSnapshot().hasCommands());
			}
		}
	}

	/**
	 * Called to prepare a turn: hides the grid, centres on the member and marks the SETUP phase.
	 */
	@Override
	public void onSaver() {
		if(mapView != null) {
			mapView.setGridVisible(false);
			mapView.centerOnTarget(getGame().getMember());
		}

		if(unitList != null) {
			unitList.update();
		}

		phase = TurnPhase.SETUP;
	}

	/**
	 * Does nothing before a turn phase exists. Flushing first means at most one commit is pending
	 * at a time.
	 */
	public final void commitSelection() {
		if(phase != null) {
			flushPendingCommit();
			pendingCommit = true;
		}
	}

	// completes the pending event and warns when the required card has run out
	public final void flushPendingCommit() {
		// Ignored unless a commit is pending, so repeated calls are harmless.
		if(pendingCommit) {
			mapView.clearSelection();
			getMainLayer().resetContent(null);
			getGame().getPayload().isComplete();
			pendingCommit = false;

			TurnPhase current = phase;
			// The card check covers every phase except SETUP, BREAK, ENTRY_EVENT and ENTRY_ENDED,
			// including a null phase. The dialog appears only when a card was required, checking
			// was requested, and the member holds zero or fewer of it.
			if(current != TurnPhase.SETUP && current != TurnPhase.BREAK && current != TurnPhase.ENTRY_EVENT && current != TurnPhase.ENTRY_ENDED
					&& requiredCard != null && checkRequiredCard
					&& getGame().getMember() != null
					&& getGame().getMember().getCardCount(requiredCard) <= 0) {
				LayoutFactory.getCachedPanel().show(outOfFuelDialog);
			}

			requiredCard = null;
			checkRequiredCard = false;
		}
	}

	/**
	 * Plays back at most one event per call. Any pending commit is flushed first, then queued
	 * events are stepped until one the member may see is found. That event is shown, and onEntry
	 * re-evaluates the phase afterwards, including after the queue runs out.
	 */
	public final void advanceEvents() {
		flushPendingCommit();

		while(getGame().getPayload().isValid()) {
			// Achievements are recorded against the previous current event before the payload
			// moves on.
			recordAchievements();
			getGame().getPayload().flush();
			getGame().getPayload().isReady();

			// The advanced event is the last command scheduled on the input.
			Command action = getGame().getPayload().getSnapshot().get(getGame().getPayload().getSnapshot().size() - 1);
			// Events the member is not permitted to see are completed at once and skipped, so the
			// loop moves straight to the next one.
			if(!DiplomacyPermissions.canPerform(getGame().getOwner(), getGame().getMember(), action)) {
				getGame().getPayload().isComplete();
				continue;
			}

			// The relevant action is assumed to be an IndexedRef. Its event is built against the
			// owner's world.
			Message event = ((IndexedRef) action).resolveEvent(getGame().getOwner());
			// Events that get their own full panel turn the floating notice off, and the notice
			// bar is only refreshed.
			boolean showNotice = true;

			// The income, history and election events each replace the main layer's content with
			// their own panel.
			if(event instanceof UnitUpdate) {
				incomePanel.setPlayer(getGame().getMember());
				getMainLayer().setContent(incomePanel);
				GameApp.getMusicPlayer().playAcoustic(SoundBank.eventRevenuesMusic);
				showNotice = false;
			}
			else if(event instanceof Wait) {
				historyPanel.prepare();
				getMainLayer().setContent(historyPanel);
				showNotice = false;
			}
			else if(event instanceof CandidateSelection) {
				electionPanel.prepare();
				getMainLayer().setContent(electionPanel);
				GameApp.getMusicPlayer().playAcoustic(SoundBank.eventElectionMusic);
				showNotice = false;
			}
			else if(!(event instanceof PassSkill)) {
				// these events are not animated on the map
				if(!(event instanceof BoostSpell) && !(event instanceof CandidateSelection)
						&& !(event instanceof ChangeAmountAction) && !(event instanceof ClaimTerritoryOrder)
						&& !(event instanceof ConquerPower) && !(event instanceof DamageSpell)
						&& !(event instanceof HealthChangeEffect) && !(event instanceof LocationPair)
						&& !(event instanceof MoveList) && !(event instanceof Movement)
						&& !(event instanceof PassSkill) && !(event instanceof RandomBonus)
						&& !(event instanceof RandomDelayOrder) && !(event instanceof RandomSpawnAction)
						&& !(event instanceof RandomSpawnPower) && !(event instanceof SwapAction)
						&& !(event instanceof TradeRequestAction) && !(event instanceof UnitEffect)) {
					mapView.animateAction(action);
				}
			}
			else {
				// PassSkill events open the progress panel with the rankings music.
				progressPanel.prepare();
				getMainLayer().setContent(progressPanel);
				GameApp.getMusicPlayer().playAcoustic(SoundBank.eventRankingsMusic);
				showNotice = false;
			}

			// The shown event stays pending until the next flush. That flush comes from the next
			// advance, a selection, or onUpdate once the map is no longer idle.
			commitSelection();

			if(showNotice) {
				eventNoticePanel.showEvent(event, cityPanel.isExtendedLayout());
			}
			else {
				eventNoticePanel.refresh();
			}
			// Exits after the first permitted event, so each call shows one event.
			break;
		}

		onEntry();
	}

	/**
	 * Updates profile achievements from the current combat event. An empty payload first tells the
	 * overview panel a new turn has started.
	 */
	public final void recordAchievements() {
		if(getGame().getPayload().isEmpty()) {
			empireOverviewPanel.onNewTurn();
		}

		// The current event is the one the last scheduled advance refers to; none before the first.
		Command current = getGame().getPayload().getSnapshot().hasCommands() ? getGame().getPayload().getSnapshot().get(getGame().getPayload().getSnapshot().size() - 1) : null;
		// Only an IndexedRef carries an event index. Anything else gives -1, which fails the range
		// check below.
		int index = current instanceof IndexedRef ? ((IndexedRef) current).eventIndex : -1;
		int count = getGame().getPayload().count();
		if(index >= 0 && index < count) {
			Message event = getGame().getPayload().getEntry(index);
			if(event != null) {
				World world = getGame().getOwner();
				Unit member = getGame().getMember();
				// Only combat events for an alive element owned by the member count.
				if(member != null && event instanceof CombatEvent) {
					CombatEvent combat = (CombatEvent) event;
					Element element = combat.getElement(world);
					if(element != null && element.isAlive() && member.equals(element.getOwnership().getOwner())) {
						// A victory with zero losses adds one. The milestone flags are set again
						// each time the total is at or above 10, 100 or 1000; for example, a total
						// of 100 sets both the 10 and the 100 flag.
						if(combat.isVictory() && combat.getLosses() == 0) {
							GameApp.getProfile().getAchievements().addProgress(AchievementList.FLAWLESS_VICTORIES, 1L);
							long victories = GameApp.getProfile().getAchievements().getProgress(AchievementList.FLAWLESS_VICTORIES);
							if(victories >= 10L) {
								GameApp.getProfile().getAchievements().setProgress(AchievementList.FLAWLESS_VICTORIES_10, 1L);
							}
							if(victories >= 100L) {
								GameApp.getProfile().getAchievements().setProgress(AchievementList.FLAWLESS_VICTORIES_100, 1L);
							}
							if(victories >= 1000L) {
								GameApp.getProfile().getAchievements().setProgress(AchievementList.FLAWLESS_VICTORIES_1000, 1L);
							}
						}

						// Checked only once the flag is unset and only when isConquestMode returns
						// Boolean.TRUE. Percentage uses integer division: on a 20 by 20 board, 360
						// visible tiles give 36000/400 = 90, which qualifies.
						if(world.getRules().isConquestMode() == Boolean.TRUE
								&& GameApp.getProfile().getAchievements().getProgress(AchievementList.MAP_COVERAGE) <= 0L
								&& member.getExplored().countVisible() * 100 / (world.getBoard().getWidth() * world.getBoard().getHeight()) >= 90) {
							GameApp.getProfile().getAchievements().setProgress(AchievementList.MAP_COVERAGE, 1L);
						}

						// Also a one-time flag, guarded by hasCityLimit. For example, 8
						// settlements against a limit of 10 give 800/10 = 80, which qualifies.
						if(GameApp.getProfile().getAchievements().getProgress(AchievementList.CITY_MAJORITY) <= 0L && world.getBoard().hasCityLimit()
								&& member.getSettlementCount(world) * 100 / world.getBoard().getCityLimit() >= 80) {
							GameApp.getProfile().getAchievements().setProgress(AchievementList.CITY_MAJORITY, 1L);
						}
					}
				}
			}
		}
	}

	/**
	 * Adds this screen's elapsed time to the profile total before checking the two play-time
	 * thresholds, then releases the nation widget and the overlay of mapView2 when they exist.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		long elapsed = getElapsedTime();
		GameApp.getProfile().getAchievements().addTimePlayed(elapsed);

		if(GameApp.getProfile().getAchievements().getTimePlayed() >= 3600000L)
			GameApp.getProfile().getAchievements().setProgress(AchievementList.PER_SESSION, 1L);

		if(GameApp.getProfile().getAchievements().getTimePlayed() >= 86400000L)
			GameApp.getProfile().getAchievements().setProgress(AchievementList.PER_DAY, 1L);

		if(nationWidget != null && nationWidget.getWidget() != null)
			nationWidget.getWidget().release();
		if(mapView2 != null) {
			mapView2.getOverlay().release();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(mapView != null)
			mapView.setFocusLock(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.setFocusLock(false);
	}

	/**
	 * Runs every frame. It keeps the tile action panel anchored, flushes a pending commit under
	 * the conditions below, drives event autoplay, and applies queued events during catch-up.
	 */
	@Override
	public void onUpdate() {
		super.onUpdate();

		if(tileActionPanel != null) {
			Tile stickyTile = tileActionPanel.getCurrentTile();
			if(stickyTile != null) {
				HexCoordinate position = stickyTile.getPosition();
				// Recomputed every frame so the panel follows its tile as the map pans or zooms.
				int x = mapView.getTileScreenX(position);
				int y = mapView.getTileScreenY(position);

				tileActionPanel.setAnchor(x, y);
			}
		}

		// The flush also waits until nothing is open in the main layer, so a full-screen event
		// panel keeps its event pending.
		if(mapView != null && pendingCommit && !mapView.isIdle() && getMainLayer().getChildCount() == 0) {
			flushPendingCommit();
		}

		// Autoplay during playback in the extended layout. With nothing pending, the next event is
		// advanced. When the income panel is on top, the layout collapses and autoplay is switched
		// off, so playback stops there.
		if(phase == TurnPhase.ENTRY_EVENT && cityPanel != null && cityPanel.isExtendedLayout()) {
			if(pendingCommit) {
				if(getMainLayer().getChildCount() != 0 && getMainLayer().getTopChild() instanceof IncomePanel) {
					cityPanel.setExpanded(false);
					cityPanel.setAutoPlayEnabled(false);
				}
			}
			else {
				advanceEvents();
			}
		}

		if(getGame().getState() == GameSession2.GameState.CATCH_UP) {
			if(getGame().getPayload().isValid()) {
				// several queued events are applied per frame while catching up
				int turnInputs = !AppContext.get().getAppConfig().isSlowDevice() ? 6 : 0;
				turnInputs += 2;

				// Catch-up applies events directly through apply(), without the map animation or
				// the panels that advanceEvents uses. Achievements are still recorded for each
				// event.
				for(int i = 0 ; i < turnInputs ; i++) {
					if(getGame().getPayload().isValid()) {
						recordAchievements();
						getGame().getPayload().flush();
						getGame().getPayload().apply();
					}
				}
			}
			else {
				// Catch-up ends as soon as no valid event remains.
				getGame().endCatchUp();
			}
		}

		MutableWorld queue = getGame().getPayload();
		if(queue != null && reviewDialog != null) {
			// Select-next is enabled only while the queue has entries.
			reviewDialog.setSelectNextEnabled(queue.getSize() > 0);
		}
	}

	public void initLayers() {
		getGame().getTileRules().retain();
	}

	/**
	 * Handles the back action. It re-runs onEntry in the listed phases, and the target sub-phases
	 * other than ENTRY_INPUT_TARGET fall through to the default and are ignored.
	 */
	@Override
	public void onSkip() {
		if(phase != null) {
			switch(phase) {
				case ENTRY_EVENT:
				case ENTRY_INPUT:
				case ENTRY_INPUT_SOURCE:
				case ENTRY_INPUT_TARGET:
				case ENTRY_ENDED:
					onEntry();
					if(LayoutFactory.getCachedPanel().getW() < 800) openPauseMenu(); // the bars' pause buttons are hidden there (WidthAwareItem)
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Back with nothing open on a screen too narrow to show the bars' pause buttons (onSkip): opens
	 * the review bar's pause menu as its pause button does (PanelAction), which closed leaves the
	 * game (PauseTask).
	 */
	public void openPauseMenu() {
		// A new menu is built on each call, with the same settings content as the main content.
		PauseMenu pauseMenu = new PauseMenu(GameLauncher.getGameContext(), createMainContent());
		pauseMenu.setListener(new PauseTask(reviewDialog));
		new PanelAction(reviewDialog, pauseMenu).onClick();
	}

	@Override
	public BoardHost getGame() {
		return (BoardHost) getGameSession();
	}

	public List<Unit> getUnits() {
		return units;
	}

	public CityList getCities() {
		return cityList;
	}

	public CityList getCityView() {
		return cityList;
	}

	public CityList getUnitView() {
		return unitView;
	}

	public UnitController getUnitController() {
		return unitController;
	}

	public static UnitController getUnitController(GameScreen screen) {
		return screen.unitController;
	}

	public TaxController getDiplomacyView() {
		return handPanel;
	}

	/** The view the tile actions open on a nation for diplomacy (EntryEventHandler): the offer composer. */
	public static TaxController getNationDeselectedView(GameScreen screen) {
		return screen.handPanel;
	}

	/** The window ResetListener2 is the listener of, as its sibling listeners each close their own. */
	public static EliminatedWindow getTutorialOverlay(GameScreen screen) {
		return screen.eliminatedWindow;
	}

	/**
	 * Read where a confirmed turn end resumes the session (PublishHandler); the direct end in
	 * TurnListener reads the same panel at that point. Only reads it.
	 */
	public static ProgressPanel refreshSelection(GameScreen screen) {
		return screen.progressPanel;
	}

	public final void handleSelection(Tile tile, Element element) {
		handleSelection(tile, element, false);
	}

	/**
	 * Entry point for a tile tap. It works only in an entry phase with a map, a tile and an active
	 * member, and anything else is ignored. The selection goes either straight to move targets or
	 * to the tile action panel.
	 */
	public final void handleSelection(Tile tile, Element element, boolean forcePanel) {
		if(
			(phase == TurnPhase.ENTRY_INPUT ||
			phase == TurnPhase.ENTRY_INPUT_SOURCE ||
			phase == TurnPhase.ENTRY_INPUT_TARGET ||
			phase == TurnPhase.ENTRY_INPUT_TARGET_NORMAL_TILE ||
			phase == TurnPhase.ENTRY_INPUT_TARGET_NORMAL ||
			phase == TurnPhase.ENTRY_INPUT_TARGET_ATTACK_TILE ||
			phase == TurnPhase.ENTRY_INPUT_TARGET_ATTACK_UNIT ||
			phase == TurnPhase.ENTRY_INPUT_TARGET_DISTANT)
			&& mapView != null && tile != null && getGame().getMember() != null && getGame().getMember().isActive()
		) {
			// Completes any shown event before the new selection replaces the map highlight.
			flushPendingCommit();

			mapView.highlightTile(tile.getPosition());
			mapView.selectUnit(element);
			mapView.panRight();

			phase = TurnPhase.ENTRY_INPUT_SOURCE;

			// Direct movement skips the panel when the setting is on, the element is a live unit
			// owned by the member, the tile panel is not already visible, and no panel was forced.
			if(element != null && ((GameSettings)App.getInstance().getSettings()).isDirectMovements() && element.isUnit() && element.isAlive()
					&& getGame().getMember().equals(element.getOwnership().getOwner())
					&& tileActionPanel.getVisibility() != Visibility.VISIBLE && !forcePanel) {
				mapView.setBorderVisible(true);
				// Offers all three target kinds at once, with this phase set to ENTRY_INPUT_SOURCE
				// just before.
				selectTargets(element, TurnPhase.ENTRY_INPUT_TARGET);
				getGame().getTileRules().eventFor(element, PieceMap.Event.SELECT).play();
			}
			else {
				mapView.setBorderVisible(false);
				tileActionPanel.setSelection(tile, element, forcePanel);
			}
		}
	}

	/**
	 * Fills the map with the element's reachable targets for targetPhase. It acts only from
	 * ENTRY_INPUT_SOURCE with an active member, and any other state leaves everything unchanged.
	 */
	public final void selectTargets(Element element, TurnPhase targetPhase) {
		if(phase == TurnPhase.ENTRY_INPUT_SOURCE && mapView != null && getGame().getMember() != null && getGame().getMember().isActive()) {
			flushPendingCommit();
			targets.clear();

			if(element != null && element.isUnit()) {
				boolean distant;
				// Each target phase asks the movement for one kind of tile, and ENTRY_INPUT_TARGET
				// asks for attack units, normal tiles and attack tiles in that order. DISTANT
				// fills nothing and switches the map to ranged mode. Any phase not listed, such as
				// ENTRY_INPUT_SOURCE, throws.
				switch(targetPhase) {
					case ENTRY_INPUT_TARGET:
						element.getMovement().fillMoves(targets, getGame().getPathGraph(), getGame().getOwner(), TileKind.ATTACK_UNIT);
						element.getMovement().fillMoves(targets, getGame().getPathGraph(), getGame().getOwner(), TileKind.NORMAL_TILE);
						element.getMovement().fillMoves(targets, getGame().getPathGraph(), getGame().getOwner(), TileKind.ATTACK_TILE);
						distant = false;
						break;
					case ENTRY_INPUT_TARGET_NORMAL_TILE:
						element.getMovement().fillMoves(targets, getGame().getPathGraph(), getGame().getOwner(), TileKind.NORMAL_TILE);
						distant = false;
						break;
					case ENTRY_INPUT_TARGET_NORMAL:
						element.getMovement().fillMoves(targets, getGame().getPathGraph(), getGame().getOwner(), TileKind.NORMAL);
						distant = false;
						break;
					case ENTRY_INPUT_TARGET_ATTACK_TILE:
						element.getMovement().fillMoves(targets, getGame().getPathGraph(), getGame().getOwner(), TileKind.ATTACK_TILE);
						distant = false;
						break;
					case ENTRY_INPUT_TARGET_ATTACK_UNIT:
						element.getMovement().fillMoves(targets, getGame().getPathGraph(), getGame().getOwner(), TileKind.ATTACK_UNIT);
						distant = false;
						break;
					case ENTRY_INPUT_TARGET_DISTANT:
						distant = true;
						break;
					default:
						throw new RuntimeWrapperException("Entry selection invalid: " + targetPhase);
				}

				// The unit's own tile is added before its move targets.
				mapView.addTarget(element.getLocation().getCoordinate());
				for(int i = 0 ; i < targets.size() ; i++) {
					mapView.addTarget(targets.get(i));
				}
				mapView.setRangedMode(distant);
			}

			// With no targets on the map, for example when the element is null or not a unit, the
			// phase is not changed. onEntry is called instead, which resets the tile action panel
			// and pans the map.
			if(mapView.getTargetCount() > 0) {
				phase = targetPhase;
			}
			else {
				onEntry();
			}
		}
	}
}
