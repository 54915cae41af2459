/*
 * Resources keyed by type; the registry keeps a map from type to resource plus a list in
 * registration order for disposal. Registering disposes and removes the old resource of that type
 * first unless replace is false, and disposeAll disposes the list in order and empties both.
 */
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

    public final class ResourceRegistry implements ScopedCaches {
        public static final List<GameResource> resourceList = new ArrayList(8);
        public static final KeyedCache<ResourceType, GameResource> resources = new KeyedCache(8);

        public static synchronized GameResource find(ResourceType type) {
            return resources.get(type);
        }

        public static synchronized boolean contains(ResourceType type) {
            return find(type) != null;
        }

        public static synchronized void register(GameResource resource) {
            registerReplacing(resource, true);
        }

        public static synchronized void registerReplacing(GameResource resource, boolean replace) {
            GameResource old;
            // With replace false the old entry is neither disposed nor removed from the list,
            // while put overwrites the map entry, so the list can hold two of one type.
            if (replace && (old = resources.get(resource.getType())) != null) {
                old.dispose();
                resources.remove(resource.getType());
                resourceList.remove(old);
            }
            resources.put(resource.getType(), resource);
            resourceList.add(resource);
        }

        /**
         * Unlike the other registry methods this is not synchronized; GameLauncher.shutdown calls
         * it.
         */
        public static void disposeAll() {
            for (int i = 0; i < resourceList.size(); i++) {
                resourceList.get(i).dispose();
            }
            resourceList.clear();
            resources.clear();
        }
    }
}
