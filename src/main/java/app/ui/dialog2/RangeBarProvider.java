/*
 * Factory for the RangeBarPeer.TYPE key: each create call returns a new RangeBarModel bound to the
 * supplied cache.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class RangeBarProvider extends RangeBar.RangeBarFactory {
    public final RangeBarType owner;

    public RangeBarProvider(RangeBarType type) {
        owner = type;
    }

    @Override
    public RangeBar.RangeBarPeer create(WrapperHost.WrapperCache modelCache) {
        return new RangeBar.RangeBarModel(modelCache);
    }

}
