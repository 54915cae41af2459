/*
 * Holds a panel node together with appearance values copied once from a builder at construction:
 * an animation factory, a mesh, insets, a minimum offset and a maximum size. Subclasses read these
 * final fields when they measure and draw, and set the node through setNode. getCounterValue asks
 * the stored factory for a fresh Animation on each call, while attach draws nothing at this level.
 */
package app.ui.dialog.layout;

import animation.Animation;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.mesh.Mesh;
import app.ui.control.AbstractPanel;
import app.ui.layout.value.Insets;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Offset;
import app.view.core.event.Counter;

/**
 * View frame holding panel content.
 */
public abstract class BaseView<T extends AbstractPanel> implements Counter<T> {

    /**
     * Null until setNode assigns it; subclass update methods set it together with their own typed
     * content field.
     */
    public AbstractPanel node;
    public Animation.Factory factory;

    public final Mesh placing;
    public final Insets padding;
    public final Offset minimum;
    public final MaxSize maximum;

    public BaseView(BaseViewBuilder factory) {
        // Each value is read through the builder's static accessors; the builder's margin mesh has
        // no accessor here and is not copied into the view.
        this.factory = BaseViewBuilder.getFactory(factory);
        this.placing = BaseViewBuilder.getPlacing(factory);
        this.padding = BaseViewBuilder.getPadding(factory);
        this.minimum = BaseViewBuilder.getMinimum(factory);
        this.maximum = BaseViewBuilder.getMaximum(factory);
    }

    /**
     * Sets the node shown by this view.
     *
     * @param node shown node
     */
    public void setNode(AbstractPanel node) {
        this.node = node;
    }

    @Override
    public final Animation getCounterValue() {
        // Nothing is cached, so every call returns whatever create() yields for the stored
        // factory.
        return factory.create();
    }

    @Override
    public void attach(Recordable recordable) {
    }

    /**
     * Appearance values shared by the views.
     */
    public abstract static class BaseViewBuilder implements ViewFactory.Keyed {

        public final Animation.Factory factory;

        public final Mesh placing;
        public final Insets padding;
        public final Offset minimum;
        public final MaxSize maximum;
        public final Mesh margin;

        /**
         * Builds view style.
         */
        public BaseViewBuilder(Animation.Factory transition, Mesh background, Insets padding,
                               Offset minimum, MaxSize maximum, Mesh focus) {
            // Parameter names differ from the fields they fill: transition goes to factory,
            // background to placing and focus to margin.
            this.factory = transition;
            this.placing = background;
            this.padding = padding;
            this.minimum = minimum;
            this.maximum = maximum;
            this.margin = focus;
        }

        /**
         * These accessors take the builder as an explicit argument; BaseView's constructor calls
         * them to copy each value.
         */
        public static Animation.Factory getFactory(BaseViewBuilder view) {
            return view.factory;
        }

        public static Mesh getPlacing(BaseViewBuilder view) {
            return view.placing;
        }

        public static Insets getPadding(BaseViewBuilder view) {
            return view.padding;
        }

        public static Offset getMinimum(BaseViewBuilder view) {
            return view.minimum;
        }

        public static MaxSize getMaximum(BaseViewBuilder view) {
            return view.maximum;
        }

    }

}
