/*
 * A file entry that can be read, written through opened sinks and compared, and can report,
 * create, delete or copy itself.
 */
package app.storage;

import app.glyph.error.IoError;

public interface FileItem extends Resource, Resource.ResourceStreamOpener, Comparable {
    FileItem getParent();
    boolean exists();
    long length();
    void delete() throws IoError;
    void create() throws IoError;
    void copyFrom(FileItem other) throws IoError;
}
