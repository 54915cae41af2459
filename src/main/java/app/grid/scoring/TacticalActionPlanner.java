package app.grid.scoring;

import app.ai.plan.ActionPlan;
import app.ai.planner.AiContext;
import app.ai.planner.Treasury;
import app.brain.planning.BrainUtility;
import app.civ.Element;
import app.game.save.World;
import app.diplomacy.ActorRegion;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.map.Board;
import app.game.map.Tile;
import app.game.players.AiLevel;
import app.glyph.error.RuntimeWrapperException;
import app.id.Pair;
import app.logging.Logs;
import app.math.MathUtils;
import app.model.codec.MoveUnit;
import app.nav.AppContext;
import app.pathfind.PathFinder.Path;
import app.pathfind.PathFinder.Point;
import ai.task.plan.Task;
import game.map.hex.AttackMode;
import game.map.hex.HexCoordinate;
import game.map.hex.TileKind;

import java.util.ArrayList;
import java.util.List;

public final class TacticalActionPlanner {

	public static void planTurn(AiContext context, Treasury treasury) {
		final World world = context.getWorld();
		final Board map = world.getBoard();
		final int mapWidth = map.getWidth();
		final int mapHeight = map.getHeight();
		final Unit player = context.getRules();

		// Carried units come first, followed by board pieces owned by this player.
		final List<Element> friendlies = new ArrayList<>(player.getLoad(world));
		for (int i = 0; i < world.getPieceCount(); i++) {
			Element unitOnBoard = world.getPieceAt(i);
			if (unitOnBoard.hasText() && unitOnBoard.hasSize() && player.equals(unitOnBoard.getSize().getOwner())) {
				friendlies.add(unitOnBoard);
			}
		}

		// initialize useful array lists (the priority lists are not allocated for a
		// Human player with strict AI turned on)
		final List<HexCoordinate> tempDestinations = new ArrayList<>(128);
		final List<HexCoordinate> tempPossibilities = new ArrayList<>((mapWidth + mapHeight) * 4);
		List<Element> priorityOrder = null;
		List<Integer> priorityOrderScores = null;
		// Without the queue, every remaining unit is rescored each round and the single best one
		// acts.
		if (context.getProvider() != AiLevel.SAVAGE || AppContext.get().getAppConfig().isSlowDevice()) {
			priorityOrder = new ArrayList<>(friendlies.size());
			priorityOrderScores = new ArrayList<>(friendlies.size());
		}

		// track total and blocked units to give an activity summary in Debug logs
		int totalUnits = friendlies.size();
		boolean secondPass = false;
		int blockedByEnemy = 0;
		int worseChoicesAvailable = 0;

		// this is the main loop that grants actions
		boolean unitsRemaining = true;
		while (unitsRemaining) {

			// after the first pass only the next unit of the priority queue is considered
			if (priorityOrder != null) {
				// On later rounds friendlies holds only the next queued unit. Units therefore act
				// in first-pass order, each rescored alone against the board as it now stands. An
				// empty queue leaves friendlies empty, so no unit is found and the loop ends.
				if (secondPass) {
					friendlies.clear();
					if (priorityOrder.size() > 0) {
						friendlies.add(priorityOrder.remove(0));
					}
				}
			}

			// these hold details of the highest scoring action
			// action codes: 0 none, 1 move or attack, 2 hold, 3 build, 4 fortify, 5 level up
			int bestAction = -1;
			Element bestPrimaryUnit = null;
			HexCoordinate bestDestination = null;
			TileKind bestType = null;
			Element bestSecondaryUnit = null;
			int bestScore = Integer.MIN_VALUE;

			// loop through each piece and determine what the 'best' action is
			for (int u = 0; u < friendlies.size(); u++) {
				Element current = friendlies.get(u);
				int curUnitMoves = current.getTextData().getBase();
				HexCoordinate currentHex = current.getPosition().getHex();

				// a sufficiently healthy attacker heads for the best enemy target
				tempPossibilities.clear();
				HexCoordinate destination = null;
				if (current.getStyle().canAttack()) {
					// Health is an integer percentage. For example, 11 of 30 gives 36 and fails
					// this check. The multiplier checks below require strictly above 37.
					if ((current.getStyle().getStrength() * 100 / current.getStyle().getMaxStrength()) >= 37) {
						Pair<Element, Integer> enemyUnitAndEval = BrainUtility.findBestUnitForSchema(context, current.getPosition().getHex(),
								!AppContext.get().getAppConfig().isSlowDevice() ? AttackMode.DIRECT_EXACT : AttackMode.DIRECT, current.getRecord());
						Element strongestAdjacentTarget = enemyUnitAndEval == null ? null : enemyUnitAndEval.getFirst();
						if (strongestAdjacentTarget != null) {
							destination = strongestAdjacentTarget.getPosition().getHex();
						}
					}
				}

				// otherwise the unit's cached plan provides the destination
				if (destination == null) {
					ActionPlan plan = context.getState().findNode(current);
					Task task = plan != null ? plan.getTask() : null;
					if (task != null) {
						destination = task.findLandingPoint(world, context.getEvaluator(), plan, current);
					}
				}

				// compute the path toward the destination, falling back to a route search
				if (destination != null) {
					// The search limit grows with the board size. For example, a 20x15 board
					// allows 1400.
					int maxLength = (world.getBoard().getWidth() + world.getBoard().getHeight()) * 40;
					Path directPath = context.getEvaluator().findPath(current, 
							currentHex.getX(), currentHex.getY(), 
							destination.getX(), destination.getY(), maxLength);
					Path outputRoute = directPath != null ? 
							directPath :
							context.getEvaluator().findRoute(current, 
									currentHex.getX(), currentHex.getY(), 
									destination.getX(), destination.getY(), maxLength);
					if (outputRoute != null) {
						int length = outputRoute.size();
						for (int z = 0; z < length; z++) {
							Point routePoint = outputRoute.get(z);
							HexCoordinate c = map.tileAt(routePoint.getX(), routePoint.getY()).getPosition();
							tempPossibilities.add(c);
						}
					}
				}

				// calculated the score for not taking an action (standard 'to keep current'
				// score)
				int currentTileScore = 0;
				int currentBestAction = 0;
				// The sentinel sits one above bestScore's start, so every unit examined beats the
				// overall minimum. That keeps bestPrimaryUnit non-null while friendlies is
				// non-empty, with action 0 when nothing scored. The loop below ends only once
				// friendlies is empty.
				int currentTileBestScore = Integer.MIN_VALUE + 1;

				// base-line value of the current tile
				currentTileScore += evaluateTargetTile(context.getAnalysis(), map, current, destination, current.getPosition().getTile());

				// how well the current tile lines up with the path
				int flanking = scoreFormation(currentHex, current.getPosition().getHex(), tempPossibilities);
				currentTileScore += flanking;

				// units that can't move may hold their position
				if (!current.getText().canMove()) {
					// A unit that can't move holds only if its tile score is above the sentinel.
					// Otherwise it keeps action 0.
					if (currentTileScore > Integer.MIN_VALUE + 1) {
						currentBestAction = 2;
						currentTileBestScore = currentTileScore;
					}
				}

				// building is weighted by the share of used moves and the experience
				if (!current.getText().isFortified() && current.getPositionData().isMobile() && treasury.isCompliant(context, current)) {
					// This is the percentage of capacity already used. For example, capacity 10
					// with 4 moves left gives 60. Squaring it (/100) gives 36, and experience 20
					// adds 5, for 41.
					int randomRadius = ((current.getTextData().getBase() - current.getText().getMoves()) * 100
							/ current.getTextData().getBase());
					int floatability = (randomRadius * randomRadius / 100) + (current.getText().getStrength() / 4);
					int baseBuildingScore = currentTileScore + floatability - treasury.maxRatioB(context, current);

					if (current.getSize().isAggressive()) {
						baseBuildingScore += 50;
					}
					if (baseBuildingScore > currentTileBestScore) {
						currentBestAction = 3;
						currentTileBestScore = baseBuildingScore;
					}
				}

				// fortification adds the damage value and subtracts its cost
				if (treasury.isAcceptable(context, current)) {
					// The fortify cost weighs five times, while the level-up cost below weighs
					// three times.
					int fortifyScore = currentTileScore + current.getStyle().getRestoreAmount();
					fortifyScore -= treasury.maxRatioC(context, current) * 5;
					if (fortifyScore > currentTileBestScore) {
						currentBestAction = 4;
						currentTileBestScore = fortifyScore;
					}
				}

				// leveling up adds the defense value and subtracts its cost
				if (treasury.isStable(context, current)) {
					int levelUpScore = currentTileScore + current.getStyle().getDefinition().getDefenseBonus()
							- (treasury.maxRatioA(context, current) * 3);
					if (levelUpScore > currentTileBestScore) {
						currentBestAction = 5;
						currentTileBestScore = levelUpScore;
					}
				}

				// find enemies to attack
				tempDestinations.clear();
				current.getText().fillMoves(tempDestinations, context.getEvaluator(), world, TileKind.ATTACK_UNIT);
				HexCoordinate bestAttackDestination = null;
				TileKind bestAttackType = null;
				Element bestAttackEnemy = null;

				// scan through all valid enemies and see if one is better than the current
				// actions
				for (int e = 0; e < tempDestinations.size(); e++) {
					HexCoordinate attack = tempDestinations.get(e);
					Tile enemyTile = map.getTile(attack);
					int attackScore = evaluateTargetTile(context.getAnalysis(), map, current, destination, enemyTile);
					int baseAttackScore = 0;

					// healthy attackers weigh the path alignment higher
					int multiplier = current.getStyle().canAttack()
							&& (current.getStyle().getStrength() * 100 / current.getStyle().getMaxStrength()) > 37
									? 4
									: 1;
					int flankValue = scoreFormation(currentHex, attack, tempPossibilities);
					// The path alignment for healthy attackers counts four times. For example, a
					// flank of 130 adds 520.
					baseAttackScore += attackScore + flankValue * multiplier;

					// score the exchange against the unit on the tile
					Element toAttack = current.getStyle().findOpponent(enemyTile);
					if (toAttack.getText().getMoves() >= 1) {
						baseAttackScore += scoreExchange(world, current, curUnitMoves, toAttack, enemyTile);
					} else {
						// A target with no moves left is pushed far down but is still a candidate.
						baseAttackScore -= 1000;
					}

					if (toAttack != null && !toAttack.hasText()) {
						baseAttackScore -= 10;
					}

					// move all the data for the best option to 'here'
					if (baseAttackScore > currentTileBestScore) {
						currentTileBestScore = baseAttackScore;
						currentBestAction = 1;
						bestAttackType = TileKind.ATTACK_UNIT;
						bestAttackDestination = attack;
						bestAttackEnemy = toAttack;
					}
				}

				// find moves to other tiles
				tempDestinations.clear();
				current.getText().fillMoves(tempDestinations, context.getEvaluator(), world, TileKind.NORMAL_TILE);
				// The unit's own tile is scored separately as the stay option, so it is dropped
				// from the moves.
				tempDestinations.remove(current.getPosition().getHex());
				for (int d = 0; d < tempDestinations.size(); d++) {
					HexCoordinate move = tempDestinations.get(d);
					Tile moveTile = map.getTile(move);
					int moveScore = evaluateTargetTile(context.getAnalysis(), map, current, destination, moveTile);
					int baseMoveScore = 0;

					// healthy attackers weigh the path alignment higher
					int multiplier = current.getStyle().canAttack()
							&& (current.getStyle().getStrength() * 100 / current.getStyle().getMaxStrength()) > 37
									? 4
									: 1;
					int flankValue = scoreFormation(currentHex, move, tempPossibilities);
					baseMoveScore += moveScore + flankValue * multiplier;

					Element toAttack = current.getStyle().findOpponent(moveTile);
					baseMoveScore += scoreExchange(world, current, curUnitMoves, toAttack, moveTile);

					// Moving onto an enemy that has text and at most one move earns a bonus.
					if (toAttack != null && toAttack.hasText() && toAttack.getText().getMoves() <= 1) {
						baseMoveScore += 100;
					}
					// move all the data for the best option to 'here'
					if (baseMoveScore > currentTileBestScore) {
						currentTileBestScore = baseMoveScore;
						currentBestAction = 1;
						bestAttackType = TileKind.NORMAL_TILE;
						bestAttackDestination = move;
						bestAttackEnemy = toAttack;
					}
				}

				// on the first pass, add to the queue relative to the score
				if (priorityOrder != null && !secondPass) {

					// insert sort is used since it's small
					int index = 0;
					// Scores are kept in descending order. Equal scores go after existing ones, so
					// among ties the earlier unit stays ahead. That makes the head of the queue
					// the same unit the strict '>' comparison below picks as bestPrimaryUnit.
					while (index < priorityOrderScores.size() && currentTileBestScore <= priorityOrderScores.get(index)) {
						index++;
					}
					priorityOrder.add(index, current);
					priorityOrderScores.add(index, currentTileBestScore);
					// These counts come from the first pass only. A unit with a destination whose
					// best choice is nothing or hold counts as blocked. A unit without a
					// destination counts as unused.
					if (destination != null) {
						if (currentBestAction == 0 || currentBestAction == 2) {
							blockedByEnemy++;
						}
					} else {
						worseChoicesAvailable++;
					}
				}

				// last step is to compare the best value on the current tile to the best value
				// overall
				if (currentTileBestScore > bestScore) {
					bestScore = currentTileBestScore;
					bestAction = currentBestAction;
					bestDestination = bestAttackDestination;
					bestType = bestAttackType;
					bestSecondaryUnit = bestAttackEnemy;
					bestPrimaryUnit = current;
				}
			}

			// on first pass, drop the unit acting now from the queue and reset the scores
			if (priorityOrder != null && !secondPass) {
				if (priorityOrder.size() > 0) {
					// The head is the unit acting on this pass. From here on only priorityOrder is
					// read, so the score list is no longer needed.
					priorityOrder.remove(0);
					priorityOrderScores.clear();
				}
				secondPass = true;
			}

			// no unit left to act
			if (bestPrimaryUnit == null) {
				unitsRemaining = false;
				break;
			}

			// apply the best scoring action for the best scoring unit
			switch (bestAction) {
			case 0:
				break;
			case 2:
				context.getSettings().handleItem(bestPrimaryUnit);
				context.getSettings().apply();
				break;
			case 4:
				treasury.deductFees(context, bestPrimaryUnit);
				context.getSettings().finishItem(bestPrimaryUnit);
				context.getSettings().apply();
				break;
			case 5:
				treasury.applyIncome(context, bestPrimaryUnit);
				context.getSettings().levelUp(bestPrimaryUnit);
				context.getSettings().apply();
				break;
			case 3:
				treasury.deductCosts(context, bestPrimaryUnit);
				context.getSettings().processItem(bestPrimaryUnit);
				context.getSettings().apply();
				break;
			case 1:
				tempDestinations.clear();
				// tempDestinations is reused here as scratch space for building the path.
				HexCoordinate[] path = bestPrimaryUnit.getText().computePath(tempDestinations, context.getEvaluator(), world, bestType, bestDestination);
				if (path == null) {
					if(AppContext.get().isDebugLogging()) Logs.error("Tactical/Coding Error (path null for " + bestType + "): "
							+ bestPrimaryUnit + " --> " + bestDestination);
				} else {
					switch (bestType) {
					case NORMAL_TILE:
						context.getSettings().addBatch(bestPrimaryUnit, bestType, path, map.getTile(bestDestination), null);
						break;
					case ATTACK_UNIT:
						context.getSettings().addBatch(bestPrimaryUnit, bestType, path, null, bestSecondaryUnit);
						break;
					default:
						throw new RuntimeWrapperException("Movement not implemented in Tactical: " + bestType);
					}
					context.getSettings().apply();
				}

				break;
			default:
				throw new RuntimeWrapperException("Action not implemented: " + bestAction);
			}

			// remove the unit even when it took no action
			friendlies.remove(bestPrimaryUnit);
		}

		// activity summary in Debug logs
		if(AppContext.get().isDebugLogging()) {
			// This guards the percentage divisions against zero units.
			if (totalUnits != 0) {
				Logs.debug("Unit Stats (" + totalUnits + " total): " + (worseChoicesAvailable * 100 / totalUnits)
						+ "% unused | " + (blockedByEnemy * 100 / totalUnits) + "% blocked");
			} else {
				Logs.debug("Unit Stats (" + totalUnits + " total): N/A");
			}
		}
	}

	// scores a tile as a position for the given unit
	public static int evaluateTargetTile(HarvestScoring calculator, Board map, Element curUnit, HexCoordinate fromTile, Tile toTile) {
		int positionStrategicWorth = 0;
		HexCoordinate targetHex = toTile.getPosition();

		// ranged units favor unowned land and land of owners they are at war with
		if (MoveUnit.Stats.getRanged(curUnit.getText().getStats()) && toTile.isLand()) {
			// Ranged units get +5 on unowned land and +6 on land of an owner at war. Their own
			// land and land of owners not at war add nothing.
			if(toTile.getOwner() == null) {
				positionStrategicWorth += 5;
			}
			else if(!toTile.getOwner().equals(curUnit.getSize().getOwner())) {
				if(curUnit.getSize().getOwner().getVisual().getStance(toTile.getOwner()) == Stance.AT_WAR) {
					positionStrategicWorth += 6;
				}
			}
		}

		// anchored units weigh the distance from their current position
		if (curUnit.isAnchored()) {
			// Staying in place is worth a flat 150 for a leader. Everyone else gains the distance
			// from their current hex.
			if (targetHex.sameAs(curUnit.getPosition().getHex())  && curUnit.getRole().isLeader()) {
				positionStrategicWorth += 150;
			} else {
				int distanceFromLeader = targetHex.distanceTo(curUnit.getPosition().getHex());
				positionStrategicWorth += distanceFromLeader;

				// territorial units also weigh the owner's zones
				if(curUnit.hasSize() && curUnit.getSize().isTerritorial()) {
					ActorRegion preferredZones = curUnit.getSize().getOwner().getStance();
					if(!preferredZones.contains(targetHex)) {
						// Outside the zones the distance counts again plus 2. For example,
						// distance 3 gives 3+3+2 = 8 in total. Inside the zones but outside the
						// core, it counts twice.
						positionStrategicWorth += distanceFromLeader + 2;
					}
					else if(!preferredZones.isCore(targetHex)) {
						positionStrategicWorth += distanceFromLeader;
					}
				}
			}
		}

		// a unit on a border prefers to stay or to stay within the same region
		if (curUnit.getPosition().isBorder() && curUnit.getPosition().getText().hasText()) {
			boolean betterTerritory;
			// Without a destination, only staying counts as better territory.
			if (fromTile == null) {
				betterTerritory = targetHex.sameAs(curUnit.getPosition().getHex());
			} else {
				betterTerritory = fromTile.sameAs(curUnit.getPosition().getHex())
						|| map.getRegion(fromTile, true) == map.getRegion(targetHex, true);
			}

			if (betterTerritory) {
				positionStrategicWorth += 50;
			}
		}

		// on a capturable border tile, fast or flying active units prefer to stay,
		// the others prefer to move
		if (curUnit.getPosition().isBorder() && curUnit.getPosition().getText().isCapturable()) {
			boolean movingAway = !targetHex.sameAs(curUnit.getPosition().getHex());
			boolean moving2Away = curUnit.isAlive() && (curUnit.getStyle().getMovement().getSpeed() || curUnit.getStyle().getMovement().isFlying());
			// The +5 applies when the unit's preference matches its choice: fast or flying active
			// units staying, or the others moving away. Otherwise the tile gets -5.
			positionStrategicWorth += moving2Away != movingAway ? 5 : -5;
		}

		int tileScore = calculator.getDifference().valueAt(toTile);

		// signed square root with the sign flipped
		int evalScores = tileScore >= 0 ? -MathUtils.intSqrt(tileScore)
				: MathUtils.intSqrt(-tileScore);

		int elevationBonus = evalScores;

		// aggressive units weigh the tile value four times and in the opposite direction
		if (curUnit.hasSize() && curUnit.getSize().isAggressive()) {
			// Aggressive units invert and quadruple the value. For example, a tile value of 49
			// gives +28.
			positionStrategicWorth -= elevationBonus * 4;
		} else {
			positionStrategicWorth += elevationBonus;
		}

		return positionStrategicWorth;
	}

	// scores a tile by its distance to the points of the path: points further along
	// the path score higher, tiles away from the path score by distance from the start
	public static int scoreFormation(HexCoordinate fromPoint, HexCoordinate curPoint, List<HexCoordinate> theTiles) {
		if (theTiles.size() == 0) {
			return 0;
		}

		// as long as there is an option, it takes the best local value
		int maxScore = Integer.MIN_VALUE;
		for (int i = 1; i < theTiles.size(); i++) {
			int distance = curPoint.distanceTo(theTiles.get(i));
			if (distance <= 1) {
				// Each step along the path is worth two, and being one tile off the path costs
				// one. For example, i=3 at distance 1 gives (6-1)*30-20 = 130.
				int currentScore = (i * 2) - distance;
				currentScore = currentScore * 30 - 20;
				if (currentScore > maxScore) {
					maxScore = currentScore;
				}
			}
		}

		// no path point nearby
		if (maxScore == Integer.MIN_VALUE) {
			// Any tile next to the path beyond index 0 scores at least 10 (i=1, distance 1). Here
			// even distance 0 scores -20, so tiles near the path always beat tiles away from it.
			// For example, a tile 3 away from the start scores -110.
			maxScore = -30 * curPoint.distanceTo(fromPoint) - 20;
		}
		return maxScore;
	}

	// scores an exchange between an attacker and the unit on the given tile;
	// returns 0 when there is no defender
	public static int scoreExchange(
			World world,
			Element makesAttackOnTile,
			int makesAttackCurMP,
			Element defender,
			Tile defendingTile
	) {
		if (defender == null) {
			return 0;
		}

		// unpack needed attributes
		int attackTileScore = makesAttackOnTile.getStyle().computeDamage(world, false, defender, defendingTile, makesAttackCurMP);
		int defendTileScore = defender.getStyle().computeDamage(world, true, makesAttackOnTile, defendingTile, makesAttackCurMP);
		int attackSpeed = makesAttackOnTile.getStyle().getDefinition().getSpeedFactor();
		int defenseSpeed = defender.getStyle().getDefinition().getSpeedFactor();

		// The result is from the defender's point of view: a higher defender score and higher
		// defender speed raise it. For example, an attacker 20 faster and scoring at least as high
		// adds -4 from speed.
		int evaluation = 0;
		boolean attackIsAggressiveUnit = makesAttackOnTile.hasSize() && makesAttackOnTile.getSize().isAggressive();
		boolean defenseIsAggressiveUnit = defender.hasSize() && defender.getSize().isAggressive();

		// the speed difference counts a fifth when the faster side also scores at least
		// as high, else a tenth; an aggressive defender adds a large bonus
		if (attackSpeed > defenseSpeed) {
			if (attackTileScore >= defendTileScore) {
				evaluation += defendTileScore - attackTileScore;
				evaluation += (defenseSpeed - attackSpeed) / 5;
				if (defenseIsAggressiveUnit && !attackIsAggressiveUnit) {
					// The large bonus applies only when the defender is aggressive and the
					// attacker is not.
					evaluation += 1000;
				}
			} else {
				evaluation += defendTileScore - attackTileScore;
				evaluation += (defenseSpeed - attackSpeed) / 10;
				if (defenseIsAggressiveUnit) {
					// Here an aggressive defender always adds the bonus, whatever the attacker is.
					evaluation += 1000;
				}
			}
		} else {
			if (attackTileScore < defendTileScore) {
				evaluation += defendTileScore - attackTileScore;
				evaluation += (defenseSpeed - attackSpeed) / 10;
				if (defenseIsAggressiveUnit) {
					evaluation += 1000;
				}
			} else {
				evaluation += defendTileScore - attackTileScore;
				evaluation += (defenseSpeed - attackSpeed) / 5;
				if (defenseIsAggressiveUnit && !attackIsAggressiveUnit) {
					evaluation += 1000;
				}
			}
		}
		return evaluation;
	}

}
