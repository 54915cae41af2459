/*
 * Grid whose cell value is the first part's value minus the absolute value of the second part's
 * value.
 */
package app.grid.scoring;

import app.math.MathUtils;

public final class SubtractScaledGrid extends Grid.CompositeGrid {

  public SubtractScaledGrid(final Grid... subs) {
    super(subs);
  }

  /** @inheritDoc */
  @Override
  public int get(final int x, final int y) {
    return parts[0].get(x, y) - MathUtils.abs(parts[1].get(x, y));
  }
}
