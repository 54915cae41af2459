package app.ui.widget.wrapper;

/**
 * Another name the screens use for WrapperHost and its shared cache.
 */
public interface FormDefaults extends WrapperHost {
}
