/*
 * Handles changes to a World in the lobby and during play: players join, quit or are kicked, world
 * content is scaled before the start, commandos, nature and diplomacy are set up, the game is
 * started, and each turn is computed. computeUpdate makes two copies of the world. It replays each
 * nation's journal commands on the second copy in ranking order, then adds standing orders, beacon
 * growth, expired diplomacy, automatic events, random offers and notices, and hands the collected
 * events to the first copy, which it returns. Each event is serialized on the copy it was built
 * from before it is listed, so later steps read its effect. runAutoEvents and grantNationEvents
 * are shared by turn computation and game start. Refusals meant for players are RecoverableErrors
 * whose text starts with an i18n key.
 */
package app.ai.control;

import app.account.status.User;
import app.brain.planning.BrainUtility;
import app.battle.effect.skill.IbMessage;
import app.battle.effect.skill.BoostSpell;
import app.battle.effect.skill.CandidateSelection;
import app.battle.effect.skill.ChangeAmountAction;
import app.battle.effect.skill.ClaimTerritoryOrder;
import app.battle.effect.skill.ConquerPower;
import app.battle.effect.skill.DamageSpell;
import app.battle.effect.skill.ExploreOrder;
import app.battle.effect.skill.HealthChangeEffect;
import app.battle.effect.skill.LocationPair;
import app.battle.effect.skill.LocationPairFlag;
import app.battle.effect.skill.MoveList;
import app.battle.effect.skill.MoveListAction;
import app.battle.effect.skill.PassSkill;
import app.battle.effect.skill.RandomBonus;
import app.battle.effect.skill.RandomDelayOrder;
import app.battle.effect.skill.RandomSpawnAction;
import app.battle.effect.skill.RandomSpawnPower;
import app.battle.effect.skill.Recruitment;
import app.battle.effect.skill.KbMessage;
import app.battle.effect.skill.UnitEffect;
import app.battle.effect.skill.ShieldSkill;
import app.battle.effect.skill.SkillEntry;
import app.battle.effect.skill.TargetingEffect;
import app.battle.effect.skill.TradeRequestAction;
import app.battle.effect.skill.TurnState;
import app.battle.effect.skill.UnitUpdate;
import app.battle.effect.skill.Wait;
import app.cache.CacheBuffer;
import app.cache.ListCache;
import app.civ.Element;
import app.civ.ElementData;
import app.climate.biome.ClimateCell;
import app.climate.biome.Layer;
import app.clock.sync.DateFormatter;
import app.clock.timing.ClockState;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.Invention;
import app.diplomacy.SetupSource.HolderRef;
import app.diplomacy.Notices.Offer;
import app.diplomacy.SetupSource.Entry.ActionType;
import app.diplomacy.Order;
import app.diplomacy.EventList;
import app.diplomacy.Stance;
import app.diplomacy.Summary;
import app.diplomacy.Unit;
import app.model.card.Card;
import app.model.stats.BattleStats;
import app.dispatch.node.MovementOrder;
import app.dispatch.node.RefAndValueMessage;
import app.estate.codec.UnitOrder;
import app.game.map.Board;
import app.game.map.GameBalance;
import app.game.map.Tile;
import app.game.map.Tile.Feature;
import app.game.map.Tile.Terrain;
import app.game.players.AiLevel;
import app.game.ranking.CaptureTheFlagVictory;
import app.game.ranking.DefenseVictory;
import app.game.ranking.GameOptions;
import app.game.ranking.RankingTable;
import app.game.ranking.TeamAssignment;
import app.game.ranking.Goal.GoalKind;
import app.game.save.World;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.journal.wire.Command;
import app.journal.wire.Entry;
import app.journal.wire.EntryList;
import app.logging.Logs;
import app.math.MathUtils;
import app.net.protocol.message.Message;
import app.noise.SeededRandom;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;
import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.List;

/**
 * Only static methods; all state they read or change lives in the World passed to them.
 */
public final class Updater {
	public static void assignNation(World w, User player, Unit unit) {
		// The controller slot is cleared to null in this form.
		assignNation(w, player, unit, null);
	}
	
	/**
	 * Frees a leaving player's nation. While getSettings2() is still in its init state the nation
	 * becomes free. After that, it passes to the AI schedule's identity if vassal enforcement is
	 * on, and otherwise the quit is refused. A player without a nation is a no-op. The payload is
	 * cleared on both allowed paths.
	 */
	@SneakyThrows
	public static void quitPlayer(World w, User player) {
		Unit u = w.findUnitFor(player);
		if (u != null) {
			if (w.getSettings2().isInit()) {
				u.setIdentity((User) null);
				u.setDestination(null);
			} else if (w.getRuleFlags().getEnforceVassal()) {
				u.setIdentity(w.getRuleFlags().getSchedule().getId());
				u.setDestination(null);
			} else {
				throw new RecoverableError("CannotQuitAfterGameStarted[i18n]: Cannot quit: game already started.");	
			}
			u.setPayload(null);
		}
	}
	
	/**
	 * Binds a player to a nation, or to a random free one when none is requested. A player who
	 * already runs a nation is always given that nation back, whatever was requested. The random
	 * pick takes two passes: the first counts matching nations and the second walks to the r-th
	 * match. For example, with three matches and r = 1 the first match only lowers r to 0, and the
	 * second match is taken. The first and second passes must use the same condition, or the
	 * chosen index can miss.
	 */
	@SneakyThrows
	public static void assignNation(World w, User player, Unit unit, User controller) {
		if (w.isRunningUnitFor(player)) {
			unit = w.findUnitFor(player);
		} else if (unit == null && w.getRuleFlags().getIgnoreWar()) {
			// No nation requested: pick a random free one
			int cnt = 0;
			for (int i=0;i<w.getUnitCount();i++) {
				Unit o = w.getUnit(i);
				if (o.isVisible() && (o.isBlockedBy(w))
						&& !o.hasGoal())
					cnt++;
			}
			// No matching nation means every open slot already has a goal, so the game is reported
			// as full.
			if (cnt == 0) throw new RecoverableError("GameIsAlreadyFull[i18n]: Game is already full.");	
			int r = MathUtils.randomInt(cnt);
			for (int i=0;i<w.getUnitCount();i++) {
				Unit o = w.getUnit(i);
				if (o.isVisible() && (o.isBlockedBy(w))
						&& !o.hasGoal())
					if (r == 0) {
						unit = o;
						break;
					} else {
						r--;
					}
			}
		}
		// The checks run in order: the nation is missing, it is invisible and so kept for the AI,
		// or another player holds it. A player claiming a nation they already hold passes the
		// third check.
		if (unit == null) throw new RecoverableError("NationDoesNotExist[i18n]: Nation does not exist.");	
		if (!unit.isVisible()) throw new RecoverableError("NationReservedForAI[i18n]: Nation reserved for AI.");	
		if (unit.hasGoal() && !player.equals(unit.getIdentity())) throw new RecoverableError("NationAlreadyTaken[i18n]: Nation already taken.");
		unit.setIdentity(player);
		unit.setDestination(controller);
		// The nation's target is set to the world's getSettings2() object.
		unit.setTarget(w.getSettings2());
	}
	
	/**
	 * Same as quitPlayer, but AI identities can never be kicked, and the setup check reads the
	 * clock's init state instead of getSettings2().
	 */
	@SneakyThrows
	public static void kickPlayer(World w, User player) {
		Unit u = w.findUnitFor(player);
		if (u != null) {
			if (AiLevel.isAi(player)) {
				throw new RecoverableError("CannotKickAIPlayer[i18n]: Cannot kick AI player.");
			} else if (w.getClock().isInit()) {
				u.setIdentity((User) null);
				u.setDestination(null);
			} else if (w.getRuleFlags().getEnforceVassal()) {
				u.setIdentity(w.getRuleFlags().getSchedule().getId());
				u.setDestination(null);
			} else {
				throw new RecoverableError("CannotKickAfterGameStarted[i18n]: Cannot kick: game already started.");	
			}
			u.setPayload(null);
		}
	}
	
	/**
	 * Adjusts the world before play. A null inventionAdjust leaves inventions as they are. true
	 * queues every enabled invention a nation lacks, and false removes every enabled invention it
	 * holds. featureBoost is the percentage of existing structures to add or remove per layer, and
	 * spellBoost is the percentage by which nation health and item effect values grow or shrink.
	 * Team assignment runs first and the market update runs last, so prices are computed from the
	 * final state.
	 */
	public static void applyWorldModifiers(World w, TeamAssignment teamAssign, Boolean inventionAdjust, int featureBoost, int spellBoost) {
		teamAssign.apply(w);
		
		// inventionAdjust
		if (inventionAdjust != null) {
			if (inventionAdjust) {
				// grant every enabled invention
				for (int p=0; p<w.getUnitCount(); p++) {
					Unit u = w.getUnit(p);
					for (int n=0; n<w.getInventionCount(); n++) {
						Invention i = w.getInvention(n);
						if (i.isEnabled() && !u.hasInvention(i))
							u.enqueueTask(i);
					}
				}
			} else {
				// remove every enabled invention
				for (int p=0; p<w.getUnitCount(); p++) {
					Unit u = w.getUnit(p);
					for (int n=0; n<w.getInventionCount(); n++) {
						Invention i = w.getInvention(n);
						if (i.isEnabled() && u.hasInvention(i))
							u.removeTask(i);
					}
				}
			}
		}
		// features & spellBoost
		if (featureBoost != 0) {
			// One candidate list is reused for all layers and cleared at the end of each layer.
			List<Tile> dryStart = new ArrayList<Tile>(256);
			for (int nALayer = 0; nALayer < w.getLayerCount(); nALayer++) {
				Layer a_Layer = w.getLayer(nALayer);
				Terrain terrain = a_Layer.getSource();
				Feature feature = a_Layer.getCursor();
				boolean borC = a_Layer.isCompressed();
				int baseH = a_Layer.getTileSize();
				int baseM = a_Layer.getBorder();
				boolean isSoakLayer = false;
				// A layer takes part only if some available element data with a position sits on
				// it. Other layers are skipped entirely.
				for (int i=0; i<w.getElementDataCount(); i++) {
					ElementData settle = w.getElementData(i);
					if (settle.hasPosition() && settle.isAvailable()) {
						if (a_Layer.equals(settle.getPosition().getLayer())) {
							isSoakLayer = true;
							break;
						}
					}
				}
				if (!isSoakLayer) continue;
				Board board = w.getBoard();
				int len = board.getWidth();
				int hei = board.getHeight();
				int dryTotal = 0;
				for (int y=0; y<hei; y++) {
					for (int x=0; x<len; x++) {
						Tile t = board.getTile(x, y);
						// Empty tiles are only candidates when adding, and they must match the
						// layer. Occupied tiles count only when their structure type is this
						// layer.
						if (t.getStructure() == null) {
							if (featureBoost > 0) { // Increase: collect matching empty tiles
								// Water or land must agree with the layer's terrain. Water layers
								// also require the tile's border status to equal the layer's
								// compressed flag.
								if (terrain != null && terrain.isWater() != t.getTerrain().isWater())
									continue;
								if (terrain != null && terrain.isWater() &&
									borC != board.isBorder(t.getPosition()))
									continue;
								// Grass layers need grass tiles, and the sparse earth-grass layer
								// needs exactly that terrain.
								if (terrain != null && terrain.isLand() &&
									((terrain.isGrass() && !t.getTerrain().isGrass()) ||
									 (terrain == Terrain.EARTH_GRASS_SPARSE && t.getTerrain() != Terrain.EARTH_GRASS_SPARSE)))
									continue;
								// The feature must match exactly. A layer with no feature also
								// accepts tiles with pine or palm flora.
								if (feature != t.getFeature() &&
									!(feature == null && (t.getFeature() == Feature.FLORA_PINE || t.getFeature() == Feature.FLORA_PALM))
								   ) continue;
								// River structures are only placed where at least two neighbouring
								// tiles carry a river.
								if (feature == Feature.RIVER &&
									board.countItemsAround(t.getPosition(), Feature.RIVER) < 2)
									continue;
								dryStart.add(t);
							}
							continue;
						} else if (!a_Layer.equals(t.getStructureType())) continue;
						if (featureBoost < 0) {
							// Decrease: only unlocked tiles count and can be removed
							if (!t.isLocked()) {
								dryTotal++;
								dryStart.add(t);
							}
						} else {
							dryTotal++;
						}
					}
				}
				// Integer division truncates toward zero. For example, 40 structures with
				// featureBoost 25 give 10 to add, and with -25 give 10 to remove, but 3 structures
				// with 25 give 0, so nothing changes. For removal the list holds exactly dryTotal
				// tiles, so it holds enough as long as featureBoost is no less than -100.
				int fToAdd = dryTotal * featureBoost / 100;
				if (fToAdd < 0) {
					while (fToAdd < 0) {
						dryStart.remove(w.getRandom().nextInt(dryStart.size())).setStructure(null);
						fToAdd++;
					}
				} else if (fToAdd > 0) {
					// Additions are capped at the number of matching empty tiles.
					if (fToAdd > dryStart.size()) fToAdd = dryStart.size();
					while (fToAdd > 0) {
						Tile t = dryStart.remove(w.getRandom().nextInt(dryStart.size()));
						t.setStructure(ClimateCell.fromData(a_Layer));
						// If tile size and border differ, the new structure gets, with even odds,
						// either the border value or the midpoint. For example, tile size 10 and
						// border 4 give weight 4 or 7.
						if (baseH != baseM) t.getStructure().setWeight(w.getRandom().nextInt(2)==0 ? baseM : ((baseH + baseM)/2));
						fToAdd--;
					}
				}
				dryStart.clear();
			}
		}
		if (spellBoost != 0) {
			for (int p=0; p<w.getUnitCount(); p++) {
				Unit u = w.getUnit(p);
				// For example, health 200 with spellBoost 10 becomes 220, and with -50 becomes
				// 100.
				u.setHealth(u.getHealth() + u.getHealth() * spellBoost / 100);
				// Times are reset once per nation, before its item values are rescaled.
				u.resetTimes();
				for (int i=0; i<w.getItemCount(); i++) {
					Card it = w.getItem(i);
					// Each item's effect on the nation is scaled the same way and stored through
					// setTerrainCostValue.
					u.setTerrainCostValue(it, u.getEffectOn(it) + u.getEffectOn(it) * spellBoost / 100);
				}
			}
		}
		w.getBoard().getMarket().update(w);
	}
	
	/**
	 * Prepares a new game. It starts the goal and the clock, gives invisible nations the AI
	 * identity, optionally builds extra maps from sRand, ensures or clears commandos, optionally
	 * relocates movable structures, and sets the initial stances. Apart from map generation, all
	 * randomness here comes from w.getRandom().
	 */
	@SneakyThrows
	public static void setupDiplomacy(World w, DateFormatter today, SeededRandom sRand) {
		GameOptions options = w.getRuleFlags();
		w.getGoal().initialize();
		w.setClock(ClockState.start(today));
		// Nations reserved for the AI get the AI identity
		for (int i=0; i<w.getUnitCount(); i++) {
			Unit u = w.getUnit(i);
			if (!u.isVisible()) {
				u.setIdentity(w.getRuleFlags().getSchedule().getId());
				u.setDestination(null);
			}
		}
		
		// Additional Maps
		if (options.hasExtraMaps()) {
			w.generateMaps(sRand);
		}
		
		// Commandos: every nation needs at least one
		if (options.hasCommandos()) {
			for (int i=0; i<w.getUnitCount(); i++) {
				Unit u = w.getUnit(i);
				// Each nation with no commando gets one: its best living military element, or else
				// a newly trained element. If neither is possible, the whole setup fails.
				boolean hasCommando = u.getCommandoCount(w) >= 1;
				if (!hasCommando) {
					// Pick the best existing element, or else train a random one
					Element prevCommando = null;
					int prevFact = 0;
					for (int j=0; j<w.getElementCount(); j++) {
						Element e = w.getElement(j);
						if (e.isAlive() && e.getOwnership().isMilitary() && u.equals(e.getOwnership().getOwner())) {
							// Score = 1, plus 10 if mobile, plus style strength. A mobile element
							// with strength 3 scores 14, and an immobile one without style scores
							// 1. The strict comparison keeps the earliest element on a tie.
							int fact = 1 + 10*(e.getPositionData().isMobile()?1:0) + (e.hasStyle()? e.getStyle().getStrength():0);
							if (fact > prevFact) {
								prevFact = fact;
								prevCommando = e;
							}
						}
					}
					if (prevCommando == null) {
						// With no military element, candidate schemas come from
						// BrainUtility.findSchemas. Only the first requirement that is not enabled
						// by default decides: the schema is kept if the nation has that
						// requirement. A schema whose requirements are all enabled by default is
						// not kept by this filter.
						List<ElementData> settlers = BrainUtility.findSchemas(w, null, null, true, true, null);
						List<ElementData> techs = new ArrayList<ElementData>(settlers.size());
						for (int j=0; j<settlers.size(); j++) {
							ElementData schema = settlers.get(j);
							// Only the first requirement that is not enabled by default decides
							for (int k=0; k<schema.getImage().getTerrainTypes().length; k++) {
								Invention req = schema.getImage().getTerrainTypes()[k];
								if (req.isEnabled()) continue;
								if (u.hasInvention(req)) {
									techs.add(schema);
								}
								break;
							}
						}
						// If the filter keeps nothing, every candidate is allowed.
						if (techs.size() == 0) {
							for (int j=0; j<settlers.size(); j++) {
								techs.add(settlers.get(j));
							}
						}
						// Train Element:
						Element prod = null;
						// The loop keeps overwriting prod, so the last living structure the nation
						// owns, in element order, trains the commando.
						for (int j=0; j<w.getElementCount(); j++) {
							Element e = w.getElement(j);
							if (e.isStructure() && e.isAlive() && u.equals(e.getOwnership().getOwner())) {
								prod = e;
							}
						}
						if (prod != null && techs.size() >= 1) {
							// A random candidate schema is trained with a freshly reserved element
							// id.
							prevCommando = w.addUnit(w.newElementId(), techs.get(w.getRandom().nextInt(techs.size())), prod); 
						}
					}
					if (prevCommando != null) {
						prevCommando.getOwnership().setActive(true);
					} else {
						throw new RecoverableError("CannotSetCommandoUnitForXETC[i18n]: Cannot set commando unit for {0} (no troops/etc. set for nation).", u);
					}
				}
			}
		} else {
			// remove all commandos
			for (int i=0; i<w.getElementCount(); i++) {
				Element prevCommando = w.getElement(i);
				if (prevCommando.isAlive() && prevCommando.getOwnership().isActive()) {
					prevCommando.getOwnership().setActive(false);
				}
			}
		}
		
		// Randomized Additional Nature
		if (options.isRandomNature()) {
			Board board = w.getBoard();
			int len = board.getWidth();
			int hei = board.getHeight();
			for (int y=0; y<hei; y++) {
				for (int x=0; x<len; x++) {
					Tile t = board.getTile(x, y);
					ClimateCell abStruct = t.getStructure();
					// Only movable, unlocked structures can move. A roll of 0..99 below the move
					// chance triggers a move, so a move chance of 15 moves a structure on rolls 0
					// through 14.
					if (abStruct == null || !abStruct.getData().isMovable() || t.isLocked()) continue;
					int prob = w.getRandom().nextInt(100);
					if (prob < abStruct.getData().getMoveChance()) {
						// Find an empty tile with the same terrain, feature and height
						Terrain terrain= t.getTerrain();
						Feature feature= t.getFeature();
						boolean isHighGrnd = board.isHighGround(x, y);
						// Random tiles are tried until a free one with the same terrain, feature
						// and high-ground status is found. max drops after each try and the loop
						// continues while it is at least 0. On a 20 by 10 board that allows 51
						// tries, and if none fits the structure stays where it is.
						int max = len*hei / 4;
						boolean found = false;
						int j, k;
						do {
							j = w.getRandom().nextInt(len);
							k = w.getRandom().nextInt(hei);
							Tile tt = board.getTile(j, k);
							if (tt.getStructure() == null && tt.getTerrain() == terrain &&
								tt.getFeature() == feature && board.isHighGround(j, k) == isHighGrnd &&
								!tt.isLocked()) {
								found = true;
							}
							max--;
						} while (!found && max >= 0);
						// Move the structure together with its attached elements
						if (found) {
							Tile tt = board.getTile(j, k);
							// The structure is moved before its elements. If the new tile comes
							// later in scan order, the same pass can pick it again.
							tt.setStructure(t.getStructure());
							t.setStructure(null);
							for (int p=0; p<Level.all().length; p++) {
								Level ring = Level.all()[p];
								Element el = t.getElement(ring);
								// Only immobile, attached elements built for this structure's data
								// move with it.
								if (el != null && !el.getPositionData().isMobile() && el.isAttached() &&
									abStruct.getData().equals(el.getData().getImage().getTerrain())) {
									el.getPosition().placeOn(w, tt);
									if (el.hasBorder()) {
										// Cargo is put back on the old coordinates one entry at a
										// time. The loop expects each placeAt to take the first
										// entry out of the cargo.
										while (el.getCargo().size() > 0) {
											el.getCargo().get(0).getPosition().placeAt(w, x, y);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		// Diplomacy
		if (!options.isDiplomacy()) {
			// Same team: alliance, otherwise war
			for (int i=0; i<w.getUnitCount(); i++) {
				Unit a=w.getUnit(i), b;
				for (int j=i+1; j<w.getUnitCount(); j++) {
					b = w.getUnit(j);
					if (a.getContainer() != null && b.getContainer() != null &&
						a.getContainer().equals(b.getContainer()))
					{
						a.getRelations().setStance(b, Stance.ALLIANCE, false);
						a.getRelations().setDuration(b, 1);
						b.getRelations().setStance(a, Stance.ALLIANCE, false);
						b.getRelations().setDuration(a, 1);
					}
					else
					{
						a.getRelations().setStance(b, Stance.AT_WAR, false);
						a.getRelations().setDuration(b, 1);
						b.getRelations().setStance(a, Stance.AT_WAR, false);
						b.getRelations().setDuration(a, 1);
					}
				}
			}
		} else {
			// With diplomacy on, the mode sets one stance for every pair. A null mode leaves
			// stances untouched.
			if (options.getMode() != null) {
				switch (options.getMode()) {
				case TOTAL_CEASEFIRE_1:
				case TOTAL_CEASEFIRE_2:
				case TOTAL_CEASEFIRE_3:
				case TOTAL_CEASEFIRE_4:
				case TOTAL_CEASEFIRE_5:
					int cnts = 2;
					switch (options.getMode()) {
					case TOTAL_CEASEFIRE_1: cnts = 1; break;
					case TOTAL_CEASEFIRE_2: cnts = 2; break;
					case TOTAL_CEASEFIRE_3: cnts = 3; break;
					case TOTAL_CEASEFIRE_4: cnts = 4; break;
					case TOTAL_CEASEFIRE_5: cnts = 5; break;
					default: Logs.error("Diplomacy Ceasefire Duration not implemented: "+options.getMode()); cnts = 0;
					}
					for (int i=0;i<w.getUnitCount();i++) {for (int j=(i+1);j<w.getUnitCount();j++) {
						Unit a = w.getUnit(i), b = w.getUnit(j);
						a.getRelations().setStance(b, Stance.CEASE_FIRE, false);
						// Ceasefire durations are stored as negative numbers, so TOTAL_CEASEFIRE_3
						// gives -3 both ways. Every other stance gets 1.
						a.getRelations().setDuration(b, -cnts);
						b.getRelations().setStance(a, Stance.CEASE_FIRE, false);
						b.getRelations().setDuration(a, -cnts);
					}}
					break;
				case TOTAL_PEACE:
					for (int i=0;i<w.getUnitCount();i++) {for (int j=(i+1);j<w.getUnitCount();j++) {
						Unit a = w.getUnit(i), b = w.getUnit(j);
						a.getRelations().setStance(b, Stance.AT_PEACE, false);
						a.getRelations().setDuration(b, 1);
						b.getRelations().setStance(a, Stance.AT_PEACE, false);
						b.getRelations().setDuration(a, 1);
					}}
					break;
				case TOTAL_WAR:
					for (int i=0;i<w.getUnitCount();i++) {for (int j=(i+1);j<w.getUnitCount();j++) {
						Unit a = w.getUnit(i), b = w.getUnit(j);
						a.getRelations().setStance(b, Stance.AT_WAR, false);
						a.getRelations().setDuration(b, 1);
						b.getRelations().setStance(a, Stance.AT_WAR, false);
						b.getRelations().setDuration(a, 1);
					}}
					break;
				case TOTAL_ALLIES:
					for (int i=0;i<w.getUnitCount();i++) {for (int j=(i+1);j<w.getUnitCount();j++) {
						Unit a = w.getUnit(i), b = w.getUnit(j);
						a.getRelations().setStance(b, Stance.ALLIANCE, false);
						a.getRelations().setDuration(b, 1);
						b.getRelations().setStance(a, Stance.ALLIANCE, false);
						b.getRelations().setDuration(a, 1);
					}}
					break;
				default:
					Logs.error("Diplomacy setup not defined (doing nothing): " + options.getMode());
				}
			}
		}
	}
	
	public static void startGame(World w, DateFormatter today) {
		// Not forced, so vassal enforcement applies.
		startGame(w, today, false);
	}
	
	/**
	 * Starts a game still in its init clock state; an already started game is only logged. With
	 * vassal enforcement and no force, free nations go to the AI. Otherwise free nations are
	 * removed, except defenders in a DefenseVictory, who get the AI identity. At least two nations
	 * must remain, or the start is refused.
	 */
	@SneakyThrows
	public static void startGame(World w, DateFormatter today, boolean forced) {
		if (!w.getClock().isInit()) {
			Logs.error("Game already started (we ignore & continue as normal).");
			return;
		}
		
		GameOptions options = w.getRuleFlags();
		if (w.getRuleFlags().getEnforceVassal() && !forced) {
			AiLevel aiLevel = options.getSchedule();
			// Free nations are taken over by the AI
			for (int p=0; p<w.getUnitCount(); p++) {
				Unit u=w.getUnit(p);
				if (u.getIdentity() == null) {
					u.setIdentity(aiLevel.getId());
					u.setDestination(null);
				}
			}
		} else {
			int i = 0;
			while (i < w.getUnitCount()) {
				Unit u = w.getUnit(i);
				if (u.getIdentity() == null) {
					if (!(w.getGoal() instanceof DefenseVictory) ||
							!((DefenseVictory)w.getGoal()).isDefender(u)) {
						// removed, so the same index now holds the next nation
						w.removeUnit(u);
						continue;
					}
					u.setIdentity(options.getSchedule().getId());
					u.setDestination(null);
				}
				i++;
			}
		}
		
		if (w.getUnitCount() < 2) {
			throw new RecoverableError("NotEnoughPlayersJoined[i18n]: Not enough players joined.");
		}

		// Starting Positions (Randomized)
		if (options.getIgnoreWar()) {
			// Starting seats are shuffled by 10 swaps per nation, for example 40 swaps for 4
			// nations. Each swap exchanges identity and destination between two randomly counted
			// visible nations.
			int reps = w.getUnitCount() * 10;
			for (int i=0; i<reps; i++) {
				int r1 = w.getRandom().nextInt(w.getPlayableCount());
				int u1 = -1;
				for (int k=0; k<w.getUnitCount(); k++) {
					Unit u = w.getUnit(k);
					if (u.isVisible()) {
						if (r1==0) {
							u1 = k;
							break;
						} else {
							r1--;
						}
					}
				}
				if (u1 < 0) u1 = r1;
				int r2 = w.getRandom().nextInt(w.getPlayableCount());
				int u2 = -1;
				for (int k=0; k<w.getUnitCount(); k++) {
					Unit u = w.getUnit(k);
					if (u.isVisible()) {
						if (r2==0) {
							u2 = k;
							break;
						} else {
							r2--;
						}
					}
				}
				if (u2 < 0) u2 = r2;
				// Both values of the first nation are saved before it is overwritten, so the swap
				// is complete. Picking the same nation twice leaves it unchanged.
				User p1 = w.getUnit(u1).getIdentity();
				User p2 = w.getUnit(u1).getDestination();
				w.getUnit(u1).setIdentity(w.getUnit(u2).getIdentity());
				w.getUnit(u1).setDestination(w.getUnit(u2).getDestination());
				w.getUnit(u2).setIdentity(p1);
				w.getUnit(u2).setDestination(p2);
			}
		}
		
		// The clock leaves init before notices are granted, so they see a running game.
		// grantAllEvents passes no list, so its messages are applied but not collected.
		w.setClock(w.getClock().advance(today));
		grantAllEvents(w);
		
		// The start events are added to the world.
		w.addEvents(new Message[]{Wait.create(), MoveListAction.load(w)});
	}
	
	/**
	 * Computes one turn and returns a new world. The given world is only read and copied: state
	 * receives the stored turns and the final events, while runState is a second copy on which
	 * every event is built and serialized. A finished game is refused with a runtime exception.
	 */
	public static World computeUpdate(boolean loadingGame, World world, DateFormatter today, EntryList storedTurns, PathFinder<Element, ElementData, Unit> pathfinder, List<HexCoordinate> buffer, CacheBuffer cache) {
		if (world.getSettings2().isOver()) {
			throw new RuntimeWrapperException("We shouldn't call Updater.exec(...). Use world.exeUpdate() to obtain final results.");
		}
		World state = World.FACTORY.copy(world, cache);
		// Add stored entries that the journal does not know yet
		for (int i = 0; i < storedTurns.size(); i++) {
			Entry backup = storedTurns.get(i);
			if (!state.getJournal().contains(backup.resolveKey(state))) {
				state.getJournal().add(backup);
			}
		}
		// Markers are cleared before the second copy is made, so both copies start without them.
		state.clearMarkers();
		
		// The events are computed on a second copy and then applied to the first one
		World runState = World.FACTORY.copy(state, cache);

		List<Message> events = new ArrayList<Message>();

		int meshW = runState.getBoard().getWidth();
		int meshH = runState.getBoard().getHeight();

		// The pathfinder is bound to runState's board size and wrapping. The shared buffer is
		// cleared by each later step that uses it.
		pathfinder.configure(new GameWrapper(runState), meshW, meshH, runState.getBoard().isWrapping());

		// Move lists are processed in ranking order
		RankingTable ranking = RankingTable.create(runState.getGoal());
		int noOfMoveObjects = 0;
		for (int i=0;i<ranking.size();i++) {
			Unit o = ranking.getEntry(i).getPlayer();
			if (runState.getJournal().get(o) != null) {
				noOfMoveObjects++;
			}
		}
		Entry[] moveObjects = new Entry[noOfMoveObjects];
		// next command index per move list
		int[] j = new int[moveObjects.length];
		int x = 0;
		for (int i=0;i<ranking.size();i++) {
			Unit o = ranking.getEntry(i).getPlayer();
			Entry mM = runState.getJournal().get(o);
			if (mM != null) {
				moveObjects[x] = mM;
				j[x] = 0;
				x++;
			}
		}
		// Commands stamped with a later epoch than the current turn count are passed over. They
		// are still consumed, because the index moves first.
		long currentEpoch = runState.getClock().getTurnCount();
		ListCache<Unit> runners = new ListCache<Unit>(noOfMoveObjects);
		// Round-robin over the move lists until no command is left
		boolean modified = true;
		// Round-robin. In each pass every list runs commands until one produces a MovementOrder
		// event or the list ends. The loop repeats until a whole pass consumes nothing. For
		// example, with A = [move, build] and B = [move], pass 1 runs A's move and B's move, pass
		// 2 runs A's build, and pass 3 stops.
		while (modified) {
			modified = false;
			moveListSq: for (int move = 0; move < moveObjects.length; move++) {
				Entry moveSq = moveObjects[move];
				Unit u = moveSq.resolveKey(runState);
				while (true) {
					if (j[move] < moveSq.size()) {
						Command orders = moveSq.get(j[move]);
						j[move]++; // a failing command is skipped next time
						// While a game is loading, RefAndValueMessage commands are skipped.
						if (!loadingGame || !(orders instanceof RefAndValueMessage)) {
							if (orders.getEpoch() <= currentEpoch) {
								try {
									Message event = orders.toEvent(u, runState, pathfinder, buffer);
									if (event != null) {
										// The nation is recorded as a runner; the list is later
										// handed to TurnState.
										runners.add(u);
										GoalKind turnWinnerMode = runState.getGoal().getOptions();
										Unit turnWinnerB4 = null;
										// The capture-the-flag owner is read before and after the
										// event and its follow-ups. A change, compared by
										// reference, adds a LocationPair event.
										if (turnWinnerMode == CaptureTheFlagVictory.GOAL) {
											turnWinnerB4 = ((CaptureTheFlagVictory)runState.getGoal()).getOwnerTerritory();
										}
										try {
											event.serialize(runState);
											events.add(event);
										} catch (Exception ex) {
											Logs.error("Updater/Event builder: Error applying event (needs fixing because world partly updated possible!).", ex);
										}
										Updater.runAutoEvents(runState, events, pathfinder);
										Unit turnWinnerAfter = null;
										if (runState.getGoal().getOptions() == CaptureTheFlagVictory.GOAL) {
											turnWinnerAfter = ((CaptureTheFlagVictory)runState.getGoal()).getOwnerTerritory();
										}
										// The flag holder changed
										if (turnWinnerB4 != turnWinnerAfter) {
											Message epochFlag = LocationPair.createPair(runState, turnWinnerB4, turnWinnerAfter);
											epochFlag.serialize(runState);
											events.add(epochFlag);
										}
										// A movement order ends this list for the current round
										if (orders instanceof MovementOrder) {
											modified = true;
											continue moveListSq;
										}
									}
								} catch (Exception ex) {
									Logs.error("Coding Error: converting input to event.", ex);
								}
							}
						}
						modified = true;
					} else {
						continue moveListSq;
					}
				}
			}
		}

		// Standing orders of mobile elements
		for (int i=0; i<runState.getElementCount(); i++) {
			Element e = runState.getElement(i);
			if (!e.getPositionData().isMobile()) continue;
			if (e.getOrders().getOrder() == null) continue;
			if (e.getOrders().getOrder() == UnitOrder.ENCAMP) continue;
			Unit turnWinnerB4;
			if (runState.getGoal().getOptions() == CaptureTheFlagVictory.GOAL) {
				turnWinnerB4 = ((CaptureTheFlagVictory)runState.getGoal()).getOwnerTerritory();
			} else {
				turnWinnerB4 = null;
			}
			if (e.getOrders().getOrder() == UnitOrder.TARGET_DISTANT) {
				// The target is read before movement planning, and the teleport check uses that
				// value.
				HexCoordinate target = e.getOrders().getTarget();
				buffer.clear();
				Message targetEvent = TargetingEffect.planMovement(runState, e, pathfinder, buffer);
				if (targetEvent != null) {
					targetEvent.serialize(runState);
					events.add(targetEvent);
				}
				Message teleportEvent = TargetingEffect.createIfPresent(runState, e, target);
				if (teleportEvent != null) {
					teleportEvent.serialize(runState);
					events.add(teleportEvent);
				}
			} else if (e.getOrders().getOrder() == UnitOrder.TARGET_EXPLORE) {
				buffer.clear();
				Message moveAction = ExploreOrder.createMove(runState, e, pathfinder, buffer);
				if (moveAction != null) {
					moveAction.serialize(runState);
					events.add(moveAction);
				}
				moveAction = ExploreOrder.createIfOwned(runState, e);
				if (moveAction != null) {
					moveAction.serialize(runState);
					events.add(moveAction);
				}
			} else {
				Logs.error("Not implemented: " + e.getOrders().getOrder());
			}
			
			Unit turnWinnerAfter;
			if (runState.getGoal().getOptions() == CaptureTheFlagVictory.GOAL) {
				turnWinnerAfter = ((CaptureTheFlagVictory)runState.getGoal()).getOwnerTerritory();
			} else {
				turnWinnerAfter = null;
			}
			// The flag holder changed
			if (turnWinnerB4 != turnWinnerAfter) {
				Message epochFlag = LocationPair.createPair(runState, turnWinnerB4, turnWinnerAfter);
				epochFlag.serialize(runState);
				events.add(epochFlag);
			}
		}
		// The ranking is rebuilt only when bonuses are on. It is taken after commands and standing
		// orders, and it gates beacon growth.
		RankingTable afterRanking = null;
		if (runState.getRuleFlags().isBonusEnabled()) {
			afterRanking = RankingTable.create(runState.getGoal());
		}

		// Self destruction
		int idx = 0;
		// Self-destruct applies to mobile, non-camping elements whose timer equals its start. When
		// elements vanish the index is corrected: at index 5 with one removal it stays at 5, and
		// with two removals it drops to 4.
		while (idx < runState.getElementCount()) {
			Element e = runState.getElement(idx);
			int before = runState.getElementCount();
			if (e.getPositionData().isMobile() && e.getOrders().isSelfDestruct() &&
				!e.getState().isCamping() && e.getOrders().getTimer() == e.getOrders().getTimerStart()
			   ) {
				Message destroEvent = UnitEffect.create(runState, e);
				destroEvent.serialize(runState);
				events.add(destroEvent);
			}
			// Adjust the index if elements were removed
			if (before == runState.getElementCount()) {
				idx++;
			} else {
				idx = idx - (before - runState.getElementCount()) + 1;
			}
		}

		// ClaimTerritoryOrder (beacons):
		if (runState.getBoard().getBalance().isBeaconsEnabled()) {
			int bcnR = runState.getBoard().getBalance().getBeaconRadius();
			int randMaxDistSq = bcnR*bcnR;
			for (int p=0; p<runState.getElementCount(); p++) {
				Element prodElement = runState.getElement(p);
				if (prodElement.isStructure() && prodElement.isAlive()) {
					if (prodElement.getOwnership().isBeacon()) {
						int d = prodElement.getBeacon().getDistance();
						if (d >= bcnR) continue;
						if (d == 0 || runState.getRandom().nextInt(100) < runState.getBoard().getBalance().getBeaconGrowthChance()) {
							if (d == 0 || afterRanking == null || afterRanking.canAdvance(prodElement.getOwnership().getOwner(), runState) ) {
								// the further out, the less likely
								int rad = bcnR - d;
								if (d == 0 || runState.getRandom().nextInt(randMaxDistSq) < rad*rad) {
									Message ctt = ClaimTerritoryOrder.create(runState, prodElement);
									if (ctt != null) {
										ctt.serialize(runState);
										events.add(ctt);
										// Claims can trigger follow-up events, so they are
										// resolved right after each claim.
										Updater.runAutoEvents(runState, events, pathfinder);
									}
								}
							}
						}
					}
				}
			}
		}

		// The health change event runs only when both automatic events and beacons are on.
		if (runState.getRuleFlags().isAutoEvents() && runState.getBoard().getBalance().isBeaconsEnabled()) {
			Message destroEvent = HealthChangeEffect.create(runState);
			if (destroEvent != null) {
				destroEvent.serialize(runState);
				events.add(destroEvent);
			}
		}

		// Diplomacy: expired requests and unread messages
		for (int p=0; p<runState.getUnitCount(); p++) {
			Unit unitB4 = runState.getUnit(p);
			EventList t = unitB4.getEvents();
			for (int i=0; i<t.size(); i++) {
				DiplomacyEvents rAg = t.recordAt(i);
				if (!unitB4.equals(rAg.getSender())) continue;
				if (rAg instanceof DiplomacyEvents.Agreement) {
					DiplomacyEvents.Agreement ag = (DiplomacyEvents.Agreement)rAg;
					if (ag.getTick() < runState.getClock().getTurnCount() &&
						ag.getKind() == DiplomacyEvents.Agreement.Kind.REQUEST) {
						Message rAgEvent = TradeRequestAction.create(unitB4, runState, pathfinder, ag, unitB4, false, true);
						if (rAgEvent != null) {
							try {
								rAgEvent.serialize(runState);
								events.add(rAgEvent);
							} catch (Exception e) {
								Logs.error("Manipulation Error: applying Dispatch.Request ignored.", e);
							}
						}
					}
				} else if (rAg instanceof DiplomacyEvents.Proposal) {
					DiplomacyEvents.Proposal dMsg = (DiplomacyEvents.Proposal) rAg;
					if (dMsg.getTick() < runState.getClock().getTurnCount() &&
							!dMsg.isAnswered()) {
						Message dMsgEvent = ShieldSkill.create(unitB4, runState, pathfinder, rAg, unitB4, true);
						if (dMsgEvent != null) {
							try {
								dMsgEvent.serialize(runState);
								events.add(dMsgEvent);
							} catch (Exception e) {
								Logs.error("Manipulation Error: applying Dispatch.Message viewed.", e);
							}
						}
					}
				}
			}
		}

		// Automatic per-nation events
		if (runState.getRuleFlags().isAutoEvents()) {
			for (int p=0; p<runState.getUnitCount(); p++) {
				Unit ourUnit0 = runState.getUnit(p);
				Message ignoreEvent = ChangeAmountAction.create(runState, ourUnit0);
				if (ignoreEvent != null) {
					ignoreEvent.serialize(runState);
					events.add(ignoreEvent);
				}
				Message hpEvent = DamageSpell.roll(runState, ourUnit0);
				if (hpEvent != null) {
					hpEvent.serialize(runState);
					events.add(hpEvent);
				}
				Message spawnEvent = RandomSpawnAction.create(runState, ourUnit0);
				if (spawnEvent != null) {
					spawnEvent.serialize(runState);
					events.add(spawnEvent);
				}
				Message captureEvent = RandomSpawnPower.create(runState, ourUnit0);
				if (captureEvent != null) {
					captureEvent.serialize(runState);
					events.add(captureEvent);
				}
				Message spellSaveEvent = BoostSpell.roll(runState, ourUnit0);
				if (spellSaveEvent != null) {
					spellSaveEvent.serialize(runState);
					events.add(spellSaveEvent);
				}
			}
		}

		// These three factories are used without a null check, so each must return an event.
		Message bonusEvent = RandomBonus.roll(runState);
		bonusEvent.serialize(runState);
		events.add(bonusEvent);

		Message boomEvent = RandomDelayOrder.create(runState);
		boomEvent.serialize(runState);
		events.add(boomEvent);
		
		Message moveEvent = MoveList.generate(runState);
		moveEvent.serialize(runState);
		events.add(moveEvent);

		// Tax income and finished research
		int[] rankAmount = null;
		for (int p=0; p<runState.getUnitCount(); p++) {
			Unit ourUnit = runState.getUnit(p);
			Summary summary = Summary.create(runState, ourUnit);
			if (Unit.isDisabled(runState)) {
				if (rankAmount == null) rankAmount = new int[runState.getUnitCount()];
				rankAmount[p] = summary.getBase();
			}
			// For example, a default cost of 30 and a reserve of 70 reach a build cost of 100, so
			// the event is raised.
			Invention currentR = ourUnit.getCurrentTask();
			if (currentR != null &&
				ourUnit.getDefaultCost() + summary.getReserve() >=
						currentR.getBuildCost(runState.getCurrency())
			) {
				Message ibeExceedEvent = KbMessage.create(ourUnit);
				if (ibeExceedEvent != null) {
					ibeExceedEvent.serialize(runState);
					events.add(ibeExceedEvent);
				}
			}
		}
		
		Message updateEvent = UnitUpdate.create();
		updateEvent.serialize(runState);
		events.add(updateEvent);
		
		Message randomEvent = CandidateSelection.fromState(runState);
		if (randomEvent != null) {
			randomEvent.serialize(runState);
			events.add(randomEvent);
		}

		// Random offers
		for (int p=0; p<runState.getUnitCount(); p++) {
			Unit u = runState.getUnit(p);
			if (runState.getRuleFlags().isRandomOffers()) {
				GameBalance world_i = runState.getBoard().getBalance();
				// New Invention:
				if (runState.getInventionCount() > 0) {
					if (runState.getRandom().nextInt(10000) < world_i.getResearchOfferChance()) {
						ActionType order = ActionType.ACQUIRE_RESEARCH;
						// up to 101 random picks for a researchable invention
						Invention la = null;
						// Up to 101 random picks. A pick is rejected if the nation owns it, cannot
						// execute it, or is already researching it.
						for (int clim=100; la == null && clim>=0; clim--) {
							la = runState.getInvention(runState.getRandom().nextInt(runState.getInventionCount()));
							if (u.hasInvention(la) ||
								!u.canExecute(runState,la) ||
								la.equals(u.getCurrentTask())) {
								la = null;
							}
						}
						if (la != null) {
							Card diamonds = runState.getCurrency();
							
							// For example, build cost 200 with a price range of 80 to 120 and a
							// roll of 90 gives a price of 180.
							Order xOrderMax = Order.create(null, 0, diamonds, la.getBuildCost(diamonds) *
									(world_i.getResearchPriceMin() + runState.getRandom().nextInt(world_i.getResearchPriceMax() - world_i.getResearchPriceMin()+1)) / 100, la, 0, 0, null, null, null, null, null, null);
							if (Offer.canExecute(runState, u, order, xOrderMax)) {
								Message xOrderEvent = SkillEntry.create(runState, u, order, xOrderMax);
								xOrderEvent.serialize(runState);
								events.add(xOrderEvent);
							}
						}
					}
				}
				// Increase Happiness
				if (runState.getRandom().nextInt(10000) < world_i.getHappinessOfferChance()) {
					ActionType order = ActionType.INCREASE_HAPPINESS;
					Card diamonds = runState.getCurrency();
					// The price is a percent of the nation's wealth, and the amount is a random
					// value in [min, max]. An amount of 0 skips the offer.
					int dGoodsTotal = (Summary.getWealth(runState, u) * (world_i.getHappinessPriceMin() + runState.getRandom().nextInt(world_i.getHappinessPriceMax() - world_i.getHappinessPriceMin()+1)) / 100);
					int range = world_i.getHappinessAmountMin() + runState.getRandom().nextInt(world_i.getHappinessAmountMax() - world_i.getHappinessAmountMin()+1);
					
					if (range != 0) {
					Order xOrderMax = Order.create(null, 0, diamonds, dGoodsTotal, null, range, 0, null, null, null, null, null, null);
					if (Offer.canExecute(runState, u, order, xOrderMax)) {
						Message xOrderEvent = SkillEntry.create(runState, u, order, xOrderMax);
						xOrderEvent.serialize(runState);
						events.add(xOrderEvent);
					}
					}
				}
				// Increase Experience
				if (runState.getRandom().nextInt(10000) < world_i.getExperienceOfferChance()) {
					ActionType order = ActionType.INCREASE_EXPERIENCE;
					Card diamonds = runState.getCurrency();
					int dGoodsTotal = (Summary.getWealth(runState, u) * (world_i.getExperiencePriceMin() + runState.getRandom().nextInt(world_i.getExperiencePriceMax() - world_i.getExperiencePriceMin()+1)) / 100);
					int range = world_i.getExperienceAmountMin() + runState.getRandom().nextInt(world_i.getExperienceAmountMax() - world_i.getExperienceAmountMin()+1);
					
					if (range != 0) {
					Order xOrderMax = Order.create(null, 0, diamonds, dGoodsTotal, null, 0, range, null, null, null, null, null, null);
					if (Offer.canExecute(runState, u, order, xOrderMax)) {
						Message xOrderEvent = SkillEntry.create(runState, u, order, xOrderMax);
						xOrderEvent.serialize(runState);
						events.add(xOrderEvent);
					}
					}
				}
				// Buy a trade item
				if (runState.getItemCount() > 0 && runState.getRandom().nextInt(10000) < world_i.getBuyOfferChance()) {
					ActionType order = ActionType.TRADE_ITEM_CALL;
					Card diamonds = runState.getCurrency();
					int dGoodsTotal = (Summary.getWealth(runState, u) * (world_i.getBuyPriceMin() + runState.getRandom().nextInt(world_i.getBuyPriceMax() - world_i.getBuyPriceMin()+1)) / 100);
					Card g1 = runState.getItem(runState.getRandom().nextInt(runState.getItemCount()));
					// Evaluated left to right in integers. Total 500, price 50 and amount 40 give
					// 500*10/50 = 100, then 100*40/100 = 40.
					int dMax = dGoodsTotal * 10 / runState.getBoard().getMarket().getPrice(g1,true) *
							(world_i.getBuyAmountMin() + runState.getRandom().nextInt(world_i.getBuyAmountMax() - world_i.getBuyAmountMin()+1)) / 100;
					if (dMax != 0 && dGoodsTotal != 0) {
						Order xOrderMax = Order.create(g1, dMax, diamonds, dGoodsTotal, null, 0, 0, null, null, null, null, null, null);
						if (Offer.canExecute(runState, u, order, xOrderMax)) {
							Message xOrderEvent = SkillEntry.create(runState, u, order, xOrderMax);
							xOrderEvent.serialize(runState);
							events.add(xOrderEvent);
						}
					}
				}
				// Sell a trade item
				if (runState.getItemCount() > 0 && runState.getRandom().nextInt(10000) < world_i.getSellOfferChance()) {
					ActionType order = ActionType.TRADE_ITEM_SELL;
					Card diamonds = runState.getCurrency();
					int dGoodsTotal = (Summary.getWealth(runState, u) * (world_i.getSellPriceMin() + runState.getRandom().nextInt(world_i.getSellPriceMax() - world_i.getSellPriceMin()+1)) / 100);
					Card g1 = runState.getItem(runState.getRandom().nextInt(runState.getItemCount()));
					int dMax = dGoodsTotal * 10 / runState.getBoard().getMarket().getPrice(g1,false) *
							(world_i.getSellAmountMin() + runState.getRandom().nextInt(world_i.getSellAmountMax() - world_i.getSellAmountMin()+1)) / 100;
					if (dGoodsTotal != 0 && dMax != 0) {
						// A sell order lists the currency first and the item second, the reverse
						// of a buy order.
						Order xOrderMax = Order.create(diamonds, dGoodsTotal, g1, dMax, null, 0, 0, null, null, null, null, null, null);
						if (Offer.canExecute(runState, u, order, xOrderMax)) {
							Message xOrderEvent = SkillEntry.create(runState, u, order, xOrderMax);
							xOrderEvent.serialize(runState);
							events.add(xOrderEvent);
						}
					}
				}
				// Acquire troops for a random city with free capacity
				if (runState.getRandom().nextInt(10000) < world_i.getTroopsOfferChance()) {
					ActionType order = ActionType.ACQUIRE_TROOPS;
					int cAmt_i = u.getSettlementCount(runState);
					HexCoordinate cRange;
					ElementData cCitizen;
					
					if (cAmt_i > 0) {
						cCitizen = null;
						cRange = null;
						// Up to 101 random picks of element data. A pick must be available and
						// recruitable, and a random settlement of the nation must be able to host
						// it and still have free room. That settlement's position becomes the
						// offer location.
						for (int clim=100; cCitizen == null && clim>=0; clim--) {
							cCitizen = runState.getElementData(runState.getRandom().nextInt(runState.getElementDataCount()));
							Element cCity;
							if (cCitizen.isAvailable() &&
								cCitizen.isRecruitable() &&
								(cCity = BattleStats.findUnit(runState, u, runState.getRandom().nextInt(cAmt_i))).getCargo().getConfig().canHostUnit(cCitizen) &&
								cCity.getCargo().size() < cCity.getCargo().getConfig().getMaxHostableCount()) {
								cRange = cCity.getPosition().getPosition();
							} else {
								cCitizen = null;
							}
						}
					} else {
						cCitizen = null;
						cRange = null;
					}
					if (cCitizen != null) {
						Card diamonds = runState.getCurrency();
						
						// The price is the data's currency requirement times a random percent. A
						// new element id is reserved for the recruit.
						Order xOrderMax = Order.create(null, 0, diamonds, cCitizen.getImage().getRequirementFor(diamonds) *
								(world_i.getTroopsPriceMin() + runState.getRandom().nextInt(world_i.getTroopsPriceMax() - world_i.getTroopsPriceMin()+1)) / 100, null, 0, 0, null, cCitizen, runState.newElementId(), cRange, null, null);
						if (Offer.canExecute(runState, u, order, xOrderMax)) {
							Message xOrderEvent = SkillEntry.create(runState, u, order, xOrderMax);
							xOrderEvent.serialize(runState);
							events.add(xOrderEvent);
						}
					}
				}
			}
		}

		// Notices for this turn use the tax amounts collected above.
		grantNationEvents(runState, events, rankAmount);

		boolean turnComplete = runState.getGoal().isTurnComplete();
		// While loading, an incomplete turn still counts as complete if no nation has a non-AI
		// identity for which canReachTarget holds under the time limit.
		if (loadingGame && !turnComplete) {
			// Without any ready human player the turn is complete
			boolean AINotEmpty = false;
			for (int p=0; p<runState.getUnitCount(); p++) {
				Unit ourUnit = runState.getUnit(p);
				if (ourUnit.getIdentity() == null ||
						AiLevel.isAi(ourUnit.getIdentity()) ||
						!ourUnit.canReachTarget(runState.getSettings2(), runState.getRuleFlags().getTimeLimit(), true)) continue;
				AINotEmpty = true;
				break;
			}

			if ( !AINotEmpty ) {
				turnComplete = true;
			}
		}
		
		if (turnComplete) {
			// A complete turn finishes the clock. Otherwise a pass event and a turn state with the
			// advanced clock and the runners are listed.
			events.add(Recruitment.create(runState.getClock().finish(today)));
		} else {
			events.add(PassSkill.create());
			events.add(TurnState.create(runState, runState.getClock().advance(today), runners));
		}
		
		// Events were already serialized on runState. They are now added to state, and runState is
		// dropped.
		state.addEvents(events.toArray(new Message[events.size()]));
		return state;
	}
	
	public static void grantAllEvents(World world) {
		// No event list and no tax amounts, so TAX_INCOME is only ever cleared here.
		grantNationEvents(world, null, null);
	}
	
	/**
	 * For each nation, most notice kinds are either raised with IbMessage when their condition
	 * holds or, if the nation still holds that notice, cleared with LocationPairFlag. NO_RESEARCH,
	 * LOW_ON_FOOD and UNHAPPY_RESIDENTS are only raised here. A null events list means messages
	 * are applied but not collected. rateAmount is indexed by nation position.
	 */
	public static void grantNationEvents(World world, List<Message> events, int[] rateAmount) {
		for (int p=0; p<world.getUnitCount(); p++) {
			Unit ourUnit = world.getUnit(p);
			if (world.getBoard().getOccupant().hasWinner(world) &&
				ourUnit.equals(world.getBoard().getOccupant().getWinner())) {
				Message gmMessage = IbMessage.create(world, ourUnit, HolderRef.GRAND_RULER,
						Order.create(null, 0, null, 0, null, 0, 0, null, null, null, null, null, null));
				gmMessage.serialize(world);
				if (events != null) events.add(gmMessage);
			} else if (ourUnit.getAbilities().hasHolder(HolderRef.GRAND_RULER)) {
				Message flgMessage = LocationPairFlag.createFromAction(ourUnit, HolderRef.GRAND_RULER);
				flgMessage.serialize(world);
				if (events != null) events.add(flgMessage);
			}
			if (world.getBoard().getOccupant().canVote(world, ourUnit, true) &&
				!ourUnit.equals(world.getBoard().getOccupant().getWinner())) {
				// The voting notice carries the current winner.
				Message vtMessage = IbMessage.create(world, ourUnit, HolderRef.GRAND_RULER_VOTING,
						Order.create(null, 0, null, 0, null, 0, 0, null, null, null, null, world.getBoard().getOccupant().getWinner(), null));
				vtMessage.serialize(world);
				if (events != null) events.add(vtMessage);
			} else if (ourUnit.getAbilities().hasHolder(HolderRef.GRAND_RULER_VOTING)) {
				Message sgMessage = LocationPairFlag.createFromAction(ourUnit, HolderRef.GRAND_RULER_VOTING);
				sgMessage.serialize(world);
				if (events != null) events.add(sgMessage);
			}
			if (Unit.isCycleEnd(world,true)) {
				Message mnMessage = IbMessage.create(world, ourUnit, HolderRef.TAX_SEASON,
						Order.create(null, 0, null, 0, null, 0, 0, null, null, null, null, null, null));
				mnMessage.serialize(world);
				if (events != null) events.add(mnMessage);
			} else if (ourUnit.getAbilities().hasHolder(HolderRef.TAX_SEASON)) {
				Message fgMessage = LocationPairFlag.createFromAction(ourUnit, HolderRef.TAX_SEASON);
				fgMessage.serialize(world);
				if (events != null) events.add(fgMessage);
			}
			// Tax income is raised only when Unit.isDisabled holds and amounts were supplied.
			if (Unit.isDisabled(world) && rateAmount != null) {
				Message msgMessage = IbMessage.create(world, ourUnit, HolderRef.TAX_INCOME,
						Order.create(null, rateAmount[p], null, 0, null, 0, 0, null, null, null, null, null, null));
				msgMessage.serialize(world);
				if (events != null) events.add(msgMessage);
			} else if (ourUnit.getAbilities().hasHolder(HolderRef.TAX_INCOME)) {
				Message tgMessage = LocationPairFlag.createFromAction(ourUnit, HolderRef.TAX_INCOME);
				tgMessage.serialize(world);
				if (events != null) events.add(tgMessage);
			}
			if (ourUnit.getCurrentTask()==null &&
				ourUnit.canExecuteAny(world)) {
				Message asMessage = IbMessage.create(world, ourUnit, HolderRef.NO_RESEARCH,
						Order.create(null, 0, null, 0, null, 0, 0, null, null, null, null, null, null));
				asMessage.serialize(world);
				if (events != null) events.add(asMessage);
			}
			// Either food or supplies below its demand total is enough.
			if (ourUnit.getFood() < ourUnit.getFoodDemand().getTotal() ||
				ourUnit.getSupplies() < ourUnit.getSupplyDemand().getTotal()
			   ) {
				Message hsMessage = IbMessage.create(world, ourUnit, HolderRef.LOW_ON_FOOD,
						Order.create(null, 0, null, 0, null, 0, 0, null, null, null, null, null, null));
				hsMessage.serialize(world);
				if (events != null) events.add(hsMessage);
			}
			// Raised when beacons are on, happiness is below the beacon radius value, and the
			// nation is not exempt.
			if (world.getBoard().getBalance().isBeaconsEnabled() &&
				BattleStats.getHappiness(world,ourUnit) < world.getBoard().getBalance().getBeaconRadius() &&
				!ourUnit.isExempt()
			   ) {
				Message asMessage = IbMessage.create(world, ourUnit, HolderRef.UNHAPPY_RESIDENTS,
						Order.create(null, 0, null, 0, null, 0, 0, null, null, null, null, null, null));
				asMessage.serialize(world);
				if (events != null) events.add(asMessage);
			}
		}
	}
	
	/**
	 * Repeatedly asks ConquerPower for one event, applies it and lists it, because each applied
	 * event may enable another. It stops when none is returned or after 32 rounds, and an error is
	 * logged once the cap is reached.
	 */
	public static void runAutoEvents(World world, List<Message> events, PathFinder<Element, ElementData, Unit> pathfinder) {
		// Apply follow-up events until none is left (at most 32 rounds)
		boolean isNotEmpty;
		int self=0;
		do {
			self++;
			isNotEmpty = false;
			
			Message killOthersEvent = ConquerPower.findCandidate(world, pathfinder);
			if (killOthersEvent != null) {
				killOthersEvent.serialize(world);
				events.add(killOthersEvent);
				
				isNotEmpty = true;
			}
		} while (isNotEmpty && self < 32);
		if (self >= 32) {
			Logs.error("Updater.auto (actor-death): too many rounds for while-loop.");
		}
	}
}
