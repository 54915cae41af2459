package app.studio.core.gui.toolkit.widget.style;

import app.ui.state.StyleHint;

/**
 * A text field's style (ProductDialog's bill and id fields are compact).
 */
public enum Renderer implements StyleHint {
    COMPACT
}
