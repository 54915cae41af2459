package app.number.ref;

import app.id.Box;
import app.id.Count;

/**
 * Supplies a Count through the Box contract; getValue is the typed accessor.
 */
public interface ValueSupplier<E extends Count> extends Box<E> {

  E getValue();

  /** Same as getValue, the name most callers use. */
  default E getId() {
    return getValue();
  }
}
