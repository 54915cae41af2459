/*
 * Child tracker for a ZoomOverlayGroup that does nothing: attach, update and the recordable
 * callback have empty bodies, and all four size methods return zero. It only records the panel it
 * was built for, in owner.
 */
package app.ui.control;

import app.feature.capture.Recordable;
import app.layout.wrap.ZoomOverlayGroup;
import app.ui.view.base.ChildTracker;

public class EmptyTouchHandler
        implements ChildTracker<ZoomOverlayGroup> {

    public EmptyTouchHandler(AbstractPanel control) {
        this.owner = control;
    }


    public final AbstractPanel owner;


    @Override
    public void attach(Recordable stub) {
    }

    @Override
    public void update(ZoomOverlayGroup viewport) {
    }

    @Override
    public void onRecordableAttached(Recordable stub) {

    }

    /**
     * Final and always zero, so subclasses cannot report a size.
     */
    @Override
    public final int getMeasuredWidth() {
        return 0;
    }

    @Override
    public final int measureWidth(int axis) {
        return 0;
    }

    @Override
    public final int getMeasuredHeight() {
        return 0;
    }

    @Override
    public final int measureHeight(int axis) {
        return 0;
    }

}
