package app.number.ref;

import app.id.Count;

/**
 * Something numbered by a {@link Count}.
 */
public interface NumberRef {
    Count getValue();
}
