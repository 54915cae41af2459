package app.diplomacy;

import app.game.save.World;
import app.game.map.Tile;
import app.civ.Element;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;
import app.loader2.NullableCodec;
import app.cache.ListCache;
import app.format.number.SizedBits;

public final class ActorRegion {

	public static final NullableCodec<ActorRegion, World> codec = new ActorRegionAdapter();

	public Unit owner;
	public int width;
	public int height;
	public SizedBits visibility;
	public SizedBits revealed;
	public ListCache<Unit> actors;

	//Static field accessors
	public static Unit getOwner(ActorRegion region) {
		return region.owner;
	}

	public static int getWidth(ActorRegion region) {
		return region.width;
	}

	public static int getHeight(ActorRegion region) {
		return region.height;
	}

	public static ListCache getActors(ActorRegion region) {
		return region.actors;
	}

	public static SizedBits getVisibility(ActorRegion region) {
		return region.visibility;
	}

	public static SizedBits getRevealed(ActorRegion region) {
		return region.revealed;
	}

	public static Unit setOwner(ActorRegion region, Unit owner) {
		region.owner = owner;
		return owner;
	}

	public static int setHeight(ActorRegion region, int height) {
		region.height = height;
		return height;
	}

	public static int setWidth(ActorRegion region, int width) {
		region.width = width;
		return width;
	}

	public static SizedBits setRevealed(ActorRegion region, SizedBits revealed) {
		region.revealed = revealed;
		return revealed;
	}

	public static ListCache setActors(ActorRegion region, ListCache actors) {
		region.actors = actors;
		return actors;
	}

	public static SizedBits setVisibility(ActorRegion region, SizedBits visibility) {
		region.visibility = visibility;
		return visibility;
	}
	
	//Small helper for comparisons
	public boolean isVisibleAt(int x, int y) {
		// Out-of-grid coordinates read as not visible rather than indexing past the bits.
		if(x < 0 || y < 0 || x >= width || y >= height)
			return false;
		// Row-major bit index: on a 10 by 8 region, (3, 2) is bit 2 * 10 + 3 = 23.
		return visibility.isSet(y * width + x);
	}

	//The helper
	public boolean isVisibleAt(HexCoordinate coord) {
		if(coord != null) {
            return isVisibleAt(coord.getX(), coord.getY());
        }
		return false;
	}

	//If it's just revealed
	public boolean isRevealedAt(int x, int y) {
		if(x < 0 || y < 0 || x >= width || y >= height)
			return false;
		return revealed.isSet(y * width + x);
	}

	//If that's just revealed
	public boolean isRevealedAt(HexCoordinate coord) {
		// Unlike isVisibleAt, a null coordinate is not checked here.
		return isRevealedAt(coord.getX(), coord.getY());
	}

	//Creates an empty actor
	public static ActorRegion create(Unit actor, int width, int height) {
		ActorRegion result = new ActorRegion();
		// The size must be set first because it allocates both bit sets; a region from the codec
		// instead gets them read in.
		result.setSize(width, height);
		result.owner = actor;
		result.actors = new ListCache<Unit>(128);
		return result;
	}

	//If that actor is allowed to see
	public boolean isAllowedActor(Unit current) {
		if(current == null) {
            // A null actor is always allowed.
            return true;
        }
		return actors.contains(current);
	}
	
	//Other names callers use: an actor it sees, a tile it has revealed
	public boolean contains(Unit other) {
		return isAllowedActor(other);
	}

	public boolean contains(int x, int y) {
		return isRevealedAt(x, y);
	}

	public boolean contains(HexCoordinate coord) {
		return isRevealedAt(coord);
	}

	// The core of the zones (TacticalActionPlanner): the tiles in sight now, inside the revealed ones.
	public boolean isCore(HexCoordinate coord) {
		return isVisibleAt(coord);
	}

	//Sets the size
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		visibility = new SizedBits(width * height, true);
		revealed = new SizedBits(width * height, true);
	}
	
	//Adds a new actor
	public void addActor(Unit other) {
		if(other == null)
			return;
		actors.add(other);
	}
	
	//Removes an actor
	public void removeActor(Unit other) {
		actors.remove(other);
	}

	//Sets all the visibilities to some value
	public void setVisibility(boolean visibility) {
		this.visibility.fill(visibility);
	}

	//Makes it visible at some point
	public void setVisibleAt(boolean visibility, int x, int y) {
		if(x < 0 || y < 0 || x >= width || y >= height)
			return;
		this.visibility.setBit(y * width + x, visibility);
	}

	//Counts the number of revealed tiles
	public int countVisible() {
		int sum = 0;
		for(int i = 0; i < height; i++)
			for(int j = 0; j < width; j++)
				if(isRevealedAt(j, i))
					sum++;
		return sum;
	}

	//Checks whether we see anyone in a batch
	public boolean anyVisibleIn(Batch grouper) {
		if(grouper == null) {
            // A null batch counts as visible, matching isAllowedActor on null.
            return true;
        }
		for(int i = 0; i < grouper.partCount(); i++) {
			Unit other = grouper.getPart(i);
			if(isAllowedActor(other)) {
				return true;
			}
		}
		return false;
	}

	//Checks whether an element is visible
	public boolean isElementVisible(Element element) {
		if(element == null) {
            return false;
        }
		// Visible if its tile is visible, if it has no text, or if its size belongs to our owner.
		if(isVisibleAt(element.getPosition().getCoordinate()))
			return true;
		//If we're not hiding, we're visible
		if(!element.hasText()) {
            return true;
        }
		//If we own the unit, it's visible too
		return element.hasSize() && element.getSize().getOwner() == owner;
	}
	
	//Same check under the name the input state uses
	public boolean canSee(Element element) {
		return isElementVisible(element);
	}

	//Updates at the given rules
	public void updateVisibility(World world, boolean revealed) {
		// Marks every tile revealed or unrevealed, then rebuilds the actor list from scratch with
		// the owner first.
		this.revealed.fill(revealed);
	    if(revealed) {
			// With full reveal every world actor is added, which may include the owner a second
			// time.
			actors.clear();
			actors.add(owner);
			for(int i = 0; i < world.getActorCount(); i++)
				actors.add(world.getActor(i));
	    }
	    else {
			actors.clear();
			actors.add(owner);
			for(int i = 0; i < world.getActorCount(); i++)
				if(owner != world.getActor(i)) {
					//Keep only the actors we have a non-neutral stance with
					Stance stance = owner.getVisual().stanceOf(world.getActor(i));
					// A null stance is skipped the same as neutral.
					if(stance != null && stance != Stance.NEUTRAL)
						actors.add(world.getActor(i));
				}
		}
	}

	//Reveals a tile
	public void revealTile(Tile tile) {
		// No bounds check here, unlike setVisibleAt, so the tile must lie inside the region.
		this.revealed.setBit(tile.getPosition().getY() * width + tile.getPosition().getX(), true);
		if(tile.getOwner() != null) {
            addActor(tile.getOwner());
        }
		// Every level of the tile is checked, so owners of stacked units all become allowed
		// actors.
		for(int i = 0; i < Level.getValues().length; i++) {
			Element unit = tile.getUnit(Level.getValues()[i]);
			if(unit != null && unit.hasSize()) {
                addActor(unit.getSize().getOwner());
            }
		}
	}
	
}
