package app.refcount;

/** An object that keeps a reference count. */
public interface RefCounted extends Releasable {
    /** Increases the reference count by one. */
    void retain();

    /** Releases a single reference. */
    @Override
    void release();
}
