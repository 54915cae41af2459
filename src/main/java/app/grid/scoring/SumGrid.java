/*
 * Grid whose cell value is the sum of its first two parts at that cell.
 */
package app.grid.scoring;

public final class SumGrid extends Grid.CompositeGrid {

  public SumGrid(final Grid... subs) {
    super(subs);
  }

  /** @inheritDoc */
  @Override
  public int get(final int x, final int y) {
    return parts[0].get(x, y) + parts[1].get(x, y);
  }
}
