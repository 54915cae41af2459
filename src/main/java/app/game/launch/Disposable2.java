/*
 * Defines a dispose contract plus a process-wide registry that collects disposables and disposes
 * them all at once, in registration order, before emptying the list.
 */
package app.game.launch;

import app.refcount.ScopedCaches;

import java.util.ArrayList;
import java.util.List;

public interface Disposable2 {
	void dispose();
	final class DisposableRegistry implements ScopedCaches {
		public static final List<Disposable2> registered = new ArrayList<Disposable2>(8);
		public static synchronized void register(Disposable2 disposable) {
			registered.add(disposable);
		}
		public static void disposeAll() {
			// Size is reread on each pass, so entries registered during disposal are disposed too.
			for (int i = 0; i < registered.size(); i++) {
				registered.get(i).dispose();
			}
			registered.clear();
		}
	}
}
