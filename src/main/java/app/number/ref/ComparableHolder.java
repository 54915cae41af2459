/*
 * Interface joining ValueHolder and ValueBox over Uid. It has one nested implementation built on
 * ValueBox.ComparableValueBox, plus a Base subclass that only forwards the constructor.
 */
package app.number.ref;

import app.id.Uid;
import app.id.ValueBox;

public interface ComparableHolder extends ValueHolder, ValueBox<Uid> {

  static class ComparableHolderImpl extends ValueBox.ComparableValueBox<Uid> implements ComparableHolder {

    public ComparableHolderImpl(Uid t) {
      super(t);
    }
  }

  static class Base extends ComparableHolderImpl {

    public Base(Uid t) {
      super(t);
    }
  }
}
