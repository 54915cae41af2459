package app.number.ref;

import app.id.Count;

/**
 * Something numbered by a {@link Count}: a {@link ValueSupplier} (the pack's assets are read as such).
 */
public interface NumberRef extends ValueSupplier<Count> {
}
