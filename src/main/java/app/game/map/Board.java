/*
 * Holds a hex map as a row-major array of tiles, where tile (x, y) is at index y*width+x. The
 * board also holds the map's climate date, balance numbers, overlay pages, snapshot, occupant and
 * editor rules. Neighbour lookups add a Direction's deltas, whose y offset depends on the column,
 * and wrap only x, modulo the width, when wrapping is set; anything off the board gives null or
 * false. rebuildRegions floods connected land or water areas and stamps region ids on tiles, which
 * getRegion and isSplitPoint then read. Several counts are cached in fields where -1 means not yet
 * computed, and resizing and shifting replace the tile array after removing affected pieces from
 * the World.
 */
package app.game.map;

import app.civ.Element;
import app.climate.biome.Layer;
import app.climate.biome.PageSet;
import app.diplomacy.Unit;
import app.diplomacy.Occupant;
import app.game.save.World;
import app.loader2.NullableCodec;
import app.math.MathUtils;
import app.model.card.Snapshot;
import app.stats.MapStats;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;

import java.util.ArrayList;
import java.util.List;

public final class Board {
  /**
   * Writes and reads a whole board, tiles included, through BoardCodec.
   */
  public static final NullableCodec<Board,World> CODEC = new BoardCodec();

  /**
   * Row-major: tile (x, y) sits at y*width+x, so the length must stay width*height; updateRegions
   * and shift rebuild the array to keep this, and BoardCodec rejects data where it fails.
   */
  public Tile[] tiles;
  public int width;
  public int height;
  /**
   * Wraps only the x axis in neighbour lookups; isInBounds and tileAt themselves never wrap.
   */
  public boolean wrapping;
  public CalendarDate climate;
  public GameBalance decor;
  public PageSet overlay;
  public Snapshot structure;
  public Occupant occupant;
  // The editor's parameters (not saved).
  public final BoardRules rules = new BoardRules(this);
  // TileRenderer: columns start 96 pixels further right unless the board is flush left (not saved).
  public boolean flushLeft;
  // GameScreen's city majority achievement: the most cities the board allows, 0 when it sets no
  // limit (saved from version 3, BoardCodec).
  public int cityLimit;
  // The scenario setup's Balanced toggle sets this on every map of the scenario (scenario
  // editor AppContext.setOption); not saved, nothing reads it yet.
  public boolean enabled;
  /**
   * Work stack that rebuildRegions reuses so repeated rebuilds do not allocate a new list; null
   * until the first rebuild.
   */
  public List<HexCoordinate> positions = null;
  /**
   * -1 means not counted yet; getRegionCount fills it from MapStats on first use and keeps the
   * value.
   */
  public int regionCount = -1;
  /**
   * These three hold counts taken from a World, with -1 meaning not computed; each getter fills
   * its own field on first use and the matching reset method puts it back to -1.
   */
  public int cachedSize = -1;
  public int cachedStat = -1;
  public int cachedCount = -1;

  public Unit getStructureAt(HexCoordinate position) {
    return this.getStructureAt(position.getX(),position.getY());
  }

  public int getWidth() {
    return this.width;
  }

  public int getHeight() {
    return this.height;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isWrapping() {
    return this.wrapping;
  }

  /**
   * Plain bounds test with no wrapping; callers that honour wrapping fold x into range first.
   */
  public boolean isInBounds(int x, int y) {
    return x>=0&&y>=0&&x<this.width&&y<this.height;
  }

  // Land is what can be owned, so a board without land tiles has nothing to occupy.
  public boolean hasOccupiableLand() {
    // Stops at the first land tile; a board of zero width or height has no tiles and yields false.
    for(int y=0;y<this.height;y++) {
      for(int x=0;x<this.width;x++) {
        if(this.tileAt(x,y).getTerrain().isLand()) {
          return true;
        }
      }
    }
    return false;
  }

  public PageSet getOverlay() {
    return this.overlay;
  }

  public CalendarDate getClimate() {
    return this.climate;
  }

  public void setDate(CalendarDate climate) {
    this.setClimate(climate);
  }

  public PageSet getPageSet() {
    return this.overlay;
  }

  public int getColumns() {
    return this.getWidth();
  }

  public int getRegionCount() {
    if(this.regionCount<0) {
      this.regionCount = MapStats.countOccupiedTiles(this);
    }
    return this.regionCount;
  }

  public Occupant getOccupant() {
    return this.occupant;
  }

  public boolean hasRegion() {
    return this.getRegionCount()>=1;
  }

  public void rebuildRegions() {
    // Every tile is first set to -1 (unvisited), because floodRegion only claims tiles still at
    // -1; without this a rebuild would keep stale ids.
    for(int y = 0;y<this.height;y++) {
      for(int x = 0;x<this.width;x++) {
        this.tileAt(x,y).setRegion(-1);
      }
    }
    if(this.positions==null) {
      // Initial capacity of half the tile count; the list grows as needed.
      this.positions = new ArrayList<>(this.width*this.height/2);
    } else {
      this.positions.clear();
    }
    // Ids start at 1 because 0 marks tiles that belong to no area and -1 marks tiles not yet
    // visited.
    int nextRegion = 1;
    for(int y = 0;y<this.height;y++) {
      for(int x = 0;x<this.width;x++) {
        // Each tile starts a flood, but a tile that is already claimed fills nothing and the id
        // comes back unchanged, so ids stay consecutive: if the first flood fills an area with id
        // 1 it returns 2, and a later call on a tile of that area returns 2 again.
        nextRegion = this.floodRegion(this.positions, nextRegion, x, y);
      }
    }
  }

  // Flood-fills the land or water area containing (x, y) with the given region id
  // and returns the id to use for the next area.
  public final int floodRegion(List<HexCoordinate> stack, int region, int x, int y) {
    // The start tile's terrain decides the area: a land start spreads only over land, and a
    // non-land start only over non-land.
    stack.add(this.tileAt(x,y).getPosition());
    boolean land = this.tileAt(x,y).getTerrain().isLand();
    boolean filled = false;
    while(stack.size()>0) {
      // Pops from the end, so the fill runs depth first; a tile can be pushed more than once, and
      // the -1 test skips the later copies.
      HexCoordinate position = stack.get(stack.size()-1);
      stack.remove(stack.size()-1);
      Tile tile = this.tileAt(position);
      if(tile.getRegion()==-1) {
        if(tile.hasFeature()) {
          // A river tile on land becomes a separator (region 0), with its neighbours not pushed,
          // unless its BASE-level element exists, has no text and has a border; such tiles and
          // river tiles on water are then handled by terrain like any other tile.
          if(tile.getFeature().isRiver()) {
            if(tile.getTerrain().isLand()) {
              Element base = tile.getUnit(Level.BASE);
              if(base==null||base.hasText()||!base.hasBorder()) {
                tile.setRegion(0);
                continue;
              }
            }
          } else if(tile.getFeature().isBlocking()) {
            tile.setRegion(0);
            continue;
          }
        }
        // A tile of the other terrain stays at -1 and its neighbours are not pushed, so a later
        // flood can claim it for its own area.
        if(tile.getTerrain().isLand()==land) {
          tile.setRegion(region);
          for(int i = 0;i<Direction.getValues().length;i++) {
            Tile neighbor = this.neighborTileAt(position,Direction.getValues()[i]);
            // Off-board neighbours come back null and are not pushed.
            if(neighbor!=null) {
              stack.add(neighbor.getPosition());
            }
          }
          filled = true;
        }
      }
    }
    // The id is used up only if at least one tile took it; a start tile that was already claimed,
    // or that became a separator, leaves the id free for the next call.
    return filled ? region+1 : region;
  }

  public boolean hasBorder(HexCoordinate position) {
    // Asks whether a land tile touches water.
    return this.hasTerrainContact(position.getX(),position.getY());
  }

  public boolean isBorder(HexCoordinate position) {
    // Asks whether a water tile touches land.
    return this.isAdjacentToRegion(position.getX(),position.getY());
  }

  public boolean hasNeighborAt(HexCoordinate position, Direction direction) {
    return this.hasNeighborAt(position.getX(),position.getY(),direction);
  }

  // True when the neighbours sharing this tile's region form at least two separate runs
  // around it, separated by at least two runs of other tiles.
  public boolean isSplitPoint(int x, int y) {
    // Walks the neighbours in Direction order and counts runs of same-region tiles and of other
    // tiles. Off-board neighbours count as other, and isInBounds does not wrap here, so a
    // neighbour across a wrapping edge also counts as other.
    int region = this.tileAt(x,y).getRegion();
    Direction[] directions = Direction.getValues();
    // The first neighbour decides which kind of run is open at the start.
    Direction first = directions[0];
    int firstX = first.getDeltaX()+x;
    int firstY = first.getDeltaY(x)+y;
    int sameRuns;
    int otherRuns;
    boolean inOtherRun;
    if(this.isInBounds(firstX,firstY)&&this.tileAt(firstX,firstY).getRegion()==region) {
      otherRuns = 0;
      sameRuns = 1;
      inOtherRun = false;
    } else {
      otherRuns = 1;
      sameRuns = 0;
      inOtherRun = true;
    }
    // The runs at the end and at the start are not joined. With six neighbours in the order same,
    // other, same, other, other, other, this ends at sameRuns 2 and otherRuns 2 and yields true;
    // with same, other, other, other, other, same, it ends at 2 and 1 and yields false.
    for(int i = 1;i<Direction.getValues().length;i++) {
      Direction direction = Direction.getValues()[i];
      int neighborX = direction.getDeltaX()+x;
      int neighborY = direction.getDeltaY(x)+y;
      if(this.isInBounds(neighborX,neighborY)&&this.tileAt(neighborX,neighborY).getRegion()==region) {
        if(inOtherRun) {
          sameRuns++;
          inOtherRun = false;
        }
      } else if(!inOtherRun) {
        otherRuns++;
        inOtherRun = true;
      }
    }
    return sameRuns>=2&&otherRuns>=2;
  }

  public boolean isAdjacentToRegion(int x, int y) {
    // Only water tiles qualify; the result is true as soon as one neighbour, found with wrapping,
    // is land.
    if(this.tileAt(x,y).getTerrain().isWater()) {
      for(int i = 0;i<Direction.getValues().length;i++) {
        Direction direction = Direction.getValues()[i];
        if(this.hasNeighborAt(x,y,direction)&&this.neighborTileAt(x,y,direction).getTerrain().isLand()) {
          return true;
        }
      }
    }
    return false;
  }

  public Unit getStructureAt(int x, int y) {
    Tile tile = this.tileAt(x,y);
    // Only water that touches land is resolved from its neighbours; any other tile returns its own
    // owner, which may be null.
    if(this.isAdjacentToRegion(x,y)) {
      // Water next to land takes the owner held by most of the neighbouring tiles.
      Unit best = null;
      int bestCount = 0;
      for(int i = 0;i<Direction.getValues().length;i++) {
        int neighborX = Direction.getValues()[i].getDeltaX()+x;
        int neighborY = Direction.getValues()[i].getDeltaY(x)+y;
        // Neighbours here use isInBounds without wrapping. Each owner that differs from the
        // current best is recounted over all neighbours, and the strict greater-than keeps the
        // earlier owner on a tie. With neighbour owners A, B, B and one with none, A counts 1,
        // then B counts 2 and wins; if no neighbour has an owner the result is null.
        if(this.isInBounds(neighborX,neighborY)&&this.tileAt(neighborX,neighborY).hasOwner()) {
          Unit owner = this.tileAt(neighborX,neighborY).getOwner();
          if(owner!=best) {
            int count = 0;
            for(int j = 0;j<Direction.getValues().length;j++) {
              int otherX = Direction.getValues()[j].getDeltaX()+x;
              int otherY = Direction.getValues()[j].getDeltaY(x)+y;
              if(this.isInBounds(otherX,otherY)&&this.tileAt(otherX,otherY).getOwner()==owner) {
                count++;
              }
            }
            if(count>bestCount) {
              best = owner;
              bestCount = count;
            }
          }
        }
      }
      return best;
    }
    return tile.getOwner();
  }

  /**
   * getDecor, getBalance and getSettings all return the same GameBalance.
   */
  public GameBalance getDecor() {
    return this.decor;
  }

  public GameBalance getBalance() {
    return this.decor;
  }

  // The board's settings: the tuning numbers SettingsSerializer reads and writes.
  public GameBalance getSettings() {
    return this.decor;
  }

  /**
   * These six getters all return the same rules object.
   */
  public BoardRules getRules() {
    return this.rules;
  }

  public BoardRules getConfig() {
    return this.rules;
  }

  public BoardRules getGenerator() {
    return this.rules;
  }

  public BoardRules getCategory() {
    return this.rules;
  }

  public BoardRules getOptions() {
    return this.rules;
  }

  public BoardRules getTileRules() {
    return this.rules;
  }

  public boolean hasCityLimit() {
    // Any value of 0 or below counts as no limit.
    return cityLimit > 0;
  }

  public int getCityLimit() {
    return cityLimit;
  }

  // The progress level a kind needs to be placed (GeneratorParams' minHeight): the climate's
  // years, which an invention needs as well (Unit.canExecute). Saved from version 3: the era whose
  // tech level a component must reach (checkTech), and the health maximum Summary scales an
  // actor's health ratio by (0: Summary's +1 keeps its division defined).
  public final Progress progress = new Progress();
  public final Era era = new Era();
  public int maxValue;

  public Progress getProgress() {
    return progress;
  }

  public Era getEra() {
    return era;
  }

  public int getMaxValue() {
    return maxValue;
  }

  public final class Progress {
    public int getLevel(World world) {
      // Delegates to the climate date, so climate must be set; Board.create starts it at year 0.
      return getClimate().yearsSince(world);
    }
  }

  public static final class Era {
    /**
     * Package-private so BoardCodec can write and read it; it stays 0 when loading data older than
     * version 3.
     */
    int techLevel;

    public int getTechLevel() {
      return techLevel;
    }
  }

  public boolean isFlushLeft() {
    return this.flushLeft;
  }

  public Snapshot getStructure() {
    return this.structure;
  }

  // The card market: prices and the stocks committed to it.
  public Snapshot getMarket() {
    return this.structure;
  }

  public int getActiveCount(World world) {
    // Computed from the World given on the first call only; later calls return the cached number
    // whatever World they pass, until resetCache.
    if(this.cachedSize<0) {
      this.cachedSize = MapStats.countLinked(world);
    }
    return this.cachedSize;
  }

  public int getRegionSize(World world) {
    // Same caching as getActiveCount, cleared by resetCachedCount.
    if(this.cachedCount<0) {
      this.cachedCount = MapStats.countWithText(world);
    }
    return this.cachedCount;
  }

  public int getCachedStat(World world) {
    // Same caching as getActiveCount, cleared by resetCachedStat.
    if(this.cachedStat<0) {
      this.cachedStat = MapStats.sumLinkFlags(world);
    }
    return this.cachedStat;
  }

  public void resetCache() {
    // Clears only the active count; invalidate clears all three World-based caches.
    this.cachedSize = -1;
  }

  public void resetCachedCount() {
    this.cachedCount = -1;
  }

  public void resetCachedStat() {
    this.cachedStat = -1;
  }

  // Drops every cached count, for when the pieces' modifiers change.
  public void invalidate() {
    this.resetCache();
    this.resetCachedCount();
    this.resetCachedStat();
  }

  public void updateRegions(World world, int newWidth, int newHeight, boolean clearAll) {
    // Pieces must be removed and tiles cleared before the array is replaced, because tiles dropped
    // by a shrink cannot be reached afterwards. Growing without clearAll skips this pass.
    if(clearAll||newWidth<this.getWidth()||newHeight<this.getHeight()) {
      for(int y = 0;y<this.getHeight();y++) {
        for(int x = 0;x<this.getWidth();x++) {
          // This test only matters when clearAll is false; the loop then runs only when the board
          // shrinks, and only tiles outside the new size are cleared here.
          if(clearAll||x>=newWidth||y>=newHeight) {
            Tile tile = this.tileAt(x,y);
            for(int i = 0;i<Level.getValues().length;i++) {
              // Every Level slot is checked, so each piece standing on a cleared tile is removed
              // from the World.
              Element unit = tile.getUnit(Level.getValues()[i]);
              if(unit!=null) {
                world.removeActor(unit);
              }
            }
            // The tile is reset to plain water with no label, feature, owner or structure; the
            // tile object itself is kept.
            tile.setLabel(null);
            tile.setTerrain(Tile.Terrain.WATER);
            tile.setFeature(null);
            if(tile.hasOwner()) {
              tile.setOwner(null);
            }
            tile.setStructure(null);
          }
        }
      }
    }
    // Kept tiles stay at the same x and y, so their stored positions stay valid, and the source
    // index uses the old width. Going from 3x2 to 2x3, tile (1,1) moves from old index 4 to new
    // index 3; column 2 was cleared above and is dropped, and row 2 is filled with new water
    // tiles.
    Tile[] resized = new Tile[newWidth*newHeight];
    for(int y = 0;y<newHeight;y++) {
      for(int x = 0;x<newWidth;x++) {
        if(x<this.getWidth()&&y<this.getHeight()) {
          int index = y*newWidth+x;
          resized[index] = this.tiles[this.getWidth()*y+x];
          // Occupants are cleared on every kept tile, not only on cleared ones.
          resized[index].setOccupant(null);
        } else {
          resized[y*newWidth+x] = Tile.create(Tile.Terrain.WATER, x, y);
        }
      }
    }
    // Width and height change only after the new array is built, because the copy loop reads the
    // old width through getWidth.
    this.tiles = resized;
    this.width = newWidth;
    this.height = newHeight;
  }

  public int getRegion(Element unit) {
    // A unit that may enter water takes the region of its neighbouring land.
    return this.getRegion(unit.getPosition().getPosition(), unit.getPosition().getState().isWaterAllowed());
  }

  public int getRegion(HexCoordinate position, boolean useLandNeighbor) {
    return this.getRegion(this.tileAt(position),useLandNeighbor);
  }

  // For a non-land tile, optionally report the region of the first neighbouring land tile that has one.
  public int getRegion(Tile tile, boolean useLandNeighbor) {
    // Neighbours are tried in Direction order. A neighbour region of 0 is skipped, but any other
    // value, -1 included, is returned. Without such a neighbour, or for land, or when
    // useLandNeighbor is false, the tile's own region is used.
    if(useLandNeighbor&&!tile.getTerrain().isLand()) {
      int x = tile.getPosition().getX();
      int y = tile.getPosition().getY();
      for(int i = 0;i<Direction.getValues().length;i++) {
        Tile neighbor = this.neighborTileAt(x,y,Direction.getValues()[i]);
        if(neighbor!=null&&neighbor.getTerrain().isLand()) {
          int region = neighbor.getRegion();
          if(region!=0) {
            return region;
          }
        }
      }
      return tile.getRegion();
    }
    return tile.getRegion();
  }

  public void shift(World world, int offsetX, int offsetY) {
    // Each piece on the whole board is removed from the World and every owner is cleared, not only
    // on tiles that fall off the edge.
    for(int y = 0;y<this.getHeight();y++) {
      for(int x = 0;x<this.getWidth();x++) {
        Tile tile = this.tileAt(x,y);
        for(int i = 0;i<Level.getValues().length;i++) {
          Element unit = tile.getUnit(Level.getValues()[i]);
          if(unit!=null) {
            world.removeActor(unit);
          }
        }
        if(tile.hasOwner()) {
          tile.setOwner(null);
        }
      }
    }
    int width = this.width;
    int height = this.height;
    Tile[] shifted = new Tile[width*height];
    for(int y = 0;y<height;y++) {
      for(int x = 0;x<width;x++) {
        // New tile (x, y) takes the old tile at (x-offsetX, y-offsetY), with no wrapping even on a
        // wrapping board. With offsetX 1, column 0 becomes new water and the old last column is
        // dropped.
        int sourceX = x-offsetX;
        int sourceY = y-offsetY;
        if(sourceX>=0&&sourceX<width&&sourceY>=0&&sourceY<height) {
          int index = y*width+x;
          shifted[index] = this.tiles[sourceY*width+sourceX];
          // Moved tiles get their stored position updated to match their new index.
          shifted[index].setPosition(x,y);
          shifted[index].setOccupant(null);
        } else {
          shifted[y*width+x] = Tile.create(Tile.Terrain.WATER, x, y);
        }
      }
    }
    this.tiles = shifted;
    this.width = width;
    this.height = height;
  }

  public static Board create(int width, int height, boolean wrapping) {
    Board board = new Board();
    // A wrapping map needs an even width.
    if(wrapping&&width%2==1) {
      // So a width of 5 becomes 4.
      width--;
    }
    board.width = width;
    board.height = height;
    board.wrapping = wrapping;
    // Every tile starts as water at its own position, and the other parts get fresh defaults, with
    // the date at year 0.
    board.tiles = new Tile[width*height];
    for(int y = 0;y<height;y++) {
      for(int x = 0;x<width;x++) {
        board.tiles[y*width+x] = Tile.create(Tile.Terrain.WATER, x, y);
      }
    }
    board.setClimate(CalendarDate.ofYear(0));
    board.setDecorValue(GameBalance.createDefault());
    board.setOverlay(PageSet.create());
    board.setStructureValue(Snapshot.create());
    board.setOccupantValue(Occupant.createDefault());
    return board;
  }

  public static boolean setWrapping(Board board, boolean wrapping) {
    // Returns the value it stored, as all the static setters below do.
    board.wrapping = wrapping;
    return wrapping;
  }

  public void setClimate(CalendarDate climate) {
    this.climate = climate;
  }

  public void setDecorValue(GameBalance decor) {
    this.decor = decor;
  }

  public final void setStructureValue(Snapshot structure) {
    this.structure = structure;
  }

  public final void setOccupantValue(Occupant occupant) {
    this.occupant = occupant;
  }

  public boolean isSplitPoint(HexCoordinate position) {
    return this.isSplitPoint(position.getX(),position.getY());
  }

  public final void setOverlay(PageSet overlay) {
    this.overlay = overlay;
  }

  public Tile neighborTileAt(int x, int y, Direction direction) {
    // Only x is wrapped, with floorMod, so -1 becomes width-1; the y offset is taken from the
    // unwrapped x, and a y off the board gives null through tileAt.
    int neighborX = direction.getDeltaX()+x;
    return this.tileAt(this.wrapping ? MathUtils.floorMod(neighborX,this.width) : neighborX,y+direction.getDeltaY(x));
  }

  public boolean hasNeighborAt(int x, int y, Direction direction) {
    // Same coordinate rule as neighborTileAt, answered as a yes or no.
    int neighborX = direction.getDeltaX()+x;
    return this.isInBounds(this.wrapping ? MathUtils.floorMod(neighborX,this.width) : neighborX,y+direction.getDeltaY(x));
  }

  public Tile tileAt(int x, int y) {
    // Null outside the board; many callers here chain a call straight onto the result, so they
    // must pass coordinates on the board.
    if(this.isInBounds(x,y)) {
      return this.tiles[y*this.width+x];
    }
    return null;
  }

  public Tile getTile(int x, int y) {
    return tileAt(x, y);
  }

  public Tile getTile(HexCoordinate position) {
    return tileAt(position);
  }

  public Tile getTileAt(int x, int y) {
    return tileAt(x, y);
  }

  public Tile getTileAt(HexCoordinate position) {
    return tileAt(position);
  }

  public boolean canPlace(HexCoordinate position, int range, Layer layer) {
    return this.canPlaceAt(position.getX(),position.getY(),range,layer);
  }

  public boolean canPlaceAt(int x, int y, int range, Layer layer) {
    // True at once if the tile itself has the layer as its structure type; with a range of 0 or
    // less only this tile is checked.
    if(layer.equals(this.tileAt(x,y).getStructureType())) {
      return true;
    }
    if(range>0) {
      for(int i = 0;i<Direction.getValues().length;i++) {
        if(this.canPlaceNear(x,y,range,layer,Direction.getValues()[i])) {
          return true;
        }
      }
    }
    return false;
  }

  // Searches outward along the given direction and the one following it.
  public final boolean canPlaceNear(int x, int y, int range, Layer layer, Direction direction) {
    // Each step moves one tile, then searches on along the same direction and along the next one;
    // a turned branch can turn again, so deeper steps reach further round. With range 2 it checks
    // the neighbour, then one tile beyond it along direction and one along direction's next. Calls
    // double with each step, and some tiles are checked more than once.
    if(this.hasNeighborAt(x,y,direction)) {
      Tile neighbor = this.neighborTileAt(x,y,direction);
      if(layer.equals(neighbor.getStructureType())) {
        return true;
      }
      int remaining = range-1;
      // Range counts the step just taken, so at 1 only the direct neighbour is checked.
      if(remaining<=0) {
        return false;
      }
      int neighborX = neighbor.getPosition().getX();
      int neighborY = neighbor.getPosition().getY();
      if(this.canPlaceNear(neighborX,neighborY,remaining,layer,direction)) {
        return true;
      }
      if(this.canPlaceNear(neighborX,neighborY,remaining,layer,direction.getNext())) {
        return true;
      }
    }
    return false;
  }

  public int countTerrain(Tile.Terrain terrain) {
    int count = 0;
    for(int y = 0;y<this.height;y++) {
      for(int x = 0;x<this.width;x++) {
        if(this.tileAt(x,y).getTerrain()==terrain) {
          count++;
        }
      }
    }
    return count;
  }

  public int getRegion(int x, int y, boolean useLandNeighbor) {
    return this.getRegion(this.tileAt(x,y),useLandNeighbor);
  }

  // The region lookups under the names the generator and the orders use.
  public int regionIdAt(int x, int y, boolean useLandNeighbor) {
    return this.getRegion(x,y,useLandNeighbor);
  }

  public int regionId(HexCoordinate position, boolean useLandNeighbor) {
    return this.getRegion(position,useLandNeighbor);
  }

  public int getRegionIndex(Tile tile, boolean useLandNeighbor) {
    return this.getRegion(tile,useLandNeighbor);
  }

  public int countTerrainAround(HexCoordinate position, Tile.Terrain terrain) {
    int count = 0;
    for(int i = 0;i<Direction.getValues().length;i++) {
      Direction direction = Direction.getValues()[i];
      // Neighbours are found with wrapping, and off-board ones are not counted.
      if(this.hasNeighborAt(position,direction)&&this.neighborTileAt(position,direction).getTerrain()==terrain) {
        count++;
      }
    }
    return count;
  }

  public int countItemsAround(HexCoordinate position, Tile.Feature feature) {
    int count = 0;
    for(int i = 0;i<Direction.getValues().length;i++) {
      Direction direction = Direction.getValues()[i];
      if(this.hasNeighborAt(position,direction)&&this.neighborTileAt(position,direction).getFeature()==feature) {
        count++;
      }
    }
    return count;
  }

  public boolean hasTerrainContact(int x, int y) {
    // The land-side mirror of isAdjacentToRegion: true for a land tile with at least one water
    // neighbour, wrapping included.
    if(this.tileAt(x,y).getTerrain().isLand()) {
      for(int i = 0;i<Direction.getValues().length;i++) {
        Direction direction = Direction.getValues()[i];
        if(this.hasNeighborAt(x,y,direction)&&this.neighborTileAt(x,y,direction).getTerrain().isWater()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * No tile is high ground until the board has a height model (PositionComponent: high ground
   * takes air units; Updater keeps moved structures at the same height).
   */
  public boolean isHighGround(int x, int y) {
    return false;
  }

  public boolean isHighGround(HexCoordinate position) {
    return this.isHighGround(position.getX(),position.getY());
  }

  /**
   * The board's matter elements, which receive a distributed piece's capacity when its owner has
   * no settlements (ResourceDistributeAction); the board keeps none yet, so the list is empty.
   */
  public List<Element> getMatters(World world) {
    return new ArrayList<>();
  }

  public Tile neighborTileAt(HexCoordinate position, Direction direction) {
    return this.neighborTileAt(position.getX(),position.getY(),direction);
  }

  public Tile getNeighbor(HexCoordinate position, Direction direction) {
    return this.neighborTileAt(position,direction);
  }

  public Tile getNeighbor(int x, int y, Direction direction) {
    return this.neighborTileAt(x,y,direction);
  }

  public boolean hasNeighborIn(HexCoordinate position, Direction direction) {
    return this.hasNeighborAt(position,direction);
  }

  public boolean hasNeighborIn(int x, int y, Direction direction) {
    return this.hasNeighborAt(x,y,direction);
  }

  public Tile tileAt(HexCoordinate position) {
    return this.tileAt(position.getX(),position.getY());
  }

  public void setWrappingFlag(boolean wrapping) {
    this.wrapping = wrapping;
  }

  /**
   * Static accessors that the codecs use. setTiles, setWidth and setHeight each change one field,
   * so the caller must keep width*height equal to the array length.
   */
  public static Tile[] getTiles(Board board) {
    return board.tiles;
  }

  public static Tile[] setTiles(Board board, Tile[] tiles) {
    board.tiles = tiles;
    return tiles;
  }

  public static int getWidth(Board board) {
    return board.width;
  }

  public static int setWidth(Board board, int width) {
    board.width = width;
    return width;
  }

  public static int getHeight(Board board) {
    return board.height;
  }

  public static int setHeight(Board board, int height) {
    board.height = height;
    return height;
  }

  public static boolean isWrapping(Board board) {
    return board.wrapping;
  }

  public static CalendarDate getClimate(Board board) {
    return board.climate;
  }

  public static GameBalance getDecor(Board board) {
    return board.decor;
  }

  public static PageSet getOverlay(Board board) {
    return board.overlay;
  }

  public static Snapshot getStructure(Board board) {
    return board.structure;
  }

  public static Occupant getOccupant(Board board) {
    return board.occupant;
  }

  public static CalendarDate setClimate(Board board, CalendarDate climate) {
    board.climate = climate;
    return climate;
  }

  public static GameBalance setDecor(Board board, GameBalance decor) {
    board.decor = decor;
    return decor;
  }

  public static PageSet setOverlay(Board board, PageSet overlay) {
    board.overlay = overlay;
    return overlay;
  }

  public static Snapshot setStructure(Board board, Snapshot structure) {
    board.structure = structure;
    return structure;
  }

  public static Occupant setOccupant(Board board, Occupant occupant) {
    board.occupant = occupant;
    return occupant;
  }
}
