/*
 * Factory registered for ImageGridModelType. It builds an ImageGridModelImpl on the given cache
 * with a null ConfigHolder source.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class ImageGridModelFactoryImpl extends ImageGridView.ImageGridModelFactory {

    public final ImageGridModelType type;

    public ImageGridModelFactoryImpl(ImageGridModelType type) {
        this.type = type;
    }

    public ImageGridView.ImageGridModel create(WrapperHost.WrapperCache cache) {
        return new ImageGridView.ImageGridModelImpl(cache, null);
    }

}
