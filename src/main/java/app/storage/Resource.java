/*
 * A data source that also has a path, with parent and child lookup by name and an opener that
 * writes by replacing or appending.
 */
package app.storage;

import app.glyph.error.IoError;

public interface Resource extends DataSource, PathLike {
    Resource getParent();
    Resource resolve(String name);

    /**
     * Default child lookup is resolve by that name.
     */
    default Resource child(String name) {
        return resolve(name);
    }

    public interface ResourceStreamOpener extends DataSource.StreamOpener, PathLike {
        ByteSink openWith(boolean append) throws IoError;
        @Override
        ByteSink openStream() throws IoError;
    }
}
