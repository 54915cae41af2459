package app.ui.control;

import app.feature.capture.Recordable;
import app.ui.layout.group.Viewport;
import app.ui.view.Adapter;

/**
 * Adapter for a viewport that reports zero for every count and ignores binding.
 */
public class EmptyTouchHandler
        implements Adapter<Viewport> {

    public EmptyTouchHandler(AbstractPanel control) {
        this.owner = control;
    }


    public final AbstractPanel owner;


    @Override
    public void attach(Recordable stub) {
    }

    @Override
    public void bind(Viewport viewport) {
    }

    @Override
    public void detach(Recordable stub) {

    }

    /**
     * Always zero for any axis, so nothing is counted or stepped.
     */
    @Override
    public final int getCountFor() {
        return 0;
    }

    @Override
    public final int getCountFor(int axis) {
        return 0;
    }

    @Override
    public final int getStepCount() {
        return 0;
    }

    @Override
    public final int getStepCount(int axis) {
        return 0;
    }

}
