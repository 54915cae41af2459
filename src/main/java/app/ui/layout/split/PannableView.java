/*
 * A scrollable viewport that holds one child widget and moves it by setting the child's position
 * from offsetX and offsetY. Dragging in dispatchTouch, keyboard and screen-edge panning, the
 * release glide and timed flings in tick, and resizes in setSize all end in setOffset. setOffset
 * clamps or centers each axis, or wraps it into one child period when clamping is off, then
 * positions the child and notifies the ScrollListener. tick has to run every frame: the
 * lastEventTime it writes at the end sets the next frame's step sizes and also stamps the drag
 * samples from which dispatchTouch derives a release velocity. With tiling on and an axis
 * unclamped, attach and onRecordableAttached repeat the child under translated recorders so the
 * wrapped content fills the view.
 */
package app.ui.layout.split;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.KeyMap;
import app.hotkey.actions.Modifiers;
import app.input.Mouse;
import app.input.TouchGesture;
import app.math.MathUtils;
import app.ui.container.Widget;
import app.ui.state.ActivationState;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.view.container.ContainerView;
import app.view.core.state.Cursor;
import app.view.core.state.Marker;

public class PannableView extends ContentGroup {
    /**
     * Builds a view with a layout from the shared ViewModel holder and no child; the null child
     * skips setContent.
     */
    public PannableView() {
        this(ViewModel.Holder.getInstance().createTextWatcher(), null);
    }

    /**
     * NORMAL is idle, ROLLOVER means the pointer is over the view without a drag, and DRAGGED
     * means a press began inside and is being tracked.
     */
    public enum DragState {
        NORMAL, ROLLOVER, DRAGGED;
        /**
         * Cached because values() returns a new array on every call.
         */
        public final static DragState[] VALUES = values();
    }

    @Override
    public void attach(ViewModel vm) {
        // Pairs the model with a fresh text watcher from that same model before passing both to
        // the two-argument attach.
        attach(vm, vm.createTextWatcher());
    }

    public interface ScrollListener {
        /**
         * Receives the visible content origin (the negated child position) and the inner viewport
         * size, all truncated to int, after every setOffset.
         */
        void onScrolled(int offx, int offy, int width, int height);
    }
    public DragState dragState = DragState.NORMAL;
    public ScrollListener listener;
    /**
     * Child position inside the view after clamping or wrapping, not the center-relative argument
     * that setOffset receives.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Last pointer position seen during a drag; each move scrolls by the change since this point.
     */
    public float dragStartX, dragStartY;
    /**
     * Index of the newest entry in the three parallel ring buffers below, which hold 16
     * timestamped drag positions.
     */
    public int sampleIndex = 0;
    public double[] sampleTimes = new double[16];
    public float[] sampleXs = new float[sampleTimes.length], sampleYs = new float[sampleTimes.length];
    /**
     * Glide speed in pixels per second, set on release and slowed in tick; setOffset zeroes an
     * axis when it hits a clamp limit or centers.
     */
    public float velocityX = 0, velocityY = 0;
    public boolean inertial = false, flinging = false;
    /**
     * tick reads the anchor, target and flingStartTime but nothing here starts a fling, so a
     * caller sets the anchor and target, sets flingStartTime to -1 and then sets flinging.
     */
    public int anchorX, anchorY;
    public int flingTargetX, flingTargetY;
    public double flingStartTime;
    /**
     * Time of the previous tick; step sizes use the gap to now, and drag samples are stamped with
     * it.
     */
    public double lastEventTime;
    /**
     * With clamping off, an axis wraps instead of stopping at its edges; tiled only has an effect
     * when at least one axis is unclamped.
     */
    public boolean clampX = true, clampY = true, tiled = false, panEnabled = true;

    public PannableView(Marker layout, Widget child) {
        super(layout);
        if (child != null) {
            setContent(child);
        }
    }

    public PannableView setScrollListener(ScrollListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void invalidate() {
        // Only the drag state is reset; offsets and velocities are kept.
        dragState = DragState.NORMAL;
    }

    @Override
    public Cursor getContentLayout() {
        // getContentLayout and getLayout hand out the same Marker.
        return getLayout2();
    }

    public void setClamping(boolean clampX, boolean clampY, boolean tiled) {
        this.clampX = clampX;
        this.clampY = clampY;
        this.tiled = tiled;
    }

    @Override
    public Layouter getLayout() {
        return getLayout2();
    }

    public Marker getLayout2() {
        // Throws ClassCastException if the inherited content layout is not a Marker.
        return (Marker) super.getContentLayout();
    }

    public void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    public void setContent(Widget content) {
        // Setting the same child again keeps its scroll position; a new child is placed at 0,0
        // with zeroed offsets, and any glide stops.
        if (content != getChild2()) {
            content.setBounds(0, 0, content.getMeasuredHeight(), content.getContext());
            offsetX = 0;
            offsetY = 0;
            inertial = false;
            velocityX = 0;
            velocityY = 0;
            super.setChild(content);
        }
    }

    public final void scrollBy(float dx, float dy) {
        int w = getW(), h = getHeight();
        float pad_x = w - getLayout2().getInsetLeft() - getLayout2().getInsetRight();
        float pad_y = h - getLayout2().getInsetTop() - getLayout2().getInsetBottom();
        // setOffset adds half the inner size back, so the net result is the current offset plus
        // the delta before clamping; offsetX -100 and dx 30 give -70.
        setOffset(this.offsetX + dx - pad_x / 2, this.offsetY + dy - pad_y / 2);
    }

    public final void setOffset(float x, float y) {
        // The arguments are relative to the viewport center: setOffset adds half the inner size,
        // so scrollTo's negated x puts content point x at the center.
        var child = getChild2();
        // A missing child counts as 0 by 0, so a clamped axis settles at half the inner size and
        // an unclamped one skips wrapping.
        int width = 0, height = 0;
        if (child != null) {
            width = child.getW();
            height = child.getHeight();
        }
        int w = getW(), h = getHeight();
        // Inner size excludes the layout insets.
        float pad_x = w - getLayout2().getInsetLeft() - getLayout2().getInsetRight();
        float pad_y = h - getLayout2().getInsetTop() - getLayout2().getInsetBottom();
        x += pad_x / 2;
        y += pad_y / 2;
        // Example: an inner width of 400 and a child 1000 wide give xLimit -600, so x stays in
        // [-600, 0]; a child 300 wide gives xLimit 100, so x = 50, centered.
        if (clampX) {
            float xLimit = pad_x - width;
            if (xLimit >= 0) {
                // content is narrower than the view: center it
                x = xLimit / 2;
                velocityX = 0;
            } else if (x > 0) {
                x = 0;
                velocityX = 0;
            } else if (x < xLimit) {
                x = xLimit;
                velocityX = 0;
            }
        } else if (width > 0) {
            while (x > 0) x -= width;
            while (x <= -width) x += width;
        }
        if (clampY) {
            float yLimit = pad_y - height;
            if (yLimit >= 0) {
                // content is shorter than the view: center it
                y = yLimit / 2;
                velocityY = 0;
            } else if (y > 0) {
                y = 0;
                velocityY = 0;
            } else if (y < yLimit) {
                y = yLimit;
                velocityY = 0;
            }
        } else if (height > 0) {
            while (y > 0) y -= height;
            while (y <= -height) y += height;
        }
        // Unclamped axes are now folded into (-size, 0]: with width 1000, an x of 250 becomes
        // -750.
        this.offsetX = x;
        this.offsetY = y;
        if (child != null) {
            // The position is truncated to int, but offsetX keeps the fraction, so slow glides
            // still add up across frames.
            child.setPosition((int) x, (int) y);
        }
        // Copied to a local so the null check and the call see the same listener.
        ScrollListener listener = this.listener;
        if (listener != null) {
            listener.onScrolled((int) -x, (int) -y, (int) pad_x, (int) pad_y);
        }
    }

    /**
     * Lowers x by whole child widths until it is at most one width past the child's left edge;
     * with the child at -200 and width 500, an x of 900 becomes 400 and then -100. Lower values
     * are not raised, and clamped axes pass through unchanged.
     */
    public final int wrapX(int x) {
        if (!clampX) {
            var child = getChild2();
            if (child != null) {
                while (x - child.getX() > child.getW()) x -= child.getW();
            }
        }
        return x;
    }

    /**
     * The same fold as wrapX, along the vertical axis.
     */
    public final int wrapY(int y) {
        if (!clampY) {
            var child = getChild2();
            if (child != null) {
                while (y - child.getY() > child.getHeight()) y -= child.getHeight();
            }
        }
        return y;
    }

    @Override
    public void setSize(int w, int h) {
        // The sizes from before super.setSize are kept for the change test and to find the old
        // viewport center.
        int wh = getW(), hh = getHeight();
        super.setSize(w, h);
        var child = getChild2();
        if (child != null) {
            // rwh and rhh are the bounds the child gets below; everything after this runs only
            // when the view size or these bounds changed.
            int rwh = child.getMeasuredHeight(), rhh = child.getContext();
            if (w != wh || h != hh || rwh != child.getW() || rhh != child.getHeight()) {
                float offx = 0, offy = 0;
                float sx = child.getX(), sy = child.getY(), sw = child.getW(), sh = child.getHeight();
                // A zero in any old or new size leaves offx and offy at 0.
                if (w != 0 && h != 0 && wh != 0 && hh != 0 && sw != 0 && sh != 0) {
                    final ContainerView vm = getOwner();
                    if (vm != null && !vm.getPointer().isCaptured()) {
                        final Mouse mouse = vm.getMouse();
                        if (mouse != null) {
                            // Only growth on both axes, with the pointer not captured, shifts the
                            // kept point by the mouse position.
                            if (rwh > sw && rhh > sh) {
                                int mouseX = mouse.getX(), mouseY = mouse.getY();
                                // rx starts as the growth beyond 1 and becomes 0.75 divided by it;
                                // doubling gives rx 0.75, so a mouse 90 pixels left of the old
                                // center yields offx 120.
                                float rx = rwh / sw - 1;
                                if (rx >= 0.0001f) {
                                    // keep the content under the mouse pointer while growing
                                    rx = 0.75f / rx;
                                    offx = (wh / 2f - toLocalX(mouseX, mouseY)) / rx;
                                    offy = (hh / 2f - toLocalY(mouseX, mouseY)) / rx;
                                }
                            }
                        }
                    }
                }
                // The bounds are set first so setOffset below clamps or wraps against the new
                // child size.
                child.setBounds(0, 0, rwh, rhh);
                // Keeps the same fraction of the content at the center, measured with the old
                // inner size. For example, sx -100, an old inner width of 400, sw 1000 and offx 0
                // give 0.3, so with rwh 2000 content point 600 is centered.
                setOffset(-((-sx + (wh - getLayout2().getInsetLeft() - getLayout2().getInsetRight()) / 2f - offx) / sw) * rwh, -((-sy + (hh - getLayout2().getInsetTop() - getLayout2().getInsetBottom()) / 2f - offy) / sh) * rhh);
            }
        }
        // Runs whether or not the child changed.
        invalidateLayout();
    }

    public void pan(int dx, int dy) {
        // Negated, so a positive dx moves the viewport right and the content left.
        scrollBy(-dx, -dy);
    }

    public void scrollTo(int x, int y) {
        // Centers content point (x, y) before clamping: with an inner width of 400, an x of 300
        // puts the child at -100.
        setOffset(-x, -y);
    }

    @Override
    public boolean containsPoint(int x, int y) {
        var ct = getChild2();
        if (ct != null) {
            // Unclamped axes fold the point by the child size before the inherited test, so points
            // on wrapped copies count as inside.
            if (!clampX) x = MathUtils.floorMod(x, ct.getW());
            if (!clampY) y = MathUtils.floorMod(y, ct.getHeight());
        }
        return super.containsPoint(x, y);
    }

    @Override
    public Widget getChild(int x, int y) {
        // Hit testing folds coordinates the same way as wrapX and wrapY.
        return super.getChild(wrapX(x), wrapY(y));
    }

    public DragState getDragState() {
        return dragState;
    }

    public boolean isClampX() {
        return clampX;
    }

    public boolean isClampY() {
        return clampY;
    }

    public void stopInertia() {
        // Stops the release glide only; a running fling and the velocity values are untouched.
        inertial = false;
    }

    @Override
    public void tick(Clock time) {
        // Without an owner, keyboard and edge panning are skipped, but the glide and flings still
        // run.
        final ContainerView vm = getOwner();
        if (vm != null) {
            // Pan speed as a fraction of the view size per second; Shift doubles it for both the
            // keyboard and the edge panning in this tick.
            float sc = 0.8f;
            if (vm.getStateSource().isHardwareActive()) {
                var wi = getRoot();
                // Keyboard panning runs only when nothing in the root has focus and the root
                // reports zero items.
                if (wi != null && wi.getFocusedChild() == null && wi.getItemCount() == 0) {
                    float delta = (float) (time.seconds() - lastEventTime);
                    final Modifiers mod = vm.getStateSource().getState();
                    if (mod.isShiftDown()) sc = 1.6f;
                    int deltaX = 0, deltaY = 0;
                    // Arrows or the mapped WASD keys move the view, and the letters are ignored
                    // while Ctrl is held; left and up win over right and down. At delta 0.016, sc
                    // 0.8 and a width of 1000 the step is 13 pixels.
                    if (mod.isPressed(KeyCode.ARROW_LEFT) || (!mod.isCtrlDown() && mod.isPressed(KeyMap.KeyMapHolder.mapKey(KeyCode.A)))) deltaX = -MathUtils.roundToInt(delta * sc * getW());
                    else if (mod.isPressed(KeyCode.ARROW_RIGHT) || (!mod.isCtrlDown() && mod.isPressed(KeyMap.KeyMapHolder.mapKey(KeyCode.D)))) deltaX = MathUtils.roundToInt(delta * sc * getW());
                    if (mod.isPressed(KeyCode.ARROW_UP) || (!mod.isCtrlDown() && mod.isPressed(KeyMap.KeyMapHolder.mapKey(KeyCode.W)))) deltaY = -MathUtils.roundToInt(delta * sc * getHeight());
                    else if (mod.isPressed(KeyCode.ARROW_DOWN) || (!mod.isCtrlDown() && mod.isPressed(KeyMap.KeyMapHolder.mapKey(KeyCode.S)))) deltaY = MathUtils.roundToInt(delta * sc * getHeight());
                    pan(deltaX, deltaY);
                }
            }
            final Mouse mouse = vm.getMouse();
            if (mouse != null && !vm.getPointer().isCaptured() && panEnabled) {
                // scroll when the mouse touches the window edges
                float delta = (float)(time.seconds() - lastEventTime);
                int deltaX = 0, deltaY = 0;
                // Touching the root's edge pixel scrolls at the same rate as the keys.
                if (mouse.getX() <= 0) deltaX = -MathUtils.roundToInt(delta * sc * getW());
                else if (mouse.getX() >= getRoot().getW() - 1) deltaX = MathUtils.roundToInt(delta * sc * getW());
                if (mouse.getY() <= 0) deltaY = -MathUtils.roundToInt(delta * sc * getHeight());
                else if (mouse.getY() >= getRoot().getHeight() - 1) deltaY = MathUtils.roundToInt(delta * sc * getHeight());
                pan(deltaX, deltaY);
            }
        }
        if (inertial) {
            // Speed falls by 300 pixels per second every second, keeping its direction; a delta of
            // 0.016 cuts 4.8 from the speed.
            float delta = (float) (time.seconds() - lastEventTime), friction = 30 * delta * 10, sp = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
            // The glide ends once a step would zero or reverse the speed.
            if (sp > friction) {
                velocityX -= friction * velocityX / sp;
                velocityY -= friction * velocityY / sp;
                scrollBy(velocityX * delta, velocityY * delta);
            } else {
                inertial = false;
            }
        }
        if (flinging) {
            // -1 is the sentinel that the fling starter sets.
            if (flingStartTime == -1) {
                // first frame of the fling: remember when it started
                flingStartTime = time.seconds();
            } else {
                int tx = flingTargetX, ty = flingTargetY;
                float flingDelta = (float) (time.seconds() - flingStartTime);
                // Fixed 0.25 second duration; the last frame is capped at exactly 1 so the view
                // lands on the target.
                if (flingDelta > 0.25f) {
                    flingDelta = 0.25f;
                    flinging = false;
                }
                var ct = getChild2();
                if (ct != null) {
                    // on wrapping axes, take the shorter way to the target
                    if (!isClampX()) {
                        int wd = ct.getW();
                        // Retargets by one width when the straight path is longer than half a
                        // width: with width 1000, anchor 100 and target 900 the target becomes
                        // -100, a 200 pixel move instead of 800.
                        if (MathUtils.abs(tx - anchorX) > wd / 2) {
                            tx -= tx > anchorX ? wd : -wd;
                            tx = anchorX + MathUtils.floorMod(tx - anchorX + wd / 2, wd) - wd / 2;
                        }
                    }
                    if (!isClampY()) {
                        int hg = ct.getHeight();
                        if (MathUtils.abs(ty - anchorY) > hg / 2) {
                            ty -= ty > anchorY ? hg : -hg;
                            ty = anchorY + MathUtils.floorMod(ty - anchorY + hg / 2, hg) - hg / 2;
                        }
                    }
                }
                // The eased fraction blends anchor and target, both in content coordinates passed
                // to scrollTo.
                float ft = MathUtils.ease(flingDelta / 0.25f);
                float invt = 1 - ft;
                scrollTo(MathUtils.roundToInt(tx * ft + anchorX * invt), MathUtils.roundToInt(ft * ty + invt * anchorY));
            }
        }
        // Stored after every step so the next tick and any drag sample measure from this frame.
        lastEventTime = time.seconds();
        super.tick(time);
    }

    @Override
    public boolean dispatchMotion(int btn, boolean pressed, float pressure, int x, int y, TouchGesture touch) {
        if (btn == 0) {
            // The pressed flag goes into the global slot; dispatchTouch only tests global ||
            // pressed, so the result is the same.
            return dispatchTouch(pressed, false, x, y, touch);
        } else {
            // Other buttons are consumed only during a drag.
            return dragState == DragState.DRAGGED;
        }
    }

    @Override
    public boolean dispatchTouch(boolean global, boolean pressed, int x, int y, TouchGesture touch) {
        // Disabled or inactive views drop any drag and let the event pass.
        if (getActivationState() == ActivationState.DISABLED || !getActive()) {
            dragState = DragState.NORMAL;
            return false;
        }

        if (containsPoint(x, y)) {
            if (dragState != DragState.DRAGGED) {
                // A press inside starts a drag and cancels any glide.
                if (global || pressed) {
                    dragState = DragState.DRAGGED;
                    inertial = false;
                    dragStartX = x;
                    dragStartY = y;
                } else {
                    dragState = DragState.ROLLOVER;
                }
            } else {
                if (global || pressed) {
                    // The index advances first, so sampleIndex always names the newest sample.
                    sampleIndex = (sampleIndex + 1) % sampleTimes.length;
                    sampleTimes[sampleIndex] = lastEventTime;
                    sampleXs[sampleIndex] = x;
                    sampleYs[sampleIndex] = y;
                    // Moves the content by the pointer's change since the last event, so the
                    // content follows the pointer.
                    scrollBy(x - dragStartX, y - dragStartY);
                    dragStartX = x;
                    dragStartY = y;
                } else {
                    dragState = DragState.ROLLOVER;
                    inertial = true;
                    // get a recent velocity sample
                    double targetTime = lastEventTime - 0.16;
                    int bestSample = sampleIndex;
                    double bestDifference = 10000000;
                    for (int i = 0; i < sampleTimes.length; i++) {
                        int j = (sampleIndex + sampleTimes.length - i) % sampleTimes.length;
                        double diff = Math.abs(targetTime - sampleTimes[j]);
                        if (diff < bestDifference) {
                            bestDifference = diff;
                            bestSample = j;
                        }
                    }
                    float delta = (float) (lastEventTime - sampleTimes[bestSample]);
                    // A floor of 1 ms avoids dividing by zero when the best sample is from this
                    // tick; a sample 0.15 s old and 100 pixels back gives about 667 pixels per
                    // second.
                    if (delta < 0.001f) delta = 0.001f;
                    velocityX = (x - sampleXs[bestSample]) / delta;
                    velocityY = (y - sampleYs[bestSample]) / delta;
                }
            }
        } else {
            // Leaving the view ends a drag, while ROLLOVER is kept outside.
            if (dragState == DragState.DRAGGED) {
                dragState = DragState.NORMAL;
            }
        }

        // Active views consume every touch, inside or outside.
        return true;
    }

    @Override
    public void attach(Recordable rec) {
        // The first draw is at the child's own position; the extra draws below happen only when
        // tiled.
        super.attach(rec);
        if (tiled) {
            if (!clampX) {
                if (!clampY) {
                    var child = getChild2();
                    if (child != null) {
                        // Both axes wrap: at most one extra column and one extra row are drawn,
                        // plus the corner copy when both were added.
                        int leftEdge = child.getX();
                        int xAdd = 0, yAdd = 0;
                        if (leftEdge > 0) {
                            xAdd = -child.getW();
                            // Each translate is undone by restore before the next one, so shifts
                            // never stack.
                            rec.translate(xAdd, 0f);
                            super.attach(rec);
                            rec.restore();
                        } else {
                            int w = getW(), wd = w - getLayout2().getInsetLeft() - getLayout2().getInsetRight();
                            if (leftEdge < child.getW() - wd) {
                                xAdd = child.getW();
                                rec.translate(xAdd, 0f);
                                super.attach(rec);
                                rec.restore();
                            }
                        }
                        int topEdge = child.getY();
                        if (topEdge > 0) {
                            yAdd = -child.getHeight();
                            rec.translate(0f, yAdd);
                            super.attach(rec);
                            rec.restore();
                            if (xAdd != 0) {
                                rec.translate(xAdd, yAdd);
                                super.attach(rec);
                                rec.restore();
                            }
                        } else {
                            int h = getHeight(), hd = h - getLayout2().getInsetTop() - getLayout2().getInsetBottom();
                            if (topEdge < child.getHeight() - hd) {
                                rec.translate(0f, yAdd = child.getHeight());
                                super.attach(rec);
                                rec.restore();
                                if (xAdd != 0) {
                                    rec.translate(xAdd, yAdd);
                                    super.attach(rec);
                                    rec.restore();
                                }
                            }
                        }
                    }
                } else {
                    // tile horizontally
                    var child = getChild2();
                    if (child != null) {
                        int leftEdge = child.getX();
                        int w = getW(), wd = w - getLayout2().getInsetLeft() - getLayout2().getInsetRight();
                        // Draws copies to the right until the covered span reaches the inner
                        // width: with width 300, leftEdge -100 and an inner width of 800, copies
                        // land at 300 and 600 and the loop stops when the span ends at 800.
                        for (int i = 1; child.getW() + leftEdge < wd; ++i) {
                            rec.translate(i * child.getW(), 0f);
                            super.attach(rec);
                            rec.restore();
                            leftEdge += child.getW();
                        }
                    }
                }
            } else {
                if (!clampY) {
                    // tile vertically
                    var child = getChild2();
                    if (child != null) {
                        int topEdge = child.getY();
                        int h = getHeight(), hd = h - getLayout2().getInsetTop() - getLayout2().getInsetBottom();
                        // The vertical counterpart of the horizontal loop.
                        for (int i = 1; child.getHeight() + topEdge < hd; ++i) {
                            rec.translate(0f, i * child.getHeight());
                            super.attach(rec);
                            rec.restore();
                            topEdge += child.getHeight();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRecordableAttached(Recordable rec) {
        // Repeats attach's tiling, so each drawn copy gets the same notification under the same
        // translation.
        super.onRecordableAttached(rec);
        if (tiled) {
            if (!clampX) {
                if (!clampY) {
                    var child = getChild2();
                    if (child != null) {
                        int leftEdge = child.getX();
                        int xAdd = 0, yAdd = 0;
                        if (leftEdge > 0) {
                            xAdd = -child.getW();
                            rec.translate(xAdd, 0f);
                            super.onRecordableAttached(rec);
                            rec.restore();
                        } else {
                            int w = getW(), wd = w - getLayout2().getInsetLeft() - getLayout2().getInsetRight();
                            if (leftEdge < child.getW() - wd) {
                                xAdd = child.getW();
                                rec.translate(xAdd, 0f);
                                super.onRecordableAttached(rec);
                                rec.restore();
                            }
                        }
                        int topEdge = child.getY();
                        if (topEdge > 0) {
                            yAdd = -child.getHeight();
                            rec.translate(0f, yAdd);
                            super.onRecordableAttached(rec);
                            rec.restore();
                            if (xAdd != 0) {
                                rec.translate(xAdd, yAdd);
                                super.onRecordableAttached(rec);
                                rec.restore();
                            }
                        } else {
                            int h = getHeight(), hd = h - getLayout2().getInsetTop() - getLayout2().getInsetBottom();
                            if (topEdge < child.getHeight() - hd) {
                                rec.translate(0f, yAdd = child.getHeight());
                                super.onRecordableAttached(rec);
                                rec.restore();
                                if (xAdd != 0) {
                                    rec.translate(xAdd, yAdd);
                                    super.onRecordableAttached(rec);
                                    rec.restore();
                                }
                            }
                        }
                    }
                } else {
                    // tile horizontally
                    var child = getChild2();
                    if (child != null) {
                        int leftEdge = child.getX();
                        int w = getW(), wd = w - getLayout2().getInsetLeft() - getLayout2().getInsetRight();
                        for (int i = 1; child.getW() + leftEdge < wd; ++i) {
                            rec.translate(i * child.getW(), 0f);
                            super.onRecordableAttached(rec);
                            rec.restore();
                            leftEdge += child.getW();
                        }
                    }
                }
            } else {
                if (!clampY) {
                    // tile vertically
                    var child = getChild2();
                    if (child != null) {
                        int topEdge = child.getY();
                        int h = getHeight(), hd = h - getLayout2().getInsetTop() - getLayout2().getInsetBottom();
                        for (int i = 1; child.getHeight() + topEdge < hd; ++i) {
                            rec.translate(0f, i * child.getHeight());
                            super.onRecordableAttached(rec);
                            rec.restore();
                            topEdge += child.getHeight();
                        }
                    }
                }
            }
        }
    }

}
