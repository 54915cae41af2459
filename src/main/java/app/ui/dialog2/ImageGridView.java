/*
 * Shows the texture held by a ConfigHolder and passes an int value along as the last argument of
 * the draw call. The view either acquires its model from the default cache by
 * ImageGridModel.typeKey or is handed one, and then stores the value in it. ImageGridModelImpl
 * wraps a private inner renderer in a DualDrawable. The renderer reads the model's source and
 * value at each call, so setValue affects the next draw without rebuilding anything.
 */
package app.ui.dialog2;

import app.graphics.texture.Drawer;
import app.layout.ConfigHolder;
import app.layout.wrap.DualDrawable;
import app.mesh.Mesh;
import app.ui.container.Widget;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class ImageGridView extends ForwardingView {

    public static abstract class ImageGridModel extends ForwardingWrapper {

        public static final WrapperKey typeKey = new ImageGridModelType();

        public ImageGridModel(WrapperCache cache) {
            super(cache);
        }

        public abstract void setValue(int value);
    }

    public ImageGridView(int value) {
        // Looks the model up by type key in the default cache. The cast holds when that key's
        // factory produces an ImageGridModel, as the one from ImageGridModelType does.
        this((ImageGridModel) WrapperHost.defaultCache.acquire(ImageGridModel.typeKey), value);
    }

    public ImageGridView(ImageGridModel model, int value) {
        super(model);
        // Runs after super so that getModel already returns the model passed in.
        this.setValue(value);
    }

    public ImageGridModel getModel() {
        return (ImageGridModel) super.getHost();
    }

    public void setValue(int value) {
        this.getModel().setValue(value);
    }

    public static abstract class ImageGridModelFactory implements WrapperFactory {

        public final WrapperKey getType() {
            return ImageGridModel.typeKey;
        }
    }

    public static class ImageGridModelImpl extends ImageGridModel {

        /**
         * Read on every draw and size query through source.getState(), not copied at construction.
         */
        public ConfigHolder source;
        public DualDrawable view;
        /**
         * Written by setValue and read by the renderer at draw time.
         */
        public int value;
        public ImageGridRenderer renderer;

        public ImageGridModelImpl(ConfigHolder source) {
            this(WrapperHost.defaultCache, source);
        }

        public ImageGridModelImpl(WrapperCache cache, ConfigHolder source) {
            super(cache);
            this.source = source;
            // The renderer is an inner class, so it reads this model's source and value directly.
            // It has to exist before the DualDrawable that wraps it.
            this.renderer = new ImageGridRenderer();
            this.view = new DualDrawable(this.renderer);
        }

        public static ConfigHolder sourceOf(ImageGridModelImpl model) {
            return model.source;
        }

        public static int valueOf(ImageGridModelImpl model) {
            return model.value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public Widget getDelegate() {
            return this.view;
        }

        private class ImageGridRenderer extends Mesh.MeshAdapter {

            public void retain() {
            }

            public void release() {
            }

            /**
             * Draws the whole source texture, from 0,0 to its width and height, into the requested
             * region, with value as the final argument; the flags are not used.
             */
            public void drawRegionWithFlags(Drawer drawer, int x, int y, int w, int h, long flags) {
                drawer.drawTexture(source.getState(), x, y, w, h, 0.0F, 0.0F, source.getState().getW(), source.getState().getHeight(), value);
            }

            public int getWidth() {
                return source.getState().getHeight();
            }

            public int getHeight() {
                return source.getState().getW();
            }

            public int getCoordinate(int dir) {
                return this.getHeight();
            }

            public int getSpan(int dir) {
                return this.getWidth();
            }
        }
    }

}
