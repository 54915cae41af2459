package app.ui.layout.split;

import app.feature.capture.Clock;
import app.input.TouchGesture;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.KeyMap;
import app.hotkey.actions.Modifiers;
import app.layout.wrap.WeightedLinearLayout;
import app.math.MathUtils;
import app.mesh.layout.Orientation;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.state.ActivationState;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.view.core.state.Cursor;
import app.view.core.state.Ruler;

/**
 * A kinetic version of the scroller, including drag/flick scrolling and inertia.
 */
public class KineticScroller extends ContentGroup {

    /**
     * Interface to be notified when a kinetic scroller is scrolled.
     */
    public interface ScrollListener {

        /**
         * Callback method for when the scroller is scrolled.
         *
         * @param x      the current scroll position
         * @param y      the current scroll position
         * @param width  the view width of the scroller
         * @param height the view height of the scroller
         */
        void onScroll(int x, int y, int width, int height);
    }

    public enum DragState {
        NORMAL, ROLLOVER, DRAGGED;

        public static final DragState[] ALL = values();
    }

    /**
     * The current inertial velocity.
     */
    public float velocity;

    /**
     * The current scroll position.
     */
    public float offset = 0;

    /**
     * The orientation of this scroller, either vertical or horizontal.
     */
    public Orientation orientation;

    /**
     * An optional listener for scroll events.
     */
    public ScrollListener listener;

    /**
     * Ring buffer of current time samples.
     */
    public double[] sampleTimes;

    /**
     * Ring buffer of current position samples.
     */
    public float[] samplePositions;

    /**
     * The current top of the ring buffer.
     */
    public int sampleIndex;

    /**
     * An auto hide option.
     */
    public Boolean autoHide;

    // whether the inertial scrolling is still running
    public boolean animating;

    // time of the current frame
    public double frameTime;

    // used to determine whether scroller is on last section
    public boolean atEnd = false;

    // selects the stronger deceleration after a drag release
    public boolean fastDecel;

    // whether the drag started outside the content insets, i.e. on the scroll bar
    public boolean pressedOnThumb;

    // pointer coordinate of the previous drag event along the scroll axis
    public float lastPointer;

    /**
     * Internal drag state.
     */
    public DragState dragState = DragState.NORMAL;

    /**
     * Create a Kinetic Scroller with the prevailing style and vertical orientation
     */
    public KineticScroller() {
        this(ViewModel.Holder.getInstance().createGestureRecognizer());
    }

    /**
     * Create a Kinetic Scroller with the prevailing style and vertical orientation
     *
     * @param content the content to scroll
     */
    public KineticScroller(Widget content) {
        this(ViewModel.Holder.getInstance().createGestureRecognizer(), content);
    }

    /**
     * Create a Kinetic Scroller with the prevailing style and a given orientation
     *
     * @param orientation the orientation for scrolling
     * @param autoHide    the auto hide option
     * @param content     the content to scroll
     */
    public KineticScroller(final Orientation orientation, Boolean autoHide, final Widget content) {
        this(ViewModel.Holder.getInstance().createGestureRecognizer(), orientation, autoHide, content);
    }

    /**
     * Create a Kinetic Scroller with a given style and vertical orientation
     *
     * @param style the style to use
     */
    public KineticScroller(Ruler style) {
        this(style, null);
    }

    /**
     * Create a Kinetic Scroller with a given style and vertical orientation
     *
     * @param style   the style to use
     * @param content the content to scroll
     */
    public KineticScroller(Ruler style, Widget content) {
        this(style, Orientation.VERTICAL, null, content);
    }

    /**
     * Create a Kinetic Scroller with a given style and orientation
     *
     * @param style       the style to use
     * @param orientation the orientation for scrolling
     * @param autoHide    the auto hide option
     * @param content     the content to scroll
     */
    public KineticScroller(final Ruler style, final Orientation orientation, Boolean autoHide, final Widget content) {
        super(style);
        this.sampleTimes = new double[16];
        samplePositions = new float[sampleTimes.length];
        this.orientation = orientation;
        this.autoHide = autoHide;
        if (content != null) {
            setChild(content);
        }
    }

    public Ruler getScrollStyle() {
        // The content layout is assumed to be a Ruler. The cast fails for any other style type.
        return (Ruler) super.getContentLayout();
    }

    @Override
    public Cursor getContentLayout() {
        return getScrollStyle();
    }

    @Override
    public void attach(final ViewModel viewModel) {
        attach(viewModel, viewModel.createGestureRecognizer());
    }

    /**
     * Move the "position" of the scroller by a relative amount.
     *
     * @param dx the number of pixels to scroll.
     */
    public final void moveBy(float dx) {
        moveTo(offset + dx);
    }

    /**
     * Move the "position" of the scroller to an absolute location.
     *
     * @param fx the new position of the scroller.
     */
    public final void moveTo(float fx) {
        // Offsets are never positive. The lower bound is the view size minus the content size.
        // Content smaller than the view has a positive limit and stays pinned at 0. Any move that
        // hits a bound also zeroes the velocity, which stops inertia.
        float fh;
        float fw;
        int w = getW() - getScrollStyle().getInsetLeft() - getScrollStyle().getInsetRight();
        int h = getHeight() - getScrollStyle().getInsetTop() - getScrollStyle().getInsetBottom();

        if (orientation == Orientation.HORIZONTAL) {
            // The cross-axis coordinate keeps the content's current value, so only the scroll axis
            // changes.
            fh = getContentChild() != null ? getContentChild().getY() : 0;
            if (fx >= 0) {
                fx = 0;
                velocity = 0;
                atEnd = false;
            } else {
                float limit = w - (getContentChild() != null ? getContentChild().getW() : 0);
                // atEnd is computed from the requested position before clamping, so it becomes
                // true only when a move asks to go past the end.
                atEnd = fx < limit;
                if (limit > 0) {
                    fx = 0;
                    velocity = 0;
                } else if (fx < limit) {
                    fx = limit;
                    velocity = 0;
                }
            }
            fw = fx;
            offset = fx;
        } else {
            fw = getContentChild() != null ? getContentChild().getX() : 0;
            if (fx >= 0) {
                fx = 0;
                velocity = 0;
                atEnd = false;
            } else {
                float limit = h - (getContentChild() != null ? getContentChild().getHeight() : 0);
                atEnd = fx < limit;
                if (limit > 0) {
                    fx = 0;
                    velocity = 0;
                } else if (fx < limit) {
                    fx = limit;
                    velocity = 0;
                }
            }
            fh = fx;
            offset = fx;
        }

        Widget content = getContentChild();
        if (content != null) {

            content.setPosition((int) (fw), (int) (fh));

            if (listener != null) {
                // The listener receives the scroll position as a non-negative amount, together
                // with the view size inside the insets.
                listener.onScroll(-MathUtils.roundToInt(fw), -MathUtils.roundToInt(fh), w, h);
            }
        }
    }

    /**
     * Scroll by a certain number of pixels.
     */
    public void stepBy(final int dx) {
        // A positive dx scrolls toward the end, because the offset is the negated scroll distance.
        moveBy(-dx);
    }

    /**
     * Scroll to an absolute position.
     *
     * @param dx the new scroll position
     */
    public void jumpTo(final int dx) {
        moveTo(-dx);
    }

    @Override
    public void setSize(final int width, final int height) {
        // Held plainly, the scroller still ends where the holder given its size ends, and scrolls.
        final int w = Math.min(width, room(false));
        final int h = Math.min(height, room(true));
        super.setSize(w, h);

        Widget child = getContentChild();
        if (child != null) {
            int size;
            int childSize;

            if (orientation == Orientation.HORIZONTAL) {
                size = getHeight() - getScrollStyle().getInsetTop() - getScrollStyle().getInsetBottom();
                childSize = child.measureWidth(size);
            } else {
                size = getW() - getScrollStyle().getInsetLeft() - getScrollStyle().getInsetRight();
                childSize = child.measureHeight(size);
            }

            // An auto-hiding style with content that fits in both directions stretches the child
            // to the full bounds and resets the scroll.
            if (getScrollStyle().isAutoHide() && (orientation == Orientation.HORIZONTAL
                    ? childSize <= w && size <= h
                    : size <= w && childSize <= h)) {
                child.setBounds(0, 0, w, h);
                jumpTo(0);
            } else {
                if (orientation == Orientation.HORIZONTAL) {
                    int cx = child.getX();
                    // Along the scroll axis the child is at least as large as the scroller. Across
                    // the axis it takes the size available inside the insets.
                    child.setBounds(0, getScrollStyle().getInsetTop(), childSize >= w ? childSize : w, size);
                    if (atEnd) {
                        // If the last move overshot the end, the scroller stays pinned to the end
                        // after a resize. Negating Integer.MIN_VALUE leaves it unchanged, so
                        // moveTo receives a huge negative value and clamps it to the new limit.
                        jumpTo(Integer.MIN_VALUE);
                    } else {
                        // Otherwise the previous child coordinate is re-applied and clamped
                        // against the new sizes, which keeps the scroll position across a resize.
                        jumpTo(-cx);
                    }
                } else {
                    int cy = child.getY();
                    child.setBounds(getScrollStyle().getInsetLeft(), 0, size, childSize >= h ? childSize : h);
                    if (atEnd) {
                        jumpTo(Integer.MIN_VALUE);
                    } else {
                        jumpTo(-cy);
                    }
                }
            }
        }

        updateScrollState();
    }

    /**
     * Held plainly (not expanded) in a row or column, the scroller asks for its content's width
     * inside the insets, with them, at most the screen's; otherwise it takes what its parent gives
     * it and measures as its bar does.
     */
    @Override
    public int measureWidth(final int height) {
        Widget child = getContentChild();
        if (child == null || !isPlain(this)) {
            return super.measureWidth(height);
        }
        int insets = getScrollStyle().getInsetLeft() + getScrollStyle().getInsetRight();
        int content = child.measureWidth(height - getScrollStyle().getInsetTop() - getScrollStyle().getInsetBottom()) + insets;
        return Math.max(super.measureWidth(height), Math.min(content, getRoot() != null ? getRoot().getWidth() : content));
    }

    /**
     * The same for the height: its content's, at most the screen's, when held plainly in a row or
     * column.
     */
    @Override
    public int measureHeight(final int width) {
        Widget child = getContentChild();
        if (child == null || !isPlain(this)) {
            return super.measureHeight(width);
        }
        int insets = getScrollStyle().getInsetTop() + getScrollStyle().getInsetBottom();
        int content = child.measureHeight(width - getScrollStyle().getInsetLeft() - getScrollStyle().getInsetRight()) + insets;
        return Math.max(super.measureHeight(width), Math.min(content, getRoot() != null ? getRoot().getHeight() : content));
    }

    /**
     * Whether a row or column holds the widget at its measured size rather than giving it the
     * space left over.
     */
    public static boolean isPlain(final Widget widget) {
        if (!(widget.getParent() instanceof WeightedLinearLayout)) {
            return false;
        }
        WeightedLinearLayout group = (WeightedLinearLayout) widget.getParent();
        int index = group.indexOfChild(widget);
        return index >= 0 && !group.expandFlags.get(index);
    }

    /**
     * The room below (vertical) or right of the scroller's start in the first holder up from it
     * whose size its own holder gives rather than measures; a scroller not held plainly has no
     * other bound than what it is given.
     */
    public int room(final boolean vertical) {
        int offset = 0;
        Widget holder = this;
        while (isPlain(holder)) {
            offset += vertical ? holder.getY() : holder.getX();
            holder = (Widget) holder.getParent();
        }
        if (holder == this) {
            return Integer.MAX_VALUE;
        }
        return Math.max(0, (vertical ? holder.getHeight() : holder.getW()) - offset);
    }

    @Override
    public void invalidate() {
        // Invalidation only resets the drag state. Position and inertia stay as they are.
        dragState = DragState.NORMAL;
    }

    @Override
    public Layouter getLayout() {
        return getScrollStyle();
    }

    @Override
    public boolean dispatchTouch(final boolean select, final boolean drag, final int mx, final int my, final TouchGesture gesture) {
        // A disabled or inactive scroller drops any drag and reports the event as unhandled.
        if (getActivationState() == ActivationState.DISABLED || !getActive()) {
            dragState = DragState.NORMAL;
            return false;
        }

        if (containsPoint(mx, my)) {
            if (dragState == DragState.DRAGGED) {
                if (select || drag) {
                    sampleIndex = (sampleIndex + 1) % sampleTimes.length;
                    sampleTimes[sampleIndex] = frameTime;

                    if (orientation == Orientation.HORIZONTAL) {
                        samplePositions[sampleIndex] = mx;
                        if (pressedOnThumb) {
                            Component content = getContentChild();
                            if (content != null) {
                                int barLength = getW();
                                int totalTrackSize = content.getW();
                                // The thumb length is proportional to the visible fraction of the
                                // content. Example: bar 200, content 800 gives a thumb of
                                // 200*200/800 = 50.
                                int sizeOfThumb = barLength * barLength / totalTrackSize;
                                if (sizeOfThumb > barLength) {
                                    sizeOfThumb = barLength;
                                }
                                int start = mx - sizeOfThumb / 2;
                                // The thumb is centred under the pointer, and its travel of bar
                                // minus thumb maps onto the scroll range of content minus bar.
                                // Example: my=125 gives start 100, and jumpTo(100*600/150) = 400,
                                // so the offset becomes -400. When the content fits or the thumb
                                // fills the bar, the position resets to the start.
                                if ((totalTrackSize > barLength) && (barLength > sizeOfThumb)) {
                                    jumpTo(start * (totalTrackSize - barLength) / (barLength - sizeOfThumb));
                                } else {
                                    jumpTo(0);
                                }
                            }
                        } else {
                            moveBy(mx - lastPointer);
                        }
                        lastPointer = mx;
                    } else {
                        samplePositions[sampleIndex] = my;
                        if (pressedOnThumb) {
                            Component content = getContentChild();
                            if (content != null) {
                                int barLength = getHeight();
                                int totalTrackSize = content.getHeight();
                                int sizeOfThumb = barLength * barLength / totalTrackSize;
                                if (sizeOfThumb > barLength) {
                                    sizeOfThumb = barLength;
                                }
                                int start = my - sizeOfThumb / 2;
                                if ((totalTrackSize > barLength) && (barLength > sizeOfThumb)) {
                                    jumpTo(start * (totalTrackSize - barLength) / (barLength - sizeOfThumb));
                                } else {
                                    jumpTo(0);
                                }
                            }
                        } else {
                            moveBy(my - lastPointer);
                        }
                        lastPointer = my;
                    }
                } else {
                    dragState = DragState.ROLLOVER;
                    // Releasing the drag starts inertia with fastDecel set, so onEvent subtracts
                    // only 10 units per 1/30 s instead of 250.
                    animating = true;
                    fastDecel = true;
                    // On release, the flick speed is measured against the stored sample whose time
                    // is nearest to 0.16 s before this frame. If all samples are newer, the oldest
                    // one available is used instead.
                    double oldest = frameTime - 0.16;
                    double leastDiff = 1e7;
                    int leastIndex = sampleIndex;
                    for (int i = 0; i < sampleTimes.length; i++) {
                        int index = (sampleTimes.length + sampleIndex - i) % sampleTimes.length;
                        double diff = Math.abs(oldest - sampleTimes[index]);
                        if (diff < leastDiff) {
                            leastDiff = diff;
                            leastIndex = index;
                        }
                    }
                    // The elapsed time is clamped to at least 1 ms so that a release in the same
                    // frame as the last sample cannot divide by zero.
                    float seconds = (float) (frameTime - sampleTimes[leastIndex]);
                    if (seconds < 0.001f) {
                        seconds = 0.001f;
                    }

                    if (orientation == Orientation.HORIZONTAL) {
                        velocity = (mx - samplePositions[leastIndex]) / seconds;
                    } else {
                        velocity = (my - samplePositions[leastIndex]) / seconds;
                    }

                    // When dragging the thumb, content moves opposite to the pointer, so the
                    // measured speed is negated before inertia uses it.
                    if (pressedOnThumb) {
                        velocity = -velocity;
                    }

                    return true;
                }
            } else {
                if (select || drag) {
                    dragState = DragState.DRAGGED;
                    animating = false;
                    if (orientation == Orientation.HORIZONTAL) {
                        lastPointer = mx;
                        // A press counts as a thumb press only when it lies outside the inset band
                        // across the scroll axis. Pressing inside the content drags the content
                        // directly instead.
                        pressedOnThumb = my < getScrollStyle().getInsetTop() || my > (getHeight() - getScrollStyle().getInsetBottom());
                        if (pressedOnThumb) {
                            Component content = getContentChild();
                            if (content != null) {
                                int barLength = getW();
                                int totalTrackSize = content.getW();
                                int sizeOfThumb = barLength * barLength / totalTrackSize;
                                if (sizeOfThumb > barLength) {
                                    sizeOfThumb = barLength;
                                }
                                int start = mx - sizeOfThumb / 2;
                                if ((totalTrackSize > barLength) && (barLength > sizeOfThumb)) {
                                    jumpTo(start * (totalTrackSize - barLength) / (barLength - sizeOfThumb));
                                } else {
                                    jumpTo(0);
                                }
                            }
                        }
                    } else {
                        lastPointer = my;
                        pressedOnThumb = mx < getScrollStyle().getInsetLeft() || mx > (getW() - getScrollStyle().getInsetRight());
                        if (pressedOnThumb) {
                            Component content = getContentChild();
                            if (content != null) {
                                int barLength = getHeight();
                                int totalTrackSize = content.getHeight();
                                int sizeOfThumb = barLength * barLength / totalTrackSize;
                                if (sizeOfThumb > barLength) {
                                    sizeOfThumb = barLength;
                                }
                                int start = my - sizeOfThumb / 2;
                                if ((totalTrackSize > barLength) && (barLength > sizeOfThumb)) {
                                    jumpTo(start * (totalTrackSize - barLength) / (barLength - sizeOfThumb));
                                } else {
                                    jumpTo(0);
                                }
                            }
                        }
                    }
                } else {
                    dragState = DragState.ROLLOVER;
                }
            }
        } else if (dragState == DragState.DRAGGED) {
            dragState = DragState.NORMAL;
        }
        return true;
    }

    @Override
    public boolean dispatchMotion(final int mods, final boolean mouseDevice, final float dy, final int mx, final int my, final TouchGesture gesture) {
        // A wheel event is routed as a pointer event that counts as pressed while touch points are
        // down. The dy value is not used here.
        return dispatchTouch(gesture.getPointerCount() > 0, false, mx, my, gesture);
    }

    @Override
    public boolean onScroll(final float dy) {
        animating = true;
        fastDecel = false;
        // Each wheel unit adds 650 to the velocity, in the opposite sign to dy, and uses the
        // stronger 250 deceleration.
        velocity -= 650 * dy;
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(final Modifiers mods, KeyCode key, final boolean held) {
        if (!mods.isCtrlDown()) {
            // Unless Ctrl is held, the layout-mapped W and S keys act as the up and down arrows.
            if (key == KeyMap.KeyMapHolder.mapKey(KeyCode.W)) {
                key = KeyCode.ARROW_UP;
            } else if (key == KeyMap.KeyMapHolder.mapKey(KeyCode.S)) {
                key = KeyCode.ARROW_DOWN;
            }
        }
        switch (key) {
            case PAGE_UP:
                // The key is consumed either way, but it scrolls only when held is true. Page keys
                // move by the full height and arrows move by 20 px.
                if (held) {
                    stepBy(-getHeight());
                }
                return true;
            case PAGE_DOWN:
                // Moving the pointer while a drag is active records one sample per event into the
                // 16-slot ring, overwriting the oldest slot, and then scrolls either by thumb
                // position or by the pointer delta.
                if (held) {
                    stepBy(getHeight());
                }
                return true;
            case ARROW_UP:
                if (held) {
                    stepBy(-20);
                }
                return true;
            case ARROW_DOWN:
                if (held) {
                    stepBy(20);
                }
                return true;
            default:
                return super.dispatchKeyEvent(mods, key, held);
        }
    }

    @Override
    public void tick(final Clock clock) {
        if (animating) {
            float frameRate = 30.0f;
            float dt = (float) (clock.seconds() - frameTime);
            // Deceleration scales with the elapsed time relative to 30 fps. Example: with dt =
            // 1/30 s, |velocity| drops by 10 (fastDecel) or 250 per frame. Once speed falls to at
            // most one step's deceleration, the animation stops instead of reversing direction.
            float deceleration = (fastDecel ? 10.0f : 250.0f) * (dt * frameRate);
            float absVelocity = Math.abs(velocity);
            if (absVelocity > deceleration) {
                velocity -= (deceleration * velocity) / absVelocity;
                moveBy(velocity * dt);
            } else {
                animating = false;
            }
        }
        // frameTime is updated even when idle, because drag samples and the next dt are measured
        // from it.
        frameTime = clock.seconds();

        super.tick(clock);
    }

    /**
     * Get the orientation of this scroller.
     *
     * @return either Orientation.VERTICAL or Orientation.HORIZONTAL.
     */
    public Orientation getOrientation() {
        return orientation;
    }

    /**
     * Get the result of autoHide
     *
     * @return the result of autoHide
     */
    public Boolean getAutoHide() {
        return autoHide;
    }

    /**
     * Set the auto hide flag of this scroller
     *
     * @param autoHide the new auto hide flag
     * @return This object to facilitate call chaining
     */
    public KineticScroller setAutoHide(Boolean autoHide) {
        this.autoHide = autoHide;
        return this;
    }

    /**
     * Get the drag state of this scroller.
     *
     * @return the internal state of this scroller.
     */
    public DragState getDragState() {
        return dragState;
    }

    /**
     * Is the scroller fully scrolled towards its end?
     *
     * @return true if scrolled to the end
     * false otherwise
     */
    public boolean isAtEnd() {
        Widget child = getContentChild();
        if (child != null) {
            if (orientation == Orientation.HORIZONTAL) {
                // This compares the content position with the end limit exactly. A scroller with
                // no content counts as being at the end.
                return getContentChild().getX() == getW() - getScrollStyle().getInsetLeft() - getScrollStyle().getInsetRight() - getContentChild().getW();
            } else {
                return getContentChild().getY() == getHeight() - getScrollStyle().getInsetTop() - getScrollStyle().getInsetBottom() - getContentChild().getHeight();
            }
        }
        return true;
    }

    public void scrollToStart() {
        jumpTo(0);
    }

    public void scrollToEnd() {
        if (getContentChild() != null) {
            if (orientation == Orientation.HORIZONTAL) {
                // -Integer.MAX_VALUE is very negative, so moveTo clamps it to the end limit. Both
                // orientations therefore use the same call.
                jumpTo(Integer.MAX_VALUE);
            } else {
                jumpTo(Integer.MAX_VALUE);
            }
        }
    }
}
