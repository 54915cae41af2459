/*
 * A child tracker that contributes no size: every measure returns 0 whatever extent is offered,
 * and update and both recordable callbacks do nothing. ContainerView's ContainerStateBuilder hands
 * one to its ZoomOverlayGroup base.
 */
package app.view.container;

import app.feature.capture.Recordable;
import app.layout.wrap.ZoomOverlayGroup;
import app.ui.view.base.ChildTracker;

public class EmptyMeasurer implements ChildTracker<ZoomOverlayGroup>{
    @Override
    public final int getMeasuredWidth(){
        return 0;
    }
    @Override
    public final int measureHeight(int ignore){
        return 0;
    }
    @Override
    public final int getMeasuredHeight(){
        return 0;
    }

    @Override
    public final int measureWidth(int ignore){
        return 0;
    }

    // ignore layout requests...
    @Override
    public void update(ZoomOverlayGroup ignore){}

    @Override
    public void attach(Recordable canvas) {

    }

    @Override
    public void onRecordableAttached(Recordable canvas) {

    }




}
