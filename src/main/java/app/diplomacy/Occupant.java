package app.diplomacy;

import app.cache.ListCache;
import app.game.save.World;
import app.loader2.AbstractSerializer;
import app.loader2.NullableCodec;
import app.phone.util.PhoneNumberFacade;

/**
 * An occupation claim of an owner actor: the actors it targets and the ones it comes from, with the
 * kind of action, when it was made and its order among the owner's claims.
 */
public final class Occupant {

  public static final NullableCodec<Occupant, World> SERIALIZER = new OfferSerializer();

  public Unit owner;
  public long sequence;
  public Mask actionType;
  public long timestamp;
  public boolean flag;
  public ListCache<Unit> targets;
  public ListCache<Unit> sources;

  /**
   * The occupant of a new board, and of boards saved before the occupant was stored: no owner and
   * no targets or sources yet.
   */
  public static Occupant createDefault() {
    Occupant o = new Occupant();
    o.targets = new ListCache<Unit>(16);
    o.sources = new ListCache<Unit>(16);
    return o;
  }

  public static Unit getOwner(Occupant o) {
    return o.owner;
  }

  public static void setOwner(Occupant o, Unit value) {
    o.owner = value;
  }

  public static long getSequence(Occupant o) {
    return o.sequence;
  }

  public static void setSequence(Occupant o, long value) {
    o.sequence = value;
  }

  public static Mask getActionType(Occupant o) {
    return o.actionType;
  }

  public static void setActionType(Occupant o, Mask value) {
    o.actionType = value;
  }

  public static long getTimestamp(Occupant o) {
    return o.timestamp;
  }

  public static void setTimestamp(Occupant o, long value) {
    o.timestamp = value;
  }

  public static boolean getFlag(Occupant o) {
    return o.flag;
  }

  public static void setFlag(Occupant o, boolean value) {
    o.flag = value;
  }

  public static ListCache<Unit> getTargets(Occupant o) {
    return o.targets;
  }

  public static void setTargets(Occupant o, ListCache<Unit> value) {
    o.targets = value;
  }

  public static ListCache<Unit> getSources(Occupant o) {
    return o.sources;
  }

  public static void setSources(Occupant o, ListCache<Unit> value) {
    o.sources = value;
  }

  /**
   * The owner of the claim is the ruler the board has named; Goal ends the game on it.
   */
  public boolean hasWinner(World world) {
    return owner != null;
  }

  public Unit getWinner() {
    return owner;
  }

  public Unit getOwner() {
    return owner;
  }

  /**
   * The ballot's issuer is the leader; BallotDetails leaves it out of both vote lists.
   */
  public Unit getActor() {
    return owner;
  }

  /**
   * The issue put to the vote, null while the leader has issued none.
   */
  public Mask getIssue() {
    return actionType;
  }

  public boolean hasBallot(World world) {
    return actionType != null;
  }

  /**
   * The last ballot can be shown once one has been issued.
   */
  public boolean isAvailable(World world) {
    return hasBallot(world);
  }

  /**
   * Without a leader no ballot can be issued or shown.
   */
  public boolean isBlocked(World world) {
    return owner == null;
  }

  /**
   * A ballot is decided once every active actor but the leader has voted on it.
   */
  public boolean isBallotDecided(World world) {
    if (!hasBallot(world)) {
      return false;
    }
    for (int i = 0; i < world.getSessionCount(); i++) {
      Unit unit = world.getUnit(i);
      if (unit.isActive() && !unit.equals(owner) && !hasVoted(world, unit)) {
        return false;
      }
    }
    return true;
  }

  public boolean isBallotOpen(World world) {
    return hasBallot(world) && !isBallotDecided(world);
  }

  /**
   * The leader may put up one ballot a turn: the turn the last one was issued must have passed.
   */
  public boolean canStartBallot(World world) {
    return owner != null && (!hasBallot(world) || timestamp < world.getClock().getTurnCount());
  }

  /**
   * Puts a new issue to the vote: the votes of the last ballot are dropped and the turn is stamped.
   */
  public void applyStructure(World world, Mask issue) {
    actionType = issue;
    timestamp = world.getClock().getTurnCount();
    sequence++;
    targets.clear();
    sources.clear();
  }

  /**
   * Records one actor's vote on the open ballot, replacing any vote it cast before.
   */
  public void castVote(World world, Unit voter, boolean yay) {
    targets.remove(voter);
    sources.remove(voter);
    if (yay) {
      targets.add(voter);
    } else {
      sources.add(voter);
    }
  }

  /**
   * An actor can vote while a ballot is open and it has not voted on it yet (Updater raises the
   * voting alert for it). The third argument's meaning is not known; it is not read.
   */
  public boolean canVote(World world, Unit unit, boolean alert) {
    return isBallotOpen(world) && !hasVoted(world, unit);
  }

  /**
   * The occupant's turn events are on while the game's election rule is; the second argument's
   * meaning is not known and it is not read.
   */
  public boolean isEnabled(World world, boolean all) {
    return world.getRuleFlags().isElectionEnabled();
  }

  public boolean hasVoted(World world, Unit unit) {
    return targets.contains(unit) || sources.contains(unit);
  }

  public boolean hasVotedYay(World world, Unit unit) {
    return targets.contains(unit);
  }

  public boolean isOpposedBy(World world, Unit unit) {
    return sources.contains(unit);
  }

  public int getYesCount(World world) {
    return targets.size();
  }

  public int getNoCount(World world) {
    return sources.size();
  }

  /**
   * The kind of measure a claim puts up; MutableWorld, MaskOp and AssignStructureOrder pass it on.
   */
  public enum Mask {
    ;

    /**
     * The issue's short name (dropdown entry), its text and the description voters read, whose
     * {0} is the leader's name; all three are i18n keys.
     */
    public String label;
    public String text;
    public String description;

    Mask(String label, String text, String description) {
      this.label = label;
      this.text = text;
      this.description = description;
    }

    public String getLabel() {
      return label;
    }

    public String getText() {
      return text;
    }

    public String getDescription(Unit leader) {
      return PhoneNumberFacade.format(description, leader != null ? leader.getName() : "");
    }

    /**
     * The ballot panel's lists: the options and the choices a vote on this issue offers
     * (ChoiceUpdater) and the steps it takes, whose {0} is the leader's name (SummaryUpdater2).
     * No issue gives any yet, so all three start empty.
     */
    public String[] options = new String[0];
    public String[] choices = new String[0];
    public String[] steps = new String[0];

    public int optionCount() {
      return options.length;
    }

    public String optionAt(int index) {
      return options[index];
    }

    public int choiceCount() {
      return choices.length;
    }

    public String choiceAt(int index) {
      return choices[index];
    }

    public int stepCount() {
      return steps.length;
    }

    public String describeStep(int index, Unit leader) {
      return PhoneNumberFacade.format(steps[index], leader != null ? leader.getName() : "");
    }

    public static final AbstractSerializer<Mask> SERIALIZER = new ActionTypeSerializer();

    public static final Mask[] ALL = values();

    public static Mask[] all() {
      return ALL;
    }
  }
}
