/*
 * Shows any single widget as a popup and reports when it closes. The widget sits inside a
 * ListMenuContainer, and createRoot hands that container to AbstractPanel each time focus() runs.
 * A press followed by a release on the container calls dismiss(). dismiss() stops the panel
 * through reset2() and then calls the Callback.
 */
package app.ui.control;

import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.state.ActivationState;
import app.ui.view.ViewModel;
import app.view.core.event.Limiter;
import app.input.TouchGesture;

/**
 * Popup panel that displays an arbitrary Widget.
 *
 * The widget is wrapped in a ListMenuContainer. dismiss() hides the panel and fires the Callback.
 */
public class ListMenu extends AbstractPanel<Limiter> {
    /**
     * May be null; dismiss() checks it before calling.
     */
    public Callback callback;
    public ListMenuContainer container;

    public interface Callback {
        void onActivate();
    }

    public ListMenu() {
        this(ViewModel.Holder.getInstance().createRatingBar());
    }

    public ListMenu(Limiter root) {
        this(root, (Widget) null);
    }

    public ListMenu(Limiter root, Widget content) {
        this(root, content, (Callback) null);
    }

    /**
     * super(root) must run first because the ListMenuContainer constructor reads getRoot2(). The
     * container must exist before setChild, since this class's setChild forwards to it.
     */
    public ListMenu(Limiter root, Widget content, Callback callback) {
        super(root);
        container = new ListMenuContainer(this);
        setChild(content);
        attach(callback);
    }

    @Override
    public Limiter getRoot2() {
        return (Limiter) super.getRoot2();
    }

    /**
     * Returns this so calls can be chained. Passing null removes the callback.
     */
    public ListMenu attach(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void attach(ViewModel vm) {
        // Swaps in a fresh rating bar from the given model, the same factory the no-argument
        // constructor uses.
        replaceRoot(vm, vm.createRatingBar());
    }

    @Override
    public void setChild(Widget child) {
        // Puts the content inside the container, not into the panel's own child slot. The
        // AbstractPanel constructor fills that slot with the buffered wrapper through
        // super.setChild.
        this.container.setChild(child);
    }

    @Override
    public void onCancel() {
        dismiss();
    }

    @Override // app.ui.control.AbstractPanel
    public final Widget createRoot() {
        // Returns the same instance every time, so the content set earlier survives repeated show
        // cycles.
        return container;
    }

    public void dismiss() {
        // reset2() runs before the callback, so the callback already sees running as false.
        reset2();
        if (callback != null) {
            callback.onActivate();
        }
    }

    public static final class ListMenuContainer extends SingleChildContainer {
        /**
         * True once a press has been seen and until the matching release dismisses the panel.
         */
        public boolean hovered = false;
        public ListMenu owner;

        public ListMenuContainer(ListMenu owner) {
            // Takes the limit from the owner's root, which super(root) in ListMenu has already
            // set.
            super(owner.getRoot2().getLimit());
            this.owner = owner;
        }

        @Override
        public void setChild(Widget child) {
            super.setChild(child);
        }

        @Override
        public void attach(ViewModel vm) {
            super.attach(vm, this.owner.getRoot2().getLimit());
        }

        public Limiter.ListLayouter getGroupView() {
            return (Limiter.ListLayouter) super.getModel();
        }

        @Override
        public int measureWidth(int i) {
            return getGroupView().measureWidth(i);
        }

        @Override
        public int measureHeight(int i) {
            return getGroupView().measureHeight(i);
        }

        @Override
        public int getContext() {
            return getGroupView().getMeasuredHeight();
        }

        @Override
        public int getMeasuredHeight() {
            return getGroupView().getMeasuredWidth();
        }

        @Override
        public Limiter.ListLayouter getModel() {
            return getGroupView();
        }

        @Override
        public void setSize(int i, int i2) {
            super.setSize(i, i2);
            getGroupView().relayout();
        }

        @Override
        public final Widget getChild(int i, int i2) {
            // When super finds no child, the container itself is returned.
            Widget childAt = super.getChild(i, i2);
            if (childAt == null) {
                return this;
            }
            return childAt;
        }

        @Override
        public Widget getChild2() {
            return super.getChild2();
        }

        @Override
        public void onChildChanged(Widget child) {
            requestLayoutOf();
        }

        @Override
        public boolean dispatchTouch(boolean action, boolean modified, int x, int y, TouchGesture gesture) {
            // Example: a call with action true sets hovered, and a later call with both flags
            // false clears it and dismisses. A release with no press before it only leaves hovered
            // false. Both cases consume the event unless the state is DISABLED.
            if (getState() != ActivationState.DISABLED) {
                if (!this.hovered) {
                    if (action || modified) {
                        this.hovered = true;
                    }
                } else if (!action && !modified) {
                    this.hovered = false;
                    this.owner.dismiss();
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean dispatchMotion(int pointer, boolean pressed, float f, int x, int y, TouchGesture gesture) {
            if (getState() != ActivationState.DISABLED) {
                if (!this.hovered) {
                    // Same press and release cycle as dispatchTouch, judged by the gesture's
                    // pointer count instead of the two flags.
                    if (gesture.getPointerCount() > 0) {
                        this.hovered = true;
                    }
                } else if (gesture.getPointerCount() == 0) {
                    this.hovered = false;
                    this.owner.dismiss();
                }
                return true;
            }
            return false;
        }
    }
}
