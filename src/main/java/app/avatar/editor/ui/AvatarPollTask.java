/*
 * Callback for a polled list of idols keyed by IdolId. On success, the whole list, the source
 * store and the forceRefresh flag go to ViewCache.applyBatch for the given cache. On error, the
 * exception is only logged at debug level, and this task leaves the cache unchanged.
 */
package app.avatar.editor.ui;

import app.id.IdList;
import app.idol.sprite.Idol;
import app.idol.sprite.IdolId;
import app.idol.store.IdolStore;
import app.logging.Logs;
import app.render.task.Callback;

public class AvatarPollTask extends Callback.Base<IdList<Idol, IdolId>> {
    public final ViewCache poller;

    public final IdolStore source;
    public final boolean forceRefresh;

    public AvatarPollTask(ViewCache poller, IdolStore source, boolean forceRefresh) {
        this.poller = poller;
        this.source = source;
        this.forceRefresh = forceRefresh;
    }

    public void onPollResult(IdList<Idol, IdolId> result) {
        ViewCache.applyBatch(this.poller, this.source, result, this.forceRefresh);
    }

    @Override
    public void onSuccess(IdList<Idol, IdolId> result) {
        onPollResult(result);
    }

    @Override
    public void onError(Exception e) {
        Logs.debug("Error polling for avatars.", e);
    }
}
