package app.refcount;

import app.cache.StringMap;
import app.nav.AppContext;
import app.workspace.Workspace;

/** Helpers for creating scoped caches. */
public interface ScopedCaches {
    /** A value that is kept per workspace when {@link AppContext#isScoped()} is true, and globally otherwise. */
    final class ScopedValue<T> {
        /** The value of the value used globally, when not scoped, or undefined if scoped. Check {@link AppContext#isScoped()} before using. */
        public T value;

        /** The values, stored per workspace. */
        public final StringMap<Workspace, T> entries = new StringMap<>(4);

        /** The lock for {@link #entries}. */
        public final Object lock = new Object();

        /** Creates a new scoped value, initially undefined. */
        public static <T> ScopedValue<T> create() {
            return new ScopedValue<>();
        }

        /** Gets the current value, or {@code null} if the value is not set. */
        public T get() {
            // The scoped check runs on every call, so the same instance reads per-workspace
            // storage or the shared field depending on the context at that moment.
            if (AppContext.isScoped()) {
                Workspace w = AppContext.currentWorkspace();
                // Both get and set lock on the same object around the per-workspace map; the
                // global field is read and written without that lock.
                synchronized (lock) {
                    return entries.get(w);
                }
            } else {
                return value;
            }
        }

        /** Sets the current value. */
        public void set(T newValue) {
            if (AppContext.isScoped()) {
                Workspace w = AppContext.currentWorkspace();
                synchronized (lock) {
                    // Setting null removes the workspace entry instead of storing null, so get
                    // returns null for both unset and cleared.
                    if (newValue == null) {
                        entries.remove(w);
                    } else {
                        entries.put(w, newValue);
                    }
                }
            } else {
                // In unscoped mode null is stored directly, which also reads back as unset.
                value = newValue;
            }
        }
    }
}
