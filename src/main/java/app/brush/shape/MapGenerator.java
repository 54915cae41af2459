/*
 * Builds random scenario maps. MapGenerator holds the long-lived setup: scenario and rules
 * references, names grouped by layer id, per-actor amounts and piece sizes. GeneratorSettings
 * carries the per-run choices: size, terrain type, climate and percentage rates. generate() turns
 * both into a World in a fixed order: land and water from a kernel plus fractal noise, biome bands
 * by row, rocks and hills, rivers, forests, volcanoes, region discovery, natural features,
 * settlements, food, pieces, actors and teams. If too few settlements result, it starts the whole
 * pass again. GeneratorInfo is a small summary copied from a generator.
 */
package app.brush.shape;

import app.account.status.User;
import app.bundle.download.PackId;
import app.cache.StringMap;
import app.civ.Element;
import app.civ.ElementData;
import app.climate.biome.Biome;
import app.climate.biome.ClimateCell;
import app.climate.biome.Layer;
import app.clock.sync.DateFormatter;
import app.diplomacy.Batch;
import app.diplomacy.Invention;
import app.diplomacy.Unit;
import app.film.Picture;
import app.film.Sound2;
import app.format.number.RomanFormat;
import app.game.map.Board;
import app.game.map.CalendarDate;
import app.game.map.GameBalance;
import app.game.map.Tile;
import app.game.save.World;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.id.Level;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.logging.Logs;
import app.noise.FractalFunction;
import app.noise.Function2D;
import app.noise.NoiseSources;
import app.noise.OffsetFunction;
import app.noise.RemappedFunction;
import app.noise.SeededRandom;
import app.number.ref.ValueSupplier;
import app.pack.digest.Digest;
import app.phone.util.PhoneNumberFacade;
import app.scenario.editor.BoardFinalizer;
import app.version.SemanticVersion;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * The generator itself: scenario references, display data and placement parameters. generate()
 * reads these fields on every attempt and does not write any of them.
 */
public final class MapGenerator implements ValueSupplier {
	/**
	 * Serializer for whole generators. All three nested types carry their own serializer too.
	 */
	public static final AbstractSerializer<MapGenerator> FACTORY = new BrushCodec();
	/**
	 * Category value shared by every generator and every GeneratorInfo; getValue() and
	 * getCategoryName() both read it.
	 */
	public static final Count category = Count.ZERO;

	/**
	 * Sixteen width/height pairs, from 50x34 up to 400x250. In every pair the first number is the
	 * larger.
	 */
	public static final Pair<Integer, Integer>[] SIZE_PAIRS = new Pair[] { //
			new Pair<>(50, 34), new Pair<>(60, 40), new Pair<>(70, 50), new Pair<>(80, 50), new Pair<>(90, 60), //
			new Pair<>(100, 60), new Pair<>(120, 75), new Pair<>(140, 90), new Pair<>(150, 100), new Pair<>(175, 120), //
			new Pair<>(200, 135), new Pair<>(225, 150), new Pair<>(250, 175), new Pair<>(300, 200), new Pair<>(350, 225),
			new Pair<>(400, 250)};

	/**
	 * Six percentages that match LABELS by index, so 0 pairs with the "none" label and 100 with
	 * the "standard" label. The rate fields in GeneratorSettings are percentages on this scale,
	 * with 100 as the neutral value in generate().
	 */
	public static final int[] PERCENTAGES = new int[] {0, 25, 50, 100, 200, 400};
	/**
	 * Display labels in the same order as PERCENTAGES; each is passed through
	 * PhoneNumberFacade.normalize once, when the class loads.
	 */
	public static final String[] LABELS = new String[] {PhoneNumberFacade.normalize("none[i18n]: none"), //
			PhoneNumberFacade.normalize("veryfew[i18n]: very few"), PhoneNumberFacade.normalize("few[i18n]: few"), //
			PhoneNumberFacade.normalize("standard[i18n]: standard"), PhoneNumberFacade.normalize("much[i18n]: much"), //
			PhoneNumberFacade.normalize("verymuch[i18n]: very much")};

	/**
	 * Per-run inputs for generate(). The owner, name, description and icon only flow into the
	 * returned Scenario2. The size, terrain, climate and rates drive generation, and landscape is
	 * the single random source for every random draw.
	 */
	public static final class GeneratorSettings {
		public User owner;
		public String name;
		public String description;
		public Picture icon;

		public int width;
		public int height;
		public boolean wrapEdges;

		/**
		 * Date written to the board through setDate at the start of each attempt.
		 */
		public CalendarDate random;
		public TerrainType terrain;
		public ClimateSet climate;

		/**
		 * mountainRate sets the forest thresholds, fireRate the land rock and hill bands and the
		 * volcano count, forestRate the river count, and landRate the coastal rocks and open-water
		 * hills. The formulas are in generate().
		 */
		public int mountainRate;
		public int fireRate;
		public int forestRate;
		public int landRate;

		/**
		 * animalRate scales natural-feature and food counts. settlementRate is the wanted number
		 * of actors. actorRate scales how many pieces are placed, unitRate scales starting health
		 * and costs, and playerCount is the number of teams.
		 */
		public int animalRate;
		public int settlementRate;
		public int actorRate;
		public int unitRate;
		public int playerCount;

		/**
		 * Every random draw in generate() comes from this source, in a fixed order. Moving or
		 * adding a draw changes the map made from the same seed.
		 */
		public SeededRandom landscape;

		/**
		 * Stores every argument as given, with no checks. Out-of-range values only show up later,
		 * inside generate().
		 */
		public GeneratorSettings(User owner, String name, String description, Picture icon, SeededRandom landscape,
				int width, int height, boolean wrapEdges, CalendarDate random, TerrainType terrain, ClimateSet climate,
				int mountainRate, int fireRate, int forestRate, int landRate, int animalRate, int settlementRate,
				int actorRate, int unitRate, int playerCount) {
			super();
			this.owner = owner;
			this.name = name;
			this.description = description;
			this.icon = icon;
			this.landscape = landscape;
			this.width = width;
			this.height = height;
			this.wrapEdges = wrapEdges;
			this.random = random;
			this.terrain = terrain;
			this.climate = climate;
			this.mountainRate = mountainRate;
			this.fireRate = fireRate;
			this.forestRate = forestRate;
			this.landRate = landRate;
			this.animalRate = animalRate;
			this.settlementRate = settlementRate;
			this.actorRate = actorRate;
			this.unitRate = unitRate;
			this.playerCount = playerCount;
		}

		/**
		 * These static accessors only read fields. generate() reads its settings through them
		 * rather than through the fields directly.
		 */
		public static int getWidth(GeneratorSettings settings) {
			return settings.width;
		}

		public static int getHeight(GeneratorSettings settings) {
			return settings.height;
		}

		public static boolean isWrapEdges(GeneratorSettings settings) {
			return settings.wrapEdges;
		}

		public static CalendarDate getRandom(GeneratorSettings settings) {
			return settings.random;
		}

		public static SeededRandom getLandscape(GeneratorSettings settings) {
			return settings.landscape;
		}

		public static TerrainType getTerrain(GeneratorSettings settings) {
			return settings.terrain;
		}

		public static ClimateSet getClimate(GeneratorSettings settings) {
			return settings.climate;
		}

		public static int getForestRate(GeneratorSettings settings) {
			return settings.forestRate;
		}

		public static int getFireRate(GeneratorSettings settings) {
			return settings.fireRate;
		}

		public static int getMountainRate(GeneratorSettings settings) {
			return settings.mountainRate;
		}

		public static int getLandRate(GeneratorSettings settings) {
			return settings.landRate;
		}

		public static int getAnimalRate(GeneratorSettings settings) {
			return settings.animalRate;
		}

		public static int getSettlementRate(GeneratorSettings settings) {
			return settings.settlementRate;
		}

		public static int getActorRate(GeneratorSettings settings) {
			return settings.actorRate;
		}

		public static int getUnitRate(GeneratorSettings settings) {
			return settings.unitRate;
		}

		public static int getPlayerCount(GeneratorSettings settings) {
			return settings.playerCount;
		}

		public static User getOwnerOf(GeneratorSettings settings) {
			return settings.owner;
		}

		public static String getNameOf(GeneratorSettings settings) {
			return settings.name;
		}

		public static String getDescriptionOf(GeneratorSettings settings) {
			return settings.description;
		}

		public static Picture getIconOf(GeneratorSettings settings) {
			return settings.icon;
		}
	}

	/**
	 * Climate choices. The switch in generate() turns each one into a list of biome bands and the
	 * row where the equator lies.
	 */
	public enum ClimateSet {
		ALL("All", "All[i18n]: All"), HEMISPHERE_NORTH("NorthernHemisphere",
				"NorthernHemisphere[i18n]: Northern Hemisphere"), HEMISPHERE_SOUTH("SouthernHemisphere",
						"SouthernHemisphere[i18n]: Southern Hemisphere"), TEMPERATURE_TEMPERATE(
								"TemperatureTemperate",
						"TemperatureTemperate[i18n]: Temperature: Temperate"), TEMPERATURE_TROPICAL(
								"TemperatureTropical", "TemperatureTropical[i18n]: Temperature: Tropical");

		/**
		 * Serializer for climate values; it uses its own codec, apart from the one for terrain
		 * types.
		 */
		public static final AbstractSerializer<ClimateSet> FACTORY = new ModeCodec();

		/**
		 * Cached result of values(); getValues() returns this same array, not a copy.
		 */
		public static final ClimateSet[] VALUES = ClimateSet.values();

		/**
		 * key is a stable identifier. label is an i18n string that is only resolved through
		 * PhoneNumberFacade.formatFor when displayed.
		 */
		public String key;
		public String label;

		private ClimateSet(String key, String label) {
			this.key = key;
			this.label = label;
		}

		public static ClimateSet[] getValues() {
			return VALUES;
		}

		/**
		 * Resolves the label with the default locale, so the text follows AppLocale.getDefault().
		 */
		@Override
		public String toString() {
			return getLabel(AppLocale.getDefault());
		}

		/**
		 * Returns the label in the given locale through PhoneNumberFacade.formatFor.
		 */
		public String getLabel(AppLocale locale) {
			return PhoneNumberFacade.formatFor(locale, label);
		}
	}

	/**
	 * Map shapes. The terrain switch in generate() gives each one a kernel plus river, lake and
	 * land parameters; a value not handled there throws.
	 */
	public enum TerrainType {
		ISLANDS("Islands", "Islands[i18n]: Islands"), CONTINENTS("Continents",
				"Continents[i18n]: Continents"), GREAT_PLAIN("GreatPlain", "GreatPlain[i18n]: Great Plain"), //
		INLAND_SEA("InlandSea", "InlandSea[i18n]: Inland Sea"), INLAND_SEA_WITH_ISLAND("InlandSeaWithIsland",
				"InlandSeaWithIsland[i18n]: Inland Sea with Island"), //
		PANGEA("Pangea", "Pangea[i18n]: Pangea"), PANGEA_WITH_CRATER("PangeaWithCrater",
				"PangeaWithCrater[i18n]: Pangea with Crater"), //
		CENTRAL_ISLAND("CentralIsland", "CentralIsland[i18n]: Central Island");

		public static final AbstractSerializer<TerrainType> FACTORY = new KindCodec();

		public static final TerrainType[] VALUES = TerrainType.values();

		public String key;
		public String label;

		private TerrainType(String key, String label) {
			this.key = key;
			this.label = label;
		}

		public static TerrainType[] getValues() {
			return VALUES;
		}

		@Override
		public String toString() {
			return getLabel(AppLocale.getDefault());
		}

		public String getLabel(AppLocale locale) {
			return PhoneNumberFacade.formatFor(locale, label);
		}
	}

	/**
	 * Summary of a generator for listings: owner, name, description, optional icon and date. It
	 * reports the same shared category as MapGenerator.
	 */
	public static final class GeneratorInfo implements Digest.Item {
		public static final AbstractSerializer<GeneratorInfo> FACTORY = new BrushStateCodec();

		public User owner;
		public String name;
		public String description;
		public Picture icon;
		public CalendarDate random;

		public GeneratorInfo() {
		}

		public static User getOwner(GeneratorInfo info) {
			return info.owner;
		}

		public static String getNameOf(GeneratorInfo info) {
			return info.name;
		}

		public static String getDescription(GeneratorInfo info) {
			return info.description;
		}

		public static Picture getIcon(GeneratorInfo info) {
			return info.icon;
		}

		public static CalendarDate getRandom(GeneratorInfo info) {
			return info.random;
		}

		/**
		 * Returns the shared category, so every summary compares equal by value to every
		 * generator.
		 */
		@Override
		public Count getValue() {
			return category;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public void setIcon(Sound2 icon) {
			this.icon = icon;
		}

		public Picture getIcon() {
			return icon;
		}

		/**
		 * Always returns null, and isLocked() always returns true; neither reads any field.
		 */
		public String getLabel() {
			return null;
		}

		public boolean isLocked() {
			return true;
		}

		/**
		 * Copies the display fields out of a generator and returns null for a null generator. The
		 * icon is copied only when extractIcon is set, so a listing can leave images out.
		 */
		public static GeneratorInfo from(MapGenerator mapGenerator, boolean extractIcon) {
			if (mapGenerator != null) {
				GeneratorInfo state = new GeneratorInfo();
				state.owner = mapGenerator.getOwner();
				state.name = mapGenerator.getName();
				state.description = mapGenerator.getDescription();
				// With extractIcon false the summary carries a null icon even if the generator has
				// one.
				state.icon = extractIcon ? mapGenerator.getIcon() : null;
				state.random = mapGenerator.getRandom();
				return state;
			} else {
				return null;
			}
		}

		public static User setOwner(GeneratorInfo info, User owner) {
			info.owner = owner;
			return owner;
		}

		public static String setDescription(GeneratorInfo info, String description) {
			info.description = description;
			return description;
		}

		public static String setName(GeneratorInfo info, String name) {
			info.name = name;
			return name;
		}

		public static Picture setIcon(GeneratorInfo info, Picture icon) {
			info.icon = icon;
			return icon;
		}

		public static CalendarDate setRandom(GeneratorInfo info, CalendarDate random) {
			info.random = random;
			return random;
		}
	}

	/**
	 * Scenario, rules, the two map formatters, title, area and subtitle are passed unchanged to
	 * World.newWorld on every attempt of generate().
	 */
	public PackId scenario;
	public SemanticVersion rules;
	public DateFormatter sourceMap;
	public DateFormatter targetMap;
	public String title;
	public Level area;
	public String subtitle;

	public User owner;
	public String name;
	public String description;
	public Picture icon;
	/**
	 * Copied onto the created World through setLabelKey.
	 */
	public String labelKey;

	/**
	 * Date set by create() to year 1. It is copied into GeneratorInfo summaries and is distinct
	 * from the date in GeneratorSettings.
	 */
	public CalendarDate random;
	/**
	 * Base starting health of each actor, multiplied by unitRate / 100 in generate().
	 */
	public int density;
	/**
	 * Base per-matter cost values by index. generate() reads only the indices below both
	 * amounts.length and world.getLastMatterIndex(), so a short array leaves the remaining matters
	 * unset.
	 */
	public int[] amounts;

	/**
	 * unitSize is the population of every placed piece. unitLimit is the population of a piece
	 * once an actor owns it.
	 */
	public int unitSize;
	public int unitLimit;

	public boolean visible;
	public boolean fair;

	/**
	 * Balance table set to the default by create(); generate() does not read it.
	 */
	public GameBalance tileRegistry;
	/**
	 * Names keyed by group id. A layer's value picks its feature names, and key -1 holds
	 * settlement names. generate() cycles through a list and adds a counted suffix when a list
	 * runs out.
	 */
	public StringMap<Integer, List<String>> nameGroups;

	public MapGenerator() {
	}

	public static PackId getScenario(MapGenerator generator) {
		return generator.scenario;
	}

	public static SemanticVersion getRules(MapGenerator generator) {
		return generator.rules;
	}

	public static Picture getIcon(MapGenerator generator) {
		return generator.icon;
	}

	public static String getLabelKey(MapGenerator generator) {
		return generator.labelKey;
	}

	public static CalendarDate getRandom(MapGenerator generator) {
		return generator.random;
	}

	public static int getDensity(MapGenerator generator) {
		return generator.density;
	}

	public static int[] getAmounts(MapGenerator generator) {
		return generator.amounts;
	}

	public static int getUnitSize(MapGenerator generator) {
		return generator.unitSize;
	}

	public static int getUnitLimit(MapGenerator generator) {
		return generator.unitLimit;
	}

	public static boolean isVisible(MapGenerator generator) {
		return generator.visible;
	}

	public static boolean isFair(MapGenerator generator) {
		return generator.fair;
	}

	public static GameBalance getTileRegistry(MapGenerator generator) {
		return generator.tileRegistry;
	}

	public static DateFormatter getSourceMap(MapGenerator generator) {
		return generator.sourceMap;
	}

	public static StringMap getNameGroups(MapGenerator generator) {
		return generator.nameGroups;
	}

	public static DateFormatter getTargetMap(MapGenerator generator) {
		return generator.targetMap;
	}

	public static String getTitle(MapGenerator generator) {
		return generator.title;
	}

	public static Level getArea(MapGenerator generator) {
		return generator.area;
	}

	public static String getSubtitle(MapGenerator generator) {
		return generator.subtitle;
	}

	public static User getOwner(MapGenerator generator) {
		return generator.owner;
	}

	public static String getGeneratorName(MapGenerator generator) {
		return generator.name;
	}

	public static String getDescriptionOf(MapGenerator generator) {
		return generator.description;
	}

	public String getName() {
		return name;
	}

	public int getUnitSize() {
		return unitSize;
	}

	@Override
	public Count getValue() {
		return category;
	}

	public String getDescription() {
		return description;
	}

	public User getOwner() {
		return owner;
	}

	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * Sets the given fields and fills the rest with defaults: no label key, date of year 1, zero
	 * density, no amounts, and piece sizes of 25000 and 50000. It also sets a default balance
	 * table, visible and fair flags, and an empty name map.
	 */
	public static MapGenerator create(PackId scenario, SemanticVersion rules, DateFormatter sourceMap,
			DateFormatter targetMap, String title, Level area, String subtitle, User owner, String name,
			String description, Picture icon) {
		MapGenerator brush = new MapGenerator();
		brush.scenario = scenario;
		brush.rules = rules;
		brush.sourceMap = sourceMap;
		brush.targetMap = targetMap;
		brush.title = title;
		brush.area = area;
		brush.subtitle = subtitle;
		brush.owner = owner;
		brush.name = name;
		brush.description = description;
		brush.icon = icon;
		// The cast picks the single-argument instance setter instead of the static two-argument
		// one.
		brush.setLabelKey((String) null);
		brush.setRandom(CalendarDate.ofYear(1));
		brush.setDensity(0);
		brush.setAmounts(new int[0]);
		brush.setUnitSize(25000);
		// Reads unitSize back after setting it, so unitLimit starts at 2 * 25000 = 50000.
		brush.setUnitLimit(brush.getUnitSize() * 2);
		brush.tileRegistry = GameBalance.createDefault();
		brush.visible = true;
		brush.fair = true;
		// The value 32 is the initial capacity; the map starts with no groups.
		brush.nameGroups = new StringMap<>(32);
		return brush;
	}

	/**
	 * Checks in order and throws at the first failure: the name must be non-empty, then the
	 * description must be 1 to 128 characters, then the icon must be set. A 129-character
	 * description fails on the second check.
	 */
	public void validate() throws RecoverableError {
		if (name == null || name.length() < 1) {
			throw new RecoverableError(
					"Random generator name \"" + PhoneNumberFacade.normalize(name) + "\" is too short.");
		} else if (description == null || description.length() < 1 || description.length() > 128) {
			throw new RecoverableError("Random generator description \"" + PhoneNumberFacade.normalize(description)
					+ "\" is too short/long (max. 128 characters).");
		} else if (icon == null) {
			throw new RecoverableError(
					"No scenario icon set for random generator \"" + PhoneNumberFacade.normalize(name) + "\".");
		}
	}

	/**
	 * The static setters store the value and return it unchanged, so they can be used as
	 * expressions.
	 */
	public static PackId setScenario(MapGenerator generator, PackId scenario) {
		generator.scenario = scenario;
		return scenario;
	}

	public static SemanticVersion setRules(MapGenerator generator, SemanticVersion rules) {
		generator.rules = rules;
		return rules;
	}

	public static DateFormatter setSourceMap(MapGenerator generator, DateFormatter sourceMap) {
		generator.sourceMap = sourceMap;
		return sourceMap;
	}

	public static DateFormatter setTargetMap(MapGenerator generator, DateFormatter targetMap) {
		generator.targetMap = targetMap;
		return targetMap;
	}

	public static String setTitle(MapGenerator generator, String title) {
		generator.title = title;
		return title;
	}

	public static Level setArea(MapGenerator generator, Level area) {
		generator.area = area;
		return area;
	}

	public static String setSubtitle(MapGenerator generator, String subtitle) {
		generator.subtitle = subtitle;
		return subtitle;
	}

	public static User setOwner(MapGenerator generator, User owner) {
		generator.owner = owner;
		return owner;
	}

	public static String setName(MapGenerator generator, String name) {
		generator.name = name;
		return name;
	}

	public static String setDescription(MapGenerator generator, String description) {
		generator.description = description;
		return description;
	}

	public static Picture setIcon(MapGenerator generator, Picture icon) {
		generator.icon = icon;
		return icon;
	}

	public static String setLabelKey(MapGenerator generator, String labelKey) {
		generator.labelKey = labelKey;
		return labelKey;
	}

	public static CalendarDate setRandom(MapGenerator generator, CalendarDate random) {
		generator.random = random;
		return random;
	}

	public static int setDensity(MapGenerator generator, int density) {
		generator.density = density;
		return density;
	}

	public static int[] setAmounts(MapGenerator generator, int[] amounts) {
		generator.amounts = amounts;
		return amounts;
	}

	public static int setUnitSize(MapGenerator generator, int unitSize) {
		generator.unitSize = unitSize;
		return unitSize;
	}

	public static int setUnitLimit(MapGenerator generator, int unitLimit) {
		generator.unitLimit = unitLimit;
		return unitLimit;
	}

	public static boolean setVisible(MapGenerator generator, boolean visible) {
		generator.visible = visible;
		return visible;
	}

	public static boolean setFair(MapGenerator generator, boolean fair) {
		generator.fair = fair;
		return fair;
	}

	public static GameBalance setTileRegistry(MapGenerator generator, GameBalance tileRegistry) {
		generator.tileRegistry = tileRegistry;
		return tileRegistry;
	}

	public static StringMap setNameGroups(MapGenerator generator, StringMap nameGroups) {
		generator.nameGroups = nameGroups;
		return nameGroups;
	}

	/**
	 * The instance setters only assign; create() uses them for its defaults.
	 */
	public void setScenario(PackId scenario) {
		this.scenario = scenario;
	}

	public void setRules(SemanticVersion rules) {
		this.rules = rules;
	}

	public void setTargetMap(DateFormatter targetMap) {
		this.targetMap = targetMap;
	}

	public void setLabelKey(String labelKey) {
		this.labelKey = labelKey;
	}

	public void setUnitLimit(int unitLimit) {
		this.unitLimit = unitLimit;
	}

	public void setUnitSize(int unitSize) {
		this.unitSize = unitSize;
	}

	public void setRandom(CalendarDate random) {
		this.random = random;
	}

	public void setAmounts(int[] amounts) {
		this.amounts = amounts;
	}

	public void setFair(boolean fair) {
		this.fair = fair;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setDensity(int density) {
		this.density = density;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Adds up the sizes of every name group, including the settlement group under key -1. It
	 * assumes nameGroups is set, as create() does.
	 */
	public int countSettlements() {
		int count = 0;

		for (int i = 0; i < nameGroups.size(); i++) {
			count += nameGroups.get(nameGroups.keyAt(i)).size();
		}

		return count;
	}

	/**
	 * Text of the shared category value, which World.newWorld receives on each attempt.
	 */
	public String getCategoryName() {
		return getValue().toString();
	}

	public CalendarDate getRandom() {
		return random;
	}

	public Picture getIcon() {
		return icon;
	}

	/**
	 * Treats all groups as one list in keyAt order. With groups of sizes 3 and 5, index 4 skips
	 * the first group (4 - 3 = 1) and returns the second name of the second group. An index of 8
	 * or more, or a negative one that reaches no group, throws.
	 */
	public String getNameAt(int index) {
		for (int i = 0; i < nameGroups.size(); i++) {
			List<String> names = nameGroups.get(nameGroups.keyAt(i));

			if (index < names.size()) {
				return names.get(index);
			} else {
				// Moves the index past this group before looking at the next one.
				index -= names.size();
			}
		}

		throw new RuntimeWrapperException("Illegal index for field name.");
	}

	/**
	 * Creates a group list with capacity 128 the first time a group id is used, then appends.
	 * Duplicate names are kept.
	 */
	public void addName(int group, String name) {
		if (!nameGroups.containsKey(group)) {
			nameGroups.put(group, new ArrayList<>(128));
		}

		// The cast boxes the id so that get uses the Integer key type the group was stored under.
		nameGroups.get((Integer) group).add(name);
	}

	/**
	 * Builds one World per attempt from the current generator fields and the settings. It returns
	 * only when at least two settlements and at least two actors come out; otherwise the loop
	 * starts again with a fresh World. Later attempts draw further numbers from the same landscape
	 * source, so they differ.
	 */
	public Scenario2 generate(WorldState state, GeneratorSettings settings) {
		// Each pass through this loop is a complete, independent attempt; the continue statements
		// further down discard the world built so far.
		for (;;) {
			World world = World.newWorld(scenario, rules, sourceMap, targetMap, title, area, getSubtitle(),
					getCategoryName(), state, GeneratorSettings.getWidth(settings), GeneratorSettings.getHeight(
							settings), GeneratorSettings.isWrapEdges(settings));
			world.setLabelKey(labelKey);
			world.setRunning(true);
			world.getRuleFlags().setAllowPeace(Boolean.FALSE);
			world.getBoard().setDate(GeneratorSettings.getRandom(settings));
			// Taken once per attempt; every later random draw uses it, in a fixed order.
			SeededRandom landscape = GeneratorSettings.getLandscape(settings);

			// Transparent layers targeted by a tooltip condition; their nature is placed around settlements.
			List<Layer> metaLayers = new ArrayList<>(world.getGroupCount());

			// A transparent layer is added once, at the first text-less condition whose tooltip
			// has a complete target and names this layer as its effect type. Such layers are left
			// out of the natural-features step and handled in the food step.
			for (int k = 0; k < world.getGroupCount(); k++) {
				Layer layer = world.getGroupAt(k);

				if (layer.isTransparent()) {
					for (int i = 0; i < world.getConditionCount(); i++) {
						ElementData image = world.getConditionAt(i);

						if (!image.hasText() && image.hasTooltip() && image.getTooltip().getTarget() != null && image
								.getTooltip().getTarget().isComplete() && layer.equals(image.getTooltip()
								.getEffectType())) {
							metaLayers.add(layer);
							break;
						}
					}
				}
			}

			// Terrain generation.
			ShapeKernel kernel;

			// The board was created from the settings, so its width and height match the requested
			// size.
			Board terrain = world.getBoard();
			int width = terrain.getWidth();
			int height = terrain.getHeight();
			int lakes;
			int minimumRivers;
			int maximumRivers;

			double lakeBalance;
			double landProbability;
			// Default fractal gain for the seabed noise; only ISLANDS, CONTINENTS and GREAT_PLAIN
			// override it.
			double landBalance = 0.25;
			// The marker stays at MIN_VALUE unless the terrain type has a centre point, which is
			// only INLAND_SEA_WITH_ISLAND and PANGEA_WITH_CRATER. The volcano step below is
			// skipped otherwise.
			int hpx = Integer.MIN_VALUE;
			int hpy = Integer.MIN_VALUE;

			// Each case picks a kernel plus the parameters used below. lakes feeds the river
			// count. minimumRivers and maximumRivers bound river length. lakeBalance scales noise
			// coordinates. landProbability is subtracted from elevation, so a higher value gives
			// more water.
			switch (GeneratorSettings.getTerrain(settings)) {
				case ISLANDS -> {
					kernel = new UnitKernel(this);
					// On a 100x60 board this gives 6000 / 900 = 6 (integer division); the river
					// count is derived from it.
					lakes = width * height / (30 * 30);
					minimumRivers = 3;
					maximumRivers = 8;
					lakeBalance = 0.05;
					landProbability = 0.83;
					landBalance = 0.3;
				}
				case CONTINENTS -> {
					kernel = new ScaledKernel(this, width, height);
					lakes = width * height / (25 * 25);
					minimumRivers = 6;
					maximumRivers = 15;
					lakeBalance = 0.025;
					landProbability = 0.75;
					landBalance = 0.5;
				}
				case GREAT_PLAIN -> {
					kernel = new SolidKernel(this);
					lakes = width * height / (20 * 20);
					minimumRivers = 6;
					maximumRivers = 24;
					lakeBalance = 0.05;
					landProbability = 0.6;
					landBalance = 0.2;
				}
				case INLAND_SEA -> {
					kernel = new InvertedKernel(this, width, height);
					lakes = width * height / (20 * 20);
					// The river length bounds shrink as the map widens: at width 100 they are 12
					// and 25, and the noise scale is 5.12 / 100 = 0.0512.
					minimumRivers = 1280 / width;
					maximumRivers = 2560 / width;
					lakeBalance = 5.12 / width;
					landProbability = 0.45;
				}
				case INLAND_SEA_WITH_ISLAND -> {
					// The island centre lies in the middle quarter of each axis. At width 100 the
					// integer parts give 37 + draw * 25, so from 37 up to 62; the rounded value
					// becomes the marker.
					double ipx = width * 3 / 8 + landscape.nextFloat() * (width / 4);
					double ipy = height * 3 / 8 + landscape.nextFloat() * (height / 4);
					hpx = Math.round((float) ipx);
					hpy = Math.round((float) ipy);
					kernel = new SpotKernel(this, width, height, ipx, ipy);
					lakes = width * height / (20 * 20);
					minimumRivers = 1280 / width;
					maximumRivers = 2560 / width;
					lakeBalance = 5.12 / width;
					landProbability = 0.45;
				}
				case PANGEA -> {
					kernel = new PlainKernel(this, width, height);
					lakes = width * height / (25 * 25);
					minimumRivers = 896 / width;
					maximumRivers = 2816 / width;
					lakeBalance = 3.84 / width;
					landProbability = 0.5;
				}
				case PANGEA_WITH_CRATER -> {
					// Centres the crater within the central square of the shorter side. For a
					// 100x60 board: x = 20 + draw * 60 (20 to 80) and y = 15 + draw * 30 (15 to
					// 45).
					double ipx;
					if (width > height) {
						ipx = (width - height) / 2 + landscape.nextFloat() * height;
					} else {
						ipx = width / 4 + landscape.nextFloat() * (width / 2);
					}

					double ipy;
					if (height > width) {
						ipy = (height - width) / 2 + landscape.nextFloat() * width;
					} else {
						ipy = height / 4 + landscape.nextFloat() * (height / 2);
					}

					hpx = Math.round((float) ipx);
					hpy = Math.round((float) ipy);
					kernel = new SoftSpotKernel(this, width, height, ipx, ipy);
					lakes = width * height / (25 * 25);
					minimumRivers = 512 / width;
					maximumRivers = 2176 / width;
					lakeBalance = 3.84 / width;
					landProbability = 0.5;
				}
				case CENTRAL_ISLAND -> {
					// Width and height are passed in swapped order compared with the other
					// kernels.
					kernel = new DotGridKernel(this, height, width);
					lakes = width * height / (25 * 25);
					minimumRivers = 896 / width;
					maximumRivers = 2816 / width;
					lakeBalance = 3.84 / width;
					landProbability = 0.5;
				}
				default ->
					throw new RuntimeWrapperException("Terrain generation not implemented for: " + GeneratorSettings
							.getTerrain(settings));
			}

			// Biome generation
			List<Biome> biomes = new ArrayList<>(Biome.getValues().length);
			// Row boundary for the equator, measured in band units. Rows above height *
			// equatorHeight / bands are treated as northern when the biome index is computed.
			int equatorHeight;

			switch (GeneratorSettings.getClimate(settings)) {
				case ALL -> {
					biomes.add(Biome.NORTH_POLAR);
					biomes.add(Biome.NORTH_TUNDRA);
					biomes.add(Biome.NORTH_MODERATE_COLD);
					biomes.add(Biome.NORTH_MODERATE_COLD);
					biomes.add(Biome.NORTH_MODERATE_COLD);
					biomes.add(Biome.NORTH_MODERATE_MEAN);
					biomes.add(Biome.NORTH_MODERATE_MEAN);
					biomes.add(Biome.NORTH_MODERATE_MEAN);
					biomes.add(Biome.NORTH_MODERATE_WARM);
					biomes.add(Biome.NORTH_MODERATE_WARM);
					biomes.add(Biome.NORTH_MODERATE_WARM);
					biomes.add(Biome.NORTH_TROPICAL);
					biomes.add(Biome.NORTH_TROPICAL);
					biomes.add(Biome.NORTH_TROPICAL);
					biomes.add(Biome.NORTH_DESERT);
					biomes.add(Biome.NORTH_DESERT);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.SOUTH_DESERT);
					biomes.add(Biome.SOUTH_DESERT);
					biomes.add(Biome.SOUTH_TROPICAL);
					biomes.add(Biome.SOUTH_TROPICAL);
					biomes.add(Biome.SOUTH_TROPICAL);
					biomes.add(Biome.SOUTH_MODERATE_WARM);
					biomes.add(Biome.SOUTH_MODERATE_WARM);
					biomes.add(Biome.SOUTH_MODERATE_WARM);
					biomes.add(Biome.SOUTH_MODERATE_MEAN);
					biomes.add(Biome.SOUTH_MODERATE_MEAN);
					biomes.add(Biome.SOUTH_MODERATE_MEAN);
					biomes.add(Biome.SOUTH_MODERATE_COLD);
					biomes.add(Biome.SOUTH_MODERATE_COLD);
					biomes.add(Biome.SOUTH_MODERATE_COLD);
					biomes.add(Biome.SOUTH_TUNDRA);
					biomes.add(Biome.SOUTH_POLAR);

					// The list has 37 bands and the equatorial ones are indices 16 to 20, so 19
					// lies inside that run.
					equatorHeight = 19;
				}
				case HEMISPHERE_NORTH -> {
					biomes.add(Biome.NORTH_POLAR);
					biomes.add(Biome.NORTH_TUNDRA);
					biomes.add(Biome.NORTH_MODERATE_COLD);
					biomes.add(Biome.NORTH_MODERATE_COLD);
					biomes.add(Biome.NORTH_MODERATE_COLD);
					biomes.add(Biome.NORTH_MODERATE_COLD);
					biomes.add(Biome.NORTH_MODERATE_MEAN);
					biomes.add(Biome.NORTH_MODERATE_MEAN);
					biomes.add(Biome.NORTH_MODERATE_MEAN);
					biomes.add(Biome.NORTH_MODERATE_MEAN);
					biomes.add(Biome.NORTH_MODERATE_WARM);
					biomes.add(Biome.NORTH_MODERATE_WARM);
					biomes.add(Biome.NORTH_MODERATE_WARM);
					biomes.add(Biome.NORTH_MODERATE_WARM);
					biomes.add(Biome.NORTH_TROPICAL);
					biomes.add(Biome.NORTH_TROPICAL);
					biomes.add(Biome.NORTH_TROPICAL);
					biomes.add(Biome.NORTH_DESERT);
					biomes.add(Biome.NORTH_DESERT);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.EQUATORIAL);

					// There are 24 bands and equatorHeight is 24, so every row counts as northern.
					equatorHeight = 24;
				}
				case HEMISPHERE_SOUTH -> {
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.SOUTH_DESERT);
					biomes.add(Biome.SOUTH_DESERT);
					biomes.add(Biome.SOUTH_TROPICAL);
					biomes.add(Biome.SOUTH_TROPICAL);
					biomes.add(Biome.SOUTH_TROPICAL);
					biomes.add(Biome.SOUTH_MODERATE_WARM);
					biomes.add(Biome.SOUTH_MODERATE_WARM);
					biomes.add(Biome.SOUTH_MODERATE_WARM);
					biomes.add(Biome.SOUTH_MODERATE_WARM);
					biomes.add(Biome.SOUTH_MODERATE_MEAN);
					biomes.add(Biome.SOUTH_MODERATE_MEAN);
					biomes.add(Biome.SOUTH_MODERATE_MEAN);
					biomes.add(Biome.SOUTH_MODERATE_MEAN);
					biomes.add(Biome.SOUTH_MODERATE_COLD);
					biomes.add(Biome.SOUTH_MODERATE_COLD);
					biomes.add(Biome.SOUTH_MODERATE_COLD);
					biomes.add(Biome.SOUTH_MODERATE_COLD);
					biomes.add(Biome.SOUTH_TUNDRA);
					biomes.add(Biome.SOUTH_POLAR);

					// Zero means no row counts as northern.
					equatorHeight = 0;
				}
				case TEMPERATURE_TEMPERATE -> {
					biomes.add(Biome.NORTH_MODERATE_COLD);
					biomes.add(Biome.NORTH_MODERATE_COLD);
					biomes.add(Biome.NORTH_MODERATE_MEAN);
					biomes.add(Biome.NORTH_MODERATE_MEAN);
					biomes.add(Biome.NORTH_MODERATE_MEAN);
					biomes.add(Biome.NORTH_MODERATE_WARM);
					biomes.add(Biome.NORTH_MODERATE_WARM);
					biomes.add(Biome.NORTH_MODERATE_WARM);
					biomes.add(Biome.NORTH_TROPICAL);
					biomes.add(Biome.NORTH_TROPICAL);
					biomes.add(Biome.NORTH_DESERT);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.SOUTH_DESERT);
					biomes.add(Biome.SOUTH_TROPICAL);
					biomes.add(Biome.SOUTH_TROPICAL);
					biomes.add(Biome.SOUTH_MODERATE_WARM);
					biomes.add(Biome.SOUTH_MODERATE_WARM);
					biomes.add(Biome.SOUTH_MODERATE_WARM);
					biomes.add(Biome.SOUTH_MODERATE_MEAN);
					biomes.add(Biome.SOUTH_MODERATE_MEAN);
					biomes.add(Biome.SOUTH_MODERATE_MEAN);
					biomes.add(Biome.SOUTH_MODERATE_COLD);
					biomes.add(Biome.SOUTH_MODERATE_COLD);

					// There are 23 bands; at 12 the rows up to the single equatorial band count as
					// northern.
					equatorHeight = 12;
				}
				case TEMPERATURE_TROPICAL -> {
					biomes.add(Biome.NORTH_TROPICAL);
					biomes.add(Biome.NORTH_TROPICAL);
					biomes.add(Biome.NORTH_TROPICAL);
					biomes.add(Biome.NORTH_DESERT);
					biomes.add(Biome.NORTH_DESERT);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.EQUATORIAL);
					biomes.add(Biome.SOUTH_DESERT);
					biomes.add(Biome.SOUTH_DESERT);
					biomes.add(Biome.SOUTH_TROPICAL);
					biomes.add(Biome.SOUTH_TROPICAL);
					biomes.add(Biome.SOUTH_TROPICAL);

					// There are 15 bands; at 8 the rows up to the middle of the equatorial run
					// count as northern.
					equatorHeight = 8;
				}
				default ->
					throw new RuntimeWrapperException("Climate not implemented: " + GeneratorSettings.getClimate(
							settings));
			}

			// The three noise fields built on the same source get different offsets or remaps from
			// landscape. The draw order here fixes which values each field receives.
			Function2D simplex = NoiseSources.SOURCE;
			Function2D seabed = FractalFunction.create(simplex, 5, landscape, 2.0, landBalance);
			Function2D ridge = FractalFunction.create(new RemappedFunction(simplex), 9, landscape, 1.25, 0.65);
			Function2D spot = new OffsetFunction(simplex, landscape);
			Function2D dot = new OffsetFunction(simplex, landscape);

			// River count, read from forestRate: with 6 from the terrain step and a rate of 100
			// this gives 6 rivers, and a rate of 0 gives none.
			int lr = lakes * GeneratorSettings.getForestRate(settings) / 100;
			// Equals 0.025 times log2(fireRate / 100). A rate of 200 gives 0.025 and widens the
			// land rock band to below 0.225; a rate of 100 gives 0. A rate of 0 gives negative
			// infinity, so no land tile gets rock or hill from this step.
			double lc = Math.log(GeneratorSettings.getFireRate(settings) / 100.0) * 0.025 / Math.log(2.0);
			double forestRate;
			double forestBalance;
			// Offset for all forest thresholds: a rate of 100 gives 0, 200 gives -0.05 (more
			// forest) and 50 gives +0.05. Zero uses 99.99, which puts every threshold out of
			// reach.
			double fr = GeneratorSettings.getMountainRate(settings) == 0 ? 99.99 : Math.log(GeneratorSettings
					.getMountainRate(settings) / 100.0) * -0.05 / Math.log(2.0);
			double dd;

			// forestRate is the noise level above which coastal water gets rock. forestBalance is
			// the level below which open water gets a hill. A landRate of 0 sets values that never
			// match.
			if (GeneratorSettings.getLandRate(settings) == 0) {
				forestRate = 99.99;
				forestBalance = -99.99;
			} else if (GeneratorSettings.getLandRate(settings) < 100) {
				// A landRate of 50 gives a hill level of 0.16 - 2 * 0.01 = 0.14 and a rock level
				// of 1 - 0.5 * 0.3 = 0.85.
				forestBalance = 0.16 - 100.0 / GeneratorSettings.getLandRate(settings) * 0.01;
				forestRate = 1.0 - GeneratorSettings.getLandRate(settings) / 100.0 * 0.3;
			} else {
				// A landRate of 100 gives 0.7 and 0.16, close to the values 0.703 and 0.1499 that
				// the lower branch gives at 99. A rate of 400 gives 0.35 and about 0.184.
				forestRate = 0.7 / Math.sqrt(GeneratorSettings.getLandRate(settings) / 100.0);
				forestBalance = Math.pow(GeneratorSettings.getLandRate(settings) / 100.0, 0.1) * 0.16;
			}

			// Terrain
			List<HexCoordinate> ll = new ArrayList<>(width * height / 50);

			// The first pass over every tile sets terrain and biome, then rocks and hills. Coastal
			// water tiles are collected as possible river sources.
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					double dx = x;
					// Odd columns are shifted by half a tile.
					double dy = y + (x % 2 == 0 ? 0.0 : 0.5);
					// Maps the seabed noise onto a 0 to 1 scale, assuming the usual -1 to 1 range
					// of the noise.
					double height2 = (seabed.evaluate(lakeBalance * dx, lakeBalance * dy) + 1.0) / 2.0;
					// Averages the noise with the kernel weight and subtracts landProbability.
					// Below 0 is water, below 0.01 is plain, and anything higher is grass. With
					// noise 0.6, weight 0.5 and landProbability 0.5, the value 0.05 gives grass.
					double elevation = (height2 + kernel.weight(dx, dy)) / 2.0 - landProbability;
					Tile feature = terrain.tileAt(x, y);

					if (elevation < 0.0) {
						feature.setTerrain(Tile.Terrain.WATER);
					} else if (elevation < 0.01) {
						feature.setTerrain(Tile.Terrain.EARTH_PLAIN);
					} else {
						feature.setTerrain(Tile.Terrain.EARTH_GRASS);
					}

					// Higher seabed noise shifts the band index by up to five bands.
					float ly = (float) (height2 / 0.2);

					// In northern rows the shift is negated, so in both halves it moves toward the
					// polar end of the list.
					if (y < height * equatorHeight / biomes.size()) {
						ly = -ly;
					}

					// Example for ALL on a 60-row board: row 40 in the south has noise 0.5, so the
					// shift is 2.5. 37 * 40 / 60 = 24.67, and the rounded sum 27 is the second
					// warm moderate southern band. Results outside the list are clamped to the
					// first or last band.
					int biome = Math.round(ly + (float) biomes.size() * y / height);
					if (biome < 0) {
						biome = 0;
					} else if (biome >= biomes.size()) {
						biome = biomes.size() - 1;
					}

					Biome zone = biomes.get(biome);
					feature.getEnvironment().setRegion(zone);

					// Desert bands turn grass into plain; tiles that are already plain or water
					// keep their terrain.
					if (feature.getTerrain() == Tile.Terrain.EARTH_GRASS) {
						switch (zone) {
							case NORTH_DESERT, SOUTH_DESERT ->
								feature.setTerrain(Tile.Terrain.EARTH_PLAIN);
							default -> {}
						}
					}

					if (feature.getTerrain().isWater()) {
						// Water tiles for which isAdjacentToRegion holds may get rock from the
						// spot noise and are always added as river sources. Other water tiles may
						// get a hill from the ridge noise.
						if (terrain.isAdjacentToRegion(x, y)) {
							if ((spot.evaluate(dx / 10.0, dy / 10.0) + 1.0) / 2.0 > forestRate) {
								// No rock where land lies on both opposite sides.
								boolean hills = false;
								// Pairs each of the first half of the directions with its
								// opposite, so each axis through the tile is tested once.
								for (int i = 0; i < Direction.getValues().length / 2; i++) {
									Direction facing = Direction.getValues()[i];
									Direction opposite = facing.getOpposite();
									if (terrain.hasNeighborAt(x, y, facing) && terrain.hasNeighborAt(x, y, opposite) && terrain
											.neighborTileAt(x, y, facing).getTerrain().isLand() && terrain
											.neighborTileAt(x, y, opposite).getTerrain().isLand()) {
										hills = true;
									}
								}
								if (!hills) {
									feature.setFeature(Tile.Feature.BLOCK_ROCK);
								}
							}
							ll.add(feature.getPosition());
						} else {
							// The ridge noise is sampled at a scale of 1/10 for water and 1/11 for
							// land. Below forestBalance, water gets a hill.
							dd = ridge.evaluate(dx / 10.0, dy / 10.0);
							if (dd < forestBalance) {
								feature.setFeature(Tile.Feature.BLOCK_HILL);
							}
						}
					} else {
						// Rock below lc + 0.2 and hill in the band up to lc + 0.22. Both thin
						// grass to sparse grass but leave plain as it is.
						dd = ridge.evaluate(dx / 11.0, dy / 11.0);
						if (dd < lc + 0.2) {
							feature.setFeature(Tile.Feature.BLOCK_ROCK);
							if (feature.getTerrain() != Tile.Terrain.EARTH_PLAIN) {
								feature.setTerrain(Tile.Terrain.EARTH_GRASS_SPARSE);
							}
						} else if (dd < lc + 0.22) {
							feature.setFeature(Tile.Feature.BLOCK_HILL);
							if (feature.getTerrain() != Tile.Terrain.EARTH_PLAIN) {
								feature.setTerrain(Tile.Terrain.EARTH_GRASS_SPARSE);
							}
						}
					}
				}
			}

			// Rivers
			while (lr > 0 && ll.size() > 0) {
				// Draws a random source and removes it, so each coastal tile is tried at most
				// once. The loop ends when the river budget or the list of sources runs out.
				HexCoordinate position = ll.remove(landscape.nextIntBelow(ll.size()));
				Direction facing = null;
				int neighboring = Integer.MAX_VALUE;

				// Start towards the land neighbour with the least water around it.
				for (int i = 0; i < Direction.getValues().length; i++) {
					Direction facing0 = Direction.getValues()[i];

					if (terrain.hasNeighborIn(position, facing0) && !terrain.getNeighbor(position, facing0)
							.getTerrain().isWater()) {
						int sd = terrain.countTerrainAround(terrain.getNeighbor(position, facing0).getPosition(),
								Tile.Terrain.WATER);
						if (sd < neighboring) {
							facing = facing0;
							neighboring = sd;
						}
					}
				}

				// A river is only started when neither the source nor the chosen land neighbour
				// already touches a river. lr drops only in that case, so a rejected source does
				// not use up budget.
				if (terrain.countItemsAround(position, Tile.Feature.RIVER) <= 0 && terrain.countItemsAround(terrain
						.getNeighbor(position, facing).getPosition(), Tile.Feature.RIVER) <= 0) {
					// Length is drawn uniformly between the bounds, for example 3 to 8 for
					// ISLANDS. Because the loop runs while c is at least 0, a draw of 3 can mark
					// up to 4 tiles.
					int c = minimumRivers + landscape.nextIntBelow(maximumRivers - minimumRivers + 1);
					boolean start = false;

					// Each step marks the current tile as river and then moves one tile along the
					// facing.
					while (c >= 0) {
						HexCoordinate nn = terrain.getNeighbor(position, facing).getPosition();

						if (start) {
							// From the second step onward, a draw of 0 turns one way, 1 turns the
							// other, and 2 to 4 keep straight, so 60% of steps go straight.
							switch (landscape.nextIntBelow(5)) {
								case 0 ->
									facing = facing.getNext();
								case 1 ->
									facing = facing.getPrevious();
								default -> {}
							}
						} else {
							start = true;
						}

						// Stop before water, tiles next to water or rivers; end at the border.
						if (terrain.hasNeighborIn(nn, facing)) {
							if (!terrain.getNeighbor(nn, facing).getTerrain().isWater() && terrain.countTerrainAround(
									terrain.getNeighbor(nn, facing).getPosition(), Tile.Terrain.WATER) <= 0 && terrain
									.countItemsAround(terrain.getNeighbor(nn, facing).getPosition(),
											Tile.Feature.RIVER) <= 0) {
								terrain.getTile(position).setFeature(Tile.Feature.RIVER);
							} else {
								c = 0;
							}
						} else {
							terrain.getTile(position).setFeature(Tile.Feature.RIVER);
							c = 0;
						}

						c--;
						position = nn;
					}

					// A river counts against the budget even if it stopped after a single tile.
					lr--;
				}
			}

			// Forest
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					Tile.Terrain p = terrain.tileAt(x, y).getTerrain();
					Tile.Feature k = terrain.tileAt(x, y).getFeature();
					// Forest grows around coastal water tiles and around river or blocking
					// features. Tiles that already have a feature are skipped, so the first centre
					// whose noise is high enough decides each tile.
					if ((p.isWater() && terrain.isAdjacentToRegion(x, y)) || (k != null && (k.isRiver() || k
							.isBlocking()))) {
						for (int j = -2; j <= 2; j++) {
							for (int i = -2; i <= 2; i++) {
								int xj = x + i;
								int yj = y + j;
								// The 5x5 square is cut down to hex distance 2. Tiles at distance
								// 2 lose 0.3 of density, and all tiles lose 0.4 when the centre is
								// water.
								int distance = HexCoordinate.distance(x, y, xj, yj);
								if (terrain.isInBounds(xj, yj) && distance <= 2) {
									Tile feature = terrain.tileAt(xj, yj);
									if (!feature.hasFeature() && !feature.getTerrain().isWater()) {
										double ix = xj;
										double iy = yj + (xj % 2 == 0 ? 0.0 : 0.5);
										// Example with fr 0: a land tile at distance 1 from a
										// river with noise 0.6 gives density 0.6, which is above
										// 0.55, so it gets dense forest. With 0.45 it gets normal
										// forest, and above 0.41 grass turns sparse.
										double density = (dot.evaluate(ix / 3.0, iy / 3.0) + 1.0) / 2.0;
										if (distance >= 2) {
											density -= 0.3;
										}
										if (p.isWater()) {
											density -= 0.4;
										}
										boolean tropical = false;
										// The cases fall through on purpose, so deserts,
										// equatorial and tropical regions all choose palms; any
										// other region chooses pines.
										switch (feature.getEnvironment().getRegionValue()) {
											case NORTH_DESERT:
											case SOUTH_DESERT:
											case EQUATORIAL:
											case NORTH_TROPICAL:
											case SOUTH_TROPICAL: {
												tropical = true;
											}
										}
										if (density > fr + 0.55) {
											feature.setFeature(tropical ? Tile.Feature.FLORA_PALM_DENSE
													: Tile.Feature.FLORA_PINE_DENSE);
										} else if (density > fr + 0.43) {
											feature.setFeature(tropical ? Tile.Feature.FLORA_PALM
													: Tile.Feature.FLORA_PINE);
										}
										if (density > fr + 0.41 && feature.getTerrain() != Tile.Terrain.EARTH_PLAIN) {
											feature.setTerrain(Tile.Terrain.EARTH_GRASS_SPARSE);
										}
										// Between 0.36 and 0.41 above fr, grass turns sparse only
										// when a draw of 0 or 1 out of 5 comes up, a 40% chance.
										if (density > fr + 0.36 && feature.getTerrain() != Tile.Terrain.EARTH_PLAIN && landscape
												.nextIntBelow(5) < 2) {
											feature.setTerrain(Tile.Terrain.EARTH_GRASS_SPARSE);
										}
									}
								}
							}
						}
					}
				}
			}

			// Volcano on the rock nearest to the crater or island centre.
			if (hpx >= 0 && hpy >= 0) {
				// The land rock with the smallest hex distance to the centre marker becomes fire.
				// Ties keep the tile found first in row order, and nothing changes if there is no
				// land rock.
				Tile nearest = null;
				int nearestDistance = Integer.MAX_VALUE;

				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						Tile candidate = terrain.tileAt(x, y);
						if (!candidate.getTerrain().isWater() && candidate.getFeature() == Tile.Feature.BLOCK_ROCK) {
							int nd = candidate.getPosition().distanceTo(hpx, hpy);
							if (nd < nearestDistance) {
								nearest = candidate;
								nearestDistance = nd;
							}
						}
					}
				}

				if (nearest != null) {
					nearest.setFeature(Tile.Feature.BLOCK_FIRE);
				}
			}

			// Volcano
			int volcanoes = GeneratorSettings.getFireRate(settings) * 3 / 100 * width / 128;
			// Count is fireRate * 3 / 100 * width / 128 in integer steps: a rate of 100 at width
			// 100 gives 300 / 100 = 3, then 300 / 128 = 2. A rate of 50 gives 0.
			for (int z = 0; z < volcanoes; z++) {
				// Each volcano gets up to 1001 random draws and must land on land rock; if none
				// succeed it is silently skipped.
				int i = 1000;
				boolean placed = false;
				while (!placed && i >= 0) {
					Tile drop = terrain.tileAt(landscape.nextIntBelow(width), landscape.nextIntBelow(height));
					if (!drop.getTerrain().isWater() && drop.getFeature() == Tile.Feature.BLOCK_ROCK) {
						drop.setFeature(Tile.Feature.BLOCK_FIRE);
						placed = true;
						continue;
					}
					i--;
				}
			}

			// River tiles with at least two non-land neighbours, and coastal tiles.
			List<HexCoordinate> rr = new ArrayList<>(width * height / 50);
			// cc collects every tile for which isAdjacentToRegion holds, land or water, as the
			// source for aquatic feature placement.
			List<HexCoordinate> cc = new ArrayList<>(width * height / 20);
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					Tile tile = terrain.tileAt(x, y);

					if (terrain.isAdjacentToRegion(x, y)) {
						cc.add(tile.getPosition());
					}

					// River tiles with two or more neighbours that are not land go into rr; only
					// these can host river-bound features.
					if (tile.getFeature() == Tile.Feature.RIVER) {
						int m = 0;
						for (int i = 0; i < Direction.getValues().length; i++) {
							Direction facing = Direction.getValues()[i];
							if (terrain.hasNeighborAt(x, y, facing) && !terrain.neighborTileAt(x, y, facing)
									.isLand()) {
								m++;
							}
						}
						if (m >= 2) {
							rr.add(tile.getPosition());
						}
					}
				}
			}

			// Region Discovery
			world.clearBoard();
			// The highest region id over both the land and the water lookups sets the size of the
			// counting table.
			int maxRegionId = Integer.MIN_VALUE;
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					final int landId = terrain.regionIdAt(x, y, true);
					maxRegionId = Math.max(maxRegionId, landId);
					final int waterId = terrain.regionIdAt(x, y, false);
					maxRegionId = Math.max(maxRegionId, waterId);
				}
			}
			maxRegionId++;
			// regionType[id] becomes the number of tiles in region id. A tile whose land and water
			// ids are the same is counted once.
			int[] regionType = new int[maxRegionId];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					final int landId = terrain.regionIdAt(x, y, true);
					regionType[landId]++;
					final int waterId = terrain.regionIdAt(x, y, false);
					if (landId != waterId) {
						regionType[waterId]++;
					}
				}
			}
			// Region 0 is set to the lowest value, so a tile in region 0 always fails the
			// minimum-size test of 25 used below.
			regionType[0] = Integer.MIN_VALUE;

			int waterCount = terrain.countTerrain(Tile.Terrain.WATER);
			int landCount = width * height - waterCount;

			// Natural features
			for (int k = 0; k < world.getGroupCount(); k++) {
				Layer layer = world.getGroupAt(k);

				// Skips layers with no density and the food layers found earlier; the food layers
				// are placed next to settlements instead.
				if (layer.getPageSize() <= 0 || metaLayers.contains(layer)) {
					continue;
				}

				// Names for this layer come from the group keyed by the layer value; without such
				// a group, placed features get no label.
				List<String> inventory = nameGroups.get(Integer.valueOf(layer.getValue().intValue()));
				Tile.Terrain p = layer.getSource();
				Tile.Feature k2 = layer.getCursor();
				boolean aquatic = layer.isCompressed();
				int qq = layer.getQuality();
				int supply = layer.getTileSize();
				int demand = layer.getBorder();
				boolean flag = false;

				// flag marks layers that some linked condition uses as its settlement terrain.
				// These placements get the same region rules as random settlements.
				for (int i = 0; i < world.getConditionCount(); i++) {
					ElementData image = world.getConditionAt(i);

					if (image.hasLink() && image.hasImage() && layer.equals(image.getImage().getTerrain())) {
						flag = true;
						break;
					}
				}

				// Density is per million tiles of the matching kind: the whole board, water only,
				// river tiles in rr, or land. Example: 5000 on 4000 land tiles gives 20.
				int nc = 0;
				if (p == null) {
					nc = (int) ((long) layer.getPageSize() * width * height / 1000000L);
				} else if (p.isWater()) {
					nc = (int) ((long) layer.getPageSize() * waterCount / 1000000L);
				} else {
					nc = (int) ((k2 == Tile.Feature.RIVER) ? (long) layer.getPageSize() * rr.size() / 1000000L
							: (long) layer.getPageSize() * landCount / 1000000L);
				}

				// Layers aimed at by some tooltip are scaled by animalRate; 20 at a rate of 50
				// becomes 10.
				boolean hasText = false;
				for (int i = 0; i < world.getConditionCount(); i++) {
					ElementData image = world.getConditionAt(i);
					if (image.hasTooltip() && layer.equals(image.getTooltip().getEffectType())) {
						hasText = true;
						break;
					}
				}
				if (hasText) {
					nc = nc * GeneratorSettings.getAnimalRate(settings) / 100;
				}

				// At least one placement is always tried, even when the density rounds down to
				// zero.
				if (nc == 0) {
					nc = 1;
				}

				// naming and round restart for each layer. Names are used in order, and after the
				// list runs out a suffix from round + 1 is appended. With names A and B the labels
				// go A, B, then A and B with suffix 2, then A with suffix 3.
				int naming = 0;
				int round = 0;

				for (; nc > 0; nc--) {
					boolean matched = false;

					// Up to width * height + 1 draws per feature. When the river or coastal list
					// runs out, i is set to -1 so the search stops early.
					for (int i = width * height; !matched && i >= 0; i--) {
						Tile drop;

						// River and coastal candidates are removed from their lists when drawn, so
						// a rejected tile is not offered again to later features in this attempt.
						if (k2 == Tile.Feature.RIVER) {
							if (rr.size() <= 0) {
								drop = null;
								i = -1;
							} else {
								HexCoordinate temp = rr.remove(landscape.nextIntBelow(rr.size()));
								drop = terrain.getTile(temp);
							}
						} else if (!aquatic) {
							drop = terrain.tileAt(landscape.nextIntBelow(width), landscape.nextIntBelow(height));
						} else if (cc.size() <= 0) {
							drop = null;
							i = -1;
						} else {
							HexCoordinate temp = cc.remove(landscape.nextIntBelow(cc.size()));
							drop = terrain.getTile(temp);
						}

						// Rejects tiles that hold a structure or are on the wrong side of water.
						// Aquatic water layers must match isBorder, and grass layers need grass
						// terrain.
						if (drop == null || drop.hasStructure() || (p != null && p.isWater() != drop.getTerrain()
								.isWater()) || (p != null && p.isWater() && aquatic != terrain.isBorder(drop
										.getPosition())) || (p != null && p.isLand() && p.isGrass() && !drop
										.getTerrain().isGrass())) {
							continue;
						}

						// A layer with a cursor needs that exact feature. A layer without one
						// accepts a bare tile or a tile with normal pine or palm forest, but not
						// dense forest.
						if (k2 != drop.getFeature() && (k2 != null || (drop.getFeature() != Tile.Feature.FLORA_PINE && drop
								.getFeature() != Tile.Feature.FLORA_PALM))) {
							continue;
						}

						// River layers also need at least two river tiles around the candidate.
						if (k2 == Tile.Feature.RIVER && terrain.countItemsAround(drop.getPosition(),
								Tile.Feature.RIVER) < 2) {
							continue;
						}

						if (terrain.canPlace(drop.getPosition(), qq, layer)) {
							continue;
						}

						boolean free;
						// For settlement terrain, the tile must not be a split point, and both its
						// land and water regions must have at least 25 tiles.
						if (flag) {
							free = !terrain.isSplitPoint(drop.getPosition().getX(), drop.getPosition().getY());
							int id1 = terrain.regionId(drop.getPosition(), true);
							int id2 = terrain.regionId(drop.getPosition(), false);
							if (regionType[id1] < 25 || regionType[id2] < 25) {
								free = false;
							}
						} else {
							free = true;
						}

						if (free) {
							drop.setStructure(ClimateCell.fromData(layer));
							if (inventory != null) {
								// Requires inventory to be non-empty once it exists; naming stays
								// below its size because it wraps at the end.
								String edit = PhoneNumberFacade.normalize(inventory.get(naming));
								if (round > 0) {
									edit += " " + RomanFormat.UPPER.format(round + 1);
								}
								drop.setLabel(edit);
								naming++;
								if (naming >= inventory.size()) {
									round++;
									naming = 0;
								}
							}
							// When the two sizes differ, the weight is either demand or the
							// midpoint, each with equal chance: supply 10 and demand 4 give 4 or
							// 7.
							if (supply != demand) {
								drop.getStructure().setWeight(landscape.nextIntBelow(2) == 0 ? demand : (supply
										+ demand) / 2);
							}
							matched = true;
						}
					}

					// A feature that finds no tile is only logged; the count still drops, so
					// generation goes on.
					if (!matched) {
						Logs.debug("Cannot place nature: " + layer + " (ID=" + layer.getValue().getValue() + ").");
					}
				}
			}

			// Settlements
			List<String> inventory = nameGroups.get(Integer.valueOf(-1));
			// One position list per condition, indexed the same way; conditions without a link
			// keep a null entry, which later loops skip.
			List<HexCoordinate>[] settlements = new ArrayList[world.getConditionCount()];
			int settlementCount = 0;
			int naming = 0;
			int round = 0;

			for (int k = 0; k < world.getConditionCount(); k++) {
				ElementData image = world.getConditionAt(k);
				if (!image.hasLink()) {
					continue;
				}

				settlements[k] = new ArrayList<>(width * height / 50);
				// With a terrain layer, the settlements are the tiles where the natural-features
				// step already placed that layer's structure.
				Layer p = (image.hasImage() ? image.getImage().getTerrain() : null);

				if (p != null) {
					for (int y = 0; y < height; y++) {
						for (int x = 0; x < width; x++) {
							Tile tile = terrain.tileAt(x, y);
							if (p.equals(tile.getStructureType())) {
								settlements[k].add(tile.getPosition());
							}
						}
					}
				} else {
					// Otherwise 2% of the board area is tried, for example 120 on a 100x60 board.
					// Tiles are rejected if they are water, hold a structure, lie on a border,
					// carry a blocking or river feature, or are within distance 5 of another
					// settlement of the same condition.
					for (int i = (int) (width * 20000L * height / 1000000L); i > 0; i--) {
						boolean matched = false;

						for (int z = width * height; !matched && z >= 0; z--) {
							Tile city = terrain.tileAt(landscape.nextIntBelow(width), landscape.nextIntBelow(height));

							if (settlements[k].contains(city.getPosition()) || city.getTerrain().isWater() || city
									.hasStructure() || terrain.hasBorder(city.getPosition()) || city.hasFeature() && (city
											.getFeature().isBlocking() || city.getFeature().isRiver())) {
								continue;
							}

							// Spacing is checked only against settlements of this same condition,
							// not against the other lists.
							boolean tooClose = false;
							for (int m = 0; m < settlements[k].size(); m++) {
								HexCoordinate p2 = settlements[k].get(m);
								if (city.getPosition().distanceTo(p2) <= 5) {
									tooClose = true;
									break;
								}
							}
							if (!tooClose) {
								// Check region
								boolean free = !terrain.isSplitPoint(city.getPosition().getX(), city.getPosition().getY());
								int id1 = terrain.regionId(city.getPosition(), true);
								int id2 = terrain.regionId(city.getPosition(), false);
								if (regionType[id1] < 25 || regionType[id2] < 25) {
									free = false;
								}

								if (free) {
									settlements[k].add(city.getPosition());
									if (inventory != null) {
										String edit = PhoneNumberFacade.normalize(inventory.get(naming));
										if (round > 0) {
											edit += " " + RomanFormat.UPPER.format(round + 1);
										}
										city.setLabel(edit);
										naming++;
										if (naming >= inventory.size()) {
											round++;
											naming = 0;
										}
									}
									matched = true;
								}
							}
							break;
						}

						if (!matched) {
							Logs.debug("Cannot place settlement (no open space found).");
						}
					}
				}

				// settlementCount adds up positions over all linked conditions; the food and actor
				// steps divide by it.
				settlementCount += settlements[k].size();
			}

			// At least two settlements are needed, otherwise the terrain is generated again.
			if (settlementCount < 2) {
				// Fewer than two settlements discards this world and starts a new attempt.
				Logs.debug("Not enough settlements (need to repeat terrain generation): " + settlementCount);
				continue;
			}

			// Food
			for (int k = 0; k < world.getGroupCount(); k++) {
				Layer layer = world.getGroupAt(k);

				// Only the food layers found at the start are handled here, each spread around
				// settlements.
				if (layer.getPageSize() <= 0 || !metaLayers.contains(layer)) {
					continue;
				}

				Tile.Terrain p = layer.getSource();
				Tile.Feature k2 = layer.getCursor();
				boolean aquatic = layer.isCompressed();
				int qq = layer.getQuality();
				int supply = layer.getTileSize();
				int demand = layer.getBorder();
				// Total count from density on land, scaled by animalRate; unlike natural features
				// there is no minimum of one.
				int nc = (int) ((long) layer.getPageSize() * landCount / 1000000L);
				nc = nc * GeneratorSettings.getAnimalRate(settings) / 100;

				// Handing out food per settlement spreads the total over them.
				for (int s = 0; s < settlements.length; s++) {
					List<HexCoordinate> settlement = settlements[s];
					if (settlement == null) {
						continue;
					}
					for (int c = 0; c < settlement.size(); c++) {
						HexCoordinate settlementPosition = settlement.get(c);
						int p2 = 0;

						// With more food than settlements, each settlement draws (rand(2 * nc) +
						// sc / 2) / sc, averaging about nc / sc. For 30 over 10 settlements that
						// is 0 to 6. With less food, each settlement gets one with chance nc / sc.
						if (nc >= settlementCount) {
							p2 = (landscape.nextIntBelow(nc * 2) + settlementCount / 2) / settlementCount;
						} else if (landscape.nextIntBelow(settlementCount) < nc) {
							p2 = 1;
						}

						int nc2 = p2;

						for (; nc2 > 0; nc2--) {
							boolean matched = false;

							// Up to 65 tries per item, each at a random in-range tile within hex
							// distance 2 of the settlement.
							for (int i = 64; !matched && i >= 0; i--) {
								Tile human = null;

								// Keeps drawing from the 5x5 square until a tile is on the board
								// and within distance 2.
								while (human == null) {
									int xj = settlementPosition.getX() - 2 + landscape.nextIntBelow(5);
									int yj = settlementPosition.getY() - 2 + landscape.nextIntBelow(5);
									if (terrain.isInBounds(xj, yj) && HexCoordinate.distance(settlementPosition
											.getX(), settlementPosition.getY(), xj, yj) <= 2) {
										human = terrain.tileAt(xj, yj);
									}
								}

								// Same filters as natural features, with one more: a sparse-grass
								// source needs sparse-grass terrain.
								if (human.hasStructure() || (p != null && p.isWater() != human
										.getTerrain().isWater()) || (p != null && p.isWater() && aquatic != terrain
										.isBorder(human.getPosition())) || (p != null && p.isLand() && ((p.isGrass() && !human
												.getTerrain().isGrass()) || (p == Tile.Terrain.EARTH_GRASS_SPARSE && human
														.getTerrain() != Tile.Terrain.EARTH_GRASS_SPARSE)))) {
									continue;
								}

								if (k2 != human.getFeature() && (k2 != null || (human.getFeature() != Tile.Feature.FLORA_PINE && human
										.getFeature() != Tile.Feature.FLORA_PALM))) {
									continue;
								}

								if (k2 == Tile.Feature.RIVER && terrain.countItemsAround(human.getPosition(),
										Tile.Feature.RIVER) < 2) {
									continue;
								}

								if (terrain.canPlace(human.getPosition(), qq, layer)) {
									continue;
								}

								human.setStructure(ClimateCell.fromData(layer));

								if (supply != demand) {
									human.getStructure().setWeight(landscape.nextIntBelow(2) == 0 ? demand : (supply
											+ demand) / 2);
								}
								matched = true;
							}

							if (!matched) {
								Logs.debug("Cannot place food-nature (by settlement): " + layer + " (ID=" + layer
										.getValue().getValue() + ").");
							}
						}
					}
				}
			}

			// Number of actors, at most one per settlement.
			int numberOfSessions = GeneratorSettings.getSettlementRate(settings);
			// The wanted actor count cannot exceed the number of settlements; under two, the
			// attempt starts again.
			if (numberOfSessions > settlementCount) {
				numberOfSessions = settlementCount;
			}

			if (numberOfSessions < 2) {
				Logs.debug("Not enough settlements for actors (need to repeat terrain generation): "
						+ numberOfSessions);
				continue;
			}

			// Place units.
			int np = settlementCount / 3 * GeneratorSettings.getActorRate(settings) / 100;
			// Pieces to place: a third of the settlements scaled by actorRate, and at least one
			// per actor. 30 settlements at a rate of 100 give 10.
			if (np < numberOfSessions) {
				np = numberOfSessions;
			}

			// Every placed piece; actors later take theirs from this list at random.
			List<Element> sideQuests = new ArrayList<>(settlementCount);

			for (int i = 0; i < world.getConditionCount(); i++) {
				ElementData quest = world.getConditionAt(i);

				if (!quest.hasLink()) {
					continue;
				}

				List<HexCoordinate> settlement = settlements[i];
				if (settlement == null) {
					continue;
				}

				int ns;
				boolean once;

				// Conditions with a terrain layer get a share of np in proportion to their
				// settlements, plus one and capped at the list size. Others place a piece on every
				// position.
				if (quest.hasImage() && quest.getImage().getTerrain() != null) {
					ns = settlement.size() * np / settlementCount + 1;
					if (ns > settlement.size()) {
						ns = settlement.size();
					}
					once = false;
				} else {
					ns = settlement.size();
					once = true;
				}

				for (int k = 0; k < ns; k++) {
					// For proportional conditions with actorRate at or below 0, placement stops
					// once there are as many pieces as actors.
					if (!once && GeneratorSettings.getActorRate(settings) <= 0 && sideQuests
							.size() >= numberOfSessions) {
						break;
					}

					// Positions are removed as used, so two pieces never share one.
					HexCoordinate position = settlement.remove(landscape.nextIntBelow(settlement.size()));
					Element structure = world.placePiece(world.nextTurnLocation(), quest, position.getX(),
							position.getY());
					// Pieces start at unitSize; the population is set before largeness, which is
					// derived from it.
					structure.getLink().setPopulation(world, unitSize);
					structure.getLink().setLargeness(structure.getLinkData().getLargenessFor(structure.getLink()
							.getPopulation()));
					sideQuests.add(structure);
				}
			}

			// Actors take ids and events in order; each one below gets its own piece and claims
			// the land around it.
			for (int k = 0; k < numberOfSessions; k++) {
				world.createActor(world.peekUnitId(), world.getEventAfter(k));
			}

			for (int i = 0; i < world.getActorCount(); i++) {
				Unit alliance = world.getActorAt(i);
				// Starting health is density * unitRate / 100: 1000 at a rate of 50 gives 500.
				alliance.setHealth(density * GeneratorSettings.getUnitRate(settings) / 100);
				alliance.resetTimes();

				for (int j = 0; j < world.getLastMatterIndex(); j++) {
					if (j < amounts.length) {
						alliance.setTerrainCostValue(world.getMatterAfter(j), amounts[j] * GeneratorSettings
								.getUnitRate(settings) / 100);
					}
				}

				// A random placed piece becomes the actor's home and is raised to unitLimit.
				Element structure = sideQuests.remove(landscape.nextIntBelow(sideQuests.size()));
				structure.getSize().setOwner(alliance);
				structure.getLink().setPopulation(world, unitLimit);
				structure.getLink().setLargeness(structure.getLinkData().getLargenessFor(structure.getLink().getPopulation()));

				// Prefer a condition whose first relevant invention the actor knows, then the highest priority.
				ElementData structureState = null;
				// A condition qualifies if it has a position and available text and is ready. For
				// each one the first not-enabled invention in its image is found, and the
				// condition is preferred if the actor knows it. Among equal candidates the higher
				// text priority wins, and the earlier one wins ties.
				boolean hasInvention = false;

				for (int j = 0; j < world.getConditionCount(); j++) {
					ElementData quest = world.getConditionAt(j);

					if (!quest.hasPosition() || !quest.hasText() || !quest.getText().isAvailable() || !quest
							.getSize().isReady()) {
						continue;
					}

					boolean isInvention = false;
					if (quest.hasImage() && quest.getImage().getTerrainTypes().length > 0) {
						Invention invention = null;
						for (int m = 0; m < quest.getImage().getTerrainTypes().length; m++) {
							if (!quest.getImage().getTerrainTypes()[m].isEnabled()) {
								invention = quest.getImage().getTerrainTypes()[m];
								break;
							}
						}
						if (invention != null) {
							isInvention = alliance.hasInvention(invention);
						}
					}

					if (structureState == null || (!hasInvention && isInvention) || (isInvention == hasInvention
							&& quest.getText().getPriority() > structureState.getText().getPriority())) {
						structureState = quest;
						hasInvention = isInvention;
					}
				}

				// With a chosen condition, the piece is cloned under it and the clone is made
				// active; otherwise the piece itself is made active.
				if (structureState != null) {
					world.clonePiece(world.nextTurnLocation(), structureState, structure).getSize().setActive(true);
				} else {
					structure.getSize().setActive(true);
				}

				HexCoordinate origin = structure.getPosition().getCell();

				// The actor claims neighbouring land around its home that has no owner and no
				// units; earlier actors keep tiles they already own.
				for (int k = 0; k < Direction.getValues().length; k++) {
					Direction facing = Direction.getValues()[k];

					if (terrain.hasNeighborIn(origin, facing)) {
						Tile activity = terrain.getNeighbor(origin, facing);

						if (activity.isLand() && activity.getOwner() == null && !activity.hasAnyUnit()) {
							activity.setOwner(alliance);
						}
					}
				}
			}

			// Split the actors into teams.
			int teamCount = GeneratorSettings.getPlayerCount(settings);
			// Teams are made only if playerCount is positive, capped at the number of actors; each
			// team is created through createTie.
			if (teamCount > 0) {
				if (teamCount > numberOfSessions) {
					teamCount = numberOfSessions;
				}
				List<Unit> source = new ArrayList<>(world.getActorCount());
				for (int i = 0; i < world.getActorCount(); i++) {
					source.add(world.getActorAt(i));
				}
				// Every team but the last takes perTeam random actors, and the last takes the
				// rest: 7 actors in 3 teams gives 2, 2 and 3.
				int perTeam = source.size() / teamCount;
				if (perTeam == 0) {
					perTeam = 1;
				}
				for (int i = 0; i < teamCount; i++) {
					Batch tie = world.createTie(world.peekEventId(), world.getAgreementAfter(i));
					// The last team takes everyone left, so every actor ends up in a team.
					// finalizeLevel then normalizes the world, and the result is wrapped with the
					// settings' owner, name, description and icon.
					if (i != teamCount - 1) {
						for (int j = 0; j < perTeam; j++) {
							source.remove(landscape.nextIntBelow(source.size())).setContainer(tie);
						}
					} else {
						for (int j = 0; j < source.size(); j++) {
							source.get(j).setContainer(tie);
						}
					}
				}
			}

			// Normalize level.
			BoardFinalizer.finalizeLevel(world);

			// Return generation result.
			return Scenario2.create(Count.ZERO, GeneratorSettings.getOwnerOf(settings), GeneratorSettings.getNameOf(
					settings), GeneratorSettings.getDescriptionOf(settings), GeneratorSettings.getIconOf(settings),
					world);
		}
	}
}
