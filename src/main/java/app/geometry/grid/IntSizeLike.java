/*
 * Declares a self-typed size interface that adds nothing beyond ValueSource.
 */
package app.geometry.grid;

import app.refcount.ValueSource;

public interface IntSizeLike<T extends IntSizeLike> extends ValueSource<T> {}
