/*
 * Cache key for image pickers; each createFactory call returns a new ImagePickerFactory bound to
 * this key.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class ImagePickerType extends WrapperKey {

    @Override
    public SelectableView.SelectableViewType createFactory() {
        return new ImagePickerFactory(this);
    }
}
