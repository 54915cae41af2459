package app.ui.widget.wrapper;

/**
 * Another name the screens use for WrapperHost and its shared cache.
 */
public interface Forms extends WrapperHost {
    interface Type extends Factory {
    }

    interface Context extends FormContext {
    }

    interface Option {
        abstract class Type extends OptionType {
        }
    }
}
