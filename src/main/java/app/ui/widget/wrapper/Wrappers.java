package app.ui.widget.wrapper;

/**
 * Another name the screens use for WrapperHost and its shared cache.
 */
public interface Wrappers extends WrapperHost {
    interface ForwardingWrapperFactory extends Factory {
    }

    interface Page {
        abstract class Type extends OptionType {
        }
    }
}
