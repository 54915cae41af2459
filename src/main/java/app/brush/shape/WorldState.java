/*
 * Holds a scenario's content as parallel registries, one per kind of item such as effects,
 * nations, matters or schemas. Each registry is an id generator, an ordered list and one or more
 * caches from id to data. Items enter through the append methods, which either generate an id or
 * check and reserve the one they carry; replace and remove keep the list and caches in step.
 * Nations, leagues and matters keep slot 0 for an entry with id Count.ZERO, which their indexed
 * getters skip. retain and release pass reference counting to every cached entry, and mergeFrom
 * folds a second state into this one after checking it.
 */
package app.brush.shape;

import app.cache.Cache;
import app.civ.Element;
import app.civ.ElementData;
import app.civ.GraphicSet;
import app.civ.Mode;
import app.civ.PieceMap;
import app.climate.biome.Layer;
import app.diplomacy.Batch;
import app.diplomacy.Invention;
import app.diplomacy.Item;
import app.diplomacy.Profile;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.estate.codec.Army;
import app.estate.codec.Estate;
import app.estate.codec.EntityId;
import app.estate.codec.EntityRef;
import app.estate.codec.Grid;
import app.estate.codec.PieceKey;
import app.estate.codec.Target;
import app.game.map.Tile;
import app.game.map.Track;
import app.game.save.World;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.id.Luid;
import app.loader2.AbstractSerializer;
import app.logging.Logs;
import app.model.card.Card;
import app.refcount.RefCounted;
import lombok.SneakyThrows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers ScenarioProvider lookups from these registries, and implements RefCounted by forwarding
 * retain and release to the cached entries. An instance is usable only after create() has run, or
 * after the no-arg constructor plus setCaches and assignment of the public lists and id
 * generators.
 */
public final class WorldState implements ScenarioProvider, RefCounted {
	public static final AbstractSerializer<WorldState> CREATOR = new PageDataSerializer();

	// PROPERTIES

	// Effects
	public Luid effectIds;
	/**
	 * Each group has three parts: a Luid that hands out ids, a list that keeps the items in order,
	 * and a Cache from the item's id to its data. The methods below write the list and cache of a
	 * group together.
	 */
	public List<PieceKey> effects;
	public Cache<Count, PieceKey.PieceEvent> effectCache;

	// Melodies
	public Luid melodyIds;
	public List<Track> melodies;
	public Cache<Count, Track.Melody> melodyCache;

	// Planars
	public Luid planarIds;
	public List<EntityRef> planars;
	public Cache<Count, EntityRef.EntityRefPair> planarCache;

	// Objekts
	public Luid objektIds;
	public List<EntityId> objekts;
	public Cache<Count, EntityId.EntityOrders> objektCache;

	// Matters
	public Luid matterIds;
	public List<Card> matters;
	public Cache<Count, Card.Pair> matterCache;

	// Combats
	public Luid combatIds;
	public List<Target> combats;
	public Cache<Count, Target.Formation> combatCache;

	// Inventions
	public Luid inventionIds;
	public List<Invention> inventions;
	public Cache<Count, Invention.ProgressTracker> inventionCache;

	// Estates
	public Luid estateIds;
	public List<Estate> estates;
	public Cache<Count, Estate.Snapshot> estateCache;

	// Decrees
	public Luid decreeIds;
	public List<Army> decrees;
	public Cache<Count, Army.Slot> decreeCache;

	// Natures
	public Luid natureIds;
	public List<Layer> natures;
	/**
	 * Natures keep two caches under the same id, natureValues for tile data and natureCache for
	 * the lease. appendNature and replaceNature always write both.
	 */
	public Cache<Count, Layer.TileData> natureValues;
	public Cache<Count, Layer.Lease> natureCache;

	// Nations
	public Luid nationIds;
	public List<Unit2> nations;
	public Cache<Count, Unit2.Snapshot> nationCache;

	// Leagues
	public Luid leagueIds;
	public List<Item> leagues;
	public Cache<Count, Item.ItemBounds> leagueCache;

	// Beliefs
	public Luid beliefIds;
	public List<Profile> beliefs;
	public Cache<Count, Profile.ProfileHandle> beliefCache;

	// Schemas
	public Luid schemaIds;
	public List<ElementData> schemas;
	/**
	 * Schemas keep three caches under the schema id. A schemaPower entry may be null, and retain
	 * and release allow for that.
	 */
	public Cache<Count, GraphicSet> schemaGraphics;
	public Cache<Count, PieceMap> schemaCache;
	public Cache<Count, Grid> schemaPower;
	
	// CREATORS
	
	public WorldState() {
	}

	/**
	 * Builds a ready state in which every generator, list and cache is new and empty. The caches
	 * are already set, so a later call to setCaches on the result throws.
	 */
	public static WorldState create() {
		var ws = new WorldState();
		ws.effectIds = Luid.create();
		ws.effects = new ArrayList<>();
		ws.effectCache = new Cache<>();
		ws.melodyIds = Luid.create();
		ws.melodies = new ArrayList<>();
		ws.melodyCache = new Cache<>();
		ws.planarIds = Luid.create();
		ws.planars = new ArrayList<>();
		ws.planarCache = new Cache<>();
		ws.objektIds = Luid.create();
		ws.objekts = new ArrayList<>();
		ws.objektCache = new Cache<>();
		ws.matterIds = Luid.create();
		ws.matters = new ArrayList<>();
		ws.matterCache = new Cache<>();
		ws.combatIds = Luid.create();
		ws.combats = new ArrayList<>();
		ws.combatCache = new Cache<>();
		ws.inventionIds = Luid.create();
		ws.inventions = new ArrayList<>();
		ws.inventionCache = new Cache<>();
		ws.estateIds = Luid.create();
		ws.estates = new ArrayList<>();
		ws.estateCache = new Cache<>();
		ws.decreeIds = Luid.create();
		ws.decrees = new ArrayList<>();
		ws.decreeCache = new Cache<>();
		ws.natureIds = Luid.create();
		ws.natures = new ArrayList<>();
		ws.natureValues = new Cache<>();
		ws.natureCache = new Cache<>();
		ws.nationIds = Luid.create();
		ws.nations = new ArrayList<>();
		ws.nationCache = new Cache<>();
		ws.leagueIds = Luid.create();
		ws.leagues = new ArrayList<>();
		ws.leagueCache = new Cache<>();
		ws.beliefIds = Luid.create();
		ws.beliefs = new ArrayList<>();
		ws.beliefCache = new Cache<>();
		ws.schemaIds = Luid.create();
		ws.schemas = new ArrayList<>();
		ws.schemaGraphics = new Cache<>();
		ws.schemaCache = new Cache<>();
		ws.schemaPower = new Cache<>();
		return ws;
	}
	
	/**
	 * Installs all seventeen caches in one call, for an instance made with the no-arg constructor.
	 * It rejects a second call by testing effectCache and schemaGraphics and throws before any
	 * field is written. The lists and id generators are not set here.
	 */
	public void setCaches(
			Cache<Count, PieceKey.PieceEvent> effectCache,
			Cache<Count, Track.Melody> melodyCache,
			Cache<Count, EntityRef.EntityRefPair> planarCache,
			Cache<Count, EntityId.EntityOrders> objektCache,
			Cache<Count, Card.Pair> matterCache,
			Cache<Count, Target.Formation> combatCache,
			Cache<Count, Invention.ProgressTracker> inventionCache,
			Cache<Count, Estate.Snapshot> estateCache,
			Cache<Count, Army.Slot> decreeCache,
			Cache<Count, Layer.TileData> natureValues,
			Cache<Count, Layer.Lease> natureCache,
			Cache<Count, Unit2.Snapshot> nationCache,
			Cache<Count, Item.ItemBounds> leagueCache,
			Cache<Count, Profile.ProfileHandle> beliefCache,
			Cache<Count, GraphicSet> schemaGraphics,
			Cache<Count, PieceMap> schemaCache,
			Cache<Count, Grid> schemaPower) {
		if (this.effectCache != null || this.schemaGraphics != null)
			throw new RuntimeWrapperException("Parameters already set.");
		this.effectCache = effectCache;
		this.melodyCache = melodyCache;
		this.planarCache = planarCache;
		this.objektCache = objektCache;
		this.matterCache = matterCache;
		this.combatCache = combatCache;
		this.inventionCache = inventionCache;
		this.estateCache = estateCache;
		this.decreeCache = decreeCache;
		this.natureValues = natureValues;
		this.natureCache = natureCache;
		this.nationCache = nationCache;
		this.leagueCache = leagueCache;
		this.beliefCache = beliefCache;
		this.schemaGraphics = schemaGraphics;
		this.schemaCache = schemaCache;
		this.schemaPower = schemaPower;
	}
	
	// LOGICS
	
	// Nature-specific
	
	public void appendNature(Layer nature, Layer.TileData natureTileData,
			Layer.Lease selector) {
		// An item without an id takes the next id from natureIds. An item that already has one is
		// rejected if natureValues already holds that id; otherwise the id goes to
		// natureIds.reserve. The list and caches are written only after these checks, so a
		// rejected nature leaves the state unchanged.
		if (nature.getValue() == null)
			nature.assignCacheKey(natureIds.next());
		else {
			if (natureValues.get(nature.getValue()) != null)
				throw new RuntimeWrapperException("Nature ID already exists: " + nature.getValue());
			natureIds.reserve(nature.getValue());
		}
		natures.add(nature);
		natureValues.put(nature.getValue(), natureTileData);
		natureCache.put(nature.getValue(), selector);
	}

	/**
	 * Matches by id equality rather than by identity. A new object with an existing id therefore
	 * takes over that list slot in place and keeps its position, and both caches are overwritten.
	 * An unknown id throws and changes nothing.
	 */
	public void replaceNature(Layer nature, Layer.TileData natureTileData,
			Layer.Lease selector) {
		for (int i = 0; i < natures.size(); i++)
			if (natures.get(i).getValue().equals(nature.getValue())) {
				natures.set(i, nature);
				natureValues.put(nature.getValue(), natureTileData);
				natureCache.put(nature.getValue(), selector);
				return;
			}
		throw new RuntimeWrapperException("Nature not found.");
	}

	/**
	 * Returns null when no tile data is stored under the nature's id.
	 */
	public Layer.TileData natureValueOf(Layer nature) {
		return natureValues.get(nature.getValue());
	}

	public Layer.Lease natureLeaseOf(Layer nature) {
		return natureCache.get(nature.getValue());
	}
	
	public Layer getNatureAt(int index) {
		return natures.get(index);
	}
	
	public int getNatureCount() {
		return natures.size();
	}

	/**
	 * Linear scan comparing ids that returns the first match, or null. getLayer and mergeFrom rely
	 * on the null for unknown ids.
	 */
	public Layer findNatureById(Count natureId) {
		for (int i = 0; i < natures.size(); i++)
			if (natureId.equals(natures.get(i).getValue()))
				return natures.get(i);
		return null;
	}

	// Nation-specific
	
	// The first nation is the Null-Nation.
	public Unit2.Snapshot nationEntryOf(Unit2 nation) {
		// A null nation is looked up under Count.ZERO, which is the id appendNation gives to the
		// first nation added without an id. Callers with no nation therefore get that entry's
		// data.
		return nationCache.get(nation != null ? nation.getValue() : Count.ZERO);
	}
	
	public Unit2.Snapshot nationEntryOfUnit(Unit u) {
		// Resolves the nation whose id equals the id of the unit's profile. If none matches,
		// findNationById returns null and the lookup falls back to the Count.ZERO entry.
		return nationEntryOf(findNationById(u.getProfile().getValue()));
	}
	
	public void appendNation(Unit2 nation, Unit2.Snapshot nationData) {
		// The first nation added without an id, into an empty list, gets Count.ZERO and nationIds
		// is not called. Later ones draw from nationIds. Explicit ids get the same duplicate check
		// and reserve as in appendNature.
		if (nation.getValue() == null)
			nation.setKey(nations.size() == 0 ? Count.ZERO : nationIds.next());
		else {
			if (nationCache.get(nation.getValue()) != null)
				throw new RuntimeWrapperException("Nation ID already exists: " + nation.getValue());
			nationIds.reserve(nation.getValue());
		}
		nations.add(nation);
		nationCache.put(nation.getValue(), nationData);
	}
	
	public void moveNation(Unit2 nation, boolean moveLeft) {
		// Moves the nation one slot by removing it and inserting it again; at either end of the
		// list the move does nothing. Example: for [N, A, B], moving B left removes index 2 and
		// inserts it at 1, giving [N, B, A]. Moving A left from index 1 puts it in slot 0, and
		// getFirstNation then returns A.
		int nationIdx = nations.indexOf(nation);
		if (moveLeft) {
			if (nationIdx > 0)
				nations.add(nationIdx - 1, nations.remove(nationIdx));
		} else {
			if (nationIdx < nations.size() - 1)
				nations.add(nationIdx + 1, nations.remove(nationIdx));
		}
	}

	public void replaceNation(Unit2 nation, Unit2.Snapshot nationData) {
		for (int i = 0; i < nations.size(); i++)
			if (nations.get(i).getValue().equals(nation.getValue())) {
				nations.set(i, nation);
				nationCache.put(nation.getValue(), nationData);
				return;
			}
		throw new RuntimeWrapperException("Nation not found.");
	}

	public void removeNation(Unit2 nation) {
		// The list removal matches by equals, and the cache entry under the nation's id is
		// dropped. nationIds is not called, so the id stays known to the generator.
		nations.remove(nation);
		nationCache.remove(nation.getValue());
	}

	public Unit2 getNationAt(int index) {
		// The index skips the null entry in slot 0, so getNationAt(0) returns the list's second
		// element. Valid indexes run from 0 to getLastNationIndex() - 1.
		return nations.get(index + 1);
	}

	public Unit2 getFirstNation() {
		return nations.get(0);
	}
	
	public int getLastNationIndex() {
		// Equals the number of nations after slot 0, so it is the exclusive bound for getNationAt.
		// For [N, A, B] it is 2, which covers A and B.
		return nations.size() - 1;
	}
	
	public Unit2 findNationById(Count nationId) {
		for (int i = 0; i < nations.size(); i++)
			if (nationId.equals(nations.get(i).getValue()))
				return nations.get(i);
		return null;
	}
	
	// League-specific
	
	public Item.ItemBounds leagueEntryOf(Item league) {
		// Uses the same Count.ZERO fallback as nationEntryOf: a null league reads the entry of the
		// league added first without an id.
		return leagueCache.get(league != null ? league.getValue() : Count.ZERO);
	}
	
	public Item.ItemBounds leagueEntryOfBatch(Batch batch) {
		// Reads the league of the batch's head item; a null head resolves to the Count.ZERO entry.
		return leagueEntryOf(batch.getHead());
	}
	
	public void appendLeague(Item league, Item.ItemBounds leagueData) {
		// League ids follow the nation rule: the first league added without an id into an empty
		// list gets Count.ZERO.
		if (league.getValue() == null)
			league.setKey(leagues.size() == 0 ? Count.ZERO : leagueIds.next());
		else {
			if (leagueCache.get(league.getValue()) != null)
				throw new RuntimeWrapperException("League ID already exists: " + league.getValue());
			leagueIds.reserve(league.getValue());
		}
		leagues.add(league);
		leagueCache.put(league.getValue(), leagueData);
	}
	
	public void replaceLeague(Item league, Item.ItemBounds leagueData) {
		for (int i = 0; i < leagues.size(); i++)
			if (leagues.get(i).getValue().equals(league.getValue())) {
				leagues.set(i, league);
				leagueCache.put(league.getValue(), leagueData);
				return;
			}
		throw new RuntimeWrapperException("League not found.");
	}

	public void removeLeague(Item league) {
		leagues.remove(league);
		leagueCache.remove(league.getValue());
	}

	public Item getLeagueAt(int index) {
		// Offset by one like getNationAt, so slot 0 is never returned by index.
		return leagues.get(index + 1);
	}

	public Item getFirstLeague() {
		return leagues.get(0);
	}

	public int getLastLeagueIndex() {
		return leagues.size() - 1;
	}
	
	public Item findLeagueById(Count leagueId) {
		for (int i = 0; i < leagues.size(); i++)
			if (leagueId.equals(leagues.get(i).getValue()))
				return leagues.get(i);
		return null;
	}

	// Schema-specific
	
	public GraphicSet graphicSetOf(ElementData schema) {
		return schemaGraphics.get(schema.getValue());
	}

	// TileRenderer's names for the graphics of a kind, by record and by id.
	public GraphicSet getElementFor(ElementData schema) {
		return graphicSetOf(schema);
	}

	/**
	 * Same lookup as graphicSetOf, but by raw id; an unknown id gives null.
	 */
	public GraphicSet getType(Count schemaId) {
		return schemaGraphics.get(schemaId);
	}

	public PieceMap pieceMapOf(ElementData schema) {
		return schemaCache.get(schema.getValue());
	}
	
	public Grid gridOf(ElementData schema) {
		// May return null. retain and release check for a missing Grid.
		return schemaPower.get(schema.getValue());
	}

	public Grid gridOf(Element element) {
		// Looks up by the id of element.getRecord(), the same key used for the schema's other
		// caches.
		return schemaPower.get(element.getRecord().getValue());
	}

	public void appendSchema(ElementData schema, GraphicSet graphics, PieceMap effects, Grid power) {
		// Duplicates are detected through schemaGraphics alone. All three caches are then written
		// under the same id, so every schema has an entry in each of them, though the Grid may be
		// null.
		if (schema.getValue() == null)
			schema.setKey(schemaIds.next());
		else {
			if (schemaGraphics.get(schema.getValue()) != null)
				throw new RuntimeWrapperException("Schema ID already exists: " + schema.getValue());
			schemaIds.reserve(schema.getValue());
		}
		schemas.add(schema);
		schemaGraphics.put(schema.getValue(), graphics);
		schemaCache.put(schema.getValue(), effects);
		schemaPower.put(schema.getValue(), power);
	}

	public void replaceSchema(ElementData schema, GraphicSet graphics, PieceMap effects, Grid power) {
		// Overwrites all three caches together, so the graphics, piece map and grid for one id
		// stay in step.
		for (int i = 0; i < schemas.size(); i++)
			if (schemas.get(i).getValue().equals(schema.getValue())) {
				schemas.set(i, schema);
				schemaGraphics.put(schema.getValue(), graphics);
				schemaCache.put(schema.getValue(), effects);
				schemaPower.put(schema.getValue(), power);
				return;
			}
		throw new RuntimeWrapperException("Schema not found.");
	}

	public ElementData getSchemaAt(int index) {
		return schemas.get(index);
	}

	public int getSchemaCount() {
		return schemas.size();
	}

	// The scenario editor reads the pieces through these: count() gives one slot per matter after
	// the root (the generator's amounts), size() and getElement(i) the piece schemas.
	public int count() {
		// Equals matters.size() - 1, one less than the list length because slot 0 holds the root
		// matter.
		return getAdditionalMatterCount();
	}

	/**
	 * size() and getCount() both report the number of schemas.
	 */
	public int size() {
		return schemas.size();
	}

	public ElementData getElement(int index) {
		return schemas.get(index);
	}
	
	public ElementData findSchemaById(Count schemaId) {
		for (int i = 0; i < schemas.size(); i++)
			if (schemaId.equals(schemas.get(i).getValue()))
				return schemas.get(i);
		return null;
	}
	
	// Belief-specific

	public Profile.ProfileHandle beliefEntryOf(Profile belief) {
		// Unlike animationFor, this reads belief.getValue() directly, so it needs a non-null
		// belief.
		return beliefCache.get(belief.getValue());
	}

	/**
	 * The belief's picture in TileRenderer's unit frame; a null belief (a unit without owner)
	 * resolves to the entry under Count.ZERO, as leagueEntryOf does.
	 */
	public Profile.ProfileHandle animationFor(Profile belief) {
		return beliefCache.get(belief != null ? belief.getValue() : Count.ZERO);
	}

	public void replaceBelief(Profile belief, Profile.ProfileHandle beliefData) {
		// No method here appends or removes beliefs, and mergeFrom only replaces them, so entries
		// reach this list only through the public field.
		for (int i = 0; i < beliefs.size(); i++)
			if (beliefs.get(i).getValue().equals(belief.getValue())) {
				beliefs.set(i, belief);
				beliefCache.put(belief.getValue(), beliefData);
				return;
			}
		throw new RuntimeWrapperException("Belief not found.");
	}

	public Profile getBeliefAt(int index) {
		return beliefs.get(index);
	}

	public int getBeliefCount() {
		return beliefs.size();
	}
	
	public Profile findBeliefById(Count beliefId) {
		for (int i = 0; i < beliefs.size(); i++)
			if (beliefId.equals(beliefs.get(i).getValue()))
				return beliefs.get(i);
		return null;
	}

	// Melody-specific

	public Track.Melody melodyEntryOf(Track melody) {
		return melodyCache.get(melody.getValue());
	}

	public void appendMelody(Track melody, Track.Melody melodyData) {
		// Id handling is the same as in appendNature: generate the id when it is absent, otherwise
		// reject a duplicate and reserve the id.
		if (melody.getValue() == null)
			melody.assignId(melodyIds.next());
		else {
			if (melodyCache.get(melody.getValue()) != null)
				throw new RuntimeWrapperException("Melody ID already exists: " + melody.getValue());
			melodyIds.reserve(melody.getValue());
		}
		melodies.add(melody);
		melodyCache.put(melody.getValue(), melodyData);
	}

	public void replaceMelody(Track melody, Track.Melody melodyData) {
		for (int i = 0; i < melodies.size(); i++)
			if (melodies.get(i).getValue().equals(melody.getValue())) {
				melodies.set(i, melody);
				melodyCache.put(melody.getValue(), melodyData);
				return;
			}
		throw new RuntimeWrapperException("Melody not found.");
	}
	
	public void removeMelody(Track melody) {
		// Removal matches by equals and also drops the cache entry; melodyIds is not called.
		melodies.remove(melody);
		melodyCache.remove(melody.getValue());
	}
	
	public Track getMelodyAt(int index) {
		return melodies.get(index);
	}

	public int getMelodyCount() {
		return melodies.size();
	}
	
	public Track findMelodyById(Count melodyId) {
		for (int i = 0; i < melodies.size(); i++)
			if (melodyId.equals(melodies.get(i).getValue()))
				return melodies.get(i);
		return null;
	}

	// Planar-specific
	
	public EntityRef.EntityRefPair planarEntryOf(EntityRef planar) {
		return planarCache.get(planar.getValue());
	}

	public void appendPlanar(EntityRef planar, EntityRef.EntityRefPair planarData) {
		// Uses the same generate-or-reserve path as appendNature; the duplicate check uses
		// planarCache.
		if (planar.getValue() == null)
			planar.assignId(planarIds.next());
		else {
			if (planarCache.get(planar.getValue()) != null)
				throw new RuntimeWrapperException("Planar ID already exists: " + planar.getValue());
			planarIds.reserve(planar.getValue());
		}
		planars.add(planar);
		planarCache.put(planar.getValue(), planarData);
	}

	public void replacePlanar(EntityRef planar, EntityRef.EntityRefPair planarData) {
		for (int i = 0; i < planars.size(); i++)
			if (planars.get(i).getValue().equals(planar.getValue())) {
				planars.set(i, planar);
				planarCache.put(planar.getValue(), planarData);
				return;
			}
		throw new RuntimeWrapperException("Planar not found.");
	}
	
	public EntityRef getPlanarAt(int index) {
		return planars.get(index);
	}

	public int getPlanarCount() {
		return planars.size();
	}
	
	public EntityRef findPlanarById(Count planarId) {
		for (int i = 0; i < planars.size(); i++)
			if (planarId.equals(planars.get(i).getValue()))
				return planars.get(i);
		return null;
	}

	// Objekt-specific
	
	public EntityId.EntityOrders objektEntryOf(EntityId objekt) {
		return objektCache.get(objekt.getValue());
	}

	public void appendObjekt(EntityId objekt, EntityId.EntityOrders objektData) {
		// Same generate-or-reserve path as appendNature; the duplicate check uses objektCache.
		if (objekt.getValue() == null)
			objekt.assignId(objektIds.next());
		else {
			if (objektCache.get(objekt.getValue()) != null)
				throw new RuntimeWrapperException("Objekt ID already exists: " + objekt.getValue());
			objektIds.reserve(objekt.getValue());
		}
		objekts.add(objekt);
		objektCache.put(objekt.getValue(), objektData);
	}

	public void replaceObjekt(EntityId objekt, EntityId.EntityOrders objektData) {
		for (int i = 0; i < objekts.size(); i++)
			if (objekts.get(i).getValue().equals(objekt.getValue())) {
				objekts.set(i, objekt);
				objektCache.put(objekt.getValue(), objektData);
				return;
			}
		throw new RuntimeWrapperException("Objekt not found.");
	}
	
	public EntityId getObjektAt(int index) {
		return objekts.get(index);
	}

	public int getObjektCount() {
		return objekts.size();
	}
	
	public EntityId findObjektById(Count planarId) {
		for (int i = 0; i < objekts.size(); i++)
			if (planarId.equals(objekts.get(i).getValue()))
				return objekts.get(i);
		return null;
	}

	// Matter-specific

	public Card getRootMatter() {
		// The root matter is the entry in slot 0. appendMatter gives it Count.ZERO when it is
		// added first without an id, and getDefaultCard returns it.
		return matters.get(0);
	}

	public Card.Pair matterEntryOf(Card matter) {
		// A null matter reads the root's entry under Count.ZERO.
		return matterCache.get(matter != null ? matter.getValue() : Count.ZERO);
	}

	public void appendMatter(Card matter, Card.Pair matterData) {
		// Uses the Count.ZERO rule of appendNation: only the first matter added without an id into
		// an empty list takes it.
		if (matter.getValue() == null)
			matter.setCardId(matters.size() == 0 ? Count.ZERO : matterIds.next());
		else {
			if (matterCache.get(matter.getValue()) != null)
				throw new RuntimeWrapperException("Matter ID already exists: " + matter.getValue());
			matterIds.reserve(matter.getValue());
		}
		matters.add(matter);
		matterCache.put(matter.getValue(), matterData);
	}

	public void replaceMatter(Card matter, Card.Pair matterData) {
		for (int i = 0; i < matters.size(); i++)
			if (matters.get(i).getValue().equals(matter.getValue())) {
				matters.set(i, matter);
				matterCache.put(matter.getValue(), matterData);
				return;
			}
		throw new RuntimeWrapperException("Matter not found.");
	}
	
	public Card getMatterAt(int index) {
		// Offset by one, so index 0 is the first matter after the root.
		return matters.get(index + 1);
	}
	
	public int getAdditionalMatterCount() {
		// Gives -1 for an empty list and 0 when only the root is present.
		return matters.size() - 1;
	}

	public Card findMatterById(Count matterId) {
		for (int i = 0; i < matters.size(); i++)
			if (matterId.equals(matters.get(i).getValue()))
				return matters.get(i);
		return null;
	}

	// Effect-specific
	
	public PieceKey.PieceEvent eventOf(PieceKey effect) {
		return effectCache.get(effect.getValue());
	}
	
	public void appendEffect(PieceKey effect, PieceKey.PieceEvent effectData) {
		// Effects are the PieceKeys that the schemas' piece maps point to; eventFor reads their
		// events back from effectCache.
		if (effect.getValue() == null)
			effect.assignPieceId(effectIds.next());
		else {
			if (effectCache.get(effect.getValue()) != null)
				throw new RuntimeWrapperException("Effect ID already exists: " + effect.getValue());
			effectIds.reserve(effect.getValue());
		}
		effects.add(effect);
		effectCache.put(effect.getValue(), effectData);
	}

	public void replaceEffect(PieceKey effect, PieceKey.PieceEvent effectData) {
		for (int i = 0; i < effects.size(); i++)
			if (effects.get(i).getValue().equals(effect.getValue())) {
				effects.set(i, effect);
				effectCache.put(effect.getValue(), effectData);
				return;
			}
		throw new RuntimeWrapperException("Effect not found.");
	}

	public PieceKey getEffectAt(int index) {
		return effects.get(index);
	}

	public int getEffectCount() {
		return effects.size();
	}

	public PieceKey findEffectById(Count effectId) {
		for (int i = 0; i < effects.size(); i++)
			if (effectId.equals(effects.get(i).getValue()))
				return effects.get(i);
		return null;
	}

	// Combat-specific
	
	public Target.Formation combatEntryOf(Target combat) {
		return combatCache.get(combat.getValue());
	}

	public void appendCombat(Target combat, Target.Formation combatData) {
		// Same generate-or-reserve path as appendNature, with the id set through bindId.
		if (combat.getValue() == null)
			combat.bindId(combatIds.next());
		else {
			if (combatCache.get(combat.getValue()) != null)
				throw new RuntimeWrapperException("Combat ID already exists: " + combat.getValue());
			combatIds.reserve(combat.getValue());
		}
		combats.add(combat);
		combatCache.put(combat.getValue(), combatData);
	}

	public void replaceCombat(Target combat, Target.Formation combatData) {
		for (int i = 0; i < combats.size(); i++)
			if (combats.get(i).getValue().equals(combat.getValue())) {
				combats.set(i, combat);
				combatCache.put(combat.getValue(), combatData);
				return;
			}
		throw new RuntimeWrapperException("Combat not found.");
	}
	
	public Target getCombatAt(int index) {
		return combats.get(index);
	}

	public int getCombatCount() {
		return combats.size();
	}
	
	public Target findCombatById(Count matterId) {
		for (int i = 0; i < combats.size(); i++)
			if (matterId.equals(combats.get(i).getValue()))
				return combats.get(i);
		return null;
	}

	// Invention-specific
	
	public Invention.ProgressTracker inventionEntryOf(Invention invent) {
		return inventionCache.get(invent.getValue());
	}

	public void appendInvention(Invention invent, Invention.ProgressTracker inventData) {
		// Same generate-or-reserve path as appendNature; the duplicate check uses inventionCache.
		if (invent.getValue() == null)
			invent.setId(inventionIds.next());
		else {
			if (inventionCache.get(invent.getValue()) != null)
				throw new RuntimeWrapperException("Invent ID already exists: " + invent.getValue());
			inventionIds.reserve(invent.getValue());
		}
		inventions.add(invent);
		inventionCache.put(invent.getValue(), inventData);
	}

	public void replaceInvention(Invention invent, Invention.ProgressTracker inventData) {
		for (int i = 0; i < inventions.size(); i++)
			if (inventions.get(i).getValue().equals(invent.getValue())) {
				inventions.set(i, invent);
				inventionCache.put(invent.getValue(), inventData);
				return;
			}
		throw new RuntimeWrapperException("Invent not found.");
	}
	
	public Invention getInventionAt(int index) {
		return inventions.get(index);
	}

	public int getInventionCount() {
		return inventions.size();
	}

	public Invention findInventionById(Count inventionId) {
		for (int i = 0; i < inventions.size(); i++)
			if (inventionId.equals(inventions.get(i).getValue()))
				return inventions.get(i);
		return null;
	}

	// Estate-specific
	
	public Estate.Snapshot estateEntryOf(Estate estate) {
		return estateCache.get(estate.getValue());
	}

	public void appendEstate(Estate estate, Estate.Snapshot estateData) {
		// Same generate-or-reserve path as appendNature, with the id set through assignKeyValue.
		if (estate.getValue() == null)
			estate.assignKeyValue(estateIds.next());
		else {
			if (estateCache.get(estate.getValue()) != null)
				throw new RuntimeWrapperException("Estate ID already exists: " + estate.getValue());
			estateIds.reserve(estate.getValue());
		}
		estates.add(estate);
		estateCache.put(estate.getValue(), estateData);
	}

	public void replaceEstate(Estate estate, Estate.Snapshot estateData) {
		for (int i = 0; i < estates.size(); i++)
			if (estates.get(i).getValue().equals(estate.getValue())) {
				estates.set(i, estate);
				estateCache.put(estate.getValue(), estateData);
				return;
			}
		throw new RuntimeWrapperException("Estate not found.");
	}
	
	public Estate getEstateAt(int index) {
		return estates.get(index);
	}

	public int getEstateCount() {
		return estates.size();
	}
	
	public Estate findEstateById(Count estateId) {
		for (int i = 0; i < estates.size(); i++)
			if (estateId.equals(estates.get(i).getValue()))
				return estates.get(i);
		return null;
	}

	// Decree-specific
	
	public Army.Slot decreeEntryOf(Army decree) {
		return decreeCache.get(decree.getValue());
	}

	public void appendDecree(Army decree, Army.Slot decreeData) {
		// Same generate-or-reserve path as appendNature; the duplicate check uses decreeCache.
		if (decree.getValue() == null)
			decree.bindId(decreeIds.next());
		else {
			if (decreeCache.get(decree.getValue()) != null)
				throw new RuntimeWrapperException("Decree ID already exists: " + decree.getValue());
			decreeIds.reserve(decree.getValue());
		}
		decrees.add(decree);
		decreeCache.put(decree.getValue(), decreeData);
	}

	public void replaceDecree(Army decree, Army.Slot decreeData) {
		for (int i = 0; i < decrees.size(); i++)
			if (decrees.get(i).getValue().equals(decree.getValue())) {
				decrees.set(i, decree);
				decreeCache.put(decree.getValue(), decreeData);
				return;
			}
		throw new RuntimeWrapperException("Decree not found.");
	}
	
	public Army getDecreeAt(int index) {
		return decrees.get(index);
	}

	public int getDecreeCount() {
		return decrees.size();
	}
	
	public Army findDecreeById(Count decreeId) {
		for (int i = 0; i < decrees.size(); i++)
			if (decreeId.equals(decrees.get(i).getValue()))
				return decrees.get(i);
		return null;
	}
	
	// OTHER LOGICS
	
	public GraphicSet.Graphic selectGraphic(ElementData schema) {
		// The choice of graphic is left to the schema's GraphicSet. This needs graphics stored
		// under the schema's id.
		return schemaGraphics.get(schema.getValue()).selectGraphic();
	}

	/**
	 * Passes the tile, its north, east and south neighbours, and rightToLeft unchanged to the
	 * schema's GraphicSet.
	 */
	public GraphicSet.Graphic selectGraphicByNeighbours(ElementData schema, Tile t,
			Tile north, Tile east, Tile south, boolean rightToLeft) {
		return schemaGraphics.get(schema.getValue())
				.selectByNeighbours(t, north, east, south, rightToLeft);
	}

	public GraphicSet.Graphic selectForTile(Element element) {
		// The GraphicSet is found through the id of element.getRecord(), and the element itself is
		// passed on for the choice.
		return schemaGraphics.get(element.getRecord().getValue()).selectForTile(element);
	}

	public GraphicSet.Graphic selectGraphicForMover(Element mover, World world, Mode mode) {
		return schemaGraphics.get(mover.getRecord().getValue()).selectForMover(mover, world, mode);
	}

	// Falls back to the prototype event of the piece kind when the schema maps no piece.
	public PieceKey.PieceEvent eventFor(ElementData schema, PieceMap.Event place) {
		// The schema's PieceMap turns the place into a PieceKey, which is then resolved through
		// eventOf. A key that is not registered as an effect gives null there.
		var p = schemaCache.get(schema.getValue()).get(place);
		return p != null ? eventOf(p) : PieceKey.PieceEvent.prototypeOf(place.getPieceKind());
	}

	public PieceKey.PieceEvent eventFor(Element element, PieceMap.Event place) {
		return eventFor(element.getRecord(), place);
	}

	// MODEL VALIDATION

	public void validateCore() throws RecoverableError {
		// Checks that slot 0 of the nation list and of the league list is filled, because the
		// indexed getters skip that slot.
		if (getFirstNation() == null)
			throw new RecoverableError("NULL-Nation is missing.");

		if (getFirstLeague() == null)
			throw new RecoverableError("NULL-League is missing.");
	}

	@SneakyThrows
	public void validateReferences(World world) {
		for (int i = 0; i < world.getNationCount(); i++)
			if (findNationById(world.getEventAfter(i).getValue()) == null)
				throw new RecoverableError("Nation is missing: " + world.getEventAfter(i));
		for (int i = 0; i < world.getLeagueCount(); i++)
			if (findLeagueById(world.getAgreementAfter(i).getValue()) == null)
				throw new RecoverableError("League is missing: " + world.getAgreementAfter(i));
	}

	// REFERENCE COUNTING

	@Override
	public void retain() {
		// Walks every list in a fixed order and retains the cache entry of each item, so every
		// listed item needs a cached entry; a missing one would throw part way, with the earlier
		// entries already retained. Inventions are resumed rather than retained.
		for (int i = 0; i < effects.size(); i++)
			eventOf(effects.get(i)).retain();
		for (int i = 0; i < melodies.size(); i++)
			melodyEntryOf(melodies.get(i)).retain();
		for (int i = 0; i < planars.size(); i++)
			planarEntryOf(planars.get(i)).retain();
		for (int i = 0; i < objekts.size(); i++)
			objektEntryOf(objekts.get(i)).retain();
		for (int i = 0; i < matters.size(); i++)
			matterEntryOf(matters.get(i)).retain();
		for (int i = 0; i < inventions.size(); i++)
			inventionEntryOf(inventions.get(i)).resume();
		for (int i = 0; i < estates.size(); i++)
			estateEntryOf(estates.get(i)).retain();
		for (int i = 0; i < decrees.size(); i++)
			decreeEntryOf(decrees.get(i)).retain();
		for (int i = 0; i < combats.size(); i++)
			combatEntryOf(combats.get(i)).retain();
		for (int i = 0; i < natures.size(); i++)
			natureValueOf(natures.get(i)).retain();
		for (int i = 0; i < natures.size(); i++)
			natureLeaseOf(natures.get(i)).retain();
		for (int i = 0; i < nations.size(); i++)
			nationEntryOf(nations.get(i)).retain();
		for (int i = 0; i < leagues.size(); i++)
			leagueEntryOf(leagues.get(i)).retain();
		for (int i = 0; i < beliefs.size(); i++)
			beliefEntryOf(beliefs.get(i)).retain();
		for (int i = 0; i < schemas.size(); i++)
			graphicSetOf(schemas.get(i)).retain();
		for (int i = 0; i < schemas.size(); i++)
			pieceMapOf(schemas.get(i)).retain();
		for (int i = 0; i < schemas.size(); i++) {
			var g = gridOf(schemas.get(i));
			if (g != null) g.retain(); // No default instance.
		}
	}

	@Override
	public void release() {
		// Mirrors retain step for step and suspends inventions where retain resumes them. Any
		// exception is logged and swallowed, so release never throws, but the entries after the
		// failing one are not released.
		try {
			for (int i = 0; i < effects.size(); i++)
				eventOf(effects.get(i)).release();
			for (int i = 0; i < melodies.size(); i++)
				melodyEntryOf(melodies.get(i)).release();
			for (int i = 0; i < planars.size(); i++)
				planarEntryOf(planars.get(i)).release();
			for (int i = 0; i < objekts.size(); i++)
				objektEntryOf(objekts.get(i)).release();
			for (int i = 0; i < matters.size(); i++)
				matterEntryOf(matters.get(i)).release();
			for (int i = 0; i < inventions.size(); i++)
				inventionEntryOf(inventions.get(i)).suspend();
			for (int i = 0; i < estates.size(); i++)
				estateEntryOf(estates.get(i)).release();
			for (int i = 0; i < decrees.size(); i++)
				decreeEntryOf(decrees.get(i)).release();
			for (int i = 0; i < combats.size(); i++)
				combatEntryOf(combats.get(i)).release();
			for (int i = 0; i < natures.size(); i++)
				natureValueOf(natures.get(i)).release();
			for (int i = 0; i < natures.size(); i++)
				natureLeaseOf(natures.get(i)).release();
			for (int i = 0; i < nations.size(); i++)
				nationEntryOf(nations.get(i)).release();
			for (int i = 0; i < leagues.size(); i++)
				leagueEntryOf(leagues.get(i)).release();
			for (int i = 0; i < beliefs.size(); i++)
				beliefEntryOf(beliefs.get(i)).release();
			for (int i = 0; i < schemas.size(); i++)
				graphicSetOf(schemas.get(i)).release();
			for (int i = 0; i < schemas.size(); i++)
				pieceMapOf(schemas.get(i)).release();
			for (int i = 0; i < schemas.size(); i++) {
				var g = gridOf(schemas.get(i));
				if (g != null) g.release(); // No default instance.
			}
		} catch (Exception e) {
			Logs.error("Error disposing assets.", e);
		}
	}

	// SCENARIO PROVIDER

	@Override
	public ElementData getElementData(Count id) {
		// Provider lookups by id map onto the find methods and return null for unknown ids.
		// getTarget indexes the combat list directly.
		return findSchemaById(id);
	}

	@Override
	public int getCount() {
		return getSchemaCount();
	}

	@Override
	public Layer getLayer(Count id) {
		return findNatureById(id);
	}

	@Override
	public Target getTarget(int index) {
		return getCombatAt(index);
	}

	@Override
	public Target getTargetFor(Count id) {
		return findCombatById(id);
	}

	@Override
	public Profile getProfile(Count id) {
		return findBeliefById(id);
	}

	@Override
	public Card getCard(Count id) {
		return findMatterById(id);
	}

	@Override
	public Army getArmy(Count id) {
		return findDecreeById(id);
	}

	@Override
	public Estate getEstate(Count id) {
		return findEstateById(id);
	}

	@Override
	public Invention getInvention(Count id) {
		return findInventionById(id);
	}

	@Override
	public Card getDefaultCard() {
		// The default card is the root matter in slot 0.
		return getRootMatter();
	}

	// MERGING

	public void mergeFrom(WorldState nw) {

		// TYPE A (Value checks)

		// Check on the number of additional Materials.
		int newMats = getAdditionalMatterCount();
		// Counts this state's additional matters plus those of nw's additional matters whose ids
		// are not here yet. Example: with a root and 3 additional matters here, and nw bringing 2
		// of which one id is known, newMats is 3 + 1 = 4 and passes. If both were unknown it would
		// be 5 and throw.
		for (int i = 0; i < nw.getAdditionalMatterCount(); i++)
			if (findMatterById(nw.getMatterAt(i).getValue()) == null)
				newMats++;
		// Both value checks run before any list or cache changes, so a merge rejected here leaves
		// this state as it was.
		if (newMats > 4)
			throw new RuntimeWrapperException("Too many matters: max. 4.");

		// Once combats exist, the new state may not bring unknown ones.
		if (getCombatCount() > 0)
			for (int i = 0; i < (nw).getCombatCount(); i++)
				if (findCombatById(nw.getCombatAt(i).getValue()) == null)
					throw new RuntimeWrapperException("Combat does not exist in original: " + nw.getCombatAt(i));

		// TYPE B (Replace)

		for (int i = 0; i < effects.size(); i++) {
			// For each id here that nw also has, the replace method puts nw's object and data into
			// the same slot, so this state's order is kept. Items found only here stay untouched.
			// The objects placed are nw's own instances, so both states then refer to them. No
			// retain or release is called anywhere in mergeFrom.
			var old = nw.findEffectById(effects.get(i).getValue());
			if (old != null)
				replaceEffect(old, nw.eventOf(old));
		}
		for (int i = 0; i < melodies.size(); i++) {
			var old = nw.findMelodyById(melodies.get(i).getValue());
			if (old != null)
				replaceMelody(old, nw.melodyEntryOf(old));
		}
		for (int i = 0; i < planars.size(); i++) {
			var old = nw.findPlanarById(planars.get(i).getValue());
			if (old != null)
				replacePlanar(old, nw.planarEntryOf(old));
		}
		for (int i = 0; i < objekts.size(); i++) {
			var old = nw.findObjektById(objekts.get(i).getValue());
			if (old != null)
				replaceObjekt(old, nw.objektEntryOf(old));
		}
		for (int i = 0; i < matters.size(); i++) {
			var old = nw.findMatterById(matters.get(i).getValue());
			if (old != null)
				replaceMatter(old, nw.matterEntryOf(old));
		}
		for (int i = 0; i < inventions.size(); i++) {
			var old = nw.findInventionById(inventions.get(i).getValue());
			if (old != null)
				replaceInvention(old, nw.inventionEntryOf(old));
		}
		for (int i = 0; i < estates.size(); i++) {
			var old = nw.findEstateById(estates.get(i).getValue());
			if (old != null)
				replaceEstate(old, nw.estateEntryOf(old));
		}
		for (int i = 0; i < decrees.size(); i++) {
			var old = nw.findDecreeById(decrees.get(i).getValue());
			if (old != null)
				replaceDecree(old, nw.decreeEntryOf(old));
		}
		for (int i = 0; i < combats.size(); i++) {
			var old = nw.findCombatById(combats.get(i).getValue());
			if (old != null)
				replaceCombat(old, nw.combatEntryOf(old));
		}
		for (int i = 0; i < natures.size(); i++) {
			// Natures bring both of nw's caches, the tile data and the lease.
			var old = nw.findNatureById(natures.get(i).getValue());
			if (old != null)
				replaceNature(old, nw.natureValueOf(old), nw.natureLeaseOf(old));
		}
		for (int i = 0; i < nations.size(); i++) {
			var old = nw.findNationById(nations.get(i).getValue());
			if (old != null)
				replaceNation(old, nw.nationEntryOf(old));
		}
		for (int i = 0; i < leagues.size(); i++) {
			var old = nw.findLeagueById(leagues.get(i).getValue());
			if (old != null)
				replaceLeague(old, nw.leagueEntryOf(old));
		}
		for (int i = 0; i < beliefs.size(); i++) {
			// Beliefs are only replaced; no step below adds nw's extra beliefs.
			var old = nw.findBeliefById(beliefs.get(i).getValue());
			if (old != null)
				replaceBelief(old, nw.beliefEntryOf(old));
		}
		for (int i = 0; i < schemas.size(); i++) {
			// The Grid taken from nw may be null, which the schema caches allow.
			var old = nw.findSchemaById(schemas.get(i).getValue());
			if (old != null)
				replaceSchema(old, nw.graphicSetOf(old), nw.pieceMapOf(old), nw.gridOf(old));
		}

		// TYPE C (Add if missing)

		for (int i = 0; i < nw.getEffectCount(); i++) {
			// Adds nw's items whose ids are missing here. They already carry ids, so each append
			// takes the duplicate-check-and-reserve branch, and nw's ids are kept rather than new
			// ones generated.
			var eff = nw.getEffectAt(i);
			if (findEffectById(eff.getValue()) == null)
				appendEffect(eff, nw.eventOf(eff));
		}
		for (int i = 0; i < nw.getMelodyCount(); i++) {
			var melody = nw.getMelodyAt(i);
			if (findMelodyById(melody.getValue()) == null)
				appendMelody(melody, nw.melodyEntryOf(melody));
		}
		for (int i = 0; i < nw.getPlanarCount(); i++) {
			var planar = nw.getPlanarAt(i);
			if (findPlanarById(planar.getValue()) == null)
				appendPlanar(planar, nw.planarEntryOf(planar));
		}
		for (int i = 0; i < nw.getObjektCount(); i++) {
			var objekt = nw.getObjektAt(i);
			if (findObjektById(objekt.getValue()) == null)
				appendObjekt(objekt, nw.objektEntryOf(objekt));
		}
		// getMatterAt skips nw's root, so nw's slot 0 matter is never added. These are the same
		// matters the limit check counted.
		for (int i = 0; i < nw.getAdditionalMatterCount(); i++) {
			var matter = nw.getMatterAt(i);
			if (findMatterById(matter.getValue()) == null)
				appendMatter(matter, nw.matterEntryOf(matter));
		}
		// New combats are added only when this state started with none; otherwise the earlier
		// check has already ensured that every one of nw's combats is known.
		for (int i = 0; i < nw.getCombatCount(); i++) {
			var combat = nw.getCombatAt(i);
			if (findCombatById(combat.getValue()) == null)
				appendCombat(combat, nw.combatEntryOf(combat));
		}
		for (int i = 0; i < nw.getNatureCount(); i++) {
			var nature = nw.getNatureAt(i);
			if (findNatureById(nature.getValue()) == null)
				appendNature(nature, nw.natureValueOf(nature), nw.natureLeaseOf(nature));
		}
		for (int i = 0; i < nw.getInventionCount(); i++) {
			var invention = nw.getInventionAt(i);
			if (findInventionById(invention.getValue()) == null)
				appendInvention(invention, nw.inventionEntryOf(invention));
		}
		for (int i = 0; i < nw.getEstateCount(); i++) {
			var estate = nw.getEstateAt(i);
			if (findEstateById(estate.getValue()) == null)
				appendEstate(estate, nw.estateEntryOf(estate));
		}
		for (int i = 0; i < nw.getDecreeCount(); i++) {
			var decree = nw.getDecreeAt(i);
			if (findDecreeById(decree.getValue()) == null)
				appendDecree(decree, nw.decreeEntryOf(decree));
		}
		// getNationAt and getLastNationIndex skip nw's slot 0. With nw nations [N, X, Y], the loop
		// visits X and Y only. Each keeps its own id through reserve, even when this list was
		// empty.
		for (int i = 0; i < nw.getLastNationIndex(); i++) {
			var nation = nw.getNationAt(i);
			if (findNationById(nation.getValue()) == null)
				appendNation(nation, nw.nationEntryOf(nation));
		}
		// Skips nw's slot 0 in the same way as for nations.
		for (int i = 0; i < nw.getLastLeagueIndex(); i++) {
			var league = nw.getLeagueAt(i);
			if (findLeagueById(league.getValue()) == null)
				appendLeague(league, nw.leagueEntryOf(league));
		}
		// Each missing schema is added with nw's graphics, piece map and grid together.
		for (int i = 0; i < nw.getSchemaCount(); i++) {
			var schema = nw.getSchemaAt(i);
			if (findSchemaById(schema.getValue()) == null)
				appendSchema(schema, nw.graphicSetOf(schema), nw.pieceMapOf(schema), nw.gridOf(schema));
		}
    }

}
