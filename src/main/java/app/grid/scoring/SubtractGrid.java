/*
 * Grid whose cell value is the first part's value minus the second part's value.
 */
package app.grid.scoring;

public final class SubtractGrid extends Grid.CompositeGrid {

  public SubtractGrid(final Grid... subs) {
    super(subs);
  }

  /** @inheritDoc */
  @Override
  public int get(final int x, final int y) {
    return parts[0].get(x, y) - parts[1].get(x, y);
  }
}
