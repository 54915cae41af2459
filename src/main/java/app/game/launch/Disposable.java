/*
 * Defines a one-method dispose contract plus a static registry that collects Disposable objects
 * and releases them in one pass.
 */
package app.game.launch;

import app.refcount.ScopedCaches;

import java.util.ArrayList;
import java.util.List;

public interface Disposable {

    void dispose();

    final class Registry implements ScopedCaches {

        public static final List<Disposable> items = new ArrayList<>(8);

        public static synchronized void register(Disposable disposable) {
            items.add(disposable);
        }

        public static void disposeAll() {

            // The size is re-read on each pass, so objects registered by a dispose() call during
            // the loop are disposed too, before the clear.
            for (int i = 0; i < items.size(); ++i) {
                items.get(i).dispose();
            }

            items.clear();
        }
    }
}
