package app.view.container;

import app.input.Mouse;

/** Forwards mouse events to a ContainerView and its primary gesture tracker. */
public class MouseListenerAdapter implements Mouse.MouseListener {
    public final ContainerView source;

    public MouseListenerAdapter(ContainerView source) {
        this.source = source;
    }

    @Override
    public void onScroll(float scroll) {
        // The gesture tracker sees each event before the view, so the view reads tracker state
        // that is already updated.
        ContainerView.getPrimaryMotion(source).onScroll(scroll);
        source.dispatchScroll(scroll);
    }

    @Override
    public void onMouseState(boolean pressed, boolean touching, int x, int y) {
        // The y coordinate is shifted up by the top inset, which puts it in content space; for
        // example, y 50 with an inset of 20 becomes 30.
        ContainerView.getPrimaryMotion(source).onMouseState(pressed, touching, x, y - source.getInsetsTop());
        source.dispatchTouch(pressed, touching, x, y - source.getInsetsTop(), ContainerView.getPrimaryMotion(source));
    }

    @Override
    public void reset() {
        // The tracker is reset before the view, so the view's touch reset sees a cleared tracker.
        ContainerView.getPrimaryMotion(source).reset();
        source.resetTouch();
    }
}
