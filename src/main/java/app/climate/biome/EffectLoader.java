/*
 * Receives the result of an asynchronous sound load for a Layer.Lease and, under the lease's lock,
 * installs a volume-wrapped sound only if the lease is still referenced and has none yet. On
 * failure it logs and marks the lease as held.
 */
package app.climate.biome;

import app.audio.sound.Sound2;
import app.nav.AppContext;
import app.logging.Logs;
import app.render.task.Callback;

/**
 * Failure-proof effect loading.
 */
public class EffectLoader extends Callback.ThreadSafeCallback<Sound2> {
    public final Layer.Lease holder;

    public EffectLoader(Layer.Lease holder) {
        this.holder = holder;
    }

    @Override
    public void handleSuccess(Sound2 result) {
        synchronized (holder.lock) {
            // A lease with no references left, or one that already has a sound installed, never
            // takes this result, so it is released here.
            if (holder.refCount > 0) {
                if (holder.guard == null) {
                    holder.guard = AppContext.getInstance().getFxVolume().wrapSound(result);
                    holder.held = false;
                } else {
                    result.release();
                }
            } else {
                result.release();
            }
        }
    }

    @Override
    public void handleError(Exception ex) {
        Logs.debug("Cannot load requested effect, using fallback instead.", ex);
        holder.held = true;
    }
}
