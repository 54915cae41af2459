package app.ui.widget.wrapper;

/**
 * Another name the screens use for WrapperHost: Context is the cache they are built in, View what
 * a factory builds.
 */
public interface Form extends WrapperHost {
    interface Context extends FormContext {
    }

    interface View extends ServiceContext {
    }
}
