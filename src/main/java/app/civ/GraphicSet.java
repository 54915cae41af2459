/*
 * Holds a family of sprite graphics for one kind of map element and picks the one to draw from
 * that element's state. A set lists aspects, each with a weight that counts the values it can
 * take. Its graphics sit in one flat array addressed as a mixed-radix number: the first aspect is
 * the lowest digit, and each later digit is scaled by the product of the earlier weights. Graphics
 * are placed by digit, checked against an element record, and then read back from board and
 * element state. retain loads every filled graphic's layers into an atlas page set, and clearAll
 * and release pass down through Graphic to each Layer's Picture.
 */
package app.civ;

import app.audio.SoundBank;
import app.film.Picture;
import app.game.map.Board;
import app.game.map.Tile;
import app.game.save.World;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Drawer;
import app.loader2.AbstractSerializer;
import app.refcount.RefCounted;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;
import game.map.hex.Size;
import gfx.atlas.pages.AtlasPageSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The aspects list and the graphics array must stay in step: every index computation multiplies by
 * the weights in list order, so replacing the list without resizing the array shifts or overruns
 * slots.
 */
public final class GraphicSet implements RefCounted {

    public static final AbstractSerializer<GraphicSet> PARSER = new GraphicSetSerializer();

    public List<GraphicSet.Aspect> getAspects() {
        return this.aspects;
    }

    public static List<GraphicSet.Aspect> setAspects(GraphicSet obj, List<GraphicSet.Aspect> aspects) {
        obj.aspects = aspects;
        return aspects;
    }

    /**
     * Order matters: the aspect at position 0 is the lowest digit of a graphics index, and create
     * accepts ARM_DESTROYED or LARGENESS only in the last position.
     */
    public List<GraphicSet.Aspect> aspects;
    public Graphic[] getGraphics() {
        return this.graphics;
    }

    public static Graphic[] setGraphics(GraphicSet obj, Graphic[] graphics) {
        obj.graphics = graphics;
        return graphics;
    }

    /**
     * Length is the product of the aspect weights, for example 6 * 3 = 18 for [MOV_DIRECTION,
     * MOV_ANIMATION]. A null slot means no graphic was given for that combination, and several
     * select paths step over nulls.
     */
    public Graphic[] graphics;
    public GraphicSet() {
    }

    // Saved from version 2 (GraphicSetSerializer), off in older data: whether a base-level piece
    // drawn with these graphics leaves the tile's structure (isDisabled, showsDecoration) and
    // foliage (showsObstacle) to be drawn under it (TileRenderer).
    public boolean disabled;
    public boolean obstacleShown;

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Reads the same disabled flag as isDisabled, so the two always return the same value.
     */
    public boolean showsDecoration() {
        return disabled;
    }

    public boolean showsObstacle() {
        return obstacleShown;
    }

    /**
     * Builds a fixed default index rather than one taken from an element. SNOWY, POS_BEACHOVER,
     * MOV_ANIMATION and ARM_FORTIFIED give digit 0, POS_CONNECTOR gives 4 and POS_CROSSOVER gives
     * 1. MOV_DIRECTION uses the ordinal of DEG_240, and ARM_DESTROYED gives its top digit. For
     * [POS_CROSSOVER] it returns graphics[1].
     */
    public Graphic selectGraphic() {
        int i = 0;
        int multiplier = 1;
        int least = 0;
        while (least < aspects.size()) {
            switch (aspects.get(least)) {
                case SNOWY:
                    break;
                case POS_CONNECTOR:
                    i += multiplier * 4;
                    break;
                case POS_CROSSOVER:
                    i += multiplier * 1;
                    break;
                case POS_BEACHOVER:
                    break;
                case MOV_DIRECTION:
                    i += multiplier * Direction.DEG_240.ordinal();
                    break;
                case MOV_ANIMATION:
                    break;
                case ARM_FORTIFIED:
                    break;
                case ARM_DESTROYED:
                    // weightOf(ARM_DESTROYED) - 1 is 9, the digit selectForState computes at full
                    // strength, where strength * 9 / maxStrength with strength equal to the
                    // maximum gives 9.
                    i += multiplier * (GraphicSet.Aspect.weightOf(GraphicSet.Aspect.ARM_DESTROYED) - 1);
                    break;
                case LARGENESS:
                    // Steps one LARGENESS value at a time from 0 until it reaches a filled slot;
                    // the loop stops only at a non-null entry.
                    while (graphics[i] == null) {
                        i += multiplier;
                    }
                    break;
                default:
                    break;
            }
            // The multiplier grows after the digit is added, so each aspect's digit is scaled only
            // by the weights of the aspects before it.
            multiplier *= aspects.get(least).getWeight();

            least++;
        }
        return graphics[i];
    }

    /**
     * Clears the sprite data of each filled graphic's layers through clearLayers, leaving the
     * Graphic, Layer and Picture objects in the array; null slots are skipped.
     */
    public void clearAll() {
        int leastUnderway = 0;
        while (leastUnderway < graphics.length) {
            if (graphics[leastUnderway] != null) {
                graphics[leastUnderway].clearLayers();
            }
            leastUnderway++;
        }
    }

    /**
     * Passes release to every filled graphic, which releases the sprite of each of its non-null
     * layers; unlike clearAll, this goes through each Picture's RefCounted release.
     */
    @Override()
    public void release() {
        int leastUnderway = 0;
        while (leastUnderway < graphics.length) {
            if (graphics[leastUnderway] != null) {
                graphics[leastUnderway].release();
            }
            leastUnderway++;
        }
    }

    /**
     * Loads every filled graphic into an atlas page set. Connector sets always use the tile
     * pages. In a set with animation, any slot whose animation digit is not 0 uses the death
     * animation pages, and all others use the unit pages.
     */
    @Override()
    public void retain() {
        // index stride of the animation aspect, or 0 when the set has none
        int skipConnectedAnimation = 0;
        int i = 0;
        // The stride is the product of the weights before MOV_ANIMATION: 6 for [MOV_DIRECTION,
        // MOV_ANIMATION], and 1 when MOV_ANIMATION comes first. Only the first MOV_ANIMATION found
        // is used.
        for (i = 0; i < aspects.size(); i++) {
            if (aspects.get(i) == GraphicSet.Aspect.MOV_ANIMATION) {
                skipConnectedAnimation = 1;
                for (int j = 0; j < i; j++) {
                    skipConnectedAnimation *= aspects.get(j).getWeight();
                }
                break;
            }
        }
        i = 0;
        while (i < graphics.length) {
            if (graphics[i] != null) {
                // Dividing the slot by the stride and taking the remainder by the number of modes
                // gives the slot's animation digit. With stride 6, slot 8 gives 8 / 6 = 1, so it
                // goes to the death pages whenever there is more than one mode; slots 0 to 5 give
                // digit 0 and use the unit pages. POS_CONNECTOR is tested first, so it takes
                // precedence over animation.
                AtlasPageSet pages = aspects.contains(Aspect.POS_CONNECTOR) ? SoundBank.tileAtlas() : (skipConnectedAnimation > 0 && i / skipConnectedAnimation % Mode.getAll().length != 0) ? SoundBank.deathAtlas() : SoundBank.unitAtlas();
                graphics[i].applyToLayers(pages);
            }

            i++;
        }
    }

    /**
     * Builds an empty set with one graphics slot per combination of aspect values; an empty aspect
     * array gives a count of 1 and a single slot. The aspects are copied into a new list.
     */
    public static GraphicSet create(GraphicSet.Aspect[] aspects) {
        int i = 0;
        // The loop stops before the last element, so ARM_DESTROYED or LARGENESS passes only in the
        // final position; anywhere else throws before the set is built.
        while (i < aspects.length - 1) {
            if (aspects[i] == GraphicSet.Aspect.ARM_DESTROYED) {
                throw new RuntimeWrapperException("Aspect destroyed has to always come last.");
            }
            if (aspects[i] == GraphicSet.Aspect.LARGENESS) {
                throw new RuntimeWrapperException("Aspect largeness has to always come last.");
            }

            i++;
        }
        GraphicSet obj = new GraphicSet();
        obj.aspects = new ArrayList<GraphicSet.Aspect>(aspects.length);
        // Product of all weights: [SNOWY, POS_CONNECTOR] gives 2 * 15 = 30 slots.
        int count = 1;/* size */
        for (i = 0; i < aspects.length; i++) {
            obj.aspects.add(aspects[i]);
            count *= aspects[i].getWeight();
        }
        obj.graphics = new Graphic[count];
        return obj;
    }

    /**
     * Stores a graphic at the slot named by one digit per aspect, in aspect order. The digit count
     * must equal the aspect count and each digit must be below its aspect's weight; otherwise a
     * RuntimeWrapperException is thrown before anything is stored.
     */
    public void setGraphic(int[] indeces, GraphicSet.Graphic graphic) {
        if (aspects.size() != indeces.length) {
            throw new RuntimeWrapperException("Aspect sizes do not match: " + aspects.size() + "=/=" + indeces.length);
        }
        int index = 0;
        int p = 1;

        int i = 0;
        while (i < aspects.size()) {
            if (indeces[i] >= aspects.get(i).getWeight()) {
                throw new RuntimeWrapperException("Aspect index invalid: " + indeces[i] + ">=" + aspects.get(i).getWeight());
            }
            // Mixed-radix sum: for [MOV_DIRECTION(6), MOV_ANIMATION(3)] and digits [2, 1], the
            // index is 2 * 1 + 1 * 6 = 8.
            index += p * indeces[i];
            p *= aspects.get(i).getWeight();

            i++;
        }
        graphics[index] = graphic;
    }

    /**
     * Picks a connector graphic from four neighbouring tiles, any of which may be null. Each
     * counted neighbour sets one bit (tile2 = 1, tile3 = 2, tile1 = 4, tile4 = 8), and the slot is
     * (mask - 1) * 2, plus 1 in the longway case. This leaves room for a low digit of weight 2,
     * and mask - 1 runs 0 to 14, within the POS_CONNECTOR weight of 15. With no bit set, the
     * method returns null.
     */
    public GraphicSet.Graphic selectByNeighbours(Tile tile1, Tile tile2, Tile tile3, Tile tile4, boolean longway) {
        Element intMap5 = tile2 != null ? tile2.getUnit(Level.BASE) : null;
        Element intMap6 = tile3 != null ? tile3.getUnit(Level.BASE) : null;
        Element intMap7 = tile1 != null ? tile1.getUnit(Level.BASE) : null;
        Element intMap8 = tile4 != null ? tile4.getUnit(Level.BASE) : null;
        // A neighbour counts when its base-level unit exists and either has a link or its record's
        // text reports moving or flying; the null checks on tile and unit make a missing tile
        // count as empty.
        boolean b1 = intMap5 != null && (intMap5.hasLink() || intMap5.getRecord().getText().isMoving() || intMap5.getRecord().getText().isFlying());
        boolean b2 = intMap6 != null && (intMap6.hasLink() || intMap6.getRecord().getText().isMoving() || intMap6.getRecord().getText().isFlying());
        boolean b3 = intMap7 != null && (intMap7.hasLink() || intMap7.getRecord().getText().isMoving() || intMap7.getRecord().getText().isFlying());
        boolean b4 = intMap8 != null && (intMap8.hasLink() || intMap8.getRecord().getText().isMoving() || intMap8.getRecord().getText().isFlying());
        GraphicSet.Graphic graphic;
        if (longway) {
            // In the longway case a neighbour also needs a cold environment. The bit test runs
            // first, so getEnvironment is reached only on non-null tiles. Example: tile2 and tile1
            // counted and cold give mask 5, then (5 - 1) * 2 = 8, then 9 after the increment.
            int index = ((b1 && tile2.getEnvironment().isCold() ? 1 : 0) + (b2 && tile3.getEnvironment().isCold() ? 2 : 0) + (b3 && tile1.getEnvironment().isCold() ? 4 : 0) + (b4 && tile4.getEnvironment().isCold() ? 8 : 0) - 1) * 2;
            if (index >= 0) {
                index++;
            }
            graphic = index < 0 ? null : graphics[index];
        } else {
            // Example: only tile3 counted gives mask 2 and slot (2 - 1) * 2 = 2; all four counted
            // give 14 * 2 = 28.
            int index = ((b1 ? 1 : 0) + (b2 ? 2 : 0) + (b3 ? 4 : 0) + (b4 ? 8 : 0) - 1) * 2;
            graphic = index < 0 ? null : graphics[index];
        }
        return graphic;
    }

    /**
     * Selects with no world, the DEG_240 direction and the STATIC mode, so context-dependent
     * digits fall back: SNOWY on land and POS_CROSSOVER give 0, and POS_BEACHOVER uses DEG_180.
     */
    public GraphicSet.Graphic selectForTile(Element entity) {
        return selectForState(entity, null, Direction.DEG_240, Mode.STATIC);
    }

    /**
     * An element without text uses DEG_240 as its direction; context and mode pass through
     * unchanged.
     */
    public Graphic selectForMover(Element element, World context, Mode mode) {
        Direction direction = element.hasText() ? element.getText().getDirection() : Direction.DEG_240;
        return selectForState(element, context, direction, mode);
    }

    /**
     * Turns element and board state into one digit per aspect, in aspect order, and returns the
     * graphic at the combined index, which may be null. context may be null. The element needs a
     * position with a tile wherever SNOWY reads it, and wherever POS_CROSSOVER or POS_BEACHOVER
     * reads it with a context.
     */
    public final Graphic selectForState(Element element, World context, Direction direction, Mode mode) {
        int index = 0;
        int multiplier = 1;
        int i = 0;
        while (i < aspects.size()) {
            switch (aspects.get(i)) {
                case SNOWY:
                    // Water tiles get digit 1 when their height value is negative. Land tiles get
                    // digit 1 only when the world's rules enable snowy tiles and the environment
                    // is flagged negative, so without a context a land tile stays at 0.
                    Tile tile1 = element.getPosition().getTile();
                    if (tile1.getTerrain().isWater()) {
                        index += (tile1.getEnvironment().getHeightValue() < 0 ? 1 : 0) * multiplier;
                    } else if (context != null && context.getBoard().getRules().isSnowyTiles()) {
                        index += (tile1.getEnvironment().isFlaggedNegative() ? 1 : 0) * multiplier;
                    }
                    break;
                case POS_CONNECTOR:
                    // Connector sets are not chosen here: the method returns null at once and
                    // ignores any later aspects. selectByNeighbours is where connector slots are
                    // computed.
                    return null;
                case POS_CROSSOVER:
                    if (context != null) {
                        Board map3 = context.getBoard();
                        HexCoordinate point2 = element.getPosition().getTile().getPosition();
                        Tile tile2 = map3.getNeighbor(point2, Direction.DEG_000);
                        Tile tile3 = map3.getNeighbor(point2, Direction.DEG_060);
                        Tile tile4 = map3.getNeighbor(point2, Direction.DEG_120);
                        Tile tile5 = map3.getNeighbor(point2, Direction.DEG_180);
                        Tile tile6 = map3.getNeighbor(point2, Direction.DEG_240);
                        Tile tile7 = map3.getNeighbor(point2, Direction.DEG_300);
                        // A neighbour qualifies when it exists, is land and has no land feature.
                        // The six flags pair up along opposite axes: DEG_000/DEG_180,
                        // DEG_060/DEG_240 and DEG_120/DEG_300.
                        boolean neighbor1 = tile2 != null && tile2.getTerrain().isLand() && !tile2.hasLandFeature();
                        boolean neighbor2 = tile3 != null && tile3.getTerrain().isLand() && !tile3.hasLandFeature();
                        boolean neighbor3 = tile4 != null && tile4.getTerrain().isLand() && !tile4.hasLandFeature();
                        boolean neighbor4 = tile5 != null && tile5.getTerrain().isLand() && !tile5.hasLandFeature();
                        boolean neighbor5 = tile6 != null && tile6.getTerrain().isLand() && !tile6.hasLandFeature();
                        boolean neighbor6 = tile7 != null && tile7.getTerrain().isLand() && !tile7.hasLandFeature();
                        // The digit depends on which axes have both ends qualifying. It is 0 for
                        // the first axis alone, 1 for the first and second, and 5 for the first
                        // and third without the second. It is 2 for the second alone, 3 for the
                        // second and third without the first, and 4 when neither the first nor the
                        // second holds. Example: six qualifying neighbours give 1.
                        if (!neighbor1 || !neighbor4) {
                            if (neighbor2 && neighbor5) {
                                if (neighbor3 && neighbor6) {
                                    index += multiplier * 3;
                                } else {
                                    index += multiplier * 2;
                                }
                            } else {
                                index += multiplier * 4;
                            }
                            break;
                        }
                        if (neighbor2 && neighbor5) {
                            index += multiplier * 1;
                            break;
                        }
                        if (neighbor6 && neighbor3) {
                            index += multiplier * 5;
                            break;
                        }
                    }
                    // Reached with no context, or when only the first axis holds, leaving digit 0.
                    index += multiplier * 0;
                    break;
                case POS_BEACHOVER:
                    if (context != null) {
                        HexCoordinate point3 = element.getPosition().getTile().getPosition();
                        // The digit is the ordinal of the direction facingOf scores best; without
                        // a context it falls back to the ordinal of DEG_180.
                        Direction direction2 = facingOf(context.getBoard(), point3);
                        index += multiplier * direction2.ordinal();
                    } else {
                        Direction direction3 = Direction.DEG_180;
                        index += multiplier * direction3.ordinal();
                    }
                    break;
                case MOV_DIRECTION:
                    index += multiplier * direction.ordinal();
                    break;
                case MOV_ANIMATION:
                    index += multiplier * mode.ordinal();
                    break;
                case ARM_FORTIFIED:
                    index += ((element.getStyle().isDefending()) ? 1 : 0) * multiplier;
                    break;
                case ARM_DESTROYED:
                    // Integer division scales strength to 0..9: strength 5 of a maximum of 10
                    // gives 45 / 10 = 4, and full strength gives 9. A maxStrength of 0 makes this
                    // division throw ArithmeticException.
                    index += (element.getStyle().getStrength() * 9 / element.getStyle().getMaxStrength()) * multiplier;
                    // Empty damage slots are skipped upward toward full strength, so a set can
                    // supply fewer than ten damage graphics; the loop ends only at a filled slot.
                    while (graphics[index] == null) {
                        index += multiplier;
                    }
                    break;
                case LARGENESS:
                    // Largeness comes from the link's largeness, or otherwise from the tooltip's
                    // enhancement level, and stays 0 when there is neither. Empty slots skip upward toward
                    // the maximum size that validate checks.
                    if (element.hasLink()) {
                        index += element.getLink().getLargeness().ordinal() * multiplier;
                    } else if (element.hasTooltip()) {
                        index += element.getTooltip().getEnhancementLevel().ordinal() * multiplier;
                    }
                    while (graphics[index] == null) {
                        index += multiplier;
                    }
                    break;
                default:
                    throw new RuntimeWrapperException("Aspect not implemented: " + aspects.get(i));
            }
            // Runs after every case that breaks, including the early breaks inside POS_CROSSOVER,
            // so the next aspect's digit lands at the right scale.
            multiplier *= aspects.get(i).getWeight();

            i++;
        }
        return graphics[index];
    }

    /**
     * Scores each direction by how well it points from land toward water and returns the best one.
     * Water without a land feature in the direction scores 6, and 1 in each of its two
     * neighbouring directions. Land without a land feature in the opposite direction scores 6, and
     * 1 on each side of it, for a maximum of 16. Missing neighbours score nothing.
     */
    public static Direction facingOf(Board map, HexCoordinate point) {
        int bestPoint = 0;
        int bestDirection = -1;

        int index = 0;
        while (index < Direction.getValues().length) {
            Direction direction = Direction.getValues()[index];
            int i = 0;
            Tile tile1 = map.getNeighbor(point, direction);

            i += tile1 != null && tile1.getTerrain().isWater() && !tile1.hasLandFeature() ? 6 : 0;
            Tile tile2 = map.getNeighbor(point, direction.getPrevious());
            i += tile2 != null && tile2.getTerrain().isWater() && !tile2.hasLandFeature() ? 1 : 0;
            Tile tile3 = map.getNeighbor(point, direction.getNext());
            i += tile3 != null && tile3.getTerrain().isWater() && !tile3.hasLandFeature() ? 1 : 0;
            direction = direction.getOpposite();
            Tile tile4 = map.getNeighbor(point, direction);

            i += tile4 != null && tile4.getTerrain().isLand() && !tile4.hasLandFeature() ? 6 : 0;
            Tile tile5 = map.getNeighbor(point, direction.getPrevious());
            i += tile5 != null && tile5.getTerrain().isLand() && !tile5.hasLandFeature() ? 1 : 0;
            Tile tile6 = map.getNeighbor(point, direction.getNext());
            i += tile6 != null && tile6.getTerrain().isLand() && !tile6.hasLandFeature() ? 1 : 0;
            // bestDirection holds the best score so far and bestPoint its position in getValues.
            // Starting the score at -1 makes the first direction win when every score is 0, and
            // the strict comparison keeps the earliest direction on ties.
            if (i > bestDirection) {
                bestDirection = i;
                bestPoint = index;
            }

            index++;
        }
        return Direction.getValues()[bestPoint];
    }

    /**
     * Checks that the element record carries the components each aspect reads at draw time. A
     * missing component or a missing required graphic throws RecoverableError; an aspect with no
     * case throws RuntimeWrapperException instead. Checking stops at the first problem found.
     */
    public void validate(ElementData record) throws RecoverableError {
        int multiplier = 1;
        int leastOutstanding = 0;
        while (leastOutstanding < aspects.size()) {
            switch (aspects.get(leastOutstanding)) {
                case SNOWY:
                    break;
                case POS_CONNECTOR:
                    break;
                case POS_CROSSOVER:
                    break;
                case POS_BEACHOVER:
                    if (record.hasText()) {
                        throw new RecoverableError(record.toString() + ": Cannot have beachover wih a CompMov.");
                    }
                    break;
                case MOV_DIRECTION:
                    if (!record.hasText()) {
                        throw new RecoverableError(record.toString() + ": Direction graphics without CompMov.");
                    }
                    break;
                case MOV_ANIMATION:
                    if (!record.hasText()) {
                        throw new RecoverableError(record.toString() + ": Animation graphics without CompMov.");
                    }
                    break;
                case ARM_FORTIFIED:
                    // Fortified graphics also need a nonzero defense bonus, so a style with bonus
                    // 0 is rejected just like a missing style.
                    if (!record.hasStyle() || record.getStyle().getDefenseBonus() == 0) {
                        throw new RecoverableError(record.toString() + ": Fortified graphics without CompArm.");
                    }
                    break;
                case ARM_DESTROYED:
                    if (!record.hasStyle()) {
                        throw new RecoverableError(record.toString() + ": Destroyed graphics without CompArm.");
                    }
                    // Checks graphics[weight - 1], which is slot 9, the same index selectGraphic
                    // reads for this aspect.
                    if (graphics[GraphicSet.Aspect.weightOf(GraphicSet.Aspect.ARM_DESTROYED) - 1] == null) {
                        throw new RecoverableError(record.toString() + ": Destroyed graphics for " + record.toString() + " not set for the non-destroyed.");
                    }
                    break;
                case LARGENESS:
                    Size largeness;
                    if (record.hasLink()) {
                        largeness = record.getLink().getLargenessMax();
                    } else if (record.hasTooltip()) {
                        largeness = record.getTooltip().getMaxLevel();
                    } else {
                        throw new RecoverableError(record.toString() + ": Largeness graphics without CompCiv or CompOut.");
                    }
                    // The maximum size comes from the link, otherwise from the tooltip. The slot
                    // for that size with all earlier digits at 0 must be filled, so the upward
                    // skip in selectForState finds a graphic. Example: ordinal 3 with multiplier 6
                    // checks graphics[18].
                    int index = largeness.ordinal() * multiplier;
                    if (graphics[index] == null) {
                        throw new RecoverableError(record.toString() + ": Largeness graphics for " + record.toString() + " not set for the maximum largeness " + largeness.ordinal() + ".");
                    }
                    break;
                default:
                    throw new RuntimeWrapperException("Aspect not implemented: " + aspects.get(leastOutstanding));
            }
            multiplier *= aspects.get(leastOutstanding).getWeight();

            leastOutstanding++;
        }
    }

    /**
     * Each constant's weight is how many values its digit takes in a graphics index. Changing a
     * weight changes the size and layout of every graphics array that create builds with that
     * aspect.
     */
    public enum Aspect {

        SNOWY(2),
        POS_CONNECTOR(15),
        POS_CROSSOVER(6),
        POS_BEACHOVER(6),
        MOV_DIRECTION(6),
        MOV_ANIMATION(3),
        ARM_FORTIFIED(2),
        ARM_DESTROYED(10),
        LARGENESS(10);
        /**
         * A cached copy of values(), returned by getValues, so callers share one array instead of
         * receiving a fresh clone on each call.
         */
        public static final Aspect[] VALUES = Aspect.values();

        public int weight;
        Aspect(int weight) {
            this.weight = weight;
        }

        public static int weightOf(GraphicSet.Aspect obj) {
            return obj.weight;
        }

        public int getWeight() {
            return weight;
        }

        public static Aspect[] getValues() {
            return VALUES;
        }
    }

    /**
     * One drawable entry of a set: up to four sprite layers plus flip, zoom, clip, shift and
     * visibility values. Several fields are reached under more than one name, for example delay
     * through getDrawOrder and getShiftZ, so changing what a field means affects all of its
     * accessors.
     */
    public static final class Graphic implements RefCounted {

        public GraphicSet.Graphic.Layer getFirstLayer() {
            return this.firstLayer;
        }

        public static GraphicSet.Graphic.Layer setFirstLayer(GraphicSet.Graphic obj, GraphicSet.Graphic.Layer firstLayer) {
            obj.firstLayer = firstLayer;
            return firstLayer;
        }

        public GraphicSet.Graphic.Layer firstLayer;
        public GraphicSet.Graphic.Layer getSecondLayer() {
            return this.secondLayer;
        }

        public static GraphicSet.Graphic.Layer setSecondLayer(GraphicSet.Graphic obj, GraphicSet.Graphic.Layer secondLayer) {
            obj.secondLayer = secondLayer;
            return secondLayer;
        }

        public GraphicSet.Graphic.Layer secondLayer;
        public GraphicSet.Graphic.Layer getThirdLayer() {
            return this.thirdLayer;
        }

        public static GraphicSet.Graphic.Layer setThirdLayer(GraphicSet.Graphic obj, GraphicSet.Graphic.Layer thirdLayer) {
            obj.thirdLayer = thirdLayer;
            return thirdLayer;
        }

        public GraphicSet.Graphic.Layer thirdLayer;
        public GraphicSet.Graphic.Layer getFourthLayer() {
            return this.fourthLayer;
        }

        public static GraphicSet.Graphic.Layer setFourthLayer(GraphicSet.Graphic obj, GraphicSet.Graphic.Layer fourthLayer) {
            obj.fourthLayer = fourthLayer;
            return fourthLayer;
        }

        public GraphicSet.Graphic.Layer fourthLayer;
        public boolean getFlipX() {
            return this.flipX;
        }

        public static boolean setFlipX(GraphicSet.Graphic obj, boolean flipX) {
            obj.flipX = flipX;
            return flipX;
        }

        public boolean flipX;
        public boolean getFlipY() {
            return this.flipY;
        }

        public static boolean setFlipY(GraphicSet.Graphic obj, boolean flipY) {
            obj.flipY = flipY;
            return flipY;
        }

        public boolean flipY;
        /**
         * Together with zoomDivisor, this decides isZoomed: 100 and 1 together mean a plain
         * graphic.
         */
        public int zoomPercent;
        public int getZoomDivisor() {
            return this.zoomDivisor;
        }

        public int getZoomPercent() {
            return this.zoomPercent;
        }

        public static int setZoomPercent(GraphicSet.Graphic obj, int zoomPercent) {
            obj.zoomPercent = zoomPercent;
            return zoomPercent;
        }

        public int zoomDivisor;
        public static int setZoomDivisor(GraphicSet.Graphic obj, int zoomDivisor) {
            obj.zoomDivisor = zoomDivisor;
            return zoomDivisor;
        }

        /**
         * The codec accessors read and write this as clip X, and cellY as clip Y.
         */
        public int cellX;
        public int cellY;
        public int getFrame() {
            return this.frame;
        }

        public static int setFrame(GraphicSet.Graphic obj, int frame) {
            obj.frame = frame;
            return frame;
        }

        /**
         * The static codec accessors treat frame as the clip width and frameCount as the clip
         * height.
         */
        public int frame;
        public int frameCount;
        public boolean visible;
        /**
         * Returns delay, the same field the codec reads as shift Z.
         */
        public int getDrawOrder() {
            return this.delay;
        }

        public static int setDelay(GraphicSet.Graphic obj, int delay) {
            obj.delay = delay;
            return delay;
        }

        public int getSpriteIndex() {
            return this.spriteIndex;
        }

        public static int setSpriteIndex(GraphicSet.Graphic obj, int spriteIndex) {
            obj.spriteIndex = spriteIndex;
            return spriteIndex;
        }

        public int spriteIndex;
        /**
         * Returns variant, the value the codec reads as shift Y, not the offsetY of any layer.
         */
        public int getOffsetY() {
            return this.variant;
        }

        public static int setVariant(GraphicSet.Graphic obj, int variant) {
            obj.variant = variant;
            return variant;
        }

        public int variant;
        public int delay;
        /**
         * Returns spriteIndex, which create fills from its cells argument: the percent by which a
         * carried element is shifted towards the cell its carrier faces.
         */
        public int getShiftPercent() {
            return spriteIndex;
        }

        /**
         * The number of copies a zoomed graphic draws, one per offset pair; it is stored as the
         * zoom divisor, which is 1 for a plain graphic.
         */
        public int getVariantCount() {
            return zoomDivisor;
        }

        public int getCellX() {
            return cellX;
        }

        public int getCellY() {
            return cellY;
        }

        public int getFrameCount() {
            return frameCount;
        }

        public Graphic() {
        }

        public boolean isVisible() {
            return visible;
        }

        public static boolean setVisible(GraphicSet.Graphic obj, boolean visible) {
            obj.visible = visible;
            return visible;
        }

        public boolean hasSecondLayer() {
            return secondLayer != null;
        }

        public boolean isFlipX() {
            return flipX;
        }

        public boolean isFlipY() {
            return flipY;
        }

        /**
         * True when either zoom value differs from the plain setting, for example 150 percent with
         * divisor 1, or 100 percent with divisor 2.
         */
        public boolean isZoomed() {
            return zoomPercent != 100 || zoomDivisor != 1;
        }

        /**
         * Loads the sprite of each non-null layer into the given pages, first to fourth;
         * GraphicSet.retain chooses which pages.
         */
        public void applyToLayers(AtlasPageSet pages) {
            if (firstLayer != null) {
                firstLayer.load(pages);
            }
            if (secondLayer != null) {
                secondLayer.load(pages);
            }
            if (thirdLayer != null) {
                thirdLayer.load(pages);
            }
            if (fourthLayer != null) {
                fourthLayer.load(pages);
            }
        }

        /**
         * Copies each argument into the field of the same name, except cells, which goes into
         * spriteIndex. Nothing is checked, so a zoomDivisor other than 1 or a zoomPercent other
         * than 100 marks the graphic as zoomed.
         */
        public static GraphicSet.Graphic create(GraphicSet.Graphic.Layer firstLayer, GraphicSet.Graphic.Layer secondLayer, GraphicSet.Graphic.Layer thirdLayer, GraphicSet.Graphic.Layer fourthLayer, boolean flipX, boolean flipY, int zoomPercent, int zoomDivisor, int cellX, int cellY, int frame, int frameCount, boolean visible, int delay, int cells, int variant) {
            GraphicSet.Graphic obj = new GraphicSet.Graphic();
            obj.firstLayer = firstLayer;
            obj.secondLayer = secondLayer;
            obj.thirdLayer = thirdLayer;
            obj.fourthLayer = fourthLayer;
            obj.flipX = flipX;
            obj.flipY = flipY;
            obj.zoomPercent = zoomPercent;
            obj.zoomDivisor = zoomDivisor;
            obj.cellX = cellX;
            obj.cellY = cellY;
            obj.frame = frame;
            obj.frameCount = frameCount;
            obj.visible = visible;
            obj.delay = delay;
            obj.spriteIndex = cells;
            obj.variant = variant;
            return obj;
        }

        /**
         * Calls releaseSprite on each present layer, which clears the sprite's data; the reference
         * release happens in release.
         */
        public void clearLayers() {
            if (firstLayer != null) {
                firstLayer.releaseSprite();
            }
            if (secondLayer != null) {
                secondLayer.releaseSprite();
            }
            if (thirdLayer != null) {
                thirdLayer.releaseSprite();
            }
            if (fourthLayer != null) {
                fourthLayer.releaseSprite();
            }
        }

        /**
         * Retains the sprite of each present layer. GraphicSet.retain loads layers into atlas
         * pages instead of calling this method.
         */
        @Override()
        public void retain() {
            if (firstLayer != null) {
                firstLayer.retain();
            }
            if (secondLayer != null) {
                secondLayer.retain();
            }
            if (thirdLayer != null) {
                thirdLayer.retain();
            }
            if (fourthLayer != null) {
                fourthLayer.retain();
            }
        }

        /**
         * Releases the sprite of each present layer, matching retain layer for layer.
         */
        @Override()
        public void release() {
            if (firstLayer != null) {
                firstLayer.release();
            }
            if (secondLayer != null) {
                secondLayer.release();
            }
            if (thirdLayer != null) {
                thirdLayer.release();
            }
            if (fourthLayer != null) {
                fourthLayer.release();
            }
        }

        public static final AbstractSerializer<GraphicSet.Graphic> PARSER = new UnitSerializer();

        /**
         * One sprite drawn at an x and y offset from the graphic's draw position. Every drawing,
         * loading and lifetime method dereferences sprite, so a layer needs one before any of them
         * is called.
         */
        public static final class Layer implements RefCounted {

            public Picture getSprite() {
                return this.sprite;
            }

            public static Picture setSprite(GraphicSet.Graphic.Layer obj, Picture sprite) {
                obj.sprite = sprite;
                return sprite;
            }

            public Picture sprite;
            public int getOffsetY() {
                return this.offsetY;
            }

            public static int setOffsetY(GraphicSet.Graphic.Layer obj, int offsetY) {
                obj.offsetY = offsetY;
                return offsetY;
            }

            public int offsetX;
            public int offsetY;

            public Layer() {
            }

            /**
             * Draws the sprite shifted by this layer's offsets: drawing at (100, 50) with offsets
             * (-4, 8) draws at (96, 58). frame is passed to the sprite unchanged.
             */
            public void drawAt(Drawer drawer, int x, int y, long frame) {
                sprite.drawWithFlags(drawer, x + offsetX, y + offsetY, frame);
            }

            /**
             * Pushes the tint colour (the owner colour) before drawing and pops it afterwards, so it only
             * applies to this layer.
             */
            public void drawAtWithState(Drawer drawer, int x, int y, long frame, int state) {
                drawer.pushColour(state);
                drawAt(drawer, x, y, frame);
                drawer.popColour();
            }

            /**
             * Loads the sprite into the given atlas pages; GraphicSet.retain picks the tile, unit
             * or death pages.
             */
            public void load(AtlasPageSet pages) {
                sprite.load(pages);
            }

            public static GraphicSet.Graphic.Layer create(Picture sprite, int offX, int offY) {
                GraphicSet.Graphic.Layer obj = new GraphicSet.Graphic.Layer();
                obj.sprite = sprite;
                obj.offsetX = offX;
                obj.offsetY = offY;
                return obj;
            }

            /**
             * Calls clearData on the sprite rather than release, so the reference handling of
             * retain and release is left alone.
             */
            public void releaseSprite() {
                sprite.clearData();
            }

            public int getOffsetX() {
                return offsetX;
            }

            public static int setOffsetX(GraphicSet.Graphic.Layer obj, int offsetX) {
                obj.offsetX = offsetX;
                return offsetX;
            }

            @Override()
            public void retain() {
                sprite.retain();
            }

            @Override()
            public void release() {
                sprite.release();
            }

            public static final AbstractSerializer<GraphicSet.Graphic.Layer> PARSER = new PointSerializer();
        }

        // Static accessors through which the codec reaches the fields.
        public static int getClipHeight(Graphic o) {
            // Clip height is stored in frameCount. The clip accessors around it pair clip width
            // with frame and clip X and Y with cellX and cellY, and the shift accessors pair X, Y
            // and Z with spriteIndex, variant and delay.
            return o.frameCount;
        }

        public static int getClipWidth(Graphic o) {
            return o.frame;
        }

        public static int getClipX(Graphic o) {
            return o.cellX;
        }

        public static int getClipY(Graphic o) {
            return o.cellY;
        }

        public static int getShiftX(Graphic o) {
            return o.spriteIndex;
        }

        public static int getShiftY(Graphic o) {
            return o.variant;
        }

        public static int getShiftZ(Graphic o) {
            return o.delay;
        }

        /**
         * Each setter writes the same field its matching getter above reads, so a value written
         * through these accessors reads back unchanged.
         */
        public static void setClipHeight(Graphic o, int value) {
            o.frameCount = value;
        }

        public static void setClipWidth(Graphic o, int value) {
            o.frame = value;
        }

        public static void setClipX(Graphic o, int value) {
            o.cellX = value;
        }

        public static void setClipY(Graphic o, int value) {
            o.cellY = value;
        }

        public static void setShiftX(Graphic o, int value) {
            o.spriteIndex = value;
        }

        public static void setShiftY(Graphic o, int value) {
            o.variant = value;
        }

        public static void setShiftZ(Graphic o, int value) {
            o.delay = value;
        }
    }
}
