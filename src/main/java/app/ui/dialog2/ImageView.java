/*
 * A picture button: ImageViewModelImpl places a Picture inside the NORMAL-state drawable of a
 * Button boxed to a minimum size. The view puts the initial picture in the model, then installs an
 * ImageViewRelay so that model change notices reach its own ImageViewListener. Pressing the button
 * goes through ResetImageConfirmHandler. A first touch sends a change notice; a later press asks
 * for confirmation, and confirming clears the picture through ResetImageChoiceListener.
 */
package app.ui.dialog2;

import app.emoticon.FontFactory;
import app.film.Picture;
import app.layout.HeaderLayoutFactory;
import app.layout.wrap.MinSizeLayout2;
import app.ui.container.Widget;
import app.ui.layout.value.Insets;
import app.ui.layout2.AlignedElement;
import app.ui.layout2.FixedSizeWrapper;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class ImageView extends ForwardingView {

    public static abstract class ImageViewTypeFactory implements WrapperFactory {

        public final WrapperKey getType() {
            return ImageViewModel.typeKey;
        }
    }

    public interface ImageViewListener {

        void onChanged();
    }

    /**
     * Null until setListener is called; ImageViewRelay checks it for null before forwarding.
     */
    public ImageViewListener listener;

    public ImageView(ImageViewModel model) {
        // Starts with no picture: null goes through setValue into the button's inner element.
        this(model, null);
    }

    public ImageView(ImageViewModel model, Picture picture) {
        super(model);
        this.setValue(picture);
        // The relay holds this view, so the model's change notices reach whatever listener the
        // view has when they fire.
        model.setChangeListener(new ImageViewRelay(this));
    }

    public static ImageViewListener listenerOf(ImageView view) {
        return view.listener;
    }

    public ImageViewModel getModel() {
        return (ImageViewModel) super.getHost();
    }

    /**
     * Returns this so that listener setup can be chained after construction.
     */
    public ImageView setListener(ImageViewListener listener) {
        this.listener = listener;
        return this;
    }

    public void setValue(Picture picture) {
        this.getModel().setValue(picture);
    }

    public Picture getValue() {
        return this.getModel().getValue();
    }

    // The name the profile screen reads the picture by.
    public Picture getImage() {
        return getValue();
    }

    public static class ImageViewModelImpl extends ImageViewModel {

        public MinSizeLayout2 view;
        public Button pipeline;
        public ImageViewChangeListener changeListener;

        public ImageViewModelImpl(HeaderLayoutFactory factory) {
            this(WrapperHost.defaultCache, factory);
        }

        public ImageViewModelImpl(WrapperCache cache, HeaderLayoutFactory factory) {
            super(cache);
            this.pipeline = new Button(factory.createHeader(Insets.of(8, 9, 8, 11)), FontFactory.createBorder(FontFactory.centerLayout(null), 30, 30));
            // The click handler keeps this model, both to notify its change listener and to clear
            // its picture.
            this.pipeline.setListener(new ResetImageConfirmHandler(this));
            this.view = LayoutFactory.createMinSizeBox(this.pipeline, 46, 46);
        }

        /**
         * Used by ResetImageConfirmHandler to reach the change listener, which it calls without a
         * null check.
         */
        public static ImageViewChangeListener listenerOf(ImageViewModelImpl model) {
            return model.changeListener;
        }

        public void setChangeListener(ImageViewChangeListener changeListener) {
            this.changeListener = changeListener;
        }

        public Picture getValue() {
            // Reads the Picture through the NORMAL state drawable, which must be a
            // FixedSizeWrapper around an AlignedElement. Any other structure makes these casts
            // throw ClassCastException.
            return (Picture) ((AlignedElement) ((FixedSizeWrapper) this.pipeline.getStateDrawable(Button.State.NORMAL)).getDrawable()).getDrawable();
        }

        /**
         * Only the NORMAL state's element is replaced, and it is the same element that getValue
         * reads back.
         */
        public void setValue(Picture picture) {
            ((AlignedElement) ((FixedSizeWrapper) this.pipeline.getStateDrawable(Button.State.NORMAL)).getDrawable()).setDrawable(picture);
        }

        public Widget getDelegate() {
            return this.view;
        }
    }

    public static abstract class ImageViewModel extends ForwardingWrapper {

        /**
         * Key returned by ImageViewTypeFactory.getType for every factory of this model type.
         */
        public static final WrapperKey typeKey = new PanelType4();

        public ImageViewModel(WrapperCache cache) {
            super(cache);
        }

        public abstract void setValue(Picture picture);

        public abstract Picture getValue();

        /**
         * The ImageView constructor sets this to an ImageViewRelay.
         */
        public abstract void setChangeListener(ImageViewChangeListener changeListener);

        public interface ImageViewChangeListener {

            void onChanged();
        }
    }
}
