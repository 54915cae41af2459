/*
 * Fills three int tables once, at class initialization. Each is indexed by enum ordinal and gives
 * each listed Power, Tile.Feature and TileKind constant a case number counting from 1, leaving
 * every other slot 0.
 */
package app.model.codec;

import game.map.hex.TileKind;
import app.game.map.Tile;

// Ordinal lookup tables for switches over these enums.
public class EnumMaps {
   public static final int[] POWER_SWITCH = new int[MoveUnit.Stats.Power.values().length];
   public static final int[] FLORA_SWITCH;
   public static final int[] TARGET_MODE_SWITCH;

   static {
      // Catching NoSuchFieldError lets the class still load when a listed constant is absent from
      // the enum at run time; that slot then stays 0 and matches no case.
      try {
         POWER_SWITCH[MoveUnit.Stats.Power.WEATHER.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      FLORA_SWITCH = new int[Tile.Feature.values().length];
      try {
         FLORA_SWITCH[Tile.Feature.FLORA_PINE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         FLORA_SWITCH[Tile.Feature.FLORA_PINE_DENSE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         FLORA_SWITCH[Tile.Feature.FLORA_PALM.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         FLORA_SWITCH[Tile.Feature.FLORA_PALM_DENSE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      // For example, the slot at ATTACK_TILE's ordinal holds 3.
      TARGET_MODE_SWITCH = new int[TileKind.values().length];
      try {
         TARGET_MODE_SWITCH[TileKind.NORMAL_TILE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         TARGET_MODE_SWITCH[TileKind.NORMAL.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         TARGET_MODE_SWITCH[TileKind.ATTACK_TILE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         TARGET_MODE_SWITCH[TileKind.ATTACK_UNIT.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
   }
}
