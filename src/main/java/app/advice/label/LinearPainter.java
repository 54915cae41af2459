package app.advice.label;

import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.ui.layout.value.Insets;
import app.ui.menu2.Slider;
import app.view.core.control.Branch;

/**
 * Draws a stretched line image along the orientation of a slider.
 *
 * @param <T> the slider type
 */

public class LinearPainter<T extends Slider> implements Branch<T> {
    /** The horizontal line image to be stretched to fit */
    public final Mesh horizontalView;
    /** The padding to be applied to each side */
    public final Insets horizontalPadding;
    /** The vertical line image to be stretched to fit */
    public final Mesh verticalView;
    /** The padding to be applied to each side */
    public final Insets verticalPadding;
    /** A means of identifying the type of this Keyed */
    public static final ViewFactory.IdentityKey RENDERER_KEY = new ViewFactory.IdentityKey();
    /** The associated model */
    public Slider model;
    public LinearPainter(ViewFactory right) {
        // Uses the factory cached under RENDERER_KEY; the cast fails if a different type is stored
        // under that key.
        this((LinearPainterFactory) right.findCached(RENDERER_KEY));
    }

    public LinearPainter(LinearPainterFactory factory) {
        horizontalView = LinearPainterFactory.getHorizontalView(factory);
        horizontalPadding = LinearPainterFactory.getHorizontalPadding(factory);
        verticalView = LinearPainterFactory.getVerticalView(factory);
        verticalPadding = LinearPainterFactory.getVerticalPadding(factory);
    }

    @Override
    public void onRecordableAttached(Recordable right) {
        // empty
    }

    @Override
    public boolean isInRange(int x, int y) {
        // Ignore user input
        return false;
    }

    @Override
    public void attach(Recordable right) {
        if (model.getOrientation() == Orientation.HORIZONTAL) {
            // Horizontal lines are stretched along the width and keep the image's own width as
            // their thickness. The x offset comes from getTop and the y offset from getRight.
            horizontalView.drawRegionWithFlags(right, horizontalPadding.getTop(), horizontalPadding.getRight(), model.getWidth() - horizontalPadding.getTop() - horizontalPadding.getLeft(), horizontalView.getWidth(), right.currentTime());
        } else
            verticalView.drawRegionWithFlags(right, verticalPadding.getTop(), verticalPadding.getRight(), verticalView.getHeight(), model.getHeight() - verticalPadding.getRight() - verticalPadding.getBottom(), right.currentTime());
    }

    /**  @return the minimum height required by the view */
    @Override
    public int getMeasuredHeight() {
        if (model.getOrientation() == Orientation.HORIZONTAL) {
            // Only the padding counts toward the cross-axis size; the stretched image adds nothing
            // here.
            return horizontalPadding.getTop() + horizontalPadding.getLeft();
        }
        return verticalPadding.getTop() + verticalView.getHeight() + verticalPadding.getLeft();
    }

    @Override
    public int measureHeight(int width) {
        return getMeasuredHeight();
    }

    /**  @return the minimum width required by the view */
    @Override
    public int getMeasuredWidth() {
        if (model.getOrientation() == Orientation.HORIZONTAL) {
            // The image's length sets the minimum along the line.
            return horizontalPadding.getRight() + horizontalView.getWidth() + horizontalPadding.getBottom();
        }
        return verticalPadding.getRight() + verticalPadding.getBottom();
    }

    @Override
    public int measureWidth(int width) {
        return getMeasuredWidth();
    }

    /** Associates the model with the view */
    @Override
    public void update(Slider model) {
        this.model = model;
    }
    /**
     * Holds the line images and padding used by a LinearPainter
     */
    public static class LinearPainterFactory implements ViewFactory.Keyed {

        @Override
        public final ViewFactory.IdentityKey getType() {
            return RENDERER_KEY;
        }

        public static LinearPainterFactory create(ViewFactory right, Settings2 settings, Texture texture) {
            // Both images come from the same texture. The padding for each is parsed by
            // parseScaleType.
            return new LinearPainterFactory(right.loadDrawable(texture, settings.getString("view_horizontal")), right.parseScaleType(settings.getString("view_horizontal_padding")), right.loadDrawable(texture, settings.getString("view_vertical")), right.parseScaleType(settings.getString("view_vertical_padding")));
        }

        public static Mesh getHorizontalView(LinearPainterFactory builder) {
            return builder.horizontalView;
        }

        public static Insets getHorizontalPadding(LinearPainterFactory builder) {
            return builder.horizontalPadding;
        }

        public static Mesh getVerticalView(LinearPainterFactory builder) {
            return builder.verticalView;
        }

        public static Insets getVerticalPadding(LinearPainterFactory builder) {
            return builder.verticalPadding;
        }


        public LinearPainterFactory(Mesh mesh, Insets callback, Mesh mesh1, Insets callback1) {
            horizontalView = mesh;
            horizontalPadding = callback;
            verticalView = mesh1;
            verticalPadding = callback1;
        }

        /** The image to be drawn when horizontal */
        public final Mesh horizontalView;

        /** The padding to be applied to each side */
        public final Insets horizontalPadding;

        /** The image to be drawn when vertical */
        public final Mesh verticalView;

        /** The padding to be applied to each side */
        public final Insets verticalPadding;

    }
}
