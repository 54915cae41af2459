/*
 * Holds one map tile's environment: a region, a signed height that isCold reads as temperature, a
 * fertility, a terrain kind, a flag and a morale modifier. Static get/set pairs give
 * StateSerializer raw access to the fields. Instance setters apply rules instead, such as clamping
 * and terrain-dependent fertility. The boolean queries combine these fields to classify the tile.
 */
package app.climate.biome;

import app.loader2.AbstractSerializer;
import app.math.MathUtils;

@SuppressWarnings("WeakerAccess")
public final class Tile implements Payload {

  //-------------------------------------------------------
  //-- Public enum ----------------------------------------
  //-------------------------------------------------------

  public enum Terrain {
    /**
     * These constants are saved by ordinal as a byte, so their order is part of the saved format.
     */
    EARTH,
    WATER,
    WATER_DENIZEN;

    //-------------------------------------------------------

    public static Terrain[] getAll() {
      return all;
    }

    //-------------------------------------------------------

    public static final Terrain[] all = values();

  }

  //-------------------------------------------------------
  //-- Public accessor ------------------------------------
  //-------------------------------------------------------

  public static Biome getRegion(final Tile obj) {
    return obj.region;
  }

  //-------------------------------------------------------

  public static byte getHeight(final Tile obj) {
    return obj.height;
  }

  //-------------------------------------------------------

  public static byte getFertility(final Tile obj) {
    return obj.fertility;
  }

  //-------------------------------------------------------

  public static Terrain getTerrain(final Tile obj) {
    return obj.terrain;
  }

  //-------------------------------------------------------

  public static boolean isFlaggedOf(final Tile obj) {
    return obj.flagged;
  }

  //-------------------------------------------------------
  //-- Public -> Payload ----------------------------------
  //-------------------------------------------------------

  public boolean isFlagged() {
    return flagged;
  }

  public boolean isFlaggedPositive() {
    // A flagged tile at height 0 counts as both positive and negative. An unflagged tile counts as
    // neither.
    return flagged && height >= 0;
  }

  public boolean isFlaggedNegative() {
    return flagged && height <= 0;
  }

  public boolean isFarmland() {
    // Requires EARTH terrain, fertility above 0 and height below 0. For example, EARTH with
    // fertility 40 and height -5 qualifies, but the same tile at height 0 does not.
    return (terrain == Terrain.EARTH && fertility > 0 && height < 0);
  }

  /**
   * The height holds the temperature, so a tile below zero is cold.
   */
  public boolean isCold() {
    return height < 0;
  }

  public boolean isHabitable() {
    // Unlike isFarmland, this admits WATER_DENIZEN as well as EARTH; only plain WATER is excluded.
    return (terrain != Terrain.WATER && fertility > 0 && height < 0);
  }

  //-------------------------------------------------------
  //-- Public getter --------------------------------------
  //-------------------------------------------------------

  public int getFertilityValue() { return fertility; }

  //-------------------------------------------------------

  public Terrain getTerrainValue() {
    return terrain;
  }

  //-------------------------------------------------------

  public int getHeightValue() {
    // Widens the signed byte to int, so the result lies in -128 to 127, or in -80 to 70 when the
    // height was set through setHeightClamped.
    return height;
  }

  //-------------------------------------------------------

  public Biome getRegionValue() {
    return region;
  }

  //-------------------------------------------------------

  // Saved from version 2 (StateSerializer), 0 until the data sets it: the morale the ground gives
  // a city standing on it (ResidentFormatter.computeStrength).
  public final Modifiers modifiers = new Modifiers();

  public Modifiers getModifiers() {
    // Returns the tile's own instance, so whatever changes it changes this tile.
    return modifiers;
  }

  public static final class Modifiers {
    /**
     * Package-private, so only code in this package, such as StateSerializer, can set it. It
     * starts at 0.
     */
    int morale;

    public int getMorale() {
      return morale;
    }
  }

  //-------------------------------------------------------
  //-- Public static mutator ------------------------------
  //-------------------------------------------------------

  public static Biome setRegion(final Tile obj, final Biome region) {
    // The static setters store raw values with none of the checks the instance setters apply.
    obj.region = region;
    return region;
  }

  //-------------------------------------------------------

  public static byte setFertility(final Tile obj, final byte fertility) {
    obj.fertility = fertility;
    return fertility;
  }

  //-------------------------------------------------------

  public static Terrain setTerrain(final Tile obj, final Terrain terrain) {
    obj.terrain = terrain;
    return terrain;
  }

  //-------------------------------------------------------

  public static byte setHeight(final Tile obj, final byte height) {
    obj.height = height;
    return height;
  }

  //-------------------------------------------------------

  public static boolean setFlaggedOf(final Tile obj, final boolean flagged) {
    obj.flagged = flagged;
    return flagged;
  }

  //-------------------------------------------------------
  //-- Public static method -------------------------------
  //-------------------------------------------------------

  public static Tile createDefault() {
    // A default tile is plain WATER in the equatorial region, with height and fertility 0 and no
    // flag.
    final Tile obj = new Tile();
    obj.region = Biome.EQUATORIAL;
    obj.height = 0;
    obj.fertility = 0;
    obj.terrain = Terrain.WATER;
    obj.flagged = false;
    return obj;
  }

  //-------------------------------------------------------
  //-- Public package method ------------------------------
  //-------------------------------------------------------

  public void setRegion(final Biome region) {
    this.region = region;
  }

  //-------------------------------------------------------

  public void setTerrain(final Terrain terrain) {
    // Any terrain other than EARTH, including WATER_DENIZEN, forces fertility to 100 before the
    // terrain changes. Switching to EARTH keeps the old fertility.
    if (terrain != Terrain.EARTH) {
      fertility = 100;
    }
    this.terrain = terrain;
  }

  //-------------------------------------------------------

  public void setFertilityClamped(final int fertility) {
    // Ignored on WATER, so a water tile keeps the fertility it already has. On other terrain, 150
    // becomes 100 and -10 becomes 0.
    if (terrain != Terrain.WATER) {
      this.fertility = (byte) MathUtils.clamp(fertility, 0, 100);
    }
  }

  //-------------------------------------------------------

  public void setHeightClamped(final int height) {
    // Clamped before the cast so the byte cannot wrap: 90 becomes 70 and -200 becomes -80.
    this.height = (byte) MathUtils.clamp(height, -80, 70);
  }

  //-------------------------------------------------------

  public void setFlagged(final boolean flagged) {
    this.flagged = flagged;
  }

  //-------------------------------------------------------
  //-- Fields ---------------------------------------------
  //-------------------------------------------------------

  public byte fertility;
  /**
   * These fields are public, so code can bypass the clamping setters and store any byte.
   */
  public byte height;
  public Biome region;
  public Terrain terrain;
  public boolean flagged;

  //-------------------------------------------------------
  //-- Constructor ----------------------------------------
  //-------------------------------------------------------

  public Tile() {
  }

  //-------------------------------------------------------
  //-- Constant -------------------------------------------
  //-------------------------------------------------------

  public static final AbstractSerializer<Tile> serializer = new StateSerializer();

}
