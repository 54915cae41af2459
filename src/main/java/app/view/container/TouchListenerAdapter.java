package app.view.container;

import app.input.TouchSource;

/** Forwards touch events to a ContainerView and its secondary gesture tracker. */
public class TouchListenerAdapter implements TouchSource.TouchListener {
    public final ContainerView source;

    public TouchListenerAdapter(ContainerView source) {
        this.source = source;
    }
    @Override
    public void onTouch(int id, boolean validPosition, float pressure, int touchX, int touchY) {
        // Like the mouse adapter, the tracker is updated first and y is shifted by the top inset.
        ContainerView.getSecondaryMotion(source).onTouch(id, validPosition,pressure,touchX,touchY-source.getInsetsTop());
        source.dispatchMotion(id, validPosition, pressure, touchX, touchY - source.getInsetsTop(), ContainerView.getSecondaryMotion(source));
    }

    @Override
    public void onTouchCancel() {
        // The tracker is cancelled before the view's touch state is reset.
        ContainerView.getSecondaryMotion(source).onTouchCancel();
        source.resetTouch();
    }
}
