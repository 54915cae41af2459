/*
 * Plans, sends and applies one unit move, which can end in a battle. planMovement checks that the
 * acting player owns the start unit, finds a path (falling back to the farthest reachable point of
 * the requested path), and records the piece ids, the path and both sides' expected strengths
 * after combat. finishMovement charges movement points and per-move upkeep. writeBody walks the
 * unit along the path and, for attacks, calls resolveBattle. Each step goes through stepUnit,
 * which takes tile ownership and spreads it with claimTiles, gated by isEnemyNearby.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.estate.codec.UnitOrder;
import app.game.map.Board;
import app.game.map.Tile;
import app.game.save.World;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.math.MathUtils;
import app.model.card.Card;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;
import game.map.hex.TileKind;

import java.util.ArrayList;
import java.util.List;

public final class Movement extends Message {

	/**
	 * Shared serializer instance used to read and write messages of this type.
	 */
	public static final AbstractSerializer<Movement> CREATOR = new SquadSerializer();

	/**
	 * Id of the moving piece, resolved through world.getPieceFor rather than held as a reference.
	 */
	public Count startTile;
	public TileKind movementType;
	/**
	 * Coordinates the unit walks; index 0 is its starting position, so a path of length 1 or less
	 * means no step.
	 */
	public HexCoordinate path[];
	/**
	 * Used by getTargetTile; planMovement never assigns it, so messages built there give a null
	 * target tile.
	 */
	public HexCoordinate targetUnit;
	/**
	 * Id of the opposing piece when attacking; null when the move has no opponent.
	 */
	public Count endTile;
	public boolean attacking;
	/**
	 * Strength planMovement expects the attacker to keep after the battle, already clamped to at
	 * least 0; resolveBattle takes the difference from current strength as damage.
	 */
	public int attackerCost;
	/**
	 * Same as attackerCost, for the defender.
	 */
	public int defenderCost;

	public Movement(SquadSerializer serializer){
		this();
	}

	/**
	 * Static accessors take the message explicitly; each setter below returns the value it just
	 * stored.
	 */
	public static Count getStartTile(Movement sourceObject){
		return sourceObject.startTile;
	}

	public static TileKind getMovementType(Movement sourceObject){
		return sourceObject.movementType;
	}

	public static HexCoordinate[] getPath(Movement sourceObject){
		return sourceObject.path;
	}

	public static HexCoordinate getTargetUnit(Movement sourceObject){
		return sourceObject.targetUnit;
	}

	public static Count getEndTile(Movement sourceObject){
		return sourceObject.endTile;
	}

	public static boolean isAttacking(Movement sourceObject){
		return sourceObject.attacking;
	}

	public static int getAttackerCost(Movement sourceObject){
		return sourceObject.attackerCost;
	}

	public static int getDefenderCost(Movement sourceObject){
		return sourceObject.defenderCost;
	}

	public Movement(){
		super();
	}

	public static Count setStartTile(Movement movement2, Count startTile2){
		return movement2.startTile = startTile2;
	}

	public static TileKind setMovementType(Movement movement2, TileKind movementType2){
		return movement2.movementType = movementType2;
	}

	public static HexCoordinate[] setPath(Movement movement2, HexCoordinate path2[]){
		return movement2.path = path2;
	}

	public static int setAttackerCost(Movement movement2, int attackerCost2){
		return movement2.attackerCost = attackerCost2;
	}

	public static int setDefenderCost(Movement movement2, int defenderCost2){
		return movement2.defenderCost = defenderCost2;
	}

	public static boolean setAttacking(Movement movement2, boolean attacking2){
		return movement2.attacking = attacking2;
	}

	public static Count setEndTile(Movement movement2, Count endTile2){
		return movement2.endTile = endTile2;
	}

	public static HexCoordinate setTargetUnit(Movement movement2, HexCoordinate targetUnit2){
		return movement2.targetUnit = targetUnit2;
	}

	/**
	 * Returns whatever the world maps the start id to, which can be null once the piece has been
	 * removed.
	 */
	public Element getStartUnit(World world){
		return world.getPieceFor(startTile);
	}

	public Element getEndUnit(World world){
		// Guards the null id of a non-attacking move before the world lookup.
		return endTile == null ? null : world.getPieceFor(endTile);
	}

	public Tile getTargetTile(World world){
		return targetUnit == null ? null : world.getBoard().getTile(targetUnit);
	}

	public HexCoordinate[] getPath(){
		return path;
	}

	public boolean isAttacking(){
		return attacking;
	}

	public int getAttackerCost(){
		return attackerCost;
	}

	public int getDefenderCost(){
		return defenderCost;
	}

	@Override
	public int getType(){
		return 401;
	}

	@Override
	public void writePayload(World world){
		// Pieces and the target tile are looked up again at apply time, so they reflect the world
		// as it is now, not as it was when the move was planned.
		finishMovement(world, getStartUnit(world), movementType, path, getTargetTile(world), getEndUnit(world));
	}

	@Override
	public void writeBody(World world){
		// Stage: Step the start unit along the path, beginning at its current position.
		// Note: At the end of the path, if the move was an attack, calculate and apply the battle results.
		final Element startUnit = getStartUnit(world);
		if(startUnit != null){
			// Searches backwards for the unit's current coordinate so that a unit already partway
			// along the path resumes from there; if it is not on the path, stepping starts from
			// index 0.
			int pathIndex = 0;
			for(int i = path.length - 1; i >= 0; i--){
				if(startUnit.getPosition().getCoordinate().sameAs(path[i])){
					pathIndex = i;
					break;
				}
			}
			// Each remaining coordinate is stepped in order and only the final one passes
			// lastPosition, so only that step must also satisfy checkPlacement.
			while(pathIndex < path.length){
				stepUnit(world, startUnit, path[pathIndex], true, pathIndex == path.length - 1);
				pathIndex += 1;
			}
			if(isAttacking()){
				final Element endUnit = getEndUnit(world);
				// Battle is skipped when both pieces now share a coordinate.
				if(startUnit != null && endUnit != null && !startUnit.getPosition().getCoordinate().sameAs(endUnit.getPosition().getCoordinate())){
					// If both strengths already equal the recorded results, the outcome has
					// already been applied and is not applied again.
					if(startUnit.getStyle().getStrength() != getAttackerCost() ||
						endUnit.getStyle().getStrength() != getDefenderCost()){
						final boolean attackerKilled;
						{
							// Matches the state resolveBattle leaves a defeated blocking piece in:
							// expected result 0, strength reset to 1, and no owner.
							final boolean attackerInsideBuilding = getAttackerCost() == 0 && startUnit.getStyle().getStrength() == 1 &&
								startUnit.hasSize() && startUnit.getSize().getRules().isBlocking() &&
								startUnit.getSize().getOwner() == null;
							attackerKilled = !attackerInsideBuilding;
						}
						final boolean defenderKilled;
						{
							final boolean defenderInsideBuilding = getDefenderCost() == 0 && endUnit.getStyle().getStrength() == 1 &&
								endUnit.hasSize() && endUnit.getSize().getRules().isBlocking() &&
								endUnit.getSize().getOwner() == null;
							defenderKilled = !defenderInsideBuilding;
						}
						// Resolution needs both sides to be outside that already-defeated state;
						// if either one is already in it, the battle is not applied.
						if(attackerKilled && defenderKilled){
							resolveBattle(world, startUnit, getAttackerCost(), endUnit, getDefenderCost());
						}
					}
				}
				// Looked up again because resolveBattle may have removed the attacker.
				final Element lastPieceUnit = getStartUnit(world);
				if(lastPieceUnit != null){
					if(path.length >= 2){
						// Retries the final step after combat; if the defender was removed, the
						// last tile may now pass checkPlacement.
						stepUnit(world, lastPieceUnit, path[path.length - 1], true, true);
					}
				}
			}
		}
	}

	public static Movement planMovement(Unit activePlayer, World world,
		PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> movementEffects,
		Element startUnit, TileKind movementType2, HexCoordinate[] path2, Tile targetTile, Element targetUnit){
		// Only a piece owned by the acting player may move; otherwise null means no message.
		if(startUnit == null || !startUnit.hasSize() || startUnit.getSize().getOwner() == null ||
			!startUnit.getSize().getOwner().equals(activePlayer)){
			return null;
		}
		boolean attacking = false;
		Element endUnit = null;
		HexCoordinate path[] = null;
		switch(movementType2){
			case ATTACK_TILE:
			case ATTACK_UNIT:{
				Element enemyPiece = null;
				if(movementType2 == TileKind.ATTACK_TILE){
					// ATTACK_TILE picks the opponent on the tile; ATTACK_UNIT uses the given piece
					// directly.
					enemyPiece = startUnit.getStyle().findOpponent(targetTile);
				} else{
					enemyPiece = targetUnit;
				}
				// Attack needs a piece at the target, reachability by the attacker's style, and
				// visibility to the player before any path search.
				if(enemyPiece != null && startUnit.getStyle().canAttackUnit(enemyPiece) && activePlayer.getStance().isElementVisible(enemyPiece)){
					// movementEffects is an output buffer filled by findPath, so it is cleared
					// before every search.
					movementEffects.clear();
					// The search always uses ATTACK_UNIT mode toward the enemy's coordinate,
					// whichever attack kind was requested.
					path = startUnit.getText().findPath(movementEffects, pathFinder, world,
						TileKind.ATTACK_UNIT, enemyPiece.getPosition().getCoordinate());
					if(path != null){
						attacking = true;
						endUnit = enemyPiece;
					}
				}
			}
			break;
			case NORMAL_TILE:
			case NORMAL:{
				if(targetTile != null){
					// NORMAL_TILE skips the checkPlacement check; NORMAL requires the destination to be
					// occupiable. Finding a unit there turns the move into an attack.
					if(movementType2 == TileKind.NORMAL_TILE ||
						startUnit.getPosition().checkPlacement(world, targetTile)){
						movementEffects.clear();
						path = startUnit.getText().findPath(movementEffects, pathFinder, world, movementType2, targetTile.getPosition());
						endUnit = startUnit.getStyle().findOpponent(targetTile);
						attacking = endUnit != null;
					}
				} else if(targetUnit != null){
					if(movementType2 == TileKind.NORMAL_TILE ||
						startUnit.getPosition().checkPlacement(world, targetUnit.getPosition().getTile())){
						movementEffects.clear();
						path = startUnit.getText().findPath(movementEffects, pathFinder, world, movementType2, targetUnit.getPosition().getCoordinate());
						endUnit = startUnit.getStyle().findOpponent(targetUnit.getPosition().getTile());
						attacking = endUnit != null;
					}
				}
			}
			break;
			default:{
				throw new RuntimeWrapperException("Movement not implemented: " + movementType2);
			}
		}
		// Reached when the switch found no path, for example when the target could not be occupied
		// or attacked.
		if(path == null){
			// Fall back to the farthest reachable point of the requested path.
			for(int i = path2.length - 1; i > 0; i--){
				final Tile tile3 = world.getBoard().getTile(path2[i]);
				if(startUnit.getPosition().checkPlacement(world, tile3)){
					movementEffects.clear();
					// A plain NORMAL move to a tile that can be occupied clears any attack chosen
					// earlier.
					path = startUnit.getText().findPath(movementEffects, pathFinder, world, TileKind.NORMAL, path2[i]);
					if(path != null){
						endUnit = null;
						attacking = false;
						break;
					}
				}
				// Only NORMAL_TILE may fall back onto an occupied tile, and only when its occupant
				// is inactive or its owner is at war with the mover.
				if(movementType2 == TileKind.NORMAL_TILE &&
					startUnit.hasStyle() && startUnit.getStyle().hasOpponent(tile3)){
					Element enemyUnit = startUnit.getStyle().findOpponent(tile3);
					if(!enemyUnit.getSize().isActive() ||
							startUnit.getSize().getOwner().getDiplomacy().getStanceWith(enemyUnit.getSize().getOwner()) == Stance.AT_WAR){
						movementEffects.clear();
						path = startUnit.getText().findPath(movementEffects, pathFinder, world, TileKind.NORMAL_TILE, path2[i]);
						if(path != null){
							endUnit = enemyUnit;
							attacking = true;
							break;
						}
					}
				}
			}
			// No reachable prefix at all, so no message.
			if(path == null){
				return null;
			}
		}
		final int attScore;
		int defScore;
		final int attUnitScore;
		if(attacking){
			final Tile enemyTile = endUnit.getPosition().getTile();
			int distance = 0;
			// A path shorter than 2 means the attacker stays put, so range is measured from its
			// current position.
			if(path.length < 2){
				distance = endUnit.getPosition().getCoordinate().distanceTo(startUnit.getPosition().getCoordinate());
			} else{
				distance = endUnit.getPosition().getCoordinate().distanceTo(path[path.length - 1]);
			}
			// Attacker's expected remaining strength is its strength minus the damage it would
			// take. For example, strength 3 and damage 5 give -2, which is recorded as 0.
			attScore = startUnit.getStyle().getStrength() - startUnit.getStyle().computeDamage(world, true, endUnit, enemyTile, distance);
			if(attScore < 0){
				attUnitScore = 0;
			} else{
				attUnitScore = attScore;
			}
			// The defender's expected strength is clamped the same way.
			defScore = endUnit.getStyle().getStrength() - endUnit.getStyle().computeDamage(world, false, startUnit, enemyTile, distance);
			if(defScore < 0){
				defScore = 0;
			}
		} else{
			// Non-attacking moves record 0 for both results.
			attScore = defScore = attUnitScore = 0;
		}
		final Movement message = new Movement();
		message.startTile = startUnit.getId();
		message.movementType = movementType2;
		message.path = path;
		message.endTile = endUnit != null ? endUnit.getId() : null;
		message.attacking = attacking;
		message.attackerCost = attUnitScore;
		message.defenderCost = defScore;
		return message;
	}

	public static void finishMovement(World world, Element movingUnit, TileKind movementType2, HexCoordinate[] path2, Tile targetTile, Element targetUnit){
		// Any attack ends the turn: explicit attack kinds, an opponent on the target tile, or an
		// attackable target unit all set moves to 0.
		if(movementType2 == TileKind.ATTACK_TILE ||
			movementType2 == TileKind.ATTACK_UNIT ||
			(targetTile != null &&
			movingUnit.hasStyle() &&
			movingUnit.getStyle().hasOpponent(targetTile)) ||
			(targetUnit != null &&
			movingUnit.hasStyle() &&
			movingUnit.getStyle().canAttackUnit(targetUnit))){
			movingUnit.getText().setMoves(0);
		} else{
			int cost = 0;
			// Sums costTo for every coordinate but the last. When the next coordinate is
			// threatened, the total is raised so at most that step's cost is left. Example: base
			// 4, each costTo 1, path a,b,c with c threatened: 1, then 2 raised to max(2, 4-1)=3,
			// so 1 move remains.
			for(int i = 0; i < path2.length - 1; i++){
				cost += movingUnit.getText().costTo(world, path2[i]);
				if(movingUnit.hasSize()){
					if(movingUnit.getSize().isThreatenedBy(world, path2[i + 1])){
						cost = MathUtils.max(cost, movingUnit.getText().getStats().getBase() - movingUnit.getText().costTo(world, path2[i + 1]));
					}
				}
			}
			movingUnit.getText().setMoves(movingUnit.getText().getStats().getBase() - cost);
		}
		// The unit is always left fortified with no pending order or target, whether it attacked
		// or moved.
		movingUnit.getText().setFortified(true);
		movingUnit.getText().setOrder((UnitOrder)null);
		movingUnit.getText().setTarget((HexCoordinate)null);
		// Upkeep applies only when the unit actually moved, has a price and is active.
		if(path2 != null && path2.length >= 2 &&
			movingUnit.getTextData().hasPrice() &&
			movingUnit.getSize().isActive()){
			// A carrying unit on the UPPER layer pays one cost per move, and only when its
			// position is movable.
			if(movingUnit.getPositionData().getLayer() == Level.UPPER &&
				movingUnit.getText().isCarryingUnit()){
				if(movingUnit.getPosition().isMovable()){
					Card terrainType = movingUnit.getTextData().getPower();
					int perTerrainCost = movingUnit.getSize().getOwner().getEffectOn(terrainType) - movingUnit.getTextData().getCost();
					if(perTerrainCost < 0){
						perTerrainCost = 0;
					}
					movingUnit.getSize().getOwner().setTerrainCostValue(terrainType, perTerrainCost);
				}
			} else{
				Card terrainType = movingUnit.getTextData().getPower();
				// Other units pay per step. Example: effect 10, cost 3, path length 4 gives 10 - 9
				// = 1, clamped at 0.
				int perTerrainCost = movingUnit.getSize().getOwner().getEffectOn(terrainType) - movingUnit.getTextData().getCost() * (path2.length - 1);
				if(perTerrainCost < 0){
					perTerrainCost = 0;
				}
				movingUnit.getSize().getOwner().setTerrainCostValue(terrainType, perTerrainCost);
			}
		}
		if(world.getRuleFlags().hasStackingRule()){
			if(path2.length >= 2){
				// Under the stacking rule, any real move adds the stats bonus to the unit's
				// strength.
				movingUnit.getText().setStrength(movingUnit.getText().getStrength() + movingUnit.getText().getStats().getBonus());
			}
		}
		if(path2.length >= 2){
			// Faces the unit along its first step.
			chargeMoveCost(movingUnit, path2[0], path2[1]);
		}
	}

	public static void moveUnitsAlong(World world, Element unit, HexCoordinate path2[], Tile targetTile, Element targetUnit, boolean initialLocation){
		// Starts at index 1 because index 0 is the unit's own position; only the final step is
		// flagged as the last position.
		for(int i = 1; i < path2.length; i++){
			stepUnit(world, unit, path2[i], initialLocation, i == path2.length - 1);
		}
	}

	public static void stepUnit(World world, Element unit, HexCoordinate coordinate, boolean initialLocation, boolean lastPosition){
		Tile hex = world.getBoard().getTile(coordinate);
		// Stepping onto the current coordinate is a no-op; otherwise the move must pass
		// isTerritoryAllowed, and on the last step checkPlacement too.
		if(!unit.getPosition().getCoordinate().sameAs(hex.getPosition())){
			if(unit.getPosition().isTerritoryAllowed(world, hex)){
				if(!lastPosition ||
					unit.getPosition().checkPlacement(world, hex)){
					Element sneakUnit = null;
					// An inactive military unit already on the destination is noted before the
					// move so it can be taken over afterwards.
					if(hex.hasMilitaryUnit() &&
						!hex.getMilitaryUnit().getSize().isActive()){
						sneakUnit = hex.getMilitaryUnit();
					}
					// Facing is taken from the old coordinate, so it must be set before
					// placeOnIndex moves the unit.
					chargeMoveCost(unit, unit.getPosition().getCoordinate(), coordinate);
					unit.getPosition().placeOnIndex(world, coordinate);
					// Only active units with movement stats take land; others still move and
					// update visibility.
					if(unit.hasSize() &&
						unit.getSize().isActive() && unit.getText().getStats().canMove()){
						if(hex.isLand()){
							Unit player = unit.getSize().getOwner();
							// The tile changes hands only if it has no owner or its owner is at
							// war with the mover.
							if(hex.getOwner() == null || player.getDiplomacy().getStanceWith(hex.getOwner()) == Stance.AT_WAR){
								hex.setOwner(player);
							}
							if(sneakUnit != null){
								// A captured piece's loyalty becomes its unrest plus the
								// configured settlement change, and its strength is restored to
								// full.
								sneakUnit.getLink().setLoyalty(sneakUnit.getLink().getUnrest() + world.getBoard().getSettings().getSettlementOwnerChanges());
								sneakUnit.getStyle().setStrength(sneakUnit.getStyle().getMaxStrength());
								if(player != null){
									player.incrementActionCount();
								}
							}
							// Spreads ownership up to three steps out from the new position.
							claimTiles(world, player, coordinate.getX(), coordinate.getY(), 3, 3, initialLocation);
						}
					}
					world.updateVisibility(coordinate.getX(), coordinate.getY(), initialLocation);
				}
			}
		}
	}

	/**
	 * Recursive spread: distance counts down from maxDistance at the origin to 0 at the rim. There
	 * is no visited set, so a tile can be checked more than once, and tiles claimed earlier raise
	 * the neighbour counts for later checks.
	 */
	public static void claimTiles(World world, Unit player, int x, int y, int distance, int maxDistance, boolean initialLocation){
		Board board = world.getBoard();
		if(!board.isInBounds(x, y)){
			return;
		}
		Tile hex = board.tileAt(x, y);
		if(!hex.isLand()){
			return;
		}
		// Tiles holding a military unit are never claimed here, but the spread still continues
		// through them.
		if(!hex.hasMilitaryUnit()){
			if(hex.getOwner() == null ||
				player.getDiplomacy().getStanceWith(hex.getOwner()) == Stance.AT_WAR){
				int beyondCount = 0;
				// Counts sides that are off the board, water, or already owned by the player.
				for(int j = 0; j < Direction.getValues().length; j++){
					Direction dir = Direction.getValues()[j];
					// The Y offset depends on the current column x, so the deltas for a direction
					// differ between columns.
					int jx = dir.getDeltaX() + x;
					int jy = dir.getDeltaY(x) + y;
					if(!board.isInBounds(jx, jy) ||
						!board.tileAt(jx, jy).isLand() ||
						player == board.tileAt(jx, jy).getOwner()){
						++beyondCount;
					}
				}
				// Rings farther out need more sealed sides: 0 at the origin, 1 one step away, up
				// to 3 at three steps with the default 3/3.
				int minCheck = maxDistance - distance;
				if(beyondCount >= minCheck){
					// Claiming also needs no enemy within as many steps as the tile is from the
					// origin.
					if(!isEnemyNearby(world, player, x, y, maxDistance - distance)){
						hex.setOwner(player);
						world.updateVisibility(x, y, initialLocation);
					}
				}
			}
		}
		// Recursion stops after distance reaches 0, so the search covers maxDistance+1 rings,
		// origin included.
		if(distance - 1 >= 0){
			for(int i = 0; i < Direction.getValues().length; i++){
				Direction dir = Direction.getValues()[i];
				claimTiles(world, player, x + dir.getDeltaX(), y + dir.getDeltaY(x), distance - 1, maxDistance, initialLocation);
			}
		}
	}

	/**
	 * Returns true if any unit on any level of this tile, or any piece it carries, is ownerless or
	 * owned by someone at war with player, checking out to distance steps recursively. Off-board
	 * and water tiles count as empty, though they end the search along that branch.
	 */
	public static boolean isEnemyNearby(World world, Unit player, int x, int y, int distance){
		Board board = world.getBoard();
		if(!board.isInBounds(x, y)){
			return false;
		}
		Tile hex = board.tileAt(x, y);
		if(!hex.isLand()){
			return false;
		}
		for(int i2 = 0; i2 < Level.getValues().length; i2++){
			Element unit2 = hex.getUnit(Level.getValues()[i2]);
			if(unit2 != null){
				if(unit2.hasSize()){
					Unit player2 = unit2.getSize().getOwner();
					// A piece with no owner counts as hostile.
					if(player2 == null ||
						player.getDiplomacy().getStanceWith(player2) == Stance.AT_WAR){
						return true;
					}
				}
				if(unit2.hasBorder()){
					for(int j = 0; j < unit2.getBorder().count(); j++){
						Unit player3 = unit2.getBorder().getAt(j).getSize().getOwner();
						if(player3 == null ||
							player.getDiplomacy().getStanceWith(player3) == Stance.AT_WAR){
							return true;
						}
					}
				}
			}
		}
		if(distance - 1 >= 0){
			for(int j = 0; j < Direction.getValues().length; j++){
				Direction dir = Direction.getValues()[j];
				if(isEnemyNearby(world, player, x + dir.getDeltaX(), y + dir.getDeltaY(x), distance - 1)){
					return true;
				}
			}
		}
		return false;
	}

	public static void setMovementCost(Element unit2, HexCoordinate from, HexCoordinate to){
		if(unit2.hasText()){
			final Direction dir = from.directionTo(to);
			// Terrain-bound styles face one direction past the move direction; all others face it
			// directly. The method changes only facing.
			if(unit2.getStyle().getTerrainRules().isTerrainBound()){
				unit2.getText().setFacing(dir.getNext());
			}else{
				unit2.getText().setFacing(dir);
			}
		}
	}

	public static void chargeMoveCost(Element unit2, HexCoordinate from, HexCoordinate to){
		// Only sets facing along from→to; it charges nothing.
		if(unit2.hasText()){
			unit2.getText().setFacing(from.directionTo(to));
		}
	}

	/**
	 * Loop guard for cargo damage: once no carried piece has a style, nothing is left to absorb
	 * hits.
	 */
	private static boolean hasStyledCargo(Element unit){
		for(int i = 0; i < unit.getBorder().count(); i++){
			if(unit.getBorder().getAt(i).hasStyle()){
				return true;
			}
		}
		return false;
	}

	/**
	 * The two int arguments are the expected remaining strengths from planMovement. The gap
	 * between current strength and each is the damage; carried pieces absorb it first and the
	 * carrier takes the rest.
	 */
	public static void resolveBattle(World world, Element attacker, int attackerMovementCost, Element defender, int defenderMovementCost){
		// Stage: Damage the attacker and defender.
		if(defender.hasLink()){
			defender.getLink().setLoyalty(defender.getLink().getUnrest() + world.getBoard().getSettings().getSettlementAttacked());
		}
		// Zero attacker cost gives the attacker's player the battle-lost happiness when the
		// defender is inactive, sizeless or friendly (the attacker was the aggressor), and the
		// defender's player the battle-won happiness; zero defender cost mirrors this.
		if(attackerMovementCost == 0){
			if(attacker.hasSize() && attacker.getSize().isActive()){
				final Unit player = attacker.getSize().getOwner();
				if(!defender.hasSize() || !defender.getSize().isActive() ||
					defender.getSize().getOwner().getDiplomacy().getStance(player).isFriendly()){
					player.adjustCost(world, world.getBoard().getSettings().getBattleLostAggressorOnly());
				}
				player.incrementMoveCount();
			}
		}
		// Both happiness updates for a zero attacker result are keyed on that result; the
		// defender's are keyed on the defender's.
		if(attackerMovementCost == 0){
			if(defender.hasSize() && defender.getSize().isActive()){
				final Unit player = defender.getSize().getOwner();
				player.adjustCost(world, world.getBoard().getSettings().getBattleWon());
				player.incrementAttackCount();
			}
		}
		if(defenderMovementCost == 0){
			if(defender.hasSize() && defender.getSize().isActive()){
				final Unit player = defender.getSize().getOwner();
				if(!attacker.hasSize() || !attacker.getSize().isActive() ||
					attacker.getSize().getOwner().getDiplomacy().getStance(player).isFriendly()){
					player.adjustCost(world, world.getBoard().getSettings().getBattleLostAggressorOnly());
				}
				player.incrementMoveCount();
			}
		}
		if(defenderMovementCost == 0){
			if(attacker.hasSize() && attacker.getSize().isActive()){
				final Unit player = attacker.getSize().getOwner();
				player.adjustCost(world, world.getBoard().getSettings().getBattleWon());
				player.incrementAttackCount();
			}
		}
		// Each side turns to face the other.
		setMovementCost(attacker, attacker.getPosition().getCoordinate(), defender.getPosition().getCoordinate());
		setMovementCost(defender, defender.getPosition().getCoordinate(), attacker.getPosition().getCoordinate());
		final Unit attackerPlayer;
		final Unit defenderPlayer;
		// Owners are read before any piece is removed or has its owner cleared below, since the
		// parent and war updates at the end need them.
		if(attacker.hasSize()){
			attackerPlayer = attacker.getSize().getOwner();
		} else{
			attackerPlayer = (Unit)null;
		}
		if(defender.hasSize()){
			defenderPlayer = defender.getSize().getOwner();
		} else{
			defenderPlayer = (Unit)null;
		}
		final List<Unit> attackerPrevKills = new ArrayList<Unit>(2);
		final List<Unit> defenderPrevKills = new ArrayList<Unit>(2);
		// Example: strength 5, expected 2 gives 3 damage. Two carried pieces of strength 1 each
		// absorb one and are removed, leaving 1, so the carrier drops to 4.
		int attackerMovesLeft = attacker.getStyle().getStrength() - attackerMovementCost;
		if(attacker.hasBorder() && attacker.getBorder().getStorage().canCarry()){
			// Round-robin over styled cargo: each pass takes one point from one piece until the
			// damage is used up, the cargo is empty, or no styled cargo remains.
			for(int cargoIndex = 0; attacker.getBorder().isNotEmpty() && attackerMovesLeft > 0 && hasStyledCargo(attacker); ){
				if(attacker.getBorder().getAt(cargoIndex).hasStyle()){
					attackerMovesLeft--;
					final int newcount = attacker.getBorder().getAt(cargoIndex).getStyle().getStrength() - 1;
					if(newcount <= 0){
						if(attacker.getBorder().getAt(cargoIndex).hasSize() &&
							attacker.getBorder().getAt(cargoIndex).getSize().isActive() &&
							attacker.getBorder().getAt(cargoIndex).getSize().getOwner() != null){
							attackerPrevKills.add(attacker.getBorder().getAt(cargoIndex).getSize().getOwner());
						}
						world.removePiece(attacker.getBorder().getAt(cargoIndex));
						// After a removal the index is kept, and wraps to 0 if it now runs past
						// the count.
						if(cargoIndex >= attacker.getBorder().count()){
							cargoIndex = 0;
						}
					} else{
						attacker.getBorder().getAt(cargoIndex).getStyle().setStrength(newcount);
						cargoIndex += 1;
						// Moves on to the next piece, wrapping at the end.
						cargoIndex %= attacker.getBorder().count();
					}
				} else{
					cargoIndex += 1;
					cargoIndex %= attacker.getBorder().count();
				}
			}
		}
		attacker.getStyle().setStrength(attacker.getStyle().getStrength() - attackerMovesLeft);
		// Same absorption for the defender's cargo.
		int defenderMovesLeft = defender.getStyle().getStrength() - defenderMovementCost;
		if(defender.hasBorder() && defender.getBorder().getStorage().canCarry()){
			for(int cargoIndex = 0; defender.getBorder().isNotEmpty() && defenderMovesLeft > 0 && hasStyledCargo(defender); ){
				if(defender.getBorder().getAt(cargoIndex).hasStyle()){
					defenderMovesLeft--;
					final int newcount2 = defender.getBorder().getAt(cargoIndex).getStyle().getStrength() - 1;
					if(newcount2 <= 0){
						if(defender.getBorder().getAt(cargoIndex).hasSize() &&
							defender.getBorder().getAt(cargoIndex).getSize().isActive() &&
							defender.getBorder().getAt(cargoIndex).getSize().getOwner() != null){
							defenderPrevKills.add(defender.getBorder().getAt(cargoIndex).getSize().getOwner());
						}
						world.removePiece(defender.getBorder().getAt(cargoIndex));
						if(cargoIndex >= defender.getBorder().count()){
							cargoIndex = 0;
						}
					} else{
						defender.getBorder().getAt(cargoIndex).getStyle().setStrength(newcount2);
						cargoIndex += 1;
						cargoIndex %= defender.getBorder().count();
					}
				} else{
					cargoIndex += 1;
					cargoIndex %= defender.getBorder().count();
				}
			}
		}
		defender.getStyle().setStrength(defender.getStyle().getStrength() - defenderMovesLeft);
		// Under the stacking rule both sides and all their cargo gain their stats capacity in
		// strength.
		if(world.getRuleFlags().hasStackingRule()){
			if(attacker.hasText()){
				attacker.getText().setStrength(attacker.getText().getStrength() + attacker.getText().getStats().getCapacity());
			}
			if(attacker.hasBorder()){
				for(int i = 0; i < attacker.getBorder().count(); ++i){
					attacker.getBorder().getAt(i).getText().setStrength(attacker.getBorder().getAt(i).getText().getStrength()
						+ attacker.getBorder().getAt(i).getText().getStats().getCapacity());
				}
			}
			if(defender.hasText()){
				defender.getText().setStrength(defender.getText().getStrength() + defender.getText().getStats().getCapacity());
			}
			if(defender.hasBorder()){
				for(int i = 0; i < defender.getBorder().count(); ++i){
					defender.getBorder().getAt(i).getText().setStrength(
						defender.getBorder().getAt(i).getText().getStrength()
						+ defender.getBorder().getAt(i).getText().getStats().getCapacity());
				}
			}
		}
		if(defender.hasLink()){
			// A defender with a link is marked as besieged for two turns.
			defender.getLink().setSiegeTurns(2);
		}
		// Fighting a player you are not at war with declares war both ways and resets both
		// counters; the flag is true only on the attacker's side.
		if(attackerPlayer != null && defenderPlayer != null &&
			attackerPlayer.getDiplomacy().getStanceWith(defenderPlayer) != Stance.AT_WAR){
			attackerPlayer.getDiplomacy().setStanceWith(defenderPlayer, Stance.AT_WAR, true);
			attackerPlayer.getDiplomacy().setCounter(defenderPlayer, 0);
			defenderPlayer.getDiplomacy().setStanceWith(attackerPlayer, Stance.AT_WAR, false);
			defenderPlayer.getDiplomacy().setCounter(attackerPlayer, 0);
		}
		if(attacker.getStyle().getStrength() == 0){
			// A blocking piece is not removed: it loses its owner, keeps strength 1 and loses all
			// cargo. Non-blocking pieces are removed.
			if(attacker.hasSize() && attacker.getSize().getRules().isBlocking()){
				if(attacker.getSize().isActive()){
					if(attacker.hasLink()){
						attacker.getSize().getOwner().incrementDefenseCount();
					}
				}
				attacker.getSize().setOwner((Unit)null);
				attacker.getStyle().setStrength(1);
				if(attacker.hasBorder()){
					// Always reads index 0, so each removal is expected to shrink the border until
					// the loop ends.
					while(attacker.getBorder().count() > 0){
						Element unit = attacker.getBorder().getAt(0);
						if(unit.hasSize() &&
							unit.getSize().isActive() &&
							unit.getSize().getOwner() != null){
							attackerPrevKills.add(unit.getSize().getOwner());
						}
						world.removePiece(unit);
					}
				}
			} else{
				if(attacker.hasSize() && attacker.getSize().isActive() &&
					attacker.getSize().getOwner() != null){
					attackerPrevKills.add(attacker.getSize().getOwner());
				}
				world.removePiece(attacker);
			}
			// When one side is destroyed, the other side gains the defeat penalty; otherwise it
			// gains the loss penalty.
			if(defender.hasText()){
				defender.getText().setStrength(defender.getText().getStrength() + world.getBoard().getRules().getDefeatPenalty());
			}
		} else{
			if(defender.hasText()){
				defender.getText().setStrength(defender.getText().getStrength() + world.getBoard().getRules().getLossPenalty());
			}
		}
		if(defender.getStyle().getStrength() == 0){
			if(defender.hasSize() && defender.getSize().getRules().isBlocking()){
				if(defender.getSize().isActive()){
					if(defender.hasLink()){
						defender.getSize().getOwner().incrementDefenseCount();
					}
				}
				defender.getSize().setOwner((Unit)null);
				defender.getStyle().setStrength(1);
				if(defender.hasBorder()){
					while(defender.getBorder().count() > 0){
						Element unit = defender.getBorder().getAt(0);
						if(unit.hasSize() &&
							unit.getSize().isActive() &&
							unit.getSize().getOwner() != null){
							defenderPrevKills.add(unit.getSize().getOwner());
						}
						world.removePiece(unit);
					}
				}
				defender.hasLink();
			} else{
				if(defender.hasSize() && defender.getSize().isActive() &&
					defender.getSize().getOwner() != null){
					defenderPrevKills.add(defender.getSize().getOwner());
				}
				world.removePiece(defender);
			}
			if(attacker.hasText()){
				attacker.getText().setStrength(attacker.getText().getStrength() + world.getBoard().getRules().getDefeatPenalty());
			}
		} else{
			if(attacker.hasText()){
				attacker.getText().setStrength(attacker.getText().getStrength() + world.getBoard().getRules().getLossPenalty());
			}
		}
		// Only one-sided losses re-parent: the owners whose pieces died are given the other side's
		// player, who may be null, as parent.
		if(attackerPrevKills.size() >= 1 && defenderPrevKills.size() == 0){
			for(int i = 0; i < attackerPrevKills.size(); i++){
				attackerPrevKills.get(i).setParent(defenderPlayer);
			}
		}
		if(defenderPrevKills.size() >= 1 && attackerPrevKills.size() == 0){
			for(int i = 0; i < defenderPrevKills.size(); i++){
				defenderPrevKills.get(i).setParent(attackerPlayer);
			}
		}
	}

}
