/*
 * Factory for image pickers: each create call returns a new SelectableViewPeer on the given cache,
 * and the key that made it is kept in type.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class ImagePickerFactory extends SelectableView.SelectableViewType {

    public final ImagePickerType type;

    public ImagePickerFactory(ImagePickerType type) {
        this.type = type;
    }

    @Override
    public SelectableView.SelectableViewBase create(WrapperCache cache) {
        return new SelectableView.SelectableViewPeer(cache);
    }
}
