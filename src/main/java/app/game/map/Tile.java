/*
 * Models one hex map tile: its terrain, optional feature, structure, owner, per-Level unit slots,
 * and an environment value derived from terrain and units. The instance setters setUnit,
 * setFeature and setTerrain each end by calling refreshEnvironment, which rebuilds the environment
 * terrain and may pass ownership through setOwner. setOwner moves the tooltip image keys of the
 * tile's units from the old owner's tile set to the new one and resets both owners' caches. The
 * static get/set pairs read and write the raw fields with none of these side effects. Water tiles
 * can borrow an occupant or owner from their most common neighbour, and tiles compare equal by
 * position alone.
 */
package app.game.map;

import app.glyph.error.RuntimeWrapperException;
import app.loader2.NullableCodec;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import app.game.save.World;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;
import app.diplomacy.Unit;
import app.climate.biome.ClimateCell;
import app.climate.biome.Layer;

/**
 * A map tile: its terrain, feature, owner, structure and the units standing on it.
 */
public final class Tile {
	public static final NullableCodec<Tile, World> codec = new TileCodec();

	public Terrain terrain;
	public Feature feature;
	public String label;
	public HexCoordinate position;
	public short elevation;
	/**
	 * refreshEnvironment derives this from terrain and military presence; isLand and getSurface
	 * read it instead of terrain, so it must be set before either is called.
	 */
	public app.climate.biome.Tile environment;
	/**
	 * setOwner and setUnit keep the units' tooltip image keys in step with this owner's tile set;
	 * the static setOwner(Tile, Unit) skips that bookkeeping.
	 */
	public Unit owner;
	public ClimateCell structure;
	/**
	 * Indexed by the ordinal of each Level.
	 */
	public Element[] unitSlots;
	/**
	 * setOwner clears this on every real change of owner.
	 */
	public Element occupant;
	/**
	 * The board region this tile was flooded into; -1 until the board numbers its regions.
	 */
	public int region = -1;
	/**
	 * Saved from version 2 (TileCodec), off until the data sets them: a locked tile keeps its
	 * feature and structure when the world updater changes or moves them (Updater); a tinted one
	 * blends its owner's colour into the obstacle (TileRenderer).
	 */
	public boolean locked, tinted;
	/**
	 * Saved from version 2: the relief PositionComponent.isTerrainAllowed reads for slope rules;
	 * every tile is flat until the data gives a relief.
	 */
	public Relief relief = Relief.FLAT;

	/**
	 * Leaves every field at its default, including null unitSlots and environment. create fills
	 * them in, and the unit queries and refreshEnvironment need them set first.
	 */
	public Tile() {
	}

	/**
	 * Walks the Levels in declared order and indexes by ordinal, so unitSlots needs at least one
	 * entry per Level; the other unit queries follow the same pattern.
	 */
	public final boolean hasAnyUnit() {
		for (int i = 0; i < Level.getValues().length; i++) {
			if (unitSlots[Level.getValues()[i].ordinal()] != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the first slot in Level order whose element has neither text nor a link but has both
	 * a style and a size; returns null when no slot matches.
	 */
	public final Element getCivilianUnit() {
		for (int i = 0; i < Level.getValues().length; i++) {
			Element local = unitSlots[Level.getValues()[i].ordinal()];
			if (!(local == null || local.hasText() || local.hasLink() || !local.hasStyle() || !local.hasSize())) {
				return local;
			}
		}
		return null;
	}

	/**
	 * Any slot element with a link counts as military; an earlier Level's unit is returned ahead
	 * of a later one's.
	 */
	public final Element getMilitaryUnit() {
		for (int i = 0; i < Level.getValues().length; i++) {
			Element local = unitSlots[Level.getValues()[i].ordinal()];
			if (local != null && local.hasLink()) {
				return local;
			}
		}
		return null;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final boolean hasFeature() {
		return feature != null;
	}

	public final void setPosition(int x, int y) {
		position = HexCoordinate.of(x, y);
	}

	public final boolean hasCivilianUnit() {
		return getCivilianUnit() != null;
	}

	/**
	 * Updates the environment from the terrain and the units present, and takes the owner from any military unit.
	 */
	public final void refreshEnvironment() {
		// Land tiles are treated as occupied whatever units they hold, so the owner pass below
		// runs for them; water tiles count as occupied only with a military unit.
		boolean hasUnit = false;
		if (terrain.isLand()) {
			hasUnit = true;
		} else {
			hasUnit = hasMilitaryUnit();
		}
		// The environment is set before the owner pass because setOwner rejects a non-null owner
		// when isLand is false, and isLand reads the environment. A water tile marked
		// WATER_DENIZEN here therefore passes that check.
		if (terrain.isWater()) {
			if (hasUnit) {
				environment.setTerrain(app.climate.biome.Tile.Terrain.WATER_DENIZEN);
			} else {
				environment.setTerrain(app.climate.biome.Tile.Terrain.WATER);
			}
		} else {
			environment.setTerrain(app.climate.biome.Tile.Terrain.EARTH);
		}
		// Each slot with a link calls setOwner in turn, so with several such slots the last in
		// Level order decides. A land tile with no linked unit keeps its current owner instead of
		// being cleared.
		if (hasUnit) {
			for (int i = 0; i < Level.getValues().length; i++) {
				Element local = getUnit(Level.getValues()[i]);
				if (local != null && local.hasLink()) {
					setOwner(local.getSize().getOwner());
				}
			}
		} else {
			// Only water tiles without a military unit reach this branch, and they lose any owner.
			setOwner((Unit) null);
		}
	}

	@Override
	public final String toString() {
		return describe(AppLocale.getDefault());
	}

	/**
	 * Writes the field directly without refreshEnvironment, unlike the instance setFeature.
	 */
	public static Feature setFeature(Tile collection, Feature item) {
		return collection.feature = item;
	}

	public final int getElevation() {
		return elevation;
	}

	/**
	 * Gives the position text alone, or the position followed by the label, formatted for the
	 * locale, in parentheses.
	 */
	public final String describe(AppLocale locale) {
		if (label != null) {
			return position.toString() + " (" + PhoneNumberFacade.formatFor(locale, label) + ")";
		} else {
			return position.toString();
		}
	}

	public final boolean hasStructure() {
		return structure != null;
	}

	public final boolean hasMilitaryUnit() {
		return getMilitaryUnit() != null;
	}

	public final void setOwner(Unit owner) {
		// Identity check: reassigning the same owner changes nothing and keeps the occupant.
		if (owner == this.owner) {
			return;
		}
		// Clearing the owner is allowed on any tile, but a non-null owner needs a land
		// environment.
		if (owner != null && !isLand()) {
			throw new RuntimeWrapperException("We cannot assign an owner to a water tile.");
		}
		// Any actual change of owner, including a change to null, drops the occupant.
		this.occupant = null;
		int index;
		// Withdraws the tooltip image keys of this tile's units from the outgoing owner, then
		// resets its cached bounds, visits, distance and effects.
		if (this.owner != null) {
			for (index = 0; index < Level.getValues().length; index++) {
				Element item = getUnit(Level.getValues()[index]);
				if (item != null && item.hasTooltip()) {
					this.owner.getTileSetValue().remove(item.getTooltip().getImage().getKey());
				}
			}
			this.owner.resetBoundX();
			this.owner.resetVisits();
			this.owner.resetDistance();
			this.owner.resetEffectCache();
		}
		this.owner = owner;
		if (this.owner != null) {
			// Mirrors the removal: the incoming owner gains the same keys and has the same caches
			// reset.
			for (index = 0; index < Level.getValues().length; index++) {
				Element item = getUnit(Level.getValues()[index]);
				if (item != null && item.hasTooltip()) {
					this.owner.getTileSetValue().add(item.getTooltip().getImage().getKey());
				}
			}
			this.owner.resetBoundX();
			this.owner.resetVisits();
			this.owner.resetDistance();
			this.owner.resetEffectCache();
		}
	}

	public final boolean hasOccupant() {
		return occupant != null;
	}

	public final Terrain getTerrain() {
		return terrain;
	}

	public final Feature getFeature() {
		return feature;
	}

	public final ClimateCell getStructure() {
		return structure;
	}

	public final String getLabel() {
		return label;
	}

	public final Unit getOwner() {
		return owner;
	}

	/**
	 * Narrowing cast, so values outside the short range wrap; for example, 40000 becomes -25536.
	 */
	public final void setElevation(int elevation) {
		this.elevation = (short) elevation;
	}

	/**
	 * Raw write that does not refresh the environment, so isLand and the owner can lag behind the
	 * new terrain until something calls refreshEnvironment.
	 */
	public static Terrain setTerrain(Tile collection, Terrain item) {
		return collection.terrain = item;
	}

	public final String getDisplayName() {
		return getLocalizedName(AppLocale.getDefault());
	}

	public final Relief getRelief() {
		return relief;
	}

	/**
	 * A land tile has a solid surface, a water tile not (PositionComponent: solid = ground/air
	 * units, otherwise water units).
	 */
	public final Surface getSurface() {
		return isLand() ? Surface.SOLID : Surface.WATER;
	}

	/**
	 * Compares only with WATER, so a WATER_DENIZEN environment (water holding a military unit)
	 * counts as land here even though terrain.isLand() says otherwise.
	 */
	public final boolean isLand() {
		return environment.getTerrainValue() != app.climate.biome.Tile.Terrain.WATER;
	}

	/**
	 * Plain assignment; setOwner clears it again on the next change of owner.
	 */
	public final void setOccupant(Element occupant) {
		this.occupant = occupant;
	}

	public static Feature getFeature(Tile collection) {
		return collection.feature;
	}

	public static Terrain getTerrain(Tile collection) {
		return collection.terrain;
	}

	/**
	 * Swaps the slot while keeping the owner's tile set exact: the outgoing element's tooltip
	 * image key is removed and the incoming one's added, each only when an owner exists. The
	 * closing refreshEnvironment can then change the owner, which moves all keys again through
	 * setOwner.
	 */
	public final void setUnit(Level level, Element element) {
		if (unitSlots[level.ordinal()] != null
		    && unitSlots[level.ordinal()].hasTooltip()
		    && hasOwner()) {
			getOwner().getTileSetValue().remove(unitSlots[level.ordinal()].getTooltip().getImage().getKey());
		}
		unitSlots[level.ordinal()] = element;
		if (unitSlots[level.ordinal()] != null
		    && unitSlots[level.ordinal()].hasTooltip()
		    && hasOwner()) {
			getOwner().getTileSetValue().add(unitSlots[level.ordinal()].getTooltip().getImage().getKey());
		}
		refreshEnvironment();
	}

	public final boolean hasOwner() {
		return getOwner() != null;
	}

	public final void setStructure(ClimateCell structure) {
		this.structure = structure;
	}

	public static ClimateCell setStructure(Tile collection, ClimateCell item) {
		return collection.structure = item;
	}

	/**
	 * Replaces the whole slot array, which must stay indexed by Level ordinal with one entry per
	 * Level.
	 */
	public static Element[] setUnitSlots(Tile collection, Element[] item) {
		return collection.unitSlots = item;
	}

	public static Element setOccupant(Tile collection, Element item) {
		return collection.occupant = item;
	}

	public static app.climate.biome.Tile setEnvironment(Tile collection, app.climate.biome.Tile item) {
		return collection.environment = item;
	}

	/**
	 * Sets the owner with no tile-set bookkeeping, no cache resets, no occupant clearing and no
	 * water check.
	 */
	public static Unit setOwner(Tile collection, Unit item) {
		return collection.owner = item;
	}

	public static String setLabel(Tile collection, String item) {
		return collection.label = item;
	}

	public static HexCoordinate setPosition(Tile collection, HexCoordinate item) {
		return collection.position = item;
	}

	public static short setElevation(Tile collection, short item) {
		return collection.elevation = item;
	}

	/**
	 * The condition's image decides; a condition without an image never allows placement.
	 */
	public final boolean canPlaceUnitOn(World world, Element unit, ElementData img) {
		return img.hasImage() && img.getImage().canApplyTo(world, unit);
	}

	public final Element getUnit(Level level) {
		return unitSlots[level.ordinal()];
	}

	public final Element getElement(Level level) {
		return getUnit(level);
	}

	public final Element getLayer(Level level) {
		return getUnit(level);
	}

	public final HexCoordinate getPosition() {
		return position;
	}

	public final HexCoordinate getCoordinate() {
		return getPosition();
	}

	/**
	 * Two tiles are equal when their positions are sameAs each other, whatever terrain or units
	 * they hold; hashCode uses the same position, so the two stay consistent in hash-based
	 * collections.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (obj instanceof Tile) {
			return position.sameAs(((Tile) obj).position);
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		return position.hashCode();
	}

	/**
	 * For each slot, the element matches when it has text and a size containing the owner.
	 * Otherwise, if it has a border, each element in that border is tested the same way. The
	 * method returns at the first match.
	 */
	public final boolean hasUnitOf(Unit owner) {
		for (int x = 0; x < Level.getValues().length; x++) {
			Element local = unitSlots[Level.getValues()[x].ordinal()];
			if (local == null) {
				continue;
			} else {
				if (local.hasText() && local.hasSize() && local.getSize().containsUnit(owner)) {
					return true;
				} else if (local.hasBorder()) {
					for (int y = 0; y < local.getBorder().count(); y++) {
						Element current = local.getBorder().get(y);
						if (current.hasText() && current.hasSize() && current.getSize().containsUnit(owner)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Only the first military unit in Level order is tested.
	 */
	public final boolean hasMilitaryUnitOf(Unit owner) {
		Element local = getMilitaryUnit();
		if (local != null) {
			return local.getSize().containsUnit(owner);
		} else {
			return false;
		}
	}

	public final boolean hasCivilianUnitOf(Unit owner) {
		Element local = getCivilianUnit();
		if (local != null) {
			return local.getSize().containsUnit(owner);
		} else {
			return false;
		}
	}

	/**
	 * The slot element needs a tooltip. Its owner is then read from its size, or from its
	 * position's visibility when it has no size. Border elements are tested by tooltip and size
	 * only.
	 */
	public final boolean hasVisibleUnitOf(Unit owner) {
		for (int x = 0; x < Level.getValues().length; x++) {
			Element local = unitSlots[Level.getValues()[x].ordinal()];
			if (local == null) {
				continue;
			} else {
				if (local.hasTooltip() && ((local.hasSize() && local.getSize().containsUnit(owner))
				                           || (!local.hasSize() && local.getPosition().getVisibility().containsUnit(owner)))) {
					return true;
				} else if (local.hasBorder()) {
					for (int y = 0; y < local.getBorder().count(); y++) {
						Element current = local.getBorder().get(y);
						if (current.hasTooltip() && current.hasSize() && current.getSize().containsUnit(owner)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * @return whether the given owner owns this tile; null matches an unowned tile.
	 */
	public final boolean isOwnedBy(Unit owner) {
		if (owner == null) {
			return this.owner == null;
		} else {
			return owner.equals(this.owner);
		}
	}

	public final boolean belongsTo(Unit owner) {
		return isOwnedBy(owner);
	}

	/**
	 * Whether any of the world's conditions allows building on this tile.
	 */
	public final boolean canBuildOn(World world) {
		// An empty condition list allows nothing.
		for (int x = 0; x < world.getConditionCount(); x++) {
			ElementData img = world.getConditionAt(x);
			if (canBuildOn(world, img)) {
				return true;
			}
		}
		return false;
	}

	public final boolean canBuildOn(World world, ElementData img) {
		return img.hasImage() && img.getImage().canPlace(world, this);
	}

	public final boolean canPlaceUnit(World world, Element unit) {
		for (int i = 0; i < world.getConditionCount(); i++) {
			ElementData img = world.getConditionAt(i);
			if (canPlaceUnitOn(world, unit, img)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Any feature that is not flora counts, so RIVER and the blocking kinds all return true.
	 */
	public final boolean hasLandFeature() {
		return feature != null && !feature.isFlora();
	}

	/**
	 * The blocking features (hill, rock, volcano) are the tile's obstacle, the flora features its
	 * flora; each is null when the feature is of the other kind or there is none.
	 */
	public final boolean hasObstacle() {
		return feature != null && feature.isBlocking();
	}

	public final Feature getObstacle() {
		return hasObstacle() ? feature : null;
	}

	public final boolean hasFlora() {
		return feature != null && feature.isFlora();
	}

	public final Feature getFlora() {
		return hasFlora() ? feature : null;
	}

	/**
	 * Returns the structure's data, or null when there is no structure.
	 */
	public final Layer getStructureType() {
		return structure != null ? structure.getData() : null;
	}

	/**
	 * @return the structure's name, else the feature's, else the terrain's.
	 */
	public final String getLocalizedName(AppLocale locale) {
		String result = null;
		// The structure name comes from toString, not from the locale; a structure whose toString
		// returns null falls through to the feature.
		if (hasStructure()) {
			result = structure.toString();
		}
		if (hasFeature() && result == null) {
			result = feature.localize(locale);
		}
		if (result == null) {
			result = terrain.localize(locale);
		}
		return result;
	}

	/**
	 * Unlike the static setFeature, this refreshes the environment. refreshEnvironment reads only
	 * terrain and units, so here it re-derives the environment and owner from their current
	 * values.
	 */
	public final void setFeature(Feature value) {
		feature = value;
		refreshEnvironment();
	}

	/**
	 * Needed after a terrain change, because isLand and the owner follow the environment, which
	 * refreshEnvironment rebuilds from the new terrain.
	 */
	public final void setTerrain(Terrain value) {
		terrain = value;
		refreshEnvironment();
	}

	public static ClimateCell getStructure(Tile collection) {
		return collection.structure;
	}

	public static short getElevation(Tile collection) {
		return collection.elevation;
	}

	public static Unit getOwner(Tile collection) {
		return collection.owner;
	}

	public static Element[] getUnitSlots(Tile collection) {
		return collection.unitSlots;
	}

	// The build dialog's name: the settlement this tile belongs to, whose level a plan requires.
	public final Element findOwnedBy(World world) {
		return chooseOccupant(world);
	}

	/**
	 * Without an occupant of its own, a water tile takes the occupant most common among its neighbours.
	 */
	public final Element chooseOccupant(World world) {
		Element current = getOccupant();
		// The tile's own occupant wins, and land tiles never borrow one.
		if (current == null && getTerrain().isWater()) {
			Board board = world.getBoard();
			int x = getPosition().getX();
			int y = getPosition().getY();
			int found = 0;
			// Each direction's y step takes x, so the neighbouring rows depend on the column.
			for (int i = 0; i < Direction.getValues().length; i++) {
				int nx = Direction.getValues()[i].getDeltaX() + x;
				int ny = Direction.getValues()[i].getDeltaY(x) + y;
				if (board.isInBounds(nx, ny) && board.tileAt(nx, ny).hasOccupant()) {
					Element val = board.tileAt(nx, ny).getOccupant();
					// Skips the current best candidate so its count is not recomputed; candidates
					// are compared by identity.
					if (val != current) {
						int steps = 0;
						// Counts how many of the tile's in-bounds neighbours hold this same
						// occupant.
						for (int j = 0; j < Direction.getValues().length; j++) {
							int mx = Direction.getValues()[j].getDeltaX() + x;
							int my = Direction.getValues()[j].getDeltaY(x) + y;
							if (board.isInBounds(mx, my) && board.tileAt(mx, my).getOccupant() == val) {
								steps++;
							}
						}
						// The comparison is strictly greater, so a tie keeps the candidate found
						// first in Direction order. For example, with A on two neighbours and B on
						// three, A is taken with 2 and then B replaces it with 3.
						if (steps > found) {
							current = val;
							found = steps;
						}
					}
				}
			}
		}
		// Returns null when the tile has no occupant and no neighbour has one.
		return current;
	}

	/**
	 * Without an owner of its own, a water tile takes the owner most common among its neighbours.
	 */
	public final Unit chooseOwner(World world) {
		//check to see if we belong to anyone
		Unit current = getOwner();
		// Runs the same neighbour vote as chooseOccupant, applied to owners. An owned or land tile
		// returns its own owner, and ties go to the owner found earliest in Direction order.
		if (current == null && getTerrain().isWater()) {
			Board board = world.getBoard();
			int x = getPosition().getX();
			int y = getPosition().getY();
			int found = 0;
			for (int i = 0; i < Direction.getValues().length; i++) {
				int nx = Direction.getValues()[i].getDeltaX() + x;
				int ny = Direction.getValues()[i].getDeltaY(x) + y;
				if (board.isInBounds(nx, ny) && board.tileAt(nx, ny).hasOwner()) {
					Unit val = board.tileAt(nx, ny).getOwner();
					if (val != current) {
						int steps = 0;
						for (int j = 0; j < Direction.getValues().length; j++) {
							int mx = Direction.getValues()[j].getDeltaX() + x;
							int my = Direction.getValues()[j].getDeltaY(x) + y;
							if (board.isInBounds(mx, my) && board.tileAt(mx, my).getOwner() == val) {
								steps++;
							}
						}
						if (steps > found) {
							current = val;
							found = steps;
						}
					}
				}
			}
		}
		return current;
	}

	public static String getLabel(Tile collection) {
		return collection.label;
	}

	public static HexCoordinate getPosition(Tile collection) {
		return collection.position;
	}

	public static app.climate.biome.Tile getEnvironment(Tile collection) {
		return collection.environment;
	}

	public final app.climate.biome.Tile getEnvironment() {
		return environment;
	}

	/**
	 * Builds a tile ready for use: elevation starts at -1, the environment at its default, and the
	 * slot array gets one entry per Level. refreshEnvironment must come last because it reads
	 * terrain, slots and environment. Land terrain then gets EARTH and water gets WATER, with no
	 * owner either way.
	 */
	public static Tile create(Terrain value, int x, int y) {
		Tile item = new Tile();
		item.terrain = value;
		item.feature = null;
		item.label = null;
		item.position = HexCoordinate.of(x, y);
		item.elevation = -1;
		item.environment = app.climate.biome.Tile.createDefault();
		item.owner = null;
		item.structure = null;
		item.unitSlots = new Element[Level.getValues().length];
		item.refreshEnvironment();
		return item;
	}

	public final int getRegion() {
		return region;
	}

	public final void setRegion(int region) {
		this.region = region;
	}

	public final boolean isLocked() {
		return locked;
	}

	public final boolean isTinted() {
		return tinted;
	}

	/**
	 * A tile with activity (saved from version 2, off until the data sets it) adds to
	 * TileRenderer's ambient activity sound; a hovered tile is marked highlighted (MapTouchHandler,
	 * not saved).
	 */
	public final Activity activity = new Activity();
	public boolean highlighted;

	public final Activity getActivity() {
		return activity;
	}

	public final void highlight() {
		highlighted = true;
	}

	public static final class Activity {
		boolean active;

		public boolean isActive() {
			return active;
		}
	}

	public final Element getOccupant() {
		return occupant;
	}

	public static Element getOccupant(Tile collection) {
		return collection.occupant;
	}

	/**
	 * Every kind except WATER is land, and isGrass is true only for the two grass kinds.
	 */
	public enum Terrain {
		WATER("Water", "Water[i18n]: Water", false),
		EARTH_PLAIN("Earth", "Earth[i18n]: Earth", false),
		EARTH_GRASS("Grass", "Grass[i18n]: Grass", true),
		EARTH_GRASS_SPARSE("GrassSparse", "GrassBRCSparseBRC[i18n]: Grass (sparse)", true);

		/**
		 * values() returns a fresh array on every call, but VALUES is a single shared array that
		 * getAll hands out, so callers must not modify it.
		 */
		public static final Terrain[] VALUES = values();
		public String key;
		public String displayName;
		public boolean isGrass;

		Terrain(String key, String displayName, boolean isGrass) {
			this.key = key;
			this.displayName = displayName;
			this.isGrass = isGrass;
		}

		/**
		 * Matches key case-insensitively; for example, "grass" gives EARTH_GRASS, and a null or
		 * unknown key gives null.
		 */
		public static final Terrain forKey(String key) {
			if (key == null) {
				return null;
			} else {
				Terrain[] all = Terrain.getAll();
				for (int i = 0; i < all.length; i++) {
					if (all[i].getKey().equalsIgnoreCase(key)) {
						return all[i];
					}
				}
				return null;
			}
		}

		public static final Terrain[] getAll() {
			return Terrain.VALUES;
		}

		public final String getKey() {
			return key;
		}

		public final String getDisplayName() {
			return displayName;
		}

		public final boolean isLand() {
			return this != WATER;
		}

		public final boolean isGrass() {
			return isGrass;
		}

		public final boolean isWater() {
			return this == WATER;
		}

		// None of these kinds is swamp, mountain or lowland (GameBalance's swamp yield is
		// deprecated); TileRenderer's ambient sounds and hill textures ask.
		public final boolean isSwamp() {
			return false;
		}

		public final boolean isMountain() {
			return false;
		}

		public final boolean isLowland() {
			return false;
		}

		// Nor flora or blocking ground (Feature has those); BoardFinalizer's river pruning asks.
		public final boolean isFlora() {
			return false;
		}

		public final boolean isBlocking() {
			return false;
		}

		@Override
		public final String toString() {
			return localize(AppLocale.getDefault());
		}

		public final String localize(AppLocale locale) {
			return PhoneNumberFacade.formatFor(locale, displayName);
		}
	}

	/**
	 * Each constant sets exactly one of isFlora, isRiver and isBlocking, so the flora, river and
	 * blocking groups never overlap.
	 */
	public enum Feature {
		FLORA_PINE("Pines", "Pines[i18n]: Pines", "Pines[i18n]: Pines", true, false, false),
		FLORA_PINE_DENSE("PinesDense", "PinesDense[i18n]: Pines (Dense)", "PinesP[i18n]: Pines+", true, false, false),
		FLORA_PALM("Palms", "Palms[i18n]: Palms", "Palms[i18n]: Palms", true, false, false),
		FLORA_PALM_DENSE("PalmsDense", "PalmsDense[i18n]: Palms (Dense)", "PalmsP[i18n]: Palms+", true, false, false),
		RIVER("River", "River[i18n]: River", "River[i18n]: River", false, true, false),
		BLOCK_HILL("Hill", "Hill[i18n]: Hill", "Hill[i18n]: Hill", false, false, true),
		BLOCK_ROCK("Rock", "Rock[i18n]: Rock", "Rock[i18n]: Rock", false, false, true),
		BLOCK_FIRE("Fire", "Volcano[i18n]: Volcano", "Volcano[i18n]: Volcano", false, false, true);

		/**
		 * Shared array behind getAll, to be left unmodified as in Terrain.
		 */
		public static final Feature[] VALUES = values();
		public String key;
		public String displayName;
		public String shortName;
		public boolean isFlora;
		public boolean isRiver;
		public boolean isBlocking;

		Feature(String key, String displayName, String shortName, boolean isFlora, boolean isRiver,
		        boolean isBlocking) {
			this.key = key;
			this.displayName = displayName;
			this.shortName = shortName;
			this.isFlora = isFlora;
			this.isRiver = isRiver;
			this.isBlocking = isBlocking;
		}

		/**
		 * Case-insensitive like Terrain.forKey; for example, "hill" gives BLOCK_HILL, and a null
		 * or unknown key gives null.
		 */
		public static final Feature forKey(String key) {
			if (key == null) {
				return null;
			} else {
				Feature[] all = Feature.getAll();
				for (int i = 0; i < all.length; i++) {
					if (all[i].getKey().equalsIgnoreCase(key)) {
						return all[i];
					}
				}
				return null;
			}
		}

		public static final Feature[] getAll() {
			return Feature.VALUES;
		}

		public final String getKey() {
			return key;
		}

		public final String getDisplayName() {
			return displayName;
		}

		public final String getShortName() {
			return shortName;
		}

		public final boolean isBlocking() {
			return isBlocking;
		}

		// The volcano is the one feature drawn with an animation (TileRenderer's flame and bursts).
		public final boolean isAnimated() {
			return this == BLOCK_FIRE;
		}

		public final boolean isFlora() {
			return isFlora;
		}

		public final boolean isRiver() {
			return isRiver;
		}

		@Override
		public final String toString() {
			return localize(AppLocale.getDefault());
		}

		public final String localize(AppLocale locale) {
			return PhoneNumberFacade.formatFor(locale, displayName);
		}
	}

	/**
	 * Tile.relief starts at FLAT, and each predicate is true for exactly one constant.
	 */
	public enum Relief {
		FLAT, SLOPE, IMPASSABLE;

		public final boolean isSlope() {
			return this == SLOPE;
		}

		public final boolean isImpassable() {
			return this == IMPASSABLE;
		}
	}

	/**
	 * No surface is marked hoverable yet, so hover rules refuse until one is.
	 */
	public enum Surface {
		SOLID, WATER;

		public final boolean isSolid() {
			return this == SOLID;
		}

		public final boolean isHoverable() {
			return false;
		}
	}
}
