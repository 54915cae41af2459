/*
 * Receives the result of loading a piece event's sound and either stores it on the event or
 * releases it; on failure it marks the event to fall back to its built-in sound.
 */
package app.estate.codec;

import app.audio.sound.Sound2;
import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Callback;

public class PieceLoadCallback extends Callback<Sound2> {

    public final PieceKey.PieceEvent event;

    public PieceLoadCallback(PieceKey.PieceEvent event) {
        this.event = event;
    }

    @Override
    public void onSuccess(Sound2 effect) {
        // Under the event's lock, keeps the sound only if the event is still retained and has no
        // effect yet, wrapping it through the app's FX volume; otherwise the loaded sound is
        // released at once.
        synchronized (PieceKey.PieceEvent.getLock(event)) {
            if (PieceKey.PieceEvent.getRefCount(event) > 0) {
                if (PieceKey.PieceEvent.getEffect(event) == null) {
                    PieceKey.PieceEvent.setEffect(event, AppContext.getInstance().getFxVolume().wrapSound(effect));
                    PieceKey.PieceEvent.setFallback(event, false);
                } else {
                    effect.release();
                }
            } else {
                effect.release();
            }
        }
    }

    @Override
    public void onError(Exception e) {
        Logs.debug("Cannot load requested effect, using fallback instead.", e);
        // From now on, resolveEffect returns the built-in sound instead of silence.
        PieceKey.PieceEvent.setFallback(event, true);
    }
}
