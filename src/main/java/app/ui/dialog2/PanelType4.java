/*
 * Key whose factory is a ListPeerFactory that produces image-view models.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public final class PanelType4 extends WrapperHost.Wrapper.WrapperKey {

    @Override
    public ImageView.ImageViewTypeFactory createFactory() { return new ListPeerFactory(this); }
}
