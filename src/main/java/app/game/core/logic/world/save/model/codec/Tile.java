package app.game.core.logic.world.save.model.codec;

import app.game.save.World;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.map.Board;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;
import app.brush.shape.ScenarioProvider;
import app.loader2.NullableCodec;
import app.glyph.error.RecoverableError;
import app.model.codec.ChargeSerializer;
import app.model.codec.ParamSerializer;
import app.model.codec.UnitComponent;

/**
 * Tile component of a unit that holds an occupant, a stack size and an active flag; changing the
 * occupant goes through replaceOccupant so the occupant's caches are reset.
 */
public final class Tile extends UnitComponent {
  public static final NullableCodec<Tile, World> SERIALIZER = new ChargeSerializer();

  public Unit occupant;
  public int stackSize;
  public boolean active;
  // Saved from version 2 (ChargeSerializer), off until the data sets them: read by TurnState
  // (locked), TileRenderer (full), Updater (beacon), TacticalActionPlanner (aggressive,
  // territorial), ArmState's damage (doubled strength), ResourceDistributeAction (flagged pieces
  // give no resources) and BrainUtility (neutral).
  public boolean locked, full, beacon, aggressive, doubled, flagged, territorial, neutral;
  // Saved from version 2: whether the owner grants transit to obstacles (PositionComponent's
  // placement check) and whether its status is open to a host swap (HostingState).
  public final Permissions permissions = new Permissions();
  public final Status status = new Status();

  public Permissions getPermissions() {
    return permissions;
  }

  public Status getStatus() {
    return status;
  }

  // Whether the size has a source set, and that source, which a settlement's build list matches
  // against an estate's outputs (BuildListDialog): the owner, who must hold all of them, as
  // ResidentFormatter.canAddDecree asks.
  public final Source source = new Source();

  public boolean isSet() {
    return hasOccupant();
  }

  public Source getSource() {
    return source;
  }

  public static Unit getOccupant(Tile tile) {
    return tile.occupant;
  }

  public static int getStackSize(Tile tile) {
    return tile.stackSize;
  }

  public static boolean isActive(Tile tile) {
    return tile.active;
  }

  public Detector getRules() {
    return getUnit().getRecord().getSize();
  }

  // A linked element is military, as on the map tile; the others are civilian.
  public boolean isMilitary() {
    return getUnit().hasLink();
  }

  public boolean hasOccupant() {
    return occupant != null;
  }

  public boolean isActive() {
    return active;
  }

  public boolean isLocked() {
    return locked;
  }

  public boolean isFull() {
    return full;
  }

  public boolean isBeacon() {
    return beacon;
  }

  // Saved from version 2: how far a beacon has grown (Updater's beacon claims). A beacon stops
  // growing once this reaches the board's beacon radius, so the unset value is the largest.
  public int distance = Integer.MAX_VALUE;

  public int getDistance() {
    return distance;
  }

  public boolean isAggressive() {
    return aggressive;
  }

  public boolean isDoubled() {
    return doubled;
  }

  public boolean isTerritorial() {
    return territorial;
  }

  public boolean isNeutral() {
    return neutral;
  }

  public boolean isFlagged() {
    return flagged;
  }

  public Tile() {}

  public static Unit setOccupant(Tile tile, Unit value) {
    tile.occupant = value;
    return value;
  }

  public Unit getOccupant() {
    return occupant;
  }

  // The occupant is the element's owner; callers name it owner, player or next.
  public Unit getOwner() {
    return occupant;
  }

  public Unit getPlayer() {
    return occupant;
  }

  public Unit getOwnerUnit() {
    return occupant;
  }

  public Unit getNext() {
    return occupant;
  }

  public boolean hasOwner() {
    return hasOccupant();
  }

  public boolean isOwned() {
    return hasOccupant();
  }

  public boolean isAssigned() {
    return hasOccupant();
  }

  public boolean matches(final Unit unit) {
    return isOccupant(unit);
  }

  public void setOwner(final Unit owner) {
    replaceOccupant(owner);
  }

  public boolean containsUnit(final Unit unit) {
    return isOccupant(unit);
  }

  public int getStackSize() {
    return stackSize;
  }

  public static int setStackSize(Tile tile, int value) {
    tile.stackSize = value;
    return value;
  }

  /**
   * Runs only when the occupant really changes, whether to or from null. The outgoing occupant's
   * caches are reset before the swap and the incoming one's after it, so both drop values computed
   * under the old link, text or active state.
   */
  public void replaceOccupant(final Unit newOccupant) {
    if (newOccupant == null && newOccupant != occupant
        || newOccupant != null && !newOccupant.equals(occupant)) {
      if (occupant != null) {
        if (getUnit().hasLink()) {
          occupant.resetBoundX();
          occupant.resetDistance();
          occupant.resetEffectCache();
          occupant.resetCostCache();
        }

        if (getUnit().hasText()) {
          occupant.resetLoad();
        }

        if (active) {
          occupant.resetCost();
        }
      }

      occupant = newOccupant;
      // Any change of occupant resets the stack size to zero, while create starts a tile at one.
      stackSize = 0;

      // The new occupant, which may be null, goes to the position owner only when the position is
      // valid, the rules detect air, the unit has no text and the owner is available.
      if (getUnit().getPosition().hasHost()
          && Detector.isDetectsAir(getRules())
          && !getUnit().hasText()
          && getUnit().getPosition().getOwner().isActive()) {
        getUnit().getPosition().getOwner().assign(newOccupant);
      }

      // The link refresh runs after the field is set, so it sees the new occupant.
      if (getUnit().hasLink()) {
        getUnit().getLink().refresh();
      }

      if (occupant != null) {
        if (getUnit().hasLink()) {
          occupant.resetBoundX();
          occupant.resetDistance();
          occupant.resetEffectCache();
          occupant.resetCostCache();
        }

        if (getUnit().hasText()) {
          occupant.resetLoad();
        }

        if (active) {
          occupant.resetCost();
        }
      }
    }
  }

  public static boolean setActive(Tile tile, boolean value) {
    tile.active = value;
    return value;
  }

  /**
   * The data argument is not read; a new tile starts with no occupant, a stack size of one and
   * inactive.
   */
  public static Tile create(ElementData data) {
    Tile tile = new Tile();
    tile.occupant = null;
    tile.stackSize = 1;
    return tile;
  }

  /**
   * A null argument matches a tile with no occupant; otherwise equals decides.
   */
  public boolean isOccupant(Unit value) {
    if (value == null) {
      return occupant == null;
    } else {
      return value.equals(occupant);
    }
  }

  public void setStackSize(int value) {
    stackSize = value;
  }

  public boolean isThreatenedBy(final World world, final HexCoordinate coordinate) {
    return isThreatenedAt(world, coordinate.getX(), coordinate.getY());
  }

  // Scans every neighbouring hex on every level for an element whose owner is at war with ours.
  public boolean isThreatenedAt(final World world, final int x, final int y) {
    boolean isThreatened = false;

    if (world.getRuleFlags().hasStackingRule()
        && !getUnit().getPosition().getCoordinate().isAt(x, y)
        && getUnit().hasSize()) {
      Unit unit = getUnit().getSize().getNext();

      if (unit != null) {
        Board board = world.getBoard();

        for (int index = 0; index < Direction.getValues().length && !isThreatened; index++) {
          Direction direction = Direction.getValues()[index];
          int nx = direction.getDeltaX() + x;
          // The Y offset depends on the column parity of x, so the source column is passed, not
          // nx.
          int ny = direction.getDeltaY(x) + y;

          if (board.isInBounds(nx, ny)) {
            app.game.map.Tile tile = board.tileAt(nx, ny);

            for (int j = 0; j < Level.getValues().length && !isThreatened; j++) {
              Element element = tile.getUnit(Level.getValues()[j]);

              if (element != null
                  && element.hasSize()
                  && element.getSize().getOwner().isActive()) {
                Unit next = element.getSize().getNext();

                // An element whose next value equals ours counts as friendly even if the stance
                // says otherwise.
                if (next != null
                    && !unit.equals(next)
                    && (unit.getVisual().getStanceWith(next) == Stance.AT_WAR)) {
                  isThreatened = true;
                }
              }
            }
          }
        }
      }
    }

    return isThreatened;
  }

  /**
   * The occupant's cost is reset on every call, even when the flag does not change.
   */
  public void setActive(boolean value) {
    active = value;

    Unit unit = occupant;

    if (unit != null) {
      unit.resetCost();
    }
  }

  public static final class Permissions {
    public boolean transit;

    public boolean allowsTransit() {
      return transit;
    }
  }

  public static final class Status {
    public boolean open;

    public boolean isOpen() {
      return open;
    }
  }

  /**
   * The owner matches the outputs when it has all of them.
   */
  public final class Source {
    public boolean matches(final app.diplomacy.Invention[] outputs) {
      return occupant.allTasksAvailable(outputs);
    }
  }

  public static final class Detector extends UnitSlot {
    public static final NullableCodec<Tile.Detector, ScenarioProvider> SERIALIZER =
        new ParamSerializer();

    public int range;

    public boolean detectsAir;
    public boolean detectsSurface;
    public boolean detectsSubmerged;
    // Saved from version 3 (ParamSerializer), off until the data sets it: whether the map
    // generator may start an actor on this kind (MapGenerator).
    public boolean ready;

    public boolean isReady() {
      return ready;
    }
    /**
     * An immobile kind (no movement part), whose destroyed or conquered pieces stay on the board
     * (Movement, ConquerPower).
     */
    public boolean isBlocking() {
      return !getHolder().hasText();
    }

    public static boolean isDetectsAir(Tile.Detector detector) {
      return detector.detectsAir;
    }

    public static int getRange(Tile.Detector detector) {
      return detector.range;
    }

    public static boolean isDetectsSurface(Tile.Detector detector) {
      return detector.detectsSurface;
    }

    public static boolean isDetectsSubmerged(Tile.Detector detector) {
      return detector.detectsSubmerged;
    }

    public boolean isDetectsSubmerged() {
      return detectsSubmerged;
    }

    /**
     * Only the range is checked, and zero passes.
     */
    public void validate() throws RecoverableError {
      if (range < 0) {
        throw new RecoverableError("CompOwn: detection range cannot be negative.");
      }
    }

    public static boolean setDetectsAir(Tile.Detector detector, boolean value) {
      detector.detectsAir = value;
      return value;
    }

    public static boolean setDetectsSurface(Tile.Detector detector, boolean value) {
      detector.detectsSurface = value;
      return value;
    }

    public static boolean setDetectsSubmerged(Tile.Detector detector, boolean value) {
      detector.detectsSubmerged = value;
      return value;
    }

    public Detector() {}

    public boolean isDetectsAir() {
      return detectsAir;
    }

    public static int setRange(Tile.Detector detector, int value) {
      detector.range = value;
      return value;
    }

    public int getRange() {
      return range;
    }

    public boolean isDetectsSurface() {
      return detectsSurface;
    }

    public static Tile.Detector create(
        int range, boolean detectsAir, boolean detectsSurface, boolean detectsSubmerged) {
      Tile.Detector detector = new Tile.Detector();
      detector.range = range;
      detector.detectsAir = detectsAir;
      detector.detectsSurface = detectsSurface;
      detector.detectsSubmerged = detectsSubmerged;
      return detector;
    }
  }
}
