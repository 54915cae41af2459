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
    public void onSuccess(Sound2 result) {
        synchronized (Layer.Lease.getLock(holder)) {
            if (Layer.Lease.getRefCount(holder) > 0) {
                if (Layer.Lease.getGuard(holder) == null) {
                    Layer.Lease.setGuard(holder, AppContext.getInstance().getEffects().register(result));
                    Layer.Lease.setHeld(holder, false);
                } else {
                    result.dispose();
                }
            } else {
                result.dispose();
            }
        }
    }

    @Override
    public void handleError(Exception ex) {
        Logs.debug("Cannot load requested effect, using fallback instead.", ex);
        Layer.Lease.setHeld(holder, true);
    }
}
