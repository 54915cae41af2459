package app.ui.control;

import app.feature.capture.Recordable;
import app.layout.wrap.BufferedPanel;
import app.ui.view.Sizer;

/**
 * Sizer for a buffered panel that reports zero everywhere and ignores binding.
 */
public class EmptyFocusHandler
        implements Sizer<BufferedPanel> {

    public EmptyFocusHandler(AbstractPanel control) {
        this.owner = control;
    }


    public final AbstractPanel owner;


    @Override
    public void attach(Recordable stub) {
    }

    @Override
    public void bind(BufferedPanel g) {
    }

    @Override
    public void detach(Recordable stub) {

    }

    /**
     * Always zero, whatever the axis.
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
