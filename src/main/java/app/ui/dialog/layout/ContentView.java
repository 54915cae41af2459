/*
 * Frames a SwitchControl: update stores it both as the base node and as the typed content field,
 * and attach draws the view's own region only when no other BaseControl follows the content in its
 * owner's tree. Size and placement come from an inner layouter. Its measured size is the style's
 * minimum offset capped by the maximum size, and relayout centres the control's base-state widget
 * inside the control before the layouter's attach draws that widget's bounds grown by padding. The
 * style is either passed in or fetched from a ViewFactory cache under CONTENT_TYPE.
 */
package app.ui.dialog.layout;

import animation.Animation;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.mesh.Mesh;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.control.AbstractPanel;
import app.ui.control.BaseControl;
import app.ui.control.SwitchControl;
import app.ui.layout.value.Insets;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Offset;
import app.view.core.event.Holder;
import app.view.core.event.Splitter;

/**
 * View frame holding switch control content.
 */
public class ContentView<T extends SwitchControl> extends ContainerRenderer<T> implements Splitter<T> {

    /**
     * Shared identity key; ContentStyle.getType returns it, so the factory cache finds the style
     * under it.
     */
    public static final ViewFactory.IdentityKey CONTENT_TYPE = new ViewFactory.IdentityKey();

    public SwitchControl content;

    public ContentView(ContentStyle factory) {
        super(factory);
    }

    /**
     * The cast fails unless a ContentStyle is cached under CONTENT_TYPE.
     */
    public ContentView(ViewFactory viewFactory) {
        this((ContentStyle) viewFactory.findCached(CONTENT_TYPE));
    }

    public static SwitchControl getContent(ContentView contentView) {
        return contentView.content;
    }

    @Override
    public Holder.ControlLayouter getControlLayouter() {
        // A new layouter is built on every call; it keeps no state of its own and reads the
        // enclosing view's fields when used.
        return new ContentLayout();
    }

    @Override
    public void update(SwitchControl content) {
        // Both assignments are needed: BaseView.node, and the typed content field that getContent,
        // attach and the layouter read.
        super.setNode(content);
        this.content = content;
    }

    /**
     * Tests if there are any content controls after the selection.
     */
    private Boolean containsContent(ContainerView view, boolean selection) {
        // Walks the items in order, depth first, descending into each BaseControl. selection turns
        // true once content is met, either directly or because a recursive call returned null, and
        // any BaseControl met after that yields TRUE. The result is TRUE when a control follows
        // content, null when content was reached (or selection was already true on entry) with
        // nothing after it, and FALSE when content was never reached.
        for (int i = 0; i < view.getItemCount(); i++) {
            AbstractPanel child = view.getItem(i);
            // Items that are not BaseControl are skipped and their contents are not searched.
            if (!(child instanceof BaseControl))
                continue;
            if (child == content)
                selection = true;
            else if (selection)
                return Boolean.TRUE;
            // The recursion also runs for the content itself, so a control nested inside it counts
            // as following it.
            Boolean found = containsContent((ContainerView) child, selection);
            if (found == null)
                selection = true;
            else if (found) {
                return Boolean.TRUE;
            }
        }
        if (selection)
            return null;
        else
            return Boolean.FALSE;
    }

    @Override
    public void attach(Recordable recordable) {
        // Both null and FALSE lead to drawing; for example, when content is the last BaseControl
        // in its owner, the search returns null and the region is drawn.
        Boolean flag = containsContent(content.getOwner(), false);
        if (flag != Boolean.TRUE) {  // No control follows this one.
            // The region starts at the control's own origin and covers its full width and height.
            int x = 0, y = 0, w = content.getW(), h = content.getHeight();
            long time = recordable.getTime();
            drawer.drawRegionWithFlags(recordable, x, y, w, h, time);
        }
    }

    public class ContentLayout implements Holder.ControlLayouter {

        @Override
        public int getMeasuredWidth() {
            // Width is the minimum offset's x, lowered to the maximum width when larger; for
            // example, minimum 120 with maximum 100 gives 100. No child adds to it.
            int value = minimum.getOffsetX();
            if (value > maximum.getWidth())
                value = maximum.getWidth();
            return value;
        }

        @Override
        public void relayout() {
            // The content is read at call time, so update must have set it before relayout runs.
            SwitchControl owner = getContent(ContentView.this);
            Widget helper = owner.getBaseState();
            if (helper != null) {
                // The helper's measured height serves as width and getContext as height, and the
                // box is centred; for example, owner width 200 with w 50 gives x 75.
                int w = helper.getMeasuredHeight(), h = helper.getContext();
                int x = (owner.getW() - w) / 2;
                int y = (owner.getHeight() - h) / 2;
                helper.setBounds(x, y, w, h);
            }
        }

        @Override
        public int measureWidth(int textSize) {
            // textSize is ignored; the result is the same fixed width.
            return getMeasuredWidth();
        }

        @Override
        public int getMeasuredHeight() {
            // Height is the minimum offset's y, lowered to the maximum height when larger.
            int value = minimum.getOffsetY();
            if (value > maximum.getHeight())
                value = maximum.getHeight();
            return value;
        }

        @Override
        public int measureHeight(int textSize) {
            return getMeasuredHeight();
        }

        @Override
        public void attach(Recordable recordable) {
            SwitchControl owner = getContent(ContentView.this);
            Widget helper = owner.getBaseState();
            if (helper != null) {
                int x, y, width, height;
                // The drawn rectangle is the helper's bounds grown by padding: x moves back by
                // padding.getTop() and y by padding.getRight(), and width and height also grow by
                // getLeft() and getBottom(). For example, a helper at (10,10,40,20) with every
                // padding 2 gives (8,8,44,24).
                x = helper.getX() - padding.getTop();
                y = helper.getY() - padding.getRight();
                width = helper.getW() + padding.getTop() + padding.getLeft();
                height = helper.getHeight() + padding.getRight() + padding.getBottom();
                long time = recordable.getTime();
                painter.drawRegionWithFlags(recordable, x, y, width, height, time);
            }
        }

        @Override
        public void update(BaseControl.ControlState state) {

        }

        @Override
        public void onRecordableAttached(Recordable origin) {
        }
    }

    /**
     * Appearance of the content view.
     */
    public static class ContentStyle extends ContainerRenderer.Args {
        /**
         * Builds view style.
         */
        public ContentStyle(Animation.Factory transition, Mesh background, Insets margin, Offset padding,
                            MaxSize positioning, Mesh focus) {
            // Arguments go to ContainerRenderer.Args in the order received, whatever their names
            // here.
            super(transition, background, margin, padding, positioning, focus);
        }

        @Override
        public final ViewFactory.IdentityKey getType() {
            // Final, so every ContentStyle is cached under the key that the
            // ContentView(ViewFactory) constructor looks up.
            return CONTENT_TYPE;
        }
    }
}
