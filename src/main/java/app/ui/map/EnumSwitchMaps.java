/*
 * Four lookup tables, each indexed by an enum's ordinal and giving a case number from 1. They
 * cover three UnitOrder values, eight Tile.Feature values, two Direction values and two
 * DiplomacyTab values. Entries not listed stay 0. The static block builds all four on first class
 * load, and each store is in its own try so one NoSuchFieldError skips only that entry.
 */
package app.ui.map;

import app.estate.codec.UnitOrder;
import app.game.map.Tile;
import game.map.hex.Direction;

public class EnumSwitchMaps {
    /**
     * Sized by UnitOrder whatever its name says: ENCAMP is 1, TARGET_DISTANT 2, TARGET_EXPLORE 3.
     */
    public static final int[] $SwitchMap$app$civ$order$TargetKind = new int[UnitOrder.values().length];
    public static final int[] $SwitchMap$app$game$map$Tile$Feature;
    public static final int[] $SwitchMap$game$map$hex$HexAngle;
    public static final int[] $SwitchMap$app$ui$map$MapMode;

    static {
        try {
            $SwitchMap$app$civ$order$TargetKind[UnitOrder.ENCAMP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$civ$order$TargetKind[UnitOrder.TARGET_DISTANT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$civ$order$TargetKind[UnitOrder.TARGET_EXPLORE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Features are numbered in declaration order of these stores, the four flora kinds first,
        // then RIVER and the three BLOCK kinds.
        $SwitchMap$app$game$map$Tile$Feature = new int[Tile.Feature.values().length];
        try {
            $SwitchMap$app$game$map$Tile$Feature[Tile.Feature.FLORA_PINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$game$map$Tile$Feature[Tile.Feature.FLORA_PINE_DENSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$game$map$Tile$Feature[Tile.Feature.FLORA_PALM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$game$map$Tile$Feature[Tile.Feature.FLORA_PALM_DENSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$game$map$Tile$Feature[Tile.Feature.RIVER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$game$map$Tile$Feature[Tile.Feature.BLOCK_HILL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$game$map$Tile$Feature[Tile.Feature.BLOCK_ROCK.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$game$map$Tile$Feature[Tile.Feature.BLOCK_FIRE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        // Indexed by Direction ordinals; only DEG_060 and DEG_300 get case numbers.
        $SwitchMap$game$map$hex$HexAngle = new int[Direction.values().length];
        try {
            $SwitchMap$game$map$hex$HexAngle[Direction.DEG_060.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$game$map$hex$HexAngle[Direction.DEG_300.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Indexed by DiplomacyTab ordinals: NATION is 1 and DIPLOMACY is 2.
        $SwitchMap$app$ui$map$MapMode = new int[DiplomacyTab.values().length];
        try {
            $SwitchMap$app$ui$map$MapMode[DiplomacyTab.NATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$ui$map$MapMode[DiplomacyTab.DIPLOMACY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
