package app.ui.dialog;

import app.ui.container.BaseWidget;
import app.ui.state.StyleHint;

/**
 * Gives a widget a named style in place, so it can be laid out in the same expression.
 */
public final class Styled {

    private Styled() {
    }

    public static <W extends BaseWidget> W wrap(StyleHint style, W widget) {
        widget.setRenderer(style);
        return widget;
    }
}
