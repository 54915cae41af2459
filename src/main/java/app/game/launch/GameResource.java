package app.game.launch;

import app.cache.KeyedCache;
import app.refcount.ScopedCaches;

import java.util.ArrayList;
import java.util.List;

public interface GameResource {
    public final class ResourceType {
    }

    void dispose();

    ResourceType getType();

    /**
     * Keeps at most one resource per type in the cache. The list keeps registration order, which
     * is the order used when disposing.
     */
    public final class ResourceRegistry implements ScopedCaches {
        public static final List<GameResource> resourceList = new ArrayList(8);
        public static final KeyedCache<ResourceType, GameResource> resources = new KeyedCache(8);

        public static synchronized GameResource find(ResourceType v2) {
            return resources.get(v2);
        }

        public static synchronized boolean contains(ResourceType v0) {
            return find(v0) != null;
        }

        public static synchronized void register(GameResource v0) {
            registerReplacing(v0, true);
        }

        /**
         * When replace is true, an existing resource of the same type is disposed and removed
         * first. When it is false, the cache entry is overwritten, but the old resource stays in
         * the list.
         */
        public static synchronized void registerReplacing(GameResource v1, boolean v2) {
            GameResource v0;
            if (v2 && (v0 = resources.get(v1.getType())) != null) {
                v0.dispose();
                resources.remove(v1.getType());
                resourceList.remove(v0);
            }
            resources.put(v1.getType(), v1);
            resourceList.add(v1);
        }

        /**
         * Disposes every listed resource in registration order, then empties both the list and the
         * cache.
         */
        public static void disposeAll() {
            for (int v3 = 0; v3 < resourceList.size(); v3++) {
                resourceList.get(v3).dispose();
            }
            resourceList.clear();
            resources.clear();
        }
    }
}
