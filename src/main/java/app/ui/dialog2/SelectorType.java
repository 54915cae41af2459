/*
 * Wrapper key for selector peers; its factory creates DefaultSelectorPeer instances.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public final class SelectorType extends WrapperHost.Wrapper.WrapperKey {

    public SelectorType() {

    }

    @Override
    public ItemSelector.SelectorPeerFactory createFactory() {
        return new DefaultSelectorPeerFactory(this);
    }
}
