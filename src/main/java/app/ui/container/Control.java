package app.ui.container;

import app.ui.state.StyleHint;

/**
 * A widget as a control that takes a named style (AccountScreen gives its Profile and Coins
 * buttons the button style). BaseWidget is one.
 */
public interface Control {

    void setRenderer(StyleHint style);

    enum Renderers implements StyleHint {
        BUTTON
    }
}
