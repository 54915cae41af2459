/*
 * Painter that does nothing: attach, update and the recordable callback have empty bodies, and
 * every size method returns zero. It only keeps the panel it was created for, in owner.
 */
package app.ui.control;

import app.feature.capture.Recordable;
import app.layout.wrap.BufferedPanel;
import app.ui.view.base.BasePainter;

public class EmptyFocusHandler
        implements BasePainter<BufferedPanel> {

    public EmptyFocusHandler(AbstractPanel control) {
        this.owner = control;
    }


    public final AbstractPanel owner;


    @Override
    public void attach(Recordable stub) {
    }

    @Override
    public void update(BufferedPanel g) {
    }

    @Override
    public void onRecordableAttached(Recordable stub) {

    }

    /**
     * The size methods are final and return zero whatever axis is passed.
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
