package app.game.save;

import app.game.map.Tile;

/**
 * Maps terrain surface types to the case numbers used when switching over them.
 */
public class TerrainSwitchMap {
  /**
   * Indexed by surface ordinal; a surface not listed below keeps case 0, so case numbers start at
   * 1 to tell listed surfaces apart from the rest.
   */
  public static final int[] SURFACE_SWITCH = new int[Tile.Terrain.values().length];

  // A constant missing at runtime is skipped and keeps case 0.
  static {
    try {
      SURFACE_SWITCH[Tile.Terrain.WATER.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      SURFACE_SWITCH[Tile.Terrain.EARTH_PLAIN.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      SURFACE_SWITCH[Tile.Terrain.EARTH_GRASS.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      SURFACE_SWITCH[Tile.Terrain.EARTH_GRASS_SPARSE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
  }
}
