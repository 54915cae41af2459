package app.ui.widget.wrapper;

import app.cache.BoundedCache;
import app.ui.view.ViewModel;

/**
 * Shared cache with no context, so wrappers created through it resolve their context through the
 * shared ViewModel instance.
 */
public interface WrapperHost {
    WrapperCache defaultCache = new WrapperCache();

    abstract class Wrapper {
        public final WrapperCache cache;

        public Wrapper(WrapperCache cache) {
            this.cache = cache;
        }

        public final ViewModel getContext() {
            return cache.getContext();
        }

        public final Wrapper wrap(WrapperKey type) {
            return cache.obtain(type);
        }

        /**
         * Keys compare by identity only, so each key object gets its own cache slot; two
         * equal-looking keys never share a factory.
         */
        public abstract static class WrapperKey {
            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public boolean equals(Object o) {
                return this == o;
            }

            public abstract WrapperFactory getFactory();
        }
    }

    final class WrapperCache {
        public ViewModel context;

        public WrapperCache(ViewModel context) {
            this.context = context;
        }

        public WrapperCache() {
            this(null);
        }

        public BoundedCache<Wrapper.WrapperKey, WrapperFactory> entries = new BoundedCache<>(128);

        // The factory for a key is created on first request and kept for later calls.
        public final synchronized Wrapper obtain(Wrapper.WrapperKey type) {
            WrapperFactory e = entries.get(type);
            if (e == null) {
                e = type.getFactory();
                entries.put(type, e);
            }
            // A new wrapper is created on every call; only the factory is cached, not the wrapper.
            return e.create(this);

        }

        /**
         * Replaces any factory already stored for the same key, including one created lazily by
         * obtain.
         */
        public final synchronized void register(WrapperFactory factory) {
            entries.put(factory.getType(), factory);
        }

        public final synchronized boolean hasEntries() {
            return entries.size() > 0;
        }


        // Falls back to the shared instance when no context was given.
        public final ViewModel getContext() {
            return context != null ? context : ViewModel.Holder.getInstance();
        }
    }

    interface WrapperFactory {
        Wrapper.WrapperKey getType();

        Wrapper create(WrapperCache entry);
    }

}
