/*
 * Forwards a selection from the cache's view host to the cache's current listener, and does
 * nothing when no listener is set.
 */
package app.avatar.editor.ui;

import app.idol.sprite.IdolId;

public class PollListener implements ViewCache.ViewHost.Callback {
    public final ViewCache poller;

    public PollListener(ViewCache poller) {
        this.poller = poller;
    }

    public void onSelect(IdolId avatar) {
        if (ViewCache.getListener(this.poller) != null) {
            ViewCache.getListener(this.poller).onSelect(avatar);
        }
    }
}
