package app.ui.widget.wrapper;

/**
 * Another name the screens use for WrapperHost and its shared cache.
 */
public interface FormHost extends WrapperHost {
    interface Type extends Factory {
    }

    interface Kind extends Factory {
    }

    interface OptionGroup extends WrapperHost {
    }
}
