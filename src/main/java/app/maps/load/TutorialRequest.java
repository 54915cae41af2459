/*
 * Starts a tutorial for a lesson key. load fetches the scenario from the pack store and map that
 * settings pick for the key, AssetResolveCallback turns it into a GameSession through
 * createTutorial, and AssetCallback builds the screen. createTutorial leaves both locks and the
 * war flag off, uses the default AI schedule and goal, and gives the single human player the unit
 * that settings pick for the key.
 */
package app.maps.load;

import ai.runner.ui.SceneBase;
import app.ai.control.Updater;
import app.brush.shape.Scenario2;
import app.bundle.load.BundleLoader;
import app.clock.sync.DateFormatter;
import app.core.AppRuntime;
import app.diplomacy.Unit;
import app.game.players.AiLevel;
import app.game.players.HumanPlayer;
import app.game.ranking.GameOptions;
import app.game.ranking.Goal;
import app.game.save.GameSession;
import app.game.save.World;
import app.account.status.Account;
import app.account.status.User;
import app.id.IdList;
import app.noise.SeededRandom;
import app.phone.util.PhoneNumberFacade;
import app.game.launch.GameState;
import app.render.task.Callback;
import app.tutor.model.Lesson;

public final class TutorialRequest extends SceneBase.SceneOptions {
	public Lesson.LessonKey source;

	public TutorialRequest(Lesson.LessonKey source) {
		this.source = source;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	public static Lesson.LessonKey getSource(TutorialRequest owner) {
		return owner.source;
	}

	public static GameSession createTutorialFor(TutorialRequest owner,
			Scenario2 scenario) {
		return owner.createTutorial(scenario);
	}

	@Override
	public void load(Callback<GameState> callback) {
		// The same source key picks the pack store here and the store that AssetResolveCallback
		// later loads the module from, so both calls pass one key to pickStore.
		BundleLoader.getInstance().loadBundleScenario(new AssetResolveCallback(this, callback),
				AppRuntime.getInstance().getServiceConfig()
						.getPackSource(AppRuntime.getInstance().getSettingsSync().pickStore(source)),
				AppRuntime.getInstance().getSettingsSync().pickMap(source));
	}

	public final GameSession createTutorial(Scenario2 scenario) {
		String mapName = PhoneNumberFacade.normalize("Tutorial[i18n]: Tutorial");
		GameOptions config = GameOptions.fromContext(scenario);
		config.setLockedA(Boolean.FALSE);
		config.setLockedB(Boolean.FALSE);
		config.setSchedule(AiLevel.DEFAULT);
		config.setIgnoreWar(Boolean.FALSE);

		Goal tp = Goal.createDefault();

		World world = World.createWorld(scenario, null, mapName, null,
				null, config, tp);

		Updater.setupDiplomacy(world,
				new DateFormatter(DateFormatter.now()), SeededRandom.createSeeded());

		Account pid = HumanPlayer.create();
		IdList<Account, User> players = new IdList<>(1L);
		players.add(pid);

		// Unlike the random pick in MapInstaller.buildMap, the nation here comes from pickEdit for
		// the lesson key and is looked up by world.getActorFor.
		Unit nation = world.getActorFor(AppRuntime.getInstance().getSettingsSync().pickEdit(source));
		Updater.assignNation(world, pid.id(), nation);
		Updater.startGame(world,
				DateFormatter.getInstance());
		return GameSession.create(world, players);
	}
}
