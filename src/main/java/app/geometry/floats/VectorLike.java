package app.geometry.floats;

import app.refcount.ValueSource;

/**
 * Value source for a vector.
 *
 */
public interface VectorLike<T extends VectorLike> extends ValueSource<T> {}
