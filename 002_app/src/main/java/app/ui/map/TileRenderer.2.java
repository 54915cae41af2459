package app.ui.map;

import app.game.save.World;
import app.civ.Element;
import app.civ.ElementData;
import app.civ.Mode;
import app.civ.Graphic;
import app.model.codec.ArmState;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.model.game.event.action.Action;
import app.battle.effect.skill.Movement;
import app.journal.wire.Command;
import app.model.game.event.command.node.ActionCommand;
import app.dispatch.node.MovementOrder;
import app.game.map.Board;
import app.game.map.Tile;
import app.pathfind.PathFinder;
import app.game.rules.TileRules;
import app.ai.control.BoardHost;
import app.session.options.PlayerOptions;
import app.audio.SoundBank;
import app.game.config.GameSettings;
import engine.app.screen.base.view.core.SessionContext;
import engine.graphics.Engine;
import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.cache.TileSet;
import app.math.HashUtil;
import app.color.ArgbColors;
import java.util.List;

public final class TileRenderer {
	public boolean hasOffset;
	public double scale;
	public boolean finished;
	public boolean active;
	public Element selectedUnit;
	public HexCoordinate currentTile;
	public int offsetX;
	public int offsetY;
	public Mode board;
	public HexCoordinate[] pathCells;
	public Element defender;
	public HexCoordinate hoverTile;
	public float dragSpeed;
	public boolean dragging;
	public int attackerHpBefore;
	public int reserve;
	public boolean blocked;
	public double combatStartTime;
	public boolean paused;
	public double delay;
	public HexCoordinate attackerCell;
	public CharSequence attackerDamageText;
	public HexCoordinate defenderCell;
	public CharSequence defenderDamageText;
	public CharSequence defenderDamageDigits;
	public boolean attackStarted;
	public boolean combatSoundPlayed;
	public boolean animating;
	public boolean impactShown;
	public boolean resultShown;
	public long animationTick;
	public TileRules context;
	public PlayerOptions player;
	public MapLayer mapMode;
	public HexCoordinate anchorTile;
	public Element activeUnit;
	public TileSet<HexCoordinate> pendingCells;
	public List<HexCoordinate> markedCells;
	public boolean showReachable;
	public List<LabelState> labels;

	public Tile getCell(int mouseX, int mouseY) {
		Board board = ((World) ((SessionContext) this.context).getOwner()).getBoard();
		int col = this.columnOf(mouseX);
		int row = this.rowOf(mouseX, mouseY);
		return col >= 0 && col < board.getWidth() && row >= 0 && row < board.getHeight() ? board.getTile(col, row) : null;
	}

	public void reset() {
		hasOffset = false;
		finished = false;
		selectedUnit = (Element) null;
		currentTile = (HexCoordinate) null;
		offsetX = 0;
		offsetY = 0;
		board = (Mode) null;
		pathCells = (HexCoordinate[]) null;
		defender = (Element) null;
		hoverTile = (HexCoordinate) null;
		dragSpeed = 0.0F;
		dragging = false;
		attackerHpBefore = 0;
		reserve = 0;
		blocked = false;
		combatStartTime = 0.0D;
		paused = false;
		delay = 0.0D;
		attackerCell = (HexCoordinate) null;
		attackerDamageText = null;
		defenderCell = (HexCoordinate) null;
		defenderDamageText = null;
		attackStarted = false;
		combatSoundPlayed = false;
		animating = false;
		impactShown = false;
	}

	/**
	 * Each neighbour that cannot be entered sets one bit (west 128, east 256, north-west 512,
	 * north-east 1024). A missing neighbour counts as enterable. When all four bits are set the
	 * sum is 1920 and nothing is drawn.
	 */
	public final void drawNationMarkers(Drawer surface, int drawX, int drawY, Tile nWNeighbor, Tile nENeighbor, Tile wNeighbor, Tile eNeighbor) {
		TileRules.MoveRules moveRules = this.context.getMoveRules();
		int diplomaticFlags = (wNeighbor == null || moveRules.canEnter(wNeighbor.getPosition())) ? 0 : 128;
		diplomaticFlags += (eNeighbor == null || moveRules.canEnter(eNeighbor.getPosition())) ? 0 : 256;
		diplomaticFlags += (nWNeighbor == null || moveRules.canEnter(nWNeighbor.getPosition())) ? 0 : 512;
		diplomaticFlags += (nENeighbor == null || moveRules.canEnter(nENeighbor.getPosition())) ? 0 : 1024;
		if (diplomaticFlags == 1920) { //1920 == 128+256+512+1024
			return;
		}
		Board board = ((World) ((SessionContext) this.context).getOwner()).getBoard();
		// The second mask marks passable, non-border neighbours. The mask minus 128 is the x
		// offset of a 128-pixel-wide frame in the overlay sheet, so each neighbour combination
		// selects its own frame. For example, west plus north-west is 640, which picks the frame
		// at x 512.
		int nationFlags = (wNeighbor != null && wNeighbor.getTerrain().isPassable()
				&& !board.isBorder(wNeighbor.getPosition())) ? 128 : 0;
		nationFlags += (eNeighbor != null && eNeighbor.getTerrain().isPassable()
				&& !board.isBorder(eNeighbor.getPosition())) ? 256 : 0;
		nationFlags += (nWNeighbor != null && nWNeighbor.getTerrain().isPassable() && !board.isBorder(
				nWNeighbor.getPosition())) ? 512 : 0;
		nationFlags += (nENeighbor != null && nENeighbor.getTerrain().isPassable() && !board.isBorder(
				nENeighbor.getPosition())) ? 1024 : 0;
		if (nationFlags > 0) {
			if (Engine.getInstance().getPreferences().isHighQuality()) {
				// eight smaller copies around the tile instead of a single one
				surface.drawTinted(SoundBank.overlayTexture(), (float) (drawX - 32), (float) (drawY - 16), 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 270087507);
				surface.drawTinted(SoundBank.overlayTexture(), (float) (drawX + 32), (float) (drawY - 16), 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 270087507);
				surface.drawTinted(SoundBank.overlayTexture(), (float) (drawX - 32), (float) (drawY + 16), 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 270087507);
				surface.drawTinted(SoundBank.overlayTexture(), (float) (drawX + 32), (float) (drawY + 16), 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 270087507);
				surface.drawTinted(SoundBank.overlayTexture(), (float) (drawX - 16), (float) (drawY - 8), 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 270087507);
				surface.drawTinted(SoundBank.overlayTexture(), (float) (drawX + 16), (float) (drawY - 8), 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 270087507);
				surface.drawTinted(SoundBank.overlayTexture(), (float) (drawX - 16), (float) (drawY + 8), 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 270087507);
				surface.drawTinted(SoundBank.overlayTexture(), (float) (drawX + 16), (float) (drawY + 8), 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 270087507);
			} else {
				surface.drawTinted(SoundBank.overlayTexture(), (float) drawX, (float) drawY, 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 806958419);
			}
		}

	}

	public void toggleMode() {
		switch (this.mapMode) {
		case NATION:
			this.mapMode = MapLayer.DIPLOMACY;
			break;
		case DIPLOMACY:
			this.mapMode = MapLayer.NATION;
			break;
		default:
			this.mapMode = MapLayer.NATION;
		}
	}

	public boolean isOwnedCell(Tile tile) {
		if (tile == null) {
			return false;
		} else {
			return isSelectedCell(tile.getPosition());
		}
	}

	public void setActiveUnit(Element u) {
		this.activeUnit = u;
		this.pendingCells.clear();
		if (((GameSettings) this.player).isVisible() && u != null && u.hasSize() && ((SessionContext) this.context).getCurrentPlayer() != null && ((Unit) ((SessionContext) this.context).getCurrentPlayer()).equals(u.getOwnership().getPlayer()) && u.hasText() && u.getOrders().getTarget() != null) {
			TileRules context2 = this.context;
			if (context2 instanceof BoardHost) {
				PathFinder<Element, ElementData, Unit> pathGraph = ((BoardHost) context2).getPathGraph();
				HexCoordinate start = u.getLocation().getCell();
				HexCoordinate destTile = u.getOrders().getTarget();
				PathFinder.Path path = pathGraph.findRoute(u, start.getX(), start.getY(), destTile.getX(), destTile.getY(), 2147483647);
				if (path != null) {
					for (int offset = 0; offset < path.size(); offset++) {
						PathFinder.Point offsetPoint = path.get(offset);
						this.pendingCells.add(((World) ((SessionContext) this.context).getOwner()).getBoard().getTile(offsetPoint.getX(), offsetPoint.getY()).getPosition());
					}
				}
			}
		}

	}

	/**
	 * The four tiles are combined as corner bits in the same order as drawNationMarkers: west 128,
	 * northeast 256, center 512, east 1024. Each layer below uses the mask minus 128 as its frame
	 * x offset.
	 */
	public final void drawOverlay(Drawer surface, int drawX, int drawY, ElementData data, Tile center, Tile east, Tile west, Tile northeast) {
		TileRules.MoveRules moveRules = this.context.getMoveRules();
		// nothing to draw when none of the four tiles can be entered
		int blockedMask = (west == null || moveRules.canEnter(west.getPosition())) ? 0 : 128;
		blockedMask += (northeast == null || moveRules.canEnter(northeast.getPosition())) ? 0 : 256;
		blockedMask += (center == null || moveRules.canEnter(center.getPosition())) ? 0 : 512;
		blockedMask += (east == null || moveRules.canEnter(east.getPosition())) ? 0 : 1024;
		if (blockedMask == 1920) {
			return;
		} else {
			if (data != null) {
				Board board = ((World) ((SessionContext) this.context).getOwner()).getBoard();
				if (board.getSettings().showsTileOverlays()) {
					Graphic graphic = this.context.getGraphicResolver().resolve(data, center, west, northeast, east, true);
					if (graphic != null) {
						Graphic.Layer overlay = graphic.getOverlay();
						if (overlay != null) {
							overlay.getSprite().draw(surface, overlay.getOffsetX() + drawX, overlay.getOffsetY() + drawY + 2);
						}
					}
				}
			}
			// missing tiles count as not stoppable
			int unstoppableMask = (west != null && moveRules.canStop(west.getPosition())) ? 0 : 128;
			unstoppableMask += (northeast != null && moveRules.canStop(northeast.getPosition())) ? 0 : 256;
			unstoppableMask += (center != null && moveRules.canStop(center.getPosition())) ? 0 : 512;
			unstoppableMask += (east != null && moveRules.canStop(east.getPosition())) ? 0 : 1024;
			if (unstoppableMask > 0) {
				surface.drawTinted(SoundBank.overlayTexture(), (float) drawX, (float) drawY, 128.0F, 64.0F, (float) (unstoppableMask - 128), 67.0F, 128.0F, 64.0F, 1073741824);
			}
			int patrolMask = (west == null || !west.getFeatures().hasResource()) ? 0 : 128;
			patrolMask += (northeast == null || !northeast.getFeatures().hasResource()) ? 0 : 256;
			patrolMask += (center == null || !center.getFeatures().hasResource()) ? 0 : 512;
			patrolMask += (east == null || !east.getFeatures().hasResource()) ? 0 : 1024;
			if (patrolMask > 0) {
				surface.drawTinted(SoundBank.overlayTexture(), (float) drawX, (float) drawY, 128.0F, 64.0F, (float) (patrolMask - 128), 67.0F, 128.0F, 64.0F, 806561356);
			}
			int woodMask = (west == null || !west.getFeatures().hasForest()) ? 0 : 128;
			woodMask += (northeast == null || !northeast.getFeatures().hasForest()) ? 0 : 256;
			woodMask += (center == null || !center.getFeatures().hasForest()) ? 0 : 512;
			woodMask += (east == null || !east.getFeatures().hasForest()) ? 0 : 1024;
			if (woodMask > 0) {
				surface.drawTinted(SoundBank.overlayTexture(), (float) drawX, (float) drawY, 128.0F, 64.0F, (float) (woodMask - 128), 67.0F, 128.0F, 64.0F, 808006233);
			}
			// Only the west tile carries the resource sprite. It is drawn 32 pixels higher, and it
			// is greyed out when the unit cannot stop on that cell.
			if (west != null && west.getFeatures().hasResource()) {
				HexCoordinate resourceCell = west.getPosition();
				int color = moveRules.canStop(resourceCell) ? -1 : -9474193;
				// animation frame, offset per cell so neighbouring tiles are out of step
				int resourceFly = (int) ((this.animationTick / 80L + HashUtil.combineHash(resourceCell.getX(), resourceCell.getY())) % 5L);
				surface.drawTinted(SoundBank.resourceTexture(), (float) drawX, (float) (drawY - 32), 128.0F, 64.0F, (float) (resourceFly * 128), 1.0F, 128.0F, 64.0F, color);
			}
			// The selection and marker layers are only computed while something is anchored,
			// marked or shown as reachable.
			if (this.anchorTile != null || this.markedCells.size() > 0 || this.showReachable) {
				int selectionMask = ((isOwnedCell(west) || isMarkedUnit(west)) ? 128 : 0) + ((isOwnedCell(northeast) || isMarkedUnit(northeast)) ? 256 : 0) + ((isOwnedCell(center) || isMarkedUnit(center)) ? 512 : 0) + ((isOwnedCell(east) || isMarkedUnit(east)) ? 1024 : 0);
				if (selectionMask > 0) {
					// Three selection textures are cycled every 120 ms.
					int selectionPulse = (int) (this.animationTick / 120L) % 3;
					surface.draw(SoundBank.selectionTextures()[selectionPulse], (float) drawX, (float) drawY, 128.0F, 64.0F, (float) (selectionMask - 128), 1.0F, 128.0F, 64.0F);
				}
				// triangle wave 0..5..0 over one second
				int markPulse = (int) (this.animationTick % 1000L) / 100;
				if (markPulse >= 5) {
					markPulse = 10 - markPulse;
				}
				if (west != null && isMarkedCell(west.getPosition())) {
					boolean isAnchor = west.getPosition().sameAs(this.anchorTile);
					int srcY = 1;
					int inset;
					int markColor;
					Texture marker;
					int srcX;
					if (isAnchor) {
						// The inset shrinks the marker rectangle by twice the inset on each side
						// horizontally and by the inset vertically, so it breathes with the pulse.
						// For example, a pulse of 4 on the anchor gives an inset of 2, so a 120x60
						// rectangle is drawn at x+4.
						inset = markPulse - 2;
						marker = SoundBank.markerTexture();
						// The alpha falls as the pulse rises, from 1.45 at pulse 0 to 0.45 at
						// pulse 5.
						markColor = ArgbColors.scaleRgbAlpha(-520691688, 1.0F, (float) (5 - markPulse) / 5.0F + 0.45F);
						srcX = 512;
					} else {
						Element unit = this.activeUnit;
						int waypointColor;
						// When the active unit can attack this cell, the marker is drawn in the
						// at-war colour on the marker sheet. Otherwise a terrain-dependent tint is
						// drawn from the overlay sheet.
						if (unit != null && unit.hasStyle() && this.activeUnit.getCombat().canAttack(west)) {
							waypointColor = Stance.AT_WAR.getColor();
							inset = markPulse - 2;
							marker = SoundBank.markerTexture();
							srcX = 256;
						} else {
							waypointColor = west.getTerrain().isPassable() ? -262816027 : -265840904;
							inset = markPulse + 1;
							marker = SoundBank.overlayTexture();
							srcY = 67;
							srcX = 1792;
						}
						markColor = ArgbColors.scaleRgbAlpha(waypointColor, 1.0F, (float) (5 - markPulse) / 9.0F + 0.2F);
					}
					int doubleInset = inset * 2;
					surface.drawTinted(marker, (float) (drawX + doubleInset), (float) (drawY - 32 + inset), (float) (128 - inset * 4), (float) (64 - doubleInset), (float) srcX, (float) srcY, 128.0F, 64.0F, markColor);
				} else if (this.showReachable && west != null) {
					Element unit = this.activeUnit;
					if (unit != null && unit.getOrders().canReach((World) ((SessionContext) this.context).getOwner(), west.getPosition())) {
						// The inset runs from 6 to 11, so the reachable hint is always smaller
						// than a waypoint marker.
						int tintColor = markPulse + 6;
						Texture marker = SoundBank.overlayTexture();
						int reachColor = ArgbColors.scaleRgbAlpha(Integer.MIN_VALUE, 1.0F, (float) (5 - markPulse) / 9.0F + 0.2F);
						int doubleInset = tintColor * 2;
						surface.drawTinted(marker, (float) (drawX + doubleInset), (float) (drawY - 32 + tintColor), (float) (128 - tintColor * 4), (float) (64 - doubleInset), 1792.0F, 67.0F, 128.0F, 64.0F, reachColor);
					}
				}
			}
		}
	}

	/**
	 * Labels are grown to match markedCells, so label i always belongs to waypoint i. Labels are
	 * never removed here, and an existing label may still hold text from earlier.
	 */
	public void addWaypoint(HexCoordinate tile) {
		this.markedCells.add(tile);
		Element unit = this.activeUnit;
		if (unit != null && unit.hasStyle()) {
			while (this.labels.size() < this.markedCells.size()) {
				this.labels.add(new LabelState());
			}

			Tile tileObj = ((World) ((SessionContext) this.context).getOwner()).getBoard().tileAt(tile);
			ArmState attack = this.activeUnit.getCombat();
			LabelState state = this.labels.get(this.markedCells.size() - 1);
			if (attack.canAttack(tileObj)) {
				Element a = this.activeUnit;
				Element b = attack.targetAt(tileObj);
				// The distance is clamped to the weapon range, so the damage estimate never
				// assumes a shot from beyond range.
				int distance = a.getLocation().getCell().distanceTo(b.getLocation().getCell());
				if (distance > a.getCombat().getWeapon().getRange()) {
					distance = a.getCombat().getWeapon().getRange();
				}

				int attackerDamage = a.getCombat().estimateDamage((World) ((SessionContext) this.context).getOwner(), true, b, tileObj, distance);
				int defenderDamage = b.getCombat().estimateDamage((World) ((SessionContext) this.context).getOwner(), false, a, tileObj, distance);
				state.hasCombat = true;
				// A side counts as strong when its estimated damage reaches its own strength
				// value.
				state.attackerStrong = attackerDamage >= a.getCombat().getStrength();
				state.defenderStrong = defenderDamage >= b.getCombat().getStrength();
				// damage is kept in tenths, rounded to the nearest whole value
				state.attackerText = String.valueOf((attackerDamage + 5) / 10);
				state.defenderText = String.valueOf((defenderDamage + 5) / 10);
			} else {
				state.hasCombat = false;
			}
		}

	}

	public int columnOf(int x) {
		// Columns are 96 pixels apart. There is a 16-pixel margin, plus 96 more unless the board
		// is flush left. Integer division truncates toward zero, so x values slightly left of the
		// margin still give column 0.
		int dx = x - (((World) ((SessionContext) this.context).getOwner()).getBoard().isFlushLeft() ? 0 : 96) - 16;
		return dx / 96;
	}

	public int rowOf(int x, int y) {
		// odd columns are shifted down by half a row
		return (y - 32 - ((this.columnOf(x) & 1) == 0 ? 0 : 32)) / 64;
	}

	/**
	 * The offset flag moves the probe point 21 pixels down. The upper layer wins over base, and
	 * base wins over under. A carried unit resolves to its transport.
	 */
	public final Element unitAt(int mouseX, int mouseY, boolean offset) {
		int row = mouseY + (offset ? 21 : 0);
		int dx = this.columnOf(mouseX);
		int col = dx & 1;
		Tile tile = this.getCell(mouseX, row);
		if (tile != null) {
			Element unit;
			if (tile.getLayer(Level.UPPER) != null) {
				unit = tile.getLayer(Level.UPPER);
			} else if (tile.getLayer(Level.BASE) != null) {
				unit = tile.getLayer(Level.BASE);
			} else {
				unit = tile.getLayer(Level.UNDER);
			}

			if (unit != null && unit.isCarried()) {
				unit = unit.getTransport().getUnit();
			}

			return unit;
		} else {
			return null;
		}
	}

	/**
	 * reset() runs first so that no state from a previous selection survives. Unlike the reset
	 * fields, resultShown and active are set explicitly in each branch. A MovementOrder starts
	 * live (active, not finished). A resolved Movement replays as already finished.
	 */
	public HexCoordinate loadSelection(Command event) {
		this.reset();
		World world = (World) ((SessionContext) this.context).getOwner();
		if (event instanceof MovementOrder) {
			MovementOrder m = (MovementOrder) event;
			this.finished = false;
			this.active = true;
			this.selectedUnit = m.getUnit(world);
			this.currentTile = this.selectedUnit.getLocation().getCell();
			this.pathCells = m.getPath();
			this.defender = m.getTarget(world);
			this.hoverTile = this.defender != null ? this.defender.getLocation().getCell() : null;
			this.attackStarted = false;
			this.combatSoundPlayed = false;
			this.animating = false;
			this.impactShown = false;
			this.resultShown = false;
		} else {
			if (!(event instanceof ActionCommand)) {
				// Only movement orders and commands that resolve to a Movement are accepted. Any
				// other command leaves the state reset and returns null.
				return null;
			}

			ActionCommand ref = (ActionCommand) event;
			Action resolved = ref.resolve(world);
			if (!(resolved instanceof Movement)) {
				return null;
			}

			Movement p = (Movement) resolved;
			this.finished = true;
			this.active = false;
			this.selectedUnit = p.getUnit(world);
			this.currentTile = this.selectedUnit.getLocation().getCell();
			this.pathCells = p.getPath();
			this.defender = p.getTarget(world);
			this.hoverTile = this.defender != null ? this.defender.getLocation().getCell() : null;
			this.dragging = p.isDragging();
			this.attackerHpBefore = p.getAttackerHpBefore();
			this.reserve = p.getReserve();
			this.attackStarted = false;
			this.combatSoundPlayed = false;
			this.animating = false;
			this.impactShown = false;
			this.resultShown = false;
		}

		// The cell to focus on is the defender if there is one, otherwise the last path cell,
		// otherwise the unit's own cell when the path is empty.
		this.hasOffset = true;
		this.scale = Engine.getInstance().getScale();
		if (this.defender != null) {
			return this.defender.getLocation().getCell();
		} else {
			return this.pathCells.length > 0 ? this.pathCells[this.pathCells.length - 1] : this.selectedUnit.getLocation().getCell();
		}
	}

	/**
	 * Without the primary background, the fallback sheet is used. It starts 1024 pixels in and
	 * cycles three strips spaced 132 pixels apart every 120 ms.
	 */
	public final void drawBackground(Drawer surface, int drawX, int drawY, int mask, int width) {
		if (SoundBank.backgroundTexture() != null) {
			surface.draw(SoundBank.backgroundTexture(), (float) drawX, (float) drawY, (float) width, 64.0F, (float) mask, 1.0F, (float) width, 64.0F);
		} else {
			int strip = (int) (this.animationTick / 120L % 3L);
			surface.draw(SoundBank.fallbackBackgroundTexture(), (float) drawX, (float) drawY, (float) width, 64.0F, (float) (1024 + mask), (float) (1 + strip * 132), (float) width, 64.0F);
		}

	}

}
