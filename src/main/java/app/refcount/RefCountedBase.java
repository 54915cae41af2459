package app.refcount;

/** Base class for objects that keeps a reference count. */
public abstract class RefCountedBase implements RefCounted {
    /** The reference count. */
    public int refCount = 1;

    /** {@inheritDoc} */
    @Override
    public void retain() {
        refCount++;
    }

    /** {@inheritDoc} */
    @Override
    public void release() {
        refCount--;
        // Only the exact transition to zero fires the callback, so a further release drives the
        // count negative without calling it again.
        if (refCount == 0) {
            onZeroRefs();
        }
    }

    /** Called when the ref count hits zero. */
    public abstract void onZeroRefs();
}
