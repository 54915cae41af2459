/*
 * Game setup screen. It wraps a GameSetupScreen built from a world state, a pack id, and either a
 * Count level or a Scenario2. When that screen reports a created game, the game is started.
 * startGame sets up diplomacy, builds human players and a session, disables the setup screen,
 * retains the world state and navigates to the game scene.
 */
package app.ui.menu;

import app.ai.control.Updater;
import app.brush.shape.Scenario2;
import app.brush.shape.WorldState;
import app.bundle.download.PackId;
import app.clock.sync.DateFormatter;
import app.game.players.HumanPlayer;
import app.game.save.World;
import app.game.save.GameSession;
import app.game.launch.MenuScreen;
import app.id.Count;
import app.id.IdList;
import app.noise.SeededRandom;
import app.sync.bundle.SaveStore;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.container.Widget;
import app.ui.state.ActivationState;
import app.maps.load.MapEntryLoader;
import app.ui.layouts.Dialogs;
import ai.runner.ui.SceneBase;
import app.ai.control.AiController;
import app.loader.TextureDescriptor;

public final class SetupMenu
extends MenuScreen {
	public GameSetupScreen list;

	/**
	 * The two public constructors differ only in their last argument. Each stores that argument in
	 * the factory, so create can rebuild the same kind of screen.
	 */
	public SetupMenu(ScreenNode owner, WorldState game, PackId settings, Count scenarioRef) {
		this(new SetupMenuFactory(owner, game, settings, scenarioRef));
		this.list = new GameSetupScreen(null, game, settings, scenarioRef);
	}

	public SetupMenu(ScreenNode owner, WorldState game, PackId settings, Scenario2 gameVersion) {
		this(new SetupMenuFactory(owner, game, settings, gameVersion));
		this.list = new GameSetupScreen(null, game, settings, gameVersion);
	}

	/**
	 * list is still null here; the calling constructor assigns it right afterwards.
	 */
	public SetupMenu(SetupMenuFactory owner) {
		super(owner);
	}

	/**
	 * Static entry point that GameSetupListener and SetupRetryAction use to start a game on a
	 * given menu.
	 */
	public static void startGameFrom(SetupMenu owner, WorldState game, World scenarioData, String[] symbols) {
		owner.startGame(game, scenarioData, symbols);
	}

	@Override
	public void build(SplitFlowLayout widget) {
		this.list.setListener(new GameSetupListener(this));
		widget.addStartChild((Widget) this.list, true);
	}

	public final void startGame(WorldState game, World scenarioData, String[] symbols) {
		try {
			Updater.setupDiplomacy(scenarioData, new DateFormatter(DateFormatter.now()), SeededRandom.createSeeded());
			// One HumanPlayer is created per symbol, with the symbol's index as the first
			// argument. For example, two symbols give players 0 and 1.
			IdList players = new IdList<>(symbols.length);
			for (int i = 0; i < symbols.length; ++i) {
				players.add(HumanPlayer.create(i, symbols[i]));
			}
			GameSession session = GameSession.create(scenarioData, players);
			// The setup screen is disabled and the world state retained before navigating to the
			// scene. Any exception thrown in the try block is shown through Dialogs.showError
			// instead of propagating.
			this.list.setState(ActivationState.DISABLED);
			game.retain();
			this.navigate(new SceneBase(new MapEntryLoader(new AiController(game, session, ((SaveStore) TextureDescriptor.getInstance()).findSavedFile(session.getState().id())), null)));
		}
		catch (Exception e) {
			Dialogs.showError(e);
		}
	}

	public static final class SetupMenuFactory
	extends ScreenNode {
		public WorldState game;
		public PackId settings;
		public Count scenarioRef;
		public Scenario2 gameVersion;

		public SetupMenuFactory(ScreenNode owner, WorldState game, PackId settings, Count scenarioRef) {
			super("Setup[i18n]: Setup", owner);
			this.game = game;
			this.settings = settings;
			this.scenarioRef = scenarioRef;
		}

		public SetupMenuFactory(ScreenNode owner, WorldState game, PackId settings, Scenario2 gameVersion) {
			super("Setup[i18n]: Setup", owner);
			this.game = game;
			this.settings = settings;
			this.gameVersion = gameVersion;
		}

		@Override
		public MenuScreen create(ScreenNode owner) {
			// Only the Scenario2 constructor sets gameVersion, so null means the Count form was
			// used.
			if (this.gameVersion == null) {
				return new SetupMenu(owner, this.game, this.settings, this.scenarioRef);
			}
			return new SetupMenu(owner, this.game, this.settings, this.gameVersion);
		}
	}
}
