/*
 * Holds one downloadable map package: a pack id, a version value, a name, a level, two
 * DateFormatter values and a Luid counter. It also holds four parts: a Map runner with its
 * terrain, WorldState settings, an optional MapGenerator playback and a list of Scenario2 entries.
 * The parts come either from create or, once CODEC has read the header fields, from a single
 * setParts call. The update methods set a field and then push a deepCopy result to the runner's
 * terrain, the playback and every scenario's story. Snapshot reduces the whole to summaries for
 * listing.
 */
package app.brush.shape;

import app.account.status.User;
import app.bundle.download.DownloadItem;
import app.bundle.download.PackId;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.game.save.World;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.id.Identifiable;
import app.id.Level;
import app.id.Luid;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.pack.digest.AbstractSnapshot;
import app.pack.digest.Snapshots.PathMarkup;
import app.pack.digest.Snapshots.Playback;
import app.pack.digest.Snapshots.SnapshotItem;
import app.phone.util.PhoneNumberFacade;
import app.version.SemanticVersion;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class Scenario implements Identifiable<PackId.PackIdPair>, DownloadItem {

	public static final class Placeholder {
	}

	/**
	 * Writes only the header fields; the four parts and players are not in its output.
	 */
	public static final AbstractSerializer<Scenario> CODEC = new ScenarioCodec();
	public static final ScenarioSnapshotCodec SNAPSHOT_CODEC = new ScenarioSnapshotCodec();

	public PackId kernel;

	public String name;
	public Level description;
	public SemanticVersion world;
	public DateFormatter worldSeed;
	public DateFormatter rngState;

	/**
	 * Most instance methods dereference this without a null check, among them getName, format,
	 * setDescription(String), the update methods, applyBuild and runAll. They work only after
	 * create or setParts.
	 */
	public Map runner;
	public WorldState settings;
	public MapGenerator playback;
	/**
	 * Null until create or setParts. getScenarioCount treats null as 0, but the loops and index
	 * methods need the list set.
	 */
	public List<Scenario2> scenarios;
	public Luid bounds;
	// Not saved, never read here: the owners entered on the parameters screen
	// (ApplyParametersAction), each once; the screen shows the runner's author.
	public Set<User> players = new LinkedHashSet<>();


	public Scenario(final PackId kernel) {
		super();
		this.kernel = kernel;
	}

	public static String getName(Scenario scenario) {
		return scenario.name;
	}

	public static Level getDescription(Scenario scenario) {
		return scenario.description;
	}

	public static SemanticVersion getWorld(Scenario scenario) {
		return scenario.world;
	}

	public static DateFormatter getWorldSeed(Scenario scenario) {
		return scenario.worldSeed;
	}

	public static DateFormatter getRngState(Scenario scenario) {
		return scenario.rngState;
	}

	public static PackId getKernel(Scenario scenario) {
		return scenario.kernel;
	}

	public static Luid getBounds(Scenario scenario) {
		return scenario.bounds;
	}

	public static SemanticVersion setWorld(final Scenario scenario, final SemanticVersion world) {
		return scenario.world = world;
	}

	public static DateFormatter setWorldSeed(final Scenario scenario, final DateFormatter worldSeed) {
		return scenario.worldSeed = worldSeed;
	}

	/**
	 * Unlike the static getName, which returns the name field, this reads the runner's name, so
	 * setRunnerText changes this result but not the field.
	 */
	public String getName() {
		return this.runner.getName();
	}

	public String getDisplayName() {
		return this.getName();
	}

	/**
	 * Returns the name field, not the description Level; getId returns the same value.
	 */
	public String getDescription() {
		return this.name;
	}

	public boolean hasPlayback() {
		return this.playback != null;
	}

	/**
	 * Validates the runner first, then the playback if one exists. Without a playback at least one
	 * scenario is required, else a RecoverableError is raised. Any throwable, checked or not,
	 * leaves through sneakyThrow unchanged and undeclared.
	 */
	public void runAll() {
		try {
			this.runner.validate();

			final MapGenerator playback = this.playback;
			if (playback != null) {
				playback.validate();
			} else if (this.scenarios.size() == 0) {
				throw new RecoverableError("No scenarios defined.");
			}

			for (int i = 0; i < this.scenarios.size(); ++i) {
				this.scenarios.get(i).validate();
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	@Override
	public String toString() {
		return this.format(AppLocale.getDefault());
	}

	@Override
	public PackId.PackIdPair id() {
		return new PackId.PackIdPair(this.kernel, this.world);
	}

	/**
	 * Calls sync on the shared rngState first. Only then are the values handed out, so each part
	 * is given the result of its own deepCopy call, taken after the sync. The parts are the
	 * runner's terrain, the playback if present and each scenario's story.
	 */
	public void applyBuild() {
		this.getRngState().sync();
		this.getRunner().getTerrain().setRngState(DateFormatter.SERIALIZER.deepCopy(this.getRngState()));

		if (this.playback != null) {
			this.playback.setTargetMap(DateFormatter.SERIALIZER.deepCopy(this.getRngState()));
		}

		for (int i = 0; i < this.scenarios.size(); ++i) {
			this.scenarios.get(i).getStory().setRngState(DateFormatter.SERIALIZER.deepCopy(this.getRngState()));
		}

	}

	/**
	 * Pushes the text to the runner, its terrain, the playback through MapGenerator.setDescription
	 * and every scenario's story. This Scenario's own name and description fields stay as they
	 * were.
	 */
	public void setDescription(final String text) {
		this.runner.setDescription(text);
		this.runner.getTerrain().applyText(text);

		final MapGenerator playback = this.playback;
		if (playback != null) {
			MapGenerator.setDescription(playback, text);
		}

		for (int i = 0; i < this.scenarios.size(); ++i) {
			this.scenarios.get(i).getStory().applyText(text);
		}
	}

	/**
	 * Sets the field first, then gives each part the result of a separate
	 * PackId.SERIALIZER.deepCopy call. If runner or scenarios is null, a NullPointerException is
	 * thrown partway through, after the field has already changed.
	 */
	public void updatePackId(final PackId kernel) {
		this.kernel = kernel;
		this.runner.getTerrain().setPackId(PackId.SERIALIZER.deepCopy(kernel));

		final MapGenerator playback = this.playback;
		if (playback != null) {
			MapGenerator.setScenario(playback, PackId.SERIALIZER.deepCopy(kernel));
		}

		for (int i = 0; i < this.scenarios.size(); ++i) {
			this.scenarios.get(i).getStory().setPackId(PackId.SERIALIZER.deepCopy(kernel));
		}
	}

	/**
	 * Follows the same order as updatePackId for the version value, with MapGenerator.setRules as
	 * the playback's setter.
	 */
	public void updateWorld(final SemanticVersion world) {
		this.world = world;
		this.runner.getTerrain().setWorld(SemanticVersion.SEMANTIC_SERIALIZER.deepCopy(world));

		final MapGenerator playback = this.playback;
		if (playback != null) {
			MapGenerator.setRules(playback, SemanticVersion.SEMANTIC_SERIALIZER.deepCopy(world));
		}

		for (int i = 0; i < this.scenarios.size(); ++i) {
			this.scenarios.get(i).getStory().setWorld(SemanticVersion.SEMANTIC_SERIALIZER.deepCopy(world));
		}
	}

	public void setRunnerText(final String text) {
		this.runner.setName(text);
	}

	public Picture getMesh() {
		return this.runner.getIcon();
	}

	public void setPicture(final Picture picture) {
		this.runner.setIcon(picture);
	}

	/**
	 * Replaces any existing playback with a generator built from the current header fields. It
	 * also passes getDisplayName, which reads the runner's name, so runner must be set.
	 */
	public void createPlayback(final User author, final String title, final String details, final Picture picture) {
		this.playback = MapGenerator.create(this.kernel, this.world, this.worldSeed, this.rngState, this.name, this.description, this.getDisplayName(), author, title, details, picture);
	}

	/**
	 * Same as createPlayback: the map's info (its author, title, details and picture) makes it a
	 * generated map, as the editor's random map then sets up the generator (RandomMapCallback).
	 */
	public void setInfo(final User author, final String title, final String details, final Picture picture) {
		createPlayback(author, title, details, picture);
	}

	public DateFormatter getRngState() {
		return this.rngState;
	}

	public DateFormatter getWorldSeed() {
		return this.worldSeed;
	}

	public Map getRunner() {
		return this.runner;
	}

	/**
	 * Removes first, then inserts at index - 1 or index + 1 of the shortened list. Example: with
	 * three entries, moving index 1 down leaves a list of size 2 and adds at 2, the end. Callers
	 * keep index ≥ 1 for up and index ≤ size - 2 for down; otherwise add throws
	 * IndexOutOfBoundsException after the removal.
	 */
	public void moveScenario(final int index, final boolean isUp) {
		final Scenario2 scenario = this.scenarios.remove(index);
		int target;

		if (isUp) {
			target = index - 1;
		} else {
			target = index + 1;
		}
		this.scenarios.add(target, scenario);
	}

	public void setParts(final WorldState settings, final Map runner, final MapGenerator playback, final List<Scenario2> scenarios) {
		// All four parts must still be null, so this works once, on a Scenario from the
		// constructor or from CODEC. After create, or on a second call, it throws even when the
		// same values are passed.
		if (this.settings == null && this.runner == null && this.playback == null && this.scenarios == null) {
			this.settings = settings;
			this.runner = runner;
			this.playback = playback;
			this.scenarios = scenarios;
		} else {
			throw new RuntimeWrapperException("Parameters already set.");
		}
	}

	public void removeScenario(final int index) {
		this.scenarios.remove(index);
	}

	public Scenario2 copyScenario(final Scenario2 source) {
		// The copy gets a new id from bounds.next(), the source's author and its name with "
		// (copy)" appended. It has no details or picture, and its story is a
		// World.FACTORY.deepCopy of the source's story. It is appended at the end wherever the
		// source sits.
		final Scenario2 copy = Scenario2.create(this.bounds.next(), source.getAuthor(), source.getName() + " (copy)", null, null, World.FACTORY.deepCopy(source.getStory()));
		this.scenarios.add(copy);
		return copy;
	}

	public String format(final AppLocale locale) {
		// Formats the runner's name, not the name field, for the locale; toString uses the default
		// locale.
		return PhoneNumberFacade.formatFor(locale, this.runner.getName());
	}

	public PackId getPackId() {
		return this.kernel;
	}

	public SemanticVersion getWorld() {
		return this.world;
	}

	public Set<User> getPlayers() {
		return this.players;
	}

	public User getWorldInfo() {
		return this.runner.getAuthor();
	}

	public WorldState getWorldState() {
		return this.settings;
	}

	@Override
	public String getId() {
		return this.name;
	}

	@Override
	public SemanticVersion getSettings() {
		return this.world;
	}

	@Override
	public DateFormatter getPrimaryImage() {
		return this.worldSeed;
	}

	@Override
	public DateFormatter getSecondaryImage() {
		return this.rngState;
	}

	public MapGenerator getPlayback() {
		return this.playback;
	}

	public void clearPlayback() {
		this.playback = null;
	}

	public int getScenarioCount() {
		// Returns 0 when the parts are not set yet; Snapshot.of relies on this count.
		return this.scenarios != null ? this.scenarios.size() : 0;
	}

	public static Scenario create(PackId kernel, SemanticVersion world, String name, Level description, WorldState settings, User author, String title, String details, Picture picture, int width, int height, boolean enabled) {
		Scenario scenario = new Scenario(kernel);
		scenario.world = world;
		// A new worldSeed is created and rngState is produced from it by deepCopy; World.newWorld
		// then receives both.
		scenario.worldSeed = DateFormatter.create();
		scenario.rngState = DateFormatter.SERIALIZER.deepCopy(scenario.worldSeed);
		scenario.name = name;
		scenario.description = description;
		scenario.settings = settings;
		// The runner wraps a new world built from this Scenario's kernel, version, both
		// DateFormatter values, name, level and settings, plus title, width, height and enabled.
		// Width, height and enabled are not kept on the Scenario itself.
		scenario.runner = Map.create(author, title, details, picture, World.newWorld(kernel, world, scenario.worldSeed, scenario.rngState, name, description, title, null, settings, width, height, enabled));
		scenario.playback = null;
		scenario.bounds = Luid.create();
		scenario.scenarios = new ArrayList<>();
		return scenario;
	}

	public Scenario2 getScenario(final int index) {
		return this.scenarios.get(index);
	}


	public Scenario2 findScenario(final Count location) {
		for (int i = 0; i < this.scenarios.size(); ++i) {
			// Linear scan that calls location.equals, so once the list has an entry a null
			// location throws. The first match is returned, and null means no match.
			if (location.equals(this.scenarios.get(i).getValue())) {
				return this.scenarios.get(i);
			}
		}
		return null;
	}

	public Scenario2 addScenario(User author) {
		// The default title reads bounds.current() before the four-argument overload calls
		// bounds.next() for the id.
		return this.addScenario(author, "Scenario " + this.bounds.current().getValue(), null, null);
	}

	public Scenario2 addScenario(User author, String title, String details, Picture picture) {
		// The new scenario's story is a World.FACTORY.deepCopy of the runner's terrain at the time
		// of the call.
		Scenario2 scenario = Scenario2.create(this.bounds.next(), author, title, details, picture, World.FACTORY.deepCopy(this.runner.getTerrain()));
		this.scenarios.add(scenario);
		return scenario;
	}

	public static String setName(Scenario scenario, String name) {
		scenario.name = name;
		return name;
	}

	public static Level setDescription(Scenario scenario, Level description) {
		scenario.description = description;
		return description;
	}

	public static DateFormatter setRngState(Scenario scenario, DateFormatter rngState) {
		return scenario.rngState = rngState;
	}

	public static Luid setBounds(Scenario scenario, Luid bounds) {
		return scenario.bounds = bounds;
	}

	/**
	 * Flattened form of a Scenario used for listing. The header fields are copied as references,
	 * and the parts are reduced to a MapSummary, a GeneratorInfo and one Summary per scenario. As
	 * an AbstractSnapshot it exposes the playback info and the scenario summaries as one indexed
	 * item list.
	 */
	public static final class Snapshot extends AbstractSnapshot {

		public static final AbstractSerializer<Snapshot> CODEC = new ScenarioSnapshotCodec();
		public PackId kernel;
		public SemanticVersion world;
		public String name;
		public Level description;
		public DateFormatter worldSeed;
		public DateFormatter rngState;
		public Map.MapSummary runner;
		public MapGenerator.GeneratorInfo playback;
		public List<Scenario2.Summary> scenarios;

		public Snapshot(final PackId kernel) {
			super();
			this.kernel = kernel;
		}

		public PackId getPackId() {
			return this.kernel;
		}

		public String getName() {
			return this.name;
		}

		public Level getSize() {
			return this.description;
		}

		public DateFormatter getRngState() {
			return this.rngState;
		}

		@Override
		public int getCount() {
			// The playback info counts as one item ahead of the scenarios. Example: a playback
			// plus 2 scenarios gives 3.
			return (this.playback != null ? 1 : 0) + this.scenarios.size();
		}

		@Override
		public SnapshotItem assetAt(final int index) {
			// With a playback, index 0 is the playback and index i maps to scenarios.get(i - 1),
			// so index 2 of 3 gives scenarios.get(1). Without one, indexes pass straight through
			// to the list.
			if (this.playback != null) {
				if (index == 0) {
					return this.playback;
				} else {
					return (SnapshotItem) this.scenarios.get(index - 1);
				}
			} else {
				return this.scenarios.get(index);
			}
		}

		public PathMarkup getPath() {
			return null;
		}

		public DateFormatter getWorldSeed() {
			return this.worldSeed;
		}

		@Override
		public String getDescription() {
			return this.name;
		}

		@Override
		public SemanticVersion getSettings() {
			return this.world;
		}

		@Override
		public DateFormatter getPrimaryImage() {
			return this.worldSeed;
		}

		@Override
		public DateFormatter getSecondaryImage() {
			return this.rngState;
		}

		public SemanticVersion getWorld() {
			return this.world;
		}

		@Override
		public PackId id() {
			return this.kernel;
		}

		public static SemanticVersion setWorld(Snapshot snapshot, SemanticVersion world) {
			return snapshot.world = world;
		}

		public static DateFormatter setWorldSeed(Snapshot snapshot, DateFormatter worldSeed) {
			return snapshot.worldSeed = worldSeed;
		}

		public Playback getMeta() {
			return this.runner;
		}

		public static String setName(Snapshot snapshot, String name) {
			return snapshot.name = name;
		}

		public static Level setDescription(Snapshot snapshot, Level description) {
			return snapshot.description = description;
		}

		public static DateFormatter setRngState(Snapshot snapshot, DateFormatter rngState) {
			return snapshot.rngState = rngState;
		}

		public static Map.MapSummary setRunner(Snapshot snapshot, Map.MapSummary runner) {
			return snapshot.runner = runner;
		}

		public static MapGenerator.GeneratorInfo setPlayback(Snapshot snapshot, MapGenerator.GeneratorInfo playback) {
			return snapshot.playback = playback;
		}

		public static List setScenarios(Snapshot snapshot, List scenarios) {
			return snapshot.scenarios = scenarios;
		}

		public static String getName(Scenario.Snapshot snapshot) {
			return snapshot.name;
		}

		public static Level getDescription(Scenario.Snapshot snapshot) {
			return snapshot.description;
		}

		public static DateFormatter getWorldSeed(Scenario.Snapshot snapshot) {
			return snapshot.worldSeed;
		}

		public static DateFormatter getRngState(Scenario.Snapshot snapshot) {
			return snapshot.rngState;
		}

		public static Map.MapSummary getRunner(Scenario.Snapshot snapshot) {
			return snapshot.runner;
		}

		public static MapGenerator.GeneratorInfo getPlayback(Scenario.Snapshot snapshot) {
			return snapshot.playback;
		}

		public static List getScenarios(Scenario.Snapshot snapshot) {
			return snapshot.scenarios;
		}

		public static PackId getKernel(Scenario.Snapshot snapshot) {
			return snapshot.kernel;
		}

		public static SemanticVersion getWorld(Scenario.Snapshot snapshot) {
			return snapshot.world;
		}

		public static Snapshot of(Scenario scenario) {
			return Snapshot.of(scenario, false);
		}

		/**
		 * The header fields are shared by reference, and the scenario needs its runner set. The
		 * runner summary is told whether any scenario exists (count > 0), and detailed is passed
		 * to every summary.
		 */
		public static Snapshot of(final Scenario scenario, final boolean detailed) {
			final Snapshot snapshot = new Snapshot(Scenario.getKernel(scenario));
			Snapshot.setWorld(snapshot, Scenario.getWorld(scenario));
			Snapshot.setWorldSeed(snapshot, Scenario.getWorldSeed(scenario));
			Snapshot.setRngState(snapshot, Scenario.getRngState(scenario));
			Snapshot.setName(snapshot, Scenario.getName(scenario));
			Snapshot.setDescription(snapshot, Scenario.getDescription(scenario));
			final Map runner = scenario.getRunner();
			final int count = scenario.getScenarioCount();
			snapshot.runner = Map.MapSummary.fromMap(runner, detailed, count > 0);
			snapshot.playback = MapGenerator.GeneratorInfo.from(scenario.getPlayback(), detailed);
			// Pre-sized to the count, then filled with one summary per scenario in list order.
			snapshot.scenarios = new ArrayList<>(scenario.getScenarioCount());

			for (int i = 0; i < scenario.getScenarioCount(); ++i) {
				snapshot.scenarios.add(Scenario2.Summary.fromScenario(scenario.getScenario(i), detailed));
			}
			return snapshot;
		}
	}
}
