/*
 * Integer grids laid over the board. Grid maps an x,y position to a value through the abstract get
 * and carries its width and height. CountGrid stores values in a row-major array and accumulates
 * weights spread around land tiles and pieces through a radius-3 neighborhood scan with one shared
 * visitor. CompositeGrid holds other grids, takes its size from the first, and lets subclasses
 * compute values on demand from its parts.
 */
package app.grid.scoring;

import app.game.save.World;
import app.civ.Element;
import game.map.hex.HexCoordinate;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.map.Board;
import app.game.map.Tile;
import app.climate.biome.HitCallback;
import app.climate.biome.NeighborhoodScan;

public abstract class Grid {

  public int width;

  public int height;

  public Grid(final int w, final int h) {
    width = w;
    height = h;
  }

  /**
   * Both valueAt overloads end in get, using the tile's or coordinate's x and y without a bounds
   * check.
   */
  public final int valueAt(final Tile tile) {
    return valueAt(tile.getPosition());
  }

  /**
   * True only for 0 <= x < width and 0 <= y < height.
   */
  public boolean inBounds(final int x, final int y) {
    return x >= 0 && y >= 0 && x < width && y < height;
  }

  public final int valueAt(final HexCoordinate coordinate) {
    return get(coordinate.getX(), coordinate.getY());
  }

  public abstract int get(final int x, final int y);

  public final int getWidth() {
    return width;
  }

  public final int getHeight() {
    return height;
  }

  public static final class CountGrid extends Grid {

    public CountGrid(final int w, final int h) {
      super(w, h);
      this.counts = new int[w * h];
    }

    public void clear() {
      for (int i=0; i<counts.length; i++) {
        counts[i] = 0;
      }
    }

    @Override
    public int get(final int x, final int y) {
      // The index is row-major, so with width 10, cell (3, 2) is at index 23.
      return counts[(y * getWidth()) + x];
    }

    /**
     * Add weight values around the land tiles and pieces owned by {@code fromThisCiv}, or around
     * unowned ones when it is {@code null}. Nothing is added when both civs are given and they are
     * not at war.
     * @param world a {@code World} (required)
     * @param fromThisCiv an extrinsic {@code Unit} (optional)
     * @param forThisCiv an extrinsic {@code Unit}
     */
    public void addWeights(final World world, final Unit fromThisCiv, final Unit forThisCiv) {
      if (fromThisCiv == null || forThisCiv == null || fromThisCiv.getVisual().getStance(forThisCiv) == Stance.AT_WAR) {
        final Board board = world.getBoard();
        final int w = board.getWidth();
        final int h = board.getHeight();
        for (int y = 0; y < h; y++) {
          for (int x = 0; x < w; x++) {
            final Tile tile = board.tileAt(x, y);
            if (tile.isLand()) {
              final int weight;
              // Weight rules: with no source civ, unowned land scores 9 and owned land 0. With a
              // source civ, its own land scores 15 and any other land 0. Zero weights skip the
              // scan.
              if (fromThisCiv == null) {
                weight = tile.getOwner() != null ? 0 : 9;
              } else if (fromThisCiv.equals(tile.getOwner())) {
                weight = 15;
              } else {
                weight = 0;
              }
              if (weight != 0) {
                visitor.setWeight(weight);
                NeighborhoodScan.scan(board, visitor, tile.getPosition(), 3);
              }
            }
          }
        }
        // Only pieces that have both a size and a style count, and ownership is read from the
        // size. Unowned pieces match a null source civ.
        for (int i = 0; i < world.getPieceCount(); i++) {
          final Element piece = world.getPieceAt(i);
          if (piece.hasSize() && piece.hasStyle()) {
            final boolean isFromMyCiv;
            if (fromThisCiv == null) {
              isFromMyCiv = piece.getSize().getOwner() == null;
            } else {
              isFromMyCiv = fromThisCiv.equals(piece.getSize().getOwner());
            }
            if (isFromMyCiv) {
              // The weight is half the style strength under integer division, so a strength of 7
              // gives 3 and a strength of 1 gives 0.
              visitor.setWeight(piece.getStyle().getStrength() / 2);
              NeighborhoodScan.scan(board, visitor, piece.getPosition().getCoordinate(), 3);
            }
          }
        }
      }
    }

    public int[] counts;

    /**
     * onHit adds the full weight at distance 0 and weight / (distance * 3) farther out. With
     * weight 15 the adds are 15, 5, 2 and 1 at distances 0 to 3, and with weight 9 they are 9, 3,
     * 1 and 1.
     */
    private final class WeightVisitor implements HitCallback {

      public int weight;

      /** @inheritDoc */
      @Override
      public void onHit(final Tile tile, final int distance) {
        final int x = tile.getPosition().getX();
        final int y = tile.getPosition().getY();
        if (distance == 0) {
          CountGrid.getCounts(CountGrid.this)[(y * CountGrid.this.getWidth()) + x] += weight;
        } else {
          CountGrid.getCounts(CountGrid.this)[(y * CountGrid.this.getWidth()) + x] += weight / (distance * 3);
        }
      }

      public HitCallback setWeight(final int newWeight) {
        weight = newWeight;
        return this;
      }
    }

    /**
     * One visitor is reused for every scan, and setWeight must run before each scan. Its weight is
     * state shared across calls, so calls to addWeights on one grid must not overlap.
     */
    public final WeightVisitor visitor = new WeightVisitor();

    /**
     * Returns the grid's own array rather than a copy, and the visitor writes into it through this
     * method.
     */
    public static int[] getCounts(final CountGrid grid) {
      return grid.counts;
    }
  }

  public static abstract class CompositeGrid extends Grid {
    public CompositeGrid(final Grid... subs) {
      // At least one sub-grid is required, because subs[0] supplies the width and height.
      super(subs[0].getWidth(), subs[0].getHeight());
      this.parts = subs;
    }

    public Grid[] parts;
  }
}
