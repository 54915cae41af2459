/*
 * Journal command that moves an element along a hex path, either as plain movement or as an attack
 * on a tile or on another element. create checks that the movement kind matches which of step tile
 * and target element are given. It then stores the element and the target as handles and the tile
 * as a coordinate. apply and toView resolve these against the World they receive and pass them to
 * Movement. undo moves the units back along the path and then turns the mover to face what it was
 * aiming at.
 */
package app.dispatch.node;

import app.battle.effect.skill.Movement;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.map.Tile;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import game.map.hex.TileKind;
import app.game.save.World;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

import java.util.List;

public final class MovementOrder extends Command {

    public static final AbstractSerializer<MovementOrder> CODEC = new BatchOrderCodec();

    public Count origin;

    public TileKind movementType;

    public HexCoordinate[] path;

    /**
     * Coordinate of the step tile. create requires it for ATTACK_TILE and forbids it for
     * ATTACK_UNIT; for NORMAL and NORMAL_TILE it requires exactly one of this field and
     * targetLocation.
     */
    public HexCoordinate stepTile;

    /**
     * Handle of the target element, or null; create sets it under the opposite rules to stepTile.
     */
    public Count targetLocation;

    public MovementOrder(final long stamp, final BatchOrderCodec codec) {
        this(stamp);
    }

    public MovementOrder(final long stamp) {
        super(stamp);
    }

    public HexCoordinate[] getPathValue() {
        return path;
    }

    public Element getOriginView(final World game) {
        return game.findElement(origin);
    }

    public Tile getStepTarget(final World game) {
        // Returns null when no step tile was stored; otherwise returns the tile at that coordinate
        // on the current board.
        return stepTile != null ? game.getBoard().getTile(stepTile) : null;
    }

    public Element getTargetView(final World game) {
        return targetLocation != null ? game.findElement(targetLocation) : null;
    }

    public static MovementOrder create(final World game, final Element origin, final TileKind type,
                                       final HexCoordinate[] path, final Tile stepTile,
                                       final Element targetLocation) {
        switch (type) {
            // Both NORMAL kinds need exactly one of stepTile and targetLocation, so the check
            // throws when both are null and also when both are set.
            case NORMAL_TILE, NORMAL -> {
                if ((stepTile == null && targetLocation == null) || (stepTile != null && targetLocation != null)) {
                    throw new RuntimeWrapperException("Invalid parameter for movement: " + type);
                }
            }
            case ATTACK_TILE -> {
                if (stepTile == null || targetLocation != null) {
                    throw new RuntimeWrapperException("Invalid parameter for movement: " + type);
                }
            }
            case ATTACK_UNIT -> {
                if (stepTile != null || targetLocation == null) {
                    throw new RuntimeWrapperException("Invalid parameter for movement: " + type);
                }
            }
            // Any other TileKind is rejected before an id is taken from the clock.
            default -> throw new RuntimeWrapperException("Movement not implemented: " + type);
        }
        final MovementOrder result = new MovementOrder(game.getClock().nextId());
        result.origin = origin.getHandle();
        result.movementType = type;
        result.path = path;
        result.stepTile = stepTile != null ? stepTile.getPosition() : null;
        result.targetLocation = targetLocation != null ? targetLocation.getHandle() : null;
        // The path check runs only after the fields are filled; a null path, or one holding a
        // single coordinate, throws here.
        if (result.path == null || result.path.length == 1) {
            throw new RuntimeWrapperException("Path cannot be null or size 1: " + result.path);
        }
        return result;
    }

    @Override
    public void apply(final World game) {
        final Element origin = this.getOriginView(game);
        final TileKind movementType = this.movementType;
        final HexCoordinate[] path = this.path;
        final Tile stepTarget = this.getStepTarget(game);
        final Element targetLocation = this.getTargetView(game);
        Movement.finishMovement(game, origin, movementType, path, stepTarget, targetLocation);
    }

    @Override
    public Message toView(final Unit viewer, final World game, final PathFinder<Element, ElementData, Unit> pathFinder,
                          final List<HexCoordinate> path) {
        // Both the caller's path list and the stored path array are passed on, together with the
        // resolved origin, step tile and target.
        return Movement.planMovement(viewer, game, pathFinder, path, this.getOriginView(game), this.movementType,
                this.path, this.getStepTarget(game), this.getTargetView(game));
    }

    @Override
    public void undo(final World game) {
        // Units are moved back first. The origin is then looked up again, so the facing below is
        // worked out from positions after that move.
        Movement.moveUnitsAlong(game, this.getOriginView(game), this.path, this.getStepTarget(game), this.getTargetView(game), false);
        final Element originView = this.getOriginView(game);
        if (originView.hasText()) {
            // Turn the mover towards its target unit or tile, one step further in some cases
            final Element targetView = this.getTargetView(game);
            if (targetView != null && !targetView.getPosition().getCoordinate().sameAs(originView.getPosition().getCoordinate())) {
                final Direction originDirection = originView.getPosition().getCoordinate().directionTo(targetView.getPosition().getCoordinate());
                // The mover faces getNext of the direction to the target only when it has a style,
                // that style can attack the target unit and its template is offset; otherwise it
                // faces the plain direction.
                if (originView.hasStyle() && originView.getStyle().canAttackUnit(targetView) && originView.getStyle().getTemplate().isOffset()) {
                    originView.getText().setDirection(originDirection.getNext());
                } else {
                    originView.getText().setDirection(originDirection);
                }
            }

            final Tile stepTarget = this.getStepTarget(game);
            // The step tile is handled the same way, with hasOpponent in place of canAttackUnit.
            // If setters have left both a target and a step tile, this block runs last and its
            // direction wins; orders from create never carry both.
            if (stepTarget != null && !stepTarget.getPosition().sameAs(originView.getPosition().getCoordinate())) {
                final Direction originDirection = originView.getPosition().getCoordinate().directionTo(stepTarget.getPosition());
                if (originView.hasStyle() && originView.getStyle().hasOpponent(stepTarget) && originView.getStyle().getTemplate().isOffset()) {
                    originView.getText().setDirection(originDirection.getNext());
                } else {
                    originView.getText().setDirection(originDirection);
                }
            }
        }
    }

    public static Count getOrigin(final MovementOrder instance) {
        return instance.origin;
    }

    public static TileKind getMovementType(final MovementOrder instance) {
        return instance.movementType;
    }

    public static HexCoordinate[] getPath(final MovementOrder instance) {
        return instance.path;
    }

    public static HexCoordinate getStepTile(final MovementOrder instance) {
        return instance.stepTile;
    }

    /**
     * The static setters assign fields directly and skip the checks in create, so they can produce
     * combinations that create would reject.
     */
    public static Count setOrigin(final MovementOrder instance, final Count origin) {
        return instance.origin = origin;
    }

    public static Count setTargetLocation(final MovementOrder instance, final Count targetLocation) {
        return instance.targetLocation = targetLocation;
    }

    public static TileKind setMovementType(final MovementOrder instance, final TileKind movementType) {
        return instance.movementType = movementType;
    }

    public static HexCoordinate[] setPath(final MovementOrder instance, final HexCoordinate[] path) {
        return instance.path = path;
    }

    public static HexCoordinate setStepTile(final MovementOrder instance, final HexCoordinate stepTile) {
        return instance.stepTile = stepTile;
    }

    public static Count getTargetLocation(final MovementOrder instance) {
        return instance.targetLocation;
    }

    @Override
    public int typeCode() {
        return 401;
    }
}
