package app.ui.dialog;

import app.mesh.Mesh;
import app.ui.layout2.ColorDrawable;
import app.ui.layout2.FixedSizeWrapper;

/**
 * Action icons of the tile and settlement panels. The icon art is not part of the sources, so
 * every icon is a plain placeholder: one solid square, a lighter one for the hover state.
 */
public final class Icons {

  /**
   * Side of every placeholder icon.
   */
  private static final int SIZE = 32;

  private static final int ICON_COLOR = 0xff808080;
  private static final int HOVER_COLOR = 0xffc0c0c0;

  private Icons() {
  }

  /**
   * A new square of the icon size in the given colour; each call returns its own mesh.
   */
  private static Mesh placeholder(int color) {
    return new FixedSizeWrapper(SIZE, SIZE, new ColorDrawable(color));
  }

  private static Mesh icon() {
    return placeholder(ICON_COLOR);
  }

  private static Mesh hover() {
    return placeholder(HOVER_COLOR);
  }

  // Tile action panel
  public static Mesh moveEngageIcon() { return icon(); }
  public static Mesh moveEngageHover() { return hover(); }
  public static Mesh moveNoEngageIcon() { return icon(); }
  public static Mesh moveNoEngageHover() { return hover(); }
  public static Mesh attackPositionIcon() { return icon(); }
  public static Mesh attackPositionHover() { return hover(); }
  public static Mesh attackUnitIcon() { return icon(); }
  public static Mesh attackUnitHover() { return hover(); }
  public static Mesh targetDistantIcon() { return icon(); }
  public static Mesh targetDistantHover() { return hover(); }
  public static Mesh targetExploreIcon() { return icon(); }
  public static Mesh targetExploreHover() { return hover(); }
  public static Mesh encampIcon() { return icon(); }
  public static Mesh encampHover() { return hover(); }
  public static Mesh settlementIcon() { return icon(); }
  public static Mesh usePowersIcon() { return icon(); }
  public static Mesh changeHostIcon() { return icon(); }
  public static Mesh demolishIcon() { return icon(); }
  public static Mesh createIcon() { return icon(); }
  public static Mesh enhanceIcon() { return icon(); }
  public static Mesh healRepairIcon() { return icon(); }
  public static Mesh markDoneIcon() { return icon(); }
  public static Mesh addDefensesIcon() { return icon(); }
  public static Mesh addOffensesIcon() { return icon(); }
  public static Mesh pillageIcon() { return icon(); }
  public static Mesh messageIcon() { return icon(); }
  public static Mesh cancelRelationIcon() { return icon(); }
  public static Mesh declareWarIcon() { return icon(); }
  public static Mesh inspectIcon() { return icon(); }

  // Settlement action panel
  public static Mesh createManageIcon() { return icon(); }
  public static Mesh createFestivalIcon() { return icon(); }
  public static Mesh createRepairIcon() { return icon(); }
  public static Mesh createSpareIcon() { return icon(); }
  public static Mesh createEmptyIcon() { return icon(); }
  public static Mesh createEnhanceIcon() { return icon(); }
  public static Mesh createPillageIcon() { return icon(); }
  public static Mesh createMoneyIcon() { return icon(); }
  public static Mesh createMoveIcon() { return icon(); }
  public static Mesh createOutputIcon() { return icon(); }
  public static Mesh createPlainIcon() { return icon(); }
}
