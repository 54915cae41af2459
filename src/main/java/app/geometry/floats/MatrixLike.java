package app.geometry.floats;

import app.refcount.ValueSource;

/**
 * Value source for a matrix.
 *
 */
public interface MatrixLike<T extends MatrixLike<T>> extends ValueSource<T> {}
