package app.ui.widget.wrapper;

/**
 * Another name the screens use for a factory, and for WrapperHost and its shared cache.
 */
public interface FormFactory extends WrapperHost.Factory {
    interface Kind extends Factory {
    }
}
