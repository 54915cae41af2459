package app.ui.widget.wrapper;

/**
 * Another name the screens use for WrapperHost; instance is its shared cache.
 */
public interface ScreenRegistry extends WrapperHost {
    WrapperCache instance = defaultCache;
}
