package app.ui.translation;

import app.ui.container.Widget;

/**
 * The translation wall, as its size rule (SizeRule) reads it.
 */
public final class WallScreen {

  private WallScreen() {
  }

  /**
   * A poster on the wall: the container it is laid out in, none until one is set (SizeRule then
   * gives a width of 0).
   */
  public static final class WallPoster {
    public Widget container;

    public static Widget getContainer(WallPoster poster) {
      return poster.container;
    }
  }
}
