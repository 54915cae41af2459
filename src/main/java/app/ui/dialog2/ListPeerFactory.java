/*
 * Factory for the PanelType4 key: builds a new ImageViewModelImpl on the given cache, passing null
 * as its second argument.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class ListPeerFactory extends ImageView.ImageViewTypeFactory {
    public final PanelType4 owner;

    public ListPeerFactory(PanelType4 type) {
        owner = type;
    }

    @Override
    public ImageView.ImageViewModel create(WrapperHost.WrapperCache cache) {
        return new ImageView.ImageViewModelImpl(cache, null);
    }
}
