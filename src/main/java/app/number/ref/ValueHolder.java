/*
 * Box of Uid, with a nested implementation on Box.ComparableBox and a Base subclass that only
 * forwards its constructor.
 */
package app.number.ref;

import app.id.Box;
import app.id.Uid;

public interface ValueHolder extends Box<Uid> {

  static class ValueHolderImpl extends Box.ComparableBox<Uid> implements ValueHolder {

    public ValueHolderImpl(Uid t) {
      super(t);
    }
  }

  static class Base extends ValueHolderImpl {

    public Base(Uid t) {
      super(t);
    }
  }
}
