package app.ui.widget.wrapper;

/**
 * Another name the screens use for WrapperHost and its shared cache.
 */
public interface Contexts extends WrapperHost {
    interface TypedContext extends Factory {
    }

    interface ControllerFactory extends Factory {
    }

    interface ContentFactory extends Factory {
    }

    interface ContextFactory extends Factory {
    }
}
