package app.ui.view.stub;

import app.ui.container.BaseWidget;
import app.ui.view.Measurer;
import app.font.load.ViewFactory;
import app.feature.capture.Recordable;

/**
 * The grid accessors are final and return 0, so subclasses cannot report a real size; only
 * isInRange is left for them to define. Any widget may hold one (ContentLayout takes the view
 * model's ClippedTile), so the widget is kept as a plain BaseWidget.
 */
public abstract class AbstractTile<T extends BaseWidget> implements Measurer<T> {
    public BaseWidget grid;

    /**
     * The provider is ignored, which is why TileImpl can pass null.
     */
    public AbstractTile(final Provider provider) {

    }

    @Override
    public void attach(Recordable recordable) {

    }

    @Override
    public void onRecordableAttached(Recordable recordable) {

    }

    @Override
    public void update(T grid) {
        this.grid = grid;
    }

    @Override
    public final int getMeasuredWidth() {
        return 0;
    }

    @Override
    public final int getMeasuredHeight() {
        return 0;
    }

    @Override
    public final int measureWidth(int index) {
        return 0;
    }

    @Override
    public final int measureHeight(int index) {
        return 0;
    }

    /**
     * Subclasses supply getType so that each tile's provider carries its own key.
     */
    public static abstract class Provider implements ViewFactory.Keyed {

    }
}
