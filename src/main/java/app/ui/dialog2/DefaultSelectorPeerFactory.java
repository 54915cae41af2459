/*
 * Factory that builds a DefaultSelectorPeer for every create call, backed by the cache it is
 * given.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class DefaultSelectorPeerFactory extends ItemSelector.SelectorPeerFactory {

    /**
     * Kept for reference only; create ignores it, and the lookup key comes from the superclass's
     * final getType.
     */
    public final SelectorType type;

    public DefaultSelectorPeerFactory(SelectorType type) {
        this.type = type;
    }

    @Override
    public ItemSelector.SelectorPeer create(WrapperHost.WrapperCache cache) {
        return new ItemSelector.DefaultSelectorPeer(cache);
    }
}
