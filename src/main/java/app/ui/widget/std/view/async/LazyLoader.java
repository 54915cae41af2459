package app.ui.widget.std.view.async;

/**
 * A load that is started only when asked for (startLoad).
 */
public abstract class LazyLoader {
    public abstract void startLoad();
}
