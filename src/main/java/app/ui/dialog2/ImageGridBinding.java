package app.ui.dialog2;

import app.layout.ConfigHolder;
import app.ui.widget.wrapper.WrapperHost;

/**
 * Grid factory whose models all draw the same loaded source.
 */
public class ImageGridBinding extends ImageGridView.ImageGridModelFactory {

    public final ConfigHolder source;

    public ImageGridBinding(ConfigHolder source) {
        this.source = source;
    }

    public ImageGridView.ImageGridModel create(WrapperHost.WrapperCache cache) {
        return new ImageGridView.ImageGridModelImpl(cache, source);
    }

}
