/*
 * Holds the live state of one game: a world, an optional summary entry, a map from each user to a
 * player handle, and two date records. The world and the summary are read and written under one
 * shared lock, so a caller such as SessionSerializer can take both as a matched pair, while the
 * actor map and the records are not guarded. create(World) works on a copy of a world, resets
 * every actor to the default AI level, hands one actor to a fresh human account and then builds
 * the session through create(World, IdList). PlayerSnapshot takes a lighter listing view of a
 * session for saving.
 */
package app.game.save;

import app.account.status.Account;
import app.account.status.User;
import app.bundle.download.DownloadItem;
import app.cache.StringMap;
import app.clock.sync.DateFormatter;
import app.diplomacy.Unit;
import app.film.Picture;
import app.film.Sound2;
import app.game.model.GameAddress;
import app.game.players.AiLevel;
import app.game.players.HumanPlayer;
import app.game.players.PlayerHandle;
import app.glyph.error.RuntimeWrapperException;
import app.id.IdList;
import app.id.Uid;
import app.journal.wire.Entry;
import app.loader2.AbstractSerializer;
import app.sync.bundle.Bundle2;
import app.phone.util.PhoneNumberFacade;
import app.transport.session.SessionHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Serializable state.
 */
public final class GameSession implements SessionHolder<World, Unit> {

  public static final AbstractSerializer<GameSession> SERIALIZER = new SessionSerializer();

  /**
   * Guards state and summary together; writers of either field and readers wanting both at once
   * must hold it.
   */
  public final Object lock = new Object();

  public volatile World state;

  public volatile Entry summary;

  /**
   * Built only by create or SessionSerializer.readObject, keyed by account id; slots run from 0 to
   * getCapacity() - 1 in the map's own order.
   */
  public StringMap<User, PlayerHandle> actorMap;

  public DateFormatter primaryRecord;

  public DateFormatter secondaryRecord;

  /**
   * Leaves every field null; getSlot, getCapacity and findSlot dereference actorMap, so a session
   * must come from create or the serializer before use.
   */
  public GameSession() {
  }

  @Override
  public World getState() {
    synchronized (lock) {
      return state;
    }
  }

  public void setState(World state) {
    synchronized (lock) {
      this.state = state;
    }
  }

  /**
   * Replaces only secondaryRecord; primaryRecord keeps its value, so after this call the two may
   * differ, whereas create leaves them as one object.
   */
  public void setCallback(DateFormatter stats) {
    this.secondaryRecord = stats;
  }

  public Entry getSummary() {
    synchronized (lock) {
      return summary;
    }
  }

  public void setSummary(Entry summary) {
    synchronized (lock) {
      this.summary = summary;
    }
  }

  public boolean hasSummary() {
    synchronized (lock) {
      return summary != null;
    }
  }

  public PlayerHandle getSlot(int idx) {
    return actorMap.valueAt(idx);
  }

  public int getCapacity() {
    return actorMap.size();
  }

  public PlayerHandle findSlot(User session) {
    return actorMap.get(session);
  }

  /**
   * Creates a session on a copy of the state, owned by a new account.
   *
   * @param state original state
   * @return created session
   */
  public static GameSession create(World state) {
    // Works on a deep copy so that the actor resets below never touch the caller's world.
    state = World.FACTORY.deepCopy(state);
    Account session = HumanPlayer.create();
    // A list holding just the new account, passed on to the two-argument create.
    IdList<Account, User> players = new IdList<>(1L);
    players.add(session);
    Unit dest = null;
    // Every actor is set to the default AI level with no destination or payload; dest ends as the
    // last actor reporting blocked, so with three actors where the first and third report blocked,
    // the third goes to the new account.
    for (int i = 0; i < state.getSessionCount(); i++) {
      Unit actor = state.getActorAt(i);
      actor.setGoal(AiLevel.DEFAULT.getId());
      actor.setDestination(null);
      actor.setPayload(null);
      if (actor.isBlockedBy(state)) {
        dest = actor;
      }
    }
    // Setting the goal to the account id gives that actor to the new human account.
    dest.setGoal(session.id());
    return create(state, players);
  }

  /**
   * Creates a session for the given accounts.
   *
   * @param state   state
   * @param players accounts
   * @return game session
   */
  public static GameSession create(World state, IdList<Account, User> players) {
    // Each account needs its own actor: two accounts on a one-actor world throw, while equal
    // counts pass.
    if (players.size() > state.getSessionCount()) {
      throw new RuntimeWrapperException("More accounts than actors.");
    }
    GameSession out = new GameSession();
    // An id is assigned only when missing, so a world that already has one keeps it.
    if (state.id().getValue() == null) {
      state.id().setValue(Uid.create());
    }
    // Publishes the world and a cleared summary under the lock, matching how the getters and
    // setters access them.
    synchronized (out.lock) {
      out.state = state;
      out.summary = null;
    }
    out.actorMap = new StringMap<>((int) players.size());
    for (int i = 0; i < players.size(); i++) {
      Account player = players.get(i);
      out.actorMap.put(player.id(), PlayerHandle.wrap(player));
    }
    // Both record fields point at one empty formatter until setCallback replaces the secondary
    // one.
    out.primaryRecord = DateFormatter.empty();
    out.secondaryRecord = out.primaryRecord;
    return out;
  }

  /**
   * Simple persistent Snapshot.
   */
  public static final class PlayerSnapshot implements Bundle2 {

    public static final AbstractSerializer<PlayerSnapshot> SERIALIZER = new PlayerListSerializer();

    public World.WorldSnapshot state;

    public List<String> names;

    public DateFormatter firstRecord;

    public DateFormatter secondaryRecord;

    @Override
    public String getName() {
      return state.getName();
    }

    @Override
    public GameAddress id() {
      return state.id();
    }

    @Override
    public String getDescription() {
      // The turn number comes from the snapshot's clock, described using the stored rule flags.
      return PhoneNumberFacade.i18n("TurnX[i18n]: Turn {0}", state.getClock().describe(state.getRuleFlagsSnapshot()));
    }

    @Override
    public DateFormatter getSnapshot() {
      return secondaryRecord;
    }

    @Override
    public Picture getPicture() {
      return state.getPicture();
    }

    @Override
    public void setSound(final Sound2 m1) {
      // The sound value is passed straight to the world snapshot's settings.
      state.setSettings(m1);
    }

    @Override
    public DownloadItem config() {
      return state;
    }

    /**
     * Captures session state.
     */
    public static PlayerSnapshot fromSession(GameSession value) {
      PlayerSnapshot out = new PlayerSnapshot();
      out.state = World.WorldSnapshot.capture(value.getState());
      // The clock the game shows: the one its pending events (a computed update's) leave, so a
      // game saved after its update is listed at its new turn.
      out.state.clock = value.getState().getPendingClock();
      // One name per slot in getSlot order; null is kept where the world has no actor for a slot's
      // id so indexes stay aligned, e.g. slots [a, b] with only b present give [null, b's name].
      out.names = new ArrayList<>(value.getCapacity());
      for (int i = 0; i < value.getCapacity(); i++) {
        Unit player = value.getState().getActorFor(value.getSlot(i).id());
        if (player != null) {
          out.names.add(player.getProfile().getName());
        } else {
          out.names.add(null);
        }
      }
      // Records are taken by reference from the session, not copied.
      out.firstRecord = value.primaryRecord;
      out.secondaryRecord = value.secondaryRecord;
      return out;
    }
  }
}
