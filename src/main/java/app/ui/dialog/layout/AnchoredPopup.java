/*
 * Positions and draws a popup panel around a ListMenu target. A Config, built from attribute
 * strings or fetched from the factory cache under TYPE, feeds the base view. update(target)
 * records the target, and getLimit hands out a fresh PopupListener. Once the listener has its
 * anchor container, relayout sizes the container's first child within the minimum and maximum and
 * places it around the target's position inside the root's padded bounds. attach then draws the
 * panel over that child's bounds, grown by the padding.
 */
package app.ui.dialog.layout;

import animation.Animation;
import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.ui.container.Widget;
import app.ui.control.ListMenu;
import app.ui.layout.value.Insets;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Offset;
import app.view.core.event.Limiter;

public class AnchoredPopup<T extends ListMenu> extends BaseView<T> implements Limiter<T> {

    /**
     * Shared key linking this view to its Config: the factory constructor looks the config up
     * under it, and Config.getType returns it.
     */
    public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();

    /**
     * Set by update and read through getTarget during relayout, so it is null until update has
     * run.
     */
    public ListMenu target;

    public AnchoredPopup(ViewFactory factory) {
        // The cached entry is cast to Config, so whatever the factory holds under TYPE must be
        // one.
        this((Config) factory.findCached(TYPE));
    }

    public AnchoredPopup(Config config) {
        super(config);
    }

    public static ListMenu getTarget(AnchoredPopup view) {
        return view.target;
    }

    @Override
    public void update(ListMenu target) {
        super.setNode(target);
        this.target = target;
    }

    @Override
    public Limiter.PositionerListener getLimit() {
        // Each call builds a new listener whose anchor stays null until its update is called, and
        // both relayout and attach dereference that anchor.
        return new PopupListener();
    }

    public class PopupListener implements Limiter.PositionerListener {

        public ListMenu.ListMenuContainer anchor;

        // Centers the child on the target, clamped to the size limits and kept inside the padded viewport
        @Override
        public void relayout() {
            // Only the first child is laid out; an empty container leaves layout untouched.
            Widget widget = anchor.getChildAt(0);
            if (widget != null) {
                int w = widget.getMeasuredHeight();
                // The lower bound is tested first and the upper only in the else branch, so a
                // minimum above the maximum wins: minimum 100, maximum 80 and a measured 50 give
                // 100.
                if (w < minimum.getOffsetX()) w = minimum.getOffsetX();
                else if (w > maximum.getWidth()) w = maximum.getWidth();

                // Height is measured for the width already clamped, so a narrower popup may come
                // out taller before its own clamp.
                int h = widget.measureHeight(w);
                if (h < minimum.getOffsetY()) h = minimum.getOffsetY();
                else if (h > maximum.getHeight()) h = maximum.getHeight();

                // Centred on the target: a target x of 200 and a width of 120 give 140, which is
                // then pulled back if it crosses a padded edge.
                int x = getTarget(AnchoredPopup.this).getPosX() - w / 2;
                if (x < padding.getTop()) x = padding.getTop();
                else if (x + w > anchor.getRoot().getW() - padding.getLeft()) x = anchor.getRoot().getW() - padding.getLeft() - w;

                int y = getTarget(AnchoredPopup.this).getPosY() - h / 2;
                if (y < padding.getRight()) y = padding.getRight();
                else if (y + h > anchor.getRoot().getHeight() - padding.getBottom()) y = anchor.getRoot().getHeight() - padding.getBottom() - h;

                widget.setBounds(x, y, w, h);
            }
        }

        @Override
        public void update(ListMenu.ListMenuContainer anchor) {
            this.anchor = anchor;
        }

        @Override
        public void attach(Recordable c) {
            Widget widget = anchor.getChildAt(0);
            if (widget != null) {
                // The panel region is the child's bounds grown by the padding on every side,
                // stamped with the canvas time.
                int x = widget.getX() - padding.getTop();
                int y = widget.getY() - padding.getRight();

                int w = widget.getW() + padding.getTop() + padding.getLeft();
                int h = widget.getHeight() + padding.getRight() + padding.getBottom();
                long startTime = c.getTime();
                placing.drawRegionWithFlags(c, x, y, w, h, startTime);

            } else {
                // With no child, the panel shrinks to the padding alone, placed around the middle
                // of the root.
                int x = anchor.getRoot().getW() / 2 - padding.getTop();
                int y = anchor.getRoot().getHeight() / 2 - padding.getRight();

                int w = padding.getTop() + padding.getLeft();
                int h = padding.getRight() + padding.getBottom();

                long startTime = c.getTime();
                placing.drawRegionWithFlags(c, x, y, w, h, startTime);
            }
        }

        @Override
        public final int getMeasuredWidth() {
            // The listener reports no size of its own; all four measure methods return 0.
            return 0;
        }

        @Override
        public final int measureWidth(int at) {
            return 0;
        }

        @Override
        public final int getMeasuredHeight() {
            return 0;
        }

        @Override
        public final int measureHeight(int at) {
            return 0;
        }

        @Override
        public void onRecordableAttached(Recordable canvas) {

        }
    }

    public static class Config extends BaseViewBuilder {

        public Config(Animation.Factory transition, Mesh panel, Insets panel_padding, Offset panel_minimum, MaxSize panel_maximum, Mesh leftPadding) {
            super(transition, panel, panel_padding, panel_minimum, panel_maximum, leftPadding);
        }

        public static Config fromAttributes(ViewFactory factory, Settings2 attrs, Texture atlas) {
            // Reads five attribute strings by key and takes the left padding mesh from the factory
            // itself; each string goes through the factory parser for its constructor slot.
            return new Config(
                    factory.parseTransition(attrs.getString("transition")),
                    factory.loadDrawable(atlas, attrs.getString("panel")),
                    factory.parseScaleType(attrs.getString("panel_padding")),
                    factory.parseDimension(attrs.getString("panel_minimum")),
                    factory.parseAutoSize(attrs.getString("panel_maximum")),
                    factory.getLeftPadding()
            );
        }

        @Override
        public final ViewFactory.IdentityKey getType() {
            return TYPE;
        }
    }

}
