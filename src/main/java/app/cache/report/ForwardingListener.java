/*
 * Relays a game selection from the load-games component to the owner's action; the entry is
 * dropped when getAction returns null for that owner.
 */
package app.cache.report;

import app.sync.bundle.BundleEntry;

public class ForwardingListener implements LoadGamesAction.LoadGamesComponent.LoadGamesComponentListener {
    public final LoadGamesAction owner;

    public ForwardingListener(LoadGamesAction owner) {
        this.owner = owner;
    }

    @Override
    public void onGameSelected(BundleEntry entry) {
        if (LoadGamesAction.getAction(owner) != null)
            LoadGamesAction.getAction(owner).onGameSelected(entry);
    }
}
