package app.ui.map;

import anime.frame.ParticleEmitter;
import app.map.vector.MapRenderer;
import app.nav.AppContext;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.rules.TileRules;
import app.core.ai.WorkloadHost;
import app.core.ai.plan.AiPlanner;
import app.ai.plan.ActionPlan;
import app.core.ai.plan.goal.PlanGoal;
import app.game.config.GameSettings;
import app.game.save.World;
import app.game.map.Board;
import app.game.map.Tile;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import app.pathfind.PathFinder;
import app.game.map.terrain.Biome;
import app.game.player.Player;
import app.game.undo.MutableWorld;
import app.math.MathUtils;
import app.geometry.floats.Vector2;
import app.graphics.texture.Drawer;
import app.media.audio.Sound;
import app.audio.SoundBank;
import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.game.players.AiLevel;
import engine.session.GameSession;
import engine.session.TileProvider;
import engine.settings.UserPreferences;
import java.util.List;

/**
 * Draws one frame of the hex map in fixed layer order: terrain, province markers, optional nation
 * markers, overlays, attack effects behind the tiles, tiles, attack effects in front, bonus
 * particles, upper layer, optional AI debug, optional grid. Later layers paint over earlier ones,
 * so moving a block changes what hides what. The particle lists are parallel and must always grow
 * and shrink together at the same index.
 */
public final class TileRenderer {
	public boolean flagShowAnimations;
	public Unit selUnit;
	public Unit atkUnit;
	public float panX;
	public HexCoordinate selTile;
	public HexCoordinate atkTile;
	public float zoom;
	public double effTime;
	public long effectPrev;
	public long effectStart;
	public TileRules ctx;
	public GameSettings pl;
	public boolean fBlastAnimation;
	public boolean refTex;
	public ParticleEmitter bonusAnim;
	public double maxEndTime;
	public List<Double> startTime;
	public List<Double> randomOffset;
	public List<Boolean> animationStartNotified;
	public List<Vector2> initialPos;
	public List<Direction> directions;

	/** Render this map moment in graphics */
	public void render(Drawer drawer, int minX, int maxX, int minY, int maxY, float zoom) {
		// effectStart keeps the previous frame's clock reading before effectPrev is overwritten,
		// so the two fields span the last frame interval.
		effectStart = effectPrev; // Last game time
		effectPrev = AppContext.getInstance().getTimeMillis();
		// Seconds as a double. The particle start times and maxEndTime are compared against this
		// value, so they must stay in the same unit.
		effTime = effectPrev / 1000.0;
		this.zoom = zoom;

		// This push is matched by the pop near the end of the method under the same flag. Any
		// early return in between would leave the translate on the drawer's stack.
		if (flagShowAnimations) {
			drawer.pushTranslate(panX, 0.0F);
		}

		Board table = ((World) ((TileProvider) ctx).getWorld()).getBoard();
		boolean wrapAround = table.isWrapping();
		int tsWorldWidth = table.getWidth();

		// Visible range of columns and rows
		int firstColumn = columnOf(minX) & ~1;
		int firstRow = rowOf(minX, minY);
		int lastColumn = columnOf(maxX) + 1;
		// Two extra rows past the last visible one, so tiles drawn above their own cell still get
		// painted when they lie just below the view.
		int lastRow = rowOf(maxX, maxY) + 2;

		int left = columnToPixel(firstColumn);
		int top = rowToPixel(firstColumn, firstRow);
		// The start of the odd pass depends on wrapping. With wrapping it begins at firstColumn +
		// 1. Without it, it begins one column to the left of firstColumn.
		int oddRowStartColumn = wrapAround ? firstColumn + 1 : firstColumn - 1;
		int columnEnd = wrapAround ? lastColumn : lastColumn + 1;
		int rowEnd = lastRow + 1;

		ElementData condition = null;
		// Only the first active element is used. If none is active, condition stays null and is
		// passed as null to drawTerrain and drawOverlay.
		for (int r = 0; r < ((World) ((TileProvider) ctx).getWorld()).getElementCount(); r++) {
			ElementData candidate = ((World) ((TileProvider) ctx).getWorld()).getElementAt(r);
			if (candidate.getState().isActive()) {
				condition = candidate;
				break;
			}
		}

		// Odd columns sit half of the 192-pixel even step sideways. The sign of the shift follows
		// the same wrap choice as oddRowStartColumn.
		int oddLeft = left + (wrapAround ? 96 : -96);
		// The under and over layers start half a row (32 px) above the tile layer and run one row
		// past lastRow (rowEnd). This lets them cover the seams of neighbouring tiles.
		int upperTop = top - 32;
		int y;

		// Terrain
		y = upperTop;
		// Each map row is drawn as two 32-pixel strips: the even columns, then the odd columns
		// shifted sideways. Each strip steps 192 px, i.e. two columns at 96 px apart.
		for (int row = firstRow; row < rowEnd; row++) {
			int x = left;
			for (int column = firstColumn; column < columnEnd; column += 2) {
				// When wrapping, a column is taken modulo the board width. Adding the width first
				// keeps it non-negative, e.g. column -1 with width 40 becomes 39. Without
				// wrapping, out-of-range columns go to tileAt unchanged.
				Tile tile = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
				int westColumn = wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1;
				int northRow = row - 1;
				// The even pass passes the three tiles in the row above as neighbours: west,
				// straight up and east.
				drawTerrain(drawer, x, y, condition, tile, table.tileAt(westColumn, northRow),
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, northRow),
						table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, northRow));
				x += 192;
			}
			y += 32;
			x = oddLeft;
			for (int column = oddRowStartColumn; column < columnEnd; column += 2) {
				// The odd pass takes its west and east neighbours from the same row, and only
				// "above" from row - 1.
				drawTerrain(drawer, x, y, condition,
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row),
						table.tileAt(wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1, row),
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row - 1),
						table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, row));
				x += 192;
			}
			y += 32;
		}

		// Province markers
		y = upperTop;
		for (int row = firstRow; row < rowEnd; row++) {
			int x = left;
			for (int column = firstColumn; column < columnEnd; column += 2) {
				Tile tile = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
				int westColumn = wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1;
				int northRow = row - 1;
				drawProvinceMarkers(drawer, x, y, tile, table.tileAt(westColumn, northRow),
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, northRow),
						table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, northRow));
				x += 192;
			}
			y += 32;
			x = oddLeft;
			for (int column = oddRowStartColumn; column < columnEnd; column += 2) {
				drawProvinceMarkers(drawer, x, y,
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row),
						table.tileAt(wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1, row),
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row - 1),
						table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, row));
				x += 192;
			}
			y += 32;
		}

		// If enabled, draw kingdom identifier
		if (((UserPreferences) pl).isNationMarkersShown()) {
			y = upperTop;
			for (int row = firstRow; row < rowEnd; row++) {
				int x = left;
				for (int column = firstColumn; column < columnEnd; column += 2) {
					Tile tile = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
					int westColumn = wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1;
					int northRow = row - 1;
					drawNationMarkers(drawer, x, y, tile, table.tileAt(westColumn, northRow),
							table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, northRow),
							table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, northRow));
					x += 192;
				}
				y += 32;
				x = oddLeft;
				for (int column = oddRowStartColumn; column < columnEnd; column += 2) {
					drawNationMarkers(drawer, x, y,
							table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row),
							table.tileAt(wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1, row),
							table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row - 1),
							table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, row));
					x += 192;
				}
				y += 32;
			}
		}

		// Overlays
		y = upperTop;
		for (int row = firstRow; row < rowEnd; row++) {
			int x = left;
			for (int column = firstColumn; column < columnEnd; column += 2) {
				Tile tile = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
				int westColumn = wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1;
				int northRow = row - 1;
				drawOverlay(drawer, x, y, condition, tile, table.tileAt(westColumn, northRow),
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, northRow),
						table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, northRow));
				x += 192;
			}
			y += 32;
			x = oddLeft;
			for (int column = oddRowStartColumn; column < columnEnd; column += 2) {
				drawOverlay(drawer, x, y, condition,
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row),
						table.tileAt(wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1, row),
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row - 1),
						table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, row));
				x += 192;
			}
			y += 32;
		}

		// Attack effects behind the tiles
		if (flagShowAnimations) {
			drawAttackEffect(drawer, false, selUnit, selTile, atkTile);
			drawAttackEffect(drawer, false, atkUnit, atkTile, selTile);
		}

		// Tiles
		int oddTileLeft = left + 96;
		y = top;
		for (int row = firstRow; row < lastRow; row++) {
			int x = left;
			for (int column = firstColumn; column < lastColumn; column += 2) {
				Tile tile = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
				int westColumn = wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1;
				int northRow = row - 1;
				Tile upperLeft = table.tileAt(westColumn, northRow);
				Tile above = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, northRow);
				Tile upperRight = table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1,
						northRow);
				drawTile(drawer, x, y, wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row, tile,
						upperLeft, above, upperRight);
				x += 192;
			}
			y += 32;
			x = oddTileLeft;
			for (int column = firstColumn + 1; column < lastColumn; column += 2) {
				Tile tile = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
				Tile upperLeft = table.tileAt(wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1, row);
				Tile above = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row - 1);
				Tile upperRight = table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, row);
				drawTile(drawer, x, y, wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row, tile,
						upperLeft, above, upperRight);
				x += 192;
			}
			y += 32;
		}

		// Attack effects in front of the tiles
		if (flagShowAnimations) {
			drawAttackEffect(drawer, true, selUnit, selTile, atkTile);
			drawAttackEffect(drawer, true, atkUnit, atkTile, selTile);
		}
		// Bonus particles are only spawned and drawn at zoom 0.6 or more, and never during a blast
		// animation. Outside that range the particles already in the lists are frozen, not
		// dropped.
		if (this.zoom >= 0.6F && bonusAnim != null && !fBlastAnimation) {
			// A new burst starts only once the previous burst's end time has passed.
			if (maxEndTime <= effTime) {
				Direction dir = MathUtils.randomInt(2) == 0 ? Direction.DEG_060 : Direction.DEG_300;
				int invalid = -1, px = invalid, py = invalid;
				// Up to 101 random tiles are tried to find one whose feature is animated. If none
				// is found, px stays -1 and no burst is added this frame.
				for (int loop = 100; px == invalid && loop >= 0; loop--) {
					px = MathUtils.randomInt(table.getWidth());
					py = MathUtils.randomInt(table.getHeight());
					Tile td = table.tileAt(px, py);
					if (!td.hasFeature() || !td.getFeature().isAnimated()) {
						px = invalid;
					}
				}
				if (px != invalid) {
					// The burst centres on the tile: half of 128 across, half of 64 down.
					float pixX = columnToPixel(px) + 64;
					float pixY = rowToPixel(px, py) + 32;
					// The range is 3 to 3, so this always yields 3 particles. The clamp to at
					// least 1 guards any range that rounds below one.
					int nBonusPx = (int) MathUtils.randomFloatInRange(3.0F, 3.0F);
					if (nBonusPx < 1) {
						nBonusPx = 1;
					}

					for (int i = 0; i < nBonusPx; i++) {
						float rx = MathUtils.randomFloat() * 128.0F + pixX - 64.0F,
								ry = MathUtils.randomFloat() * 64.0F + pixY - 32.0F;
						startTime.add(effTime);
						randomOffset.add((double) MathUtils.randomFloat());
						// Only the first particle of a burst is left unnotified, so one burst
						// plays the bonus sound at most once.
						animationStartNotified.add(i == 0 ? false : true);
						initialPos.add(new Vector2(rx, ry));
						directions.add(dir);
					}
					// Bursts are spaced by 100000 divided by the tile count, in seconds. For
					// example, a 100 x 50 board waits 20 s, and larger boards spawn more often.
					maxEndTime = effTime + (100_000. / (table.getWidth() * table.getHeight()));
				}
			}

			//Draw bonuses
			int mapWidthPixels = getBoardWidth(), mapHeightPixels = getBoardHeight();
			for (int i = 0; i < startTime.size(); i++) {
				double start = startTime.get(i);
				double seed = randomOffset.get(i);
				Vector2 position = initialPos.get(i);
				Direction dir = directions.get(i);

				// The float seconds since spawn drive both the drift and the animation frame.
				float elapsed = (float) (effTime - start);
				float slope;
				// Only DEG_060 and DEG_300 are ever stored, because the spawner picks one of the
				// two. Any other direction throws here.
				switch (dir) {
				case DEG_060:
					slope = .71f;
					break;
				case DEG_300:
					slope = -.71f;
					break;
				default: throw new RuntimeWrapperException("Direction not implemented: " + dir);
				}
				float halfElapsed = 0.5F * elapsed;
				// Each particle drifts 64 px per second (0.5 × 128) along each axis, scaled by
				// ±0.71 horizontally and upward vertically.
				int cx = MathUtils.roundToInt(position.getX() + slope * halfElapsed * 128.0F);
				int cy = MathUtils.roundToInt(position.getY() + halfElapsed * -0.71F * 128.0F);
				// A particle is dropped once it is more than 100 px outside the board. Removing
				// index i from every list, then stepping i back, keeps the lists aligned and
				// avoids skipping the next entry.
				if (cx <= -100 || cy <= -100 || cx >= mapWidthPixels + 100 || cy >= mapHeightPixels + 100) {
					startTime.remove(i);
					randomOffset.remove(i);
					animationStartNotified.remove(i);
					initialPos.remove(i);
					directions.remove(i);
					i--;
					continue;

				}
				int pX = columnOf(cx);
				int pY = rowOf(cx, cy);
				// With an observer set, particles over tiles that observer cannot see are skipped.
				// They still move and age.
				if (((TileProvider) ctx).getObserver() != null && !ctx.getVisibility().isVisible(pX, pY)) {
					continue;

				}
				drawer.pushTranslate(cx, cy - bonusAnim.getOriginY());
				// DEG_300 particles are mirrored horizontally so the sprite faces its direction of
				// travel.
				if (dir == Direction.DEG_300) {
					drawer.pushScale(-1.0F, 1.0F);
				}
				// During the first 0.8 s the sprite grows from 0.2 toward 1.0 scale. The same test
				// guards the matching pop, so both must stay identical.
				if (elapsed < .8f) {
					drawer.pushScale(0.2F + elapsed);
				}
				// The random seed offsets the animation clock so particles from one burst don't
				// animate in step.
				bonusAnim.draw(drawer, 0, 0, MathUtils.roundToLong((elapsed + seed) * 1000.0));
				if (elapsed < .8f) {
					drawer.popScale();
				}
				if (dir == Direction.DEG_300) {
					drawer.popScale();
				}
				drawer.popTranslate();

				// Play the sound once, when the particle is first seen on screen
				if (!animationStartNotified.get(i) && cx >= minX && cx <= maxX && cy >= minY && cy <= maxY) {
					animationStartNotified.set(i, true);
					Sound sound = SoundBank.getBonusSound();
					if (sound != null) {
						sound.setVolume(((UserPreferences) pl).getSoundVolume());
						sound.play();

					}
				}
			}
		}

		// Upper layer
		y = upperTop;
		for (int row = firstRow; row < rowEnd; row++) {
			int x = left;
			for (int column = firstColumn; column < columnEnd; column += 2) {
				Tile tile = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
				int westColumn = wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1;
				int northRow = row - 1;
				drawUpperLayer(drawer, x, y, tile, table.tileAt(westColumn, northRow),
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, northRow),
						table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, northRow));
				x += 192;
			}
			y += 32;
			x = oddLeft;
			for (int column = oddRowStartColumn; column < columnEnd; column += 2) {
				drawUpperLayer(drawer, x, y,
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row),
						table.tileAt(wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1, row),
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row - 1),
						table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, row));
				x += 192;
			}
			y += 32;
		}

		// SHOW AI IF USER PREFERENCE
		if (pl.isAiDebugShown()) {
			TileRules rules = ctx;
			if (rules instanceof WorkloadHost) {
				WorkloadHost aiCtx = (WorkloadHost) rules;
				PathFinder<Unit, ElementData, Player> graph = aiCtx.getPathGraph();
				World w = (World) ((TileProvider) aiCtx).getWorld();

				for (int i = 0; i < w.getPlayerCount(); i++) {
					Player ac = w.getPlayer(i);
					if (AiLevel.isAi(ac.getLevel())) {
						int color = ac.getNation().getColor();
						AiPlanner planner;
						// Plans are read only when a mutable world exists. Without one, no AI
						// debug is drawn for that player.
						if (((GameSession) aiCtx).getMutableWorld() != null) {
							planner = ((MutableWorld) ((GameSession) aiCtx).getMutableWorld()).resolveEntity(ac);
						} else {
							planner = null;
						}
						if (planner != null) {
							for (int u = 0; u < w.getUnitCount(); u++) {
								Unit cu = w.getUnit(u);
								try {
									// Only living, on-map units owned by this AI player are shown.
									if (!cu.isAlive() || !cu.isOnMap() || cu.getOwnership().getPlayer() != ac) {
										continue;

									}

									// Unit tile
									HexCoordinate pos = cu.getLocation().getPosition();
									int startX = columnToPixel(pos.getColumn()),
											startY = rowToPixel(pos.getColumn(), pos.getRow());

									//Get turn destination
									ActionPlan plan = planner.getPlan(cu);
									String planGoalString = "N/A";
									String planString = null;
									if (plan != null && plan.getTarget(w) != null) {
										HexCoordinate matTarget = plan.getTarget(w);
										int endX = columnToPixel(matTarget.getColumn()),
												endY = rowToPixel(matTarget.getColumn(), matTarget.getRow());
										planString = plan.toString();

										// Get tile destination
										PlanGoal goal = plan.getGoal();
										HexCoordinate aiTarget = null;
										int modeX = 0, modeY = 0;
										if (goal != null) {
											HexCoordinate modeTarget = goal.resolveTarget(w, graph, plan, cu);
											// A separate goal marker is drawn only when the goal's
											// tile differs from the plan's turn target.
											if (!matTarget.sameAs(modeTarget) && modeTarget != null) {
												aiTarget = modeTarget;
												modeX = columnToPixel(aiTarget.getColumn());
												modeY = rowToPixel(aiTarget.getColumn(), aiTarget.getRow());
											}
											planGoalString = goal.toString();
										}

										if (aiTarget != null && !pos.sameAs(aiTarget)) {
											// Line to the goal tile, then on to the turn destination
											float angle = MathUtils.atan2((float) modeY - startY, (float) modeX - startX);
											// The line starts on the rim of the 108 × 54 unit
											// ellipse rather than its centre. Half-width and
											// half-height times cos and sin of the angle give that
											// rim point.
											int xOffset = (int) (MathUtils.cos(angle) * 108.0F / 2.0F);
											float sinAngle = MathUtils.sin(angle);
											int fromX = startX + 64 + xOffset;
											int fromY = startY + 32 + (int) (sinAngle * 54.0F / 2.0F);
											modeX += 64;
											modeY += 32;
											// Each shape is drawn twice: first in opaque black,
											// offset by one pixel, as a shadow, then in the
											// player's colour.
											drawer.drawLine(fromX + 1, fromY + 1, modeX + 1, modeY + 1, 0xFF000000);
											drawer.drawLine(fromX, fromY, modeX, modeY, color);
											MapRenderer.fillEllipse(drawer, modeX - 6 + 1, modeY - 3 + 1, 12.0F, 6.0F,
													0xFF000000);
											MapRenderer.fillEllipse(drawer, modeX - 6, modeY - 3, 12.0F, 6.0F, color);
											endX += 64;
											endY += 32;
											drawer.drawLine(modeX + 1, modeY + 1, endX + 1, endY + 1, 0xFF000000);
											drawer.drawLine(modeX, modeY, endX, endY, color);
										} else if (!pos.sameAs(matTarget)) {
											float angle = MathUtils.atan2((float) endY - startY, (float) endX - startX);
											int xOffset = (int) (MathUtils.cos(angle) * 108.0F / 2.0F);
											float sinAngle = MathUtils.sin(angle);
											int fromX = startX + 64 + xOffset;
											int fromY = startY + 32 + (int) (sinAngle * 54.0F / 2.0F);
											endX += 64;
											endY += 32;
											drawer.drawLine(fromX + 1, fromY + 1, endX + 1, endY + 1, 0xFF000000);
											drawer.drawLine(fromX, fromY, endX, endY, color);
										}
									}

									// Drawing tile status text
									float boxX = startX + 11,
											boxY = startY + 6;
									MapRenderer.drawEllipse(drawer, boxX, boxY, 108.0F, 54.0F, 0xFF000000);
									MapRenderer.drawEllipse(drawer, startX + 10, startY + 5, 108.0F, 54.0F, color);
									if (!cu.getLocation().isInside() || cu.getLocation().getContainer().isRevealed()) {
										int textY = startY + 32;
										MapRenderer.drawText(drawer, planGoalString, 0xFF000000, startX + 26, textY - 11,
												2);
										MapRenderer.drawText(drawer, planGoalString, color, startX + 25, textY - 12, 2);
									}

									if (planString != null) {
										int textY = startY + 32;
										MapRenderer.drawText(drawer, planString, 0xFF000000, startX + 26, textY + 4, 2);
										MapRenderer.drawText(drawer, planString, color, startX + 25, textY + 3, 2);
									}

								} catch (Exception e) {
									Logs.error("Error rendering AI.", e);
								}

							} // End one world unit

						} // End AI exists
					}

				} // End one AI

			} // End find AI
		}

		// Grid
		if (refTex) {
			y = top;
			for (int row = firstRow; row < lastRow; row++) {
				int x = left;
				for (int column = firstColumn; column < lastColumn; column += 2) {
					drawCellTile(drawer, x, y, wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
					x += 192;
				}
				y += 32;
				x = oddTileLeft;
				for (int column = firstColumn + 1; column < lastColumn; column += 2) {
					drawCellTile(drawer, x, y, wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
					x += 192;
				}
				y += 32;
			}
		}

		if (flagShowAnimations) {
			drawer.popTranslate();
		}

		// Ambient sound volumes from the visible tiles
		if (SoundBank.getSeaSound() != null && !fBlastAnimation) {
			int magnitudeSea = 0, cEmpty = 0, magnitudeSwamp = 0, magnitudeMountains = 0, cActs = 0;
			for (int row = firstRow; row < rowEnd; row++) {
				// This loop steps one column at a time, unlike the drawing passes, so every cell
				// in the range is counted once.
				for (int column = firstColumn; column < columnEnd; column++) {
					Tile cellPtr = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
					if (cellPtr != null) {
						Biome etPtr = cellPtr.getTerrain();
						if (etPtr.isSea()) {
							magnitudeSea++;
						} else if (etPtr.isSwamp()) {
							magnitudeSwamp++;
						}

						if (etPtr.isMountain()) {
							magnitudeMountains++;
						}

						if (cellPtr.getActivity().isActive()) {
							cActs++;
						}
					}
					// cEmpty counts every cell, null or not, so it is the divisor for all the
					// shares.
					cEmpty++;
				}
			}

			float total = cEmpty;
			// The sea share is amplified 6×, so 1/6 sea coverage already gives full volume. For
			// example, 10 sea out of 120 cells gives 0.5.
			float nTargetVolume = magnitudeSea / total * 6.0F;
			float nTarget = nTargetVolume > 1.0F ? 1.0F : nTargetVolume;
			SoundBank.getSeaSound().setVolume(((UserPreferences) pl).getSoundVolume() * nTarget);

			nTargetVolume = magnitudeSwamp / total * 6.0F;
			nTarget = nTargetVolume > 1.0F ? 1.0F : nTargetVolume;
			SoundBank.getSwampSound().setVolume(((UserPreferences) pl).getSoundVolume() * nTarget);

			// Integer division: 30 % of the cell count, rounded down, e.g. 120 cells gives 36.
			// Mountains and activity count only above this threshold.
			float threshold = cEmpty * 30 / 100;
			// Below the threshold the result is negative, and only the upper bound of 0.3 is
			// applied.
			nTargetVolume = (magnitudeMountains - threshold) / total * 1.0F;
			nTarget = nTargetVolume > .3f ? .3f : nTargetVolume;
			SoundBank.getMountainSound().setVolume(((UserPreferences) pl).getSoundVolume() * nTarget);

			nTargetVolume = (cActs - threshold) / total * 1.0F;
			nTarget = nTargetVolume > .3f ? .3f : nTargetVolume;
			SoundBank.getActivitySound().setVolume(((UserPreferences) pl).getSoundVolume() * nTarget);
		}
	}
}
