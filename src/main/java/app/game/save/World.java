package app.game.save;

import app.cache.CacheBuffer;
import app.account.status.User;
import app.brush.shape.Scenario2;
import app.brush.shape.ScenarioProvider;
import app.brush.shape.WorldState;
import app.bundle.download.DownloadItem;
import app.bundle.download.PackId;
import app.civ.Element;
import app.civ.ElementData;
import app.climate.biome.Layer;
import app.clock.sync.DateFormatter;
import app.clock.timing.ClockState;
import app.clock.timing.GameTiming;
import app.diplomacy.Batch;
import app.diplomacy.Envelope;
import app.diplomacy.Invention;
import app.diplomacy.Item;
import app.diplomacy.Profile;
import app.diplomacy.ActorRegion;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.estate.codec.Army;
import app.estate.codec.Estate;
import app.estate.codec.Target;
import app.film.Picture;
import app.film.Sound2;
import app.game.map.Board;
import game.map.hex.HexCoordinate;
import app.game.map.CalendarDate;
import app.game.model.GameAddress;
import app.game.players.AiLevel;
import app.game.ranking.GameOptions;
import app.betting.offer.BitSettings;
import app.betting.offer.GameSettings;
import app.battle.effect.skill.Recruitment;
import app.battle.effect.skill.TurnState;
import app.format.number.BitArray;
import app.locale.AppLocale;
import app.game.ranking.Goal;
import app.journal.wire.EntryList;
import app.game.ranking.SaveEvent;
import app.game.ranking.SaveHistory;
import app.id.Count;
import app.id.Level;
import app.id.Luid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.model.card.Card;
import app.net.protocol.message.Message;
import app.noise.SeededRandom;
import app.transport.session.SessionConnection;
import app.version.SemanticVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * The game state: the scenario content it was built from, the board, the actors and the pieces on
 * the board, the clock, the goal and the rule flags. Content lookups go to the scenario state;
 * actors, pieces and ties are the world's own.
 */
public class World implements SessionConnection<Unit>, ScenarioProvider {

  public static final WorldSerializer FACTORY = new WorldSerializer();

  /**
   * The room option bits the launchers hand on with the world's serializer. The world's game sets
   * no option bits, so its payload is always empty and its descriptions list nothing.
   */
  public static final BitSettings<World> GAME_OPTIONS = new OptionBits();

  public GameAddress id = new GameAddress();
  public PackId ruleSet;
  public SemanticVersion mapInfo;
  public DateFormatter minDatum;
  public DateFormatter maxDatum;
  public String sourceId;
  public Level climate;
  public String title;
  public String subtitle;
  public String label;
  public String description;
  public User boardConfig;
  public Picture settings;
  public boolean running;
  public WorldState content;
  public Board board;
  public ClockState clock;
  public Goal scenario;
  public GameOptions ruleFlags;
  public SeededRandom random;
  public SeededRandom turnCounter;
  public SaveHistory history;
  public DateFormatter listener;
  public Count turnPolicy;
  public Count origin;
  public List<Unit> actors = new ArrayList<>();
  public List<Element> pieces = new ArrayList<>();
  public List<Batch> ties = new ArrayList<>();
  public List<Envelope> notices = new ArrayList<>();
  public Message[] pendingEvents = new Message[0];
  /**
   * The entries the players have handed in for the coming update, at most one a player.
   */
  public EntryList journal = new EntryList(0);

  /**
   * Id counters: pieces (their ids are also their locations), actors, ties and notices.
   */
  public Luid pieceIds = Luid.create();
  public Luid actorIds = Luid.create();
  public Luid tieIds = Luid.create();
  public Luid noticeIds = Luid.create();

  public World() {
  }

  /**
   * Builds an empty running-ready world on the given scenario content and board size.
   */
  public static World newWorld(PackId ruleSet, SemanticVersion mapInfo, DateFormatter minDatum, DateFormatter maxDatum,
      String sourceId, Level climate, String title, String subtitle, WorldState content, int width, int height,
      boolean wrapping) {
    World out = new World();
    out.ruleSet = ruleSet;
    out.mapInfo = mapInfo;
    out.minDatum = minDatum;
    out.maxDatum = maxDatum;
    out.sourceId = sourceId;
    out.climate = climate;
    out.title = title;
    out.subtitle = subtitle;
    out.content = content;
    out.board = Board.create(width, height, wrapping);
    out.clock = ClockState.start(DateFormatter.getInstance());
    out.ruleFlags = GameOptions.createDefault();
    out.random = SeededRandom.createSeeded();
    out.turnCounter = SeededRandom.createSeeded();
    out.history = SaveHistory.create();
    return out;
  }

  /**
   * Builds a world from a scenario's first map, with the given title, rule flags and goal.
   */
  public static World createWorld(Scenario2 scenario, PackId ruleSet, String title, String subtitle, Picture icon,
      GameOptions options, Goal goal) {
    World out = FACTORY.deepCopy(scenario.getStory());
    if (ruleSet != null) {
      out.ruleSet = ruleSet;
    }
    out.title = title;
    out.label = title; // the name given, as the game's creators read it (getLabel: a template's, a room game's name)
    out.subtitle = subtitle;
    out.settings = icon;
    out.ruleFlags = options;
    out.scenario = goal;
    if (goal != null) {
      Goal.attach(goal, out);
    }
    return out;
  }

  // Identity and session view

  @Override
  public GameAddress id() {
    return id;
  }

  @Override
  public Unit getSession(int index) {
    return actors.get(index);
  }

  @Override
  public Unit findSession(User identity) {
    return findUnitFor(identity);
  }

  /** The elimination event of the user's unit in the history; null while the unit is still in. */
  @Override
  public SaveEvent getElimination(User identity) {
    return getTurnPolicy().findEventByKey(findUnitFor(identity));
  }

  @Override
  public int getSessionCount() {
    return actors.size();
  }

  /**
   * Whether session index's side counts as friendly for BattleStats.totalEffect; no session is
   * marked so anywhere (world flags that nothing sets answer false).
   */
  public boolean isSessionFriendly(int index) {
    return false;
  }

  @Override
  public ClockState getSettings2() {
    return getPendingClock();
  }

  @Override
  public void setListener(DateFormatter observer) {
    this.listener = observer;
  }

  // Descriptive fields

  public String getTitle() {
    return title;
  }

  // The editor names the map by its title.
  public void setName(String name) {
    this.title = name;
  }

  public String getLabel() {
    return label;
  }

  public void setLabelKey(String label) {
    this.label = label;
  }

  public String getCategory() {
    return subtitle;
  }

  // A room game's description, as typed at its setup (createWorld's subtitle).
  public String getDescription2() {
    return subtitle;
  }

  public String getStoryText() {
    return description;
  }

  public void applyText(String description) {
    this.description = description;
  }

  public void setGameId(String sourceId) {
    this.sourceId = sourceId;
  }

  public PackId getRuleSet() {
    return ruleSet;
  }

  public void setPackId(PackId ruleSet) {
    this.ruleSet = ruleSet;
  }

  public void setWorld(SemanticVersion mapInfo) {
    this.mapInfo = mapInfo;
  }

  public void setRngState(DateFormatter minDatum) {
    this.minDatum = minDatum;
  }

  public Picture getSettings() {
    return settings;
  }

  public boolean isRunning() {
    return running;
  }

  public void setRunning(boolean running) {
    this.running = running;
  }

  public boolean isLocked() {
    return running;
  }

  // Board, clock, goal and rules

  public Board getBoard() {
    return board;
  }

  public Board getGrid() {
    return board;
  }

  public Board getMap() {
    return board;
  }

  public Board getViewport() {
    return board;
  }

  public CalendarDate getCalendar() {
    return board.getClimate();
  }

  public void clearBoard() {
    board.resetCache();
  }

  /**
   * Applies the fog-of-war rule to every actor's region: without fog every tile is in sight, with
   * fog none is until updatePieceVisibility marks what the pieces see.
   */
  public void updateVisibility() {
    boolean inSight = !ruleFlags.getForbidBorders().booleanValue();
    for (int i = 0; i < getSessionCount(); i++) {
      getActorAt(i).getStanceValue().setVisibility(inSight);
    }
  }

  /**
   * A tile that changed owner comes into its new owner's sight and is revealed to it, as
   * updatePieceVisibility does for the tiles a piece sees (Movement's claims). The initial-location
   * flag is not used here.
   */
  public void updateVisibility(int x, int y, boolean initialLocation) {
    Unit owner = board.getTile(x, y).getOwner();
    if (owner != null) {
      ActorRegion region = owner.getStanceValue();
      region.setVisibleAt(true, x, y);
      if (!region.isRevealedAt(x, y)) {
        region.revealTile(board.getTile(x, y));
      }
    }
  }

  // The name the rule-flag and board-finishing code use for the same step.
  public void applyRuleFlagsToActors() {
    updateVisibility();
  }

  /**
   * Every owned piece puts the tiles within its detection range in its owner's sight, and reveals
   * those its owner has not explored yet.
   */
  public void updatePieceVisibility() {
    for (int i = 0; i < getPieceCount(); i++) {
      Element piece = getPieceAt(i);
      if (piece.hasSize() && piece.getSize().getOwner() != null) {
        ActorRegion region = piece.getSize().getOwner().getStanceValue();
        HexCoordinate at = piece.getPosition().getCoordinate();
        int range = piece.getSize().getRules().getRange();
        for (int y = at.getY() - range; y <= at.getY() + range; y++) {
          for (int x = at.getX() - range; x <= at.getX() + range; x++) {
            if (board.isInBounds(x, y) && HexCoordinate.distance(at.getX(), at.getY(), x, y) <= range) {
              region.setVisibleAt(true, x, y);
              if (!region.isRevealedAt(x, y)) {
                region.revealTile(board.getTile(x, y));
              }
            }
          }
        }
      }
    }
  }

  /**
   * Recomputes the state the editor's changes leave stale, in the board finisher's order: the
   * board's cached counts, the actors' sight, what the pieces see, and each tile's owner.
   */
  public void rebuild() {
    clearBoard();
    applyRuleFlagsToActors();
    updatePieceVisibility();
    refreshTileControl();
  }

  // Each tile takes its environment and its owner from the units standing on it.
  public void refreshTileControl() {
    for (int y = 0; y < board.getHeight(); y++) {
      for (int x = 0; x < board.getWidth(); x++) {
        board.getTile(x, y).refreshEnvironment();
      }
    }
  }

  /**
   * An ownerless piece that stands on a tile takes the tile's owner (refreshTileControl sets it
   * from the military units there).
   */
  public void assignPieceOwners() {
    for (int i = 0; i < getPieceCount(); i++) {
      Element piece = getPieceAt(i);
      if (piece.hasSize() && piece.getSize().getOwner() == null && piece.getPosition().getTile() != null) {
        piece.getSize().setOwner(piece.getPosition().getTile().getOwner());
      }
    }
  }

  /**
   * Each tile's temperature (height) and fertility follow its biome at the board's date plus the
   * overlay's temperature offset, as the board finisher sets them first.
   */
  public void advanceEnvironment() {
    for (int y = 0; y < board.getHeight(); y++) {
      for (int x = 0; x < board.getWidth(); x++) {
        app.climate.biome.Tile environment = board.getTile(x, y).getEnvironment();
        environment.setHeightClamped(environment.getRegionValue().getTemperature(board.getClimate()) + board.getOverlay().getOffset());
        environment.setFertilityClamped(environment.getRegionValue().getRainfall(environment.getHeightValue()));
      }
    }
  }

  public ClockState getClock() {
    return clock;
  }

  public void setClock(ClockState clock) {
    this.clock = clock;
  }

  public void setClockState(ClockState clock) {
    this.clock = clock;
  }

  public void setScenario(ClockState clock) {
    this.clock = clock;
  }

  /**
   * The clock the pending events leave: the last one they set (the update's closing Recruitment
   * or TurnState), the clock itself while none is pending.
   */
  public ClockState getPendingClock() {
    ClockState out = clock;
    for (Message event : pendingEvents) {
      if (event instanceof Recruitment) {
        out = ((Recruitment) event).getTile();
      } else if (event instanceof TurnState) {
        out = ((TurnState) event).getPlayer();
      }
    }
    return out;
  }

  public long getTurnNumber() {
    return clock.getTurnCount();
  }

  public long getCurrentTurn() {
    return clock.getTurnCount();
  }

  /**
   * The count of the event ids' round (EventList.viewFor): one id slot a profile and one more, so
   * each nation allocates its own residue class whatever the turn, as the editor's round is a list
   * size fixed for the game.
   */
  public int getRound() {
    return getProfileCount();
  }

  public Goal getScenario() {
    return scenario;
  }

  public Goal getGoal() {
    return scenario;
  }

  public Goal getVictoryCondition() {
    return scenario;
  }

  /**
   * Whether the scenario's goal counts as balanced; the editor's Balanced toggle starts from it.
   */
  public boolean isBalanced() {
    return scenario != null && scenario.isBalanced();
  }

  /**
   * The room entry the launchers send for this world: its rule set, map version, description and
   * time limit, its player count (the nations waiting for a player) and team count (the flagged
   * ties, none as null), as StartGameAction sizes the game's rules, the room option bits of
   * GAME_OPTIONS, and unbalanced when the goal is not balanced. Engine state, turn time, active
   * period and code are left for the server.
   */
  public GameSettings toProtocolMessage(String name) {
    return GameSettings.create(name, mapInfo, ruleSet, null, null, description, null,
        ruleFlags.getTiming(), countWaitingActors(),
        getActiveTieCount() != 0 ? Long.valueOf(getActiveTieCount()) : null, !isBalanced(), false,
        null, GAME_OPTIONS.toBytes(this), GAME_OPTIONS.toPayload(this), null);
  }

  public GameOptions getRuleFlags() {
    return ruleFlags;
  }

  public GameOptions getRules() {
    return ruleFlags;
  }

  public GameOptions getOptions() {
    return ruleFlags;
  }

  public SeededRandom getRandom() {
    return random;
  }

  public SeededRandom getResources() {
    return random;
  }

  public void setResources(SeededRandom random) {
    this.random = random;
  }

  public SeededRandom getTurnCounter() {
    return turnCounter;
  }

  public SaveHistory getRankings() {
    return history;
  }

  public EntryList getJournal() {
    return journal;
  }

  public EntryList getChangeLog() {
    return journal;
  }

  public SaveHistory getTurnPolicy() {
    return history;
  }

  public void setTurnPolicy(Count turnPolicy) {
    this.turnPolicy = turnPolicy;
  }

  public Count getOrigin() {
    return origin;
  }

  // Pending events

  public Message[] getPendingEvents() {
    return pendingEvents;
  }

  public void setPendingEvents(Message[] events) {
    this.pendingEvents = events;
  }

  public void addEvents(Message[] events) {
    Message[] out = new Message[pendingEvents.length + events.length];
    System.arraycopy(pendingEvents, 0, out, 0, pendingEvents.length);
    System.arraycopy(events, 0, out, pendingEvents.length, events.length);
    pendingEvents = out;
    // The update's events stand for the entries handed in for it: the next turn's log starts empty.
    journal.clear();
  }

  /**
   * Applies the pending events to this world in order and clears them.
   */
  public void applyPendingEvents() {
    Message[] events = pendingEvents;
    pendingEvents = new Message[0];
    for (int i = 0; i < events.length; i++) {
      events[i].serialize(this);
    }
  }

  public Message getLastPendingEvent() {
    return pendingEvents.length > 0 ? pendingEvents[pendingEvents.length - 1] : null;
  }

  /**
   * Settles the last update's pending events before the updater computes the next turn
   * (Updater.computeUpdate): the update returns its world with the new events pending, not applied
   * (as BoardHost and AiRunner read it), so they are applied here and cleared, leaving only the
   * new turn's events pending.
   */
  public void clearMarkers() {
    applyPendingEvents();
  }

  /**
   * The updater's additional maps (GameOptions.extraMaps, which nothing sets): the tree has no
   * generator for them, so the world is left as it is.
   */
  public void generateMaps(SeededRandom random) {
  }

  // Id counters

  public Count getCapital() {
    return pieceIds.current();
  }

  public void setCapital(Count id) {
    pieceIds.observe(id);
  }

  public Count getDepot() {
    return actorIds.current();
  }

  public void setDepot(Count id) {
    actorIds.observe(id);
  }

  public Count getPort() {
    return tieIds.current();
  }

  public void setPort(Count id) {
    tieIds.observe(id);
  }

  public Count getCamp() {
    return noticeIds.current();
  }

  public void setCamp(Count id) {
    noticeIds.observe(id);
  }

  public Count newElementId() {
    return pieceIds.next();
  }

  public Count nextTurnLocation() {
    return pieceIds.next();
  }

  /**
   * The id of the piece a command of the actor will place, taken when the command is built; the
   * command reserves it again when applied (MoveSkill, AttackSkill). Piece ids are one sequence.
   */
  public Count allocateActorLocation(Unit actor) {
    return pieceIds.next();
  }

  /**
   * Moves the piece counter past an id that a loaded command already uses.
   */
  public void reserveLocationId(Count id) {
    pieceIds.reserve(id);
  }

  public Count peekUnitId() {
    return actorIds.current();
  }

  public Count peekEventId() {
    return tieIds.current();
  }

  // Actors

  public int getActorCount() {
    return actors.size();
  }

  public int getUnitCount() {
    return actors.size();
  }

  public int getPlayerCount() {
    return actors.size();
  }

  public int getLastPlayerIndex() {
    return actors.size() - 1;
  }

  public int getMaxPlayers() {
    return content != null ? content.getLastNationIndex() : actors.size();
  }

  public Unit getActorAt(int index) {
    return actors.get(index);
  }

  public Unit getActor(int index) {
    return actors.get(index);
  }

  public Unit actorAt(int index) {
    return actors.get(index);
  }

  public Unit getUnit(int index) {
    return actors.get(index);
  }

  public Unit getUnitAt(int index) {
    return actors.get(index);
  }

  public Unit unitAt(int index) {
    return actors.get(index);
  }

  public Unit getUnitByIndex(int index) {
    return actors.get(index);
  }

  public Unit getUnitIndexed(int index) {
    return actors.get(index);
  }

  public Unit getPlayer(int index) {
    return actors.get(index);
  }

  public Unit getPlayerAt(int index) {
    return actors.get(index);
  }

  public Unit getEntityAt(int index) {
    return actors.get(index);
  }

  public Unit getCivAt(int index) {
    return actors.get(index);
  }

  /**
   * Looks an actor up by its position id; null when no actor has it.
   */
  public Unit getActorFor(Count position) {
    for (int i = 0; i < actors.size(); i++) {
      if (position.equals(actors.get(i).getPosition())) {
        return actors.get(i);
      }
    }
    return null;
  }

  public Unit getUnitFor(Count position) {
    return getActorFor(position);
  }

  public Unit getUnit(Count position) {
    return getActorFor(position);
  }

  public Unit findUnit(Count position) {
    return getActorFor(position);
  }

  public Unit getOwner(Count position) {
    return getActorFor(position);
  }

  /**
   * Looks an actor up by the account that plays it; null when no actor is played by it.
   */
  public Unit findUnitFor(User identity) {
    for (int i = 0; i < actors.size(); i++) {
      if (identity.equals(actors.get(i).getIdentity())) {
        return actors.get(i);
      }
    }
    return null;
  }

  public Unit getUnitFor(User identity) {
    return findUnitFor(identity);
  }

  public Unit getActorFor(User identity) {
    return findUnitFor(identity);
  }

  public Unit findActorById(User identity) {
    return findUnitFor(identity);
  }

  public boolean isRunningUnitFor(User identity) {
    Unit unit = findUnitFor(identity);
    return unit != null && unit.isActive();
  }

  /**
   * Creates an actor of the given nation under the position id; its profile is the belief that
   * has the nation's id.
   */
  public Unit createActor(Count position, Unit2 nation) {
    Unit actor = Unit.create(this, position, getTokens(nation.getValue()));
    actorIds.reserve(position);
    actors.add(actor);
    return actor;
  }

  /**
   * A nation is taken once an actor plays it, that is, an actor whose profile is the nation's
   * belief.
   */
  public boolean isTaken(Unit2 nation) {
    Profile profile = getTokens(nation.getValue());
    for (int i = 0; i < actors.size(); i++) {
      if (profile != null && profile.equals(actors.get(i).getProfile())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Sets the active flag of the actors that play the nation (the scenario editor's nation flag).
   */
  public void setNationActive(Unit2 nation, boolean active) {
    Profile profile = getTokens(nation.getValue());
    for (int i = 0; i < actors.size(); i++) {
      if (profile != null && profile.equals(actors.get(i).getProfile())) {
        actors.get(i).setActive(active);
      }
    }
  }

  public boolean hasUnownedUnits() {
    for (int i = 0; i < actors.size(); i++) {
      if (actors.get(i).getGoal() == null) {
        return true;
      }
    }
    return false;
  }

  /**
   * Counts the actors that are shown on the map, the ones a player may take.
   */
  public int getPlayableCount() {
    int count = 0;
    for (int i = 0; i < actors.size(); i++) {
      if (actors.get(i).visible) {
        count++;
      }
    }
    return count;
  }

  public void removeActor(Unit actor) {
    actors.remove(actor);
  }

  public void removeUnit(Unit actor) {
    actors.remove(actor);
  }

  // The scenario editor's players list (RemoveNationConfirmation) shows DEL at 0, so its entry i is
  // actor i - 1. Returns this world.
  public World removeAt(int listIndex) {
    actors.remove(listIndex - 1);
    return this;
  }

  // -1 when the actor is not in this world (the editor then selects no unit).
  public int indexOfUnit(Unit actor) {
    return actors.indexOf(actor);
  }

  /**
   * Counts the active actors the AI does not play: free ones before the start (StartGameAction's
   * check for a lone hotseat player), the human players after it (ApplyEffectAction's single
   * player).
   */
  public int countReadyActors() {
    int count = 0;
    for (int i = 0; i < actors.size(); i++) {
      if (actors.get(i).isActive() && !AiLevel.isAi(actors.get(i).getIdentity())) {
        count++;
      }
    }
    return count;
  }

  /**
   * Counts the nations waiting for a player: the playable ones (random-map draw, setup forms).
   */
  public int countWaitingActors() {
    return getPlayableCount();
  }

  /**
   * Whether a human player can still move: one the Updater counts as ready on load (played, not by
   * the AI, and seen within its turns), so Goal.isBlocked ends a game no such player is left in.
   */
  public boolean hasReadyActor() {
    for (int i = 0; i < actors.size(); i++) {
      Unit actor = actors.get(i);
      if (actor.isActive() && actor.getIdentity() != null && !AiLevel.isAi(actor.getIdentity())
          && actor.canReachTarget(getSettings2(), getRuleFlags().getTimeLimit(), true)) {
        return true;
      }
    }
    return false;
  }

  public boolean allActorsReady() {
    return countReadyActors() == actors.size();
  }

  // Pieces

  public int getPieceCount() {
    return pieces.size();
  }

  public int getElementCount() {
    return pieces.size();
  }

  public Element getPieceAt(int index) {
    return pieces.get(index);
  }

  public Element getElement(int index) {
    return pieces.get(index);
  }

  /**
   * Looks a piece up by its id; null when no piece has it.
   */
  public Element getPieceFor(Count id) {
    for (int i = 0; i < pieces.size(); i++) {
      if (id.equals(pieces.get(i).getValue())) {
        return pieces.get(i);
      }
    }
    return null;
  }

  public Element getPieceById(Count id) {
    return getPieceFor(id);
  }

  public Element getElement(Count id) {
    return getPieceFor(id);
  }

  public Element getElementFor(Count id) {
    return getPieceFor(id);
  }

  public Element findElement(Count id) {
    return getPieceFor(id);
  }

  /**
   * Creates a piece of the given kind under the id and places it on the tile at x, y.
   */
  public Element placePiece(Count id, ElementData data, int x, int y) {
    Element piece = Element.create(id, data);
    reserveLocationId(id);
    pieces.add(piece);
    if (piece.getPosition() != null) {
      piece.getPosition().placeAt(this, x, y);
    }
    return piece;
  }

  public Element addUnitAt(Count id, ElementData data, int x, int y) {
    return placePiece(id, data, x, y);
  }

  /**
   * Creates a piece of the given kind under the id, carried by the given host piece; a unit that
   * carries nothing (a settler founding a town, as GeneratorParams.canApplyTo matches it by role)
   * gives the new piece its tile and enters it, or, where the new piece carries nothing either, is
   * spent on it.
   */
  public Element addUnit(Count id, ElementData data, Element host) {
    Element piece = Element.create(id, data);
    reserveLocationId(id);
    pieces.add(piece);
    if (piece.getPosition() != null && host.hasText() && !host.hasBorder() && host.getPosition().getTile() != null) {
      app.game.map.Tile tile = host.getPosition().getTile();
      host.getPosition().clearPlacement();
      if (piece.hasSize() && host.hasSize()) {
        piece.getSize().setOwner(host.getSize().getOwner());
      }
      piece.getPosition().placeOrDisplace(this, tile);
      if (host.getPosition().canHostAccept(this, piece, false)) {
        host.getPosition().putIntoHost(this, piece);
      } else {
        pieces.remove(host);
      }
    } else if (piece.getPosition() != null) {
      piece.getPosition().host = host;
    }
    return piece;
  }

  /**
   * Creates a piece of the given kind under the id on the tile of an existing piece.
   */
  public Element clonePiece(Count id, ElementData data, Element original) {
    Element piece = Element.create(id, data);
    reserveLocationId(id);
    pieces.add(piece);
    if (piece.getPosition() != null && original.getPosition() != null && original.getPosition().tile != null) {
      piece.getPosition().placeOn(this, original.getPosition().tile);
    }
    return piece;
  }

  public void removePiece(Element piece) {
    if (piece.getPosition() != null) {
      piece.getPosition().clearPlacement();
    }
    pieces.remove(piece);
  }

  public void removeElement(Element piece) {
    removePiece(piece);
  }

  public void removeActor(Element piece) {
    removePiece(piece);
  }

  // Ties

  public int getTieCount() {
    return ties.size();
  }

  public Batch getTieAt(int index) {
    return ties.get(index);
  }

  public Batch getTieFor(Count id) {
    for (int i = 0; i < ties.size(); i++) {
      if (id.equals(ties.get(i).getValue())) {
        return ties.get(i);
      }
    }
    return null;
  }

  /**
   * Creates a tie of the given league under the id.
   */
  public Batch createTie(Count id, Item league) {
    Batch tie = Batch.create(id, league);
    tieIds.reserve(id);
    ties.add(tie);
    return tie;
  }

  // A league is in a team once a tie is headed by it.
  public boolean isInTeam(Item league) {
    for (int i = 0; i < ties.size(); i++) {
      if (league.equals(ties.get(i).getHead())) {
        return true;
      }
    }
    return false;
  }

  public void removeTie(Batch tie) {
    ties.remove(tie);
  }

  public int getTotalMatter() {
    return ties.size();
  }

  public Batch getMatterAt(int index) {
    return ties.get(index);
  }

  public Batch getHolderFor(Count id) {
    return getTieFor(id);
  }

  public int getActiveTieCount() {
    int count = 0;
    for (int i = 0; i < ties.size(); i++) {
      if (ties.get(i).hasFlagged()) {
        count++;
      }
    }
    return count;
  }

  // Notices

  public int getNoticeCount() {
    return notices.size();
  }

  public Envelope getNoticeAt(int index) {
    return notices.get(index);
  }

  public Envelope getNoticeFor(Count id) {
    for (int i = 0; i < notices.size(); i++) {
      if (id.equals(notices.get(i).getValue())) {
        return notices.get(i);
      }
    }
    return null;
  }

  // Scenario content: matters (cards); matter 0 is the root, the currency of the game

  public Card getDefaultCard() {
    return content.getRootMatter();
  }

  public Card getCashCard() {
    return content.getRootMatter();
  }

  public Card getMoneyCard() {
    return content.getRootMatter();
  }

  public Card getMoney() {
    return content.getRootMatter();
  }

  public Card getCurrency() {
    return content.getRootMatter();
  }

  public Card getCostCard() {
    return content.getRootMatter();
  }

  public Card getCostResource() {
    return content.getRootMatter();
  }

  public Card getPrimaryCost() {
    return content.getRootMatter();
  }

  public Card getUpkeepCard() {
    return content.getRootMatter();
  }

  public Card getMainCard() {
    return content.getRootMatter();
  }

  public Card getCurrentCard() {
    return content.getRootMatter();
  }

  public Card getCard() {
    return content.getRootMatter();
  }

  // The active good (the food: its panels, yield and rotting), which is the supply good when
  // that is active; null when none is (CountryInfoPanel, UnitUpdate and DamageSpell ask first).
  public Card findActiveMatter() {
    return hasActiveMatter() ? getSupplyCard() : null;
  }

  public Card getCurrentPlayer() {
    return content.getRootMatter();
  }

  public Card findCashMatter() {
    return content.getRootMatter();
  }

  public boolean hasActiveMatter() {
    return hasSupply() && getSupplyCard().isActive();
  }

  /**
   * The first matter after the root, the one supply is counted in; null when there is none.
   */
  public Card getSupplyCard() {
    return hasSupply() ? content.getMatterAt(0) : null;
  }

  public boolean hasSupply() {
    return content.getAdditionalMatterCount() > 0;
  }

  public int getLastMatterIndex() {
    return content.getAdditionalMatterCount();
  }

  public Card getMatterAfter(int index) {
    return content.getMatterAt(index);
  }

  /** The goods are the matters after the root; same as getLastMatterIndex. */
  public int getGoodCount() {
    return getLastMatterIndex();
  }

  public Card getGood(int index) {
    return getMatterAfter(index);
  }

  public int getCardCount() {
    return content.matters.size();
  }

  public int getResourceCount() {
    return content.matters.size();
  }

  public Card getCardAt(int index) {
    return content.matters.get(index);
  }

  public Card getCard(int index) {
    return content.matters.get(index);
  }

  public Card cardAt(int index) {
    return content.matters.get(index);
  }

  public Card getResource(int index) {
    return content.matters.get(index);
  }

  @Override
  public Card getCard(Count id) {
    return content.findMatterById(id);
  }

  public Card getCardFor(Count id) {
    return content.findMatterById(id);
  }

  public Card findCard(Count id) {
    return content.findMatterById(id);
  }

  // Scenario content: piece kinds

  @Override
  public int getCount() {
    return content.getSchemaCount();
  }

  public int getConditionCount() {
    return content.getSchemaCount();
  }

  public int getElementDataCount() {
    return content.getSchemaCount();
  }

  public ElementData getConditionAt(int index) {
    return content.getSchemaAt(index);
  }

  public ElementData getElementData(int index) {
    return content.getSchemaAt(index);
  }

  public ElementData getElementDataAt(int index) {
    return content.getSchemaAt(index);
  }

  @Override
  public ElementData getElementData(Count id) {
    return content.findSchemaById(id);
  }

  public ElementData getElementDataFor(Count id) {
    return content.findSchemaById(id);
  }

  public ElementData getDataFor(Count id) {
    return content.findSchemaById(id);
  }

  // Scenario content: layers, targets, beliefs, decrees, estates, inventions

  public int getLayerCount() {
    return content.getNatureCount();
  }

  public int getGroupCount() {
    return content.getNatureCount();
  }

  public Layer getLayer(int index) {
    return content.getNatureAt(index);
  }

  public Layer getGroupAt(int index) {
    return content.getNatureAt(index);
  }

  @Override
  public Layer getLayer(Count id) {
    return content.findNatureById(id);
  }

  public int getTargetCount() {
    return content.getCombatCount();
  }

  @Override
  public Target getTarget(int index) {
    return content.getCombatAt(index);
  }

  public Target getTargetAt(int index) {
    return content.getCombatAt(index);
  }

  @Override
  public Target getTargetFor(Count id) {
    return content.findCombatById(id);
  }

  public int getProfileCount() {
    return content.getBeliefCount();
  }

  public int getBeliefCount() {
    return content.getBeliefCount();
  }

  public Profile getProfile(int index) {
    return content.getBeliefAt(index);
  }

  @Override
  public Profile getProfile(Count id) {
    return content.findBeliefById(id);
  }

  public Profile getTokens(Count id) {
    return content.findBeliefById(id);
  }

  public int indexOfProfile(Profile profile) {
    return content.beliefs.indexOf(profile);
  }

  public int getArmyCount() {
    return content.getDecreeCount();
  }

  public int getTokenCount() {
    return content.getDecreeCount();
  }

  public Army getArmy(int index) {
    return content.getDecreeAt(index);
  }

  public Army getTokenAt(int index) {
    return content.getDecreeAt(index);
  }

  @Override
  public Army getArmy(Count id) {
    return content.findDecreeById(id);
  }

  public Army resolveArmy(Count id) {
    return content.findDecreeById(id);
  }

  public int getEstateCount() {
    return content.getEstateCount();
  }

  public Estate getEstate(int index) {
    return content.getEstateAt(index);
  }

  @Override
  public Estate getEstate(Count id) {
    return content.findEstateById(id);
  }

  public Estate getEstateFor(Count id) {
    return content.findEstateById(id);
  }

  public int getInventionCount() {
    return content.getInventionCount();
  }

  public int getCultureCount() {
    return content.getInventionCount();
  }

  public int getRankingCount() {
    return content.getInventionCount();
  }

  public Invention getInvention(int index) {
    return content.getInventionAt(index);
  }

  public Invention getInventionAt(int index) {
    return content.getInventionAt(index);
  }

  public Invention getCulture(int index) {
    return content.getInventionAt(index);
  }

  public Invention getRankingAt(int index) {
    return content.getInventionAt(index);
  }

  @Override
  public Invention getInvention(Count id) {
    return content.findInventionById(id);
  }

  public Invention getInventionFor(Count id) {
    return content.findInventionById(id);
  }

  // Scenario content: nations and leagues; entry 0 of each is the null entry

  public int getNationCount() {
    return content.getLastNationIndex();
  }

  public Unit2 getNation(int index) {
    return content.getNationAt(index);
  }

  public Unit2 getNationAt(int index) {
    return content.getNationAt(index);
  }

  public Unit2 getFirstEvent() {
    return content.getFirstNation();
  }

  public Unit2 getEventAfter(int index) {
    return content.getNationAt(index + 1);
  }

  public Unit2 getNationFor(Count id) {
    return content.findNationById(id);
  }

  public void removeNation(Unit2 nation) {
    content.removeNation(nation);
  }

  public int getLeagueCount() {
    return content.getLastLeagueIndex();
  }

  public int getItemCount() {
    return content.matters.size();
  }

  public int getLastAgreementIndex() {
    return content.getLastLeagueIndex();
  }

  public Item getLeague(int index) {
    return content.getLeagueAt(index);
  }

  public Card getItem(int index) {
    return content.matters.get(index);
  }

  public Item getItemAt(int index) {
    return content.getLeagueAt(index);
  }

  public Item getFirstAgreement() {
    return content.getFirstLeague();
  }

  public Item getAgreementAfter(int index) {
    return content.getLeagueAt(index + 1);
  }

  public Item getAgreement(Count id) {
    return content.findLeagueById(id);
  }

  public Item getSiteFor(Count id) {
    return content.findLeagueById(id);
  }

  public void removeLeague(Item league) {
    content.removeLeague(league);
  }

  // Scenario editing: an entry refreshed from the settings replaces the one with its id

  public void put(Card matter) {
    content.replaceMatter(matter, content.matterEntryOf(matter));
  }

  public void put(Target target) {
    content.replaceCombat(target, content.combatEntryOf(target));
  }

  public void put(Estate estate) {
    content.replaceEstate(estate, content.estateEntryOf(estate));
  }

  public void put(Army army) {
    content.replaceDecree(army, content.decreeEntryOf(army));
  }

  public void put(Layer layer) {
    content.replaceNature(layer, content.natureValueOf(layer), content.natureLeaseOf(layer));
  }

  public void put(Profile profile) {
    content.replaceBelief(profile, content.beliefEntryOf(profile));
  }

  public void put(ElementData data) {
    content.replaceSchema(data, content.graphicSetOf(data), content.pieceMapOf(data), content.gridOf(data));
  }

  /**
   * Replaces the nation with its id, or adds it when this world does not have it yet.
   */
  public void putNation(Unit2 nation) {
    if (content.findNationById(nation.getValue()) != null) {
      content.replaceNation(nation, content.nationEntryOf(nation));
    } else {
      content.appendNation(nation, null);
    }
  }

  /**
   * Replaces the league with its id, or adds it when this world does not have it yet.
   */
  public void putLeague(Item league) {
    if (content.findLeagueById(league.getValue()) != null) {
      content.replaceLeague(league, content.leagueEntryOf(league));
    } else {
      content.appendLeague(league, null);
    }
  }

  /**
   * Serializer of a whole world: its descriptive fields through the snapshot, then its content,
   * board, actors, pieces and ties with the world as their context. Copies go through it too.
   */
  /**
   * Option bits of the world's game: none are declared, so every payload is empty.
   */
  public static final class OptionBits extends BitSettings<World> {
    @Override
    public String describeTo(GameSettings settings, AppLocale locale) {
      return describeValuesWith(settings, true, locale);
    }

    @Override
    public BitArray toPayload(World world) {
      return new BitArray();
    }

    @Override
    public byte[] toBytes(World world) {
      return BitArray.bytesOf(toPayload(world));
    }

    @Override
    public String describeWith(GameSettings settings, boolean flag, AppLocale locale) {
      return describeValuesWith(settings, flag, locale);
    }
  }

  public static final class WorldSerializer extends AbstractSerializer<World> {

    @Override
    public void writeObject(TaggedDataWriter out, World w) {
      WorldSnapshot.FACTORY.writeValue(out, WorldSnapshot.capture(w));
      WorldState.CREATOR.writeValue(out, w.content);
      Luid.SERIALIZER.writeValue(out, w.pieceIds);
      Luid.SERIALIZER.writeValue(out, w.actorIds);
      Luid.SERIALIZER.writeValue(out, w.tieIds);
      Luid.SERIALIZER.writeValue(out, w.noticeIds);
      SeededRandom.SERIALIZER.writeValue(out, w.random);
      SeededRandom.SERIALIZER.writeValue(out, w.turnCounter);
      // Actors, ties and pieces are written before their contents, so references between them
      // resolve on read whatever their order; the board's tiles name their owners and pieces, and
      // the contents read the board, so it comes between.
      out.writeInt(w.actors.size());
      for (int i = 0; i < w.actors.size(); i++) {
        Count.SERIALIZER.writeValue(out, w.actors.get(i).getPosition());
      }
      out.writeInt(w.ties.size());
      for (int i = 0; i < w.ties.size(); i++) {
        Count.SERIALIZER.writeValue(out, w.ties.get(i).getValue());
      }
      out.writeInt(w.pieces.size());
      for (int i = 0; i < w.pieces.size(); i++) {
        Element.adapter.writeOptionalField(out, w, w.pieces.get(i));
      }
      Board.CODEC.writeOptionalField(out, w, w.board);
      for (int i = 0; i < w.actors.size(); i++) {
        Unit.FACTORY.writeTagged(out, w, w.actors.get(i));
      }
      for (int i = 0; i < w.ties.size(); i++) {
        Batch.codec.writeTagged(out, w, w.ties.get(i));
      }
      // The pieces' parts may name other pieces.
      for (int i = 0; i < w.pieces.size(); i++) {
        Element.adapter.writeTagged(out, w, w.pieces.get(i));
      }
      out.writeInt(w.notices.size());
      for (int i = 0; i < w.notices.size(); i++) {
        Envelope.codec.writeOptionalField(out, w, w.notices.get(i));
      }
      Goal.SERIALIZER.writeOptionalField(out, w, w.scenario);
      SaveHistory.SERIALIZER.writeOptionalField(out, w, w.history);
      out.writeInt(w.pendingEvents.length);
      for (int i = 0; i < w.pendingEvents.length; i++) {
        Message.CODEC.writeValue(out, w.pendingEvents[i]);
      }
      EntryList.SERIALIZER.writeValue(out, w.journal);
      GameOptions.SERIALIZER.writeValue(out, w.ruleFlags);
    }

    @Override
    public World readObject(ControlAwareReader in, int version) {
      World w = new World();
      WorldSnapshot.restore(WorldSnapshot.FACTORY.readValue(in), w);
      w.content = WorldState.CREATOR.readValue(in);
      w.pieceIds = Luid.SERIALIZER.readValue(in);
      w.actorIds = Luid.SERIALIZER.readValue(in);
      w.tieIds = Luid.SERIALIZER.readValue(in);
      w.noticeIds = Luid.SERIALIZER.readValue(in);
      w.random = SeededRandom.SERIALIZER.readValue(in);
      w.turnCounter = SeededRandom.SERIALIZER.readValue(in);
      // Version 2 had the board first, and the pieces' keys after the actors' contents.
      w.board = version < 3 ? Board.CODEC.readOptionalField(in, w) : null;
      int actorCount = in.readInt();
      for (int i = 0; i < actorCount; i++) {
        Unit actor = new Unit();
        actor.position = Count.SERIALIZER.readValue(in);
        w.actors.add(actor);
      }
      int tieCount = in.readInt();
      for (int i = 0; i < tieCount; i++) {
        w.ties.add(Batch.create(Count.SERIALIZER.readValue(in), null));
      }
      int pieceCount = version < 3 ? 0 : readPieceKeys(in, w);
      if (version >= 3) {
        w.board = Board.CODEC.readOptionalField(in, w);
      }
      for (int i = 0; i < actorCount; i++) {
        Unit.FACTORY.mergeInto(in, w, w.actors.get(i));
      }
      for (int i = 0; i < tieCount; i++) {
        Batch.codec.mergeInto(in, w, w.ties.get(i));
      }
      if (version < 3) {
        pieceCount = readPieceKeys(in, w);
      }
      // Version 1 kept only the pieces' keys.
      for (int i = 0; version >= 2 && i < pieceCount; i++) {
        Element.adapter.mergeInto(in, w, w.pieces.get(i));
      }
      int noticeCount = in.readInt();
      for (int i = 0; i < noticeCount; i++) {
        w.notices.add(Envelope.codec.readOptionalField(in, w));
      }
      w.scenario = Goal.SERIALIZER.readOptionalField(in, w);
      w.history = SaveHistory.SERIALIZER.readOptionalField(in, w);
      w.pendingEvents = new Message[in.readInt()];
      for (int i = 0; i < w.pendingEvents.length; i++) {
        w.pendingEvents[i] = Message.CODEC.readValue(in);
      }
      w.journal = EntryList.SERIALIZER.readValue(in);
      w.ruleFlags = GameOptions.SERIALIZER.readValue(in);
      return w;
    }

    private static int readPieceKeys(ControlAwareReader in, World w) {
      int pieceCount = in.readInt();
      for (int i = 0; i < pieceCount; i++) {
        w.pieces.add(Element.adapter.readOptionalField(in, w));
      }
      return pieceCount;
    }

    @Override
    public int getVersion() {
      return 3;
    }

    public World copy(World w) {
      return deepCopy(w);
    }

    /**
     * Copies through the caller's reusable scratch buffer, made once with the capacity that
     * prepareCopy gives; the copy is the same as {@link #copy(World)}.
     */
    public World copy(World w, Object copier) {
      return copier instanceof CacheBuffer ? roundTrip(w, (CacheBuffer) copier) : deepCopy(w);
    }

    /** The starting capacity of a scratch buffer for copying the world. */
    public int prepareCopy(World w) {
      return estimateOverhead(w);
    }

    public int fromGame(World w) {
      return prepareCopy(w);
    }

    public World copyOf(World w) {
      return deepCopy(w);
    }
  }

  /**
   * The descriptive part of a world, saved on its own for game lists: where it came from, what it
   * is called, its clock and rule flags, the board size and the actor and tie counts.
   */
  public static final class WorldSnapshot implements DownloadItem {

    public static final AbstractSerializer<WorldSnapshot> FACTORY = new WorldStateSerializer();

    public final GameAddress owner;
    public PackId ruleSet;
    public SemanticVersion mapInfo;
    public DateFormatter minDatum;
    public DateFormatter maxDatum;
    public String sourceId;
    public Level climate;
    public String title;
    public String subtitle;
    public User boardConfig;
    public String label;
    public String description;
    public Picture settings;
    public boolean running;
    public ClockState clock;
    public Goal.GoalKind scenarioSnapshot;
    public GameTiming ruleFlagsSnapshot;
    public int boardWidth;
    public int boardHeight;
    public CalendarDate boardTopology;
    public int actorCount;
    public int activeActorCount;
    public int tieCount;
    public int activeTieCount;

    public WorldSnapshot(GameAddress owner) {
      this.owner = owner;
    }

    /**
     * Takes the descriptive fields and counts of a world.
     */
    public static WorldSnapshot capture(World w) {
      WorldSnapshot out = new WorldSnapshot(w.id);
      out.ruleSet = w.ruleSet;
      out.mapInfo = w.mapInfo;
      out.minDatum = w.minDatum;
      out.maxDatum = w.maxDatum;
      out.sourceId = w.sourceId;
      out.climate = w.climate;
      out.title = w.title;
      out.subtitle = w.subtitle;
      out.boardConfig = w.boardConfig;
      out.label = w.label;
      out.description = w.description;
      out.settings = w.settings;
      out.running = w.running;
      out.clock = w.clock;
      out.scenarioSnapshot = w.scenario != null ? w.scenario.getOptions() : null;
      out.ruleFlagsSnapshot = w.ruleFlags != null ? w.ruleFlags.getTimeLimit() : null;
      if (w.board != null) {
        out.boardWidth = w.board.getWidth();
        out.boardHeight = w.board.getHeight();
        out.boardTopology = w.board.getClimate();
      }
      out.actorCount = w.getActorCount();
      out.activeActorCount = w.countReadyActors();
      out.tieCount = w.getTieCount();
      out.activeTieCount = w.getActiveTieCount();
      return out;
    }

    /**
     * Puts the descriptive fields back on a world being read.
     */
    public static void restore(WorldSnapshot s, World w) {
      w.id = s.owner;
      w.ruleSet = s.ruleSet;
      w.mapInfo = s.mapInfo;
      w.minDatum = s.minDatum;
      w.maxDatum = s.maxDatum;
      w.sourceId = s.sourceId;
      w.climate = s.climate;
      w.title = s.title;
      w.subtitle = s.subtitle;
      w.boardConfig = s.boardConfig;
      w.label = s.label;
      w.description = s.description;
      w.settings = s.settings;
      w.running = s.running;
      w.clock = s.clock;
    }

    public GameAddress id() {
      return owner;
    }

    public String getName() {
      return title;
    }

    public ClockState getClock() {
      return clock;
    }

    public GameTiming getRuleFlagsSnapshot() {
      return ruleFlagsSnapshot;
    }

    public Picture getPicture() {
      return settings;
    }

    public void setSettings(Sound2 settings) {
      this.settings = settings;
    }

    @Override
    public String getId() {
      return sourceId;
    }

    @Override
    public PackId getPackId() {
      return ruleSet;
    }

    @Override
    public SemanticVersion getSettings() {
      return mapInfo;
    }

    @Override
    public DateFormatter getPrimaryImage() {
      return minDatum;
    }

    @Override
    public DateFormatter getSecondaryImage() {
      return maxDatum;
    }

    @Override
    public String getDescription() {
      return description;
    }

    public static GameAddress getOwner(WorldSnapshot s) {
      return s.owner;
    }

    public static PackId getRuleSet(WorldSnapshot s) {
      return s.ruleSet;
    }

    public static void setRuleSet(WorldSnapshot s, PackId value) {
      s.ruleSet = value;
    }

    public static SemanticVersion getMapInfo(WorldSnapshot s) {
      return s.mapInfo;
    }

    public static void setMapInfo(WorldSnapshot s, SemanticVersion value) {
      s.mapInfo = value;
    }

    public static DateFormatter getMinDatum(WorldSnapshot s) {
      return s.minDatum;
    }

    public static void setMinDatum(WorldSnapshot s, DateFormatter value) {
      s.minDatum = value;
    }

    public static DateFormatter getMaxDatum(WorldSnapshot s) {
      return s.maxDatum;
    }

    public static void setMaxDatum(WorldSnapshot s, DateFormatter value) {
      s.maxDatum = value;
    }

    public static String getSourceId(WorldSnapshot s) {
      return s.sourceId;
    }

    public static void setSourceId(WorldSnapshot s, String value) {
      s.sourceId = value;
    }

    public static Level getClimate(WorldSnapshot s) {
      return s.climate;
    }

    public static void setClimate(WorldSnapshot s, Level value) {
      s.climate = value;
    }

    public static String getTitle(WorldSnapshot s) {
      return s.title;
    }

    public static void setTitle(WorldSnapshot s, String value) {
      s.title = value;
    }

    public static String getSubtitle(WorldSnapshot s) {
      return s.subtitle;
    }

    public static void setSubtitle(WorldSnapshot s, String value) {
      s.subtitle = value;
    }

    public static User getBoardConfig(WorldSnapshot s) {
      return s.boardConfig;
    }

    public static void setBoardConfig(WorldSnapshot s, User value) {
      s.boardConfig = value;
    }

    public static String getLabel(WorldSnapshot s) {
      return s.label;
    }

    public static void setLabel(WorldSnapshot s, String value) {
      s.label = value;
    }

    public static String getDescription(WorldSnapshot s) {
      return s.description;
    }

    public static void setDescription(WorldSnapshot s, String value) {
      s.description = value;
    }

    public static Picture getSettings(WorldSnapshot s) {
      return s.settings;
    }

    public static void setSettings(WorldSnapshot s, Picture value) {
      s.settings = value;
    }

    public static boolean isRunning(WorldSnapshot s) {
      return s.running;
    }

    public static void setRunning(WorldSnapshot s, boolean value) {
      s.running = value;
    }

    public static ClockState getClock(WorldSnapshot s) {
      return s.clock;
    }

    public static void setClock(WorldSnapshot s, ClockState value) {
      s.clock = value;
    }

    public static Goal.GoalKind getScenarioSnapshot(WorldSnapshot s) {
      return s.scenarioSnapshot;
    }

    public static void setScenarioSnapshot(WorldSnapshot s, Goal.GoalKind value) {
      s.scenarioSnapshot = value;
    }

    public static GameTiming getRuleFlagsSnapshot(WorldSnapshot s) {
      return s.ruleFlagsSnapshot;
    }

    public static void setRuleFlagsSnapshot(WorldSnapshot s, GameTiming value) {
      s.ruleFlagsSnapshot = value;
    }

    public static int getBoardWidth(WorldSnapshot s) {
      return s.boardWidth;
    }

    public static void setBoardWidth(WorldSnapshot s, int value) {
      s.boardWidth = value;
    }

    public static int getBoardHeight(WorldSnapshot s) {
      return s.boardHeight;
    }

    public static void setBoardHeight(WorldSnapshot s, int value) {
      s.boardHeight = value;
    }

    public static CalendarDate getBoardTopology(WorldSnapshot s) {
      return s.boardTopology;
    }

    public static void setBoardTopology(WorldSnapshot s, CalendarDate value) {
      s.boardTopology = value;
    }

    public static int getActorCount(WorldSnapshot s) {
      return s.actorCount;
    }

    public static void setActorCount(WorldSnapshot s, int value) {
      s.actorCount = value;
    }

    public static int getActiveActorCount(WorldSnapshot s) {
      return s.activeActorCount;
    }

    public static void setActiveActorCount(WorldSnapshot s, int value) {
      s.activeActorCount = value;
    }

    public static int getTieCount(WorldSnapshot s) {
      return s.tieCount;
    }

    public static void setTieCount(WorldSnapshot s, int value) {
      s.tieCount = value;
    }

    public static int getActiveTieCount(WorldSnapshot s) {
      return s.activeTieCount;
    }

    public static void setActiveTieCount(WorldSnapshot s, int value) {
      s.activeTieCount = value;
    }
  }
}
