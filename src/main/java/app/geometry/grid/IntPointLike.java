package app.geometry.grid;

import app.refcount.ValueSource;

/**
 * Interface for everything that has a getter for intXY.
 *
 */
public interface IntPointLike<T extends IntPointLike> extends ValueSource<T> {}
