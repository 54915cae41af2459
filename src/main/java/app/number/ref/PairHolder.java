/*
 * Comparable box around a ComparablePair whose two element types are themselves Comparable; it
 * only forwards its constructor.
 */
package app.number.ref;

import app.id.Box;
import app.id.Pair;

public class PairHolder<A extends Comparable, B extends Comparable>
  extends Box.ComparableBox<Pair.ComparablePair<A, B>>
{
  public PairHolder(Pair.ComparablePair<A, B> t) {
    super(t);
  }
}
