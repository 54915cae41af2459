/*
 * Drives a game session in which AI players take turns. setupLocal builds the pathfinders and
 * caches that the other methods use, so it must run before releaseCurrent, onSaved or tickUpdate.
 * onSaved runs the AI through AiRunner and stores the entries in aiResult. tickUpdate then passes
 * those entries, with tradePlanner, pendingMoves and pathCache, to Updater.computeUpdate, which
 * replaces the settings state. loadCurrent and setActive pass a stored summary entry between
 * turns. release turns off stopFlag, which AiRunner checks before each player.
 */
package app.ai.control;

import app.account.status.User;
import app.civ.Element;
import app.civ.ElementData;
import app.clock.sync.DateFormatter;
import app.clock.timing.ClockState;
import app.clock.timing.GameTiming;
import app.diplomacy.Unit;
import app.App;
import app.GameApp;
import app.game.config.AchievementList;
import app.game.config.GameSettings;
import app.game.rules.TileRules.PlayerRules;
import app.game.rules.TileRules;
import app.game.save.GameSession;
import app.game.save.World;
import app.game.session2.GameDirector;
import app.game.session2.GameSession2;
import app.game.undo.InputState;
import app.game.undo.MutableWorld;
import app.brush.shape.WorldState;
import app.cache.CacheBuffer;
import app.glyph.error.RuntimeWrapperException;
import app.journal.wire.Entry;
import app.journal.wire.EntryList;
import app.loader.TextureDescriptor;
import app.pathfind.AStarPathFinder;
import app.pathfind.MoveRules;
import app.pathfind.PathFinder;
import app.render.task.Action;
import app.render.task.Signal;
import app.storage.StorageFile;
import game.map.hex.HexCoordinate;

import java.util.ArrayList;
import java.util.List;

public final class AiController extends GameDirector<World, Unit, GameSession, MutableWorld, InputState> implements BoardHost {
	/**
	 * WorldState given at construction; getTileRules returns it and release releases it.
	 */
	public final WorldState session;
	/**
	 * True when the director was built without a storage file; isAiOnly reports this value.
	 */
	public boolean isHeadless;
	public PlayerRules playerRules;
	/**
	 * A* finder set up in setupLocal with the ViewAdapter rules; getPathGraph returns it and
	 * releaseCurrent reconfigures it.
	 */
	public PathFinder<Element, ElementData, Unit> cityPlanner;
	/**
	 * A* finder using EditorAdapter rules; it is handed to both AiRunner.runAi and
	 * Updater.computeUpdate.
	 */
	public PathFinder<Element, ElementData, Unit> tradePlanner;
	public app.pathfind.MoveRules<Element, ElementData, Unit> aiPlanner, tradeCallback;
	/**
	 * Each buffer wraps its own World built from the settings state in setupLocal; mapFinder goes
	 * to InputState in loadCurrent, pathCache to AI runs and updates.
	 */
	public CacheBuffer mapFinder, pathCache;
	/**
	 * Created active; once release deactivates it, runAi stops before its next player.
	 */
	public AiRunner.StopFlag stopFlag = AiRunner.StopFlag.create();
	public List<HexCoordinate> pendingMoves;
	/**
	 * Entries from the latest onSaved, consumed by tickUpdate; null until onSaved has run.
	 */
	public EntryList aiResult;

	public AiController(WorldState mapper, GameSession state, StorageFile file) {
		super(state, file);

		this.session = mapper;
		this.isHeadless = (file == null);
	}

	public void releaseCurrent() {
		// Reads the board from the settings state rather than getWorld(), and requires cityPlanner
		// and aiPlanner from setupLocal.
		cityPlanner.configure(this.aiPlanner,
			this.getSettings().getState().getBoard().getWidth(),
			this.getSettings().getState().getBoard().getHeight(),
			this.getSettings().getState().getBoard().isWrapping()
		);
	}

	@Override
	public GameTiming getOptions() {
		return this.getWorld().getRuleFlags().getTiming();
	}

	@Override
	public InputState loadCurrent() {
		// Stays null when no summary is stored and no slot qualifies.
		InputState result = null;

		// With no stored summary, slots are scanned in order and the first player that is active,
		// has a goal and has no change-log entry gets a fresh Entry.
		if (!this.getSettings().hasSummary()) {
			User localPlayerInfo;
			Unit localPlayer;

			for (int i = 0; i < this.getSettings().getCapacity(); i++) {
				localPlayerInfo = this.getSettings().getSlot(i).id();
				localPlayer = this.getSettings().getState().getActorFor(localPlayerInfo);

				if (localPlayer.isActive() && localPlayer.hasGoal() && !this.getSettings().getState().getChangeLog().containsEntry(localPlayer)) {
					// The third argument is the inverse of the display-render-AI setting; the
					// fourth is always true here.
					result = new InputState(this.getSettings().getState(), new Entry(localPlayer), !((GameSettings)App.getInstance().getSettings()).isDisplayRenderAi(), true, this.mapFinder);
					break;
				}
			}
		} else {
			Entry startValue = this.getSettings().getSummary();
			// The summary is cleared as it is consumed, so the next call scans the slots instead
			// of reusing it.
			this.getSettings().setSummary(null);
			result = new InputState(this.getSettings().getState(), startValue, !((GameSettings)App.getInstance().getSettings()).isDisplayRenderAi(), true, this.mapFinder);
		}

		return result;
	}

	@Override
	public Unit convertIdentity(World game, Unit localPlayer) {
		// Matches a player to the actor in another world by its position value.
		return game.getActorFor(localPlayer.getPositionValue());
	}

	public void initialize() {
		Updater.startGame(this.getSettings().getState(), DateFormatter.getInstance());
	}

	public void beginPlay() {
		// Achievement progress counts only for single-slot games with a loaded profile.
		if (this.getSettings().getCapacity() == 1
		&& GameApp.getProfile() != null) {
			GameApp.getProfile().getAchievements().addProgress(AchievementList.gamesCreatedAward, 1L);
		}
	}

	@Override
	public void joinPlayer(Unit game) {
		// The actor comes from getWorld(), while the nation is assigned in the settings state.
		Updater.assignNation(this.getSettings().getState(), this.getLocalPlayer().id(), this.getWorld().getActorFor(game.getPositionValue()));
	}

	/**
	 * Swaps seats: the member's actor takes the identity held by localPlayer's actor, and
	 * localPlayer's actor takes the local player's id, or null without one.
	 */
	public void commitTurn(Unit localPlayer) {
		// Current waiting.
		this.getSettings().setSummary(null);

		// Previous waiting.
		User oldWait = this.getSettings().getState().getActorFor(localPlayer.getPositionValue()).getIdentity();
		this.getSettings().getState().getActorFor(this.getMember().getPositionValue()).setIdentity(oldWait);
		this.getSettings().getState().getActorFor(localPlayer.getPositionValue()).setIdentity(getLocalPlayer() != null ? this.getLocalPlayer().id() : null);

		this.setState(GameSession2.GameState.DELAY_SWAP);
	}

	public void tickUpdate() {
		// aiResult is whatever the last onSaved produced, so this runs with null if no AI pass has
		// happened.
		this.getSettings().setState(Updater.computeUpdate(false, this.getSettings().getState(), DateFormatter.getInstance(), this.aiResult, this.tradePlanner, this.pendingMoves, this.pathCache));

		// Achievements are tracked only in single-slot games that are not over and that enforce
		// vassals.
		if (this.getSettings().getCapacity() == 1
		&& !this.getSettings().getState().getClock().isOver()
		&& this.getSettings().getState().getRuleFlags().getEnforceVassal()) {
			AchievementTracker.trackAchievements(this.getSettings().getState(), this.getMember());
		}
	}

	public void transitionSafe(Signal item, boolean use) {
		this.current.getPayload().rollback(item, use);
	}

	public void release() {
		// Deactivating first lets a running runAi loop exit at its next player check.
		this.stopFlag.deactivate();
		this.session.release();
	}

	public void setActive(boolean use) {
		if (use) {
			// A true value stores the current snapshot as the summary that loadCurrent will take
			// next; false drops it.
			this.getSettings().setSummary(this.current.getPayload().getSnapshot());
		} else {
			this.getSettings().setSummary(null);
		}
	}

	public void flushInput() {
		// Once logged, this player is skipped by both loadCurrent and runAi.
		this.getSettings().getState().getChangeLog().putEntry(this.current.getPayload().getSnapshot());
	}

	public ClockState getLoader() {
		return this.getWorld().getClock();
	}

	public ClockState getPendingLoader() {
		return this.getWorld().getPendingClock();
	}

	@Override
	public GameSession prepareSettings(GameSession state) {
		return GameSession.SERIALIZER.copyOf(state);
	}

	@Override
	public TileRules.MoveRules getMoveRules() {
		return this.playerRules;
	}

	@Override
	public final PathFinder<Element, ElementData, Unit> getPathGraph() {
		return this.cityPlanner;
	}

	@Override
	public void saveAsync(Action definition, GameSession settings, StorageFile file) {
		TextureDescriptor.getInstance().loadSession(definition, settings, file);
	}

	public void onSaved(Action definition) {
		// With isCalculateFast set, runAi plans on one shared copy of the world instead of the
		// state itself; the action receives progress.
		this.aiResult = AiRunner.runAi(
			this.stopFlag,
			this.getSettings().getState(),
			this.tradePlanner,
			((GameSettings)App.getInstance().getSettings()).isCalculateFast(),
			this.pathCache,
			definition
		);
	}

	public void setupLocal() {
		this.playerRules = new PlayerRules(this);

		// The two finders share the board size and wrapping but use different move rules:
		// ViewAdapter here, EditorAdapter below.
		this.cityPlanner = new AStarPathFinder();
		this.aiPlanner = new ViewAdapter(this);
		this.cityPlanner.configure(this.aiPlanner,
			this.getWorld().getBoard().getWidth(),
			this.getWorld().getBoard().getHeight(),
			this.getWorld().getBoard().isWrapping()
		);
		this.mapFinder = new CacheBuffer(World.FACTORY.fromGame(this.getSettings().getState()));

		this.tradePlanner = new AStarPathFinder();
		this.tradeCallback = new EditorAdapter(this);
		this.tradePlanner.configure(this.tradeCallback,
			this.getWorld().getBoard().getWidth(),
			this.getWorld().getBoard().getHeight(),
			this.getWorld().getBoard().isWrapping()
		);

		// Initial capacity of 128 moves; the list is handed to computeUpdate on every tick.
		this.pendingMoves = new ArrayList<>(128);
		this.pathCache = new CacheBuffer(World.FACTORY.fromGame(this.getSettings().getState()));

		// Auto-init runs only while the clock is in its init state and the rules ask for it: slot
		// i gets player i, then the game starts; any failure is rethrown unchecked.
		if (this.getSettings().getState().getClock().isInit()
		&& this.getSettings().getState().getRuleFlags().isAutoInit()) {
			for (int i = 0; i < this.getSettings().getCapacity(); i++) {
				try {
					Updater.assignNation(this.getSettings().getState(), this.getSettings().getSlot(i).id(), this.getSettings().getState().getPlayer(i));
				} catch (Exception e) {
					throw new RuntimeWrapperException(e, "Auto-join shouldn't fail.");
				}
			}

			try {
				Updater.startGame(this.getSettings().getState(), DateFormatter.getInstance());
			} catch (Exception ex) {
				throw new RuntimeWrapperException(ex, "Auto-init shouldn't fail.");
			}
		}
	}

	public boolean isAiOnly() {
		return this.isHeadless;
	}

	@Override
	public WorldState getTileRules() {
		return this.session;
	}

	public String getTitle() {
		// The title is the board's climate as text.
		return this.getWorld().getBoard().getClimate().toString();
	}
}
