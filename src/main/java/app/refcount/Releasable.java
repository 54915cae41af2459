package app.refcount;

/** An object that can be released. */
public interface Releasable {
    /** Releases this object. */
    void release();
}
