package app.ui.control;

import app.feature.capture.Clock;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.TouchGesture;
import app.layout.wrap.BufferedPanel;
import app.layout.wrap.ZoomOverlayGroup;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.container.PaddedContainer;
import app.ui.container.Widget;
import app.view.core.event.Counter;

/**
 * Abstract base for popup panels that can be shown at arbitrary screen positions.
 *
 * The content returned by createRoot() is placed in a ZoomOverlayGroup, which itself
 * sits inside a BufferedPanel. Input is only forwarded while the panel is running.
 *
 * Positioning: call setPosX()/setPosY() to set the target anchor point; update() applies it
 * as an offset so the popup is centered at that point.
 */
public abstract class AbstractPanel<T extends Counter> extends ContainerView implements ContainerView.Marker {
    /**
     * Wraps the content returned by createRoot(); update() rewrites its zoom offset every frame to
     * position the popup.
     */
    public ZoomOverlayGroup dispatcher;
    /**
     * Starts true in the constructor and is cleared by focus(); nothing shown sets it back to
     * true, so reset2() leaves it false.
     */
    public boolean idle;
    /**
     * Gate for every dispatch* override: while false, touch, motion, scroll, char and key events
     * are dropped before reaching the base class.
     */
    public boolean running = false;
    public boolean closed = false;
    public ContainerView parent;
    public int posX;
    public int posY;

    public AbstractPanel(T root) {
        super(root);
        idle = true;
        // Order matters: the overlay group must exist before measureWidth/attach are called on it
        // and before it is placed in the padded container.
        dispatcher = new ZoomOverlayGroup(new EmptyTouchHandler(this));
        dispatcher.setZoomConfig(root.getCounterValue());
        dispatcher.setListener(new ValueChangeHandler(this));
        PaddedContainer padded = new BufferedPanel(new EmptyFocusHandler(this));
        padded.setChild(this.dispatcher);
        // The panel's single child is the BufferedPanel, which holds the overlay group, which
        // holds the createRoot() content.
        super.setChild(padded);
    }

    public abstract Widget createRoot();

    // Hook for subclasses; does nothing by default.
    public void onHide() {
    }

    // Hook for subclasses, called when the panel's content becomes visible; does nothing by default.
    public void onShow() {
    }

    public static void setIdle(AbstractPanel panel, boolean idle) {
        panel.idle = idle;
    }

    public void setPosX(int x) {
        this.posX = x;
    }

    public void setPosY(int y) {
        this.posY = y;
    }

    @Override
    public app.view.container.ContainerView getOwner() {
        // With no parent set, getOwner() is null.
        Component parent = this.parent;
        return parent != null ? parent.getOwner() : null;
    }

    @Override
    public Counter getRoot2() {
        return (Counter) super.getRoot2();
    }

    @Override
    public void focus() {
        super.focus();
        this.running = true;
        this.idle = false;
        this.closed = false;
        // createRoot() runs on every focus, so subclasses should return the same instance each
        // time rather than build new content.
        this.dispatcher.setContent(createRoot());
    }

    /**
     * Clears running first so input arriving during teardown is already ignored, then drops the
     * focused child and touch state before restarting the overlay.
     */
    public void reset2() {
        running = false;
        Widget focusedChild = getFocusedChild();
        if (focusedChild != null) {
            onChildRemoved(focusedChild);
        }
        resetTouch();
        this.dispatcher.start();
    }

    public boolean isIdle() {
        return this.idle;
    }

    public int getPosX() {
        return this.posX;
    }

    public int getPosY() {
        return this.posY;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * The container drops a closed panel on its next clock tick; until then it takes no input, and
     * shown again it runs again (focus() opens it).
     */
    public void close() {
        this.closed = true;
        this.running = false;
    }

    public boolean isClosed() {
        return this.closed;
    }

    public void setParent(ContainerView parent) {
        this.parent = parent;
    }

    @Override
    public void dispatchTouch(boolean down, boolean primary, int x, int y, TouchGesture gesture) {
        if (running) {
            super.dispatchTouch(down, primary, x, y, gesture);
        }
    }

    @Override
    public void dispatchMotion(int pointer, boolean pressed, float f, int x, int y, TouchGesture gesture) {
        if (running) {
            super.dispatchMotion(pointer, pressed, f, x, y, gesture);
        }
    }

    @Override
    public void dispatchScroll(float f) {
        if (running) {
            super.dispatchScroll(f);
        }
    }

    @Override
    public void dispatchChar(Modifiers metaState, char c) {
        if (running) {
            super.dispatchChar(metaState, c);
        }
    }

    @Override
    public void dispatchKeyEvent(Modifiers metaState, KeyCode keyCode, boolean pressed) {
        if (running) {
            super.dispatchKeyEvent(metaState, keyCode, pressed);
        }
    }

    @Override
    public void tick(Clock c) {
        // Centers the content on (posX, posY).
        int w = this.posX - getW() / 2;
        int h = this.posY - getHeight() / 2;
        this.dispatcher.getZoomConfig().setScale(w, h);
        super.tick(c);
    }
}
