/*
 * Starts a game on a randomly chosen installed map. load checks that some non-generator map
 * exists, draws a pack and a map at random, and asks BundleLoader for the scenario with a
 * ResolveCallback. That callback calls back into buildMap through resolveMap, and the resulting
 * GameSession goes to TileCallback for the screen. buildMap locks the options, uses installSource
 * as the schedule and mapSource as the goal, adds one human player, and assigns that player a
 * randomly picked visible unit.
 */
package app.maps.load;

import ai.runner.ui.SceneBase;
import app.ai.control.Updater;
import app.brush.shape.MapGenerator;
import app.brush.shape.Scenario2;
import app.bundle.download.PackId;
import app.bundle.load.BundleLoader;
import app.core.AppRuntime;
import app.clock.sync.DateFormatter;
import app.game.config.GameSettings;
import app.game.players.AiLevel;
import app.game.ranking.GameOptions;
import app.game.ranking.Goal;
import app.game.save.GameSession;
import app.game.save.World;
import app.diplomacy.Unit;
import app.account.status.Account;
import app.account.status.User;
import app.game.players.HumanPlayer;
import app.id.Count;
import app.id.IdList;
import app.id.Identifiable;
import app.math.MathUtils;
import app.noise.SeededRandom;
import app.number.ref.ValueSupplier;
import app.pack.digest.PackDigest;
import app.phone.util.PhoneNumberFacade;
import app.game.launch.GameState;
import app.glyph.error.RecoverableError;
import app.render.task.Callback;

public final class MapInstaller extends SceneBase.SceneOptions {
	public Goal mapSource;
	public AiLevel installSource;

	public MapInstaller(Goal mapSource, AiLevel installSource) {
		this.mapSource = mapSource;
		this.installSource = installSource;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	public static GameSession resolveMap(MapInstaller owner, Scenario2 scenario) {
		return owner.buildMap(scenario);
	}

	@Override
	public void load(Callback<GameState> callback) {
		// With no installed packs, or only generator maps, the random draw below could not finish,
		// so this ends early with a recoverable error.
		if (AppRuntime.getInstance().getServiceConfig().countEntries() <= 0 || !hasPlayableMap()) {
			callback.onError(new RecoverableError(
					"NoInstalledMapsFoundETC[" + "i18n" +
							"]: No installed maps found."));
			return;
		}
		// Draw random packs and maps until the map is outside MapGenerator.category.
		boolean chosen = false;
		// Redrawn until a map outside the generator category comes up; the check above ensures
		// such a map is installed.
		while (!chosen) {
			PackDigest digest = AppRuntime.getInstance().getServiceConfig().findInstalledAt(
					MathUtils.randomInt(AppRuntime.getInstance().getServiceConfig().countEntries()));
			// The pack id drawn here, not the map id, later selects the pack source for the module
			// load in ResolveCallback.
			PackId packId = (PackId) ((Identifiable) digest.getPack()).id();
			// The map is drawn within the pack just drawn, so each redraw picks a fresh pack and
			// map together.
			Count mapId = ((ValueSupplier) digest.getPack().assetAt(MathUtils.randomInt(digest.getPack().getCount())))
					.getValue();
			if (!mapId.equals(MapGenerator.category)) {
				chosen = true;
				// chosen is set before the asynchronous load starts, so each call requests exactly
				// one load.
				BundleLoader.getInstance().loadBundleScenario(new ResolveCallback(this, callback, packId),
						AppRuntime.getInstance().getServiceConfig().getPackSource(packId), mapId);
			}
		}
	}

	/**
	 * Walks every map of every installed pack. It returns true at the first map whose id differs
	 * from MapGenerator.category, and false when all maps match or there are no packs.
	 */
	private static boolean hasPlayableMap() {
		int packs = AppRuntime.getInstance().getServiceConfig().countEntries();
		for (int p = 0; p < packs; p++) {
			PackDigest digest = AppRuntime.getInstance().getServiceConfig().findInstalledAt(p);
			for (int m = 0; m < digest.getPack().getCount(); m++) {
				Count mapId = ((ValueSupplier) digest.getPack().assetAt(m)).getValue();
				if (!mapId.equals(MapGenerator.category)) {
					return true;
				}
			}
		}
		return false;
	}

	public final GameSession buildMap(Scenario2 scenario) {
		String mapName = PhoneNumberFacade.normalize(scenario.getName());
		GameOptions config = GameOptions.fromContext(scenario);
		// Both locks and the war-ignore flag are set to TRUE here, while createTutorial sets the
		// same three to FALSE.
		config.setLockedA(Boolean.TRUE);
		config.setLockedB(Boolean.TRUE);
		config.setSchedule(installSource);
		config.setIgnoreWar(Boolean.TRUE);

		World world = World.createWorld(scenario, null, mapName, null,
				null, config, mapSource);

		Updater.setupDiplomacy(world,
				new DateFormatter(DateFormatter.now()), SeededRandom.createSeeded());
		GameSettings settings = AppRuntime.getInstance().getSettings();
		// The human player is named from the first player name in the settings.
		Account pid = HumanPlayer.create(settings.getPlayerName(0));
		IdList<Account, User> players = new IdList<>(1L);
		players.add(pid);

		// Pick the index-th visible unit; none if there are fewer.
		int index = MathUtils.randomInt(world.countWaitingActors());
		Unit nation = null;
		for (int ct = 0; ct < world.getSessionCount(); ct++) {
			Unit unit = world.getUnit(ct);
			if (unit.isVisible()) {
				// Example: with index 2 and visible units at 0, 3 and 5, index drops to 1 at unit
				// 0 and to 0 at unit 3, so unit 5 is chosen.
				if (index == 0) {
					nation = unit;
					break;
				}
				index--;
			}
		}
		Updater.assignNation(world, pid.id(), nation);
		Updater.startGame(world,
				DateFormatter.getInstance());
		return GameSession.create(world, players);
	}
}
