/*
 * Sound request queued on a ByteTune while its temporary file is written: on success it loads the
 * sound from that file, and on failure it loads from the tune's in-memory bytes.
 */
package app.film;

import app.feature.trigger.Triggered;
import app.nav.AppContext;
import app.render.task.Callback;
import app.storage.DataSource;

public class TuneSoundCallback extends Callback<DataSource> {
    public final Triggered config;
    public final Callback callback;
    public final Tune.ByteTune tune;

    public TuneSoundCallback(Tune.ByteTune tune, Callback callback, Triggered config) {
        this.tune = tune;
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onSuccess(DataSource file) {
        AppContext.getAssets().loadSound(callback, file, config);
    }

    @Override
    public void onError(Exception e) {
        // Falls back to the bytes held now, so the load uses whatever the tune still has.
        AppContext.getAssets().loadSound(callback, new DataSource.ByteSource(tune.bytes), config);
    }
}
