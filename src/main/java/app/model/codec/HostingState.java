/*
 * Keeps, for one unit, the elements it hosts along with a stored capacity, the excluded kinds and
 * two ranks, and defines HostConfig, the hosting rules read from the unit's record through
 * getConfig. canHostWith decides whether an element may join: one already hosted always may, its
 * record must match one of the config's partitions, and the rest depends on whether the host unit
 * has a size (owners and faction rules) or not (room, placement, or a swap of the first hosted
 * element). host adds an element only after that check. Most short methods are other names for
 * count, getAt and isHosted.
 */
package app.model.codec;

import app.brush.shape.ScenarioProvider;
import app.civ.Element;
import app.civ.ElementData;
import app.glyph.error.RecoverableError;
import app.game.map.Tile;
import app.diplomacy.Unit;
import app.game.save.World;
import app.loader2.NullableCodec;
import game.map.hex.Level;

import java.util.ArrayList;
import java.util.List;

public final class HostingState extends UnitComponent {
    /**
     * Built once, in the static initializer, as a HostingStateCodec.
     */
    public static final NullableCodec<HostingState, World> codec;
    /**
     * Set from the record's maxHostable by createFor, or read back by the codec; it only presizes
     * the hosted list, while canHostWith checks room against getConfig().maxHostable.
     */
    public int capacity;
    /**
     * Assigned by createFor or by HostingStateCodec.readValue; the constructor leaves it unset.
     */
    public List<Element> hosted;
    // Saved from version 2 (HostingStateCodec): the kinds it excludes block those kinds from it
    // (PositionComponent.isBlockedBy).
    public final List<ElementData> exclusions = new ArrayList<>();

    public HostingState() {
    }

    // Saved from version 2: the controller's and the owner's rank (0 to 8), which pick
    // TileRenderer's pips for a host.
    public int id;
    public final Rank owner = new Rank();

    public int getId() {
        return this.id;
    }

    public Rank getOwner() {
        return this.owner;
    }

    /**
     * Only index is stored; the codec, in the same package, reads and writes it directly.
     */
    public static final class Rank {
        int index;

        public int getIndex() {
            return this.index;
        }
    }

    // The move cost a border adds on its tile (MoveUnit's costOn, in tenths of a move): its
    // config's action points modifier, which HostConfig.validate keeps in [-5, 10] so that
    // costOn's 10 stays between 5 and 20.
    public final Defense defense = new Defense();

    public Defense getDefense() {
        return this.defense;
    }

    /**
     * An inner class, so getValue reads the enclosing state's config on each call rather than
     * holding its own value.
     */
    public final class Defense {
        public int getValue() {
            return getConfig().getActionPoints();
        }
    }

    // An open host lets elements of other layers through (PositionComponent.canPlaceAtTile): one
    // that carries an owned element.
    public boolean isOpen() {
        return this.hasAirborne();
    }

    public List<ElementData> getExclusions() {
        return this.exclusions;
    }

    /**
     * The plain check with swap false, so a full host refuses anything it does not already hold.
     */
    public boolean canHost(final World world, final Element unit8) {
        return this.canHostWith(world, unit8, false);
    }

    public boolean canHostWith(final World world, final Element otherUnit, final boolean swap) {
        // Checked first, so an element already inside passes even when the host is full or no
        // partition would match it now.
        if (this.isHosted(otherUnit)) {
            return true;
        }
        if (!this.getConfig().canHostUnit(otherUnit.getRecord())) {
            return false;
        }
        // A host without size needs only room, or, with swap, a way to move out what it already
        // holds.
        if (!this.getUnit().hasSize()) {
            if (this.hosted.size() < this.getConfig().maxHostable) {
                final Tile tile = this.getUnit().getPosition().getTile();
                // A host on no tile accepts at once; otherwise the element must be placeable on
                // the host's tile, or be hidden, on land, and have hasOwnerOf(world) false.
                return tile == null || otherUnit.getPosition().canPlaceAtTile(world, tile) || (otherUnit.isHidden() && otherUnit.getPosition().isLand() && !otherUnit.getPosition().hasOwnerOf(world));
            }
            if (!swap) {
                return false;
            }
            // With swap on a full host, the first hosted element is the one to leave, so the
            // newcomer's owner must be able to host it. Example: maxHostable 1, hosted [A],
            // newcomer B owned by O: the result is O.canHost(A).
            final Element otherHost = this.hosted.get(0);
            return otherUnit.hasOwner() && otherUnit.getOwner().canHost(otherHost);
        }
        else {
            // A sized host takes only sized elements.
            if (!otherUnit.hasSize()) {
                return false;
            }
            // otherOwner holds the host's own owner, not the newcomer's.
            final Unit otherOwner = this.getUnit().getOwnership().getOwner();
            if (otherOwner != null) {
                // Same owner on both sides: only the room check against maxHostable applies.
                if (otherOwner == otherUnit.getOwnership().getOwner()) {
                    return this.hosted.size() < this.getConfig().maxHostable;
                }
                // A different owner can only get in by a swap, and only when the host's ownership
                // status is open and the newcomer's faction rules are disabled.
                if (swap) {
                    return this.getUnit().getOwnership().getStatus().isOpen() && otherUnit.getFaction().getRules().isDisabled();
                }
                return false;
            }
            else if (swap) {
                return otherUnit.getFaction().getRules().isDisabled();
            }
            // Ownerless host without swap: the newcomer's faction rules must be disabled and the
            // host's owner must have a unit count of exactly 1.
            return otherUnit.getFaction().getRules().isDisabled() && this.getUnit().hasOwner() && this.getUnit().getOwner().getUnitCount() == 1;
        }
    }

    /**
     * Read through the unit's record on each call, so it follows the record rather than anything
     * kept in this state.
     */
    public HostingState.HostConfig getConfig() {
        return this.getUnit().getRecord().getBorder();
    }

    // Movement's name for the config, when it asks whether the cargo takes a share of the damage.
    public HostingState.HostConfig getStorage() {
        return this.getConfig();
    }

    /**
     * Stops at the first hosted element with hasAnyUnit; an empty list gives false.
     */
    public boolean hasAirborne() {
        for (int i = 0; i < this.hosted.size(); ++i) {
            if (this.hosted.get(i).hasAnyUnit()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a host without size holding exactly one element; two or more, or a sized host, give
     * false.
     */
    public boolean isSoleHost() {
        return !this.getUnit().hasSize() && this.count() == 1;
    }

    /**
     * Follows a chain of sole hosts down to the element at its end. Example: A holds only B and B
     * holds only C, both without size, and C holds two elements: the result is C. A unit that is
     * not a sole host returns itself.
     */
    public Element getTopHost() {
        Element unit = this.getUnit();
        while (unit != null && unit.hasBorder() && unit.getBorder().isSoleHost()) {
            unit = unit.getBorder().getAt(0);
        }
        return unit;
    }

    public boolean isHosted(final Element e) {
        // List.contains, so membership goes by equals.
        return this.hosted.contains(e);
    }

    public int count() {
        return this.hosted.size();
    }

    public Element getAt(final int i) {
        return this.hosted.get(i);
    }

    /** Same as getAt, under the list name some callers use. */
    public Element get(final int i) {
        return this.getAt(i);
    }

    /** Same as count, under the list name some callers use. */
    public int size() {
        return this.count();
    }

    // The hosted elements under the names the renderers, dialogs and orders use.
    public Element getChild(final int i) {
        return this.getAt(i);
    }

    public Element getEntry(final int i) {
        return this.getAt(i);
    }

    public int getChildCount() {
        return this.count();
    }

    public int getCount() {
        return this.count();
    }

    public boolean isNotEmpty() {
        return this.count() > 0;
    }

    public boolean contains(final Element e) {
        return this.isHosted(e);
    }

    public static HostingState createFor(final ElementData troopData) {
        final HostingState s = new HostingState();
        // The list is presized to the record's maxHostable; an ArrayList can still grow past that,
        // so the real limit comes from canHostWith.
        s.capacity = troopData.getBorder().getMaxHostableCount();
        s.hosted = new ArrayList<Element>(s.capacity);
        return s;
    }

    public void host(final World world, final Element unit) {
        // The isHosted test keeps duplicates out, because canHost alone returns true for an
        // element already held.
        if (!this.isHosted(unit) && this.canHost(world, unit)) {
            this.hosted.add(unit);
            // Only a sized host with no owner adopts one, and it takes the owner of the element
            // just added.
            if (this.getUnit().hasSize() && this.getUnit().getOwnership().getOwner() == null) {
                this.getUnit().getOwnership().setOwner(unit.getOwnership().getOwner());
            }
        }
    }

    public void unhost(final Element unit) {
        // Removes the first equal element; an element that is not held leaves the list unchanged.
        this.hosted.remove(unit);
    }

    static {
        codec = new HostingStateCodec();
    }

    public static final class HostConfig extends UnitComponent.UnitSlot {
        public static final NullableCodec<HostConfig, ScenarioProvider> codec;
        /**
         * Each partition describes one kind of record the host accepts; validate requires at least
         * one.
         */
        public Partition[] partitions;
        public int maxHostable;
        public int actionPointsMod;
        public boolean allowsExtra;
        public int extra;
        public int capacityMod;

        public HostConfig() {
        }

        /**
         * Keeps the given partitions array itself, not a copy.
         */
        public static HostConfig of(final int maxHostable, final Partition[] partitions, final int actionPointsMod, final boolean allowsExtra, final int extra, final int capacityMod) {
            final HostConfig c = new HostConfig();
            c.partitions = partitions;
            c.maxHostable = maxHostable;
            c.actionPointsMod = actionPointsMod;
            c.allowsExtra = allowsExtra;
            c.extra = extra;
            c.capacityMod = capacityMod;
            return c;
        }

        /**
         * True as soon as one partition matches; with no partitions it is false, and a null record
         * matches none.
         */
        public boolean canHostUnit(final ElementData other) {
            for (int i = 0; i < this.partitions.length; ++i) {
                if (this.partitions[i].matches(other)) {
                    return true;
                }
            }
            return false;
        }

        public Partition getPartition(final int index) {
            return this.partitions[index];
        }

        public int getPartitionCount() {
            return this.partitions.length;
        }

        public int getMaxHostableCount() {
            return this.maxHostable;
        }

        public boolean isAllowsExtra() {
            return this.allowsExtra;
        }

        // Cargo that adds its strength to the host's (ArmState.getCombinedStrength) also takes a
        // share of the host's losses (Movement).
        public boolean canCarry() {
            return this.allowsExtra;
        }

        public int getExtraCount() {
            return this.extra;
        }

        @Override
        public int getActionPoints() {
            return this.actionPointsMod;
        }

        @Override
        public int getCapacity() {
            return this.capacityMod;
        }

        @Override
        public void validate() throws RecoverableError {
            // Both ends are allowed: -5 and 10 pass, while -6 and 11 throw.
            if (this.actionPointsMod < -5 || this.actionPointsMod > 10) {
                throw new RecoverableError("CompBin: actionPointsMod has to in the range [-5, 10].");
            }
            if (this.partitions.length == 0) {
                throw new RecoverableError("CompBin: no partitions defined.");
            }
            if (this.maxHostable <= 0) {
                throw new RecoverableError("CompBin: no hostable max size defined: " + this.maxHostable);
            }
            // Together with the check above, maxHostable must lie in 1 to 8, so 8 passes and 9
            // throws.
            if (this.maxHostable > 8) {
                throw new RecoverableError("CompBin: maximum 8 hostable units only: " + this.maxHostable);
            }
            // Uses the layer of the holder, the unit this config belongs to.
            if (this.getHolder().getPosition().getLayer() == Level.UNDER) {
                throw new RecoverableError("CompBin: troops with Altitude.UNDER cannot host other troops.");
            }
            if (this.getHolder().getPosition().getLayer() == Level.UPPER && !this.getHolder().hasText()) {
                throw new RecoverableError("CompBin: troops with Altitude.UPPER need to have CompMov.");
            }
            // A holder without size may host exactly one element.
            if (!this.getHolder().hasSize() && this.maxHostable != 1) {
                throw new RecoverableError("CompBin: cannot have anything else than 1 hostableMax if there is no owner possible.");
            }
        }

        static {
            codec = new HostConfigCodec();
        }

        public static final class Partition {
            public Level altitude;
            public boolean flagB;
            public boolean flagC;
            public boolean flagD;

            public Partition() {
            }

            public static Partition of(final Level altitude, final boolean b, final boolean c, final boolean d) {
                final Partition p = new Partition();
                p.altitude = altitude;
                p.flagB = b;
                p.flagC = c;
                p.flagD = d;
                return p;
            }

            public Level getAltitudeLevel() {
                return this.altitude;
            }

            public boolean isFlagB() {
                return this.flagB;
            }

            public boolean isFlagC() {
                return this.flagC;
            }

            public boolean isFlagD() {
                return this.flagD;
            }

            /**
             * All four values must equal the record's: a partition with flagB false rejects a
             * record that allows ground, so the flags ask for an exact pattern, not a minimum. The
             * layers are compared with ==.
             */
            public boolean matches(final ElementData unit) {
                return unit != null && unit.hasText() && this.altitude == unit.getPosition().getLayer() && this.flagB == unit.getPosition().isGroundAllowed() && this.flagC == unit.getPosition().isAirAllowed() && this.flagD == unit.getPosition().isWaterAllowed();
            }
        }
    }
}
