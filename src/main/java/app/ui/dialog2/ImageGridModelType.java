/*
 * Key that ImageGridModel.typeKey is built from; its factory is an ImageGridModelFactoryImpl.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class ImageGridModelType extends WrapperKey {

    public ImageGridView.ImageGridModelFactory createFactory() {
        return new ImageGridModelFactoryImpl(this);
    }
}
