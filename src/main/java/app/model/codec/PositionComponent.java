package app.model.codec;

import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.NullableCodec;
import app.brush.shape.ScenarioProvider;
import app.game.save.World;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.map.Board;
import app.game.map.Tile;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;

/**
 * Stores the position of a unit.
 * <p>
 * Units have a tile if they are on the map, unless they are hosted (see {@link Element#getHosting()}).
 * <p>
 * Thus, the tile field can not be used to determine the absolute position of a unit (instead, use
 * {@link #getTileOrHostTile()}).
 * 
 */
public final class PositionComponent extends UnitComponent
{
	static public final NullableCodec<PositionComponent, World> CODEC = new PositionCodec();
	
	public Tile tile;
	
	public Element host;
	
	// Saved (PositionCodec v2): MoveUnit's range, transport and move checks read ready, Movement's
	// flat cost for a carrying unit reads movable.
	public boolean ready;
	
	public boolean movable;
	
	public PositionComponent() { }
	
	public boolean isReady() { return this.ready; }
	
	public boolean isMovable() { return this.movable; }
	
	// A blocked position gets TileActionPanel's explore and encamp buttons: a hosted element that
	// an element on its host's tile blocks.
	public boolean isBlocked() { return this.hasBlockingNeighbour(); }
	
	// Saved (PositionCodec v2): the plan whose silence keeps a ready ranged unit to adjacent
	// targets (MoveUnit). A sizeless unit here is seen by its host's owner (map
	// Tile.hasVisibleUnitOf), as the owner of a sizeless element is its host's elsewhere.
	public final Plan plan = new Plan();
	
	public final Visibility visibility = new Visibility();
	
	public Plan getPlan() { return this.plan; }
	
	// A unit that may not stay on its tile does not restore there (ArmState.canRetreatFrom).
	public boolean blocksRestore(World world) { return this.canLeaveTile(world); }
	
	public Visibility getVisibility() { return this.visibility; }
	
	public static final class Plan
	{
		public boolean silent;
		
		public boolean isSilent() { return this.silent; }
	}
	
	public final class Visibility
	{
		public boolean containsUnit(Unit unit) { return unit != null && unit.equals(getOwner()); }
	}
	
	// TileActionPanel refreshes the position after reading the unit's orders; a position caches
	// nothing (its tile and host are read directly), so there is nothing to rebuild.
	public void refresh() { }
	
	
	// ########## Normal place/move methods. ##########
	
	
	public boolean canStay(World f) { return this.isTerritoryAllowed(f, this.getUnit().getPosition().getTileOrHostTile()); }
	
	/**
	 * @return true if a route may lead this element through {@code t} (the path finder's pass rule):
	 * each step of a move stands on its tile, so the tile must take it, as MoveUnit's reach checks.
	 */
	public boolean canPass(World f, Tile t) { return this.canPlaceAtTileWith(f, t, true); }
	
	/**
	 * @return true if this element may be on {@code neighbour}, given the world rules and the
	 * stance of its owner toward the owner of that tile.
	 */
	public boolean isTerritoryAllowed(World f, Tile neighbour)
	{
		Element u = this.getUnit();
		
		// Any one of these lets the element through: rules ignore territory, unrestricted
		// movement, an unowned tile or element, its own tile, or a tile whose owner is at war with
		// it.
		if (f.getRules().ignoresTerritory() || (u.hasMovement() && u.getMovement().isUnrestricted()) || !neighbour.hasOwner() || !u.hasOwnership() ||
				!u.getOwnership().isOwned() || neighbour.isOwnedBy(u.getOwnership().getOwner()) ||
				neighbour.getOwner().getDiplomacy().getStance(u.getOwnership().getOwner()) == Stance.AT_WAR)
			return true;
		// Past the early exits the tile is foreign and not at war, so this rule alone blocks it.
		if (f.getRules().forbidsForeignTerritory()) return false;
		
		// Stance is taken from this element's owner toward the tile owner, the reverse of the war
		// check above.
		Stance st = u.getOwnership().getOwner().getDiplomacy().getStance(neighbour.getOwner());
		if (this.getUnit().getOwnership().isMilitary())
			return st.isFriendly() ? f.getRules().militaryMayEnterFriendly() : f.getRules().militaryMayEnterNeutral();
		else
			return st.isFriendly() ? f.getRules().civilianMayEnterFriendly() : f.getRules().civilianMayEnterNeutral();
	}
	
	/**
	 * Method returning the Hex Coordinate of the element, regardless of if it is hosted or not.
	 * 
	 * @return The Hex Coordinate of the element, or null if it is not placed.
	 */
	public HexCoordinate getCoordinate()
	{
		// A hosted element reports its host's coordinate, recursing through nested hosts.
		if (this.host != null) { return this.host.getPosition().getCoordinate(); }
		else if (this.tile != null) { return this.tile.getCoordinate(); }
		else { return null; }
	}
	
	/**
	 * Returns the tile where this element is, directly or through its host, or null if it is
	 * not placed.
	 */
	public Tile getTileOrHostTile()
	{
		return (this.host != null) ? this.host.getPosition().getTileOrHostTile() : this.tile;
	}
	
	/**
	 * Returns the host of this element, or null.
	 */
	public Element getHostElement()
	{
		return this.host;
	}

	public Element getHost()
	{
		return this.host;
	}

	public boolean isHosted()
	{
		return this.hasHost();
	}

	// The host under the parent names the map renderer uses.
	public boolean hasParent()
	{
		return this.hasHost();
	}

	public Element getParent()
	{
		return this.host;
	}

	/**
	 * The owner of the element that hosts this one; null when it has no host or the host has no
	 * owner.
	 */
	public Unit getOwner()
	{
		return this.host != null ? this.host.getOwner() : null;
	}

	// TileRenderer blinks the status of the member's own element when it may not stay on its tile,
	// and (saved, PositionCodec v2) places an attached element on the edge of its carrier or centred.
	public final Attachment attachment = new Attachment();

	public boolean isInside(World world)
	{
		return this.canLeaveTile(world);
	}

	public Attachment getAttachment()
	{
		return this.attachment;
	}

	public static final class Attachment
	{
		boolean onEdge, centered;

		public boolean isOnEdge() { return this.onEdge; }

		public boolean isCentered() { return this.centered; }
	}

	// The occupant of this position, its host, which must be empty for a free random spawn to
	// anchor on it (RandomSpawnAction); YieldCalculator names the host the occupant too.
	public final Occupant occupant = new Occupant();

	public Occupant getOccupant()
	{
		return this.occupant;
	}

	public final class Occupant
	{
		public boolean isEmpty() { return !hasHost(); }
	}

	// Saved (PositionCodec v2): whether the position is on a border, and what the border tile
	// holds (TacticalActionPlanner: a unit on a border prefers its region; on a capturable border
	// tile fast or flying units prefer to stay).
	public boolean border;
	public final Border borderTile = new Border();

	public boolean isBorder() { return this.border; }

	public Border getText()
	{
		return this.borderTile;
	}

	public static final class Border
	{
		boolean text, capturable;

		public boolean hasText() { return this.text; }

		public boolean isCapturable() { return this.capturable; }
	}

	// Saved (PositionCodec v2): the status of the unit at this position (LoadOut gives inactive,
	// finished or cancelled units no landing tile). Active starts true, as false would give no
	// unit a tile.
	public final Status status = new Status();

	public Status getStatus()
	{
		return this.status;
	}

	public static final class Status
	{
		boolean active = true, finished, cancelled;

		public boolean isActive() { return this.active; }

		public boolean isFinished() { return this.finished; }

		public boolean isCancelled() { return this.cancelled; }
	}

	public boolean isUnplaced()
	{
		return !this.isPlaced();
	}

	public Level getLayer()
	{
		return this.getState().getLayer();
	}

	/**
	 * Returns the tile this element stands on itself, null when it is hosted or not placed.
	 */
	public Tile getTile()
	{
		return this.tile;
	}

	public HexCoordinate getHex()
	{
		return this.getCoordinate();
	}

	public HexCoordinate getCell()
	{
		return this.getCoordinate();
	}

	public HexCoordinate getPosition()
	{
		return this.getCoordinate();
	}
	
	public PlacementState getState() { return this.getUnit().getData().getPosition(); }
	
	/**
	 * @see #hasTile()
	 * @return Returns true if the element is on a tile, directly or through its host.
	 */
	public boolean isPlaced()
	{
		return this.hasTile();
	}
	
	/**
	 * @see #isPlaced()
	 */
	public boolean hasTile()
	{
		return this.getTileOrHostTile() != null;
	}
	/**
	 * @return true if the element is placed on a land tile, directly or through its host.
	 */
	public boolean isLand()
	{
		return this.hasTile() && this.getTileOrHostTile().isLand();
	}
	
	/**
	 * @return true if the tile of the element, directly or through its host, has an owner in the
	 * world (see {@link Tile#chooseOwner(World)}).
	 */
	public boolean hasOwnerOf(World world)
	{
		return this.hasTile() && this.getTileOrHostTile().chooseOwner(world) != null;
	}
	/**
	 * Check if an element is hosted.
	 */
	public boolean hasHost()
	{
		return this.host != null;
	}
	@Override
	public String toString()
	{
		if (this.host != null) return this.host.getData().getName() + "(" + this.host.toString() + ")";
		// An unplaced, unhosted element has a null coordinate here, shown as "null".
		return String.valueOf(this.getCoordinate());
	}

	
	// ########## Traversal methods. ##########
	
	
	/**
	 * Check if a specific tile is valid for placing this element. Also considers entering a
	 * host on that tile.
	 * @return A boolean representing whether a placement is possible (true) or not (false).
	 */
	public boolean checkPlacement(World e, Tile destination) {
		// Tries entering a host first, then standing directly on the tile; hosts on every layer
		// are considered.
		if (this.isPlacementValid(e, destination, false, true)) { return true; }
		else if (this.canPlaceAtTileWith(e, destination, false, true)) { return true; }
		else { return false; }
	}
	
	/**
	 * Attempt to place an element directly on the given tile, if placement is valid then do so.
	 * If placement is not valid throw a runtime exception.
	 */
	public final void placeOn(World e, Tile t)
	{
		if (!this.canPlaceAtTileWith(e, t, false, false))
		{ throw new RuntimeWrapperException("Cannot place " + this.getUnit().getData().toString() + " on tile " + t + "."); }
		else
		{
			// The old tile or host slot is vacated before the new tile is set, so the element
			// never occupies two places.
			this.clearPlacement();
			this.tile = t;
			this.tile.setUnit(this.getState().getLayer(), this.getUnit());
		}
	}
	
	/**
	 * Test placing directly on the tile; with {@code enableHosts} the elements on all layers
	 * are checked, otherwise only the one on this element's layer.
	 */
	public final boolean canPlaceAtTileWith(World e, Tile destination, boolean ignoreTile, boolean enableHosts)
	{
		Element e2, u = this.getUnit();

		// Try staying on the current tile.
		if (destination.getElement(this.getState().getLayer()) == u) return true;
		
		// Check placement state, everything else is implicitly blocked.
		if (!this.getState().canEnter(e, destination)) return false;
		else
		{
			// With hosts enabled every layer is scanned; otherwise one pass checks only this
			// element's own layer.
			int max = enableHosts ? Level.all().length : 1;
			for (int i = 0; i < max; i++)
			{
				if (enableHosts) e2 = destination.getElement(Level.all()[i]);
				else e2 = destination.getElement(this.getState().getLayer());
				
				if (e2 == null)
				{
					// An empty slot in forbidden territory blocks, except for a placed mobile
					// element that already cannot stay where it is.
					if (!this.isTerritoryAllowed(e, destination) &&
							(!u.hasMovement() || !u.getPosition().hasTile() || this.canStay(e))) return false;
				}
				else
				{
					if (u.hasOwnership() && e2.hasOwnership())
					{
						// An element of the same owner in the slot blocks direct placement;
						// hosting is handled separately.
						if (u.getOwnership().getOwner() == e2.getOwnership().getOwner()) return false;
					}
					// Any occupant blocks unless it is a closed, impassable base-layer structure
					// on another layer; with ignoreTile an obstacle that grants no transit also
					// lets it through.
					if ((u.getPositionData().getLayer() == e2.getPositionData().getLayer() ||
							e2.getPositionData().getLayer() != Level.BASE ||
							!e2.isStructure() || e2.isPassable() || e2.getHosting().isOpen()) &&
							(!ignoreTile || !e2.isObstacle() ||
							e2.hasOwnership() && e2.getOwnership().getPermissions().allowsTransit()))
						return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Places this element into a host on tile t if one accepts it, else on the tile itself.
	 */
	public void placeOrDisplace(World e, Tile t)
	{
		// Layers are scanned from last to first, so the higher-indexed layer's host wins when
		// several accept.
		for (int i = Level.all().length - 1; i >= 0; i--)
		{
			Element e2, u2 = t.getElement(Level.all()[i]);
			if (u2 != null)
			{
				if (this.canHostAccept(e, u2, false))
				{ this.putIntoHost(e, u2); return; }
				
				// Also consider elements this host carries inside.
				if (u2.hasBorder())
				{
					for (int j = 0; j < u2.getHosting().size(); j++)
					{
						e2 = u2.getHosting().get(j);
						if (this.canHostAccept(e, e2, false))
						{ this.putIntoHost(e, e2); return; }
					}
				}
			}
		}
		
		// Falls back to direct placement, which throws if the tile is not allowed.
		this.placeOn(e, t);
	}
	
	/**
	 * @return true if this element may not stay on its current tile, either because of its
	 * stance or because the rules evict it from neutral territory.
	 */
	public boolean canLeaveTile(World e)
	{
		final Element self = this.getUnit();
		// Unrestricted movement is never forced off a tile.
		if (self.hasMovement() && self.getMovement().isUnrestricted()) return false;
		
		if (!this.canStay(e)) return true;
		
		// Get the current tile and not the destination tile.
		if (e.getRules().evictsFromNeutralTerritory() && self.hasOwnership() && self.getOwnership().isOwned())
		{
			Unit u = self.getOwnership().getOwner();
			Tile t = this.getTileOrHostTile();
			if (t != null && t.hasOwner() && !t.isOwnedBy(u))
			{
				Stance st = u.getDiplomacy().getStance(t.getOwner());
				// Eviction applies only to neutral stance: friendly and at-war territory both let
				// it stay.
				if (!st.isFriendly() && st != Stance.AT_WAR) return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Removes this element from its host or tile.
	 */
	public void clearPlacement()
	{
		// Only one of host and tile is cleared, since a hosted element does not hold a tile slot.
		if (this.host != null)
		{
			this.host.getHosting().unhost(this.getUnit());
			this.host = null;
		}
		
		else if (this.tile != null)
		{
			this.tile.setUnit(this.getState().getLayer(), null);
			this.tile = null;
		}
	}
	
	/**
	 * @return true if the element can be placed at the index.
	 */
	public boolean canPlaceAt(World thisWorld, HexCoordinate index)
	{
		return this.canPlaceAtTile(thisWorld, thisWorld.getBoard().getTile(index));
	}
	
	/**
	 * @return true if the element can be placed at the index.
	 * @see #canPlaceAtTileWith(World, Tile, boolean)
	 */
	public boolean canPlaceAtIndex(World f, HexCoordinate i, boolean ignoreTile)
	{
		return this.canPlaceAtTileWith(f, f.getBoard().getTile(i), ignoreTile);
	}
	
	/**
	 * Places the element at the given tile index.
	 */
	public void placeOnIndex(World thisWorld, HexCoordinate index)
	{
		this.placeOrDisplace(thisWorld, thisWorld.getBoard().getTile(index));
	}
	
	/**
	 * Check if this element can be placed at the given destination tile.
	 * @see #placeOn(World, Tile)
	 */
	public boolean canPlaceAtTile(World ctx, Tile destination)
	{
		return this.canPlaceAtTileWith(ctx, destination, false);
	}
	
	/**
	 * @return true if an element on the tile of this element's host blocks this element.
	 */
	public boolean hasBlockingNeighbour()
	{
		// Only hosted elements are checked; a directly placed element never reports a blocking
		// neighbour.
		if (this.host != null)
		{
			Tile t = this.getTileOrHostTile();
			Element neighbour;
			for (int i = Level.all().length - 1; i >= 0; i--)
			{
				neighbour = t.getElement(Level.all()[i]);
				if (this.isBlockedBy(neighbour)) { return true; }
			}
		}
		
		return false;
	}
	
	/**
	 * @return true if this element can be placed at the destination, in a host or directly.
	 */
	public boolean canPlaceAtTileWith(World ctx, Tile des, boolean ignoreTile)
	{
		// Direct placement is tested with hosts disabled, so only this element's own layer slot
		// counts.
		return this.isPlacementValid(ctx, des, ignoreTile, false) ||
			this.canPlaceAtTileWith(ctx, des, ignoreTile, false);
	}
	
	/**
	 * @return true if an element on the tile, or one it carries, can host this element.
	 */
	public final boolean isPlacementValid(World ctx, Tile t, boolean ignoreTile, boolean forceNormal)
	{
		Element e2;
		
		// Bail if an UNDER or UPPER element cannot shelter this element.
		if (forceNormal)
		{
			// With forceNormal, any element on UNDER or UPPER must be a host able to shelter this
			// element, or placement fails at once.
			if (((e2 = t.getElement(Level.UNDER)) != null &&
					(!e2.hasBorder() || !e2.getHosting().canHost(ctx, this.getUnit()))) ||
				((e2 = t.getElement(Level.UPPER)) != null  && 
					(!e2.hasBorder() || !e2.getHosting().canHost(ctx, this.getUnit()))))
				return false;
		}
		
		for (int i = Level.all().length - 1; i >= 0; i--)
		{
			e2 = t.getElement(Level.all()[i]);
			
			if (e2 != null)
			{
				if (this.canHostAccept(ctx, e2, ignoreTile)) return true;
				
				// Also consider elements this host carries inside.
				if (e2.hasBorder())
				{
					for (int j = 0; j < e2.getHosting().size(); j++)
					{ if (this.canHostAccept(ctx, e2.getHosting().get(j), ignoreTile)) return true; }
				}
			}
		}
		
		return false;
	}
	
	/**
	 * @return true if the given host, or one it carries, blocks this element's kind.
	 */
	public final boolean isBlockedBy(Element e)
	{
		if (e == null || e == this.getUnit() || !e.hasBorder()) { return false; }
		
		// An element's own host never excludes it; nested cargo is searched recursively.
		if (e != this.host && e.getHosting().getExclusions().contains(this.getUnit().getData()))
		{ return true; }
		
		for (int i = 0; i < e.getHosting().size(); i++)
		{ if (this.isBlockedBy(e.getHosting().get(i))) return true; }
		
		return false;
	}
	
	/**
	 * Place this element on a tile index with the given x and y coordinate index.
	 */
	public void placeAt(World ctx, int x, int y) { this.placeOrDisplace(ctx, ctx.getBoard().getTile(x, y)); }
	
	
	// ######## Host methods. ########
	
	
	/**
	 * @return true if the given element is a host that can accept this element.
	 */
	public boolean canHostAccept(World f, Element e, boolean ignoreTile)
	{
		return e != null && e.hasBorder() &&
		e.getHosting().canHostWith(f, this.getUnit(), ignoreTile);
	}
	
	/**
	 * Puts this element into the given host.
	 * @throws RuntimeWrapperException If the host can't carry this element.
	 */
	public void putIntoHost(World ctx, Element host)
	{
		if (!this.canHostAccept(ctx, host, false))
		{
			throw new RuntimeWrapperException("Cannot put into host: " +
					this.getUnit() + " => " + host + ".");
		}
		// Cleared only after acceptance is confirmed, so a refused move leaves the element in
		// place.
		this.clearPlacement();
		this.host = host;
		this.host.getHosting().host(ctx, this.getUnit());
	}
	
	// ########## Static methods. ##########
	
	/**
	 * Creates an unplaced position component.
	 */
	public static PositionComponent create(ElementData l)
	{
		PositionComponent pos = new PositionComponent();
		pos.tile = null;
		pos.host = null;
		return pos;
	}
	
	/**
	 * Stores the layer of an element kind and the terrain it may be placed on.
	 * 
	 */
	static public final class PlacementState extends UnitSlot
	{
		static public final NullableCodec<PlacementState, ScenarioProvider> CODEC =
				new PlacementStateCodec();
		
		public Level layer;
		
		public boolean groundAllowed, airAllowed, waterAllowed, slopeAllowed, flatAllowed, hoverAllowed;
		
		public boolean mobile;
		
		// Saved from version 3 (PlacementStateCodec), off and 0 until the data sets them: placing an
		// owned or active base-level kind clears the board's cache (AttackSkill); a free kind may
		// not spawn next to an occupied element (RandomSpawnAction); the radius its powers reach
		// (UsePowersDialog).
		public boolean owned, active, free;
		
		public int radius;
		
		/**
		 * @return True if the element is mobile.
		 */
		public boolean isMobile() { return this.mobile; }
		
		public boolean isOwned() { return this.owned; }
		
		public boolean isActive() { return this.active; }
		
		public boolean isFree() { return this.free; }
		
		public int getRadius() { return this.radius; }
		
		public PlacementState() { }
		
		/* CONSTRUCTION */
		
		public static PlacementState create(Level layer, boolean groundAllowed,
				boolean airAllowed, boolean waterAllowed, boolean slopeAllowed,
				boolean flatAllowed, boolean hoverAllowed, boolean mobile)
		{
			PlacementState pos = new PlacementState();
			pos.layer = layer;
			pos.groundAllowed = groundAllowed;
			pos.airAllowed = airAllowed;
			pos.waterAllowed = waterAllowed;
			pos.slopeAllowed = slopeAllowed;
			pos.flatAllowed = flatAllowed;
			pos.hoverAllowed = hoverAllowed;
			pos.mobile = mobile;
			return pos;
		}
		
		/* GETTERS */
		
		public Level getLayer() { return this.layer; }
		
		public boolean isAirAllowed() { return this.airAllowed; }
		
		public boolean isWaterAllowed() { return this.waterAllowed; }
		
		public boolean isGroundAllowed() { return this.groundAllowed; }
		
		public boolean isFlatAllowed() { return this.flatAllowed; }
		
		public boolean isSlopeAllowed() { return this.slopeAllowed; }
		
		/**
		 * Checks whether the destination tile can be entered, either through an element on it
		 * that can host this kind (and is not owned by another owner) or by its terrain.
		 */
		public boolean canEnter(World f, Unit owner, Tile destination)
		{
			for (int i = 0; i < Level.all().length; i++)
			{
				Element elementOnTile = destination.getElement(Level.all()[i]);
				// A hostable element counts only if it is immobile, unowned, or owned by the given
				// owner.
				if (elementOnTile != null && this.isHostableBy(elementOnTile.getData()) &&
						(!elementOnTile.hasMovement() || !elementOnTile.hasOwnership() ||
						!elementOnTile.getOwnership().isOwned() ||
						elementOnTile.getOwnership().getOwner().equals(owner)))
					return true;
			}
			return this.isTerrainAllowed(f, destination);
		}
		
		/* BOOLEANS */
		
		public boolean canEnter(World f, int x, int y)
		{
			return this.canEnter(f, f.getBoard().getTile(x, y));
		}
		
		public boolean canEnter(World f, HexCoordinate hex)
		{
			return this.canEnter(f, f.getBoard().getTile(hex));
		}
		
		public boolean canEnter(World f, Tile destination)
		{
			for (int i = 0; i < Level.all().length; i++)
			{
				Element elementOnTile = destination.getElement(Level.all()[i]);
				if (elementOnTile != null && this.isHostableBy(elementOnTile.getData()))
					return true;
			}
			return this.isTerrainAllowed(f, destination);
		}
		
		public boolean isHostableBy(ElementData hostable)
		{
			return hostable != null && hostable.hasBorder() &&
				hostable.getBorder().canHostUnit(this.getHolder());
		}
		
		public final boolean isTerrainAllowed(World f, Tile destination)
		{
			// No tile, no placement.
			if (destination == null) return false;
			
			// Passable land that is not a solid slope, and not for UPPER elements, is judged by
			// slope and flat rules; everything else by surface.
			if (this.layer != Level.UPPER && destination.isLand() &&
					!destination.getRelief().isImpassable()
					&& (!destination.getRelief().isSlope() || !destination.getSurface().isSolid()))
			{
				if (destination.getRelief().isSlope())
				{
					// Sloped tiles.
					if (!this.slopeAllowed) return false;
				}
				else
				{
					// Flat tiles.
					if (!this.flatAllowed) return false;
				}
				if (this.hoverAllowed)
				{
					if (!destination.getSurface().isHoverable()) return false;
					// Hover units need a pair of opposite neighbours that are hoverable and free.
					Board board = f.getBoard();
					
					HexCoordinate coord = destination.getCoordinate();
					Tile t000 = board.getNeighbor(coord, Direction.DEG_000);
					Tile t060 = board.getNeighbor(coord, Direction.DEG_060);
					Tile t120 = board.getNeighbor(coord, Direction.DEG_120);
					Tile t180 = board.getNeighbor(coord, Direction.DEG_180);
					Tile t240 = board.getNeighbor(coord, Direction.DEG_240);
					Tile t300 = board.getNeighbor(coord, Direction.DEG_300);
					boolean open000 = t000 != null && t000.getSurface().isHoverable() && !t000.hasObstacle();
					boolean open060 = t060 != null && t060.getSurface().isHoverable() && !t060.hasObstacle();
					boolean open120 = t120 != null && t120.getSurface().isHoverable() && !t120.hasObstacle();
					boolean open180 = t180 != null && t180.getSurface().isHoverable() && !t180.hasObstacle();
					boolean open240 = t240 != null && t240.getSurface().isHoverable() && !t240.hasObstacle();
					boolean open300 = t300 != null && t300.getSurface().isHoverable() && !t300.hasObstacle();
					// Needs at least one opposite pair open, e.g. the 0 and 180 degree neighbours;
					// a missing edge neighbour counts as closed.
					if (!(open000 && open180) && !(open060 && open240) && !(open120 && open300)) return false;
				}
			}
			else
			{
				if (destination.getSurface().isSolid())
				{
					if (f.getBoard().isHighGround(destination.getCoordinate()))
					{
						if (!this.airAllowed) return false;
					}
					else
					{
						if (!this.groundAllowed) return false;
					}
				}
				else
				{
					if (!this.waterAllowed) return false;
				}
				
				// An immobile kind that requires a feature may only stand on a tile with that same
				// feature.
				if (this.getHolder().hasRequirements() && this.getHolder().getRequirements().getFeature() != null
						&& !this.getHolder().hasText()
						&& (destination.getFeature() == null
						|| !destination.getFeature().equals(this.getHolder().getRequirements().getFeature())))
					return false;
			}
			
			return true;
		}
		
		public boolean canEnter(World f, Unit owner, HexCoordinate dest) {
			return this.canEnter(f, owner, f.getBoard().getTile(dest));
		}
		
		/**
		 * Check for invalid level/terrain combinations.
		 */
		public void validate() throws RecoverableError
		{
			if (this.layer == null)
			{ throw new RecoverableError("CompPos: altitude cannot be null."); }
			
			// UNDER and UPPER layers are reserved for kinds with movement.
			if (!this.getHolder().hasText() && (this.layer == Level.UNDER || this.layer == Level.UPPER))
			{ throw new RecoverableError("CompPos: only CompMov units can have altitude UNDER or UPPER."); }
		}		
	}

}
