/*
 * Wraps one child in a padded container and gives it a time base that restarts each time the
 * container is selected. setSelected raises restartPending, and the next call to tick, attach or
 * onRecordableAttached stores the current time in startTime and clears the flag. tick passes the
 * child a MutableClock holding the elapsed milliseconds. The two drawing paths pass an
 * AnimationTiming that wraps the real Recordable and reports elapsed milliseconds and seconds. The
 * same timing and clock objects are reused on every call, and startTime and restartPending are
 * shared by all three paths.
 */
package app.layout.wrap;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.graphics.texture.Drawer;
import app.ui.container.PaddedContainer;
import app.ui.container.Widget;
import app.ui.view.Binder;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseLoader;

public class AnimatedLayout2 extends PaddedContainer {

    /**
     * One instance is reused by both drawing paths. Each call overwrites its delegate and times,
     * so it holds the current Recordable only while the super call runs.
     */
    public AnimationTiming timing = new AnimationTiming();
    public Clock.MutableClock animationState = new Clock.MutableClock();
    public boolean restartPending;
    public long startTime;

    public AnimatedLayout2() {
        this(ViewModel.Holder.getInstance().createSpinner());
    }

    @Override
    public void attach(ViewModel viewModel) {
        attach(viewModel, viewModel.createSpinner());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Deselecting clears any pending restart, so startTime keeps its old value and elapsed
        // time keeps growing from it.
        this.restartPending = selected;
    }

    @Override
    public Layouter getLayout() {
        return getAnimationLayout();
    }

    public AnimatedLayout2(BaseLoader layoutRenderer) {
        this(layoutRenderer, null);
    }

    @Override
    public void tick(Clock clock) {
        // The first tick after selection fixes the start, so the child sees an elapsed time of 0
        // on that tick.
        if (this.restartPending) {
            this.startTime = clock.timeMillis();
            this.restartPending = false;
        }
        Clock.MutableClock animationState = this.animationState;
        // The clock is rebased to startTime: with startTime 1000 and a clock at 1750, the child
        // sees 750.
        animationState.setTime(clock.timeMillis() - this.startTime);
        super.tick(animationState);
    }

    @Override
    public Binder getPaddedRenderer() {
        return getAnimationLayout();
    }

    public AnimatedLayout2(BaseLoader layoutRenderer, Widget widget) {
        super(layoutRenderer);
        if (widget != null) {
            setChild(widget);
        }
        this.restartPending = false;
        this.startTime = 0;
    }

    @Override
    public void onRecordableAttached(Recordable recordable) {
        if (this.restartPending) {
            this.startTime = recordable.timeMillis();
            this.restartPending = false;
        }
        AnimationTiming paintableTimer = this.timing;
        paintableTimer.update(recordable, recordable.timeMillis() - this.startTime);
        super.onRecordableAttached(paintableTimer);
    }

    public BaseLoader getAnimationLayout() {
        return (BaseLoader) super.getPaddedRenderer();
    }

    @Override
    public void attach(Recordable recordable) {
        if (this.restartPending) {
            this.startTime = recordable.timeMillis();
            this.restartPending = false;
        }
        AnimationTiming paintableTimer = this.timing;
        paintableTimer.update(recordable, recordable.timeMillis() - this.startTime);
        super.attach(paintableTimer);
    }

    private static final class AnimationTiming extends Drawer.DrawerDelegate implements Recordable {
        public double elapsedSeconds;
        public long elapsedMillis;

        @Override
        public long timeMillis() {
            return this.elapsedMillis;
        }

        @Override
        public double seconds() {
            return this.elapsedSeconds;
        }

        public AnimationTiming() {
        }

        /**
         * Points the inherited delegate at the real Recordable and stores the elapsed time in both
         * units. It returns this so the result can be used directly.
         */
        public final AnimationTiming update(Recordable paintable, long elapsedMillis) {
            this.delegate = paintable;
            this.elapsedMillis = elapsedMillis;
            // Floating-point division keeps fractions, so 750 ms becomes 0.75 s.
            this.elapsedSeconds = ((double) elapsedMillis) / 1000.0;
            return this;
        }
    }
}
