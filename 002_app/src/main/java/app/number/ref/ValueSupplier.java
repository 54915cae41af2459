package app.number.ref;

import app.id.Box;
import app.id.Count;

/**
 * Supplies a Count through the Box contract; getValue is the typed accessor.
 */
public interface ValueSupplier<E extends Count> extends Box<E> {

  E getValue();
}
